// Stand-in for Baidu location (com.baidu.location, not served by any registry): receives positions.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
