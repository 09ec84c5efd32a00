/*
 * Shows the favourites list inside a view holder inflated from fragment_collect_list. A
 * PtrRefreshHelper drives pull-to-refresh and paging for a RecyclerView that uses
 * CollectListAdapter. The two inner classes supply the whole-list loading and failure views and
 * the load-more footer. A caller gives a data source through setData, can flash a prompt with
 * showTip, and must call destroy when done. The constructor inflates the binding before initView
 * runs, because initView reads the binding.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.FragmentCollectListBinding;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.widget.list.PtrRefreshHelper;

import java.util.List;

public class CollectListView extends BaseViewHolder {
    private FragmentCollectListBinding binding;
    private Context context;
    private CollectListener listener;
    /**
     * Created in initView and never reassigned; setData and destroy assume it exists.
     */
    private com.shizhefei.mvc.MVCHelper<List<CarInfoBean>> listAdapter;

    public CollectListView(Context context, CollectListener listener) {
        this.context = context;
        this.listener = listener;
        // Inflated with no parent and without attaching; getRootView hands the root to whoever
        // places this holder.
        this.binding = (FragmentCollectListBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.fragment_collect_list, (ViewGroup) null, false);
        this.initView();
    }

    public void destroy() {
        // Releases the refresh helper; setData must not be called after this.
        this.listAdapter.destory();
    }

    @Override
    protected View getRootView() {
        return this.binding.getRoot();
    }

    @Override
    protected void initView() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The helper takes the pull frame, the whole-list state holder and the footer; its click
        // listeners later reach both inner classes through their init methods.
        this.listAdapter = new PtrRefreshHelper<>(this.binding.ptrFrame, new CollectListView.LoadingStateHolder(), new CollectListView.LoadMoreFooter(), false);
        // The retry listener goes to the adapter; this view never calls it.
        this.listAdapter.setAdapter(new CollectListAdapter(this.context, this.listener));
    }

    @Override
    public void onClick(View view) {
    }

    public void setData(com.shizhefei.mvc.IAsyncDataSource<List<CarInfoBean>> dataSource) {
        // The data source must be set before refresh, which loads the first page from it;
        // scrolling to 0 puts the reloaded list at its first item.
        this.listAdapter.setDataSource(dataSource);
        this.listAdapter.refresh();
        this.binding.recyclerView.scrollToPosition(0);
    }

    public void showTip(String tip) {
        // Runs only while the prompt is not VISIBLE (0), so a call during the 3 s display is
        // dropped, not queued.
        if (this.binding.tvCollectListPrompt != null && this.binding.tvCollectListPrompt.getVisibility() != 0) {
            this.binding.tvCollectListPrompt.setText(tip);
            this.binding.tvCollectListPrompt.setVisibility(0);
            this.animateTip(0);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 3000 ms the prompt is set GONE (8) and the slide-out animation plays.
                    CollectListView.this.binding.tvCollectListPrompt.setVisibility(8);
                    CollectListView.this.animateTip(8);
                }
            }, 3000L);
        }

    }

    /**
     * VISIBLE (0) picks the slide-in animation; any other value picks the slide-out one.
     */
    private void animateTip(int visibility) {
        if (this.binding.tvCollectListPrompt != null) {
            int animRes;
            if (visibility == 0) {
                animRes = R.anim.from_top_in;
            } else {
                animRes = R.anim.from_top_out;
            }

            Animation animation = AnimationUtils.loadAnimation(this.context, animRes);
            this.binding.tvCollectListPrompt.startAnimation(animation);
        }
    }

    public interface CollectListener {
        void onRetry();
    }

    /**
     * A gray text footer for paging. The helper's listener is attached only in the normal and
     * failed states, so taps while loading or at the end trigger nothing.
     */
    public class LoadMoreFooter implements com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView {
        protected View.OnClickListener clickListener;
        protected TextView promptView;

        public LoadMoreFooter() {
        }

        @Override
        public void init(com.shizhefei.mvc.ILoadViewFactory.FootViewAdder footerHandler, View.OnClickListener onClickListener) {
            Context viewContext = footerHandler.getContentView().getContext();
            TextView textView = new TextView(viewContext);
            textView.setTextColor(Color.GRAY);
            // 16 dp of vertical padding is converted to pixels for this display; gravity 17 is
            // Gravity.CENTER.
            textView.setPadding(0, DeviceUtil.dipToPx(viewContext, 16), 0, DeviceUtil.dipToPx(viewContext, 16));
            textView.setGravity(17);
            footerHandler.addFootView(textView);
            this.promptView = textView;
            this.promptView.setVisibility(View.VISIBLE);
            this.clickListener = onClickListener;
        }

        @Override
        public void showNormal() {
            this.promptView.setVisibility(View.VISIBLE);
            this.promptView.setText("点击加载更多");
            this.promptView.setOnClickListener(this.clickListener);
        }

        @Override
        public void showLoading() {
            this.promptView.setVisibility(View.VISIBLE);
            this.promptView.setText("正在加载更多...");
            this.promptView.setOnClickListener((View.OnClickListener) null);
        }

        @Override
        public void showFail(Exception exception) {
            this.promptView.setVisibility(View.VISIBLE);
            this.promptView.setText("加载失败，点击重新加载");
            this.promptView.setOnClickListener(this.clickListener);
        }

        @Override
        public void showNomore() {
            // At the end of data the footer is hidden entirely, so its text is set but not shown.
            this.promptView.setVisibility(View.GONE);
            this.promptView.setText("已经到底了");
            this.promptView.setOnClickListener((View.OnClickListener) null);
        }
    }

    /**
     * Swaps the whole list area for a loading or no-network layout through VaryViewHelper; restore
     * puts the real content back.
     */
    public class LoadingStateHolder implements com.shizhefei.mvc.ILoadViewFactory.ILoadView {
        private View.OnClickListener clickListener;
        private Context context;
        private com.shizhefei.view.vary.VaryViewHelper loadingView;

        public LoadingStateHolder() {
        }

        @Override
        public void init(View view, View.OnClickListener onClickListener) {
            // Keeps the application context, which outlives the activity, for the failure toast.
            this.context = view.getContext().getApplicationContext();
            this.clickListener = onClickListener;
            this.loadingView = new com.shizhefei.view.vary.VaryViewHelper(view);
        }

        @Override
        public void restore() {
            this.loadingView.restoreView();
        }

        @Override
        public void showLoading() {
            this.loadingView.showLayout(R.layout.layout_loading);
        }

        /**
         * tipFail only shows a toast and leaves the current content in place; showFail replaces
         * the content with the no-network layout.
         */
        @Override
        public void tipFail(Exception exception) {
            Toast.makeText(this.context, "网络加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showFail(Exception exception) {
            this.loadingView.showLayout(R.layout.item_nonet);
            Button reloadButton = (Button) this.loadingView.getCurrentLayout().findViewById(R.id.btn_reload);
            // The reload button reuses the helper's listener, so a tap restarts loading.
            reloadButton.setOnClickListener(this.clickListener);
        }

        /**
         * An empty result shows no special layout and leaves the current view as it is.
         */
        @Override
        public void showEmpty() {
        }
    }
}
