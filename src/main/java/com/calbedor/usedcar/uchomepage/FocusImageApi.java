/*
 * Asks the server for the home page focus images and passes the raw response string to a
 * StringCallback. A single static method gathers device, network, screen, app version, location
 * and city values into a key-sorted TreeMap, signs it and issues a GET. Optional values are added
 * only when the helpers return something, so the key set can differ between devices. A null
 * context ends the call silently, and the callback is then never invoked.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.util.AppVerifier;

import java.util.TreeMap;

/**
 * 获取首页焦点图
 */

public class FocusImageApi extends RequestHelper {

    private static final String focusImgUrl = "https://appsapi.usedcars.example/Activity/IndexFocusImgInfo.ashx";

    public static void requestFocusImages(Context context, StringCallback l) {

        // Nothing is sent and the callback is not called, so callers must not wait on a reply when
        // they pass null.
        if (context == null) {
            return;
        }

        TreeMap<String, String> param = new TreeMap<>();
        // The current time in milliseconds makes this value different on every call.
        param.put("pageid", String.valueOf(System.currentTimeMillis()));
        param.put("platform", "2");
        param.put("deviceid", DeviceIdHelper.getInstance().getDeviceId() + "");
        String ipAdress = NetworkUtils.getIpAddress(context);
        if (ipAdress != null) {
            param.put("ip", ipAdress);
        }
        int screenWidth = DeviceUtil.getScreenWidth(context);
        param.put("screen_width", screenWidth + "");
        int screenHeight = DeviceUtil.getScreenHeight(context);
        param.put("screen_hight", screenHeight + "");
        param.put("pm", "android");

        // Only network types 0, 2, 3 and 4 map to a label, for example 3 becomes "3g"; any other
        // value leaves networkid out.
        int netType = NetworkUtils.getNetworkType(context);
        if (netType == 0) {
            param.put("networkid", "wifi");
        } else if (netType == 2) {
            param.put("networkid", "2g");
        } else if (netType == 3) {
            param.put("networkid", "3g");
        } else if (netType == 4) {
            param.put("networkid", "4g");
        }
        // Brand and model are added only when known, so a null from the device helper drops the
        // key and does not send a null value.
        String brand = DeviceUtil.getBrand();
        if (brand != null) {
            param.put("devicebrand", brand);

        }
        String model = DeviceUtil.getModel();
        if (model != null) {
            param.put("devicemodel", model);
        }
        param.put("os_version", DeviceUtil.getSdkInt() + "");
        param.put("a", "3");
        param.put("screen_orientatio", "1");
        param.put("appversion", AppInfo.getVersionName(context));
        param.put("v", AppInfo.getVersionName(context));
        param.put("lat", LocationHelper.getInstance().getLatitude());
        param.put("lng", LocationHelper.getInstance().getLongitude());

        // City keys come from the shared helper and are added after the location pair.
        ApiParams.setCityParams(param);

        // The screen width is sent a second time under this key.
        param.put("ratio", screenWidth + "");
        param.put("classid", "1");
        // The raw network type number is sent here, while networkid above carries only its label.
        param.put("signal", NetworkUtils.getNetworkType(context) + "");
        param.put("imagetype", String.valueOf(3));
        param.put("afitype", String.valueOf(1));
        // The flag depends on whether the running package is the used-car package: "1" when it is,
        // "0" otherwise.
        param.put("isvest", AppVerifier.isUsedCarPackage() ? "1" : "0");
        // The params are signed with the flag set to false, whereas the car search passes true.
        request("GET", focusImgUrl, AppSigner.signParamsOptionalUdid(context, false, param), l);

    }

}
