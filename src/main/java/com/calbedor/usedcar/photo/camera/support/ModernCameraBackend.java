/*
 * Camera backend built on the indexed camera APIs. It counts and opens cameras by id and resolves
 * a facing to the lowest id whose CameraInfo reports that facing.
 */
package com.calbedor.usedcar.photo.camera.support;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

/**
 * Uses newer camera APIs available in Gingerbread and up.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ModernCameraBackend implements CameraProxy.CameraBackend {
  public ModernCameraBackend() {
  }

  @Override
  public int getNumberOfCameras() {
    return Camera.getNumberOfCameras();
  }

  @Override
  public Camera openCamera(int cameraId) {
    return Camera.open(cameraId);
  }

  @Override
  public Camera openDefaultCamera() {
    // The default is the camera at id 0, whatever its facing.
    return Camera.open(0);
  }

  @Override
  public boolean hasCamera(int facing) {
    return findCameraIdByFacing(facing) != -1;
  }

  @Override
  public Camera openCameraById(int facing) {
    return Camera.open(findCameraIdByFacing(facing));
  }

  @Override
  public void getCameraInfo(int cameraId, CameraProxy.CameraOrientation cameraOrientation) {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, cameraInfo);
    cameraOrientation.facing = cameraInfo.facing;
    cameraOrientation.orientation = cameraInfo.orientation;
  }

  /**
   * Scans ids upward from 0, reusing one CameraInfo, and returns the first match, or -1 when no
   * camera has the facing; hasCamera relies on that -1.
   */
  private int findCameraIdByFacing(int facing) {
    int numberOfCameras = Camera.getNumberOfCameras();
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
      Camera.getCameraInfo(cameraId, cameraInfo);
      if (cameraInfo.facing == facing) {
        return cameraId;
      }
    }
    return -1;
  }

}
