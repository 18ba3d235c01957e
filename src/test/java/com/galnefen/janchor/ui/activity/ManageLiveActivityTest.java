package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.adapter.LiveListAdapter;
import com.galnefen.janchor.beans.ProgramLiveVideoBean;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.global.GlobalApplication;
import com.google.gson.Gson;
import com.ksyun.media.player.KSYTextureView;
import com.mob.tools.MobUIShell;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import static com.galnefen.janchor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageLiveActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    public static final String VOD = "http://play.example/vod/";

    @Before
    public void setUp() {
        server();
        net(ConnectivityManager.TYPE_WIFI);
        GlobalApplication.isNoWifiNeedAlertOnPlay = true;
        for (String f : new String[]{"103.mp4", "9.FLV", "9b.mp4"}) media(VOD + f);
    }

    public static void media(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    /** Makes the active network Wi-Fi or mobile, or none for -1. */
    public static void net(int type) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"))
                .setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Logs in and taps the ended live's row in the live list. */
    public static ActivityController<ManageLiveActivity> open(int id) {
        SwipeRecyclerView list = login(ACCOUNT, PASSWORD).findViewById(R.id.rc_list);
        LiveListAdapter adapter = (LiveListAdapter) list.getOriginAdapter();
        waitFor("rows", () -> adapter.getData().size() == 4); // page 1 replaces the adapter's list
        List<RowsBean> rows = adapter.getData();
        int i = 0;
        while (rows.get(i).getId() != id) i++;
        list.scrollToPosition(i);
        idleFor(100);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cs_root).performClick();
        return Robolectric.buildActivity(ManageLiveActivity.class, nextIntent(ManageLiveActivity.class)).setup();
    }

    /** Opens the screen for a row given as JSON, as the list would. */
    static ManageLiveActivity start(String row) {
        return Robolectric.buildActivity(ManageLiveActivity.class, new Intent().putExtras(
                ManageLiveActivity.newInstance("", new Gson().fromJson(row, RowsBean.class), "0"))).setup().get();
    }

    public static KSYTextureView player(android.app.Activity a) {
        ViewGroup rl = a.findViewById(R.id.rl_player);
        return rl.getChildCount() == 0 ? null : (KSYTextureView) rl.getChildAt(0);
    }

    public static void waitPlaying(android.app.Activity a, String url) {
        waitFor(url, () -> player(a) != null && url.equals(player(a).getDataSource()) && player(a).isPlaying());
    }

    /** Taps the button with this text in the latest dialog. */
    public static void tapDialog(String text) {
        ArrayDeque<View> q = new ArrayDeque<>();
        q.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!q.isEmpty()) {
            View v = q.poll();
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
                v.performClick();
                return;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) q.add(((ViewGroup) v).getChildAt(i));
        }
        fail("no button " + text);
    }

    /** Taps full screen and turns the device to landscape as asked; returns the player. */
    static View fullScreen(ActivityController<? extends android.app.Activity> c) {
        click(c.get().findViewById(R.id.iv_full_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, c.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        idleFor(100);
        return player(c.get());
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags from (x, y) by dy: the first move only marks the start. */
    static void drag(View v, float x, float y, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x, y + dy);
    }

    /** From the list: details, first video played, chat page, pause, seek, share, full screen and its gestures. */
    @Test
    public void managesEndedLive() {
        ActivityController<ManageLiveActivity> c = open(103);
        ManageLiveActivity a = c.get();
        waitPlaying(a, VOD + "103.mp4");
        assertEquals(stubserver.StubServer.start().live(103).get("chaturl").getAsString(), ((WebView) a.findViewById(R.id.web_chat)).getUrl());
        assertTrue(shot(a, "i10_manage_live").contains("年度总结会"));

        View seek = a.findViewById(R.id.player_seekbar);
        touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, 5);
        touch(seek, MotionEvent.ACTION_UP, seek.getWidth() / 2f, 5);
        idleFor(100);
        assertEquals(((ProgressBar) seek).getProgress(), player(a).getCurrentPosition(), 1000);
        click(a.findViewById(R.id.vod_display_pause));
        assertFalse(player(a).isPlaying());

        click(a.findViewById(R.id.iv_player_action_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_sina));
        assertTrue(nextIntent(MobUIShell.class).getStringExtra("text").contains("/live/103"));

        View p = fullScreen(c);
        int w = a.getFullScreenWith();
        float h = a.getFullScreenHeight();
        drag(p, w - 10, h / 2, -h / 16);
        assertEquals(12, ((ProgressBar) a.findViewById(R.id.diaplay_progress_volumn)).getProgress());
        touch(p, MotionEvent.ACTION_UP, w - 10, h / 2);
        drag(p, 10, h / 2, -h / 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.display_dialog_brightness).getVisibility());
        assertTrue(a.getWindow().getAttributes().screenBrightness > 0);
        touch(p, MotionEvent.ACTION_UP, 10, h / 2);
        View ctl = a.findViewById(R.id.rl_controller);
        int shown = ctl.getVisibility();
        touch(p, MotionEvent.ACTION_DOWN, w / 2f, h / 2);
        touch(p, MotionEvent.ACTION_UP, w / 2f, h / 2);
        assertNotEquals(shown, ctl.getVisibility());
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    /** Rules: with no details the row is used; the flv entry of a list is preferred; a chosen stream plays. */
    @Test
    public void prefersFlvFallsBackToRowAndSwitchesStreams() {
        ManageLiveActivity a = start("{id:999,embodyfiles:[{url:'" + VOD + "9.m3u8," + VOD + "9.FLV'}]}");
        waitPlaying(a, VOD + "9.FLV");

        ProgramLiveVideoBean s1 = new ProgramLiveVideoBean(), s2 = new ProgramLiveVideoBean();
        s1.setPlayUrl(VOD + "9.FLV");
        s2.setPlayUrl(VOD + "9b.mp4");
        a.showMultiStream(Arrays.asList(s1, s2));
        RecyclerView rv = a.findViewById(R.id.rv_multi_stream);
        idleFor(100);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitPlaying(a, VOD + "9b.mp4");
    }

    /** With the server out of reach the row is used and its video plays. */
    @Test
    public void playsRowWhenServerUnreachable() {
        stubserver.StubServer.stop(); // the next test's server() starts it again
        ManageLiveActivity a = start("{id:103,embodyfiles:[{url:'" + VOD + "9b.mp4'}]}");
        waitPlaying(a, VOD + "9b.mp4");
    }

    /** Off Wi-Fi the player asks once; after "继续" a mobile network asks no more; losing the network says so. */
    @Test
    public void asksOnceOffWifi() {
        net(ConnectivityManager.TYPE_MOBILE);
        ManageLiveActivity a = start("{id:103}");
        waitFor("prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(player(a).getDataSource());
        tapDialog("继续");
        waitPlaying(a, VOD + "103.mp4");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(player(a).isPlaying());
        net(-1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertEquals("没有监测到网络,请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}
