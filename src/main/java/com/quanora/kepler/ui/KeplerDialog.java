/*
 * Keeps a single LoadingDialog in a static field, creating it lazily on show and dropping it on
 * close, so a later show can build a new one with another context.
 */
package com.quanora.kepler.ui;

import android.content.Context;
import android.text.TextUtils;

public class KeplerDialog {
	private static LoadingDialog progressDialog = null;

	public static void showProcessDialog(final Context ctx) {
		try {
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(ctx);
			}
			// A dialog that is already showing is left as it is, so repeated show calls do not
			// stack.
			if (progressDialog == null || progressDialog.isShowing()) {
				return;
			}
			progressDialog.startAnim()
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
			closeProcessDialog();
		}
	}

	public static void showProcessDialog(final Context ctx, String text, boolean cancelAble) {
		try {
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(ctx);
			}
			// Cancelability and message are applied before the showing check, so they also update
			// a dialog that is already visible.
			progressDialog.setCancelable(cancelAble);
			if (TextUtils.isEmpty(text))
				text = "加载中";
			progressDialog.setMessage(text);
			if (progressDialog == null || progressDialog.isShowing()) {
				return;
			}
			progressDialog.startAnim()
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
			closeProcessDialog();
		}
	}

	public static void closeProcessDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.stopAnim()
						.dismiss();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// The reference is cleared even if dismiss throws, so the next show builds a fresh
			// dialog.
			progressDialog = null;
		}
	}

	public static void setMessage(String txt) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(txt);
		}
	}

}
