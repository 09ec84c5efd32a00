/*
 * Supplies the home quick-menu card. refreshData loads the quick-entry data on a background thread
 * and sends it to a main-thread Handler after 1000 ms. The Handler fills the card view and
 * refreshes the card style. onDestroyView drops any pending delivery. Taps on a type 0 entry with
 * a URL are reported and then open either the sell-car flow or the URL as a view intent.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.uchomepage.TopViewModel;
import com.calbedor.usedcar.uchomepage.bean.HomeQuickBean;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;

import java.util.List;

/**
 * 首页二手车金刚区
 */
public class ToolsComponent extends CardComponent implements ToolsCardView.ToolBarListener {
    private static final int MSG_DATA = 1;
    /**
     * A Handler with no Looper argument binds to the Looper of the thread that creates this
     * component, so setData runs there and not on the loader thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA:
                    List<HomeQuickBean> tools = (List<HomeQuickBean>) msg.obj;
                    // Data that arrives after the context or the view is gone is dropped.
                    if (getContext() != null && mCardView != null) {
                        mCardView.setData(getContext(), tools);
                        refreshCardStyle();
                    }
                    break;
            }
        }
    };

    private ToolsCardView mCardView;

    @Override
    public ICardView createCardView() {
        // The component registers itself as the listener, so taps reach onItemClick below.
        mCardView =  new ToolsCardView();
        mCardView.setToolBarListener(this);
        return mCardView;
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any still-pending delayed data message, so a delivery scheduled before the view
        // was destroyed never reaches it.
        mHandler.removeMessages(MSG_DATA);
    }

    @Override
    public void refreshData() {
        super.refreshData();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message msg = mHandler.obtainMessage();
                msg.what = MSG_DATA;
                // The quick data is read here, off the Handler's thread, and the message is posted
                // one second later.
                msg.obj = TopViewModel.getHomeQuickData();
                mHandler.sendMessageDelayed(msg, 1000);
            }
        }).start();
    }

    @Override
    public void onItemClick(HomeQuickBean data) {
        if (getContext() == null) {
            return;
        }
        String url = data != null ? data.getUrl(mContext) : null;
        // Only type 0 entries with a non-empty URL react; any other tap is ignored without a
        // report.
        if (data != null && data.getType() == 0 && !TextUtils.isEmpty(url)) {
            if (data.getStatistics() != null) {
                data.getStatistics().report(getContext());
            }
            EventReporter.reportQuickGuideClick(getContext(), this.getClass().getSimpleName(), data);

            if (url.startsWith("usedcar://scheme") && url.endsWith("/salecar")) {
                LocalCarManager.startSellCarActivity(SellCarFragment.Source.INDEX_QUICKNAVIGATION,getContext());
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_NAVIGATION);
                intent.putExtra("title", data.getName());
                getContext().startActivity(intent);
            }
        }
    }
}
