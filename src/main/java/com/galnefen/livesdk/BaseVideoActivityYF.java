/*
 * Base activity for a video session: it keeps the screen on and full-screen, and it routes call
 * audio between the speaker, a wired headset and Bluetooth SCO. It also keeps camera and preview
 * rotation in step with how the device is held. onCreate registers the broadcast, headset,
 * Bluetooth and phone-state listeners, checks for a Bluetooth device that is already connected,
 * and starts in speaker mode; onDestroy undoes those registrations and puts audio back into normal
 * mode. Accelerometer samples set rorate_degree, and every third sample goes through setMyDegree
 * to a property-change listener that calls onMySensorChanged, which pushes the chosen rotation to
 * GalnefenConnEvtAdapter and CallingData. The static surface views and size fields are shared with
 * subclasses; onResume dereferences localVideoSurfaceview, so a subclass has to assign it before
 * then.
 */
package com.galnefen.livesdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.component.HeadsetPlugReceiver;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.camera.CameraUtil;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.imp.LiveSDKLog;
import com.galnefen.livesdk.inter.impl.InterLiveController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the layout, assign the static surface views and button group, and call the
 * sizing helpers below; this class owns the audio routing, sensor and lifecycle wiring.
 */
public class BaseVideoActivityYF extends Activity {

    protected static final String TAG = "BaseVideoActivityYF";

    /**
     * Static, so it outlives any single instance; adjustButtonGruopSize returns early while it is
     * null.
     */
    public static LinearLayout buttonGroup;

    /**
     * Read by adjustLocalView: while false, the local surface is shrunk to 1x1 instead of being
     * given the stored local size.
     */
    public static boolean isCameraOpen = true;

    /**
     * On API 11 and later this is 3, the value of AudioManager.MODE_IN_COMMUNICATION, which older
     * releases lack; below API 11 it falls back to MODE_IN_CALL.
     */
    public static final int AUDIO_MODE_IN_COMMUNICATION = (Build.VERSION.SDK_INT < 11) ? AudioManager.MODE_IN_CALL
            : 3;

    /**
     * Written by adjustRomoteSurfaceSizeByOrientation only when the remote rotation is 0 or 180,
     * so until then the remote surface is sized 0x0.
     */
    public static int remoteVideoHeight = 0;
    public static int remoteVideoWidth = 0;

    /**
     * Starts at 1x1, the same size adjustLocalView uses for a closed camera; adjustSelfSurfaceSize
     * and adjustSurfaceFullScreen overwrite it with real sizes.
     */
    public static int localVideoHeight = 1;
    public static int localVideoWidth = 1;
    public static SurfaceView remoteVideoSurfaceview = null;
    public static SurfaceView localVideoSurfaceview = null;
    private final int MSG_ADJUST_SELFVIEW = 2;

    /**
     * Sent with a delay from onResume and from the GALNEFEN_INIT_VEDIO_END broadcast, so the
     * camera display orientation is re-applied after the window and video have settled; onDestroy
     * removes any pending copy.
     */
    private final int MSG_ADJUST_SELFVIEW_DIRECTION = 5;
    /**
     * Last orientation derived from the accelerometer: 0 or 180 when the X axis dominates, 90 or
     * 270 when the Y axis dominates. It is left unchanged when Z dominates.
     */
    private int rorate_degree = 0;

    /**
     * Sample counter for the accelerometer listener; only samples whose running count is a
     * multiple of 3 publish a degree.
     */
    private long count = 0;
    /**
     * Set when initVedioSurface finishes the activity because a surface was missing, so subclasses
     * can tell that finish was started here.
     */
    protected boolean b_active_finish = false;

    /**
     * Chooses which surface shows the camera in onResume: true puts the camera on
     * localVideoSurfaceview and the remote stream on remoteVideoSurfaceview, and false swaps them.
     */
    protected boolean isSS = true;

    /**
     * Bound to the thread that creates the activity, so delayed messages run on the UI thread,
     * where the window manager and camera orientation can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADJUST_SELFVIEW:
                    break;
                case MSG_ADJUST_SELFVIEW_DIRECTION:
                    Log.i(TAG, "MSG_ADJUST_SELFVIEW_DIRECTION");

                    // Recomputes the camera preview orientation from the current display rotation.
                    CameraUtil.setCameraDisplayOrientation(getWindowManager());
                    break;
            }

        }

    };

    protected SensorManager sensorManager;
    private Sensor sensorAcceleromete = null;

    /**
     * Previous accelerometer reading per axis, used to detect movement larger than 0.5 between
     * samples; all three start at 0, so the first sample is measured against zero.
     */
    float mLastX;
    float mLastY;
    float mLastZ;

    /**
     * Whether a wired headset is plugged in, as last reported by the plug broadcast.
     */
    private boolean mIsHeadSetPlugged;

    private BroadcastReceiver bluetoothReceiver;

    private AudioManager audioManager;
    /**
     * True while audio is routed to Bluetooth SCO. chooseBluetooth sets it; chooseSpeaker, the
     * Bluetooth receiver's off or disconnect branches and onDestroy clear it. chooseheadset leaves
     * it as it was.
     */
    private boolean mIsbluetooth;

