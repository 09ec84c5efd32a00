/*
 * Builds the signed GET requests for the strategy article list and for the two ad feeds shown
 * above it, and keeps the category table that the article tabs read. requestArticles goes straight
 * to the shared request helper with a typed response token. loadAds fires requestAdfrontAd and
 * requestFocusAds together and merges both replies into the static cachedAds list. loadedCount and
 * cachedAds are static state shared by every loadAds call, so a new call resets them even while
 * replies from an earlier round may still arrive. Callers get the merged list only after both ad
 * replies have been counted.
 */
package com.calbedor.usedcar.ucarticle;

import android.content.Context;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahonlineconfig.OnlineConfigStore;
import com.calbedor.usedcar.api.RequestParams;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.uclibrary.ApiUrls;
import com.calbedor.usedcar.ucarticle.bean.ArticleAD;
import com.calbedor.usedcar.ucarticle.bean.ArticleADListBean;
import com.calbedor.usedcar.ucarticle.bean.ArticleBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds only static members and calls request from static methods, reaching it through
 * RequestHelper.
 */
public class ArticleApi extends RequestHelper {
    /**
     * Single-method callback used by the ad loaders; a null result means that source produced
     * nothing or failed.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Category ids sent as classid, with TYPE_ALL (0) as the all-articles tab; each id also has a
     * tab name in CATEGORY_NAMES and a string key in typeToKey.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_VIP = 152;
    public static final int TYPE_BUY = 119;
    public static final int TYPE_GUIDE_BUY = 149;//导购
    public static final int TYPE_DIRECT_BUY = 150;//直拍
    public static final int TYPE_ROLE = 120;
    public static final int TYPE_MSG = 118;
    private static final String LIST_URL = ApiUrls.buildAppsApiUrl("/phone/v62", "/article/getarticlelist.ashx");
    private static final String ADFRONT_URL = "https://appsapi.usedcar.example/activity/adfront.ashx";
    private static final String FOCUS_URL = "https://appsapi.usedcar.example/Activity/adFocus.ashx";

    //云开关控制是否显示VIP
    private static LinkedHashMap<Integer, String> CATEGORY_NAMES = new LinkedHashMap<>();
    static {
        // Insertion order here is the tab order callers get from getCategories, because a
        // LinkedHashMap iterates in insertion order.
        CATEGORY_NAMES.put(TYPE_ALL, "全部文章");
        CATEGORY_NAMES.put(TYPE_VIP, "VIP专区");
        CATEGORY_NAMES.put(TYPE_BUY, "购车常识");
        CATEGORY_NAMES.put(TYPE_GUIDE_BUY,"选车导购");
        CATEGORY_NAMES.put(TYPE_DIRECT_BUY,"二手车实拍");
        CATEGORY_NAMES.put(TYPE_ROLE, "政策法规");
        CATEGORY_NAMES.put(TYPE_MSG, "行业资讯");
    }

    /**
     * Maps a category id to its string key; an id outside the seven constants falls through the
     * switch and returns null.
     */
    public static String typeToKey(final int type) {
        String key = null;
        switch (type) {
            case TYPE_ALL:
                key = "strategy_all";
                break;
            case TYPE_VIP:
                key = "strategy_v";
                break;
            case TYPE_BUY:
                key = "strategy_buy";
                break;
            case TYPE_ROLE:
                key = "strategy_role";
                break;
            case TYPE_MSG:
                key = "strategy_msg";
                break;
            case TYPE_GUIDE_BUY:
                key = "strategy_guidebuy";
                break;
            case TYPE_DIRECT_BUY:
                key = "strategy_directbuy";
                break;
        }
        return key;
    }

    /**
     * Returns null for an id not in the map, including TYPE_VIP once getCategories has removed it.
     */
    public static String getCategoryName(int tag) {
        return CATEGORY_NAMES.get(tag);
    }

    /**
     * Returns the static map itself rather than a copy, so every caller sees and can change the
     * same instance.
     */
    public static LinkedHashMap<Integer, String> getCategories(Context context) {
        // 云开关控制是否显示VIP
        if (context != null && CATEGORY_NAMES != null && "0".equals(OnlineConfigStore.getInstance().getConfigValue(context,"raidersShowVip"))) {
            // The removal is made on the shared static map, so once the online switch
            // raidersShowVip reads "0" the VIP entry stays absent for every later call in this
            // process, whatever the switch reads afterwards.
            CATEGORY_NAMES.remove(TYPE_VIP);
        }
        return CATEGORY_NAMES;
    }


