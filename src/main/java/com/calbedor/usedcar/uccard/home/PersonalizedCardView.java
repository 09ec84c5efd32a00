/*
 * A home card that shows up to four personalized topic tiles in two rows of two. initView inflates
 * the card into its parent and hides it, so it must run before setData. setData rebuilds both rows
 * from the list it is given. For each tile, setData assigns fixed view ids by position, loads the
 * title image and icons, and stores the bean as the tile's tag. The shared click listener reads
 * that tag back, reports the click and forwards the bean to PersonalizedViewListener.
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
import android.widget.LinearLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.ItemPersonalizedViewBinding;
import com.calbedor.usedcar.databinding.PersonalizedViewBinding;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.PersonalizedBean;

import java.util.List;

public class PersonalizedCardView implements ICardView {

    /**
     * Reset to titles.length (4) in initView. It caps how many tiles are built and which ones go
     * into the second row.
     */
    private static int MAX = 4;
    private static final int ROW = 2;
    private PersonalizedViewBinding mDataBinding;
    private PersonalizedViewListener mListener;
    /**
     * Ids assigned by tile position, so the first tile always gets the ...1 ids, the second the
     * ...2 ids, and so on.
     */
    private int[] hots = {R.id.uc_personalized_hot1,
            R.id.uc_personalized_hot2,
            R.id.uc_personalized_hot3,
            R.id.uc_personalized_hot4};
    private int[] titles = {R.id.uc_personalized_title1,
            R.id.uc_personalized_title2,
            R.id.uc_personalized_title3,
            R.id.uc_personalized_title4};
    private int[] subTitles = {R.id.uc_personalized_subtitle1,
            R.id.uc_personalized_subtitle2,
            R.id.uc_personalized_subtitle3,
            R.id.uc_personalized_subtitle4};
    private int[] icons = {R.id.uc_personalized_icon1, R.id.uc_personalized_icon2,
            R.id.uc_personalized_icon3, R.id.uc_personalized_icon4};
    private int[] bIcon = {R.id.uc_personalized_bicon1, R.id.uc_personalized_bicon2,
            R.id.uc_personalized_bicon3, R.id.uc_personalized_bicon4};
    private int[] items = {R.id.uc_personalized_item1, R.id.uc_personalized_item2,
            R.id.uc_personalized_item3, R.id.uc_personalized_item4};

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parentView) {
        // Passing true attaches the inflated card to parentView immediately.
        mDataBinding = (PersonalizedViewBinding) DataBindingUtil
                .inflate(LayoutInflater.from(context),
                        R.layout.personalized_view, parentView, true);
        MAX = titles.length;
        setVisible(false);
    }

    /**
     * 是否显示卡片
     */
    public void setVisible(boolean visible) {
        if (mDataBinding != null && mDataBinding.getRoot() != null) {
            mDataBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setData(Context mContext, List<PersonalizedBean> beans) {
        createView(mContext, beans);
    }

    private void createView(final Context mContext, List<PersonalizedBean> list) {
        // A null context or a null or empty list hides the whole card instead of leaving old
        // tiles.
        if (mContext != null && list != null && list.size() != 0) {
            setVisible(true);
            mDataBinding.row1.removeAllViews();
            mDataBinding.row2.removeAllViews();
            // Shows min(list size, MAX) tiles. For example, 6 beans give 4 tiles and 3 beans give
            // 3.
            int mLen = MAX;
            int mNoSubTitleLen = 0;
            if (list.size() > MAX) {
                mLen = MAX;
            } else {
                mLen = list.size();
            }
            // Joins the shown titles with "|" for the impression report, for example "A|B|C". Null
            // beans are skipped.
            StringBuilder mBuilder = new StringBuilder();
            for (int i = 0; i < mLen; i++) {
                PersonalizedBean bean = list.get(i);
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.subtitle)) {
                        mNoSubTitleLen++;
                    }
                    mBuilder.append(bean.title);
                    if (i != mLen - 1) {
                        mBuilder.append("|");
                    }
                }

            }
            EventReporter.reportPersonalizedShow(mContext, PersonalizedCardView.class.getSimpleName(), mBuilder.toString());
            // True only when every shown bean is non-null with an empty subtitle. Then all
            // subtitle views are hidden. Otherwise every tile sets its subtitle text, even an
            // empty one, which keeps the tiles aligned.
            boolean mIsSubTitleVisible = false;
            if (mNoSubTitleLen == mLen) {
                mIsSubTitleVisible = true;
            }
            for (int i = 0; i < mLen; i++) {
                ItemPersonalizedViewBinding itembinding = (ItemPersonalizedViewBinding) DataBindingUtil
                        .inflate(LayoutInflater.from(mContext),
                                R.layout.item_personalized_view, null, false);
                View item = itembinding.getRoot();
                if (i < hots.length) {
                    itembinding.hotView.setId(hots[i]);
                }
                if (i < titles.length) {
                    itembinding.titleView.setId(titles[i]);
                }
                if (i < subTitles.length) {
                    itembinding.subtitleView.setId(subTitles[i]);
                }
                if (i < icons.length) {
                    itembinding.iconView.setId(icons[i]);
                }
                if (i < bIcon.length) {
                    itembinding.bigIconView.setId(bIcon[i]);
                }
                if (i < items.length) {
                    itembinding.rootLayout.setId(items[i]);
                }
                PersonalizedBean bean = list.get(i);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.imgtitle)) {
                        ImageLoader.loadImage(mContext, bean.imgtitle, itembinding.titleView);
                    }

                    if (mIsSubTitleVisible) {
                        itembinding.subtitleView.setVisibility(View.GONE);
                    } else {
                        itembinding.subtitleView.setText(bean.subtitle);
                    }
                    // imgurls is a comma-separated list. One URL fills only the big icon and makes
                    // the small icon INVISIBLE so it still takes up space. Two URLs fill both, and
                    // any other count loads no icon.
                    String icon = bean.imgurls;
                    if (TextUtils.isEmpty(icon)) {
                    } else {
                        String[] urls = icon.split(",");
                        if (urls != null) {
                            if (urls.length == 1) {
                                itembinding.iconView.setVisibility(View.INVISIBLE);
                                ImageLoader.loadImage(mContext, urls[0], itembinding.bigIconView);
                            }
                            if (urls.length == 2) {
                                itembinding.iconView.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(mContext, urls[0], itembinding.iconView);
                                ImageLoader.loadImage(mContext, urls[1], itembinding.bigIconView);
                            }
                        } else {
                            return;
                        }
                    }
                }


                // The click listener reads this tag. A null bean leaves a null tag, so taps on
                // that tile are ignored.
                item.setTag(bean);
                LinearLayout.LayoutParams childParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                childParams.gravity = Gravity.CENTER;
                // Each tile is half the screen width minus 20dp in total. For example, 1080px at
                // density 3 gives (1080 - 60) / 2 = 510px.
                int mItemMargin = DeviceUtil.dipToPx(mContext, 10) * ROW;
                childParams.width = (DeviceUtil.getScreenWidth(mContext) - mItemMargin) / ROW;
                View divideView = new View(mContext);
                LinearLayout.LayoutParams mViewParams = new
                        LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                divideView.setBackgroundResource(R.color.aLine);
                divideView.setLayoutParams(mViewParams);
                item.setOnClickListener(myClickListener);
                item.setLayoutParams(childParams);
                // Positions 0 and 1 go into row1 and positions 2 and 3 into row2. A 1px line is
                // added after each even position to separate the pair. The divider between the
                // rows is shown only once a second-row tile exists.
                if (i < 2) {
                    mDataBinding.divider.setVisibility(View.GONE);
                    mDataBinding.row1.addView(item);
                    if (i % 2 == 0) {
                        mDataBinding.row1.addView(divideView);
                    }
                } else if (i < MAX) {
                    mDataBinding.divider.setVisibility(View.VISIBLE);
                    mDataBinding.row2.addView(item);
                    if (i % 2 == 0) {
                        mDataBinding.row2.addView(divideView);
                    }
                }
            }
        } else {
            setVisible(false);
        }
    }

    /**
     * Shared by all tiles. The type check on the tag keeps views without a PersonalizedBean from
     * triggering reports or callbacks.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null &&
                    v.getContext() != null && v.getTag() != null
                    && v.getTag() instanceof PersonalizedBean) {
                PersonalizedBean data = (PersonalizedBean) v.getTag();
                if (data != null) {
                    EventReporter.reportPersonalizedClick(v.getContext(), PersonalizedCardView.class.getSimpleName(), data.title);
                    if (mListener != null) {
                        mListener.onItemClick(data);
                    }
                }
            }
        }
    };

    public void setPersonalizedViewListener(PersonalizedViewListener mListener) {
        this.mListener = mListener;
    }

    public interface PersonalizedViewListener {
        void onItemClick(PersonalizedBean bean);
    }
}
