/*
 * Wraps BaseLoginBindAccountView with no behavior of its own, passing the context and
 * LoginViewCallback straight to the base constructor.
 */
package com.calbedor.usedcar.uclogin.login.ordinary;

import android.content.Context;
import android.view.View;

import com.calbedor.usedcar.uclogin.login.BaseLoginBindAccountView;

/**
 * 普通登录
 */
public class OrdinaryLoginView extends BaseLoginBindAccountView implements View.OnClickListener {

	public OrdinaryLoginView(Context context, LoginViewCallback callback) {
		super(context, callback);
	}
}
