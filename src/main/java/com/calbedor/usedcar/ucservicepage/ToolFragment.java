/*
 * Hosts two web views stacked in one container, a service hall and a discover page, and shows one
 * of them based on the selected city. onActivityCreated builds both and wires each to this
 * fragment's listeners and to its own JavaScript bridge. The first onSupportVisible loads both
 * pages once. Each onSupportVisible then shows the matching view and points mWebContent at it.
 * City selection events go to the matching page's bridge as a changeArea call. The call is skipped
 * when the city name has not changed. Both views are destroyed with the fragment.
 */
package com.calbedor.usedcar.ucservicepage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.ahview.AHWebView;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.UserAgentBuilder;
import com.calbedor.usedcar.uccarlist.JavaScriptBridgeEvent;
import com.calbedor.usedcar.uccarlist.JavaScriptBridgeEventCommon;
import com.calbedor.usedcar.ucview_old1.WebFragment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolFragment extends WebFragment {
    private AHWebView serviceHallWebView;//服务大厅
    private AHWebView discoverWebView;//发现
    private FrameLayout webContainer;
    private String serviceHallUrl;
    private String discoverUrl;
    /**
     * Empty at start, so the first event with a non-empty name passes. It is shared by both views.
     */
    private String lastCityName = "";
    /**
     * Cleared on the first onSupportVisible, so the two pages load only once for each fragment
     * instance.
     */
    private Boolean needLoad = true;

    public static ToolFragment newInstance() {
        return new ToolFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webContainer = (FrameLayout) getView().findViewById(R.id.layout_web);
        initServiceHallView();
        initDiscoverView();
    }

    private void initServiceHallView(){
        serviceHallWebView = new AHWebView(mContext);
        setupWebView(serviceHallWebView);
    }

    private void initDiscoverView(){
        discoverWebView = new AHWebView(mContext);
        setupWebView(discoverWebView);
    }

    /**
     * Both views fill the whole container; visibility decides which one shows.
     */
    private void setupWebView(AHWebView webView) {
        webView.setUserAgent(UserAgentBuilder.buildUserAgent(mContext));
        webView.showConfigButton(AHWebView.Config.BACk);
        webView.setOnBackClickListener(this);
        webView.setOnCloseClickListener(this);
        webView.setOnShareClickListener(this);
        webView.setOnHelpClickListener(this);
        webView.initWebViewClient();
        webView.initChromeClient();
        webView.setWebClientListener(this);
        webView.setCookie(setCookie(mContext));
        webContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // mJsb and both bridge event fields are overwritten on each call, so after
        // onActivityCreated they belong to the discover view. initJsbBind runs for each view while
        // the fields point at it.
        mJsb = webView.getJsb();
        mJsb.setOptimizeEnabled(OnlineConfigFlags.isJavascriptBridgeOptimizeEnabled(mContext));
        mJavaScriptBridgeEvent = new JavaScriptBridgeEvent(mContext, webView);
        mJavaScriptBridgeEventCommon = new JavaScriptBridgeEventCommon(mContext, webView);
        mJavaScriptBridgeEventCommon.setOnCityClickListener(mCityClickListener);
        initJsbBind();
    }

    private void loadServiceHall(){
        // The local page is used only when online files are disabled, the unpacked page exists and
        // the assets contain servicehall.data. If any check fails, the remote service-center
        // address is used.
        if (!AppPreferences.isOnlineFileEnabled() && new File(AppConfigBase.HTML_CONFIG_PATH + "/servicehall" + "/servicehall.html").exists() && AppConfigBase.getAssetsManager(mContext).hasFile("servicehall.data")) {
            this.serviceHallUrl = "file:///" + AppConfigBase.HTML_CONFIG_PATH + "/servicehall/servicehall.html";
        }else {
            this.serviceHallUrl = DynamicDomainBean.getServiceCenterUrl();
        }
        if(serviceHallWebView!=null) {
            serviceHallWebView.getTitleBar().setBackVisibility(View.GONE);
            // Both views get the same title text.
            serviceHallWebView.setTitleText("发现");
            if (null != serviceHallUrl) {
                loadUrl(serviceHallUrl, serviceHallWebView);
            }
        }
    }

    private void loadDiscover(){
        // This check does not look at isOnlineFileEnabled, and it also checks for
        // servicehall.data. Without the local page it falls back to the same service-center
        // address as the service hall.
        if (new File(AppConfigBase.HTML_CONFIG_PATH + "/discover" + "/discover.html").exists() && AppConfigBase.getAssetsManager(mContext).hasFile("servicehall.data")) {
            this.discoverUrl = "file:///" + AppConfigBase.HTML_CONFIG_PATH + "/discover/discover.html";
        }else {
            this.discoverUrl = DynamicDomainBean.getServiceCenterUrl();
        }
        if(discoverWebView!=null) {
            discoverWebView.getTitleBar().setBackVisibility(View.GONE);
            discoverWebView.setTitleText("发现");
            if (null != discoverUrl) {
                loadUrl(discoverUrl, discoverWebView);
            }
        }
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // instanceof is already false for null.
        if (null != event&&event instanceof SelectCityBean) {
            SelectCityBean selectCityBean = (SelectCityBean) event;
            onCityChanged(selectCityBean);
        }
    }

    private void onCityChanged(SelectCityBean area) {
        if(area==null)return;
        // The bridge call goes to the view that selectWebView picks, which may be hidden at the
        // time.
        if(selectWebView(area)==null)return;
        try {
            mJsb = selectWebView(area).getJsb();
            // Sent when the name differs from the last one sent, or always when it is 全部 ("all").
            // E.g. picking 北京 twice sends once, while picking 全部 twice sends twice.
            if (area != null && mJsb != null && lastCityName != null && (!lastCityName.equals(area.getCityName()) || "全部".equals(area.getCityName()))) {
                // Stored before the JSON is built, so if a JSONException is thrown below, this
                // name still counts as sent.
                lastCityName = area.getCityName() == null ? "" : area.getCityName();
                JSONObject data = new JSONObject();
                Log.i("cityss", area.getCityName() == null ? "kong" : area.getCityName());
                // Null names are sent as empty strings; ids are sent as they are.
                data.put("pid", area.getProvinceId());
                data.put("pname", area.getProvinceName() == null ? "" : area.getProvinceName());
                data.put("cid", area.getCityId());
                data.put("cname", area.getCityName() == null ? "" : area.getCityName());
                data.put("areaid", area.getHotAreaId());
                data.put("areaname", area.getHotAreaName() == null ? "" : area.getHotAreaName());

                if (null != mJsb) {
                    mJsb.callHandler("changeArea", data, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择显示哪一个web
     * @param area
     * @return
     */
    private AHWebView selectWebView(SelectCityBean area){
        // A null area, or one with neither a positive province id nor a positive city id, means
        // the service hall. E.g. province 0 with city 0 picks the service hall, while province 11
        // with city 0 picks discover.
        if(area==null){
            return serviceHallWebView;
        }else if(area.getProvinceId()<=0&&area.getCityId()<=0){
            return serviceHallWebView;
        }else{
            return discoverWebView;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if(needLoad){
            needLoad = false;
            loadServiceHall();
            loadDiscover();
        }
        // Runs on every visibility. The selected city is read again, so a change made elsewhere
        // switches which view is shown.
        if(serviceHallWebView!=null&&discoverWebView!=null){
            SelectCityBean area = CitySelectUtil.getSelectedCity(mContext);
            if(selectWebView(area)==serviceHallWebView){
                serviceHallWebView.setVisibility(View.VISIBLE);
                discoverWebView.setVisibility(View.GONE);
                mWebContent = serviceHallWebView;
            }else{
                discoverWebView.setVisibility(View.VISIBLE);
                serviceHallWebView.setVisibility(View.GONE);
                mWebContent = discoverWebView;
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Log.i("MainActivity","ToolFragment--->隐藏了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each view is destroyed only if it was created, since onActivityCreated may not have run.
        if (serviceHallWebView != null) {
            serviceHallWebView.destroyWebView();
        }
        if (discoverWebView != null) {
            discoverWebView.destroyWebView();
        }
    }
}
