/*
 * Builds the used-car list screen from the car_list_view binding and keeps the height of its
 * sliding list panel in step with the visible window. The constructor inflates everything in
 * initViews, then fills the top slot, the root layout and the title area. Whenever the title view
 * or the update banner changes, registerLayoutListener sets the viewDirty flag. The next global
 * layout pass then recomputes the panel height from the window's visible bottom, the header's
 * measured height and those optional strips. Filter-bar, popup and floating-button calls forward
 * to the bound views, and updateBottomPanel hands scroll-driven movement to a lazily created
 * CarListAnimator.
 */
package com.calbedor.usedcar.funcmodule.carlistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.CarListViewBinding;
import com.calbedor.usedcar.databinding.FragmentCarlistBottomCenterFloatingBinding;
import com.calbedor.usedcar.databinding.FragmentCarlistBottomRightFloatingBinding;
import com.calbedor.usedcar.funcmodule.carlistview.animation.CarListAnimator;
import com.calbedor.usedcar.uccarlist.QuickGetCarView;
import com.calbedor.usedcar.uccarlist.slidinguppanel.SlidingUpPanelLayout;
import com.calbedor.usedcar.ucfilter.FilterBarView;
import com.calbedor.usedcar.ucview.CustomPopupView;

import java.util.List;

/**
 * 车源列表页布局，管理筛选条、列表及悬浮按钮
 */
public class CarListLayout {
    protected SlidingUpPanelLayout slidingPanel;// 顶层SlideUp容器
    protected CarRecyclerView recyclerView;//车源列表
    protected RelativeLayout subscribeLayout;
    protected RelativeLayout floatingLayout;// 订阅按钮
    protected ImageView floatingImage;
    protected ImageButton floatingButton;// 顶部按钮
    protected RelativeLayout bottomRightContainer;//右下悬浮按钮的容器区
    protected FragmentCarlistBottomCenterFloatingBinding bottomCenterFloating;
    protected QuickGetCarView carListRoot;//二手车列表页Header区域

    private CarListViewBinding carListBinding;
    private FragmentCarlistBottomRightFloatingBinding bottomRightBinding;
    private FrameLayout topContainer;//顶层自定义View
    private FilterBarView filterBarView;//筛选条
    private CustomPopupView popupView;//筛选区域弹窗
    private RelativeLayout titleContainer;//列表头部提示
    /**
     * Zero while no title view is shown, otherwise the title_height dimension; it is subtracted
     * from the panel height in the layout listener.
     */
    private int titleHeight;//列表头部提示的高度

    private CarRecyclerCallback listener;
    private LayoutInflater inflater;
    private Animation enterAnimation;// 进入动画
    private View decorView;//activity的最外层View
    private Context context;
    /**
     * When true, the layout listener takes a further 24dp off the panel height to leave room for
     * the update banner.
     */
    private boolean showingUpdateInfo = false;//是否正在显示最近更新信息
    /**
     * Set by registerLayoutListener or by a change in the visible bottom, and cleared once the
     * panel height has been recomputed, so most layout passes do nothing.
     */
    private boolean viewDirty = false;//是否需要重新计算面板高度
    /**
     * The last visible-frame bottom seen, compared on each layout pass so that a change in the
     * visible area, for instance a resize of the window's visible frame, forces a recompute.
     */
    private int laYouTmpInt=0;//可视区域的底部坐标

    /**
     * @param hostContext      宿主上下文
     * @param inflater    布局
     * @param topView     顶层自定义TopBar
     * @param bottomView  添加到根布局的view
     * @param defaultTabView 列表头部提示view
     */
    public CarListLayout(@NonNull Context hostContext, LayoutInflater inflater, View topView, View bottomView, View defaultTabView) {
        context = hostContext;
        this.inflater = inflater;
        // initViews must run first: topContainer and carListBinding.rootLayout only exist after
        // the binding is inflated, so the null checks below would otherwise skip both views.
        initViews();
        if(topView!=null && topContainer!=null)
            topContainer.addView(topView);
        if(bottomView!=null && carListBinding!=null && carListBinding.rootLayout!=null)
            carListBinding.rootLayout.addView(bottomView);
        setTitleView(defaultTabView);
    }

