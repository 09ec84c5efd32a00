/*
 * Holds the ids of the dealers the user has collected, as boxed integers.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

/**
 * 用户收藏经销商列表类
 */
public class ShopCollectedListBean implements IKeepBean {
    public List<Integer> dealerids; //保存经销商id的List类
}
