/*
 * Shows a horizontally scrolling strip of ranked hot-search series cards, each with an image, a
 * name, a price line and a rank badge, plus a trailing more panel once the list has at least MAX
 * entries. setData rebuilds every child from the list. A touch listener on the scroll view widens
 * the more panel while the user keeps pulling left past the end, and on release restores its width
 * and clicks it. After each release a Handler polls the scroll offset every 5 ms until it stops,
 * then handleStop records how many items have come into view. initView must run before setData,
 * because it creates the binding and the margins that sizing depends on.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.HotSearchCardBinding;
import com.calbedor.usedcar.databinding.HotSearchItemBinding;
import com.calbedor.usedcar.databinding.HotSearchMoreBinding;
import com.calbedor.usedcar.util.BitmapUtils;
import com.calbedor.usedcar.uccard.CardTitleView;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.HotTypeBean.HotBean;

import java.util.List;

/**
 * 首页热搜栏
 */
public class HotSearchCardView implements ICardView {

    /**
     * Binding for hot_search_cardview; null until initView(Context, ViewGroup) inflates it, so
     * getRootView and setData must come after that call.
     */
    private HotSearchCardBinding mDataBinding;
    private Context mContext;
    /**
     * The list currently shown, kept by reference; createView clears the previous list object when
     * a different list arrives, so a caller must not reuse a list it handed over earlier.
     */
    private List<HotBean> mDatas;
    private HSchViewListener mListener;
    /**
     * Pixel width of one item card from calculateBadgeSize; together with mMargin it is the step
     * used to turn a scroll offset into an item count.
     */
    private int mItemWidth;
    private int mMargin;
    private int mMaginBottom;

    /**
     * Highest count of items found visible so far by handleStop; it only grows until createView
     * resets it to zero.
     */
    private int mPreviousIndex;

    /**
     * Minimum list size for building the trailing more panel and for reacting to the pull-to-open
     * gesture.
     */
    private static final int MAX = 6;

    private View mMoreView;
    /**
     * Resting width of the more panel, captured from its measured width at the first finger
     * release; setMoreViewWidth uses it as the growth step and resetMoreView as the restore value,
     * and until it is captured it is zero.
     */
    private int mDefaultViewWidth;
    /**
     * Scroll offset last seen by the stop-polling handler; shared with handleStop and reset by
     * createView.
     */
    private int lastX;

    @Override
    public View getRootView() {
        return mDataBinding.getRoot();
    }

