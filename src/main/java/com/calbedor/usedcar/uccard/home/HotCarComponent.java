/*
 * Connects the hot-car card view to data and navigation. createCardView builds the view and
 * registers this component as its listener, and initData loads the quick-filter beans from
 * HomeDataApi into it. An ad fetch runs one second after the activity is created and again on each
 * refreshData. mConfigBeans and mAdBean hold the data last shown; clicks look them up to report
 * the event and open a URL through an ACTION_VIEW intent.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahanalytics.storage.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uchomepage.HomeDataApi;
import com.calbedor.usedcar.uchomepage.QuickFilterModel;

import java.util.List;

/**
 * Description 精选车型组建
 *
 */
public class HotCarComponent extends CardComponent implements HotCarCardView.ClassificationListener {

    private HotCarCardView mCardView;
    /**
     * The same list handed to the view, so a tile index from onItemClick is a position in it.
     */
    private List<QuickFilterModel.QuickFilterBean> mConfigBeans;
    /**
     * Set only by a fetch returning a non-empty image URL and cleared on failure, which makes
     * onAdClick return early.
     */
    private AdfrontBean mAdBean;

    @Override
    public ICardView createCardView() {
        mCardView = new HotCarCardView();
        mCardView.setClassificationListener(this);
        return mCardView;
    }

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {
        // Needs createCardView to have run; otherwise nothing is loaded.
        if (getContext() != null && mCardView != null) {
            mConfigBeans = HomeDataApi.getQuickFilterBeans();
            mCardView.setData(getContext(), mConfigBeans);

            refreshCardStyle();
            if (mCardView != null) {
                mCardView.updateTitleLocation();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A Handler built with no arguments uses the calling thread's looper, so the fetch starts
        // on that thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdvertisement(getContext());
            }
        }, 1000);
    }

    @Override
    public void onItemClick(int index) {
        // Rejects indexes outside the current list, e.g. index 2 when only two beans are loaded.
        if (getContext() == null || mConfigBeans == null || index < 0 || index >= mConfigBeans.size()) {
            return;
        }
        QuickFilterModel.QuickFilterBean bean = mConfigBeans.get(index);
        if (bean == null) {
            return;
        }

        // The click is reported before navigation, even when the bean has no URL.
        EventReporter.reportTopicClick(getContext(), getClass().getSimpleName(), bean);

        if (bean.getStatistics() != null) {
            bean.getStatistics().report(getContext());
        }

        String url = bean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_SUBJECT);
            intent.putExtra("title", bean.getName());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        getAdvertisement(getContext());
    }

    @Override
    public void onAdClick() {
        if (getContext() == null || mAdBean == null) {
            return;
        }
        // The whole ad bean is serialized to JSON, URI-encoded and placed in the param query of a
        // web scheme.
        String scheme = String.format("usedcar://scheme.app.example/web?param=%s", Uri.encode(JsonUtil.toJson(mAdBean)));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        getContext().startActivity(intent);
    }

    private void getAdvertisement(final Context context) {
        if (context == null) {
            return;
        }
        HomeDataApi.fetchFrontAd(context, new HomeDataApi.AdfrontCallback() {
            @Override
            public void onSuccess(AdfrontBean bean) {
                // A bean without an image URL goes through onFailure, so the ad tile is hidden.
                if (bean != null && !TextUtils.isEmpty(bean.imageUrl)) {
                    mAdBean = bean;

                    // The view is updated only while the component is visible; mAdBean is stored
                    // either way.
                    if (mCardView != null && isVisible()) {
                        mCardView.setAdData(context, bean);

                        refreshCardStyle();
                    }
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(HttpRequest.HttpError error) {
                mAdBean = null;
                // The ad tile is hidden only once the quick-filter beans have been loaded.
                if (mCardView != null && mConfigBeans != null) {
                    mCardView.resetAdData();
                }

                refreshCardStyle();
            }
        });
    }

    /**
     * 获取精选车型title的高度
     */
    public int getHotCarTitleHeight() {
        return mCardView != null ? mCardView.getHotCarTitleHeight() : 0;
    }
}
