/*
 * Opens the zone screen through UriRouter and builds an Intent for it. The shorter openZone
 * overloads fill in defaults and reach the seven-argument one. An eight-argument variant adds
 * source_local_push and is called by no other overload here. Both build a /zone URI from non-empty
 * values, register ZoneWebActivity for it and route to it.
 */
package com.calbedor.usedcar;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.ahrouter.UriRouter;
import com.calbedor.usedcar.uchomepage.ZoneWebActivity;

import java.net.URI;
import java.util.HashMap;

public class ZoneRouter extends UsedCarRouter {
    public static void openZone(String KRouterMainModel, String focusId) {
        // The source is null here, so no KRouterMainSource key is sent.
        openZone(null, KRouterMainModel, focusId);
    }

    public static void openZone(String KRouterMainSource, String KRouterMainModel, String focusId) {
        openZone(KRouterMainSource, KRouterMainModel, focusId, null, null, null, false);
    }

    public static void openZone(String KRouterMainSource, String KRouterMainModel, String focusId, String pushJson) {
        // Goes through the five-argument overload and ends with a null imagetype, a null from and
        // source_push false.
        openZone(KRouterMainSource, KRouterMainModel, focusId, pushJson, null);
    }

    public static void openZone(String KRouterMainSource, String KRouterMainModel, String focusId, String pushJson, String imagetype) {
        openZone(KRouterMainSource, KRouterMainModel, focusId, pushJson, imagetype, null, false);
    }
    /**
     * Every key is dropped when empty except source_push, which is always "true" or "false".
     * focusId goes out under the key focusid.
     */
    public static void openZone(String KRouterMainSource, String KRouterMainModel, String focusId, String pushJson, String imagetype, String from, boolean source_push) {
        URI uriSchemeTarget;
        HashMap<String, Object> encodeParams = new HashMap<>();
        if (!TextUtils.isEmpty(KRouterMainSource)) {
            encodeParams.put("KRouterMainSource", KRouterMainSource);
        }
        if (!TextUtils.isEmpty(KRouterMainModel)) {
            encodeParams.put("KRouterMainModel", KRouterMainModel);
        }
        if (!TextUtils.isEmpty(focusId)) {
            encodeParams.put("focusid", focusId);
        }
        if (!TextUtils.isEmpty(pushJson)) {
            encodeParams.put("pushJson", pushJson);
        }
        if (!TextUtils.isEmpty(imagetype)) {
            encodeParams.put("imagetype", imagetype);
        }
        if (!TextUtils.isEmpty(from)) {
            encodeParams.put("from", from);
        }
        if (!TextUtils.isEmpty(String.valueOf(source_push))) {
            encodeParams.put("source_push", String.valueOf(source_push));
        }
        uriSchemeTarget = UriRouter.buildUri(scheme, host, "/zone", encodeParams, 0);
        // Registers ZoneWebActivity for this exact URI before routing it, on every call.
        UriRouter.getInstance().register(uriSchemeTarget, ZoneWebActivity.class);
        UriRouter.getInstance().route(uriSchemeTarget);
    }

    /**
     * Builds the same map as the seven-argument overload plus source_local_push, which is always
     * present because the string form of a boolean is never empty.
     */
    public static void openZone(String KRouterMainSource, String KRouterMainModel, String focusId, String pushJson, String imagetype, String from, boolean source_push, boolean source_local_push) {
        URI uriSchemeTarget;
        HashMap<String, Object> encodeParams = new HashMap<>();
        if (!TextUtils.isEmpty(KRouterMainSource)) {
            encodeParams.put("KRouterMainSource", KRouterMainSource);
        }
        if (!TextUtils.isEmpty(KRouterMainModel)) {
            encodeParams.put("KRouterMainModel", KRouterMainModel);
        }
        if (!TextUtils.isEmpty(focusId)) {
            encodeParams.put("focusid", focusId);
        }
        if (!TextUtils.isEmpty(pushJson)) {
            encodeParams.put("pushJson", pushJson);
        }
        if (!TextUtils.isEmpty(imagetype)) {
            encodeParams.put("imagetype", imagetype);
        }
        if (!TextUtils.isEmpty(from)) {
            encodeParams.put("from", from);
        }
        if (!TextUtils.isEmpty(String.valueOf(source_push))) {
            encodeParams.put("source_push", String.valueOf(source_push));
        }
        if (!TextUtils.isEmpty(String.valueOf(source_local_push))) {
            encodeParams.put("source_local_push", String.valueOf(source_local_push));
        }
        uriSchemeTarget = UriRouter.buildUri(scheme, host, "/zone", encodeParams, 0);
        UriRouter.getInstance().register(uriSchemeTarget, ZoneWebActivity.class);
        UriRouter.getInstance().route(uriSchemeTarget);
    }

    /**
     * Builds the zone Intent by hand, with no focusid or imagetype key. encodeParams turns the map
     * into one param query value, and no UriRouter registration happens.
     */
    public static Intent buildZoneIntent(String KRouterMainSource, String KRouterMainModel, String pushJson, String from, boolean source_push,boolean source_local_push) {
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(KRouterMainSource)) {
            params.put("KRouterMainSource", KRouterMainSource);
        }
        if (!TextUtils.isEmpty(KRouterMainModel)) {
            params.put("KRouterMainModel", KRouterMainModel);
        }
        if (!TextUtils.isEmpty(pushJson)) {
            params.put("pushJson", pushJson);
        }
        if (!TextUtils.isEmpty(from)) {
            params.put("from", from);
        }
        if (!TextUtils.isEmpty(String.valueOf(source_push))) {
            params.put("source_push", String.valueOf(source_push));
        }
        if (!TextUtils.isEmpty(String.valueOf(source_local_push))) {
            params.put("source_local_push", String.valueOf(source_local_push));
        }

        // Example: buildZoneIntent(null, "m", null, null, true, false) yields a map of
        // KRouterMainModel m, source_push true and source_local_push false. Its JSON is
        // URL-encoded after param=, and HashMap order decides the key order.
        String param = "usedcar://scheme.carmarket.example/zone?param=" + encodeParams(params);

        return new Intent(Intent.ACTION_VIEW, Uri.parse(param));
    }
}
