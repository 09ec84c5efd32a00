/*
 * Builds a full-size search panel from search_keywork_record with four sections: recent searches
 * from BrowseHistory.searchHistory, hot keywords from HotKeywordApi's cache, an everyone-watching
 * list and live suggestions for typed text. Each tap builds or fetches a BaseSearchBean, sets the
 * static SearchFragment.keywordSource label and goes through openBean. openBean saves the entry to
 * search history and calls the SearchSelectionListener, or, for dealer entries, opens a web page.
 * reload fills all sections, search drives the suggestions for the current text, and show redraws
 * the history before the panel appears.
 */
package com.calbedor.usedcar.uccarlist.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.SearchFragment;
import com.calbedor.usedcar.uccarlist.bean.HotKeyworkBean;
import com.calbedor.usedcar.uccontent.web.UCBuilder;
import com.calbedor.usedcar.uccontent.web.UCWebActivity;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.ucview.FlowLayoutView;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.util.DialogHelper;
import com.calbedor.usedcar.widget.list.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSearchView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the hot-keyword beans from loadHotKeywords; its indices match the items in hotFlow.
     */
    private List<BaseSearchBean> historyBeans = new ArrayList();
    private FlowLayoutView historyFlow;
    private String keyword;
    private SearchResultAdapter recordAdapter;
    private CarSearchView.SearchSelectionListener listener;
    private Context context;
    private ListView recordListView;
    private RelativeLayout watchingLayout;
    private ListView watchingListView;
    private LoadingStateLayout loadingState;
    private FlowLayoutView hotFlow;
    private LinearLayout hotContainer;
    private ImageButton deleteButton;
    /**
     * Null until loadWatching first creates it.
     */
    private BaseListAdapter watchingAdapter;
    /**
     * Shared with EveryoneWatchingAdapter, so it is refilled in place and never replaced.
     */
    private List<BaseSearchBean> watchingBeans = new ArrayList();
    private List<BaseSearchBean> suggestBeans = new ArrayList();
    /**
     * Rebuilds a bean from the stored history map at the tapped position, so a recent search
     * reopens as a shop or as a keyword.
     */
    private FlowLayoutView.OnItemClickListener historyClickListener = new FlowLayoutView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int index) {
            SearchFragment.keywordSource = "最近搜索";
            EventReporter.reportSearchRecordShow(CarSearchView.this.context, CarSearchView.class.getSimpleName(), index);
            String isGold = "0";
            String seriesId;
            String searchKeyword;
            String dealerName;
            String brandId;
            String dealerId;
            if (BrowseHistory.searchHistory != null) {
                Map map = (Map) BrowseHistory.searchHistory.get(position);
                searchKeyword = (String) map.get("keywork");
                String lastDate = (String) map.get("lastdate");
                seriesId = (String) map.get("seriesId");
                brandId = (String) map.get("brandid");
                isGold = (String) map.get("isGold");
                dealerId = (String) map.get("dealerid");
                dealerName = (String) map.get("dealername");
            } else {
                // With no history loaded, the empty defaults and dealerId "0" send the tap down
                // the keyword branch.
                seriesId = "";
                searchKeyword = "";
                dealerName = "";
                dealerId = "0";
                brandId = "";
            }

            // Stored values can be missing or the literal text "null"; both become "0" so
            // Integer.valueOf gets a number. For example, isGold "null" becomes setIsgold(0).
            if (isGold == null || "null".equals(isGold)) {
                isGold = "0";
            }

            if (dealerId == null || "null".equals(dealerId)) {
                dealerId = "0";
            }

            // a record with a dealer id opens the shop, any other searches by keyword
            Object bean;
            if (!TextUtils.isEmpty(dealerId) && !"0".equals(dealerId)) {
                bean = new ShopRecommendBean();
                ((BaseSearchBean) bean).Type = 2;
                ((BaseSearchBean) bean).keyword = searchKeyword;
                ((ShopRecommendBean) bean).setDealerid(Integer.valueOf(dealerId).intValue());
                ((ShopRecommendBean) bean).setIsgold(Integer.valueOf(isGold).intValue());
                ((ShopRecommendBean) bean).setDealername(dealerName);
            } else {
                bean = new HotKeyworkBean();
                ((BaseSearchBean) bean).Type = 1;
                ((BaseSearchBean) bean).keyword = searchKeyword;
                ((HotKeyworkBean) bean).setSeriesId(seriesId);
                ((HotKeyworkBean) bean).setBrandId(brandId);
            }

            // openBean saves the entry again, which refreshes its place in the history.
            CarSearchView.this.openBean(CarSearchView.this.context, (BaseSearchBean) bean);
            EventReporter.reportSearchPanel(CarSearchView.this.context, CarSearchView.class.getSimpleName(), true, searchKeyword);
        }
    };
    private FlowLayoutView.OnItemClickListener hotClickListener = new FlowLayoutView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int index) {
            // The tap position indexes historyBeans directly; this works because loadHotKeywords
            // dropped blank beans before building the hotFlow labels.
            if (CarSearchView.this.historyBeans != null && (BaseSearchBean) CarSearchView.this.historyBeans.get(position) != null) {
                SearchFragment.keywordSource = "猜你想搜";
                BaseSearchBean bean = (BaseSearchBean) CarSearchView.this.historyBeans.get(position);
                String clickedKeyword;
                // Type 1 reports the keyword; any other Type is cast to ShopRecommendBean and
                // reports the dealer name.
                if (bean.Type == 1) {
                    clickedKeyword = ((HotKeyworkBean) bean).keyword;
                } else {
                    clickedKeyword = ((ShopRecommendBean) bean).getDealername();
                }

                CarSearchView.this.openBean(CarSearchView.this.context, bean);
                EventReporter.reportSearchPanel(CarSearchView.this.context, CarSearchView.class.getSimpleName(), false, clickedKeyword);
                EventReporter.reportHotBrandClick(CarSearchView.this.context, CarSearchView.class.getSimpleName(), clickedKeyword);
            }

        }
    };
    private AdapterView.OnItemClickListener watchingClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (CarSearchView.this.watchingBeans != null) {
                SearchFragment.keywordSource = "大家都在看";
                BaseSearchBean bean = (BaseSearchBean) CarSearchView.this.watchingBeans.get(position);
                CarSearchView.this.openBean(CarSearchView.this.context, bean);
            }

        }
    };

    public CarSearchView(Context context) {
        super(context);
        this.init(context);
    }

    public CarSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        // -1 is MATCH_PARENT, so both the inflated root and this view fill their parent.
        LayoutParams params = new LayoutParams(-1, -1);
        View root = LayoutInflater.from(context).inflate(R.layout.search_keywork_record, (ViewGroup) null);
        root.setLayoutParams(params);
        // Slides the search section from 60 px above its place down to rest over 800 ms each time
        // the view is built.
        ObjectAnimator.ofFloat(root.findViewById(R.id.ll_search_view), "translationY", new float[]{-60.0F, 0.0F}).setDuration(800L).start();
        this.recordListView = (ListView) root.findViewById(R.id.search_keywork_record_listView);
        this.historyFlow = (FlowLayoutView) root.findViewById(R.id.search_keywork_record_history);
        this.hotContainer = (LinearLayout) root.findViewById(R.id.search_keywork_record_hot_ll);
        this.hotFlow = (FlowLayoutView) root.findViewById(R.id.search_keywork_record_hot);
        this.deleteButton = (ImageButton) root.findViewById(R.id.search_keywork_record_delete);
        this.watchingLayout = (RelativeLayout) root.findViewById(R.id.search_keywork_record_rl_everyone_watching);
        this.watchingListView = (ListView) root.findViewById(R.id.search_keywork_record_lv_everyone_watching);
        this.loadingState = (LoadingStateLayout) root.findViewById(R.id.search_keywork_record_LoadingBagView);
        this.loadingState.setOnReloadListener(new LoadingStateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                // A retry shows the loading state, then re-reads the hot keywords from the cache.
                CarSearchView.this.loadingState.showLoading();
                CarSearchView.this.loadHotKeywords();
            }
        });
        this.historyFlow.setOnItemClickListener(this.historyClickListener);
        this.hotFlow.setOnItemClickListener(this.hotClickListener);
        this.hotFlow.setPromptText("加载失败，点击屏幕重试");
        this.deleteButton.setOnClickListener(this);
        this.recordAdapter = new SearchResultAdapter(context);
        this.recordListView.setAdapter(this.recordAdapter);
        this.recordListView.setOnItemClickListener(this);
        // watchingAdapter is still null at this point; loadWatching creates the adapter and
        // attaches it.
        this.watchingListView.setAdapter(this.watchingAdapter);
        this.watchingListView.setOnItemClickListener(this.watchingClickListener);
        this.setLayoutParams(params);
        this.addView(root);
    }

    /**
     * Fills the hot keywords, then starts the async watching request, then redraws the history.
     */
    public void reload() {
        this.loadHotKeywords();
        this.loadWatching();
        this.refreshHistory();
    }

    private void loadWatching() {
        if (this.watchingListView != null && this.context != null) {
            // The adapter is created once and keeps the watchingBeans list, which later calls
            // refill.
            if (this.watchingAdapter == null) {
                this.watchingAdapter = new EveryoneWatchingAdapter(this.context, this.watchingBeans);
                this.watchingListView.setAdapter(this.watchingAdapter);
            }

            HotKeywordApi.loadKeywords(this.context, new HotKeywordApi.KeywordListCallback() {
                @Override
                public void onKeywordsLoaded(List<BaseSearchBean> beans) {
                    // A null or empty result hides the whole section and leaves the previous beans
                    // untouched.
                    if (beans != null && !beans.isEmpty()) {
                        CarSearchView.this.watchingBeans.clear();
                        CarSearchView.this.watchingBeans.addAll(beans);
                        CarSearchView.this.watchingAdapter.notifyDataSetChanged();
                        CarSearchView.this.watchingLayout.setVisibility(View.VISIBLE);
                    } else {
                        CarSearchView.this.watchingLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Stores the text; empty text hides the suggestion list without a request, and any other text
     * is answered asynchronously into suggestBeans.
     */
    public void search(final String keyword) {
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            this.recordListView.setVisibility(View.GONE);
        } else {
            HotKeywordApi.loadSearchWithCarCount(this.context, this.keyword, new HotKeywordApi.SearchCallback() {
                @Override
                public void onResultsLoaded(List<BaseSearchBean> beans) {
                    // Refilled in place, then shown; the loading state is hidden only once results
                    // arrive.
                    CarSearchView.this.suggestBeans.clear();
                    CarSearchView.this.suggestBeans.addAll(beans);
                    CarSearchView.this.showSuggestions(CarSearchView.this.suggestBeans);
                    CarSearchView.this.loadingState.hide();
                }

                @Override
                public void onDealerIdsLoaded(String message) {
                    EventReporter.reportShopsSearchShow(CarSearchView.this.context, message.toString(), CarSearchView.class.getSimpleName());
                }

                @Override
                public void onDealersFound(String message) {
                    EventReporter.reportDealerLinkShow(CarSearchView.this.context, CarSearchView.class.getSimpleName(), message);
                }
            });
        }
    }

    /**
     * A null list changes nothing; an empty list clears the adapter and hides the list; a
     * non-empty one reports the impression and makes the list visible.
     */
    private synchronized void showSuggestions(List<BaseSearchBean> searchBeans) {
        if (searchBeans != null) {
            this.recordAdapter.setItems(searchBeans);
            this.recordAdapter.notifyDataSetChanged();
            if (searchBeans.size() > 0) {
                EventReporter.reportLenovoSearchShow(this.context, "SearchFragment");
                // 8 is GONE; a list that is already visible is left as is.
                if (this.recordListView.getVisibility() == 8) {
                    this.recordListView.setVisibility(View.VISIBLE);
                }
            } else {
                this.recordListView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Turns the stored history into keyword labels and, when cached count data exists, a
     * per-keyword count. For example, history [A, B] with cached {"A":12} gives counts A→12, B→0.
     */
    private void refreshHistory() {
        List keywords = new ArrayList();
        HashMap counts = new HashMap();
        if (BrowseHistory.searchHistory != null) {
            for (int i = 0; i < BrowseHistory.searchHistory.size(); ++i) {
                keywords.add(((Map) BrowseHistory.searchHistory.get(i)).get("keywork"));
            }
        }

        // setListDataCount is skipped when the history is empty; the label list is still set, so
        // the flow empties.
        if (keywords.size() > 0) {
            String cachedResponse = AppPreferences.getString("GetNewCarCount_response");
            if (!TextUtils.isEmpty(cachedResponse)) {
                try {
                    JSONObject countJson = new JSONObject(cachedResponse);
                    if (countJson != null) {
                        Iterator iterator = keywords.iterator();

                        while (iterator.hasNext()) {
                            String historyKeyword = (String) iterator.next();
                            // optInt returns 0 for a keyword missing from the cached JSON.
                            counts.put(historyKeyword, countJson.optInt(historyKeyword));
                        }
                    }
                } catch (JSONException e) {
                    // Unparsable cache text only logs the error; counts stays partly filled or
                    // empty, and the labels are still shown.
                    e.printStackTrace();
                }
            }

            this.historyFlow.setListDataCount(counts);
        }

        this.historyFlow.setListData(keywords);
        this.historyFlow.refreshItems();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Suggestion taps clear the source label instead of naming a section.
        SearchFragment.keywordSource = "";
        BaseSearchBean bean = this.recordAdapter.getBean(position);
        EventReporter.reportLenovoClick(this.context, this.getClass().getSimpleName());
        // Type 2 reports the dealer id and Type 3 reports the dealer keyword before opening; Type
        // 1 gets only the generic click report.
        if (bean.Type == 2) {
            EventReporter.reportShopsSearchClick(this.context, ((ShopRecommendBean) bean).getDealerid(), CarSearchView.class.getSimpleName());
        } else if (bean.Type == 3) {
            EventReporter.reportDealerLinkClick(this.context, this.getClass().getSimpleName(), ((SearchSellDealerCarCountBean) bean).keyword);
        }

        this.openBean(this.context, bean);
    }

    private void openBean(Context context, BaseSearchBean bean) {
        this.openBeanFrom(context, bean, "");
    }

    /**
     * Both Type and the runtime class must match a branch, so a mismatched bean does nothing;
     * openBean always passes an empty source.
     */
    private void openBeanFrom(Context context, BaseSearchBean bean, String source) {
        if (bean != null) {
            String beanKeyword;
            if (bean.Type == 1 && bean instanceof HotKeyworkBean) {
                HotKeyworkBean hotBean = (HotKeyworkBean) bean;
                beanKeyword = hotBean.keyword;
                // Keyword entries are saved with series and brand ids and zero gold and dealer
                // values; shop entries below are saved with null series and brand ids.
                this.saveKeyword(context, beanKeyword, hotBean.getSeriesId(), hotBean.getBrandId(), 0, 0, (String) null);
                if (this.listener != null) {
                    this.listener.onKeywordSelected(beanKeyword, source, hotBean.getSeriesId(), hotBean.getBrandId());
                    // The history flow is redrawn only when a listener is set; with no listener
                    // the entry is saved but the panel does not update.
                    if (this.historyFlow != null) {
                        this.refreshHistory();
                    }
                }
            } else if (bean.Type == 2 && bean instanceof ShopRecommendBean) {
                ShopRecommendBean shopBean = (ShopRecommendBean) bean;
                beanKeyword = shopBean.getDealername();
                this.saveKeyword(context, beanKeyword, (String) null, (String) null, shopBean.getIsgold(), shopBean.getDealerid(), shopBean.getDealername());
                if (this.listener != null) {
                    this.listener.onShopSelected(shopBean);
                    if (this.historyFlow != null) {
                        this.refreshHistory();
                    }
                }
            } else if (bean.Type == 3 && bean instanceof SearchSellDealerCarCountBean) {
                SearchSellDealerCarCountBean dealerBean = (SearchSellDealerCarCountBean) bean;
                // Dealer-count entries are not saved to history; they open a web page only when
                // they carry a URL.
                if (dealerBean != null && !TextUtils.isEmpty(dealerBean.url)) {
                    UCWebActivity.start(this.context, new UCBuilder("未知", dealerBean.url));
                }
            }

        }
    }

    public void saveKeyword(Context context, String keyword, String seriesId, String brandId, int isGold, int dealerId, String dealerName) {
        // Saves only a non-null keyword of at most 20 characters; a longer one is still opened but
        // not recorded.
        if (context != null && keyword != null && keyword.length() <= 20) {
            BrowseHistory.addSearchHistory(context, keyword, seriesId, brandId, isGold, dealerId, dealerName);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_keywork_record_delete:
                EventReporter.reportSearchRecordDelete(this.context, this.getClass().getSimpleName());
                // Asks for confirmation through confirmClearHistory instead of clearing right
                // away.
                this.confirmClearHistory();
            default:
        }
    }

    private void confirmClearHistory() {
        // The dialog appears only when the flow currently shows history; confirming clears the
        // stored history and redraws the flow.
        if (this.historyFlow.getListData() != null && !this.historyFlow.getListData().isEmpty()) {
            DialogHelper.showMessageDialogWithCallbacks(this.context, "是否确认清空搜索记录?", "是", "否", new DialogHelper.ConfirmCallback() {
                @Override
                public void onAction() {
                    BrowseHistory.clearSearchHistory(CarSearchView.this.context);
                    CarSearchView.this.refreshHistory();
                }
            }, new DialogHelper.CancelCallback() {
                @Override
                public void onAction() {
                }
            });
        }

    }

    /**
     * Reads only HotKeywordApi's cache and makes no request here. An empty cache hides the hot
     * section; both paths hide the loading state.
     */
    private void loadHotKeywords() {
        List cachedBeans = HotKeywordApi.getCachedKeywords();
        if (cachedBeans != null && !cachedBeans.isEmpty()) {
            this.historyBeans.clear();
            this.historyBeans.addAll(cachedBeans);
            List hotKeywords = new ArrayList();
            Iterator iterator = this.historyBeans.iterator();

            while (iterator.hasNext()) {
                BaseSearchBean bean = (BaseSearchBean) iterator.next();
                // A bean whose keyword is blank after trimming is removed from historyBeans, so
                // label index i and bean index i stay the same entry for hotClickListener.
                String trimmedKeyword = bean.keyword.trim();
                if (!TextUtils.isEmpty(trimmedKeyword)) {
                    hotKeywords.add(trimmedKeyword);
                } else {
                    iterator.remove();
                }
            }

            this.hotFlow.setListData(hotKeywords);
            this.hotFlow.refreshItems();
            this.loadingState.hide();
            this.hotContainer.setVisibility(View.VISIBLE);
        } else {
            this.hotContainer.setVisibility(View.GONE);
            this.loadingState.hide();
        }
    }

    /**
     * Redraws the history first, so searches saved while the panel was hidden appear as soon as it
     * shows.
     */
    public void show() {
        this.refreshHistory();
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(SearchSelectionListener listener) {
        this.listener = listener;
    }

    public interface SearchSelectionListener {
        void onShopSelected(ShopRecommendBean shopBean);

        void onKeywordSelected(String keyword, String source, String seriesId, String brandId);
    }
}
