/*
 * Hosts GuessAndNewCardView as a fragment and passes itself to the card as its listener. Guide
 * show and hide events are forwarded to an optional GuessAndNewListener, and onSwitchItem becomes
 * a jump to page 1. Two flags track whether each page has data. onHasData shows the card, and it
 * is hidden only after page 0 and some other page have both reported no data. setCityRefresh
 * resets both flags to true.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.BaseFragment;

/**
 * 猜你喜欢，最新上架
 */

public class GuessAndNewComponent extends BaseFragment implements GuessAndNewCardView.GuessAndNewCardViewListener {

    private GuessAndNewCardView myView;
    /**
     * Both flags start true, so the card stays visible until each side has reported no data.
     */
    private boolean mGuessIsData = true;
    private boolean mNewIsData = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new card view is built on every onCreateView, using the mContext field inherited from
        // BaseFragment.
        myView = new GuessAndNewCardView(mContext, this);
        return myView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setSwitchRefresh() {
        if (myView != null) {
            myView.setSwitchRefresh();
        }
    }

    public void setCityRefresh() {
        if (myView != null) {
            myView.setCityRefresh();
            // The flags are reset only when the view exists; before onCreateView they keep their
            // previous values.
            mGuessIsData = true;
            mNewIsData = true;
        }
    }

    private GuessAndNewListener mGuessAndNewListener;

    public void setGuessAndNewListener(GuessAndNewListener listener) {
        mGuessAndNewListener = listener;
    }

    @Override
    public void onShowGuide() {
        if (mGuessAndNewListener != null) {
            mGuessAndNewListener.onShowGuide();
        }
    }

    @Override
    public void onHideGuide() {
        if (mGuessAndNewListener != null) {
            mGuessAndNewListener.onHideGuide();
        }
    }

    @Override
    public void onSwitchItem() {
        if (myView != null) {
            myView.goNewRelease();
        }
    }

    @Override
    public void onHasData() {
        // Shows the card but leaves the no-data flags unchanged, so an earlier no-data report
        // still counts toward hiding.
        if (myView != null) {
            myView.setVisible(true);
        }
    }

    @Override
    public void onNoData(int position) {
        // Any position other than 0 counts as the second page. For example, onNoData(0) followed
        // by onNoData(1) hides the card, while onNoData(1) twice does not.
        if (position == 0) {
            mGuessIsData = false;
        } else {
            mNewIsData = false;
        }
        if (!mGuessIsData && !mNewIsData && myView != null) {
            myView.setVisible(false);
        }
    }

    public interface GuessAndNewListener {
        void onShowGuide();

        void onHideGuide();
    }
}
