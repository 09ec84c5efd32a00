/*
 * A cancelable popup dialog that offers an edit action and a delete action from an inflated
 * layout. showAt places its window at pixel offsets from the top-left corner before showing it. A
 * tap on either action first dismisses the dialog and then forwards the tapped view to the
 * registered OnActionListener.
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

public class ActionDialog
        extends Dialog
        implements View.OnClickListener {
    private Context           context;
    private View              contentView;
    private OnActionListener  listener;

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public ActionDialog(Context context) {
        // Uses the app's dialog_style theme when no style is given.
        this(context, R.style.dialog_style);
    }

    public ActionDialog(Context context, int res) {
        super(context, res);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Lets the back key close the dialog without firing either listener callback.
        setCancelable(true);
        contentView = LayoutInflater.from(this.context)
                .inflate(R.layout.photo_edit, null);
        setContentView(contentView);
        TextView tagText = (TextView) contentView.findViewById(R.id.tv_edit);
        TextView delText = (TextView) contentView.findViewById(R.id.tv_delete);
        tagText.setOnClickListener(this);
        delText.setOnClickListener(this);
    }

    /**
     * Gravity LEFT|TOP makes params.x and params.y offsets from the left and top edges rather than
     * from the center, so showAt(100, 200) puts the window 100px from the left and 200px from the
     * top.
     */
    public void showAt(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.LEFT|Gravity.TOP);
        params.x = x;
        params.y = y;
        window.setAttributes(params);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before dispatch and happens for every click, even when no listener is
        // set.
        dismiss();
        if (v.getId() == R.id.tv_edit) {
            if (listener != null) {
                listener.onEditClick(v);
            }
        } else if (v.getId() == R.id.tv_delete) {
            if (listener != null) {
                listener.onDeleteClick(v);
            }
        }
    }

    /**
     * Receives the tapped action view; both callbacks run after the dialog has already been
     * dismissed.
     */
    public interface OnActionListener {
        public abstract void onDeleteClick(View view);

        public abstract void onEditClick(View view);
    }
}
