/*
 * Exposes each view of the cardetail_dialog_bargain layout as a public final field, which the
 * constructor fills once from the view tree. A binding is made through bind, which first checks
 * the root view's layout tag, or through the inflate overloads, which inflate the layout first.
 * The constructor runs mapBindings, which uses sViewsWithIds to put each view in a numbered slot,
 * and then casts every slot into its field. The layout has no variables and no observed fields, so
 * the only state that changes later is mDirtyFlags. invalidateAll sets it and executeBindings
 * clears it, each while holding a lock on the instance.
 */
package com.calbedor.usedcar.databinding;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.usedcar.R;

/**
 * Each public view field is final and set only in the constructor. If the inflated layout lacks
 * one of the mapped ids, that slot stays null, and the cast stores null in the field.
 */
public class CardetailDialogBargainBinding extends android.databinding.ViewDataBinding
{
    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * bindings to create.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block below when the class initializes, which is before any constructor
     * can read it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox protocolCheckBox;
    public final LinearLayout saleCarLayout;
    public final TextView saleMonthlyPaymentText;
    public final LinearLayout sellCarLayout;
    public final TextView sellServiceChangeText;
    public final LinearLayout phoneLayout;
    public final View divider;
    public final LinearLayout checkBoxLayout;
    public final TextView getCodeButton;
    public final TextView modifyPhoneText;
    public final CheckBox saleCarCheckBox;
    public final CheckBox sellCarCheckBox;
    public final FrameLayout closeLayout;
    /**
     * Slot 0 is the root view itself. This field is private, and the constructor uses it only to
     * clear the root's tag.
     */
    private final FrameLayout mboundView0;
    /**
     * Filled from the rl_dialog entry in sViewsWithIds. Unlike mboundView0, its tag is not cleared
     * in the constructor.
     */
    public final RelativeLayout mboundView1;
    /**
     * Starts at -1L, with every bit set, so hasPendingBindings() reports pending work until executeBindings() runs. The
     * constructor's call to invalidateAll() replaces this with 1L.
     */
    private long mDirtyFlags = -1L;
    public final TextView messageText;
    public final TextView apiErrorText;
    public final TextView phoneErrorText;
    public final TextView verificationErrorText;
    /**
     * The number stored for each id is the slot the constructor reads. Field names follow the
     * slot, not the id: bargain_car_icon at 3 becomes carIcon, and bargain_cb_sale_mothlypayment
     * at 30 becomes saleMonthlyPaymentText.
     */
    static
    {
        sViewsWithIds.put(R.id.rl_dialog,1);
        sViewsWithIds.put(R.id.bargain_business,2);
        sViewsWithIds.put(R.id.bargain_car_icon,3);
        sViewsWithIds.put(R.id.bargain_car_original_price,4);
        sViewsWithIds.put(R.id.bargain_car_mile_year,5);
        sViewsWithIds.put(R.id.bargain_person,6);
        sViewsWithIds.put(R.id.bargain_person_title,7);
        sViewsWithIds.put(R.id.bargain_person_subtitle,8);
        sViewsWithIds.put(R.id.bargain_layout_price,9);
        sViewsWithIds.put(R.id.bargain_price_title,10);
        sViewsWithIds.put(R.id.bargain_price,11);
        sViewsWithIds.put(R.id.bargain_rp,12);
        sViewsWithIds.put(R.id.bargain_seekbar,13);
        sViewsWithIds.put(R.id.bargain_progress_Layout,14);
        sViewsWithIds.put(R.id.bargain_layout_phone,15);
        sViewsWithIds.put(R.id.bargain_tv_phone,16);
        sViewsWithIds.put(R.id.bargain_tv_phone_number,17);
        sViewsWithIds.put(R.id.edt_phone_number,18);
        sViewsWithIds.put(R.id.bargain_tv_getverificationcode,19);
        sViewsWithIds.put(R.id.bargain_tv_modify_phone,20);
        sViewsWithIds.put(R.id.bargain_line,21);
        sViewsWithIds.put(R.id.tv_phone_number_err,22);
        sViewsWithIds.put(R.id.bargain_layout_verification,23);
        sViewsWithIds.put(R.id.bargain_tv_verification,24);
        sViewsWithIds.put(R.id.edt_verificationcode,25);
        sViewsWithIds.put(R.id.tv_verificationcode_err,26);
        sViewsWithIds.put(R.id.bargain_ll_cbox,27);
        sViewsWithIds.put(R.id.bargain_cb_sale_car_layout,28);
        sViewsWithIds.put(R.id.bargain_cb_sale_car,29);
        sViewsWithIds.put(R.id.bargain_cb_sale_mothlypayment,30);
        sViewsWithIds.put(R.id.bargain_cb_sell_car_layout,31);
        sViewsWithIds.put(R.id.bargain_cb_sell_car,32);
        sViewsWithIds.put(R.id.bargain_cb_sell_servicechange,33);
        sViewsWithIds.put(R.id.tv_api_err,34);
        sViewsWithIds.put(R.id.btn_submit,35);
        sViewsWithIds.put(R.id.bargain_cb_protocol,36);
        sViewsWithIds.put(R.id.text_message,37);
        sViewsWithIds.put(R.id.bargain_recommend_layout,38);
        sViewsWithIds.put(R.id.bargain_recommend_recyclerview,39);
        sViewsWithIds.put(R.id.layout_close,40);
    }

