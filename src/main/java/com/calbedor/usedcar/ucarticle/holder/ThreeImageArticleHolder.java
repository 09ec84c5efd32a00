/*
 * RecyclerView holder for an article row that shows up to three images from a comma-separated
 * imgurl. create gives all three image views one size from BitmapUtils.calculateBadgeSize and sets
 * the listener. bind clears the views, loads each non-empty URL into the view of the same order,
 * and uses ArticleHolder's title and label binders. Unlike the other article rows it does not call
 * ArticleHolder.loadImage, so its image views are left empty rather than hidden.
 */
package com.calbedor.usedcar.ucarticle.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.StrategyItem3Binding;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.util.BitmapUtils;

public class ThreeImageArticleHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Article article;
    private StrategyItem3Binding binding;
    private ArticleHolder.OnArticleClickListener listener;
    private int position;

    public ThreeImageArticleHolder(Context context, StrategyItem3Binding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The title is greyed to the viewed color before notifying, matching the color
                    // bindTitle gives browsed articles.
                    binding.nameView.setTextColor(ContextCompat.getColor(context, R.color.aColorGray3));
                    listener.onItemClick(article, position);
                }
            }
        });
    }

    public void bind(Article article, int position) {
        this.article = article;
        // Stored before the null check, so a click reports whatever the latest bind received, even
        // a null article.
        this.position = position;

        if (article == null || binding == null) {
            return;
        }

        // Clearing first is needed because a recycled holder still holds the previous article's
        // drawables.
        binding.icon1View.setImageDrawable(null);
        binding.icon2View.setImageDrawable(null);
        binding.icon3View.setImageDrawable(null);
        // An empty imgurl skips splitting and loading, so all three views stay blank.
        if (!TextUtils.isEmpty(article.getImgurl())) {
            // Java's split drops trailing empty parts, so "a,b," yields two URLs. Each index is
            // length-checked. Image views beyond the URL count stay cleared, and an empty part
            // loads nothing into its view.
            String[] imgUrls = article.getImgurl().split(",");
            // Each URL goes to the view of the same order. A string of only commas, such as ",,",
            // splits into zero parts and loads nothing.
            if (imgUrls != null && imgUrls.length > 2) {
                // An empty middle part, as in "a,,c", leaves the second view blank while the other
                // two load.
                if (!TextUtils.isEmpty(imgUrls[2])) {
                    ImageLoader.loadImage(context, imgUrls[2], binding.icon3View);
                }
            }
            if (imgUrls != null && imgUrls.length > 1) {
                if (!TextUtils.isEmpty(imgUrls[1])) {
                    ImageLoader.loadImage(context, imgUrls[1], binding.icon2View);
                }
            }
            if (imgUrls != null && imgUrls.length > 0) {
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    ImageLoader.loadImage(context, imgUrls[0], binding.icon1View);
                }
            }
        }
        ArticleHolder.bindTitle(context, binding.nameView, article);
        ArticleHolder.bindAuthorInfo(binding.labelView, article);
    }

    public static ThreeImageArticleHolder create(Context context,
                                                 ViewGroup root,
                                                 ArticleHolder.OnArticleClickListener listener) {
        StrategyItem3Binding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.strategy_item3, root, false);
        // With a null context the layout's own sizes remain. One computed size is applied to all
        // three views; the call receives twice 15 dp and twice 5 dp in pixels, then 3.0f, 113 and
        // 85, and index 0 of the result is the width and index 1 the height.
        if (context != null) {
            final int[] icon3Size = BitmapUtils.calculateBadgeSize(context,
                    DeviceUtil.dipToPx(context, 15) * 2,
                    DeviceUtil.dipToPx(context, 5) * 2,
                    3.0f, 113, 85);
            binding.icon1View.getLayoutParams().width = icon3Size[0];
            binding.icon1View.getLayoutParams().height = icon3Size[1];
            binding.icon2View.getLayoutParams().width = icon3Size[0];
            binding.icon2View.getLayoutParams().height = icon3Size[1];
            binding.icon3View.getLayoutParams().width = icon3Size[0];
            binding.icon3View.getLayoutParams().height = icon3Size[1];
        }
        ThreeImageArticleHolder holder = new ThreeImageArticleHolder(context, binding);
        // The click handler reads this field only when clicked, so assigning it after construction
        // works.
        holder.listener = listener;
        return holder;
    }

    public static void bindArticle(@NonNull ThreeImageArticleHolder holder,
                                                      Article article,
                                                      int position) {
        // Null-safe wrapper; a null holder is ignored.
        if (holder != null) {
            holder.bind(article, position);
        }
    }
}
