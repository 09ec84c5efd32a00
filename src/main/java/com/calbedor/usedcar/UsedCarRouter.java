/*
 * Static navigation helpers, and the base for the other routers, which reuse scheme and host. The
 * open methods build a parameter map, turn it into a URI with UriRouter.buildUri, register the
 * target activity for that URI and route to it. The build…Intent methods instead serialize the map
 * to JSON, URL-encode it into a single param query value, and return an ACTION_VIEW Intent without
 * starting it.
 */
package com.calbedor.usedcar;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.ahrouter.UriRouter;
import com.calbedor.usedcar.ucarticle.CommentListActivity;
import com.calbedor.usedcar.ucarticle.StrategyDetailActivity;
import com.calbedor.usedcar.ucarticle.StrategyListActivity;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;

public class UsedCarRouter {
    /**
     * Used by every UriRouter-built URI here and in the subclasses. The Intent builders write
     * their own authority by hand instead.
     */
    public static final String scheme = "usedcar";
    public static final String host = "carmarket";

    /**
     * 打开留言列表，传入页面跳转主来源，留言ID列表(可选)
     *
     * @param KRouterMainSource 主来源
     * @param articleids        留言ID列表(可选)
     */
    public static void openCommentList(String KRouterMainSource, String articleids, String KRouterMainModel) {
        URI uriSchemeTarget;
        HashMap<String, Object> encodeParams = new HashMap<>();
        if (!TextUtils.isEmpty(KRouterMainSource)) {
            encodeParams.put("KRouterMainSource", KRouterMainSource);
        }
        if (!TextUtils.isEmpty(articleids)) {
            encodeParams.put("articleids", articleids);
        }
        if (!TextUtils.isEmpty(KRouterMainModel)) {
            encodeParams.put("KRouterMainModel", KRouterMainModel);
        }
        // Registers CommentListActivity for this URI immediately before routing, on each call.
        uriSchemeTarget = UriRouter.buildUri(scheme, host, "/commentlist", encodeParams, 0);
        UriRouter.getInstance().register(uriSchemeTarget, CommentListActivity.class);
        UriRouter.getInstance().route(uriSchemeTarget);
    }

    /**
     * 保养攻略列表页
     */
    public static void openStrategyList() {
        URI uriSchemeTarget;
        // With no parameters, the URI comes from the short buildUri overload.
        uriSchemeTarget = UriRouter.buildUri(scheme, host, "/strategylist");
        UriRouter.getInstance().register(uriSchemeTarget, StrategyListActivity.class);
        UriRouter.getInstance().route(uriSchemeTarget);
    }

    /**
     * 保养攻略详情页
     */
    public static void openStrategyDetailFrom(String KRouterMainSource, String KRouterMainModel) {
        // This passes a null pushJson, and openStrategyDetailPush then passes an empty from and
        // false. As a result only source, model and source_push=false reach the map.
        openStrategyDetailPush(KRouterMainSource, KRouterMainModel, null);
    }

    public static void openStrategyDetailPush(String KRouterMainSource, String KRouterMainModel, String pushJson) {
        openStrategyDetail(KRouterMainSource, KRouterMainModel, pushJson, "", false);
    }

    public static void openStrategyDetail(String KRouterMainSource, String KRouterMainModel, String pushJson, String from, boolean source_push) {
        URI uriSchemeTarget;
        HashMap<String, Object> encodeParams = new HashMap<>();
        // Put unconditionally, unlike in the other open methods, so a null or empty source still
        // occupies its key.
        encodeParams.put("KRouterMainSource", KRouterMainSource);
        encodeParams.put("KRouterMainModel", KRouterMainModel);
        if (!TextUtils.isEmpty(pushJson)) {
            encodeParams.put("pushJson", pushJson);
        }
        if (!TextUtils.isEmpty(from)) {
            encodeParams.put("from", from);
        }
        // String.valueOf of a boolean is "true" or "false" and never empty, so source_push is
        // always put.
        if (!TextUtils.isEmpty(String.valueOf(source_push))) {
            encodeParams.put("source_push", String.valueOf(source_push));
        }
        uriSchemeTarget = UriRouter.buildUri(scheme, host, "/strategydetail", encodeParams, 0);
        UriRouter.getInstance().register(uriSchemeTarget, StrategyDetailActivity.class);
        UriRouter.getInstance().route(uriSchemeTarget);
    }

