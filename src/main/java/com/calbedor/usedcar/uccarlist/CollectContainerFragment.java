/*
 * Hosts the favorites screen with two tabs, cars and shops, each a child fragment in one container
 * that is switched by hide and show transactions. onViewCreated builds the title bar, the tab
 * views and both child fragments, shows the car tab, and then binds the tab clicks. Each child is
 * added once and tracked in attachedFragments. The title bar's right button belongs to the car
 * tab, where it opens the compare screen and follows the car list's empty state; the shop tab
 * hides it. Activity results go to whichever child is visible.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahview.TextViewTabLinearLayout;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastNavigator;
import com.calbedor.usedcar.uccarlist.collect.CollectCarListFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 收藏
 */
public class CollectContainerFragment extends BaseFragment {
    private View rootView;
    public TitleBar titleBar;
    private TextViewTabLinearLayout tabLayout;

    private TextView carTab;
    private TextView shopTab;

    /**
     * Children already added to fragment_container. Each tab adds its fragment only once and
     * afterwards just shows or hides it.
     */
    private Set<Fragment> attachedFragments = new HashSet<>();
    private CollectCarListFragment carCollectFragment;
    private ShopCollectFragment shopCollectFragment;

    private final int[] tabTitles = {R.string.collect_car, R.string.collect_shop};
    /**
     * 当前tab
     * @see #tabTitles
     */
    private int currentTab = 0;  // 0:车源tab; 1: 店铺tab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initTitleBar looks up its views in rootView, so it can only
        // run after this.
        rootView = inflater.inflate(R.layout.me_collect_container, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTitleBar must come first because it creates the tab views and both child fragments
        // that showCarTab and bindTabListeners use.
        initTitleBar();
        showCarTab();

        bindTabListeners();
    }


    // 绑定tab监听器
    private void bindTabListeners() {
        carTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != 0) {
                    // Only a click on the car tab reports the car choice, so the first display
                    // from onViewCreated is not reported. The shop choice is reported inside
                    // showShopTab.
                    EventReporter.reportCollectOperation(mContext, CollectContainerFragment.class.getSimpleName(), "收藏类型", "车辆");
                    showCarTab();
                }
            }
        });

        shopTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != 1) {
                    showShopTab();
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setBackOnClickListener(onBackListener);
        tabLayout = (TextViewTabLinearLayout) rootView.findViewById(R.id.title_tab);

        tabLayout.setTabTitles(tabTitles);
        titleBar.setTitleText("收藏");

        HashMap<Integer, TextView> textViews = tabLayout.getTextViews();
        // The tab text views are keyed by the same string resource ids that were passed to
        // setTabTitles.
        carTab = textViews.get(R.string.collect_car);
        shopTab = textViews.get(R.string.collect_shop);

        carCollectFragment = new CollectCarListFragment();
        shopCollectFragment = new ShopCollectFragment();

        carCollectFragment.setTitleBar(titleBar);
        carCollectFragment.setCountListener(new CollectCarListFragment.CollectCountListener() {
            @Override
            public void onResult(boolean isEmpty) {
                // The car list reports whether it is empty, and the right title button is hidden
                // for an empty list.
                titleBar.setRight1Visibility(isEmpty? View.GONE: View.VISIBLE);
            }
        });
    }

    private void showCarTab() {
        // Shown again on every switch to the car tab; the count listener may hide it afterwards.
        titleBar.setRight1Visibility(View.VISIBLE);
        currentTab = 0;
        //选中状态
        tabLayout.selectTab(carTab, shopTab);

        carTab.setSelected(true);

        hideAllTabs();

        if (!attachedFragments.contains(carCollectFragment)) {
            attachedFragments.add(carCollectFragment);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, carCollectFragment).commit();
        }
        // Added and shown in separate commits. Both are queued on the child manager and run in
        // order.
        getChildFragmentManager().beginTransaction().show(carCollectFragment).commit();

        // The right button is rebound each time the car tab shows, and it opens the compare screen
        // for collected cars.
        titleBar.setRight1Icon(R.drawable.navigation_contrast, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportCollectOperation(mContext, CollectContainerFragment.class.getSimpleName(), "车辆列表操作类型", "对比");
                ContrastNavigator.startContrast(CollectContainerFragment.class.getSimpleName(), mContext, null, ContrastMainFragment.Source.CAR_COLLECTED, CarListViewFragment.SourceEnum.COLLECT, "");
            }
        });
    }

    private void showShopTab() {
        EventReporter.reportCollectOperation(mContext, getClass().getSimpleName(), "收藏类型", "店铺");
        titleBar.setRight1Visibility(View.GONE);
        currentTab = 1;
        //选中状态
        tabLayout.selectTab(shopTab, carTab);

        shopTab.setSelected(true);

        hideAllTabs();
        if (!attachedFragments.contains(shopCollectFragment)) {
            attachedFragments.add(shopCollectFragment);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, shopCollectFragment).commit();
        }
        getChildFragmentManager().beginTransaction().show(shopCollectFragment).commit();
        // Clears the right button's text and click handler while the shop tab is active.
        titleBar.setRight1Text("", null);
    }

    private void hideAllTabs() {
        getChildFragmentManager().beginTransaction().hide(carCollectFragment).commit();
        getChildFragmentManager().beginTransaction().hide(shopCollectFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the one child that is currently visible, checking the car list
        // first.
        if(carCollectFragment != null && carCollectFragment.isVisible()) {
            carCollectFragment.onActivityResult(requestCode, resultCode, data);
        } else if(shopCollectFragment != null && shopCollectFragment.isVisible()) {
            shopCollectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child-manager field through reflection after
            // detach. If the field is missing or inaccessible, the exception is swallowed and
            // nothing changes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
