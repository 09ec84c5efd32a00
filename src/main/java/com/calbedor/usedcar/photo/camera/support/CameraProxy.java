/*
 * Opens and describes device cameras through a backend chosen once in the constructor:
 * ModernCameraBackend on Gingerbread and later, LegacyCameraBackend before it. The public methods
 * delegate to that backend, mapping front and back to the CameraInfo facing constants.
 * getDisplayOrientation combines the screen rotation with the camera's facing and mounting angle
 * to get the preview rotation.
 */
package com.calbedor.usedcar.photo.camera.support;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

public class CameraProxy {

  /**
   * Mutable holder that getCameraInfo fills in place with the facing constant and the mounting
   * angle in degrees.
   */
  public static class CameraOrientation {
    public int facing;
    public int orientation;
  }

  public interface CameraBackend {
    int getNumberOfCameras();
    Camera openCamera(int cameraId);
    Camera openDefaultCamera();
    Camera openCameraById(int facing);
    boolean hasCamera(int facing);
    void getCameraInfo(int cameraId, CameraProxy.CameraOrientation cameraOrientation);
  }

  private final CameraBackend backend;

  public CameraProxy(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      backend = new ModernCameraBackend();
    } else {
      backend = new LegacyCameraBackend(context);
    }
  }

  
  public int getNumberOfCameras() {
    return backend.getNumberOfCameras();
  }

  public Camera openCamera(int cameraId) {
    return backend.openCamera(cameraId);
  }

  public Camera openDefaultCamera() {
    return backend.openDefaultCamera();
  }

  public Camera openFrontCamera() {
    return backend.openCameraById(Camera.CameraInfo.CAMERA_FACING_FRONT);
  }

  public Camera openBackCamera() {
    return backend.openCameraById(Camera.CameraInfo.CAMERA_FACING_BACK);
  }

  public boolean hasFrontCamera() {
    return backend.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
  }

  public boolean hasBackCamera() {
    return backend.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
  }

  public void getCameraInfo(int cameraId, CameraOrientation cameraOrientation) {
    backend.getCameraInfo(cameraId, cameraOrientation);
  }

  
  public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
    camera.setDisplayOrientation(getDisplayOrientation(activity, cameraId));
  }

  /**
   * Returns the clockwise preview rotation in degrees, from 0 to 359. A back camera mounted at 90
   * on a screen at ROTATION_270 gives (90-270+360)%360 = 180. A front camera at 270 on ROTATION_90
   * gives (270+90)%360 = 0, then (360-0)%360 = 0. A rotation value outside the four cases counts
   * as 0.
   */
  public int getDisplayOrientation(Activity activity, int cameraId) {
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
    }

    CameraOrientation cameraOrientation = new CameraOrientation();
    getCameraInfo(cameraId, cameraOrientation);

    int result;
    if (cameraOrientation.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      result = (cameraOrientation.orientation + degrees) % 360;
      result = (360 - result) % 360;  // compensate the mirror
    } else {  // back-facing
      // Adding 360 keeps the remainder non-negative when the screen rotation exceeds the mounting
      // angle.
      result = (cameraOrientation.orientation - degrees + 360) % 360;
    }
    return result;
  }

}
