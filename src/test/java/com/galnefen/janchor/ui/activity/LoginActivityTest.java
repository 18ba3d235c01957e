package com.galnefen.janchor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.service.UploadAddressService;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DaoPreference.PrefType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.galnefen.janchor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Waits out CommonUtil.isFastDoubleClick (600 ms of wall time since any earlier click, of any test). */
    private static void guard() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String pref(Enum<?> key) {
        return DaoPreference.getKeyValue(key, "");
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    /** Taps login with these texts and waits until the chain ends in a toast or a new screen. */
    private void tapLogin(String account, String pwd) {
        type(R.id.et_account, account);
        type(R.id.et_pwd, pwd);
        guard();
        idleFor(100); // ButterKnife lets the next click through once the looper has run
        drain();
        login.findViewById(R.id.btn_login).performClick();
        waitFor("an answer", () -> ShadowToast.getLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void accountLoginStoresTheSessionAndOpensTheMainPage() {
        shot(login, "login");
        type(R.id.et_account, ACCOUNT);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(R.id.et_pwd, PASSWORD);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        tapLogin(ACCOUNT, PASSWORD);
        nextIntent(MainPageActivity.class);
        // the server took the password only as its MD5 hex
        assertEquals("e10adc3949ba59abbe56e057f20f883e", pref(PrefType.LOGIN_PASSWORD));
        assertEquals(ACCOUNT, pref(PrefType.LOGIN_NAME));
        assertEquals("主播小安", pref(PrefType.USER_NICKNAME));
        assertEquals("10001", pref(ConfigType.KEY_USER_ID));
        assertFalse(pref(PrefType.LOGIN_ACCESSTOKENID).isEmpty());
        assertFalse(pref(ConfigType.KEY_PASS_TOKEN).isEmpty());
        assertTrue(pref(PrefType.KEY_FILE_UPLOAD_URL).startsWith("upload.example"));
        assertTrue(pref(ConfigType.KEY_PAAS_API_URL).startsWith("http://imserver.example"));
        assertTrue(pref(ConfigType.KEY_PAAS_IMSERVER_URL).startsWith("http://imserver.example"));
        assertTrue(pref(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM).contains("stub-paas-appkey"));
        assertEquals("vod.example", pref(ConfigType.KEY_VODDOMAIN));
        assertEquals(UploadAddressService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void failedLoginsShowTheirMessage() {
        tapLogin(ACCOUNT, "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast()); // the server's msg of an rc != 0 reply
        ShadowToast.reset();
        tapLogin("freelancer", PASSWORD);
        assertEquals("登录用户不属于任何企业", ShadowToast.getTextOfLatestToast());
        assertTrue(pref(PrefType.LOGIN_ACCESSTOKENID).isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void liveCodeLoginOpensTheLiveRoom() {
        login.findViewById(R.id.live_code).performClick();
        tapLogin("anyone", "654321");
        Intent live = nextIntent(LiveActivity.class);
        assertEquals(10, live.getIntExtra("FROM", 0));
        assertEquals(101, ((RowsBean) live.getParcelableExtra("curliveinfo")).getId());
        assertFalse(pref(PrefType.LOGIN_ACCESSTOKENID).isEmpty());
        assertEquals("70000101", pref(ConfigType.KEY_USER_ID));
        assertEquals("1", pref(PrefType.KEY_LOGIN_BY_CODE));
    }

    /** The splash after a session: main page after an account login, login screen (session wiped) after a code login. */
    @Test
    public void nextStart() {
        tapLogin(ACCOUNT, PASSWORD);
        assertEquals(MainPageActivity.class.getName(), restart());
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.live_code).performClick();
        tapLogin("anyone", "654321");
        nextIntent(LiveActivity.class);
        assertEquals(LoginActivity.class.getName(), restart());
        assertEquals("0", pref(ConfigType.KEY_USER_ID) + pref(PrefType.LOGIN_ACCESSTOKENID) + pref(PrefType.KEY_LOGIN_BY_CODE));
    }

    /** Starts the app anew; returns the screen the splash opens. */
    private String restart() {
        drain();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleFor(2500);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void connectWithoutLoggingIn() {
        login.findViewById(R.id.img_connect).performClick();
        shot(next(ConnectBuildActivity.class), "connect_without_login");
    }

    /** A logged-in session the server no longer knows: the next position report answers 2009. */
    @Test
    public void expiredSessionForcesRelogin() {
        guard();
        MainPageActivity main = login(ACCOUNT, PASSWORD);
        server.expireTokens();
        drain();
        Robolectric.buildService(UploadAddressService.class).create();
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(PositionActivityTest.fix(31.2, 121.5));
        // the interceptor's last step, on the io thread
        waitFor("the toast", () -> "登录失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        nextIntent(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", pref(PrefType.LOGIN_ACCESSTOKENID));
    }

    @Test
    public void signOut() {
        guard();
        MainPageActivity main = login(ACCOUNT, PASSWORD);
        drain();
        main.findViewById(R.id.setting_tag_txt).performClick();
        idleFor(500);
        shot(main, "settings");
        main.findViewById(R.id.rl_logout).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(ok, main.getString(R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(ok.size() - 1).performClick(); // the button; the message also says 确定
        assertEquals(UploadAddressService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        nextIntent(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", pref(PrefType.LOGIN_PASSWORD) + pref(ConfigType.KEY_USER_ID) + pref(PrefType.LOGIN_ACCESSTOKENID));
    }
}