    /**
     * Does nothing when context is null, and the callback is then never called. Parameters go into
     * a TreeMap, which keeps the keys sorted before signing; signal carries the current network
     * type.
     */
    public static void requestArticles(final Context context, final int pageIndex, final int pageSize, final int charactersnum, final int classId, final ResponseCallback<ArticleBean> callback) {
        if (context != null) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("pageindex", String.valueOf(pageIndex));
            params.put("pagesize", String.valueOf(pageSize));
            params.put("charactersnum", String.valueOf(charactersnum));
            params.put("classid", String.valueOf(classId));
            params.put("signal", String.valueOf(NetworkUtils.getNetworkType(context)));
            // The anonymous TypeToken subclass keeps the generic type ResponseBean<ArticleBean>
            // available at runtime so the response can be parsed into it.
            request(context, "GET", LIST_URL, AppSigner.signParamsOptionalUdid(context, false, params), new TypeToken<ResponseBean<ArticleBean>>() {
            }, callback);
        }
    }


    /**
     * Counts how many of the two ad requests have reported back in the current loadAds round; the
     * merged list is delivered when it reaches 2.
     */
    private static int loadedCount = 0;
    /**
     * Merged ad list, written by both reply handlers and handed to the caller as this same
     * instance rather than a copy.
     */
    private static List<ArticleAD> cachedAds = new ArrayList<>();

    public static void loadAds(final Context context, final ResultCallback<List<ArticleAD>> callback) {
        if (callback == null) {
            return;
        }
        // Resetting before the requests start makes each round rebuild the list from scratch.
        loadedCount = 0;
        cachedAds.clear();
        requestAdfrontAd(context, new ResultCallback<ArticleAD>() {
            @Override
            public void onResult(ArticleAD result) {
                if (result != null) {
                    //在整个广告列表中首先判断列表的大小， 然后在合适的位置添加广告
                    if (cachedAds.size() > 3) {
                        // If the focus ads arrived first and more than three are cached, the front
                        // ad goes to index 3; with exactly three it is appended, e.g. [f0,f1,f2]
                        // becomes [f0,f1,f2,A], again index 3.
                        cachedAds.add(3, result);
                    } else {
                        cachedAds.add(result);
                    }
                }
                // Counted even for a null result, so a missing front ad still lets the round
                // finish.
                loadedCount++;
                if (callback != null && loadedCount == 2) {
                    callback.onResult(cachedAds);
                }
            }
        });

        requestFocusAds(context, new ResultCallback<List<ArticleAD>>() {
            @Override
            public void onResult(List<ArticleAD> result) {
                if (EmptyUtils.isNotEmpty(result)) {
                   // 没有开屏页广告的情况下
                    if (EmptyUtils.isEmpty(cachedAds)) {
                        // With nothing cached yet the focus ads keep their own order, and a front
                        // ad arriving afterwards is placed by the other handler.
                        cachedAds.addAll(result);
                    } else {
                        //在有开屏广告的情况下，控制集合ads增加indext>3的位置
                        for (int i = 0; i < result.size(); i++) {
                            // The first three go to indexes 0 to 2, pushing the front ad behind
                            // them, and later ones skip one slot: cache [A] with focus ads f0..f4
                            // grows to [f0,f1,f2,A,f3,f4], so A sits at index 3 when at least
                            // three focus ads arrive, and at index 2 with only two.
                            if (i <= 2) {
                                cachedAds.add(i,result.get(i));
                            }else{
                                cachedAds.add(i+1,result.get(i));
                            }
                        }

                    }
                }
                // Shares the counter with the front-ad handler; whichever reply comes second
                // triggers delivery.
                loadedCount++;
                if (callback != null && loadedCount == 2) {
                    callback.onResult(cachedAds);
                }
            }
        });
    }

    /**
     * Fetches one front ad using the location parameters from RequestParams and wraps it as a
     * single ArticleAD; returns without calling back when context or callback is null.
     */
    private static void requestAdfrontAd(final Context context, final ResultCallback<ArticleAD> callback) {
        if (callback == null || context == null) {
            return;
        }

        request(context, "GET", ADFRONT_URL, RequestParams.getLocationParams(context, "1666"), new TypeToken<ResponseBean<AdfrontBean>>() {
        }, new ResponseCallback<AdfrontBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<AdfrontBean> result) {
                if (callback != null && ResponseBean.isValid(result)) {
                    final AdfrontBean bean = result.result;
                    // Copies image, link and title into the list item and keeps the raw bean in a
                    // one-element list on adfrontBean.
                    ArticleAD articleAD = new ArticleAD();
                    articleAD.imageUrl = bean.imageUrl;
                    articleAD.link = bean.url;
                    articleAD.title = bean.title;
                    List<AdfrontBean> adreveal = new ArrayList<AdfrontBean>();
                    adreveal.add(bean);
                    articleAD.adfrontBean = adreveal;
                    callback.onResult(articleAD);

                } else {
                    // An invalid response is reported as null so loadAds still counts this source
                    // as done.
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Fetches the focus banner list, signed the same way as the article list.
     */
    private static void requestFocusAds(final Context context, final ResultCallback<List<ArticleAD>> callback) {
        if (context == null || callback == null) {
            return;
        }

        TreeMap<String, String> paramMap = new TreeMap<>();
        // ratio carries the screen width in pixels; pid and cid fall back to "0" when no city has
        // been selected.
        paramMap.put("ratio", String.valueOf(DeviceUtil.getScreenWidth(context)));
        paramMap.put("classid", "1");

        final SelectCityBean selCity = CitySelectUtil.getSelectedCity(context);
        paramMap.put("pid", selCity != null ? String.valueOf(selCity.getProvinceId()) : "0");
        paramMap.put("cid", selCity != null ? String.valueOf(selCity.getCityId()) : "0");
        paramMap.put("signal", String.valueOf(NetworkUtils.getNetworkType(context)));

        request(context, "GET", FOCUS_URL, AppSigner.signParamsOptionalUdid(context, false, paramMap), new TypeToken<ResponseBean<ArticleADListBean>>() {
        }, new ResponseCallback<ArticleADListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<ArticleADListBean> result) {
                if (callback != null && ResponseBean.isValid(result)) {
                    // Passes the adlist field straight through; loadAds itself checks it for
                    // emptiness.
                    callback.onResult(result.result.adlist);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                callback.onResult(null);
            }
        });
    }
}
