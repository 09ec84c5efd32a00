/*
 * Holds a list of dealer entries, reusing the home page's recommended-dealer type; it carries no
 * logic of its own.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;

import java.util.List;

/**
 * 经销商列表类
 */
public class ShopListBean implements IKeepBean {

    public List<ShopRecommendBean> dealerlist; //列表数据
}
