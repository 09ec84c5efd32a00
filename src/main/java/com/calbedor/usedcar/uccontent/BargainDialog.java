/*
 * A full-screen DialogFragment that collects a phone number and then submits a price offer on a
 * car to the server. For dealer cars it also collects an SMS verification code. For private-owner
 * cars it also takes a bargain price from a slider. show() binds the caller's values and stores
 * them as arguments. onViewCreated rebinds from those arguments when the dialog was recreated,
 * builds either the dealer or the owner layout, starts the recommendation and financing requests,
 * and registers a receiver that fills in SMS codes. View listeners, the price slider and the
 * network callbacks share fields such as bargainPrice, phone and verifyCode; updateSubmitButton
 * gates the submit button, and submitBargain routes to submitWithLogin for dealers or
 * submitBargainRequest for owners.
 */
package com.calbedor.usedcar.uccontent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.CardetailDialogBargainBinding;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.UsedCarApi;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.RPBean;
import com.calbedor.usedcar.uccontent.bean.BargainRecommendBen;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.VerificationCodeController;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.login.LoginApi;
import com.calbedor.usedcar.ucview.ProgressDialog;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.math.BigDecimal;
import java.util.List;

public class BargainDialog extends DialogFragment {
    /**
     * Selects the flow: PERSON shows the owner-price slider and needs no code, BUSINESS shows the
     * SMS code entry instead of a price.
     */
    public enum CarSource {PERSON, BUSINESS}

    /**
     * Stays BUSINESS until bindArguments overwrites it with the caller's value.
     */
    private CarSource carSource = CarSource.BUSINESS;
    /**
     * Null until bindArguments runs; most helpers check it before use, and onViewCreated treats
     * null as the sign that this instance did not come through show().
     */
    private Context context;
    private CardetailDialogBargainBinding binding;
    protected ProgressDialog loadingDialog;
    /**
     * Must be non-null by the end of bindArguments, which reads its id and reference price
     * straight away.
     */
    private CarInfoBean carInfo;
    /**
     * Created only in initDealerLayout, so it stays null in the owner flow.
     */
    private VerificationCodeController verifyCodeHelper;
    /**
     * Price in units of ten thousand, as text; the slider listener writes it, and
     * updateSubmitButton and submitBargain read it.
     */
    private String bargainPrice;
    private CarListViewFragment.SourceEnum listSource;
    private ContrastMainFragment.Source pageSource;

    private SmsCodeReceiver smsReceiver;
    /**
     * Broadcast action and extra key that SmsCodeReceiver listens for; the extra carries the code
     * text.
     */
    public static final String SMS_CODE_ACTION = "com.calbedor.usedcar.ACTION_SMS_CODE";
    public static final String EXTRA_SMS_CODE = "Code";
    /**
     * Number read from the field at submit time, or reported by the controller's submit listener.
     */
    private String phone;
    /**
     * Code confirmed by the controller. A new send, a phone change or a failed check empties it,
     * and a dealer submit without login needs it non-empty.
     */
    private String verifyCode;

    private long carId;
    /**
     * JSON built once in onViewCreated from carInfo, index, type and listSource, and sent with the
     * dealer offer.
     */
    private String trackingId;
    private String sourceName;
    private String sourcePage;
    private int type;
    private int index;
    /**
     * Owner's asking price text from CarViewHolder.getPriceText; updatePriceSeekBar parses it as a
     * double.
     */
    private String ownerPrice;
    /**
     * Either a "low-high" range whose first part feeds the slider math, or empty, which makes the
     * slider fall back to 95% of the owner price.
     */
    private String referencePrice = "";
    private BargainRecommendAdapter recommendAdapter;
    /**
     * Comma-joined ids and count of the recommended cars the user ticked, rebuilt by
     * collectSelectedIds right before each submit.
     */
    private String selectedIds;
    private int selectedCount;

    /**
     * Message ids for the handler: focus the phone field, focus the code field, and give up on the
     * reference price request.
     */
    private static final int MSG_FILL_PHONE = 10;
    private static final int MSG_FILL_CODE = 12;
    private static final int MSG_TIMEOUT = 33;
    /**
     * Delay in milliseconds before a focus message is handled.
     */
    private static final int DELAY_MS = 800;

    /**
     * Set when the timeout fires first, so that requestReferencePrice ignores a success that
     * arrives later and the slider is not redrawn.
     */
    private boolean priceTimedOut;
    /**
     * Pending reference price call, which the handler cancels on timeout.
     */
    private HttpRequest priceRequest;

    // ============================= 公开静态方法 =========================================================================================
    public static void show(FragmentManager fragmentManager,
                            String tag, Context context,
                            CarSource carSource,
                            String bargainPrice, CarInfoBean carInfo, String sourceName,
                            CarListViewFragment.SourceEnum listSource, ContrastMainFragment.Source pageSource, String sourcePage,
                            int type, int index) {
        // Returns without showing anything when there is no context or the host activity is
        // already finishing.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // bindArguments runs before show, so context is already non-null when onViewCreated runs
        // for this instance.
        BargainDialog fragment = new BargainDialog();
        fragment.bindArguments(context, carSource, bargainPrice, carInfo, sourceName, listSource, pageSource, sourcePage, type, index);
        // Kept as arguments as well, so that a dialog the system recreates (rotation, process
        // restore) binds them again in onViewCreated.
        Bundle args = new Bundle();
        args.putSerializable("carSource", carSource);
        args.putString("bargainPrice", bargainPrice);
        args.putSerializable("carInfo", carInfo);
        args.putString("sourceName", sourceName);
        args.putSerializable("listSource", listSource);
        args.putSerializable("pageSource", pageSource);
        args.putString("sourcePage", sourcePage);
        args.putInt("type", type);
        args.putInt("index", index);
        fragment.setArguments(args);
        fragment.show(fragmentManager, tag);
    }

