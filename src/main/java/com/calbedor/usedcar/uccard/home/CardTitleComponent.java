/*
 * Connects a CardTitleCardView to the card framework; it loads no data, and at init it only
 * refreshes the card style.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;

public class CardTitleComponent extends CardComponent {

    private CardTitleCardView mCardView;

    @Override
    public ICardView createCardView() {
        mCardView = new CardTitleCardView();
        return mCardView;
    }

    @Override
    public void initData(View itemView, Bundle savedInstanceState) {
        refreshCardStyle();
    }
}
