/*
 * Shows a full-window dialog from used_car_vertical_dialog with an optional icon, a message,
 * confirm and cancel buttons and a close icon. Setters chain and store their values in fields, and
 * they update views only after bindViews has found them. That is why bindViews replays the icon,
 * content and button texts once the layout is set. The window is stretched to its parent's size
 * and centered. Clicks go to per-button listeners, with dismiss as the fallback when none is
 * registered.
 */
package com.calbedor.usedcar.ucview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class UsedCarVerticalDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ImageView closeButton;
    private ImageView iconView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;


    private String content;
    private String cancelText;
    private String confirmText;

    private boolean cancelVisible;
    private boolean iconVisible;
    private boolean closeVisible;

    /**
     * Zero means no icon. setIconResource skips it, so the icon view keeps the visibility the
     * layout gives it.
     */
    private int iconResource;

    private VerticalDialogClickListener cancelListener;
    private VerticalDialogClickListener confirmListener;
    private VerticalDialogClickListener closeListener;
    private View rootView;

    /**
     * When a listener is set, the dialog stays open after the click unless the listener dismisses
     * it.
     */
    public interface VerticalDialogClickListener {
        public void onVerticalDialogClick(UsedCarVerticalDialog dialog);
    }

    public UsedCarVerticalDialog setCancelListener(VerticalDialogClickListener cancelListener)
    {
        this.cancelListener = cancelListener;

        return this;
    }

    public UsedCarVerticalDialog setConfirmListener(VerticalDialogClickListener confirmListener)
    {
        this.confirmListener = confirmListener;

        return this;
    }


    public UsedCarVerticalDialog setCloseListener(VerticalDialogClickListener closeListener){

        this.closeListener = closeListener;

        return this;
    }


    /**
     * Uses the dialog_translucent theme. Back press and outside taps cancel the dialog.
     */
    public UsedCarVerticalDialog(Context context)
    {
        super(context, R.style.dialog_translucent);

        this.context = context;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.used_car_vertical_dialog);

        // The attributes are adjusted after setContentView and written back with setAttributes, so
        // the window takes the full-size, centered layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);

        // Must follow setContentView, because findViewById returns null until the layout is set.
        bindViews();
    }

    private void bindViews()
    {
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        closeButton = (ImageView) findViewById(R.id.dialog_vertical_close);
        iconView  = (ImageView) findViewById(R.id.dialog_vertical_icon);
        contentView = (TextView) findViewById(R.id.dialog_vertical_content);
        confirmButton = (TextView) findViewById(R.id.dialog_vertical_confirm);
        cancelButton = (TextView) findViewById(R.id.dialog_vertical_cancel);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Replays values given before onCreate. At that time the view fields were null, so the
        // setters only stored them.
        setIconResource(iconResource);
        setContent(content);
        setCancelText(cancelText);
        setConfirmText(confirmText);

    }

    /**
     * A non-zero resource forces the icon visible and sets its image. Zero, or a call before
     * binding, leaves the view alone. A later setIconVisible(false) can still hide it.
     */
    public UsedCarVerticalDialog setIconResource(int iconResource)
    {
        this.iconResource = iconResource;

        if(iconView != null && this.iconResource != 0)
        {
            {
                setIconVisible(true);
                iconView.setImageResource(this.iconResource);
            }
        }
        return this;
    }

    /**
     * Empty or null text keeps the layout's message instead of clearing it.
     */
    public UsedCarVerticalDialog setContent(String content)
    {
        this.content = content;
        if(contentView != null && !TextUtils.isEmpty(content))
        {
            contentView.setText(content);
        }
        return this;
    }

    /**
     * Empty or null text hides cancel. For example, setCancelText(null) leaves a single confirm
     * button. A call before binding stores false, but bindViews re-runs this with the stored text.
     */
    public UsedCarVerticalDialog setCancelText(String cancelText)
    {
        this.cancelText = cancelText;
        if(cancelButton != null && !TextUtils.isEmpty(this.cancelText))
        {
            setCancelVisible(true);
            cancelButton.setText(this.cancelText);
        }else
        {
            setCancelVisible(false);
        }
        return this;
    }

    /**
     * Empty or null text keeps the layout's default label.
     */
    public UsedCarVerticalDialog setConfirmText(String confirmText)
    {
        this.confirmText = confirmText;

        if(confirmButton != null && !TextUtils.isEmpty(this.confirmText))
        {
            confirmButton.setText(this.confirmText);
        }
        return this;
    }

    public UsedCarVerticalDialog setCancelVisible(boolean cancelVisible)
    {
        this.cancelVisible = cancelVisible;
        if(cancelButton != null)
        {
            cancelButton.setVisibility(this.cancelVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    public UsedCarVerticalDialog setIconVisible(boolean iconVisible)
    {
        this.iconVisible = iconVisible;
        if(iconView != null)
        {
            iconView.setVisibility(this.iconVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public UsedCarVerticalDialog setCloseVisible(boolean closeVisible)
    {
        this.closeVisible = closeVisible;
        if(closeButton != null)
        {
            closeButton.setVisibility(this.closeVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    @Override
    public void onClick(View v)
    {
        // Matches on view id. Each branch either hands the dialog to its listener or dismisses it.
        if(v.getId() == R.id.dialog_vertical_cancel)
        {
            if(cancelListener != null)
            {
                cancelListener.onVerticalDialogClick(this);
            }else
            {
                dismiss();
            }

        }else if(v.getId() == R.id.dialog_vertical_confirm)
        {
            if (confirmListener != null)
            {
                confirmListener.onVerticalDialogClick(this);
            } else
            {
                dismiss();
            }
        }else if(v.getId() == R.id.dialog_vertical_close)
        {
            if (closeListener != null)
            {
                closeListener.onVerticalDialogClick(this);
            } else
            {
                dismiss();
            }
        }
    }
}
