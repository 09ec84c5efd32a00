/*
 * Turns three 0/1 channel flags into maps keyed by the three label constants, always in the order
 * PLATFORM, REPLACE, SELLDEALER. getShowArr caches its map in mData, while getChannel and
 * getClickChannel build a fresh map on each call.
 */
package com.calbedor.usedcar.uccontent.mysalecar.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.LinkedHashMap;

public class SellChannelBean implements IKeepBean{
    public static final String PLATFORM = "发布至网站";
    public static final String REPLACE = "4S店报价";
    public static final String SELLDEALER = "经销商报价";
    public int replace;
    public int platform;
    public String typeid;
    public int cclid;
    public int selldealer;

    private LinkedHashMap<String, Boolean> mData;
    public static final int TYPE_REPLACE = 4;
    public static final int TYPE_SELLDEALER = 3;

    /**
     * Builds the map only when mData is null or empty, adding each channel whose flag is 1 with
     * the value false; platform=1, replace=0, selldealer=1 gives {PLATFORM=false,
     * SELLDEALER=false}. With no flag set, the map stays empty and is rebuilt on every call.
     */
    public LinkedHashMap<String, Boolean> getShowArr() {
        if (mData == null || mData.size() == 0) {
            mData = new LinkedHashMap<>();
            if (platform == 1) {
                mData.put(PLATFORM, false);
            }

            if (replace == 1) {
                mData.put(REPLACE, false);
            }

            if (selldealer == 1) {
                mData.put(SELLDEALER, false);
            }

        }
        return mData;
    }

    /**
     * An empty map stored here is discarded and rebuilt by the next getShowArr.
     */
    public void setShowArr(LinkedHashMap<String, Boolean> data) {
        mData = data;
    }



    public LinkedHashMap<String, Integer> getChannel() {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put(PLATFORM, platform);
        map.put(REPLACE, replace);
        map.put(SELLDEALER, selldealer);
        return map;
    }


    /**
     * Same three keys as getChannel, but every value is 0 whatever the flags hold.
     */
    public LinkedHashMap<String, Integer>  getClickChannel() {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();

        map.put(PLATFORM, 0);
        map.put(REPLACE, 0);
        map.put(SELLDEALER, 0);
        return map;
    }
}
