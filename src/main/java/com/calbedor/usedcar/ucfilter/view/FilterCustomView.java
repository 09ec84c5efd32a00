/*
 * Lets the user type a custom lower and upper bound into two numeric fields with unit labels. The
 * OK button is enabled only while either field has text. Each field's TextWatcher passes its text
 * through filterInput, which keeps at most two integer digits and one decimal digit. submit turns
 * both fields into a "min-max" string, orders the bounds and reports it through a reused
 * FilterResult under filterItem.key. The constructor prefills the fields from
 * filterItem.deafultValue only when that value matches no preset bean, and setData and reset let
 * the owner fill or clear the fields from outside.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FilterCustomView extends FrameLayout implements View.OnClickListener,View.OnFocusChangeListener {

    private Context context;
    private TextView titleView;
    private EditText startEdit;
    private EditText endEdit;
    private Button okButton;
    private TextView startUnitView;
    private TextView endUnitView;

    private FilterItem filterItem;
    private FilterResultListener listener;

    /** 范围参数，结构： 下限-上限 */
    private String rangeValue;
    private FilterResult filterResult;
    /**
     * An empty or "0" end field becomes this upper bound on submit, and setData shows it as an
     * empty end field.
     */
    public static final String MAX_VALUE = "65535";

    public FilterCustomView(@NonNull Context context, @NonNull FilterItem item, FilterResultListener listener) {
        super(context);
        this.context = context;
        this.filterItem = item;
        this.listener = listener;
        // Titled with the item's title and reused for every submit.
        filterResult = new FilterResult(filterItem.title);
        initView();
        initListeners();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_custom, null);
        titleView = (TextView) view.findViewById(R.id.item_filter_tv_custom_title);
        startEdit = (EditText) view.findViewById(R.id.edt_start);
        endEdit = (EditText) view.findViewById(R.id.edt_end);
        startUnitView = (TextView) view.findViewById(R.id.tv_start_unit);
        endUnitView = (TextView) view.findViewById(R.id.tv_end_unit);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        // The button stays disabled until updateButtonState sees text in either field.
        okButton.setEnabled(false);
        addView(view);
    }

    private void initListeners() {
        titleView.setText("自定义" + filterItem.title);
        // Each field takes at most four characters, restricted to digits and the dot.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        startEdit.setFilters(filters);
        endEdit.setFilters(filters);
        startEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        endEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        String systemDeviceName = Build.BRAND;
        if (!TextUtils.isEmpty(systemDeviceName)) {
            systemDeviceName = systemDeviceName.toLowerCase();
            // When Build.BRAND contains "samsung" (case ignored), the fields also get a
            // decimal-number input type.
            if (systemDeviceName.contains("samsung")) {
                startEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                endEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }
        okButton.setOnClickListener(this);
        startEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // If filtering changes the text, setText fires this watcher again with the
                // already-filtered text, which then matches and stops; the cursor is moved to the
                // end. For example, "123" becomes "12".
                if (!TextUtils.isEmpty(startEdit.getText())) {
                    String editConent = startEdit.getText().toString();
                    String filterContent = filterInput(editConent.toString());
                    if (!editConent.equals(filterContent)) {
                        startEdit.setText(filterContent);
                        startEdit.setSelection(filterContent.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonState(startEdit, endEdit, okButton);
            }
        });

        startEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);

        // Mirrors the start field's watcher: it filters the typed text and then refreshes the
        // button state.
        endEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!TextUtils.isEmpty(endEdit.getText())) {
                    String editConent = endEdit.getText().toString();
                    String filterContent = filterInput(editConent.toString());
                    if (!editConent.equals(filterContent)) {
                        endEdit.setText(filterContent);
                        endEdit.setSelection(filterContent.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonState(startEdit, endEdit, okButton);
            }
        });

        startEdit.setOnFocusChangeListener(this);
        endEdit.setOnFocusChangeListener(this);

        // For example, a deafultValue of "5-10" that no bean value equals prefills 5 and 10, while
        // a value equal to a preset's value leaves both fields empty.
        if (filterItem != null && !TextUtils.isEmpty(filterItem.deafultValue)) {
            boolean isHasValue = true;
            if (filterItem.items != null) {
                for (FilterBean filterBean : filterItem.items) {
                    if (filterItem.deafultValue.equals(filterBean.value)) {
                        isHasValue = false;
                        break;
                    }
                }
            }

            if (isHasValue) {
                setData(filterItem.deafultValue);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //获得焦点时 显示单位，清除提示
        if (hasFocus){
            endUnitView.setVisibility(View.VISIBLE);
            startUnitView.setVisibility(View.VISIBLE);
            startEdit.setHint("");
            endEdit.setHint("");
        }else {//失去焦点，收起键盘
            // On focus loss, the keyboard is hidden from the view that lost focus.
            InputMethodUtil.hideSoftInput(v,v.getContext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The keyboard is hidden before the range is built and reported.
                InputMethodUtil.hideSoftInput(v,v.getContext());
                submit();
                break;
            case R.id.edt_start:
            case R.id.edt_end:
                // A tap on either field resets the window's soft-input mode after a short delay.
                adjustInputMode(v);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Runs only if at least one field has text; both values are trimmed and trailing zeros are
        // stripped before defaults are filled in.
        if (!TextUtils.isEmpty(startEdit.getText()) || !TextUtils.isEmpty(endEdit.getText())) {
            String startValue = startEdit.getText().toString().trim();
            String endValue = endEdit.getText().toString().trim();
            startValue = trimTrailingZeros(startValue);
            endValue = trimTrailingZeros(endValue);
            // An empty start becomes "0", and an empty or "0" end becomes MAX_VALUE. For example,
            // "" and "8" give "0-8", "20" and "" give "20-65535", and both empty after trimming
            // give null, which clears the filter.
            if (TextUtils.isEmpty(startValue)) {
                startValue = "0";
            }
            if (TextUtils.isEmpty(endValue) || "0".equals(endValue)) {
                endValue = MAX_VALUE;
            }

            if ("0".equals(startValue) && MAX_VALUE.equals(endValue)) {
                //全范围，清空内容
                rangeValue = null;
            } else {
                rangeValue = startValue + "-" + endValue;
                try {
                    // Reversed bounds are swapped, so "15" and "5" give "5-15". If either bound
                    // fails to parse, the method returns without notifying the listener.
                    if (Float.parseFloat(startValue) - Float.parseFloat(endValue) > 0) {
                        //交换数据
                        rangeValue = endValue + "-" + startValue;
                    }
                } catch (NumberFormatException e) {
                    return;
                }
            }

            if (listener != null) {
                // The display text is formatted with the item's unit, logged, and reported
                // together with the raw range string.
                String showConent = FilterUtils.formatRange(rangeValue, filterItem.getUnit());
                filterResult.setSingleValue(showConent, filterItem.key, rangeValue);
                // 统计点
                FilterAnalytics.onFilterItemClick(context, this.getClass().getSimpleName(), "value", showConent);
                listener.onResult(filterResult);
            }
        }
    }


    /**
     * 布局调整
     * @param view 被点击的输入框
     */
    private void adjustInputMode(final View view) {
        Context context = view.getContext();
        // This only applies when the tapped view's context is an Activity. After 200 ms, the
        // window's soft-input mode becomes state-hidden with pan adjustment.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity != null) {
                // 点击后弹出键盘做特殊处理
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Window window = activity.getWindow();
                        if (window != null) {
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        }
                    }
                }, 200);
            }
        }
    }

    private String trimTrailingZeros(String value) {
        // This only acts when a dot follows the first character, and it trims at most one suffix.
        // "5." gives "5", "5.00" gives "5", "5.0" gives "5" and "5.50" gives "5.5". "50" has no
        // dot and is left unchanged.
        if (!TextUtils.isEmpty(value) && value.indexOf(".") > 0) {
            if (value.endsWith(".")) {
                value = value.substring(0, value.length() - 1);
            } else if (value.endsWith(".00")) {
                value = value.substring(0, value.length() - 3);
            } else if (value.endsWith(".0")) {
                value = value.substring(0, value.length() - 2);
            } else if (value.endsWith("0")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    private String filterInput(String inputWords) {
        String filterContent;
        // matches() must cover the whole string, so only an integer without a leading zero, or "0"
        // alone, passes here. "05" passes no branch and empties the field, so typing 0 then 5
        // clears it.
        if (matchesPattern(inputWords, "^[1-9]\\d*|0$")) {//过滤开头0
            //只输入整数，整数长度超过2位，截取
            filterContent = truncate(inputWords, 2);
        } else if (!TextUtils.isEmpty(inputWords) && inputWords.equals("0.")) {
            //输入"0."时保持不变
            filterContent = inputWords;
        } else if (matchesPattern(inputWords, "^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0$")) {
            //正则表达式
            int index = inputWords.indexOf(".");
            if (index > 0
                    && index + 1 < inputWords.length()) {
                //整数部分小数部分都有
                String intPart = inputWords.substring(0, index);
                String floatPart = inputWords.substring(index + 1, inputWords.length());
                //整数部分最多2位,小数点后位数1位
                filterContent = truncate(intPart, 2)
                        + "." + truncate(floatPart, 1);
            } else {
                // When there is no digit after the dot, or no integer part, the text is kept as
                // typed, for example "5." or ".0".
                filterContent = inputWords;
            }
        } else {
            // Anything else, for example "1.2.3", empties the field.
            filterContent = "";
        }
        return filterContent;
    }

    /**
     * Cuts to the first length characters without rounding, so "19" cut to 1 gives "1"; empty or
     * short text is returned unchanged.
     */
    private String truncate(String content, int length) {

        if (!TextUtils.isEmpty(content)
                && content.length() > length) {
            return content.substring(0, length);
        }
        return content;
    }

    /**
     * 判断输入字符串是否合法<br/>
     *
     * @param sourceText 源字符串
     * @param targetText 目标正则表达式
     * @return true:匹配; false:不匹配
     */
    private boolean matchesPattern(String sourceText, String targetText) {
        // Null or blank input returns false, and so does an invalid pattern.
        if (sourceText != null && sourceText.trim().length() > 0) {
            try {
                Pattern t = Pattern.compile(targetText);
                Matcher m = t.matcher(sourceText);
                return m.matches();
            } catch (PatternSyntaxException pse) {
                return false;
            }
        }
        return false;
    }

    private void updateButtonState(EditText startEdit, EditText endEdit, Button okButton) {
        // Enabling the button also shows the unit labels and clears the hints, as a focus gain
        // does.
        if (TextUtils.isEmpty(startEdit.getText()) && TextUtils.isEmpty(endEdit.getText())) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
            endUnitView.setVisibility(View.VISIBLE);
            startUnitView.setVisibility(View.VISIBLE);
            startEdit.setHint("");
            endEdit.setHint("");
        }
    }

    public void setData(String value) {

        // "5-10" gives "5" and "10", "5-65535" gives "5" and empty, and "0-8" gives empty and "8".
        // "7" gives "7" and empty, and null gives two empty fields. "5-" splits into one part, so
        // both fields are left empty.
        String leftNum = value;
        String rightNum = "";

        if (!TextUtils.isEmpty(value) && value.contains("-")) {
            if (value.split("-").length == 2) {
                String[] values = value.split("-");
                leftNum = values[0];
                rightNum = values[1];
                if (MAX_VALUE.equals(rightNum)) {
                    rightNum = "";
                }
            } else {
                leftNum = "";
            }
        } else if (!TextUtils.isEmpty(value)) {
            leftNum = value;
            rightNum = "";
        } else {
            leftNum = "";
        }

        if ("0".equals(leftNum)) {
            leftNum = "";
        }
        if ("0".equals(rightNum)) {
            rightNum = "";
        }

        if (startEdit != null) {
            // Setting the text fires the field's watcher, so the value passes through filterInput
            // and may be cut down.
            startEdit.setText(leftNum);
        }
        if (endEdit != null) {
            endEdit.setText(rightNum);
        }
        if (okButton != null) {
            // The button state is refreshed explicitly after both fields are set.
            updateButtonState(startEdit, endEdit, okButton);
        }
    }

    public void reset() {

        // Passing null empties both fields and disables the OK button.
        setData(null);
    }
}
