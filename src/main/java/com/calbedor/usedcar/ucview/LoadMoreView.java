/*
 * Works as a list footer that asks its listener for the next page as soon as it is drawn while
 * visible, and shows loading, failure or end-of-data text. dispatchDraw triggers loadMoreIfNeeded
 * on every draw, and the loading flag blocks repeat requests. The caller must therefore call
 * setLoading(false) when a request finishes and report the outcome with setState or setNoMoreData.
 * After setState(false) the whole view becomes clickable, and a click sets hasMore again and
 * retries, provided loading was cleared.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分页加载控件
 */
public class LoadMoreView extends RelativeLayout implements View.OnClickListener {

    private ProgressBar progressBar;//进度条

    private boolean hasMore = true;//是否还有数据可以加载更多

    private TextView messageView;

    private boolean loading = false;

    private boolean enabled = true;

    private String message = "加載更多中...";

    private OnLoadMoreListener loadMoreListener;

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout footerView = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.buy_car_list_footer, null);
        footerView.setLayoutParams(params);

        messageView = (TextView) footerView.findViewById(R.id.buy_car_list_footer_message);
        messageView.setText(message);

        progressBar = (ProgressBar) footerView.findViewById(R.id.buy_car_list_footer_progressBar);

        addView(footerView);
    }

    public int dpToPx(float dp) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public TextView getTextView() {
        return messageView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 显示没有更多数据
     *
     * @param noDataTxt 提示文字
     */
    public void setNoMoreData(String noDataTxt) {
        messageView.setText(noDataTxt);
        progressBar.setVisibility(View.GONE);
        // Unlike setState(false), this adds no click listener, so loading stays stopped.
        hasMore = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stores the flag for getEnabled only; the superclass enabled state is not changed.
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setMessage(String message) {
        // Only the field changes; the footer text is taken from it just once, during construction.
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置加载状态
     *
     * @param hasMore 为false时显示加载失败，点击后重新加载
     */
    public void setState(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore) {
            // A click on the footer after a failure retries through onClick.
            this.setOnClickListener(this);
            messageView.setText(getResources().getString(R.string.loadMore_failure));
            progressBar.setVisibility(View.GONE);
        } else {
            this.setOnClickListener(null);
        }
        if (message.equals("加载更多失败，请重试")) {

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        loadMoreIfNeeded();
    }

    private void loadMoreIfNeeded() {
        // Runs once per request: loading is set before the callback and stays set until
        // setLoading(false).
        if (!loading && hasMore && (this.getVisibility() == View.VISIBLE)) {
            loading = true;
            messageView.setText(getResources().getString(R.string.loadMore_loading));
            progressBar.setVisibility(View.VISIBLE);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        hasMore = true;
        loadMoreIfNeeded();
    }

    // 是否加载更多的回调
    public static interface OnLoadMoreListener {

        public void onLoadMore();
    }
}
