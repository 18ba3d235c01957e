package com.galnefen.janchor.task.uploadTask;

import com.galnefen.janchor.TestSupport;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.greendao.FileRecordBeanDao;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.task.uploadTask.persistent.FileRecordBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.galnefen.janchor.ui.fragment.UploadListFragmentTest.MB;
import static com.galnefen.janchor.ui.fragment.UploadListFragmentTest.file;
import static com.galnefen.janchor.ui.fragment.UploadListFragmentTest.task;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeUploaderTest {
    StubServer server;

    @Before
    public void login() throws Exception {
        server = TestSupport.server();
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    }

    @After
    public void endScreens() {
        TestSupport.endScreens();
    }

    /**
     * A file of a few 1 MiB chunks reaches the server whole (states 4 waiting, 1 uploading, 0
     * paused, 2 done); paused, it resumes from the offset stored in its record, also with a new
     * uploader built from the record as after a restart.
     */
    @Test
    public void uploadsInChunksAndResumesFromStoredOffset() throws Exception {
        File f = file("a.mp4", 3 * MB + 5);
        byte[] bytes = Files.readAllBytes(f.toPath());
        String key = task(f);
        assertEquals(4, record(key).getState());
        UploadUIManager ui = new UploadUIManager(TestSupport.ACCOUNT);
        ui.setUploadProgressListener(new UpProgressHandler() {
            public void progress(String k, String speed, double percent) {
                ui.pauseResumeUploader(k);
            }

            public void multiProgress(String k, String speed, double percent, int index) {
            }
        });
        ui.startResumeUploader(key);
        assertEquals(1, record(key).getState());
        TestSupport.waitFor("the pause", () -> ui.getMyWorkBeanByKey(key).getStatus() == 0);
        assertEquals(0, record(key).getState());
        assertEquals(2 * MB, record(key).getOffset());
        try (RandomAccessFile w = new RandomAccessFile(f, "rw")) {
            w.write(bytes[0] + 1);
        }
        GlobalApplication.getInstance().getUploadController().removeResumeUploader(key);
        UploadUIManager restarted = new UploadUIManager(TestSupport.ACCOUNT);
        restarted.startResumeUploader(key);
        TestSupport.waitFor("the end", () -> restarted.getMyWorkBeanByKey(key).getStatus() == 2);
        assertEquals(2, record(key).getState());
        assertArrayEquals(bytes, server.file(record(key).getCid()));
    }

    /** A deleted running upload stops (-4) and is dropped with its record (S6). */
    @Test
    public void deletedUploadStops() throws Exception {
        UploadController controller = GlobalApplication.getInstance().getUploadController();
        String key = task(file("b.mp4", 8 * MB));
        UploadUIManager ui = new UploadUIManager(TestSupport.ACCOUNT);
        ResumeUploader uploader = controller.getResumeUploader(key);
        List<Integer> codes = new ArrayList<>();
        ui.setUploadProgressListener(new UpProgressHandler() {
            public void progress(String k, String speed, double percent) {
                if (codes.isEmpty()) {
                    codes.add(1);
                    ui.deleteResumeUploader(k);
                    uploader.setUsercompletionHandler((k2, code) -> codes.add(code));
                }
            }

            public void multiProgress(String k, String speed, double percent, int index) {
            }
        });
        ui.startResumeUploader(key);
        TestSupport.waitFor("the stop", () -> codes.contains(-4));
        assertNull(record(key));
        assertNull(controller.getResumeUploader(key));
        assertTrue(server.fileIds().isEmpty());
    }

    /** Deleting an upload whose stored row is already gone still drops its uploader and its list entry. */
    @Test
    public void deletedUploadWithoutStoredRowIsDropped() throws Exception {
        UploadController controller = GlobalApplication.getInstance().getUploadController();
        String key = task(file("c.mp4", 2 * MB));
        UploadUIManager ui = new UploadUIManager(TestSupport.ACCOUNT);
        assertNotNull(ui.getMyWorkBeanByKey(key));
        DBManager.getDaoSession().getFileRecordBeanDao().delete(record(key));
        ui.deleteResumeUploader(key);
        assertNull(controller.getResumeUploader(key));
        assertNull(ui.getMyWorkBeanByKey(key));
    }

    static FileRecordBean record(String key) {
        return DBManager.getDaoSession().getFileRecordBeanDao().queryBuilder()
                .where(FileRecordBeanDao.Properties.RecordKey.eq(key)).unique();
    }
}
