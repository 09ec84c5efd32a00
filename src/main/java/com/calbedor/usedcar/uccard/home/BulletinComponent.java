/*
 * Drives a scrolling news bulletin card. It builds the card view and registers itself as the
 * view's click listener, shows the default news at init, then loads news one second after the
 * activity is created and again on every refreshData call. A loaded list is applied only when it
 * holds at least two items, but the card style is refreshed and scrolling is started after every
 * load either way. Scrolling stops when the view is destroyed. A tapped item with a scheme is
 * reported to analytics and opened as a URI through an ACTION_VIEW intent.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uchomepage.HomeBreakingNewsModel;

import java.util.List;

public class BulletinComponent extends CardComponent implements
        BulletinCardView.BulletinListener {

    private BulletinCardView mCardView;

    @Override
    public ICardView createCardView() {
        // Kept in a field because the load callback, initData and onDestroyView all use it, so
        // createCardView must have run before any of them.
        mCardView = new BulletinCardView();
        mCardView.setBulletinListener(this);
        return mCardView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // new Handler() binds to the calling thread's looper, so requestData runs on that thread
        // about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 1000);
    }

    private void requestData() {

        // get the data and update
        HomeBreakingNewsModel.loadNews(mContext, new HomeBreakingNewsModel.OnFinishListener() {
            @Override
            public void onFinish(List<HomeBreakingNewsModel.BreakingNewsBean> data) {
                // A null, empty or one-item result keeps whatever the card already shows, such as
                // the default news; two or more items replace it.
                if (data != null && data.size() >= 2) {
                    mCardView.setData(data);
                }
                // These run even when the result was rejected, so the card still scrolls its
                // current content.
                refreshCardStyle();
                mCardView.startScroll();
            }
        });

    }

    @Override
    public void refreshData() {
        super.refreshData();
        this.requestData();
    }

    @Override
    public void initData(View itemView, Bundle savedInstanceState) {
        mCardView.setData(HomeBreakingNewsModel.getDefaultNews());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCardView.stopScroll();
    }

    @Override
    public void onMsgClickListener(View view) {
        // The tag carries the tapped item's BreakingNewsBean; a missing tag or any other tag type
        // makes the tap do nothing.
        if (view.getTag() == null || !(view.getTag() instanceof HomeBreakingNewsModel.BreakingNewsBean)) {
            return;
        }

        HomeBreakingNewsModel.BreakingNewsBean bean = (HomeBreakingNewsModel.BreakingNewsBean) view.getTag();
        // Items with an empty scheme are ignored; otherwise the click is reported with the view
        // class's simple name and the bean type before the scheme is opened.
        if (bean != null && !TextUtils.isEmpty(bean.scheme)) {
            EventReporter.reportKuaiBaoClick(mContext, BulletinCardView.class.getSimpleName(), bean.type);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.scheme));
            mContext.startActivity(intent);
        }
    }

    @Override
    public void reloadCardStyle() {
        refreshCardStyle();
    }
}
