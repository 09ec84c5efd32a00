/*
 * Shows at most one tracked alert or progress dialog, plus custom toasts, for one activity. All UI
 * work goes through runOnUiThread, so callers may be on any thread. Each show call queues
 * dismissDialog first and the new dialog second, and that order holds, so the old dialog is closed
 * before alertDialog is replaced. The alertDialog field is the only shared state and is read and
 * written only inside those UI-thread runnables.
 */
package com.calbedor.usedcar.photo.camera.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.usedcar.photo.R;

public class DialogManager {
    private Activity    activity;
    /**
     * The dialog most recently shown, set to null once dismissed and replaced by each show call.
     */
    private AlertDialog alertDialog;
    private Toast       toast;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }

    public void showAlertDialog(final String title, final String message, final String positiveStr,
            final DialogInterface.OnClickListener positiveListener, final String negativeStr,
            final DialogInterface.OnClickListener negativeListener) {
        showAlertDialogCancelable(title, message, positiveStr, positiveListener, negativeStr, negativeListener, false);

    }

    /**
     * Title, message and buttons are added only when their text is non-null, so passing null omits
     * that part. touchoutside is unboxed and must not be null. The dialog is then made
     * non-cancelable, after the touch setting, so the back key does not close it.
     */
    public void showAlertDialogCancelable(final String title, final String message, final String positiveStr,
            final DialogInterface.OnClickListener positiveListener, final String negativeStr,
            final DialogInterface.OnClickListener negativeListener, final Boolean touchoutside) {
        dismissDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the activity has begun finishing, and then nothing is
                // shown.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                if (title != null) {
                    alert.setTitle(title);
                }
                if (message != null) {
                    alert.setMessage(message);
                }
                if (positiveStr != null) {
                    alert.setPositiveButton(positiveStr, positiveListener);
                }
                if (negativeStr != null) {
                    alert.setNegativeButton(negativeStr, negativeListener);
                }
                alertDialog = alert.show();
                alertDialog.setCanceledOnTouchOutside(touchoutside);
                alertDialog.setCancelable(false);
            }
        });

    }

    public void showToast(final String message, final int length) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a new Toast for every call from a custom layout whose
                // android.R.id.message view shows the text, centered on screen; length goes to
                // setDuration unchanged.
                toast = new Toast(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.ab_activity_camera_view_transient_notification,
                        null);
                TextView tv = (TextView) view.findViewById(android.R.id.message);
                tv.setText(message);
                toast.setView(view);
                toast.setDuration(length);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * show controls only whether the spinner is visible; the dialog is shown in both cases,
     * cancelable and without a cancel listener.
     */
    public void showIndeterminateProgress(boolean show, String msg) {
        showProgressDialog(msg, true, null, show);

    }

    public void showProgress(String msg) {
        showProgressDialog(msg, true, null, true);
    }

    /**
     * Sets the message and spinner visibility before show, because LoadingProgressDialog reads
     * them when it builds its views on the first show.
     */
    public void showProgressDialog(final String msg, final boolean cancelable,
            final DialogInterface.OnCancelListener onCancelListener, final boolean progressVisible) {
        dismissDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                alertDialog = new LoadingProgressDialog(activity);
                alertDialog.setMessage(msg);
                ((LoadingProgressDialog) alertDialog).setProgressVisible(progressVisible);
                alertDialog.setCancelable(cancelable);
                alertDialog.setOnCancelListener(onCancelListener);
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * Dismisses and forgets the tracked dialog on the UI thread. When nothing is showing or the
     * activity is finishing, it does nothing and the field keeps its value.
     */
    public void dismissDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    if (activity.isFinishing())
                        return;
                    alertDialog.dismiss();
                    alertDialog = null;

                }
            }
        });
    }

}
