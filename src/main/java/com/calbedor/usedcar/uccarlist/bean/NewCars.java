/*
 * Wraps a list of CarInfoBean in the public field carlist, with no accessors.
 */
package com.calbedor.usedcar.uccarlist.bean;

import java.io.Serializable;
import java.util.List;

public class NewCars implements Serializable {

	public List<CarInfoBean> carlist;
}
