package com.galnefen.janchor.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.entry.HistoryConnectNum;
import com.galnefen.janchor.ui.activity.ConnectBuildActivity;
import com.galnefen.janchor.ui.activity.ConnectingActivity;
import com.galnefen.janchor.ui.activity.LiveActivityTest;
import com.galnefen.janchor.ui.activity.LoginActivity;
import com.galnefen.janchor.utils.DaoPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectBuildFragmentTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** Codes of the last month, newest first, 10 a page then load-more; one older than a month is left out; a tap fills the code. */
    @Test
    public void historyOfTheLastMonth() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis(), hour = 3600000L;
        TestSupport.server(); // this test's database
        for (int i = 0; i <= 12; i++) {
            HistoryConnectNum row = new HistoryConnectNum();
            row.setUid("2333");
            row.setNum("100000" + (10 + i));
            row.setTime(format.format(new Date(now - (i < 12 ? i : 32 * 24) * hour)));
            DBManager.getDaoSession().getHistoryConnectNumDao().insert(row);
        }
        ConnectBuildActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_recent);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        TestSupport.shot(screen, "connect_history");
        TestSupport.idleFor(100);
        assertEquals(12, adapter.getData().size());
        assertEquals("10000021", ((HistoryConnectNum) adapter.getData().get(11)).getNum());
        TestSupport.shot(screen, "connect_history");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("10000010", ((TextView) screen.findViewById(R.id.et_connect_num)).getText().toString());
    }

    /** Frame rate, resolution and bitrate chosen in the settings pop are kept and used by the next call. */
    @Test
    public void settingsKeptAndUsedByTheNextCall() {
        ConnectBuildActivity screen = open();
        screen.findViewById(R.id.img_right).performClick();
        PopupWindow settings = LiveActivityTest.pop();
        choose(settings, R.id.format_layout, 2);
        choose(settings, R.id.rate_layout, 0);
        choose(settings, R.id.bitrate_layout, 3);
        settings.dismiss();
        assertEquals("1280x720", DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT, ""));
        assertEquals("15", DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE, ""));
        assertEquals("1M", DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE, ""));

        ((TextView) screen.findViewById(R.id.et_connect_num)).setText("87654321");
        screen.findViewById(R.id.btn_connect).performClick();
        TestSupport.next(ConnectingActivity.class);
        TestSupport.idleFor(1600);
        assertEquals("32", DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_MEDIA_FORMAT, ""));
    }

    private static ConnectBuildActivity open() {
        TestSupport.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_connect).performClick();
        ConnectBuildActivity screen = TestSupport.next(ConnectBuildActivity.class);
        TestSupport.idleFor(100);
        return screen;
    }

    private static void choose(PopupWindow settings, int row, int position) {
        settings.getContentView().findViewById(row).performClick();
        TestSupport.idleFor(10);
        RecyclerView choices = LiveListFragmentTest.popup().findViewById(R.id.rc_child_list);
        choices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        choices.layout(0, 0, 720, 600);
        choices.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idleFor(10);
    }
}
