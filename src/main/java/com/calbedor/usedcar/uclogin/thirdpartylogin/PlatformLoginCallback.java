/*
 * Callbacks through which the platform authorizer reports a token, user details, a failure or a
 * cancellation.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

public interface PlatformLoginCallback {
    public void checkToken(PlatformInfo info);
    public void onUserInfoReceived(PlatformUserInfo info);
    public void onLoginFailed();
    public void onCancel();
}
