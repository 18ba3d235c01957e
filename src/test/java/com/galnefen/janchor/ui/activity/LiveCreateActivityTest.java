package com.galnefen.janchor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.utils.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

import static com.galnefen.janchor.TestSupport.*;
import static com.galnefen.janchor.ui.fragment.LiveListFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1280dp")
public class LiveCreateActivityTest {
    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    @Test
    public void createLive() {
        StubServer server = server();
        MainPageActivity main = login(ACCOUNT, PASSWORD);
        RecyclerView list = main.findViewById(R.id.rc_list);
        waitFor("list", () -> find(list, "新品发布会") != null);
        click(main.findViewById(R.id.img_create_live));
        Intent preview = nextIntent(LiveActivity.class);
        assertEquals(30, preview.getIntExtra("FROM", 0));
        assertFalse(preview.hasExtra("curliveinfo"));
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, preview).setup().get();
        click(live.findViewById(R.id.img_start_live));
        LiveCreateActivity create = next(LiveCreateActivity.class);
        EditText name = create.findViewById(R.id.ed_name);
        assertEquals("主播小安的直播", name.getText().toString());
        name.setText(String.join("", Collections.nCopies(13, "春季音乐")));
        assertEquals(50, name.length());
        assertEquals("直播名称最长50个字符", ShadowToast.getTextOfLatestToast());
        name.setText(" ");
        click(create.findViewById(R.id.txt_enter_live));
        assertEquals("请输入直播名称", ShadowToast.getTextOfLatestToast());
        name.setText("夜间新闻");
        int[] rows = {R.id.cs_live_model, R.id.cs_resolution_ratio, R.id.cs_bit_rate, R.id.cs_frame_rate, R.id.rl_cover, R.id.rl_cover};
        String[] picks = {"竖屏", "1920x1080(1080P)", "3M", "30", "拍摄照片", "相册选择"};
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList("/sdcard/DCIM/cover.jpg"));
        for (int i = 0; i < rows.length; i++) {
            click(create.findViewById(rows[i]));
            tap(popup(), picks[i]);
            if (i > 3) {
                Intent cover = shadowOf(create).getNextStartedActivityForResult().intent;
                shadowOf(create).receiveResult(cover, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
                assertTrue(create.findViewById(R.id.img_cover).isShown());
            }
        }
        shot(create, "i8_create");
        click(create.findViewById(R.id.txt_enter_live));
        waitFor("live 202 started", () -> server.liveStatus(202) == 2);
        assertEquals("夜间新闻", server.live(202).get("name").getAsString());
        assertFalse(server.live(202).get("horizontalmodel").getAsBoolean());
        assertEquals(paths.get(0), server.live(202).getAsJsonObject("attinfo").get("coverurl").getAsString());
        waitFor("push screen", () -> create.isFinishing());
        Intent started = nextIntent(LiveActivity.class);
        assertEquals(20, started.getIntExtra("FROM", 0));
        assertEquals(202, ((RowsBean) started.getParcelableExtra("curliveinfo")).getId());
        assertTrue(CommonUtil.getConfigsByType(ConfigParamType.BIT_RATE, "202").get(4).isCheck());
        waitFor("in the list", () -> find(list, "夜间新闻") != null);
    }
}
