/*
 * Binds each row of a ranked list of search items: the row number is the position plus one, and
 * the title and detail area depend on the item's Type. A Type 1 item that is a HotKeyworkBean
 * shows its keyword and, when its score is positive, a score label and five star icons filled from
 * the formatted score string; otherwise it shows a no-rating label. A Type 2 item that is a
 * ShopRecommendBean shows its dealer name and on-sale count. createStarDrawable builds the partly
 * filled star, caching the star resource's size in starWidth and starHeight on first use.
 */
package com.calbedor.usedcar.uccarlist.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.HotKeyworkBean;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.widget.list.BaseListAdapter;
import com.calbedor.usedcar.widget.list.ViewHolder;

import java.util.List;

/**
 * Items come from the base list adapter's list, and each kind of bean is recognised by both its
 * Type field and an instanceof check, so a bean whose Type and class disagree gets neither detail
 * branch and an empty title.
 */
public class EveryoneWatchingAdapter extends BaseListAdapter<BaseSearchBean> {
    private Color color;

    public EveryoneWatchingAdapter(Context context, List<BaseSearchBean> items) {
        super(context, R.layout.search_keywork_item_everyone_watching, items);
    }

    @Override
    public void convert(ViewHolder convertViewHolder, final int position, BaseSearchBean item) {
        // A null item returns before anything is set, so the row's views keep whatever they
        // already showed.
        if (item == null) return;
        // Stays empty unless one of the two Type branches fills it, and is written to the name
        // view at the end for every non-null item.
        String tempTitle = "";
        convertViewHolder.setText(R.id.everyone_watching_tv_number, String.valueOf(position + 1));
        // The star row is hidden first and shown again only for a positive score; INVISIBLE keeps
        // its space in the layout, unlike GONE.
        convertViewHolder.getView(R.id.everyone_watching_ll).setVisibility(View.INVISIBLE);
        if (1 == item.Type && item instanceof HotKeyworkBean) {
            HotKeyworkBean hotKeyworkBean = (HotKeyworkBean) item;
            tempTitle = hotKeyworkBean.keyword;
            // The formatted string, not the raw float, drives the star split below, so the stars
            // agree with the score text that is shown.
            String kbScoreStr = NumberUtils.formatTwoDecimals(hotKeyworkBean.getKbscore());
            // Needs both a positive score and a non-empty formatted string; a zero or negative
            // score takes the no-rating branch.
            if (hotKeyworkBean.getKbscore() > 0 && !TextUtils.isEmpty(kbScoreStr)) {
                convertViewHolder.setVisible(R.id.everyone_watching_tv_content, false);
                convertViewHolder.getView(R.id.everyone_watching_ll).setVisibility(View.VISIBLE);
                convertViewHolder.setText(R.id.everyone_watching_tv_score, kbScoreStr + "分");
                // All five stars start gray, so the switch below only has to paint the stars that
                // become orange or partly filled.
                convertViewHolder.getView(R.id.everyone_watching_iv_icon_1).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorGray4));
                convertViewHolder.getView(R.id.everyone_watching_iv_icon_2).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorGray4));
                convertViewHolder.getView(R.id.everyone_watching_iv_icon_3).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorGray4));
                convertViewHolder.getView(R.id.everyone_watching_iv_icon_4).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorGray4));
                convertViewHolder.getView(R.id.everyone_watching_iv_icon_5).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorGray4));
                // the integer part fills whole stars, the fraction partly fills the next star
                int interger = 0;
                // Example: a formatted "3.50" splits into "3" and "50", giving interger 3 and
                // decimals 0.50 (parsed from "0.50"); a string with no dot leaves decimals at 0.
                float decimals = 0.0f;
                // An exception here is swallowed and the values parsed before it stay, so a failed
                // integer part leaves interger at 0 and the row is drawn as case 0.
                try {
                    String[] strings = kbScoreStr.split("\\.");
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
                // interger stars turn orange and, when there is a fraction, the next star gets a
                // partial fill; with interger 3 and decimals 0.5, stars 1 to 3 are orange and star
                // 4 is half filled. A value above 5 matches no case and leaves every star gray.
                switch (interger) {
                    case 0:
                        if (decimals > 0) {
                            convertViewHolder.getView(R.id.everyone_watching_iv_icon_1).setBackgroundDrawable(createStarDrawable(decimals));
                        }
                        break;
                    case 1:
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_1).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        if (decimals > 0) {
                            convertViewHolder.getView(R.id.everyone_watching_iv_icon_2).setBackgroundDrawable(createStarDrawable(decimals));
                        }
                        break;
                    case 2:
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_1).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_2).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        if (decimals > 0) {
                            convertViewHolder.getView(R.id.everyone_watching_iv_icon_3).setBackgroundDrawable(createStarDrawable(decimals));
                        }
                        break;
                    case 3:
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_1).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_2).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_3).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        if (decimals > 0) {
                            convertViewHolder.getView(R.id.everyone_watching_iv_icon_4).setBackgroundDrawable(createStarDrawable(decimals));
                        }
                        break;
                    case 4:
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_1).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_2).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_3).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_4).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        if (decimals > 0) {
                            convertViewHolder.getView(R.id.everyone_watching_iv_icon_5).setBackgroundDrawable(createStarDrawable(decimals));
                        }
                        break;
                    // A score of 5 has no partial star because there is no sixth icon to hold a
                    // fraction.
                    case 5:
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_1).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_2).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_3).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_4).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        convertViewHolder.getView(R.id.everyone_watching_iv_icon_5).setBackgroundColor(ContextCompat.getColor(context, R.color.aColorOriange));
                        break;
                }

            } else {
                // The no-rating text takes the place of the star row, which stays INVISIBLE from
                // the reset above.
                convertViewHolder.setVisible(R.id.everyone_watching_tv_content, true);
                convertViewHolder.setText(R.id.everyone_watching_tv_content, "暂无评分");
            }
        } else if (2 == item.Type && item instanceof ShopRecommendBean) {
            ShopRecommendBean shopRecommendBean = (ShopRecommendBean) item;
            tempTitle = shopRecommendBean.getDealername();
            convertViewHolder.setVisible(R.id.everyone_watching_tv_content, true);
            convertViewHolder.setText(R.id.everyone_watching_tv_content, "在售车源：" + shopRecommendBean.getOnsellnum() + "辆");
        }
        convertViewHolder.setText(R.id.everyone_watching_tv_name, tempTitle);
    }

    /**
     * Size of the star resource, read once by createStarDrawable and reused for every partial star
     * this adapter builds; zero means it has not been read yet.
     */
    private int starWidth = 0;
    private int starHeight = 0;

    /**
     * Returns a star-sized bitmap painted gray, with its left `position` fraction painted orange.
     * For example, 0.4 on a 50px-wide star fills 20px. Returns null when context is null or the
     * star resource has zero width or height.
     */
    private final Drawable createStarDrawable(float position) {
        Drawable drawable = null;
        Bitmap bitmap = null;
        if (context != null) {
            if (starWidth == 0 || starHeight == 0) {
                // The resource is decoded only while a cached size is still zero, so later calls
                // skip the decode.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);
                starWidth = bitmap.getWidth();
                starHeight = bitmap.getHeight();
            }
            if (starWidth != 0 && starHeight != 0) {
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                // A new bitmap is created on every call, so each partial star is its own drawable.
                bitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                mPaint.setColor(ContextCompat.getColor(context, R.color.aColorGray4));
                // A full gray rectangle is drawn first, then orange over the left part, leaving
                // gray to the right of the fill.
                canvas.drawRect(0, 0, starWidth, starHeight, mPaint);
                if (position > 0) {
                    mPaint.setColor(ContextCompat.getColor(context, R.color.aColorOriange));
                    canvas.drawRect(0, 0, starWidth * position, starHeight, mPaint);
                }
                drawable = new BitmapDrawable(bitmap);
            }
        }
        return drawable;
    }
}
