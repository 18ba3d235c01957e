package com.galnefen.janchor.ui.activity;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.livesdk.inter.impl.InterLiveController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** The answered call shows both previews and the call time; flash, mute, switch, zoom, swap, hide and exit work. */
    @Test
    public void videoCallControls() {
        for (int i = 0; i < 2; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
        ConnectingActivityTest.call();
        TestSupport.idleFor(1000);
        VideoActivity video = TestSupport.next(VideoActivity.class);
        SurfaceView local = video.findViewById(R.id.sv_local), remote = video.findViewById(R.id.sv_remot);
        GalnefenConnEvtAdapter engine = GalnefenConnEvtAdapter.getInstance();
        assertSame(local.getHolder(), shadowOf(engine.getCurOpenCamera()).getPreviewDisplay());
        TextView time = video.findViewById(R.id.tv_livetime);
        TestSupport.waitFor("a second of call time (wall clock)", () -> {
            TestSupport.idleFor(100);
            return time.getText().toString().equals("00 : 00 : 01");
        });
        TestSupport.shot(video, "video");

        TestSupport.click(video.findViewById(R.id.ibtn_switch));
        Camera camera = engine.getCurOpenCamera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera.Parameters p = camera.getParameters();
        shadowOf(p).setSupportedFlashModes("off", "torch");
        p.set("zoom-supported", "true");
        p.set("max-zoom", "5");
        View flash = video.findViewById(R.id.cb_flash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertEquals("torch", p.getFlashMode());
        video.findViewById(R.id.cb_mute).performClick();
        assertTrue(InterLiveController.getInstance().isMute());

        video.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        video.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
        video.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        TestSupport.idleFor(10);
        assertEquals(1, p.getZoom());
        TextView zoom = video.findViewById(R.id.tv_zoom);
        assertEquals("0X", zoom.getText().toString());
        assertEquals(View.VISIBLE, zoom.getVisibility());

        TestSupport.click(remote);
        assertSame(remote.getHolder(), shadowOf(engine.getCurOpenCamera()).getPreviewDisplay());
        video.onPause();
        video.onResume();
        assertSame(remote.getHolder(), shadowOf(engine.getCurOpenCamera()).getPreviewDisplay());
        TestSupport.click(video.findViewById(R.id.iv_operate_remote));
        assertEquals(View.INVISIBLE, remote.getVisibility());

        TestSupport.click(video.findViewById(R.id.ibtn_vedio_stop));
        LinearLayout buttons = (LinearLayout) ((LinearLayout) shadowOf(video.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        buttons.getChildAt(1).performClick();
        TestSupport.idleFor(10);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
    }

    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
