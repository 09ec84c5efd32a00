/*
 * Builds the home-page card of recommended dealers and keeps each dealer's collected (liked) state
 * in step with the server. refreshData fetches the dealer list, numbers each dealer from 1 and
 * appends one trailing "look more" entry. It passes the list to the card view, then sends the
 * comma-joined dealer ids to a second request that marks which dealers the user has collected. The
 * ids are kept, so each time the card becomes visible the collected state is fetched again. Taps
 * on a dealer open its shop page, and the like button collects or uncollects it, changing the icon
 * and the flag only when the server confirms.
 */
package com.calbedor.usedcar.uccard.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.ShopCollectedListBean;
import com.calbedor.usedcar.uccard.bean.ShopListBean;
import com.calbedor.usedcar.uccardetail.CarDetailWebStoreFragment;
import com.calbedor.usedcar.uchomepage.HomeDataApi;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.List;

public class ShopRecommendComponent extends CardComponent implements ShopRecommendCardView.SRViewListener{
    private ShopRecommendCardView mCardView;
    /**
     * Guards the style refresh so that refreshCardStyle runs only on the first onChildLoad, not on
     * every child load after it.
     */
    private boolean mStyleIsRefresh = false;
    /**
     * Comma-joined ids from the last successful dealer fetch, reused by onSupportVisible; it stays
     * null until then, and getShopCollected skips a null or empty value.
     */
    private String mShopIds;

    @Override
    public ICardView createCardView() {
        mCardView = new ShopRecommendCardView(this);
        return mCardView;
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
    }

    @Override
    public void refreshData() {
        // Work begins only once createCardView has set mCardView, because the success callback
        // writes into it.
        super.refreshData();
        getShopList();
    }

    /**
     * 重新获取车商数据
     */
    private void getShopList() {
        if(mContext != null) {
            HomeDataApi.fetchRecommendDealers(mContext, new RequestHelper.ResponseCallback<ShopListBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<ShopListBean> response) {
                    // Any missing piece of the response leaves the card's current list untouched.
                    if (response != null && response.isSuccess() && response.result != null && response.result.dealerlist != null) {
                        StringBuilder shopIds = new StringBuilder();
                        List<ShopRecommendBean> shopList = response.result.dealerlist;
                        for(int i = 0; i < shopList.size(); i++) {
                            ShopRecommendBean temp = shopList.get(i);
                            // Positions are 1-based and go with the dealer id into the click
                            // report.
                            temp.setPosition(i + 1);
                            shopIds.append(temp.getDealerid()).append(",");
                        }
                        // The extra entry has item type 1 and comes after every dealer; for three
                        // dealers the positions are 1, 2, 3 and it takes 4, while an empty list
                        // still gets this single entry at position 1.
                        ShopRecommendBean lookMore = new ShopRecommendBean();
                        lookMore.setItemType(1);
                        lookMore.setPosition(shopList.size() + 1);
                        shopList.add(lookMore);
                        // The list is shown before collected state is known; the follow-up request
                        // then updates these same bean objects through the adapter.
                        mCardView.setData(shopList);
                        // With no dealers the builder stays empty, so the collected lookup is
                        // skipped.
                        if(!TextUtils.isEmpty(shopIds)) {
                            // Removes the trailing separator, turning ids 5, 8 and 9 from "5,8,9,"
                            // into "5,8,9".
                            shopIds.deleteCharAt(shopIds.length() - 1);
                            mShopIds = shopIds.toString();
                            getShopCollected(mShopIds);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                }
            });
        }
    }

