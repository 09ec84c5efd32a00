/*
 * Renders the search result list, choosing each row's layout from the bean's Type: Types 1 and 3
 * use the keyword row binding and every other Type uses the store row binding. Type 1 keyword
 * beans show the keyword and a result count, Type 3 dealer-count beans show a sentence with the
 * count and keyword in blue, and store beans show dealer details plus a five-star score painted by
 * setBackgroundColors and setStarRating. setItems fills the items list that getCount, getBean and
 * getItem read. setAbstractText and CenterImageSpan put an icon in front of a text, shifted
 * vertically using the font metrics.
 */
package com.calbedor.usedcar.uccarlist.search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.KeyworkListItemBinding;
import com.calbedor.usedcar.databinding.SearchStoreListItemBinding;
import com.calbedor.usedcar.uccarlist.bean.HotKeyworkBean;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows; setItems clears and refills it instead of keeping the
     * caller's list.
     */
    private List<BaseSearchBean> items = new ArrayList();

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * An ImageSpan that draws its drawable at a vertical offset computed from the paint's font
     * metrics rather than at the default position.
     */
    public static class CenterImageSpan extends ImageSpan {

        public CenterImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            // save and restore keep the translate from affecting later drawing on the same canvas.
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The offset is half the gap between the line bottom (baseline y plus the font's
            // bottom plus 4) and the drawable's bottom, and the top parameter is not used; for y
            // 40, fm.bottom 8 and a drawable bottom of 30 it is (52 - 30) / 2 = 11.
            int transY = (Math.abs(fm.bottom + y + 4) - Math.abs(b.getBounds().bottom)) / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    private Context context;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * position must be within 0 to getCount() - 1, otherwise List.get throws.
     */
    public BaseSearchBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new binding is inflated on every call rather than reusing convertView, and the binding
        // is stored as the root's tag.
        ViewDataBinding mBinding = null;
        BaseSearchBean bean = getBean(position);
        if (bean.Type == 1 || bean.Type == 3) {
            mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.keywork_list_item, null, false);
        } else {
            mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.search_store_list_item, null, false);
        }
        View root = mBinding.getRoot();
        root.setTag(mBinding);
        if (bean == null) return root;
        if (mBinding instanceof KeyworkListItemBinding && 1 == bean.Type || (bean.Type == 3)) {
            KeyworkListItemBinding keyworkListItemBinding = (KeyworkListItemBinding) mBinding;
            // Inside the keyword layout the bean's class is checked again before casting, so a
            // bean whose Type does not match its class leaves the texts as they were inflated.
            if (1 == bean.Type && bean instanceof HotKeyworkBean) {
                keyworkListItemBinding.title.setText(((HotKeyworkBean) bean).keyword);
                keyworkListItemBinding.count.setText("约" + ((HotKeyworkBean) bean).getNumfound() + "个结果");
            } else if ((bean.Type == 3) && bean instanceof SearchSellDealerCarCountBean) {
                SearchSellDealerCarCountBean mSearchSellDealerCarCountBean = (SearchSellDealerCarCountBean) bean;
                String count = String.valueOf(mSearchSellDealerCarCountBean.count);
                String brandName = String.valueOf(mSearchSellDealerCarCountBean.keyword);
                // Example: count "12" and brandName "BMW" give "12个商家经营BMW二手车"; brandNameIndex is
                // 2 + 5 = 7 and usedIndex is 10, so characters 0 to 2 and 7 to 10 are colored
                // blue.
                int brandNameIndex = (count + "个商家经营").length();
                int usedIndex = brandNameIndex + brandName.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(count + "个商家经营" + brandName + "二手车");
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aColorBlue)), 0, count.length(), 33);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aColorBlue)), brandNameIndex, usedIndex, 33);
                keyworkListItemBinding.title.setText(builder);
                // The count line is cleared because the sentence already contains the number.
                keyworkListItemBinding.count.setText("");
            }
        } else if (mBinding instanceof SearchStoreListItemBinding) {
            // Any bean that reaches the store layout must be a ShopRecommendBean, otherwise this
            // cast throws.
            ShopRecommendBean shopRecommendBean = (ShopRecommendBean) bean;
            SearchStoreListItemBinding binding = (SearchStoreListItemBinding) mBinding;
            binding.tvTitle.setText(shopRecommendBean.getDealername());
            int onsellnum = shopRecommendBean.getOnsellnum();
            binding.tvOnsellnum.setText(onsellnum + "辆在售");
            binding.tvDpcount.setText(shopRecommendBean.dpcount + "条点评");
            binding.tvAddress.setText("地址：" + shopRecommendBean.getAddress());
            String scoreStr = NumberUtils.formatTwoDecimals(shopRecommendBean.dealerscore);
            // Needs a positive dealerscore and a non-empty formatted string; anything else shows
            // the no-rating label instead of a score.
            if (shopRecommendBean.dealerscore > 0 && !TextUtils.isEmpty(scoreStr)) {
                binding.tvScore.setText(scoreStr + "分");
                // All five stars start in the aLine color, so the switch below only paints the
                // stars that differ.
                setBackgroundColors(context, R.color.aLine, binding.startIcon1, binding.startIcon2, binding.startIcon3, binding.startIcon4, binding.startIcon5);
                // the integer part fills whole stars, the fraction partly fills the next star
                int interger = 0;
                // Example: a formatted "4.75" gives interger 4 and decimals 0.75, so stars 1 to 4
                // turn orange and star 5 is three-quarters filled.
                float decimals = 0.0f;
                try {
                    String[] strings = scoreStr.split("\\.");
                    if (strings != null) {
                        if (strings.length > 0) {
                            interger = Integer.parseInt(strings[0]);
                        }

                        if (strings.length > 1) {
                            decimals = Float.parseFloat("0." + strings[1]);
                        }
                    }
                } catch (Exception e) {
                }
                // Same mapping as the watching list. setStarRating does nothing for a zero
                // fraction, so the next star keeps the aLine color; a value above 5 matches no
                // case and leaves all five stars in aLine.
                switch (interger) {
                    case 0:
                        setStarRating(context, binding.startIcon1, decimals);
                        break;
                    case 1:
                        setBackgroundColors(context, R.color.aColorOriange, binding.startIcon1);
                        setStarRating(context, binding.startIcon2, decimals);
                        break;
                    case 2:
                        setBackgroundColors(context, R.color.aColorOriange, binding.startIcon1, binding.startIcon2);
                        setStarRating(context, binding.startIcon3, decimals);
                        break;
                    case 3:
                        setBackgroundColors(context, R.color.aColorOriange, binding.startIcon1, binding.startIcon2, binding.startIcon3);
                        setStarRating(context, binding.startIcon4, decimals);
                        break;
                    case 4:
                        setBackgroundColors(context, R.color.aColorOriange, binding.startIcon1, binding.startIcon2, binding.startIcon3, binding.startIcon4);
                        setStarRating(context, binding.startIcon5, decimals);
                        break;
                    case 5:
                        setBackgroundColors(context, R.color.aColorOriange, binding.startIcon1, binding.startIcon2, binding.startIcon3, binding.startIcon4, binding.startIcon5);
                        break;
                }

            } else {
                binding.tvScore.setText("暂无评分");
            }
        }
        return root;
    }

    public void setItems(List<BaseSearchBean> items) {
        // A null or empty list is ignored and the previous rows stay. This method does not call
        // notifyDataSetChanged, so the caller has to trigger the refresh.
        if (items == null || items.size() == 0) return;
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Paints every given ImageView with one color resource (any color resource, whatever the
     * parameter's name); it does nothing when the context or the array is null.
     */
    public void setBackgroundColors(Context mContext, @ColorRes int aColorOriange, ImageView... imageViews) {
        if (mContext != null && imageViews != null) {
            for (ImageView imageView : imageViews) {
                imageView.setBackgroundColor(ContextCompat.getColor(mContext, aColorOriange));
            }
        }
    }

    /**
     * Star resource size, decoded once per adapter instance and reused by every later
     * setStarRating call; zero means it has not been read yet.
     */
    private int starWidth = 0;
    private int starHeight = 0;

    /**
     * Nothing is drawn when the fraction is zero or less, or when the context or view is null, so
     * the star keeps the color it was given earlier.
     */
    public void setStarRating(Context mContext, ImageView imageView, float decimals) {
        if (mContext != null && imageView != null && decimals > 0) {
            Bitmap bitmap = null;
            if (starWidth == 0 || starHeight == 0) {
                // The resource is decoded only while a cached size is still zero.
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_star);
                starWidth = bitmap.getWidth();
                starHeight = bitmap.getHeight();
            }
            if (starWidth != 0 && starHeight != 0) {
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                bitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The full star area is painted in aLine first, then orange over the left decimals
                // share of the width; for example, 0.4 on a 50px-wide star fills 20px.
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.aLine));
                canvas.drawRect(0, 0, starWidth, starHeight, mPaint);
                if (decimals > 0) {
                    mPaint.setColor(ContextCompat.getColor(mContext, R.color.aColorOriange));
                    canvas.drawRect(0, 0, starWidth * decimals, starHeight, mPaint);
                }
                Drawable drawable = new BitmapDrawable(bitmap);
                imageView.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Prepends an icon to content. The placeholder "[abstract]" is covered by a CenterImageSpan,
     * and a space and the content follow it; for "Audi" the text is "[abstract] Audi", with its
     * first ten characters drawn as the icon.
     */
    public static void setAbstractText(Context context, TextView textView, String content, int iconResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append("[abstract]");
        int end = builder.length();
        // The span covers exactly the placeholder, from start to end, so the space and the content
        // after it are drawn as plain text.
        builder.setSpan(new CenterImageSpan(context, iconResId), start, end, 33);
        builder.append(" ");
        builder.append(content);
        textView.setText(builder);
    }
}
