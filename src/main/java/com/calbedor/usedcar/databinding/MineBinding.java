/*
 * Holds final references to the views of R.layout.my, so callers reach each one as a field. The
 * static sViewsWithIds table gives each view id a slot number. mapBindings fills an array by those
 * slots, starting from the root, and the constructor casts each slot into its field. The inflate
 * and bind overloads reach the constructor either through DataBindingUtil.inflate or after bind
 * checks the root's tag. One dirty flag, guarded by this object's lock, is set by invalidateAll
 * and cleared by executeBindings. setVariable and onFieldChange accept nothing, so no data is ever
 * pushed into these views.
 */
package com.calbedor.usedcar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardTitleView;

public class MineBinding extends android.databinding.ViewDataBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve, so only the root and the
     * ids listed in sViewsWithIds fill slots.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its index in the array that mapBindings returns. It is filled
     * once when the class loads and shared by every instance, so it must list each id whose slot
     * the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 63 without gaps, and each number must equal the index the
        // constructor reads. For example, R.id.iv_my_user_icon is slot 4, so bindings[4] is cast
        // to ImageView and stored in userIcon. Slot 0 has no entry here.
        sViewsWithIds.put(R.id.rl_my_header, 1);
        sViewsWithIds.put(R.id.my_top_wave, 2);
        sViewsWithIds.put(R.id.fl_my_user_icon, 3);
        sViewsWithIds.put(R.id.iv_my_user_icon, 4);
        sViewsWithIds.put(R.id.tv_my_user_name, 5);
        sViewsWithIds.put(R.id.tv_my_user_login, 6);
        sViewsWithIds.put(R.id.iv_my_setting, 7);
        sViewsWithIds.put(R.id.rl_my_message, 8);
        sViewsWithIds.put(R.id.iv_my_message, 9);
        sViewsWithIds.put(R.id.iv_my_message_tip, 10);
        sViewsWithIds.put(R.id.my_arc_view, 11);
        sViewsWithIds.put(R.id.ll_my_menu_mycollect, 12);
        sViewsWithIds.put(R.id.tv_my_menu_mycollect, 13);
        sViewsWithIds.put(R.id.ll_my_menu_mysubscribe, 14);
        sViewsWithIds.put(R.id.tv_my_menu_mysubscribe, 15);
        sViewsWithIds.put(R.id.ll_my_menu_browsingrecords, 16);
        sViewsWithIds.put(R.id.tv_my_menu_browsingrecords, 17);
        sViewsWithIds.put(R.id.ll_my_menu_inquiryrecords, 18);
        sViewsWithIds.put(R.id.tv_my_menu_inquiryrecords, 19);
        sViewsWithIds.put(R.id.ll_my_menu_dynamic, 20);
        sViewsWithIds.put(R.id.ll_my_menu_1, 21);
        sViewsWithIds.put(R.id.iv_my_menu_1, 22);
        sViewsWithIds.put(R.id.tv_my_menu_1_title, 23);
        sViewsWithIds.put(R.id.tv_my_menu_1_content, 24);
        sViewsWithIds.put(R.id.ll_my_menu_2, 25);
        sViewsWithIds.put(R.id.iv_my_menu_2, 26);
        sViewsWithIds.put(R.id.tv_my_menu_2_title, 27);
        sViewsWithIds.put(R.id.tv_my_menu_2_content, 28);
        sViewsWithIds.put(R.id.ll_my_menu_3, 29);
        sViewsWithIds.put(R.id.iv_my_menu_3, 30);
        sViewsWithIds.put(R.id.tv_my_menu_3_title, 31);
        sViewsWithIds.put(R.id.tv_my_menu_3_content, 32);
        sViewsWithIds.put(R.id.rl_purchase_order, 33);
        sViewsWithIds.put(R.id.iv_purchase_order_icon, 34);
        sViewsWithIds.put(R.id.iv_purchase_order_more, 35);
        sViewsWithIds.put(R.id.rl_purchase_order_list, 36);
        sViewsWithIds.put(R.id.rl_my_order_loan, 37);
        sViewsWithIds.put(R.id.iv_my_order_loan_icon, 38);
        sViewsWithIds.put(R.id.tv_my_order_loan, 39);
        sViewsWithIds.put(R.id.tv_my_order_loan_sub, 40);
        sViewsWithIds.put(R.id.rl_my_sell, 41);
        sViewsWithIds.put(R.id.iv_my_sell_icon, 42);
        sViewsWithIds.put(R.id.iv_my_sell_more, 43);
        sViewsWithIds.put(R.id.tv_my_sell_more, 44);
        sViewsWithIds.put(R.id.rl_my_sell_list, 45);
        sViewsWithIds.put(R.id.rl_my_orderrecords, 46);
        sViewsWithIds.put(R.id.iv_my_orderrecords_icon, 47);
        sViewsWithIds.put(R.id.iv_my_orderrecords_arrow, 48);
        sViewsWithIds.put(R.id.rl_my_coupon, 49);
        sViewsWithIds.put(R.id.iv_my_coupon_icon, 50);
        sViewsWithIds.put(R.id.iv_my_coupon_arrow, 51);
        sViewsWithIds.put(R.id.rl_my_activity_prefecture, 52);
        sViewsWithIds.put(R.id.iv_my_activity_prefecture_icon, 53);
        sViewsWithIds.put(R.id.tv_my_activity_prefecture, 54);
        sViewsWithIds.put(R.id.rl_my_rating, 55);
        sViewsWithIds.put(R.id.iv_my_rating_icon, 56);
        sViewsWithIds.put(R.id.tv_my_rating, 57);
        sViewsWithIds.put(R.id.rl_my_dynamic_layout, 58);
        sViewsWithIds.put(R.id.my_recommend_layout, 59);
        sViewsWithIds.put(R.id.tv_recommend_titles, 60);
        sViewsWithIds.put(R.id.rv_recommend_app, 61);
        sViewsWithIds.put(R.id.tv_my_phonenumber, 62);
        sViewsWithIds.put(R.id.tv_my_feedback, 63);
    }
    // views
    public final android.widget.FrameLayout userIconFrame;
    /**
     * Each public view field is final and assigned exactly once in the constructor, from the slot
     * its id holds in sViewsWithIds. The order of these declarations does not follow slot order.
     */
    public final android.widget.ImageView activityPrefectureIcon;
    public final android.widget.ImageView couponArrow;
    public final android.widget.ImageView couponIcon;
    public final android.widget.ImageView menu1Icon;
    public final android.widget.ImageView menu2Icon;
    public final android.widget.ImageView menu3Icon;
    public final android.widget.ImageView messageIcon;
    public final android.widget.ImageView messageTipIcon;
    public final android.widget.ImageView orderLoanIcon;
    public final android.widget.ImageView orderRecordsArrow;
    public final android.widget.ImageView orderRecordsIcon;
    public final android.widget.ImageView ratingIcon;
    public final android.widget.ImageView sellIcon;
    public final android.widget.ImageView sellMoreIcon;
    public final android.widget.ImageView settingIcon;

    public final android.widget.ImageView userIcon;
    public final android.widget.ImageView purchaseOrderIcon;
    public final android.widget.ImageView purchaseOrderMoreIcon;
    public final android.widget.LinearLayout menu1Menu;
    public final android.widget.LinearLayout menu2Menu;
    public final android.widget.LinearLayout menu3Menu;
    public final android.widget.LinearLayout browsingRecordsMenu;
    public final android.widget.LinearLayout dynamicMenu;
    public final android.widget.LinearLayout inquiryRecordsMenu;
    public final android.widget.LinearLayout myCollectMenu;
    public final android.widget.LinearLayout mySubscribeMenu;
    public final com.calbedor.usedcar.ucview.ArcAnimationView arcView;
    public final android.widget.LinearLayout recommendLayout;
    public final com.calbedor.usedcar.ucview.WaveView topWave;
    public final RelativeLayout activityPrefectureLayout;
    public final RelativeLayout couponLayout;
    public final android.widget.LinearLayout dynamicLayout;
    public final RelativeLayout headerLayout;
    public final RelativeLayout messageLayout;
    public final RelativeLayout orderLoanLayout;
    public final RelativeLayout orderRecordsLayout;
    public final RelativeLayout ratingLayout;
    public final RelativeLayout sellLayout;
    public final android.widget.LinearLayout sellList;
    public final RelativeLayout purchaseOrderLayout;
    public final android.widget.LinearLayout purchaseOrderList;
    /**
     * Has no id in sViewsWithIds. It is read from slot 0, which mapBindings fills with the root
     * view, the same view whose tag bind() checked.
     */
    public final in.srain.cube.views.ptr.PtrClassicFrameLayout refreshLayout;
    public final android.support.v7.widget.RecyclerView recommendAppList;
    public final TextView activityPrefectureText;

    public final TextView feedbackText;
    public final TextView menu1ContentText;
    public final TextView menu1TitleText;
    public final TextView menu2ContentText;
    public final TextView menu2TitleText;
    public final TextView menu3ContentText;
    public final TextView menu3TitleText;
    public final TextView browsingRecordsText;
    public final TextView inquiryRecordsText;
    public final TextView myCollectText;
    public final TextView mySubscribeText;
    public final TextView orderLoanText;
    public final TextView orderLoanSubText;
    public final TextView phoneNumberText;
    public final TextView ratingText;
    public final TextView sellMoreText;
    public final TextView userLoginText;
    public final TextView userNameText;
    public final com.calbedor.usedcar.uccard.CardTitleView recommendTitle;
    /**
     * Starts with every bit set (-1). The constructor's call to invalidateAll() overwrites this with 0x1, so a
     * new instance always reports pending work through hasPendingBindings().
     */
    private long mDirtyFlags = -1;


    /**
     * Passes 0 to the base constructor as the count of observed local fields, which matches
     * onFieldChange returning false for every field.
     */
    public MineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 64 covers slot 0 for the root plus slots 1 to 63. A new id given slot 64 needs this
        // raised to 65, or its slot falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds);
        // Each cast must match the view class the layout has at that slot; a mismatch, such as a
        // TextView at slot 3, throws ClassCastException and no binding is made. An id absent from
        // the layout leaves its slot null, so its field is null. Of these fields, only
        // refreshLayout is dereferenced in this constructor.
        this.userIconFrame = (android.widget.FrameLayout) bindings[3];
        this.activityPrefectureIcon = (android.widget.ImageView) bindings[53];
        this.couponArrow = (android.widget.ImageView) bindings[51];
        this.couponIcon = (android.widget.ImageView) bindings[50];
        this.menu1Icon = (android.widget.ImageView) bindings[22];
        this.menu2Icon = (android.widget.ImageView) bindings[26];
        this.menu3Icon = (android.widget.ImageView) bindings[30];
        this.messageIcon = (android.widget.ImageView) bindings[9];
        this.messageTipIcon = (android.widget.ImageView) bindings[10];
        this.orderLoanIcon = (android.widget.ImageView) bindings[38];
        this.orderRecordsArrow = (android.widget.ImageView) bindings[48];
        this.orderRecordsIcon = (android.widget.ImageView) bindings[47];
        this.ratingIcon = (android.widget.ImageView) bindings[56];
        this.sellIcon = (android.widget.ImageView) bindings[42];
        this.sellMoreIcon = (android.widget.ImageView) bindings[43];
        this.settingIcon = (android.widget.ImageView) bindings[7];
        this.userIcon = (android.widget.ImageView) bindings[4];
        this.purchaseOrderIcon = (android.widget.ImageView) bindings[34];
        this.purchaseOrderMoreIcon = (android.widget.ImageView) bindings[35];
        this.menu1Menu = (android.widget.LinearLayout) bindings[21];
        this.menu2Menu = (android.widget.LinearLayout) bindings[25];
        this.menu3Menu = (android.widget.LinearLayout) bindings[29];
        this.browsingRecordsMenu = (android.widget.LinearLayout) bindings[16];
        this.dynamicMenu = (android.widget.LinearLayout) bindings[20];
        this.inquiryRecordsMenu = (android.widget.LinearLayout) bindings[18];
        this.myCollectMenu = (android.widget.LinearLayout) bindings[12];
        this.mySubscribeMenu = (android.widget.LinearLayout) bindings[14];
        this.arcView = (com.calbedor.usedcar.ucview.ArcAnimationView) bindings[11];
        this.recommendLayout = (android.widget.LinearLayout) bindings[59];
        this.topWave = (com.calbedor.usedcar.ucview.WaveView) bindings[2];
        this.activityPrefectureLayout = (RelativeLayout) bindings[52];
        this.couponLayout = (RelativeLayout) bindings[49];
        this.dynamicLayout = (android.widget.LinearLayout) bindings[58];
        this.headerLayout = (RelativeLayout) bindings[1];
        this.messageLayout = (RelativeLayout) bindings[8];
        this.orderLoanLayout = (RelativeLayout) bindings[37];
        this.orderRecordsLayout = (RelativeLayout) bindings[46];
        this.ratingLayout = (RelativeLayout) bindings[55];
        this.sellLayout = (RelativeLayout) bindings[41];
        this.sellList = (android.widget.LinearLayout) bindings[45];
        this.purchaseOrderLayout = (RelativeLayout) bindings[33];
        this.purchaseOrderList = (android.widget.LinearLayout) bindings[36];
        this.refreshLayout = (in.srain.cube.views.ptr.PtrClassicFrameLayout) bindings[0];
        // Clears the root's tag once mapping is done, so getTag() no longer returns "layout/my_0"
        // and a second call to this class's bind() on the same view fails the tag check.
        this.refreshLayout.setTag(null);
        this.recommendAppList = (android.support.v7.widget.RecyclerView) bindings[61];
        this.activityPrefectureText = (TextView) bindings[54];
        this.feedbackText = (TextView) bindings[63];
        this.menu1ContentText = (TextView) bindings[24];
        this.menu1TitleText = (TextView) bindings[23];
        this.menu2ContentText = (TextView) bindings[28];
        this.menu2TitleText = (TextView) bindings[27];
        this.menu3ContentText = (TextView) bindings[32];
        this.menu3TitleText = (TextView) bindings[31];
        this.browsingRecordsText = (TextView) bindings[17];
        this.inquiryRecordsText = (TextView) bindings[19];
        this.myCollectText = (TextView) bindings[13];
        this.mySubscribeText = (TextView) bindings[15];
        this.orderLoanText = (TextView) bindings[39];
        this.orderLoanSubText = (TextView) bindings[40];
        this.phoneNumberText = (TextView) bindings[62];
        this.ratingText = (TextView) bindings[57];
        this.sellMoreText = (TextView) bindings[44];
        this.userLoginText = (TextView) bindings[6];
        this.userNameText = (TextView) bindings[5];
        this.recommendTitle = (CardTitleView) bindings[60];
        setRootTag(root);
        // Runs last, after every final field is set. It leaves mDirtyFlags at 0x1, so hasPendingBindings() returns
        // true until executeBindings() clears it.
        invalidateAll();
    }

    /**
     * Replaces any flags with 0x1 under the lock, then calls requestRebind() after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any nonzero value, not only 0x1, so the -1 start value counts as pending
     * too. The read holds the same lock under which invalidateAll() and executeBindings() write.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every variable id, so setting any variable on this binding is reported to
     * the caller as not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Never reports a change, so once the object is built only invalidateAll() can make the flag
     * nonzero.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Reads and clears the flags in one locked step, so a concurrent invalidateAll() either lands before the
     * clear or sets 0x1 after it. No view is updated here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the component from android.databinding.DataBindingUtil.getDefaultComponent().
     */
    public static MineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate R.layout.my into root and create the binding; the cast
        // holds only if that layout maps to this class. When attachToRoot is false, root only
        // supplies layout params and the new view is not added to it.
        return (MineBinding)android.databinding.DataBindingUtil.inflate(inflater, com.calbedor.usedcar.R.layout.my, root, attachToRoot, bindingComponent);
    }
    public static MineBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MineBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes produce no layout params. The
        // view then passes through bind(), which runs the tag check before the constructor.
        return bind(inflater.inflate(com.calbedor.usedcar.R.layout.my, null, false), bindingComponent);
    }
    public static MineBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MineBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the exact tag "layout/my_0". A view with no tag (getTag() is null)
        // or another layout's tag, such as "layout/mysalecars_0", fails here with a
        // RuntimeException that names the tag found.
        if (!"layout/my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the check passes, so the constructor always receives a root tagged
        // for this layout.
        return new MineBinding(bindingComponent, view);
    }
}
