/*
 * Serializable record for a grouped area. It holds an id and name in HI and HN and an array of
 * ProvinceBean in HL, plus separate HotItemId, HotItemName and HotType values, and its accessors
 * pass values straight through.
 */
package com.calbedor.ahcity.bean;

import java.io.Serializable;

public class HotAreaBean implements Serializable {
    private long HI;
    private String HN;

    private ProvinceBean[] HL;

    private long HotItemId;
    private String HotItemName;

    private int HotType;

    public long getHotItemId() {
        return HotItemId;
    }

    public void setHotItemId(long hotItemId) {
        HotItemId = hotItemId;
    }

    public String getHotItemName() {
        return HotItemName;
    }

    public void setHotItemName(String hotItemName) {
        HotItemName = hotItemName;
    }

    public int getHotType() {
        return HotType;
    }

    public void setHotType(int hotType) {
        HotType = hotType;
    }

    public ProvinceBean[] getProvinces() {
        return HL;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array show through getProvinces.
     */
    public void setProvinces(ProvinceBean[] provinces) {
        HL = provinces;
    }

    public String getAreaName() {
        return HN;
    }

    public void setAreaName(String areaName) {
        HN = areaName;
    }

    public long getAreaId() {
        return HI;
    }

    public void setAreaId(long areaId) {
        HI = areaId;
    }
}
