/*
 * Hosts the article screen: a title bar, a row of category tabs and one ArticleListFragment for
 * each category, all placed in one container. initTabs reads the categories in order, makes a tab
 * view tagged with each category id and a list fragment keyed by the same id, loads every fragment
 * into the container and shows the one for category 0. A tab click reads the tag back, sends
 * analytics events for some category ids and shows the matching fragment.
 */
package com.calbedor.usedcar.ucarticle;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.databinding.StrategyBinding;
import com.calbedor.usedcar.ucview.TabPickerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 攻略列表
 */
public class StrategyFragment extends BaseFragment implements TabPickerLayout.OnTabClickListener {

    private StrategyBinding binding;
    /**
     * Tab views in the category order returned by getCategories.
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    /**
     * List fragments keyed by category id. This is a HashMap, so its values do not follow the tab
     * order.
     */
    private Map<Integer, BaseFragment> fragments = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through data binding without a parent; the binding gives access to
        // tabPickerLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.strategy, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabs();
    }

    private void initTabs() {

        TitleBar titleBar = (TitleBar) binding.getRoot().findViewById(R.id.titlebar);
        titleBar.setBackgroundResource(R.color.aBackground2);
        titleBar.setTitleText("攻略");
        // The back listener is attached to the whole title bar.
        titleBar.setOnClickListener(onBackListener);

        binding.tabPickerLayout.setOnTabClickListener(this);

        // 加载浏览记录
        BrowseHistory.loadGlancedArticles();

        // When categories is null, no tabs are set and the fragment array below is empty.
        LinkedHashMap<Integer, String> categories = ArticleApi.getCategories(getActivity());
        if (categories != null) {
            for (Map.Entry<Integer, String> curEntry : categories.entrySet()) {
                tabViews.add(createTabView(curEntry.getKey(), curEntry.getValue()));
                // Each tab and its fragment share the category id, which onTabClick relies on to
                // pair them.
                fragments.put(curEntry.getKey(), ArticleListFragment.newInstance(curEntry.getKey()));
            }
            binding.tabPickerLayout.setTabs(tabViews);
        }
        // The fragments are copied into an array in the map's own order before they are added to
        // fl_container together.
        BaseFragment[] allFragments = new BaseFragment[fragments.values().size()];
        fragments.values().toArray(allFragments);
        loadMultipleRootFragment(R.id.fl_container, 0, allFragments);
        // The fragment for category 0, the only list that also requests ads, is shown first.
        showHideFragment(fragments.get(0));
    }


    private View createTabView(int type, String name) {
        // Horizontal margins use the full home padding, and vertical padding uses 80% of it; for
        // example, 20px gives 16px on the top and bottom.
        int padding = (int) mContext.getResources().getDimension(R.dimen.home_padding);
        int paddingTop = (int) (padding * 0.8);
        TextView textView = new TextView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(padding, 0, padding, 0);
        textView.setLayoutParams(params);
        textView.setPadding(0, paddingTop, 0, paddingTop);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable with
        // the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_strategy_tab_item));
        } else {
            textView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_strategy_tab_item));
        }
        // A color state list, so the text color follows the tab view's state.
        textView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.tab_tv_orange_selector));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setText(name);
        // The category id is stored as an Integer tag, which onTabClick checks and reads back.
        textView.setTag(type);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onTabClick(int position, TabPickerLayout.TabLayout tabLayout) {
        // Clicks are ignored unless the tab view carries an Integer tag and a fragment exists for
        // that id.
        if (tabLayout.getView() != null && tabLayout.getView().getTag() != null && tabLayout.getView().getTag() instanceof Integer) {
            int tag = Integer.valueOf(tabLayout.getView().getTag().toString());
            if (fragments.get(tag) != null) {

                // Some category ids send one analytics event and some send two; any other id sends
                // none. In every case the matching fragment is then shown.
                switch (tag) {
                    case 0:
                        EventReporter.reportAllTabClick(mContext, this.getClass().getSimpleName());
                        break;
                    case 150:
                        EventReporter.reportMustSeeGuide(mContext, this.getClass().getSimpleName());
                        break;
                    case 118:
                        EventReporter.reportMustSeeArticleAll(mContext, this.getClass().getSimpleName(), tag);
                        EventReporter.reportMustSeeIndustry(mContext, this.getClass().getSimpleName());
                        break;
                    case 120:
                        EventReporter.reportMustSeeArticleAll(mContext, this.getClass().getSimpleName(), tag);
                        EventReporter.reportPolicyMustSee(mContext, this.getClass().getSimpleName());
                        break;
                    case 152:
                        EventReporter.reportVipTabClick(mContext, this.getClass().getSimpleName());
                        break;
                    case 149:
                        EventReporter.reportMustSeeNews(mContext, this.getClass().getSimpleName());
                        break;
                    case 119:
                        EventReporter.reportMustSeeArticleAll(mContext, this.getClass().getSimpleName(), tag);
                        EventReporter.reportBuyCarMustSee(mContext, this.getClass().getSimpleName());
                        break;
                    default:
                        break;
                }
                showHideFragment(fragments.get(tag));
            }
        }
    }
}
