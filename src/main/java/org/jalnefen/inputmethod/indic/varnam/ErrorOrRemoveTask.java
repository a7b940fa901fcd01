/*
 * Carries either a failure report or a removal, chosen by which constructor built it. The error
 * form is posted to the manager's main-thread handler by IndexTask and InstallTask and calls
 * onError there. The removal form is queued on the manager's single executor by remove, so it runs
 * wholly before or after any install task and never in the middle of one.
 */
package org.jalnefen.inputmethod.indic.varnam;

import android.content.Context;

public final class ErrorOrRemoveTask implements Runnable {
    public final int mKind;
    public final LanguagePackDownloadManager mManager;
    public final String mLang;

    /**
     * Three-argument form runs the error branch; only the first string is stored and handed to
     * onError.
     */
    public ErrorOrRemoveTask(LanguagePackDownloadManager manager, String lang, String message) {
        this.mKind = 0;
        this.mManager = manager;
        this.mLang = lang;
    }

    /**
     * Two-argument form runs the removal branch for the given language.
     */
    public ErrorOrRemoveTask(LanguagePackDownloadManager manager, String lang) {
        this.mKind = 1;
        this.mManager = manager;
        this.mLang = lang;
    }

    @Override
    public final void run() {
        switch (mKind) {
            case 0:
                // The listener is read when the task runs, so a listener cleared before then gets
                // nothing and the error is dropped.
                LanguagePackDownloadManager.Listener listener = mManager.mListener;
                if (listener != null) {
                    listener.onError(mLang);
                }
                return;
            default:
                // Removes the installed scheme, its cached dictionary and its stored version
                Context context = mManager.mContext;
                // Removing a language never touches its learnings database, so words imported from
                // its packs stay.
                LanguagePackDownloadManager.deleteRecursive(LanguagePackDownloadManager.schemeDir(context, mLang));
                LanguagePackDownloadManager.dictCacheFile(context, mLang).delete();
                // This is the same key InstallTask writes with putInt, so the stored version goes
                // together with the files.
                context.getSharedPreferences("varnam", Context.MODE_PRIVATE).edit().remove("version_".concat(mLang)).apply();
                return;
        }
    }
}
