package com.galnefen.janchor;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.galnefen.janchor.global.GlobalApplication;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the server stand-in, permissions, waiting on the main looper, screen shots. */
public final class TestSupport {
    public static final String ACCOUNT = "anchor";
    public static final String PASSWORD = "123456";

    /** The screens the running test created and has not destroyed, oldest first, with how far each has come (1 created, 2 started, 3 resumed). */
    private static final Map<Activity, Integer> screens = new LinkedHashMap<>();

    private TestSupport() {
    }

    /** The server stand-in with its seed state, and the permissions the app asks for granted. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        StubServer.reset();
        grantAll();
        try { // ButterKnife re-enables clicks by a post that a test ending right after a click never runs
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        isolate();
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { screens.put(a, 1); }
            public void onActivityStarted(Activity a) { screens.put(a, 2); }
            public void onActivityResumed(Activity a) { screens.put(a, 3); }
            public void onActivityPaused(Activity a) { screens.put(a, 2); }
            public void onActivityStopped(Activity a) { screens.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
        });
        GlobalApplication.isNoWifiNeedAlertOnLive = true; // as a new process has them
        GlobalApplication.isNoWifiNeedAlertOnPlay = true;
        return server;
    }

    /**
     * The event bus, the database and the app's folder are singletons that outlive a test in this JVM: the
     * screens of earlier tests would still answer events, and their records and files would still be listed.
     */
    private static void isolate() {
        try {
            for (Class<?> c : new Class<?>[]{org.greenrobot.eventbus.EventBus.class, com.galnefen.janchor.db.DBManager.class}) {
                java.lang.reflect.Field f = c.getDeclaredField(c == org.greenrobot.eventbus.EventBus.class ? "defaultInstance" : "instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.galnefen.janchor.db.DBManager.init(RuntimeEnvironment.getApplication());
        // AppfolderConstant.BASE_DIR is fixed in the test that first loads it, and FileProvider keeps the roots of
        // the test that first uses it: every test's external storage is that one folder, the app's files emptied,
        // with a camera folder as a device has.
        File base = new File(com.galnefen.janchor.constants.AppfolderConstant.BASE_DIR);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(base.getParentFile().toPath());
        delete(base);
        new File(base.getParentFile(), "DCIM").mkdirs();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /**
     * Ends the screens the test left open, newest first, as the system does when it finishes them: paused,
     * stopped, destroyed, their windows removed. Their subscriptions, listeners and players end with them,
     * so no answer they asked for reaches their views once Robolectric sets up the next test (an @After).
     */
    public static void endScreens() {
        Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>(screens.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i);
            if (screens.get(a) == 3) {
                instrumentation.callActivityOnPause(a);
            }
            if (screens.get(a) == 2) {
                ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                        ReflectionHelpers.ClassParameter.from(boolean.class, false),
                        ReflectionHelpers.ClassParameter.from(String.class, "the test ended"));
            }
            instrumentation.callActivityOnDestroy(a);
            View decor = a.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                a.getWindowManager().removeViewImmediate(decor);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.GET_ACCOUNTS,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper (and lets background threads answer) until the condition holds, 15 s at most. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass on the main looper. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The next activity the app started, created and shown as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent(type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    public static Intent nextIntent(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Logs in on the login screen as a user would, and returns the main page it opens. */
    public static com.galnefen.janchor.ui.activity.MainPageActivity login(String account, String password) {
        com.galnefen.janchor.ui.activity.LoginActivity login =
                Robolectric.buildActivity(com.galnefen.janchor.ui.activity.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.galnefen.janchor.R.id.et_account)).setText(account);
        ((TextView) login.findViewById(com.galnefen.janchor.R.id.et_pwd)).setText(password);
        idleFor(600); // CommonUtil.isFastDoubleClick's clock is the fake one in app code
        click(login.findViewById(com.galnefen.janchor.R.id.btn_login));
        waitFor("the main page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(com.galnefen.janchor.ui.activity.MainPageActivity.class);
    }

    /**
     * Clicks as a user would: CommonUtil.isFastDoubleClick drops a click within 600 ms (real time) of the
     * one before, and ButterKnife drops a second click until the main looper has run.
     */
    public static void click(View view) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Draws the activity's window to target/screens/NAME.png and returns the texts shown. */
    public static List<String> shot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        List<String> texts = new ArrayList<>();
        collect(root, 0, 0, new android.graphics.Rect(0, 0, w, h), texts);
        System.out.println("[screen " + name + "] " + texts);
        return texts;
    }

    /** The texts of the shown views that lie on the drawn area (not on another page of a pager). */
    private static void collect(View view, int x, int y, android.graphics.Rect clip, List<String> texts) {
        android.graphics.Rect box = new android.graphics.Rect(x, y, x + view.getWidth(), y + view.getHeight());
        if (view.getVisibility() != View.VISIBLE || !box.intersect(clip)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                collect(child, x + child.getLeft() - view.getScrollX(), y + child.getTop() - view.getScrollY(), box, texts);
            }
        }
    }
}
