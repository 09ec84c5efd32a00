/*
 * Supplies cars to the shizhefei MVC list as an IAsyncDataSource, in one of two modes fixed at
 * construction. Local mode fetches the user's collected cars page by page and takes its paging
 * from the server's reply. The other mode fetches a single list of cars for carId and cid through
 * CollectApi.getFavoriteRecommend. refresh resets the counters and loadMore advances the page
 * before sending the request; both wrap the HTTP request in an HttpRequestCanceller so the helper
 * can cancel it. Results go out through ResponseSender.sendData, and the count listener, if set,
 * is told a total.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.content.Context;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.bean.PersonCollectGetListBean;
import com.calbedor.usedcar.widget.list.HttpRequestCanceller;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

public class CollectListDataSource extends RequestHelper implements IAsyncDataSource<List<CarInfoBean>>{

    private Context context;

    /**
     * Rows per page in local mode.
     */
    private int pageSize = 24;
    /**
     * Counts from 1; after each successful local load it is overwritten with the page index the
     * server returns.
     */
    private int currentPage = 1;
    /**
     * Stays 0 in the non-local mode because only loadCollectPage sets it, so hasMore is false
     * there and only one list is ever loaded.
     */
    private int totalPages = 0;
    private int totalCount = 0;

    private CountListener countListener;
    private boolean isLocal;
    private long carId;
    private long cid;

    public CollectListDataSource(Context context, boolean isLocal, long carId, long cid){
        this.context = context;
        this.carId = carId;
        this.cid = cid;
        this.isLocal = isLocal;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<CarInfoBean>> callback) throws Exception {
        currentPage = 1;
        totalPages = 0;
        totalCount = 0;

        return isLocal ? new HttpRequestCanceller(loadCollectPage(callback)) : new HttpRequestCanceller(loadCarInfo(callback));
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<CarInfoBean>> callback) throws Exception {
        // Incremented before the request, so loadCollectPage asks for the next page: after page 1
        // of 3, page 2 is requested.
        currentPage ++;
        return isLocal ? new HttpRequestCanceller(loadCollectPage(callback)) : new HttpRequestCanceller(loadCarInfo(callback));
    }

    @Override
    public boolean hasMore() {
        // Page 2 of 3 gives true; page 3 of 3 gives false.
        return currentPage < totalPages;
    }

    private HttpRequest loadCarInfo(final ResponseSender<List<CarInfoBean>> callback){
        return CollectApi.getFavoriteRecommend(context, carId, cid, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> bean) {
                // On a null or unsuccessful response an empty list is delivered. Only a
                // network failure delivers null.
                if (bean != null && bean.isSuccess() && bean.result != null) {
                    callback.sendData(bean.result.getCarlist());
                    if(countListener != null){
                        // In this mode the count is the size of the returned list, not a
                        // server-side total.
                        countListener.onCount(bean.result.getCarlist().size());
                    }

                    EventReporter.reportCollectRecommendShow(context, CollectListDataSource.class.getSimpleName(), currentPage, bean.result.getCarlist());
                } else {
                    callback.sendData(new ArrayList<CarInfoBean>());
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                callback.sendData(null);
            }
        });
    }

    private HttpRequest loadCollectPage(final ResponseSender<List<CarInfoBean>> callback){
        return request(context,
                "GET",
                "https://appapi.carmarket.example/phone/v56/ucenter/PersonCollectGetList.ashx",
                CollectApi.buildCollectParams(context, 10, currentPage, pageSize),
                new StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, String s) {
                        // The response string is parsed into the collect-list bean. A bean that is
                        // null, unsuccessful or without a result leads to an empty list being
                        // sent.
                        ResponseBean<PersonCollectGetListBean> bean = (ResponseBean<PersonCollectGetListBean>) fromJson(s, new TypeToken<ResponseBean<PersonCollectGetListBean>>(){}.getType());
                        List<CarInfoBean> list = new ArrayList<>();
                        if(bean != null && bean.isSuccess() && bean.result != null){
                            currentPage = bean.result.getPageindex();
                            totalPages = bean.result.getPagecount();
                            totalCount = bean.result.getRowcount();

                            list.addAll(bean.result.getList());

                            if(countListener != null){
                                // Reports the server's total row count across all pages, not the
                                // size of this page.
                                countListener.onCount(totalCount);
                            }

                            EventReporter.reportCollectCarShow(context, CollectListDataSource.class.getSimpleName(), currentPage, list);
                        }

                        callback.sendData(list);
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        // Null tells the list helper the request failed, which differs from the
                        // empty list sent for an unsuccessful response.
                        callback.sendData(null);
                    }
                });
    }

    /**
     * Receives the number shown as the found-cars count.
     */
    public interface CountListener{
        void onCount(int count);
    }

    public void setCountListener(CountListener listener){
        this.countListener = listener;
    }

}
