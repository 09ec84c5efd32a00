/*
 * Feeds a RecyclerView from one list of Article entries in which the ad header and the load-more
 * footer are themselves placeholder Articles with typeid 201 and 200. Because the placeholders sit
 * in the same list, adapter positions map directly to list indexes, getItemCount is just the list
 * size, and getItemViewType reads the view type from typeid. setArticles and appendArticles edit
 * that list and re-add the footer, while setAds replaces the ad list and rebuilds the header at
 * index 0. Refresh and pull-up state is passed on to the wrapped CarRecyclerView.
 */
package com.calbedor.usedcar.ucarticle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.more.MoreViewHolder;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucarticle.bean.ArticleAD;
import com.calbedor.usedcar.ucarticle.holder.ArticleAdBannerHolder;
import com.calbedor.usedcar.ucarticle.holder.ArticleHolder;
import com.calbedor.usedcar.ucarticle.holder.SingleImageArticleHolder;
import com.calbedor.usedcar.ucarticle.holder.ThreeImageArticleHolder;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null; every method that touches it checks first, and setArticles then changes nothing
     * at all.
     */
    private CarRecyclerView recyclerView;
    private List<Article> articles = new ArrayList<>();
    /**
     * Ads shown by the single header row; the header entry carries no data of its own and is bound
     * to this whole list.
     */
    private List<ArticleAD> ads = new ArrayList<>();
    private ArticleHolder.OnArticleClickListener listener;

    public ArticleListAdapter(Context context, CarRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreEnabled(boolean enable) {
        if (recyclerView != null) {
            recyclerView.finishRefresh(enable);
        }
    }

    public void finishLoading() {
        if (recyclerView != null) {
            recyclerView.resetLoadMore();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 200 and 201 come from the placeholder entries and 7 and 8 from an article's
        // typeid; anything else, including 100, uses the plain ArticleHolder.
        switch (viewType) {
            // 加载更多
            case 200:
                return MoreViewHolder.create(context, parent);
            // 顶部广告
            case 201:
                return ArticleAdBannerHolder.create(context, parent);
            case 7:
                return ThreeImageArticleHolder.create(context, parent, listener);
            case 8:
                return SingleImageArticleHolder.create(context, parent, listener);
            default:
                return ArticleHolder.create(context, parent, listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes articles directly because the header and footer occupy real slots in
        // that list.
        switch (getItemViewType(position)) {
            case 7:
                ThreeImageArticleHolder.bindArticle((ThreeImageArticleHolder) holder, articles.get(position), position);
                break;
            case 200:
                MoreViewHolder.setTextRes((MoreViewHolder) holder, R.string.loadMore_loading, position);
                break;
            case 201:
                ArticleAdBannerHolder.bindAds((ArticleAdBannerHolder) holder, ads);
                break;
            case 8:
                SingleImageArticleHolder.bindArticle((SingleImageArticleHolder) holder, articles.get(position), position);
                break;
            default:
                ArticleHolder.bindArticle((ArticleHolder) holder, articles.get(position), position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or any typeid other than the four handled ones maps to 100, the plain
        // article layout.
        Article article = articles.get(position);
        if (article != null && (
                article.typeid == 200 ||
                        article.typeid == 201 ||
                        article.typeid == 8 ||
                        article.typeid == 7)) {
            return article.typeid;
        }
        // 普通文章
        return 100;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Scans from the end and removes only the last footer placeholder found, so one call drops at
     * most one footer.
     */
    private void removeLoadMore() {
        if (articles.isEmpty()) {
            return;
        }
        for (int i = articles.size() - 1; i >= 0; i--) {
            Article article = articles.get(i);
            if (article != null && 200 == article.typeid) {
                articles.remove(i);
                break;
            }
        }
    }

    /**
     * An empty list gets no footer, so an empty load never shows a loading row.
     */
    private void addLoadMore() {
        if (articles.isEmpty()) {
            return;
        }
        Article article = new Article();
        article.typeid = 200;
        articles.add(article);
    }

    /**
     * Keeps at most one header at index 0: an existing one is removed first and a fresh one is
     * added only if ads exist, so repeated calls never stack headers.
     */
    private synchronized void updateAdHeader() {
        final int articleLen = articles.size();
        final int adLen = ads.size();

        //移除原先的header
        if (articleLen > 0 && articles.get(0).typeid == 201) {
            articles.remove(0);
        }
        if (adLen > 0) {
            Article ad = new Article();
            ad.typeid = 201;
            articles.add(0, ad);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given list into the adapter's own list; null or empty clears the ads and so
     * removes the header.
     */
    public void setAds(List<ArticleAD> ads) {
        this.ads.clear();

        if (EmptyUtils.isNotEmpty(ads)) {
            this.ads.addAll(ads);
        }
        updateAdHeader();
    }

    public void setArticles(List<Article> articles, boolean hasMore) {
        if (recyclerView != null) {
            // A null or empty page leaves the current rows in place and only updates whether
            // pull-up loading is allowed.
            if (articles != null && !articles.isEmpty()) {
                recyclerView.setEnabledUpPull(hasMore);
                this.articles.clear();
                // Clearing first also drops any old header and footer; updateAdHeader below puts
                // the header back when ads are present.
                this.articles.addAll(articles);
                if (hasMore) {
                    addLoadMore();
                }
            } else {
                recyclerView.setEnabledUpPull(hasMore);
            }
            updateAdHeader();
            recyclerView.scrollToTop();
        }
    }

    public void appendArticles(List<Article> articles, boolean hasMore) {
        if (recyclerView != null) {
            recyclerView.setEnabledUpPull(hasMore);
        }
        // The old footer is removed before appending so the new footer added below stays last.
        removeLoadMore();
        if (articles != null && !articles.isEmpty()) {
            this.articles.addAll(articles);
        }
        if (hasMore) {
            addLoadMore();
        }
        notifyDataSetChanged();
    }

    public void setListener(ArticleHolder.OnArticleClickListener listener) {
        this.listener = listener;
    }
}
