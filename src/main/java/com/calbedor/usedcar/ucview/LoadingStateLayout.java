/*
 * A full-page status overlay that inflates one layout holding three panels: loading spinners, a
 * failure panel with a reload button, and a configurable no-data message. It starts hidden. Each
 * of showLoading, showFail and showNoData leaves only its own panel visible. show and hide toggle
 * the whole layout and leave the inner panels' visibility as it was. showNoData fills the image,
 * title, body and button from the PageSource set beforehand. The reload button goes through
 * reload, and the no-data button goes straight to the no-data listener.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.ucview.util.DimensionUtils;

/**
 * 进入页面时的加载中状态布局，包括无数据布局
 */
public class LoadingStateLayout extends LinearLayout {

    /**
     * Called by reload, both from the failure panel's button and from direct calls to reload.
     */
    public interface OnReloadListener {
        void onReload();
    }

    /**
     * Receives taps on the no-data panel's button, including the retry button shown for the
     * network-error page sources.
     */
    public interface OnNoDataClickListener {
        void onClick(View v);
    }

    /**
     * Selects which image, texts and button label showNoData applies. It is read only when
     * showNoData runs, so set it before that call.
     */
    public enum PageSource {
        BUY_CAR, CAR_LIST, CAR_COLLECT, SHOP_COLLECT, BROWSING_HISTORY, INQUIRY_RECORD, SUBSCRIPTIONS, SUBSCRIPTIONS_MINE, MESSAGE_CENTER,
        SALE_CAR, HOME_MY_SUBSCRIBE, HOME_MY_ATTENTION, CONTRAST_BROWSED_CAR, CONTRAST_COLLECTED_CAR, MARKET, GUESS_YOU_LIKE_HOME,
        GUESS_YOU_LIKE_HOME_ERROR, GUESS_YOU_LIKE_MORE_ERROR, NEW_ADD, NEW_ADD_ERROR, FILTER_SIMPLE, WALL_LOAD_FAIL
    }

    private Context context;
    private RelativeLayout loadingLayout;
    private LinearLayout failLayout;
    private LinearLayout noDataLayout;
    private Button reloadButton;
    private Button noDataButton;
    private ImageView progressImage1;
    private ImageView progressImage2;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataContent;
    private boolean enabled = true;
    private OnReloadListener reloadListener;
    private OnNoDataClickListener noDataClickListener;
    /**
     * Null until setPageSource is called; while null, showNoData shows the panel without changing
     * its contents.
     */
    private PageSource pageSource;

    public LoadingStateLayout(Context context) {
        this(context, null);
    }

