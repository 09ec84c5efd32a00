/*
 * Hosts the collected-car tab and drives its paging. Requests go through CollectApi 24 rows at a
 * time, and results are pushed into CollectedCarView, which reports pulls, reloads and selection
 * changes back through CollectedCarListener. loadPage(1) restarts from the first page and replaces
 * the list; loadPage(2) means the next page and appends to it. After every load, success or
 * failure, PageChangeListener receives the current row count. When setCurrentCar has been called,
 * that car is dropped from each loaded page.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.collect.CollectApi;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.bean.PersonCollectGetListBean;

import java.util.ArrayList;
import java.util.List;

public class CollectedCarFragment extends BaseFragment implements CollectedCarView.CollectedCarListener {
    /**
     * Paging state; the server's values overwrite it after each successful load.
     */
    public int pageIndex, pageCount, rowCount;

    private CollectedCarView collectedView;
    private CollectChangeListener callback;
    private CarInfoBean currentCar;
    private PageChangeListener pageListener;

    private static final int pageSize = 24;

    public void setCallback(CollectChangeListener callback) {
        this.callback = callback;
    }

    public void setPageListener(PageChangeListener l) {
        pageListener = l;
    }

    public void setCurrentCar(CarInfoBean currentCar) {
        this.currentCar = currentCar;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        collectedView = new CollectedCarView(mContext, this);
        return collectedView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the loading view and requests the first page as soon as the view exists.
        showLoading();
        loadPage(1);
    }

    /**
     * page is a mode flag, not a page number: 1 resets the counters, while any other value
     * advances pageIndex by one before the request.
     */
    private void loadPage(final int page) {
        if (page == 1) {
            pageIndex = 1;
            pageCount = 0;
            rowCount = 0;
        } else {
            pageIndex += 1;
        }

        CollectApi.getCollectList(mContext, pageIndex, pageSize, new RequestHelper.ResponseCallback<PersonCollectGetListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<PersonCollectGetListBean> bean) {
                dismissLoading();
                if (bean != null && bean.isSuccess() && bean.result != null) {
                    PersonCollectGetListBean response = bean.result;
                    // The server's page index replaces the index that was advanced locally.
                    pageIndex = response.getPageindex();
                    pageCount = response.getPagecount();
                    rowCount = response.getRowcount();
                    collectedView.setPaging(pageIndex, pageCount, rowCount);

                    ArrayList<CarInfoBean> list = response.getList();
                    removeCurrentCar(list);
                    collectedView.updateList(page, list);
                    showResult(true);
                } else {
                    // A failed load-more undoes its increment so the next pull asks for the same
                    // page again. For example, pageIndex 3 becomes 4 for the request and goes back
                    // to 3. The pageIndex > 1 guard keeps the index from dropping below 1.
                    if (2 == page && pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    showResult(false);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
                // Same rollback as the unsuccessful-response branch above.
                if (2 == page && pageIndex > 1) {
                    pageIndex -= 1;
                }
                showResult(false);
            }
        });
    }

    /**
     * Drops entries whose car id equals the current car's, so the car passed to setCurrentCar does
     * not appear in the list; does nothing when no current car is set.
     */
    private void removeCurrentCar(List<CarInfoBean> list) {
        if(currentCar != null){
            for(int count=0;count<list.size();count++){
                if((list.get(count)).getCarid() == currentCar.getCarid()){
                    list.remove(count);
                }
            }
        }
    }

    /**
     * Runs on success and failure alike, so the page listener always receives the number of rows
     * now in the adapter.
     */
    private void showResult(boolean isSuccess) {
        collectedView.onLoadFinished(isSuccess);
        if (pageListener != null) {
            pageListener.onPageChanged(collectedView.getCarCount());
        }
    }

    public void refresh() {
        if(collectedView != null){
            collectedView.refreshAdapter();
        }
    }

    /**
     * Tapping the empty-collection view leaves this screen: it opens the buy-car tab and finishes
     * the host activity.
     */
    @Override
    public void onBack() {

        MainTabActivity.startBuyCar(mContext);
        mContext.finish();
    }

    /**
     * Unlike onRefresh, this shows the loading view first, because it comes from the state
     * layout's reload action rather than from a pull whose header already shows progress.
     */
    @Override
    public void onReload() {
        showLoading();
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(2);
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onItemChanged() {
        if (callback != null) {
            callback.onChanged();
        }
    }

    public interface CollectChangeListener {
        void onChanged();
    }

    public interface PageChangeListener {
        void onPageChanged(int count);
    }
}
