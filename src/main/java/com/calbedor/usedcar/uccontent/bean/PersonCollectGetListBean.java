/*
 * List result that extends BaseListBean with an ArrayList of CarInfoBean items, exposed through a
 * plain getter and setter; getList returns null until the list is set.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.usedcar.uccarlist.bean.BaseListBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.ArrayList;

public class PersonCollectGetListBean extends BaseListBean {
  private ArrayList<CarInfoBean> list;

  public ArrayList<CarInfoBean> getList() {
    return this.list;
  }

  public void setList(ArrayList<CarInfoBean> list) {
    this.list = list;
  }
}