    /**
     * 设置列表头部提示
     * @param titleView 头部view，为null时隐藏
     */
    public void setTitleView(View titleView) {
        if (titleContainer != null) {
            if (titleView != null) {
                // The title area is assumed to be exactly title_height tall, and this value feeds
                // the panel-height formula instead of a measured height.
                titleHeight = context.getResources().getDimensionPixelOffset(R.dimen.title_height);
                titleContainer.setVisibility(View.VISIBLE);
                titleContainer.removeAllViews();
                titleContainer.addView(titleView);
            } else {
                titleHeight = 0;
                titleContainer.setVisibility(View.GONE);
                titleContainer.removeAllViews();
            }
            // Changing the title changes the space left for the list, so the panel height is
            // marked for recomputation.
            registerLayoutListener();
        }
    }

    /**
     * Returns the inflated root, or null if inflation failed; the host is responsible for
     * attaching it, because initViews inflates without a parent.
     */
    public View getRootView() {
        if(carListBinding == null)
        {
            return null;
        }
        else
        {
            return carListBinding.getRoot();
        }
    }

    private void initViews() {
        // Inflated with no parent and attachToParent false, so the layout is not placed anywhere
        // until getRootView is added by the caller.
        carListBinding = DataBindingUtil.inflate(inflater, R.layout.car_list_view, null, false);
        topContainer = carListBinding.titleContainer;//可替换头部导航
        slidingPanel = carListBinding.slidingLayout; //主滚动区域
        filterBarView = carListBinding.filterBar;//过滤栏
        popupView = carListBinding.filterPopupView;//过滤view popup区
        titleContainer = carListBinding.carListFilterTag;//列表头部提示区域

        // The list and the quick-get-car header are created in code and swapped into their
        // containers; removeAllViews clears whatever the layout file put there.
        recyclerView = new CarRecyclerView(context);
        recyclerView.setEnabledDownPull(false);//禁用下拉
        //车列表视图
        carListBinding.carListContainer.removeAllViews();
        carListBinding.carListContainer.addView(recyclerView);
        //快速获取好车
        carListRoot = new QuickGetCarView(context);
        carListBinding.quickGetCarLayout.removeAllViews();
        carListBinding.quickGetCarLayout.addView(carListRoot.getRootView());


        // Both floating layouts are inflated straight into the CarRecyclerView with attachToParent
        // true, so they are drawn over the list rather than inside the sliding panel's other
        // children.
        bottomRightBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_carlist_bottom_right_floating, recyclerView, true);
        bottomRightContainer = bottomRightBinding.rlFloating;//底部右下区域
        subscribeLayout = bottomRightBinding.giveMoney.rootLayout;
        floatingImage = bottomRightBinding.giveMoney.ivGiveMoneyIcon;
        floatingLayout = bottomRightBinding.rlSubscibe;// 订阅
        floatingButton = bottomRightBinding.ibtnUp; // 顶部
        // These params replace the ones from the inflated layout in the final step below, pinning
        // the centre button to the bottom centre with a 6dp bottom gap.
        FrameLayout.LayoutParams bottomCenterParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomCenterParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bottomCenterParams.bottomMargin = DeviceUtil.dipToPx(context, 6);

