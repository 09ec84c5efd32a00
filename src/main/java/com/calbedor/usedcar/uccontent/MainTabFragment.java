/*
 * Hosts five tab pages, keyed by path strings, under a MainTabView bar, and routes each tab tap
 * through switchTab. switchTab shows the chosen page and hides the others, sets the status bar
 * colour, reports analytics, and prepares the sell-car page each time it is entered. A global
 * layout listener hides the bar while the soft keyboard is up on the sell-car page, and a Handler
 * message shows it again. EventBus subscribers refresh the red dot on the user-centre tab, jump to
 * the buy-car tab with filter parameters, and slide the bar in or out.
 */
package com.calbedor.usedcar.uccontent;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.databinding.FragmentMaintabBinding;
import com.calbedor.usedcar.uccarlist.BuyCarFragment;
import com.calbedor.usedcar.uccarlist.search.HotKeywordApi;
import com.calbedor.usedcar.uccontent.bean.MainTabbarBean;
import com.calbedor.usedcar.uchomepage.HomeFragment;
import com.calbedor.usedcar.ucpublishcar.BooleanCallback;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.ucservicepage.ToolFragment;
import com.calbedor.usedcar.util.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主tab
 */
public class MainTabFragment extends BaseFragment {

    public static final String TAB_HOME = "/home";// 首页
    public static final String TAB_BUYCAR = "/buycar";// 买车
    public static final String TAB_SALECAR = "/salecar";// 卖车
    public static final String TAB_SERVICES = "/services";// 服务
    public static final String TAB_USERCENTER = "/usercenter";// 我的
    /**
     * Message code for the delayed re-show of the tab bar after the keyboard closes.
     */
    private static final int MSG_SHOW_CONTAINER = 1;
    protected BaseFragment currentFragment;
    /**
     * Set true only when the user taps a tab; it is cleared before the first selection and after
     * the buy-car jump. It gates the home refresh event and the slide-in of the bar.
     */
    protected boolean pendingRefresh;
    /**
     * Is only ever reset to false in this class, at the start of each switchTab call.
     */
    public static boolean tabSwitching = false;
    private FragmentMaintabBinding binding;
    private ViewGroup tabContainer;
    /**
     * True while the sell-car tab is current, so its setup runs once per visit. Leaving the tab
     * clears it, which makes the next visit run the setup again.
     */
    private boolean salecarInitialized;
    private MainTabView tabBar;
    /**
     * 判断键盘显示的比例
     */

    private int screenHeight = 0;//屏幕高度
    /**
     * Set to one third of the screen height, so a 1920px screen gives 640px.
     */
    private int keyboardThreshold = 0;//软件盘高度阈值

    /**
     * Insertion order is kept, so the pages are loaded in the order home, buy, sell, services,
     * user centre.
     */
    private LinkedHashMap<String, BaseFragment> fragments = new LinkedHashMap<>();
    private ObjectAnimator translationAnimator;

