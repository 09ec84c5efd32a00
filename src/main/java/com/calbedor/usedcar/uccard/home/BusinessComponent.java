/*
 * Backs the buy/sell service card. It creates a BusinessCardView, registers itself as the view's
 * listener and refreshes the card style at init. On each tap it reports an analytics event and
 * then opens the matching screen. Both handlers do nothing when getContext() returns null, so in
 * that case neither the event nor the navigation happens.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;

/**
 * 购车服务：低价购车,免费卖车
 */

public class BusinessComponent extends CardComponent implements BusinessCardView.BuyAndSellCarListener {
    private BusinessCardView mCardView;

    @Override
    public ICardView createCardView() {
        mCardView = new BusinessCardView();
        mCardView.setBuyAndSellCarListener(this);
        return mCardView;
    }

    @Override
    public void initData(View itemView, Bundle savedInstanceState) {
        this.refreshCardStyle();
    }

    @Override
    public void onBuyCarClick() {
        if (getContext() != null) {
            EventReporter.reportLowPriceBuyClick(getContext(), BusinessCardView.class.getSimpleName());
            MainTabActivity.startBuyCar(getContext());
        }
    }

    @Override
    public void onSellCarClick() {
        if (getContext() != null) {
            EventReporter.reportFreeSellClick(getContext(), BusinessCardView.class.getSimpleName());
            // Selling goes through LocalCarManager with the SALECAR source, while buying goes
            // through MainTabActivity.
            LocalCarManager.startSellCarActivity(SellCarFragment.Source.SALECAR, getContext());
        }
    }
}
