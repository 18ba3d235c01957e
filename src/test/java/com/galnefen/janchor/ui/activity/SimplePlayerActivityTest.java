package com.galnefen.janchor.ui.activity;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.global.GlobalApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static com.galnefen.janchor.TestSupport.*;
import static com.galnefen.janchor.ui.activity.ManageLiveActivityTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SimplePlayerActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** Off Wi-Fi it asks first, then plays sized to the 16:9 video; full screen, volume drag, tap and back work. */
    @Test
    public void playsVideoWithGestures() {
        server();
        net(ConnectivityManager.TYPE_MOBILE);
        GlobalApplication.isNoWifiNeedAlertOnPlay = true;
        String url = VOD + "clip.mp4";
        media(url);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
        ActivityController<SimplePlayerActivity> c = Robolectric.buildActivity(SimplePlayerActivity.class,
                SimplePlayerActivity.newInstance(RuntimeEnvironment.getApplication(), url, "")).setup();
        SimplePlayerActivity a = c.get();
        tapDialog("继续");
        waitPlaying(a, url);
        assertEquals(405, a.findViewById(R.id.vod_content).getLayoutParams().height);
        shot(a, "i10_simple_player");

        View p = fullScreen(c);
        int w = a.getFullScreenWith();
        float h = a.getFullScreenHeight();
        drag(p, w - 10, h / 2, h / 16);
        assertEquals(4, ((ProgressBar) a.findViewById(R.id.diaplay_progress_volumn)).getProgress());
        touch(p, MotionEvent.ACTION_UP, w - 10, h / 2);
        View ctl = a.findViewById(R.id.rl_controller);
        int shown = ctl.getVisibility();
        touch(p, MotionEvent.ACTION_DOWN, w / 2f, h / 2);
        touch(p, MotionEvent.ACTION_UP, w / 2f, h / 2);
        assertNotEquals(shown, ctl.getVisibility());
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
