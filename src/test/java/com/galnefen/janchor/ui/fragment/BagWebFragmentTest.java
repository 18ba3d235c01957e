package com.galnefen.janchor.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.ui.activity.MainPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagWebFragmentTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** The portal page loads, links stay inside, pull reloads, mailto/tel go out, offline shows the retry panel, closing the page destroys the web view. */
    @Test
    public void portalPage() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        main.findViewById(R.id.bag_tag_txt).performClick();
        TestSupport.idleFor(1000);
        com.tencent.smtt.sdk.WebView x5 = main.findViewById(R.id.web_bag);
        View ptr = (View) x5.getParent();
        View error = ((View) ptr.getParent()).findViewById(R.id.layout_error);
        WebView web = (WebView) x5.getView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals("http://portal.example", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "http://portal.example");
        TestSupport.shot(main, "bag_web");

        client.shouldOverrideUrlLoading(web, "http://portal.example/about");
        assertEquals("http://portal.example/about", shadowOf(web).getLastLoadedUrl());
        pull(ptr);
        assertEquals("http://portal.example", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "http://portal.example");

        for (String link : new String[]{"mailto:live@example.com", "tel:10086"}) {
            client.shouldOverrideUrlLoading(web, link);
            Intent out = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(link, out.getDataString());
        }
        assertEquals("http://portal.example", shadowOf(web).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        setNetworks(cm, NetworkInfo.State.DISCONNECTED);
        pull(ptr);
        assertEquals(View.VISIBLE, error.getVisibility());
        TestSupport.shot(main, "bag_web_offline");
        setNetworks(cm, NetworkInfo.State.CONNECTED);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, ptr.getVisibility());

        main.recreate();
        TestSupport.idleFor(100);
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    private static void pull(View ptr) {
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, action[i], 100, i == 0 ? 100 : 700, 0));
        }
    }

    private static void setNetworks(ConnectivityManager cm, NetworkInfo.State state) {
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(state);
        }
    }
}
