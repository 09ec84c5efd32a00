/*
 * Runs the home tab: it builds a HomeView, hosts a home card component and a guess-and-new
 * component as child fragments, and handles the view's callbacks for city choice, pull refresh and
 * subscription taps. A pull refresh clears three loaded flags and starts the car count search, the
 * banner bind and the subscribed-car request. Each completion sets its flag and calls
 * checkAllLoaded, and a delayed handler message turns refresh off only after all three are set. On
 * creation it also asks for location permission, which leads to geolocation and possibly a city
 * change dialog, and it starts the upgrade check through UriRouter. Cities picked in the picker
 * arrive through EventBus on a background thread and reach the view through the Handler.
 */
package com.calbedor.usedcar.uchomepage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.PermissionUtils;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahrouter.UriRouter;
import com.calbedor.ucappupdate.UpgradeEventReceiver;
import com.calbedor.ucappupdate.UpgradeService;
import com.calbedor.ucappupdate.bean.UpgradeEvent;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.UpgradeActivity;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.funcmodule.push.PushDispatcher;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.CardManager;
import com.calbedor.usedcar.uccard.home.BrandAuthComponent;
import com.calbedor.usedcar.uccard.home.GuessAndNewComponent;
import com.calbedor.usedcar.uccard.home.HomeComponent;
import com.calbedor.usedcar.uccard.home.HotCarComponent;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.util.AppVerifier;
import com.calbedor.usedcar.util.CitySelectHelper;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.DateUtils;
import com.calbedor.usedcar.util.DialogHelper;
import com.calbedor.usedcar.permission.PermissionCallback;
import com.calbedor.usedcar.permission.PermissionUtil;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HomeView.HomeViewListener{
    private BaseActivity activity;

    /**
     * Completion flags for the three pull-refresh requests; all three are reset in onPullRefresh,
     * and the car count and subscribed-car requests set theirs on failure as well as on success.
     */
    private boolean carListLoaded;
    private boolean bannerLoaded;
    private boolean recommendLoaded;

    /**
     * Set only when this fragment opens the city picker, so onEventSelectCity ignores
     * SelectCityBean events that arrive without a pick started here; the first event it consumes
     * clears it.
     */
    private boolean waitingCitySelect;

    private static final int MSG_FINISH_REFRESH = 1;
    private static final int MSG_CITY_SELECTED = 2;

    private CardComponent homeComponent;
    private HotCarComponent hotCarComponent;
    private ViewGroup hotCarContainer;
    private BrandAuthComponent brandAuthComponent;
    private ViewGroup brandAuthContainer;
    GuessAndNewComponent guessAndNewComponent;

    public HomeView homeView;

    /**
     * Held weakly, so the cached fragment can still be collected; getInstance makes a new one only
     * when none exists yet or the last one is gone. locateCity also reaches the live fragment
     * through this reference.
     */
    private static WeakReference<HomeFragment> instance;
    public static HomeFragment getInstance() {
        if (instance == null || instance.get() == null) {
            HomeFragment homeFragment = new HomeFragment();
            instance = new WeakReference<>(homeFragment);
        }
        return instance.get();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // HomeView gets this fragment as its listener; its views are set up later, in
        // onViewCreated, through initView.
        this.homeView = new HomeView(this,this);
        return this.homeView.getRootView();
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Later callbacks use this activity field, so they rely on onViewCreated having run first.
        activity = (BaseActivity) getActivity();
        EventReporter.reportHomePageShow(this.activity, this.getClass().getSimpleName());

        // init view
        homeView.initView();
        // Both child components need containers that initView prepares, so they load after it;
        // each loader does nothing when its container is missing.
        loadHomeFragment();
        loadGuessFragment();

        // permissions
        this.checkPermissions();

        // upgrade
        this.checkUpgrade();
    }

    private void loadHomeFragment() {
        if(this.homeView.getHomeLayout() != null) {
            homeComponent = new HomeComponent();
            new CardManager(activity, homeComponent);
            // Once the home component has loaded, updateComponentViews records which child views
            // hold the hot car and brand components.
            homeComponent.setLoadedComponent(new CardComponent.LoadedComponent() {
                @Override
                public void onLoaded() {
                    updateComponentViews();
                }
            });
            loadRootFragment(this.homeView.getHomeLayout().getId(), homeComponent, false, false);
        }
    }
    
    private void refreshHome() {
        if (homeComponent != null) {
            homeComponent.refreshAllData();
            // Child views are re-bound right after new data is requested, as well as from the
            // onLoaded callback.
            updateComponentViews();
        }
    }

    private void updateComponentViews() {
        if (homeComponent != null && homeComponent.getChildComponents() != null) {
            for (CardComponent component : homeComponent.getChildComponents()) {
                // A child whose view id is not found under the home view is passed a null
                // container.
                if (homeComponent.getView() != null && homeComponent.getView() instanceof ViewGroup) {
                    bindComponentView(component, homeComponent.getView().findViewById(component.getViewId()));
                }
            }
        }
    }

    private void loadGuessFragment() {
        if(this.homeView.getGuessLikeContainer() != null) {
            guessAndNewComponent = new GuessAndNewComponent();
            // The guess component shows and hides HomeView's guess-like guide through these two
            // callbacks.
            guessAndNewComponent.setGuessAndNewListener(new GuessAndNewComponent.GuessAndNewListener() {
                @Override
                public void onShowGuide() {
                    HomeFragment.this.homeView.maybeShowGuessLike();
                }

                @Override
                public void onHideGuide() {
                    HomeFragment.this.homeView.hideGuessLike();
                }
            });
            loadRootFragment(this.homeView.getGuessLikeContainer().getId(), guessAndNewComponent, false, false);
        }
    }

    @Override
    public void onDataRequested() {
        if (guessAndNewComponent != null) {
            // A data request from the view only switches the guess component to its switch
            // refresh; pull refresh calls setCityRefresh instead.
            guessAndNewComponent.setSwitchRefresh();
        }
    }

    private void bindComponentView(CardComponent component, ViewGroup viewGroup) {
        if (component != null) {
            // Each later match overwrites the earlier one, so only the last HotCarComponent and
            // BrandAuthComponent child are kept with their containers; other component types are
            // ignored.
            if (component instanceof HotCarComponent) {
                hotCarComponent = (HotCarComponent) component;
                hotCarContainer = viewGroup;
            }
            if (component instanceof BrandAuthComponent) {
                brandAuthComponent = (BrandAuthComponent) component;
                brandAuthContainer = viewGroup;
            }
        }
    }

    @Override
    public void onCityChosen() {
        EventReporter.reportHomeLocation(this.activity, this.getClass().getSimpleName());

        // Set before the picker opens so that the EventBus result can be matched to this request.
        waitingCitySelect = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", CitySelectUtil.getSelectedCity(activity));

        // Fragment嵌套，交给父Fragment打开下一个页面
        if (this.getParentFragment() instanceof me.yokeyword.fragmentation.SupportFragment) {
            ((me.yokeyword.fragmentation.SupportFragment) getParentFragment())
                    .extraTransaction()
                    .start(CitySelectHelper.createCityPicker(this.getActivity(), bundle));
        }
    }

    /**
     * 刷新首页所有数据
     */
    private void refreshHomeView() {
        if (homeView != null) {
            homeView.onRefreshRequested();
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the fragment, so
     * messages from the async EventBus subscriber are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH_REFRESH:
                    // Arrives two seconds after the last of the three refresh requests completes,
                    // and turns the view's refresh state off.
                    homeView.setRefreshEnabled(false);
                    break;
                case MSG_CITY_SELECTED:
                    if (homeView != null) {
                        // Runs after onEventSelectCity has already saved the picked city.
                        homeView.onCityChanged();
                    }
                    break;
            }
        }
    };

    /**
     * 权限检查
     */
    private void checkPermissions() {
        PermissionUtil.requestLocationPermissions(activity, new PermissionCallback() {

            // Runs on both outcomes: location is requested only when allowed, but the first-launch
            // refresh and the device id choice happen either way.
            @Override
            public void onPermissionResult( boolean isAllowed, String[] allPermissions, String[] deniedPermissions) {
                // 已授权则请求定位
                if (isAllowed) {
                    locateCity();
                }
                // 首次启动，刷新首页
                if (AppPreferences.isFirstLaunch()) {
                    refreshHomeView();
                }

                // 根据电话状态权限决定设备标识方式
                if (!PermissionUtils.hasAnyPermissionDenied(activity, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                    DeviceIdHelper.getInstance().setDeviceId(0);
                    PushDispatcher.registerPushSwitchListener(activity);
                } else {
                    DeviceUtil.saveTmpUdid(activity);
                }
            }

        });
    }

    /**
     * 请求定位
     */
    private void locateCity() {
        // The callback looks up the live fragment through the static weak reference and does
        // nothing when no location came back or that fragment is gone.
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {

            @Override
            public void onLocation(LocationBean locationBean) {

                Log.d("LocationHelper", "HomeFragment页定位成功");

                if (locationBean != null && HomeFragment.instance != null && instance.get() != null) {
                    HomeFragment thisFragmentAlive = instance.get();
                    EventReporter.reportLocation(thisFragmentAlive.activity, "HomeFragment", LocationHelper.getInstance());

                    String cityName = locationBean.getCityName();
                    if (!TextUtils.isEmpty(cityName)) {
                        SelectCityBean geoCity = AppPreferences.getGeoCity();

                        // The located name is resolved to a city entry, which then gets this fix's
                        // latitude and longitude before it is saved.
                        SelectCityBean selectCity = CityDataManager.getInstance(activity).findSelectCityByName(cityName);
                        selectCity.setLat(locationBean.getLatitude());
                        selectCity.setLng(locationBean.getLongitude());

                        // On first launch, or when no geo city is stored, the located city becomes
                        // both geo city and selected city and the home refreshes without asking.
                        // Otherwise the dialog appears only when the name differs from both the
                        // stored geo city and the city shown in the view. The new geo city is
                        // saved before the user answers, so a later fix in the same city gives no
                        // second prompt.
                        if (AppPreferences.isFirstLaunch() || geoCity == null) {
                            AppPreferences.saveGeoCity(selectCity);
                            CitySelectUtil.fillAndSaveSelectedCity(activity, selectCity);
                            thisFragmentAlive.refreshVisibleHome();
                        } else if (!cityName.equals(geoCity.getCityName())
                                && !thisFragmentAlive.homeView.getCityTextView().getText().toString().equals(cityName)) {
                            AppPreferences.saveGeoCity(selectCity);
                            // 弹出城市切换提示
                            showAgreementDialog(thisFragmentAlive.activity, selectCity.getCityName());
                        }
                    }
                }
            }
        });
    }

    /**
     * 首页显示城市变化提示
     */
    private void showAgreementDialog(Context context, String cityName) {
        // Reported each time the dialog is shown, before the user picks either button.
        EventReporter.reportHomeMainAccountClick(this.activity, HomeFragment.class.getSimpleName());
        DialogHelper.showCityChangeDialog(context, cityName, new DialogHelper.ConfirmCallback() {
            @Override
            public void onAction() {
                EventReporter.reportFlagEvent(activity, true);
                EventReporter.reportChangeCityClick(activity, HomeFragment.class.getSimpleName(), true);
                // Confirming copies the stored geo city, already updated by locateCity, into the
                // selected city; cancelling keeps the old selection and only reports.
                CitySelectUtil.fillAndSaveSelectedCity(activity, AppPreferences.getGeoCity());
                refreshVisibleHome();
            }
        }, new DialogHelper.CancelCallback() {
            @Override
            public void onAction() {
                EventReporter.reportFlagEvent(activity, false);
                EventReporter.reportChangeCityClick(activity, HomeFragment.class.getSimpleName(), false);
            }
        });
    }

    private boolean wasPaused;

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated already reports the first show, so a resume reports again only after a
        // pause.
        if (wasPaused) {
            EventReporter.reportHomePageShow(activity, getClass().getSimpleName());
            wasPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The first-launch flag stays true for the whole first session and is cleared only when
        // this fragment is destroyed, so permission and location callbacks during that session all
        // see it as true.
        if (AppPreferences.isFirstLaunch()) {
            AppPreferences.setFirstLaunch(false);
        }
        if (this.homeView != null) {
            homeView.refreshTopView();
        }
    }

    private void refreshVisibleHome() {
        // Does nothing while the fragment is hidden; when onCityChanged returns false, the view is
        // told the refresh is finished instead.
        if (homeView != null && this.isVisible()) {
            if (!homeView.onCityChanged()) {
                homeView.onRefreshFinished();
            }
        }
    }

    @Override
    public void onPullRefresh() {
        // All three flags are reset before any request starts, so a true left over from the
        // previous refresh cannot end this one early.
        this.carListLoaded  = false;
        this.bannerLoaded = false;
        this.recommendLoaded = false;

        CarSearchApi.searchCars(activity, new ResponseCallback<CarInfoListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                int totalCarNumber = 0;
                if (response != null && response.isSuccess()) {
                    CarInfoListBean carInfoList = response.result;
                    if (carInfoList != null) {
                        // The count falls back to 0 when the result is null, but it is shown only
                        // for a successful response; a failed one leaves the label as it was.
                        totalCarNumber = carInfoList.getRowcount();
                    }
                    updateCarCount(totalCarNumber);
                }
                carListLoaded = true;
                checkAllLoaded();
                EventReporter.reportHomePageShow(HomeFragment.this.activity, HomeFragment.this.getClass().getSimpleName());
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                carListLoaded = true;
                checkAllLoaded();
            }
        });

        // Banner
        this.bannerLoaded = this.homeView.bindBanner(new BannerView.LoadListener() {
            @Override
            public void onLoaded() {
                bannerLoaded = true;
                checkAllLoaded();
            }
        });

        // Recommend
        loadCarList();

        // The home cards and the guess component refresh alongside, but they are not part of the
        // three-flag completion check.
        refreshHome();

        // guess
        if (guessAndNewComponent != null) {
            guessAndNewComponent.setCityRefresh();
        }
    }

    private void loadCarList() {
        // Asks for subscribed-group cars with an empty filter map and the stored last subscribe
        // date.
        CarListApi.getConcernGroupCars(activity, 24, 1, new HashMap(), AppPreferences.getLastDateSubscribe(),
            new ResponseCallback<CarInfoListBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                    if (response != null && response.isSuccess() && response.result != null && response.result.getCarlist() != null) {
                        CarInfoListBean carList = response.result;
                        int dateFlag = 0;
                        if (carList.getCarlist() != null && !carList.getCarlist().isEmpty() && !TextUtils.isEmpty(((CarInfoBean) carList.getCarlist().get(0)).getPublishdate())) {
                            // Only the first car's publish date is compared with the stored
                            // attention date, and it then replaces that date. When the comparison
                            // returns exactly 1, the subscribe marker is shown; any other result,
                            // including the default 0 for an empty list or missing date, leaves
                            // the marker as it is.
                            dateFlag = DateUtils.compareDateStrings(AppPreferences.getMyAttentionLastDate(), ((CarInfoBean) carList.getCarlist().get(0)).getPublishdate());
                            AppPreferences.setMyAttentionLastDate(((CarInfoBean) carList.getCarlist().get(0)).getPublishdate());
                        }
                        if (dateFlag == 1) {
                            if (homeView != null) {
                                homeView.setSubscribeVisible(true);
                            }
                        }
                    }
                    recommendLoaded = true;
                    checkAllLoaded();
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    recommendLoaded = true;
                    checkAllLoaded();
                }
            });
    }

    private void updateCarCount(int totalCarNumber) {
        if (homeView != null) {
            SelectCityBean selectCity = CitySelectUtil.getSelectedCity(activity);
            if (selectCity != null) {
                // A display name equal to the literal "全国" picks the first label, any other city
                // picks the second, and nothing is shown when no city is selected.
                if ("全国".equals(selectCity.getDisplayName())) {
                    homeView.refreshData(true, "全国共找到", totalCarNumber);
                } else {
                    homeView.refreshData(true, "当前城市共找到", totalCarNumber);
                }
            }
        }
    }

    @Override
    public void onSubscribeTapped() {
        EventReporter.reportMySubscribe(activity, this.getClass().getSimpleName());
        Intent intent = new Intent(activity, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.MY_SUBCRIBE);
        activity.startActivity(intent);
    }

    private void checkAllLoaded() {
        if (homeView != null && carListLoaded && bannerLoaded && recommendLoaded) {
            // Removing the pending message first restarts the delay, so repeated calls give a
            // single message timed from the last one; e.g. calls at 0 s and 1 s end the refresh at
            // 3 s.
            handler.removeMessages(MSG_FINISH_REFRESH);
            handler.sendEmptyMessageDelayed(MSG_FINISH_REFRESH, 2000);
        }
    }

    /**
     * Runs on an EventBus background thread, so the 500 ms sleep does not block the UI; the view
     * update is then passed to the handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventSelectCity(SelectCityBean city) {
        try {
            // 在后台线程稍等片刻
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        if (waitingCitySelect) {
            waitingCitySelect = false;
            // A null city clears the flag without saving anything or notifying the view.
            if (city != null) {
                // 存储城市信息
                CitySelectUtil.fillAndSaveSelectedCity(activity, city);
                handler.sendEmptyMessage(MSG_CITY_SELECTED);
            }
        }
    }

    /**
     * 升级检查
     */
    private void checkUpgrade() {
        UpgradeEventReceiver receiver = new UpgradeEventReceiver(activity);
        // The upgrade dialog is shown only while this fragment is visible; with no update, nothing
        // happens.
        receiver.setListener(new UpgradeEventReceiver.UpgradeListener() {
            @Override
            public void onUpgradeAvailable(UpgradeEvent upgradeEvent) {
                if (HomeFragment.this.isVisible()) {
                    DialogHelper.showUpgradeDialog(activity, HomeFragment.this.getClass().getSimpleName(), upgradeEvent, true);
                }
            }
            
            @Override
            public void onNoUpdate() {
            }
        });

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key_data_auto_check", Boolean.TRUE);
        
        URI uri = UriRouter.buildUri("usedcar", "usedcar.example", "/upgrade", params, 0);
        
        UriRouter.getInstance().register(uri, UpgradeActivity.class);
        
        // The interceptor starts UpgradeService instead of opening UpgradeActivity, and returning
        // true marks the route as handled.
        UriRouter.getInstance().setObjectInterceptor(UpgradeActivity.class,
                new UriRouter.Interceptor() {
                    @Override
                    public boolean intercept(UriRouter uriRouter, URI uri, Map params, Object context) {
                        String autoCheckValue = (String) params.get("key_data_auto_check");
                        // The parameter is read back as a String, so auto check is on only for the
                        // exact text "true"; the service gets that flag together with the package
                        // check result.
                        boolean isAutoCheck = !TextUtils.isEmpty(autoCheckValue) && "true".equals(autoCheckValue);
                        
                        Intent intent = new Intent(activity, UpgradeService.class);
                        intent.putExtra("key_data_auto_check", isAutoCheck);
                        intent.putExtra("key_ismajiabao", AppVerifier.isUsedCarPackage());
                        activity.startService(intent);
                        return true;
                    }
                });
        
        UriRouter.getInstance().route(uri);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.i("MainActivity", "HomeFragment--->显示了");
        // 点击其他Tab页，又重新回来，就更新首页刷新状态
        this.refreshVisibleHome();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Log.i("MainActivity", "HomeFragment--->隐藏了");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // 更新搜索提示词
        if (event != null) {
            // Only events whose process text matches the single case label update the search hint;
            // all others are ignored.
            switch (event.getProcess()) {
            case "猜你想搜的关键字":
                if (homeView != null) {
                    homeView.updateSearchHint();
                }
                break;
            default:
                break;
            }
        }
    }
}
