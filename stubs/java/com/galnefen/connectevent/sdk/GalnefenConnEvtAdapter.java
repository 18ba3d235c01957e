// Stand-in for the maker's connect-event engine adapter (capture, local/remote preview, codec and network settings).
// The camera preview opens the platform android.hardware.Camera (the kept facing, see keepCameraBack) on the app's
// SurfaceView; with no camera on the device getCurOpenCamera() stays null. The remote stream is not rendered:
// starting the remote preview during an interactive call reports its first frame ("GALNEFEN_ON_FIRST_I_FRAME").
// Codec (software only: checkIsHardCoding false), rotation, 720P, gain, network and extra properties are kept as set.
package com.galnefen.connectevent.sdk;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.camera.AbstractCamera;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.inter.impl.InterLiveController;

import java.util.HashMap;
import java.util.Map;

public class GalnefenConnEvtAdapter {
    public enum BusinessType { NONE, LIVE, INTERLIVE }

    public static class MediaFormat {
        public int getFormat() {
            return CallingData.getVideoformat();
        }
    }

    private static final String TAG = "GalnefenConnEvtAdapter";
    private static final GalnefenConnEvtAdapter INSTANCE = new GalnefenConnEvtAdapter();
    private static boolean backCamera;
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private final MediaFormat mediaFormat = new MediaFormat();
    private final Map<Integer, Integer> extProperties = new HashMap<>();
    private final AbstractCamera abstractCamera = new AbstractCamera() {
        @Override
        protected Camera getCamera() {
            return camera;
        }
    };
    private Camera camera;
    private SurfaceView cameraView;
    private SurfaceView remoteView;
    private boolean portrait;
    private boolean net4gWifi;
    private int codecRotate;
    private int localRotate;
    private int remoteRotate;
    private int enable720P;
    private int gainEnable;

    public static GalnefenConnEvtAdapter getInstance() {
        return INSTANCE;
    }

    public static int getStatus() {
        return CallStatus.getStatus();
    }

    public static void keepCameraBack(boolean back) {
        backCamera = back;
    }

    public static boolean getBackCameraKeeper() {
        return backCamera;
    }

    public BusinessType getBusinessType() {
        return InterLiveController.isInterActive ? BusinessType.INTERLIVE
                : LiveController.isPushLive ? BusinessType.LIVE : BusinessType.NONE;
    }

    public boolean checkIsHardCoding() {
        return false;
    }

    public boolean isSpecialModel() {
        return false;
    }

    public void startCameraPreview(SurfaceView view) {
        cameraView = view;
        if (camera == null) {
            int n = Camera.getNumberOfCameras();
            for (int i = 0; i < n && camera == null; i++) {
                Camera.getCameraInfo(i, info);
                if ((info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) == backCamera || i == n - 1) {
                    try {
                        camera = Camera.open(i);
                    } catch (RuntimeException e) {
                        ManageLog.E(TAG, "open camera " + i + ": " + e);
                        return;
                    }
                }
            }
        }
        if (camera == null || view == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(view.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            ManageLog.E(TAG, "startPreview: " + e);
        }
    }

    public void stopCameraPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Opens the other camera on the same view; 0 when done, -1 with fewer than two cameras. */
    public int switchCamera() {
        if (camera == null || Camera.getNumberOfCameras() < 2) {
            return -1;
        }
        backCamera = info.facing != Camera.CameraInfo.CAMERA_FACING_BACK;
        stopCameraPreview();
        startCameraPreview(cameraView);
        if (cameraView != null) {
            cameraView.getContext().sendBroadcast(new Intent("GALNEFEN_SWIHCH_CAMERA"));
        }
        return camera == null ? -1 : 0;
    }

    public void StartRemotePreview(SurfaceView view) {
        remoteView = view;
        if (view != null && getBusinessType() == BusinessType.INTERLIVE) {
            view.getContext().sendBroadcast(new Intent("GALNEFEN_ON_FIRST_I_FRAME"));
        }
    }

    public void stopRemotePreview() {
        remoteView = null;
    }

    public void initVideoSurface(SurfaceView local, SurfaceView remote) {
        cameraView = local;
        remoteView = remote;
    }

    public Camera getCurOpenCamera() {
        return camera;
    }

    public Camera.CameraInfo getCameraInfo() {
        return info;
    }

    public AbstractCamera getAbstractCamera() {
        return abstractCamera;
    }

    public int getCameraType() {
        return camera != null ? info.facing
                : backCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setPortraiy(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean getOrientationIsPortraiy() {
        return portrait;
    }

    public void setRDCodecRotate(int rotate) {
        codecRotate = rotate;
    }

    public void setLocalRotate(int rotate) {
        localRotate = rotate;
    }

    public void setRemotePreviewUIRotate(int rotate) {
        remoteRotate = rotate;
    }

    public MediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public int setEnable720P(int enable) {
        enable720P = enable;
        return 0;
    }

    public int setGainEnable(int enable) {
        gainEnable = enable;
        return 0;
    }

    public int set4Gwifi(boolean enable) {
        net4gWifi = enable;
        return 0;
    }

    /** No bandwidth test without a server: an empty result. */
    public String DoIperfDetect(int type, int port, int duration) {
        return "";
    }

    public int SetExtIntProperty(int key, int value) {
        extProperties.put(key, value);
        return 0;
    }
}
