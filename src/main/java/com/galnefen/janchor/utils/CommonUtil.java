/*
 * Static Android helpers used across the app: device, storage and network checks, unit and
 * text-length conversion, media duration and rotation lookups through the media store, launching
 * viewer apps by intent, image downsampling and recompression, long-image stitching, and building
 * option lists for the video configuration screens. The only shared mutable state is
 * lastClickTime, which isFastDoubleClick both reads and writes. Both getConfigsByType overloads
 * pair a string-array resource with an index-based value table and mark the entry that matches a
 * value read from the local database or from preferences. Image compression runs in order:
 * compress calls compressScale, then compressImage.
 */
package com.galnefen.janchor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.VideoParamBean;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.entry.VideoParamsCache;
import com.galnefen.janchor.db.greendao.VideoParamsCacheDao;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.helper.AppDirectoryHelper;
import com.galnefen.janchor.service.UploadAddressService;
import com.galnefen.janchor.utils.log.KLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * Relative source folder that copyDBFromRom2SDCard joins with the file name to open the
     * database to copy.
     */
    private static final String SQLITE_FILE_ROM_FOLDER = "data/data/com.galnefen.yangfan/databases/";
    //判断是否存在sd卡
    public static boolean isHasSDCard(){
        // Only MEDIA_MOUNTED counts as present; a read-only mount (MEDIA_MOUNTED_READ_ONLY)
        // returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's own dimension resource by name in the "android" package. An
        // identifier of 0 means the resource was not found, and in that case the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;

    }

    /**
     * 获取版本信息
     *
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo() {
        // An empty PackageInfo is the fallback, so on NameNotFoundException callers get an object
        // with unset fields rather than null.
        PackageInfo packageInfo = new PackageInfo();
        try {
            packageInfo = GlobalApplication.getContext().getPackageManager().getPackageInfo(GlobalApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            KLog.e("getPackageInfo", e);
        }
        return packageInfo;
    }

    //短吐司
    public static void showToast(String msg) {
        // Uses the application context so no Activity is needed. Creating a Toast needs a thread
        // with a Looper, which is normally the main thread.
        Toast.makeText(GlobalApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 统计字符数
     * 非ASCII字符按2个字符计算
     *
     * @param str
     * @return
     */
    public static int getWordCount(String str) {
        // Every character outside U+0000 to U+00FF becomes two asterisks, so it counts twice. For
        // example "ab中文" becomes "ab****", which has length 6.
        str = str.replaceAll("[^\\x00-\\xff]", "**");
        return str.length();
    }
    //每个汉字为1个字符，其他字符为0.5个字符，结果向上取整
    public static double getLength(String str) {
        // Counts 1 for each char in the CJK range U+4E00 to U+9FA5 and 0.5 for every other char,
        // including Latin-1 and other non-ASCII text, then rounds up. For example "ab中" gives 0.5
        // + 0.5 + 1 = 2.0, and "abc" gives 1.5, which ceil turns into 2.0. The result is a double
        // but always a whole number.
        double len=0;
        for (int i = 0; i < str.length(); i++) {
            // substring(i, i+1) takes a single UTF-16 char, so a character stored as a surrogate
            // pair counts as two halves at 0.5 each.
            String temp=str.substring(i,i+1);
            if(temp.matches("[\u4e00-\u9fa5]")){
                len++;
            }else {
                len=len+0.5;
            }
        }
        return  Math.ceil(len);
    }
    /**
     * 生成UUID工具类
     *
     * @return
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        // UUID.toString() has 36 chars with hyphens at indexes 8, 13, 18 and 23. These substrings
        // skip the four hyphens, which leaves a 32-char lowercase hex string.
        String uuidStr = str.substring(0, 8)
                + str.substring(9, 13) + str.substring(14, 18)
                + str.substring(19, 23) + str.substring(24);
        return uuidStr;
    }

    //数据库拷贝的目标目录
    private static String getFilePath(Context context) {
        // The result is either "" when external storage is not mounted, or "<storage
        // root>/<package name>/sqllite". The suffix is only appended to a non-empty root.
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否挂载
            filePath = Environment.getExternalStorageDirectory()
                    .toString(); //获取跟目录
        }
        if (!TextUtils.isEmpty(filePath)) {
            filePath = filePath + File.separator + context.getPackageName() + File.separator + "sqllite";
        }
        return filePath;
    }

    /**
     * Copies one file from the databases folder into the folder from getFilePath, replacing any
     * earlier copy there. Exceptions are caught and logged, and the method returns nothing, so the
     * outcome shows only in the log.
     */
    public static void copyDBFromRom2SDCard(Context context, String fileName) {
        File file = null;
        FileInputStream fin = null;
        FileOutputStream fos = null;
        try {
            String filePath = getFilePath(context);
            // When getFilePath returned "", new File("") does not exist and mkdirs returns false,
            // so the method logs and returns before touching any file.
            File dir = new File(filePath);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    KLog.d("sd卡不可用或者没有权限等原因导致无法创建目录");
                    return;
                }
            }
            file = new File(filePath, fileName); //创建目标文件
            // An existing target is deleted and a new empty file created before writing. The
            // delete result is only logged and does not stop the copy.
            if (file.exists()) {
                boolean deleted = file.delete();
                KLog.d("删除【" + filePath + "/" + fileName + "】是否成功:" + deleted);
            }
            file.createNewFile(); //创建文件
            fin = new FileInputStream(SQLITE_FILE_ROM_FOLDER + fileName);//读入原文件
            // The whole source is read into one buffer sized from available() and written out with
            // a single write call.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            fos = new FileOutputStream(file);
            fos.write(buffer);
            KLog.d("拷贝数据库 成功");
        } catch (Exception e) {
            KLog.e("exception", e);
        } finally {
            // Each stream is closed in its own try block, so an IOException while closing one does
            // not skip closing the other.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ioe) {
                    KLog.e("fin.close() ioexception", ioe);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    KLog.e("fos.close() ioexception", ioe);
                }
            }
        }
    }

    //上次点击时间
    private static long lastClickTime;

    /**
     * Returns true when this call comes 1 to 599 ms after the last accepted click. lastClickTime
     * is only updated when the method returns false. Trace for taps at 1000, 1400 and 1800 ms: the
     * first returns false and stores 1000. The second sees a gap of 400 and returns true, keeping
     * 1000. The third sees a gap of 800, returns false and stores 1800. A gap of 0, or a negative
     * gap after a clock change, is treated as a normal click.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 600) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 获取单个图片的旋转角度
     *
     * @param context
     * @param path
     * @return
     */
    public static int getImageRotationByPath(Context context, String path) {
        // A null or empty path returns 0 without querying.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        Cursor cursor = null;
        try {
            // Looks up the ORIENTATION column for the media-store row whose DATA column equals the
            // path, and reads only the first row. If there is no matching row, the method falls
            // back to reading EXIF from the file.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, MediaStore.Images.ImageColumns.DATA
                            + " = ?", new String[]{path + ""}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                degree = cursor.getInt(0);
            } else {
                // The EXIF fallback runs only when the query returns no rows. If the query throws,
                // degree stays 0.
                degree = getImageRotationFromUrl(path);
            }
        } catch (Exception e) {
            KLog.e("getImageRotationByPath", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return degree;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Only ROTATE_90, ROTATE_180 and
     * ROTATE_270 give a nonzero value. Mirrored orientations such as FLIP_HORIZONTAL or TRANSPOSE
     * give 0, as do a missing tag and any failure to read the file.
     */
    public static int getImageRotationFromUrl(String path) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int imageRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (imageRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
        } catch (Exception e) {
            KLog.e("getImageRotationFromUrl", e);
        }

        return orientation;
    }

    /**
     * Returns the real display height in pixels from Display.getRealMetrics, which is called
     * through reflection. Real metrics cover the whole screen, including system decoration areas
     * that getDeviceSize can leave out. If the lookup or the call fails, the method returns 0.
     */
    public static int getDpi(Context ctx) {
        WindowManager windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        int sreenHeight = 0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(d, displayMetrics);
            sreenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sreenHeight;
    }

    //获取设备屏幕尺寸
    @SuppressLint("NewApi")
    public static Point getDeviceSize(Context context) {
        Point point = new Point(0, 0);

        // HONEYCOMB_MR2 is API 13, the first level with Display.getSize. Older devices use the
        // deprecated getWidth and getHeight, which give the same size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getSize(point);
        }
        else{
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * 异步扫描文件
     *
     * @param context
     * @param targetFilePath
     */
    public static void scanFileAsync(Context context, String targetFilePath) {
        // Asks the media scanner to index this single file so it appears in the media store. The
        // call returns as soon as the broadcast is sent, before scanning finishes.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(targetFilePath)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Returns the external storage root, or "" when it is not mounted, so callers building paths
     * from it must handle "".
     */
    public static String getSDPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        KLog.d("getSDPath sdCardExist:" + sdCardExist);
        if (sdCardExist){
            return Environment.getExternalStorageDirectory().toString();
        }else{
            return "";
        }
    }

    /**
     * 隐藏软键盘
     * @param activity
     */
    public static void hideSoftInputFromWindow(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so when nothing has focus the keyboard is
        // left as it is.
        View view = activity.getCurrentFocus();
        if(imm != null && view != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //设置屏幕背景透明度
    public static void setBackgroundAlpha(Activity activity, float bgAlpha){
        // Alpha runs from 0 to 1, where 1 is fully opaque. FLAG_DIM_BEHIND is added as well, and
        // setAttributes applies the edited parameters to the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int Px2Dp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating. At
        // density 3, 100 px gives 33.33 + 0.5, which becomes 33, while 101 px gives 33.67 + 0.5,
        // which becomes 34.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int Dp2Px(Context context, float dipValue) {
        // Uses the same rounding: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    //非Wifi网络直播
    public static boolean isConnectedNotWifi(Context context) {
        // Returns true only when the connection is not wifi and the stored setting is "0". The
        // setting defaults to "1" when unset, so with no saved preference this returns false.
        if (NetWorkUtil.isNotWifiConnected(context)) {
            String n2g3gFree = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_CALL_2G3G4G,"1");
            if (n2g3gFree.equals("0")) {
                return true;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }

    //dp转px
    public static int dp2px(Context ctx, int dp) {
        // Unlike Dp2Px, this truncates: at density 2.75, 10 dp gives 27.5, which becomes 27 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, ctx.getResources().getDisplayMetrics());
    }

    //正则匹配
    public static boolean checkRegexMatch(String regex, String str) {
        // Compiles the pattern on every call. matches() requires the whole string to match, not
        // just part of it.
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    //是否为空
    public static boolean isEmpty(String s) {
        // A string made only of spaces counts as not empty.
        return s == null || "".equals(s);
    }

    /**
     * 判断否有网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Walks every entry from getAllNetworkInfo and stops at the first one in the CONNECTED
        // state. It returns false when the service or the array is null, or when no entry is
        // connected.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null)
            return false;
        NetworkInfo[] networks = conn.getAllNetworkInfo();
        boolean netstate = false;
        if (networks != null) {
            for (NetworkInfo net : networks) {
                if (net.getState() == NetworkInfo.State.CONNECTED) {
                    netstate = true;
                    break;
                }
            }
        }
        return netstate;
    }

    public static int getVideoDurationByPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("duration");
        Cursor cursor = null;
        int duration = 0;
        try {
            // Reads the duration column of the first external video row whose DATA equals the
            // path. It stays 0 when no row matches or the query throws.
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"duration"}, MediaStore.Video.Media.DATA + " = ?", new String[]{"" + path}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                duration = cursor.getInt(0);
                KLog.d("duration:" + duration);
            } else {
                duration = 0;
            }
        } catch (Exception e) {
            KLog.e("Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The media store gives milliseconds, and integer division drops the remainder, so 2999 ms
        // gives 2 seconds.
        return Math.round(duration / 1000);
    }

    public static int getAudioDurationByPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("duration");
        Cursor cursor = null;
        int duration = 0;
        try {
            // Works the same way as the video lookup, but queries the external audio table.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"duration"}, MediaStore.Audio.Media.DATA + " = ?", new String[]{"" + path}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                duration = cursor.getInt(0);
                KLog.d("duration:" + duration);
            }else {
                duration = 0;
            }
        } catch (Exception e) {
            KLog.e("Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Whole seconds with the remainder dropped: 61500 ms gives 61.
        return Math.round(duration / 1000);
    }

    //个位格式化
    public static String unitFormat(int i) {
        // Only 0 to 9 get a leading zero: 7 gives "07", while 12 stays "12" and -3 stays "-3".
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    //最大可用空间
    public static long getAvailaleSize() {
        // Returns 0 MB when external storage is not mounted.
        if (!isHasSDCard()) {
            KLog.d("getAvailaleSize", "当前sd卡不存在或不可用状态");
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both operands are long, so the product is computed in long. For example, 1,000,000 free
        // blocks of 4096 bytes give 4,096,000,000 bytes, which divides to 3906 MB with the
        // fraction dropped.
        long availableSize = availableBlocks * blockSize;
        long availableSizeM = availableSize / 1024 / 1024;
        KLog.d("getAvailaleSize", "当前sd卡可用空间为：" + availableSizeM + "M");
        return availableSizeM;
    }

    //播放本地视频
    public static void playVideo(String path, Activity activity) {
        if (!TextUtils.isEmpty(path)) {
            Uri uri = DocumentsHelper.getFileUrl(activity,new File(path));
            KLog.d("uri:" + uri.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            DocumentsHelper.addUriPermission(intent);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KLog.d("没有找到相关应用");
            }

        }
    }

    /**
     * 播放音频
     * @param path
     * @param context
     */
    public static void playAudio(String path, Activity context){
        if (!TextUtils.isEmpty(path)) {
            Uri uri = DocumentsHelper.getFileUrl(context,new File(path));
            KLog.d("uri:" + uri.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "audio/*");
            DocumentsHelper.addUriPermission(intent);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KLog.d("没有找到相关应用");
            }
        }
    }

    /**
     * 播放网络媒体文件
     * @param path
     * @param context
     */
    public static void playFromNet(String path, Activity context){
        if (!TextUtils.isEmpty(path)) {
            // The MIME type comes from the URL's extension: ".../a.mp4" gives "mp4" and then
            // "video/mp4". An unknown extension leaves mimeType null. Unlike the local play
            // methods, ActivityNotFoundException is not caught here, so it reaches the caller.
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW);
             intent.setDataAndType(Uri.parse(path), mimeType);
            context.startActivity(intent);
        }
    }

    //time 毫秒
    public static String formatTime(long time) {
        // Milliseconds are first cut to whole seconds and then split into parts. For 3,725,000 ms
        // that is 3725 s, which gives 1 h with 125 s left, then 2 min and 5 s, so "01:02:05". For
        // 125,000 ms the hour is 0 and is left out, giving "02:05". Hours have no upper limit, so
        // 100 h prints "100:00:00".
        time = time / 1000;
        String hour;
        String minute;
        String second;
        long hh = 3600; // 单位小时
        long mm = 60; // 单位分钟

        long hourC = time / hh;
        long rest = time - hourC * hh;
        long minuteC = rest / mm;
        long secondC = rest - minuteC * mm;
        hour = hourC < 10 ? "0" + hourC : "" + hourC;
        minute = minuteC < 10 ? "0" + minuteC : "" + minuteC;
        second = secondC < 10 ? "0" + secondC : "" + secondC;

        if (hourC > 0) {
            return hour + ":" + minute + ":" + second;
        } else {
            return minute + ":" + second;
        }
    }


    //开启定位服务
    public static void startLocationService(Context context
    ) {
        // Starts the service only when the stored setting is "1" (the default when unset) and
        // ToolUtil reports no running service under that name. This avoids a second start request.
        String addresslisten = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_POSITION,"1");
        if (!ToolUtil.isServiceRunning(context, "UploadAddressService") &&
                addresslisten.equals("1")) {
            Intent scanService = new Intent(context, UploadAddressService.class);
            context.startService(scanService);
        }
    }

    //compress images
    public static Bitmap compress(String path) {
        //技术参数
        float hh = 512f;
        // Both bounds are 512, which is the limit compressScale divides by when it picks the
        // sample factor for the longer side.
        float ww = 512f;
        //压缩后图片
        Bitmap bitmapCompress = compressScale(path, ww, hh);
        // The sampled bitmap is then re-encoded at falling JPEG quality until it is 200 KB or
        // less.
        return compressImage(bitmapCompress);
    }

    /**
     * 按尺寸压缩图片
     * @param imagePath
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap compressScale(String imagePath, float maxWidth, float maxHeight) {
        // Decodes the whole file at full size first. If the file cannot be decoded, decodeFile
        // returns null and the compress call below throws NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The JPEG is re-encoded once at quality 80 when the quality-100 bytes exceed 1024 KB.
        // There is only that one retry, so the bytes can still be larger than 1 MB.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
        // null without allocating pixels. The flag is cleared right after so that the second
        // decode produces a real bitmap.
        newOpts.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int sampleSize = 1;
        // The sample size is the longer side divided by 512, truncated. For 4000x3000 that gives
        // 4000 / 512 = 7. BitmapFactory rounds a sample size down to a power of two, so this
        // decodes at 4, giving 1000x750. A square image (w == h) is reduced by the first branch.
        if (w >= h && w > maxWidth) {
            sampleSize = (int) (newOpts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {
            sampleSize = (int) (newOpts.outHeight / maxHeight);
        }
        // Keeps the factor at least 1, which means no reduction. For example, 600x400 gives 600 /
        // 512 = 1.17, so the factor stays 1.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        newOpts.inSampleSize = sampleSize;// 设置缩放比例
        // A new stream over the same bytes is needed because the bounds pass already consumed the
        // earlier stream.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }

    /**
     * 质量压缩图片
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;

        // The size is compared in whole KB, so 200.9 KB already stops the loop. Trace: 500 KB at
        // quality 100, then 320 KB at 90, then 190 KB at 80, where it stops with options at 70.
        // Only the bytes from the last encode are kept.
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the JPEG back gives a Bitmap with the same pixel dimensions. Only the encoded
        // form got smaller, and detail was lost along the way.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    //保存bitmap进文件
    public static String saveBitmapFile(Bitmap bitmap) {
        // Builds "<compress dir>/compress_image_<DateUtil.getCurStartTime()>.jpg". If
        // getCurStartTime returns the same string twice, the second save overwrites the first
        // file.
        String str = AppDirectoryHelper.getDir(AppDirectoryHelper.FILE_COMPRESS_DIR) + File.separator + "compress_image_";
        str += DateUtil.getCurStartTime();
        str +=".jpg";
        File file = new File(str);
        // The result of mkdirs is ignored. If the directory cannot be made, FileOutputStream
        // throws an IOException, which is caught below and makes the method return "".
        file.getParentFile().mkdirs();
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            str ="";
        }
        return str;
    }
    /**
     * 以时间戳重命名图片文件
     * @return
     */
    public static String createImageFile(String realPath) {
        // Renames the file to getCurStartTime() + ".jpg" in the same folder, but only when its
        // current name is longer than 14 characters. Shorter names return "" without renaming.
        // Otherwise the method returns the new path if the rename succeeds, or "" if it fails.
        File file = new File(realPath);
        String tfileName = DateUtil.getCurStartTime();
        tfileName += ".jpg";
        String oldPath = file.getAbsolutePath();
        if(!TextUtils.isEmpty(oldPath)){
            if(file.getName().length() > 14){
                String newPath = file.getParent()+"/"+tfileName;
                if ( renameFile(oldPath,newPath) ){
                    return newPath;
                }
                return "";
            }
        }
        return "";

    }
    /**
     * 文件重命名
     * @param oldPath
     * @param newPath
     */
    private static boolean renameFile(String oldPath,String newPath) {
        // Either path being empty gives false. Otherwise the boolean from File.renameTo is the
        // only failure signal, because a failed rename throws no exception.
        if (TextUtils.isEmpty(oldPath)) {
            return false;
        }

        if (TextUtils.isEmpty(newPath)) {
            return false;
        }

        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.renameTo(newFile);
    }


    /**
     * 加载本地视频缩略图
     * @param context 上下文
     * @param path 视频文件路径
     * @param imageView 承载图片的View
     * @param frameTimeMicros 第几微秒，可自行设定
     */
    @SuppressLint("CheckResult")
    public static void loadVideoScreenshot(final Context context, String path, ImageView imageView, long frameTimeMicros) {
        // frameOf picks the video frame at frameTimeMicros. OPTION_CLOSEST asks the retriever for
        // the frame closest to that time, which need not be a key frame.
        // @SuppressLint("CheckResult") silences lint about the ignored return values of these
        // builder calls.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // This transformation returns the bitmap unchanged. Its disk-cache key is built from the
        // package name plus a fixed suffix, so every request using it shares that part of the
        // cache key.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The same cover drawable is shown both while loading and when decoding fails.
        requestOptions.dontAnimate().centerCrop().error(R.drawable.icon_cover).placeholder(R.drawable.icon_cover);
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * 通过array索引获取数组
     * @param array_id
     * @return
     */
    public static List<String> getStringArray(int array_id){
        // Arrays.asList returns a fixed-size list backed by the resource array, so add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(GlobalApplication.getInstance().getResources().getStringArray(array_id));
    }


    /**
     * 通过类型获取数组
     * @param type
     * @param liveId
     * @return
     */
    public static List<VideoParamBean> getConfigsByType(ConfigParamType type, String liveId){
        // For each of the three supported types, the method reads at most one cached row for this
        // liveId and parameter key, or uses a default when there is none. It then lists every name
        // from the matching string array and gives each one a value from an index table. The entry
        // whose value equals the cached or default value is marked as checked. greenDAO's unique()
        // returns null when no row matches and throws DaoException when more than one row does.
        List<VideoParamBean> data = new ArrayList<>();

        switch (type){
            case FORMAT:
                VideoParamsCache format_video_cache = (VideoParamsCache) DBManager.getDaoSession().getVideoParamsCacheDao().queryBuilder()
                        .where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_resolution"),
                                VideoParamsCacheDao.Properties.LiveId.eq(liveId))
                        .unique();
                String formatValue = "";
                if (format_video_cache != null){
                    formatValue = format_video_cache.getResult();
                }else{
                    //默认值
                    formatValue = "2";
                }

                List<String> format_list = CommonUtil.getStringArray(R.array.config_format_list);
                for (int i = 0; i < format_list.size(); i++) {
                    VideoParamBean videoParamBean = new VideoParamBean();
                    videoParamBean.setStrName(format_list.get(i));

                    String value = "";
                    // Indexes 0 to 2 map to "0", "1" and "2", and every index from 3 upward gets
                    // "30". With nothing cached, the default "2" checks the third entry.
                    if (i == 0){
                        value = "0";
                    }else if (i == 1){
                        value = "1";
                    }else if (i == 2){
                        value = "2";
                    }else{
                        value = "30";
                    }
                    videoParamBean.setStrValue(value);
                    videoParamBean.setCheck(videoParamBean.getStrValue().equals(formatValue));
                    data.add(videoParamBean);
                }
                break;
            case FRAM_RATE:
                VideoParamsCache framerate_video_cache = (VideoParamsCache) DBManager.getDaoSession().getVideoParamsCacheDao().queryBuilder()
                        .where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_framerate"),
                                VideoParamsCacheDao.Properties.LiveId.eq(liveId))
                        .unique();
                String frameVlaue = "";
                if (framerate_video_cache != null){
                    frameVlaue = framerate_video_cache.getResult();
                }else{
                    //默认值
                    frameVlaue = "25";
                }

                List<String> framerate_list = CommonUtil.getStringArray(R.array.config_framrate_list);
                for (int i = 0; i < framerate_list.size(); i++) {
                    VideoParamBean videoParamBean = new VideoParamBean();
                    videoParamBean.setStrName(framerate_list.get(i));
                    // Here the value is the display text itself, so a cached rate only matches
                    // when its text is identical, such as "25".
                    videoParamBean.setStrValue(framerate_list.get(i));
                    videoParamBean.setCheck(videoParamBean.getStrValue().equals(frameVlaue));
                    data.add(videoParamBean);
                }
                break;
            case BIT_RATE:
                VideoParamsCache bitrate_cache = (VideoParamsCache) DBManager.getDaoSession().getVideoParamsCacheDao().queryBuilder()
                        .where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_bitrate"),
                                VideoParamsCacheDao.Properties.LiveId.eq(liveId))
                        .unique();
                String bitrateVaule = "";
                if (bitrate_cache != null){
                    bitrateVaule = bitrate_cache.getResult();
                }else{
                    //默认值
                    bitrateVaule = "1500";
                }

                List<String> bitrate_list = CommonUtil.getStringArray(R.array.config_bitrate_list);
                for (int i = 0; i < bitrate_list.size(); i++) {
                    VideoParamBean videoParamBean = new VideoParamBean();
                    videoParamBean.setStrName(bitrate_list.get(i));

                    String value = "";
                    // Indexes 0 to 6 map to 1000 through 5000, and every later index gets 6000.
                    // With nothing cached, the default "1500" checks the second entry.
                    if (i == 0){
                        value = "1000";
                    }else if (i == 1){
                        value = "1500";
                    }else if (i == 2){
                        value = "1800";
                    }else if (i == 3){
                        value = "2000";
                    }else if (i == 4){
                        value = "3000";
                    }else if (i == 5){
                        value = "4000";
                    }else if (i == 6){
                        value = "5000";
                    }else{
                        value ="6000";
                    }
                    videoParamBean.setStrValue(value);
                    videoParamBean.setCheck(videoParamBean.getStrValue().equals(bitrateVaule));
                    data.add(videoParamBean);
                }
                break;
            default:
                // Any other type returns an empty list.
                data = new ArrayList<>();
                break;
        }
        return data;
    }

    /**
     * from == 1 selects the connect-side preference keys and arrays, and any other value selects
     * the live-config ones. Unlike the liveId overload, FORMAT and BIT_RATE mark the checked entry
     * by comparing the display name, not the value, with the stored preference. FRAM_RATE compares
     * the value, which equals the name there.
     */
    public static List<VideoParamBean> getConfigsByType(ConfigParamType type, int from){
        List<VideoParamBean> data = new ArrayList<>();

        switch (type){
            case FORMAT:
                if (from == 1){
                    // The default "640x360" is compared with the array names. Values are "4", "16"
                    // and then "32" for index 2 and up. This is the only branch that sets from = 1
                    // on its beans.
                    String out_format = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT,"640x360");
                    List<String> out_format_list = CommonUtil.getStringArray(R.array.connect_format_list);
                    for (int i = 0; i < out_format_list.size(); i++) {
                        VideoParamBean videoParamBean = new VideoParamBean();
                        videoParamBean.setStrName(out_format_list.get(i));

                        String value = "";
                        if (i == 0){
                            value = "4";
                        }else if (i == 1){
                            value = "16";
                        }else {
                            value = "32";
                        }
                        videoParamBean.setStrValue(value);
                        videoParamBean.setCheck(videoParamBean.getStrName().equals(out_format));
                        videoParamBean.setFrom(1);
                        data.add(videoParamBean);
                    }
                    break;
                }else{
                    // With nothing stored, the default "1280x720" is compared with the names from
                    // config_format_list. Values follow the same 0/1/2/30 table as the liveId
                    // overload.
                    String format = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FORMAT,"1280x720");
                    List<String> format_list = CommonUtil.getStringArray(R.array.config_format_list);
                    for (int i = 0; i < format_list.size(); i++) {
                        VideoParamBean videoParamBean = new VideoParamBean();
                        videoParamBean.setStrName(format_list.get(i));

                        String value = "";
                        if (i == 0){
                            value = "0";
                        }else if (i == 1){
                            value = "1";
                        }else if (i == 2){
                            value = "2";
                        }else{
                            value = "30";
                        }
                        videoParamBean.setStrValue(value);
                        videoParamBean.setCheck(videoParamBean.getStrName().equals(format));
                        data.add(videoParamBean);
                    }
                    break;
                }
            // Both FORMAT branches end with their own break, so control never falls through into
            // this case.
            case FRAM_RATE:
                String framerate = "";
                List<String> framerate_list;
                if (from == 1){
                    framerate = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE,"25");
                    framerate_list= CommonUtil.getStringArray(R.array.connect_framrate_list);
                }else {
                    framerate = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FRAMRATE,"25");
                    framerate_list= CommonUtil.getStringArray(R.array.config_framrate_list);
                }

                for (int i = 0; i < framerate_list.size(); i++) {
                    VideoParamBean videoParamBean = new VideoParamBean();
                    videoParamBean.setStrName(framerate_list.get(i));
                    videoParamBean.setStrValue(framerate_list.get(i));
                    videoParamBean.setCheck(videoParamBean.getStrValue().equals(framerate));
                    data.add(videoParamBean);
                }
                break;
            case BIT_RATE:
                if (from == 1){
                    // The default "1.5M" is compared with the names from connect_bitrate_list.
                    // Indexes 0 to 4 map to 300 through 1200, and every later index gets 1500.
                    String out_bitrate = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE,"1.5M");
                    List<String> out_bitrate_list = CommonUtil.getStringArray(R.array.connect_bitrate_list);
                    for (int i = 0; i < out_bitrate_list.size(); i++) {
                        VideoParamBean videoParamBean = new VideoParamBean();
                        videoParamBean.setStrName(out_bitrate_list.get(i));

                        String value = "";
                        if (i == 0){
                            value = "300";
                        }else if (i == 1){
                            value = "500";
                        }else if (i == 2){
                            value = "800";
                        }else if (i == 3){
                            value = "1000";
                        }else if (i == 4){
                            value = "1200";
                        }else{
                            value ="1500";
                        }
                        videoParamBean.setStrValue(value);
                        videoParamBean.setCheck(videoParamBean.getStrName().equals(out_bitrate));
                        data.add(videoParamBean);
                    }
                    break;
                }else{
                    // Uses the same name comparison against config_bitrate_list, with the
                    // eight-step value table from 1000 up to 6000.
                    String bitrate = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_BITRATE,"1.5M");
                    List<String> bitrate_list = CommonUtil.getStringArray(R.array.config_bitrate_list);
                    for (int i = 0; i < bitrate_list.size(); i++) {
                        VideoParamBean videoParamBean = new VideoParamBean();
                        videoParamBean.setStrName(bitrate_list.get(i));

                        String value = "";
                        if (i == 0){
                            value = "1000";
                        }else if (i == 1){
                            value = "1500";
                        }else if (i == 2){
                            value = "1800";
                        }else if (i == 3){
                            value = "2000";
                        }else if (i == 4){
                            value = "3000";
                        }else if (i == 5){
                            value = "4000";
                        }else if (i == 6){
                            value = "5000";
                        }else{
                            value ="6000";
                        }
                        videoParamBean.setStrValue(value);
                        videoParamBean.setCheck(videoParamBean.getStrName().equals(bitrate));
                        data.add(videoParamBean);
                    }
                    break;
                }
            case LIVE_MODEL:
                // Always builds exactly two fixed entries with values "1" and "2". The stored name
                // decides which one is checked, and the default is the first entry's name, so the
                // first is checked when nothing is stored.
                String modelType = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_MODEL,"横屏");
                VideoParamBean videoParamBean = new VideoParamBean();
                videoParamBean.setStrName("横屏");
                videoParamBean.setStrValue("1");
                videoParamBean.setCheck(videoParamBean.getStrName().equals(modelType));
                data.add(videoParamBean);
                videoParamBean = new VideoParamBean();
                videoParamBean.setStrName("竖屏");
                videoParamBean.setStrValue("2");
                videoParamBean.setCheck(videoParamBean.getStrName().equals(modelType));
                data.add(videoParamBean);
                break;
            default:
                data = new ArrayList<>();
                break;
        }
        return data;
    }

    /**
     * Splits on "/" first and only tries a backslash when no "/" is present. "a/b/c.mp4" gives
     * "c.mp4", and "a/b/" gives "b" because split drops trailing empty strings. A path with
     * neither separator is returned unchanged.
     */
    public static String getFileName(String path){
        if (path == null)
            return "";
        if (path.contains("/")){
            String[] pathes = path.split("/");
            return pathes[pathes.length-1];
        }else if (path.contains("\\")){
            String[] pathes = path.split("\\\\");
            return pathes[pathes.length-1];
        }else
            return path;
    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the full list of installed packages, logging each name, and returns true at the
        // first package whose name equals the fixed name.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                KLog.d("installed package:" + pn);
                if ("com.tencent.mm".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    //分段解码长图后拼接成一张bitmap
    public static Bitmap setBitmapToImg(InputStream input) {
        // Decodes the image in horizontal strips 3000 px tall using BitmapRegionDecoder, then
        // draws the strips top to bottom into one full-size bitmap. For a height of 7500, num is 2
        // and rest is 1500, giving strips 0–3000, 3000–6000 and 6000–7500. An image shorter than
        // 3000 px gives num 0 and returns null. The finally block recycles the decoder on every
        // path, including that early return.
        Bitmap bitmap = null;
        BitmapRegionDecoder decoder = null;
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        Rect rect = null;
        try {
            rect = new Rect();
            decoder = BitmapRegionDecoder.newInstance(input, false);
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            int num = height / 3000;
            int rest = height % 3000;
            if (num == 0)
                return null;
            for (int j = 0; j < num; j++) {
                rect.set(0, j * 3000, width, (j + 1) * 3000);
                bitmapList.add(decoder.decodeRegion(rect, options));
            }
            if (rest > 0) {
                rect.set(0, num * 3000, width, height);
                bitmapList.add(decoder.decodeRegion(rect, options));
            }
            // The combined bitmap takes width × height × 4 bytes. For example, 1080 × 7500 is
            // about 32.4 MB, even though each strip is recycled after it is drawn.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            int y = 0;
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap bit = bitmapList.get(i);
                canvas.drawBitmap(bit, 0, y, paint);
                y += bit.getHeight();
                bit.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
        }

        return bitmap;
    }

    /**
     * 获取当前透明度的bitmap
     * @param backgroundBitmap
     * @param alpha 0 --- 100
     * @return
     */
    public static Bitmap getTransparentBitmap(Bitmap backgroundBitmap, int alpha){
        //计算bitmap数组的原始大小
        int backgroundLength = backgroundBitmap.getWidth() * backgroundBitmap.getHeight();
        //申请一块内存,存放目标bitmap数据
        int[] pixes = new int[backgroundLength];
        backgroundBitmap.getPixels(pixes, 0, backgroundBitmap.getWidth(),
                0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        // Maps alpha from 0–100 onto 0–255 with integer math: 50 gives 12750 / 100 = 127.
        int realAlpha = alpha * 255 / 100;
        for (int i = 0; i < pixes.length; i++) {
            //图片内容透明度，特殊处理
            if (pixes[i] != 0x00000000)
                pixes[i] = (pixes[i] & 0x00ffffff) | (realAlpha << 24);
        }
        // A new bitmap is built from the edited pixel array, so the input bitmap is left
        // unchanged. Pixels that were exactly 0 stay fully transparent. Every other pixel gets the
        // same new alpha, replacing whatever alpha it had.
        backgroundBitmap = Bitmap.createBitmap(pixes, backgroundBitmap.getWidth(),
                backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        return backgroundBitmap;
    }

    /**
     * 将view生成bitmap长图
     * @param context
     * @param scrollView
     * @return
     */
    public static Bitmap coverViewToBitmap(Context context, View scrollView) {
        // Measures the view at exactly the screen width and height, lays it out at that size and
        // draws it into a bitmap of the same size. Because the height spec is EXACTLY, content
        // below one screen height is not captured.
        Bitmap bitmap;

        //此处具体参数可根据实际项目等来配置
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(context), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(context), View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
        // getWidth and getHeight hold the measured size here only because layout ran on the
        // previous step.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(),
                scrollView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * The file name is fixed, so every call returns the same path, and each save there replaces
     * the previous file.
     */
    public static String getCropedPath() {
        return getPhotoRootPath() + createPhotoFileName();
    }

    public static String getOriginPath() {
        return getPhotoRootPath() + "IMG_ORIGIN" + ".jpg";
    }

    /**
     * Ends with a separator so callers can append a bare file name.
     */
    public static String getPhotoRootPath() {
        return AppDirectoryHelper.getDir(AppDirectoryHelper.FILE_TAKE_PHOTO_DIR) + File.separator;
    }

    public static String createPhotoFileName() {
        return "IMG_WATER_LOGO" + ".png";
    }

    /**
     * 获取当前API支持的硬编码数量
     * @return
     */
    public static int getSupportMediaCodeCount(){
        // ALL_CODECS lists every codec entry, both encoders and decoders, hardware and software
        // alike, so the count is the full size of that list. The MediaCodecList constructor with
        // an int argument requires API 21.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
        int num = mediaCodecInfos.length;
        KLog.d("支持硬编数量", num);
        return num;
    }

}