        bottomCenterFloating = DataBindingUtil.inflate(inflater, R.layout.fragment_carlist_bottom_center_floating, recyclerView, true);
        bottomCenterFloating.rootLayout.setLayoutParams(bottomCenterParams);
    }

    /**
     * 可视区域或头部变化后，重新计算slidingPanel的高度
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =new ViewTreeObserver.OnGlobalLayoutListener(){
        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass of the decor view, and does real work only when the
            // visible bottom has moved or a caller has set viewDirty.
            Rect r=new Rect();
            decorView.getWindowVisibleDisplayFrame(r);// 获取rootView可视区域的大小参数
            if (laYouTmpInt!=r.bottom){
                laYouTmpInt=r.bottom;
                viewDirty =true;
            }
            if(viewDirty){
                // Both specs are UNSPECIFIED, so the header reports its natural height regardless
                // of the space it has been given.
                int widthMeasureSpec =View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                carListRoot.getRootView().measure(widthMeasureSpec,heightMeasureSpec);
                int realScrollViewHeight=carListRoot.getRootView().getMeasuredHeight();
                int statusBarHeight=DeviceUtil.getStatusBarHeight(context);
                int defaultHeight = context.getResources().getDimensionPixelOffset(R.dimen.title_height);//标题栏高度
                // Example: a visible bottom of 1920, status bar 72, title bar 144, header 300 and
                // a shown title strip of 144 give 1920 - 72 - 144 - 300 - 144 = 1260 pixels for
                // the panel.
                int panelHeight = laYouTmpInt-statusBarHeight-defaultHeight-realScrollViewHeight-titleHeight;//扣除头部提示高度
                if(showingUpdateInfo)panelHeight-=DeviceUtil.dipToPx(context,24);
                slidingPanel.setPanelHeight(panelHeight);//设置slidingPanel展开所能展示的最大值
                // Each recompute also forces the panel expanded and re-points its scroll tracking
                // at the inner RecyclerView.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                slidingPanel.setScrollableView(recyclerView.getRecyclerView());
                viewDirty =false;
            }

        }
    };
    /**
     * 注册布局监听，重新计算面板高度
     */
    private void registerLayoutListener(){
        // Without the header, panel or list, there is nothing to measure or resize.
        if(carListRoot==null||context ==null)return;
        if(slidingPanel == null||recyclerView == null) return;
        // The decor view comes from the Activity's window, so a non-Activity context leaves the
        // panel height unrecomputed.
        if(!(context instanceof Activity))return;
        decorView =((Activity)context).getWindow().getDecorView();
        if(decorView !=null){
            // Marking dirty here makes the next layout pass recompute even when the visible bottom
            // has not changed.
            viewDirty =true;//设置提示变化
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);//注册监听器
            //OnGlobalLayoutListener接口用以监听视图树的变化，当视图树的布局、视图的可见状态或者内部view的focus发生变化时，就会调用此接口中的回调方法。
        }
    }

    /**
     * 显示最近更新信息
     * @param lastDate 最近更新时间
     * @param lastCount 车辆数
     */
    public void showUpdateInfo(String lastDate, int lastCount) {
        if (carListBinding == null) {
            return;
        }
        if (carListBinding.searchLastDateCountLayout == null) {
            return;
        }
        carListBinding.searchLastDateCountLayout.setVisibility(View.VISIBLE);
        // Besides showing the banner, this sets the flag that costs the panel 24dp and schedules
        // the recompute that applies it.
        carListBinding.searchCount.setText(lastCount + "辆车");
        carListBinding.searchLastDate.setText("最近更新: " + lastDate);
        showingUpdateInfo = true;
        registerLayoutListener();
    }

    /**
     * 隐藏最近更新信息
     */
    public void hideUpdateInfo() {
        if (carListBinding == null) {
            return;
        }
        if (carListBinding.searchLastDateCountLayout == null) {
            return;
        }
        carListBinding.searchLastDateCountLayout.setVisibility(View.GONE);
        // Clearing the flag and registering again gives the 24dp back to the panel on the next
        // layout pass.
        showingUpdateInfo = false;
        registerLayoutListener();
    }

    /**
     * 设置列表关键词
     *
     * @param hotName
     */
    public void setCarListKeyword(String hotName) {
        if (recyclerView != null) {
            // Only forwards the keyword text to the list's prompt; a null list drops the call.
            recyclerView.showPrompt(hotName);
        }

    }

    /**
     * 设置筛选条默认项
     *
     * @param defaultFilterTabs 默认筛选项
     */
    public void setDefaultFilterItems(List<String> defaultFilterTabs) {
        if (filterBarView != null) {
            filterBarView.setDefaultItems(defaultFilterTabs);
        }
    }

    /**
     * 设置筛选条监听器
     *
     * @param listener
     */
    public void setFilterBarListener(FilterBarView.Listener listener) {
        if (filterBarView != null) {
            filterBarView.setFilterBarViewInterface(listener);
        }
    }

    /**
     * 设置筛选条筛选项
     *
     * @param selectedTabs       已选筛选项
     * @param selectedFilterSize 筛选项数量
     */
    public void setFilterItems(List<FilterBarView.FilterItem> selectedTabs, int selectedFilterSize) {
        // A null tab list leaves both the shown items and the count untouched, so the count is
        // never updated on its own.
        if (filterBarView != null && selectedTabs != null) {
            filterBarView.showItems(selectedTabs);
            filterBarView.setFilterCount(selectedFilterSize);
        }
    }

    /**
     * 设置筛选item的内容
     *
     * @param filterView
     */
    public void setPopupContent(View filterView) {
        if (popupView != null && filterView != null) {
            popupView.showView(filterView);
        }
    }

    /**
     * 设置筛选弹窗的监听
     *
     * @param listener
     */
    public void setPopupFinishListener(CustomPopupView.PopupFinishListener listener) {
        if (popupView != null) {
            popupView.hideWithListener(listener);
        }
    }

    /**
     * 设置筛选弹窗的回调
     *
     * @param listener
     */
    public void setPopupListener(CustomPopupView.PopupListener listener) {
        if (popupView != null) {
            popupView.setCustomPopupListener(listener);
        }
    }

    public void hideTopButton() {
        if (recyclerView != null && floatingButton != null) {
            // The list is scrolled to the top before the button is hidden.
            recyclerView.scrollToTop();
            floatingButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 恢复订阅图标
     */
    public void resetSubscribeIcon() {
        if (bottomRightBinding != null) {
            bottomRightBinding.ivSubscibe.setImageResource(R.drawable.buy_subscibe_add);
            // Restores the add icon with the text pulled 10dp left; playSubscribeAnimation ends
            // with the success icon and zero padding, so this undoes it.
            bottomRightBinding.tvSubscibe.setPadding(-DeviceUtil.dipToPx(context, 10), 0, 0, 0);
        }
    }

    /**
     * 设置悬浮按钮的点击回调
     * @param listener
     */
    public void setCarListListener(CarRecyclerCallback listener) {
        this.listener = listener;
        // A null listener returns before any click handler is set, so handlers from an earlier
        // call stay in place.
        if (this.listener == null) {
            return;
        }
        if (bottomRightBinding != null) {
            subscribeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each handler reads the listener field at click time, so a later call with
                    // another listener redirects these clicks without re-registering them.
                    CarListLayout.this.listener.resetState();
                }
            });

            bottomRightBinding.giveMoney.ivGiveMoneyClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarListLayout.this.listener.onMoneyAddClosed();
                }
            });

            bottomRightBinding.ibtnHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarListLayout.this.listener.scrollToTop();
                }
            });

            floatingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarListLayout.this.listener.onLoadComplete();
                }
            });

            floatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarListLayout.this.listener.onRefreshComplete();
                }
            });
        }

    }

    /**
     * 更新顶部及底部悬浮区域的位置
     *
     * @param isExpanded
     * @param isShowFlashBar
     * @param isScrolling    是否显示底部居中悬浮区
     */
    public void updateBottomPanel(boolean isExpanded, boolean isShowFlashBar, boolean isScrolling) {
        if (carListBinding == null) {
            return;
        }
        if (bottomCenterFloating != null) {
            bottomCenterFloating.getRoot().setVisibility(isScrolling ? View.VISIBLE : View.INVISIBLE);
        }
        // The animator is built on the first call and keeps the views passed then, including the
        // centre button's root.
        if (panelAnimator == null) {
            panelAnimator = new CarListAnimator(context, topContainer, carListBinding.lastDateLayout, slidingPanel, popupView, bottomRightContainer,bottomCenterFloating.getRoot());
        }
        panelAnimator.animateTopViews(isExpanded);
        panelAnimator.animateBottomRight(isShowFlashBar, isExpanded);
        // While scrolling, the centre button follows the same flash-bar and expanded state as the
        // right-hand group; otherwise it is moved to the fixed (false, false) offset, which is
        // below its resting place.
        if (isScrolling) {
            panelAnimator.animateBottomCenter(isShowFlashBar, isExpanded);
            return;
        }
        panelAnimator.animateBottomCenter(false, false);
    }

    /**
     * Created only by updateBottomPanel and reused for every later call.
     */
    private CarListAnimator panelAnimator;

    /**
     * 订阅成功动画
     */
    public void playSubscribeAnimation() {
        if (context == null || bottomRightBinding == null) {
            return;
        }
        // Start of the label's padding slide back to zero, 2dp further left than the resting -10dp
        // from resetSubscribeIcon.
        final int paddingStart = -DeviceUtil.dipToPx(context, 12);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(bottomRightBinding.ivSubscibe, "scaleX", 1f, 0f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(bottomRightBinding.ivSubscibe, "scaleY", 1f, 0f);
        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.play(scaleDownX).with(scaleDownY);
        scaleDownSet.setDuration(200);
        scaleDownSet.start();
        // Two stages: the icon shrinks to nothing over 200ms, then on end it switches to the
        // success drawable and grows back over 150ms while the label padding runs from -12dp to 0.
        scaleDownSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomRightBinding.ivSubscibe.setImageResource(R.drawable.buy_subscibe_sucess);
                //缩放动画
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(bottomRightBinding.ivSubscibe, "scaleX", 0f, 1f);
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(bottomRightBinding.ivSubscibe, "scaleY", 0f, 1f);
                // Animated in the same set as the scale-up, so the label slides right while the
                // new icon grows.
                ValueAnimator marginValue = ValueAnimator.ofInt(paddingStart, 0);
                AnimatorSet scaleUpSet = new AnimatorSet();
                scaleUpSet.play(scaleUpX).with(scaleUpY).with(marginValue);
                scaleUpSet.setDuration(150);
                scaleUpSet.start();
                marginValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int padding = (Integer) valueAnimator.getAnimatedValue();
                        bottomRightBinding.tvSubscibe.setPadding(padding, 0, 0, 0);
                    }
                });
            }
        });
    }

    /**
     * 显示或隐藏订阅按钮
     * @param isShow
     */
    public void toggleFloatingButton(final boolean isShow) {
        if (floatingLayout == null || context == null) {
            return;
        }
        if (isShow) {
            // Only an INVISIBLE button is animated in, so repeated show calls while it is visible
            // do not restart the entry animation.
            if (floatingLayout.getVisibility() == View.INVISIBLE) {
                if (floatingLayout != null) {
                    floatingLayout.clearAnimation();
                }
                enterAnimation = AnimationUtils.loadAnimation(context, R.anim.subscribe_shared_enter_bottom_top);
                enterAnimation.setDuration(800);
                enterAnimation.setInterpolator(new OvershootInterpolator());
                // Fill-after keeps the end transform of the overshoot animation, so the button
                // stays where the animation leaves it.
                enterAnimation.setFillAfter(true);
                enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Visibility is switched on when the animation starts rather than before
                        // it, so the button first appears at the animation's starting position.
                        floatingLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                floatingLayout.startAnimation(enterAnimation);
            }
        } else {
            // Clearing the animation first drops the kept fill-after transform before the button
            // is hidden.
            floatingLayout.clearAnimation();
            floatingLayout.setVisibility(View.INVISIBLE);
        }
    }
}
