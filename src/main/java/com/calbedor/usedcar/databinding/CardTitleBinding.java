/*
 * Binds the card_title layout: a title row with side lines and an ad icon, a subtitle, and a
 * "more" area with text and an arrow, all under a RelativeLayout root. The public factories either
 * let DataBindingUtil inflate and bind, or inflate detached and pass the view to bind, which first
 * checks the root tag. The constructor fills ten slots in one mapBindings walk, keyed by the
 * static table, and then schedules a rebind. Only the dirty flag changes on a rebind, since the
 * layout declares no variables or observed fields.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class CardTitleBinding extends ViewDataBinding {

    public final LinearLayout titleLayout;
    public final View leftLine,rightLine;
    public final TextView subtitle,title,titleMoreText;
    public final ImageView titleAd,titleArrow;
    public final LinearLayout titleMoreLayout;
    /**
     * The root is kept private. Callers reach the content through titleLayout and the other public
     * fields.
     */
    private final RelativeLayout rootLayout;
    /**
     * -1 at creation, 1 after invalidateAll and 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Nine ids take slots 1 to 9. With the root in slot 0, mapBindings needs 10.
        sViewsWithIds.put(R.id.uc_card_layout_title, 1);
        sViewsWithIds.put(R.id.uc_card_leftline, 2);
        sViewsWithIds.put(R.id.uc_card_title, 3);
        sViewsWithIds.put(R.id.uc_card_title_ad, 4);
        sViewsWithIds.put(R.id.uc_card_rightline, 5);
        sViewsWithIds.put(R.id.uc_card_subtitle, 6);
        sViewsWithIds.put(R.id.uc_card_title_more, 7);
        sViewsWithIds.put(R.id.uc_card_title_tv_more, 8);
        sViewsWithIds.put(R.id.uc_card_title_iv_arrow, 9);
    }

    public static CardTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CardTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (CardTitleBinding) DataBindingUtil.inflate(inflater, R.layout.card_title, root, attachToRoot, component);
    }


    public static CardTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CardTitleBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.card_title, null, false), component);
    }

    public static CardTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CardTitleBinding bind(View view, DataBindingComponent component) {
        // Throws when the view was not inflated from card_title, so a binding never wraps the
        // wrong layout.
        if (!"layout/card_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardTitleBinding(component, view);
    }

    public CardTitleBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Resolves all ten slots in one walk of the view tree.
        Object[] bindings = mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag before setRootTag links the view to this binding.
        this.rootLayout.setTag(null);
        this.titleLayout = (LinearLayout) bindings[1];
        this.leftLine = (View) bindings[2];
        // rightLine comes from slot 5 and title from slot 3, so the fields do not follow the
        // table's order. Each cast must match the class declared in the layout.
        this.rightLine = (View) bindings[5];
        this.subtitle = (TextView) bindings[6];
        this.title = (TextView) bindings[3];
        this.titleAd = (ImageView) bindings[4];
        this.titleArrow = (ImageView) bindings[9];
        this.titleMoreLayout = (LinearLayout) bindings[7];
        this.titleMoreText = (TextView) bindings[8];
        setRootTag(view);
        // Leaves the binding dirty until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so nothing triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock. No view changes.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
