/*
 * Requests Android runtime permissions from an Activity and reports the outcome through a
 * PermissionCallback. Each request stores its code, callback and permission list in static fields,
 * then checks which permissions are still denied. If none are, it answers at once; otherwise it
 * hands the denied ones to a PermissionRequest for a rationale or opens the system dialog. The
 * Activity must forward its onRequestPermissionsResult here, where the stored code is matched and
 * the permissions are re-checked to build the result. Because this state is static, a newer
 * request replaces the callback of any pending one.
 */
package com.calbedor.usedcar.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.calbedor.ahkit.device.PermissionUtils;
import com.calbedor.usedcar.tinker.PatchManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtil {

    /**
     * -1 means no request has been made yet; onRequestPermissionsResult ignores results while the
     * field holds that value.
     */
    private static int requestCode = -1;
    private static PermissionCallback callback;
    /**
     * The full list from the latest request, reported back in every result instead of the list the
     * system passes in.
     */
    private static String[] permissions = null;

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestLocationPermissions(final Context context, final PermissionCallback permissionCallback) {
        PermissionUtil.requestPermissions(context, new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean value, String[] permissions, String[] deniedPermissions) {
                // Treats the whole request as granted when the helper reports neither location
                // permission denied. For example, location granted but contacts refused gives
                // value true and no toast, while deniedPermissions still lists contacts.
                if (!PermissionUtils.hasAnyPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    value = true;
                }
                if (!value) {
                    Toast.makeText(context, "您拒绝了该权限，会影响软件使用，可以在设置-权限管理中开启！", Toast.LENGTH_SHORT).show();
                }
                // Runs after every result, granted or not, before the caller's callback.
                PatchManager.setCanUpgradePatch();
                if (permissionCallback != null) {
                    permissionCallback.onPermissionResult(value, permissions, deniedPermissions);
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 使用默认请求码申请权限，不显示权限说明。
     *
     * @param context 此处需要传入Activity的Context
     * @param request  权限授权结果回调
     * @param permissions 权限合集
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Context context, PermissionCallback request, String... permissions) {

        requestPermissionsWithRequest(context, request, null, permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsWithRequest(Context context, PermissionCallback callback, PermissionRequest request, String... permissions) {
        // Fixed default request code; the Activity's result forwarding must pass it back unchanged
        // for the result to be matched.
        requestPermissionsWithCodeAndRequest(context, 421721, callback, request, permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsWithCode(Context context, int requestCode, PermissionCallback callback, String... permissions) {
        requestPermissionsWithCodeAndRequest(context, requestCode, callback, null, permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsWithCodeAndRequest(Context context, int requestCode, PermissionCallback callback, PermissionRequest request, String... permissions) {
        //记录传递出来的权限
        PermissionUtil.permissions = permissions;

        // Every later step casts the context to Activity, so any other context fails here with a
        // RuntimeException.
        if (!(context instanceof Activity)) {
            Log.d("PermissionUtil","Context must be an Activity");
            throw new RuntimeException("Context must be an Activity");
        }
        // Stored before any dialog opens so that onRequestPermissionsResult can match the reply to
        // this request.
        PermissionUtil.requestCode = requestCode;
        PermissionUtil.callback = callback;
        //查看传递出来的权限中是否有未授权的权限
        if (PermissionUtils.hasAnyPermissionDenied(context, permissions)) {
            //如果有，拿出未授权的权限合集
            String[] deniedPermissions = filterDeniedPermissions(context, permissions);
            // The helper and the per-permission check can disagree; if nothing is left denied, the
            // request is answered as granted.
            if (deniedPermissions.length > 0) {
                //查看该权限要不要弹权限说明框
                if (shouldShowRationale(context, deniedPermissions) && request != null) {
                    // This path needs both a permission with a rationale pending and a
                    // PermissionRequest. The subclass then calls requestPermissions itself, so no
                    // result arrives until it does.
                    request.prepare(context, requestCode, deniedPermissions);
                } else {
                    //直接显示系统权限框
                    ((Activity) context).requestPermissions(deniedPermissions, requestCode);
                }
            } else if (PermissionUtil.callback != null) {
                Log.d("PermissionUtil", context.getClass().getSimpleName() + "授权成功");
                // Answered synchronously, before this method returns, with deniedPermissions null.
                PermissionUtil.callback.onPermissionResult(true, permissions, null);
            }
        } else if (PermissionUtil.callback != null) {
            Log.d("PermissionUtil", context.getClass().getSimpleName() + "授权成功");
            PermissionUtil.callback.onPermissionResult(true, permissions, null);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results for another code, results arriving before any request, and results with no
        // callback set are all ignored.
        if (PermissionUtil.requestCode != -1 && requestCode == PermissionUtil.requestCode && callback != null) {
            // Re-checks each returned permission's current state instead of reading grantResults.
            String[] permissions_ = filterDeniedPermissions(activity, permissions);
            if (permissions_.length > 0) {
                Log.d("PermissionUtil", activity.getClass().getSimpleName() + "授权失败:" + Arrays.toString(permissions_));
                callback.onPermissionResult(false, PermissionUtil.permissions, permissions_);
            } else {
                Log.d("PermissionUtil", activity.getClass().getSimpleName() + "授权成功");
                callback.onPermissionResult(true, PermissionUtil.permissions, null);
            }
        }
    }

    private static String[] filterDeniedPermissions(Context context, String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            // 如果permission没被授权，把该permission存到新的permission合集里，返回给控件使用者。
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(permission);
            }
        }
        // Empty input yields an empty array, which both callers treat as everything granted.
        return permissionList.toArray(new String[permissionList.size()]);
    }

    /**
     * 只要有一个权限不需要显示权限说明，返回true
     */
    public static boolean anyPermissionLacksRationale(Context context, String... permissions) {
        // With two permissions where the first still gets a rationale and the second does not, the
        // loop returns true on the second. An empty list returns false, and below API 23 any
        // non-empty list returns true, since shouldShowRationale is then always false.
        for (String permission : permissions) {
            if (!shouldShowRationale(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Context context, String... permissions) {
        // 检查所有受检权限合集中，是否有任何权限曾经被用户自主拒绝过，再决定是否进行弹框说明。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 this loop is skipped and false is returned, so the rationale path is
            // never taken there.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    return true;
                }
            }
        }
        return false;
    }
}