    /**
     * Reacts to wired headset plug events; the extra "state" is 0 for unplugged and 1 for plugged,
     * and any other value is only logged.
     */
    private BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        // On unplug with Bluetooth active, SCO is re-established after one second
                        // rather than falling back to the speaker.
                        if (mIsbluetooth) {
                            LiveSDKLog.d("有线耳机拔掉，存在蓝牙连接");
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    chooseBluetooth();

                                }
                            }, 1000);
                        } else {
                            LiveSDKLog.d("有线耳机拔掉，不存在蓝牙连接，使用外放");
                            mIsHeadSetPlugged = false;
                            // useNormalMode skips the change while audioManager is still null,
                            // which it is until bluetooth() has run.
                            useNormalMode();
                        }
                        break;
                    case 1:
                        if (mIsbluetooth) {
                            LiveSDKLog.d("有线耳机连接上，存在蓝牙连接,使用有线耳机");

                            // With Bluetooth active, plugging a wired headset switches to headset
                            // routing, which stops SCO, but mIsHeadSetPlugged is not updated on
                            // this path.
                            chooseheadset();
                        } else {
                            LiveSDKLog.d("有线耳机连接上，不存在蓝牙连接，使用有线耳机");
                            mIsHeadSetPlugged = true;
                            // Without Bluetooth, plugging in uses MODE_IN_CALL with the
                            // speakerphone off, so audio goes to the headset.
                            useInCallMode();
                        }
                        break;
                    default:
                        LiveSDKLog.d("未知状态");
                        break;
                }
            }
        }
    };

    /**
     * Checks at start-up whether a Bluetooth audio device is already connected and, if so,
     * schedules a switch to SCO routing one second later. From API 18 the GATT-server connections
     * are only logged. The adapter's connection state comes through the non-public
     * getConnectionState method, called by reflection; any reflection failure, a missing method,
     * or a null adapter is caught and only logged, so routing then stays as it was.
     */
    private void isBluetoothConnectState() {
        LiveSDKLog.d("MeetingRoomActivity::isBluetoothConnectState(),SDK_INT:" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            // These devices are only written to the log; nothing below depends on this list.
            List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER);
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    LiveSDKLog.d("getConnectedDevices device:" + device.getName());
                }
            } else {
                LiveSDKLog.d("getConnectedDevices failed!!!");
            }
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        try {
            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState",
                    (Class[]) null);
            method.setAccessible(true);
            int state = (Integer) method.invoke(mBluetoothAdapter, (Object[]) null);

            LiveSDKLog.d("MeetingRoomActivity state" + state);
            // Only an adapter-wide connected state goes on to inspect bonded devices; any other
            // state leaves audio routing untouched.
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                LiveSDKLog.d("BluetoothAdapter.STATE_CONNECTED");

                Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                LiveSDKLog.d("devices:" + devices.size());
                for (BluetoothDevice device : devices) {
                    LiveSDKLog.d("device:" + device.getName());
                    String deviceName = device.getName();
                    // Below API 22 the per-device connection check is skipped, and the
                    // bonded-device count below decides instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                        LiveSDKLog.d("Can not recognize device's connected before API 22(Android 5.1)!!!:");
                        continue;
                    }
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected",
                            (Class[]) null);
                    method.setAccessible(true);
                    // On API 22 and later, each bonded device that reports itself connected
                    // schedules its own chooseBluetooth call, so two connected devices give two
                    // identical switches.
                    boolean isConnected = (Boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    LiveSDKLog.d("device:" + device.getName() + ",isConnected:" + isConnected);
                    if (isConnected) {
                        LiveSDKLog.d("connected:" + device.getName());
                        // The one-second delay runs after onCreate has finished, by which time
                        // bluetooth() has assigned audioManager, which chooseBluetooth
                        // dereferences.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                chooseBluetooth();

                            }
                        }, 1000);
                    }
                }
                // On older releases any bonded device at all is taken as the connected audio
                // device, because connections could not be told apart above.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && devices.size() > 0) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            chooseBluetooth();

                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            LiveSDKLog.d("isBluetoothConnectState exception!!!");
            e.printStackTrace();
        }
    }

    /**
     * Fetches the AudioManager used by every routing method, then registers a receiver for adapter
     * on/off and connection-state changes. It must run before any chooseSpeaker, chooseBluetooth
     * or chooseheadset call, because those dereference audioManager without a null check.
     */
    private void bluetooth() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                LiveSDKLog.d("蓝牙action: " + action);
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    // Switching the adapter off drops SCO routing and falls back to a wired
                    // headset if one is plugged in, or else to the speaker; other adapter states
                    // are ignored.
                    if (blueState == BluetoothAdapter.STATE_OFF) {
                        mIsbluetooth = false;
                        if (audioManager.isWiredHeadsetOn()) {
                            LiveSDKLog.d("蓝牙BluetoothAdapter.STATE_OFF  关闭蓝牙的开关   使用有线耳机输出");
                            chooseheadset();
                        } else {
                            LiveSDKLog.d("蓝牙BluetoothAdapter.STATE_OFF  关闭蓝牙的开关  使用外放输出");
                            chooseSpeaker();
                        }
                    }
                } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED
                        .equals(action)) {
                    int blueState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                    // A new connection switches to SCO after one second. Any other connection
                    // state, including connecting and disconnecting, takes the fallback branch
                    // below at once.
                    if (blueState == BluetoothAdapter.STATE_CONNECTED) {

                        LiveSDKLog.d("蓝牙BluetoothAdapter.STATE_CONNECTED   蓝牙连接上");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                chooseBluetooth();
                            }
                        }, 1000);

                    } else {
                        LiveSDKLog.d("蓝牙BluetoothAdapter.STATE_DISCONNECTED   蓝牙没有连接");
                        mIsbluetooth = false;
                        if (audioManager.isWiredHeadsetOn()) {
                            LiveSDKLog.d("蓝牙BluetoothAdapter.STATE_DISCONNECTED   蓝牙没有连接  使用有线耳机输出");
                            chooseheadset();
                        } else {
                            LiveSDKLog.d("蓝牙BluetoothAdapter.STATE_DISCONNECTED   蓝牙没有连接  使用外放通道输出");
                            chooseSpeaker();
                        }
                    }
                }

            }
        };


        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Unregistered in onDestroy, which also nulls the field so a repeated destroy skips it.
        registerReceiver(bluetoothReceiver, filter);
    }

    private void registerHeadSetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadSetReceiver, filter);
    }

    /**
     * Speaker route: normal mode, SCO stopped and off, speakerphone on.
     */
    private void chooseSpeaker() {
        LiveSDKLog.d("chooseSpeaker   外放模式");
        mIsbluetooth = false;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Bluetooth route: communication mode with SCO started and turned on and the speakerphone off.
     * The mode is set before SCO starts.
     */
    private void chooseBluetooth() {
        LiveSDKLog.d("chooseBluetooth   蓝牙模式");
        mIsbluetooth = true;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Wired headset route: communication mode with SCO stopped and the speakerphone off, so output
     * falls to the plugged-in headset. mIsbluetooth is not touched.
     */
    private void chooseheadset() {
        LiveSDKLog.d("chooseheadset  有线耳机模式");
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Null-guarded, unlike the choose* methods, because the headset receiver can call it before
     * audioManager exists.
     */
    private void useNormalMode() {
        if (audioManager != null) {
            LiveSDKLog.d("正常模式");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    private void useInCallMode() {
        if (audioManager != null) {
            LiveSDKLog.d("听筒模式");
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Window features are set up before anything else: requestWindowFeature only works before a
     * content view is added, so a subclass has to call setContentView after this super call. The
     * property-change support is created before addListner, which would otherwise dereference
     * null. The audio steps run in order: headset receiver, the check for an existing Bluetooth
     * connection, the Bluetooth receiver that assigns audioManager, then normal mode. A delayed
     * chooseBluetooth from the check can therefore override the speaker mode one second later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        bindBroadcast();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        lChangeSupport = new PropertyChangeSupport(this);

        addListner(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                LogUtil.d("oldDegree=" + event.getOldValue());
                LogUtil.d("newDegree=" + event.getNewValue());
                // setMyDegree publishes the degree as a String, so it is parsed back here; a
                // non-numeric value would throw NumberFormatException.
                int degree = Integer.parseInt((String) event.getNewValue());
                onMySensorChanged(degree);
            }
        });
        // Only looked up once; the same listener is detached in onDestroy with LISTEN_NONE.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (telephonyManager != null) {
            try {
                // Failures to attach, for example a missing phone-state permission, are only
                // logged, and the activity carries on without call-state handling.
                telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                ManageLog.D(TAG, "Exception=" + e.toString());
            }
        }
        registerHeadSetReceiver();
        isBluetoothConnectState();
        bluetooth();
        LiveSDKLog.d("useNormalMode before");
        // Start on the speaker; a Bluetooth connection found above replaces this after its
        // one-second delay.
        useNormalMode();
        LiveSDKLog.d("useNormalMode end");


    }

    HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * Creates the receiver lazily, so repeated calls register the same instance; unregisterHearSet
     * undoes it.
     */
    private void registerHeadsetPlugReceiver() {
        if (headsetPlugReceiver == null) {
            headsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    /**
     * Does nothing unless registerHeadsetPlugReceiver has run, because the field stays null until
     * then; it is cleared after unregistering so a second call is harmless.
     */
    private void unregisterHearSet() {
        if (headsetPlugReceiver == null) {
            return;
        }
        unregisterReceiver(headsetPlugReceiver);
        headsetPlugReceiver = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public BaseVideoActivityYF() {
    }

    private PropertyChangeSupport lChangeSupport;

    /**
     * Registers mReceiver for connectivity, screen on/off and the app's own GALNEFEN_* actions; it
     * is unregistered in onDestroy.
     */
    public void bindBroadcast() {
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("GALNEFEN_ROTATE");
        filter.addAction("GALNEFEN_OPEN_CAMERA");
        filter.addAction("GALNEFEN_INIT_VEDIO_END");
        filter.addAction("GALNEFEN_SWIHCH_CAMERA");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen on and off toggle the local surface only for LIVE sessions, and they
            // dereference the static localVideoSurfaceview, so it must be set by then.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                LiveSDKLog.d("---screen_on");
                if (GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.LIVE) {
                    localVideoSurfaceview.setVisibility(View.VISIBLE);
                }

            }

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                LiveSDKLog.d("---screen_off");
                if (GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.LIVE) {
                    localVideoSurfaceview.setVisibility(View.INVISIBLE);
                }
                // With hard coding active, turning the screen off ends the live session, using the
                // code 6041 that onStop also passes.
                if (GalnefenConnEvtAdapter.getInstance().checkIsHardCoding()) {
                    LiveController.getInstance().stopLive(6041);
                }
            }


            if (intent.getAction().equals("GALNEFEN_OPEN_CAMERA")) {
                if (handler != null) {
                    ManageLog.D(TAG, "onReceiveGALNEFEN_OPEN_CAMERA---");
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 1000);
                }
            }

            // After a camera switch the new camera needs its display orientation, and the last
            // sensor degree is re-applied so encoder and preview rotation match the device again.
            if (intent.getAction().equals("GALNEFEN_SWIHCH_CAMERA")) {
                CameraUtil.setCameraDisplayOrientation(getWindowManager());
                onMySensorChanged(rorate_degree);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
                }
            }

            if (intent.getAction().equals("GALNEFEN_INIT_VEDIO_END")) {
                ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END");
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
                }
                if (handler != null) {
                    // Direction adjustment is delayed one second so it runs after video
                    // initialisation has finished.
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
                }

                ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END onReceive  end");
            }

        }
    };

    /**
     * Returns a two-element view of [width, height] for the self preview, chosen by the shorter
     * screen side and by whether the video format is 2 or 8. Each branch inserts its pair at the
     * front with add(index, value), so the defaults 250 and 188 move to indexes 2 and 3 and only
     * indexes 0 and 1 are read. Example: a 1080x1920 screen gives a shorter side of 1080, and a
     * format other than 2 or 8 gives [376, 282, 250, 188]. Shorter sides of 480 or less share one
     * size, and sides other than exactly 1080 or 1440 from 1080 upward use the 1080 pair.
     */
    public ArrayList<Integer> getSelfPreviewSize() {
        ArrayList<Integer> temparr = new ArrayList<Integer>();
        temparr.add(0, 250);
        temparr.add(1, 188);

        boolean isvga;

        int videoformat = CallingData.getVideoformat();
        if (2 == videoformat || 8 == videoformat) {
            isvga = true;
        } else {
            isvga = false;
        }

        int screenWidth = CommonUtil.getScreenWidth(BaseVideoActivityYF.this.getBaseContext());
        int screenHeight = CommonUtil.getScreenHeight(BaseVideoActivityYF.this.getBaseContext());
        // Uses the shorter side, so the result is the same in portrait and landscape.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
        }
        if (screenWidth < 480) {
            if (isvga) {
                temparr.add(0, 156);
                temparr.add(1, 128);
            } else {
                temparr.add(0, 166);
                temparr.add(1, 125);
            }
        } else if (screenWidth == 480) {
            if (isvga) {
                temparr.add(0, 156);
                temparr.add(1, 128);
            } else {
                temparr.add(0, 166);
                temparr.add(1, 125);
            }
        } else if (screenWidth > 480 && screenWidth < 1080) {
            if (isvga) {
                temparr.add(0, 234);
                temparr.add(1, 191);
            } else {
                temparr.add(0, 250);
                temparr.add(1, 188);
            }
        } else if (screenWidth == 1080) {
            if (isvga) {
                temparr.add(0, 352);
                temparr.add(1, 288);
            } else {
                temparr.add(0, 376);
                temparr.add(1, 282);
            }
        } else if (screenWidth == 1440) {
            if (isvga) {
                temparr.add(0, 468);
                temparr.add(1, 382);
            } else {
                temparr.add(0, 500);
                temparr.add(1, 376);
            }
        } else {
            if (isvga) {
                temparr.add(0, 352);
                temparr.add(1, 288);
            } else {
                temparr.add(0, 376);
                temparr.add(1, 282);
            }
        }


        logD("getSelfPreviewSize width=" + temparr.get(0) + " height=" + temparr.get(1));
        return temparr;
    }

    /**
     * Stretches the given surface to the full screen and records that size in the static local
     * size fields, which adjustLocalView later applies; the first flag is only logged.
     */
    public void adjustSelfSurfaceSize(SurfaceView surfaceview, boolean first) {
        logD("adjustSelfSurfaceSize first:" + first);

        int screenWidth = CommonUtil.getScreenWidth(BaseVideoActivityYF.this.getBaseContext());
        int screenHeight = CommonUtil.getScreenHeight(BaseVideoActivityYF.this.getBaseContext());

        this.getSelfPreviewSize();

        logD("adjustSelfSurfaceSize   w = " + screenWidth + " h =" + screenHeight);

        // Returns before touching the static local size, so a null surface leaves the earlier
        // values in place.
        if (surfaceview == null) {
            ManageLog.D(TAG, "adjustSelfSurfaceSize surfaceview==null");
            return;
        }
        if (surfaceview != null) {
            localVideoWidth = screenWidth;
            localVideoHeight = screenHeight;
            // The cast assumes the surface sits directly in a RelativeLayout; any other parent's
            // params would throw ClassCastException.
            ViewGroup.LayoutParams params = surfaceview.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).width = screenWidth;
            ((RelativeLayout.LayoutParams) params).height = screenHeight;
            surfaceview.setLayoutParams(params);

            logD(".......w<h   w = " + remoteVideoWidth + " h =" + remoteVideoHeight);
        }
        logD("adjustSelfSurfaceSize end");

    }

    /**
     * Each resume stops both previews and restarts them, so the camera and remote stream are
     * re-attached to surfaces that may have been recreated while paused. The orientation check has
     * no effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

        if (isSS) {
            GalnefenConnEvtAdapter.getInstance().stopRemotePreview();
            GalnefenConnEvtAdapter.getInstance().stopCameraPreview();
            // Camera before remote: the camera preview is restarted first, then the remote stream.
            GalnefenConnEvtAdapter.getInstance().startCameraPreview(localVideoSurfaceview);
            GalnefenConnEvtAdapter.getInstance().StartRemotePreview(remoteVideoSurfaceview);
        } else {
            GalnefenConnEvtAdapter.getInstance().stopRemotePreview();
            GalnefenConnEvtAdapter.getInstance().stopCameraPreview();
            GalnefenConnEvtAdapter.getInstance().startCameraPreview(remoteVideoSurfaceview);
            GalnefenConnEvtAdapter.getInstance().StartRemotePreview(localVideoSurfaceview);
        }
        localVideoSurfaceview.setZOrderOnTop(false);



        // The sensor listener is registered only when sensorManager is null;
        // unregisterSensorListener clears the field so a later resume registers again. Pausing
        // does not unregister it.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensorAcceleromete = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensorManager != null && sensorAcceleromete != null) {
                sensorManager.registerListener(proxiListener, sensorAcceleromete,
                        SensorManager.SENSOR_DELAY_NORMAL);
                Log.e("slk", "-----register");
            }
        }
        // LIVE sessions show only the local camera, so the remote surface is removed from layout.
        if (GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.LIVE) {
            remoteVideoSurfaceview.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the local surface from the static size fields, or to 1x1 while isCameraOpen is false,
     * which keeps the surface alive but practically invisible, then re-applies camera orientation.
     * The null check is on the argument, but the layout change is applied to the static
     * localVideoSurfaceview.
     */
    protected void adjustLocalView(SurfaceView surfaceview) {
        if (surfaceview == null) {
            ManageLog.D(TAG, "adjustLocalView localVideoSurfaceview==null");
            return;
        }
        ViewGroup.LayoutParams params = localVideoSurfaceview.getLayoutParams();

        logD("2 width" + localVideoHeight);
        logD("2 height" + localVideoWidth);

        if (isCameraOpen) {

            ((RelativeLayout.LayoutParams) params).height = localVideoHeight;
            ((RelativeLayout.LayoutParams) params).width = localVideoWidth;
        } else {
            ((RelativeLayout.LayoutParams) params).height = 1;
            ((RelativeLayout.LayoutParams) params).width = 1;
        }

        localVideoSurfaceview.setLayoutParams(params);
        CameraUtil.setCameraDisplayOrientation(getWindowManager());

    }

    /**
     * Centers the button group over the square middle of the screen in landscape. Example:
     * 1920x1080 gives (1920-1080)/2 + 80/4 = 440 on each side. Portrait uses a fixed 20 on each
     * side.
     */
    protected void adjustButtonGruopSize() {
        if (CallingData.isMonitorX1()) {
            return;
        }
        if (buttonGroup == null) {
            return;
        }
        int w = CommonUtil.getScreenWidth(BaseVideoActivityYF.this.getBaseContext());
        int h = CommonUtil.getScreenHeight(BaseVideoActivityYF.this.getBaseContext());

        int base = 80;

        if (w > h) {
            logD("adjustButtonGruopSize()-横屏");
            int cw = (w - h) / 2 + base / 4;
            ViewGroup.LayoutParams params = buttonGroup.getLayoutParams();
            ((LinearLayout.LayoutParams) params).leftMargin = cw;
            ((LinearLayout.LayoutParams) params).rightMargin = cw;
            buttonGroup.setLayoutParams(params);
        } else {
            logD("adjustButtonGruopSize()-竖屏");

            ViewGroup.LayoutParams params = buttonGroup.getLayoutParams();
            ((LinearLayout.LayoutParams) params).leftMargin = base / 4;
            ((LinearLayout.LayoutParams) params).rightMargin = base / 4;
            buttonGroup.setLayoutParams(params);
        }

    }

    /**
     * Sizes the remote surface from the self preview size when the remote side reports rotation 0
     * or 180; other rotations keep the previous static sizes. Example: a 720-wide portrait screen
     * with a format other than 2 or 8 gives 250x188.
     */
    public void adjustRomoteSurfaceSizeByOrientation(SurfaceView surfaceview) {
        logD("adjustRomoteSurfaceSizeByOrientation()" + "ScreenWidth  = "
                + CommonUtil.getScreenWidth(BaseVideoActivityYF.this.getBaseContext())
                + " ScreenHeight =" + CommonUtil.getScreenHeight(BaseVideoActivityYF.this.getBaseContext()));
        int rotate = CallingData.getRemoterotate();

        logD("adjustRomoteSurfaceSizeByOrientation-w<h 小猫自己竖屏...");
        ArrayList<Integer> previewSize = this.getSelfPreviewSize();

        if (rotate == 0 || rotate == 180) {
            logD("adjustRomoteSurfaceSizeByOrientation-w<h 对方横屏(竖屏-横屏) ");
            remoteVideoWidth = previewSize.get(0);
            remoteVideoHeight = previewSize.get(1);
        }

        logD(".........remoteVideoWidth:" + remoteVideoWidth + ",remoteVideoHeight:"
                + remoteVideoHeight);
        // A null surface still updates the static remote size fields above; only the layout step
        // is skipped.
        if (surfaceview != null) {
            ViewGroup.LayoutParams params = surfaceview.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).width = remoteVideoWidth;
            ((RelativeLayout.LayoutParams) params).height = remoteVideoHeight;
            ManageLog.D(TAG, "4 remoteVideoSurfaceview setLayoutParams:" + remoteVideoWidth + ","
                    + remoteVideoHeight);
            surfaceview.setLayoutParams(params);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Undoes everything onCreate and onResume set up. Each receiver field is nulled after
     * unregistering so a repeated call does not unregister twice. Audio is returned to normal mode
     * with SCO off, and pending handler messages are removed so no orientation update runs against
     * a destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSensorListener();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mHeadSetReceiver != null) {
            unregisterReceiver(mHeadSetReceiver);
            mHeadSetReceiver = null;
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                ManageLog.D(TAG, "Exception=" + e.toString());
            }
        }
        if (audioManager != null) {
            mIsbluetooth = false;
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }


        if (handler != null) {
            handler.removeMessages(MSG_ADJUST_SELFVIEW);
            handler.removeMessages(MSG_ADJUST_SELFVIEW_DIRECTION);
        }

    }

    protected void logD(String str) {
        ManageLog.D(TAG, str);
    }

    protected void logE(String str) {
        ManageLog.E(TAG, str);
    }

    /**
     * Only the lazily created headset receiver is released here; the receivers registered in
     * onCreate stay active until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterHearSet();
    }

    /**
     * When hard coding is in use and the whole app process has left the foreground, a session that
     * is only pushing is stopped with code 6041. An interactive session keeps running, and a stop
     * that merely covers this activity with another one of the app changes nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LiveSDKLog.d("------onStop");
        if (GalnefenConnEvtAdapter.getInstance().checkIsHardCoding()) {
            if (!isRunningForeground()) {
                LiveSDKLog.d("!:没在前台");
                LiveSDKLog.d("------>>>>>>>>>>>>切到后台 activity process gonggai要求只有推流挂断");
                if (LiveController.getInstance().isPushLive) {
                    if (!InterLiveController.getInstance().isInterActive) {
                        LiveSDKLog.d("------>>>>>>>>>>>>只有推流才停止");
                        LiveController.getInstance().stopLive(6041);
                    }
                }
            }
        }
    }

    /**
     * True only for a LIVE session without hard coding whose call status is 4. The value from the
     * first getStatus call is discarded.
     */
    protected boolean checkShowNotification() {
        GalnefenConnEvtAdapter.getStatus();
        return GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.LIVE
                && !GalnefenConnEvtAdapter.getInstance().checkIsHardCoding() && CallStatus.getStatus() == 4;
    }

    /**
     * Clears sensorManager even when no sensor was found, so the next onResume looks the service
     * up again.
     */
    protected void unregisterSensorListener() {
        if (sensorManager != null) {
            if (sensorAcceleromete != null) {
                sensorManager.unregisterListener(proxiListener, sensorAcceleromete);
            }
            sensorManager = null;
        }
    }

    /**
     * Turns accelerometer readings into one of four screen rotations, triggers autofocus when the
     * device moves, and publishes the rotation on every third sample.
     */
    private SensorEventListener proxiListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];

                // Example: x=0.3, y=9.6, z=1.2 makes Y dominant with y>0, so the degree becomes
                // 90; x=-9.5 with small y and z gives 180. A value of exactly 0 on the dominant
                // axis keeps the previous degree.
                switch (getMaxDimenFactor(x, y, z)) {
                    case SensorManager.DATA_Y:
                        if (y > 0) {
                            rorate_degree = 90;
                        }
                        if (y < 0) {
                            rorate_degree = 270;
                        }
                        break;
                    case SensorManager.DATA_X:
                        if (x > 0) {
                            rorate_degree = 0;
                        }
                        if (x < 0) {
                            rorate_degree = 180;
                        }

                        break;
                    default:
                        break;
                }


                float deltaX = Math.abs(mLastX - x);
                float deltaY = Math.abs(mLastY - y);
                float deltaZ = Math.abs(mLastZ - z);

                // A change of more than 0.5 on any axis since the last sample counts as movement
                // and asks the camera to refocus.
                if (deltaX > 0.5 || deltaY > 0.5 || deltaZ > 0.5) {
                    Log.i(TAG, "onSensorChanged: setOnAutoFocus Sensor.TYPE_ACCELEROMETER deltaX" + deltaX + ", deltaY" + deltaY + ", deltaZ" + deltaZ);
                    GalnefenConnEvtAdapter.getInstance().getAbstractCamera().setOnAutoFocus();
                }
                mLastX = x;
                mLastY = y;
                mLastZ = z;

                // only every third sample updates the degree
                count++;
                if (count % 3 != 0) {
                    return;
                }
                String degree = String.valueOf(rorate_degree);
                // PropertyChangeSupport fires only when the new value differs from the old, so the
                // listener runs once per actual change of degree. The initial "45" is never
                // produced here, so the first published degree always fires.
                setMyDegree(degree);
            }
        }
    };

    /**
     * Returns the SensorManager index of the axis with the strictly largest magnitude. Ties, for
     * example |x| equal to |y|, fall through to DATA_Z, which the sensor listener treats as no
     * change.
     */
    public static int getMaxDimenFactor(float x, float y, float z) {
        if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z)) {
            return SensorManager.DATA_X;
        } else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > Math.abs(z)) {
            return SensorManager.DATA_Y;
        } else if (Math.abs(z) > Math.abs(y) && Math.abs(z) > Math.abs(x)) {
            return SensorManager.DATA_Z;
        }
        return SensorManager.DATA_Z;
    }

    /**
     * Last degree published through setMyDegree; it is kept as a String because it travels as a
     * property-change value.
     */
    private String myDegree = "45";

    /**
     * Turns the sensor degree into the rotation the session uses. LIVE without hard coding ignores
     * the sensor and uses 90 for portrait or 0 otherwise, and it records the portrait flag on the
     * adapter. LIVE with hard coding only sets the codec rotation, 270 for a back camera in
     * portrait and 0 otherwise, and keeps the sensor degree for the local rotation. INTERLIVE uses
     * 90 or 0, which also becomes the codec rotation under hard coding. The local rotation is then
     * stored in the adapter and CallingData, and it is applied to the remote preview UI only once
     * a remote rotation of 0 or more is known.
     */
    private void onMySensorChanged(int localrotate) {
        Log.i(TAG, "onMySensorChanged: degree is " + localrotate + " , portraiy is " + isPortraiy());
        if (!GalnefenConnEvtAdapter.getInstance().checkIsHardCoding() && (GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.LIVE)) {
            if (isPortraiy()) {
                GalnefenConnEvtAdapter.getInstance().setPortraiy(true);
                localrotate = 90;
            } else {
                GalnefenConnEvtAdapter.getInstance().setPortraiy(false);
                localrotate = 0;
            }
            Log.i(TAG, "onMySensorChanged: live set degree is " + localrotate);
        }

        if (GalnefenConnEvtAdapter.getInstance().checkIsHardCoding() && (GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.LIVE)) {
            if (isPortraiy()) {
                if (GalnefenConnEvtAdapter.getInstance().getCameraType() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    GalnefenConnEvtAdapter.getInstance().setRDCodecRotate(0);
                } else {
                    GalnefenConnEvtAdapter.getInstance().setRDCodecRotate(270);
                }
            } else {
                GalnefenConnEvtAdapter.getInstance().setRDCodecRotate(0);
            }
            Log.i(TAG, "onMySensorChanged: live hardcode facing " + GalnefenConnEvtAdapter.getInstance().getCameraType());

        }

        if (GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.INTERLIVE) {

            if (isPortraiy()) {
                localrotate = 90;
            } else {
                localrotate = 0;
            }
            Log.i(TAG, "onMySensorChanged: INTERLIVE set degree is " + localrotate);
        }

        // Runs after the INTERLIVE branch above, so the codec gets the 90 or 0 computed there, not
        // the raw sensor value.
        if (GalnefenConnEvtAdapter.getInstance().checkIsHardCoding() && GalnefenConnEvtAdapter.getInstance().getBusinessType() == GalnefenConnEvtAdapter.BusinessType.INTERLIVE) {
            GalnefenConnEvtAdapter.getInstance().setRDCodecRotate(localrotate);
            Log.i(TAG, "[010]onMySensorChanged: hardcoding degree is " + localrotate);
        }

        GalnefenConnEvtAdapter.getInstance().setLocalRotate(localrotate);
        CallingData.setLocalrotate(localrotate);
        int remoterotate = CallingData.getRemoterotate();
        if (remoterotate >= 0) {
            ManageLog.D(TAG, "54=set_local_UI_rotate=rorate_degree=" + localrotate + " remote "
                    + remoterotate);
            GalnefenConnEvtAdapter.getInstance().setRemotePreviewUIRotate(localrotate);
        }


    }


    /**
     * lChangeSupport is created in onCreate, so calling this earlier dereferences null.
     */
    public void addListner(PropertyChangeListener listener) {
        lChangeSupport.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        lChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Published on the thread that delivers sensor events, and listeners run on that same thread.
     */
    public void setMyDegree(String degree) {
        String oldDegree = myDegree;
        myDegree = degree;
        lChangeSupport.firePropertyChange("myDegree", oldDegree, myDegree);
    }

    /**
     * Only logs the new orientation; no layout is recomputed here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String configuration = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "横屏hah"
                : "竖屏hah";
        Log.i(TAG, "screen " + configuration + " orientation " + newConfig.orientation);
    }

    /**
     * Maps 0 to landscape, 180 to reverse landscape, 90 to portrait and 270 to reverse portrait. A
     * request matching the one already in force is skipped, which avoids needless orientation
     * requests. Any other degree changes nothing.
     */
    protected void setScreenOrientation(int degree) {
        int requireOri = getRequestedOrientation();
        if (degree == 0 && requireOri != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            logD("setScreenOrientation横屏 向左或向右 degree：" + degree);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        if (degree == 180 && requireOri != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            logD("setScreenOrientation横屏 向左或向右 degree：" + degree);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        if (degree == 90 && requireOri != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            logD("setScreenOrientation竖屏 向上或向下degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (degree == 270 && requireOri != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            logD("setScreenOrientation竖屏 向上或向下degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
    }


    /**
     * Fills the screen height with a 3:4 surface and centers it horizontally with equal negative
     * margins, cropping the sides. Example: 1080x1920 gives 1440x1920 with left and right margins
     * of -(1440-1080)/2 = -180. On a landscape screen the surface is narrower than the window, so
     * the margins come out positive instead.
     */
    protected void adjustSurfaceFullScreen(SurfaceView localSurface) {
        int nWindowWidth = CommonUtil.getScreenWidth(BaseVideoActivityYF.this.getBaseContext());
        localVideoHeight = CommonUtil.getScreenHeight(BaseVideoActivityYF.this.getBaseContext());

        localVideoWidth = localVideoHeight * 3 / 4;

        if (localSurface != null) {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) localSurface.getLayoutParams();
            params.width = localVideoWidth;
            params.height = localVideoHeight;
            ((RelativeLayout.LayoutParams) params).topMargin = 0;
            ((RelativeLayout.LayoutParams) params).bottomMargin = 0;
            ((RelativeLayout.LayoutParams) params).leftMargin = -(localVideoWidth - nWindowWidth) / 2;
            ((RelativeLayout.LayoutParams) params).rightMargin = -(localVideoWidth - nWindowWidth) / 2;
            localSurface.setLayoutParams(params);
            LogUtil.d("adjustSurfaceFullScreen format is "
                    + GalnefenConnEvtAdapter.getInstance().getMediaFormat().getFormat());
            LogUtil.d("adjustSurfaceFullScreen w:" + params.width + " h:" + params.height);
        }
    }

    protected void initVedioSurface(SurfaceView localSurface, SurfaceView remoteSurfaceview) {
        // Without both surfaces there is nothing to render into, so the activity finishes and
        // records that through b_active_finish.
        if (localSurface == null || remoteSurfaceview == null) {
            this.logD("initVedioSurface surfaceview is null, hangup call");
            finish();
            b_active_finish = true;
        } else {
            localSurface.setVisibility(View.VISIBLE);
            SurfaceHolder holder = remoteSurfaceview.getHolder();
            holder.setKeepScreenOn(true);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.setSizeFromLayout();
            // Media-overlay Z order places the remote surface above the full-screen local surface
            // while staying below the window's regular views.
            remoteSurfaceview.setZOrderMediaOverlay(true);

            adjustSurfaceFullScreen(localSurface);
        }
    }

    TelephonyManager telephonyManager = null;

    /**
     * Going off-hook, that is answering or placing a phone call, ends the live session; ringing
     * and idle states are only logged.
     */
    PhoneStateListener mTelephonyListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i(TAG, "onCallStateChanged: 电话空闲");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(TAG, "onCallStateChanged: 响铃:来电号码" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i(TAG, "onCallStateChanged: 电话接听，stoplive---");
                    LiveController.getInstance().stopLive();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true when a process at foreground importance has this app's process name, so another
     * activity of the same app being in front still counts as foreground.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                LiveSDKLog.d("-----oh myGod YF isRunningForeGround");
                return true;
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }

    /**
     * The configuration's orientation only decides whether the adapter is consulted: for portrait
     * or landscape the adapter's getOrientationIsPortraiy value is returned, and any other
     * orientation gives false.
     */
    private boolean isPortraiy() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        Log.d(TAG, "slk orientation " + ori);
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (GalnefenConnEvtAdapter.getInstance().getOrientationIsPortraiy()) {
                return true;
            }
            return false;
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (GalnefenConnEvtAdapter.getInstance().getOrientationIsPortraiy()) {
                return true;
            }
            return false;
        }
        return false;
    }


}
