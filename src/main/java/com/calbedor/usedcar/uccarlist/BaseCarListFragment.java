/*
 * Base screen for car lists: it inflates a shared layout holding a title bar, an empty-state text
 * view and a frame that hosts a new child CarListViewFragment. Subclasses then get the initViews
 * and initData hooks, called in that order once the view exists.
 */
package com.calbedor.usedcar.uccarlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;

/**
 * 车列表fragment
 */
public class BaseCarListFragment extends BaseFragment {

    protected CarListViewFragment carListFragment;
    public TitleBar titleBar;
    public TextView noContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before initData, so a subclass can set up views before loading data into
        // them; both hooks are empty here.
        initViews();
        initData();
    }

    private View inflateContent(LayoutInflater inflater) {
        // The layout is inflated with a null parent and returned as the fragment's root view.
        View view = inflater.inflate(R.layout.base_car_list, null);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        titleBar.setBackOnClickListener(onBackListener);
        carListFragment = new CarListViewFragment();
        // commit() schedules the replace rather than running it at once, so the child fragment is
        // attached after this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.base_car_list_FrameLayout, carListFragment).commit();
        noContentView = (TextView) view.findViewById(R.id.collect_tv_nocontent);
        return view;
    }

    protected void initViews() {
    }

    protected void initData() {
    }
}
