/*
 * Receives the outcome of a permission request: overall success, the permissions requested, and
 * those still denied.
 */
package com.calbedor.usedcar.permission;

/**
 * 回调
 */
public interface PermissionCallback {
    void onPermissionResult(boolean value, String[] permissions, String[] deniedPermissions);
}
