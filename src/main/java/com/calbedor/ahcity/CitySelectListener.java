/*
 * Callback contract for the city picker, reporting a chosen hot area, a chosen city, or a place
 * via CityListAdapter.
 */
package com.calbedor.ahcity;

import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.SelectCityBean;

public interface CitySelectListener {

    public void onHotAreaSelected(final HotAreaBean hotAreaBean);

    public void onCitySelected(final SelectCityBean city);

    public void onPlaceSelected(CityListAdapter adapter);
}
