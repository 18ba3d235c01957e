package com.galnefen.janchor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Runtime permission requests for the camera screens. The callback gets true only when every
 * permission of the group is granted.
 */
public class RxPermissionUtils {

    /**
     * Pushing a live: camera, microphone, and storage for the local recording.
     */
    @SuppressLint("CheckResult")
    public void requestPermissionVideo(FragmentActivity activity, Consumer<Boolean> callback) {
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(callback);
    }

    /**
     * Interactive call: camera and microphone.
     */
    @SuppressLint("CheckResult")
    public void requestPermissionConnect(Fragment fragment, Consumer<Boolean> callback) {
        new RxPermissions(fragment.getActivity()).request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO).subscribe(callback);
    }
}
