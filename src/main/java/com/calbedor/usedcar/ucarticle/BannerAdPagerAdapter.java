/*
 * Supplies the pages of the article banner ViewPager, one inflated image per ArticleAD, where a
 * click either opens a zone or opens an article detail page. notifyDataSetChanged and
 * getItemPosition work together so that after every data change each existing page is reported as
 * POSITION_NONE and rebuilt from the new list.
 */
package com.calbedor.usedcar.ucarticle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucarticle.bean.ArticleAD;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;

import java.util.List;

public class BannerAdPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<ArticleAD> ads;
    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE after the last data
     * change; reset to the page count each time notifyDataSetChanged runs.
     */
    private int pendingRefreshCount = 0;

    private class BannerHolder{
        ImageView image;
        ImageView adverMark;
    }

    public BannerAdPagerAdapter(Context context) {
        this.context = context;
    }

    public void setAds(List<ArticleAD> ads) {
        // Keeps the caller's list instance, so later changes to that list appear after the next
        // notifyDataSetChanged.
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each page checked after a change gets POSITION_NONE once, e.g. 4 ads make the next 4
        // calls return it, so the ViewPager destroys and re-creates those pages instead of keeping
        // stale images.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.strategy_ad_item, null);
        //防止重复add
        if (container.equals(item.getParent())) {
            container.removeView(item);
        }

        BannerHolder holder = new BannerHolder();
        holder.image = (ImageView) item.findViewById(R.id.img_show);
        holder.adverMark = (ImageView) item.findViewById(R.id.strategy_ad_item_adver);
        // Only the page at index 3 shows the ad mark; loadAds places the front ad there when at
        // least three focus ads are loaded.
        holder.adverMark.setVisibility(position == 3 ? View.VISIBLE : View.GONE);


        // Height is half the screen width, e.g. a 1080-pixel-wide screen gives a 1080×540 image.
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtil.getScreenWidth(context), DeviceUtil.getScreenWidth(context) / 2));

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ads == null || ads.get(position) == null) {
                    return;
                }
                final ArticleAD ad = ads.get(position);
                //Button点击成功，上报
                if (position == 3 || 0L == ad.articleid) {

                    EventReporter.reportFocusClick(context, "StrategyListFragment",position,ad);
                    ZoneRouter.openZone("source_strategy_banner", ZoneEntity.fromArticleAd(ad).toString(),String.valueOf(position + 1), String.valueOf(ad.imageType));

                } else {
                    Article article = new Article();
                    article.setUrl(ad.link);
                    article.setArticleid(ad.articleid);
                    article.setReplycount(ad.replycount);
                    article.setClassname(ad.classname);
                    UsedCarRouter.openStrategyDetailFrom("source_strategy_banner", article.toString());

                }

            }
        });
        ImageLoader.loadRoundedImage(context, ads.get(position).imageUrl, R.drawable.raiders_banner, holder.image);
        container.addView(item);

        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ViewGroup) object);
    }
}
