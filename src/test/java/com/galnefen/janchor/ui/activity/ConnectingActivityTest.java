package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.db.entry.HistoryConnectNum;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;
import com.galnefen.livesdk.inter.impl.InterLiveController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectingActivityTest {

    /** The first frame of the endless rotation moves the test clock a whole turn (1 s) on: the desk answers later. */
    @Before
    public void slowDesk() {
        InterLiveController.DESK_ANSWER_DELAY = 3000;
    }

    @After
    public void deskBack() {
        TestSupport.endScreens();
        InterLiveController.DESK_ANSWER_DELAY = 1000;
        InterLiveController.deskOnline = InterLiveController.deskReachable = InterLiveController.deskAccepts = true;
    }

    /** On the connect tab a code of 8 enables 'connect'; the call is saved, delivered, answered, and the video opens. */
    @Test
    public void callOpensTheVideoScreen() {
        TestSupport.server();
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        main.findViewById(R.id.connect_tag_txt).performClick();
        TestSupport.idleFor(100);
        TextView code = main.findViewById(R.id.et_connect_num);
        View connect = main.findViewById(R.id.btn_connect);
        code.setText("1234567");
        assertFalse(connect.isEnabled());
        code.setText("12345678");
        connect.performClick();
        RecyclerView recent = main.findViewById(R.id.rv_recent);
        assertEquals("12345678", ((HistoryConnectNum) ((BaseQuickAdapter<?, ?>) recent.getAdapter()).getItem(0)).getNum());
        ConnectingActivity calling = TestSupport.next(ConnectingActivity.class);
        TestSupport.idleFor(1000);
        assertEquals(calling.getString(R.string.conneting_director), tip(calling));
        assertEquals("58s", ((TextView) calling.findViewById(R.id.tv_countdown)).getText().toString());
        assertNotNull(calling.findViewById(R.id.iv_loadding).getAnimation());
        TestSupport.shot(calling, "connecting");
        assertFalse(calling.isFinishing());
        TestSupport.idleFor(1500);
        assertTrue(calling.isFinishing());
        TestSupport.nextIntent(VideoActivity.class);
    }

    /** The request's result code: 19 director offline (hang-up closes at once), 16 timed out (closes after 60 s); then busy. */
    @Test
    public void resultCodesAndBusy() {
        InterLiveController.deskOnline = false;
        ConnectingActivity offline = call();
        assertEquals(offline.getString(R.string.director_offline), tip(offline));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.iv_call_failue).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.iv_loadding).getVisibility());
        offline.findViewById(R.id.ibtn_hangup).performClick();
        assertTrue(offline.isFinishing());

        InterLiveController.deskReachable = false;
        ConnectingActivity timeout = call();
        assertEquals("发送消息超时，请稍后再试...", tip(timeout));
        TestSupport.shot(timeout, "connect_timeout");
        TestSupport.idleFor(60000);
        assertEquals("超时退出", ShadowToast.getTextOfLatestToast());
        assertTrue(timeout.isFinishing());

        InterLiveController.deskOnline = InterLiveController.deskReachable = true;
        InterLiveController.deskAccepts = false;
        ConnectingActivity busy = call();
        TestSupport.idleFor(1500);
        assertEquals("对方忙线中", tip(busy));
        assertFalse(busy.isFinishing());
        TestSupport.idleFor(3000);
        assertTrue(busy.isFinishing());
    }

    /** Hanging up while the desk is being called stops the call; the screen closes on the disconnect. */
    @Test
    public void hangUpWhileCalling() {
        ConnectingActivity calling = call();
        calling.findViewById(R.id.ibtn_hangup).performClick();
        assertEquals(calling.getString(R.string.hanguping), tip(calling));
        TestSupport.idleFor(3000);
        assertTrue(calling.isFinishing());
        TestSupport.idleFor(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A desk that answers within the countdown's 500 ms start: the live call is not timed out 60 s later. */
    @Test
    public void quickAnswerIsNotTimedOut() {
        InterLiveController.DESK_ANSWER_DELAY = 100;
        ConnectingActivity calling = call();
        assertTrue(calling.isFinishing());
        TestSupport.nextIntent(VideoActivity.class);
        TestSupport.idleFor(61000);
        assertFalse(ShadowToast.showedToast("超时退出"));
        assertTrue(InterLiveController.isInterActive);
    }

    static ConnectingActivity call() {
        LiveSDKBiz.isSDKLogin(true);
        TestSupport.idleFor(100);
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class,
                new Intent().putExtra("interactiveNumber", "12345678")).setup().get();
        TestSupport.idleFor(600);
        return activity;
    }

    private static String tip(ConnectingActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_connect_tip)).getText().toString();
    }
}
