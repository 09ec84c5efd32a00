/*
 * Builds and wires the profile-completion layout: phone and code fields, send-code and login
 * buttons, a title bar and an agreement view appended to the root layout. It creates the
 * VerificationCodeController in login mode without auto-submit, so sending and submitting go back
 * to the fragment through PerfectInfoListener. Through the controller's InputListener it keeps its
 * own phone and code flags to enable the login button. It checks format and agreement before
 * calling onSubmit. The constructor only inflates, and initView must run before any view field is
 * used.
 */
package com.calbedor.usedcar.uclogin.perfectinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uclogin.ProtocolView;
import com.calbedor.usedcar.uclogin.VerificationCodeController;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.DialogHelper;

public class PerfectInfoView extends BaseViewHolder {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private Button loginButton;
    private FrameLayout clearPhoneLayout;
    private RelativeLayout clearNameLayout;

    private VerificationCodeController controller;

    /**
     * These two flags mirror the controller's flags for the login button, but codeEntered needs
     * only a non-empty code, while the controller needs exactly 6 characters.
     */
    private boolean phoneValid;//手机验证是否有效
    private boolean codeEntered;//是否已输入验证码

    private TitleBar titleBar;

    private LinearLayout rootLayout;
    private TextView thirdUserName;
    private ProtocolView protocolView;
    private PerfectInfoListener callback;

    public interface PerfectInfoListener {
        void onExit();

        void onSubmit(String phoneNumber, String vcode);

        void onBackClicked();
    }

    /**
     * Only inflates the layout and prepares the agreement view with its checkbox hidden. The
     * findView lookups wait for initView.
     */
    public PerfectInfoView(Context mContext, PerfectInfoListener callback) {
        this.callback = callback;
        this.mContext = mContext;
        protocolView = new ProtocolView(mContext,ProtocolView.Type.QUICK_LOGIN);
        protocolView.setCheckBoxVisibility(false);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.perfect_information_view, null);
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        rootLayout = (LinearLayout)findView(R.id.layout_root);
        titleBar = (TitleBar) findView(R.id.titlebar);
        thirdUserName = (TextView)findView(R.id.third_user_name);
        phoneInput = (EditText) findView(R.id.et_phone);
        phoneInput.requestFocus();
        codeInput = (EditText) findView(R.id.et_verification_code);
        sendCodeButton = (TextView) findView(R.id.text_verification_code);
        loginButton = (Button) findView(R.id.button_login);
        clearPhoneLayout = (FrameLayout) findView(R.id.layout_clear);
        clearNameLayout = (RelativeLayout)findView(R.id.layout_name_clear);
        // The agreement view is added last, so it sits after the inflated content in the root
        // layout.
        rootLayout.addView(protocolView);
        titleBar.setTitleText("完善资料");
        setupVerificationController();
        setupClickListeners();
    }

    private void setupVerificationController() {
        // autoSubmit is false and forLoginMode is true. A full code does not log in by itself, and
        // the send button delegates to the fragment instead of sending.
        controller = new VerificationCodeController(sendCodeButton, codeInput, phoneInput, false, true);
        // This listener is set after the controller's constructor has already checked the phone
        // text, so phoneValid here stays false until the first phone edit.
        controller.setInputListener(new VerificationCodeController.InputListener() {
            @Override
            public void onPhoneTextChanged(CharSequence s) {
                onPhoneChanged(s);
            }

            @Override
            public void onCodeTextChanged(CharSequence s) {
                onCodeChanged(s);
            }

        });
    }

    private void setupClickListeners() {
        clearPhoneLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBackClicked();
            }
        });
    }

    public VerificationCodeController getVerificationController() {
        return controller;
    }

    private void onPhoneChanged(CharSequence s) {
        final boolean empty = TextUtils.isEmpty(s);

        clearPhoneLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Uses the same 11-digit numeric rule as the controller, so the send and login buttons
        // agree on phone validity.
        boolean isFull = !empty && s.length() == 11 && NumberUtils.isNumeric(s.toString());
        phoneValid = !empty && isFull;
        updateLoginButton();
    }

    private void onCodeChanged(CharSequence s) {
        codeEntered = !TextUtils.isEmpty(s);
        // Runs on every code edit, so a non-numeric phone shows this toast on each keystroke in
        // the code field.
        if (!NumberUtils.isNumeric(phoneInput.getText().toString().trim())) {
            ToastUtils.show(mContext,"手机号格式不正确");
        }
        updateLoginButton();
    }

    private void updateLoginButton() {
        // Login is enabled only with a valid phone and a non-empty code.
        loginButton.setEnabled(phoneValid && codeEntered);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clear: {
                phoneInput.setText("");
                break;
            }
            case R.id.button_login: {
                attemptLogin();
                break;
            }
            case R.id.layout_name_clear :{
                thirdUserName.setText("");
            }break;
            default:
                break;
        }

    }

    /**
     * Re-checks only that the trimmed phone is numeric, since the enabled state of the login
     * button already required 11 digits. The agreement must be accepted before the code is handed
     * to the fragment.
     */
    private void attemptLogin() {

        String number = phoneInput.getText().toString().trim();
        if (!NumberUtils.isNumeric(number)) {
            ToastUtils.show(mContext,"手机号格式不正确");
        } else if(!protocolView.isAgreed()){
            DialogHelper.showMessageDialog(mContext, "您需要同意《二手车直接服务使用协议》，方可继续完成后续登录操作",
                    "确定",
                    "");
        } else {
            InputMethodUtil.hideSoftInput(codeInput, mContext);
            final String vcode = codeInput.getText().toString().trim();
            callback.onSubmit(number, vcode);
        }
    }

    public void confirmExit() {
        // The concatenated trimmed text is empty only when both fields are empty. In that case the
        // screen closes without asking.
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim()+codeInput.getText().toString().trim())){
            callback.onExit();
        }else {
            DialogHelper.showMessageDialogWithCallbacks(mContext,
                    "还差一步就登录成功拉!确定离开此页面吗？",
                    "确定",
                    "取消",
                    new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onAction() {
                            callback.onExit();
                        }
                    }, null);
        }
    }

    /**
     * Guarded against null because thirdUserName is assigned only in initView.
     */
    public void setThirdUserName(String nickName){
        if (thirdUserName != null) {
            thirdUserName.setText(nickName);
        }
    }
}
