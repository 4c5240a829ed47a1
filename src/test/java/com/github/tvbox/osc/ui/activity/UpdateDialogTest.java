/*
 * Robolectric tests run the app's update check against a local HttpServer that is started fresh
 * for each test and stopped after it. Any path ending in .apk gets a 20000-byte package; any other
 * path gets a JSON version file whose versionCode is the path's digits, so v2.json reports 2.
 * start points Hawk's update_url at such a file, starts LivePlayActivity and waits for the
 * UpdateDialog. The tests check the dialog text, the download into the cache with the install
 * intent, a cancel during the download, and the versions or addresses that show no dialog.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.base.livedialog.UpdateDialog;
import androidx.base.livedialog.UpdateDialogRunnable;

import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The update check at start, UpdateDialog's download to the installer, and cancel. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * Body of every .apk response; the saved file is compared with it byte for byte.
     */
    static final byte[] PACKAGE = new byte[20000];
    HttpServer server;
    String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port it got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Non-digits are stripped, so /v2.json reports 2 and /v0.json reports 0; the url is
            // relative to the version file.
            byte[] body = path.endsWith(".apk") ? PACKAGE : ("{\"versionCode\":" + path.replaceAll("\\D", "")
                    + ",\"size\":\"1.2 MB\",\"message\":\"修复若干问题\",\"url\":\"pkg/app.apk\"}").getBytes(StandardCharsets.UTF_8);
            // A positive length makes HttpServer send a fixed Content-Length for the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once.
        server.stop(0);
    }

    /** Starts the app with update_url at a version file of the given version code; returns the shown update dialog. */
    UpdateDialog start(int versionCode) throws Exception {
        Hawk.put("update_url", base + "v" + versionCode + ".json");
        LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        // The dialog appears only after the network check, so the test polls for it.
        EpgSeekBarTest.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aNewerVersionShowsTheDialogAndOkDownloadsWithProgressToTheInstaller() throws Exception {
        // v2 counts as newer than the app, while v1 and v0 in the last test do not.
        UpdateDialog dialog = start(2);
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("1.2 MB", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.mes)).getText().toString());
        // pkg/app.apk resolves against the folder of the version file, which is base.
        assertEquals(base + "pkg/app.apk", dialog.packageUrl);
        dialog.okButton.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // A lambda cannot assign a local, so the started intent is kept in a one-slot array.
        EpgSeekBarTest.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(100, dialog.progressBar.getProgress());
        assertEquals("100%", dialog.percentageView.getText().toString());
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        // The file is offered through the app's FileProvider as cache/update.apk, and the read
        // grant lets the installer open it.
        assertEquals("content://com.palyer.ku9.fileprovider/cache/update.apk", started[0].getData().toString());
        assertTrue((started[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingDuringTheDownloadOpensNoInstaller() throws Exception {
        UpdateDialog dialog = start(3);
        dialog.okButton.performClick();
        // Cancel comes right after OK, while the download can still be running.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        // Gives a download in flight time to end and then runs what it posted, so a late installer
        // start would be recorded.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSameOrAnOlderVersionOrAnUnreachableAddressOpensNoDialog() throws Exception {
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        int closedPort;
        // Binding port 0 and closing the socket at once gives a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        for (String address : new String[]{base + "v1.json", base + "v0.json", "http://127.0.0.1:" + closedPort + "/v9.json"}) {
            Hawk.put("update_url", address);
            UpdateDialog dialog = new UpdateDialog(activity);
            dialog.check();
            // The runnable runs directly on the test thread, so hasNewVersion is settled before
            // the assertion.
            new UpdateDialogRunnable(dialog).run();
            assertFalse(address, dialog.hasNewVersion || dialog.isShowing());
        }
    }
}
