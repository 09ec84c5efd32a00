package com.calbedor.usedcar.databinding;

import android.databinding.k;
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
 * Holds a typed field for each of the 41 view slots of cardetail_dialog_bargain. Every final field
 * must be assigned exactly once in the constructor, so adding a field means adding its cast there
 * as well.
 */
public class CardetailDialogBargainBinding extends android.databinding.aa
{
    private static final android.databinding.aa.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox bargainCbProtocol;
    public final LinearLayout bargainCbSaleCarLayout;
    public final TextView bargainCbSaleMonthlyPaymentText;
    public final LinearLayout bargainCbSellCarLayout;
    public final TextView bargainCbSellServiceChangeText;
    public final LinearLayout bargainLayoutPhone;
    public final View bargainLine;
    public final LinearLayout bargainLlCbox;
    public final TextView bargainTvGetverificationcode;
    public final TextView bargainTvModifyPhone;
    public final CheckBox cbSaleCar;
    public final CheckBox cbSellCar;
    public final FrameLayout layoutClose;
    private final FrameLayout mboundView0;
    public final RelativeLayout mboundView1;
    /**
     * Starts at -1L, with every bit set, so g() reports pending work until e() runs. The
     * constructor's call to f() replaces this with 1L.
     */
    private long mDirtyFlags = -1L;
    public final TextView textMessage;
    public final TextView tvApiErr;
    public final TextView tvPhoneNumberErr;
    public final TextView tvVerificationcodeErr;
    /**
     * The number stored for each id is the slot the constructor reads. Field names follow the
     * slot, not the id: bargain_car_icon at 3 becomes carIcon, and bargain_cb_sale_mothlypayment
     * at 30 becomes bargainCbSaleMonthlyPaymentText.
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

    public CardetailDialogBargainBinding(android.databinding.j component, View view)
    {
        super(component, view, 0);
        // 41 is one more than 40, the highest slot stored in sViewsWithIds. A new id needs both a
        // map entry and a larger count here.
        Object bindings[] = a(component, view, 41, sIncludes, sViewsWithIds);
        bargainBusiness = (RelativeLayout)bindings[2];
        carIcon = (ImageView)bindings[3];
        carMileYear = (TextView)bindings[5];
        carOriginalPrice = (TextView)bindings[4];
        bargainCbProtocol = (CheckBox)bindings[36];
        cbSaleCar = (CheckBox)bindings[29];
        bargainCbSaleCarLayout = (LinearLayout)bindings[28];
        bargainCbSaleMonthlyPaymentText = (TextView)bindings[30];
        cbSellCar = (CheckBox)bindings[32];
        bargainCbSellCarLayout = (LinearLayout)bindings[31];
        bargainCbSellServiceChangeText = (TextView)bindings[33];
        bargainLayoutPhone = (LinearLayout)bindings[15];
        bargainLayoutPrice = (LinearLayout)bindings[9];
        bargainLayoutVerification = (LinearLayout)bindings[23];
        bargainLine = (View)bindings[21];
        bargainLlCbox = (LinearLayout)bindings[27];
        bargainPerson = (LinearLayout)bindings[6];
        bargainPersonSubtitle = (TextView)bindings[8];
        bargainPersonTitle = (TextView)bindings[7];
        bargainPrice = (TextView)bindings[11];
        bargainPriceTitle = (TextView)bindings[10];
        bargainProgressLayout = (LinearLayout)bindings[14];
        bargainRecommendLayout = (LinearLayout)bindings[38];
        bargainRecommendRecyclerview = (RecyclerView)bindings[39];
        bargainRp = (TextView)bindings[12];
        bargainSeekbar = (SeekBar)bindings[13];
        bargainTvGetverificationcode = (TextView)bindings[19];
        bargainTvModifyPhone = (TextView)bindings[20];
        bargainTvPhone = (TextView)bindings[16];
        bargainTvPhoneNumber = (TextView)bindings[17];
        bargainTvVerification = (TextView)bindings[24];
        btnSubmit = (Button)bindings[35];
        edtPhoneNumber = (EditText)bindings[18];
        edtVerificationcode = (EditText)bindings[25];
        layoutClose = (FrameLayout)bindings[40];
        // Only the slot-0 view has its tag cleared. bind() accepts a view only if its tag equals
        // the layout tag string, so a view cleared here fails that check on a second bind.
        mboundView0 = (FrameLayout)bindings[0];
        mboundView0.setTag(null);
        // mboundView1 keeps its tag, and unlike mboundView0 it is public.
        mboundView1 = (RelativeLayout)bindings[1];
        textMessage = (TextView)bindings[37];
        tvApiErr = (TextView)bindings[34];
        tvPhoneNumberErr = (TextView)bindings[22];
        tvVerificationcodeErr = (TextView)bindings[26];
        a(view);
        // f() sets mDirtyFlags to 1L and then calls j(). That happens only after every field above
        // is assigned.
        f();
    }

    @Override
    public void f()
    {
        // f(), g() and e() all lock on this, so setting, testing and clearing the flags never
        // interleave.
        synchronized(this)
        {
            mDirtyFlags = 1L;
        }
        j();
    }

    @Override
    public boolean g()
    {
        synchronized(this)
        {
            // Any nonzero value counts as pending, including the initial -1L.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean a(int variableId, Object value)
    {
        // Always returns false, whatever variableId or value is passed, so no variable can be set
        // on this binding.
        return false;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId)
    {
        // Always returns false, for every localFieldId, object and fieldId.
        return false;
    }

    @Override
    protected void e()
    {
        // No binding expressions in this layout; only the dirty flags are cleared.
        synchronized(this)
        {
            // The value read here is not used; only the reset to 0L matters. After it, g() returns
            // false until f() runs again.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    public static CardetailDialogBargainBinding bind(View view)
    {
        return bind(view, k.a());
    }

    public static CardetailDialogBargainBinding bind(View view, android.databinding.j component)
    {
        // A view without exactly this tag throws a RuntimeException that quotes the tag it had. A
        // missing tag gives "view:null" in the message.
        if(!"layout/cardetail_dialog_bargain_0".equals(view.getTag()))
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else
            return new CardetailDialogBargainBinding(component, view);
    }

    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, k.a());
    }

    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        return inflate(inflater, parent, attachToRoot, k.a());
    }

    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, android.databinding.j component)
    {
        return (CardetailDialogBargainBinding)k.a(inflater, R.layout.cardetail_dialog_bargain, parent, attachToRoot, component);
    }

    public static CardetailDialogBargainBinding inflate(LayoutInflater inflater, android.databinding.j component)
    {
        // Inflates with no parent and attachToRoot false, then goes through bind(), so the tag
        // check applies to the inflated root.
        return bind(inflater.inflate(R.layout.cardetail_dialog_bargain, null, false), component);
    }

    public final RelativeLayout bargainBusiness;
    public final ImageView carIcon;
    public final TextView carMileYear;
    public final TextView carOriginalPrice;
    public final LinearLayout bargainLayoutPrice;
    public final LinearLayout bargainLayoutVerification;
    public final LinearLayout bargainPerson;
    public final TextView bargainPersonSubtitle;
    public final TextView bargainPersonTitle;
    public final TextView bargainPrice;
    public final TextView bargainPriceTitle;
    public final LinearLayout bargainProgressLayout;
    public final LinearLayout bargainRecommendLayout;
    public final RecyclerView bargainRecommendRecyclerview;
    public final TextView bargainRp;
    public final SeekBar bargainSeekbar;
    public final TextView bargainTvPhone;
    public final TextView bargainTvPhoneNumber;
    public final TextView bargainTvVerification;
    public final Button btnSubmit;
    public final EditText edtPhoneNumber;
    public final EditText edtVerificationcode;
}
