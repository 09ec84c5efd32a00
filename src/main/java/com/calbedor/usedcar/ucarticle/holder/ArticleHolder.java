/*
 * RecyclerView holder for a text-and-image article row, plus static binders that
 * SingleImageArticleHolder and ThreeImageArticleHolder reuse. create inflates the row and sets the
 * listener after construction. bind stores the article and position, then loadImage, bindTitle and
 * bindAuthorInfo fill in the image, the title and the author/reply/date label. A click turns the
 * title the same gray that bindTitle uses for articles in BrowseHistory.glancedArticleSet, then
 * reports the stored article and position.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.databinding.StrategyItemBinding;
import com.calbedor.usedcar.ucarticle.bean.Article;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArticleHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Article article;
    private StrategyItemBinding binding;
    /**
     * create assigns this after the constructor; the click handler checks it for null, so a holder
     * built directly does nothing on click.
     */
    private OnArticleClickListener listener;
    private int position;

    public ArticleHolder(Context context, StrategyItemBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Greying at once gives the viewed look immediately; the next bind recomputes
                    // the color from the browse history.
                    binding.nameView.setTextColor(ContextCompat.getColor(context, R.color.aColorGray3));
                    listener.onItemClick(article, position);
                }
            }
        });
    }

    public void bind(Article article, int position) {
        this.article = article;
        // Article and position are stored before the null check, so a click after binding null
        // reports a null article.
        this.position = position;

        if (article == null || binding == null) {
            return;
        }
        loadImage(context, binding.iconView, article);
        bindTitle(context, binding.nameView, article);
        bindAuthorInfo(binding.labelView, article);
    }

    public static void loadImage(Context context, ImageView imageView, Article article) {
        if (context == null || imageView == null || article == null) {
            return;
        }
        // GONE collapses the image slot. The VISIBLE branch is needed because a recycled view may
        // have been hidden for an earlier article.
        if (!TextUtils.isEmpty(article.getImgurl())) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, article.getImgurl(), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }

    public static void bindTitle(Context context, TextView textView, Article article) {
        if (context == null || textView == null || article == null) {
            return;
        }
        // Strategy articles (typeid 7) show their introduction in the title slot.
        if (article.typeid == Article.TYPE_STRATEGY) {
            textView.setText(article.getArticleintroduce());
        } else {
            textView.setText(article.getArticletitle());
        }
        final int defaultColor = ContextCompat
                .getColor(context, R.color.aColorGray1);
        // The color is set on every bind, which resets a recycled view that an earlier click or
        // article greyed.
        int color = defaultColor;
        if (BrowseHistory.glancedArticleSet != null
                && BrowseHistory.glancedArticleSet.contains(article.getArticleid())) {
            color = ContextCompat.getColor(context, R.color.aColorGray3);
        }
        textView.setTextColor(color);
    }

    public static void bindAuthorInfo(TextView textView, Article article) {
        if (textView == null || article == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(article.authorname)) {
            builder.append(article.authorname);
        } else {
            builder.append("示例平台");
        }

        // Counts of 10000 and up are shown in units of ten thousand with one decimal: 12345 /
        // 1000.0 rounds to 12, and dividing by 10 gives "1.2"; 20000 gives "2.0", which is trimmed
        // to "2".
        if (article.getReplycount() > 9999) {
            String replyWan = String
                    .valueOf(((double) Math.round(article.getReplycount() / 1000.0d) / 10.0));
            if (replyWan.indexOf(".") > 0) {
                replyWan = replyWan.replaceAll("0+?$", "");// 去掉后面无用的零
                replyWan = replyWan.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
            }
            builder.append("   评").append(replyWan).append("万");
        } else if (article.getReplycount() > 0) {
            builder.append("   评").append(article.getReplycount());
        }

        //0000-00-00 00:00
        final String publishTime = article.getArticlepublishdate();
        // A string that starts with the current year's digits shows only month and day; other
        // years keep the year.
        if (!TextUtils.isEmpty(publishTime)) {
            // DateFormat.parse reads from the start and ignores trailing text, so a value with
            // seconds still parses. Text that does not fit the pattern throws, and the empty catch
            // drops only the date part, keeping the author and reply parts.
            SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date dateFrom = sdfFrom.parse(publishTime);
                SimpleDateFormat sdf = null;
                // The year test compares string prefixes, not the parsed date.
                if (publishTime.startsWith(new SimpleDateFormat("yyyy")
                        .format(new Date()))) {
                    sdf = new SimpleDateFormat("MM-dd");
                } else {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                }
                builder.append("   ").append(sdf.format(dateFrom));
            } catch (Exception e) {
            }
        }

        textView.setText(builder.toString());
    }


    public static ArticleHolder create(Context context,
                                       ViewGroup root,
                                       OnArticleClickListener listener) {
        StrategyItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.strategy_item, root, false);
        ArticleHolder holder = new ArticleHolder(context, binding);
        // The constructor's click handler reads this field only when a click happens, so assigning
        // it after construction is enough.
        holder.listener = listener;
        return holder;
    }

    public static void bindArticle(@NonNull ArticleHolder holder,
                                                      Article article,
                                                      int position) {
        // Null-safe wrapper for adapters.
        if (holder != null) {
            holder.bind(article, position);
        }
    }

    public interface OnArticleClickListener {
        void onItemClick(Article article, int position);
    }
}
