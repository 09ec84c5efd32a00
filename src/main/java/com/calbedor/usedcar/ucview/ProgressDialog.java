/*
 * A loading dialog built from one layout in its constructor: two rotating icons, a text line, a
 * close button and a divider. show reveals the loading area and starts both rotations, showMessage
 * switches to a text-only form, and dismiss stops the rotations. A click on the close button
 * dismisses the dialog and then notifies the OnCloseListener. A click on the main layout only
 * notifies the listener.
 */
package com.calbedor.usedcar.ucview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义显示系统加载时，弹窗的加载条（progress dialog）
 *
 **/

public class ProgressDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Context context;
    private ImageView refreshIconFirst, refreshIconSecond;
    private TextView contentText;
    private ImageButton closeButton;
    private LinearLayout mainLayout;
    private RelativeLayout loadingContainer;
    private View dividerLine;

    private OnCloseListener dismissListener;


    public ProgressDialog(Context context) {
        // Uses the dialog_progress_style theme when no theme is given.
        this(context, R.style.dialog_progress_style);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Views are looked up once here, and every other method uses the fields set by initViews.
        initViews(context);
    }

    /**
     * 初始化页面
     *
     * @param context
     */
    private void initViews(Context context) {
        this.context = context;
        setContentView(R.layout.custom_progress_dialog);
        closeButton = (ImageButton) findViewById(R.id.dialog_imagebutton_close_progress);
        refreshIconFirst = (ImageView) findViewById(R.id.dialog_iv_refresh_progress1);
        refreshIconSecond = (ImageView) findViewById(R.id.dialog_iv_refresh_progress2);
        contentText = (TextView) findViewById(R.id.dialog_tv_content_progress);
        mainLayout = (LinearLayout) findViewById(R.id.home_flayout_main);
        loadingContainer = (RelativeLayout) findViewById(R.id.layout_loading_image_container);
        dividerLine = (View) findViewById(R.id.view_line);
        closeButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        // Cancelling with the back key goes through dismiss, so the overridden dismiss also clears
        // the icon animations.
        setCancelable(true);
    }

    /**
     * 设置弹窗内容
     *
     * @param content
     */
    public void setMessage(String content) {
        contentText.setText(content);
    }

    @Override
    public void show() {
        super.show();
        // Visibility is restored on every show, undoing an earlier showMessage that hid these
        // parts.
        loadingContainer.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);

        // Animations are loaded anew on each show, so showing the dialog again restarts both
        // rotations from their beginning.
        refreshIconFirst.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.home_refresh_rotate));
        refreshIconSecond.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.rotate_reverse));
    }

    /**
     * 单独显示文字
     *
     * @param content
     */
    public void showMessage(String content) {
        // This does not show the dialog. Call it after show, because show makes the loading area,
        // close button and divider visible again.
        contentText.setText(content);
        contentText.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
    }

    /**
     * Only the first icon is affected: its rotation is started or cleared. A resource id of 0
     * falls back to public_popup_refresh_icon as its background.
     */
    public void setRefreshing(boolean isRefreshing, int refreshImageResId) {

        if (refreshIconFirst != null) {
            if (isRefreshing) {
                refreshIconFirst.startAnimation(AnimationUtils.loadAnimation(
                        context, R.anim.home_refresh_rotate));
            } else {
                refreshIconFirst.clearAnimation();
            }
            if (refreshImageResId == 0) {
                refreshIconFirst
                        .setBackgroundResource(R.drawable.public_popup_refresh_icon);
            } else {
                refreshIconFirst.setBackgroundResource(refreshImageResId);
            }
        }

    }

    /**
     * 设置loadingtext
     *
     * @param loadingtext
     */
    public void setContentTextIfNotEmpty(String loadingtext) {
        // Null or empty text is ignored and the previous message stays.
        if (contentText != null && loadingtext != null
                && loadingtext.length() != 0) {
            contentText.setText(loadingtext);
        }

    }

    @Override
    public void onClick(View v) {
        // Both ids are checked on their own, so only the branch that matches the clicked view
        // runs. A close click dismisses the dialog before it notifies.
        if (v.getId() == R.id.dialog_imagebutton_close_progress) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onClose();
            }
        }
        if (v.getId() == R.id.home_flayout_main && dismissListener != null) {
            dismissListener.onClose();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the animations after super.dismiss stops the icons however the dialog closes,
        // whether through the close button, cancel or a direct call.
        super.dismiss();
        refreshIconFirst.clearAnimation();
        refreshIconSecond.clearAnimation();
    }

    /**
     * 关闭等待弹窗时的监听方法
     *
     */
    public interface OnCloseListener {
        public void onClose();
    }

}
