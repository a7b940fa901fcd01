/*
 * Drives LanguagePacksActivity end to end under Robolectric, with downloads played by fetching
 * each request's URL into its destination and broadcasting completion. Each listed pack is tapped
 * and served in turn, then the removals chosen by the remove property are issued and awaited.
 */
package org.jalnefen.inputmethod.indic.varnam;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.*;
import java.util.Arrays;

/** Starts the screen on -Dindex as the download service would; taps each pack, long-presses -Dremove's. */
@RunWith(RobolectricTestRunner.class)
public class LanguagePacksExample {
    private LanguagePacksActivity activity;
    /**
     * This is the next download id to serve; it persists across calls, so each request is handled
     * once.
     */
    private long next;

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN, Uri.parse(System.getProperty("index")));
        activity = Robolectric.buildActivity(LanguagePacksActivity.class, intent).setup().get();
        downloads();
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("listed: " + list.getItemAtPosition(i));
            shadowOf(list).performItemClick(i);
            downloads();
        }
        for (int i = 0; i < list.getCount(); i++) {
            if (Arrays.asList(System.getProperty("remove", "").split(",")).contains(activity.mSchemes.get(i).lang)) {
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
            }
        }
        // The empty task returns only after the queued removals have run, since the executor has
        // one thread.
        activity.mManager.mExecutor.submit(() -> {}).get();
    }

    /** Does the host's part for each new request, then prints the screen's Toasts. */
    private void downloads() throws Exception {
        ShadowDownloadManager service = shadowOf(activity.getSystemService(DownloadManager.class));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop stops at the first id the shadow service has no request for, and leaves next
        // there for the following call.
        for (DownloadManager.Request request; (request = service.getRequest(next)) != null; next++) {
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.copy(in, Paths.get(shadowOf(request).getDestination().getPath()));
            }
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, next));
            looper.idle();
            // This waits for the index or install task the receiver queued, so that task's posted
            // callbacks are in the main looper's queue.
            activity.mManager.mExecutor.submit(() -> {}).get();
            // Posted callbacks are run one at a time so that each new toast is printed as it
            // appears, rather than only the last one.
            for (int shown = ShadowToast.shownToastCount(); !looper.isIdle(); ) {
                looper.runOneTask();
                if (ShadowToast.shownToastCount() > shown) {
                    shown++;
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }
}
