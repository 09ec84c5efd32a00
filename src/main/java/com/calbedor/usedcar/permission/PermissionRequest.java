/*
 * Lets a caller show its own explanation before the system permission dialog. PermissionUtil calls
 * prepare with the denied permissions, then onPrepared runs in the subclass, which later calls
 * requestPermissions to open the system dialog.
 */
package com.calbedor.usedcar.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * 权限申请请求
 */
public abstract class PermissionRequest {

    private String[] permissions;
    /**
     * Must be an Activity, because requestPermissions casts it; PermissionUtil checks this before
     * calling prepare.
     */
    private Context context;
    private int requestCode;

    void prepare(Context context, int requestCode, String[] permissions){
        this.context = context;
        this.requestCode = requestCode;
        this.permissions = permissions;

        onPrepared();
    }

    /**
     * 调用这个方法真正的申请传入的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(){
        ((Activity) context).requestPermissions(permissions, requestCode);
    }

    protected abstract void onPrepared();
}
