/*
 * Builds and shows the app's dialogs from static calls: a two-button prompt with optional
 * callbacks (the city-switch prompt reuses it), a contact card whose rows and code image adapt to
 * the given values, an upgrade or announcement dialog, and a phone-binding prompt. The custom
 * dialogs create a translucent AlertDialog, call show() first, then size its window and replace
 * its content with an inflated layout. The upgrade path throttles itself through AppPreferences
 * and keeps its bean in a static field that its click handlers read later. Choices in the upgrade
 * and binding dialogs are reported through EventReporter.
 */
package com.calbedor.usedcar.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.FileUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahrouter.UriRouter;
import com.calbedor.ucappupdate.DownLoadService;
import com.calbedor.ucappupdate.bean.UpgradeBean;
import com.calbedor.ucappupdate.bean.UpgradeEvent;
import com.calbedor.ucappupdate.util.Md5Verifier;
import com.calbedor.usedcar.DownloadActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.animation.ViewAnimations;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class DialogHelper {

    /**
     * Run when the positive button of showMessageDialogWithCallbacks is clicked, before the dialog
     * is dismissed.
     */
    public interface ConfirmCallback {
        public void onAction();
    }

    /**
     * Run when the negative button is clicked; closing with the back key runs neither callback.
     */
    public interface CancelCallback {
        public void onAction();
    }

    /**
     * Passes no callbacks, so both buttons only dismiss the prompt.
     */
    public static void showMessageDialog(Context context,String message,String yes,String no){
        showMessageDialogWithCallbacks(context,message,yes,no,null,null);
    }

    /**
     * Returns without showing anything when context is null or is a finishing Activity, because
     * showing on a window that is going away can fail. Each button runs its callback, if any, and
     * then dismisses; setCancelable(true) lets the back key close the dialog without running
     * either callback.
     */
    public static void showMessageDialogWithCallbacks(Context context,final String message,final String yes,final String no,final ConfirmCallback confirmCallback,final CancelCallback cancelCallback){
        if(context == null || ((context instanceof Activity) && ((Activity)context).isFinishing())){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(confirmCallback != null){
                    confirmCallback.onAction();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(cancelCallback != null){
                    cancelCallback.onAction();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks whether to switch to the detected city, with the confirm callback on the positive
     * button and the cancel callback on the negative one, under the same null and finishing
     * checks.
     */
    public static void showCityChangeDialog(final Context context, String city, final ConfirmCallback confirmCallback, final CancelCallback cancelCallback) {
        showMessageDialogWithCallbacks(context,"已检测到当前定位城市为"+city+"是否切换？","是","否",confirmCallback,cancelCallback);
    }

    public static void showContactDialog(final Context context, String title, String qq,
                                         String wechat, String imageUrl) {
        // show() runs before the window is sized and given content, because AlertDialog installs
        // its own layout when first shown and would replace a view set earlier. Callers must pass
        // a live context, since nothing here checks for null or a finishing Activity.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_translucent).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Four fifths of the screen width with integer division: a 1080-pixel screen gives 1080 *
        // 4 / 5 = 864 pixels.
        layoutParams.width = DeviceUtil.getScreenWidth(context) * 4 / 5;
        window.setAttributes(layoutParams);

        final View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_carimage_contact, null);
        window.setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.textview_title);
        RelativeLayout layoutItem1 = (RelativeLayout) view.findViewById(R.id.layout_item1);
        RelativeLayout layoutItem2 = (RelativeLayout) view.findViewById(R.id.layout_item2);
        TextView tvItem1Left = (TextView) view.findViewById(R.id.textview_item1_left);
        final TextView tvItem1Right = (TextView) view.findViewById(R.id.textview_item1_right);
        TextView tvItem2Left = (TextView) view.findViewById(R.id.textview_item2_left);
        final TextView tvItem2Right = (TextView) view.findViewById(R.id.textview_item2_right);
        View viewLineTop = view.findViewById(R.id.view_line_top);
        View viewLineMiddle = view.findViewById(R.id.view_line_middle);
        View viewLineBottom = view.findViewById(R.id.view_line_bottom);
        View viewBottom = view.findViewById(R.id.view_bottom);
        final FrameLayout layoutCode = (FrameLayout) view.findViewById(R.id.layout_code);
        final ImageView ivCode = (ImageView) view.findViewById(R.id.image_code);
        final TextView txSave = (TextView) view.findViewById(R.id.textview_code_save);
        FrameLayout layoutClose = (FrameLayout) view.findViewById(R.id.layout_close);

        // An empty title keeps the text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Both accounts fill two rows. With only one, row 1 shows that value and its label, and
        // row 2 and the bottom divider are hidden. With neither, both rows and all three dividers
        // are hidden. The four branches cover every combination, so exactly one runs.
        if (!TextUtils.isEmpty(qq) && !TextUtils.isEmpty(wechat)) {
            tvItem1Left.setText("QQ账号：");
            tvItem1Right.setText(qq);
            tvItem2Left.setText("微信号：");
            tvItem2Right.setText(wechat);
        } else if (!TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat)) {
            layoutItem2.setVisibility(View.GONE);
            viewLineBottom.setVisibility(View.GONE);
            tvItem1Left.setText("QQ账号：");
            tvItem1Right.setText(qq);
        } else if (TextUtils.isEmpty(qq) && !TextUtils.isEmpty(wechat)) {
            layoutItem2.setVisibility(View.GONE);
            viewLineBottom.setVisibility(View.GONE);
            tvItem1Left.setText("微信号：");
            tvItem1Right.setText(wechat);
        } else if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat)) {
            layoutItem1.setVisibility(View.GONE);
            layoutItem2.setVisibility(View.GONE);
            viewLineTop.setVisibility(View.GONE);
            viewLineMiddle.setVisibility(View.GONE);
            viewLineBottom.setVisibility(View.GONE);
        }
        // Posted so it runs after layout, when getLineCount() reflects the wrapped text; before
        // layout the count is 0. A value that wraps to exactly two lines becomes left-aligned, and
        // the visibility test skips hidden rows.
        tvItem1Right.post(new Runnable() {
            @Override
            public void run() {
                if (tvItem1Right.getVisibility() == View.VISIBLE &&
                        tvItem1Right.getLineCount() == 2) {
                    tvItem1Right.setGravity(Gravity.LEFT);
                }
                if (tvItem2Right.getVisibility() == View.VISIBLE &&
                        tvItem2Right.getLineCount() == 2) {
                    tvItem2Right.setGravity(Gravity.LEFT);
                }
            }
        });
        // Without an image URL the code image and its save hint are hidden and the bottom spacer
        // is shown; with one, the reverse.
        if (TextUtils.isEmpty(imageUrl)) {
            txSave.setVisibility(View.GONE);
            layoutCode.setVisibility(View.GONE);
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            txSave.setVisibility(View.VISIBLE);
            layoutCode.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.GONE);
            // Removing "/s_" turns a path such as pic/s_qr.png into pic/qr.png, and that rewritten
            // address is what gets loaded.
            String newUrl = imageUrl.replace("/s_", "/");
            Log.d("DEV", "url = " + newUrl);
            ImageLoader.loadImageWithPlaceholderAndListener(context, newUrl, 0, ivCode, new ImageLoader.ImageLoadingListener<Bitmap>() {
                @Override
                public void onLoadComplete(Bitmap response) {
                    ivCode.setImageBitmap(response);
                    // The bitmap is kept as the code frame's tag, where the long-press handler
                    // finds it, so saving does nothing until a load has succeeded.
                    layoutCode.setTag(response);
                    Log.d("DEV", "图片加载成功");
                }

                @Override
                public void onLoadFailed() {
                    Log.d("DEV", "图片加载失败");
                }
            });
        }
        layoutCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saves under the name after the last '/', so pic/s_qr.png is stored as qr.png. A
                // toast confirms only when BitmapSaver returns a non-empty path, and a failed save
                // shows nothing. Lack of external storage space shows its own toast.
                if (layoutCode.getTag() != null && layoutCode.getTag() instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) layoutCode.getTag();
                    if (bitmap != null) {
                        if (DeviceUtil.hasExternalStorageSpace()) {
                            String newPath = imageUrl.replace("/s_", "/");
                            String fileName = newPath.substring(imageUrl.lastIndexOf('/') + 1);
                            String filePath = BitmapSaver.saveBitmap(context, bitmap, fileName);
                            if (!TextUtils.isEmpty(filePath)) {
                                Log.d("DEV", "保存图片成功");
                                ToastUtils.show(context, context.getResources().getString(R.string.detailsee_savepic));
                            }
                        } else {
                            ToastUtils.show(context, context.getResources().getString(R.string.detailsee_sdspace));
                        }
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by every upgrade dialog this class shows, and overwritten by setUpgradeBean and by
     * each showUpgradeDialog call. The OK and close handlers read it only when clicked, so a later
     * call changes what an earlier dialog that is still open acts on.
     */
    private static UpgradeBean upgradeBean;
    public static void setUpgradeBean(UpgradeBean upgradeBean) {
        DialogHelper.upgradeBean = upgradeBean;
    }

    /**
     * Returns the shown dialog, or null when it shows nothing. That happens with no event or bean,
     * on a manual check of a force-update bean (a toast then says the app is already current),
     * with a null or finishing context, or with empty update text. It also happens when an
     * automatic upgrade prompt falls within a day of the last one, or an automatic announcement's
     * version was already shown.
     */
    public static Dialog showUpgradeDialog(final Context context,
                                         final String source, UpgradeEvent event,
                                         final boolean auto) {
        if (event == null || event.getUpgradeBean() == null) {
            return null;
        }
        upgradeBean = event.getUpgradeBean();
        // Decides both the OK label (install versus upgrade) and whether the OK click installs the
        // existing file or starts a download.
        final boolean isDownloaded = event.checkDownloaded(context);
        if (!auto && upgradeBean.isForceUpdate()) {
            ToastUtils.show(context, "当前为最新版本");
            return null;
        }
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return null;
        }
        if (upgradeBean.isUpdateTextEmpty()) {
            return null;
        }
        // For update types other than 2, an automatic check is skipped while
        // DateUtils.daysBetween(last, now) is below one. Otherwise the current time is stored
        // before the dialog is built, on manual checks too. A prompt shown at time T therefore
        // blocks automatic prompts until a full day is reported, unless an OK click resets the
        // value to 0.
        long time = AppPreferences.getLong("upgrade_cancel_time", 0);
        // 自动检查时，距上次提示不足一天则不再弹出
        if (auto && upgradeBean.getUpdateType() != 2 && time > 0 && DateUtils.daysBetween(time, System.currentTimeMillis()) < 1) {
            return null;
        }
        if (upgradeBean.getUpdateType() != 2) {
            AppPreferences.setLong("upgrade_cancel_time", System.currentTimeMillis());
        }
        // Update type 2 is throttled per version instead. An automatic check shows each versionId
        // once, and it is recorded only after show() below. Manual checks are not blocked here.
        if (auto && upgradeBean.getUpdateType() == 2 && AppPreferences.isNoticeVersion(upgradeBean.getVersionId())) {
            return null;
        }
        EventReporter.reportWarnUpdateShow(context,source);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_translucent).create();
        dialog.show();
        if (auto && upgradeBean.getUpdateType() == 2) {
            AppPreferences.setNoticeVersion(upgradeBean.getVersionId());
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The translucent window spans the full screen width and height.
        layoutParams.width = DeviceUtil.getScreenWidth(context);
        layoutParams.height = DeviceUtil.getScreenHeight(context);
        window.setAttributes(layoutParams);

        // type stays 0 for forced updates, whatever their update type, and otherwise copies update
        // type 1 or 2. Only automatic checks with type 2 get the announcement layout, so forced
        // updates and manual checks always show the version and upgrade text.
        int type = 0;
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_upgrade_or_notification, null);
        window.setContentView(view);
        FrameLayout layoutTop = (FrameLayout) view.findViewById(R.id.layout_top);
        TextView txVersion = (TextView) view.findViewById(R.id.text_version);
        TextView txContentForUpgrade = (TextView) view.findViewById(R.id.text_content_upgrade);
        TextView txContentForNotification = (TextView) view.findViewById(R.id.text_content_notification);
        Button btnOK = (Button) view.findViewById(R.id.button_ok);
        final FrameLayout layoutClose = (FrameLayout) view.findViewById(R.id.layout_close);
        // A forced update ignores the back key and outside touches, and its close button is hidden
        // below, leaving OK as the only control here that dismisses it.
        if(upgradeBean.getIsForce() == 1){
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            if (upgradeBean.getUpdateType() == 1) {
                type = 1;
            } else if (upgradeBean.getUpdateType() == 2) {
                type = 2;
            }
        }
        if(auto && type == 2) {
            layoutTop.setBackgroundResource(R.drawable.announcement);
            txVersion.setVisibility(View.GONE);
            txContentForUpgrade.setVisibility(View.GONE);
            txContentForNotification.setVisibility(View.VISIBLE);
            txContentForNotification.setText(upgradeBean.getUpdateText());
            btnOK.setText("我知道了");
        } else {
            layoutTop.setBackgroundResource(R.drawable.upgrade);
            txVersion.setVisibility(View.VISIBLE);
            txContentForUpgrade.setVisibility(View.VISIBLE);
            txContentForNotification.setVisibility(View.GONE);
            txVersion.setText(upgradeBean.getVersion());
            txContentForUpgrade.setText(upgradeBean.getUpdateText());
            btnOK.setText(isDownloaded?"立即安装":"立即升级");
        }
        layoutClose.setVisibility(upgradeBean.getIsForce() == 1 ? View.GONE : View.VISIBLE);
        final AlertDialog upgradeDialog = dialog;
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                upgradeDialog.dismiss();
                EventReporter.reportUpgradeUpdate(context, source, upgradeBean);
                // Announcements that are not forced only dismiss and report. The rest runs for
                // forced updates and for update types other than 2.
                if (upgradeBean.getIsForce() == 1 || upgradeBean.getUpdateType() != 2) {
                    File file = event.getApkFile();
                    if (isDownloaded) {
                        // The downloaded APK goes to the installer only when its MD5 matches the
                        // bean's value; on a mismatch the file is deleted and nothing opens.
                        if (Md5Verifier.verify(file.getPath(), upgradeBean.getUrlMd5())) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            Uri uri;
                            // From API level 24 the file is shared through FileProvider as a
                            // content URI with a read grant, so the authority must match a
                            // provider declared for the app. Older releases get a plain file URI
                            // and start the installer in a new task.
                            if(Build.VERSION.SDK_INT >= 24){
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0以上要加入这句
                                uri = FileProvider.getUriForFile(context, "com.che168.usedcar.fileProvider", file);
                            }else {
                                uri = Uri.fromFile(file);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        } else {
                            FileUtil.deleteFile(file);
                        }
                    } else if (upgradeBean.getUpdateType() != 2) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("data", upgradeBean);
                        URI uri = UriRouter.buildUri("usedcar", "che168", "/download", data, 0);
                        UriRouter.getInstance().register(uri, DownloadActivity.class);
                        UriRouter.getInstance().setObjectInterceptor(DownloadActivity.class, new UriRouter.Interceptor() {
                            @Override
                            public boolean intercept(UriRouter router, URI uri, Map map, Object target) {
                                Intent intent = new Intent(context, DownLoadService.class);
                                intent.putExtra("data", upgradeBean);
                                context.startService(intent);
                                return true;
                            }
                        });
                        UriRouter.getInstance().route(uri);
                    }
                    // Clearing the timestamp after an upgrade prompt is accepted lets the next
                    // automatic check prompt again without waiting a day.
                    if (upgradeBean.getUpdateType() != 2) {
                        AppPreferences.setLong("upgrade_cancel_time", 0);
                    }
                }
            }
        });
        // The close button fades from transparent to opaque right away, and the show listener
        // repeats the fade.
        ViewAnimations.fadeInThenShow(layoutClose, 0.0f, 1.0f);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ViewAnimations.fadeInThenShow(layoutClose,0.0f,1.0f);
            }
        });
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal and the close report wait for the fade-out to finish.
                ViewAnimations.fadeTo(layoutClose, 1.0f, 0.0f, new ViewAnimations.AnimationEndCallback() {
                    @Override
                    public void onComplete() {
                        upgradeDialog.dismiss();
                        EventReporter.reportUpgradeClose(context,source,upgradeBean);
                    }
                });
            }
        });
        return dialog;

    }


    /**
     * show() again precedes window setup, and the width is three quarters of the screen, e.g. 1080
     * * 3 / 4 = 810 pixels. Every exit reports a labelled click, then dismisses, then calls the
     * caller's listener.
     */
    public static void showBindPhoneDialog(Context context,final String source,String title,String message,String yes,String no,final View.OnClickListener confirmListener,final View.OnClickListener cancelListener) {
        final AlertDialog bindDialog = new AlertDialog.Builder(context, R.style.dialog_translucent).create();
        bindDialog.show();
        bindDialog.setCancelable(true);
        bindDialog.setCanceledOnTouchOutside(true);
        Window window = bindDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = DeviceUtil.getScreenWidth(context) * 3 / 4;
        window.setAttributes(layoutParams);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_bind_phone, null);
        window.setContentView(view);
        TextView txTitle = (TextView) view.findViewById(R.id.text_title);
        TextView txMessage = (TextView) view.findViewById(R.id.text_message);
        Button btnYes = (Button) view.findViewById(R.id.button_ok);
        Button btnNo = (Button) view.findViewById(R.id.button_cancel);
        FrameLayout layoutClose = (FrameLayout) view.findViewById(R.id.layout_close);

        txTitle.setText(title);
        txMessage.setText(message);
        btnYes.setText(yes);
        btnNo.setText(no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportBindLoginClick(context,source,"已有账号绑定");
                bindDialog.dismiss();
                if(confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportBindLoginClick(context,source,"跳过并登录");
                bindDialog.dismiss();
                if(cancelListener != null){
                    cancelListener.onClick(v);
                }
            }
        });
        // The close button shares the cancel listener with the "no" button, and only the view
        // passed to it differs.
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportBindLoginClick(context,source,"关闭");
                bindDialog.dismiss();
                if(cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        // The back key dismisses and calls cancelListener with a null view, so a cancel listener
        // must accept null. Returning false leaves the key unconsumed, so the dialog's own back
        // handling also runs.
        bindDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if(cancelListener != null){
                        cancelListener.onClick(null);
                    }
                }
                return false;
            }
        });
        EventReporter.reportBindLoginShow(context,source);
    }

}
