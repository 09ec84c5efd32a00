/*
 * Callback for a tapped quick-search item, passed together with the name of the group its position
 * falls in.
 */
package com.calbedor.usedcar.uccarlist;

import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;

public interface OnQuickGetCarClickListener {
    void onQuickGetCarClick(HomeQuickGetCarModel.HomeQuickGetCarBean bean, String row);
}