    /**
     * 获取车商的收藏状态
     */
    private void getShopCollected(String ids) {
        if(mContext != null && !TextUtils.isEmpty(ids)) {
            HomeDataApi.fetchCollectedShops(mContext, UserInfo.getUserKey(mContext), ids, new RequestHelper.ResponseCallback<ShopCollectedListBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<ShopCollectedListBean> response) {
                    if (response != null && response.isSuccess() && response.result != null && response.result.dealerids != null) {
                        List<Integer> collectedList = response.result.dealerids;
                        // Each item is reset to false first, so a dealer that is no longer in the
                        // returned set loses its mark when the state is fetched again.
                        for(ShopRecommendBean temp : mCardView.getAdapter().getData()) {
                            temp.setCollected(false);
                            for(int id : collectedList) {
                                if(temp.getDealerid() == id) {
                                    temp.setCollected(true);
                                }
                            }
                        }
                        // One full redraw after every item is updated, since any number of rows
                        // may have changed.
                        mCardView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                }
            });
        }
    }

    @Override
    public void onChildLoad() {
        if (!mStyleIsRefresh) {
            mStyleIsRefresh = true;
            refreshCardStyle();
        }
    }

    @Override
    public void onUpdateViewStyle(View view) {
        if (view != null) {
            // The listener's view is treated as a LinearLayout for the style refresh.
            refreshCardStyle((LinearLayout)view);
        }
    }

    @Override
    public void onItemClick(ShopRecommendBean data) {
        // Only dealer entries (type 0) react; a tap on the trailing look-more entry (type 1) does
        // nothing here.
        if(data.getItemType() == 0) {
            EventReporter.reportDealerCardClick(mContext, data.getDealerid(), data.getPosition(), getClass().getSimpleName());
            CarDetailWebStoreFragment.startShopPage(mContext, data, CarDetailWebStoreFragment.Source.HOME_SHOP_RECOMMEND);
        }
    }

    @Override
    public void onUpdateCarHeight(int carHeight) {
        // Forwards the measured height to the card view unchanged.
        mCardView.setCarHeight(carHeight);
    }

    @Override
    public void onAddCancelCollect(ImageView imageView, ShopRecommendBean data) {
        toggleCheck(imageView, data);
    }

    /**
     * 收藏/取消收藏车商
     */
    private void toggleCheck(final ImageView tv, final ShopRecommendBean shopBean) {
        if(shopBean != null){
            //点击某一车商收藏
            EventReporter.reportShopsCollect(mContext, getClass().getSimpleName(), String.valueOf(shopBean.getDealerid()));
            // The current flag picks the request: a collected dealer gets the cancel call, any
            // other gets the collect call.
            if (shopBean.isCollected()) {//已收藏，取消收藏
                UsedCarApi.cancelCollectShop(mContext, UserInfo.getUserKey(mContext), String.valueOf(shopBean.getDealerid()), new RequestHelper.StringCallback() {

                    @Override
                    public void onSuccess(HttpRequest request, String response) {
                        BaseBean baseBean = JsonUtil.fromJson(response, BaseBean.class);
                        if (baseBean != null) {
                            // Only returncode 0 changes the icon and the flag; otherwise the
                            // server's message is shown with a failure icon and the UI keeps its
                            // previous state.
                            if (baseBean.returncode == 0) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.collect_cancel_success));
                                tv.setImageResource(R.drawable.home_shop_like_normal);
                                shopBean.setCollected(false);
                            } else {
                                ToastUtils.showToastWithIcon(mContext, baseBean.message, R.drawable.icon_dialog_fail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

                    }
                });
            } else { //收藏
                UsedCarApi.collectShop(mContext, UserInfo.getUserKey(mContext), String.valueOf(shopBean.getDealerid()), new RequestHelper.StringCallback() {

                    @Override
                    public void onSuccess(HttpRequest request, String response) {
                        BaseBean baseBean = JsonUtil.fromJson(response, BaseBean.class);
                        if (baseBean != null) {
                            if (baseBean.returncode == 0) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
                                tv.setImageResource(R.drawable.home_shop_like_selected);
                                shopBean.setCollected(true);
                            } else {
                                ToastUtils.showToastWithIcon(mContext, baseBean.message, R.drawable.icon_dialog_fail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        // When a collect request fails, the only feedback is a toast for
                        // HttpError.NOCONNECTION.
                        if (error != null) {
                            if (error == HttpRequest.HttpError.NOCONNECTION) {
                                Toast.makeText(mContext, "网络未连接，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Fetches collected state again each time the card is shown, using the ids from the last
        // dealer fetch.
        getShopCollected(mShopIds);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
}