    /**
     * Order matters: initViews must find the views before hide and setListeners use them. The
     * layout then stays GONE until a show method runs.
     */
    public LoadingStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        hide();
        setListeners();
    }

    private void initViews(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Passing true attaches the inflated panels to this view, which is why the findViewById
        // calls below find them on this layout.
        LayoutInflater.from(context).inflate(R.layout.common_layout_loading, this, true);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
        failLayout = (LinearLayout) findViewById(R.id.layout_loading_fail);
        progressImage1 = (ImageView) findViewById(R.id.imageview_progress1);
        progressImage2 = (ImageView) findViewById(R.id.imageview_progress2);
        reloadButton = (Button) findViewById(R.id.button_reload);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data);
        noDataTitle = (TextView) findViewById(R.id.tv_no_data_title);
        noDataContent = (TextView) findViewById(R.id.tv_no_data_content);
        noDataButton = (Button) findViewById(R.id.button_no_data);
    }

    private void setListeners() {
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to reload, so a tap makes the layout visible and then fires the reload
                // listener.
                reload();
            }
        });
        noDataButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored.
                if (noDataClickListener != null) {
                    noDataClickListener.onClick(v);
                }
            }
        });
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        noDataLayout.setVisibility(GONE);
        failLayout.setVisibility(GONE);
        // Each call loads fresh animation instances and restarts both spinners, one per direction;
        // showFail is what clears them.
        progressImage1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.home_refresh_rotate));
        progressImage2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_reverse));
    }


    /**
     * Only this view's visibility changes; the inner panels keep their states, so a later show
     * brings back whichever panel was last selected.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Hides just the no-data panel, while the layout itself and the other panels stay as they are.
     */
    public void hideNoData() {
        noDataLayout.setVisibility(GONE);
    }

    public void showNoData() {
        show();
        loadingLayout.setVisibility(GONE);
        failLayout.setVisibility(GONE);
        noDataLayout.setVisibility(VISIBLE);
        // Fresh wrap-content params, applied only by the cases that also set a top margin.
        // Assigning them replaces whatever size the image had, including the 160dp set by the
        // contrast cases.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The panel switch above has already happened, so with no page source the no-data panel
        // shows whatever contents it last had.
        if (pageSource == null) {
            return;
        }
        // Only cases that set noDataContent or noDataButton visibility change it, and no case
        // restores a view another case hid. For example, after SALE_CAR hides the body text, a
        // later BUY_CAR call sets the text but the view stays GONE. WALL_LOAD_FAIL matches no case
        // and behaves like a null page source.
        switch (pageSource) {
            case BUY_CAR:
                params.topMargin = DimensionUtils.dpToPx(context, 5);
                noDataImage.setLayoutParams(params);
                noDataImage.setImageResource(R.drawable.icon_no_data);
                noDataTitle.setText("好像什么都没找到");
                noDataContent.setText("添加订阅，买车比别人快十步");
                noDataButton.setText("马上订阅");
                break;
            // The two network-error sources reuse the no-data panel with a retry label. Their
            // button still reports to the no-data listener, not to reload.
            case GUESS_YOU_LIKE_HOME_ERROR:
            case GUESS_YOU_LIKE_MORE_ERROR:
                noDataImage.setImageResource(R.drawable.icon_no_net);
                noDataTitle.setText("网络在其它星球");
                noDataContent.setText("Wooo~没网比没车更可怕");
                noDataButton.setText("点我重试");
                break;
            case SUBSCRIPTIONS:
                noDataImage.setImageResource(R.drawable.icon_no_subscribe);
                noDataTitle.setText("没有订阅的你，上厕所只好看报纸了");
                noDataContent.setText("马上订阅，买车比别人快十步");
                noDataButton.setText("马上订阅");
                break;
            case SUBSCRIPTIONS_MINE:
                noDataImage.setImageResource(R.drawable.icon_not_updated);
                noDataTitle.setText("你订阅的车还没有更新");
                noDataContent.setText("放宽订阅条件试试看吧");
                noDataButton.setText("编辑订阅");
                break;
            case BROWSING_HISTORY:
                noDataImage.setImageResource(R.drawable.icon_no_history);
                noDataTitle.setText("那么多好车居然都没看过");
                noDataContent.setText("二手车之家有百万优质好车，快去逛逛呗");
                noDataButton.setText("随便逛逛");
                break;
            // Resizes the existing params in place to 160 by 160 dp. The new size stays on the
            // image for later calls until a case assigns fresh params.
            case CONTRAST_BROWSED_CAR: {
                noDataImage.setImageResource(R.drawable.icon_no_history);
                ViewGroup.LayoutParams layoutParams = noDataImage.getLayoutParams();
                layoutParams.height = DimensionUtils.dpToPx(context, 160);
                layoutParams.width = DimensionUtils.dpToPx(context, 160);
                noDataImage.setLayoutParams(layoutParams);
                noDataImage.setVisibility(VISIBLE);
                noDataTitle.setText("那么多好车居然都没看过");
                noDataContent.setText("二手车之家有上万辆优质好车，快去逛逛呗");
                noDataButton.setText("随便逛逛");
                break;
            }
            // Has no break, so after the resize it falls through to the collection cases below for
            // the image and texts.
            case CONTRAST_COLLECTED_CAR: {
                ViewGroup.LayoutParams layoutParams = noDataImage.getLayoutParams();
                layoutParams.height = DimensionUtils.dpToPx(context, 160);
                layoutParams.width = DimensionUtils.dpToPx(context, 160);
                noDataImage.setLayoutParams(layoutParams);
                // 继续显示收藏的无数据提示
            }
            case CAR_COLLECT:
            case SHOP_COLLECT:
                noDataImage.setImageResource(R.drawable.icon_no_collection);
                noDataTitle.setText("没有收藏的你，想必是独具慧眼");
                noDataContent.setText("二手车之家有百万优质好车，快去逛逛呗");
                noDataButton.setText("随便逛逛");
                break;
            case SALE_CAR:
                noDataImage.setImageResource(R.drawable.icon_no_sale);
                noDataTitle.setText("趁着价高，赶紧把车卖了吧");
                noDataContent.setVisibility(GONE);
                noDataButton.setText("去发车");
                break;
            case CAR_LIST:
                params.topMargin = DimensionUtils.dpToPx(context, 5);
                noDataImage.setLayoutParams(params);
                noDataImage.setImageResource(R.drawable.icon_no_data);
                noDataTitle.setText("好像什么都没找到");
                noDataContent.setText("添加订阅，买车比别人快十步");
                noDataButton.setText("马上订阅");
                break;
            case INQUIRY_RECORD:
                noDataImage.setImageResource(R.drawable.icon_no_inquiry);
                noDataTitle.setText("没有过问价钱的你，想必是个壕");
                noDataContent.setVisibility(GONE);
                noDataButton.setText("看车砍价");
                break;
            case MESSAGE_CENTER:
                noDataImage.setImageResource(R.drawable.icon_no_news);
                noDataTitle.setText("没有消息的你，想必是太低调了");
                noDataContent.setVisibility(GONE);
                // MESSAGE_CENTER and MARKET are the only cases that hide the button, so these
                // pages offer no action.
                noDataButton.setVisibility(GONE);
                break;
            case HOME_MY_SUBSCRIBE:
                params.topMargin = DimensionUtils.dpToPx(context, 20);
                noDataImage.setLayoutParams(params);
                noDataImage.setImageResource(R.drawable.icon_no_data);
                noDataTitle.setText("暂无车源数据");
                noDataContent.setVisibility(GONE);
                noDataButton.setText("订阅列表");
                break;
            case HOME_MY_ATTENTION:
                noDataImage.setImageResource(R.drawable.icon_no_subscribe);
                noDataTitle.setText("没有订阅的你，上厕所只好看报纸了");
                noDataContent.setText("马上订阅，买车比别人快十步");
                noDataButton.setText("马上订阅");
                break;
            case MARKET:
                params.topMargin = DimensionUtils.dpToPx(context, 20);
                noDataImage.setLayoutParams(params);
                noDataImage.setImageResource(R.drawable.icon_no_data);
                noDataTitle.setText("暂无车源数据");
                noDataContent.setVisibility(GONE);
                noDataButton.setVisibility(GONE);
                break;
            case GUESS_YOU_LIKE_HOME:
                noDataImage.setImageResource(R.drawable.icon_no_history);
                noDataTitle.setText("暂无猜你喜欢车源");
                noDataContent.setVisibility(VISIBLE);
                noDataContent.setText("我们还未收集到您的喜好信息，快去逛逛吧");
                noDataButton.setText("随便逛逛");
                break;
            case FILTER_SIMPLE:
                noDataImage.setImageResource(R.drawable.icon_no_history);
                // The title is set to empty text rather than hidden, leaving the message in the
                // body.
                noDataTitle.setText("");
                noDataContent.setVisibility(VISIBLE);
                noDataContent.setText("当前城市暂无符合条件车源");
                noDataButton.setText("随便逛逛");
                break;
            case NEW_ADD_ERROR:
                noDataImage.setImageResource(R.drawable.icon_no_net);
                noDataTitle.setText("网络在其它星球");
                noDataContent.setText("Wooo~没网比没车更可怕");
                noDataButton.setText("点我重试");
                break;
            case NEW_ADD:
                noDataImage.setImageResource(R.drawable.icon_no_history);
                noDataTitle.setText("暂无最新上架车源");
                noDataContent.setVisibility(VISIBLE);
                // The embedded newline splits the body text onto two lines.
                noDataContent.setText("您的所在城市暂无最新上架的车源，去\n周边城市看看吧");
                noDataButton.setText("随便逛逛");
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Panels are not switched here, so the failure panel stays up until the listener or the caller
     * calls another show method.
     */
    public void reload() {
        show();
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    /**
     * Shows the failure panel and hides no-data. The loading panel is hidden and its spinners stopped.
     */
    public void showFail() {
        show();
        loadingLayout.setVisibility(GONE);
        progressImage1.clearAnimation();
        progressImage2.clearAnimation();
        noDataLayout.setVisibility(GONE);
        // The reload button inside this panel leads to reload.
        failLayout.setVisibility(VISIBLE);
    }

    public void setPageSource(PageSource pageSource) {
        this.pageSource = pageSource;
    }

    public void setOnNoDataClickListener(OnNoDataClickListener listener) {
        this.noDataClickListener = listener;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }
}
