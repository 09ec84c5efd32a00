/*
 * Shows a web page of car reviews inside the shared web fragment, reporting a show event once its
 * view exists.
 */
package com.calbedor.usedcar.uccardetail;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.ucview_old1.WebFragment;

/**
 * 描述：口碑详情
 */
public class CarDetailWebEvaluationDetailFragment extends WebFragment {

    /**
     * The URL travels in the fragment arguments under "loadUrl", so it survives the fragment being
     * re-created.
     */
    public static CarDetailWebEvaluationDetailFragment newInstance(String loadUrl) {
        CarDetailWebEvaluationDetailFragment fragment = new CarDetailWebEvaluationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventReporter.reportExperienceDetailShow(mContext, this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the foreground rebuilds the view, reloads the
        // page and resets the title.
        initView(getView());
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The fixed title is set after the load call.
        loadUrl(mLoadUrl);
        mWebContent.setTitleText("口碑详情");
    }
}
