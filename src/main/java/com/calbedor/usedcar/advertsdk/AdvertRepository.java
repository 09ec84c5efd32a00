/*
 * Adapts the ad endpoints' responses into the generic AdvertResultBean shape. loadAdvert and
 * loadAdvertList call AdvertApi. On success they convert AdfrontBean or AdfrontListBean into a
 * list of AdvertItemBean through toAdvertItem and toAdvertUi, copying returncode and message. A
 * null response or an HTTP failure goes to the caller's onFailure, and a null caller callback
 * drops the result.
 */
package com.calbedor.usedcar.advertsdk;

import android.content.Context;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.advertsdk.bean.AdvertAddInfoBean;
import com.calbedor.usedcar.advertsdk.bean.AdvertCommonPartBean;
import com.calbedor.usedcar.advertsdk.bean.AdvertItemBean;
import com.calbedor.usedcar.advertsdk.bean.AdvertResultBean;
import com.calbedor.usedcar.advertsdk.bean.AdvertUIBean;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.funcmodule.ads.AdfrontListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告仓库
 */
public class AdvertRepository extends RequestHelper {


    public static void loadAdvert(
            Context context,
            ResponseCallback<AdvertResultBean> callback
    ) {
        AdvertApi.loadAd(context, new ResponseCallback<AdfrontBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<AdfrontBean> response) {
                // A null response is reported through onFailure with a null error, so callers must
                // accept a null error.
                if (response == null) {
                    onFailure(request, null);
                    return;
                }
                if (callback != null) {
                    ResponseBean<AdvertResultBean> responseBean = convertSingleResponse(response);
                    callback.onSuccess(request, responseBean);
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

    public static void loadAdvertList(
            Context context,
            String seriesId,
            String areaId,
            ResponseCallback<AdvertResultBean> callback
    ) {
        // If areaId is empty, AdvertApi.loadAdList returns without a request and neither callback
        // method is called.
        AdvertApi.loadAdList(context, areaId, seriesId, new ResponseCallback<AdfrontListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<AdfrontListBean> response) {
                if (response == null) {
                    onFailure(request, null);
                    return;
                }
                if (callback != null) {
                    ResponseBean<AdvertResultBean> responseBean = convertListResponse(response);
                    callback.onSuccess(request, responseBean);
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
     * Status and message are always copied. When the list is null or empty, result.result stays
     * null, so callers see "no ads" as a null result rather than an empty list. Otherwise each
     * AdfrontBean becomes one item, in the same order.
     */
    private static ResponseBean<AdvertResultBean> convertListResponse(ResponseBean<AdfrontListBean> resultList) {
        ResponseBean<AdvertResultBean> result = new ResponseBean<>();
        if (resultList != null) {
            result.returncode = resultList.returncode;
            result.message = resultList.message;

            AdfrontListBean realResultList = resultList.result;
            if (realResultList == null || realResultList.list == null || realResultList.list.size() == 0) {
                return result;
            }
            AdvertResultBean realResult = new AdvertResultBean();
            List<AdvertItemBean> list = new ArrayList<>();
            List<AdfrontBean> realList = realResultList.list;
            for (AdfrontBean adfront : realList) {
                list.add(toAdvertItem(adfront));
            }
            realResult.list = list;

            result.result = realResult;
        }
        return result;
    }

    /**
     * A single ad is wrapped in a one-element list, so both load paths hand callers the same
     * shape.
     */
    private static ResponseBean<AdvertResultBean> convertSingleResponse(ResponseBean<AdfrontBean> response) {
        ResponseBean<AdvertResultBean> result = new ResponseBean<>();
        if (response != null) {
            result.returncode = response.returncode;
            result.message = response.message;

            AdfrontBean adfrontBean = response.result;
            if (adfrontBean == null) {
                return result;
            }
            AdvertResultBean realResult = new AdvertResultBean();
            List<AdvertItemBean> list = new ArrayList<>();
            list.add(toAdvertItem(adfrontBean));
            realResult.list = list;

            result.result = realResult;
        }
        return result;
    }

    /**
     * Builds a success bean with returncode 0 and message "" around the list. A null list gives a
     * bean whose fields keep their defaults.
     */
    private static ResponseBean<AdvertResultBean> wrapResponse(List<AdvertItemBean> list) {
        ResponseBean<AdvertResultBean> result = new ResponseBean<>();
        if (list != null) {
            result.returncode = 0;
            result.message = "";

            AdvertResultBean realResult = new AdvertResultBean();
            realResult.list = list;

            result.result = realResult;
        }
        return result;
    }

    /**
     * land takes the ad url and areaid takes the ad's numeric type as a string. A null input
     * yields an empty item.
     */
    private static AdvertItemBean toAdvertItem(AdfrontBean adfrontBean) {
        AdvertItemBean advertItemBean = new AdvertItemBean();
        if (adfrontBean != null) {
            advertItemBean.addata = toAdvertUi(adfrontBean);
            advertItemBean.land = adfrontBean.url;
            advertItemBean.areaid = String.valueOf(adfrontBean.type);
        }
        return advertItemBean;
    }

    /**
     * Returns null when ishavead is "0" or the bean is null, so the item keeps its land and areaid
     * but has null addata. The image and gif parts both link to the ad url, and info is a new,
     * empty AdvertAddInfoBean.
     */
    private static AdvertUIBean toAdvertUi(AdfrontBean adfrontBean) {
        AdvertUIBean addata = new AdvertUIBean();
        if (adfrontBean != null && !"0".equals(adfrontBean.ishavead)) {
            AdvertCommonPartBean title = new AdvertCommonPartBean();
            title.src = adfrontBean.title;
            addata.title = title;
            AdvertCommonPartBean subtitle = new AdvertCommonPartBean();
            subtitle.src = adfrontBean.text;
            addata.subtitle = subtitle;
            AdvertCommonPartBean img = new AdvertCommonPartBean();
            img.src = adfrontBean.imageUrl;
            img.land = adfrontBean.url;
            addata.img = img;

            AdvertCommonPartBean gifImg = new AdvertCommonPartBean();
            gifImg.src = adfrontBean.imgpathgif;
            gifImg.land = adfrontBean.url;
            addata.gif = gifImg;
            addata.info = new AdvertAddInfoBean();
        } else {
            addata = null;
        }
        return addata;
    }
}
