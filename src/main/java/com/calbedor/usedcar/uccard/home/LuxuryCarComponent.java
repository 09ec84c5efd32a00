/*
 * Supplies a LuxuryCarCardView and, when data is initialised, only reapplies the shared card
 * style, with no data to load.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;

public class LuxuryCarComponent extends CardComponent {
    @Override
    public ICardView createCardView() {
        return new LuxuryCarCardView();
    }

    @Override
    public void initData(View containerView, Bundle savedInstanceState) {
        refreshCardStyle();
    }
}
