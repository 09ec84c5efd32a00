/*
 * Supplies the two feedback views an MVC list helper asks for. The first is a text footer for
 * load-more states. The second is a status view that uses VaryViewHelper to swap the content area
 * for loading, failure and empty layouts, and back through restore. The footer's states differ in
 * text, visibility and whether a tap calls the load-more listener: normal and fail are tappable,
 * loading and no-more are not. Failures either swap in a layout with a reload button or, through
 * tipFail, only show a toast over the current layout.
 */
package com.calbedor.usedcar.widget.list;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.usedcar.R;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.view.vary.VaryViewHelper;

/**
 * Builds the load-more footer and the status view. The empty-layout settings here are copied into
 * every status view that madeLoadView() returns.
 */
public class StatusViewFactory implements ILoadViewFactory {
    @DrawableRes
    private int emptyIcon = R.drawable.icon_no_data;
    private String emptyText = "没有数据";
    private String emptySubText = null;
    private String emptyButtonText = null;
    private View.OnClickListener emptyButtonListener = null;

    public StatusViewFactory() {
    }

    public StatusViewFactory(@DrawableRes int emptyIcon, String emptyText, String emptySubText,
                             String emptyButtonText, View.OnClickListener emptyButtonListener) {
        // The values are stored as given. A null or empty sub-text or button text later hides that
        // view in showEmpty.
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.emptySubText = emptySubText;
        this.emptyButtonText = emptyButtonText;
        this.emptyButtonListener = emptyButtonListener;
    }

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreFooter();
    }

    @Override
    public ILoadView madeLoadView() {
        // Each call builds a new status view, so the settings here are read at call time.
        EmptyStateView stateView = new EmptyStateView();
        stateView.iconRes = emptyIcon;
        stateView.messageText = emptyText;
        stateView.subMessageText = emptySubText;
        stateView.buttonText = emptyButtonText;
        stateView.buttonListener = emptyButtonListener;
        return stateView;
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 16 dp at density 1.5 gives 24.5, which becomes 24.
        return (int) (dpValue * scale + 0.5f);
    }

    private static class LoadMoreFooter implements ILoadMoreView {
        protected TextView messageView;
        protected View.OnClickListener loadMoreListener;

        @Override
        public void init(FootViewAdder loadMoreView, View.OnClickListener loadMoreListener) {
            // The footer text view takes its context from the view returned by getContentView().
            Context context = loadMoreView.getContentView().getContext();
            TextView textView = new TextView(context);
            textView.setTextColor(Color.GRAY);
            // This is 16 dp of top and bottom padding, for example 32 px at density 2.
            int height = StatusViewFactory.dp2px(context, 16);
            textView.setPadding(0, height, 0, height);
            textView.setGravity(Gravity.CENTER);
            loadMoreView.addFootView(textView);
            messageView = textView;
            messageView.setVisibility(View.VISIBLE);
            this.loadMoreListener = loadMoreListener;
            // init ends in the normal state, so a fresh footer is visible and a tap calls the
            // load-more listener.
            showNormal();
        }

        @Override
        public void showNormal() {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("点击加载更多");
            messageView.setOnClickListener(loadMoreListener);
        }

        @Override
        public void showLoading() {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("正在加载更多...");
            // Clearing the listener means a tap while loading does nothing.
            messageView.setOnClickListener(null);
        }

        @Override
        public void showFail(Exception e) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("加载失败，点击重新加载");
            messageView.setOnClickListener(loadMoreListener);
        }

        @Override
        public void showNomore() {
            // The footer is hidden here, so the text set next is not seen; every other state sets
            // its own text when it shows the view again.
            messageView.setVisibility(View.GONE);
            messageView.setText("已经到底了");
            messageView.setOnClickListener(null);
        }
    }

    private static class EmptyStateView implements ILoadView {
        /**
         * init(View, listener) must run before any other method, because they all use statusHelper.
         */
        private VaryViewHelper statusHelper;
        private View.OnClickListener reloadListener;
        private Context context;
        @DrawableRes
        private int iconRes = R.drawable.icon_no_data;
        private String messageText = "没有数据";
        private String subMessageText = null;
        private String buttonText = null;
        private View.OnClickListener buttonListener = null;

        @Override
        public void init(View contentView, View.OnClickListener reloadButtonClick) {
            // The stored context is the application context, and tipFail uses it for the toast.
            this.context = contentView.getContext().getApplicationContext();
            this.reloadListener = reloadButtonClick;
            // VaryViewHelper shows the chosen layouts in the content view's place, and restoreView
            // puts the content back.
            statusHelper = new VaryViewHelper(contentView);
        }

        @Override
        public void restore() {
            // This and every show method below dereference statusHelper, which init creates.
            statusHelper.restoreView();
        }

        @Override
        public void showLoading() {
            statusHelper.showLayout(R.layout.layout_loading);
        }

        @Override
        public void tipFail(Exception e) {
            // Only a short toast appears; the current layout stays as it is.
            Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showFail(Exception e) {
            statusHelper.showLayout(R.layout.item_nonet);
            // The failure layout must contain a Button with id btn_reload, which gets the reload
            // listener from init.
            Button reloadButton = (Button) statusHelper.getCurrentLayout().findViewById(R.id.btn_reload);
            reloadButton.setOnClickListener(reloadListener);
        }

        @Override
        public void showEmpty() {
            statusHelper.showLayout(R.layout.layout_nodata);
            // The views are filled only when getCurrentLayout() returns a view after the switch.
            if (statusHelper.getCurrentLayout() != null) {
                ImageView iconView = (ImageView) statusHelper.getCurrentLayout().findViewById(R.id.iv_icon);
                TextView msgView = (TextView) statusHelper.getCurrentLayout().findViewById(R.id.tv_msg);
                TextView subMsgView = (TextView) statusHelper.getCurrentLayout().findViewById(R.id.tv_submsg);
                Button btnView = (Button) statusHelper.getCurrentLayout().findViewById(R.id.btn_ok);

                iconView.setImageResource(iconRes);
                msgView.setText(messageText);

                // TextUtils.isEmpty is true for both null and "", so either hides the sub-message.
                if (TextUtils.isEmpty(subMessageText)) {
                    subMsgView.setVisibility(View.GONE);
                } else {
                    subMsgView.setVisibility(View.VISIBLE);
                    subMsgView.setText(subMessageText);
                }

                if (TextUtils.isEmpty(buttonText)) {
                    btnView.setVisibility(View.GONE);
                } else {
                    // The button and its listener are set only when button text is present.
                    btnView.setVisibility(View.VISIBLE);
                    btnView.setText(buttonText);
                    btnView.setOnClickListener(buttonListener);
                }
            }
        }

    }
}
