/*
 * Builds the quick-login screen from a layout, appends a protocol-agreement view and a third-party
 * platform login view to its root, and reports user actions to a required QuickLoginCallback. The
 * VerificationCodeController it creates is given the send-code text, the code field and the phone
 * field. The controller reports text changes back, and each change recomputes whether the login
 * button is enabled. A submit checks the phone format and then protocol agreement before passing
 * the phone and code to the callback. Third-party selections, results and activity results are
 * relayed between the callback and the platform view.
 */
package com.calbedor.usedcar.uclogin.login.quick;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.bean.event.LoginFailedEvent;
import com.calbedor.usedcar.uclogin.ProtocolView;
import com.calbedor.usedcar.uclogin.VerificationCodeController;
import com.calbedor.usedcar.uclogin.thirdpartylogin.PlatformUserInfo;
import com.calbedor.usedcar.uclogin.thirdpartylogin.ThirdPartyPlatformLoginView;
import com.calbedor.usedcar.uclogin.thirdpartylogin.ThirdPartyUserLoginResult;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速登录页面
 */
public class QuickLoginView extends FrameLayout implements View.OnClickListener, ThirdPartyPlatformLoginView.Listener {
    private Context context;
    /**
     * Never null after construction, because the constructor throws when it is missing.
     */
    private final QuickLoginCallback callback;
    /**
     * 根view
     */
    private LinearLayout rootLayout;
    /**
     * 导航栏
     */
    private TitleBar titleBar;

    private EditText phoneEdit;
    private EditText codeEdit;
    private FrameLayout clearButton;
    private TextView sendCodeText;
    /**
     * Each flag is updated by its text-change handler, and the login button is enabled only while
     * both are true.
     */
    private boolean phoneValid, codeValid;
    private ThirdPartyPlatformLoginView thirdPartyLoginView;
    private ProtocolView protocolView;
    private Button loginButton;
    private VerificationCodeController verificationHandler;

    public QuickLoginView(Context context, QuickLoginCallback callback) {
        this(context, null, callback);
    }

    /**
     * The order matters: initViews looks up the views that setupVerification and bindListeners
     * then use.
     */
    public QuickLoginView(Context context, AttributeSet attrs, QuickLoginCallback callback) {
        super(context, attrs);
        this.callback = callback;
        this.context = context;
        if (this.callback == null)
            throw new RuntimeException("You must initialize a Callback!");
        initViews();
        setupVerification();
        bindListeners();
    }

    private void initViews() {

        LayoutInflater.from(context).inflate(R.layout.fragment_quick_login, this);

        rootLayout = (LinearLayout) findViewById(R.id.layout_root);

        titleBar = (TitleBar) findViewById(R.id.titlebar);

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_verification_code);
        sendCodeText = (TextView) findViewById(R.id.text_verification_code);
        loginButton = (Button) findViewById(R.id.button_login);
        clearButton = (FrameLayout) findViewById(R.id.layout_clear);

        // Added after the inflated children, so the protocol and third-party views appear at the
        // end of rootLayout in that order.
        protocolView = new ProtocolView(context, ProtocolView.Type.QUICK_LOGIN);
        rootLayout.addView(protocolView);
        thirdPartyLoginView = new ThirdPartyPlatformLoginView(context);
        thirdPartyLoginView.setOnThirdPartyPlatformLoginViewListener(this);
        rootLayout.addView(thirdPartyLoginView);

