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

/**
 * Builds the load-more footer and the status view. The empty-layout settings here are copied into
 * every status view that b() returns.
 */
public class StatusViewFactory implements com.shizhefei.a.e {
    @DrawableRes
    private int emptyIcon = R.drawable.icon_no_data;
    private String emptyText = "没有数据";
    private String emptySubText = null;
    private String emptyButtonText = null;
    private View.OnClickListener emptyButtonListener = null;

    public StatusViewFactory() {
    }

    /**
     * A null or empty sub text or button text hides that element in the empty layout.
     */
    public StatusViewFactory(@DrawableRes int emptyIcon, String emptyText, String emptySubText,
                             String emptyButtonText, View.OnClickListener emptyButtonListener) {
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.emptySubText = emptySubText;
        this.emptyButtonText = emptyButtonText;
        this.emptyButtonListener = emptyButtonListener;
    }

    @Override
    public com.shizhefei.a.e.b a() {
        // Each call gets a new footer, and each footer holds its own message view.
        return new LoadMoreFooter();
    }

    @Override
    public com.shizhefei.a.e.c b() {
        // Each call gets a new status view that carries this factory's empty-layout settings.
        EmptyStateView stateView = new EmptyStateView();
        stateView.iconRes = emptyIcon;
        stateView.messageText = emptyText;
        stateView.subMessageText = emptySubText;
        stateView.buttonText = emptyButtonText;
        stateView.buttonListener = emptyButtonListener;
        return stateView;
    }


    /**
     * Rounds to the nearest pixel, e.g. 7 dp at density 1.5 gives 10.5 + 0.5 = 11.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The tappable states keep the stored listener. The loading and end states clear it, so taps
     * there do nothing.
     */
    private static class LoadMoreFooter implements com.shizhefei.a.e.b {
        protected TextView messageView;
        protected View.OnClickListener loadMoreListener;

        @Override
        public void a(com.shizhefei.a.e.a loadMoreView, View.OnClickListener loadMoreListener) {
            // The footer text view takes its context from the view returned by loadMoreView.a().
            Context context = loadMoreView.a().getContext();
            TextView textView = new TextView(context);
            textView.setTextColor(Color.GRAY);
            // 16 dp of padding goes above and below the text.
            int height = StatusViewFactory.dp2px(context, 16);
            textView.setPadding(0, height, 0, height);
            textView.setGravity(Gravity.CENTER);
            loadMoreView.a(textView);
            messageView = textView;
            messageView.setVisibility(View.VISIBLE);
            this.loadMoreListener = loadMoreListener;
            // The footer starts in the tap-to-load state.
            a();
        }

        @Override
        public void a() {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("点击加载更多");
            messageView.setOnClickListener(loadMoreListener);
        }

        @Override
        public void b() {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("正在加载更多...");
            messageView.setOnClickListener(null);
        }

        @Override
        public void a(Exception e) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("加载失败，点击重新加载");
            messageView.setOnClickListener(loadMoreListener);
        }

        @Override
        public void c() {
            // The end state hides the footer. Its text shows only if a later state makes the view
            // visible again.
            messageView.setVisibility(View.GONE);
            messageView.setText("已经到底了");
            messageView.setOnClickListener(null);
        }
    }

    private static class EmptyStateView implements com.shizhefei.a.e.c {
        /**
         * a(View, listener) must run before any other method, because they all use statusHelper.
         */
        private com.shizhefei.d.a.b statusHelper;
        private View.OnClickListener reloadListener;
        private Context context;
        @DrawableRes
        private int iconRes = R.drawable.icon_no_data;
        private String messageText = "没有数据";
        private String subMessageText = null;
        private String buttonText = null;
        private View.OnClickListener buttonListener = null;

        @Override
        public void a(View contentView, View.OnClickListener reloadButtonClick) {
            // The application context is kept for the toast, so this view does not hold the
            // activity.
            this.context = contentView.getContext().getApplicationContext();
            this.reloadListener = reloadButtonClick;
            statusHelper = new com.shizhefei.d.a.b(contentView);
        }

        @Override
        public void a() {
            statusHelper.b();
        }

        @Override
        public void b() {
            statusHelper.a(R.layout.layout_loading);
        }

        @Override
        public void a(Exception e) {
            // This error path only shows a toast and leaves the current layout in place.
            Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void b(Exception e) {
            statusHelper.a(R.layout.item_nonet);
            // item_nonet must contain a Button with id btn_reload.
            Button reloadButton = (Button) statusHelper.a().findViewById(R.id.btn_reload);
            reloadButton.setOnClickListener(reloadListener);
        }

        @Override
        public void c() {
            statusHelper.a(R.layout.layout_nodata);
            // The views are filled only when statusHelper.a() returns a view after the switch.
            if (statusHelper.a() != null) {
                ImageView iconView = (ImageView) statusHelper.a().findViewById(R.id.iv_icon);
                TextView msgView = (TextView) statusHelper.a().findViewById(R.id.tv_msg);
                TextView subMsgView = (TextView) statusHelper.a().findViewById(R.id.tv_submsg);
                // layout_nodata must contain all four of these ids with the matching view types.
                Button btnView = (Button) statusHelper.a().findViewById(R.id.btn_ok);

                iconView.setImageResource(iconRes);
                msgView.setText(messageText);

                // An empty or null text hides the element, so no stale text or visibility from an
                // earlier call stays.
                if (TextUtils.isEmpty(subMessageText)) {
                    subMsgView.setVisibility(View.GONE);
                } else {
                    subMsgView.setVisibility(View.VISIBLE);
                    subMsgView.setText(subMessageText);
                }

                if (TextUtils.isEmpty(buttonText)) {
                    btnView.setVisibility(View.GONE);
                } else {
                    btnView.setVisibility(View.VISIBLE);
                    btnView.setText(buttonText);
                    btnView.setOnClickListener(buttonListener);
                }
            }
        }

    }
}
