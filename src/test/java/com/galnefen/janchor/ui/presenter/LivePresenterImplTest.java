package com.galnefen.janchor.ui.presenter;

import android.content.Intent;

import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.utils.DaoPreference;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LivePresenterImplTest {

    /** The push URL for an entry and program (JSON as the server sends it), and the share URL it stores. */
    private static String url(int from, String live) {
        LivePresenterImpl presenter = new LivePresenterImpl(RuntimeEnvironment.getApplication());
        presenter.initInfo(new Intent().putExtra("FROM", from).putExtra("curliveinfo", new Gson().fromJson(live, RowsBean.class)));
        return presenter.getPushUrl() + " " + DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_STREAM_URL, "-");
    }

    @Test
    public void streamUrlRules() {
        DaoPreference.setKeyValue(ConfigType.KEY_USER_ID, "10001");
        assertEquals("rtmp://push.live.example/live/STREAMTEST_10001 -", url(LivePresenterImpl.LIVE_FROM_LIST, "{id:1}"));
        assertEquals("rtmp://push.live.example/live/s1 http://p/s1.flv", url(LivePresenterImpl.LIVE_FROM_LIST,
                "{pushstreamurl:'http://h/live/s1',playurls:[{url:'http://p/s1.m3u8',streamtype:'m3u8'},{url:'http://p/s1.flv',streamtype:'FLV'}]}"));
        assertEquals("rtmp://h/live/s2 rtmp://h/live/s2", url(LivePresenterImpl.LIVE_FROM_NEW,
                "{pushstreamurl:'rtmp://h/live/s2',playurls:[{url:'http://p/s2.m3u8',streamtype:'m3u8'}]}"));
        assertEquals("rtmp://h/live/s3 ", url(LivePresenterImpl.LIVE_FROM_LIST, "{pushstreamurl:'rtmp://h/live/s3'}"));
    }
}