        titleBar.setTitleText("快捷登录");
        titleBar.setBackResource(R.drawable.titlebar_delete);
    }

    private void setupVerification() {
        // The controller and this view share these three widgets; the fragment later gets the same
        // instance through getVerificationHandler.
        verificationHandler = new VerificationCodeController(
                sendCodeText, codeEdit, phoneEdit,
                false, false);
        verificationHandler.setTickWhenHidden(true);

        verificationHandler.setInputListener(new VerificationCodeController.InputListener() {
            @Override
            public void onPhoneTextChanged(CharSequence s) {
                QuickLoginView.this.onPhoneChanged(s);
            }

            @Override
            public void onCodeTextChanged(CharSequence s) {
                QuickLoginView.this.onCodeChanged(s);
            }
        });
    }

    public VerificationCodeController getVerificationHandler() {
        return verificationHandler;
    }

    private void onPhoneChanged(CharSequence s) {
        clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // Valid only for exactly 11 numeric characters: "12345678901" passes, while the
        // 10-character "1234567890" fails.
        phoneValid = (!TextUtils.isEmpty(s) && (s.length() == 11)) && (NumberUtils.isNumeric(s.toString()));
        updateLoginButton();
    }

    private void onCodeChanged(CharSequence s) {
        codeValid = !TextUtils.isEmpty(s);
        // Every edit of the code field re-checks the phone field and shows a toast while it is not
        // numeric.
        if (!NumberUtils.isNumeric(phoneEdit.getText().toString().trim())) {
            ToastUtils.showToast(context, "手机号格式不正确");
        }
        updateLoginButton();
    }

    private void updateLoginButton() {
        loginButton.setEnabled(phoneValid && codeValid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clear:
                phoneEdit.setText("");
                break;
            case R.id.button_login:
                submitLogin();
                break;
            default:
                break;
        }
    }

    private void submitLogin() {
        // Only the numeric check is repeated here; the 11-character length is enforced through the
        // login button's enabled state.
        final String phone = phoneEdit.getText().toString().trim();
        if (!NumberUtils.isNumeric(phone)) {
            ToastUtils.showToast(context, "手机号格式不正确");
        } else if (!protocolView.isAgreed()) {
            // Without agreement the login stops at this dialog, and the code is not submitted.
            DialogHelper.showMessageDialog(context, "您需要同意《二手车直接服务使用协议》，方可继续完成后续登录操作", "确定", "");
        } else {
            // The keyboard is hidden before the callback starts the login with the trimmed code.
            InputMethodUtil.hideSoftInput(codeEdit, context);
            final String code = codeEdit.getText().toString().trim();
            callback.onQuickLogin(phone, code);
        }
    }

    /**
     * 处理点击了返回和某些事件后的确认退出操作
     */
    public void confirmExit() {
        final String phone = phoneEdit.getText().toString().trim();
        final String code = codeEdit.getText().toString().trim();
        // Both fields are empty only when the joined string is empty. In that case the failure
        // event is posted and the screen closes without asking; otherwise closing waits for
        // confirmation in the dialog.
        if (TextUtils.isEmpty(phone + code)) {
            EventBus.getDefault().post(LoginFailedEvent.getInstance());
            callback.onCloseRequested();
        } else {
            DialogHelper.showMessageDialogWithCallbacks(context, "确认放弃当前登录操作，离开此页面？", "确定", "取消", new DialogHelper.ConfirmCallback() {
                @Override
                public void onAction() {
                    callback.onCloseRequested();
                    EventBus.getDefault().post(LoginFailedEvent.getInstance());


                }

            }, null);
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode,
                                      Intent result) {
        // Passes results to the platform login view so the third-party SDK callbacks can complete.
        if (thirdPartyLoginView != null) {
            thirdPartyLoginView.onActivityResult(requestCode, resultCode,
                    result);
        }
    }

    @Override
    public void onLoginSuccess(ThirdPartyUserLoginResult userLoginResult, String nickName) {
        if (callback != null)
            callback.onThirdPartyLoginResult(userLoginResult, nickName);
    }

    @Override
    public void onLoginFailed() {
        if (callback != null)
            callback.onLoginFailed();
    }

    public void setPhoneText(String phone) {
        // An empty or null phone leaves the current text untouched.
        if (phoneEdit != null && !TextUtils.isEmpty(phone))
            phoneEdit.setText(phone);
    }

    public interface QuickLoginCallback {

        /**
         * 点击返回按钮时回调
         */
        void onCloseRequested();

        /**
         * Called with the platform type picked in the third-party view; QuickLoginFragment maps 1,
         * 2 and 3 to login labels.
         */
        void onThirdPartyLoginStart(int type);

        void onPerfectInfoNeeded(PlatformUserInfo plat);

        void onThirdPartyLoginResult(ThirdPartyUserLoginResult userLoginResult, String nickName);

        void onQuickLogin(String phone, String code);

        void onBindAccountRequested();

        void onLoginFailed();

    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Both buttons use this view's onClick, which dispatches on the view id.
        clearButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The right title-bar text opens account-and-password login through the callback.
        titleBar.setRight1Text("账号密码登录", new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callback.onBindAccountRequested();
            }
        });
        // The title-bar back button goes through the same confirmation as the hardware back key.
        titleBar.setBackOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                confirmExit();
            }
        });
    }

    @Override
    public void onPlatformSelected(int type) {
        if (callback != null) {
            callback.onThirdPartyLoginStart(type);
        }
    }

    @Override
    public void onUserInfoReceived(PlatformUserInfo plat) {
        if (callback != null) {
            callback.onPerfectInfoNeeded(plat);
        }
    }
}
