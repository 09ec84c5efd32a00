/*
 * Adds nothing to BaseLoginBindAccountView beyond a constructor that forwards the context and
 * callback.
 */
package com.calbedor.usedcar.uclogin.login.bind;

import android.content.Context;
import android.view.View;

import com.calbedor.usedcar.uclogin.login.BaseLoginBindAccountView;

public class BindAccountView extends BaseLoginBindAccountView implements View.OnClickListener {
    public BindAccountView(Context context, BaseLoginBindAccountView.LoginViewCallback callback) {
        super(context, callback);
    }
}
