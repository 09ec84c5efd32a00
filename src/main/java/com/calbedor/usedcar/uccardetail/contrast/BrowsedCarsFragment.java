/*
 * Shows the browsing history. loadData reads it on a new thread through
 * CarSaleStatusApi.getBrowsedCars and posts the list to a Handler. The Handler shows the list,
 * reports its size to the CountListener, and then requests the sale status of every listed car id.
 * When that reply arrives, matching entries get their salesStatus set and the list is shown again.
 * The car given through setCarInfo is hidden from the view but still counted. BrowsedCarView calls
 * back through the Callback methods: onRefresh reloads, onNoDataClick opens the buy-car tab and
 * finishes the activity, and onReload is forwarded to the CleanListener.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本功能：浏览历史
 */
public class BrowsedCarsFragment extends BaseFragment implements BrowsedCarView.Callback {

    private static final int MSG_LOAD = 1;

    /**
     * Cleared on the first delivered result, so only the first load shows the loading indicator
     * and later reloads replace the list without it.
     */
    private boolean firstLoad = true; // 是否首次加载数据

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; results from the loader thread are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD:
                    firstLoad = false;
                    // obj is whatever getBrowsedCars returned; the count sent to the listener
                    // treats a null list as 0.
                    ArrayList<CarDetailHistory> list = (ArrayList<CarDetailHistory>) msg.obj;
                    showResult(list);
                    // Statuses are requested after the first showResult, so the list appears at
                    // once and is redrawn when the statuses arrive.
                    fillSaleStatus(list);
                    // The count is the full history size, including the current car that
                    // excludeCurrentCar hides from the view.
                    if (countListener != null)
                        countListener.onCountChanged(list == null ? 0 : list.size());
                    break;

                default:
                    break;
            }
        }
    };

    private BrowsedCarView contentView;

    private CarInfoBean carInfo;

    private CountListener countListener;

    private CleanListener cleanListener;

    public void setCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    public void setCarInfo(CarInfoBean carData) {
        carInfo = carData;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new BrowsedCarView(mContext, this);
        return contentView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a result still queued when the fragment is destroyed.
        handler.removeMessages(MSG_LOAD);
    }

    private void loadData() {
        if (firstLoad) showLoading(); // 只有当没有加载过数据才显示 loading
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Discards any result still queued from an earlier load before this one is posted.
                handler.removeMessages(MSG_LOAD);
                Message message = handler.obtainMessage();
                message.what = MSG_LOAD;
                message.obj = CarSaleStatusApi.getBrowsedCars();
                handler.sendMessage(message);
            }
        }).start();
    }

    private void fillSaleStatus(final ArrayList<CarDetailHistory> list) {
        // Nothing is requested for a null or empty history.
        if (list == null || list.size() < 1) return;
        StringBuilder idSb = new StringBuilder();
        for (CarDetailHistory item : list) {
            // Entries with id 0 are skipped; for example ids 12, 0 and 34 build "12,34,", and the
            // trailing comma is then cut to give "12,34".
            if (item.getCarId() != 0) {
                idSb.append(item.getCarId()).append(",");
            }

        }
        String carIds = idSb.toString();
        if (!TextUtils.isEmpty(carIds) && carIds.endsWith(",")) {
            carIds = carIds.substring(0, carIds.length() - 1);
        }
        // If every id was 0 the string stays empty and no request is made.
        if (TextUtils.isEmpty(carIds)) return;
        CarSaleStatusApi.requestSaleStatus(mContext.getApplicationContext(), carIds, new RequestHelper.ResponseCallback<List<CarSaleStatus>>() {

            @Override
            public void onSuccess(HttpRequest request, ResponseBean<List<CarSaleStatus>> responseBean) {
                // A failed response, a null result or onFailure leaves the list as already shown.
                if (responseBean != null && responseBean.isSuccess()) {
                    if (responseBean.result != null) {
                        List<CarSaleStatus> stats = responseBean.result;
                        if (stats != null && stats.size() > 0) {
                            // Each history entry is compared with every status; if several
                            // statuses share an infoid, the last one in the reply wins.
                            int sStart = stats.size();
                            for (CarDetailHistory item : list) {
                                for (int i = 0; i < sStart; i++) {
                                    if (item.getCarId() == stats.get(i).infoid) {
                                        item.setSalesStatus(stats.get(i).status);
                                    }
                                }
                            }
                        }
                        // Redrawn even when the status list is empty, as long as result is
                        // non-null.
                        showResult(list);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
            }
        });

    }

    private void showResult(ArrayList<CarDetailHistory> list) {
        dismissLoading();
        // clearAdapter only stops the view's refresh indicator before the new list is handed over.
        clearAdapter();
        ArrayList<CarDetailHistory> viewList = excludeCurrentCar(list);
        contentView.showCars(viewList);
    }

    /**
     * 清空 adapter中的数据
     */
    private void clearAdapter() {
        if (contentView != null) contentView.stopRefresh();
    }

    /**
     * 把当前传入的车从浏览历史中排除
     *
     * @param historyList 浏览历史
     * @return 当前车被排除的浏览历史
     */
    private ArrayList<CarDetailHistory> excludeCurrentCar(ArrayList<CarDetailHistory> historyList) {
        // 如果已有一辆车，在浏览历史中把当前车排除掉
        if (carInfo != null) {
            // Works on a copy, so the list passed in keeps the current car and fillSaleStatus
            // still sees every entry.
            ArrayList<CarDetailHistory> list = new ArrayList<CarDetailHistory>();
            list.addAll(historyList);
            for (int i = 0; i < list.size(); i++) {
                // 历史中的车 id 等于当前车 id 时移除该 item
                if (list.get(i).getCarId() == carInfo.getCarid()) {
                    list.remove(i);
                }
            }
            return list;
        }
        return historyList;
    }

    /**
     * 提供外部通知刷新数据
     */
    public void notifyDataChanged() {
        if (contentView != null) {
            Log.d("GJP", "浏览的车 onChanged()");
            // Redraws the current data in the view without reading the history again.
            contentView.refreshAdapter();
        }
    }

    // ---------------------- 对外需要暴露的 calback ---------------------
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onNoDataClick(View view) { // 浏览历史没有数据，点击击去逛逛时的回调
        // Reports the event, opens the buy-car tab and finishes the host activity.
        EventReporter.reportBrowseLook(mContext, getClass().getSimpleName());
        MainTabActivity.startBuyCar(mContext);
        mContext.finish();
    }

    @Override
    public void onReload() {
        // Does not reload here; the CleanListener set by ContrastMainFragment refreshes the
        // collected list and the slot view.
        if (cleanListener != null) cleanListener.onClean();
    }

    public interface CleanListener {
        void onClean();
    }

    public interface CountListener {
        void onCountChanged(int count);
    }
}
