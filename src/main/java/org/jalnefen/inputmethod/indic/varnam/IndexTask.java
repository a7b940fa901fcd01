/*
 * Runs on the manager's executor once the index download completes. It copies and parses the file,
 * imports packs for schemes already installed, then posts either IndexLoadedCallback or an error
 * task to the main-thread handler, so listener calls never happen on the executor thread.
 */
package org.jalnefen.inputmethod.indic.varnam;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

/**
 * Parses a downloaded index, runs bootstrap on it, then posts the list through the handler.
 */
public final class IndexTask implements Runnable {
    public final LanguagePackDownloadManager mManager;
    public final Uri mUri;
    public final long mDownloadId;

    public IndexTask(LanguagePackDownloadManager manager, Uri uri, long downloadId) {
        this.mManager = manager;
        this.mUri = uri;
        this.mDownloadId = downloadId;
    }

    @Override
    public final void run() {
        Handler handler = mManager.mHandler;
        DownloadManager downloadManager = mManager.mDownloadManager;
        try {
            // Text that is not a JSON array, such as an HTML page, throws here and ends in the
            // catch below.
            ArrayList<LanguagePackDownloadManager.Scheme> schemes = mManager.fetchAndCacheIndex(mUri);
            // Bootstrap runs before the list is posted, so the listener sees the index only after
            // pending imports are done.
            mManager.maybeRunBootstrap(schemes);
            // The index reaches the listener only if fetching and bootstrap both returned without
            // throwing.
            handler.post(new IndexLoadedCallback(mManager, schemes));
        } catch (Exception e) {
            Log.e("LangPackDownload", "index parse failed", e);
            // No language applies here, so onError receives null.
            handler.post(new ErrorOrRemoveTask(mManager, null, e.getMessage()));
        } finally {
            // The download entry is removed whether parsing succeeded or not.
            downloadManager.remove(mDownloadId);
        }
    }
}
