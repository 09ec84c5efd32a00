/*
 * Ties the advertisement card view to the generic card component: createCardView builds and keeps
 * the view, and initData only reapplies the card style without loading any data.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;

public class ADComponent extends CardComponent {
    private ADCardView mCardView;

    @Override
    public ICardView createCardView() {
        // Each call creates a new view and replaces the stored reference.
        mCardView = new ADCardView();
        return mCardView;
    }

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {
        refreshCardStyle();
    }

}
