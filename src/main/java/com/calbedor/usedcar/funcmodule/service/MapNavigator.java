/*
 * Opens driving directions from a start point to a target in an installed map app, trying Baidu
 * Maps first and Amap second. navigate stops with a connection-error toast when there is no
 * network, then calls navigateBaidu and, only if that returned false, navigateAmap. Each returns
 * true only after starting an activity. Each returns false when the app is missing, its version
 * code is outside the handled range, or the package lookup or URI parsing throws. When both return
 * false, a toast asks the user to download Baidu Maps. showQuickLoginIfNeeded calls
 * UserStore.clearUser and may open the quick-login screen.
 */
package com.calbedor.usedcar.funcmodule.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.util.LogUtils;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucview.CustomToast;

import java.net.URISyntaxException;

/**
 * Description 百度及高德地图跳转
 */
public class MapNavigator {

    /**
     * The s-prefixed arguments describe the starting point and become the origin; the target
     * arguments become the destination. The helpers take the arguments in a different order:
     * context, name, lat, lon.
     */
    public static void navigate(String targetName, double targetLatitude, double targetLontitude,
                                double sLat, double sLon, String sName,Context context) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            String text = context.getString(R.string.connect_error_toast);
            CustomToast.show(context, text, R.drawable.icon_dialog_fail);
            return;
        }

        if (navigateBaidu(targetName, targetLatitude, targetLontitude, context, sName, sLat,
                sLon)) {
            return;
        }
        if (navigateAmap(targetName, targetLatitude, targetLontitude, context, sName, sLat, sLon)) {
            return;
        }
        Toast.makeText(context, "请下载百度地图进行导航", Toast.LENGTH_LONG).show();
    }

    public static boolean navigateBaidu(String targetName,
                                      double targetLatitude,
                                      double targetLontitude,
                                      Context context, String name,
                                      double lat, double lon) {
        boolean execute = false;
        boolean isAppInstalled = DeviceUtil.isAppInstalled("com.baidu.BaiduMap");
        if (isAppInstalled) {
            try {
                // 适配百度地图versionCode 320以上
                if(context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0).versionCode>=320){
                    // Origin and destination are each packed as latlng:lat,lon|name:...,
                    // coord_type=gcj02 states how the numbers are to be read, and the Intent-URI
                    // suffix pins the target package.
                    Intent intent = Intent.getIntent(
                            "intent://map/direction?"
                                    + "origin="
                                    + "latlng:" + lat + "," + lon
                                    + "|name:"+ name
                                    + "&destination="
                                    + "latlng:" + targetLatitude + "," + targetLontitude
                                    + "|name:" + targetName
                                    + "&mode=driving"
                                    + "&coord_type=gcj02"
                                    + "&referer=Acme|GasStation#Intent;"
                                    + "scheme=bdapp;package=com.baidu.BaiduMap;end");
                    LogUtils.logDebug(MapNavigator.class, "百度URI :  " + intent.getDataString());
                    context.startActivity(intent);
                    execute = true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return execute;

    }

    public static boolean navigateAmap(String targetName,
                                       double targetLatitude,
                                       double targetLontitude,
                                       Context context, String name,
                                       double lat, double lon) {
        boolean execute = false;
        boolean isAppInstalled = DeviceUtil.isAppInstalled("com.autonavi.minimap");
        if (isAppInstalled) {
            try {
                // Both values come from the same package; versionName is only logged, and
                // versionCode alone picks the URI.
                String versionName = context.getPackageManager().getPackageInfo("com.autonavi.minimap", 0).versionName;
                int versionCode = context.getPackageManager().getPackageInfo("com.autonavi.minimap", 0).versionCode;
                LogUtils.logDebug(MapNavigator.class,"高德versionName : " + versionName + "  VersionCode" + versionCode);
                // Version codes 153 to 160 use the path URI; 161 and above use route with
                // showType=1, except exactly 320. That code, like anything under 153, starts
                // nothing and returns false. For example, 158 goes to path, 700 to route, and 320
                // returns false.
                if(versionCode>=153 && versionCode <161){
                    Intent intent = Intent.getIntent(
                            "androidamap://path?" +
                                    "sourceApplication=GasStation"+
                                    "&sid=BGVIS1&slat=" + lat +
                                    "&slon=" + lon +
                                    "&sname=" + name +
                                    "&did=BGVIS2&dlat=" + targetLatitude +
                                    "&dlon="+ targetLontitude +
                                    "&dname=" + targetName+
                                    "&dev="+ 0 +
                                    "&m="+ 0 +
                                    "&t=" + 0);
                    context.startActivity(intent);
                    execute = true;
                }else if(versionCode>=161 && versionCode != 320){
                    Intent intent = Intent.getIntent(
                            "androidamap://route?" +
                                    "sourceApplication=GasStation"+
                                    "&sid=BGVIS1&slat=" + lat +
                                    "&slon=" + lon +
                                    "&sname=" + name +
                                    "&did=BGVIS2&dlat=" + targetLatitude +
                                    "&dlon="+ targetLontitude +
                                    "&dname=" + targetName+
                                    "&dev="+ 0 +
                                    "&m="+ 0 +
                                    "&t=" + 0 +
                                    "&showType=1");
                    context.startActivity(intent);
                    execute = true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return execute;

    }
    /**
     * 如果没登录过，则跳转至快捷登录界面
     */
    public static void showQuickLoginIfNeeded( Context context) {
        // Read before clearUser so the check uses the login type of the user being cleared; the
        // user is cleared whatever the type, and only type 2 opens the quick-login fragment.
        int loginType = UserStore.getLoginType();
        UserStore.clearUser(context);
        if (loginType == 2) {
            // The context must be an Activity, because the transition call after startActivity
            // casts it.
            Intent intent = new Intent(context, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.QUICK_LOGIN);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.activity_vertical_enter, R.anim.activity_nomove);
        }
    }

}
