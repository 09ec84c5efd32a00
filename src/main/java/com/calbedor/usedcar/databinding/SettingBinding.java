/*
 * Gives typed access to every row of the settings screen: push, clear, update, friends, feedback
 * and about-us rows, each with its container, labels and buttons, plus an exit view and a
 * LinearLayout inside a RelativeLayout root. The constructor maps the inflated tree into a 24-slot
 * array, casts each slot to its field, tags the root and requests a first rebind. No variables or
 * observed fields are declared, so mDirtyFlags only records that a refresh is pending and a
 * binding pass just clears it. Static inflate and bind methods create the binding from the layout
 * or from a view with the matching tag.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class SettingBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered 1 to 23 in layout order, slot 0 being the root; the constructor's casts
        // rely on each number matching a view of that type.
        sViewsWithIds.put(R.id.ll_setting, 1);
        // Each row takes a run of slots: its container first, then its labels and buttons, so push
        // uses 2 to 4 and clear uses 5 to 7.
        sViewsWithIds.put(R.id.set_rela_push, 2);
        sViewsWithIds.put(R.id.set_tv_push, 3);
        sViewsWithIds.put(R.id.set_ibtn_push2, 4);
        sViewsWithIds.put(R.id.set_rela_clear, 5);
        sViewsWithIds.put(R.id.set_tv_clear1, 6);
        sViewsWithIds.put(R.id.set_tv_clear2, 7);
        sViewsWithIds.put(R.id.set_rela_update, 8);
        sViewsWithIds.put(R.id.set_tv_update, 9);
        sViewsWithIds.put(R.id.set_ibtn_update, 10);
        sViewsWithIds.put(R.id.set_ibtn_update2, 11);
        sViewsWithIds.put(R.id.set_rela_friends, 12);
        sViewsWithIds.put(R.id.set_tv_friends, 13);
        sViewsWithIds.put(R.id.set_ibtn_friends, 14);
        sViewsWithIds.put(R.id.set_tv_friends_gift, 15);
        sViewsWithIds.put(R.id.set_rela_feedback, 16);
        sViewsWithIds.put(R.id.set_tv_feedback, 17);
        sViewsWithIds.put(R.id.set_ibtn_feedback, 18);
        sViewsWithIds.put(R.id.set_iv_feedback_tip, 19);
        sViewsWithIds.put(R.id.set_rela_aboutus, 20);
        sViewsWithIds.put(R.id.set_tv_aboutus, 21);
        sViewsWithIds.put(R.id.set_ibtn_aboutus, 22);
        // The exit view takes the last slot, 23, and is read into exitButton as a TextView.
        sViewsWithIds.put(R.id.exit, 23);
    }

    // views
    public final TextView exitButton;
    public final LinearLayout llSetting;
    public final ImageButton ibtnAboutus;
    public final ImageButton ibtnFeedback;
    public final ImageButton ibtnFriends;
    public final ImageButton ibtnPush2;
    public final ImageButton ibtnUpdate;
    public final ImageButton ibtnUpdate2;
    public final ImageView ivFeedbackTip;
    public final RelativeLayout relaAboutus;
    public final RelativeLayout rootLayout;
    public final RelativeLayout relaClear;
    public final RelativeLayout relaFeedback;
    public final RelativeLayout relaFriends;
    public final RelativeLayout relaPush;
    public final RelativeLayout relaUpdate;
    public final TextView tvAboutus;
    public final TextView tvClear1;
    public final TextView tvClear2;
    public final TextView tvFeedback;
    public final TextView tvFriends;
    public final TextView tvFriendsGift;
    public final TextView tvPush;
    public final TextView tvUpdate;

    /**
     * -1 keeps every bit set until invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    public SettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no observed fields, matching onFieldChange, which returns false for every
        // change.
        super(bindingComponent, root, 0);
        // 24 slots: the root plus the 23 views listed by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.exitButton = (TextView) bindings[23];
        this.llSetting = (LinearLayout) bindings[1];
        this.ibtnAboutus = (ImageButton) bindings[22];
        this.ibtnFeedback = (ImageButton) bindings[18];
        this.ibtnFriends = (ImageButton) bindings[14];
        this.ibtnPush2 = (ImageButton) bindings[4];
        this.ibtnUpdate = (ImageButton) bindings[10];
        this.ibtnUpdate2 = (ImageButton) bindings[11];
        this.ivFeedbackTip = (ImageView) bindings[19];
        this.relaAboutus = (RelativeLayout) bindings[20];
        // The root has no id, so slot 0 is the only way to reach it.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag before setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.relaClear = (RelativeLayout) bindings[5];
        this.relaFeedback = (RelativeLayout) bindings[16];
        this.relaFriends = (RelativeLayout) bindings[12];
        this.relaPush = (RelativeLayout) bindings[2];
        this.relaUpdate = (RelativeLayout) bindings[8];
        this.tvAboutus = (TextView) bindings[21];
        this.tvClear1 = (TextView) bindings[6];
        this.tvClear2 = (TextView) bindings[7];
        this.tvFeedback = (TextView) bindings[17];
        this.tvFriends = (TextView) bindings[13];
        this.tvFriendsGift = (TextView) bindings[15];
        this.tvPush = (TextView) bindings[3];
        this.tvUpdate = (TextView) bindings[9];
        setRootTag(root);
        // Marks the binding dirty and queues a first pass, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, meaning a full refresh.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next binding pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // With no bound expressions the pass only resets the flags; views such as tvUpdate or
            // ivFeedbackTip change only when other code sets them directly.
            mDirtyFlags = 0;
        }
    }
    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the setting layout into root, attaching it only when attachToRoot is true.
        return (SettingBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.setting, root, attachToRoot, bindingComponent);
    }
    public static SettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.setting, null, false), bindingComponent);
    }
    public static SettingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged "layout/setting_0"; otherwise a RuntimeException is thrown,
        // naming the tag, or "null" when there is none.
        if (!"layout/setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
}
