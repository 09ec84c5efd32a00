/*
 * Shows a dealer's shop page in a web view and adds a native favourite toggle and a share button
 * to the title bar. JavaScript handlers let taps in the page open a car detail, dial the dealer or
 * start map navigation. onCreate reads the arguments. onViewCreated then builds the title bar,
 * registers the handlers, loads the URL and derives dealerId from it, and only then queries the
 * favourite state, which needs dealerId. The share button stays hidden until the page pushes share
 * data through the bridge; that data is relayed to the main thread by a handler.
 */
package com.calbedor.usedcar.uccardetail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahsnshelper.ShareConfig;
import com.calbedor.ahsnshelper.ShareDialog;
import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.util.CustomWebViewClient.JsCallback;
import com.calbedor.ahview.util.CustomWebViewClient.JsResponder;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.funcmodule.service.MapNavigator;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.JavaScriptBridgeEvent;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.ShopFavorBean;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.calbedor.usedcar.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 经销商店铺详情页面
 */

public class CarDetailWebStoreFragment extends WebFragment implements JavaScriptBridgeEvent.SharedDataListener {

    public static final String SOURCE_KEY = "source";
    /**
     * Intent extra under which startShopPage stores the Source. Within this class, the source
     * field is set only through setSource.
     */
    public static final String SOURCE_SHOP_KEY = "source_shop";
    /**
     * Sent by onSharedData. RightButtonHandler does not check the message code and shows the share
     * button for any message.
     */
    private static final int REFRESH_FAVOR_MSG = 0x03;

    /**
     * Records where the shop page was opened from. COLLECTION switches the car-detail list source,
     * and HOME_SHOP_RECOMMEND adds tab=1 to gold-shop URLs.
     */
    public enum Source {
        ASSESS_BUY, ASSESS_SELL, CAR_DETAIL, COLLECTION, HOME_SHOP_RECOMMEND, HOME_SEARCH_SHOP;
    }

    /**
     * Static, so every instance shares it. Each onCreate overwrites it, and a tap on a car while
     * source is COLLECTION sets it to SHOP_COLLECTION until the next overwrite.
     */
    public static CarListViewFragment.SourceEnum listSource;
    /**
     * Stays null unless setSource is called. It is passed to the browse report and checked when a
     * car is tapped.
     */
    private Source source;
    private String title;
    private ShareConfig shareContent;
    private RightButtonHandler refreshHandler;
    private TextView shareButton;
    /**
     * Assigned in initView. The favourite callbacks write to it, so they must not run before
     * initView.
     */
    private TextView favorButton;
    /**
     * Parsed from the loaded URL in initData. Used for the favourite requests, the browse report
     * and, in dialPhone, as a fallback user id.
     */
    private String dealerId;
    /**
     * Comes from the "data" argument and may be null; dialPhone then builds a bean from dealerId.
     */
    private CarInfoBean carInfo;

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * Opens the shop page inside FragmentRootActivity, choosing the URL by shop type. Does nothing
     * when shop is null.
     */
    public static void startShopPage(Context context, ShopRecommendBean shop,
                                     Source shopSource) {
        if (shop != null) {
            Intent intent = new Intent(context, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CARDETAIL_STORE);
            String loadUrl;
            // Gold shops use a query parameter; for dealer id 123 the URL ends with
            // "?dealerid=123", plus "&tab=1" when opened from the home recommendation.
            if (shop.getIsgold() == 1) {
                loadUrl = DynamicDomainBean.getGoldShopUrl();
                if (shopSource != null && shopSource == Source.HOME_SHOP_RECOMMEND) {
                    loadUrl = loadUrl
                            + String.format("?dealerid=%s", shop.getDealerid()) + "&tab=1";
                } else {
                    loadUrl = loadUrl
                            + String.format("?dealerid=%s", shop.getDealerid());
                }

            } else {
                // Other shops use a path such as base + "123.html". initData later recovers "123"
                // from the text between the last '/' and the last '.'.
                loadUrl = DynamicDomainBean.getDealerPageUrl() + shop.getDealerid() + ".html";
            }
            intent.putExtra("url", loadUrl);
            intent.putExtra("title", shop.getDealername());
            intent.putExtra(SOURCE_SHOP_KEY, shopSource);
            context.startActivity(intent);
        }
    }

