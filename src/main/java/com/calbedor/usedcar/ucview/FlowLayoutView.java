/*
 * Lays out a list of strings as chips that wrap onto new rows, with an optional count badge on
 * each chip and a prompt when there is no data. The caller sets the data, limits and style, then
 * calls refreshItems, which clears the view and runs layoutItems. layoutItems stacks horizontal
 * LinearLayout rows, creating and measuring each chip with createItem or, after
 * enableInflatedItems, createInflatedItem, and starts a new row once the summed widths pass the
 * width field. Clicks on createItem chips reach onClick through the position stored as each
 * TextView's tag; onClick updates checkedId and the selected view, then calls the listener with
 * the chip's count.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.ucview.util.DimensionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 流式布局View
 */
public class FlowLayoutView extends LinearLayout implements View.OnClickListener {

    /**
     * Both constructors call init(), which sets context, style, spacings and width.
     */
    private Context context;
    /**
     * Items shown in order; setting them does not rebuild the view until refreshItems runs.
     */
    private List<String> listData;
    /**
     * Badge counts keyed by item text, so duplicate strings share one count; entries of zero or
     * less show no badge.
     */
    private HashMap<String, Integer> listDataCount;

    private OnItemClickListener onItemClickListener;

    /**
     * -1 means no row limit; otherwise layoutItems stops once this many rows are full and drops
     * the remaining items.
     */
    private int maxLine = -1;
    /**
     * -1 lays out every item; otherwise only the first maxItem entries of listData are used.
     */
    private int maxItem = -1;
    private String promptText = "暂无搜索记录";
    /**
     * Position of the last clicked chip, or -1 when none is clicked or the same chip was clicked
     * twice.
     */
    private int checkedId = -1;
    private boolean itemCheckable = false;//是否选中显示
    private ItemStyle style;
    private int horizontalSpacing;
    private int itemMarginVertical;
    private int textPaddingVertical;
    private int textPaddingHorizontal;
    private TextView promptView;
    /**
     * The chip currently marked selected; updateSelection keeps at most one selected at a time.
     */
    private View selectedView;
    /**
     * Counts items created in createInflatedItem while the row count equals maxLine; it goes back
     * to 0 whenever a row below the limit is being filled.
     */
    private int overflowIndex;
    private int screenWidth;
    /**
     * Available row width in px: the screen width minus twice car_search_paddingLR, unless
     * setWidth replaces it.
     */
    private int width;
    private boolean useInflatedItems;//区别自定义方式
    private boolean truncateLines = false;

    public FlowLayoutView(Context context) {
        super(context);
        init(context);
    }

    public FlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        style = new ItemStyle(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.setOrientation(VERTICAL);
        // Spacings are fixed dp values converted to px once; chips created later read these
        // fields.
        horizontalSpacing = DimensionUtils.dip2px(this.context, 12);
        itemMarginVertical = DimensionUtils.dip2px(this.context, 6);
        textPaddingVertical = DimensionUtils.dip2px(this.context, 8);
        textPaddingHorizontal = DimensionUtils.dip2px(this.context, 14);
        screenWidth = DimensionUtils.getScreenWidth(context);
        width = screenWidth - getResources().getDimensionPixelOffset(R.dimen.car_search_paddingLR) * 2;
    }

