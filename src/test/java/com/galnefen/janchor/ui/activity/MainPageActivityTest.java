package com.galnefen.janchor.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.wq.photo.MediaPickActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.galnefen.janchor.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainPageActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    @Test
    public void tabsAndBackTwice() {
        server();
        MainPageActivity main = login(ACCOUNT, PASSWORD);
        ViewPager pager = main.findViewById(R.id.vp_main);
        int[] tags = {R.id.transfer_tag_txt, R.id.connect_tag_txt, R.id.bag_tag_txt, R.id.setting_tag_txt, R.id.vchannel_tag_txt};
        String[] titles = {"传输列表", "互动连线", null, "我", "直播"};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tags.length; i++) {
            click(main.findViewById(tags[i]));
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(main.findViewById(tags[i]).isSelected());
            assertEquals(titles[i] != null, main.toolbar.isShown());
            if (titles[i] != null) assertEquals(titles[i], main.txtTitle.getText().toString());
            idleFor(1000);
            shot(main, "i8_tab" + pages[i]);
        }
        assertEquals(View.VISIBLE, main.imgLeft.getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /** After a rotation the transfer tab's 上传 still opens the picker. */
    @Test
    public void uploadAfterRecreate() {
        server();
        login(ACCOUNT, PASSWORD);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().recreate().get();
        click(main.findViewById(R.id.transfer_tag_txt));
        assertEquals("上传", main.txtRight.getText().toString());
        click(main.txtRight);
        nextIntent(MediaPickActivity.class);
    }
}
