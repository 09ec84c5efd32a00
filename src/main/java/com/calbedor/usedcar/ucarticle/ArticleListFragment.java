/*
 * Shows one category of articles as a paged, pull-to-refresh list, with a floating back-to-top
 * button and an ad block that is requested only for category 0. newInstance stores the category id
 * in the arguments, and onViewCreated reads it back before it starts the first-page and ad
 * requests, so both loads depend on that order. A pull-down repeats both loads from page 1, and an
 * up-pull fetches the next page. The two request paths share the pageIndex and pageCount fields,
 * which their callbacks read when they run rather than when the request was made. ScrollListener
 * holds the fragment weakly and shows or hides the button on each scroll state change.
 */
package com.calbedor.usedcar.ucarticle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucarticle.bean.ArticleAD;
import com.calbedor.usedcar.ucarticle.bean.ArticleBean;
import com.calbedor.usedcar.ucarticle.holder.ArticleHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class ArticleListFragment extends BaseFragment implements CarRecyclerView.DownPullListener, CarRecyclerView.UpPullListener,
        ArticleHolder.OnArticleClickListener {

    private CarRecyclerView recyclerView;
    private ArticleListAdapter adapter;
    private ImageButton backToTopButton;

    private int classId;
    /**
     * 1-based page last requested; loadArticles resets it to 1, and loadMoreArticles moves it
     * forward before each request and back after a failed one.
     */
    private int pageIndex;
    /**
     * Total pages reported by the server. More pages remain while pageIndex < pageCount; for
     * example, pagecount 3 after page 1 gives 1 < 3, so load-more stays on.
     */
    private int pageCount;
    /**
     * Fixed type value sent with every article request from this list.
     */
    private final int articleType = 65;
    private final int pageSize = 30;
    /**
     * Set only from the latest ad result and forwarded to item-click reporting.
     */
    private boolean hasAd = false;

    /**
     * onViewCreated reads "classid" from the arguments without a null check, so instances must be
     * created here.
     */
    public static final ArticleListFragment newInstance(int classId) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle(1);
        args.putInt("classid", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is built in code and returned as the root; the back-to-top button is added
        // as a child of it and uses FrameLayout params to pin it bottom-right.
        recyclerView = new CarRecyclerView(getActivity());
        adapter = new ArticleListAdapter(getActivity(), recyclerView);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.binding.refreshLayout.setEnabled(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // 15dp is converted to pixels once and used for both the right and bottom margins.
        int m = DeviceUtil.dipToPx(mContext, 15);
        lp.rightMargin = m;
        lp.bottomMargin = m;
        backToTopButton = new ImageButton(mContext);
        backToTopButton.setLayoutParams(lp);
        backToTopButton.setBackgroundResource(R.drawable.top_selector);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the top and hides the button at once, without waiting for
                // ScrollListener.
                recyclerView.scrollToTop();
                backToTopButton.setVisibility(View.INVISIBLE);
            }
        });
        recyclerView.addView(backToTopButton);
        // The button starts hidden and appears only once ScrollListener sees an item past position
        // 30.
        backToTopButton.setVisibility(View.INVISIBLE);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setOnDownPullListener(this);
        recyclerView.setOnUpPullListener(this);
        recyclerView.addScrollListener(new ScrollListener(ArticleListFragment.this));
        // classId must be set before loadArticles and loadAd run, because both send or test it.
        classId = getArguments().getInt("classid");
        loadArticles();
        loadAd();
    }

    private void setPageInfo(int index, int count) {
        pageIndex = index;
        pageCount = count;
    }

    /*** 攻略列表Item的点击事件 **/
    @Override
    public void onItemClick(Article article, int position) {
        // Null articles are ignored. The route key comes from the article's own class id, while
        // the tab's classId is only passed to the reports; the id is added to browse history
        // before the detail screen opens with the article's toString form.
        if (article != null) {
            String key = ArticleApi.typeToKey(article.getClassid());
            EventReporter.reportArticleItemClick(mContext, classId, article, hasAd, position, ArticleListFragment.this.getClass().getSimpleName());
            // 攻略列表主列表点击
            EventReporter.reportArticleListClick(mContext, ArticleListFragment.this.getClass().getSimpleName(), classId, article);
            BrowseHistory.addGlancedArticle(article.getArticleid());
            UsedCarRouter.openStrategyDetailFrom(key, article.toString());
        }
    }

    @Override
    public void onDownPullRefreshing() {
        // A pull-down refresh reloads both the first page and the ads.
        loadArticles();
        loadAd();
    }

    @Override
    public void onLoadMore() {
        loadMoreArticles();
    }

    /*** 加载文章列表 **/
    private void loadArticles() {
        // Resets to page 1 with an unknown page count of 0, so a refresh discards any load-more
        // progress.
        setPageInfo(1, 0);
        ArticleApi.requestArticles(mContext, pageIndex, pageSize, articleType, classId, new ResponseCallback<ArticleBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<ArticleBean> response) {
                if (ResponseBean.isValid(response)) {
                    ArticleBean bean = response.result;
                    // Keeps pageIndex at 1 and stores the server's pagecount; setArticles then
                    // gets hasMore = 1 < pagecount.
                    setPageInfo(pageIndex, bean.pagecount);
                    EventReporter.reportMustSeeList(mContext, ArticleListFragment.class.getSimpleName(), classId);
                    adapter.setArticles(bean.articlelist, pageIndex < pageCount);
                } else if (response != null) {
                    recyclerView.showPrompt(response.message);
                }
                // Load-more is re-enabled after every success callback, even an invalid one; only
                // onFailure turns it off.
                adapter.setLoadMoreEnabled(true);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                recyclerView.showPrompt("连接失败，点击屏幕重试");
                adapter.setLoadMoreEnabled(false);
            }
        });
    }

    /*** 加载更多 **/
    private void loadMoreArticles() {
        // The page is advanced before the request, and the callbacks use the same field, so each
        // failure path must step it back.
        pageIndex++;
        ArticleApi.requestArticles(mContext, pageIndex, pageSize, articleType, classId, new ResponseCallback<ArticleBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<ArticleBean> response) {
                if (ResponseBean.isValid(response)) {
                    ArticleBean bean = response.result;
                    setPageInfo(pageIndex, bean.pagecount);
                    adapter.appendArticles(bean.articlelist, pageIndex < pageCount);
                } else if (response != null) {
                    // Steps back so the next load-more retries the same page. hasMore uses the
                    // last known count; for example, a failed request for page 3 of 3 returns
                    // pageIndex to 2, and 2 >= 3 is false, so more pages stay on.
                    pageIndex--;
                    adapter.appendArticles(null, pageIndex >= pageCount ? false : true);
                }
                // finishLoading runs after either branch.
                adapter.finishLoading();
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                recyclerView.showPrompt("网络连接失败，请稍后重试");
                adapter.finishLoading();
                // On a network failure the page is stepped back and nothing is appended, with
                // false passed for more pages.
                pageIndex--;
                adapter.appendArticles(null, false);
            }
        });
    }

    /*** 获取广告数据 **/
    private void loadAd() {
        // 仅首页显示广告
        if (classId == 0) {
            ArticleApi.loadAds(mContext, new ArticleApi.ResultCallback<List<ArticleAD>>() {

                @Override
                public void onResult(List<ArticleAD> result) {
                    // hasAd follows the newest result, and setAds receives the list exactly as
                    // returned.
                    hasAd = EmptyUtils.isNotEmpty(result);
                    adapter.setAds(result);
                }
            });
        }
    }

    /**
     * recyclerView/CarRecyclerView的scrollListener实现
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * The listener is attached to the view and holds the fragment only weakly; once the
         * fragment is cleared, callbacks return early.
         */
        private WeakReference<ArticleListFragment> activityRef;

        public ScrollListener(ArticleListFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Only a LinearLayoutManager is handled; with any other layout manager the button
            // keeps its state.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                // The threshold is an adapter position: position 31 or later shows the button, and
                // 30 or earlier hides it.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // 置顶的显示与隐藏
                if (lastVisibleItem > 30) {
                    activityRef.get().backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    activityRef.get().backToTopButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
