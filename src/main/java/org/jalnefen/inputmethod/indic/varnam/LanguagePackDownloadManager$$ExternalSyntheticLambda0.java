package org.jalnefen.inputmethod.indic.varnam;

import android.content.Context;

public final class LanguagePackDownloadManager$$ExternalSyntheticLambda0 implements Runnable {
    public final int $r8$classId;
    public final LanguagePackDownloadManager f$0;
    public final String f$1;

    /**
     * Three-argument form runs the error branch; only the first string is stored and handed to
     * onError.
     */
    public LanguagePackDownloadManager$$ExternalSyntheticLambda0(LanguagePackDownloadManager manager, String str, String str2) {
        this.$r8$classId = 0;
        this.f$0 = manager;
        this.f$1 = str;
    }

    /**
     * Two-argument form runs the removal branch for the given language.
     */
    public LanguagePackDownloadManager$$ExternalSyntheticLambda0(LanguagePackDownloadManager manager, String str) {
        this.$r8$classId = 1;
        this.f$0 = manager;
        this.f$1 = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        String str = this.f$1;
        LanguagePackDownloadManager manager = this.f$0;
        switch (i) {
            case 0:
                // The listener is read when the task runs, so a listener cleared before then gets
                // nothing and the error is dropped.
                LanguagePackDownloadManager.Listener listener = manager.mListener;
                if (listener != null) {
                    listener.onError(str);
                }
                return;
            default:
                // Removes the installed scheme, its cached dictionary and its stored version
                Context context = manager.mContext;
                LanguagePackDownloadManager.deleteRecursive(LanguagePackDownloadManager.schemeDir(context, str));
                LanguagePackDownloadManager.dictCacheFile(context, str).delete();
                context.getSharedPreferences("varnam", 0).edit().remove("version_".concat(str)).apply();
                return;
        }
    }
}
