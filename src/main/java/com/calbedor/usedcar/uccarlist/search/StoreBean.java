/*
 * Serializable pairing of a kw string with a list of ShopRecommendBean stores.
 */
package com.calbedor.usedcar.uccarlist.search;

import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;

import java.io.Serializable;
import java.util.List;

public class StoreBean implements Serializable{
    public String kw;
    public List<ShopRecommendBean> list;
}
