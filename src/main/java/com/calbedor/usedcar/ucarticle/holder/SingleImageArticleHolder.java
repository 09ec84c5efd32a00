/*
 * RecyclerView holder for an article row with one large image. It reuses ArticleHolder's static
 * image, title and label binders, and its click handling follows ArticleHolder: grey the title,
 * then report the stored article and position. create sizes the image view with
 * BitmapUtils.calculateBadgeSize before construction and assigns the listener afterwards.
 */
package com.calbedor.usedcar.ucarticle.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.StrategyItem2Binding;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.util.BitmapUtils;

public class SingleImageArticleHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Article article;
    private StrategyItem2Binding binding;
    private ArticleHolder.OnArticleClickListener listener;
    private int position;

    public SingleImageArticleHolder(Context context, StrategyItem2Binding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This is the same gray bindTitle uses for browsed articles, so the title
                    // looks read until the next rebind.
                    binding.nameView.setTextColor(ContextCompat.getColor(context, R.color.aColorGray3));
                    listener.onItemClick(article, position);
                }
            }
        });
    }

    public void bind(Article article, int position) {
        this.article = article;
        // Stored before the null check, so the click handler reports the values from the latest
        // bind.
        this.position = position;

        if (article == null || binding == null) {
            return;
        }
        ArticleHolder.loadImage(context, binding.iconView, article);
        ArticleHolder.bindTitle(context, binding.nameView, article);
        ArticleHolder.bindAuthorInfo(binding.labelView, article);
    }

    public static SingleImageArticleHolder create(Context context,
                                                  ViewGroup root,
                                                  ArticleHolder.OnArticleClickListener listener) {
        StrategyItem2Binding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.strategy_item2, root, false);
        // With a null context the inflated layout keeps its own image size. Index 0 of the
        // returned array becomes the width and index 1 the height; the second argument is twice 15
        // dp in pixels, and the other arguments are passed as written.
        if (context != null) {
            final int[] iconSize = BitmapUtils.calculateBadgeSize(context,
                    DeviceUtil.dipToPx(context, 15) * 2,
                    0, 1.0f, 345, 194);
            binding.iconView.getLayoutParams().width = iconSize[0];
            binding.iconView.getLayoutParams().height = iconSize[1];
        }
        SingleImageArticleHolder holder = new SingleImageArticleHolder(context, binding);
        // The click handler reads this field at click time, so setting it after construction is
        // enough.
        holder.listener = listener;
        return holder;
    }

    public static void bindArticle(@NonNull SingleImageArticleHolder holder,
                                                      Article article,
                                                      int position) {
        // Null-safe wrapper; a null holder is ignored.
        if (holder != null) {
            holder.bind(article, position);
        }
    }
}
