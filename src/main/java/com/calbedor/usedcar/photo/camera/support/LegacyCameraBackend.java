/*
 * Camera backend for platform versions without multi-camera APIs. It reports at most one camera,
 * treated as back-facing and mounted at 90 degrees, and opens it with the no-argument Camera.open
 * whatever id is passed.
 */
package com.calbedor.usedcar.photo.camera.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class LegacyCameraBackend implements CameraProxy.CameraBackend {
  private final Context context;

  public LegacyCameraBackend(Context context) {
    this.context = context;
  }

  @Override
  public int getNumberOfCameras() {
    // Camera.open() will always return the first camera.
    return hasCameraFeature() ? 1 : 0;
  }

  @Override
  public Camera openCamera(int cameraId) {
    return Camera.open();
  }

  @Override
  public Camera openDefaultCamera() {
    return Camera.open();
  }

  /**
   * Only the back facing can be present, and only when the package manager reports the camera
   * feature.
   */
  @Override
  public boolean hasCamera(int facing) {
    return facing == Camera.CameraInfo.CAMERA_FACING_BACK && hasCameraFeature();
  }

  @Override
  public Camera openCameraById(int facing) {
    // Front requests return null instead of opening a camera.
    return facing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.open() : null;
  }

  @Override
  public void getCameraInfo(int cameraId, CameraProxy.CameraOrientation cameraOrientation) {
    cameraOrientation.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    cameraOrientation.orientation = 90;
  }

  private boolean hasCameraFeature() {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
  }
}
