package com.galnefen.janchor.http.interceptor;

import android.content.Intent;

import com.galnefen.janchor.ui.activity.LoginActivity;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DaoPreference.PrefType;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResponseInterceptorTest {

    /** rc 10002, like 2009 (LoginActivityTest), clears the token and opens the login screen; another failing rc does not. */
    @Test
    public void rc10002ForcesRelogin() throws Exception {
        for (int rc : new int[]{-1, 10002}) {
            DaoPreference.setKeyValue(PrefType.LOGIN_ACCESSTOKENID, "token");
            String reply = "{\"state\":{\"rc\":" + rc + ",\"msg\":\"m\"},\"result\":{}}";
            new OkHttpClient.Builder().addInterceptor(new ResponseInterceptor())
                    .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"), reply)).build())
                    .build().newCall(new Request.Builder().url("http://webapi.example/").build()).execute().close();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(rc == -1 ? null : LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals(rc == -1 ? "token" : "", DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, ""));
        }
    }

    /** A body still on its stream (not buffered yet), as the network hands it, is read whole: rc 2009 forces the re-login. */
    @Test
    public void rc2009InStreamedBodyForcesRelogin() throws Exception {
        DaoPreference.setKeyValue(PrefType.LOGIN_ACCESSTOKENID, "token");
        byte[] reply = "{\"state\":{\"rc\":2009,\"msg\":\"m\"},\"result\":{}}".getBytes("UTF-8");
        new OkHttpClient.Builder().addInterceptor(new ResponseInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"), reply.length,
                                Okio.buffer(Okio.source(new ByteArrayInputStream(reply))))).build())
                .build().newCall(new Request.Builder().url("http://webapi.example/").build()).execute().close();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals("", DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, ""));
    }
}
