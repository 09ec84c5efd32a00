/*
 * Binds the card_attestation_item layout: an image, a title and a subtitle under a RelativeLayout
 * root. A caller uses inflate or bind. Both routes end in the constructor after the root's layout
 * tag has been matched, either by DataBindingUtil or by the explicit check in bind. The
 * constructor looks the three children up once through the static id table and then requests a
 * rebind. The layout has no variables, so that rebind just clears the dirty flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class CardAttestationItemBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final ImageView itemImage;
    public final TextView itemSubtitle,itemTitle;
    /**
     * All bits are set until invalidateAll sets it to 1. executeBindings then clears it to 0.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Assigns slots 1 to 3 to the image, title and subtitle, matching the slot count of 4 with
        // the root at 0.
        sViewsWithIds.put(R.id.uc_auth_item_img, 1);
        sViewsWithIds.put(R.id.uc_auth_item_title, 2);
        sViewsWithIds.put(R.id.uc_auth_item_subtitle, 3);
    }

    public static CardAttestationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CardAttestationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (CardAttestationItemBinding) DataBindingUtil.inflate(inflater, R.layout.card_attestation_item, root, attachToRoot, component);
    }


    public static CardAttestationItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CardAttestationItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Uses a null parent, so the returned root has no parent layout params until a container
        // adds it.
        return bind(inflater.inflate(R.layout.card_attestation_item, null, false), component);
    }

    public static CardAttestationItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CardAttestationItemBinding bind(View view, DataBindingComponent component) {
        // A root without the card_attestation_item tag, or with no tag at all, causes a
        // RuntimeException that includes the tag it found.
        if (!"layout/card_attestation_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardAttestationItemBinding(component, view);
    }

    public CardAttestationItemBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Collects the root and the three tagged children in a single tree walk.
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemImage = (ImageView) bindings[1];
        // The subtitle comes from slot 3 and the title from slot 2, following the table above and
        // not the order of the field declarations.
        this.itemSubtitle = (TextView) bindings[3];
        this.itemTitle = (TextView) bindings[2];
        setRootTag(view);
        // Puts the new binding into the pending state so hasPendingBindings reports true.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false because the layout defines no variables to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the lock. No view is touched.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

}
