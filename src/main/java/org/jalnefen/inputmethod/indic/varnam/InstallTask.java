/*
 * Runs on the manager's executor for one finished scheme download. It copies the archive to the
 * cache, checks its SHA-256, extracts into a staging directory, swaps that in as the scheme
 * directory, copies the dictionary to the cache, imports word packs and finally records the
 * version. Any exception stops the chain and posts an error, while the finally block always cleans
 * up staging, the download entry and the cached archive.
 */
package org.jalnefen.inputmethod.indic.varnam;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Installs one downloaded scheme; every listener callback goes through the handler rather than
 * being called here.
 */
public final class InstallTask implements Runnable {
    public final LanguagePackDownloadManager mManager;
    public final LanguagePackDownloadManager.Scheme mScheme;
    public final Uri mUri;
    public final long mDownloadId;

    public InstallTask(LanguagePackDownloadManager manager, LanguagePackDownloadManager.Scheme scheme, Uri uri, long downloadId) {
        this.mManager = manager;
        this.mScheme = scheme;
        this.mUri = uri;
        this.mDownloadId = downloadId;
    }

    @Override
    public final void run() {
        Handler handler = mManager.mHandler;
        DownloadManager downloadManager = mManager.mDownloadManager;
        Context context = mManager.mContext;
        String lang = mScheme.lang;
        File schemeDir = LanguagePackDownloadManager.schemeDir(context, lang);
        // Sibling of the scheme directory, e.g. lang "ml" gives "ml.staging" next to "ml".
        File stagingDir = new File(schemeDir.getParentFile(), lang + ".staging");
        // This stays null when copying fails, so the finally block deletes only a copy that
        // exists.
        File cacheFile = null;
        try {
            // Verify the downloaded archive, extract it into a staging directory and swap it in
            cacheFile = mManager.copyToCache(mUri, lang);
            LanguagePackDownloadManager.verifySha256(cacheFile, mScheme.sha256);
            // Clears leftovers from an earlier failed run so extraction starts from an empty
            // directory.
            LanguagePackDownloadManager.deleteRecursive(stagingDir);
            // extractTo copies without replacing, so any file left in staging would make it throw.
            LanguagePackDownloadManager.extractTo(cacheFile, stagingDir);
            LanguagePackDownloadManager.commitStaging(stagingDir, schemeDir);
            mManager.installDict(schemeDir, lang);
            // Progress is posted once the dictionary is installed, before packs are imported.
            handler.post(new InstallCallback(mManager, mScheme, 0));
            if (mScheme.hasVarnam) {
                // commitStaging replaced the whole scheme directory with the archive's contents,
                // so a marker here could only come from the archive. Deleting it keeps importPacks
                // from returning early, so the new packs are always imported.
                new File(LanguagePackDownloadManager.schemeDir(context, lang), ".imported").delete();
                mManager.importPacks(lang);
            }
            // The version is stored only after every earlier step succeeded, so a failure leaves
            // the previous version recorded.
            context.getSharedPreferences("varnam", Context.MODE_PRIVATE).edit().putInt("version_" + lang, mScheme.version).apply();
            handler.post(new InstallCallback(mManager, mScheme, 1));
        } catch (Exception e) {
            Log.e("LangPackDownload", "install failed for " + lang, e);
            handler.post(new ErrorOrRemoveTask(mManager, lang, e.getMessage()));
        } finally {
            // After a successful commit the staging directory has already been renamed away, so
            // this only removes something on failure.
            LanguagePackDownloadManager.deleteRecursive(stagingDir);
            downloadManager.remove(mDownloadId);
            if (cacheFile != null) {
                cacheFile.delete();
            }
        }
    }
}
