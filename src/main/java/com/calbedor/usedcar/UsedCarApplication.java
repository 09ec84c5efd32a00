package com.calbedor.usedcar;

import android.app.Application;
import android.content.Context;

import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.ahrouter.UriRouter;

/**
 * 说明：应用入口，持有全局上下文并启动各模块
 */
public class UsedCarApplication extends Application {

    private static UsedCarApplication app;

    public static Context getContext() {
        return app == null ? null : app.getApplicationContext();
    }

    public static UsedCarApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ApplicationHolder.setApplication(this);
        // 路由只能打开当前 Activity 之上的页面：跟踪 Activity 的生命周期
        registerActivityLifecycleCallbacks(UriRouter.activityTracker);
    }
}
