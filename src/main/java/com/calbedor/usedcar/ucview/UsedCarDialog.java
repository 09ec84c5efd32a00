/*
 * Builds a configurable confirm dialog from used_car_dialog with a title, a message, cancel and
 * confirm buttons and a close icon. Callers chain setters before or after showing. Each setter
 * stores its value in a field and touches the view only once it is bound. bindViews therefore
 * replays the stored text, confirm styling and content visibility onto the views it has just
 * found. Every show plays the modal_in animation on the content root. Each button click goes to
 * its listener or, when none is set, dismisses the dialog.
 */
package com.calbedor.usedcar.ucview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.animation.AnimationUtils;

public class UsedCarDialog extends Dialog implements View.OnClickListener{

    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView closeButton;


    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * Zero means "not set": setConfirmBackground and setConfirmTextColor skip zero, so the
     * layout's own background and text color stay in place.
     */
    private int confirmBackground;
    private int confirmTextColor;
    private boolean cancelVisible;
    private boolean titleVisible;
    private boolean closeVisible;
    /**
     * Defaults to false, and bindViews always applies it, so the message stays hidden unless
     * setContentVisible(true) is called.
     */
    private boolean contentVisible;

    private DialogClickListener cancelListener;
    private DialogClickListener confirmListener;
    private DialogClickListener closeListener;

    // ----- 动画 -----
    private AnimationSet enterAnimation;

    /**
     * Callback for a single button. When one is registered the dialog is no longer dismissed
     * automatically, so the implementation must call dismiss itself if the dialog should close.
     */
    public interface DialogClickListener {
        public void onDialogClick(UsedCarDialog dialog);
    }

    public UsedCarDialog setCancelListener(DialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public UsedCarDialog setConfirmListener(DialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public UsedCarDialog setCloseListener(DialogClickListener closeListener){
        this.closeListener = closeListener;
        return this;
    }



    /**
     * Back press and outside taps cancel the dialog. The enter animation is loaded once here and
     * reused on every show. The cast requires R.anim.modal_in to have a set as its root element;
     * otherwise construction throws ClassCastException.
     */
    public UsedCarDialog(Context context) {
        super(context, R.style.subscribeDialog);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.used_car_dialog);
        // Must follow setContentView, because findViewById returns null until the layout is set.
        bindViews();
    }

    private void bindViews() {
        // The content frame of the decor view is what onStart animates.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        closeButton = (ImageView)findViewById(R.id.dialog_close);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView)findViewById(R.id.dialog_content);
        confirmButton = (TextView)findViewById(R.id.dialog_confirm);
        cancelButton = (TextView)findViewById(R.id.dialog_cancel);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Replays values given before onCreate, when the view fields were still null and the
        // setters could only store them.
        setTitle(title);
        setContent(content);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        setConfirmBackground(confirmBackground);
        setConfirmTextColor(confirmTextColor);

        // Applied last, so the content flag (false by default) decides visibility after setContent
        // has filled in the text.
        setContentVisible(contentVisible);
    }

    /**
     * A non-empty title also forces the title view visible. An empty or null title leaves the view
     * untouched rather than hiding it. Before binding, only the field is stored.
     */
    public UsedCarDialog setTitle(String title){
        this.title = title;
        if(titleView != null && !TextUtils.isEmpty(this.title)){
            setTitleVisible(true);
            titleView.setText(this.title);
        }
        return this;
    }

    public UsedCarDialog setContent(String content){
        this.content = content;
        if(contentView != null && !TextUtils.isEmpty(this.content)){
            contentView.setText(this.content);
        }
        return this;
    }

    public UsedCarDialog setContentVisible(boolean contentVisible){
        this.contentVisible = contentVisible;
        if(contentView != null){
            contentView.setVisibility(this.contentVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Empty or null text hides the cancel button. For example, setCancelText("") leaves only the
     * confirm button. A call before binding also stores false, but bindViews calls this again and
     * re-evaluates.
     */
    public UsedCarDialog setCancelText(String cancelText){
        this.cancelText = cancelText;
        if(cancelButton != null && !TextUtils.isEmpty(this.cancelText)){
            setCancelVisible(true);
            cancelButton.setText(this.cancelText);
        }else{
            setCancelVisible(false);
        }
        return this;
    }

    public UsedCarDialog setConfirmText(String confirmText){
        this.confirmText = confirmText;
        if(confirmButton != null && !TextUtils.isEmpty(this.confirmText)){
            confirmButton.setText(this.confirmText);
        }
        return this;
    }

    public UsedCarDialog setCancelVisible(boolean cancelVisible){
        this.cancelVisible = cancelVisible;
        if(cancelButton != null){
            cancelButton.setVisibility(this.cancelVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Takes a drawable resource id. Zero is skipped, which keeps the layout's background.
     */
    public UsedCarDialog setConfirmBackground(int confirmBackground) {
        this.confirmBackground = confirmBackground;
        if(confirmButton != null && this.confirmBackground != 0){
            confirmButton.setBackgroundResource(confirmBackground);
        }
        return this;
    }

    /**
     * Takes a color int, not a resource id. Zero is treated as "not set" and skipped, so a fully
     * transparent color of zero can't be applied through this method.
     */
    public UsedCarDialog setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        if(confirmButton != null && this.confirmTextColor != 0){
            confirmButton.setTextColor(confirmTextColor);
        }
        return this;
    }


    public UsedCarDialog setTitleVisible(boolean titleVisible)
    {
        this.titleVisible = titleVisible;
        if(titleView != null)
        {
            titleView.setVisibility(this.titleVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    public UsedCarDialog setCloseVisible(boolean closeVisible)
    {
        this.closeVisible = closeVisible;
        if(closeButton != null)
        {
            closeButton.setVisibility(this.closeVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    @Override
    protected void onStart() {
        // Restarts the shared modal_in animation each time the dialog is shown. rootView is set in
        // bindViews, which runs in onCreate before the first onStart.
        rootView.startAnimation(enterAnimation);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel) {
            if (cancelListener != null) {
                cancelListener.onDialogClick(this);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.dialog_confirm) {
            if (confirmListener != null) {
                confirmListener.onDialogClick(this);
            } else {
                dismiss();
            }
        }else if(v.getId() == R.id.dialog_close){
            if (closeListener != null)
            {
                closeListener.onDialogClick(this);
            } else
            {
                dismiss();
            }
        }
    }


}
