/*
 * Lets the user write a free-text car description with a live character counter, a clear button
 * and a button that cycles through template texts. The starting text and the templates come from
 * the launching intent's "usercomment" and "template" extras. The text watcher, the clear and
 * template actions and the initial fill all call updateCount, which redraws the counter (red past
 * the limit) and dims the clear button when the text is empty. Saving returns the text to the
 * caller with result code 7 only when it is non-empty and within the limit; otherwise the activity
 * finishes without setting a result.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.analytics.EventReporter;

/**
 * 卖车描述输入Fragment
 */
public class DescribeCarFragment extends BaseFragment {
    public static final String USER_COMMENT_KEY = "usercomment";
    public static final String TEMPLATE_KEY = "template";

    /**
     * Typing past this limit is allowed and only colours the counter red; submit is where longer
     * text is rejected.
     */
    private static final int MAX_LENGTH = 1000;

    private EditText describeEdit;
    private TextView cleanButton;
    private TextView templateButton;

    private String[] templates;
    private int templateIndex;
    private ImageView backButton;
    private TextView numberText;
    private TextView saveButton;

    private String userComment;
    /**
     * Refreshed only in afterTextChanged, so the before and on callbacks redraw with the previous
     * edit's length until afterTextChanged corrects it.
     */
    private int currentLength;

    /**
     * 文本输入监听者
     */
    class DescribeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateCount(currentLength);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateCount(currentLength);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // EditText.length() is the character count, so for "好车" the counter shows 2/1000字.
            currentLength = describeEdit.length();
            updateCount(currentLength);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sell_car_describe, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventReporter.reportDescriptionShow(mContext, getClass().getSimpleName());
        // Both extras may be absent: a null comment leaves the field empty, and null templates
        // make the template button do nothing.
        userComment = getActivity().getIntent().getStringExtra(USER_COMMENT_KEY);
        templates = getActivity().getIntent().getStringArrayExtra(TEMPLATE_KEY);
        initViews();
    }

    private void initViews() {

        backButton = (ImageView) getView().findViewById(R.id.fragment_sell_car_describe_back);
        numberText = (TextView) getView().findViewById(R.id.fragment_sell_car_describe_number);
        saveButton = (TextView) getView().findViewById(R.id.fragment_sell_car_describe_save);
        describeEdit = (EditText) getView().findViewById(R.id.sell_car_describe_edit);
        templateButton = (TextView) getView().findViewById(R.id.sell_car_describe_template);
        cleanButton = (TextView) getView().findViewById(R.id.sell_car_describe_clean);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        templateButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        describeEdit.addTextChangedListener(new DescribeTextWatcher());
        // Starts dimmed; when a comment is prefilled, updateCount below raises the alpha to 1.0.
        cleanButton.setAlpha(0.5f);
        if (!TextUtils.isEmpty(userComment)) {
            describeEdit.setText(userComment);
            updateCount(userComment.length());
        }
        // Puts the cursor after any prefilled text; with no text the selection is 0.
        describeEdit.setSelection(describeEdit.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_sell_car_describe_back:
                finishActivity();
                break;
            case R.id.fragment_sell_car_describe_save:
                submit();
                break;
            case R.id.sell_car_describe_template:
                showNextTemplate();
                EventReporter.reportDescriptionTip(mContext, getClass().getSimpleName());
                break;
            case R.id.sell_car_describe_clean:
                // Setting empty text also fires the watcher, which resets currentLength to 0.
                describeEdit.setText("");
                updateCount(0);


                EventReporter.reportDescriptionClean(mContext, getClass().getSimpleName());
                break;
            default:
                break;
        }
    }

    private void submit() {
        String newComment = getDescribeText();
        // Example: 1001 characters, or an empty field, closes the screen without calling
        // setResult, so the caller keeps its old description.
        if (TextUtils.isEmpty(newComment) || newComment.length() > MAX_LENGTH) {
            finishActivity();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(USER_COMMENT_KEY, newComment);
        // Result code 7 is the value the calling activity must match to pick up the new comment.
        mContext.setResult(7, intent);
        finishActivity();
    }

    private String getDescribeText() {
        return describeEdit != null ? describeEdit.getText().toString() : "";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateCount(int count) {
        // Guards against calls made before initViews has bound the counter view.
        if (numberText == null) return;

        updateCleanButton(count);
        // Renders as "count/limit字", e.g. 25/1000字.
        numberText.setText(count + "/" + MAX_LENGTH + "字");
        if (count > MAX_LENGTH) {
            numberText.setTextColor(getResources().getColor(R.color.aColorRed));
        } else {
            numberText.setTextColor(getResources().getColor(R.color.aColorGray2));
        }
    }

    private void updateCleanButton(int count) {
        if (cleanButton == null) return;

        if (count == 0) {
            cleanButton.setAlpha(0.5f);
        } else {
            cleanButton.setAlpha(1.0f);
        }
    }

    private void showNextTemplate() {
        if (templates == null || templates.length == 0) return;

        String templateText;
        int length = templates.length;
        // The modulo wraps the growing index: with 3 templates, successive clicks show entries 0,
        // 1, 2, 0, and so on.
        templateText = templates[templateIndex % length];
        templateIndex++;

        templateButton.setText("换一换");
        // The template replaces whatever the user had typed, not appends to it.
        describeEdit.setText(templateText);
        updateCount(templateText.length());
    }
}
