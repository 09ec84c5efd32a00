/*
 * Asks the car search endpoint how many cars match the current filter and turns the result into
 * button text passed to ResultTextCallback. A count above zero gives "查看N条车源 >". A zero count
 * leads to a second request for nearby cities, and the first city's count becomes the text. The
 * FilterBuilder's local and around counts are updated along the way. If the first request fails or
 * returns a non-success response, the callback is never called.
 */
package com.calbedor.usedcar.search;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.bean.AroundCitiesBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCountHelper extends RequestHelper {

    /**
     * 搜索车源
     */
    public static void searchCarCount(final Context context, final FilterBuilder filterBuilder, final ResultTextCallback callback) {
        final Map<String, String> params = new HashMap<String, String>();
        // The filter's selection map is copied once, and the same map is reused for the
        // around-cities request.
        params.putAll(filterBuilder.buildSelMap());

        CarListApi.searchCars(context, params, 1, 1, 0, new RequestHelper.ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> responseBean) {
                // A non-success response does nothing. A success with no result shows the server
                // message as a toast when one is present, and the callback is not called in either
                // case.
                if (responseBean != null && responseBean.isSuccess()) {
                    if (responseBean.result != null) {
                        showResultCount(context, filterBuilder, callback, params, responseBean.result.getRowcount());
                    } else {
                        if (!TextUtils.isEmpty(responseBean.message)) {
                            ToastUtils.show(context, responseBean.message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                // A cancelled request ends silently; any other error shows the connection-failure
                // toast.
                if (error != HttpRequest.HttpError.CANCEl) {
                    ToastUtils.showWithIcon(context, context.getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
                }
            }
        });
    }

    private static void showResultCount(final Context mContext, final FilterBuilder filterBuilder, final ResultTextCallback callback, final Map<String, String> params, int rowcount) {
        // Both counts are reset before the nearby lookup, so a failed lookup leaves the around
        // count at 0 and produces "确定".
        if (rowcount == 0) {
            filterBuilder.setLocalCarCount(0);
            filterBuilder.setAroundCarCount(0);
            CarListApi.getAroundCities(mContext, params, new RequestHelper.ResponseCallback<AroundCitiesBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<AroundCitiesBean> responseData) {
                    if (responseData != null && responseData.result != null) {
                        List<AroundCitiesBean.City> list = responseData.result.getList();
                        if (list != null && list.size() > 0) {
                            // Only the first city in the list sets the around count.
                            filterBuilder.setAroundCarCount(list.get(0).getCount());
                        }
                    }
                    showResultText();
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    showResultText();
                }

                private void showResultText() {
                    // For example, an around count of 25 gives "无结果，全国25条车源 >", and 0 gives "确定".
                    String text = filterBuilder.getAroundCarCount() > 0 ? "无结果，全国" + filterBuilder.getAroundCarCount() + "条车源 >" : "确定";
                    if (callback != null) {
                        callback.onResult(text);
                    }
                }
            });
        } else {
            filterBuilder.setLocalCarCount(rowcount);
            filterBuilder.setAroundCarCount(0);
            if (callback != null) {
                // For example, a row count of 8 gives "查看8条车源 >".
                callback.onResult("查看" + filterBuilder.getLocalCarCount() + "条车源 >");
            }
        }
    }


    public interface ResultTextCallback {
        void onResult(String text);
    }
}
