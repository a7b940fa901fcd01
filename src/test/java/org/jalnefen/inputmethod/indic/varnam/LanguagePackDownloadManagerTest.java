/*
 * Robolectric tests for the manager's tasks. The listener is a dynamic proxy that records each
 * call as its method name plus argument list, so onProgress(-1, "ml") becomes onProgress[-1, ml].
 * One test runs tasks directly on the test thread against prepared files; the other drives the
 * whole screen through LanguagePacksExample against a local HTTP server.
 */
package org.jalnefen.inputmethod.indic.varnam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class LanguagePackDownloadManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final LanguagePackDownloadManager manager = new LanguagePackDownloadManager(context, (LanguagePackDownloadManager.Listener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{LanguagePackDownloadManager.Listener.class}, (p, m, a) -> events.add(m.getName() + Arrays.asList(a))));
    private final File ml = LanguagePackDownloadManager.schemeDir(context, "ml");

    /** A pack of ml.dict and two words. */
    private static byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // ml.dict is added with no bytes written, which gives an empty dictionary, and
            // words.vpack then holds two lines.
            out.putNextEntry(new ZipEntry("ml.dict"));
            out.putNextEntry(new ZipEntry("words.vpack"));
            out.write("amma\nachan\n".getBytes());
        }
        return bytes.toByteArray();
    }

    private static JSONObject scheme(String url) throws Exception {
        // Hashes the bytes zip() produces and formats them the way verifySha256 does, so installs
        // of this scheme pass the check unless sha256 is overridden.
        String sha256 = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(zip())));
        return new JSONObject().put("lang", "ml").put("name", "Malayalam").put("version", 1).put("url", url).put("sha256", sha256);
    }

    private Uri download(byte[] data) throws IOException {
        // The bytes go to one fixed cache file, and its file URI is what copyToCache opens through
        // the content resolver.
        File file = new File(context.getCacheDir(), "download");
        Files.write(file.toPath(), data);
        return Uri.fromFile(file);
    }

    private void run(Runnable task) {
        task.run();
        // Tasks post their listener callbacks to the main looper, so idling it after the
        // synchronous run delivers them before the test checks events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(JSONObject scheme) throws Exception {
        run(new InstallTask(manager, new LanguagePackDownloadManager.Scheme(scheme), download(zip()), 7));
    }

    private int version() {
        return context.getSharedPreferences("varnam", Context.MODE_PRIVATE).getInt("version_ml", 0);
    }

    @Test
    public void errorsReachListenerAndKeepEarlierInstall() throws Exception {
        install(scheme(""));
        // This is the same scheme at version 2 with a wrong hash: verification fails, which gives
        // onError[ml], and the stored version stays 1.
        install(scheme("").put("version", 2).put("sha256", "00"));
        // "<html>" is not a JSON array, so the index task reports onError[null].
        run(new IndexTask(manager, download("<html>".getBytes()), 3));
        assertEquals("[onProgress[-1, ml], onInstalled[ml], onError[ml], onError[null]]", events.toString());
        assertEquals(1, version());
        assertTrue(new File(ml, "ml.dict").exists() && LanguagePackDownloadManager.dictCacheFile(context, "ml").exists());
        assertFalse(new File(ml.getParentFile(), "ml.staging").exists());
        assertFalse(new File(context.getCacheDir(), "ml.zip").exists());
    }

    @Test
    public void screenLoadsIndexInstallsAndRemovesPacks() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        byte[] index = ("[" + scheme(base + "ml.zip") + "]").getBytes(), zip = zip();
        server.createContext("/", exchange -> {
            // Any path ending in .zip gets the archive; every other path gets the index.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".zip") ? zip : index;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ml.mkdirs();
        // A pack placed here before the index loads makes bootstrap import it, since the ml
        // directory exists and has no marker.
        Files.write(new File(ml, "a.vpack").toPath(), "kadal\n".getBytes());
        System.setProperty("index", base + "index.json");
        System.setProperty("remove", "ml");
        new LanguagePacksExample().run();
        server.stop(0);
        assertTrue(ShadowToast.showedToast("Installed ml"));
        // a.vpack's word at the index load, then the pack's two
        assertEquals(3, DatabaseUtils.queryNumEntries(context.openOrCreateDatabase("learnings_ml.db", Context.MODE_PRIVATE, null), "words"));
        assertFalse(ml.exists() || LanguagePackDownloadManager.dictCacheFile(context, "ml").exists());
        // Removal cleared the stored version, so the default 0 comes back.
        assertEquals(0, version());
    }
}
