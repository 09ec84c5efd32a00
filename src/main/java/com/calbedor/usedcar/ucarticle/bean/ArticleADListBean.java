/*
 * Payload wrapper pairing an ad list with an activityvss string.
 */
package com.calbedor.usedcar.ucarticle.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleADListBean implements Serializable {
    public String activityvss;
    public List<ArticleAD> adlist;
}
