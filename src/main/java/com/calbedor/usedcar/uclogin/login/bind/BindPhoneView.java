/*
 * A self-inflating form with phone and code fields, a clear button, an OK button, and a title bar
 * whose right-hand action cancels. A VerificationCodeController watches both inputs and reports
 * their changes back here. Each change recomputes phoneValid and codeValid, and the OK button is
 * enabled only while both hold. Pressing OK checks the number again and passes the trimmed number
 * and code to the Callback, which also receives the cancel and finish requests.
 */
package com.calbedor.usedcar.uclogin.login.bind;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uclogin.VerificationCodeController;
import com.calbedor.usedcar.ucview.ToastUtils;

public class BindPhoneView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private TitleBar titleBar;
    private VerificationCodeController inputWatcher;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView codeText;
    private Button okButton;
    private FrameLayout clearLayout;

    /**
     * Required; the constructor throws a RuntimeException when it is null, so later calls on it
     * need no null check.
     */
    private final Callback callback;

    /**
     * Only the two text-change handlers set these flags, and refreshOkButton enables OK only when
     * both are true.
     */
    private boolean phoneValid, codeValid;

    public BindPhoneView(Context context, Callback callback) {
        this(context, null, callback);
    }

    public BindPhoneView(Context context, AttributeSet attrs, Callback callback) {
        super(context, attrs);
        this.callback = callback;
        this.context = context;
        if (this.callback == null) {
            throw new RuntimeException("You must initialize a Callback!");
        }

        // Order matters: initViews inflates the layout and finds the views that the controller and
        // the click listeners then use.
        initViews();
        setupTitleAndWatcher();
        setClickListeners();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////Initialize////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.fragment_bind_phone, this);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_verification_code);
        codeText = (TextView) findViewById(R.id.text_verification_code);
        okButton = (Button) findViewById(R.id.button_ok);
        clearLayout = (FrameLayout) findViewById(R.id.layout_clear);
    }

    private void setupTitleAndWatcher() {
        titleBar.setTitleText("绑定手机");
        // The back arrow is hidden, which leaves the right-hand 取消 action as the on-screen way
        // out.
        titleBar.setBackVisibility(GONE);
        // The controller receives the code label and both inputs, and reports their text changes
        // through the listener set below.
        inputWatcher = new VerificationCodeController(codeText, codeInput, phoneInput, false, false);
        inputWatcher.setInputListener(new VerificationCodeController.InputListener() {
            @Override
            public void onPhoneTextChanged(CharSequence phone) {
                BindPhoneView.this.onPhoneTextChanged(phone);
            }

            @Override
            public void onCodeTextChanged(CharSequence code) {
                BindPhoneView.this.onCodeTextChanged(code);
            }
        });
    }

    private void setClickListeners() {
        clearLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        titleBar.setRight1Text("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////User Interaction//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void onPhoneTextChanged(CharSequence phone) {
        boolean isEmpty = TextUtils.isEmpty(phone);
        // The clear button is shown only while the phone field has text.
        clearLayout.setVisibility(isEmpty ? GONE : VISIBLE);

        boolean canRequest = false;
        // The number counts only at exactly 11 characters that NumberUtils.isNumeric accepts; for
        // example, 10 characters leave canRequest false whatever they are. The same flag enables
        // the code label.
        if (!isEmpty && phone.length() == 11) {
            canRequest = NumberUtils.isNumeric(phone.toString());
        }
        codeText.setEnabled(canRequest);

        // canRequest is already false when the text is empty, so phoneValid always equals
        // canRequest.
        phoneValid = !isEmpty && canRequest;
        refreshOkButton();
    }

    private void onCodeTextChanged(CharSequence code) {
        // Any non-empty code counts as valid; its length and content are not checked here.
        codeValid = !TextUtils.isEmpty(code);
        String mobilePhone = phoneInput.getText().toString().trim();
        // This warning appears on every code change while the phone text fails isNumeric,
        // independent of the 11-character rule.
        if (!NumberUtils.isNumeric(mobilePhone)) {
            ToastUtils.showToast(context, "手机号格式不正确");
        }
        refreshOkButton();
    }

    private void refreshOkButton() {
        okButton.setEnabled(phoneValid && codeValid);
    }

    private void submitBind() {
        String mobilePhone = phoneInput.getText().toString().trim();
        // The number is checked again on submit, and both values are trimmed before they reach the
        // callback.
        if (!NumberUtils.isNumeric(mobilePhone)) {
            ToastUtils.showToast(context, "手机号格式不正确");
        } else {
            String validCode = codeInput.getText().toString().trim();

            callback.onBind(mobilePhone, validCode);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////Public Methods/////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void close() {
        // Lets the host close the view through the same onFinish hook that the callback exposes.
        callback.onFinish();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 绑定手机视图的监听器
     *
     * @see BindPhoneView#onClick(View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                submitBind();
                break;
            case R.id.layout_clear:
                // Clears only the phone field; the code field keeps its text.
                phoneInput.setText("");
                break;
        }
    }

    /**
     * Implemented by the host; onBind receives trimmed values whose number has passed isNumeric.
     */
    public interface Callback {
        void onFinish();

        void onCancel();

        void onBind(String phone, String validCode);
    }
}
