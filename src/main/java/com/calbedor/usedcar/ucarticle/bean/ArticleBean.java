/*
 * One page of articles plus the page count, page size and row count.
 */
package com.calbedor.usedcar.ucarticle.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleBean implements Serializable {
    public List<Article> articlelist;
    public int pagecount;
    public int pagesize;
    public int rowcount;
}
