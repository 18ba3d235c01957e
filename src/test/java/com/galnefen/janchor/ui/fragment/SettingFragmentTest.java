package com.galnefen.janchor.ui.fragment;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.constants.AppfolderConstant;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.helper.LiveHelper;
import com.galnefen.janchor.ui.activity.AboutActivity;
import com.galnefen.janchor.ui.activity.MainPageActivity;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.WipeCacheManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.galnefen.janchor.TestSupport.waitFor;
import static com.galnefen.janchor.utils.DaoPreference.PrefType.KEY_ALLOWED_NO_WIFI_LIVE;
import static com.galnefen.janchor.utils.DaoPreference.PrefType.KEY_ALLOWED_VEDIO_RECORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingFragmentTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** Header from the stored profile, the two kept switches, clearing the cache after confirming, and About with the version. */
    @Test
    public void headerSwitchesAndClearCache() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        File cached = cacheFile();
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        File head = new File(app.getFilesDir(), "head.png");
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(head)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DaoPreference.setKeyValue(DaoPreference.PrefType.USER_HEAD_ICON_URL, head.getPath());
        main.findViewById(R.id.setting_tag_txt).performClick();

        TextView cache = main.findViewById(R.id.tv_cache);
        ImageView headImg = main.findViewById(R.id.img_head);
        waitForSize(cache);
        waitFor("head icon", () -> headImg.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) headImg.getDrawable()).getBitmap().getPixel(5, 5) == Color.RED);
        assertEquals("主播小安", text(main, R.id.tv_userName));
        assertEquals("视频讯号：80010001", text(main, R.id.tv_num));
        assertEquals("v1.0.0", text(main, R.id.tv_version));
        TestSupport.idleFor(1000);
        TestSupport.shot(main, "setting");

        main.findViewById(R.id.switch_save_live).performClick();
        assertFalse(LiveHelper.needRecord());
        main.findViewById(R.id.switch_save_live).performClick();
        assertEquals("1", DaoPreference.getKeyValue(KEY_ALLOWED_VEDIO_RECORD, ""));
        assertEquals("当前手机存储空间不足1G，可能会影响直播录制，建议及时清理", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.switch_4G).performClick();
        assertEquals("1", DaoPreference.getKeyValue(KEY_ALLOWED_NO_WIFI_LIVE, ""));
        GlobalApplication.isNoWifiNeedAlertOnLive = false;
        main.findViewById(R.id.switch_4G).performClick();
        assertEquals("0", DaoPreference.getKeyValue(KEY_ALLOWED_NO_WIFI_LIVE, ""));
        assertTrue(GlobalApplication.isNoWifiNeedAlertOnLive);

        wipe(main, cache);
        assertFalse(cached.exists());
        assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("缓存空间已为空", ShadowToast.getTextOfLatestToast());

        TestSupport.idleFor(100);
        main.findViewById(R.id.rl_version).performClick();
        AboutActivity about = TestSupport.next(AboutActivity.class);
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        TestSupport.shot(about, "about");
    }

    /** A plain file where a cache folder is expected: the page still shows the size, and clearing the cache ends. */
    @Test
    public void plainFileForCacheFolderStillSizedAndCleared() throws Exception {
        TestSupport.server();
        File cached = cacheFile();
        File plain = new File(AppfolderConstant.getDir(AppfolderConstant.FILE_HEADICON_DIR));
        plain.getParentFile().mkdirs();
        try {
            new FileOutputStream(plain).close();
            MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
            main.findViewById(R.id.setting_tag_txt).performClick();
            TextView cache = main.findViewById(R.id.tv_cache);
            waitForSize(cache);

            wipe(main, cache);
            assertFalse(cached.exists());
            assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
        } finally {
            plain.delete();
        }
    }

    /** A 2 MB file in the app's cache folder. */
    private static File cacheFile() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 << 20]);
        }
        return cached;
    }

    private static void waitForSize(TextView cache) {
        // The page shows the last calculation's total at once, and this one's when it arrives; one that ends
        // before initUI adds the page's listener reports to nobody. Asked again, as the page asks when opened.
        waitFor("cache size", () -> {
            if (!cache.getText().toString().equals("2.0 MB")) {
                WipeCacheManger.getInstance().getCacheSize();
            }
            return cache.getText().toString().equals("2.0 MB");
        });
    }

    /**
     * Clears the cache, confirming, and waits for the page to show 0 K. The main looper runs first: ButterKnife
     * ignores a click until the one before it (the settings tab's) has been let through its post.
     */
    private static void wipe(MainPageActivity main, TextView cache) {
        TestSupport.idleFor(100);
        main.findViewById(R.id.rl_clear_cache).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(ok.size() - 1).performClick();
        waitFor("cache wiped", () -> {
            TestSupport.idleFor(500);
            return cache.getText().toString().equals("0 K");
        });
    }

    private static String text(MainPageActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
