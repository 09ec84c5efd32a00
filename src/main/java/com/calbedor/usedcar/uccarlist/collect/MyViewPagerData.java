/*
 * Pairs a tab title with the fragment shown for that tab; the constructor sets both public fields.
 */
package com.calbedor.usedcar.uccarlist.collect;

import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.IKeepBean;

public class MyViewPagerData implements IKeepBean {
    public String mTab;
    public BaseFragment mFragment;

    public MyViewPagerData(String tab, BaseFragment fragment) {
        mTab = tab;
        mFragment = fragment;
    }
}
