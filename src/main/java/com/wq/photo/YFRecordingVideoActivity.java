/*
 * Drives a full-screen landscape video recorder: opening the surface opens a camera preview, the
 * record button starts and stops a MediaRecorder that writes an MP4 into BASE_DIR, and submitting
 * returns the file path and duration to the caller. The fields recordStatus (0 idle, 1 recording,
 * 2 finished), mCamera, mRecorder, recordedFile and countTimeRun are shared by every handler, and
 * resetRecordingUI redraws the controls from recordStatus after each change. A background
 * CountTimeRunnable counts seconds and posts to mHandler, which updates the timer text on the UI
 * thread. Static helpers cover storage checks, screen size, media scanning and time formatting.
 */
package com.wq.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 自定义录像Activity
 */
public class YFRecordingVideoActivity extends Activity implements android.view.View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = YFRecordingVideoActivity.class.getSimpleName();
    /**
     * Resolved once, when the class loads, from the external storage root; record() creates this
     * directory if it is missing.
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().toString() + File.separator + "FWXPhotoGallery";
    //前置摄像头还是后置摄像头
    private int cameraType = -1;
    /**
     * Receives the camera preview. Its layout size is recomputed in setSurfaceViewLayoutParam, and
     * record() passes its surface to MediaRecorder as the preview display.
     */
    private SurfaceView surfaceView;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private Button recordBtn;
    private ImageView changeCameraBtn;
    private View recordTimeIcon;
    private TextView cancelBtn;
    private TextView submitBtn;
    private ImageView closeBtn;
    private ImageView lightBtn;
    /**
     * Set by record() to a new timestamp-named file. It is read by deleteMP4File and
     * publishRecording, and a non-null existing file decides whether the discard confirmations
     * appear.
     */
    private File recordedFile = null;

    //0:未录制 或 取消录制状态；1：正在进行录制状态；2：录制完毕状态，还未点击提交按钮
    private int recordStatus = 0;

    /**
     * Chosen in onCreate. When non-null, its frame width and height set both the preview size and
     * the recorded video size; when null, preview uses the largest supported size and recording
     * sets no video size.
     */
    private CamcorderProfile lowQualityProf = null;

    /**
     * Replaced by a fresh instance on each successful record(); stopping clears isRunning, and
     * publishRecording reads its recordTimeSec as the duration.
     */
    private CountTimeRunnable countTimeRun = null;

    private TextView recordTimeTv = null;

    /**
     * Mirrors the torch state and is flipped only after turnOnOffLight reports success.
     */
    private boolean lightOn = false;

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread even
     * though the ticks come from the counting thread.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Checking isRunning drops a tick that arrives after recording stopped, so the
                // frozen final time is not overwritten.
                if( countTimeRun != null && countTimeRun.isRunning ){
                    recordTimeTv.setText(formatSec2HHMMSS(countTimeRun.recordTimeSec, true));
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "BEGIN:::");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Landscape is assumed later, when setSurfaceViewLayoutParam treats the larger screen
        // dimension as the width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.yf_recording_video);
        recordBtn = (Button)findViewById(R.id.record_btn);
        recordBtn.setOnClickListener(this);
        changeCameraBtn = (ImageView)findViewById(R.id.change_camera);
        changeCameraBtn.setOnClickListener(this);
        recordTimeIcon = findViewById(R.id.record_time_icon);
        cancelBtn = (TextView)findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        submitBtn = (TextView)findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        closeBtn = (ImageView)findViewById(R.id.close_record);
        closeBtn.setOnClickListener(this);
        lightBtn = (ImageView)findViewById(R.id.camera_light);
        lightBtn.setOnClickListener(this);

        recordTimeTv = (TextView)findViewById(R.id.record_time_tv);

        // Before Honeycomb, hasProfile is not available, so QUALITY_LOW is taken without checking.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            lowQualityProf = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
        }else if ( CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P) ) {
            lowQualityProf = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        }else if ( CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P) ) {
            lowQualityProf = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF)) {
            lowQualityProf = CamcorderProfile.get( CamcorderProfile.QUALITY_CIF );
        }else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QCIF)) {
            lowQualityProf = CamcorderProfile.get( CamcorderProfile.QUALITY_QCIF );
        }else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
            lowQualityProf = CamcorderProfile.get( CamcorderProfile.QUALITY_HIGH );
        }else if ( CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW) ) {
            lowQualityProf = CamcorderProfile.get( CamcorderProfile.QUALITY_LOW );
        }

        surfaceView = (SurfaceView)this.findViewById(R.id.surface_view);
        surfaceView.getHolder().setKeepScreenOn(true);
        // The camera is not opened here: surfaceCreated opens it once the surface exists, and
        // surfaceDestroyed releases it.
        surfaceView.getHolder().addCallback(this);
        resetRecordingUI();
        Log.d(TAG, "END:::");
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. Each branch sets every control
     * explicitly, so the visible state depends only on recordStatus, whatever the previous state
     * was.
     */
    private void resetRecordingUI(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "recordStatus:"+ recordStatus );

                if( recordStatus == 0 ){//准备录制，显示开始录制按钮
                    recordBtn.setBackgroundResource(R.drawable.begin_record);
                    recordBtn.setText("开始拍");
                    cancelBtn.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.GONE);
                    cancelBtn.setEnabled(false);
                    submitBtn.setEnabled(false);
                    recordTimeTv.setVisibility(View.GONE);
                    recordTimeIcon.setVisibility(View.GONE);
                    changeCameraBtn.setVisibility(View.VISIBLE);
                    // Clears the timer text so the next recording starts from 00:00:00.
                    recordTimeTv.setText(formatSec2HHMMSS(0, true));
                }else if( recordStatus == 1){//正在进行录制，显示结束录制按钮
                    recordBtn.setBackgroundResource(R.drawable.stop_record);
                    recordBtn.setText("");
                    cancelBtn.setVisibility(View.VISIBLE);
                    submitBtn.setVisibility(View.VISIBLE);
                    // Cancel and submit are visible while recording but stay disabled until
                    // recording stops and status 2 enables them.
                    cancelBtn.setEnabled(false);
                    submitBtn.setEnabled(false);
                    recordTimeTv.setVisibility(View.VISIBLE);
                    recordTimeTv.setTextColor(getResources().getColor(android.R.color.white));
                    recordTimeIcon.setVisibility(View.VISIBLE);
                    changeCameraBtn.setVisibility(View.INVISIBLE);
                }else if( recordStatus == 2){//结束录制，显示重新录制按钮
                    recordBtn.setBackgroundResource(R.drawable.begin_record);
                    recordBtn.setText("重新拍");
                    cancelBtn.setVisibility(View.VISIBLE);
                    submitBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setEnabled(true);
                    submitBtn.setEnabled(true);
                    recordTimeTv.setVisibility(View.VISIBLE);
                    // The red timer marks a finished, unsubmitted recording and keeps showing its
                    // final length.
                    recordTimeTv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    recordTimeIcon.setVisibility(View.GONE);
                    changeCameraBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    /**
     * 当前Activity被遮挡时触发
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The recorder is released before the camera; cameraType is set to -1 to mark that no
        // camera is open.
        if (mRecorder != null) {
            mRecorder.release();
            //将释放后的MediaRecorder设置为null，方便下次使用
            mRecorder = null;
        }
        if(mCamera != null){
            mCamera.stopPreview();
            mCamera.release();
            //将释放后的Camera设置为null，方便下次使用
            mCamera = null;
            cameraType = -1;
        }
        super.onDestroy();
    }

    /**
     * 点击返回键退出当前Activity就会触发此事件。<br>
     */
    @Override
    public void onBackPressed() {
        // Status 1 asks before stopping and deleting the recording in progress, status 2 asks
        // before deleting the finished file, and status 0 exits at once. The empty negative
        // handlers only dismiss the dialog.
        if( recordStatus == 1){
            AlertDialog.Builder builder = new AlertDialog.Builder(YFRecordingVideoActivity.this);
            builder.setMessage("确认取消录制视频？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    completeRecording(-1);
                    exitActivity();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }else if(recordStatus == 2){
            AlertDialog.Builder builder = new AlertDialog.Builder(YFRecordingVideoActivity.this);
            builder.setMessage("您录制的视频还未提交，确定放弃？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteMP4File();
                    exitActivity();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }else {
            exitActivity();
        }
    }

    private void exitActivity() {
        finish();
    }

    private void completeRecording(int result) {
        Log.d(TAG, "BEGIN:::completeRecording:"+result);
        // This only acts while recording or on a failure. A result of -1 also deletes the file, -2
        // shows a failure toast and finishes, and any other value keeps the file.
        if( recordStatus == 1 || result == -2){
            // When mRecorder is already null, as on a -2 from a failed record() before the
            // recorder was built, the resulting exception is caught here too. The remaining
            // cleanup still runs either way.
            try {
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            } catch (Exception e) {
                Log.e(TAG, "mRecorder出现操作异常", e);
            }

            if( countTimeRun != null ){
                countTimeRun.isRunning = false;
            }

            // The status is reset before the result branch, so a -2 finish and a -1 delete both
            // leave the idle UI behind.
            recordStatus = 0;
            resetRecordingUI();

            if (result == -1) {
                deleteMP4File();
            }else if ( result == -2 ) {
                Toast.makeText(YFRecordingVideoActivity.this, R.string.takevedio_fale, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        Log.d(TAG, "END:::");
    }

    /**
     * Static, so the one-second window is shared by every instance and every button of this
     * activity.
     */
    private static long lastClickTime;

    /**
     *  一秒之内按钮快速点击无效
     * @return true 表示为快速点击
     */
    public static boolean isFastDoubleClick() {
        // Example: an accepted click at 5000 ms followed by one at 5600 gives timeD 600, which is
        // rejected and leaves lastClickTime at 5000. A click at 6100 gives 1100, so it is accepted
        // and stored. A difference of zero or less is not treated as fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            Log.d(TAG, "快速点击");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        // The debounce applies to every button handled below, not only to the record button.
        if( isFastDoubleClick() ){
            return;
        }
        int id = v.getId();
        if( id == R.id.record_btn ){//开始/结束 录制
            if( recordStatus == 0 || recordStatus == 2){
                // The confirmation appears only when a previous recording file still exists;
                // otherwise recording starts straight away.
                if( recordStatus == 2 && recordedFile != null && recordedFile.exists() ){
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(YFRecordingVideoActivity.this);
                    builder.setMessage("您录制的视频还未提交，确定放弃？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteMP4File();
                            record();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();

                } else {
                    record();
                }
            }else {
                // stop throws when no valid data has been recorded yet, so the exception is caught
                // and logged. In that case the file is deleted and the status returns to 0,
                // otherwise the file is kept and the status moves to 2.
                boolean stopFailed = false;
                try {
                    mRecorder.stop();
                } catch (Exception e) {
                    Log.d(TAG, "mRecorder出现操作异常", e);
                    stopFailed = true;
                }

                // Reset and release run whether or not stop succeeded, so the recorder is always
                // freed and nulled before the next record().
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                if ( stopFailed ) {
                    deleteMP4File();
                    recordStatus = 0;
                } else {
                    recordStatus = 2;
                }

                if ( countTimeRun != null ) {
                    countTimeRun.isRunning = false;
                }

                resetRecordingUI();
            }
        }else if( id == R.id.change_camera ){//切换 前后置摄像头
            // Switching needs an open camera with a known facing; the button is also hidden while
            // recording.
            if(mCamera == null || cameraType == -1 ){
                return;
            }
            // The current camera is released before another is opened, because only one camera
            // client can be held at a time.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int cameraCount = Camera.getNumberOfCameras();// 获得摄像头个数
                // Looks for the first camera facing the opposite way: from back (0) to front, or
                // from front (1) to back.
                for( int i=0; i < cameraCount ; i++){
                    Camera.getCameraInfo(i, info);// 获得每个摄像头的信息，其中包括哟是前置还是后置
                    if( cameraType == 0 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ){
                        //现在是后置，变更为前置
                        mCamera = Camera.open(i);
                        if( mCamera != null ){
                            cameraType = 1;
                        }
                        break;
                    }else if( cameraType == 1 && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ){
                        //现在是前置， 变更为后置
                        mCamera = Camera.open(i);
                        if( mCamera != null ){
                            cameraType = 0;
                        }
                        break;
                    }
                }
                // When no opposite-facing camera exists, the no-argument Camera.open() opens the
                // first back-facing camera; it returns null if there is none, and cameraType then
                // keeps its old value.
                if( mCamera == null ){
                    //变更 前置 或 后置 失败，则切换后一个可用的摄像头
                    mCamera = Camera.open();//不带参数默认选第一个后置摄像头
                    if( mCamera != null ){
                        cameraType = 0;
                    }
                }

                // The new camera gets the same layout, focus and preview setup as at startup. Any
                // exception releases it and shows the switch-failed toast.
                startCameraPreview(surfaceView.getHolder());
            } catch (Exception e) {
                Log.e(TAG, TAG, e);
                if( mCamera != null ){
                    mCamera.release();
                    mCamera = null;
                    cameraType = -1;
                }
                Toast.makeText(YFRecordingVideoActivity.this, R.string.switch_false, Toast.LENGTH_SHORT).show();
            }
        }else if( id == R.id.cancel_btn ){//点击 放弃 按钮
            Log.d(TAG, "点击 放弃 按钮");
            giveUpRecording();
        }else if( id == R.id.submit_btn ){//点击 提交 按钮
            Log.d(TAG, "点击 发布 按钮");
            publishRecording();
        }else if( id == R.id.close_record ){//点击关闭 按钮
            Log.d(TAG, "点击  关闭页面  按钮");
            onBackPressed();
        }else if( id == R.id.camera_light ){//点击闪光灯 按钮
            Log.d(TAG, "点击 闪光灯 按钮");
            changeFlashMode();
        }
    }

    private void record(){
        try {
            // Requires mounted storage with more than 20 MB free; checkExternalStorage shows the
            // toast on failure.
            if (checkExternalStorage(YFRecordingVideoActivity.this, true) == false) {
                return;
            }
            if (mCamera == null) {
                return;
            }
            //在sdcard下创建一个保存录像的目录
            File baseDir = new File(BASE_DIR);
            if (baseDir.exists() == false) {
                if( baseDir.mkdirs() == false){
                    Toast.makeText(YFRecordingVideoActivity.this, R.string.create_vedio_false, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The preview is stopped and the camera unlocked before setCamera, so that
            // MediaRecorder can take over the camera.
            mCamera.stopPreview();
            mCamera.unlock();

            // The millisecond-precision timestamp keeps names distinct even for recordings started
            // within the same second.
            String recordFileName = getCurrentTimeSpecifyFormat("yyyyMMddHHmmssSSS");
            recordedFile = new File(baseDir, recordFileName+".mp4");
            recordedFile.createNewFile();
            Log.d(TAG, "视频文件: " + recordedFile.getAbsolutePath());

            //创建MediaRecorder
            mRecorder = new MediaRecorder();
            // The calls that follow keep the order MediaRecorder requires: camera and sources,
            // then output format, then frame rate, bit rate, size and encoders, then output file
            // and preview, then prepare and start.
            mRecorder.setCamera(mCamera);

            // 设置视频录入源为摄像头，音频录入源为麦克风
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            // 设置输出格式：3gp、mp4、webm等视频格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            try {
                if( lowQualityProf != null ){
                    Log.d(TAG, "videoFrameRate:" + lowQualityProf.videoFrameRate);
                    mRecorder.setVideoFrameRate(lowQualityProf.videoFrameRate);
                }
            } catch (Exception e) {
                Log.e(TAG, "mRecorder.setVideoFrameRate(15)", e);
            }

            // 设置视频图像的录入源高、宽、码率
            if( lowQualityProf != null ){
                Log.d(TAG, "videoBitRate:" + lowQualityProf.videoBitRate);
                // The bit rate is fixed at 1,200,000 whatever profile was chosen; the profile's
                // own bit rate is only logged.
                mRecorder.setVideoEncodingBitRate(1200000);
                Log.d(TAG,"recordVedio Width:"+ lowQualityProf.videoFrameWidth
                        + " | height:" + lowQualityProf.videoFrameHeight);

                mRecorder.setVideoSize(lowQualityProf.videoFrameWidth, lowQualityProf.videoFrameHeight);
            }else{
                Log.d(TAG, " EncodingBitRate  =  600000  正常的情况这个Case无法运行到");
                // Without a profile only the bit rate is set, and the recorder keeps its default
                // frame size.
                mRecorder.setVideoEncodingBitRate(600000);
            }
            // 设置视频的编码格式
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 设置音频的编码格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // 设置录制的视频文件保存位置
            mRecorder.setOutputFile(recordedFile.getAbsolutePath());

            mRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            //发动到以上的参数之后，开始准备或者初始化录像机
            mRecorder.prepare();

            //开始录像……
            mRecorder.start();
            // The status becomes 1 only after start succeeds, so a failure anywhere above leaves
            // it unchanged for recordFailure.
            recordStatus = 1;

            // Each recording gets its own counting thread, which stops when isRunning is cleared.
            countTimeRun = new CountTimeRunnable();
            new Thread(countTimeRun).start();

            resetRecordingUI();
        } catch (Exception e) {
            Log.d(TAG, TAG, e);
            // Any failure goes to recordFailure, which stops the recorder, shows a toast, finishes
            // the activity and releases the camera.
            recordFailure();
        }
    }

    /**
     * The icon changes only when turnOnOffLight succeeds. While the torch is on, the close icon
     * shows the action the next tap will take.
     */
    private void changeFlashMode(){
        if( turnOnOffLight(!lightOn) ){
            lightOn = !lightOn;
            if( lightOn ){
                lightBtn.setImageResource(R.drawable.close_camera_light_icon);
            }else{
                lightBtn.setImageResource(R.drawable.open_camera_light_icon);
            }
        }
    }

    private void giveUpRecording(){
        // Cancel is enabled only in status 2; the dialog appears only when a file exists to lose,
        // otherwise the state is reset directly.
        if( recordedFile != null && recordedFile.exists() ){
            AlertDialog.Builder builder = new AlertDialog.Builder(YFRecordingVideoActivity.this);
            builder.setMessage("您录制的视频还未提交，确定放弃？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    recordStatus = 0;
                    resetRecordingUI();
                    deleteMP4File();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }else{
            recordStatus = 0;
            resetRecordingUI();
            deleteMP4File();
        }
    }

    private void publishRecording(){
        // Registers the file with the media scanner before returning its path to the caller.
        scanFileAsync(this, recordedFile.getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra("videoPath", recordedFile.getAbsolutePath());
        // The duration is sent as a string of whole counted seconds, for example "12".
        intent.putExtra("videoDuration", ""+countTimeRun.recordTimeSec);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void deleteMP4File(){
        // The file is deleted but recordedFile keeps pointing at it, so later checks rely on
        // exists().
        if( recordedFile != null && recordedFile.exists() ){
            recordedFile.delete();
        }
    }

    /**
     * 录像失败
     */
    private void recordFailure() {
        // completeRecording(-2) has already called finish() before the camera cleanup below. The
        // finally block nulls the camera even when unlock or release throws.
        completeRecording(-2);
        if(mCamera != null){
            try {
                mCamera.unlock();
                mCamera.stopPreview();
                mCamera.release();
            } catch (RuntimeException e) {
                Log.d(TAG, "recordFailure e:", e);
            }finally {
                //将释放后的Camera设置为null，方便下次使用
                mCamera = null;
                cameraType = -1;
            }

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "BEGIN:::surfaceCreated...");
        openCamera(holder);
        Log.d(TAG, "END:::");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged...width:" + width + "|height:" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed...");
        // Leaving the screen mid-recording stops the recording and deletes the file. In other
        // states completeRecording(-1) does nothing.
        completeRecording(-1);
        if(mCamera != null){
            mCamera.stopPreview();
            mCamera.release();
            //将释放后的Camera设置为null，方便下次使用
            mCamera = null;
            cameraType = -1;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // 现在打开后置
            int cameraCount = Camera.getNumberOfCameras();// 获得摄像头个数
            // The switch button is shown only when there are at least two cameras.
            if( cameraCount >= 2 ){
                changeCameraBtn.setVisibility(View.VISIBLE);
            }else{
                changeCameraBtn.setVisibility(View.INVISIBLE);
            }
            // Opens the first back-facing camera. When there is none, including zero cameras, the
            // no-argument open below is tried.
            for( int i=0; i < cameraCount ; i++){
                Camera.getCameraInfo(i, info);// 获得每个摄像头的信息，其中包括哟是前置还是后置
                //先打开后置
                if( info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ){
                    mCamera = Camera.open(i);//打开后置摄像头
                    if( mCamera != null ){
                        cameraType = 0;
                    }
                    break;
                }
            }
            if( mCamera == null ){
                mCamera = Camera.open();//不带参数默认选第一个后置摄像头
                if( mCamera != null ){
                    cameraType = 0;
                }
            }

            // If mCamera is still null here, startCameraPreview shows the unusable-camera toast
            // instead of throwing.
            startCameraPreview(holder);
        } catch (Exception e) {
            Log.d(TAG, TAG, e);
            if( mCamera != null ){
                mCamera.release();
                mCamera = null;
                cameraType = -1;
            }
            Toast.makeText(YFRecordingVideoActivity.this, R.string.open_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sizes the view and sets the preview size first, then the focus mode, NV21 format and 30 fps,
     * before attaching the holder and starting the preview. Continuous-video focus is preferred,
     * auto focus comes next, and otherwise the camera's focus mode is left as is.
     */
    private void startCameraPreview(SurfaceHolder holder) throws Exception {
        if( mCamera != null ){
            Log.d(TAG, "camera before parameters:" + mCamera.getParameters().flatten());
            //设置展示view的大小。必须
            setSurfaceViewLayoutParam();
            Camera.Parameters param = mCamera.getParameters();

            List<String> focusModes = param.getSupportedFocusModes();
            if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }else if( focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) ){
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            //设置预览回调图片的格式。
            param.setPreviewFormat(ImageFormat.NV21);
            //调整预览图片的帧率，以获得流畅的视频帧效果。
            param.setPreviewFrameRate(30);

            mCamera.setParameters(param);
            mCamera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
            mCamera.startPreview();// 开始预览
        }else{
            Toast.makeText(YFRecordingVideoActivity.this, R.string.unuse_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置SurfaceView布局的大小必须跟SurfaceHolder的Camera.Parameters匹配。
     * @throws Exception
     */
    private void setSurfaceViewLayoutParam() throws Exception{
        // The same cached screen size is read four times; the larger dimension becomes the width.
        // For example, 1080x1920 gives width 1920 and height 1080.
        Camera.Parameters param = mCamera.getParameters();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
        int screenWidth = getDeviceSize(this).y;
        int screenHeight = getDeviceSize(this).x;
        if( screenWidth < screenHeight ){
            screenWidth = getDeviceSize(this).x;
            screenHeight = getDeviceSize(this).y;
        }
        Log.d(TAG, "screenWidth="+screenWidth+" | screenHeight="+screenHeight);

        int hPadding = 0;//左右边距
        int vPadding = 0;//上下边距

        if (lowQualityProf != null) {
            int bestPreviewWidth = lowQualityProf.videoFrameWidth;
            int bestPreviewHeight = lowQualityProf.videoFrameHeight;

            params.height = screenHeight;
            // The view fills the screen height and keeps the frame's aspect ratio. Multiplying
            // before dividing avoids integer truncation: a height of 1080 with 1280x720 gives
            // 1080*1280/720 = 1920.
            params.width = screenHeight * bestPreviewWidth / bestPreviewHeight;
            param.setPreviewSize(bestPreviewWidth, bestPreviewHeight);
        } else {
            Camera.Size preferredSize = getMaxPreviewSize(mCamera.getParameters().getSupportedPreviewSizes());

            if( preferredSize != null ){
                Log.d(TAG, "preferredSize.width="+preferredSize.width+" | preferredSize.height="+preferredSize.height);
                // 通过SurfaceView显示取景画面，且设置SurfaceView组件的大小
                params.height = screenHeight;
                params.width = screenHeight * preferredSize.width / preferredSize.height;
                param.setPreviewSize(preferredSize.width, preferredSize.height);
            }else{
                throw new Exception("camera has no support preview size.");
            }
        }

        Log.d(TAG, "params.width="+params.width+" | params.height="+params.height);
        //如果分辨率跟当前屏幕尺寸不匹配时，加入留白
        if (params.width > screenWidth) {
            hPadding = (screenWidth-params.width)/2;
        }
        // The height is always set to screenHeight above, so this branch never applies and
        // vPadding stays 0.
        if (params.height > screenHeight) {
            vPadding = (screenHeight-params.height)/2;
        }
        Log.d(TAG, "hPadding="+hPadding+" vPadding="+vPadding);
        params.leftMargin = hPadding;
        params.topMargin = vPadding;
        params.rightMargin = hPadding;
        params.bottomMargin = vPadding;

        surfaceView.setLayoutParams(params);
        mCamera.setParameters(param);
    }

    /**
     * 开关闪光灯
     *
     * @param lightOn true打开闪光灯，false关闭闪光灯
     * @return 操作成功 or 操作失败
     */
    public boolean turnOnOffLight(boolean lightOn) {
        // Returns false when there is no camera, no parameters or no flash modes (the list is null
        // on devices without flash), when the requested state is already set, when the mode is
        // unsupported, or when setParameters throws. The parameter shadows the field of the same
        // name.
        if (mCamera == null) {
            Log.d(TAG, "camera对象未获取到");
            return false;
        }
        Camera.Parameters params = mCamera.getParameters();
        if (null == params) {
            Log.d(TAG, "camera参数未获取到");
            return false;
        }
        List<String> vFlashModes;
        vFlashModes = params.getSupportedFlashModes();

        if (null == vFlashModes) {
            Log.d(TAG, "camera闪光灯未找到");
            return false;
        }

        String flashMode = params.getFlashMode();
        try{
            if (lightOn) {
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    Log.d(TAG, "闪光灯已打开，不能重复打开");
                    return false;
                }
                // Turn on the flash
                if (vFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    return true;
                }
            } else {
                if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    Log.d(TAG, "闪光灯已关闭，不能重复关闭");
                    return false;
                }
                // Turn off the flash
                if (vFlashModes.contains((Camera.Parameters.FLASH_MODE_OFF))) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    return true;
                }
            }
        }catch (Exception e) {
            Log.d(TAG, "闪光灯操作失败", e);
        }

        return false;
    }

    /**
     * 获取处理后需要返回的最大的视频录制分辨率
     * @param sizeList 硬件及安卓SDK支持的分辨率
     * @return 处理后的分辨率
     */
    private Camera.Size getMaxPreviewSize(List<Camera.Size> sizeList){
        // Picks the size with the largest width plus height; on a tie the earlier entry is kept.
        // For example, 1920x1080 (3000) beats 1280x720 (2000).
        if( sizeList == null || sizeList.size() == 0 ){
            return null;
        }
        Camera.Size maxSize = null;
        int maxValue = 0;
        for( Camera.Size size : sizeList ){
            int currMaxValue = size.width + size.height;
            if ( maxValue < currMaxValue ){
                maxSize = size;
                maxValue = currMaxValue;
            }
        }
        return maxSize;
    }

    /**
     * 获取当前日期时间
     *
     * @param dateFormatString 日期格式，例如：yyyyMMdd、yyyyMMdd HH:mm:ss、HH:mm:ss
     * @return 指定格式的日期和时间
     */
    public static String getCurrentTimeSpecifyFormat(String dateFormatString) {
        Date now = new Date();
        return formatDate2String(now, dateFormatString);
    }

    /**
     * 将日期类型转为指定格式的字符串类型，例如：
     *
     *  July 20, 2010 18:05:36
     *
     *  yyyyMMdd                得到：20100720
     *  yyyy/MM/dd HH:mm        得到：2010/07/20 18:05
     *  yyyy-MM-dd HH:mm:ss     得到：2010-07-20 18:05:36
     *
     * @param date 日期类型
     *
     * @param format 转换的格式
     *
     * @return 格式化后的字符串，格式非法、格式化过程中出现异常都返回空字符串
     *
     */
    public static String formatDate2String(Date date, String format) {
        // A null date or a pattern that SimpleDateFormat rejects both give an empty string instead
        // of an exception.
        if( date == null ){
            return "";
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取当前sd卡剩余可用空间大小
     * @return  当前sd卡剩余可用空间大小，单位 M
     */
    public static long getAvailaleSize() {
        // The result is in whole megabytes, and 0 when storage is not mounted.
        if (!isHasSDCard()) {
            Log.d("getAvailaleSize", "当前sd卡不存在或不可用状态");
            return 0;
        }

        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        // 获取block的SIZE
        long blockSize = stat.getBlockSize();
        // 可使用的Block数量
        long availablecount = stat.getAvailableBlocks();
        // 剩余空间大小
        long availableSize = availablecount * blockSize;
        availableSize = availableSize / 1024 / 1024;

        Log.d("getAvailaleSize", "当前sd卡可用空间为：" + availableSize + "M");

        return availableSize;
    }

    /**
     * 检查SDCard存在性及空间是否充足
     * @param context context
     * @param showMsg 是否显示来自toast
     * @return true 可用;false 不可用
     */
    public static boolean checkExternalStorage(Context context, boolean showMsg) {
        if (isHasSDCard()) {
            // Strictly more than 20 MB is required, so exactly 20 MB fails.
            if (getAvailaleSize() > 20) {
                return true;
            } else {
                if( showMsg ){
                    Toast.makeText(context, "存储空间不足，请清理后再次尝试", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if( showMsg ){
                Toast.makeText(context, "无存储卡", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Cached after the first call and never refreshed, so it keeps whatever orientation the
     * display had at that moment.
     */
    private static Point deviceSize;
    /**
     * 获取设备屏幕尺寸。一般都是竖屏获得的数据，所以通常width = screen height， height = screen width。<br>
     *     多用于部分横屏Activity中。
     * @return 设备屏幕尺寸。一般都是竖屏获得的数据，所以通常width = screen height， height = screen width
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static Point getDeviceSize(Context context) {
        if(deviceSize == null) {
            deviceSize = new Point(0, 0);
            // API 13 and later use Display.getSize; older versions fall back to the deprecated
            // getWidth and getHeight.
            if(Build.VERSION.SDK_INT >= 13) {
                WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getSize(deviceSize);
            } else {
                WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                Display d = wm.getDefaultDisplay();
                deviceSize.x = d.getWidth();
                deviceSize.y = d.getHeight();
            }
        }

        return deviceSize;
    }

    /**
     * 通知媒体库更新文件。
     * <p>用于应用程序打开含有媒体类型的文件时被调用</p>
     * @param context    上下文对象
     * @param filePath    文件路径
     */
    public static void scanFileAsync(Context context, String filePath) {
        Log.d(TAG, "filePath:"+filePath);
        // Uses the media scanner broadcast with a file Uri, so the new video can be indexed by the
        // media store.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    public static boolean isHasSDCard() {
        String stage = Environment.getExternalStorageState();
        // 判断是否有SD卡,并且可读写
        if (stage.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 录制计时，每秒通知界面刷新录制时长。
     */
    class CountTimeRunnable implements Runnable{

        /**
         * Cleared from the UI thread to end the loop. The thread can still finish its current
         * sleep and post one more tick, which mHandler ignores.
         */
        public boolean isRunning = true;

        public int recordTimeSec = 0;

        @Override
        public void run() {
            // Counts from zero and increments after each sleep of about a second, even when the
            // sleep is interrupted, then asks mHandler to refresh the text.
            recordTimeSec = 0;
            while( isRunning ){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.d(TAG, TAG, e);
                }
                recordTimeSec++;
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 格式 秒钟 到 小时分钟秒钟 的转换 用于 视频播放时间
     * @param secTime 秒数
     * @param isHHMMss 格式是mm:ss 还是 hh:mm:ss；true标识格式为hh:mm:ss；false格式为mm:ss
     * @return 格式化后的时间字符串
     */
    public static String formatSec2HHMMSS(int secTime, boolean isHHMMss){
        String HHMMSS = "";

        int maxHourNum = 99;

        // Zero or negative input gives all zeros.
        if (secTime <= 0) {
            if( isHHMMss ){
                HHMMSS = "00:00:00";
            }else{
                HHMMSS = "00:00";
            }
            return HHMMSS;
        }

        // Example: 75 gives minNum 1 and secNum 15, so "00:01:15". 3725 gives minNum 62, which
        // takes the hour branch: hourNum 1, minNum 2, secNum 3725-3600-120 = 5, so "01:02:05".
        int minNum = secTime / 60;
        if (minNum < 60) {
            int secNum = secTime % 60;
            if( isHHMMss ){
                HHMMSS = "00:" + unitFormat(minNum) + ":" + unitFormat(secNum);
            }else{
                HHMMSS = unitFormat(minNum) + ":" + unitFormat(secNum);
            }

        } else {
            int hourNum = minNum / 60;
            // Caps at 99 hours: any input of 360,000 seconds or more returns "99:59:59". The hour
            // branch always returns hh:mm:ss, whatever isHHMMss says.
            if (hourNum > maxHourNum) {
                HHMMSS = "99:59:59";
            } else {
                minNum = minNum % 60;

                int secNum = secTime-hourNum*60*60-minNum*60;

                HHMMSS = unitFormat(hourNum) + ":" + unitFormat(minNum) + ":" + unitFormat(secNum);
            }
        }
        return HHMMSS;
    }

    /**
     * 时间格式化，个位数前补零，例如 8 得到 08
     * @param i 需要格式化的数据
     * @return 格式化后的数据
     */
    public static String unitFormat(int i) {
        String retStr = "";
        // Only 0 to 9 are padded; negatives and larger values are printed as is, so -3 gives "-3".
        if ( i >= 0 && i < 10 ){
            retStr = "0" + Integer.toString(i);
        }
        else{
            retStr = "" + i;
        }
        return retStr;
    }

}
