/*
 * Feeds a ViewPager with banner pages built from a list of BannerBean entries; each page inflates
 * an image layout, loads the banner image and gets a click handler that reports the tap and routes
 * by the entry's type. setBanners swaps the list and calls the overridden notifyDataSetChanged,
 * which arms a countdown equal to the item count. getItemPosition then answers POSITION_NONE for
 * that many calls, so the pager drops and rebuilds its live pages instead of keeping stale ones.
 * Each page is its own key object, which isViewFromObject and destroyItem rely on.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucarticle.bean.StrategyActivityBean;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.uchomepage.bean.BannerBean;
import com.calbedor.usedcar.uchomepage.bean.HomeBannerBean;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Number of upcoming getItemPosition calls that must still answer POSITION_NONE. Example: with
     * 3 banners, the next 3 calls force rebuilds and later calls fall back to the default answer,
     * POSITION_UNCHANGED.
     */
    private int pendingNotifyCount = 0;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Armed before super, because super makes the pager query getItemPosition for its live
        // pages during this call, and the counter must already be set by then.
        pendingNotifyCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // 解决viewpager不会强制刷新的问题
        if (pendingNotifyCount > 0) {
            pendingNotifyCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public BannerBean getBanner(int position) {
        // Returns null when the list is null, empty or too short for the position; e.g. position 5
        // with 3 banners gives null, and that page shows no image and its clicks do nothing.
        return (banners != null && !banners.isEmpty() && banners.size() > position) ? banners.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.strategy_ad_item, null);
        ViewParent parent = layout.getParent();
        if (viewGroup.equals(parent)) {
            viewGroup.removeView(layout);
        }

        final ItemHolder holder = new ItemHolder();
        holder.imageView = layout.findViewById(R.id.img_show);

        final BannerBean bannerBean = getBanner(position);

        if (bannerBean != null && bannerBean.baseBanner != null) {
            ImageLoader.loadImageWithPlaceholder(context, bannerBean.baseBanner.imageUrl,
                    R.drawable.home_banner_deafault, holder.imageView);
            // Type 2 entries hide the extra overlay image view; other types keep it as inflated.
            if (bannerBean.type == 2) {
                ImageView ivAd = layout.findViewById(R.id.strategy_ad_item_adver);
                ivAd.setVisibility(View.GONE);
            }
        }

        final ImageView imgView = holder.imageView;
        // The listener keeps the entry and position it was created with, so a page keeps routing
        // to its old entry until the pager rebuilds it.
        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 广告点击跳转，并埋点

                if (bannerBean != null && bannerBean.baseBanner != null) {
                    // Type 1 reads baseBanner as a HomeBannerBean. A url starting with "usedcar"
                    // opens as an ACTION_VIEW intent, any other non-empty url opens a zone with
                    // the one-based slot (position 0 is sent as "1"), and an empty url only
                    // reports the click.
                    if (bannerBean.type == 1) {
                        EventReporter.reportBannerClick(context, BannerView.class.getSimpleName(), position, ((HomeBannerBean) bannerBean.baseBanner).focusid);
                        if (!TextUtils.isEmpty(bannerBean.baseBanner.url)) {
                            if (bannerBean.baseBanner.url.startsWith("usedcar")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerBean.baseBanner.url));
                                context.startActivity(intent);
                            } else {
                                ZoneRouter.openZone(ZoneEntity.fromHomeBanner(((HomeBannerBean) bannerBean.baseBanner)).toString(), String.valueOf(position + 1));
                            }
                        }
                    } else if (bannerBean.type == 2) {
                        // Type 2 reads baseBanner as a StrategyActivityBean and copies its url,
                        // numeric article id, type id, reply count and class name into an Article
                        // for the strategy detail route.
                        EventReporter.reportMustSeeFocusNo(context, BannerView.class.getSimpleName(), position);
                        Article article = new Article();
                        article.setUrl(((StrategyActivityBean) bannerBean.baseBanner).url);
                        article.setArticleid(Long.parseLong(((StrategyActivityBean) bannerBean.baseBanner).articleid));
                        article.typeid = ((StrategyActivityBean) bannerBean.baseBanner).typeid;
                        article.setReplycount(((StrategyActivityBean) bannerBean.baseBanner).replycount);
                        article.setClassname(((StrategyActivityBean) bannerBean.baseBanner).classname);
                        UsedCarRouter.openStrategyDetailFrom("source_strategy_home_banner", article.toString());
                    } else if (bannerBean.type == 3) {
                        EventReporter.reportMustSeeFocusNo(context, BannerView.class.getSimpleName(), position);
                        // Type 3 routes only when baseBanner really is an AdfrontBean; otherwise
                        // only the report is sent.
                        if (bannerBean.baseBanner instanceof AdfrontBean) {
                            ZoneRouter.openZone("source_strategy_home_banner",
                                    ZoneEntity.fromAdfront(((AdfrontBean) bannerBean.baseBanner)).toString(), String.valueOf(position + 1));
                        }
                    }
                }
            }
        });

        viewGroup.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((ViewGroup) object);
    }

    private class ItemHolder {
        ImageView imageView;
    }
}
