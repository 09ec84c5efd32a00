/*
 * Shows one filter's child options in a bottom-anchored, full-screen dialog with a three-column
 * grid, lets the user toggle them, and reports back only on OK. setFilterData must run before the
 * dialog's activity is created: it stores the parent FilterBean and the listener and snapshots the
 * values already selected. Taps flip the selected flags on the shared child FilterBean objects in
 * place, and the empty-value item acts as an exclusive no-limit choice. OK runs confirmSelection
 * and turns off the restore; any other way of closing reaches onDestroyView with pendingRestore
 * still true, which writes the snapshot back onto the items.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.widget.list.BaseListAdapter;
import com.calbedor.usedcar.widget.list.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：二级筛选条件子项
 */
public class FilterChildDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private FilterBean filterBean;
    private BaseAdapter adapter;
    private TextView okButton;
    /**
     * Values (not titles) of the children that were selected when setFilterData ran. Only
     * non-empty values are kept, and this is the state restoreSelections returns to.
     */
    private List<String> selectedValues = new ArrayList<>(); // 存储选中的值
    private OnConfirmListener confirmListener;
    /**
     * True until OK is pressed; while it is true, tearing down the view undoes the taps made in
     * this session.
     */
    boolean pendingRestore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set before the view is inflated, so the window uses this animation style when it is
        // shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.filter_childView;
        View inflate = inflater.inflate(R.layout.filter_item_child, container, false);
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background plus MATCH_PARENT in both directions lets the layout's
        // own root fill the screen, so a click on that root acts as a tap outside the options.
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams pl = window.getAttributes();
        pl.gravity = Gravity.BOTTOM;
        pl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(pl);
    }

    public void setFilterData(FilterBean filterBean, OnConfirmListener confirmListener) {
        this.filterBean = filterBean;
        this.confirmListener = confirmListener;
        // Cleared first so a reused dialog does not carry values over from a previous filter.
        selectedValues.clear();
        pendingRestore = true; // 每次编辑时重置状态
        if (this.filterBean != null && this.filterBean.items != null && !this.filterBean.items.isEmpty()) {
            for (FilterBean item : this.filterBean.items) {
                // Empty-value items are skipped, so a selected no-limit item never enters the
                // snapshot.
                if (item.selected && !TextUtils.isEmpty(item.value)) {
                    selectedValues.add(item.value);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (filterBean == null) {
            // Rebuilt by the system (e.g. on rotation) without setFilterData: the item and the
            // listener went with the old screen, so the dialog closes.
            dismiss();
            return;
        }
        initViews();
        setupAdapter();
    }

    private void initViews() {
        //窗口层事件拦截
        View root = getView().findViewById(R.id.ll_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        gridView = (GridView) getView().findViewById(R.id.filter_item_child_grid);
        gridView.setOnItemClickListener(this);
        gridView.setNumColumns(3);

        okButton = (TextView) getView().findViewById(R.id.filter_item_child_tv_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingRestore = false; // 确认选择，标记为不需要恢复
                confirmSelection();
                dismiss();
            }
        });
        // Disabled until onItemClick changes something, so OK cannot confirm an untouched
        // selection.
        okButton.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // Runs on every teardown, including after OK; the flag is what tells a confirmed close
        // from a cancelled one.
        if (pendingRestore) {
            restoreSelections();
        }
        super.onDestroyView();
    }

    private void setupAdapter() {
        // The adapter wraps filterBean.items itself, so the in-place flag changes made by
        // onItemClick and confirmSelection show up after notifyDataSetChanged.
        adapter = new BaseListAdapter<FilterBean>(getContext(), R.layout.item_filter, filterBean.items) {
            @Override
            public void convert(ViewHolder viewHolder, int position, FilterBean item) {
                if (item == null) {
                    return;
                }
                viewHolder.setText(R.id.item_filter_tv_title, item.title);
                // Unselected items get the grey text colour and the plain background; selected
                // ones switch to the highlight colour and the selected drawable.
                int color = context.getResources().getColor(R.color.aColorGray1);
                int selectedDrawable = R.drawable.filter_item;
                if (item.selected) {
                    color = context.getResources().getColor(R.color.aColorOriange);
                    selectedDrawable = R.drawable.filter_item_selected;
                }
                viewHolder.setTextColor(R.id.item_filter_tv_title, color);
                viewHolder.getView(R.id.item_filter_ll).setBackgroundResource(selectedDrawable);
            }
        };
        gridView.setAdapter(adapter);
    }

    /**
     * 恢复之前选中的状态
     */
    private void restoreSelections() {

        if (filterBean != null && filterBean.items != null && !filterBean.items.isEmpty()) {
            for (FilterBean item : filterBean.items) {
                // Every item is set from the snapshot, including ones that were never tapped.
                // Because the snapshot holds no empty values, a no-limit item always comes back
                // unselected.
                if (selectedValues.contains(item.value)) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
        }

    }

    /**
     * 确认选择并回调父级
     */
    private void confirmSelection() {
        // When there is no listener, nothing is logged and no flags are normalised.
        if (confirmListener != null) {
            String level = null;
            if (filterBean.items != null && filterBean != null) {
                boolean isLimit = false;
                boolean isSel = false;
                StringBuilder levelBuidle = new StringBuilder();
                // Collects the titles of selected valued items and stops at the first selected
                // empty-value item. For example, items [no limit (selected), A, B] stop on the
                // first item with an empty builder.
                for (FilterBean item : filterBean.items) {
                    if (item.selected && !TextUtils.isEmpty(item.value)) {
                        levelBuidle.append(item.title).append(",");
                    }
                    if (TextUtils.isEmpty(item.value) && item.selected) {
                        isLimit = true;
                        isSel = true;
                        break;
                    } else if (item.selected) {
                        isSel = true;
                    }
                }
                level = levelBuidle.toString();
                // A selected no-limit item is expanded: every valued item becomes selected and the
                // empty-value items are cleared. In the example above, A and B end up selected and
                // level becomes "A,B,".
                if (isLimit) { //不限
                    levelBuidle = new StringBuilder();
                    for (FilterBean item : filterBean.items) {
                        item.selected = !TextUtils.isEmpty(item.value);
                        if (item.selected && !TextUtils.isEmpty(item.value)) {
                            levelBuidle.append(item.title).append(",");
                        }
                    }
                    level = levelBuidle.toString();
                }
                // The parent counts as selected whenever any child was selected, including the
                // no-limit case.
                filterBean.selected = isSel; //同步父级选中状态
            }

            if (!TextUtils.isEmpty(level)) {
                // Drops the trailing comma left by the append loop, turning "A,B," into "A,B"
                // before it is sent as the levelid event.
                if (level.endsWith(",")) {
                    level = level.substring(0, level.length() - 1);
                }
                FilterAnalytics.onFilterItemClick(getContext(), this.getClass().getSimpleName(), "levelid", level);
            }

            // Called even when nothing is selected, so the listener is also told about cleared
            // selections.
            confirmListener.onConfirm();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (filterBean.items == null && filterBean.items.get(position) == null && adapter == null) {
            return;
        }
        // Toggles the tapped item, then enforces exclusivity between the no-limit item and the
        // rest.
        filterBean.items.get(position).selected = !filterBean.items.get(position).selected;
        okButton.setEnabled(true);
        //处理不限单选
        if (!TextUtils.isEmpty(filterBean.items.get(position).value)) {//非不限
            // Picking a real value clears the first empty-value item found. Other valued
            // selections are kept, so several values can be chosen together.
            for (FilterBean item : filterBean.items) {
                if (TextUtils.isEmpty(item.value)) {
                    // 不限
                    item.selected = false;
                    break;
                }
            }
        } else {// 点击不限
            // Tapping the no-limit item gives every empty-value item the tapped item's new state
            // and clears all valued items. For example, selecting it over [A, B] leaves only
            // no-limit selected.
            for (FilterBean item : filterBean.items) {
                if (TextUtils.isEmpty(item.value)) {
                    //自己取反
                    item.selected = filterBean.items.get(position).selected;
                } else {
                    //其他项设为非选状态
                    item.selected = false;
                }
            }
        }
        //同步刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * Carries no data; the confirmed state lives in the selected flags of the FilterBean objects
     * passed to setFilterData.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