    /**
     * The "source" argument here is the car-list SourceEnum, not this class's Source. onCreate
     * reads it into the static listSource.
     */
    public static CarDetailWebStoreFragment newInstance(String loadUrl, CarInfoBean carInfo, CarListViewFragment.SourceEnum source, String title) {
        CarDetailWebStoreFragment fragment = new CarDetailWebStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        bundle.putSerializable("data", carInfo);
        bundle.putSerializable("source", source);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView comes first so the title-bar buttons exist. initData comes next so dealerId is
        // parsed before loadFavorState and the browse report use it.
        initView(view);
        initData();
        loadFavorState();
        EventReporter.reportBusinessDetailBrowse(mContext, this.getClass().getSimpleName(),
                dealerId, source);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onViewCreated, so carInfo, listSource and title are ready when the view is
        // built.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            carInfo = (CarInfoBean) getArguments().getSerializable("data");
            listSource = (CarListViewFragment.SourceEnum) getArguments().getSerializable("source");
            title = getArguments().getString("title");
        }
    }

    @Override
    protected void onPageFinishedToWeb(WebView view, String url) {
        super.onPageFinishedToWeb(view, url);
    }

    private void bindStoreItemClick() {
        // The page sends a JSON car object, which Gson maps onto CarInfoBean. The click is
        // reported in either case, but the detail page opens only while no other web-view click is
        // being handled. This handler sets the busy flag and never clears it; in this class only
        // the navigation location callback clears it.
        mJsb.registerHandler("dealerStoreItemClick", new JsCallback() {
            @Override
            public void onCall(Object object, JsResponder responder) {
                if (object != null && object instanceof JSONObject) {
                    Gson gson = new Gson();
                    JSONObject jsonObject = (JSONObject) object;
                    CarInfoBean car = gson.fromJson(jsonObject.toString(), CarInfoBean.class);
                    if (car != null) {
                        EventReporter.reportShopCarListClick(mContext, CarDetailWebStoreFragment.class.getSimpleName(),
                                listSource, car);
                        EventReporter.reportShopClick(mContext,CarDetailWebStoreFragment.class.getSimpleName(), "单条车源点击");
                        if (!mIsWebViewClickHandling) {
                            mIsWebViewClickHandling = true;

                            if (car != null) {
                                if (source == Source.COLLECTION) {
                                    listSource = CarListViewFragment.SourceEnum.SHOP_COLLECTION;
                                }
                                // Routes with the list source name (or null), the car's string
                                // form and its id.
                                CarDetailRouter.openCarDetail(listSource == null ? null : listSource.toString(), car.toString(), car.getCarid() + "");
                            }
                        }
                    }
                }
            }
        });
    }

    private void bindCallEvent() {
        // The page sends a JSON object with a "tel" field. optString yields an empty string when
        // the field is missing, and that value is passed on to dialPhone.
        mJsb.registerHandler("dealerCallEvent", new JsCallback() {
            @Override
            public void onCall(Object object, JsResponder responder) {
                if (object != null && object instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) object;
                    EventReporter.reportShopClick(mContext, CarDetailWebStoreFragment.class.getSimpleName(), "拨打电话");
                    String tel = jsonObject.optString("tel");
                    dialPhone(tel);
                    EventReporter.reportShopBusinessCall(mContext, CarDetailWebStoreFragment.class.getSimpleName(), listSource, carInfo);
                }
            }
        });
    }

    /**
     * Reports the lead, starts the call and then sends call statistics. Because carInfo is made
     * non-null first, targetid always ends up as carInfo's user id.
     */
    private void dialPhone(String tel) {
        EventReporter.incrementPhoneEventNum(mContext);
        // With no car from the arguments, a numeric dealerId becomes the user id; for example,
        // "123" gives 123. A null or non-numeric id makes parseLong throw NumberFormatException,
        // which is caught, so the id stays unset.
        if (carInfo == null) {
            carInfo = new CarInfoBean();
            try {
                long userId = Long.parseLong(dealerId);
                carInfo.setUserid(userId);
            } catch (NumberFormatException e) {
                // dealer id is not numeric; leave the user id unset
            }
        }
        EventReporter.reportSalesLeadsClickDefault(getActivity(),this.getClass().getSimpleName(), listSource,carInfo, 4 ,title);
        goCallIntent(tel);
        mContext.getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
        String mLogin_Token = UserInfo.getUserKey(getActivity());
        Long mLogin_Uid = UserInfo.getUserId(getActivity());
        int did = DeviceIdHelper.getInstance().getDeviceId();
        String CityId = dealerId;
        String targetid = CityId;
        if (carInfo != null) {
            targetid = String.valueOf(carInfo.getUserid());
        }
        UsedCarApi.callStatistics(mContext, did, mLogin_Uid, mLogin_Token, "0", "40", targetid, 1, 1);
    }

    private void bindAddressNav() {
        // The page sends the shop's "addr", "latitude" and "longtitude", and the key spellings
        // must match that payload. optDouble yields NaN for a missing key. The busy flag is set
        // while the current location is requested.
        mJsb.registerHandler("addrNav", new JsCallback() {
            @Override
            public void onCall(Object object, JsResponder responder) {
                if (object != null && object instanceof JSONObject) {
                    final JSONObject jsonObject = (JSONObject) object;
                    if (mIsWebViewClickHandling && object == null) {
                        return;
                    }
                    EventReporter.reportShopClick(mContext, CarDetailWebStoreFragment.class.getSimpleName(), "导航路线");
                    EventReporter.reportShopNavigationClick(mContext, CarDetailWebStoreFragment.class.getSimpleName(),listSource, carInfo);
                    mIsWebViewClickHandling = true;
                    // Navigation waits for the location callback. When no location is returned,
                    // the start point falls back to 0.0/0.0 with no city.
                    LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocation(LocationBean locationBean) {
                            Log.d("LocationHelper", "CarDetailWebStoreFragment页定位成功");
                            mIsWebViewClickHandling = false;
                            double latitude = 0.0;
                            double longtitude = 0.0;
                            String city = null;
                            if (locationBean != null) {
                                latitude = locationBean.getLatitude();
                                longtitude = locationBean.getLongitude();
                                city = locationBean.getCityName();
                            }
                            MapNavigator.navigate(jsonObject.optString("addr"), jsonObject.optDouble("latitude"),
                                    jsonObject.optDouble("longtitude"), latitude, longtitude, city, mContext);
                        }
                    });
                }
            }
        });
    }

    private void loadFavorState() {
        // Asks the server whether the user has favourited dealerId. A return code of 0 selects the
        // button only when result is 1. Other codes deselect it and show the server message, and a
        // request failure deselects it. An unparsable response leaves it unchanged.
        UsedCarApi.getShopCollectStatus(mContext,
                UserInfo.getUserKey(mContext), dealerId, new RequestHelper.StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, String response) {
                        ShopFavorBean favorBean = JsonUtil.fromJson(response, ShopFavorBean.class);
                        if (favorBean != null) {
                            if (favorBean.returncode == 0) {
                                favorButton.setSelected(favorBean.result == 1);
                            } else {
                                favorButton.setSelected(false);

                                ToastUtils.showIconToast(mContext, favorBean.message,
                                        R.drawable.icon_dialog_fail);

                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        favorButton.setSelected(false);
                    }
                });
    }

    /**
     * The button's selected state decides the action. A selected button cancels the favourite and
     * shows a loading indicator; an unselected one adds the favourite without an indicator.
     */
    private void toggleFavor() {
        if (favorButton.isSelected()) {
            showLoading("正在删除...");
            UsedCarApi.cancelCollectShop(mContext,
                    UserInfo.getUserKey(mContext), dealerId, new RequestHelper.StringCallback() {
                        @Override
                        public void onSuccess(HttpRequest request, String response) {
                            dismissLoading();
                            BaseBean baseBean = JsonUtil.fromJson(response, BaseBean.class);
                            if (baseBean != null) {
                                if (baseBean.returncode == 0) {
                                    EventReporter.reportShopClick(
                                            mContext, CarDetailWebStoreFragment.class.getSimpleName(), "收藏取消");
                                    ToastUtils.showToast(mContext,
                                            mContext.getString(R.string.collect_cancel_success));
                                } else {
                                    ToastUtils.showIconToast(mContext, baseBean.message,
                                            R.drawable.icon_dialog_fail);
                                }
                            }
                            // Reached on any successful response, so the button is deselected even
                            // when the server returned an error code. A failed request leaves it
                            // selected.
                            favorButton.setSelected(false);
                        }

                        @Override
                        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                            dismissLoading();
                        }
                    });
        } else {
            UsedCarApi.collectShop(mContext,
                    UserInfo.getUserKey(mContext), dealerId, new RequestHelper.StringCallback() {
                        @Override
                        public void onSuccess(HttpRequest request, String response) {
                            BaseBean baseBean = JsonUtil.fromJson(response, BaseBean.class);
                            if (baseBean != null) {
                                if (baseBean.returncode == 0) {
                                    EventReporter.reportShopClick(
                                            mContext, CarDetailWebStoreFragment.class.getSimpleName(), "收藏成功");
                                    ToastUtils.showToast(mContext,
                                            mContext.getString(R.string.collect_success));
                                    // Selected only for return code 0. Request failures show a
                                    // toast only when there is no connection.
                                    favorButton.setSelected(true);
                                } else {
                                    ToastUtils.showIconToast(mContext, baseBean.message,
                                            R.drawable.icon_dialog_fail);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                            // Other request errors end silently.
                            if (null != error && error == HttpRequest.HttpError.NOCONNECTION) {
                                Toast.makeText(mContext, "网络未连接，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @TargetApi(16)
    @Override
    protected void initView(View view) {
        super.initView(view);
        // The second right slot becomes the favourite toggle and the first becomes share. Share
        // starts hidden and is revealed by RightButtonHandler once share data arrives.
        TitleBar tb = mWebContent.getTitleBar();
        tb.setRight2Icon(R.drawable.navbar_collection_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavor();
            }
        });

        shareButton = tb.getRight1();
        shareButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.navbar_share, 0);
        shareButton.setText("");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareButtonClick();
            }
        });
        favorButton = tb.getRight2();
        if (favorButton != null) {
            favorButton.setBackgroundResource(0);
            favorButton.setVisibility(View.VISIBLE);
        }

        shareButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The JavaScript handlers, the share listener and refreshHandler are set up before the
        // load starts. onSharedData uses refreshHandler, so it must exist first.
        bindStoreItemClick();
        bindAddressNav();
        bindCallEvent();
        mJavaScriptBridgeEvent.setOnRequestSharedData(this);

        refreshHandler = new RightButtonHandler(mWebContent);
        loadUrl(mLoadUrl);
        LogUtils.logDebug(CarDetailWebStoreFragment.class, "mLoadUrl = " + mLoadUrl);

        // Query parameters win. For example, "…/shop?dealerid=123&tab=1" gives {dealerid=123,
        // tab=1}, so dealerId is 123. If a query exists but has no dealerid key, dealerId stays
        // null and the path is not tried.
        Map<String, String> map = parseQuery(mLoadUrl);
        if (map != null && map.size() > 0) {
            dealerId = map.get("dealerid");
        } else {
            // Without a query, the id is the text between the last '/' and the last '.'; for
            // example, "…/dealer/123.html" gives "123".
            if (!TextUtils.isEmpty(mLoadUrl) && mLoadUrl.lastIndexOf("/") > 0
                    && mLoadUrl.lastIndexOf(".") > 0) {
                dealerId = mLoadUrl.substring(mLoadUrl.lastIndexOf("/") + 1,
                        mLoadUrl.lastIndexOf("."));
            }
        }
    }

    @Override
    public void onSharedData(ShareConfig config) {
        // Keeps the config for the share dialog and hands the visibility change to the main-looper
        // handler. This lets the bridge call it from any thread.
        shareContent = config;
        Message msg = new Message();
        msg.what = REFRESH_FAVOR_MSG;
        refreshHandler.sendMessage(msg);
    }

    /**
     * Static and bound to the main looper, so it holds only the web view, not the fragment. It
     * shows the share button by posting to the web view.
     */
    private static class RightButtonHandler extends Handler {
        private AHWebView webView;

        public RightButtonHandler(AHWebView webView) {
            super(Looper.getMainLooper());
            this.webView = webView;
        }

        @Override
        public void handleMessage(Message msg) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.getTitleBar().getRight1().setVisibility(View.VISIBLE);
                }
            });

        }
    }

    private void onShareButtonClick() {
        // The dialog needs share data, so a click before onSharedData does nothing.
        if (mContext != null && shareContent != null) {
            Log.d("WebView", "CarDetailWebStoreFragment onShareClick()");
            EventReporter.reportShopClick(mContext, this.getClass().getSimpleName(), "分享");
            ShareDialog pd = new ShareDialog(mContext, shareContent);
            pd.show();
        }
    }

    /**
     * 获取查询参数列表
     */
    private Map<String, String> parseQuery(String url) {
        // Splits the query on '&' and then '='. For example, "a=1&flag" gives {a=1, flag=""}, and
        // "a=1=2" keeps only "1". A later duplicate key overwrites an earlier one, and a missing
        // query gives an empty map, never null.
        Map<String, String> map = new HashMap<>();
        String query = extractQuery(url);
        if (!TextUtils.isEmpty(query)) {
            String[] array = query.split("[&]");
            for (String temp : array) {
                String[] paramArray = temp.split("[=]");
                if (paramArray.length > 1) {
                    map.put(paramArray[0], paramArray[1]);
                } else {
                    if (paramArray[0] != "") {
                        map.put(paramArray[0], "");
                    }
                }
            }
        }
        return map;
    }

    /**
     * 获取？后面的参数
     */
    private String extractQuery(String url) {
        String query = null;
        if (!TextUtils.isEmpty(url)) {
            // The whole URL is trimmed and lowercased, so both keys and values come back in lower
            // case. For example, "…?DealerId=AB" yields "dealerid=ab".
            url = url.trim().toLowerCase();
            String[] array = url.split("[?]");
            // Returns the text between the first '?' and any second '?', or null when the URL is
            // empty or has no query.
            if (url.length() > 1 && array.length > 1 && array[1] != null) {
                query = array[1];
            }
        }
        return query;
    }
}
