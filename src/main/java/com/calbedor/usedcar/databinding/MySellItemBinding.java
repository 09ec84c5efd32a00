/*
 * Holds the eleven identified views of R.layout.my_sell_item, plus its RelativeLayout root, as
 * final fields. sViewsWithIds gives each id a slot, mapBindings fills a twelve-slot array from the
 * root, and the constructor casts each slot into its field. The static inflate and bind overloads
 * reach the constructor either through DataBindingUtil.inflate or after bind checks the root tag
 * "layout/my_sell_item_0". invalidateAll and executeBindings set and clear one dirty flag under
 * this object's lock. setVariable and onFieldChange accept nothing, so no data flows into the
 * views.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class MySellItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11. Slot 0 is the root, read into the private rootLayout.
        sViewsWithIds.put(R.id.my_sell_item_line, 1);
        sViewsWithIds.put(R.id.my_sell_item_top, 2);
        sViewsWithIds.put(R.id.my_sell_item_iv_layout, 3);
        sViewsWithIds.put(R.id.my_sell_item_iv_icon, 4);
        sViewsWithIds.put(R.id.my_sell_item_tv_status, 5);
        sViewsWithIds.put(R.id.my_sell_item_tv_name, 6);
        sViewsWithIds.put(R.id.my_sell_item_iv_msg_tip, 7);
        sViewsWithIds.put(R.id.my_sell_item_tv_msg, 8);
        sViewsWithIds.put(R.id.my_sell_item_tv_price, 9);
        sViewsWithIds.put(R.id.my_sell_item_tv_price_status, 10);
        sViewsWithIds.put(R.id.ll_inquiry, 11);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Each public field is final and assigned once, from the slot its id holds in sViewsWithIds;
     * for example, R.id.my_sell_item_iv_icon is slot 4 and is read into icon.
     */
    public final android.widget.ImageView icon;
    public final android.widget.RelativeLayout iconLayout;
    public final android.widget.ImageView messageTipIcon;
    public final android.widget.LinearLayout llInquiry;
    /**
     * Typed as plain View, so the casts from slots 1 and 2 accept any view class the layout places
     * there.
     */
    public final View lineView;
    public final View topView;
    public final TextView messageText;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView priceStatusText;
    public final TextView statusText;
    private long mDirtyFlags = -1;


    public MySellItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 is the highest slot (11) plus the root at slot 0. A new slot needs this count raised
        // with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so calling bind() on this same view
        // afterwards fails the tag check and throws.
        this.rootLayout.setTag(null);
        this.icon = (android.widget.ImageView) bindings[4];
        this.iconLayout = (android.widget.RelativeLayout) bindings[3];
        this.messageTipIcon = (android.widget.ImageView) bindings[7];
        this.llInquiry = (android.widget.LinearLayout) bindings[11];
        this.lineView = (View) bindings[1];
        this.topView = (View) bindings[2];
        this.messageText = (TextView) bindings[8];
        this.nameText = (TextView) bindings[6];
        this.priceText = (TextView) bindings[9];
        this.priceStatusText = (TextView) bindings[10];
        this.statusText = (TextView) bindings[5];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings() is true until executeBindings() runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means pending, including the -1 start value. This lock is the one that
        // invalidateAll() and executeBindings() write under.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, so any attempt to set a variable is reported as not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Clears the flags under the same lock that hasPendingBindings() reads them with, so hasPendingBindings() then returns false
     * until invalidateAll() runs again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MySellItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MySellItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Hands inflation and creation of the binding to DataBindingUtil for
        // R.layout.my_sell_item. When attachToRoot is false, the parent only supplies layout
        // params.
        return (MySellItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.my_sell_item, root, attachToRoot, bindingComponent);
    }
    public static MySellItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MySellItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind() so the tag check runs before the
        // constructor.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.my_sell_item, null, false), bindingComponent);
    }
    public static MySellItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MySellItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or a tag from another layout, fails this equals check and throws
        // RuntimeException with that tag in the message.
        if (!"layout/my_sell_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MySellItemBinding(bindingComponent, view);
    }
}
