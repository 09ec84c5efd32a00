/*
 * Opens the car-detail screen through UriRouter. Every public overload funnels into
 * launchCarDetail and passes null for whatever it lacks. launchCarDetail keeps only non-empty
 * values in a parameter map, builds a URI on the shared scheme and host with path /cardetail,
 * registers CarDetailActivity for that URI and routes to it.
 */
package com.calbedor.usedcar;

import android.text.TextUtils;

import com.calbedor.ahrouter.UriRouter;
import com.calbedor.usedcar.uccardetail.CarDetailActivity;

import java.net.URI;
import java.util.HashMap;

public class CarDetailRouter extends UsedCarRouter {
    /**
     * 打开车详情页，传入页面跳转主来源来源，车的ID(必传)
     *
     * @param KRouterMainSource 主来源
     * @param KRouterMainModel  主来源Id
     * @param carId             车源id
     */
    public static void openCarDetail(String KRouterMainSource, String KRouterMainModel, String carId) {
        launchCarDetail(KRouterMainSource, KRouterMainModel, null, carId, null, null, null);
    }

    public static void openCarDetail(String KRouterMainSource, String KRouterMainModel, String carId, String carSourceid) {
        launchCarDetail(KRouterMainSource, KRouterMainModel, null, carId, null, carSourceid, null);
    }

    public static void openCarDetail(String KRouterMainSource, String KRouterMainModel, String carId, String carSourceid, String title) {
        launchCarDetail(KRouterMainSource, KRouterMainModel, null, carId, null, carSourceid, title);
    }

    public static void openCarDetailAt(String KRouterMainSource, String KRouterMainModel, int currentPosition, String title) {
        // The position becomes a decimal string that is never empty, so it is always sent; 0 gives
        // "0" and -1 gives "-1".
        launchCarDetail(KRouterMainSource, KRouterMainModel, String.valueOf(currentPosition), null, null, null, title);
    }

    public static void openCarDetailAt(String KRouterMainSource, String KRouterMainModel, int currentPosition, String carId, String cpcId, String carSourceid) {
        launchCarDetail(KRouterMainSource, KRouterMainModel, String.valueOf(currentPosition), carId, cpcId, carSourceid, null);
    }

    /**
     * The argument order differs from the overloads: position comes before carId, cpcId comes
     * before carSourceid, and title is last. A call with swapped strings still compiles but lands
     * under the wrong key.
     */
    private static void launchCarDetail(String KRouterMainSource, String KRouterMainModel, String currentPosition, String carId, String cpcId, String carSourceid, String title) {
        URI uriSchemeTarget;
        HashMap<String, Object> encodeParams = new HashMap<>();
        if (!TextUtils.isEmpty(KRouterMainSource)) {
            encodeParams.put("KRouterMainSource", KRouterMainSource);
        }
        if (!TextUtils.isEmpty(KRouterMainModel)) {
            encodeParams.put("KRouterMainModel", KRouterMainModel);
        }
        if (!TextUtils.isEmpty(carId)) {
            // Key names differ from parameter names: carId goes out as carid and cpcId as cpcID.
            encodeParams.put("carid", carId);
        }
        if (!TextUtils.isEmpty(title)) {
            encodeParams.put("title", title);
        }
        if (!TextUtils.isEmpty(currentPosition)) {
            encodeParams.put("currentPosition", currentPosition);
        }
        if (!TextUtils.isEmpty(carSourceid)) {
            encodeParams.put("carSourceid", carSourceid);
        }
        if (!TextUtils.isEmpty(cpcId)) {
            encodeParams.put("cpcID", cpcId);
        }
        uriSchemeTarget = UriRouter.buildUri(scheme, host, "/cardetail", encodeParams, 0);
        // Registration happens on every call, right before routing, and maps this exact URI to
        // CarDetailActivity.
        UriRouter.getInstance().register(uriSchemeTarget, CarDetailActivity.class);
        UriRouter.getInstance().route(uriSchemeTarget);
    }
}
