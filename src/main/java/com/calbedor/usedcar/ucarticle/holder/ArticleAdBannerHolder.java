/*
 * RecyclerView holder for the top ad carousel. create inflates the header layout at screen width
 * by half that width, and the constructor adds a page listener that moves the square indicator.
 * updateAds, called directly or through bindAds, copies the ads into the holder's own list, passes
 * that list to the pager adapter and turns on looping auto-scroll. The page listener and updateAds
 * share the ads list, so the indicator index and count are derived from the same ads.
 */
package com.calbedor.usedcar.ucarticle.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.StrategyHeaderBinding;
import com.calbedor.usedcar.ucarticle.BannerAdPagerAdapter;
import com.calbedor.usedcar.ucarticle.bean.ArticleAD;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdBannerHolder extends RecyclerView.ViewHolder {
    private StrategyHeaderBinding binding;
    private BannerAdPagerAdapter adapter;
    private Context context;
    /**
     * Holder-owned copy of the latest ads; updateAds refills it, so later changes to the caller's
     * list reach neither the pager nor the indicator.
     */
    private List<ArticleAD> ads = new ArrayList<>();

    public ArticleAdBannerHolder(Context context, StrategyHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;

        adapter = new BannerAdPagerAdapter(context);
        this.binding.viewPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The size check prevents a modulo by zero before any ads arrive. The pager
                // position is folded into the ad range; for example, with 3 ads position 7 selects
                // indicator 1.
                if (ads != null && ads.size() != 0 ) {
                    final int pos = position % ads.size();
                    binding.squareFlowIndicator.setCurrentIndex(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void updateAds(List<ArticleAD> ads) {
        // Does nothing while the binding, pager or adapter is missing; a null list clears the ads
        // and sets the indicator count to 0.
        if (binding != null && binding.viewPager != null && adapter != null) {
            this.ads.clear();
            if (ads != null) {
                this.ads.addAll(ads);
            }
            adapter.setAds(this.ads);
            binding.viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            //循环展示
            binding.viewPager.setInfiniteLoop(true);
            binding.viewPager.setAutoScroll(3000);
            binding.viewPager.getViewPager().setPageMargin(0);
            // The adapter is attached only after setAds, so the pager starts from the new list.
            binding.viewPager.setAdapter(adapter);

            //设置指示器
            binding.squareFlowIndicator.setCount(this.ads.size());
        }
    }

    public static ArticleAdBannerHolder create(Context context, ViewGroup root) {
        StrategyHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.strategy_header, root, false);
        // Height is half the screen width; for example, a 1080 px wide screen gives a 540 px tall
        // banner.
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(context),
                DeviceUtil.getScreenWidth(context) / 2));
        return new ArticleAdBannerHolder(context, binding);
    }

    /**
     * Null-tolerant entry point for adapters; a null holder is ignored.
     */
    public static void bindAds(@NonNull ArticleAdBannerHolder holder,
                                                      List<ArticleAD> ads) {
        if (holder != null) {
            holder.updateAds(ads);
        }
    }
}
