/*
 * Drives a bottom reply dialog for an article. The constructor builds the dialog once. Callers
 * then set objId, source, the listener and optionally targetReplyId, and call show. A text watcher
 * keeps a live "(n/200)" counter and enables the send button only while the input is non-empty.
 * Pressing send either starts quick login, after which a login-success subscriber calls sendReply
 * again, or posts the text straight through ReplyModel.postReply. A successful post clears the
 * input, closes the dialog and fires ReplyListener.onReplied.
 */
package com.calbedor.usedcar.ucarticle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uclogin.LoginUtil;
import com.calbedor.usedcar.uclogin.UserStore;

public class ReplyManager {
    /**
     * Called once for each reply the server accepts, after the input has been cleared, so the host
     * can update its own count.
     */
    public interface ReplyListener {
        void onReplied();
    }

    private Source source; // 评论入口来源
    private String objId; // 对象id：文章id
    /**
     * Stays 0 unless setTargetReplyId is called, and is sent unchanged as the targetreplyid
     * parameter.
     */
    private int targetReplyId; // 被回复的评论id

    private EditText inputEdit;
    private Dialog dialog;
    private Context context;
    private String replyText;
    private ReplyListener replyListener;

    public void setSource(Source source) {
        this.source = source;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setTargetReplyId(int targetReplyId) {
        this.targetReplyId = targetReplyId;
    }

    /**
     * A null or empty name gives the generic prompt; otherwise the hint becomes "回复：" followed by
     * the name.
     */
    public void setReplyHint(String name) {
        if (inputEdit != null) {
            if (!TextUtils.isEmpty(name)) {
                inputEdit.setHint("回复：" + name);
            } else {
                inputEdit.setHint("说点什么吧");
            }
        }
    }

    /**
     * The dialog and its views are created here, so inputEdit is bound before any setter or show
     * can run.
     */
    public ReplyManager(Context context) {
        this.context = context;
        initDialog();
    }

    public void show() {
        InputMethodUtil.showSoftInput(inputEdit, context);
        dialog.show();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog_bottom_style) {
        };
        dialog.setContentView(R.layout.strategy_detail_reply);

        // Tapping the dialog's root view closes it without reporting a cancel event, unlike the
        // close button below.
        dialog.findViewById(R.id.strategy_detail_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        final View tvClose = dialog.findViewById(R.id.strategy_detail_tv_close);
        final TextView tvSend = (TextView) dialog.findViewById(R.id.strategy_detail_tv_send);
        final TextView tvCount = (TextView) dialog.findViewById(R.id.strategy_detail_tv_inputcout);
        inputEdit = (EditText) dialog.findViewById(R.id.strategy_detail_edt_input);

        // The initial state matches an empty input: the counter is at zero and send is disabled
        // and gray. onTextChanged takes over from the first edit.
        tvCount.setText("(0/200)");
        tvSend.setEnabled(false);
        tvSend.setTextColor(context.getResources().getColor(R.color.aColorGray4));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventReporter.reportCommentInputCancel(context,source);
                dismissDialog();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportCommentInputSend(context,source);
                // A logged-out user is sent to quick login and the keyboard is hidden while the
                // dialog stays open, so the typed text is still there when sendReply runs after
                // login. With a non-Activity context nothing happens.
                if (!UserStore.isLoggedIn(context)) {
                    if (context instanceof Activity) {
                        LoginUtil.startQuickLogin((Activity) context, LoginUtil.Source.STRATEGY_COMMENT_LIST);
                        InputMethodUtil.hideSoftInput(inputEdit, context);
                    }
                } else {
                    sendReply();

                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;
            private final int maxLength = 200;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables send; for "abc" the counter reads "(3/200)" and the
                // button turns blue. Emptying the field restores the disabled gray state.
                if (s != null && s.length() > 0) {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(context.getResources().getColor(R.color.aColorBlue));
                    tvCount.setText("(" + s.length() + "/200)");
                } else {
                    tvCount.setText("(0/200)");
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(context.getResources().getColor(R.color.aColorGray4));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If the sequence captured in beforeTextChanged is longer than 200, the character
                // before the cursor is deleted, the edited text is set back into the field and the
                // selection is moved to the saved start. setText fires this watcher again, so
                // onTextChanged refreshes the counter.
                selectionStart = inputEdit.getSelectionStart();
                selectionEnd = inputEdit.getSelectionEnd();
                if (previousText.length() > maxLength) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    inputEdit.setText(editable);
                    inputEdit.setSelection(tempSelection);
                }
            }
        });

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, keeping the
        // focused input visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 发送文章评论
     *
     */
    public void sendReply() {
        // Login is checked again because this method is also reached from outside the send button,
        // for example after a login event. When logged out it returns silently.
        if (UserStore.isLoggedIn(context)) {
            replyText = inputEdit.getText().toString();
            if (TextUtils.isEmpty(replyText)) {
                Toast.makeText(context, "请填写回复内容", Toast.LENGTH_SHORT).show();
            } else {
                // objId must already be set; targetReplyId is 0 unless it was changed.
                ReplyModel.postReply(context, objId, replyText, targetReplyId, new RequestHelper.ResponseCallback<ReplyModel.CommentBean>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<ReplyModel.CommentBean> bean) {
                        // The dialog closes on every onSuccess callback, including server
                        // rejections, which only show the server's message.
                        dismissDialog();
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                                // Clearing the text runs the watcher, which resets the counter to
                                // "(0/200)" and disables send.
                                inputEdit.setText("");
                                if (replyListener != null) {
                                    replyListener.onReplied();
                                }
                            } else {
                                Toast.makeText(context, bean.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "发送失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

                    }
                });
            }
        }
    }

    /**
     * The keyboard is hidden before the dialog is dismissed so it does not stay up over the host
     * screen.
     */
    private void dismissDialog() {
        if (dialog != null && inputEdit != null) {
            InputMethodUtil.hideSoftInput(inputEdit, context);
            dialog.dismiss();
        }
    }


    /**
     * Reported with the send and cancel events; the detail fragment sets STRATEGY_DETAIL.
     */
    public enum Source {
        STRATEGY_DETAIL, STRATEGY_COMMENT_LIST
    }
}
