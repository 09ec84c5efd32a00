// Stand-in for Baidu location (com.baidu.location, not served by any registry): location request settings.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode;
    private String coorType;
    int scanSpan;
    private int timeOut;
    private boolean needAddress;
    private boolean needDeviceDirect;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * Ignored here: positions keep their property values, while Baidu's SDK converts them to this
     * coordinate type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval of repeated fixes in ms; below 1000 there is one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
