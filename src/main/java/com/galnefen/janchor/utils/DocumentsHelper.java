package com.galnefen.janchor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.galnefen.janchor.base.mvp.IBaseView;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Uris of local files handed to other apps: a content uri of the manifest's FileProvider
 * ("<package>.fileprovider") from Android 7 on, a file uri before.
 */
public class DocumentsHelper {

    public static Uri getFileUrl(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Opens the camera app to take a picture into the file, answered to the activity with the request code. */
    public static void takePhoto(Activity activity, File file, int requestCode) {
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUrl(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picture that a result of takePhoto (cameraRequestCode, taken into cameraPath) or of the
     * picker (its first path) brings; null for a cancel, another request or an empty pick. A picked
     * file that is not an image brings none: the view shows the toast notImage.
     */
    public static String pictureResult(int requestCode, int resultCode, Intent data, int cameraRequestCode,
                                       String cameraPath, IBaseView view, String notImage) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == cameraRequestCode) {
            return cameraPath;
        } else if (requestCode == PickConfig.PICK_REQUEST_CODE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths != null && !paths.isEmpty()) {
                if (MediaFile.isImageFileType(paths.get(0))) {
                    return paths.get(0);
                }
                view.showToast(notImage);
            }
        }
        return null;
    }

    public static void addUriPermission(Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
