/*
 * Wraps the favourites endpoints as static calls. Each call puts its arguments into a TreeMap,
 * signs it with AppSigner.signWithDefaults and sends a GET through RequestHelper.request. The
 * StringCallback parses the response text with fromJson into a ResponseBean and passes it to the
 * caller's callback, or passes the HttpError on failure. List responses are parsed with a
 * TypeToken so the payload gets its concrete bean type. The only state involved is the constant
 * endpoint URLs; getCollectList and requestCollectList build their query through
 * buildCollectParams.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.uccarlist.CarIdHistory;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.bean.PersonCollectGetListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CollectApi extends RequestHelper {
    /**
     * Protected, unlike the other endpoint URLs, so code in this package or a subclass can pair it
     * with buildCollectParams.
     */
    protected static final String COLLECT_LIST_URL = "https://appapi.carlisting.example/phone/v56/ucenter/PersonCollectGetList.ashx";
    private static final String DELETE_URL = "https://appapi.carlisting.example/phone/v50/ucenter/personcollectdelete.ashx";
    private static final String ADD_URL = "https://appapi.carlisting.example/phone/v50/ucenter/personcollectadd.ashx";
    private static final String IS_FAVORITE_URL = "https://appapi.carlisting.example/phone/v50/ucenter/PersonCollectIsFavorite.ashx";
    private static final String FAVORITE_RECOMMEND_URL = "https://appapi.carlisting.example/phone/v56/ucenter/FavoriteRecommend.ashx";

    public CollectApi() {
    }

    /**
     * Sends only carid; the reply is parsed as a bare ResponseBean with no payload type.
     */
    public static void deleteCollect(Context context, long carId, final ResponseCallback<ResponseBean> callback) {
        TreeMap map = new TreeMap();
        map.put("carid", String.valueOf(carId));
        request(context, "GET", DELETE_URL, AppSigner.signWithDefaults(context, map), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                // The request is sent even with a null callback; the response is then dropped
                // without being parsed.
                if (callback != null) {
                    ResponseBean bean = (ResponseBean) CollectApi.fromJson(response, ResponseBean.class);
                    callback.onSuccess(request, bean);
                }

            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }

            }
        });
    }

    /**
     * Sends carid, cid and the browsed-car id list, and returns the request handle, unlike the
     * other calls here, so the caller can keep a reference to it.
     */
    public static HttpRequest getFavoriteRecommend(Context context, long carId, long cid, final ResponseCallback<CarInfoListBean> callback) {
        TreeMap params = new TreeMap();
        params.put("carid", String.valueOf(carId));
        String carIds = CarIdHistory.getCarIds();
        // Drops the text from the last comma onward, so a history string "101,102," is sent as
        // "101,102"; an empty history sends an empty carids value.
        String trimmedCarIds = TextUtils.isEmpty(carIds) ? "" : carIds.substring(0, carIds.lastIndexOf(","));
        params.put("carids", trimmedCarIds);
        params.put("cid", String.valueOf(cid));
        return request(context, "GET", FAVORITE_RECOMMEND_URL, AppSigner.signWithDefaults(context, params), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson builds the payload as CarInfoListBean instead of a generic map.
                    Type type = new TypeToken<ResponseBean<CarInfoListBean>>() {
                    }.getType();
                    ResponseBean bean = (ResponseBean) CollectApi.fromJson(response, type);
                    callback.onSuccess(request, bean);
                }

            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }

            }
        });
    }

    /**
     * Passes isSelled 0, which buildCollectParams turns into no isselled parameter at all, so the
     * list is unfiltered.
     */
    public static void getCollectList(Context context, int pageIndex, int pageSize, final ResponseCallback<PersonCollectGetListBean> callback) {
        requestCollectList(context, 0, pageIndex, pageSize, callback);
    }

    /**
     * Returns the signed query map. A zero isSelled omits isselled; for example isSelled 1, page
     * 2, size 20 gives isselled "1" plus the paging keys that ApiParams adds.
     */
    protected static TreeMap buildCollectParams(Context context, int isSelled, int pageIndex, int pageSize) {
        TreeMap params = new TreeMap();
        if (isSelled != 0) {
            params.put("isselled", String.valueOf(isSelled));
        }

        ApiParams.setPagingParams(params, pageIndex, pageSize);
        return AppSigner.signWithDefaults(context, params);
    }

    /**
     * Same flow as the other calls, except that the paged and optionally filtered query comes from
     * buildCollectParams and the payload is typed as PersonCollectGetListBean.
     */
    public static void requestCollectList(Context context, int isSelled, int pageIndex, int pageSize, final ResponseCallback<PersonCollectGetListBean> callback) {
        request(context, "GET", COLLECT_LIST_URL, buildCollectParams(context, isSelled, pageIndex, pageSize), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    // A TypeToken is needed here for the same reason as in getFavoriteRecommend:
                    // without it the payload would not be a PersonCollectGetListBean.
                    Type type = new TypeToken<ResponseBean<PersonCollectGetListBean>>() {
                    }.getType();
                    ResponseBean bean = (ResponseBean) CollectApi.fromJson(response, type);
                    callback.onSuccess(request, bean);
                }

            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }

            }
        });
    }

    /**
     * isAfterAudit is sent unchanged as its decimal string next to carid.
     */
    public static void addCollect(Context context, long carId, int isAfterAudit, final ResponseCallback<ResponseBean> callback) {
        TreeMap params = new TreeMap();
        params.put("carid", String.valueOf(carId));
        params.put("isafteraudit", String.valueOf(isAfterAudit));
        request(context, "GET", ADD_URL, AppSigner.signWithDefaults(context, params), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    ResponseBean bean = (ResponseBean) CollectApi.fromJson(response, ResponseBean.class);
                    callback.onSuccess(request, bean);
                }

            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }

            }
        });
    }

    /**
     * Queries by carid alone and parses the reply with ResponseBean.class, so no payload type is
     * supplied to Gson.
     */
    public static void isCollected(Context context, long carId, final ResponseCallback<Boolean> callback) {
        TreeMap params = new TreeMap();
        params.put("carid", String.valueOf(carId));
        request(context, "GET", IS_FAVORITE_URL, AppSigner.signWithDefaults(context, params), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    ResponseBean bean = (ResponseBean) CollectApi.fromJson(response, ResponseBean.class);
                    callback.onSuccess(request, bean);
                }

            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }

            }
        });
    }
}
