package com.calbedor.usedcar.funcmodule.launch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.ucbrand.database.CarInfoDao;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.funcmodule.launch.b.HttpsConfigRequest;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccontent.MyCenterRequests;
import com.calbedor.usedcar.uccontent.messagecenter.PushRecordApi;
import com.calbedor.usedcar.uclogin.LoginApi;
import com.calbedor.usedcar.ucpublishcar.citylist.CityListRequester;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.Gson;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序启动completed后在这个服务里做一些事情
 */
public class LaunchService extends IntentService {
    private static final String TAG = LaunchService.class.getSimpleName();

    public LaunchService() {
        super(TAG);
    }

    public LaunchService(String name) {
        super(name);
    }

    public static void launch(Context context){
        context.startService(new Intent(context, LaunchService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = UsedCarApplication.getContext();
        if(context==null){
            return super.onStartCommand(intent, flags, startId);
        }
        Log.i(TAG, "onHandleIntent start ...");
        updateBrands(context);
        initGetCarCount();
        initHasNewMessage();
        initInviteFriendAdd();
        initHttpsConfig();
        CityListRequester.requestCities();
        Log.i(TAG, "onHandleIntent end");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 程序的 URL 改写 ("httpsconfig" 域名表)：UsedCarApplication.onCreate 在首个请求前装上
     */
    public static void setUrlRewrite() {
        ApplicationHolder.setCallback(new ApplicationHolder.Callback() {
            @Override
            public void onMessage(String url) {
                String cityname = "";
                SelectCityBean cityBean = AppPreferences.getGeoCity();
                if (cityBean != null) {
                    cityname = cityBean.getCityName();
                }
                Map map=new HashMap();
                if(com.calbedor.ahanalytics.storage.NetworkUtils.isWifi(UsedCarApplication.getContext())){
                    map.put("carrier", "wifi");
                }
                else{
                    map.put("carrier", com.calbedor.ahanalytics.storage.NetworkUtils.getSimOperator(UsedCarApplication.getContext()));
                }
                map.put("cityname",cityname);
                map.put("url", url);
                map.put("deviceid", String.valueOf(DeviceIdHelper.getInstance().getDeviceId()));
                AhAnalytics.logEvent(ApplicationHolder.getContext(),"dev_img_loading_fail_state",0,LaunchService.class.getSimpleName(),map);
            }
            @Override
            public String convert(String originalUrl) {
                if(OnlineConfigFlags.isTestEnvironment(UsedCarApplication.getContext())){
                    if(AppPreferences.getBoolean("isWitchWebHttp",false)){
                        return toHttpUrl(originalUrl);
                    }
                }
                return replaceDomain(originalUrl);
            }
            private String toHttpUrl(String originalUrl) {
                String httpUrl=null;
                if (originalUrl!=null) {
                    String replaced = originalUrl.replace("https:","http:");
                    if(!TextUtils.isEmpty(replaced)){
                        httpUrl = replaced;
                    }
                }
                return httpUrl;
            }

            private String replaceDomain(String originalUrl){
                long cityId=0;
                SelectCityBean cityBean = AppPreferences.getGeoCity();
                if (cityBean != null) {
                    cityId=cityBean.getCityId();
                }
                String result=null;
                String httpsCofnig=AppPreferences.getHttpsConfig();
                if (TextUtils.isEmpty(httpsCofnig) || TextUtils.isEmpty(originalUrl)) {
                    return result;
                }
                try {
                    URI uri = new URI(originalUrl);
                    String find = (uri.getScheme() + "://" + uri.getHost()).toLowerCase();
                    JSONObject jsonObject = new JSONObject(httpsCofnig);
                    if(jsonObject!=null){
                        JSONObject host = jsonObject.optJSONObject(String.valueOf(cityId));
                        if(host!=null){
                            String value = host.optString(find);
                            if(!TextUtils.isEmpty(value)){
                                result = originalUrl.replace(find, value);
                            }
                        }
                        if(TextUtils.isEmpty(result)){
                            host = jsonObject.optJSONObject("default");
                            if (host != null) {
                                String value = host.optString(find);
                                if(!TextUtils.isEmpty(value)){
                                    result = originalUrl.replace(find, value);
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(result)) {
                    result = null;
                }
                return result;
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //在onStartCommand中处理了所有逻辑
    }

    private void updateBrands(final Context context) {
        Log.i(TAG,"updateBrands.....");
        CarInfoDao dao = CarInfoDao.getInstance(context);
        String specIdRange = dao.getSpecIdRange();
        if (TextUtils.isEmpty(specIdRange)) {
            specIdRange = "1,1,1";
        }
        if(!TextUtils.isEmpty(specIdRange) && NetworkUtils.isNetworkAvailable(context)) {
            UsedCarApi.getNewCars(context, String.valueOf(specIdRange), new RequestHelper.StringCallback() {
                @Override
                public void onSuccess(HttpRequest request, String result) {
                    BaseBean root = JsonUtil.fromJson(result, BaseBean.class);
                    if (root != null ) {
                        if( root.returncode == 0) {
                            try {
                                JSONObject json = new JSONObject(result);
                                CarInfoDao.getInstance(UsedCarApplication.getContext()).importBrandTree(json);
                            } catch (JSONException e) {
                                // ignore
                            }
                        } else if(root.returncode == 2049010 || root.returncode == 2049011 || root.returncode == 2049012 || root.returncode == 2049020){
                            ToastUtils.showIconToast(context, root.message, R.drawable.icon_dialog_fail);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    Log.i(TAG,"updateBrands.....Error");
                }
            });
        }
    }
    private void initHttpsConfig() {
        Log.i(TAG,"initHttpsConfig.....");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("exception","1");
        HttpsConfigRequest.fetchHttpsConfig(UsedCarApplication.getContext(),params, new RequestHelper.ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<String> header) {
                if(header!=null&&header.isSuccess()&&!TextUtils.isEmpty(header.result)){
                    AppPreferences.setHttpsConfig(header.result);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                Log.i(TAG,"initHttpsConfig.....Error");
            }
        });
    }

    private void initGetCarCount() {
        Log.i(TAG,"initGetCarCount.....");
        if (BrowseHistory.searchHistory == null) {
            return;
        }
        SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(this);
        long cityId = 0;
        if (selectCityBean != null) {
            cityId = selectCityBean.getCityId();
        }
        List<Map<String, String>> historyList = new ArrayList<>();
        int size = BrowseHistory.searchHistory.size();
        for (int i = 0; i < size; i++) {
            Map keywordHostory = new HashMap();
            keywordHostory.put("key", BrowseHistory.searchHistory.get(i).get("keywork"));
            String lastDate = BrowseHistory.searchHistory.get(i).get("lastdate");
            if(TextUtils.isEmpty(lastDate)){
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                lastDate = df.format(new Date());
            }
            keywordHostory.put("lastdate", lastDate);
            historyList.add(keywordHostory);
        }
        Gson gson = new Gson();
        String keywords = gson.toJson(historyList);
        if (!TextUtils.isEmpty(keywords)) {
            LoginApi.getNewCarCount(keywords, cityId, new RequestHelper.ResponseCallback<HashMap<String, Integer>>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<HashMap<String, Integer>> header) {
                    if (header != null && header.isSuccess() && header.result != null) {
                        HashMap<String, Integer> mapFresh = header.result;
                        EventReporter.reportSearchNewNumber(UsedCarApplication.getContext(), getClass().getSimpleName(), mapFresh);
                        AppPreferences.setString("GetNewCarCount_response", new Gson().toJson(header.result));
                    }
                }
                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    // NOOP
                }
            });
        }
    }
    private void initHasNewMessage() {
        Log.i(TAG,"initHasNewMessage.....");
        PushRecordApi.fetchUnreadCount(new RequestHelper.ResponseCallback<Integer>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<Integer> header) {
                if (header != null && header.isSuccess() && header.result != null) {
                    int unreadCount = header.result;
                    BrowseHistory.resultCount = unreadCount;
                    EventBus.getDefault().post(new EventBean("我的小红点"));
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                BrowseHistory.resultCount = 0;
                Log.i(TAG,"initHasNewMessage.....Error");
            }
        });
    }
    private void initInviteFriendAdd() {
        Log.i(TAG,"initInviteFriendAdd.....");
        String invite_param= AppPreferences.getString("my_invitefriends_add_param");
        if(!TextUtils.isEmpty(invite_param)){
            Gson gson=new Gson();
            HashMap<String,String> hashMap=gson.fromJson(invite_param,HashMap.class);
            if(hashMap!=null&&hashMap.size()>0){
                MyCenterRequests.addInviteFriend(hashMap, new RequestHelper.ResponseCallback<Integer>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<Integer> header) {
                        if (header != null && header.isSuccess()) {
                            AppPreferences.setString("my_invitefriends_add_param","");
                        }
                    }
                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        Log.i(TAG,"initInviteFriendAdd.....Error");
                    }
                });
            }
        }
    }

}
