// Stand-in for the maker's engine camera wrapper AbstractCamera: focus on the platform camera the engine has open.
package com.galnefen.connectevent.sdk.camera;

import android.hardware.Camera;

import java.util.List;

public abstract class AbstractCamera {
    public enum FocusMode { AUTO, CONTINUOUS_VIDEO }

    protected abstract Camera getCamera();

    public void setFocusMode(FocusMode mode) {
        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        String m = mode == FocusMode.AUTO ? Camera.Parameters.FOCUS_MODE_AUTO : Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        List<String> modes = p.getSupportedFocusModes();
        if (modes != null && modes.contains(m)) {
            p.setFocusMode(m);
            camera.setParameters(p);
        }
    }

    public void setOnAutoFocus() {
        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // no autofocus on this camera
        }
    }
}
