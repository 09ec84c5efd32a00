/*
 * Loads the hot-search series list and feeds it to a HotSearchCardView, first one second after the
 * activity is created and again on every refreshData. It also acts as that view's listener. An
 * item tap opens the item's scheme as a view intent, a title tap is routed to onMoreClick, and
 * updateAllViewStyle applies the shared card style to each LinearLayout child of the strip.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.HotTypeBean;
import com.calbedor.usedcar.uccard.bean.HotTypeBean.HotBean;
import com.calbedor.usedcar.uchomepage.HomeDataApi;

import java.util.List;

public class HotSearchComponent extends CardComponent implements HotSearchCardView.HSchViewListener {

    /**
     * Created by createCardView and null before it, which is why each use checks it.
     */
    private HotSearchCardView mCardView;

    @Override
    public ICardView createCardView() {
        mCardView = new HotSearchCardView();
        mCardView.setHSchViewListener(this);
        return mCardView;
    }

    /**
     * No setup happens here; data arrives through getHotSearch.
     */
    @Override
    public void initData(View containerView, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Handler posts to the thread running onActivityCreated, and the first fetch starts
        // one second later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                getHotSearch();

            }
        }, 1000);
    }

    /**
     * synchronized keeps two calls on this component from starting requests at the same moment.
     */
    private synchronized void getHotSearch() {
        if (getContext() == null) return;
        HomeDataApi.fetchHotSearchSeries(getContext(), new RequestHelper.ResponseCallback<HotTypeBean>() {
            @Override
            public void onSuccess(HttpRequest httpRequest, ResponseBean<HotTypeBean> responseBean) {
                // Failed or result-less responses leave the card as it was; only an empty list
                // hides it.
                if (responseBean == null || !responseBean.isSuccess() || responseBean.result == null) {
                    return;
                }
                List<HotBean> list = responseBean.result.list;
                if (list == null || list.size() == 0) {
                    if (mCardView != null) {
                        mCardView.setVisible(false);
                    }
                    return;
                }
                if (mCardView != null) {
                    mCardView.setData(getContext(), list);
                }
                // Runs after setData so the card style and then the title padding apply over the
                // rebuilt cards.
                refreshCardStyle();
                if (mCardView != null) {
                    mCardView.updateTitleLocation();
                }
            }

            // A failed request leaves the card in its current state.
            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
            }
        });
    }

    @Override
    public void onTitleClick() {
        onMoreClick();
    }

    @Override
    public void onItemClick(HotBean bean) {
        if (getContext() == null) {
            return;
        }
        // Items without a scheme do nothing; the others open their scheme as an ACTION_VIEW
        // intent, and startActivity throws ActivityNotFoundException when nothing can handle it.
        if (TextUtils.isEmpty(bean.scheme)) {
            return;
        }
        Intent targetIntent = new Intent("android.intent.action.VIEW", Uri.parse(bean.scheme));
        getContext().startActivity(targetIntent);
    }

    @Override
    public void onMoreClick() {
        if (getContext() == null) {
            return;
        }
    }

    @Override
    public void updateAllViewStyle(LinearLayout contentLayout) {
        if (contentLayout == null) {
            return;
        }
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof LinearLayout) {
                refreshCardStyle((LinearLayout) child);
            }
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        getHotSearch();
    }
}
