/*
 * Builds a quick-car-search card: a titled grid of up to sixteen icon-and-text cells in four rows
 * of four, whose clicks go to a QuickGetCarListener. initView must run first, because it inflates
 * the binding that the other methods read and sets the cell cap. setData then clears the rows and
 * rebuilds the cells from the list. A cell's index decides its row, and its row decides the
 * callback: row one fires the price callback, row two the age callback, and rows three and four
 * the brand callback, each with the bean kept as the cell's tag.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemQuickGetcarBinding;
import com.calbedor.usedcar.databinding.QuickGetCarCardBinding;
import com.calbedor.usedcar.uccard.CardTitleView;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel.HomeQuickGetCarBean;

import java.util.List;

public class QuickGetCarCardView implements ICardView {
    /**
     * Cells per row; indices 0–3, 4–7, 8–11 and 12–15 fill rows one to four.
     */
    public static final int MAX_ROW = 4;
    /**
     * Static, so every instance shares it, and initView resets it to the length of titles; it caps
     * how many cells are built.
     */
    private static int MAX_NUMBER = 16;
    private QuickGetCarListener mListener;
    private QuickGetCarCardBinding mDataBinding;
    /**
     * View ids are given out by position, so cell n gets the nth root, icon and title id; a cell
     * past an array's end keeps its inflated id.
     */
    private int[] items = new int[]{R.id.uc_qgc_item1, R.id.uc_qgc_item2, R.id.uc_qgc_item3, R.id.uc_qgc_item4,
            R.id.uc_qgc_item5, R.id.uc_qgc_item6, R.id.uc_qgc_item7, R.id.uc_qgc_item8,
            R.id.uc_qgc_item9, R.id.uc_qgc_item10, R.id.uc_qgc_item11, R.id.uc_qgc_item12,
            R.id.uc_qgc_item13, R.id.uc_qgc_item14, R.id.uc_qgc_item15, R.id.uc_qgc_item16};
    private int[] icons = new int[]{R.id.uc_qgc_icon1, R.id.uc_qgc_icon2, R.id.uc_qgc_icon3, R.id.uc_qgc_icon4,
            R.id.uc_qgc_icon5, R.id.uc_qgc_icon6, R.id.uc_qgc_icon7, R.id.uc_qgc_icon8,
            R.id.uc_qgc_icon9, R.id.uc_qgc_icon10, R.id.uc_qgc_icon11, R.id.uc_qgc_icon12,
            R.id.uc_qgc_icon13, R.id.uc_qgc_icon14, R.id.uc_qgc_icon15, R.id.uc_qgc_icon16};
    private int[] titles = new int[]{R.id.uc_qgc_title1, R.id.uc_qgc_title2, R.id.uc_qgc_title3, R.id.uc_qgc_title4,
            R.id.uc_qgc_title5, R.id.uc_qgc_title6, R.id.uc_qgc_title7, R.id.uc_qgc_title8,
            R.id.uc_qgc_title9, R.id.uc_qgc_title10, R.id.uc_qgc_title11, R.id.uc_qgc_title12,
            R.id.uc_qgc_title13, R.id.uc_qgc_title14, R.id.uc_qgc_title15, R.id.uc_qgc_title16};

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull final Context context, @Nullable ViewGroup viewGroup) {
        // attachToRoot is true, so the card is added to viewGroup here; getRootView throws before
        // this runs, while updateView just returns.
        mDataBinding = (QuickGetCarCardBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.quick_get_car_cardview, viewGroup, true);
        MAX_NUMBER = titles.length;
        // The title's "more" action becomes onTitleClick; with no listener set, the click is
        // dropped.
        mDataBinding.titleCard.setOnCardTitleMoreListener(new CardTitleView.CardTitleMoreListener() {
            @Override
            public void onClickMoreListener() {
                if (mListener != null) {
                    mListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Empties every row and inflates new cells, so a repeated call replaces the grid instead of
     * appending; null or empty data, or no binding, leaves the current grid as it is.
     */
    private void updateView(List<HomeQuickGetCarBean> data) {
        if (mDataBinding == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            return;
        }
        if (mDataBinding.rootLayout.getContext() == null) {
            return;
        }

        mDataBinding.row1.removeAllViews();
        mDataBinding.row2.removeAllViews();
        mDataBinding.row3.removeAllViews();
        mDataBinding.row4.removeAllViews();
        ItemQuickGetcarBinding itemQuickGetcarBinding;
        // At most MAX_NUMBER items; with 10 items, cells 0–3 fill row one, 4–7 row two, 8–9 row
        // three, and row four stays empty.
        for (int i = 0; i < (data.size() > MAX_NUMBER ? MAX_NUMBER : data.size()); i++) {
            // Inflated with no parent; updateData sets LinearLayout params and adds the cell to
            // its row.
            itemQuickGetcarBinding = (ItemQuickGetcarBinding) DataBindingUtil.inflate(LayoutInflater.from(mDataBinding.rootLayout.getContext()), R.layout.item_quick_getcar, null, false);

            if (i < icons.length) {
                itemQuickGetcarBinding.iconView.setId(icons[i]);
            }
            if (i < titles.length) {
                itemQuickGetcarBinding.textView.setId(titles[i]);
            }
            if (i < items.length) {
                itemQuickGetcarBinding.rootLayout.setId(items[i]);
            }
            updateData(itemQuickGetcarBinding, data.get(i), i);
        }

    }

    /**
     * A null bean leaves the inflated text and icon unchanged and sets a null tag, so that cell is
     * still added but ignores clicks.
     */
    private void updateData(final ItemQuickGetcarBinding itemQuickGetcarBinding, HomeQuickGetCarBean data, int number) {
        final View v = itemQuickGetcarBinding.getRoot();
        if (data != null) {
            itemQuickGetcarBinding.textView.setText(data.getTitle());
            // No image URL hides the icon; otherwise the image loads with home_default as the
            // placeholder.
            if (!TextUtils.isEmpty(data.getImage())) {
                itemQuickGetcarBinding.iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(mDataBinding.rootLayout.getContext(), data.getImage(), R.drawable.home_default, itemQuickGetcarBinding.iconView);
            } else {
                itemQuickGetcarBinding.iconView.setVisibility(View.GONE);
            }
        }
        v.setTag(data);
        // Full size with weight 1 splits a row's width equally among its cells.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.CENTER;
        v.setLayoutParams(layoutParams);
        if (number < MAX_ROW) {
            setViewClick(v, mDataBinding.row1);
            mDataBinding.row1.addView(v);
        } else if (number < MAX_ROW * 2) {
            setViewClick(v, mDataBinding.row2);
            mDataBinding.row2.addView(v);
        } else if (number < MAX_ROW * 3) {
            setViewClick(v, mDataBinding.row3);
            mDataBinding.row3.addView(v);
        } else if (number < MAX_NUMBER) {
            setViewClick(v, mDataBinding.row4);
            mDataBinding.row4.addView(v);
        }
    }

    /**
     * Picks the callback by comparing row references: row1 fires price, row2 fires age, and any
     * other row fires brand. A tag that is null or not a HomeQuickGetCarBean, or a missing
     * listener, makes the click do nothing.
     */
    private void setViewClick(final View v, final LinearLayout mLlRoot) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    if (view.getTag() instanceof HomeQuickGetCarBean) {
                        if (mLlRoot == mDataBinding.row1) {
                            if (mListener != null) {
                                mListener.onItemPriceClick((HomeQuickGetCarBean) view.getTag());
                            }
                        } else if (mLlRoot == mDataBinding.row2) {
                            if (mListener != null) {
                                mListener.onItemAgeClick((HomeQuickGetCarBean) view.getTag());
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onItemBrandClick((HomeQuickGetCarBean) view.getTag());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing before initView, since the binding is still null.
     */
    public void updateTitleLocation() {
        if (mDataBinding != null && mDataBinding.titleCard != null)
            mDataBinding.titleCard.setTitlePadding();
    }

    public void setData(List<HomeQuickGetCarBean> data) {
        updateView(data);
    }

    public interface QuickGetCarListener {
        void onItemPriceClick(HomeQuickGetCarBean bean);

        void onItemAgeClick(HomeQuickGetCarBean bean);

        void onItemBrandClick(HomeQuickGetCarBean bean);

        void onTitleClick();
    }

    public void setQuickGetCarListener(QuickGetCarListener listener) {
        this.mListener = listener;
    }
}
