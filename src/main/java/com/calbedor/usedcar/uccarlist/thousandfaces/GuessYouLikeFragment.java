/*
 * Shows one unpaged list of recommended cars, fetched in a single request of up to 48 items, and
 * opens the car detail page on tap. The view object calls back into the fragment for back, retry
 * and refresh events. Each refresh path ends in loadGuessList, which resets the paging counters
 * and sends the locally recorded car ids plus the city parameters. On success it replaces the
 * shown group; on failure it shows an error page when nothing is held.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccarlist.CarIdHistory;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.thousandfaces.view.GuessYouLikeView;
import com.calbedor.usedcar.uccarlist.thousandfaces.adapter.GuessYouLikeAdapter;
import com.calbedor.usedcar.uccarlist.thousandfaces.model.GuessYouLikeModel;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 猜你喜欢：更多车源
 */
public class GuessYouLikeFragment extends BaseFragment implements GuessYouLikeView.GuessYouLikeListener {

    /**
     * The counters are reset before each request, then taken from the server response and copied
     * into the list view.
     */
    public int pageSize = 48;
    public int pageIndex;
    public int pageCount;
    public int rowCount;

    private GuessYouLikeView guessView;
    private CarListViewNew carListView;
    /**
     * Holds at most one group, under the empty-string key, and the failure branch checks it to
     * decide whether any cars are on screen.
     */
    private LinkedHashMap<String, List<CarInfoBean>> groupedCars = new LinkedHashMap<String, List<CarInfoBean>>();

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        guessView = new GuessYouLikeView(mContext, this);
        return guessView.getRootView();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view is fetched before loading because the response callbacks use carListView.
        initListView();
        loadData();
    }

    private void initListView() {
        carListView = guessView.getCarListView();
        carListView.setShowPaging(false);
    }

    protected void loadData() {
        guessView.showLoading();
        onDownPullRefreshing();
    }

    @Override public void onBackClick() {
        mContext.finish();
    }

    @Override public void onNoDataRetry() {
        guessView.showLoading();
        onDownPullRefreshing();
    }

    @Override public void onDownPullRefreshing() {
        loadGuessList();
    }

    @Override public void onUpPullRefreshing() {

    }

    @Override public void onClickBackgroundRefreshing() {
        onDownPullRefreshing();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
        CarListAdapter adapter = carListView.getAdapter();
        if(parent != null && adapter != null) {
            CarInfoBean bean = adapter.getCarInfo(section, position);
            if(bean != null){
                // Reports the row as a 1-based rank within its section (position + 1), together
                // with the car id.
                EventReporter.reportInterestCarAmountClick(mContext,"点击-猜你喜欢-更多车源",bean.getCarid()+"",(position+1)+"");
                CarDetailRouter.openCarDetail(CarListViewFragment.SourceEnum.GUESS_LIKE_MORE.toString(), bean.toString(), String.valueOf(bean.getCarid()), String.valueOf(bean.getEffectiveSourceId()));
            }
        }
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id) {
        return false;
    }

    private void loadGuessList() {
        // Each load requests page 1 with zeroed counters.
        pageIndex = 1;
        pageCount = 0;
        rowCount = 0;
        TreeMap<String,String> params = new TreeMap<>();
        String cacheIds = CarIdHistory.getCarIds();
        // Sends the recorded ids with everything from the last comma onward removed, so "12,34,"
        // becomes "12,34". An empty history is sent as an empty value.
        params.put("carids", "".equals(cacheIds) ? "" : cacheIds.substring(0, cacheIds.lastIndexOf(",")));
        params.putAll(CityAreaParams.getCityParams());

        GuessYouLikeModel.requestGuessLikeCars(mContext, GuessYouLikeModel.RequestType.MORE, pageSize, pageIndex, params, new RequestHelper.ResponseCallback<CarInfoListBean>() {

            @Override public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> responseBean) {
                guessView.hideLoading();
                // The previous result is cleared and the car list shown even when the response
                // proves unusable, so a bad response leaves an empty list rather than the old one.
                if (groupedCars != null) {
                    groupedCars.clear();
                    carListView.getLoadMoreView().setState(true);
                }
                guessView.showCars();

                if (responseBean != null && responseBean.isSuccess() && responseBean.result != null && responseBean.result.getCarlist() != null) {
                    CarInfoListBean bean = responseBean.result;
                    pageIndex = bean.getPageindex();
                    pageCount = bean.getPagecount();
                    rowCount = bean.getRowcount();
                    carListView.setPageIndex(pageIndex);
                    carListView.setPageCount(pageCount);
                    carListView.setRowCount(rowCount);

                    groupedCars.put("", bean.getCarlist());

                    guessView.showCarData(groupedCars, GuessYouLikeAdapter.SourceFrom.GUESS_MORE);
                    EventReporter.reportInterestCarAmountShow(mContext,"展现-猜你喜欢-更多","" + bean.getCarlist().size());
                }
                // The refresh indicator is stopped whatever the response held.
                carListView.finishRefresh(true);
            }

            @Override public void onFailure(HttpRequest request, HttpRequest.HttpError err) {
                dismissLoading();
                carListView.finishRefresh(true);
                // The error page replaces the list only when no cars are held, so a failed refresh
                // after a good load keeps the old cars visible.
                if (groupedCars.get("") == null || groupedCars.get("").size() == 0) {
                    guessView.showPageSource(LoadingStateLayout.PageSource.GUESS_YOU_LIKE_MORE_ERROR);
                }
            }
        });
    }
}
