// Stand-in for the com.wq.photo picker's PickConfig: build() opens MediaPickActivity for request code
// PICK_REQUEST_CODE; it answers RESULT_OK with the chosen paths as an ArrayList<String> extra "data".
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.wq.photo.MediaPickActivity;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

public class PickConfig {
    public static final int PICK_REQUEST_CODE = 10607;
    public static final int MODE_MULTIP_PICK = 2;
    public static final int PICK_TYPE_VIDEO = 1;
    public static final int PICK_TYPE_PIC_VIDEO = 2;

    public static final String EXTRA_MAX_PICK_SIZE = "maxPickSize";
    public static final String EXTRA_PICK_TYPE = "pickType";
    public static final String EXTRA_NEED_CAMERA = "isneedcamera";
    public static final String EXTRA_PATHS = "paths";
    public static final String EXTRA_ACTIONBAR_COLOR = "actionBarcolor";
    public static final String EXTRA_STATUSBAR_COLOR = "statusBarcolor";

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private final Intent intent;

        public Builder(Activity activity) {
            this(activity, null);
        }

        public Builder(Fragment fragment) {
            this(fragment.getActivity(), fragment);
        }

        private Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
            this.intent = new Intent(activity, MediaPickActivity.class);
        }

        /** Crop applies to a single picked picture; the callers pick several and ask for none. */
        public Builder isneedcrop(boolean needCrop) {
            return this;
        }

        public Builder isSqureCrop(boolean squareCrop) {
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            return this;
        }

        public Builder actionBarcolor(int color) {
            intent.putExtra(EXTRA_ACTIONBAR_COLOR, color);
            return this;
        }

        public Builder statusBarcolor(int color) {
            intent.putExtra(EXTRA_STATUSBAR_COLOR, color);
            return this;
        }

        /** With a video pick type, the picker offers to record one (YFRecordingVideoActivity). */
        public Builder isneedcamera(boolean needCamera) {
            intent.putExtra(EXTRA_NEED_CAMERA, needCamera);
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            intent.putExtra(EXTRA_MAX_PICK_SIZE, maxPickSize);
            return this;
        }

        /** The picker is a plain list; it has no grid columns. */
        public Builder spanCount(int spanCount) {
            return this;
        }

        /** Only multi-pick (up to maxPickSize) is asked for, and it is what the picker does. */
        public Builder pickMode(int pickMode) {
            return this;
        }

        public Builder pickType(int pickType) {
            intent.putExtra(EXTRA_PICK_TYPE, pickType);
            return this;
        }

        /** Pictures and videos may always be chosen together. */
        public Builder isMixChoose(boolean mixChoose) {
            return this;
        }

        /** The picker has no preview screen. */
        public Builder setDirectPreview(boolean directPreview) {
            return this;
        }

        /** Paths shown as already chosen. */
        public Builder setPaths(ArrayList<String> paths) {
            intent.putStringArrayListExtra(EXTRA_PATHS, paths);
            return this;
        }

        /** The package is only needed to share a camera file; the recorder writes its own. */
        public Builder setPkg(String pkg) {
            return this;
        }

        public void build() {
            if (fragment != null) {
                fragment.startActivityForResult(intent, PICK_REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            }
        }
    }
}
