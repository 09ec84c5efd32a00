/*
 * Plain pair linking a car infoid to its sale-status text.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import com.calbedor.usedcar.IKeepBean;

public class CarSaleStatus implements IKeepBean {
    public long infoid;

    public String status;
}
