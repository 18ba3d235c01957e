package com.galnefen.janchor.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnefen.global.api.GalnefenTopicClient;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseMVPActivity;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.popupWindow.CountDownPopWindow;
import com.galnefen.janchor.popupWindow.LiveNamePopWindow;
import com.galnefen.janchor.popupWindow.MultiModeExitPopWindow;
import com.galnefen.janchor.ui.presenter.LivePresenterImpl;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.view.StandardExitPopWindow;
import com.google.gson.Gson;
import com.mob.tools.MobUIShell;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import stubserver.StubServer;

import static com.galnefen.janchor.TestSupport.*;
import static com.galnefen.janchor.utils.DaoPreference.PrefType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveActivityTest {
    private LiveActivity live;
    private ITXLivePushListener presenter;
    /** The URLs the pusher connected to, in order. */
    private final List<String> pushed = new ArrayList<>();

    /** The app targets API 28, whose MediaStore takes a file path (_data); Robolectric's fake is the later one. */
    @Before
    public void device() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    static Object get(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Listens to the pusher beside the presenter (its listener), noting where each push connects. */
    private void spy() throws Exception {
        presenter = (ITXLivePushListener) get(live, BaseMVPActivity.class, "mPresenter");
        ((TXLivePusher) get(presenter, presenter.getClass(), "mTxLivePusher")).setPushListener(new ITXLivePushListener() {
            public void onPushEvent(int e, Bundle b) {
                if (e == 1001) pushed.add(b.getString("EVT_MSG").substring(13));
                presenter.onPushEvent(e, b);
            }

            public void onNetStatus(Bundle b) {
                presenter.onNetStatus(b);
            }
        });
    }

    /** Opens the push screen as the app's callers do (extras "FROM" and "curliveinfo"), on Wi-Fi or with 4G allowed. */
    private void open(int from, RowsBean row) throws Exception {
        DaoPreference.setKeyValue(KEY_ALLOWED_NO_WIFI_LIVE, "1");
        live = Robolectric.buildActivity(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("FROM", from).putExtra("curliveinfo", row)).setup().get();
        spy();
    }

    static RowsBean row(int id) {
        return new Gson().fromJson(StubServer.start().live(id), RowsBean.class);
    }

    /** Lets the 1 s wait and the 3-2-1 countdown run until the push has begun. */
    private void living() {
        waitFor("living", () -> {
            idleFor(500);
            return live.txtEndLive.isShown() && !pushed.isEmpty();
        });
    }

    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(found.size() - 1);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    public static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view of the "more" bubble, opening it first. */
    private void more(int id) {
        click(live.imgClassif);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idleFor(100);
    }

    /** A tap on a ButterKnife-bound view; its click debounce lifts on the next main-looper turn. */
    static void click(View v) {
        v.performClick();
        idleFor(100);
    }

    @After
    public void idle() {
        idleFor(100);
        endScreens();
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private void back() {
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Settings' push test: non-Wi-Fi prompt, countdown, push to the test URL, time, status; a drop (-1307) restarts it. */
    @Test
    public void pushTestFromSettings() throws Exception {
        server();
        MainPageActivity main = login(ACCOUNT, PASSWORD);
        click(main.findViewById(R.id.setting_tag_txt));
        click(main.findViewById(R.id.rl_push_test));
        live = next(LiveActivity.class);
        spy();
        idleFor(1000);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        assertTrue(pop() instanceof CountDownPopWindow);
        living();
        assertEquals("[rtmp://push.live.example/live/STREAMTEST_10001]", pushed.toString());
        waitFor("a second live", () -> {
            idleFor(1000);
            return text(R.id.tv_livetime).equals("00:01");
        });
        assertEquals("已连接", text(R.id.tv_qualite));
        assertEquals("1500 kpbs", text(R.id.tv_curuploadkb));
        shot(live, "i9_living");
        presenter.onPushEvent(1102, new Bundle());
        assertEquals("正在连接", text(R.id.tv_qualite));
        presenter.onPushEvent(-1307, new Bundle());
        assertEquals("已断开", text(R.id.tv_qualite));
        assertEquals("当前直播已断开，正在重新连接", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new long[]{100, 1000}, shadowOf((Vibrator) live.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        idleFor(100);
        assertEquals("直播质量：较差", text(R.id.tv_live_qos));
        assertTrue(live.findViewById(R.id.rl_hint).isShown());
        shot(live, "i9_dropped");
        assertEquals(2, pushed.size());
        assertEquals("已连接", text(R.id.tv_qualite));
        // "继续" holds for the process: the next push starts without asking again
        live = Robolectric.buildActivity(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("FROM", LivePresenterImpl.LIVE_FROM_TEST_STREAM)).setup().get();
        spy();
        living();
    }

    /** Back on a program: pause tells the server (the list shows it waiting) and keeps its id. */
    @Test
    public void endPausesTheLive() throws Exception {
        StubServer server = server();
        open(LivePresenterImpl.LIVE_FROM_LIST, row(102));
        living();
        back();
        assertTrue(pop() instanceof MultiModeExitPopWindow);
        pop().getContentView().findViewById(R.id.btn_confirm).performClick();
        waitFor("paused", () -> live.isFinishing());
        assertEquals(1, server.liveStatus(102));
        assertEquals("102", DaoPreference.getKeyValue(KEY_PAUSE_LIVE_ID, ""));
        assertEquals("waiting", DaoPreference.getKeyValue(KEY_STREAM_STATUS, ""));
        assertEquals("已退出直播", ShadowToast.getTextOfLatestToast());
    }

    /** The test stream asks a plain confirm; a program offers pause or close; without network the confirm ends it unsent. */
    @Test
    public void exitPopPerEntry() throws Exception {
        StubServer server = server();
        open(LivePresenterImpl.LIVE_FROM_TEST_STREAM, null);
        living();
        back();
        assertTrue(pop() instanceof StandardExitPopWindow);
        tap(pop().getContentView(), "确定");
        assertTrue(live.isFinishing());
        open(LivePresenterImpl.LIVE_FROM_NEW, row(101));
        living();
        back();
        assertTrue(pop() instanceof MultiModeExitPopWindow);
        pop().dismiss();
        shadowOf((ConnectivityManager) live.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        back();
        assertTrue(pop() instanceof StandardExitPopWindow);
        tap(pop().getContentView(), "暂停直播");
        assertTrue(live.isFinishing());
        assertEquals(1, server.liveStatus(101));
    }

    private void end(RowsBean row, boolean pause) throws Exception {
        open(LivePresenterImpl.LIVE_FROM_LIST, row);
        living();
        click(live.txtEndLive);
        View v = pop().getContentView();
        if (!pause) v.findViewById(R.id.rl_shut_exit).performClick();
        v.findViewById(R.id.btn_confirm).performClick();
        waitFor("exit", () -> live.isFinishing());
    }

    /** Close ends the live and clears the stream keys; rc 2026 (already ended) exits with its message; other errors after 3 retries. */
    @Test
    public void closeCodes() throws Exception {
        StubServer server = server();
        end(row(101), false);
        assertEquals(9, server.liveStatus(101));
        assertEquals("", DaoPreference.getKeyValue(KEY_STREAM_NAME, "x") + DaoPreference.getKeyValue(KEY_STREAM_URL, "x"));
        assertEquals("已退出直播", ShadowToast.getTextOfLatestToast());
        end(row(103), true);
        assertEquals("直播已经结束", ShadowToast.getTextOfLatestToast());
        assertEquals("", DaoPreference.getKeyValue(KEY_PAUSE_LIVE_ID, ""));
        RowsBean gone = row(104);
        gone.setId(999);
        end(gone, false);
        assertEquals("退出直播失败", ShadowToast.getTextOfLatestToast());
    }

    /** Flash, mute, camera (kept), focus, beauty and filter (kept), stickers over the Settings logo in the pushed layer, name banner, lines, local record. */
    @Test
    public void controls() throws Exception {
        server();
        DaoPreference.setKeyValue(KEY_ALLOWED_WATERMARKLOGO, "1");
        DaoPreference.setKeyValue(KEY_ALLOWED_VEDIO_RECORD, "0");
        open(LivePresenterImpl.LIVE_FROM_LIST, row(102));
        living();
        more(R.id.img_flash_living);
        more(R.id.img_mute_living);
        assertEquals("11", DaoPreference.getKeyValue(KEY_LIVECONFIG_FLASH, "") + DaoPreference.getKeyValue(KEY_LIVECONFIG_MUTE, ""));
        click(live.imgChangeCamra);
        assertEquals("1", DaoPreference.getKeyValue(KEY_LIVECONFIG_FACING, ""));
        click(live.imgFocus);
        assertEquals("开启手动聚焦", ShadowToast.getTextOfLatestToast());

        click(live.imgBeauty);
        View beauty = pop().getContentView();
        ((SeekBar) beauty.findViewById(R.id.seekBar_buffing)).setProgress(80);
        tap(beauty, "浪漫");
        assertEquals("0.8/2", DaoPreference.getKeyValue(BUFFING, "") + "/" + DaoPreference.getKeyValue(FILTER, ""));

        more(R.id.img_add_pic);
        ((android.view.ViewGroup) ((android.view.ViewGroup) pop().getContentView()).getChildAt(0)).getChildAt(0).performClick();
        more(R.id.img_add_txt);
        ((EditText) live.myStickerview.getChildAt(1)).setText("加油");
        idleFor(100);
        RelativeLayout pushedLayer = (RelativeLayout) get(presenter, LivePresenterImpl.class, "mRelativeLayout");
        assertEquals(2, pushedLayer.getChildCount());
        shot(live, "i9_stickers");

        long t = SystemClock.uptimeMillis();
        live.csMain.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        live.csMain.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 600, 0));
        idleFor(400);
        assertTrue(pop() instanceof LiveNamePopWindow);
        assertEquals("城市夜跑", ((TextView) pop().getContentView().findViewById(R.id.tv_program)).getText().toString());

        click(live.tvPushBat);
        assertEquals("切换备用线路成功", ShadowToast.getTextOfLatestToast());
        click(live.tvPushBat);
        assertEquals("[rtmp://main.push.example/live/102, rtmp://backup.push.example/live/102, rtmp://main.push.example/live/102]", pushed.toString());

        click(live.tvRecord);
        List<ShadowContentResolver.InsertStatement> media = shadowOf(live.getContentResolver()).getInsertStatements();
        String file = media.get(0).getContentValues().getAsString(MediaStore.Video.Media.DATA);
        assertTrue(file, file.contains("/DCIM/Camera/城市夜跑(") && new File(file).length() > 0);
        assertTrue(live.ivRecordTag.isShown());
        assertTrue("push stopped by local record", ((TXLivePusher) get(presenter, LivePresenterImpl.class, "mTxLivePusher")).isPushing());
    }

    /** With the SDK logged in, a message on the live's topic shows as danmaku; the bubble's button hides and shows them. */
    @Test
    public void danmakuFromTopic() throws Exception {
        server();
        login(ACCOUNT, PASSWORD);
        open(LivePresenterImpl.LIVE_FROM_LIST, row(102));
        living();
        List<CharSequence> shown = new ArrayList<>();
        live.danmaku_view.setCallback(new DrawHandler.Callback() {
            public void prepared() {
            }

            public void updateTimer(DanmakuTimer timer) {
            }

            public void danmakuShown(BaseDanmaku d) {
                shown.add(d.text);
            }

            public void drawingFinished() {
            }
        });
        GalnefenTopicClient.publish("topic-102", "{\"msgs\":[{\"content\":\"主播加油\"}]}");
        idleFor(100);
        shot(live, "i9_danmaku");
        assertEquals("[主播加油]", shown.toString());
        more(R.id.img_danmu);
        assertFalse(live.danmaku_view.isShown());
        more(R.id.img_danmu);
        assertTrue(live.danmaku_view.isShown());
    }

    /** The system ends the push screen (no exit button taken): the push stops with it. */
    @Test
    public void destroyStopsThePush() throws Exception {
        server();
        open(LivePresenterImpl.LIVE_FROM_LIST, row(102));
        living();
        TXLivePusher pusher = (TXLivePusher) get(presenter, LivePresenterImpl.class, "mTxLivePusher");
        endScreens();
        assertFalse("still pushing", pusher.isPushing());
    }

    /** The share sheet copies the link; WeChat needs its app, then the share goes to the share screen. */
    @Test
    public void share() throws Exception {
        server();
        open(LivePresenterImpl.LIVE_FROM_LIST, row(102));
        living();
        String url = row(102).getSharepageurl();
        more(R.id.img_share);
        tap(pop().getContentView(), "复制链接");
        assertEquals(url, ((ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        more(R.id.img_share);
        View sheet = pop().getContentView();
        click(sheet.findViewById(R.id.img_wechat));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(live.getPackageManager()).installPackage(wechat);
        click(sheet.findViewById(R.id.img_wechat));
        Intent shared = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(MobUIShell.class.getName(), shared.getComponent().getClassName());
        assertEquals("Wechat/" + url, shared.getStringExtra("executor_name") + "/" + shared.getStringExtra("url"));
    }
}
