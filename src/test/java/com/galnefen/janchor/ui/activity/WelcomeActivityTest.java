package com.galnefen.janchor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** The launcher's activity, as the manifest declares it. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(WelcomeActivity.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(WelcomeActivity.class, main).setup().get();
    }

    @Test
    public void newUserSeesTheSplashThenTheLoginScreen() {
        TestSupport.server();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        Activity welcome = launch();
        TestSupport.shot(welcome, "welcome");
        TestSupport.idleFor(2100);
        assertTrue("the SDK stand-in reported init and login", LiveSDKBiz.isSDKLogin(false));
        assertTrue(welcome.isFinishing());
        LoginActivity login = TestSupport.next(LoginActivity.class);
        TestSupport.shot(login, "login");
    }

    @Test
    public void refusingThePermissionsShowsTheDialogAndFinishes() {
        Activity welcome = launch();
        Fragment asker = ((FragmentActivity) welcome).getSupportFragmentManager().findFragmentByTag("RxPermissions");
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asker.onRequestPermissionsResult(42, asked, denied);
        TestSupport.idleFor(2100);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.shot(welcome, "welcome-refused");
        click(dialog.getWindow().getDecorView(), "取消");
        assertTrue(welcome.isFinishing());
        Intent started; // only the system's permission prompt, no screen of the app
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
