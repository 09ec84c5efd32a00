/*
 * Dialog with a custom layout of a progress bar and a message on a transparent window. The setters
 * store the message, spinner visibility and indeterminate mode in fields. onCreate pushes them to
 * the views, and it runs when the dialog is first shown.
 */
package com.calbedor.usedcar.photo.camera.support;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

public class LoadingProgressDialog extends AlertDialog {
    private CharSequence message;
    private boolean      progressVisible;
    private boolean      indeterminate;
    private ProgressBar  progressBar;
    private TextView     messageView;

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_camera_view_progress_dialog);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        messageView = (TextView) findViewById(R.id.message);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));

        // updateViews runs only here, so a message or visibility set after the first show changes
        // the field but not what is displayed.
        updateViews();
        setIndeterminate(indeterminate);
    }

    private void updateViews() {
        messageView.setText(message);
        // A null or empty message hides the text view, and nothing here makes it visible again.
        if (message == null || "".equals(message)) {
            messageView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    /**
     * Before onCreate the views do not exist, so the value is kept and applied when onCreate calls
     * this again; afterwards it goes straight to the progress bar.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
        else {
            this.indeterminate = indeterminate;
        }
    }
}
