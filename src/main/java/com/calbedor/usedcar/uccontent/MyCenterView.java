/*
 * Builds and runs a personal account page for the used-car app. The constructor inflates one
 * data-bound layout, and initView must run before the page is shown: it wires click handlers,
 * pull-to-refresh and the wave loader that the refresh callbacks use. After that, the host pushes
 * data in through the show* and set* methods, such as user info, counts, purchase orders, listed
 * cars, wallet menus and recommended apps. Taps are passed back to the host as MyCenterListener
 * calls. A pull calls listener.onRefresh, and the host ends the refresh with stopRefresh, which
 * reaches onUIRefreshComplete and hides the arc and the wave.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.databinding.ItemMyBinding;
import com.calbedor.usedcar.databinding.ItemPurchaseOrderBinding;
import com.calbedor.usedcar.databinding.MineBinding;
import com.calbedor.usedcar.databinding.MySellItemBinding;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.RefreshHeadView;
import com.calbedor.usedcar.ucview.WaveController;
import com.calbedor.usedcar.uccarlist.adapter.RecommendAppAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.bean.MyCenter;
import com.calbedor.usedcar.uccontent.bean.MyOrderView;
import com.calbedor.usedcar.uccontent.bean.PurchaseOrder;
import com.calbedor.usedcar.uccontent.bean.PurchaseOrderListBean;
import com.calbedor.usedcar.uccontent.bean.RecommendAppBean;
import com.calbedor.usedcar.uccontent.bean.WalletBusiness;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.uccontent.mysalecar.adapter.ReleasedCarsAdapter;
import com.calbedor.usedcar.util.BitmapUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

/**
 * 我的
 */
public class MyCenterView extends BaseViewHolder {
    /**
     * Binding for R.layout.my, created in the constructor. Every view change in this class goes
     * through it.
     */
    private MineBinding binding;
    /**
     * Receives every user action. The row, refresh and wallet handlers check it for null before
     * calling it.
     */
    private MyCenterListener listener;
    /**
     * Replaced by a new adapter on each showRecommendApps call.
     */
    private RecommendAppAdapter recommendAppAdapter;
    /**
     * Wave animation over binding.topWave, created in initView. The refresh UI callbacks call show
     * and hide on it, so initView must run before any pull.
     */
    private WaveController loadingView;

