/*
 * Loads the auction car list, then fetches a depreciation price and a sell-channel result for each
 * car before handing the whole list to AuctionCarView. Once the list request succeeds, a worker
 * thread starts the per-car requests and waits on a CountDownLatch holding two counts per car.
 * Each finished request, or each skipped one, releases one count. When the latch opens or ten
 * seconds pass, a Handler message shows the list. Submitting a car turns its selected sell
 * channels into a comma-separated id list, may open the sell-car screen, and sends the car through
 * CarManagerApi.addAppraisal.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.uccontent.mysalecar.bean.AuctionCarListBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.AuctionCarListBean.AuctionCarBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.DevaluatedPriceBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.SellChannelBean;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AuctionCarListFragment extends BaseFragment implements AuctionCarView.AuctionCarListener {
    private AuctionCarView presenter;
    private List<AuctionCarBean> auctionCars;
    /**
     * Replaced on each successful list load. Callbacks null-check it because it is null before the
     * first load.
     */
    private CountDownLatch loadLatch;

    public static AuctionCarListFragment newInstance() {
        return new AuctionCarListFragment();
    }

    /**
     * Shows the loading indicator first; the handler or the failure paths of onRefresh dismiss it.
     */
    public void reload(){
        showLoading();
        onRefresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onRefresh();
        if(presenter != null){
            presenter.scrollToTop();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new AuctionCarView(mContext, this);
        return presenter.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This only shows the indicator. The request itself comes from callers of onRefresh, such
        // as onSupportVisible.
        showLoading();
    }

    @Override
    public void onRefresh() {
        CarManagerApi.loadAuctionCarList(mContext, new ResponseCallback<AuctionCarListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<AuctionCarListBean> response) {
                if(response != null && response.isSuccess() && response.result != null){
                    auctionCars = response.result.list;
                    // Two counts per car, one for the price and one for the sell channel; 3 cars
                    // give 6. A null entry releases neither of its counts, and the wait then ends
                    // only by the timeout.
                    loadLatch = new CountDownLatch(auctionCars.size() * 2);

                    // The blocking await runs on its own thread, not on the callback's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (AuctionCarBean carBean : auctionCars) {
                                if(carBean != null) {
                                    if(carBean.isstatistics == 1){
                                        loadDevaluatedPrice(carBean);
                                    } else {
                                        // The count for the skipped price request is released at
                                        // once so the total can still reach zero.
                                        loadLatch.countDown();//不支持Devaluate
                                    }

                                    // A sell channel is fetched only for cars where isError() is
                                    // true.
                                    if(carBean.isError()){
                                        loadSellChannel(carBean);
                                    } else {
                                        loadLatch.countDown();
                                    }
                                }
                            }

                            try {
                                // The return value of await is ignored, so after a timeout the
                                // list is shown with whatever per-car data has arrived.
                                loadLatch.await(10L, TimeUnit.SECONDS);
                                // The Handler runs handleMessage on the looper of the thread that
                                // created the fragment, so the view calls do not run on this
                                // worker thread.
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // An unsuccessful or empty response ends the loading and refresh states but
                    // leaves the shown list unchanged.
                    dismissLoading();
                    presenter.finishRefresh();
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                dismissLoading();
                presenter.finishRefresh();
            }
        });
    }


    /**
     * The message content is not read; any message dismisses loading and shows the current
     * auctionCars.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            presenter.finishRefresh();
            presenter.showCars(auctionCars);
        }
    };

    private void loadSellChannel(final AuctionCarBean car) {
        CarManagerApi.loadSellChannel(mContext, car, new ResponseCallback<SellChannelBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<SellChannelBean> response) {
                // The count is released before the response is checked, so every success or
                // failure callback releases exactly one count.
                if(loadLatch != null) loadLatch.countDown();
                if(response != null && response.isSuccess() && response.result != null){
                    SellChannelBean bean = response.result;
                    if(car.isSeriesAndSpecideEmpty()){
                        bean.replace = 0;
                        bean.selldealer = 0;
                        //车款有问题时全不显示
                    }
                    // Stored on the same car object held in auctionCars, so showCars sees it
                    // without copying.
                    car.sellChannelBean = bean;
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if(loadLatch != null) loadLatch.countDown();
            }
        });
    }

    private void loadDevaluatedPrice(final AuctionCarBean car) {
        CarManagerApi.loadDevaluatedPrice(mContext, car, new ResponseCallback<DevaluatedPriceBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<DevaluatedPriceBean> response) {
                if(loadLatch != null) loadLatch.countDown();
                if(response != null && response.isSuccess() && response.result != null){
                    // Stored on the shared car object, like the sell-channel result.
                    car.devaluatedPriceBean = response.result;
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if(loadLatch != null) loadLatch.countDown();
            }
        });
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onEmptyClick() {
        // Reloads the list and also opens the sell-car screen with the no-data source.
        onRefresh();
        LocalCarManager.startSellCarActivity(SellCarFragment.Source.MYSALECAR_NODATA, mContext);
    }

    @Override
    public void onCarSelected(CarInfoBean selectedItem) {
    }

    @Override
    public void onCarSubmit(AuctionCarBean carInfo) {
        // With no sell-channel result there are no channels to submit.
        if(carInfo == null || carInfo.sellChannelBean == null) return;
        SellChannelBean sellChannelBean = carInfo.sellChannelBean;
        boolean toast = true;

        // Maps each channel label to whether it is selected; the LinkedHashMap iterates in
        // insertion order.
        LinkedHashMap<String, Boolean> sellChannels = sellChannelBean.getShowArr();

        if(sellChannels != null) {
            StringBuffer typeid = new StringBuffer();
            boolean jumpSell = false;

            for (Map.Entry<String, Boolean> entry : sellChannels.entrySet()) {
                String text = entry.getKey();
                boolean selected = entry.getValue();
                if (selected) {
                    if("发布至网站".equals(text)) jumpSell = true;
                    // Selected labels map to ids 4 and 3; with both selected in that order, the
                    // buffer holds "4,3,".
                    if("4S店报价".equals(text)) typeid.append(4).append(",");
                    if("经销商报价".equals(text)) typeid.append(3).append(",");
                }
            }

            if (typeid.length() > 0) {
                // If nothing was appended, a typeid already on the bean is kept and still
                // submitted.
                sellChannelBean.typeid = typeid.deleteCharAt(typeid.length() - 1).toString();//去掉最后的逗号
            }

            if(jumpSell){
                //本地生成的车源id
                carInfo.carid = "-" + System.currentTimeMillis();
                LocalCarManager.startSellCarActivityWithJson(SellCarFragment.Source.OTHER, mContext , JsonUtil.toJson(carInfo));
                // Once the user is sent to the sell-car screen, the following submit gives no
                // toast.
                toast = false;
            }

            if (!TextUtils.isEmpty(sellChannelBean.typeid)) {
                submitCarInfo(carInfo, sellChannelBean.typeid, toast);
            }
        }
    }

    /**
     * 提交车辆信息接口
     *
     * @param carBean 要提交的车辆
     * @param typeid  逗号分隔的渠道id：3、经销商报价 4、4S店报价
     * @param toast   是否提示提交结果
     */
    private void submitCarInfo(final AuctionCarBean carBean, final String typeid, final boolean toast) {
        CarManagerApi.addAppraisal(mContext, carBean, typeid, new ResponseCallback() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean responseBean) {
                // A null response is ignored, and with toast false neither success nor failure
                // shows anything.
                if (responseBean != null) {
                    if (toast) {
                        if (responseBean.isSuccess()) {
                            Toast.makeText(mContext, "您已成功提交信息，请等待买家联系", Toast.LENGTH_SHORT).show();
                            if(presenter != null) presenter.scrollToTop();
                            // After a successful submit, the list scrolls to the top and reloads.
                            onRefresh();
                        } else {
                            // Codes of 500 or above show the server's own message for longer;
                            // lower codes get the generic retry text.
                            if (responseBean.returncode >= 500) {
                                Toast.makeText(mContext, responseBean.message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, " 提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                if (toast)
                    Toast.makeText(mContext, " 提交失败，请重新提交", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
