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
public final class LanguagePackDownloadManager$$ExternalSyntheticLambda1 implements Runnable {
    public final LanguagePackDownloadManager f$0;
    public final LanguagePackDownloadManager.Scheme f$1;
    public final Uri f$2;
    public final long f$3;

    public LanguagePackDownloadManager$$ExternalSyntheticLambda1(LanguagePackDownloadManager manager, LanguagePackDownloadManager.Scheme scheme, Uri uri, long j) {
        this.f$0 = manager;
        this.f$1 = scheme;
        this.f$2 = uri;
        this.f$3 = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Uri uri = this.f$2;
        long j = this.f$3;
        LanguagePackDownloadManager manager = this.f$0;
        Handler handler = manager.mHandler;
        DownloadManager downloadManager = manager.mDownloadManager;
        Context context = manager.mContext;
        LanguagePackDownloadManager.Scheme scheme = this.f$1;
        String lang = scheme.lang;
        File schemeDir = LanguagePackDownloadManager.schemeDir(context, lang);
        // Sibling of the scheme directory, e.g. lang "ml" gives "ml.staging" next to "ml".
        File stagingDir = new File(schemeDir.getParentFile(), lang + ".staging");
        File cacheFile = null;
        try {
            // Verify the downloaded archive, extract it into a staging directory and swap it in
            cacheFile = manager.copyToCache(uri, lang);
            LanguagePackDownloadManager.verifySha256(cacheFile, scheme.sha256);
            // Clears leftovers from an earlier failed run so extraction starts from an empty
            // directory.
            LanguagePackDownloadManager.deleteRecursive(stagingDir);
            LanguagePackDownloadManager.extractTo(cacheFile, stagingDir);
            LanguagePackDownloadManager.commitStaging(stagingDir, schemeDir);
            manager.installDict(schemeDir, lang);
            // Progress is posted once the dictionary is installed, before packs are imported.
            handler.post(new LanguagePackDownloadManager$$ExternalSyntheticLambda4(manager, scheme, 0));
            if (scheme.hasVarnam) {
                new File(LanguagePackDownloadManager.schemeDir(context, lang), ".imported").delete();
                manager.importPacks(lang);
            }
            // The version is stored only after every earlier step succeeded, so a failure leaves
            // the previous version recorded.
            context.getSharedPreferences("varnam", 0).edit().putInt("version_" + lang, scheme.version).apply();
            handler.post(new LanguagePackDownloadManager$$ExternalSyntheticLambda4(manager, scheme, 1));
        } catch (Exception e) {
            Log.e("LangPackDownload", "install failed for " + lang, e);
            handler.post(new LanguagePackDownloadManager$$ExternalSyntheticLambda0(manager, lang, e.getMessage()));
        } finally {
            LanguagePackDownloadManager.deleteRecursive(stagingDir);
            downloadManager.remove(j);
            if (cacheFile != null) {
                cacheFile.delete();
            }
        }
    }
}
