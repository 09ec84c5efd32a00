/*
 * Creates a CroutonsCardView; at init it refreshes the card style and then asks the view to
 * recompute its title padding.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;

public class CroutonsComponent extends CardComponent {
    private CroutonsCardView mCardVew;

    @Override
    public ICardView createCardView() {
        mCardVew = new CroutonsCardView();
        return mCardVew;
    }

    @Override
    public void initData(View itemView, Bundle savedInstanceState) {
        refreshCardStyle();
        if (null != mCardView) {
            mCardVew.updateTitleLocation();
        }

    }

}
