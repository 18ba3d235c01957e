package com.galnefen.janchor.ui.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.adapter.LiveHallAdapter;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.MsgBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.constants.EventBusConstant;
import com.galnefen.janchor.ui.activity.ManageLiveActivity;
import com.galnefen.janchor.ui.activity.ManageLiveActivityTest;
import com.galnefen.janchor.ui.activity.SimplePlayerActivity;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.view.GeneralAudioPlayerView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.galnefen.janchor.TestSupport.*;
import static com.galnefen.janchor.ui.activity.ManageLiveActivityTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveHallFragmentTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    private StubServer server;
    private ManageLiveActivity a;
    private RecyclerView list;
    private LiveHallAdapter adapter;

    @Before
    public void setUp() {
        server = server();
        net(ConnectivityManager.TYPE_WIFI);
    }

    /** Logs in and opens the ended live, whose screen holds the live hall. */
    private View open(int id) {
        media(VOD + id + ".mp4");
        a = ManageLiveActivityTest.open(id).get();
        View hall = a.getSupportFragmentManager().findFragmentById(R.id.fl_comment).getView();
        list = hall.findViewById(R.id.rv_comment);
        adapter = (LiveHallAdapter) list.getAdapter();
        return hall;
    }

    /** A viewer's message reaches the live's IM group (sent once the hall has joined it). */
    private void push(String id, String type, String more) {
        String json = "{msgid:'" + id + "',msgtype:'" + type + "',content:'" + id + " 你好',sender:{nickname:'观众'},timestamp:1700000000000" + more + "}";
        boolean[] sent = {false};
        waitFor("the hall in the group", () -> {
            if (!sent[0]) {
                TIMMessage m = new TIMMessage();
                TIMCustomElem e = new TIMCustomElem();
                e.setData(json.getBytes(StandardCharsets.UTF_8));
                m.addElement(e);
                TIMManager.getInstance().getConversation(TIMConversationType.Group, "topic-103").sendMessage(m, new TIMCallBack() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess() {
                        sent[0] = true;
                    }
                });
            }
            return sent[0];
        });
        idleFor(100);
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (MsgBean m : adapter.getData()) ids.add(m.getMsgid());
        return ids;
    }

    private View row(int i, int id) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /** The topic's earlier messages show newest first, ten a page; scrolling to the end loads the rest, and a short page ends it. */
    @Test
    public void listsHistoryAndLoadsMore() {
        open(104);
        waitFor("the first page", () -> adapter.getData().size() == 10);
        assertEquals("m104-12", ids().get(0));
        assertEquals("m104-03", ids().get(9));
        assertTrue(shot(a, "i17_live_hall_history").contains("音乐会圆满结束"));
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the next page", () -> adapter.getData().size() == 12);
        assertEquals(Arrays.asList("m104-02", "m104-01"), ids().subList(10, 12));
        list.scrollToPosition(adapter.getItemCount() - 1);
        idleFor(100);
        assertTrue(shot(a, "i17_live_hall_end").contains("没有更多了"));
    }

    /** A next page that fails shows the retry line in the footer; tapping it asks again. */
    @Test
    public void retriesFailedPage() {
        open(104);
        waitFor("the first page", () -> adapter.getData().size() == 10);
        String saved = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, "");
        DaoPreference.setKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, saved.replace("stub-paas-secret", "wrong"));
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the retry line", () -> list.findViewHolderForAdapterPosition(10) != null && row(10, R.id.tv_load_fail).isShown());
        assertTrue(shot(a, "i17_live_hall_fail").contains("加载失败，点击重试"));
        DaoPreference.setKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, saved);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor("the next page", () -> adapter.getData().size() == 12);
    }

    /** A failed query with nothing listed shows the error view; tapping it asks again. */
    @Test
    public void showsErrorAndReloads() {
        View hall = open(103);
        waitFor("the empty hall", () -> hall.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        String saved = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, "");
        DaoPreference.setKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, saved.replace("stub-paas-secret", "wrong"));
        EventBus.getDefault().post(new EventBusMsg(EventBusConstant.MSG_UPDATE_LIVE_HALL_MSG));
        waitFor("the error view", () -> hall.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        DaoPreference.setKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, saved);
        hall.findViewById(R.id.ll_error).performClick();
        waitFor("the empty hall", () -> hall.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }

    /** Group messages show newest first; one that arrives again is not shown twice. */
    @Test
    public void showsGroupMessagesOnceNewestFirst() {
        open(103);
        push("m1", "text2", "");
        push("m2", "text2", "");
        push("m1", "text2", "");
        assertEquals(Arrays.asList("m2", "m1"), ids());
        assertTrue(shot(a, "i10_live_hall").containsAll(Arrays.asList("m2 你好", "m1 你好")));
    }

    /** Deleting asks the IM server, whose check of the PaaS signature fails with a wrong secret. */
    @Test
    public void deletesMessageOnSignedRequest() {
        open(103);
        push("m1", "text2", "");
        String saved = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, "");
        for (String params : new String[]{saved.replace("stub-paas-secret", "wrong"), saved}) {
            DaoPreference.setKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, params);
            row(0, R.id.iv_delete).performClick();
            tapDialog("确定");
            waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(Collections.singletonList("m1"), server.deletedMsgIds());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(ids().isEmpty());
        assertTrue(shot(a, "i10_live_hall_empty").contains("暂无消息"));
    }

    /** Audio plays its transcoded file, pausing the live's video; video opens its transcoded file at the first tap. */
    @Test
    public void playsAttachments() {
        open(103);
        String im = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_API_URL, "") + "/media/";
        media(im + "voice-001.mp3");
        media(im + "clip-001.mp4");
        String trans = ",context:'{\"needtransfile\":\"true\"}',accessories:[{url:'" + im;
        push("a1", "audio2", trans + "voice-001.amr',audiolen:'12'}]");
        push("v1", "videomessage2", trans + "clip-001.mov'}]");
        assertTrue(shot(a, "i10_live_hall_attachments").contains("12''"));
        GeneralAudioPlayerView audio = (GeneralAudioPlayerView) ((ViewGroup) row(1, R.id.attachRootView)).getChildAt(0);
        audio.performClick();
        waitFor("transcoded audio", () -> (im + "voice-001.mp3").equals(audio.getTanscodeFileUrl()));
        assertFalse(player(a).isPlaying());

        ((ViewGroup) row(0, R.id.attachRootView)).getChildAt(0).performClick();
        waitFor("the server's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        Intent intent = nextIntent(SimplePlayerActivity.class);
        assertEquals(im + "clip-001.mp4", intent.getStringExtra("videoUrl"));
        waitPlaying(Robolectric.buildActivity(SimplePlayerActivity.class, intent).setup().get(), im + "clip-001.mp4");
    }
}
