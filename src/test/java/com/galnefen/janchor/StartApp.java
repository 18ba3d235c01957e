package com.galnefen.janchor;

import android.app.Activity;

import com.galnefen.janchor.ui.activity.LoginActivity;
import com.galnefen.janchor.ui.activity.MainPageActivity;
import com.galnefen.janchor.ui.activity.WelcomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server stand-in, launches the launcher's activity through the
 * manifest's Application as a new user, logs in with the seed account and opens each tab of the main page,
 * drawing each screen to target/screens/*.png and printing its texts. Run only when asked (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        TestSupport.server();
        Activity welcome = WelcomeActivityTest.launch();
        TestSupport.shot(welcome, "1-welcome");
        TestSupport.idleFor(2100);
        TestSupport.shot(TestSupport.next(LoginActivity.class), "2-login");
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        int[] tabs = {R.id.vchannel_tag_txt, R.id.transfer_tag_txt, R.id.connect_tag_txt, R.id.bag_tag_txt,
                R.id.setting_tag_txt};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            TestSupport.idleFor(500);
            TestSupport.shot(main, "3-main-tab" + i);
        }
    }
}
