/*
 * Home card component with no card view of its own; it reports itself as loaded as soon as its
 * view is created.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;

/**
 * 首页组件
 */
public class HomeComponent extends CardComponent {

    public HomeComponent() {
    }

    @Override
    public ICardView createCardView() {
        return null;
    }

    @Override
    public void initData(View parentView, Bundle bundle) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup so the component signals loading only once it is
        // initialised.
        onLoadedComponent();
    }


}
