package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.utils.DaoPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.galnefen.janchor.ui.fragment.UploadListFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPreviewActivityTest {

    @After
    public void settle() {
        TestSupport.idleFor(10);
        TestSupport.endScreens();
    }

    /** The add tile shows while fewer than 9 files are chosen; it reopens the picker with them. */
    @Test
    public void addTileUntilNine() throws Exception {
        UploadPreviewActivity preview = preview(file("a.jpg", 10).getPath(), file("b.jpg", 10).getPath());
        RecyclerView grid = preview.findViewById(R.id.rc_img_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_cover).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(preview).peekNextStartedActivityForResult();
        assertEquals(2, picker.intent.getStringArrayListExtra("paths").size());
        pick(preview, new ArrayList<>(Collections.nCopies(9, file("a.jpg", 10).getPath())));
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    /**
     * Off Wi-Fi the upload asks first ('不使用' stays, '使用' is remembered); on Wi-Fi or once
     * agreed it goes at once; with no network it says so and stays. 'Everyone' sends all user ids.
     */
    @Test
    public void noWifiRuleAndEveryone() throws Exception {
        TestSupport.server();
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        String a = file("a.jpg", 10).getPath();
        UploadPreviewActivity preview = preview(a);
        TestSupport.click(preview.findViewById(R.id.txt_upload));
        click(dialog(), "不使用");
        assertFalse(preview.isFinishing());
        UploadChooseUserActivity choose = chooser(preview);
        choose.findViewById(R.id.rb2).performClick();
        back(preview, choose);
        assertTrue(shown(preview, "所有人"));
        TestSupport.click(preview.findViewById(R.id.txt_upload));
        click(dialog(), "使用");
        assertEquals("true", DaoPreference.getKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, ""));
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(Arrays.asList(a), result.getStringArrayListExtra("data"));
        assertEquals(Arrays.asList("10002", "10003", "10004", "10005"), result.getStringArrayListExtra("sharetarget"));

        assertTrue(upload(preview(a)).isFinishing());
        DaoPreference.setKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, "false");
        ManageLiveActivityTest.net(ConnectivityManager.TYPE_WIFI);
        UploadPreviewActivity onWifi = upload(preview(a));
        assertTrue(onWifi.isFinishing());
        assertFalse(shadowOf(onWifi).getResultIntent().hasExtra("sharetarget"));
        ManageLiveActivityTest.net(-1);
        assertFalse(upload(preview(a)).isFinishing());
        assertTrue(shown(dialog(), "当前无网络连接，请检查网络"));
    }

    static UploadPreviewActivity preview(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPreviewActivity.class)
                .putStringArrayListExtra(UploadPreviewActivity.KEY_DATA, new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.buildActivity(UploadPreviewActivity.class, intent).setup().get();
    }

    static UploadPreviewActivity upload(UploadPreviewActivity preview) {
        TestSupport.click(preview.findViewById(R.id.txt_upload));
        return preview;
    }
}
