/*
 * Drives a phone-number and SMS-code form: it watches both fields, enables the send button only
 * for an 11-digit numeric phone, runs a 60-second countdown on that button, and calls the login
 * API to send or check a code. Edits flow from TextWatchers into onPhoneChanged and onCodeChanged,
 * which update flags and forward the text to an optional InputListener. The countdown is a chain
 * of Handler messages in which each tick schedules the next, and resetSendButton or
 * disableSendButton cancel the chain. Results leave through SubmitListener and ErrorListener.
 */
package com.calbedor.usedcar.uclogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.ProgressDialog;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.uclogin.login.LoginApi;

import java.lang.ref.WeakReference;

/**
 * 统一管理手机验证码输入逻辑与倒计时
 */
public class VerificationCodeController {

    /**
     * Message "what" value used for every countdown message, so removeMessages can cancel
     * whichever tick is pending.
     */
    private static final int COUNTDOWN_MSG = 0x101;

    private final TextView sendButton;
    private final EditText codeInput;
    private final EditText phoneInput;
    private CountdownHandler handler;
    private LoginApi loginApi;
    private Context context;
    private ProgressDialog loadingDialog;
    /**
     * Seconds still to show on the button. It is decremented after each displayed tick and set
     * back to 60 by resetSendButton and disableSendButton.
     */
    private int countdownSeconds = 60;
    /**
     * True only when the phone text is exactly 11 numeric characters. It gates auto-submit in
     * onCodeChanged.
     */
    private boolean phoneValid;
    /**
     * True only when the code text is exactly 6 characters long.
     */
    private boolean codeEntered;

    private boolean autoSubmit;//输入完验证码后自动提交
    private InputListener inputListener;
    private SubmitListener submitListener;
    /**
     * When true, the send button does not request a code itself. It passes the phone text to
     * SubmitListener.onError and leaves sending to that listener.
     */
    private boolean forLoginMode;
    /**
     * Lets ticks run without checking whether the hosting Activity is finishing.
     */
    private boolean tickWhenHidden;
    private ClickListener clickListener;
    private ErrorListener errorListener;

