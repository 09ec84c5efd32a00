/*
 * Callback that a tab indicator calls with the sort method of the tapped tab, given as one of
 * MethodEnum's values.
 */
package com.calbedor.usedcar.ucview.indicator;

/**
 * Told which sort tab of a TabIndicator was tapped.
 */
public interface TabIndicatorClickListener {

    enum MethodEnum {
        Default, PublishNew, PriceLow, PriceHigh, AgeLow, MileLow, DetailHight
    }

    void onTabMethodClick(MethodEnum methodEnum);
}
