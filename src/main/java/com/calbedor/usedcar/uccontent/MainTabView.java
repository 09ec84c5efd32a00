/*
 * Builds a bottom tab bar inside a data-bound layout, with one TabItem per configured entry, or
 * five built-in defaults when no configuration is returned. refresh() rebuilds every tab. A tab's
 * click handler drives the selection: it reports the previous tab as deselected, marks the whole
 * subtree of each tab selected or not, and reports the new tab. setSelectTab and showTip find tabs
 * by their path string. The childCount and selectedView fields are shared by these paths.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.databinding.MaintabLayoutBinding;
import com.calbedor.usedcar.uccontent.bean.MainTabbarBean;
import com.calbedor.usedcar.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends FrameLayout {
    private final String TAG = MainTabView.class.getSimpleName();

    private Context context;
    private MaintabLayoutBinding binding;
    private List<MainTabbarBean.TabbarBean> tabbars;
    /**
     * Scratch value reused by several methods; each one reloads it from the container before
     * looping.
     */
    private int childCount;
    /**
     * The last tab the user clicked; only the click handler sets it, and setSelectTab leaves it
     * unchanged.
     */
    private View selectedView;
    private TabSelectListener listener;

    public MainTabView(Context context, TabSelectListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;

        // Inflated with no parent and then added as this FrameLayout's only child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.maintab_layout, null, false);
        addView(binding.getRoot());
        // Called from the constructor so the tabs exist before the view is shown.
        refresh();
    }

    public void refresh() {
        if(null != context && null != binding) {
            // Clears the old tabs first, so a second refresh rebuilds the bar instead of adding
            // duplicates.
            binding.container.removeAllViews();
            tabbars = MainTabbarBean.getBean();
            // Falls back only when the configuration is null; an empty non-null list produces a
            // bar with no tabs.
            if(null == tabbars) {
                tabbars = new ArrayList<MainTabbarBean.TabbarBean>();
                MainTabbarBean.TabbarBean item_home = new MainTabbarBean.TabbarBean();
                item_home.path = "/home";
                item_home.title = "首页";
                MainTabbarBean.TabbarBean item_buycar = new MainTabbarBean.TabbarBean();
                item_buycar.path = "/buycar";
                item_buycar.title = "买车";
                MainTabbarBean.TabbarBean item_salecar = new MainTabbarBean.TabbarBean();
                item_salecar.path = "/salecar";
                item_salecar.title = "卖车";
                MainTabbarBean.TabbarBean item_setting = new MainTabbarBean.TabbarBean();
                item_setting.path = "/services";
                item_setting.title = "服务";
                MainTabbarBean.TabbarBean item_user = new MainTabbarBean.TabbarBean();
                item_user.path = "/usercenter";
                item_user.title = "我的";
                tabbars.add(item_home);
                tabbars.add(item_buycar);
                tabbars.add(item_salecar);
                tabbars.add(item_setting);
                tabbars.add(item_user);
            }
            // Tabs are added in list order, so the configuration's order becomes the child order.
            for(MainTabbarBean.TabbarBean item : tabbars) {
                addTab(item);
            }
        }
    }

    private void addTab(MainTabbarBean.TabbarBean bean) {
        if(null == bean || null == binding || null == context) {
            return;
        }

        TabItem item = new TabItem(context);
        item.setData(bean);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null == v || null == binding || null == context) {
                    return;
                }
                // Deselection is reported only when a different tab was selected before, so
                // tapping the current tab again fires only onTabSelected.
                childCount = binding.container.getChildCount();
                if(listener != null && selectedView != null && selectedView != v) {
                    listener.onTabDeselected(((TabItem)selectedView).bean);
                }
                for(int i=0; i<childCount; i++) {
                    View view = binding.container.getChildAt(i);
                    // Applies the selected state to the tab and to every descendant, so the
                    // title's state-list icon and text color switch along with it.
                    setSelectedRecursive(view == v, view);
                    if(view == v && view instanceof TabItem) {
                        selectedView = v;
                        if(listener != null) {
                            listener.onTabSelected(((TabItem) view).bean);
                        }
                    }
                }
            }
        });
        // Every tab gets weight 1, so the tabs split the container's space evenly.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        binding.container.addView(item, lp);
    }

    public void setSelectTab(String path) {
        Log.e(TAG, "setSelectTab(path:"+path+")");
        if(null == binding || null == context) {
            return;
        }
        childCount = binding.container.getChildCount();
        for(int i=0; i<childCount; i++) {
            View view = binding.container.getChildAt(i);
            // findTabItem runs once per child; an unknown or empty path matches nothing, so every
            // tab is deselected and the listener is not called.
            setSelectedRecursive(view == findTabItem(path), view);
        }
    }

    public void showTip(String path, boolean showtip) {
        Log.e(TAG, "showTip(path:" + path + ";showtip:" + showtip + ")");
        // Does nothing when no tab has this path.
        TabItem item = findTabItem(path);
        if(null != item) {
            item.showTip(showtip);
        }
    }

    /**
     * Returns the first child whose bean path equals the argument exactly, or null for an empty
     * path or no match.
     */
    private TabItem findTabItem(String path) {
        TabItem ret = null;
        if(TextUtils.isEmpty(path) || null == binding || null == context) {
            return null;
        }
        childCount = binding.container.getChildCount();
        for(int i=0; i<childCount; i++) {
            View view = binding.container.getChildAt(i);
            if(view != null && view instanceof TabItem) {
                MainTabbarBean.TabbarBean bean = ((TabItem)view).bean;
                if(bean != null && !TextUtils.isEmpty(bean.path) && bean.path.equals(path)) {
                    return (TabItem)view;
                }
            }
        }
        return ret;
    }

    /**
     * Recurses depth-first through ViewGroups; a null entry ends the current call, so later views
     * in the same argument list are skipped.
     */
    private void setSelectedRecursive(boolean selected, View... views){
        if (views == null) {
            return;
        }
        for (View v : views) {
            if(v == null) {
                return;
            }
            v.setSelected(selected);
            if (v instanceof ViewGroup) {
                int childCount = ((ViewGroup) v).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    setSelectedRecursive(selected, ((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }

    /**
     * A single tab: an inflated item layout holding a title with an optional icon and a tip
     * marker. The outer click handler reads the public bean field to tell the listener which tab
     * is meant.
     */
    public class TabItem extends FrameLayout {
        private Context context;
        private ViewGroup contentView;
        public TextView titleView;
        public ImageView tipView;
        public MainTabbarBean.TabbarBean bean;

        public TabItem(Context context) {
            super(context);
            this.context = context;

            initView();
        }

        private void initView() {
            if(context == null) {
                return;
            }
            // Inflating with a null root means the item root's layout attributes from XML are not
            // applied, and addView uses default params.
            contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.maintab_item, null);
            titleView = (TextView) contentView.findViewById(R.id.tv_item);
            tipView = (ImageView) contentView.findViewById(R.id.iv_item_tip);
            addView(contentView);
        }

        public void setData(MainTabbarBean.TabbarBean bean) {
            this.bean = bean;
            // The bean is stored even when the views are missing, so path lookups still work for
            // that tab.
            if(this.bean == null || titleView == null || tipView == null) {
                return;
            }
            titleView.setText(this.bean.title);
            // The icon is replaced only when both images load; otherwise the drawable from the
            // layout stays.
            StateListDrawable selector = buildSelectorDrawable(this.bean.imagenormal, this.bean.imageselect);
            if(selector != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, selector, null, null);
            }
            // Text colors change only when both the normal and the selected color strings are
            // present.
            if(!TextUtils.isEmpty(this.bean.titlenormalcolor16) && !TextUtils.isEmpty(this.bean.titleselectcolor16)) {
                titleView.setTextColor(BitmapUtils.createColorStateList(this.bean.titlenormalcolor16, this.bean.titleselectcolor16));
            }
            // Every tab starts with its tip hidden until showTip(true) is called.
            tipView.setVisibility(GONE);

        }

        public void showTip(boolean tip) {
            tipView.setVisibility(tip ? VISIBLE : GONE);
        }

        private StateListDrawable buildSelectorDrawable(String imageNormal, String imageSelected){
            StateListDrawable selector = null;
            Bitmap bmpNormal = null;
            Bitmap bmpSelected = null;

            // Tests the bean's fields rather than the parameters; from setData they hold the same
            // values.
            if(TextUtils.isEmpty(bean.imagenormal) || TextUtils.isEmpty(bean.imageselect) || null == context) {
                return null;
            }
            // Both images are scaled to a 22dp square; on a density of 3.0 that is 66.0 by 66.0
            // pixels.
            float density = context.getResources().getDisplayMetrics().density;
            double cgsizef = 22*density;
            double cgsized = 22*density;
            bmpNormal = AppConfigBase.getAssetsManager(context).loadBitmap(imageNormal);
            bmpSelected = AppConfigBase.getAssetsManager(context).loadBitmap(imageSelected);
            if(null == bmpNormal || null == bmpSelected) {
                return null;
            }
            bmpNormal = BitmapUtils.scaleBitmap(bmpNormal, cgsizef, cgsized);
            bmpSelected = BitmapUtils.scaleBitmap(bmpSelected, cgsizef, cgsized);

            selector = BitmapUtils.createSelectorFromBitmaps(context, bmpNormal, bmpSelected);
            return selector;
        }
    }

    /**
     * Callback for user tab clicks; deselect is always reported before select.
     */
    public interface  TabSelectListener {
        void onTabSelected(MainTabbarBean.TabbarBean bean);
        void onTabDeselected(MainTabbarBean.TabbarBean bean);
    }
}