    @Override
    public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
        mContext = context;
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.hot_search_cardview, parent, true);
        // The card stays hidden until createView receives a non-empty list.
        setVisible(false);
        initView(mContext);
    }

    /**
     * Horizontal drag distance, in pixels, that a left pull past the end must exceed before the
     * more panel reacts.
     */
    private int pagingTouchSlop;

    private void initView(final Context context) {
        if (context == null) {
            return;
        }
        // Twice the pixel value DeviceUtil gives for 6 dp; for example, if 6 dp maps to 18 px the
        // threshold is 36 px.
        pagingTouchSlop = DeviceUtil.dipToPx(context, 6) * 2;
        mMargin = context.getResources().getDimensionPixelOffset(R.dimen.home_padding);
        mMaginBottom = DeviceUtil.dipToPx(context, 15);
        mDataBinding.scrollPageView.setOnTouchListener(new View.OnTouchListener() {
            // Message code the handler uses to recognise its own polling messages.
            private int touchEventId = -9983761;
            // Created here on the thread running initView, so polling messages run on that
            // thread's looper, where the scroll view can be read.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    HorizontalScrollView scrollView = (HorizontalScrollView) msg.obj;
                    if (msg.what == touchEventId) {
                        // An unchanged offset between two polls 5 ms apart means the scroll has
                        // settled; otherwise the poll is re-posted and the new offset stored for
                        // the next comparison.
                        if (lastX == scrollView.getScrollX()) {
                            handleStop(context, scrollView);
                        } else {
                            handler.sendMessageDelayed(this.obtainMessage(touchEventId, scrollView), 5);
                            lastX = scrollView.getScrollX();
                        }
                    }
                }
            };

            private boolean isMoveRight = false;
            private int currentX = 0;
            private int offsetX = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Right edge of the last child of the scroll view, which bounds the
                        // scrollable content.
                        int width = mDataBinding.scrollPageView.getChildAt(mDataBinding.scrollPageView.getChildCount() - 1).getRight();
                        int scrollX = mDataBinding.scrollPageView.getScrollX();
                        // Zero exactly when the view is scrolled fully to the right end; for
                        // example a last child ending at 1500 px, no right padding, a 1080 px wide
                        // view and scrollX 420 give 1500 - 420 - 1080 = 0. Once seen, isMoveRight
                        // stays true until the finger lifts.
                        int widthSub = width + mDataBinding.scrollPageView.getPaddingRight() - scrollX - mDataBinding.scrollPageView.getWidth();
                        if (widthSub == 0) {
                            isMoveRight = true;
                        }
                        // The first move event of a gesture records the start position; later
                        // moves measure offsetX from it, so a negative offset means the finger
                        // moved left.
                        if (currentX == 0) {
                            currentX = (int) event.getX();
                        }
                        offsetX = (int) (event.getX() - currentX);
                        //已滑到末尾并继续向左滑动，且数据数不少于MAX
                        if (mDatas != null && mDatas.size() >= MAX && isMoveRight
                                && offsetX < 0 && Math.abs(offsetX) > pagingTouchSlop) {
                            // Called on each qualifying move event, so the panel keeps widening
                            // while the pull continues, up to the cap in setMoreViewWidth.
                            setMoreViewWidth();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetX = (int) (event.getX() - currentX);
                        //已滑到末尾并继续向左滑动，且数据数不少于MAX
                        if (mDatas != null && mDatas.size() >= MAX && isMoveRight
                                && offsetX < 0 && Math.abs(offsetX) > pagingTouchSlop) {
                            // A pull that ends past the threshold restores the panel width and
                            // fires its click, which reaches onMoreClick of the listener.
                            resetMoreView(mDataBinding.scrollPageView.getContext());
                        }
                        // Gesture state is cleared on every release so the next drag starts fresh.
                        isMoveRight = false;
                        offsetX = 0;
                        currentX = 0;
                        // The panel width is captured once, at the first release after the panel
                        // exists; later releases keep that value.
                        if (mMoreView != null && mDefaultViewWidth == 0) {
                            mDefaultViewWidth = mMoreView.getWidth();
                        }
                        // Starts the polling that ends in handleStop once the scroll stops moving.
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view still handle the touch and scroll normally.
                return false;
            }
        });
        mDataBinding.titleView.setOnCardTitleMoreListener(new CardTitleView.CardTitleMoreListener() {

            @Override
            public void onClickMoreListener() {
                if (mListener != null) {
                    mListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Restores the more panel to its resting width and, when a more panel has been built, clicks
     * it from code.
     */
    private void resetMoreView(Context context) {
        if (context == null || mMoreView == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMoreView
                .getLayoutParams();
        params.width = mDefaultViewWidth;
        mMoreView.setLayoutParams(params);
        if (mMoreTextView != null) {
            mMoreView.performClick();
        }
    }

    /**
     * Widens the more panel by one resting width per call while its layout width is at most twice
     * the resting width; with a resting and measured width of 200 px, a MATCH_PARENT (-1) param
     * becomes 200 + 200 = 400, the next call after layout gives 400 + 200 = 600, and from then on
     * 600 > 400 keeps the width fixed.
     */
    private void setMoreViewWidth() {
        if (mMoreView == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMoreView
                .getLayoutParams();
        if (params.width <= mDefaultViewWidth * 2) {
            params.width = mMoreView.getWidth() + mDefaultViewWidth;
        }
        mMoreView.setLayoutParams(params);
    }

    /**
     * Converts the current scroll position into how many items have come into view, and raises
     * mPreviousIndex when that count is higher and points at a real, non-null item.
     */
    private void handleStop(Context context, HorizontalScrollView scrollView) {
        if (context == null) {
            return;
        }
        lastX = scrollView.getScrollX();
        int width = mDataBinding.scrollPageView.getWidth();
        // Before the first layout the view width is zero, so the screen width is used in its
        // place.
        if (width == 0) {
            width = DeviceUtil.getScreenWidth(context);
        }
        int scrollToX = lastX + width;
        // Example: scrollX 310, width 1080, item 280 px and margin 30 px give (310 + 1080) / 310 =
        // 4 items, using integer division.
        int count = scrollToX / (mItemWidth + mMargin);
        // count - 1 is the index of the last visible item, so the size check keeps the get call in
        // range; a count of zero never passes, since mPreviousIndex starts at zero.
        if (count > mPreviousIndex && mDatas != null && mDatas.size() > count - 1 && mDatas.get(count - 1) != null) {
            // 记录已展示到的位置
            mPreviousIndex = count;
        }
    }

    /**
     * Rebuilds the strip from a new list: it clears old children and tracking state, sizes items,
     * and adds one card per entry, then a trailing spacer and, for MAX or more entries, the more
     * panel. It then scrolls back to the start and records what is visible. A null or empty list
     * only hides the card.
     */
    private void createView(Context context, List<HotBean> datas) {
        if (context == null || datas == null || datas.size() == 0) {
            setVisible(false);
            return;
        }
        setVisible(true);
        if (mDataBinding != null) {
            // Old cards are removed so repeated setData calls do not stack items.
            mDataBinding.contentLayout.removeAllViews();
        }
        // The seen-count and the polling offset restart for the new list.
        mPreviousIndex = (0);
        lastX = 0;
        if (mDatas != null && mDatas != datas) {
            mDatas.clear();
        }
        mDatas = datas;
        int dataCount = datas.size();
        LinearLayout.LayoutParams itemParams;
        //计算图片显示大小及布局大小
        int[] bestSize = null;
        int width = mMargin * 3;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // bestSize holds the item width at index 0 and the image height at index 1; when it is
        // null the item keeps WRAP_CONTENT width and images keep their layout size.
        bestSize = BitmapUtils.calculateBadgeSize(context, mMargin, width, 3.5f, 85, 60);
        if (bestSize != null) {
            itemParams.width = bestSize[0];
        }
        mItemWidth = itemParams.width;
        // Passes one item width plus its left margin to the custom scroll view as the item step.
        mDataBinding.scrollPageView.setItemWidth(mItemWidth + mMargin);
        itemParams.leftMargin = mMargin;
        itemParams.bottomMargin = mMaginBottom;
        for (int i = 0; i < dataCount; i++) {
            HotSearchItemBinding hotItemBinding = DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.hot_search_item, null, false);
            if (bestSize != null) {
                hotItemBinding.itemImage.getLayoutParams().width = (bestSize[0]);
                hotItemBinding.itemImage.getLayoutParams().height = bestSize[1];
            }
            // The bean is stored as the card's tag, which is how itemOnClickListener finds it; a
            // null entry still gets a card, but with no content and a null tag.
            final HotBean bean = datas.get(i);
            hotItemBinding.getRoot().setTag(bean);
            if (bean != null) {
                ImageLoader.loadImageWithPlaceholder(context, bean.logo, R.drawable.home_default, hotItemBinding.itemImage);
                hotItemBinding.titleText.setText(bean.seriesname);
                boolean isNotAvailable;
                // A price counts only when minprice parses to at least 0.01 (value * 1000 >= 10):
                // "0.5" shows as 0.5万起, while "0.005" or an empty string shows 暂无报价. A non-numeric
                // string makes Float.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(bean.minprice) && Float.valueOf(bean.minprice) * 1000 >= 10) {
                    isNotAvailable = false;
                } else {
                    isNotAvailable = true;
                }
                if (isNotAvailable) {
                    hotItemBinding.priceText.setTag(R.id.card_textview_default_0_tag, "暂无报价");
                    hotItemBinding.priceText.setText("暂无报价");
                } else {
                    String priceTemp = bean.minprice;
                    hotItemBinding.priceText.setTag(R.id.card_textview_tag, priceTemp);
                    hotItemBinding.priceText.setText(priceTemp + "万起");
                }
                // The first three ranks (index 0 to 2) get the yellow badge and later ones the
                // gray badge; the badge text is the 1-based rank.
                if (i > 2) {
                    hotItemBinding.rankText.setBackgroundResource(R.drawable.tag_bg_gray);
                } else {
                    hotItemBinding.rankText.setBackgroundResource(R.drawable.tag_bg_y);
                }
                hotItemBinding.rankText.setText(String.valueOf(i + 1));
            }
            hotItemBinding.getRoot().setOnClickListener(itemOnClickListener);
            hotItemBinding.getRoot().setLayoutParams(itemParams);
            mDataBinding.contentLayout.addView(hotItemBinding.getRoot());
        }
        // A spacer of mMargin width after the last card gives the strip its right margin.
        View padding = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = mMargin;
        padding.setLayoutParams(layoutParams);
        mDataBinding.contentLayout.addView(padding);
        // Only lists of MAX or more entries get the more panel, matching the size check in the
        // touch listener.
        if (dataCount >= MAX) {
            //查看更多
            HotSearchMoreBinding hotMoreBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hot_search_more, null, false);
            // Setting mMoreTextView here is what lets resetMoreView fire the panel's click.
            mMoreTextView = hotMoreBinding.moreText;
            mMoreView = hotMoreBinding.getRoot();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.bottomMargin = mMaginBottom;
            mMoreView.setBackgroundColor(ContextCompat
                    .getColor(context, R.color.aBackground2));
            mMoreView.setLayoutParams(params);
            //查看更多
            mMoreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onMoreClick();
                    }
                }
            });
            mDataBinding.contentLayout.addView(mMoreView);
        }
        // The custom scroll view receives the number of data items, excluding the spacer and the
        // more panel.
        mDataBinding.scrollPageView.setItemSize(dataCount);
        // Each new list starts scrolled to the left edge.
        mDataBinding.scrollPageView.scrollTo(0, 0);
        // Records the initially visible items before any scroll happens.
        recodeShowCar(context);
        if (mListener != null) {
            // Lets the listener restyle the freshly built children.
            mListener.updateAllViewStyle(mDataBinding.contentLayout);
        }
    }

    /**
     * Runs handleStop against the current scroll position without waiting for a gesture.
     */
    private void recodeShowCar(Context context) {
        handleStop(context, mDataBinding.scrollPageView);
    }

    public void setData(Context context, List<HotBean> datas) {
        createView(context, datas);
    }

    /**
     * GONE also removes the card from layout, so a hidden card takes no space; before initView the
     * call does nothing.
     */
    public void setVisible(boolean visible) {
        if (mDataBinding != null && mDataBinding.getRoot() != null) {
            mDataBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing before initView has inflated the binding.
     */
    public void updateTitleLocation() {
        if (mDataBinding != null && mDataBinding.titleView != null) {
            mDataBinding.titleView.setTitlePadding();
        }
    }

    public void setHSchViewListener(HSchViewListener listener) {
        mListener = listener;
    }

    // 查看更多
    private TextView mMoreTextView;

    // item点击
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        // Ignores views whose tag is not a HotBean, such as cards built for null entries, and
        // otherwise passes the bean to the listener.
        @Override
        public void onClick(View view) {
            if (view == null || view.getContext() == null || view.getTag() == null || !(view.getTag() instanceof HotBean)) {
                return;
            }
            final HotBean bean = (HotBean) view.getTag();
            if (bean != null && mListener != null) {
                mListener.onItemClick(bean);
            }
        }
    };

    /**
     * 与外界交互的接口
     */
    public interface HSchViewListener {
        /**
         * Receives the tagged bean of a tapped card.
         */
        void onItemClick(HotBean bean);

        /**
         * Called at the end of every rebuild with the container holding the cards, the spacer and
         * any more panel.
         */
        void updateAllViewStyle(LinearLayout contentLayout);

        /**
         * 更多
         */
        void onMoreClick();

        /**
         * 标题
         */
        void onTitleClick();
    }
}
