/*
 * Serializable wrapper holding a list of GuessYourSearchBean entries.
 */
package com.calbedor.usedcar.uccarlist.search;

import java.io.Serializable;
import java.util.List;

public class GuessYourSearchListBean implements Serializable{
    public List<GuessYourSearchBean> list;
}
