/*
 * Forwards each dialog and toast request to one DialogManager bound to the activity given at
 * construction, so all calls share that manager's single tracked dialog.
 */
package com.calbedor.usedcar.photo.camera.support;

import android.app.Activity;
import android.content.DialogInterface;

public class CameraDialogHelper {

	static final String tag = CameraDialogHelper.class.getSimpleName();
	private Activity activity;
	private DialogManager dialogManager;

	public CameraDialogHelper(Activity activity) {
		this.activity = activity;
		this.dialogManager = new DialogManager(this.activity);
	}
	
	public void dismissDialog(){
		dialogManager.dismissDialog();
	}

	public void showAlertDialog(final String title, final String message, final String positiveStr,
			final DialogInterface.OnClickListener positiveListener, final String negativeStr,
			final DialogInterface.OnClickListener negativeListener) {

		dialogManager.showAlertDialog(title, message, positiveStr, positiveListener, negativeStr, negativeListener);

	}
	
	/**
	 * touchoutside is unboxed further down, so it must not be null.
	 */
	public void showAlertDialogCancelable(final String title, final String message, final String positiveStr,
			final DialogInterface.OnClickListener positiveListener, final String negativeStr,
			final DialogInterface.OnClickListener negativeListener,final Boolean touchoutside) {

			dialogManager.showAlertDialogCancelable(title, message, positiveStr, positiveListener, negativeStr, negativeListener,touchoutside);
	}

	public void showToast(String message, int length) {
		dialogManager.showToast(message, length);
	}

	public void showProgress(String msg) {
		dialogManager.showProgress(msg);
	}
	
	/**
	 * Always shows the progress indicator; cancelable and the listener go straight to
	 * DialogManager.showProgressDialog.
	 */
	public void showCancelableProgress(String msg,boolean cancelable,DialogInterface.OnCancelListener onCancelListener) {
		dialogManager.showProgressDialog(msg,cancelable,onCancelListener,true);
	}
	
	/**
	 * Makes the same call as dismissDialog: it closes only the one dialog DialogManager tracks and
	 * leaves toasts alone.
	 */
	public void dismissAllDialogs(){
		dialogManager.dismissDialog();
	}

}
