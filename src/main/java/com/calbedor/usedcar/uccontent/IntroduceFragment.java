/*
 * Shows a swipeable run of three full-screen guide images with a circle indicator that follows the
 * pager. The layout is inflated first, then onViewCreated builds the adapter from a list of
 * drawable ids, attaches it to the ViewPager, styles the indicator, links the indicator to the
 * pager and opens on the first page.
 */
package com.calbedor.usedcar.uccontent;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.circleViewPager.CirclePageIndicator;
import com.calbedor.usedcar.ucview.circleViewPager.PageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 引导页
 */
public class IntroduceFragment extends BaseFragment {
    private ViewPager pager;
    private PageIndicator indicator;

    private IntroducePagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.introduce_new, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().getIntent();
        // The order of this list is the order of the pages, so guide_1 is shown first and guide_4
        // last.
        List<Integer> pageBackgrounds = new ArrayList<>(Arrays.asList(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_4));

        adapter = new IntroducePagerAdapter(mContext, pageBackgrounds);

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        float radius = 8;
        ((CirclePageIndicator) indicator).setStokeRadius(radius);
        ((CirclePageIndicator) indicator).setStrokeStyle(Paint.Style.FILL);
        // The indicator is linked only after the pager has its adapter, so the pages it mirrors
        // already exist when it is bound.
        indicator.setViewPager(pager);

        pager.setCurrentItem(0);
    }
}
