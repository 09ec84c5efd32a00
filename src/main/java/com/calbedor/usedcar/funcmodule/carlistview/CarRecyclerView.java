/*
 * Wraps a pull-to-refresh RecyclerView in a FrameLayout, stacking on top of it a no-network or
 * empty-data view, a loading animation and a short-lived prompt banner, in that order, so later
 * children draw above earlier ones. Pulling down or tapping retry calls the DownPullListener. The
 * owner then calls finishRefresh, which ends the header animation, hides the loading view and
 * shows the no-network view on failure. Scrolling to the last item calls the UpPullListener once
 * and sets loadMorePending, which blocks further loads until resetLoadMore or setEnabledUpPull
 * clears it.
 */
package com.calbedor.usedcar.funcmodule.carlistview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.CarRecyclerViewBinding;
import com.calbedor.usedcar.databinding.ItemNonetBinding;
import com.calbedor.usedcar.ucview.LoadingAnimation;
import com.calbedor.usedcar.ucview.RefreshHeadView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;

/**
 * full name about this class is 列表的容器view
 */
public class CarRecyclerView extends FrameLayout {

    private Context context;

    /**
     * Public, so callers can reach the inflated refreshLayout and recyclerView directly; it stays
     * non-null after construction.
     */
    public CarRecyclerViewBinding binding;
    private UpPullListener upPullListener; // 上拉加载回调接口
    private DownPullListener downPullListener; // 下拉刷新回调接口
    private boolean upPullEnabled = false; // 上拉加载可用标志
    /**
     * Set after each onLoadMore call and cleared only by resetLoadMore or setEnabledUpPull, so the
     * owner must clear it after every page or no more pages will load.
     */
    private boolean loadMorePending = false; // 上拉加载中...
    private RecyclerView.Adapter adapter; // 需要的adapter

    private TextView promptView; // 提示view
    private View noNetView; // 无网类型无数据...view
    private View loadingView; // 加载动画类型view

    public CarRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(@NonNull Context context) {
        this.context = context;

        setBackgroundResource(R.color.aBackground);

        // Inflated without a parent and attached later by addView, so the list is the first and
        // bottom-most child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.car_recycler_view, null, false);

        RefreshHeadView headView = new RefreshHeadView(this.context);
        binding.refreshLayout.setHeaderView(headView.getRootView());
        binding.refreshLayout.setLastUpdateTimeRelateObject(this);
        // The handler forwards pull-down gestures to downPullListener at the moment the refresh
        // starts.
        binding.refreshLayout.setPtrHandler(new PtrRefreshHandler(this));

        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        addView(binding.getRoot());

        // 网络不好或无数据
        addNoNetView();
        // The call order fixes the stacking: the loading view covers the no-network view, and the
        // prompt added next covers both.
        addLoadingView();

        // 提示
        addView(createPromptView());
    }

    /**
     * 加载动画view
     */
    private void addLoadingView() {
        loadingView = new LoadingAnimation(context);
        loadingView.setBackgroundColor(ContextCompat.getColor(context, R.color.aBackground));
        addView(loadingView);
    }


    /**
     * 网络不好，无数据提示view
     */
    private void addNoNetView() {
        // Inflated with attachToParent true, so this view is added to the frame right here, above
        // the list.
        ItemNonetBinding noNetViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_nonet, this, true);
        noNetView = noNetViewBinding.getRoot();
        noNetView.setBackgroundColor(ContextCompat.getColor(context, R.color.aBackground));

