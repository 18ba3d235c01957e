package com.galnefen.janchor.ui.activity;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.service.UploadAddressService;
import com.galnefen.janchor.utils.DaoPreference;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static com.galnefen.janchor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PositionActivityTest.PlaceGeocoder.class)
public class PositionActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /** A geocoder that knows one place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName("会展中心");
            a.setAddressLine(0, "深圳市福田区福华三路");
            return Collections.singletonList(a);
        }
    }

    /** The switch starts the report service, which posts each fix with the token; the screen shows the place; off stops it. */
    @Test
    public void switchLocatesAndReports() {
        StubServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        main.findViewById(R.id.setting_tag_txt).performClick();
        TestSupport.idleFor(1000);
        main.findViewById(R.id.rl_position).performClick();
        PositionActivity position = TestSupport.next(PositionActivity.class);
        Robolectric.buildService(UploadAddressService.class, shadowOf(app).getNextStartedService()).create();
        TextView reset = position.findViewById(R.id.reset_position);
        assertEquals("正在定位", reset.getText().toString());

        shadowOf(lm).simulateLocation(fix(22.54, 114.06));
        waitFor("the report", () -> server.reportCount() > 0);
        assertEquals("会展中心", ((TextView) position.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("深圳市福田区福华三路", ((TextView) position.findViewById(R.id.tv_position_details)).getText().toString());
        assertEquals("重新定位", reset.getText().toString());
        JsonObject report = server.lastReport();
        assertEquals("114.06,22.54", report.get("position").getAsString());
        assertEquals("anchor", report.getAsJsonObject("user").get("account").getAsString());
        assertEquals("waiting", report.getAsJsonObject("stream").get("status").getAsString());
        assertEquals(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "-"), report.get("token").getAsString());
        TestSupport.shot(position, "position");

        reset.performClick();
        TestSupport.idleFor(10000);
        shadowOf(lm).simulateLocation(fix(22.55, 114.07));
        waitFor("the second report", () -> server.reportCount() > 1);
        assertEquals("114.07,22.55", server.lastReport().get("position").getAsString());

        position.findViewById(R.id.switch_position).performClick();
        assertEquals(UploadAddressService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("0", DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_POSITION, ""));
        assertFalse(position.findViewById(R.id.ll_position).getVisibility() == View.VISIBLE);
    }

    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }
}