    public CardetailDialogBargainBinding(android.databinding.DataBindingComponent component, View view)
    {
        // The 0 tells the base class that this binding observes no fields, which matches
        // onFieldChange reporting no change for any input.
        super(component, view, 0);
        // 41 is the array length: slot 0 holds the root and slots 1 to 40 come from sViewsWithIds.
        // An id mapped to 41 would fall outside this array unless the number were raised.
        Object bindings[] = mapBindings(component, view, 41, sIncludes, sViewsWithIds);
        // The fields are not assigned in slot order. Each one reads its own fixed slot, so
        // reordering these lines changes nothing.
        bargainBusiness = (RelativeLayout)bindings[2];
        carIcon = (ImageView)bindings[3];
        carMileYear = (TextView)bindings[5];
        carOriginalPrice = (TextView)bindings[4];
        protocolCheckBox = (CheckBox)bindings[36];
        saleCarCheckBox = (CheckBox)bindings[29];
        saleCarLayout = (LinearLayout)bindings[28];
        saleMonthlyPaymentText = (TextView)bindings[30];
        sellCarCheckBox = (CheckBox)bindings[32];
        sellCarLayout = (LinearLayout)bindings[31];
        sellServiceChangeText = (TextView)bindings[33];
        phoneLayout = (LinearLayout)bindings[15];
        priceLayout = (LinearLayout)bindings[9];
        verificationLayout = (LinearLayout)bindings[23];
        divider = (View)bindings[21];
        checkBoxLayout = (LinearLayout)bindings[27];
        personLayout = (LinearLayout)bindings[6];
        personSubtitle = (TextView)bindings[8];
        personTitle = (TextView)bindings[7];
        priceText = (TextView)bindings[11];
        priceTitle = (TextView)bindings[10];
        progressLayout = (LinearLayout)bindings[14];
        recommendLayout = (LinearLayout)bindings[38];
        recommendRecyclerView = (RecyclerView)bindings[39];
        priceUnitText = (TextView)bindings[12];
        seekBar = (SeekBar)bindings[13];
        getCodeButton = (TextView)bindings[19];
        modifyPhoneText = (TextView)bindings[20];
        bargainTvPhone = (TextView)bindings[16];
        phoneNumberText = (TextView)bindings[17];
        bargainTvVerification = (TextView)bindings[24];
        submitButton = (Button)bindings[35];
        phoneEditText = (EditText)bindings[18];
        verificationEditText = (EditText)bindings[25];
        closeLayout = (FrameLayout)bindings[40];
        mboundView0 = (FrameLayout)bindings[0];
        // Clears the layout tag that bind checked. After this, calling bind again on the same root
        // fails the tag check and throws.
        mboundView0.setTag(null);
        mboundView1 = (RelativeLayout)bindings[1];
        messageText = (TextView)bindings[37];
        apiErrorText = (TextView)bindings[34];
        phoneErrorText = (TextView)bindings[22];
        verificationErrorText = (TextView)bindings[26];
        // Attaches this binding to the root view, so the data binding library can return it later
        // for that view.
        setRootTag(view);
        // invalidateAll() sets mDirtyFlags to 1L and then calls requestRebind(). That happens only after every field above
        // is assigned.
        invalidateAll();
    }

    /**
     * Marks the whole binding dirty and then asks the library to schedule executeBindings.
     */
    @Override
    public void invalidateAll()
    {
        // invalidateAll(), hasPendingBindings() and executeBindings() all lock on this, so setting, testing and clearing the flags never
        // interleave.
        synchronized(this)
        {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings first runs, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for every variableId, which tells callers the value was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object value)
    {
        return false;
    }

    /**
     * Never reports a change, because no fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        // No binding expressions in this layout; only the dirty flags are cleared.
        synchronized(this)
        {
            // The value read here is not used; only the reset to 0L matters. After it, hasPendingBindings() returns
            // false until invalidateAll() runs again.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    /**
     * Works like the two-argument bind, using DataBindingUtil's default component.
     */
    public static CardetailDialogBargainBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CardetailDialogBargainBinding bind(View view, android.databinding.DataBindingComponent component)
    {
        // equals is called on the literal, so a null tag also fails here. It throws with "view tag
        // isn't correct on view:null" instead of a NullPointerException.
        if(!"layout/cardetail_dialog_bargain_0".equals(view.getTag()))
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else
            return new CardetailDialogBargainBinding(component, view);
    }

    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate creates the binding through the library's layout mapping. The cast
     * relies on that mapping returning this class for R.layout.cardetail_dialog_bargain.
     */
    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, android.databinding.DataBindingComponent component)
    {
        return (CardetailDialogBargainBinding)DataBindingUtil.inflate(inflater, R.layout.cardetail_dialog_bargain, parent, attachToRoot, component);
    }

    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent component)
    {
        // With a null parent, the root's layout params from the XML are not applied. bind then
        // checks the root's tag before constructing.
        return bind(inflater.inflate(R.layout.cardetail_dialog_bargain, null, false), component);
    }

    /**
     * These fields are declared after the methods, but like the ones above they are assigned only
     * in the constructor.
     */
    public final RelativeLayout bargainBusiness;
    public final ImageView carIcon;
    public final TextView carMileYear;
    public final TextView carOriginalPrice;
    public final LinearLayout priceLayout;
    public final LinearLayout verificationLayout;
    public final LinearLayout personLayout;
    public final TextView personSubtitle;
    public final TextView personTitle;
    public final TextView priceText;
    public final TextView priceTitle;
    public final LinearLayout progressLayout;
    public final LinearLayout recommendLayout;
    public final RecyclerView recommendRecyclerView;
    public final TextView priceUnitText;
    public final SeekBar seekBar;
    public final TextView bargainTvPhone;
    public final TextView phoneNumberText;
    public final TextView bargainTvVerification;
    public final Button submitButton;
    public final EditText phoneEditText;
    public final EditText verificationEditText;
}