    /**
     * Inflates with a null parent and attachToRoot false, so the root stays detached until the
     * host adds getRootView() to its own container. mContext is inherited from BaseViewHolder.
     */
    public MyCenterView(Context mContext,MyCenterListener listener){
        this.mContext = mContext;
        this.listener = listener;
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.mContext), R.layout.my, null, false);
    }
    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.phoneNumberText.setText(DynamicDomainBean.getPhoneMyService());
        bindClickListeners();
        initPullRefresh();
        binding.arcView.setAniBackColor(ContextCompat.getColor(mContext,R.color.aBackground));
        binding.arcView.setAniForeColor(ContextCompat.getColor(mContext,R.color.transparent));
        initLoadingView();

        // Recommended apps are laid out four per row. The adapter only arrives later, through
        // showRecommendApps.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        binding.recommendAppList.setLayoutManager(gridLayoutManager);

        // Starts with the badge hidden, because a count of 0 takes the hide branch in
        // setMessageBadge.
        setMessageBadge(0);
        updateOrderView();
        // A null list hides the dynamic container. An empty list leaves it visible but with no
        // rows. Rows are appended without clearing the container first, so each call of initView
        // adds another set.
        List<PersonCenterListModel.PersonCenterBean > personCenterData=PersonCenterListModel.getPersonCenterData();

        if(personCenterData!=null){
            binding.dynamicLayout.setVisibility(View.VISIBLE);
            for(int i=0;i<personCenterData.size();i++){
                ItemMyBinding itemMyBinding=DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.item_my,null,false);
                final PersonCenterListModel.PersonCenterBean personCenterBean=personCenterData.get(i);
                // Skips null entries and entries missing a name, icon URL or target URL, after the
                // row binding was already inflated. For example, three entries where the second
                // has no image give two rows.
                if(personCenterBean==null||personCenterBean.getName()==null||personCenterBean.getImgurl()==null||personCenterBean.getUrl(mContext)==null)
                    continue;
                itemMyBinding.contentView.setText(personCenterBean.getName());
                ImageLoader.loadImage(mContext,personCenterBean.getImgurl(),itemMyBinding.iconView);
                itemMyBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            // The target URL is read again from the entry at tap time, through
                            // getUrl(mContext).
                            listener.onPersonCenterItemClick(personCenterBean.getUrl(mContext));
                        }
                        // Statistics are optional per entry and are reported after the listener
                        // call, even when the listener is null.
                        if(personCenterBean.getStatistics()!=null){
                            personCenterBean.getStatistics().report(mContext);
                        }
                    }
                });
                binding.dynamicLayout.addView(itemMyBinding.getRoot());
            }
        }else{
            binding.dynamicLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Every view here is sent to onClick, which dispatches by view id. A view registered here
     * without a matching case there does nothing when tapped.
     */
    private void bindClickListeners() {
        binding.settingIcon.setOnClickListener(this);
        binding.messageLayout.setOnClickListener(this);
        binding.userLoginText.setOnClickListener(this);
        binding.myCollectMenu.setOnClickListener(this);
        binding.mySubscribeMenu.setOnClickListener(this);
        binding.browsingRecordsMenu.setOnClickListener(this);
        binding.inquiryRecordsMenu.setOnClickListener(this);
        binding.orderLoanLayout.setOnClickListener(this);
        binding.sellLayout.setOnClickListener(this);
        binding.orderRecordsLayout.setOnClickListener(this);
        binding.couponLayout.setOnClickListener(this);
        binding.activityPrefectureLayout.setOnClickListener(this);
        binding.phoneNumberText.setOnClickListener(this);
        binding.feedbackText.setOnClickListener(this);
        binding.purchaseOrderLayout.setOnClickListener(this);
        binding.ratingLayout.setOnClickListener(this);
    }

    /**
     * Overrides the loan entry labels from the DynamicDomainBean config only when show equals 1.
     * An empty title or subtitle keeps the layout's existing text, and a null config changes
     * nothing.
     */
    protected void updateOrderView() {
        final MyOrderView view = DynamicDomainBean.getMyOrderView();
        if (view == null) {
            return;
        }
        if(view.show==1){
            if(!TextUtils.isEmpty(view.title)){
                binding.orderLoanText.setText(view.title);
            }
            if(!TextUtils.isEmpty(view.subtitle)){
                binding.orderLoanSubText.setText(view.subtitle);
            }
        }
    }

    private void initLoadingView() {
        // One controller is bound to topWave and reused for every refresh cycle.
        loadingView = new WaveController(binding.topWave,-855050,true);
    }

    /**
     * The header comes from RefreshHeadView, and setLoadingMinTime(2000) keeps the loading state
     * for at least that long. The last-update time is keyed to this object.
     */
    private void initPullRefresh() {
        RefreshHeadView headView = new RefreshHeadView(mContext);
        binding.refreshLayout.setHeaderView(headView.getRootView());
        binding.refreshLayout.setLoadingMinTime(2000);
        binding.refreshLayout.setLastUpdateTimeRelateObject(this);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(listener!=null){
                    listener.onRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default check, so a pull only starts refreshing when the
                // content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        binding.refreshLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // The wave appears as soon as the library enters the refreshing state, at the same
                // moment onRefreshBegin asks the listener to reload.
                loadingView.show();
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Stops the arc's refreshing state first, then calls hide(100) on the wave
                // controller.
                MyCenterView.this.setRefreshing(false);
                loadingView.hide(100);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                // The arc grows only with the pull beyond the offset where the header is held
                // during loading. For example, with an offset of 150 and a position of 210, the
                // arc is visible and 60 high; at 150 or below it is gone with height 0.
                int offsetToKeepHeaderWhileLoading = ptrIndicator.getOffsetToKeepHeaderWhileLoading();
                int currentPos = ptrIndicator.getCurrentPosY();
                if (currentPos > offsetToKeepHeaderWhileLoading) {
                    MyCenterView.this.setRefreshVisible(true);
                    MyCenterView.this.setRefreshHeight(currentPos - offsetToKeepHeaderWhileLoading);
                } else {
                    MyCenterView.this.setRefreshVisible(false);
                    MyCenterView.this.setRefreshHeight(0);
                }
            }
        });
    }

    private void setRefreshHeight(int height) {
        // Writes into the arc's existing layout params and then requests a layout, so the new
        // height takes effect on the next pass.
        binding.arcView.getLayoutParams().height = height;
        binding.arcView.requestLayout();
    }

    private void setRefreshVisible(boolean isVisible) {
        binding.arcView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setRefreshing(boolean isRefreshing) {
        binding.arcView.setRefreshing(isRefreshing);
    }

    /**
     * Clears the list on every call, so a null bean or a null inner list leaves it empty.
     */
    public void showPurchaseOrders(PurchaseOrderListBean list) {
        if(binding==null||binding.purchaseOrderList==null)
            return;
        binding.purchaseOrderList.removeAllViews();
        if (list != null && null != list.list) {
            for (int i = 0; i < list.list.size(); i++) {
                View child = createPurchaseOrderView(list.list.get(i));
                binding.purchaseOrderList.addView(child);
            }
        }
    }

    /**
     * Returns null for a null order. Each row passes its own order.url to onPurchaseOrderClick,
     * while the section header goes through onClick to onPurchaseOrdersClick.
     */
    private View createPurchaseOrderView(final PurchaseOrder order) {
        View view =null;
        if (order!=null) {
            ItemPurchaseOrderBinding itemPurchaseOrderBinding=DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.item_purchase_order,null,false);
            ImageLoader.loadImage(mContext, order.imgurl, itemPurchaseOrderBinding.carImageView);
            itemPurchaseOrderBinding.statusNameView.setText(order.statusname);
            itemPurchaseOrderBinding.carNameView.setText(order.carname);
            itemPurchaseOrderBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MyCenterView.this.listener!=null){
                        MyCenterView.this.listener.onPurchaseOrderClick(order.url);
                    }
                }
            });
            view=itemPurchaseOrderBinding.getRoot();
        }
        return view;
    }

    /**
     * Clears and rebuilds the sell list. As a side effect it sets the shared
     * BrowseHistory.isSearching flag to true only when at least one car has a positive offer
     * count. Null or empty input resets it to false. For example, counts 0 and 2 give true.
     */
    public void showCarList(List<CarInfoBean> carInfoList) {
        if (binding == null)
            return;

        binding.sellList.removeAllViews();

        BrowseHistory.isSearching = false;
        if (carInfoList != null && carInfoList.size() > 0) {
            for (int i = 0; i < carInfoList.size(); i++) {
                if (carInfoList.get(i) == null) {
                    continue;
                }
                if (carInfoList.get(i).getCaroffercount() > 0) {
                    BrowseHistory.isSearching = true;
                }
                // The index passed on counts skipped nulls too. If the first entry is null, the
                // first visible row keeps its divider and top spacing.
                View itemView = createCarView(carInfoList.get(i), i);
                binding.sellList.addView(itemView);
            }
        }
    }

    /**
     * Returns null when mContext is null. Row 0 hides its divider and top spacer so the list
     * starts flush.
     */
    private View createCarView(final CarInfoBean carInfo, int position) {
        View view=null;
        if (null!=mContext) {
            MySellItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.my_sell_item, null, false);
            if(position==0){
                itemBinding.lineView.setVisibility(View.GONE);
                itemBinding.topView.setVisibility(View.GONE);
            }
            ReleasedCarsAdapter.loadCarImage(mContext, itemBinding.icon, carInfo);
            // Falls back from the series name to the car name when the series name is empty.
            String brandname = carInfo.getSeriesname();
            if (TextUtils.isEmpty(brandname)) {
                brandname = carInfo.getCarname();
            }
            itemBinding.nameText.setText(brandname);

            itemBinding.llInquiry.setVisibility(carInfo.getCaroffercount() > 0 ? View.VISIBLE : View.GONE);
            // The offer text is set even when the count is 0 and the block is hidden.
            itemBinding.messageText.setText(carInfo.getCaroffercount() + "条未处理的询价信息");//询价数量

            // Both prices default to 0. Parsing stops at the first exception, so a malformed
            // assessed price also leaves the listed price at 0.
            float assesspriceavg = 0;
            float price = 0;

            try {

                if (null != carInfo.getAssesspriceavg()) {

                    assesspriceavg = Float.valueOf(carInfo.getAssesspriceavg());// 评估价格
                }

                if (null != carInfo.getPrice()) {
                    price = Float.valueOf(carInfo.getPrice());// 发布价格
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty formatted price is shown as "--", and the unit suffix is always appended.
            String priceValue = NumberUtils.formatTwoDecimals(price);

            itemBinding.priceText.setText((TextUtils.isEmpty(priceValue)? "--" : priceValue) + "万");// 售价

            // The row is labelled against a 5 percent band around the assessed price. With an
            // assessed price of 10, a price above 10.5 shows the high label, below 9.5 the low
            // label, and anything else the normal one. With no positive assessment, the label is
            // INVISIBLE, which keeps its space.
            if (assesspriceavg > 0) {
                itemBinding.priceStatusText.setVisibility(View.VISIBLE);

                if (price > assesspriceavg + assesspriceavg * 0.05) {
                    itemBinding.priceStatusText.setText("价格略高");
                } else if (price < assesspriceavg - assesspriceavg * 0.05) {
                    itemBinding.priceStatusText.setText("价格略低");
                } else {
                    itemBinding.priceStatusText.setText("价格正常");
                }
            } else {
                itemBinding.priceStatusText.setVisibility(View.INVISIBLE);
            }
            // The status text comes from LocalCarManager's map, keyed by state. Unmapped states
            // show the fallback text.
            if (LocalCarManager.getStatusTexts().containsKey(carInfo.getState())) {
                itemBinding.statusText.setText(LocalCarManager.getStatusTexts().get(carInfo.getState()));
            } else {
                itemBinding.statusText.setText("未填完");
            }
            // The background colour depends only on the state number. State 1 is green, 3 is
            // yellow, 4 is red, and every other state is gray, whether or not the map had a label
            // for it.
            switch (carInfo.getState()) {
                case 1:
                    itemBinding.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_green);
                    break;
                case 3:
                    itemBinding.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_yellow);
                    break;
                case 4:
                    itemBinding.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_red);
                    break;
                default:
                    itemBinding.statusText.setBackgroundResource(R.drawable.mysalecars_list_item_state_gray);
                    break;
            }
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null && carInfo!=null){
                        listener.onCarClick(carInfo);
                    }
                }
            });
            view = itemBinding.getRoot();
        }
        return view;
    }

    public void setSectionVisible(boolean visible) {
        if(null!=binding){
            // INVISIBLE rather than GONE, so hiding the title does not shift the content below it.
            binding.recommendTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Fills three fixed menu slots from the first three businesses and ignores any beyond that.
     * Missing slots receive null and are blanked. A null or empty list hides the whole menu.
     */
    public void showWalletBusinesses(final List<WalletBusiness> businesses) {
        if (null != businesses && businesses.size() > 0) {
            binding.dynamicMenu.setVisibility(View.VISIBLE);

            bindWalletBusiness(businesses.get(0), binding.menu1Menu, binding.menu1Icon, binding.menu1TitleText, binding.menu1ContentText);
            bindWalletBusiness(businesses.size() > 1 ? businesses.get(1) : null, binding.menu2Menu, binding.menu2Icon, binding.menu2TitleText, binding.menu2ContentText);
            bindWalletBusiness(businesses.size() > 2 ? businesses.get(2) : null, binding.menu3Menu, binding.menu3Icon, binding.menu3TitleText, binding.menu3ContentText);
        } else {
            binding.dynamicMenu.setVisibility(View.GONE);
        }
    }

    /**
     * A title ending in .png or .jpg is treated as an image URL: the image is shown and the text
     * title removed. Otherwise the text is shown and the image hidden. An empty title clears the
     * text but leaves the image visibility as the last call set it.
     */
    private void bindWalletBusiness(final WalletBusiness wallet, LinearLayout container, ImageView imageView, TextView title, TextView content) {
        if (null != wallet) {
            title.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wallet.title)) {

                if (wallet.title.endsWith(".png") || wallet.title.endsWith(".jpg")) {
                    imageView.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    ImageLoader.loadImage(mContext, wallet.title, imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                    title.setText(wallet.title);
                }
            } else {
                title.setText("");
            }
            content.setText(wallet.content);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onWalletClick(wallet);
                    }
                }
            });
        } else {
            // For a null business, the text views become INVISIBLE so the slot keeps its width.
            // The click listener from an earlier call stays attached.
            imageView.setVisibility(View.GONE);
            title.setVisibility(View.INVISIBLE);
            content.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 登陆成功，返回显示用户信息
     *
     * @param nickname      用户昵称
     * @param iconUrl       用户头像URL
     */
    public void showUserInfo(String nickname, String iconUrl) {
        // Swaps the login prompt for the avatar and nickname. An empty iconUrl sets the default
        // icon directly; otherwise a circle crop is loaded with the same icon as placeholder.
        if (null == binding) {
            return;
        }
        binding.userLoginText.setVisibility(View.INVISIBLE);
        binding.userIconFrame.setVisibility(View.VISIBLE);
        binding.userIcon.setVisibility(View.VISIBLE);
        binding.userNameText.setVisibility(View.VISIBLE);
        binding.userNameText.setText(nickname);
        if (TextUtils.isEmpty(iconUrl)) {
            binding.userIcon.setImageResource(R.mipmap.my_user_icon);
        } else {
            ImageLoader.loadCircleImage(mContext, iconUrl, R.mipmap.my_user_icon, binding.userIcon);
        }
    }

    /**
     * Reverses showUserInfo with INVISIBLE, so the header layout does not shift. It also resets
     * the avatar, so a later login without a URL still shows the default.
     */
    public void showLoginPrompt() {
        if (null == binding) {
            return;
        }
        binding.userLoginText.setVisibility(View.VISIBLE);
        binding.userIconFrame.setVisibility(View.INVISIBLE);
        binding.userIcon.setVisibility(View.INVISIBLE);
        binding.userNameText.setVisibility(View.INVISIBLE);
        binding.userIcon.setImageResource(R.mipmap.my_user_icon);
    }

    /**
     * Counts above 999 are shown as "999", so 1500 gives "999". Zero or negative counts hide the
     * badge but keep its space.
     */
    public void setMessageBadge(int messageCount) {
        if (null == binding) {
            return;
        }
        if (messageCount > 0) {
            String messageText = messageCount > 999 ? "999" : String.valueOf(messageCount);
            binding.messageTipIcon.setVisibility(View.VISIBLE);
            binding.messageTipIcon.setImageDrawable(BitmapUtils.createBadge(messageText));
        } else {
            binding.messageTipIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scrolls the page content under the refresh header to the given offset (0 = top).
     */
    public void scrollToPosition(int position) {
        // Scrolls the refresh layout's content view to an absolute y offset, not by a relative
        // amount.
        if (null != binding && null != binding.refreshLayout.getContentView()) {
            binding.refreshLayout.getContentView().scrollTo(0, position);
        }
    }

    /**
     * Tells the library the refresh is done. The library then calls onUIRefreshComplete above,
     * after the minimum loading time.
     */
    public void stopRefresh() {
        if(null!=binding){
            binding.refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the view ids registered in bindClickListeners. An unmatched id is ignored.
        switch (v.getId()){
            case R.id.tv_my_user_login:
                listener.onLoginClick();
                break;
            case R.id.iv_my_setting:
                listener.onSettingClick();
                break;
            case R.id.rl_my_message:
                listener.onMessageClick();
                break;
            case R.id.ll_my_menu_mycollect:
                listener.onCollectClick();
                break;
            case R.id.ll_my_menu_mysubscribe:
                listener.onSubscribeClick();
                break;
            case R.id.ll_my_menu_browsingrecords:
                listener.onBrowseClick();
                break;
            case R.id.ll_my_menu_inquiryrecords:
                listener.onInquiryClick();
                break;
            case R.id.rl_purchase_order:
                listener.onPurchaseOrdersClick();
                break;
            case R.id.rl_my_order_loan:
                listener.onLoanClick();
                break;
            case R.id.rl_my_sell:
                listener.onSellClick();
                break;
            case R.id.rl_my_orderrecords:
                listener.onOrderRecordsClick();
                break;
            case R.id.rl_my_coupon:
                listener.onCouponClick();
                break;
            case R.id.rl_my_activity_prefecture:
                listener.onPrefectureClick();
                break;
            case R.id.rl_my_rating:
                listener.onRatingClick();
                break;
            case R.id.tv_my_phonenumber:
                listener.onPhoneNumberClick();
                break;
            case R.id.tv_my_feedback:
                listener.onFeedbackClick();
                break;
        }
    }

    /**
     * Despite its name, it shows or hides the activity prefecture entry. It takes a View
     * visibility constant such as View.GONE.
     */
    public void setBadgeVisibility(int visibility) {
        if (null != binding && null != binding.activityPrefectureLayout) {
            binding.activityPrefectureLayout.setVisibility(visibility);
        }
    }

    public void hideRecommendList() {
        if (null != binding) {
            binding.recommendLayout.setVisibility(View.GONE);
        }
    }

    public void showRecommendApps(List<RecommendAppBean.Recommend> recommends) {
        // Each call builds a new adapter and gives it the listener, so recommendation taps are
        // handled by the same host.
        if (null != binding) {
            recommendAppAdapter = new RecommendAppAdapter(mContext, recommends,listener);
            binding.recommendAppList.setAdapter(recommendAppAdapter);
            binding.recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host to act on every tap and refresh request from this page. The per-row
     * callbacks carry the item's URL, car or wallet business.
     */
    public interface MyCenterListener {
        void onPersonCenterItemClick(String url);
        void onLoginClick();
        void onSettingClick();
        void onMessageClick();
        void onCollectClick();
        void onSubscribeClick();
        void onBrowseClick();
        void onInquiryClick();
        void onOrderRecordsClick();
        void onCouponClick();
        void onPrefectureClick();
        void onRatingClick();
        void onPhoneNumberClick();
        void onFeedbackClick();
        void onRecommendClick(RecommendAppBean.Recommend recommend);
        void onCarClick(CarInfoBean carInfo);
        void onLoanClick();
        void onSellClick();
        void onRefresh();

        void onPurchaseOrderClick(String url);

        void onPurchaseOrdersClick();

        void onWalletClick(WalletBusiness business);
    }

    /**
     * Skips entirely when the bean or the binding is null. Each count goes through formatCount, so
     * counts above 99 read "99+".
     */
    public void showMyCenterCounts(MyCenter myCenter) {
        if (null == myCenter || null == binding) {
            return;
        }
        if (null != binding.myCollectText) {
            binding.myCollectText.setText(formatCount(myCenter.favoritecount));
        }
        if (null != binding.mySubscribeText) {
            binding.mySubscribeText.setText(formatCount(myCenter.concerncount));
        }
        if (null != binding.browsingRecordsText) {
            binding.browsingRecordsText.setText(formatCount(myCenter.browsecount));
        }
        if (null != binding.inquiryRecordsText) {
            binding.inquiryRecordsText.setText(formatCount(myCenter.offercount));
        }
    }

    /**
     * 100 gives "99+", while 99 and negative values are printed as they are.
     */
    private String formatCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

}
