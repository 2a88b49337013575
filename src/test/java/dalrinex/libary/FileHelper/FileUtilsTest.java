/*
 * Tests NTDFileUtils against a LocalServer that each test instance creates and @After stops. GET
 * answers a fixed 3000-byte payload, while POST records the body and answers uploaded after an
 * optional delay. Transfers run in the background, so each test polls with waitFor until a
 * listener field changes. Those fields are written from other threads.
 */
package dalrinex.libary.FileHelper;

import static dalrinex.libary.LocalServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import dalrinex.libary.LocalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The constructor fills it with i mod 256, so copied and downloaded files can be compared byte
     * for byte.
     */
    private final byte[] payload = new byte[3000];
    private final List<String> uploads = new ArrayList<>();
    /**
     * Volatile because the server thread reads it while the test thread sets it.
     */
    private volatile long answerDelay = 0;
    private final List<Integer> progress = new ArrayList<>();
    private String uploaded;
    private boolean downloaded;

    private final LocalServer server = new LocalServer(exchange -> {
        if (exchange.getRequestMethod().equals("POST")) {
            // ISO-8859-1 maps each byte to one char, so the binary file part survives in the
            // string that is searched later.
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            Thread.sleep(answerDelay);
            return "uploaded".getBytes();
        }
        return payload;
    });

    private final OnUploaderListener uploader = new OnUploaderListener() {
        @Override
        public void onUploading(int value) {
            progress.add(value);
        }

        @Override
        public void onUploaded(String result) {
            uploaded = result;
        }
    };

    public FileUtilsTest() throws Exception {
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) i;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void downloadFileWritesTheBytesWithProgress() throws Exception {
        File out = new File(activity.getCacheDir(), "down.bin");
        OnDownloaderListener listener = new OnDownloaderListener() {
            @Override
            public void onDownloading(int value) {
                progress.add(value);
            }

            @Override
            public void onDownloadCompleted() {
                downloaded = true;
            }
        };
        NTDFileUtils.downloadFile(server.url("/file"), out.getPath(), 10, listener);
        waitFor(() -> downloaded);
        assertArrayEquals(payload, Files.readAllBytes(out.toPath()));
        // The last progress value must equal the scale of 10 passed in above.
        assertEquals(10, (int) progress.get(progress.size() - 1));

        downloaded = false;
        // A directory can't be made under the file down.bin, so this download fails; it must not
        // report completion, and its status shows when it has ended.
        AsyncTask<Void, Integer, Void> failed = NTDFileUtils.downloadFile(server.url("/file"), out.getPath() + "/missing/down.bin", 10, listener);
        waitFor(() -> failed.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(downloaded);
    }

    private File jpeg() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.jpg");
        // The file holds the payload bytes; only its name and the declared IMAGE_JPEG type appear
        // in the part header checked later.
        Files.write(file.toPath(), payload);
        return file;
    }

    private ArrayList<NTDFileUtils.NTDBodyContent> fields() {
        NTDFileUtils.NTDBodyContent note = new NTDFileUtils.NTDBodyContent();
        note.name = "note";
        note.value = "hello";
        ArrayList<NTDFileUtils.NTDBodyContent> fields = new ArrayList<>();
        fields.add(note);
        return fields;
    }

    @Test
    public void uploadSendsTheJpegAndFieldsWithProgress() throws Exception {
        NTDFileUtils.uploadFileToServer(activity, server.url("/up"), jpeg().getPath(), NTDFileUtils.NTDFileType.IMAGE_JPEG,
                "file", fields(), uploader, 5000);
        waitFor(() -> uploaded != null);
        assertEquals("uploaded", uploaded);
        // Upload progress is a percent and ends at 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        String body = uploads.get(0);
        // The file part names the form field, the file's own name and the JPEG type, with the CRLF
        // line ends that multipart uses.
        assertTrue(body.contains("name=\"file\"; filename=\"photo.jpg\"\r\nContent-Type: image/jpeg"));
        assertTrue(body.contains("name=\"note\""));
        // A blank line followed by the value is how the plain note field is sent.
        assertTrue(body.contains("\r\n\r\nhello\r\n"));
    }

    @Test
    public void uploadReportsTimeOutWhenTheServerIsSlow() throws Exception {
        answerDelay = 2000;
        // The server holds its answer 2000 ms against a 300 ms limit, so the listener receives
        // timeOut instead of the server's reply.
        NTDFileUtils.uploadFileToServer(activity, server.url("/up"), jpeg().getPath(), NTDFileUtils.NTDFileType.IMAGE_JPEG,
                "file", fields(), uploader, 300);
        waitFor(() -> uploaded != null);
        assertEquals("timeOut", uploaded);
    }

    @Test
    public void copyInstallAndDownloadManager() throws Exception {
        File copy = new File(activity.getCacheDir(), "copy.jpg");
        NTDFileUtils.copy(jpeg(), copy);
        assertArrayEquals(payload, Files.readAllBytes(copy.toPath()));

        NTDFileUtils.install(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty path starts nothing, while a real one becomes a file URI viewed with the
        // package-archive MIME type.
        NTDFileUtils.install(activity, "/sdcard/app.apk");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file:///sdcard/app.apk", view.getDataString());
        assertEquals("application/vnd.android.package-archive", view.getType());

        // The CRLF after the URL is stripped before the request is queued, as the URI checked
        // below shows.
        NTDFileUtils.downloadFileWithDownloadManager(activity, "http://127.0.0.1/app.apk\r\n", "App", "Update", "app.apk", false);
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        DownloadManager.Request request = manager.getRequest(0);
        assertEquals("http://127.0.0.1/app.apk", shadowOf(request).getUri().toString());
        assertEquals("App", shadowOf(request).getTitle());
    }
}
