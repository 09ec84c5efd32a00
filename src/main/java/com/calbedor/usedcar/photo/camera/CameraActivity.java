/*
 * Runs a full-screen photo capture screen on top of the legacy android.hardware.Camera API and
 * hands the taken photos back to the caller. The activity owns the camera, and CameraView owns the
 * layout and reports user actions back through CameraCallback. Opening happens when the preview
 * surface is created and release happens when it is destroyed; switching cameras or a failed shot
 * releases the camera and reopens it. Each picture is cropped on a background task and added to
 * the view. Finishing returns the photo paths both as the activity result and as a
 * PhotoSelectEvent on the EventBus, optionally after a prompt that offers PhotoProcessActivity for
 * editing.
 */
package com.calbedor.usedcar.photo.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.photo.camera.support.CameraDialogHelper;
import com.calbedor.usedcar.photo.camera.support.CameraProxy;
import com.calbedor.usedcar.photo.camera.support.CameraTipDialog;
import com.calbedor.usedcar.photo.event.PhotoSelectEvent;
import com.calbedor.usedcar.photo.event.SellcarEditPhotoWarnEvent;
import com.calbedor.usedcar.photo.event.SellcarPhoteEditWarnEvent;
import com.calbedor.usedcar.photo.tag.PhotoProcessActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fields touched from several callbacks (camera, cameraParameters, the size caches and the touch
 * state) live here and are reset together by releaseCamera and surfaceDestroyed.
 */