        //网络不好情况下，重新加载事件
        noNetViewBinding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing until a DownPullListener is set; otherwise it swaps the
                // no-network view for the loading view before asking for a fresh load.
                if (downPullListener != null) {
                    setNoNetVisible(false);
                    setLoadingVisible(true);
                    downPullListener.onDownPullRefreshing();
                }
            }
        });
    }

    /**
     * 设置加载动画view是否显示
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 设置无网数据提示view是否显示
     */
    private void setNoNetVisible(boolean visible) {
        if (noNetView != null) {
            noNetView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    //*************************
    //**  外部使用接口
    //*************************

    /**
     * 获取RecyclerView对象
     */
    public RecyclerView getRecyclerView() {
        // Returns null only if inflation did not produce a binding or recyclerView.
        RecyclerView rv = null;
        if (binding != null && binding.recyclerView != null) {
            rv = binding.recyclerView;
        }

        return rv;
    }

    /**
     * 下拉刷新开关
     */
    public void setEnabledDownPull(boolean enabled) {
        if (binding != null && binding.refreshLayout != null) {
            // Disables the whole PtrFrameLayout, not just the header, so pull gestures stop
            // reaching the handler.
            binding.refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * 上拉加载开关
     */
    public void setEnabledUpPull(boolean enabled) {
        upPullEnabled = enabled;
        // Enabling or disabling also clears any pending load, so a page that never finished cannot
        // block the next one.
        loadMorePending = false;
    }

    // 重置完成上拉加载标记
    public void resetLoadMore() {
        loadMorePending = false;
    }

    /**
     * 完成下拉刷新动画
     * 失败时显示无网提示view
     */
    public void finishRefresh(boolean isSuccess) {
        if (binding != null && binding.refreshLayout != null) {
            // The loading view is hidden on success and on failure alike, and the no-network view
            // is shown only when isSuccess is false.
            binding.refreshLayout.refreshComplete();

            // 隐藏加载动画
            setLoadingVisible(false);
            setNoNetVisible(!isSuccess);
        }
    }

    /**
     * 列表定位到顶部
     */
    public void scrollToTop() {
        if (binding != null && binding.recyclerView != null) {
            binding.recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 设置adapter，默认layout为LinearLayoutManager
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A new LinearLayoutManager is created each time, so any earlier layout manager is
        // replaced.
        setAdapterWithLayout(adapter, new LinearLayoutManager(context));
    }

    /**
     * 设置adapter和layout，支持layout为GridLayoutManager
     */
    public void setAdapterWithLayout(RecyclerView.Adapter adapter, RecyclerView.LayoutManager manager) {
        // If any argument or view is null, it returns without any change and keeps the previous
        // adapter and layout manager. Only LinearLayoutManager and its subclasses, such as
        // GridLayoutManager, enable load-more.
        if (adapter == null || binding == null || binding.recyclerView == null || manager == null) {
            return;
        }

        this.adapter = adapter;
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(this.adapter);
    }

    /**
     * 添加外部监听
     */
    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        if (listener != null && binding != null && binding.recyclerView != null) {
            binding.recyclerView.addOnScrollListener(listener);
        }
    }

    //*************************
    //**  提示view
    //*************************

    /**
     * 显示提示动画
     *
     * @param message 提示信息
     */
    public void showPrompt(String message) {
        // Calls made while a prompt is showing are dropped, so the first message stays for its
        // whole 3 seconds.
        if (promptView == null || promptView.getVisibility() == VISIBLE) {
            return;
        }

        promptView.setText(message);
        promptView.setVisibility(VISIBLE);
        setPromptAnim(VISIBLE);
        // A no-argument Handler binds to the calling thread's Looper, so this must be called from
        // a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                promptView.setVisibility(GONE);
                setPromptAnim(GONE);
            }
        }, 3000); // 显示3秒钟
    }

    private View createPromptView() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Centered horizontally near the top, with a 10 margin and 15 by 5 padding, each passed
        // through DeviceUtil.dipToPx.
        params.setMargins(0, DeviceUtil.dipToPx(context, 10), 0, 0);

        int paddingLeftRight = DeviceUtil.dipToPx(context, 15);
        int paddingTopBottom = DeviceUtil.dipToPx(context, 5);

        promptView = new TextView(context);
        promptView.setLayoutParams(params);
        promptView.setGravity(Gravity.CENTER);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        promptView.setBackgroundResource(R.drawable.bg_orange_round);
        promptView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        promptView.setTextColor(ContextCompat.getColor(context, R.color.white));
        promptView.setText("提示...");
        // Starts hidden; showPrompt makes it visible only for each message.
        promptView.setVisibility(GONE);


        return promptView;
    }

    /**
     * 提示动画
     *
     * @param visible VISIBLE:显示，GONE:隐藏
     */
    private void setPromptAnim(int visible) {
        if (promptView == null) {
            return;
        }

        // VISIBLE slides it in from the top, and any other value plays the slide-out animation.
        int anim_id = visible == VISIBLE ? R.anim.from_top_in : R.anim.from_top_out;
        Animation a = AnimationUtils.loadAnimation(context, anim_id);
        promptView.startAnimation(a);
    }

    //*************************
    //**  回调接口部分
    //*************************
    public void setOnUpPullListener(UpPullListener upPullListener) {
        this.upPullListener = upPullListener;
    }

    public interface UpPullListener {
        void onLoadMore();
    }

    public void setOnDownPullListener(DownPullListener downPullListener) {
        this.downPullListener = downPullListener;
    }

    public interface DownPullListener {
        void onDownPullRefreshing();
    }

    //*************************
    //**  RecyclerView上拉加载
    //**  和 PtrFrameLayout下拉刷新
    //**  监听事件部分
    //*************************
    private static class PtrRefreshHandler implements PtrHandler {

        /**
         * Holds the view weakly, so the refresh layout keeping this handler does not by itself
         * keep the view reachable.
         */
        private WeakReference<CarRecyclerView> viewRef;

        public PtrRefreshHandler(CarRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh may start only when the content is scrolled to its top, as the library's
            // default check decides.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            if (viewRef != null && viewRef.get().downPullListener != null) {
                viewRef.get().downPullListener.onDownPullRefreshing();
            }
        }
    }

    private static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        private WeakReference<CarRecyclerView> viewRef;

        public LoadMoreScrollListener(CarRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Stops early when the view is gone or no UpPullListener is set, so load-more never
            // fires without a receiver.
            if (viewRef == null || viewRef.get() == null || recyclerView == null
                    || viewRef.get().upPullListener == null) {
                return;
            }

            // Checks only when scrolling stops, which gives at most one check per fling rather
            // than one per scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && viewRef.get().upPullEnabled
                    && !viewRef.get().loadMorePending
                    && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();
                // Example: with 20 items, load-more fires when position 19 is fully visible. With
                // an empty adapter, the position is RecyclerView.NO_POSITION (-1) and the count
                // minus one is also -1, so it fires as well.
                if (lastPosition == totalCount - 1) {
                    // 最后一项position
                    viewRef.get().upPullListener.onLoadMore();
                    // Set after the callback, so a listener that calls resetLoadMore from inside
                    // onLoadMore still ends with the flag set.
                    viewRef.get().loadMorePending = true;
                }
            }
        }
    }

}