    /**
     * Re-shows the tab bar when MSG_SHOW_CONTAINER arrives; the null check covers the view being
     * gone by the time the delayed message is delivered.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CONTAINER:
                    if (tabContainer != null)
                        tabContainer.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }

    /** Results of what the shown tab's page started (its web page's file chooser) go to that page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_maintab, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabContainer = binding.llTabbar;
        // A tap marks pendingRefresh before calling switchTab, so that call counts as user-driven.
        tabBar = new MainTabView(mContext, new MainTabView.TabSelectListener() {
            @Override
            public void onTabSelected(MainTabbarBean.TabbarBean itemData) {
                Log.e("ccxp", "Selected:" + itemData.title);
                pendingRefresh = true;
                if (itemData != null && itemData.statistics != null) {
                    String dataJson = JsonUtil.toJson(itemData.statistics);
                    Log.e("ccxp", "Selected[json]:" + dataJson);
                    EventReporter.reportUsedCarJson(mContext, MainTabFragment.class.getSimpleName(), dataJson);
                }
                switchTab(itemData.path);
            }

            @Override
            public void onTabDeselected(MainTabbarBean.TabbarBean itemData) {
                Log.e("ccp", "Unselected:" + itemData.title);
            }

        });
        tabContainer.addView(tabBar);

        setupFragments(savedInstanceState);

        pendingRefresh = false;
        // Home is the starting tab, and pendingRefresh is false at this point.
        tabBar.setSelectTab(TAB_HOME);

        screenHeight = this.getResources().getDisplayMetrics().heightPixels;//获取屏幕高度

        keyboardThreshold = screenHeight / 3;//阈值设置为屏幕高度的1/3

        binding.rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (currentFragment instanceof SellCarFragment) {
                    if (tabContainer != null) {
                        //判断窗口可见区域大小
                        Rect r = new Rect();
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        //如果屏幕高度和Window可见区域高度差值则说明键盘弹起
                        boolean isKeyboardShow = screenHeight - (r.bottom - r.top) > keyboardThreshold;
                        if (isKeyboardShow) {
                            if (tabContainer != null)
                                tabContainer.setVisibility(View.GONE);
                            ((SellCarFragment) currentFragment).setContentPaddingBottom(0);
                        } else {
                            ((SellCarFragment) currentFragment).setContentPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.main_tab_height));
                            // Padding is restored to the tab height at once, but the bar itself
                            // reappears 200ms later through the handler.
                            handler.sendEmptyMessageDelayed(MSG_SHOW_CONTAINER, 200);
                        }

                    }

                }
            }
        });
    }

    private void setupFragments(Bundle savedInstanceState) {
        // Restored: the pages loaded before came back with this fragment; they are found by class
        if (fragments.size() < 5) {
            fragments.clear();
            fragments.put(TAB_HOME, currentFragment = savedInstanceState == null ? HomeFragment.getInstance() : findChildFragment(HomeFragment.class));
            fragments.put(TAB_BUYCAR, savedInstanceState == null ? BuyCarFragment.bindToggleListeners() : findChildFragment(BuyCarFragment.class));
            fragments.put(TAB_SALECAR, savedInstanceState == null ? SellCarFragment.newInstance(null, null, SellCarFragment.Source.SALECAR) : findChildFragment(SellCarFragment.class));
            fragments.put(TAB_SERVICES, savedInstanceState == null ? ToolFragment.newInstance() : findChildFragment(ToolFragment.class));
            fragments.put(TAB_USERCENTER, savedInstanceState == null ? MyCenterFragment.newInstance() : findChildFragment(MyCenterFragment.class));
        }
        //#1 异常恢复时不再load fragment
        if (savedInstanceState == null) {
            int size = fragments.values().size();
            BaseFragment[] pageArray = new BaseFragment[size];
            //#2 开始load fragment
            fragments.values().toArray(pageArray);
            //#3 load到containerview中
            loadMultipleRootFragment(R.id.fl_container, 0, pageArray);
        }
    }

    public void switchTab(String index) {
        tabSwitching = false;
        // An empty path, or one that names no page, leaves everything unchanged.
        if (TextUtils.isEmpty(index) || fragments.get(index) == null)
            return;
        BaseFragment fragment = fragments.get(index);
        //#1 状态栏 颜色处理
        StatusBarUtils.setStatusBarColor(mContext, index.equals(TAB_USERCENTER) ? R.color.aColorOriange : R.color.aBackground2, !index.equals(TAB_USERCENTER));
        if (index.equals(TAB_HOME))
            EventReporter.reportHomePageShow(mContext, getClass().getSimpleName());
        else if (index.equals(TAB_USERCENTER))
            EventReporter.reportMyCenterShow(mContext, getClass().getSimpleName());

        // The home refresh event is posted only for a tap that moves to home from another page,
        // not for a tap on home while it is already shown.
        if (index.equals(TAB_HOME) && pendingRefresh && currentFragment != fragment) {
            EventBus.getDefault().post(new EventBean("首页个性化专题刷新机制增加"));
        }

        if (index.equals(TAB_SALECAR) || index.equals(TAB_BUYCAR))
            HotKeywordApi.refreshGuessYourSearch(mContext);
        //#2 若是卖车，则初始化卖车页
        if (index.equals(TAB_SALECAR) && fragment instanceof SellCarFragment) {
            if (!salecarInitialized) {
                salecarInitialized = true;
                // 初始化卖车页面的来源
                ((SellCarFragment) fragment).setFromMainTab(true);
                ((SellCarFragment) fragment).resetSaleCarState();
                ((SellCarFragment) fragment).setSellCarCallback(new BooleanCallback() {
                    @Override
                    public void onStateChanged(boolean state) {
                        tabBar.setVisibility(!state ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                ((SellCarFragment) fragment).onCityChanged();
            }
        } else {
            salecarInitialized = false;
        }
        currentFragment = fragment;
        // After any switch that does not land on the sell tab, the sell page's state is reset.
        if (!salecarInitialized) {
            if (fragments.containsKey(TAB_SALECAR) && fragments.get(TAB_SALECAR) != null && fragments.get(TAB_SALECAR) instanceof SellCarFragment)
                ((SellCarFragment) fragments.get(TAB_SALECAR)).resetSaleCarState();
        }
        //#3 切换tab
        tabBar.setSelectTab(index);
        showHideFragment(currentFragment);
        //#4 page view
        MobclickAgent.onPageEnd(currentFragment.getClass().getSimpleName());

        // Makes onEventMyTip recompute the red dot on the user-centre tab after every switch.
        EventBus.getDefault().post(new EventBean("我的小红点"));
        // The bar slides back in 500ms after a tap, undoing any earlier slide-out.
        if (pendingRefresh) {
            tabBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateTabBar(true);
                }
            }, 500);
        }
        MobclickAgent.onPageStart(currentFragment.getClass().getSimpleName());
        //#5 关闭软件盘
        InputMethodUtil.hideSoftInput(mContext);

    }

    /**
     * Any running slide is cancelled first, and the new one starts from the bar's current
     * translation. For example, if a hide on a 150px bar is cancelled at 60px, a show animates
     * from 60 to 0 rather than jumping.
     */
    private void animateTabBar(boolean show) {
        if (tabContainer != null) {
            if (translationAnimator != null && translationAnimator.isRunning()) {
                translationAnimator.cancel();
            }
            int tabHeight = tabContainer.getHeight();
            if (show)
                translationAnimator = ObjectAnimator.ofFloat(tabContainer, "translationY", new float[]{tabContainer.getTranslationY(), 0});
            else
                translationAnimator = ObjectAnimator.ofFloat(tabContainer, "translationY", new float[]{tabContainer.getTranslationY(), tabHeight});

            translationAnimator.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyTip(EventBean event) {
        if (tabBar != null && EventBean.matchesName(event, "我的小红点")) {
            // Negative counters are clamped to 0 before they are summed. For example, -2 and 3
            // become 0 + 3 = 3, so the tip shows; an active search also shows it even when the
            // count is 0.
            if (BrowseHistory.resultCount < 0)
                BrowseHistory.resultCount = 0;
            if (BrowseHistory.searchCount < 0)
                BrowseHistory.searchCount = 0;

            int count = BrowseHistory.resultCount + BrowseHistory.searchCount;
            tabBar.showTip(MainTabFragment.TAB_USERCENTER, count > 0 || BrowseHistory.isSearching);
            EventBus.getDefault().post(new EventBean("我的-消息中心-小红点"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoBuyCar(EventBean event) {
        if (EventBean.matchesName(event, "首页-快速找车更多") && event.getObj() instanceof Map) {
            // Acts only while a buy-car page instance is alive. switchTab reads pendingRefresh
            // with its earlier value, and the flag is cleared afterwards so this jump does not
            // count as a tap.
            if (BuyCarFragment.sInstance != null && BuyCarFragment.sInstance.get() != null && mContext != null) {
                switchTab("/buycar");
                pendingRefresh = false;
                BuyCarFragment.sInstance.get().applyFilterParams((Map) event.getObj());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowHideTabBar(EventBean event) {
        // A Boolean true slides the bar in and false slides it out; any other payload is ignored.
        if (EventBean.matchesName(event, "主页面-展示或者隐藏Tabbar") && event.getObj() instanceof Boolean) {
            animateTabBar((Boolean) event.getObj());
        }
    }
}
