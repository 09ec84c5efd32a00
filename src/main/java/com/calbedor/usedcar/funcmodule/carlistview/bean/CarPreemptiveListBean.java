/*
 * Wraps a list of CarPreemptiveBean entries as one serializable object.
 */
package com.calbedor.usedcar.funcmodule.carlistview.bean;

import java.io.Serializable;
import java.util.List;

public class CarPreemptiveListBean implements Serializable {
    public List<CarPreemptiveBean> carlist;
}
