/*
 * Connects a PersonalizedCardView to the personalized-topic request. refreshData waits one second,
 * then calls fetchPersonalizedList. A successful non-empty result is passed to the card and
 * refreshCardStyle is called; an empty one hides the card, and a failure leaves it as it was.
 * Tapping a tile opens its link in FragmentRootActivity's web fragment. A matching EventBean
 * triggers a new fetch only while the component is visible.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.PersonalizedBean;
import com.calbedor.usedcar.uccard.bean.PersonalizedListBean;
import com.calbedor.usedcar.uchomepage.HomeDataApi;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个性化组件
 */
public class PersonalizedComponent extends CardComponent implements PersonalizedCardView.PersonalizedViewListener {
    /**
     * Set in createCardView. Each use checks it for null.
     */
    private PersonalizedCardView mCardView;

    @Override
    public ICardView createCardView() {
        mCardView = new PersonalizedCardView();
        mCardView.setPersonalizedViewListener(this);
        return mCardView;
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The Handler uses the calling thread's Looper, so the fetch starts 1000 ms after this
        // refresh on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPersonalizedData();
            }
        }, 1000);
    }

    private void getPersonalizedData() {
        // Without a context, no request is sent and the card stays as it is.
        if (mContext != null) {
            HomeDataApi.fetchPersonalizedList(mContext, new RequestHelper.ResponseCallback<PersonalizedListBean>() {

                @Override
                public void onSuccess(HttpRequest request, ResponseBean<PersonalizedListBean> response) {
                    if (response != null && response.isSuccess()) {
                        PersonalizedListBean listBean = response.result;
                        if (listBean != null) {
                            List<PersonalizedBean> list = listBean.items;
                            if (list != null && list.size() != 0) {
                                if (mCardView != null) {
                                    mCardView.setData(getContext(), list);
                                }
                                // Called only after non-empty data has been set, so the style
                                // refresh follows the new tiles.
                                refreshCardStyle();
                            } else {
                                if (mCardView != null) {
                                    mCardView.setVisible(false);
                                }
                            }
                        }

                    }
                }

                // A failed request leaves the card showing whatever it last displayed.
                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

                }
            });
        }
    }

    @Override
    public void onItemClick(PersonalizedBean bean) {
        // Tiles without a link do nothing when tapped.
        if (bean != null && !TextUtils.isEmpty(bean.link)) {
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("url", bean.link);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
            mContext.startActivity(intent);
        }
    }


    /**
     * Delivered on the main thread. It refetches only when the event has the matching name and the
     * component is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (EventBean.matchesName(event, "首页个性化专题刷新机制增加")) {
            if (isVisible()) {
                getPersonalizedData();
            }
        }
    }
}
