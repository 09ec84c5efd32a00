/*
 * Response bean carrying a page of price inquiries on top of the BaseListBean fields.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import com.calbedor.usedcar.uccarlist.bean.BaseListBean;

import java.util.ArrayList;

public class SellCarManagerBean extends BaseListBean {
	public ArrayList<AskPriceInfo> list;
}
