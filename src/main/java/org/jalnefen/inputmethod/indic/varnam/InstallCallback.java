/*
 * InstallTask posts this twice to the main-thread handler for each successful install: kind 0 once
 * the dictionary is in place, then kind 1 after the version is stored. Both read the listener only
 * when they run, so callbacks posted before close but run after it reach no one.
 */
package org.jalnefen.inputmethod.indic.varnam;

public final class InstallCallback implements Runnable {
    public final int mKind;
    public final LanguagePackDownloadManager mManager;
    public final LanguagePackDownloadManager.Scheme mScheme;

    /**
     * Kind 0 reports progress; any other kind reports installation.
     */
    public InstallCallback(LanguagePackDownloadManager manager, LanguagePackDownloadManager.Scheme scheme, int kind) {
        this.mKind = kind;
        this.mManager = manager;
        this.mScheme = scheme;
    }

    @Override
    public final void run() {
        switch (mKind) {
            case 0:
                // The listener is read when the task runs, so one cleared after posting receives
                // no callback.
                LanguagePackDownloadManager.Listener listener = mManager.mListener;
                if (listener != null) {
                    // Progress is always sent as -1 from here.
                    listener.onProgress(-1, mScheme.lang);
                    return;
                }
                return;
            default:
                LanguagePackDownloadManager.Listener listener2 = mManager.mListener;
                if (listener2 != null) {
                    // Only the language code is reported; the version just stored is not passed
                    // along.
                    listener2.onInstalled(mScheme.lang);
                    return;
                }
                return;
        }
    }
}
