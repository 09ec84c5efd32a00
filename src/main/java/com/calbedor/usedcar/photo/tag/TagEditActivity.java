/*
 * A screen for editing one tag's text, capped at 20 characters, and choosing one of six label
 * styles. The initial text, mode and style index are read from intent extras. The Done action
 * sends the text, style and unchanged mode back with RESULT_OK, unless the text is empty. Tapping
 * a label selects it exclusively or toggles it off, and tagType tracks the last selected index.
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.BaseActivity;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.R;

import java.util.ArrayList;
import java.util.List;

public class TagEditActivity
        extends BaseActivity
        implements View.OnClickListener {
    /**
     * Keys for the incoming extras only; the result uses the different keys "tag_content",
     * "tag_type" and "tag_mode".
     */
    public static final String KEY_CONTENT  = "key_content";
    public static final String KEY_TAG_TYPE = "key_tag_type";
    public static final String KEY_MODE     = "key_mode";
    private ImageView label1;
    private ImageView label2;
    private ImageView label3;
    private ImageView label4;
    private ImageView label5;
    private ImageView label6;
    private TextView  countText;
    private EditText  hintEdit;
    /**
     * A self-reference that the anonymous listeners use for toasts and for finishing.
     */
    private Activity  activity;
    /**
     * An index from 0 to 5 into labelViews; it defaults to 0 when the extra is absent.
     */
    private int       tagType;
    /**
     * Read from the intent and returned unchanged; this screen never alters it.
     */
    private int       tagMode;
    private TitleBar  titleBar;

    /**
     * The insertion order in initViews defines the style index, so label1 is 0 and label6 is 5.
     */
    private List<ImageView> labelViews = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_tag_edit);
        activity = this;
        initViews();
        bindListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        countText = (TextView) findViewById(R.id.tv_count);
        hintEdit = (EditText) findViewById(R.id.et_hint);
        label1 = (ImageView) findViewById(R.id.img_label1);
        label2 = (ImageView) findViewById(R.id.img_label2);
        label3 = (ImageView) findViewById(R.id.img_label3);
        label4 = (ImageView) findViewById(R.id.img_label4);
        label5 = (ImageView) findViewById(R.id.img_label5);
        label6 = (ImageView) findViewById(R.id.img_label6);
        // This default is overwritten by the selection loop further down.
        label1.setSelected(true);
        labelViews.add(label1);
        labelViews.add(label2);
        labelViews.add(label3);
        labelViews.add(label4);
        labelViews.add(label5);
        labelViews.add(label6);
        titleBar.setTitleText("编辑标签");
        titleBar.setBackText("取消");
        // The filter truncates typed or pasted text beyond 20 characters, so the counter cannot
        // pass 20.
        hintEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra(KEY_CONTENT);
            hintEdit.setText(content);
            if (!TextUtils.isEmpty(content)) {
                // For example, an initial content of "abc" shows "3/20". With empty content, the
                // counter keeps the layout's own text.
                countText.setText(content.length() + "/20");
            }
            tagMode = intent.getIntExtra(KEY_MODE, 0);
            tagType = intent.getIntExtra(KEY_TAG_TYPE, 0);
        }
        // Selects only the label whose index equals tagType. A type outside 0..5 leaves every
        // label unselected.
        for (int i = 0; i < labelViews.size(); i++) {
            ImageView iv = labelViews.get(i);
            if (tagType == i) {
                iv.setSelected(true);
                continue;
            }
            iv.setSelected(false);
        }
    }

    private void bindListeners() {
        label1.setOnClickListener(this);
        label2.setOnClickListener(this);
        label3.setOnClickListener(this);
        label4.setOnClickListener(this);
        label5.setOnClickListener(this);
        label6.setOnClickListener(this);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Empty text shows a toast and keeps the screen open. Otherwise the result intent carries
        // the text, type and mode, and the screen finishes.
        titleBar.setRight1Text("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = hintEdit.getText()
                        .toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(activity, "请输入标签内容", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("tag_content", content);
                    intent.putExtra("tag_type", tagType);
                    intent.putExtra("tag_mode", tagMode);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                }
            }
        });
        hintEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The count updates only for non-empty text. Each edit that leaves the text at exactly
            // 20 characters shows the limit toast again.
            @Override
            public void afterTextChanged(Editable s) {
                String content = hintEdit.getText()
                        .toString();
                if (!TextUtils.isEmpty(content)) {
                    int len = content.length();
                    if (len <= 20) {
                        countText.setText(len + "/20");
                    }
                    if (len == 20) {
                        Toast.makeText(activity, "最多只能输入20个字", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Maps the clicked view to an index from 0 to 5, falling back to 0 for any other view.
     */
    @Override
    public void onClick(View v) {
        int i = 0;
        if (v.getId() == R.id.img_label1) {
            i = 0;
        } else if (v.getId() == R.id.img_label2) {
            i = 1;
        } else if (v.getId() == R.id.img_label3) {
            i = 2;
        } else if (v.getId() == R.id.img_label4) {
            i = 3;
        } else if (v.getId() == R.id.img_label5) {
            i = 4;
        } else if (v.getId() == R.id.img_label6) {
            i = 5;
        }
        // Toggle the clicked label, deselect the others and remember the selected type
        for (int j = 0; j < labelViews.size(); j++) {
            ImageView iv = labelViews.get(j);
            if (i == j) {
                labelViews.get(j)
                        .setSelected(!iv.isSelected());
            } else {
                iv.setSelected(false);
            }
            // Runs after the toggle, so only the label left selected updates tagType.
            if (iv.isSelected()) {
                tagType = j;
            }
        }
    }
}
