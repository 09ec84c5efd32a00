/*
 * Runs the user's personal center screen: it builds a MyCenterView, fills it from several
 * independent network requests, and turns the view's click callbacks into screen launches.
 * onViewCreated and onRefresh start the loads, and each callback writes its result straight into
 * the view field, so every response assumes onCreateView has already run. Actions that need an
 * account store a code in pendingAction and start quick login; when a LoginSuccessEvent arrives,
 * onEventMainThread opens the page for that code. Recommended apps go through a remote on/off
 * check, a cache seeded from a bundled asset, a network fetch, and finally a handler message that
 * shows them.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.AssetUtils;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.bean.event.LoginSuccessEvent;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uccarlist.BrowseCarsFragment;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CarDetailHistoryStore;
import com.calbedor.usedcar.uccarlist.ConcernCarListNewActivity;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.bean.MyCenter;
import com.calbedor.usedcar.uccontent.bean.MyMarkerBean;
import com.calbedor.usedcar.uccontent.bean.PurchaseOrderListBean;
import com.calbedor.usedcar.uccontent.bean.RecommendAppBean;
import com.calbedor.usedcar.uccontent.bean.RecommendControlBean;
import com.calbedor.usedcar.uccontent.bean.WalletBusiness;
import com.calbedor.usedcar.uccontent.carmanager.CarManageFragment;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.uccontent.web.UCBuilder;
import com.calbedor.usedcar.uccontent.web.UCWebActivity;
import com.calbedor.usedcar.uclogin.LoginUtil;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.util.FileCache;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

// 我的
public class MyCenterFragment extends BaseFragment implements MyCenterView.MyCenterListener {


    /**
     * Takes no arguments, so every field starts at its default: pendingAction is Action.NONE (0),
     * and no user, recommendation or wallet is held until the lifecycle callbacks fill them in.
     */
    public static MyCenterFragment newInstance() {
        return new MyCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view is kept in the view field, not just returned, because network callbacks, the
        // handler and event-bus subscribers all reach the screen through that field later.
        view = new MyCenterView(mContext, this);
        return view.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls initView on the MyCenterView field, not on the root passed in as the parameter,
        // and does so before setupRecommendApps and onRefresh because both of those push data into
        // it.
        this.view.initView();
        setupRecommendApps();
        // The list is scrolled back to the top only when the online activity-prefecture flag is
        // on; otherwise it keeps its current position.
        if (OnlineConfigFlags.isActivityPrefectureVisible(mContext)) {
            resetListPosition();
        }
        // First load of every section; later reloads come from activity results and from the
        // view's own refresh callback.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login state each time the fragment resumes, so coming back from login or
        // settings updates the header even if no login event reached this fragment.
        refreshUser();
    }

    /**
     * An invalid response and a failure both pass null, so showWalletBusinesses must treat null as
     * "nothing to show". This is called from onRefresh and again from onSupportVisible.
     */
    private void loadWalletList() {
        MyCenterRequests.fetchWalletBusinesses(mContext, new ResponseCallback<List<WalletBusiness>>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<List<WalletBusiness>> response) {
                if (ResponseBean.isValid(response)) {
                    view.showWalletBusinesses(response.result);
                } else {
                    view.showWalletBusinesses(null);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                view.showWalletBusinesses(null);
            }
        });
    }

    private void setupRecommendApps() {
        // True for the samsungapps or the vivo channel. Those channels skip the remote
        // control check and the network load.
        boolean isSamsung = AppInfo.isSameChannel(mContext, "samsungapps") || AppInfo.isSameChannel(mContext, "vivo");
        // Both branches hide the list first; only the else branch goes on to the control check,
        // and that check can later show the list through the handler.
        if (isSamsung) {
            view.hideRecommendList();
        } else {
            view.hideRecommendList();
            loadRecommendControl();
        }

    }

    private void loadRecommendControl() {
        // With no network, nothing is requested and the list stays hidden for this view's lifetime
        // unless setupRecommendApps runs again.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            MyCenterRequests.fetchRecommendControl(mContext, new ResponseCallback<RecommendControlBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<RecommendControlBean> response) {
                    if (ResponseBean.isValid(response)) {
                        // Recommended apps are loaded only when isturnoff is exactly 0. Any other
                        // value, an invalid response or a failure leaves only what
                        // hideRecommendList left.
                        if (response.result.isturnoff == 0) {
                            loadRecommendApps();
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
     * Makes sure a recommendation set exists, fetches a newer one, and then in each of its three
     * paths (success, failure, no network) posts recommendMsgWhat so the handler shows whatever
     * recommendApp or the cache holds.
     */
    private void loadRecommendApps() {

        // Seeds the cache from the bundled asset only when nothing is stored under
        // KEY_RECOMMEND_APPS. When the cache is already filled, recommendApp is not set here; the
        // handler loads that same key later if recommendApp is still null.
        Object object = FileCache.loadObject(KEY_RECOMMEND_APPS);
        if (object == null) {
            String content = AssetUtils.readAssetText(mContext, "android_app.txt");
            if (!TextUtils.isEmpty(content)) {
                recommendApp = JsonUtil.fromJson(content, RecommendAppBean.class);
                if (recommendApp != null) {
                    FileCache.save(KEY_RECOMMEND_APPS, recommendApp);
                }
            }
        }
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            MyCenterRequests.fetchRecommendApps(mContext, new ResponseCallback<RecommendAppBean>() {

                @Override
                public void onSuccess(HttpRequest request, ResponseBean<RecommendAppBean> response) {
                    if (response != null) {
                        RecommendAppBean result = response.result;
                        if (result != null && result.array != null) {
                            // The cache is rewritten only when a known version exists and differs
                            // from the fetched one. For example, a seeded version "3" with a
                            // server version "4" saves the new set, while "4" against "4" does
                            // not. With no known version, nothing is saved, but the fetched result
                            // still becomes the in-memory value on the next line.
                            if (recommendApp != null && !TextUtils.isEmpty(recommendApp.version) && !recommendApp.version.equals(result.version)) {
                                FileCache.save(KEY_RECOMMEND_APPS, result);
                            }
                            recommendApp = result;
                        }
                    }
                    // Posted even for a null response or one without an array, so the handler
                    // falls back to the earlier or cached set. Going through the handler queue
                    // also lets onPause cancel a pending display.
                    handler.sendMessage(handler.obtainMessage(recommendMsgWhat));
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    handler.sendMessage(handler.obtainMessage(recommendMsgWhat));

                }
            });
        } else {
            handler.sendMessage(handler.obtainMessage(recommendMsgWhat));
        }

    }

    /**
     * currentUser is assigned only when logged in; when logged out it keeps any earlier value.
     * This call expects getUser to return a user whenever isLoggedIn is true.
     */
    private void refreshUser() {
        if (UserStore.isLoggedIn(mContext)) {
            currentUser = UserStore.getUser(mContext);
            view.showUserInfo(currentUser.getUsername(), currentUser.minpic);

        } else {
            view.showLoginPrompt();
        }

    }

    @Override
    public void onLoginSateChanged() {
        Log.d("GJP", "onLoginSuccess() className = " + this.getClass().getSimpleName());
        // The view's login-state callback only re-renders the header; pending actions are handled
        // by onEventMainThread instead.
        refreshUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a recommendation display that has not run yet. A response that arrives after the
        // pause still posts a new message.
        handler.removeMessages(recommendMsgWhat);
    }

    /**
     * resultCode is not checked. For the home, appointment and collect codes, a returned
     * int_home_index may send the user on to another tab; every other request code that is listed
     * simply refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_HOME:
            case REQUEST_APPOINTMENT:
            case REQUEST_COLLECT: {
                if (data != null && getActivity() != null) {
                    // A missing extra defaults to 0, so any result Intent without int_home_index
                    // opens buy-car. Indexes other than 0 and 1 only refresh.
                    int result = data.getIntExtra("int_home_index", 0);
                    switch (result) {
                        case 0: {
                            MainTabActivity.startBuyCarWithBackTop(mContext, true);////进入买车
                            break;
                        }
                        case 1: {
                            LocalCarManager.startSellCarActivity(SellCarFragment.Source.SALECAR, mContext);
                            break;
                        }
                    }
                }
                // The refresh runs for these three codes whether or not a result Intent came back.
                onRefresh();
                break;
            }
            case REQUEST_REFRESH: {
                onRefresh();
                break;
            }
            default: {
                // Request codes not listed above are handed to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Starts five requests whose callbacks can finish in any order. Only the marker callback stops
     * the pull-to-refresh indicator, and the wallet list is reloaded at the end.
     */
    @Override
    public void onRefresh() {
        // On a fresh instance, onViewCreated runs before onResume, so currentUser is still null
        // here and this first call clears the orders section. Later calls, such as the one in
        // onSupportVisible, can use the user that refreshUser set.
        refreshPurchaseOrders();
        MyCenterRequests.loadMyMarker(mContext, new MyCenterRequests.MyMarkerCallback() {
            @Override
            public void onMarkerLoaded(MyMarkerBean markerBean) {
                if (markerBean != null) {
                    // The badge event goes back to onEventMyMessageCenterTip in this same
                    // fragment, which reads the count from BrowseHistory.resultCount and not from
                    // markerBean.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBean("我的小红点"));
                }
                view.stopRefresh();
            }
        });

        // The car section is shown only when the list has at least one item; see the existing
        // comment inside for the response rules.
        CarManagerApi.loadCarInfoList(mContext, 1, 1, 2, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> responseBean) {
                List<CarInfoBean> list = null;
                // showCarList runs only on a successful response with a result. setSectionVisible is false
                // for a null or empty list and on failure.
                if (responseBean != null && responseBean.isSuccess() && responseBean.result != null) {
                    list = responseBean.result.getCarlist();
                    view.showCarList(list);
                }
                view.setSectionVisible(list != null && list.size() > 0);
                // After any successful callback, the badge event is posted again, whether the list
                // is empty or not; the failure branch does not post it.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBean("我的小红点"));
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                view.setSectionVisible(false);
            }
        });


        MyCenterRequests.fetchMyCenterInfo(mContext, new ResponseCallback<MyCenter>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<MyCenter> result) {
                if (result != null && result.isSuccess() && result.result != null) {
                    MyCenter data = result.result;
                    // The browse count always comes from local detail history and overwrites the
                    // server's value. On failure, an empty MyCenter is still sent so the local
                    // count appears offline.
                    data.browsecount = CarDetailHistoryStore.getHistoryCount();
                    if (view != null) {
                        view.showMyCenterCounts(data);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                MyCenter data = new MyCenter();
                data.browsecount = CarDetailHistoryStore.getHistoryCount();
                if (view != null) {
                    view.showMyCenterCounts(data);
                }
            }
        });
        loadWalletList();
    }

    /**
     * Requires a login, a cached user and a non-zero user id; if any is missing, null is passed so
     * the orders section clears. For example, a user whose id is 0 gets showPurchaseOrders(null)
     * without any request being made.
     */
    public void refreshPurchaseOrders() {

        if (UserStore.isLoggedIn(mContext) && this.currentUser != null && this.currentUser.getUserid() != 0) {

            String uid = String.valueOf(this.currentUser.getUserid());
            String usertoken = String.valueOf(2);
            MyCenterRequests.fetchPurchaseOrders(mContext, uid, usertoken, new ResponseCallback<PurchaseOrderListBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<PurchaseOrderListBean> responseBean) {
                    // An unsuccessful but delivered response leaves the orders already shown in
                    // place, while onFailure below clears them.
                    if (responseBean != null && responseBean.isSuccess() && responseBean.result != null) {
                        if (view != null) {
                            view.showPurchaseOrders(responseBean.result);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    if (view != null) {
                        view.showPurchaseOrders((PurchaseOrderListBean) null);
                    }
                }
            });
        } else if (view != null) {
            view.showPurchaseOrders((PurchaseOrderListBean) null);
        }
    }

    @Override
    public void onSettingClick() {
        EventReporter.reportSetClick(mContext, getClass().getSimpleName());
        pendingIntent = new Intent(mContext, SettingActivity.class);
        // Uses REQUEST_REFRESH so that returning from settings reloads every section through
        // onActivityResult.
        startActivityForResult(pendingIntent, REQUEST_REFRESH);
    }

    @Override
    public void onLoginClick() {
        // A plain login clears any queued action, so the LoginSuccessEvent that follows opens no
        // extra page.
        pendingAction = Action.NONE;
        EventReporter.reportLoginPerson(mContext, getClass().getSimpleName());
        LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
    }

    @Override
    public void onCollectClick() {
        EventReporter.reportMyCollection(mContext, getClass().getSimpleName());
        pendingIntent = new Intent(mContext, FragmentRootActivity.class);
        pendingIntent.putExtra("fragment", FragmentRootActivity.LoadFragment.COLLECT);
        // Uses REQUEST_COLLECT so the collection screen's result can carry int_home_index and
        // redirect to buy or sell.
        startActivityForResult(pendingIntent, REQUEST_COLLECT);
    }

    @Override
    public void onBrowseClick() {
        EventReporter.reportBrowseRecord(mContext, getClass().getSimpleName());
        // Started without a request code, so returning from browse history does not trigger
        // onRefresh.
        BrowseCarsFragment.start(mContext, CarListViewFragment.SourceEnum.BROWSECARS, "", false);
    }

    @Override
    public void onInquiryClick() {
        EventReporter.reportInquiryRecord(mContext, getClass().getSimpleName());
        pendingIntent = new Intent(mContext, FragmentRootActivity.class);
        pendingIntent.putExtra("fragment", FragmentRootActivity.LoadFragment.APPOINTMENT_RECORD);
        startActivityForResult(pendingIntent, REQUEST_APPOINTMENT);
    }

    @Override
    public void onMessageClick() {
        // The reported count is the same BrowseHistory.resultCount that drives the message badge.
        EventReporter.reportMessageCenter(mContext, BrowseHistory.resultCount, getClass().getSimpleName());
        pendingIntent = new Intent(mContext, FragmentRootActivity.class);
        pendingIntent.putExtra("fragment", FragmentRootActivity.LoadFragment.MESSAGE_CENTER);
        startActivityForResult(pendingIntent, REQUEST_REFRESH);
    }

    @Override
    public void onSubscribeClick() {
        EventReporter.reportMySubscribe(mContext, getClass().getSimpleName());
        Intent intent = new Intent(mContext, ConcernCarListNewActivity.class);
        intent.setAction("action_my_subscribe");
        startActivityForResult(intent, REQUEST_REFRESH);
    }

    @Override
    public void onOrderRecordsClick() {
        EventReporter.reportOrderRecord(mContext, getClass().getSimpleName());
        // Logged in: opens the page now. Otherwise it queues NOW_ORDER so onEventMainThread opens
        // the page after a successful login.
        if (UserStore.isLoggedIn(mContext)) {
            openOrderPage();
        } else {
            pendingAction = Action.NOW_ORDER;
            LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
        }
    }

    private void openOrderPage() {
        // Only a null URL is skipped here; openCommentPage and openBuyCarOrderPage also skip an
        // empty one.
        String url = DynamicDomainBean.getOrderPageUrl();
        if (url != null) {
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onCouponClick() {
        EventReporter.reportDiscount(mContext, getClass().getSimpleName());
        if (UserStore.isLoggedIn(mContext)) {
            openTicketPage();
        } else {
            pendingAction = Action.NOW_TICKET;
            LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
        }
    }

    private void openTicketPage() {
        String url = DynamicDomainBean.getMyTicketList();
        if (url != null) {
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onWalletClick(WalletBusiness walletBusiness) {
        // Clicks without a URL are ignored. The wallet is stored first so openWalletPage can read
        // it again after login. islogin equal to 1 requires an account, and any other value opens
        // the page directly.
        if (walletBusiness != null && !TextUtils.isEmpty(walletBusiness.url)) {
            selectedWallet = walletBusiness;
            if (walletBusiness.islogin == 1) {
                if (UserStore.isLoggedIn(mContext)) {
                    //已登录
                    openWalletPage();
                } else {
                    //未登录
                    pendingAction = Action.NOW_WALLET;
                    LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
                }
            } else {
                //不需要登录
                openWalletPage();
            }
        }
    }

    private void openWalletPage() {
        if (selectedWallet != null && !TextUtils.isEmpty(selectedWallet.url)) {
            // Only the entry whose content equals "我的钱包" is reported; every other wallet entry
            // opens without an analytics call.
            if ("我的钱包".equals(selectedWallet.content)) {
                EventReporter.reportMyWalletClick(mContext, getClass().getSimpleName());
            }
            UCWebActivity.start(mContext, new UCBuilder("未知", selectedWallet.url));
        }
    }

    @Override
    public void onLoanClick() {
        // currentUser may still be null here, for example before any login, and is passed to the
        // reporter as it is.
        EventReporter.reportFinanceService(mContext, getClass().getSimpleName(), currentUser);
        if (UserStore.isLoggedIn(mContext)) {
            openFinanceOrderPage();
        } else {
            pendingAction = Action.NOW_FINANCE;
            LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
        }
    }

    @Override
    public void onSellClick() {
        EventReporter.reportMyCarShow(mContext, getClass().getSimpleName());
        if (UserStore.isLoggedIn(mContext)) {
            openMySellCarList();
        } else {
            pendingAction = Action.NOW_SELLCAR;
            LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
        }
    }

    @Override
    public void onPhoneNumberClick() {
        EventReporter.reportPersonServiceCall(mContext, getClass().getSimpleName());
        goCallIntent(DynamicDomainBean.getPhoneMyService());///客服电话
    }

    @Override
    public void onCarClick(CarInfoBean carInfo) {
        // Only cars with state 1 open the management screen; clicks on other states and null are
        // ignored.
        if (carInfo != null && carInfo.getState() == 1) {
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CAR_MANAGE);
            intent.putExtra("carinfo", carInfo);
            intent.putExtra("source", CarManageFragment.Source.MY);
            startActivityForResult(intent, REQUEST_REFRESH);
        }
    }

    @Override
    public void onRecommendClick(RecommendAppBean.Recommend r) {
        EventReporter.reportHotAppClick(mContext, getClass().getSimpleName(), r);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The recommendation's url is passed straight to ACTION_VIEW, so whichever app handles
        // that URI opens it.
        Uri uri = Uri.parse(r.url);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onPrefectureClick() {
        Intent intent = new Intent(mContext, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.ACTIVITY_PREFECTURE);
        startActivity(intent);
    }

    @Override
    public void onPersonCenterItemClick(String url) {
        // Null or empty URLs are ignored, and no title is given to the builder.
        if (!TextUtils.isEmpty(url)) {
            UCWebActivity.start(mContext, new UCBuilder(null, url));
        }
    }

    @Override
    public void onFeedbackClick() {
        EventReporter.reportFeedback(mContext, getClass().getSimpleName());
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    public void onPurchaseOrderClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Launched through mContext with no request code, so nothing is refreshed on return.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onPurchaseOrdersClick() {
        // Same login gate as the other order pages; the queued code is NOW_BUYORDER.
        if (UserStore.isLoggedIn(mContext)) {
            openBuyCarOrderPage();
        } else {
            pendingAction = Action.NOW_BUYORDER;
            LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
        }
    }

    @Override
    public void  onRatingClick() {
        EventReporter.reportRemarkClick(mContext, MyCenterFragment.class.getSimpleName());
        // Logged out: queues NOW_COMMENT and starts quick login, and the comment page opens from
        // onEventMainThread once login succeeds.
        if (UserStore.isLoggedIn(mContext)) {
            openCommentPage();
        } else {
            pendingAction = Action.NOW_COMMENT;
            LoginUtil.startQuickLogin(mContext, LoginUtil.Source.PERSON_CENTER);
        }
    }

    private void openCommentPage() {
        String url = DynamicDomainBean.getCommentsUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
            mContext.startActivity(intent);
        }
    }

    private void resetListPosition() {
        if (view != null) {
            // Position 0 is the top of the list.
            view.scrollToPosition(0);
        }
    }


    @Override
    public void onEventMainThread(BaseEvent event) {

        // Null events and any event other than LoginSuccessEvent are ignored.
        if (event == null) {
            return;
        }
        if (event instanceof LoginSuccessEvent) {

            // Reloads the user before dispatching, so pages opened next and later order refreshes
            // see the new account. Action.NONE and any unmatched code open nothing.
            currentUser = UserStore.getUser(mContext);
            if (pendingAction == Action.NOW_FINANCE) {
                openFinanceOrderPage();
            } else if (pendingAction == Action.NOW_SELLCAR) {
                openMySellCarList();
            } else if (pendingAction == Action.NOW_TICKET) {
                openTicketPage();
            } else if (pendingAction == Action.NOW_ORDER) {
                openOrderPage();
            } else if (pendingAction == Action.NOW_BUYORDER) {
                openBuyCarOrderPage();
            } else if (pendingAction == Action.NOW_COMMENT) {
                openCommentPage();
            } else if (pendingAction == Action.NOW_WALLET) {
                openWalletPage();
            }
        }
    }

    private void openBuyCarOrderPage() {
        String url = DynamicDomainBean.getBuyCarOderUrl();
        // The page opens only when the dynamic-domain URL is non-empty.
        if (!TextUtils.isEmpty(url)) {
            UCWebActivity.start(mContext, new UCBuilder(null, url));
        }
    }

    private void openFinanceOrderPage() {
        // Only a fixed label is given to the builder here; no URL is passed.
        UCWebActivity.start(mContext, new UCBuilder("我的-金融订单"));
    }

    private void openMySellCarList() {
        pendingIntent = new Intent(mContext, FragmentRootActivity.class);
        pendingIntent.putExtra("fragment", FragmentRootActivity.LoadFragment.MYSELLCAR);
        // Uses REQUEST_REFRESH so every section reloads when the sell-car list returns.
        startActivityForResult(pendingIntent, REQUEST_REFRESH);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.i("MainActivity", "MyFragment--->显示了");
        // Each time the fragment becomes visible, only purchase orders and wallets are reloaded;
        // the counts, car list and marker wait for onRefresh.
        refreshPurchaseOrders();
        loadWalletList();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Log.i("MainActivity", "MyFragment--->隐藏了");
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyMessageCenterTip(EventBean event) {
        // Handles only events with the badge name, which the marker and car-list callbacks in
        // onRefresh post; other EventBean names are ignored.
        if (view != null && EventBean.matchesName(event, "我的小红点")) {
            view.setMessageBadge(BrowseHistory.resultCount);
        }
    }


    /**
     * A final int with a constant initializer is a compile-time constant, which is why it can be
     * used as a case label in the handler's switch.
     */
    private final int recommendMsgWhat = 3;
    private MyCenterView view;
    /**
     * Shows recommended apps when recommendMsgWhat arrives; onPause removes pending messages of
     * that code.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case recommendMsgWhat: {
                    if (recommendApp == null) {
                        // Falls back to the cache when the network path did not leave a set in
                        // memory, for example after a failure when the cache had already been
                        // filled.
                        recommendApp = (RecommendAppBean) FileCache.load(KEY_RECOMMEND_APPS);
                    }
                    // A set without an array is not shown, and the list stays as
                    // setupRecommendApps left it.
                    if (recommendApp != null && recommendApp.array != null) {
                        view.showRecommendApps(recommendApp.array);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

    };

    /**
     * Used by every cache save and load of the recommended-app set, so changing it orphans data
     * already stored.
     */
    private static final String KEY_RECOMMEND_APPS = "Setting_RecomendApp";
    /**
     * Codes checked in onActivityResult: REQUEST_REFRESH only reloads, while the other three may
     * also redirect using int_home_index.
     */
    public static final int REQUEST_REFRESH = 1002;
    private static final int REQUEST_HOME = 1000;
    private static final int REQUEST_APPOINTMENT = 1001;
    private static final int REQUEST_COLLECT = 1003;


    /**
     * Set by refreshUser and by the login event; refreshPurchaseOrders and the finance report read
     * it.
     */
    private User currentUser;
    /**
     * Filled from the asset, the network or the cache, and read by the handler when it shows the
     * list.
     */
    private RecommendAppBean recommendApp;
    /**
     * Holds one Action code at a time; a later gated click overwrites an earlier one.
     */
    private int pendingAction;
    private Intent pendingIntent;
    /**
     * Remembered by onWalletClick so that openWalletPage can run again after login without the
     * click argument.
     */
    private WalletBusiness selectedWallet = null;




    // Page to open once login succeeds
    private interface Action {
        /**
         * NONE matches no branch in onEventMainThread, so a login that follows opens nothing.
         */
        int NONE = 0;
        int NOW_FINANCE = 1;
        int NOW_SELLCAR = 2;
        int NOW_TICKET = 4;
        int NOW_ORDER = 5;
        int NOW_BUYORDER = 6;
        int NOW_COMMENT = 7;
        int NOW_WALLET = 8;

    }


}
