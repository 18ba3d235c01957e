package com.ralvalor.safekeyservice.jarv2;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.scservice.SksProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The security-key SDK client against the stand-in of the vendor service, which refuses every SDK key. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySDKManagerTest {
    private static final String REFUSAL = "{\"ret_code\":" + ErrorBean.EC_SDK_ACCESS_AUTHORITY_OVERDUE
            + ",\"err_msg\":\"" + ErrorBean.EM_SDK_ACCESS_AUTHORITY_OVERDUE + "\"}";
    private final SecuritySDKManager sdk = SecuritySDKManager.getInstance();

    @Before
    public void installVendorService() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SksProvider.class,
                Uri.parse(SecuritySDKConfigUtils.CKMS_APK_PROVIDER_URI).getAuthority());
        PackageInfo vendor = new PackageInfo();
        vendor.packageName = "com.ralvalor.safekeyservice";
        shadowOf(app.getPackageManager()).installPackage(vendor);
    }

    @Test
    public void initIsRefusedAndSoIsEncryptData() throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        sdk.init(RuntimeEnvironment.getApplication(), "any-sdk-key", json -> answer[0] = json);
        assertEquals(REFUSAL, answer[0].toString());

        assertRefused(REFUSAL, () -> sdk.encryptData("entity1", "group1",
                SecurityConstants.ENCRYPT_TYPE_STANDARD, "hello".getBytes()));
    }

    @Test
    public void argumentsAreCheckedBeforeTheServiceIsAsked() throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        sdk.init(RuntimeEnvironment.getApplication(), "", json -> answer[0] = json);
        assertEquals(10008, answer[0].getLong("ret_code"));

        byte[] data = "hello".getBytes();
        int type = SecurityConstants.ENCRYPT_TYPE_LIGHT;
        assertCode(20015, () -> sdk.encryptData("", "group1", type, data));
        assertCode(20012, () -> sdk.encryptData("entity1", "", type, data));
        assertCode(40003, () -> sdk.encryptData("entity1", "group1", 1, data));
        assertCode(40004, () -> sdk.encryptData("entity1", "group1", type, new byte[0]));
        assertCode(20015, () -> sdk.decryptData("", data));
        assertCode(40004, () -> sdk.decryptData("entity1", null));

        EntityManager entities = EntityManager.getInstance();
        assertEquals(50010, entities.create("", "dev").getLong("ret_code"));
        assertEquals(20021, entities.create("a/b", "dev").getLong("ret_code"));
        assertEquals(50009, entities.create(new String(new char[129]).replace('\0', 'e'), "dev").getLong("ret_code"));
    }

    private static void assertRefused(String json, Runnable call) {
        try {
            call.run();
            fail("expected " + json);
        } catch (SecurityException e) {
            assertEquals(json, e.getMessage());
        }
    }

    private static void assertCode(long code, Runnable call) throws Exception {
        try {
            call.run();
            fail("expected " + code);
        } catch (SecurityException e) {
            assertEquals(code, new JSONObject(e.getMessage()).getLong("ret_code"));
        }
    }
}
