/*
 * Shows an agreement checkbox beside a line of HTML text whose link opens the service agreement
 * page. The constructor inflates the layout and then fills the text for the given Type. The text
 * gets LinkMovementMethod so its link is clickable, stores its Type as the view's tag, and has its
 * link spans replaced by spans drawn in blue with no underline. Clicking such a span reads the
 * Type from the tag and starts FragmentRootActivity with the web fragment, so the href in the HTML
 * is never followed.
 */
package com.calbedor.usedcar.uclogin;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;

public class ProtocolView extends FrameLayout {

    public enum Type {
        INQUIRY_AND_BARGAIN,
        QUICK_LOGIN
    }

    /**
     * Kept from the constructor and used to start the agreement activity.
     */
    private Context context;
    private CheckBox agreeCheckBox;
    private TextView protocolText;

    public ProtocolView(Context context, Type protocolType) {
        this(context, null, protocolType);
    }

    public ProtocolView(Context context, AttributeSet attrs, Type protocolType) {
        super(context, attrs);
        this.context = context;
        //初始化控件
        initViews();
        //绑定协议文字到类型
        bindProtocolText(protocolType);
    }

    private void initViews() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.protocol, null);

        agreeCheckBox = viewGroup.findViewById(R.id.protocol_userphonenumber_register_cb);
        protocolText = viewGroup.findViewById(R.id.protocol_userphonenumber_register_tv_protocol);
        this.addView(viewGroup);

    }

    private void bindProtocolText(Type protocolType) {
        String text = null;
        switch (protocolType) {
            case INQUIRY_AND_BARGAIN:
                text = "<font color='#141823'>用此手机号注册示例车行账号</font><br/><font color='#717886'>未注册示例车行的手机号,登录后将自动注册示例车行账号,且代表您已同意</font><a  href=\"#\">《示例车行服务使用协议》</a>";//自定义链接
                break;
            case QUICK_LOGIN:
                text = "<font color=\"#141823\">直接登录将被视为同意</font><a  href=\"#\">《示例车行服务使用协议》</a>";
                break;
        }
        // Both Type values set text, so this skip applies only to a Type with no case above, and
        // such a view keeps the layout's own text.
        if (!TextUtils.isEmpty(text)) {
            protocolText.setText(Html.fromHtml(text));
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
            //绑定tag为Type便于点击时获取
            protocolText.setTag(protocolType);
            // Must run after setText, since it rewrites the spans that Html.fromHtml placed in the
            // TextView's current text.
            stripUnderlines(protocolText);
        }
    }

    private void openProtocolPage(Type protocolType) {
        switch (protocolType) {
            case INQUIRY_AND_BARGAIN:
            case QUICK_LOGIN:
                Intent intent = new Intent(context, FragmentRootActivity.class);
                intent.putExtra("url", "https://m.carmarket.example/html/agreement.html");
                intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * A missing checkbox counts as not agreed, a GONE one counts as agreed, and otherwise the
     * checked state decides. As a result, setCheckBoxVisibility(false) makes this return true.
     */
    public boolean isAgreed() {
        if (agreeCheckBox == null) {
            return false;
        }
        if (agreeCheckBox.getVisibility() == GONE) {
            return true;
        }
        return agreeCheckBox.isChecked();
    }

    //设置是否显示复选框
    public void setCheckBoxVisibility(boolean visibility) {
        if (agreeCheckBox != null) {
            agreeCheckBox.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    //设置复选框状态
    public void setChecked(boolean checked) {
        agreeCheckBox.setChecked(checked);
    }

    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Sets the blue color after the default URLSpan drawing, overriding the link color,
            // and then turns the underline off.
            ds.setColor(ProtocolView.this.getResources().getColor(R.color.aColorBlue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The url given to the constructor is ignored, and the target page comes only from the
            // Type tag. A missing or non-Type tag makes the click do nothing.
            if (widget != null && widget.getTag() != null
                    && widget.getTag() instanceof Type) {
                openProtocolPage((Type) widget.getTag());
            }
        }
    }

    private void stripUnderlines(TextView textView) {
        if (textView == null) {
            return;
        }
        Spannable s = null;
        if (textView.getText() instanceof Spannable) {
            s = (Spannable) textView.getText();
        }
        if (s == null) {
            return;
        }
        // Each URLSpan is swapped for a URLSpanNoUnderline with the same URL over the same range,
        // e.g. a link over characters 10 to 22 keeps that range. setText then applies the edited
        // Spannable.
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

}
