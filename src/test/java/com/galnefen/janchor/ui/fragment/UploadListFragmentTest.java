package com.galnefen.janchor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.task.uploadTask.ResumeUploader;
import com.galnefen.janchor.task.uploadTask.UploadController;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;
import com.galnefen.janchor.task.uploadTask.persistent.FileRecordBean;
import com.galnefen.janchor.ui.activity.ChoosePushUserActivity;
import com.galnefen.janchor.ui.activity.MainPageActivity;
import com.galnefen.janchor.ui.activity.ManageLiveActivityTest;
import com.galnefen.janchor.ui.activity.UploadChooseUserActivity;
import com.galnefen.janchor.ui.activity.UploadPreviewActivity;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.view.common.IndexBar;
import com.wq.photo.MediaPickActivity;
import com.wq.photo.YFRecordingVideoActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadListFragmentTest {
    public static final int MB = 1 << 20;

    /** Job 2: picker -> preview -> push to chosen users -> both files reach the server, shared. */
    @Test
    public void addFilesForChosenUsers() throws Exception {
        StubServer server = TestSupport.server();
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        main.findViewById(R.id.transfer_tag_txt).performClick();
        TestSupport.click(main.findViewById(R.id.txt_right));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file("a.mp4", 2 * MB + 5).getPath());
        paths.add(file("b.jpg", 3000).getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths.get(0)), new ShadowMediaPlayer.MediaInfo(65000, 0));
        pick(main, paths);
        UploadPreviewActivity preview = open(main, UploadPreviewActivity.class);
        TestSupport.waitFor("the video length", () -> shown(preview, "01:05"));
        TestSupport.shot(preview, "i11_preview");
        UploadChooseUserActivity choose = chooser(preview);
        choose.findViewById(R.id.rb3).performClick();
        ChoosePushUserActivity users = open(choose, ChoosePushUserActivity.class);
        ((EditText) users.findViewById(R.id.ed_search)).setText("edit");
        TestSupport.waitFor("the search", () -> !shown(users, "reporter"));
        click(users.getWindow().getDecorView(), "editor");
        ((EditText) users.findViewById(R.id.ed_search)).setText("");
        TestSupport.waitFor("the whole list", () -> shown(users, "reporter"));
        click(users.getWindow().getDecorView(), "reporter");
        IndexBar bar = users.findViewById(R.id.index_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 17.5f / 27, 0));
        PopupWindow overlay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("R", ((TextView) overlay.getContentView()).getText().toString());
        assertTrue(shown(users, "editor,reporter") && shown(users, "完成(2)"));
        TestSupport.shot(users, "i11_users");
        users.findViewById(R.id.txt_complete).performClick();
        back(choose, users);
        back(preview, choose);
        assertTrue(shown(preview, "部分好友"));
        preview.findViewById(R.id.txt_upload).performClick();
        click(dialog(), "使用");
        back(main, preview);
        TestSupport.waitFor("both files", () -> server.fileIds().size() == 2 && server.fastfiles().size() == 2);
        for (FileRecordBean r : DBManager.getDaoSession().getFileRecordBeanDao().loadAll()) {
            assertEquals("10003,10002", r.getSharetarget());
            assertArrayEquals(Files.readAllBytes(new File(r.getFilepath()).toPath()), server.file(r.getCid()));
        }
        assertEquals("[\"10003\",\"10002\"]", server.fastfiles().get(0).get("sharetarget").toString());
        TestSupport.shot(main, "i11_uploaded");
    }

    /**
     * Job 1: the user's tasks come back from the database as rows (state codes 0-4); a tap pauses
     * or starts one; when one is done the next waiting one starts.
     */
    @Test
    public void transferListStartsPausesAndGoesOn() throws Exception {
        StubServer server = TestSupport.server();
        server.slowUploads(1000); // a 1 MB part a second: the running state lasts until the test has seen it
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        File a = file("a.mp4", 2 * MB);
        task(a);
        task(file("b.png", 100));
        task(new File(a.getParent(), "gone.mp4"));
        FileRecordBean other = new FileRecordBean();
        other.setUid("reporter");
        other.setName("other.mp4");
        other.setTime("2020-01-01 00:00");
        DBManager.getDaoSession().getFileRecordBeanDao().insert(other);
        main.findViewById(R.id.transfer_tag_txt).performClick();
        assertEquals("等待中...", state(main, "a.mp4"));
        assertFalse(shown(main, "other.mp4"));
        ImageView png = row(main, "b.png").findViewById(R.id.img_file_type);
        assertEquals(R.mipmap.icon_pic, shadowOf(png.getDrawable()).getCreatedFromResId());
        tapStatus(main, "a.mp4");
        assertEquals("暂停中...", state(main, "a.mp4"));
        tapStatus(main, "a.mp4");
        TestSupport.waitFor("a uploading", () -> "正在上传".equals(state(main, "a.mp4")));
        TestSupport.waitFor("all done", () -> "上传失败".equals(state(main, "gone.mp4")));
        assertEquals(2, server.fileIds().size());
        assertEquals("2M", ((TextView) row(main, "a.mp4").findViewById(R.id.txt_upload_info)).getText().toString());
        TestSupport.shot(main, "i11_list");
    }

    /** Job 3: delete one by swipe, the chosen ones in choice mode, then all; running uploads stop. */
    @Test
    public void deletesOneChosenAndAll() throws Exception {
        TestSupport.server().slowUploads(1000);
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        String a = task(file("a.mp4", 8 * MB));
        task(file("b.mp4", 8 * MB));
        task(file("c.mp4", 8 * MB));
        task(file("d.mp4", 8 * MB));
        main.findViewById(R.id.transfer_tag_txt).performClick();
        UploadController controller = GlobalApplication.getInstance().getUploadController();
        ResumeUploader running = controller.getResumeUploader(a);
        tapStatus(main, "a.mp4");
        tapStatus(main, "a.mp4");
        TestSupport.waitFor("a uploading", () -> "正在上传".equals(state(main, "a.mp4")));
        View swipe = row(main, "a.mp4");
        while (!(swipe instanceof SwipeMenuLayout)) {
            swipe = (View) swipe.getParent();
        }
        click(swipe, "删除");
        click(dialog(), "确认");
        assertTrue(running.isDeleted());
        assertNull(controller.getResumeUploader(a));
        main.findViewById(R.id.txt_left).performClick();
        assertTrue(shown(main, "删除(3)"));
        tapStatus(main, "b.mp4");
        assertTrue(shown(main, "删除(2)"));
        TestSupport.shot(main, "i11_choice");
        main.findViewById(R.id.txt_delete_choice).performClick();
        click(dialog(), "确认");
        layout(main);
        assertTrue(shown(main, "b.mp4") && !shown(main, "c.mp4") && !shown(main, "d.mp4"));
        tapStatus(main, "b.mp4");
        tapStatus(main, "b.mp4");
        running = controller.getmResumeUploadMap().values().iterator().next();
        TestSupport.waitFor("b uploading", () -> "正在上传".equals(state(main, "b.mp4")));
        main.findViewById(R.id.txt_left).performClick();
        main.findViewById(R.id.txt_clear_all).performClick();
        click(dialog(), "确认");
        assertTrue(running.isDeleted() && controller.getmResumeUploadMap().isEmpty());
        layout(main);
        assertTrue(shown(main, "暂无上传任务"));
    }

    /**
     * Job 4: on mobile data the running upload pauses and the dialog lets it go on (remembered);
     * with no network it pauses with the network dialog.
     */
    @Test
    public void networkChangePausesUpload() throws Exception {
        StubServer server = TestSupport.server();
        server.slowUploads(1000);
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        File a = file("a.mp4", 6 * MB);
        task(a);
        task(file("b.mp4", 6 * MB));
        main.findViewById(R.id.transfer_tag_txt).performClick();
        tapStatus(main, "a.mp4");
        tapStatus(main, "a.mp4");
        TestSupport.waitFor("a uploading", () -> "正在上传".equals(state(main, "a.mp4")));
        network(main, ConnectivityManager.TYPE_MOBILE);
        TestSupport.waitFor("a paused", () -> "暂停中...".equals(state(main, "a.mp4")));
        assertTrue(shown(dialog(), main.getString(R.string.not_wifi_tran)));
        click(dialog(), "使用");
        assertEquals("true", DaoPreference.getKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, ""));
        TestSupport.waitFor("b uploading", () -> "正在上传".equals(state(main, "b.mp4")));
        assertArrayEquals(Files.readAllBytes(a.toPath()), server.file(server.fileIds().get(0)));
        network(main, -1);
        TestSupport.waitFor("b paused", () -> "暂停中...".equals(state(main, "b.mp4")));
        assertTrue(shown(dialog(), main.getString(R.string.http_network_error)));
        click(dialog(), "知道了");
    }

    /**
     * Jobs 5 and 6: a video recorded from the picker's camera entry is uploaded for a program, then a
     * picked one while the transfer list has a row; each is created on the server once.
     */
    @Test
    public void recordsVideoForProgram() throws Exception {
        StubServer server = TestSupport.server();
        MainPageActivity main = TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        TestSupport.waitFor("the lives", () -> shown(main, "春季音乐会"));
        uploadVideoFor(main, "春季音乐会");
        MediaPickActivity picker = open(main, MediaPickActivity.class);
        click(picker.getWindow().getDecorView(), "录像");
        YFRecordingVideoActivity rec = open(picker, YFRecordingVideoActivity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        File dir = new File(YFRecordingVideoActivity.BASE_DIR);
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile()); // a file where the folder goes: the recording fails and the screen closes
        rec.surfaceCreated(((SurfaceView) rec.findViewById(R.id.surface_view)).getHolder());
        rec.findViewById(R.id.record_btn).performClick();
        assertTrue(rec.isFinishing() && dir.delete());
        click(picker.getWindow().getDecorView(), "录像");
        rec = open(picker, YFRecordingVideoActivity.class);
        rec.surfaceCreated(((SurfaceView) rec.findViewById(R.id.surface_view)).getHolder());
        Thread.sleep(1000);
        rec.findViewById(R.id.record_btn).performClick();
        Thread.sleep(1000);
        rec.findViewById(R.id.record_btn).performClick();
        TestSupport.shot(rec, "i11_recorded");
        Thread.sleep(1000);
        assertTrue(rec.findViewById(R.id.submit_btn).isEnabled());
        rec.findViewById(R.id.submit_btn).performClick();
        back(picker, rec);
        back(main, picker);
        TestSupport.idleFor(100);
        TestSupport.waitFor("the upload", () -> server.fileIds().size() == 1);
        assertEquals("104", server.closeContext(server.fileIds().get(0)).getAsJsonObject("updatetvodfile").get("programId").getAsString());
        assertEquals(2, server.live(104).getAsJsonArray("embodyfiles").size());
        assertTrue(main.findViewById(R.id.transfer_tag_txt).isSelected() && !main.findViewById(R.id.vchannel_tag_txt).isSelected());
        main.findViewById(R.id.vchannel_tag_txt).performClick();
        uploadVideoFor(main, "春季音乐会");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file("v.mp4", 2 * MB + 5).getPath());
        pick(main, paths);
        TestSupport.idleFor(100);
        TestSupport.waitFor("the second upload", () -> server.fileIds().size() == 2);
        assertEquals(2, server.createCount());
        assertEquals(3, server.live(104).getAsJsonArray("embodyfiles").size());
    }

    /** Lets the click debouncing of ButterKnife settle, so the next test's first click counts. */
    @After
    public void settle() {
        TestSupport.idleFor(10);
        TestSupport.endScreens();
    }

    // ---- the user's steps ----

    /** A file of random bytes in the app's external files. */
    public static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b);
        }
        return f;
    }

    /** A waiting task stored as an earlier session of the transfer list stores it; its record key. */
    public static String task(File f) {
        UploadInfo info = new UploadInfo();
        info.setStatus(4);
        info.setFilepath(f.getPath());
        info.setFileName(f.getName());
        info.setContributeTime("2024-05-01 10:00");
        info.setvSubType("1");
        info.setvLength("0");
        GlobalApplication.getInstance().getUploadController().put(info);
        return info.getRecordkey();
    }

    /** Long-presses the live's row on the live list and takes 上传视频, which opens the picker. */
    static void uploadVideoFor(Activity main, String live) {
        View row = find(main.getWindow().getDecorView(), live);
        while (row.getId() != R.id.cs_root) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上传视频");
    }

    /** Hands the picker's answer (these paths) back to the activity that opened it. */
    public static void pick(Activity from, ArrayList<String> paths) {
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
    }

    /** The activity the given one started for a result, created and shown. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, r.intent).setup().get();
    }

    /** The push target screen opened from the preview, once it has loaded the users. */
    public static UploadChooseUserActivity chooser(UploadPreviewActivity preview) throws Exception {
        TestSupport.click(preview.findViewById(R.id.cs_push));
        UploadChooseUserActivity choose = open(preview, UploadChooseUserActivity.class);
        Field users = UploadChooseUserActivity.class.getDeclaredField("datas");
        users.setAccessible(true);
        TestSupport.waitFor("the users", () -> users.get(choose) != null);
        return choose;
    }

    /** Hands the finished activity's result back to the one that started it. */
    public static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        TestSupport.idleFor(10);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Connectivity moves to this network type (-1: none), as the system announces it. */
    static void network(Activity activity, int type) {
        ManageLiveActivityTest.net(type);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleFor(10);
    }

    /** Taps a row's start/pause button (not faster than the list takes taps). */
    static void tapStatus(Activity main, String name) throws InterruptedException {
        Thread.sleep(650);
        row(main, name).findViewById(R.id.img_status).performClick();
        layout(main);
    }

    static String state(Activity main, String name) {
        View row = row(main, name);
        TextView error = row.findViewById(R.id.txt_upload_error);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString()
                : ((TextView) row.findViewById(R.id.txt_status_or_time)).getText().toString();
    }

    static View row(Activity main, String name) {
        layout(main);
        View v = find(main.getWindow().getDecorView(), name);
        while (v.getId() != R.id.cs_root) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void layout(Activity a) {
        TestSupport.idleFor(20);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static boolean shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    public static boolean shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    /** Clicks the view that shows this text, or its nearest clickable parent. */
    public static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idleFor(10);
    }
}
