/*
 * Drives the hot-sales card. createCardView builds the view and registers this component for
 * clicks. Data is fetched from HomeDataApi one second after the activity is created and again on
 * each refreshData, not in initData. A successful non-empty reply fills the card, keeps the list
 * in mDatas for click positions and reports an impression, while an empty list hides the card.
 * Item clicks open the bean's scheme and report the click with its position, and the title's more
 * action opens a filter scheme with the selected city's parameters appended.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.HotTypeBean;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uchomepage.HomeDataApi;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 热销在售车
 *
 */
public class HotSalesComponent extends CardComponent implements HotSalesCardView.HSViewListener {

    private HotSalesCardView mCardView;
    /**
     * The list last shown, kept so getClickPosition can turn a clicked bean back into its index.
     */
    private ArrayList<HotTypeBean.HotBean> mDatas;

    @Override
    public ICardView createCardView() {
        mCardView = new HotSalesCardView();
        mCardView.setHSViewListener(this);
        return mCardView;
    }

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A Handler built with no arguments posts to the calling thread's looper; the fetch starts
        // after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHotSales(getContext());
            }
        }, 1000);
    }

    @Override
    public void onTitleClick() {
        if (getContext() != null) {
            String scheme = "usedcar://scheme.app.example/filter?param=%7b%22title%22%3a%22%e6%9b%b4%e5%a4%9a%22%7d";
            SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(mContext);
            // With no selected city, the base scheme is used unchanged.
            String url = selectCityBean != null ? CityParamEncoder.appendCityParams(scheme, selectCityBean) : scheme;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemClick(HotTypeBean.HotBean hotBean) {
        if (getContext() != null) {
            String scheme = hotBean.scheme;
            // Navigation is skipped when the scheme is empty, but the click is still reported.
            if (!TextUtils.isEmpty(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_HOT_SALES);
                getContext().startActivity(intent);
            }
            EventReporter.reportHotSeriesClick(getContext(), getClass().getSimpleName(), hotBean, getClickPosition(hotBean));
        }
    }

    private synchronized void getHotSales(final Context context) {
        if (context == null) {
            return;
        }
        HomeDataApi.fetchHotSellSeries(context, new RequestHelper.ResponseCallback<HotTypeBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<HotTypeBean> responseBean) {
                // A null or unsuccessful reply, like onFailure, leaves the card as it was.
                if (responseBean == null || !responseBean.isSuccess()) {
                    return;
                }

                HotTypeBean bean = responseBean.result;
                if (bean != null) {
                    List<HotTypeBean.HotBean> listBean = bean.list;
                    // An empty list hides the card instead of showing stale items.
                    if (listBean == null || listBean.size() == 0) {
                        if (mCardView != null) {
                            mCardView.setVisible(false);
                        }
                        return;
                    }

                    // The list is stored and the impression reported only when the view exists.
                    if (mCardView != null) {
                        mCardView.setData(getContext(), listBean);
                        mDatas = (ArrayList<HotTypeBean.HotBean>) listBean;
                        EventReporter.reportHotSeriesShow(context, HotSalesComponent.this.getClass().getSimpleName(), (ArrayList<HotTypeBean.HotBean>) listBean);
                    }

                    refreshCardStyle();
                    if (mCardView != null) {
                        mCardView.updateTitleLocation();
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

            }
        });
    }

    /**
     * Matches the clicked bean by comparing toString output with each stored bean and returns the
     * first match, or -1 when nothing is stored or nothing matches. If beans 1 and 4 print the
     * same, a click on bean 4 reports position 1.
     */
    private int getClickPosition(HotTypeBean.HotBean bean) {
        if (mDatas == null || mDatas.size() == 0) {
            return -1;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            HotTypeBean.HotBean positionBean = mDatas.get(i);

            if (positionBean != null && positionBean.toString().equals(bean.toString())) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Each refresh issues a new request, and the rows are rebuilt when it succeeds.
        getHotSales(getContext());
    }
}
