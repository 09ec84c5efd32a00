/*
 * Application entry point. onCreate stores the instance for static access, then starts the network
 * holder, router tracking, URL rewriting, the analytics and config SDK modules, and location, in a
 * fixed order.
 */
package com.calbedor.usedcar;

import android.app.Application;
import android.content.Context;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahanalytics.adanalytics.ADCollectAgent;
import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.ahonlineconfig.OnlineConfigStore;
import com.calbedor.ahrouter.UriRouter;
import com.calbedor.usedcar.funcmodule.launch.LaunchService;
import com.calbedor.usedcar.uclocationhelper.LocationStarter;
import com.calbedor.ums.UmsAgent;
import com.calbedor.usedcar.util.AppVerifier;
import com.quanora.kepler.KeplerSdk;

/**
 * 说明：应用入口，持有全局上下文并启动各模块
 */
public class UsedCarApplication extends Application {

    private static UsedCarApplication app;

    public static Context getContext() {
        // Null before onCreate has run; afterwards it is always the application context, never an
        // Activity.
        return app == null ? null : app.getApplicationContext();
    }

    public static UsedCarApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getContext and getApp already work inside the module initialisations
        // below.
        app = this;
        ApplicationHolder.setApplication(this);
        // 路由只能打开当前 Activity 之上的页面：跟踪 Activity 的生命周期
        registerActivityLifecycleCallbacks(UriRouter.activityTracker);
        // URL 改写 ("httpsconfig" 域名表) 在首个请求 (下面的 SDK 模块) 之前生效
        LaunchService.setUrlRewrite();
        // SDK 模块 (sdk): 行为/广告统计, UMS 采集, 在线配置, kepler 配置/插件
        AhAnalytics.init(this, true);
        ADCollectAgent.initLogPostlistener(this);
        UmsAgent.init(this);
        // The second argument is 1 when the used-car package check passes and 0 otherwise; no
        // callback is passed.
        OnlineConfigStore.getInstance().fetch(this, AppVerifier.isUsedCarPackage() ? 1 : 0, null);
        KeplerSdk.sdkInitialize(this);
        // 定位 (core): 百度定位作为 LocationHelper 的定位来源
        LocationStarter.startLocation(this);
    }
}
