/*
 * Checks the transfer library's download and upload managers against real file, database and
 * network I/O under Robolectric. The first test serves a fixed body from a local HTTP server and
 * pumps the main looper until the listener reports finish. It then compares the saved bytes and
 * the final status. The second test stores and updates an upload record, then checks that a
 * freshly initialised manager reports a running task whose file is missing as overdue.
 */
package blq.ssnb.upanddownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import blq.ssnb.upanddownload.db.UploadDb;
import blq.ssnb.upanddownload.listener.DownloadListener;
import blq.ssnb.upanddownload.manager.DownloadManager;
import blq.ssnb.upanddownload.manager.FileUpAndDownManager;
import blq.ssnb.upanddownload.model.DownloadInfo;
import blq.ssnb.upanddownload.model.UploadInfo;
import blq.ssnb.upanddownload.util.TaskStatus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferManagersTest {

    @Test
    public void downloadWritesTheServedBytesAndReportsProgressThenFinish() throws Exception {
        // 20000 bytes in a repeating pattern, so any wrong or shifted byte in the saved file fails
        // the array comparison.
        final byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        // Port 0 lets the system pick a free port, which the URL later reads back; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.pdf", exchange -> {
            // The exact content length gives the client a total size to report progress against.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // init must run before singleton() is used.
            FileUpAndDownManager.init(RuntimeEnvironment.getApplication());
            DownloadManager manager = FileUpAndDownManager.singleton().getDownloadManager();
            File dir = Files.createTempDirectory("dl").toFile();
            final List<String> events = new ArrayList<>();
            DownloadInfo info = new DownloadInfo();
            info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/doc.pdf");
            info.setFileDir(dir.getAbsolutePath());
            info.setDownloadListener(new DownloadListener() {
                @Override
                public void onProgress(String taskTag, int progress) {
                    events.add("progress");
                }

                @Override
                public void onFinish(String taskTag) {
                    events.add("finish");
                }

                @Override
                public void onFail(String taskTag, String error) {
                    events.add("fail " + error);
                }
            });

            manager.addTask(info);
            // Robolectric's paused main looper runs posted work only when idled. The loop
            // therefore idles it every 20 ms until finish appears or 10 s pass; on a timeout the
            // assertions below fail.
            long deadline = System.currentTimeMillis() + 10000;
            while (!events.contains("finish") && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }

            // finish must be the last event, with no progress or fail after it.
            assertEquals("finish", events.get(events.size() - 1));
            assertTrue(events.contains("progress"));
            // The saved file is expected in the given directory, named after the last URL path
            // segment.
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "doc.pdf").toPath()));
            assertEquals(TaskStatus.FINISH.getStatus(), info.getStatus());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void storedUploadsSurviveAndRunningOnesWithoutFileBecomeOverdue() {
        UploadDb db = new UploadDb(RuntimeEnvironment.getApplication());
        UploadInfo info = new UploadInfo();
        info.setTaskTag("t-1");
        info.setUrl("http://127.0.0.1/upload");
        // The directory does not exist, so the file is absent when the manager restores its tasks.
        info.setFileDir("/nonexistent");
        info.setFileName("gone.zip");
        info.setSize(100);
        info.setStatus(TaskStatus.RUNNING.getStatus());
        // addTask returns the row id, which is stored back so updateTask finds the row.
        info.setU_id(db.addTask(info));

        info.setUploadLength(40);
        db.updateTask(info);
        // Reads the row back from the database instead of using the in-memory object.
        UploadInfo stored = db.getAllTask().get(0);
        assertEquals("t-1", stored.getTaskTag());
        assertEquals(40, stored.getUploadLength());

        // init runs after the row exists, so the manager loads it from storage.
        FileUpAndDownManager.init(RuntimeEnvironment.getApplication());
        List<UploadInfo> recovered = FileUpAndDownManager.singleton().getUploadManager().getTaskList();
        assertEquals(TaskStatus.OVERDUE.getStatus(), recovered.get(0).getStatus());
    }
}
