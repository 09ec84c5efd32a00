/*
 * Drives the quick-car-search card: it creates a QuickGetCarCardView, fills it and handles its
 * clicks. initData collects price, level and brand entries from HomeDataApi on a worker thread and
 * then posts MSG_DATA. The handler pushes the list to the view and requests server brands. The
 * response overwrites the entries from index 8 onward in the shared datas list and pushes it
 * again. Item clicks report statistics and open the item URL; the title click opens the filter
 * screen, and its result is posted on the EventBus.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.uchomepage.HomeDataApi;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel.HomeQuickGetCarBean;
import com.calbedor.usedcar.uchomepage.bean.QuickCarBrandListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuickGetCarComponent extends CardComponent implements QuickGetCarCardView.QuickGetCarListener {
    private QuickGetCarCardView mCardView;
    private List<HomeQuickGetCarBean> datas;
    private final static int MSG_DATA = 0x01;
    /**
     * First index the server brands overwrite; it equals MAX_ROW * 2 in the card view, so these
     * entries land in rows three and four and are handled by onItemBrandClick.
     */
    private final static int BRAND_POSITION = 8;
    /**
     * The no-argument constructor ties it to the looper of the thread that builds this component,
     * so the worker thread in initData hands its result back there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DATA) {
                if (mCardView != null) {
                    mCardView.setData(datas);
                    refreshCardStyle();
                    if (mCardView != null)
                        mCardView.updateTitleLocation();
                }
                // The brand fetch starts only after the local list is shown, so datas already
                // holds the entries it overwrites.
                getBrandList(getContext());
            }
        }
    };

    @Override
    public ICardView createCardView() {
        mCardView = new QuickGetCarCardView();
        mCardView.setQuickGetCarListener(this);
        return mCardView;
    }

    @Override
    public void initData(View parentView, Bundle savedInstanceState) {
        // A new list each call; entries are appended in the order price, level, brand, which lines
        // them up with rows one, two and three-plus in the view.
        datas = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HomeDataApi.getPriceRegionBeans() != null) {
                    datas.addAll(HomeDataApi.getPriceRegionBeans());
                }
                if (HomeDataApi.getLevelIdBeans() != null) {
                    datas.addAll(HomeDataApi.getLevelIdBeans());
                }
                if (HomeDataApi.getBrandBeans() != null) {
                    datas.addAll(HomeDataApi.getBrandBeans());
                }
                // Sent after all three sources are read; a source that returns null is skipped,
                // which moves every later entry to a lower index.
                mHandler.sendEmptyMessage(MSG_DATA);
            }
        }).start();
    }

    /**
     * Reports the bean's own statistics if it has them, then opens its URL with the price source
     * and the title as extras; with an empty URL only the report happens.
     */
    @Override
    public void onItemPriceClick(HomeQuickGetCarBean bean) {
        if (null == bean || null == getContext()) {
            return;
        }
        if (bean.getStatistics() != null) {
            bean.getStatistics().report(getContext());
        }
        if (!TextUtils.isEmpty(bean.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
            intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_PRICE);
            intent.putExtra("title",bean.getTitle());
            getContext().startActivity(intent);
        }
    }

    /**
     * Unlike the price and brand handlers, it reports through EventReporter with this class name
     * and the title, not through the bean's statistics.
     */
    @Override
    public void onItemAgeClick(HomeQuickGetCarBean bean) {
        if (null == bean || null == getContext()) {
            return;
        }
        EventReporter.reportQuickTopicClick(getContext(), QuickGetCarComponent.class.getSimpleName(), bean.getTitle());
        if (!TextUtils.isEmpty(bean.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
            intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_AGE);
            intent.putExtra("title",bean.getTitle());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemBrandClick(HomeQuickGetCarBean bean) {
        if (null == bean || null == getContext()) {
            return;
        }
        if (bean.getStatistics() != null) {
            bean.getStatistics().report(getContext());
        }
        if (!TextUtils.isEmpty(bean.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
            intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_BRAND);
            intent.putExtra("title",bean.getTitle());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onTitleClick() {
        if (null == getContext()) {
            return;
        }
        EventReporter.reportQuickFilterMore(getContext(), this.getClass().getSimpleName());
        EventReporter.reportScreeningClick(getContext(), this.getClass().getSimpleName(), "首页快速找车点击更多");
        // This component is passed as the starter, so the result returns to onActivityResult
        // below.
        FilterActivity.startFilter(this, new FilterBuilder("首页快速找车点击更多"));
    }

    /**
     * Only request code 1999 is handled: the FilterBuilder stored under Extra_Builder gives a
     * selection map, which is posted on the default EventBus. A missing extra or a null map skips
     * the post, and super runs for every code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1999:
                if (data == null || data.getSerializableExtra("Extra_Builder") == null) {
                    break;
                }
                FilterBuilder builder = (FilterBuilder) data.getSerializableExtra("Extra_Builder");
                if (builder == null || builder.buildSelMap() == null) {
                    break;
                }
                Map<String, String> selMap = builder.buildSelMap();
                if (selMap != null) {
                    EventBus.getDefault().post(new EventBean("首页-快速找车更多", selMap));
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null context skips the request; failures are ignored, so datas keeps its previous
     * contents.
     */
    private void getBrandList(Context context) {
        if (null != context) {
            HomeDataApi.fetchQuickSearchBrands(context, new ResponseCallback<QuickCarBrandListBean>() {
                @Override
                public void onSuccess(HttpRequest httpRequest, ResponseBean<QuickCarBrandListBean> quickCarBrandListBeanResponseBean) {
                    if ((quickCarBrandListBeanResponseBean != null) && (quickCarBrandListBeanResponseBean.result != null) && (quickCarBrandListBeanResponseBean.result.getBrandlist() != null)) {
                        HomeQuickGetCarBean homeQuickGetCarBean;
                        // Brands are written in order from BRAND_POSITION while k stays inside the
                        // list. With 16 entries and 10 brands, indices 8–15 take the first 8
                        // brands and the last 2 are dropped. The existing beans are changed in
                        // place, so their statistics also gain a brand param.
                        int k = BRAND_POSITION;
                        for (QuickCarBrandListBean.QuickCarBrandBean bean : quickCarBrandListBeanResponseBean.result.getBrandlist()) {
                            if (k < datas.size()) {
                                homeQuickGetCarBean = datas.get(k);
                                homeQuickGetCarBean.setTitle(bean.getBrandname());
                                homeQuickGetCarBean.setImage(bean.getBrandlogo());
                                homeQuickGetCarBean.setUrl(bean.getUrl());
                                if (homeQuickGetCarBean.getStatistics() != null) {
                                    homeQuickGetCarBean.getStatistics().addParam("brand", bean.getBrandname());
                                }
                                k++;
                            }
                        }
                        Log.i("res", "请求服务器");
                        if (mCardView != null) {
                            mCardView.setData(datas);
                        }
                        refreshCardStyle();
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                }
            });
        }
    }

    /**
     * A refresh only re-fetches server brands; the local price, level and brand entries are not
     * reloaded.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        getBrandList(getContext());

    }
}