    // ============================= 数据绑定 =========================================================================================
    private void bindArguments(Context context,
                               CarSource carSource,
                               String bargainPrice,
                               CarInfoBean carInfo,
                               String sourceName,
                               CarListViewFragment.SourceEnum listSource, ContrastMainFragment.Source pageSource, String sourcePage,
                               int type,
                               int index) {
        this.context = context;
        this.carSource = carSource;
        this.bargainPrice = bargainPrice;
        this.carInfo = carInfo;
        // Marks a private-owner car by setting source id 1 on the bean this method was given.
        if (isPersonSource() && this.carInfo != null) {
            this.carInfo.setSourceid(1);
        }
        this.sourceName = sourceName;
        this.listSource = listSource;
        this.pageSource = pageSource;
        this.sourcePage = sourcePage;
        this.type = type;
        this.index = index;
        // Both reads need carInfo non-null; referencePrice may come back empty, which
        // updatePriceSeekBar handles.
        carId = carInfo.getCarid();
        referencePrice = carInfo.getReferencePrice();
    }

    private boolean isPersonSource() {
        return carSource == CarSource.PERSON;
    }

    // ============================= UI 流程 =========================================================================================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomBargainDialog;
        binding = DataBindingUtil.inflate(inflater, R.layout.cardetail_dialog_bargain, container, false);
        return binding.getRoot();
    }

    /**
     * Empty body: nothing is written to outState and the superclass method is not called; the
     * values needed again are kept in the arguments Bundle that show() sets.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog window exists by then. The window fills the
        // screen from the top with a white background.
        Window window = getDialog().getWindow();
        if (context != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null context means this instance did not come through show(), so every field is
        // rebound from the arguments and the host activity.
        if (context == null) {
            Bundle args = getArguments();
            bindArguments(getActivity(), (CarSource) args.getSerializable("carSource"), args.getString("bargainPrice"),
                    (CarInfoBean) args.getSerializable("carInfo"), args.getString("sourceName"),
                    (CarListViewFragment.SourceEnum) args.getSerializable("listSource"),
                    (ContrastMainFragment.Source) args.getSerializable("pageSource"), args.getString("sourcePage"),
                    args.getInt("type"), args.getInt("index"));
        }
        // Order matters: the loading dialog and the views need context and carInfo, and trackingId
        // needs the bound listSource, index and type.
        initLoadingDialog();
        initViews();
        trackingId = UsedCarApi.buildCarOfferJson(carInfo, index, type, listSource);
        // Registered only when a context exists; onDestroyView unregisters it.
        smsReceiver = new SmsCodeReceiver();
        IntentFilter intentFilter = new IntentFilter(SMS_CODE_ACTION);
        if (context != null) {
            context.registerReceiver(smsReceiver, intentFilter);
        }
        EventReporter.reportKanjiaShow(context, BargainDialog.class.getSimpleName(), pageSource, isPersonSource(), carId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering throws if the receiver was never registered, and that exception is
        // swallowed here.
        try {
            if (context != null) {
                context.unregisterReceiver(smsReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the normal dismiss handling so it does not stay open over the
        // host screen.
        InputMethodUtil.hideSoftInput(getActivity());
        super.onDismiss(dialog);
    }

    private void initLoadingDialog() {
        // Without a context the loading dialog stays null; every caller checks it for null before
        // show or dismiss.
        if (context != null) {
            loadingDialog = new ProgressDialog(context);
        }
    }

    private void initViews() {
        // initCarInfo runs first, so saleCarLayout is already GONE when initPrivacyText checks it.
        initCarInfo();
        if (isPersonSource()) {
            initPersonLayout();
        } else {
            initDealerLayout();
        }
        initRecommendList();
        // Both error lines start hidden; a null message makes showPhoneError hide the phone error.
        binding.apiErrorText.setVisibility(View.GONE);
        showPhoneError(null);

        initPrivacyText();

        // Lets the user drop the shown or stored number and type a new one.
        binding.modifyPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportKanjiaButton(context, BargainDialog.class.getSimpleName(), "更换手机号");
                // Clearing the number returns to entry mode. For dealers the code views come back,
                // and the controller and the confirmed code are reset, so the new number needs its
                // own code.
                binding.phoneEditText.setText("");
                binding.verificationEditText.setText("");
                verifyCode = "";
                binding.modifyPhoneText.setVisibility(View.GONE);
                if (isPersonSource()) {
                    // The owner flow never uses codes, so these views stay hidden.
                    binding.verificationLayout.setVisibility(View.GONE);
                    binding.getCodeButton.setVisibility(View.GONE);
                } else {
                    binding.verificationLayout.setVisibility(View.VISIBLE);
                    binding.getCodeButton.setVisibility(View.VISIBLE);
                    binding.phoneNumberText.setText("");
                    binding.phoneNumberText.setVisibility(View.GONE);
                    binding.phoneEditText.setVisibility(View.VISIBLE);
                    binding.phoneEditText.requestFocus();
                }
                // Only the dealer flow creates the controller, so the owner flow skips this step.
                if (verifyCodeHelper != null) {
                    verifyCodeHelper.disableSendButton();
                }
                // Re-evaluated because the phone and code were just cleared, which disables
                // submit.
                updateSubmitButton();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportKanjiaButton(context, BargainDialog.class.getSimpleName(), "确定");
                submitBargain();
            }
        });

        binding.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportKanjiaButton(context, BargainDialog.class.getSimpleName(), "取消");
                closeDialog();
            }
        });

        // Both inputs get the same device-specific input type adjustment.
        fixInputType(binding.phoneEditText);
        fixInputType(binding.verificationEditText);
        // Sets the initial enabled state once every view has been set up.
        updateSubmitButton();
    }

    private void initPrivacyText() {
        // The sell-car row shows only for supported cities. The span colors the single character
        // at index 4 of the layout text and makes it clickable, with a click handler that does
        // nothing.
        binding.sellCarLayout.setVisibility(View.GONE);
        if (CitySelectUtil.isSupportedCity()) {
            binding.sellCarLayout.setVisibility(View.VISIBLE);
            SpannableString span = new SpannableString(binding.sellServiceChangeText.getText());
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aColorOriange)), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.sellServiceChangeText.setText(span);
        }
        // The checkbox block hides when neither the financing row nor the sell-car row is visible
        // at the moment this check runs.
        if (binding.saleCarLayout.getVisibility() != View.VISIBLE && binding.sellCarLayout.getVisibility() != View.VISIBLE) {
            binding.checkBoxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the field focusable, focuses it and toggles the soft keyboard; toggleSoftInput shows a
     * hidden keyboard and hides a shown one.
     */
    private void focusInput(EditText editText) {
        if (editText == null || context == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 商家报价层
    private void initDealerLayout() {
        // Dealer flow: hides the owner block and the price row, and shows code entry until the
        // login state below decides otherwise.
        binding.personLayout.setVisibility(View.GONE);
        binding.bargainBusiness.setVisibility(View.VISIBLE);

        // Index 35 is the opening 《 of the statement title: the first clause has 8 characters, the
        // second 18, plus two commas and the 7 characters of 提交即代表同意. The link and gray color
        // therefore cover the title through the end, and editing the sentence means recounting
        // this offset.
        SpannableString span = new SpannableString("若商家未及时回复，允许其他销售顾问继续为我提供报价服务，提交即代表同意《个人信息保护声明》");
        span.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, FragmentRootActivity.class);
                        // Opens the statement page inside the app's web fragment host.
                        intent.putExtra("url", "https://m.usedcar.example/html/declaration.html");
                        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                },
                35,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.aColorGray1)),
                35,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.messageText.setText(span);
        // The consent box starts ticked; its state is sent with the offer.
        binding.protocolCheckBox.setChecked(true);
        binding.priceLayout.setVisibility(View.GONE);
        binding.verificationLayout.setVisibility(View.VISIBLE);
        binding.getCodeButton.setVisibility(View.VISIBLE);
        // Three cases. A stored number with login shows the number read-only and skips the code. A
        // stored number without login prefills the field and focuses the code. No stored number
        // focuses the phone field. In each case focus is posted through the handler DELAY_MS
        // later.
        if (!TextUtils.isEmpty(UserStore.getMobileOrFilled(context))) {
            if (UserStore.isLoggedIn(context)) {
                binding.verificationLayout.setVisibility(View.GONE);
                binding.getCodeButton.setVisibility(View.GONE);
                binding.phoneEditText.setText(UserStore.getMobileOrFilled(context));
                binding.phoneEditText.setVisibility(View.GONE);
                binding.modifyPhoneText.setVisibility(View.VISIBLE);
                binding.phoneNumberText.setVisibility(View.VISIBLE);
                binding.phoneNumberText.setText(UserStore.getMobileOrFilled(context));
                binding.phoneLayout.setVisibility(View.GONE);
            } else {
                binding.verificationLayout.setVisibility(View.VISIBLE);
                binding.getCodeButton.setVisibility(View.VISIBLE);
                binding.phoneEditText.setVisibility(View.VISIBLE);
                binding.phoneEditText.setText(UserStore.getMobileOrFilled(context));
                binding.modifyPhoneText.setVisibility(View.GONE);
                binding.phoneNumberText.setVisibility(View.GONE);
                binding.phoneLayout.setVisibility(View.VISIBLE);
                binding.verificationEditText.requestFocus();
                handler.sendEmptyMessageDelayed(MSG_FILL_CODE, DELAY_MS);
            }
        } else {
            binding.phoneNumberText.setVisibility(View.GONE);
            binding.modifyPhoneText.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(MSG_FILL_PHONE, DELAY_MS);
        }
        showCodeError(null);
        // Send-code stays disabled until onPhoneTextChanged sees a valid 11-digit mobile number.
        binding.getCodeButton.setEnabled(false);

        // The controller is wired to the send button and both fields; the listeners below feed its
        // results back into this dialog's fields.
        verifyCodeHelper = new VerificationCodeController(binding.getCodeButton, binding.verificationEditText,
                binding.phoneEditText,
                true, false);
        verifyCodeHelper.setTickWhenHidden(true);
        verifyCodeHelper.setClickListener(new VerificationCodeController.ClickListener() {
            @Override
            public void onSendClick() {
                // A new send invalidates any previously confirmed code, and a valid number is
                // stored so it can be prefilled next time.
                verifyCode = "";
                binding.verificationEditText.requestFocus();
                String phone = binding.phoneEditText.getText().toString();
                if (!TextUtils.isEmpty(phone) && NumberUtils.isMobileNumber(phone)) {
                    UserStore.saveFilledPhone(phone);
                }
            }
        });

        verifyCodeHelper.setSubmitListener(new VerificationCodeController.SubmitListener() {
            @Override
            public void onSubmit(String phone, String code) {
                // The controller has accepted the code, so the number and code are kept for
                // submitWithLogin and the phone row switches to read-only display.
                BargainDialog.this.phone = phone;
                verifyCode = code;
                showPhoneLocked();
                updateSubmitButton();
            }

            @Override
            public void onError(String text) {
            }

            @Override
            public void onRequestFailed() {
                // A failed check clears both the typed code and the confirmed code, so a user who
                // is not logged in is blocked from submitting again.
                binding.verificationEditText.setText("");
                showCodeError("验证码错误,请重新尝试");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                verifyCode = "";
            }
        });

        verifyCodeHelper.setInputListener(new VerificationCodeController.InputListener() {
            @Override
            public void onPhoneTextChanged(CharSequence value) {
                // Only a valid number changes anything here; shorter or invalid input leaves the
                // send button and the error line as they are.
                if (!TextUtils.isEmpty(value) && value.length() == 11 && NumberUtils.isMobileNumber(value.toString())) {
                    binding.getCodeButton.setEnabled(true);
                    showPhoneError(null);
                    updateSubmitButton();
                }
            }

            @Override
            public void onCodeTextChanged(CharSequence value) {
                // A complete 6-character code hides the code error.
                if (!TextUtils.isEmpty(value) && value.length() == 6) {
                    showCodeError(null);
                }
            }
        });

        verifyCodeHelper.setErrorListener(new VerificationCodeController.ErrorListener() {
            @Override
            public void onError(String text) {
                binding.verificationErrorText.setText(text);
                binding.verificationErrorText.setVisibility(View.VISIBLE);
            }
        });

        // Dealer report with 1 sent when this layout is built; submitBargain sends 2 and a server
        // success sends 3.
        EventReporter.reportDealerBargain(context, BargainDialog.class.getSimpleName(), 1, carInfo.getCarid(),
                carInfo.getUserid(), getSourceCode(), 0, 0, "");
    }

    /**
     * * 个人层
     */
    private void initPersonLayout() {
        // Owner flow: shows the car title and price row, without code entry.
        binding.personLayout.setVisibility(View.VISIBLE);
        binding.bargainBusiness.setVisibility(View.GONE);

        // Same link setup as the dealer text, but here the title starts at index 36 because the
        // first clause, 等待车主答复的同时, is one character longer.
        SpannableString span = new SpannableString("等待车主答复的同时，允许其他销售顾问继续为我提供报价服务，提交即代表同意《个人信息保护声明》");
        span.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, FragmentRootActivity.class);
                        intent.putExtra("url", "https://m.usedcar.example/html/declaration.html");
                        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                },
                36,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.aColorGray1)),
                36,
                span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.messageText.setText(span);
        binding.protocolCheckBox.setChecked(true);

        binding.priceLayout.setVisibility(View.VISIBLE);
        binding.verificationLayout.setVisibility(View.GONE);
        binding.getCodeButton.setVisibility(View.GONE);

        // 注意layout层次
        binding.modifyPhoneText.setVisibility(View.GONE);
        binding.phoneNumberText.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);

        // Falls back to the car name when there is no series name; the subtitle hides when there
        // is no spec name.
        if (TextUtils.isEmpty(carInfo.getSeriesname())) {
            binding.personTitle.setText(carInfo.getCarname());
        } else {
            binding.personTitle.setText(carInfo.getSeriesname());
        }
        if (TextUtils.isEmpty(carInfo.getSpecname())) {
            binding.personSubtitle.setVisibility(View.GONE);
        } else {
            binding.personSubtitle.setText(carInfo.getSpecname());
        }

        // A logged-in user with a stored number has the phone row hidden but still prefilled, so
        // submit uses that number; in every other case the row stays visible.
        if (!TextUtils.isEmpty(UserStore.getMobileOrFilled(context))) {
            binding.phoneEditText.setVisibility(View.VISIBLE);
            binding.phoneEditText.setText(UserStore.getMobileOrFilled(context));
            if (UserStore.isLoggedIn(context)) {
                binding.phoneLayout.setVisibility(View.GONE);
            } else {
                binding.phoneLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.phoneLayout.setVisibility(View.VISIBLE);
        }

        // Focuses the phone field after DELAY_MS whenever the row is visible.
        if (binding.phoneLayout.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(MSG_FILL_PHONE, DELAY_MS);
        }

        // No controller exists in this flow, so this watcher keeps the submit state in step with
        // the phone text.
        binding.phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sets up the price row and slider, and may start the reference price request.
        initOwnerPrice();
        // Owner report with 1 sent when this layout is built; submitBargain sends 2 and 4, and a
        // server success sends 3.
        EventReporter.reportPersonalBargain(context, BargainDialog.class.getSimpleName(), 1, carInfo.getCarid(), getSourceCode(), 0, 0, null);
    }

    /**
     * Bound to the main looper, so the delayed focus and the timeout run on the UI thread and can
     * touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILL_PHONE:
                    focusInput(binding.phoneEditText);
                    break;
                case MSG_FILL_CODE:
                    focusInput(binding.verificationEditText);
                    break;
                case MSG_TIMEOUT:
                    // Acts only if a request was started. It marks the timeout, cancels the call
                    // and draws the slider. referencePrice is still empty here, because a
                    // successful response removes this message before setting it, so the 95%
                    // fallback applies.
                    if (priceRequest != null) {
                        priceTimedOut = true;
                        priceRequest.cancel();
                        updatePriceSeekBar();
                    }

                    break;
            }
        }
    };

    private void initOwnerPrice() {
        // Does nothing when the owner price is empty. Otherwise the slider stays hidden until a
        // reference price is known or the request times out.
        ownerPrice = CarViewHolder.getPriceText(carInfo);
        if (!TextUtils.isEmpty(ownerPrice)) {
            binding.priceTitle.setText("车主报价：");
            binding.priceText.setText(ownerPrice + "万");
            binding.seekBar.setVisibility(View.GONE);
            if (TextUtils.isEmpty(referencePrice)) {
                requestReferencePrice();
            } else {
                updatePriceSeekBar();
            }
        }
    }

    private void updatePriceSeekBar() {
        // Builds five price marks that end at the owner price, maps the slider's integer progress
        // to hundredths of ten thousand, and places the thumb at any preset bargain price.
        binding.seekBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(ownerPrice)) {
            double ownerPriceDouble = Double.valueOf(ownerPrice);
            double referencePriceDouble;
            // Uses the lower end of the range, so "8.5-9.2" gives 8.5.
            if (!TextUtils.isEmpty(referencePrice) && referencePrice.split("-") != null && referencePrice.split("-").length > 0) {
                referencePriceDouble = Double.valueOf(referencePrice.split("-")[0]);
                binding.priceUnitText.setText("参考价：" + referencePrice);
            } else {
                // 0.95车主报价 最少
                referencePriceDouble = roundToCents(ownerPriceDouble * 0.95);
                binding.priceUnitText.setText("参考价：" + referencePriceDouble + "-" + ownerPriceDouble);
            }

            Double[] numberArray = new Double[5];

            // The last mark is always the owner price.
            numberArray[4] = roundToCents(ownerPriceDouble);

            // 0.8参考价  中间
            double midDouble = referencePriceDouble * 0.8;

            // When the owner price is above 80% of the reference low end, that 80% value becomes
            // the second mark and the gap up to the owner price is split in three. Owner 10 with
            // the fallback reference 9.5 gives mid 7.6, step 0.8 and marks 6.8, 7.6, 8.4, 9.2,
            // 10.0.
            if (ownerPriceDouble > midDouble) {
                numberArray[1] = roundToCents(midDouble);

                double distance = (ownerPriceDouble - midDouble) / 3;
                numberArray[0] = roundToCents(midDouble - distance);
                numberArray[2] = roundToCents(midDouble + distance);
                numberArray[3] = roundToCents(midDouble + distance * 2);
            } else {
                // 0.9车主报价 最少
                numberArray[0] = roundToCents(ownerPriceDouble * 0.9);
                double distance = (ownerPriceDouble - numberArray[0]) / 4;
                numberArray[1] = roundToCents(numberArray[0] + distance);
                numberArray[2] = roundToCents(numberArray[0] + distance * 2);
                numberArray[3] = roundToCents(numberArray[0] + distance * 3);
            }

            // Progress counts hundredths above the first mark. With marks 6.8 to 10.0, min is 680
            // and the max is 320, so progress 100 maps to (680 + 100) / 100 = 7.8.
            final double min = numberArray[0] * 100;
            final int seekBarMax = (int) ((numberArray[4] - numberArray[0]) * 100);
            final int range = seekBarMax;
            binding.seekBar.setMax(range);
            int progress;

            // A preset bargain price is clamped to the two ends and otherwise placed by its offset
            // in hundredths, so 7.5 gives progress 70. With no preset, the thumb sits at the owner
            // price and bargainPrice takes that value, which enables submit in the owner flow.
            if (!TextUtils.isEmpty(bargainPrice)) {
                double bargainPriceDouble = Double.valueOf(bargainPrice);
                if (bargainPriceDouble >= numberArray[4]) {
                    progress = range;
                } else if (bargainPriceDouble <= numberArray[0]) {
                    progress = 0;
                } else {
                    progress = (int) ((bargainPriceDouble - numberArray[0]) * 100);
                }
                binding.priceTitle.setText("我的砍价：");
                binding.priceText.setText(bargainPrice + "万");
            } else {
                bargainPrice = ownerPrice;
                progress = seekBarMax;
            }

            binding.seekBar.setProgress(progress);

            // Captured for the listener so the far right end reports the exact owner price rather
            // than a value rebuilt from progress.
            final double ownerPrice = ownerPriceDouble;
            // On API 22 and below, when the combined brand, model and board string contains either
            // of the two names checked here, the slider gets a fixed height, 35dp side margins and
            // a thumb redrawn at 60dp square. The first name ends at 30dp; the second ends at
            // 20dp, set by both blocks.
            String brand = Build.BRAND + Build.MODEL + Build.BOARD;
            if (!TextUtils.isEmpty(brand) && (brand.toUpperCase().contains("OPPO") || brand.toUpperCase().contains("VIVO"))
                    && Build.VERSION.SDK_INT <= 22) {
                // isAdded guards the getResources call, which needs an attached fragment.
                if (isAdded()) {
                    LinearLayout.LayoutParams layoutParams;
                    int heightDp = brand.toUpperCase().contains("VIVO") ? 20 : 30;
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dipToPx(context, heightDp));
                    layoutParams.setMargins(DeviceUtil.dipToPx(context, 35), 0, DeviceUtil.dipToPx(context, 35), 0);
                    binding.seekBar.setLayoutParams(layoutParams);
                    Drawable icon = getResources().getDrawable(R.drawable.seekbar_thumb);
                    binding.seekBar.setThumbOffset(0);
                    binding.seekBar.setThumb(scaleDrawable(icon, DeviceUtil.dipToPx(context, 60),
                            DeviceUtil.dipToPx(context, 60)));
                }
            }

            if (!TextUtils.isEmpty(brand) && brand.toUpperCase().contains("VIVO")
                    && Build.VERSION.SDK_INT <= 22) {
                if (isAdded()) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceUtil.dipToPx(context, 20));
                    layoutParams.setMargins(DeviceUtil.dipToPx(context, 35), 0, DeviceUtil.dipToPx(context, 35), 0);
                    binding.seekBar.setLayoutParams(layoutParams);
                    Drawable icon = getResources().getDrawable(R.drawable.seekbar_thumb);
                    binding.seekBar.setThumbOffset(0);
                    binding.seekBar.setThumb(scaleDrawable(icon, DeviceUtil.dipToPx(context, 60),
                            DeviceUtil.dipToPx(context, 60)));
                }
            }

            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    double price;
                    // The top step returns the owner price itself; every other step rounds (min +
                    // progress) / 100 to cents.
                    if (progress == range) {
                        price = ownerPrice;
                    } else {
                        price = roundToCents((min + progress) / 100);
                    }

                    // Each move rewrites bargainPrice and the price label with the same value.
                    bargainPrice = String.valueOf(price);
                    binding.priceTitle.setText("我的砍价：");
                    binding.priceText.setText(price + "万");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Old labels are removed before five equal-weight labels are added, one per mark, in
            // order.
            binding.progressLayout.removeAllViews();

            for (int i = 0; i < numberArray.length; i++) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText(String.valueOf(numberArray[i]));
                textView.setTextColor(ContextCompat.getColor(context, R.color.aColorGray3));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.a_font_small));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(params);
                binding.progressLayout.addView(textView);
            }

            // Rechecked because bargainPrice may just have been set to the owner price.
            updateSubmitButton();
        }
    }

    /**
     * Rounds half up to two decimals, starting from the exact binary value of the double.
     * 6.799999999999999 becomes 6.8, while 1.005 becomes 1.0 because its binary value sits just
     * below 1.005.
     */
    private double roundToCents(double value) {
        BigDecimal b = new BigDecimal(value);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rasterizes the drawable at its intrinsic size, then scales that bitmap to w by h pixels with
     * filtering.
     */
    private Drawable scaleDrawable(Drawable drawable, int w, int h) {
        int oldw = drawable.getIntrinsicWidth();
        int oldh = drawable.getIntrinsicHeight();

        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / oldw);
        float scaleHeight = ((float) h / oldh);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, oldw, oldh, matrix, true);

        return new BitmapDrawable(null, newbmp);

    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // Keeps alpha unless the drawable reports itself opaque, in which case the smaller RGB_565
        // format is used.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Starts a 3-second timeout before the request so that a slow or failed call still ends with a
     * drawn slider; onFailure does nothing and leaves that to the timeout.
     */
    private void requestReferencePrice() {
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
        priceTimedOut = false;
        priceRequest = UsedCarApi.assessUsedCar(context,
                carInfo.getPid(),
                carInfo.getCid(),
                carInfo.getMileage(),
                carInfo.getFirstregtime(),
                carInfo.getSpecid(),
                new RequestHelper.ResponseCallback<RPBean>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<RPBean> responseBean) {
                        if (responseBean != null && responseBean.isSuccess() && responseBean.result != null) {
                            // A result that arrives after the timeout is dropped. A result that
                            // arrives in time cancels the pending timeout before the slider is
                            // drawn with the server range.
                            if (!priceTimedOut) {
                                handler.removeMessages(MSG_TIMEOUT);
                                RPBean resultData = responseBean.result;
                                referencePrice = resultData.referenceprice;
                                updatePriceSeekBar();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    }
                });
    }

    /**
     * Read-only phone display after a code is accepted: the code views are hidden, the number is
     * shown as text and the change link appears.
     */
    private void showPhoneLocked() {
        binding.verificationLayout.setVisibility(View.GONE);
        binding.getCodeButton.setVisibility(View.GONE);

        binding.modifyPhoneText.setVisibility(View.VISIBLE);
        binding.phoneNumberText.setVisibility(View.VISIBLE);
        binding.phoneNumberText.setText(phone);
        binding.phoneEditText.setVisibility(View.GONE);
    }

    /**
     * For one specific device model both fields switch to plain text input; every other device
     * keeps the layout's input type.
     */
    private void fixInputType(EditText editText) {
        String model = DeviceUtil.getModel();
        if (model != null && model.equalsIgnoreCase("GT-S5830i")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Fills the car header. The financing row starts hidden and appears only if the async product
     * check reports a loan.
     */
    private void initCarInfo() {
        if (carInfo != null) {
            CarViewHolder.loadCarImage(context, binding.carIcon, carInfo);
            CarViewHolder.setPriceWithUnit(binding.carOriginalPrice, carInfo);
            binding.carOriginalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.a_font_super_large_2));

            binding.saleCarLayout.setVisibility(View.GONE);

            binding.carMileYear.setText(CarViewHolder.buildInfoString(carInfo, false));

            UsedCarApi.getFinancialProduct(context, carInfo.getCarid(),
                    new UsedCarApi.FinancialProductCallback() {
                        @Override
                        public void onLoanResult(boolean result, boolean isFullPayment) {
                            if (result) {
                                binding.saleCarLayout.setVisibility(View.VISIBLE);
                                // Ticked by default for owner cars and unticked for dealer cars.
                                binding.saleCarCheckBox.setChecked(isPersonSource());
                                String monthlyPayment = String.valueOf(calcMonthlyPayment(carInfo.getPrice()));
                                // The span runs from index 7, right after 超低首付,月供, to two
                                // characters before the end, so only the amount is colored. With
                                // 2276 the text has 13 characters and the span covers 7 to 11.
                                SpannableString span =
                                        new SpannableString("超低首付,月供" + monthlyPayment + "元起");
                                span.setSpan(new ForegroundColorSpan(
                                                ContextCompat.getColor(context, R.color.aColorOriange)),
                                        7,
                                        span.length() - 2,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);
                                    }
                                }, 7, span.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                binding.saleMonthlyPaymentText.setText(span);
                            }
                        }
                    });
        }
    }

    /**
     * The price text is in units of ten thousand. 70% of the price is financed over 36 months at
     * 0.875% a month using the annuity formula, and the result is rounded up. Price 10 gives 70000
     * yuan, factor 1.00875^36 ≈ 1.3684 and a payment of ≈ 2275.17, so the result is 2276; an empty
     * price gives 0.
     */
    private int calcMonthlyPayment(String priceWanString) {
        if (TextUtils.isEmpty(priceWanString)) {
            return 0;
        }
        double rate = 0.875 / 100;
        int month = 36;
        double price = Double.valueOf(priceWanString);
        double total = price * 10000 * 0.7;
        double val = Math.pow(1.00875, month);
        return (int) Math.ceil(total * rate * val / (val - 1));
    }

    /**
     * Sets up the vertical recommendation list, then asks the server for cars to suggest; the list
     * block appears only when at least one arrives.
     */
    private void initRecommendList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recommendRecyclerView.setLayoutManager(layoutManager);
        recommendAdapter = new BargainRecommendAdapter(context);
        binding.recommendRecyclerView.setAdapter(recommendAdapter);
        UsedCarApi.getBargainRecommend(context, carId, new RequestHelper.ResponseCallback<List<BargainRecommendBen>>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<List<BargainRecommendBen>> response) {
                if (response != null && response.isSuccess() && response.result != null) {
                    if (response.result.size() == 0) {
                        return;
                    }
                    binding.recommendLayout.setVisibility(View.VISIBLE);
                    recommendAdapter.setBeans(response.result);
                    // Ids are joined with commas for the report: cars 101 and 205 give "101,205"
                    // once the trailing comma is cut.
                    String carIds = "";
                    for (int i = 0; i < response.result.size(); i++) {
                        carIds += response.result.get(i).getCarid() + ",";
                    }
                    if (carIds.endsWith(",")) {
                        carIds = carIds.substring(0, carIds.length() - 1);
                    }
                    // The dealer id is reported as 0 for owner cars.
                    EventReporter.reportBargainRecom(context, BargainDialog.class.getSimpleName(),
                            carInfo.getCarid(), isPersonSource()? 0 : carInfo.getUserid(), getSourceCode(),
                            response.result.size(), carIds);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
            }
        });
    }

    /**
     * Submit turns on only when the phone, price and code checks all pass. The phone check here
     * only requires 11 characters starting with 1; submitBargain runs the stricter NumberUtils
     * check.
     */
    private void updateSubmitButton() {
        if (binding.submitButton != null) {
            boolean phoneValid = false;
            if (binding.phoneEditText != null
                    && !TextUtils.isEmpty(binding.phoneEditText.getText())
                    && binding.phoneEditText.getText().toString().length() == 11
                    && "1".equals(binding.phoneEditText.getText().toString().substring(0,1))) {
                phoneValid = true;
            }

            boolean priceValid = false;
            boolean verificationCodeValid = false;
            // Dealer flow: no price is needed. The code counts as present when any text is typed,
            // or when a logged-in user with a stored number has both code views hidden. An enabled
            // button still does nothing unless submitBargain also finds a login or a confirmed
            // verifyCode.
            if (!isPersonSource()) {
                priceValid = true;
                if (binding.verificationEditText != null && !TextUtils.isEmpty(binding.verificationEditText.getText())) {
                    verificationCodeValid = true;
                }
                if (UserStore.isLoggedIn(context)) {
                    if (!TextUtils.isEmpty(UserStore.getMobileOrFilled(context))) {
                        if (binding.verificationLayout.getVisibility() != View.VISIBLE
                                && binding.getCodeButton.getVisibility() != View.VISIBLE) {
                            verificationCodeValid = true;
                        }
                    }
                }
            } else {
                // Owner flow: no code is needed, but bargainPrice must be set, either by the
                // slider or by its default.
                verificationCodeValid = true;
                if (!TextUtils.isEmpty(bargainPrice)) {
                    priceValid = true;
                }
            }

            if (priceValid && phoneValid && verificationCodeValid) {
                binding.submitButton.setEnabled(true);
            } else {
                binding.submitButton.setEnabled(false);
            }
        }
    }

    /**
     * Any non-empty message shows the fixed wrong-number text, so the passed text only works as a
     * switch; null or empty hides the line.
     */
    private void showPhoneError(final String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            binding.phoneErrorText.setText("请输入正确的手机号码");
            binding.phoneErrorText.setVisibility(View.VISIBLE);
        } else {
            binding.phoneErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles visibility; the text is whatever the layout or the controller's error listener
     * last put there.
     */
    private void showCodeError(final String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            binding.verificationErrorText.setVisibility(View.VISIBLE);
        } else {
            binding.verificationErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the submit button is tapped. A valid number is saved and the ticked
     * recommendations are collected; dealer cars then need a login or a confirmed code, and owner
     * cars go straight to the request. An invalid number refocuses the field and shows the phone
     * error.
     */
    private void submitBargain() {
        binding.apiErrorText.setVisibility(View.GONE);
        phone = binding.phoneEditText.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && NumberUtils.isMobileNumber(phone)) {
            showPhoneError(null);
            UserStore.saveFilledPhone(phone);
            collectSelectedIds();
            if (!isPersonSource()) {
                // Without a login and without a confirmed code, the tap does nothing further.
                if (UserStore.isLoggedIn(context) || !TextUtils.isEmpty(verifyCode)) {
                    if (loadingDialog != null) {
                        loadingDialog.setMessage("正在操作...");
                        loadingDialog.show();
                    }
                    EventReporter.reportSalesLeadsConfirm(context, getClass().getSimpleName(), pageSource, sourcePage, listSource, sourceName, carInfo, phone, null);
                    submitWithLogin(phone, verifyCode, carId, true, binding.sellCarCheckBox.isChecked(), binding.saleCarCheckBox.isChecked(),
                            binding.protocolCheckBox.isChecked(), selectedIds);
                    EventReporter.reportDealerBargain(context, BargainDialog.class.getSimpleName(), 2, carInfo.getCarid(),
                            carInfo.getUserid(), getSourceCode(), binding.protocolCheckBox.isChecked() ? 1 : 0, selectedCount,
                            selectedIds);
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.setMessage("正在操作...");
                    loadingDialog.show();
                }
                EventReporter.reportSalesLeadsConfirm(context, getClass().getSimpleName(), pageSource, sourcePage, listSource, sourceName, carInfo, phone, bargainPrice);
                EventReporter.reportPersonalBargain(context, BargainDialog.class.getSimpleName(), 2, carInfo.getCarid(),
                        getSourceCode(), binding.protocolCheckBox.isChecked() ? 1 : 0, selectedCount,
                        selectedIds);
                // Sends 4 when the slider is not at its far right, meaning the chosen price is
                // below the owner price.
                if (binding.seekBar.getProgress() != binding.seekBar.getMax()) {
                    EventReporter.reportPersonalBargain(context, BargainDialog.class.getSimpleName(), 4, carInfo.getCarid(),
                            getSourceCode(), 0, 0, null);
                }
                submitBargainRequest(phone, carId, bargainPrice, binding.sellCarCheckBox.isChecked(), binding.saleCarCheckBox.isChecked(),
                        binding.protocolCheckBox.isChecked(), selectedIds);
            }
        } else {
            binding.phoneEditText.requestFocus();
            showPhoneError("请输入正确的手机号码");
        }
    }

    /**
     * Rebuilds selectedIds and selectedCount from the adapter's ticked beans: ticking 101 and 205
     * gives "101,205" and 2, and ticking none gives an empty string and 0.
     */
    private void collectSelectedIds() {
        if (recommendAdapter != null) {
            selectedCount = 0;
            selectedIds = "";
            List<BargainRecommendBen> result = recommendAdapter.getBeans();
            for (int i = 0; i < result.size(); i++) {
                BargainRecommendBen bean = result.get(i);
                if (bean.isSelected()) {
                    selectedCount++;
                    selectedIds += bean.getCarid() + ",";
                }
            }
            if (selectedIds.endsWith(",")) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }
        }
    }

    /**
     * Sends the dealer offer; for a user who is not logged in, it also starts a code login without
     * waiting for the offer's result.
     */
    private void submitWithLogin(String phoneNumber, String verificationCode,
                                 long carid, boolean doLogin,
                                 boolean isSellCar, boolean isSaleCar,
                                 boolean isAgreeProtocol, String followCarIds) {

        UsedCarApi api = new UsedCarApi();
        api.submitDealerCarOffer(context, phoneNumber, carid, trackingId, doLogin, isSellCar, isSaleCar, isAgreeProtocol, followCarIds, new RequestHelper.ResponseCallback() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (response == null) {
                    return;
                }
                // On success it reports 3, opens the result screen and closes this dialog.
                if (response.isSuccess()) {
                    EventReporter.reportDealerBargain(context, BargainDialog.class.getSimpleName(), 3, carInfo.getCarid(),
                            carInfo.getUserid(), getSourceCode(), 0, 0, "");

                    if (context != null) {
                        BargainResultFragment.start(context, carInfo, listSource);
                    }
                    closeDialog();
                } else {
                    // This return code is shown as the daily submission limit message; other
                    // failures show the server's own message, and an empty one shows nothing.
                    if (response.returncode == 2049023) {
                        showError("您今天提交报价的次数已达上限，请明天再试");
                    } else {
                        showError(response.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (context != null) {
                    ToastUtils.show(context, context.getString(R.string.connect_error_toast));
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
        // The login call is made right after the offer request is issued, not inside the offer's
        // callback.
        if (!UserStore.isLoggedIn(context)) {
            loginWithPhone(phoneNumber, verificationCode);
        }
    }

    /**
     * Hides the keyboard and dismisses the dialog when it is visible.
     */
    private void closeDialog() {
        // Several callbacks call this, such as the offer result and the login chain; once the
        // fragment is no longer visible, later calls skip the dismiss.
        if (isVisible()) {
            InputMethodUtil.hideSoftInput(binding.closeLayout, context);
            dismiss();
        }
    }

    /**
     * do when request success but server result not success
     *
     * @param message
     */
    private void showError(String message) {
        // Does nothing when there is no binding, and an empty message leaves the error line
        // unchanged.
        if (binding == null || binding.apiErrorText == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            binding.apiErrorText.setText(message);
            binding.apiErrorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the owner offer with the slider price; on success it opens the result screen, reports
     * 3 and closes the dialog.
     */
    private void submitBargainRequest(final String phone,
                                      final long carid,
                                      final String price,
                                      boolean isSellCar, boolean isSaleCar,
                                      boolean isProtocolAgree, String followCarIds) {
        UsedCarApi.submitPersonalCarOffer(context, carid, price, phone, isSellCar, isSaleCar, isProtocolAgree, followCarIds, new RequestHelper.ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<String> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    if (context != null) {
                        BargainResultFragment.start(context, carInfo, listSource);
                        EventReporter.reportPersonalBargain(context, BargainDialog.class.getSimpleName(), 3,
                                carInfo.getCarid(), getSourceCode(), 0, 0, null);
                    }
                    closeDialog();
                } else {
                    // This return code maps to the already-submitted-today message; other codes
                    // show the server's text.
                    if (response.returncode == 2030304) {
                        showError("您已经提交过砍价信息，今天不能再提交了哦~");
                    } else {
                        showError(response.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (context != null) {
                    ToastUtils.show(context, context.getString(R.string.connect_error_toast));
                }
            }
        });
    }

    private void loginWithPhone(String phone, String code) {
        // Skips the login when either the phone or the code is empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }
        LoginApi api = new LoginApi();
        api.loginByMobileCode(context, phone, code, new RequestHelper.ResponseCallback<User>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<User> response) {
                if (response != null && response.isSuccess() && response.result != null) {
                    User user = response.result;
                    saveLoginAndContinue(user, false);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                // A failed login still closes the dialog.
                closeDialog();
            }
        });
    }

    /**
     * Saves and reports the user, then fetches user info and closes the dialog whether that fetch
     * succeeds or fails; the account sync is started without waiting for the fetch.
     */
    private void saveLoginAndContinue(User user, boolean isPass) {
        UserStore.saveUser(context, user);
        EventReporter.reportFinanceService(context, this.getClass().getSimpleName(), user);

        LoginApi api = new LoginApi();
        api.getUserInfo(context, new RequestHelper.ResponseCallback<User>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<User> response) {
                closeDialog();
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                closeDialog();
            }
        }, isPass);

        com.calbedor.usedcar.uclogin.LoginApi.syncInfoToAccount(context, null);
    }

    /**
     * 砍价来源码：1.车详情页弹窗 2.询底价页面弹窗 3.询底价动画后弹窗 4.车主报价挽回弹窗 5.车图页购车须知
     * 6.Banner
     * 7. 车图缩略图页无横条 8.车图/已收藏/看了又看 9.求购成功后询商家及弹窗控制
     */
    public int getSourceCode() {
        if (pageSource != null) {
            if (pageSource == ContrastMainFragment.Source.CAR_DETAIL) {
                return 1;
            } else if (pageSource == ContrastMainFragment.Source.CAR_DETAIL_PRICE) {
                return 2;
            } else if (pageSource == ContrastMainFragment.Source.CAR_DETAIL_ANIMATION) {
                return 3;
            } else if (pageSource == ContrastMainFragment.Source.CAR_DETAIL_OWNER_OFFER) {
                return 4;
            } else if (pageSource == ContrastMainFragment.Source.CAR_DETAIL_IMAGE_MORE) {
                return 5;
            } else if (pageSource == ContrastMainFragment.Source.CAR_DETAIL_BANNER) {
                return 6;
            } else if (pageSource == ContrastMainFragment.Source.CAR_IMG_NO_CONTRAST) {
                return 7;
            } else if (pageSource == ContrastMainFragment.Source.CAR_IMG ||
                    pageSource == ContrastMainFragment.Source.CAR_BROWSED_CONTRAST ||
                    pageSource == ContrastMainFragment.Source.CAR_COLLECTED ||
                    pageSource == ContrastMainFragment.Source.CAR_DETAIL_CONTRAST) {
                return 8;
            } else if (pageSource == ContrastMainFragment.Source.INQUIRY_SUCCESS_INQUIRY) {
                return 9;
            }
        }
        // Returned for a null pageSource or any source not listed above.
        return 0;
    }

    /**
     * Fills the code field from the broadcast's Code extra; onViewCreated registers it and
     * onDestroyView removes it.
     */
    class SmsCodeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String smsCode = intent.getStringExtra(EXTRA_SMS_CODE);
            if (binding.verificationEditText != null) {
                binding.verificationEditText.setText(smsCode);
            }
        }
    }
}
