/*
 * Scrolling empty-list background that shows a notice, a subscribe button and a flow of hot search
 * keywords fetched on demand. show() makes it visible. For MARKET it hides those parts; otherwise
 * it shows them and requests keywords only when the flow layout holds none. A successful request
 * fills hotKeywords and the flow layout. A failed one hides the flow and shows the loading view's
 * error, and a background tap on that error calls show() again. Tapping a keyword notifies the
 * item listener and stores the search in browse history.
 */
package com.calbedor.usedcar.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.LoadingBagView;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uccarlist.bean.HotKeyworkBean;
import com.calbedor.usedcar.uccarlist.search.BaseSearchBean;
import com.calbedor.usedcar.uccarlist.search.HotKeywordApi;
import com.calbedor.usedcar.uccarlist.search.KeyworkBean;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.ucview.FlowLayoutView;

import java.util.ArrayList;
import java.util.List;

/***
 * 列表无数据时的背景视图
 */
public class NoDataBackgroundView extends ScrollView {
    /**
     * Holds the keyword titles. When its list data is null or empty, show() starts a fetch.
     */
    private FlowLayoutView hotKeywordLayout;
    /**
     * Saved in initView for the keyword request, browse history and event reporting.
     */
    private Context context;

    private Button subscribeButton;
    private TextView contentText;
    private TextView hotText;

    private LoadingBagView loadingBagView;
    private SubscribeClickListener subscribeClickListener;

    public void setOnSubscribeClickListener(SubscribeClickListener subscribeClickListener) {
        this.subscribeClickListener = subscribeClickListener;
    }

    public enum Source {
        MARKET, OTHER
    }

    /**
     * Stays null until setSource is called, and show() treats null the same as OTHER.
     */
    private Source source;

    public void setSource(Source source) {
        this.source = source;

        // Visibility is applied at once, and show() applies the same rule again.
        if (source != Source.MARKET) {
            setBtnNoDataVisibility(View.VISIBLE);
        } else {
            setBtnNoDataVisibility(View.GONE);
        }
    }

    public NoDataBackgroundView(Context context) {
        this(context, null);
    }

    public NoDataBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The last list passed to showHotKeywords. A tap position is used as an index into it.
     */
    private List<HotKeyworkBean> hotKeywords;

    /**
     * 点击搜索建议的listener
     */
    private SearchItemListener itemClickListener;

    private void initView(Context context) {
        this.context = context;
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so the layout params are set explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.not_data_background_layout, null);
        view.setLayoutParams(lp);

        contentText = (TextView) view.findViewById(R.id.no_data_txt_content);
        subscribeButton = (Button) view.findViewById(R.id.button_no_data);
        hotText = (TextView) view.findViewById(R.id.no_data_txt_hot);

        // 流式布局热词
        hotKeywordLayout = (FlowLayoutView) view.findViewById(R.id.search_not_data_layout_record_hot);
        hotKeywordLayout.setOnItemClickListener(hotItemClickHandler);

        loadingBagView = (LoadingBagView) view.findViewById(R.id.search_no_data_LoadingBagView);
        loadingBagView.setPrepareStr("加载失败，点击屏幕重试");

        // A tap on the error background re-runs show(). The flow layout is still empty, so it
        // fetches again.
        loadingBagView.setOnClickBackgroundListener(new LoadingBagView.OnClickBackgroundListener() {
            @Override
            public void onBackgroundRefresh() {
                NoDataBackgroundView.this.show();
            }
        });

        subscribeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeClickListener != null) {
                    subscribeClickListener.onSubscribeClick(v);
                }
            }
        });

        // The inflated layout becomes the ScrollView's single child.
        addView(view);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);

        if (source != null && source == Source.MARKET) {
            setBtnNoDataVisibility(View.GONE);
        } else {
            setBtnNoDataVisibility(View.VISIBLE);

            // Keywords already loaded are kept; the loading view is only hidden.
            if (hotKeywordLayout.getListData() == null || hotKeywordLayout.getListData().size() < 1) {
                getHotKeywork();
            } else {
                loadingBagView.hide();
            }
        }

    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * Applies one visibility to all five parts, the loading view included.
     */
    private void setBtnNoDataVisibility(int isVisibility) {
        if (contentText != null) {
            contentText.setVisibility(isVisibility);
        }
        if (hotText != null) {
            hotText.setVisibility(isVisibility);
        }
        if (subscribeButton != null) {
            subscribeButton.setVisibility(isVisibility);
        }
        if (hotKeywordLayout != null) {
            hotKeywordLayout.setVisibility(isVisibility);
        }
        if (loadingBagView != null) {
            loadingBagView.setVisibility(isVisibility);
        }
    }

    /***
     * 热搜词点击事件
     */
    private FlowLayoutView.OnItemClickListener hotItemClickHandler = new FlowLayoutView.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position, int rowIndex) {
            // Nothing happens without a listener and a list, or when the position is outside the
            // list. Because of this, browse history is saved only when an item listener is set.
            if (itemClickListener != null && hotKeywords != null && hotKeywords.size() > position) {
                BaseSearchBean baseSearchBean = hotKeywords.get(position);
                itemClickListener.onSearchItemClick(baseSearchBean);

                if (baseSearchBean != null) {
                    String hotKeyWord = "";

                    // getHotKeywork marks fetched keywords with Type 1. Other entries are read as
                    // dealer recommendations.
                    if (baseSearchBean.Type == 1) {
                        hotKeyWord = ((HotKeyworkBean) baseSearchBean).keyword;
                        // A keyword search carries series and brand ids, zero for both dealer
                        // numbers and an empty dealer name.
                        startSearch(hotKeyWord, ((HotKeyworkBean) baseSearchBean).getSeriesId(), ((HotKeyworkBean) baseSearchBean).getBrandId(), 0, 0, "");
                    } else {
                        int isGold = ((ShopRecommendBean) baseSearchBean).getIsgold();
                        int dealerid = ((ShopRecommendBean) baseSearchBean).getDealerid();
                        hotKeyWord = ((ShopRecommendBean) baseSearchBean).getDealername();
                        // The dealer name serves as both the search keyword and the dealer name.
                        startSearch(hotKeyWord, null, null, isGold, dealerid, hotKeyWord);
                    }

                    EventReporter.reportSearchPanel(context, NoDataBackgroundView.class.getSimpleName(), false, hotKeyWord);
                }
            }
        }
    };

    /***
     * 显示热词
     */
    private synchronized void showHotKeywords(List<HotKeyworkBean> list) {
        // The list is stored before the empty check. A null or empty list therefore changes what
        // taps resolve to but leaves the flow layout's old items in place.
        hotKeywords = list;
        if (list == null || list.size() == 0) {
            return;
        }

        List<String> datas = new ArrayList<String>();
        String title = null;
        for (int i = 0; i < list.size(); i++) {
            // Titles are trimmed and blank ones skipped. For example, keywords "A", " ", "B" give
            // two items, so the flow can hold fewer items than hotKeywords.
            title = list.get(i).keyword.trim();
            if (!TextUtils.isEmpty(title)) {
                datas.add(title);
            }
        }

        hotKeywordLayout.setListData(datas);
        hotKeywordLayout.refreshItems();
    }

    /**
     * 获取热词
     */
    private void getHotKeywork() {
        HotKeywordApi.requestHotSeriesList(context, new RequestHelper.ResponseCallback<KeyworkBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<KeyworkBean> responseBean) {
                // Success requires a non-null response, its success flag, a result and a list.
                // Anything else is handled as a failure.
                if (responseBean != null && responseBean.isSuccess() && responseBean.result != null && responseBean.result.list != null) {
                    List<HotKeyworkBean> list = responseBean.result.list;
                    for (HotKeyworkBean hotKeyworkBean : list) {
                        // Marks every fetched entry as a keyword for the click handler.
                        hotKeyworkBean.Type = 1;
                    }

                    if (list != null) {
                        showHotKeywords(list);
                        loadingBagView.hide();
                    }
                } else {
                    // A rejected or incomplete response reuses the failure path with NETWORK_ERROR
                    // and a null request.
                    onFailure(null, HttpRequest.HttpError.NETWORK_ERROR);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
            	// The flow is hidden and the loading view shows its default error, whose tap
            	// retries.
            	hotKeywordLayout.setVisibility(View.GONE);
                loadingBagView.showDefaultError();
            }
        });
    }

    public void startSearch(String keyWord, String seriesId, String brandId, int isGold, int dealerid, String dealerName) {
        if (context != null && keyWord != null) {
            // A null keyword is ignored, and only keywords of up to 20 characters are stored. A
            // 21-character keyword is dropped.
            if (keyWord.length() <= 20)
                BrowseHistory.addSearchHistory(context, keyWord, seriesId, brandId, isGold, dealerid, dealerName);
        }
    }

    public interface SubscribeClickListener {
        /**
         * 立即订阅按钮的点击事件
         */
        void onSubscribeClick(View view);
    }

    public void setOnItemClickListener(SearchItemListener listener) {
        itemClickListener = listener;
    }

    public interface SearchItemListener {
        public void onSearchItemClick(BaseSearchBean baseSearchBean);
    }
}
