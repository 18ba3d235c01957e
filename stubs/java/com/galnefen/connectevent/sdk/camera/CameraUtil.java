// Stand-in for the maker's engine CameraUtil: turns the open camera's preview to the window's rotation.
package com.galnefen.connectevent.sdk.camera;

import android.hardware.Camera;
import android.view.WindowManager;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;

public class CameraUtil {
    public static void setCameraDisplayOrientation(WindowManager wm) {
        Camera camera = GalnefenConnEvtAdapter.getInstance().getCurOpenCamera();
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = GalnefenConnEvtAdapter.getInstance().getCameraInfo();
        int degrees = wm.getDefaultDisplay().getRotation() * 90;
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }
}
