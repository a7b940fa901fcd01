package org.jalnefen.inputmethod.indic.varnam;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

/**
 * Parses a downloaded index, runs bootstrap on it, then posts the list through the handler.
 */
public final class LanguagePackDownloadManager$$ExternalSyntheticLambda2 implements Runnable {
    public final LanguagePackDownloadManager f$0;
    public final Uri f$1;
    public final long f$2;

    public LanguagePackDownloadManager$$ExternalSyntheticLambda2(LanguagePackDownloadManager manager, Uri uri, long j) {
        this.f$0 = manager;
        this.f$1 = uri;
        this.f$2 = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList fetchAndCacheIndex;
        LanguagePackDownloadManager manager = this.f$0;
        Handler handler = manager.mHandler;
        Uri uri = this.f$1;
        long j = this.f$2;
        DownloadManager downloadManager = manager.mDownloadManager;
        try {
            fetchAndCacheIndex = manager.fetchAndCacheIndex(uri);
            manager.maybeRunBootstrap(fetchAndCacheIndex);
            // The index reaches the listener only if fetching and bootstrap both returned without
            // throwing.
            handler.post(new Varnam$$ExternalSyntheticLambda0(manager, 3, fetchAndCacheIndex));
        } catch (Exception e) {
            Log.e("LangPackDownload", "index parse failed", e);
            // No language applies here, so onError receives null.
            handler.post(new LanguagePackDownloadManager$$ExternalSyntheticLambda0(manager, (String) null, e.getMessage()));
        } finally {
            // The download entry is removed whether parsing succeeded or not.
            downloadManager.remove(j);
        }
    }
}