    /**
     * Replaces the computed row width; it takes effect at the next refreshItems.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    private void layoutItems() {
        // Empty or null data leaves the current children in place; refreshItems clears them first
        // and adds the prompt instead.
        if (this.listData == null || this.listData.size() == 0) {
            return;
        }
        removeAllViews();
        LinearLayout row = null;
        row = createRow(context);
        addView(row);
        int w = 0;
        // A gap is added after every chip when summing widths; the overflow test subtracts one gap
        // so the row's last chip isn't charged for trailing space.
        int everyRight = horizontalSpacing;
        // Example: 8 items with maxItem 5 lays out 5; with maxItem -1 all 8.
        int size = (maxItem != -1 && this.listData.size() > maxItem) ? maxItem : this.listData.size();
        for (int i = 0; i < size; i++) {
            FrameLayout item = null;
            if (useInflatedItems) {
                item = createInflatedItem(context, this.listData.get(i), row);
            } else {
                item = createItem(context, this.listData.get(i), i);
            }
            // Chips are measured when created, so the width is already known here. Example with
            // width 1000 and gap 30: three 300 px chips give w = 990, and 960 fits; a fourth makes
            // w = 1320, and 1290 > 1000 starts a new row with w = 330.
            int itemWidth = item.getMeasuredWidth() + everyRight;// 加上间隔
            w += itemWidth;
            // 未经测量（measure）的view，其getMeasuredWidth()值为0
            if (w - everyRight > this.width) {
                // 去掉行末元素的边距
                LinearLayout.LayoutParams lp = null;
                // The last chip in the full row gets zero margins, dropping its right gap, because
                // nothing follows it on that row.
                View view = row.getChildAt(row.getChildCount() - 1);
                if (view != null) {
                    lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    view.setLayoutParams(lp);
                }
                if (maxLine != -1) {
                    // getChildCount counts rows here; reaching maxLine returns before the
                    // overflowing chip is added, so it and all later items are not shown.
                    if (getChildCount() == maxLine) {
                        return;
                    }
                }
                // The new row starts its running width with the overflowing chip, which is added
                // to it below.
                w = itemWidth;
                row = createRow(context);
                addView(row);
            }
            row.addView(item);
        }
    }

    private LinearLayout createRow(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(lp);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    /*
     * @param parent 必须提供，否则相对父布局的布局解析会无效，也就不起效果
     */
    private FrameLayout createInflatedItem(Context context, String txt, ViewGroup parent) {
        FrameLayout frame = null;
        frame = new FrameLayout(this.context);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Inflated chips use the text padding as vertical margin and the horizontal gap on the
        // right; these params replace whatever the layout file declares.
        params.setMargins(0, textPaddingVertical, horizontalSpacing, textPaddingVertical);
        // Inflated chips get no tag or click listener, so onClick is not wired to them.
        TextView textView = (TextView) inflater.inflate(R.layout.subscribe_textview, parent, false);
        textView.setLayoutParams(params);
        // With truncation on, items past the last allowed row still get frames here: the first
        // shows its text, the second shows "...", and later ones come back empty.
        if (truncateLines) {
            if (maxLine != -1) {
                // getChildCount is the number of rows built so far; while it equals maxLine, each
                // call adds one, giving 1, 2, 3 and so on.
                if (getChildCount() == maxLine) {
                    overflowIndex++;
                } else {
                    overflowIndex = 0;
                }
            } else {
                overflowIndex = 0;
            }
            if (overflowIndex < 2) {
                textView.setText(txt);
            } else {
                textView.setText("...");
            }
            // From the third overflow item on, the frame stays empty and unmeasured, so its
            // measured width is 0 and layoutItems adds only the gap.
            if (overflowIndex <= 2) {
                frame.addView(textView);
                frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST);
                // 才能获取getMeasuredWidth
            }
        } else {
            textView.setText(txt);
            frame.addView(textView);
            frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST);
        }
        return frame;
    }

    private FrameLayout createItem(Context context, String txt, int position) {
        FrameLayout frame = new FrameLayout(this.context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The right margin gives the gap to the next chip; layoutItems removes it from the last
        // chip on each full row.
        params.setMargins(0, itemMarginVertical, horizontalSpacing, itemMarginVertical);// 布局整体的布局参数
        TextView tv = new TextView(context);
        tv.setLayoutParams(params);
        tv.setText(txt);
        // The tag is the index in listData; onClick casts it back to read the item and its count.
        tv.setTag(position);
        tv.setOnClickListener(this);
        // A color state list set on the style wins over the plain color, letting the text color
        // follow view states such as selected.
        if (style.getTextColorList() != null) {
            tv.setTextColor(style.getTextColorList());
        } else {
            tv.setTextColor(style.getTextColor());
        }
        // The style stores the size in px, so the unit is given explicitly.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        tv.setBackgroundResource(style.getBackgroundRes());
        tv.setPadding(textPaddingHorizontal, textPaddingVertical, textPaddingHorizontal, textPaddingVertical);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        // -1 is the style's default and leaves the height to the content.
        if (style.getHeight() != -1) {
            tv.setHeight(style.getHeight());
        }
        frame.addView(tv);
        // A badge is added only when the text has a positive count; for example 7 shows "7" and
        // 150 shows "99+".
        if (listDataCount != null && listDataCount.size() > 0 && txt != null && listDataCount.containsKey(txt)) {
            int tag = listDataCount.get(txt);
            if (tag > 0) {
                String stag = String.valueOf(tag);
                if (tag > 99) {
                    stag = "99+";
                }
                TextView tv1 = new TextView(context);
                tv1.setText(stag);
                tv1.setTextColor(context.getResources().getColor(R.color.aColorWhite));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.a_font_mini));
                tv1.setBackgroundResource(R.drawable.personcenter_push_single);
                tv1.setGravity(Gravity.CENTER);
                tv1.setPadding(DimensionUtils.dip2px(this.context, 3), 0, DimensionUtils.dip2px(this.context, 3), 0);
                FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Top-right gravity overlays the badge on the chip's corner inside the same frame.
                pa.gravity = Gravity.RIGHT | Gravity.TOP;
                tv1.setLayoutParams(pa);
                frame.addView(tv1);
            }
        }
        // Measuring here lets layoutItems read the width before the frame is attached.
        frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST); // 才能获取getMeasuredWidth
        return frame;
    }

    private void noop() {
    }

    public void setListData(List<String> listData) {
        this.listData = listData;
    }

    public void setListDataCount(HashMap<String, Integer> listDataCount) {
        this.listDataCount = listDataCount;
    }

    public List<String> getListData() {
        return this.listData;
    }

    /**
     * 刷新列表项
     */
    public void refreshItems() {
        // layoutItems returns without clearing on empty data, so this clear is what removes old
        // rows before the prompt is added.
        removeAllViews();
        layoutItems();
        if (listData == null || listData.size() < 1) {
            addView(createPromptView(context, promptText));
        }
    }

    private TextView createPromptView(Context context, String txt) {
        // Built once and reused; the text is reset on every call, and removeAllViews detaches the
        // view before it is added again.
        if (promptView == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            promptView = new TextView(context);
            promptView.setLayoutParams(params);
            promptView.setTextColor(getResources().getColor(R.color.aColorGray2));
            promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.a_font_normal));
            promptView.setSingleLine(true);
            promptView.setGravity(Gravity.CENTER);
            int paddingTop = DimensionUtils.dip2px(context, 10);
            int paddingBottom = DimensionUtils.dip2px(context, 20);
            promptView.setPadding(0, paddingTop, 0, paddingBottom);
        }
        promptView.setText(txt);
        return promptView;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public void showPrompt() {
        removeAllViews();
        addView(createPromptView(context, promptText));
    }

    public void setItemCheck(boolean check) {
        this.itemCheckable = check;
    }

    private void updateSelection(View view) {
        // Does nothing unless setItemCheck(true) was called. Clicking the selected chip toggles
        // it; clicking another chip moves the selection, so at most one chip is selected.
        if (itemCheckable) {
            if (selectedView != null) {
                if (selectedView == view) {
                	if(selectedView.isSelected()){
                		selectedView.setSelected(false);
                	}else{
                		selectedView.setSelected(true);
                	}
                } else {
                    selectedView.setSelected(false);
                    selectedView = view;
                    selectedView.setSelected(true);
                }
            } else {
                selectedView = view;
                selectedView.setSelected(true);
            }
        }
    }

    public int getMaxItem() {
        return maxItem;
    }

    public void setMaxItem(int maxItem) {
        this.maxItem = maxItem;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // checkedId toggles apart from itemCheckable: clicking chip 2 twice gives 2, then -1.
        if (checkedId == tag) {
            checkedId = -1;
        } else {
            checkedId = tag;
        }
        updateSelection(v);
        int count = 0;
        // The count is looked up by the item's text and is 0 when there is no map or entry; it is
        // passed to the listener with the position.
        if (listData != null && listData.size() > tag) {
            String key = listData.get(tag);
            if (listDataCount != null) {
                Integer inte = (Integer) listDataCount.get(key);
                count = (inte != null) ? inte : 0;
            }
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, tag, count);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Switches later layouts to createInflatedItem, whose chips get no click handling.
     */
    public void enableInflatedItems() {
        useInflatedItems = true;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, int count);
    }

    public int getCheckId() {
        return checkedId;
    }

    /**
     * init creates the style in both constructors. This lazy creation only covers a missing style.
     */
    public ItemStyle getStyle(Context context) {
        if (style == null) {
            style = new ItemStyle(context);
        }
        return style;
    }

    /**
     * 样式
     */
    public class ItemStyle {
        private Resources resources;
        private int backgroundRes;
        private float textSize;
        private int textColor;
        private float spare;
        private ColorStateList textColorList;
        private Context context;
        private int height;

        /**
         * Defaults come from app resources. createItem reads these values when it builds a chip,
         * so changes only affect chips created afterwards.
         */
        public ItemStyle(Context context) {
            this.context = context;
            resources = context.getResources();
            backgroundRes = R.drawable.keywork_item_select;
            textSize = resources.getDimensionPixelSize(R.dimen.a_font_middle);
            textColor = resources.getColor(R.color.aColorGray2);
            height = -1;
            textColorList = null;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Takes dp and stores px via DimensionUtils.dip2px, while setTextSize expects px directly.
         */
        public void setHeight(int height) {
            this.height = DimensionUtils.dip2px(context, height);
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextColorList(ColorStateList textColor) {
            this.textColorList = textColor;
        }

        public ColorStateList getTextColorList() {
            return textColorList;
        }
    }
}
