package com.galnefen.janchor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.beans.WatermarkInfoBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.view.SwitchButton;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.galnefen.janchor.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** At most one switch is on; the choice is kept as "0"/"1"/"2" and restored on the next visit. */
    @Test
    public void switchesExclusiveAndKept() {
        WaterMarkActivity mark = Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
        SwitchButton def = mark.findViewById(R.id.switch_mark_default);
        SwitchButton self = mark.findViewById(R.id.switch_mark_self);
        def.performClick();
        self.performClick();
        assertTrue(!def.isChecked() && self.isChecked());
        assertEquals("2", type());
        def.performClick();
        assertTrue(def.isChecked() && !self.isChecked());
        assertEquals("1", type());
        mark = Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
        def = mark.findViewById(R.id.switch_mark_default);
        assertTrue(def.isChecked());
        def.performClick();
        assertEquals("0", type());
    }

    /** Own picture from the album, cropped, edited and saved; the push screen lays out the watermark from the saved JSON. */
    @Test
    public void ownPictureEditedAndReadByPushScreen() throws Exception {
        TestSupport.server();
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        String album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.png").getPath();
        WaterMarkActivity mark = chooseFromAlbum(main, album);
        ShadowActivity shadow = shadowOf(mark);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(PickConfig.PICK_REQUEST_CODE, pick.requestCode);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(album);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(album, ((android.net.Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        assertEquals(new File(CommonUtil.getCropedPath()).getPath(), UCrop.getOutput(crop.intent).getPath());
        png(CommonUtil.getCropedPath(), 40, 20);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(CommonUtil.getCropedPath(), DaoPreference.getKeyValue(ConfigType.KEY_MY_WATERMARK_PATH, ""));
        ImageView own = mark.findViewById(R.id.img_mark_self);
        TestSupport.waitFor("own picture", () -> own.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) own.getDrawable()).getBitmap().getPixel(1, 1) == Color.BLUE);
        TestSupport.shot(mark, "watermark");
        idleFor(100);

        mark.findViewById(R.id.edit_img).performClick();
        SetWaterMarkActivity set = TestSupport.next(SetWaterMarkActivity.class);
        set.findViewById(R.id.radio_bottom_right).performClick();
        set.findViewById(R.id.radio_portrait).performClick();
        ((TextView) set.findViewById(R.id.edit_horizontal)).setText("10");
        ((TextView) set.findViewById(R.id.edit_vertical)).setText("20");
        ((TextView) set.findViewById(R.id.edit_ratio)).setText("15");
        ((SeekBar) set.findViewById(R.id.seek_bar_alpha)).setProgress(40);
        idleFor(600);
        TestSupport.shot(set, "set_watermark");
        set.txtRight.performClick();
        assertTrue(set.isFinishing());

        idleFor(1000);
        main.findViewById(R.id.rl_push_test).performClick();
        LiveActivity live = TestSupport.next(LiveActivity.class);
        View logo = ((RelativeLayout) live.findViewById(R.id.rl_water_logo)).getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        Point size = CommonUtil.getDeviceSize(live);
        assertEquals((int) (size.x * 0.15f), lp.width);
        assertEquals((int) (size.x * 0.15f) / 2, lp.height, 1);
        assertEquals((int) (size.x * 0.1f), lp.rightMargin);
        assertEquals((int) (size.y * 0.2f), lp.bottomMargin);
        assertNotEquals(0, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertNotEquals(0, lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(60 * 255 / 100, Color.alpha(((BitmapDrawable) ((ImageView) logo).getDrawable()).getBitmap().getPixel(0, 0)));
    }

    /** A margin typed and saved at once is the margin saved. */
    @Test
    public void marginTypedAndSavedAtOnce() throws Exception {
        TestSupport.server();
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        String album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.png").getPath();
        WaterMarkActivity mark = chooseFromAlbum(main, album);
        ShadowActivity shadow = shadowOf(mark);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(album);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        png(CommonUtil.getCropedPath(), 40, 20);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idleFor(100);

        mark.findViewById(R.id.edit_img).performClick();
        SetWaterMarkActivity set = TestSupport.next(SetWaterMarkActivity.class);
        ((TextView) set.findViewById(R.id.edit_horizontal)).setText("10");
        set.txtRight.performClick();
        String saved = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_WATERMARKLOGO, "");
        assertEquals(0.1f, JSON.parseObject(saved, WatermarkInfoBean.class).getWmmarginx(), 0.001f);
    }

    private static String type() {
        return DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_WATERMARKLOGO, "");
    }

    /** From the settings tab to the watermark screen, own picture on, with a picture at album and 相册选择 tapped. */
    private static WaterMarkActivity chooseFromAlbum(MainPageActivity main, String album) throws Exception {
        main.findViewById(R.id.setting_tag_txt).performClick();
        idleFor(1000);
        main.findViewById(R.id.rl_water_mark).performClick();
        WaterMarkActivity mark = TestSupport.next(WaterMarkActivity.class);
        mark.findViewById(R.id.switch_mark_self).performClick();
        png(album, 80, 40);
        choose(mark, "相册选择");
        return mark;
    }

    private static void choose(WaterMarkActivity mark, String button) {
        idleFor(100);
        mark.findViewById(R.id.img_mark_self).performClick();
        ArrayList<View> found = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void png(String path, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
