/*
 * Declares the dialog operations a camera screen can ask for: a two-button confirm, a variant that
 * also takes a Boolean visibility flag, messages with or without a delay, a loading indicator with
 * a cancelable flag and cancel listener, and hiding the current dialog.
 */
package com.calbedor.usedcar.photo.camera;

import android.content.DialogInterface;

public interface CameraDialogs {
    void showConfirm(String title, String message, String positive,
                     DialogInterface.OnClickListener positiveListener, String negative,
                     DialogInterface.OnClickListener negativeListener);

    void showConfirmWithCheck(String title, String message,
                              String positive, DialogInterface.OnClickListener positiveListener,
                              String negative, DialogInterface.OnClickListener negativeListener,
                              Boolean visible);

    void showMessageFor(String message, int delay);

    void showMessage(String message);

    void showLoading(String msg, boolean cancelable,
                     DialogInterface.OnCancelListener listener);

    void hideDialog();
}