    /**
     * Returns an empty string for a null map. Otherwise it returns the Gson JSON of the map,
     * URL-encoded as UTF-8 form data; for example, {"from":"a b"} becomes
     * %7B%22from%22%3A%22a+b%22%7D. UTF-8 is always supported, so the catch is not reached; if it
     * were, the raw JSON would be returned.
     */
    protected static String encodeParams(HashMap<String, Object> schemeTargetParams) {
        String encodeRet = "";
        if (schemeTargetParams != null) {
            Gson gson = new Gson();
            // HashMap iteration order is not insertion order, so the key order inside the JSON is
            // not fixed.
            encodeRet = gson.toJson(schemeTargetParams);
            try {
                if (!TextUtils.isEmpty(encodeRet)) {
                    encodeRet = new String(URLEncoder.encode(encodeRet, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        return encodeRet;
    }

    /**
     * 构建保养攻略详情页intent
     *
     * @param KRouterMainSource 主来源
     * @param KRouterMainModel  主来源ID
     */
    public static Intent buildArticleDetailIntent(String KRouterMainSource, String KRouterMainModel, String pushJson, String from, boolean source_push) {
        // Source and model are put even when null or empty, as in openStrategyDetail.
        HashMap params = new HashMap();
        params.put("KRouterMainSource", KRouterMainSource);
        params.put("KRouterMainModel", KRouterMainModel);
        if (!TextUtils.isEmpty(pushJson)) {
            params.put("pushJson", pushJson);
        }
        if (!TextUtils.isEmpty(from)) {
            params.put("from", from);
        }
        if (!TextUtils.isEmpty(String.valueOf(source_push))) {
            params.put("source_push", String.valueOf(source_push));
        }
        // The authority and path are written by hand here rather than taken from host. The result
        // is a plain Intent, and no UriRouter registration happens.
        String parme = "usedcar://scheme.carmarket.example/articledetail?param=" + encodeParams(params);

        return new Intent(Intent.ACTION_VIEW, Uri.parse(parme));
    }

    /**
     * 构建保养攻略列表页intent
     *
     * @param pushJson   推送内容
     * @param articleids 文章ID列表(可选)
     */
    public static Intent buildPushStrategyListIntent(String pushJson, String articleids, String from, boolean source_push) {
        // Every key is optional except source_push, which the boolean always supplies.
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(pushJson)) {
            params.put("pushJson", pushJson);
        }
        if (!TextUtils.isEmpty(articleids)) {
            params.put("articleids", articleids);
        }
        if (!TextUtils.isEmpty(from)) {
            params.put("from", from);
        }
        if (!TextUtils.isEmpty(String.valueOf(source_push))) {
            params.put("source_push", String.valueOf(source_push));
        }
        String parme = "usedcar://scheme.carmarket.example/pushstrategylist?param=" + encodeParams(params);

        return new Intent(Intent.ACTION_VIEW, Uri.parse(parme));
    }

    /***
     * 说车评论
     * @param KRouterMainSource 来源
     * @param articleids  留言id
     */
    public static Intent buildArticleCommentsIntent(String KRouterMainSource, String articleids) {
        // KRouterMainSource is put even when empty; articleid is put only when non-empty.
        HashMap params = new HashMap();
        params.put("KRouterMainSource", KRouterMainSource);
        if (!TextUtils.isEmpty(articleids)) {
            params.put("articleid", articleids);
        }
        String parme = "usedcar://scheme.carmarket.example/articlecomments?param=" + encodeParams(params);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(parme));
    }

}
