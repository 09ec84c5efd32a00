/*
 * Callback a car holder uses to report a tapped row with its car data and adapter position.
 */
package com.calbedor.usedcar.uccarlist.carholder;

import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

public interface CarItemClickListener<VH extends CarViewHolder> {

    public void onCarViewItemClick(VH viewHolder, CarInfoBean carInfo, final int position);
}