    /**
     * All three views must be non-null because init dereferences them at once. The send button's
     * context becomes the context for toasts and requests.
     */
    public VerificationCodeController(TextView sendButton, EditText codeInput, EditText phoneInput, boolean autoSubmit, boolean forLoginMode) {
        this.sendButton = sendButton;
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
        this.autoSubmit = autoSubmit;
        this.forLoginMode = forLoginMode;
        init();
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setTickWhenHidden(boolean tickWhenHidden) {
        this.tickWhenHidden = tickWhenHidden;
    }

    private void init() {
        // Syncs phoneValid and the send button with any pre-filled phone text. This runs inside
        // the constructor, before any setter can be called, so no InputListener hears this first
        // call.
        onPhoneChanged(phoneInput.getText());
        context = sendButton.getContext();
        loadingDialog = new ProgressDialog(context);
        loginApi = new LoginApi();
        // The no-argument Handler binds to the looper of the constructing thread, so every tick
        // and label change runs on that thread.
        handler = new CountdownHandler(this);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is notified before either branch, so it hears the tap even
                // when sending is delegated or the phone is empty.
                if (clickListener != null) {
                    clickListener.onSendClick();
                }
                if (forLoginMode) {
                    if (submitListener != null && phoneInput != null) {
                        submitListener.onError(phoneInput.getText().toString());
                    }
                } else {
                    sendVerificationCode();
                }
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onPhoneChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onCodeChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onPhoneChanged(CharSequence s) {
        // Example: a 10-digit string leaves the button disabled, while an 11-digit numeric string
        // enables it. This runs on every edit, even during a countdown; the next tick disables the
        // button again within a second.
        boolean isFull = !TextUtils.isEmpty(s) && s.length() == 11 && NumberUtils.isNumeric(s.toString());
        phoneValid = !TextUtils.isEmpty(s) && isFull;
        sendButton.setEnabled(isFull);
        if (inputListener != null) {
            inputListener.onPhoneTextChanged(s);
        }
    }

    private void onCodeChanged(CharSequence s) {
        // Only an exact 6-character code counts. Auto-submit fires on the edit that reaches length
        // 6, and again on any later edit that leaves the code at 6 characters.
        codeEntered = !TextUtils.isEmpty(s) && s.length() == 6;
        if (autoSubmit && phoneValid && codeEntered) {
            submitLogin(phoneInput.getText().toString(), codeInput.getText().toString());
        }
        if (inputListener != null) {
            inputListener.onCodeTextChanged(s);
        }
    }

    /**
     * Checks the code with the server before handing it on. Empty inputs are rejected locally with
     * a toast and an ErrorListener message. A successful check calls SubmitListener.onSubmit. A
     * rejected check or a transport failure ends in SubmitListener.onRequestFailed.
     */
    public void submitLogin(final String phone, final String verifyCode) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            if (errorListener != null) {
                errorListener.onError("请输入手机号");
            }
        } else if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            if (errorListener != null) {
                errorListener.onError("请输入验证码");
            }
        } else {
            loginApi.checkValidCode(context, phone, verifyCode, new RequestHelper.ResponseCallback<String>() {

                @Override
                public void onSuccess(HttpRequest request, ResponseBean<String> response) {
                    if (response != null && response.isSuccess()) {
                        if (submitListener != null) {
                            submitListener.onSubmit(phone, verifyCode);
                        }
                    } else {
                        // Return code 2010500 gets the fixed wrong-code message. Any other failure
                        // shows the server's message, or the generic fallback when that message is
                        // empty or the response is null.
                        if (response != null && response.returncode == 2010500) {
                            ToastUtils.show(context, "验证码错误，请重新尝试");
                            // Calling onFailure reuses its single exit point, so onRequestFailed
                            // fires for rejected codes as well as network errors. The error value
                            // passed here is never read.
                            onFailure(request, HttpRequest.HttpError.NETWORK_ERROR);
                            if (errorListener != null) {
                                errorListener.onError("验证码错误，请重新尝试");
                            }
                        } else {
                            String content = (response == null || TextUtils.isEmpty(response.message)) ? "验证码发送失败，请稍后再试" : response.message;
                            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                            onFailure(request, HttpRequest.HttpError.NETWORK_ERROR);
                            if (errorListener != null) {
                                errorListener.onError(content);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    if (submitListener != null) {
                        submitListener.onRequestFailed();
                    }
                }
            });
        }
    }

    /**
     * Performs one countdown step. Trace from 60: the first tick shows "60s" and leaves 59, and
     * ticks one second apart go down to "1s". The tick after that sees 0 and resets the button,
     * about 60 seconds after sending.
     */
    private void tick() {
        if (countdownSeconds <= 0) {
            resetSendButton();
        } else {
            updateCountdown();
        }
    }

    private void postTick() {
        // The message is posted with no delay, so the first label appears on the next looper pass
        // rather than after a second.
        handler.sendEmptyMessage(COUNTDOWN_MSG);
    }

    private void updateCountdown() {
        sendButton.setEnabled(false);
        sendButton.setText(countdownSeconds + "s重新获取");
        // Each tick schedules its successor. The chain stops as soon as one tick is skipped or its
        // queued message is removed.
        handler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
        countdownSeconds--;
    }

    /**
     * Ends the countdown, either early or at zero. It restores 60 for the next run, shows the
     * retry label, enables the button and drops any queued tick, so a pending message cannot
     * disable the button again.
     */
    public void resetSendButton() {
        if (sendButton != null && handler != null) {
            countdownSeconds = 60;
            sendButton.setText("重新获取");
            sendButton.setEnabled(true);
            handler.removeMessages(COUNTDOWN_MSG);
        }
    }

    /**
     * Does the same cleanup as resetSendButton but leaves the button disabled with the initial
     * label.
     */
    public void disableSendButton() {
        if (sendButton != null && handler != null) {
            countdownSeconds = 60;
            sendButton.setText("获取验证码");
            sendButton.setEnabled(false);
            handler.removeMessages(COUNTDOWN_MSG);
        }
    }

    /**
     * Starts the countdown before the request is sent, and nothing here cancels it on failure, so
     * the button stays locked for the full 60 seconds whatever the outcome. Only emptiness is
     * checked here; onPhoneChanged keeps the button disabled until the phone has 11 digits.
     */
    public void sendVerificationCode() {
        if (phoneInput != null && loginApi != null) {
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                postTick();
                loginApi.sendMobileCode(context, phone, new RequestHelper.ResponseCallback<String>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<String> response) {
                        String content = null;
                        if (response == null) {
                            content = "验证码发送失败，请稍后再试";
                        } else {
                            content = response.isSuccess() ? "验证码已发送,请查收短信"
                                    : (TextUtils.isEmpty(response.message) ? "验证码发送失败，请稍后再试" : response.message);
                        }
                        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                        // ErrorListener receives the toast text on success too, so it sees every
                        // outcome message of a completed request.
                        if (errorListener != null) {
                            errorListener.onError(content);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        // A transport failure only shows a toast; ErrorListener is not told.
                        Toast.makeText(context, R.string.connect_error_toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface ClickListener {
        void onSendClick();
    }

    public interface InputListener {
        void onPhoneTextChanged(CharSequence text);

        void onCodeTextChanged(CharSequence text);

    }

    /**
     * In login mode, onError receives the raw phone text from the send button rather than an error
     * message. onRequestFailed follows a rejected check or a transport failure in submitLogin.
     */
    public interface SubmitListener {
        void onSubmit(String phone, String code);

        void onRequestFailed();

        void onError(String mgsError);
    }

    /**
     * Receives each message that submitLogin or sendVerificationCode shows as a toast, except the
     * connection-error toast.
     */
    public interface ErrorListener {
        void onError(String action);
    }

    /**
     * Holds the controller only weakly, so delayed countdown messages waiting in the queue do not
     * keep the controller and its views reachable. If the controller has been collected, the
     * message does nothing.
     */
    private static final class CountdownHandler extends Handler {

        private final WeakReference<VerificationCodeController> controllerRef;

        public CountdownHandler(VerificationCodeController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN_MSG) {
                VerificationCodeController controller = controllerRef.get();
                if (controller != null && controller.context != null) {
                    // 所在 Activity 已结束时停止倒计时，除非允许继续计时
                    if (controller.tickWhenHidden) {
                        controller.tick();
                    } else if (controller.context instanceof Activity) {
                        // Skipping a tick also skips scheduling the next one. Once the Activity is
                        // finishing, the countdown stops for good.
                        if (!((Activity) controller.context).isFinishing()) {
                            controller.tick();
                        }
                    }

                }
            }
        }
    }
}
