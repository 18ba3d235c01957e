package com.galnefen.janchor.ui.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.adapter.LiveListAdapter;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.greendao.VideoParamsCacheDao.Properties;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.api.LiveApi;
import com.galnefen.janchor.http.api.LiveCreateApi;
import com.galnefen.janchor.ui.activity.LiveActivity;
import com.galnefen.janchor.ui.activity.MainPageActivity;
import com.galnefen.janchor.ui.activity.ManageLiveActivity;
import com.galnefen.janchor.utils.DaoPreference;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

import static com.galnefen.janchor.TestSupport.*;
import static com.galnefen.janchor.ui.fragment.UploadListFragmentTest.dialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1280dp")
public class LiveListFragmentTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    private MainPageActivity main;
    private SwipeRecyclerView list;

    private void open(String account, Integer... ids) {
        main = login(account, PASSWORD);
        list = main.findViewById(R.id.rc_list);
        waitList(ids);
    }

    private void waitList(Integer... ids) {
        waitFor("rows " + Arrays.toString(ids), () -> ids().equals(Arrays.asList(ids)));
    }

    private List<RowsBean> data() {
        return ((LiveListAdapter) list.getOriginAdapter()).getData();
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (RowsBean b : data()) ids.add(b.getId());
        return ids;
    }

    private View row(int id) {
        idleFor(100);
        return list.findViewHolderForAdapterPosition(ids().indexOf(id)).itemView;
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the shown text (its clickable parent), once its window has been laid out. */
    public static void tap(View root, String text) {
        idleFor(100);
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void pagesLoadMoreAndRefresh() {
        server();
        LiveCreateApi api = RetrofitHelper.getInstance().createApi(LiveCreateApi.class);
        for (int i = 0; i < 17; i++) {
            Map<String, Object> p = new HashMap<>();
            p.put("name", "L" + i);
            p.put("creator", ACCOUNT);
            api.createLive(p).blockingFirst();
        }
        main = login(ACCOUNT, PASSWORD);
        list = main.findViewById(R.id.rc_list);
        waitFor("page 1", () -> data().size() == 20);
        list.scrollToPosition(20);
        waitFor("page 2", () -> data().size() == 21);
        list.scrollToPosition(21);
        idleFor(100);
        assertNotNull(find(list, "没有更多数据"));
        list.scrollToPosition(0);
        idleFor(100);
        View ptr = main.findViewById(R.id.ptr_layout);
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 600, 0));
        waitFor("page 1 again", () -> data().size() == 20);
    }

    @Test
    public void filterCodes() {
        server();
        open(ACCOUNT, 104, 103, 102, 101);
        String[] tabs = {"等待直播", "正在直播", "直播结束", "全部"};
        Integer[][] want = {{101}, {102}, {104, 103}, {104, 103, 102, 101}};
        TextView label = ((View) list.getParent().getParent().getParent()).findViewById(R.id.txt_title);
        assertEquals("62:05", videoTime(103));
        for (int t = 0; t < 4; t++) {
            main.imgLeft.performClick();
            tap(popup(), tabs[t]);
            waitList(want[t]);
            assertEquals(tabs[t], label.getText().toString());
            // the first row's view showed 104's length before: a waiting or living live has none
            assertEquals(t < 2 ? "" : "90:00", videoTime(want[t][0]));
        }
    }

    private String videoTime(int id) {
        return ((TextView) row(id).findViewById(R.id.txt_video_time)).getText().toString();
    }

    @Test
    public void pausedLiveShowsWaiting() {
        server();
        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_PAUSE_LIVE_ID, "102");
        open(ACCOUNT, 104, 103, 102, 101);
        assertEquals("等待直播", ((TextView) row(102).findViewById(R.id.txt_livestatus)).getText().toString());
    }

    @Test
    public void emptyAndErrorPanels() {
        server();
        open("reporter", 201);
        main.imgLeft.performClick();
        tap(popup(), "正在直播");
        View noData = main.findViewById(R.id.layout_no_data), error = main.findViewById(R.id.layout_error);
        waitFor("no data", noData::isShown);
        StubServer.stop();
        main.imgLeft.performClick();
        tap(popup(), "全部");
        waitFor("error", error::isShown);
        assertFalse(noData.isShown());
        shot(main, "i8_error");
        server();
        login("reporter", PASSWORD);
        click(error);
        waitList(201);
        assertFalse(error.isShown() || noData.isShown());
    }

    @Test
    public void enterLive() {
        StubServer server = server();
        open(ACCOUNT, 104, 103, 102, 101);
        row(101).findViewById(R.id.txt_enter_live).performClick();
        waitFor("started", () -> server.liveStatus(101) == 2 && shadowOf(main).peekNextStartedActivity() != null);
        Intent live = nextIntent(LiveActivity.class);
        assertEquals(10, live.getIntExtra("FROM", 0));
        assertEquals(101, ((RowsBean) live.getParcelableExtra("curliveinfo")).getId());
        row(102).findViewById(R.id.txt_enter_live).performClick();
        tap(dialog(), "确认");
        waitFor("entered", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(102, ((RowsBean) nextIntent(LiveActivity.class).getParcelableExtra("curliveinfo")).getId());
        row(103).findViewById(R.id.txt_enter_live).performClick();
        assertEquals(103, ((RowsBean) nextIntent(ManageLiveActivity.class).getParcelableExtra(ManageLiveActivity.KEY_LIVE_INFO)).getId());
    }

    @Test
    public void stopAndDelete() {
        StubServer server = server();
        open(ACCOUNT, 104, 103, 102, 101);
        list.smoothOpenRightMenu(2);
        tap(row(102), "结束直播");
        waitFor("closed", () -> server.liveStatus(102) == 9);
        waitFor("reloaded", () -> data().get(2).getLiveStatus() == 9);
        list.smoothOpenRightMenu(3);
        tap(row(101), "删除");
        tap(dialog(), "删除");
        waitList(104, 103, 102);
        assertEquals(-1, server.liveStatus(101));
        row(104).findViewById(R.id.cs_root).performLongClick();
        tap(popup(), "删除");
        tap(dialog(), "删除");
        waitList(103, 102);
    }

    @Test
    public void closeOfEndedLive() {
        server();
        open(ACCOUNT, 104, 103, 102, 101);
        RetrofitHelper.getInstance().createApi(LiveApi.class).stopLiveProgram("102").blockingFirst();
        list.smoothOpenRightMenu(2);
        tap(row(102), "结束直播");
        waitFor("toast", () -> "直播已经结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoSettings() {
        server();
        open(ACCOUNT, 104, 103, 102, 101);
        int[] buttons = {R.id.txt_frame_rate, R.id.txt_code_rate, R.id.txt_ratio, R.id.txt_ratio};
        String[][] picks = {{"30", "30帧", "30"}, {"3M", "3M", "3000"}, {"1920x1080(1080P)", "1080P", "30"}, {"640x360(360P)", "360P", "0"}};
        String[] types = {"framerate", "bitrate", "resolution", "resolution"};
        for (int i = 0; i < 4; i++) {
            row(101).findViewById(buttons[i]).performClick();
            tap(popup(), picks[i][0]);
            assertEquals(picks[i][1], ((TextView) row(101).findViewById(buttons[i])).getText().toString());
            assertEquals(picks[i][2], DBManager.getDaoSession().getVideoParamsCacheDao().queryBuilder().where(
                    Properties.LiveId.eq("101"), Properties.ParamsType.eq("key_program_" + types[i])).unique().getResult());
        }
    }

    /** Closing the main page while a list update is on its way drops the answer: no error reaches the closed list. */
    @Test
    public void closeWhileListLoads() throws Exception {
        server();
        open(ACCOUNT, 104, 103, 102, 101);
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_UPDATE_LIVE_LIST"));
            TestSupport.endScreens();
            Thread.sleep(1500);
            idleFor(100);
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
