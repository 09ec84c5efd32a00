/*
 * Extends the car list item with a selection flag, stored as the int 1 or 0 and read back as a
 * boolean.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

public class BargainRecommendBen extends CarInfoBean {

    private int isselected;

    public void setSelected(boolean isSelected) {
        isselected = isSelected ? 1 : 0;
    }

    public boolean isSelected() {
        return isselected == 1 ? true : false;
    }
}