public class CameraActivity extends Activity implements Camera.PictureCallback, SurfaceHolder.Callback,
        CameraView.CameraCallback, CameraDialogs {


    /**
     * Intent extra key under which a caller passes a serialized Builder; onCreate falls back to a
     * default Builder when it is absent.
     */
    public final static String EXTRA_BUILDER = "Extra_Builder";

    private static final String TAG = "CameraActivity";

    /**
     * Type codes passed through showMessageFor to CameraDialogHelper.showToast.
     */
    static final int TIP_TYPE_ERROR = 1;

    static final int TIP_TYPE_INFO = 2;

    private CameraView cameraView;

    private CameraDialogHelper dialogManager;

    private CameraTipDialog photographSample; // 拍摄示例弹层

    /**
     * Parameters last read from the camera by setupCameraParameters or focusAt; the lamp handlers
     * modify this shared copy and write it back, so it must have been loaded for the current
     * camera first.
     */
    private Camera.Parameters cameraParameters = null;

    private CameraProxy cameraManager;

    private Camera camera = null;

    /**
     * Index passed to CameraProxy.openCamera; starts at the back camera and is cycled by
     * onChangeCamera.
     */
    private int currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    private Builder builder;

    /**
     * Used only to hide the focus indicator after its animation ends.
     */
    private Handler handler = new Handler();

    /* 屏幕旋转的监听器 */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // When the visible window frame's bottom edge changes, the view's screen height is updated
        // so later metering and size maths use it, and focus is re-triggered.
        @Override
        public void onGlobalLayout() {
            if (decorView != null && cameraView != null) {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                if (cameraView.screenHeight != r.bottom) {
                    cameraView.screenHeight = r.bottom;
                    autoFocus();
                }
            }
        }
    };

    /* 触摸对焦 */
    private float touchX;

    /**
     * Down position of the last touch; the click listener focuses at this point because the touch
     * listener returns false and lets the click still fire.
     */
    private float touchY;

    private float startDistance; // 变焦起始距离

    /**
     * Set to 1 on a down or up event and to 2 once a second finger lands more than 10 px from the
     * first; only mode 2 zooms on move.
     */
    private int touchMode;

    /**
     * Pinch gesture: each move event compares the current finger spacing with the spacing at the
     * second finger's landing, and the relative change becomes a whole-step zoom delta.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchX = event.getX();
                    touchY = event.getY();
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:// 多点触屏
                    // startDistance is not updated during moves, so while fingers stay apart each
                    // move keeps adding the same-signed delta and the zoom keeps changing.
                    startDistance = getFingerSpacing(event);
                    if (getFingerSpacing(event) > 10f) {
                        touchMode = 2;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode != 1) {
                        if (touchMode == 2) {
                            float endDistance = getFingerSpacing(event);
                            if (endDistance > 10f) {
                                // Example: start 200 px, now 500 px gives f = 1.5 and one step in;
                                // now 150 px gives f = -0.25, times 10 is -2.5, truncated to two
                                // steps out; 200 to 300 px gives 0.5, truncated to 0 and no
                                // change.
                                float f = (endDistance - startDistance) / startDistance;
                                if (f < 0) {
                                    f = f * 10;
                                }
                                int cameraScale = (int) (f);
                                zoomBy(cameraScale);
                            }
                        }
                    }
                    break;
            }
            // Returning false keeps the click listener working for tap-to-focus.
            return false;
        }
    };

    /**
     * Tap-to-focus: focuses the camera at the last down point and plays a shrinking focus
     * indicator there.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any failure while focusing, for example with no open camera, is caught so the
            // indicator is still shown.
            try {
                focusAt((int) touchX, (int) touchY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(cameraView.getFocusIndexView().getLayoutParams());
            // The indicator's top-left corner is placed 60 px up and left of the touch point.
            layout.setMargins((int) touchX - 60, (int) touchY - 60, 0, 0);
            cameraView.getFocusIndexView().setLayoutParams(layout);
            cameraView.getFocusIndexView().setVisibility(View.VISIBLE);

            // Scales from three times to normal size around the indicator's own centre over 800
            // ms; the delayed hide below uses the same 800 ms.
            ScaleAnimation sa = new ScaleAnimation(3f, 1f, 3f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(800);
            cameraView.getFocusIndexView().startAnimation(sa);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraView.getFocusIndexView().setVisibility(View.INVISIBLE);
                }
            }, 800);
        }
    };

    /* 变焦相关 */
    int zoomLevel = 0;


    /**
     * Window decor view watched by layoutListener for visible-frame changes.
     */
    private View decorView;

    /* 尺寸选择 */
    private Camera.Size pictureSize = null;

    /**
     * Cached size choices; null means setupCameraParameters must choose again, and releaseCamera
     * clears both so a newly opened camera gets its own sizes.
     */
    private Camera.Size previewSize = null;

    /**
     * Serializable so a caller can put it in the launching Intent under EXTRA_BUILDER.
     */
    public static class Builder implements Serializable {

        private boolean isShowPhotographSample = true;

        /**
         * Maximum number of photos onTakePicture lets the user take; default 1.
         */
        private int photoCount = 1;
        private String photoCountTip = null;

        private boolean isEditActivity = false; //照片编辑页面提示在面板上是否新增编辑页面
        private String isEditActivityTip = null; //照片编辑页面提示文案

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowPhotographSample(boolean isShowPhotographSample) {
            this.isShowPhotographSample = isShowPhotographSample;
            return this;
        }

        public Builder setEditActivity(boolean isEditActivity) {
            this.isEditActivity = isEditActivity;
            return this;
        }

        /**
         * Tip texts embed photoCount, so this must run after the setters; onCreate calls it once
         * after reading the Builder.
         */
        public void buildTips() {
            photoCountTip = "最多只能选择" + photoCount + "张照片";
            isEditActivityTip = "是否编辑照片，可遮挡照片隐私以及添加标签描述";
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cameraView = new CameraView(this, this);
        setContentView(cameraView.getRootView());

        // The global layout listener is attached to the decor view so it sees the window's visible
        // frame change.
        decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        dialogManager = new CameraDialogHelper(this);
        cameraManager = new CameraProxy(this);

        // A Builder from the Intent wins; otherwise defaults are used (sample dialog shown, one
        // photo, no edit prompt).
        if (getIntent().getSerializableExtra(EXTRA_BUILDER) != null) {
            builder = (Builder) getIntent().getSerializableExtra(EXTRA_BUILDER);
        }

        if (builder == null) {
            builder = new Builder();
        }

        // Views and the surface are set up after the Builder is final, since the tips and sample
        // visibility depend on it.
        builder.buildTips();

        // 界面刷新
        cameraView.initViews();

        // 表面初始化
        initSurface();

        photographSample = new CameraTipDialog(CameraActivity.this);
        if (builder.isShowPhotographSample) {
            photographSample.show(new IconAdapter.OnIconSelectListener() {
                @Override
                public void onIconSelected(int position) {
                    cameraView.showExample(position);
                }
            });
        }
        cameraView.setSampleVisible(builder.isShowPhotographSample);
    }

    @Override
    public void onTakePicture() {
        // Refuses a shot once the view already holds photoCount photos, e.g. with the default of 1
        // the second shot only shows the limit tip.
        if (cameraView.getPhotos() != null && builder != null && cameraView.getPhotos().size() >= builder.photoCount) {
            showMessageFor(builder.photoCountTip, TIP_TYPE_ERROR);
            return;
        }
        boolean failed = false;
        if (camera != null) {
            try {
                camera.takePicture(null, null, this);
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
                showMessageFor("拍照失败，请重试！", TIP_TYPE_ERROR);
            }
        } else {
            failed = true;
        }
        // With no camera, or a takePicture that threw, the camera is released and reopened so the
        // next tap can succeed.
        if (failed) {
            releaseCamera();
            startCamera(currentCameraId);
        }
    }

    /**
     * The camera stops its preview after a capture, so preview is restarted here while the JPEG
     * bytes are cropped in the background.
     */
    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        new PhotoProcessTask(data).execute();
        // 继续开启预览
        camera.startPreview();
    }

    /**
     * Does not change the flash; it reads the current flash mode and shows the matching lamp
     * state, leaving other modes unchanged in the view.
     */
    @Override
    public void onFlashToggle() {
        if (camera != null && camera.getParameters() != null && camera.getParameters().getSupportedFlashModes() != null) {
            String flashMode = camera.getParameters().getFlashMode();
            if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                cameraView.setLamp(CameraView.CameraLamp.CLOSE);
            } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                cameraView.setLamp(CameraView.CameraLamp.OPEN);
            } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
                cameraView.setLamp(CameraView.CameraLamp.AUTO);
            }
        }
    }

    /**
     * Each lamp handler requires the camera to report supported flash modes, writes the chosen
     * mode into the shared parameters, applies them and closes the lamp picker.
     */
    @Override
    public void onLampAuto() {
        if (camera != null && camera.getParameters() != null && camera.getParameters().getSupportedFlashModes() != null) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            camera.setParameters(cameraParameters);
            cameraView.setLamp(CameraView.CameraLamp.AUTO);
            cameraView.setLampVisible(false);
        }
    }

    @Override
    public void onLampOpen() {
        if (camera != null && camera.getParameters() != null && camera.getParameters().getSupportedFlashModes() != null) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(cameraParameters);
            cameraView.setLamp(CameraView.CameraLamp.OPEN);
            cameraView.setLampVisible(false);
        }
    }

    @Override
    public void onLampClose() {
        if (camera != null && camera.getParameters() != null && camera.getParameters().getSupportedFlashModes() != null) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);
            cameraView.setLamp(CameraView.CameraLamp.CLOSE);
            cameraView.setLampVisible(false);
        }
    }

    @Override
    public void onChangeCamera() {
        // Cycles through camera indexes; with two cameras 0 becomes 1 and 1 becomes 0. The old
        // camera must be released before the new one can be opened.
        currentCameraId = (currentCameraId + 1) % cameraManager.getNumberOfCameras();
        releaseCamera();
        Log.d(TAG, "cameraSwitch-->mCurrentCameraId" + currentCameraId);
        startCamera(currentCameraId);
    }

    /**
     * With no photos the screen just posts an empty PhotoSelectEvent and closes; otherwise photos
     * are returned, with an edit prompt first when the Builder asks for it.
     */
    @Override
    public void onNext(final ArrayList<String> photos) {
        //结束拍摄，返回数据
        if (photos != null && photos.size() >= 1) {
            if (builder != null && builder.isEditActivity) {
                EventBus.getDefault().post(new SellcarPhoteEditWarnEvent("拍照"));
                final SellcarEditPhotoWarnEvent event = new SellcarEditPhotoWarnEvent();

                // Choosing to edit opens PhotoProcessActivity with the paths under "key_data" and
                // finishes without setting a result; declining returns the paths directly. Both
                // post the same event with isEdit set to the choice.
                showConfirm(null, builder.isEditActivityTip, "去编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        event.isEdit = true;
                        EventBus.getDefault().post(event);
                        Intent intent = new Intent(CameraActivity.this, PhotoProcessActivity.class);
                        intent.putStringArrayListExtra("key_data", photos);
                        startActivity(intent);
                        finish();
                    }
                }, "不用了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        event.isEdit = false;
                        EventBus.getDefault().post(event);
                        dialog.dismiss();
                        returnPhotos(photos);
                    }
                });
            } else {
                returnPhotos(photos);
            }
        } else {
            PhotoSelectEvent photoSelectEvent = new PhotoSelectEvent();
            EventBus.getDefault().post(photoSelectEvent);
            finish();
        }
    }

    /**
     * Delivers the paths twice: as the activity result under "path" and as a PhotoSelectEvent
     * carrying the list, then finishes.
     */
    private void returnPhotos(ArrayList<String> photos) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("path", photos);
        setResult(RESULT_OK, intent);

        PhotoSelectEvent photoSelectEvent = new PhotoSelectEvent();
        photoSelectEvent.setPhotos(photos);
        EventBus.getDefault().post(photoSelectEvent);
        finish();
    }

    /**
     * Cancel path: an empty PhotoSelectEvent with no photos and no result set; onKeyDown does the
     * same for the back key.
     */
    @Override
    public void onBack() {
        PhotoSelectEvent photoSelectEvent = new PhotoSelectEvent();
        EventBus.getDefault().post(photoSelectEvent);
        finish();
    }

    /**
     * Only registers for surface callbacks; the camera is opened later in surfaceCreated.
     */
    private void initSurface() {
        boolean isHasTwoCamera = false;
        try {
            // Any exception while probing cameras counts as not having both, which hides the
            // switch control.
            isHasTwoCamera = cameraManager.hasFrontCamera() && cameraManager.hasBackCamera();
        } catch (Exception e) {
        }
        cameraView.setChangeVisible(isHasTwoCamera);

        SurfaceHolder holder = cameraView.getSurfaceView().getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        holder.addCallback(this);
        cameraView.getSurfaceView().setFocusable(true);
        cameraView.getSurfaceView().setBackgroundColor(40);
        // Both listeners share touchX and touchY: the touch listener records them and the click
        // listener reads them.
        cameraView.getSurfaceView().setOnTouchListener(touchListener);
        cameraView.getSurfaceView().setOnClickListener(clickListener);
    }

    ////////////////////////////////////////////SurfaceHolder.Callback////////////////////////////////////////////////

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Surface size changes, including the first one after creation, re-trigger focus.
        autoFocus();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera selected by currentCameraId is opened. Errors are swallowed and leave camera
        // null, and onTakePicture then retries opening it.
        if (camera == null) {
            // openCamera
            try {
                camera = cameraManager.openCamera(currentCameraId);
                // The preview display must be attached before preview can start;
                // setupCameraParameters then applies sizes, focus and orientation and also starts
                // the preview.
                camera.setPreviewDisplay(holder);
                setupCameraParameters();
                camera.startPreview();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the camera when the surface goes away and nulls the field so the next
     * surfaceCreated opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    ////////////////////////////////////////////触屏聚焦、变焦////////////////////////////////////////////////

    private float getFingerSpacing(MotionEvent event) {
        // Distance between the first two pointers; callers only use it while a second pointer is
        // down, since index 1 must exist.
        if (event == null) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Adds the delta to the accumulated zoomLevel, clamped to 0..getMaxZoom(); e.g. level 3 with
     * max 30 and delta -5 becomes 0. Smooth zoom is used when supported, otherwise the zoom
     * parameter is set directly.
     */
    private void zoomBy(int cameraScale) {
        try {
            Camera.Parameters params = camera.getParameters();
            Log.d(TAG, "addZoomIn--->Is support Zoom " + params.isZoomSupported());
            if (params.isZoomSupported()) {
                // zoomLevel is kept across gestures and is not reset when the camera changes, but
                // it is re-clamped to the current camera's maximum here.
                zoomLevel += cameraScale;
                if (zoomLevel < 0) {
                    zoomLevel = 0;
                } else if (zoomLevel > params.getMaxZoom()) {
                    zoomLevel = params.getMaxZoom();
                }

                if (!params.isSmoothZoomSupported()) {
                    params.setZoom(zoomLevel);
                    camera.setParameters(params);
                } else {
                    camera.startSmoothZoom(zoomLevel);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pending focus is cancelled, fresh parameters are read into the shared field, the metering
     * area and focus mode are set, and then a new focus pass starts.
     */
    private void focusAt(int touchX, int touchY) {
        camera.cancelAutoFocus();
        cameraParameters = camera.getParameters();
        if (Build.VERSION.SDK_INT >= 14) {
            setMeteringArea(touchX, touchY);
        }
        camera.setParameters(cameraParameters);
        autoFocus();
    }

    /**
     * Runs on a new thread that waits 100 ms before calling autoFocus, so this returns at once; a
     * successful focus re-applies all parameters through setupCameraParameters, which cancels
     * autofocus at its end.
     */
    private void autoFocus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (camera != null) {
                    camera.autoFocus(new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {

                            if (success) {
                                setupCameraParameters();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Converts a window touch point to the camera's -1000..1000 area space and meters a 200-unit
     * box around it, clamped at the edges, with weight 800.
     */
    @TargetApi(14)
    private void setMeteringArea(int touchWindowX, int touchWindowY) {
        if (cameraParameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<Camera.Area>();

            // Example with width 1080: touch x 540 gives 540*2000/1080 - 1000 = 0; touch x 1060
            // gives 1962 - 1000 = 962, negated to -962, so left clamps to -1000 and right is -862.
            int x = touchWindowX * 2000 / cameraView.screenWidth + (-1000);
            int y = touchWindowY * 2000 / cameraView.screenHeight + (-1000);
            x = -x;
            int left = x < -900 ? -1000 : x - 100;
            int top = y < -900 ? -1000 : y - 100;
            int right = x > 900 ? 1000 : x + 100;
            int bottom = y > 900 ? 1000 : y + 100;
            // The rectangle is built from the y bounds as its left and right and the x bounds as
            // its top and bottom.
            Rect area = new Rect(top, left, bottom, right);
            areas.add(new Camera.Area(area, 800));

            cameraParameters.setMeteringAreas(areas);
        }
        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /**
     * Does not stop the preview before release; clearing the size caches forces the next setup to
     * pick sizes for whichever camera opens next.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        pictureSize = null;
        previewSize = null;
    }

    /**
     * Reuses the existing surface holder, so it only works while the surface is alive; a null
     * camera shows a system-error tip.
     */
    private void startCamera(int id) {
        camera = openCamera(id);
        if (camera != null) {
            try {
                camera.setPreviewDisplay(cameraView.getSurfaceView().getHolder());
                setupCameraParameters();
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showMessageFor("系统故障，请重试！", TIP_TYPE_ERROR);
        }
    }

    /**
     * Wraps CameraProxy.openCamera so any exception becomes a null result.
     */
    private Camera openCamera(int id) {
        Camera result = null;
        try {
            result = cameraManager.openCamera(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prints every size as widthxheight separated by semicolons on standard output with an
     * "hcpCamera->" prefix.
     */
    private void logSizes(List<Camera.Size> sizes, boolean preview) {
        List<Camera.Size> adapterSizes = new ArrayList<Camera.Size>(sizes);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(preview ? "previewSizes" : "pictureSizes").append(":");
        for (Camera.Size size : adapterSizes) {
            stringBuffer.append(size.width).append("x").append(size.height).append(";");
        }
        System.out.println("hcpCamera->" + stringBuffer.toString());
    }

    /**
     * Picks a size for the screen's long and short sides, with screen width and height taken in
     * either orientation. The list is sorted in place by the comparator on photographSample, so
     * that dialog must already exist.
     */
    private Camera.Size chooseSize(List<Camera.Size> Sizes, boolean preview) {
        Camera.Size result = null;

        if (Sizes != null) {
            Collections.sort(Sizes, photographSample.sizeComparator);

            logSizes(Sizes, preview);
            // Example: a 1080 x 1920 screen gives longSide 1920, shortSide 1080 and adapterRate of
            // about 1.78.
            int longSide = cameraView.screenWidth > cameraView.screenHeight ? cameraView.screenWidth : cameraView.screenHeight;
            int shortSide = cameraView.screenWidth < cameraView.screenHeight ? cameraView.screenWidth : cameraView.screenHeight;
            float adapterRate = (float) longSide / shortSide;
            for (Camera.Size size : Sizes) {
                // An exact size match, for example 1920 x 1080, is taken first.
                if ((size.width == longSide && size.height == shortSide)) {
                    result = size;
                    break;
                }
            }
            // 预览时,容错处理
            float minRate = Float.MAX_VALUE;
            // For preview with no exact match, among sizes at least longSide wide the one whose
            // width/height ratio is closest to the screen ratio wins; on a tie the earlier one in
            // sorted order is kept.
            if (result == null && preview) {
                for (Camera.Size size : Sizes) {
                    if (size.width >= longSide && size != null) {
                        float rate = Math.abs(adapterRate - (float) size.width / size.height);
                        if (rate < minRate) {
                            minRate = rate;
                            result = size;
                        }
                    }
                }
            }
            // 保证拍出的照片与预览大小差不多,取比预览大的最小照片
            minRate = Float.MAX_VALUE;
            // For pictures the minimum width becomes the chosen preview width, and any qualifying
            // size replaces an exact match found above. The list is walked from its end, so on a
            // ratio tie the entry nearest the end wins; if none is wide enough the exact match, or
            // null, is returned.
            if (!preview) {
                if (previewSize != null) {
                    longSide = previewSize.width;
                }
                for (int i = Sizes.size() - 1; i >= 0; i--) {
                    Camera.Size size = Sizes.get(i);

                    if (size.width >= longSide && size != null) {
                        float rate = Math.abs(adapterRate - (float) size.width / size.height);
                        if (rate < minRate) {
                            minRate = rate;
                            result = size;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Requires an open camera. Loads parameters into the shared field, picks sizes once per
     * camera, sets focus mode and orientation, applies them and restarts preview, so it can be
     * called again after a successful focus.
     */
    private void setupCameraParameters() {
        // 获取相机参数对象
        cameraParameters = camera.getParameters();

        // 设置图片的格式 JPEG (default格式)
        cameraParameters.setPictureFormat(ImageFormat.JPEG);

        // 设置预览、图片尺寸
        if (previewSize == null) {
            // Preview is chosen before picture because chooseSize reads previewSize when choosing
            // the picture size.
            previewSize = chooseSize(cameraParameters.getSupportedPreviewSizes(), true);
        }
        if (pictureSize == null) {
            pictureSize = chooseSize(cameraParameters.getSupportedPictureSizes(), false);
        }

        System.out.println("hcpCamera->[view]width:" + cameraView.screenWidth + "\theight:" + cameraView.screenHeight);

        if (previewSize != null) {
            System.out.println("hcpCamera->[previewSize]width:" + previewSize.width + "\theight:" + previewSize.height);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);

        /*
         * 调整SurfaceView的比例与预览的比例相同,防止变形 按屏幕宽度缩放，计算SurfaceView的高宽
		 */
            ViewGroup.LayoutParams MyParams = cameraView.getSurfaceView().getLayoutParams();
            MyParams.width = cameraView.screenWidth;
            // Keeps the surface at the preview's aspect ratio: width 1080 with a 1920 x 1080
            // preview gives a height of 1080 * 1920 / 1080 = 1920, with the preview's long side
            // mapped to the view's height.
            MyParams.height = MyParams.width * previewSize.width / previewSize.height;
        }
        if (pictureSize != null) {
            System.out.println("hcpCamera->[adapterSize]width:" + pictureSize.width + "\theight:" + pictureSize.height);
            // 设置照片的尺寸，默认无压缩
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        // 持续自动对焦
        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        if (Build.VERSION.SDK_INT >= 14 && focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // Continuous picture focus needs API 14 and camera support; otherwise single auto
            // focus is used when the camera supports it.
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // 设置预览角度
        setCameraOrientation(cameraParameters, camera);

        // A rejected parameter set is only printed, and the preview still starts with whatever the
        // camera accepted.
        try {
            // 重新设置参数至Camera
            camera.setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling autofocus after setup also ends a focus pass started by autoFocus.
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    private void setCameraOrientation(Camera.Parameters parameters, Camera camera) {
        // 设置预览角度
        if (Build.VERSION.SDK_INT >= 8) {
            // Portrait layout: the preview is turned 90 degrees on API 8 and above; older versions
            // only get the JPEG rotation parameter.
            setDisplayOrientation(camera, 90);
        } else {
            parameters.setRotation(90);
        }
    }

    private void setDisplayOrientation(Camera camera, int angle) {
        Method downPolymorphic;
        try {
            // Called by reflection, so a missing method or a failing call is only logged and the
            // preview keeps its default orientation.
            downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[]{int.class});
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, new Object[]{angle});
        } catch (Exception e1) {
            Log.e(TAG, "setDisplayOrientation-->图像出错");
        }
    }


    /**
     * Shows a progress dialog, crops the JPEG bytes off the main thread, then adds the saved path
     * to the view or shows a failure tip.
     */
    private class PhotoProcessTask extends AsyncTask<Void, Void, String> {

        private byte[] imageData;

        PhotoProcessTask(byte[] data) {
            this.imageData = data;
        }

        @Override
        protected String doInBackground(Void... unused) {
            return processPhoto(unused);
        }

        @Override
        protected void onPostExecute(String path) {
            onPhotoProcessed(path);
        }

        @Override
        protected void onPreExecute() {
            showMessage("处理中");
        }

        protected String processPhoto(Void... unused) {
            // currentCameraId is read on the background thread, so the id passed along is whatever
            // camera is selected at that moment.
            String result = PhotoUtil.cropPhotoBytes(imageData,
                    currentCameraId, cameraView.getPhotoCropScale());
            return result;
        }

        /**
         * Dismisses every dialog, not just this task's progress dialog; an empty or null path
         * counts as a failed shot.
         */
        protected void onPhotoProcessed(String path) {
            super.onPostExecute(path);
            hideDialog();
            if (!TextUtils.isEmpty(path)) {
                cameraView.addPhoto(path);
            } else {
                showMessageFor("拍照失败，请稍后重试！", TIP_TYPE_ERROR);
            }
        }
    }

    //展示弹窗Dialog使用

    @Override
    public void showConfirm(String title, String message, String positiveButton, DialogInterface.OnClickListener okListener, String negativeButton, DialogInterface.OnClickListener noListener) {
        // The dialog methods below all delegate to CameraDialogHelper, which owns the dialog
        // instances.
        dialogManager.showAlertDialog(title, message, positiveButton, okListener, negativeButton, noListener);
    }

    @Override
    public void showConfirmWithCheck(String title, String message, String positiveButton, DialogInterface.OnClickListener okListener, String negativeButton, DialogInterface.OnClickListener noListener,
                                     Boolean showCheckBox) {
        dialogManager.showAlertDialogCancelable(title, message, positiveButton, okListener, negativeButton, noListener, showCheckBox);
    }

    @Override
    public void showMessageFor(String message, int type) {
        dialogManager.showToast(message, type);
    }

    @Override
    public void showMessage(String message) {
        dialogManager.showProgress(message);
    }

    @Override
    public void showLoading(final String message, boolean canBackCancelable,
                            @Nullable final DialogInterface.OnCancelListener onCancelListener) {
        dialogManager.showCancelableProgress(message, canBackCancelable, onCancelListener);
    }

    @Override
    public void hideDialog() {
        dialogManager.dismissAllDialogs();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling matches onBack: an empty PhotoSelectEvent is posted and the screen
        // closes without a result; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PhotoSelectEvent photoSelectEvent = new PhotoSelectEvent();
            EventBus.getDefault().post(photoSelectEvent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
