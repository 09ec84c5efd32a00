/*
 * Serves a fixed list of prebuilt fragments and tab titles to a ViewPager. Each position reads one
 * MyViewPagerData entry, returning its fragment from getItem and its tab text from getPageTitle.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MyViewPagerData> pages;

    public MyViewPagerAdapter(FragmentManager fm, ArrayList<MyViewPagerData> pagerData) {
        super(fm);
        pages = pagerData;
        if (pagerData == null) {
            throw new NullPointerException("Pager Data is null");
        }
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Returns the stored fragment instance rather than creating a new one, and a null entry
        // yields null.
        MyViewPagerData pagerData = pages.get(i);
        if (pagerData != null) {
            fragment = pagerData.mFragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        // A null entry gives a null title.
        MyViewPagerData pagerData = pages.get(position);
        if (pagerData != null) {
            title = pagerData.mTab;
        }
        return title;
    }
}
