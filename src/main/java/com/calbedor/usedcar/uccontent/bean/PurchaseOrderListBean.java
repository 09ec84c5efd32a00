/*
 * Holds a list of PurchaseOrder rows; the list is null until it is assigned.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class PurchaseOrderListBean implements IKeepBean {

	public List<PurchaseOrder> list;

}
