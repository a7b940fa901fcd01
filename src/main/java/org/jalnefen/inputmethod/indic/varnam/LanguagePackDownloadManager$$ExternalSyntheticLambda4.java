package org.jalnefen.inputmethod.indic.varnam;

import androidx.preference.PreferenceManager;

public final class LanguagePackDownloadManager$$ExternalSyntheticLambda4 implements Runnable {
    public final int $r8$classId;
    public final PreferenceManager f$0;
    public final LanguagePackDownloadManager$Scheme f$1;

    /**
     * Id 0 reports progress; any other id reports installation.
     */
    public LanguagePackDownloadManager$$ExternalSyntheticLambda4(PreferenceManager preferenceManager, LanguagePackDownloadManager$Scheme languagePackDownloadManager$Scheme, int i) {
        this.$r8$classId = i;
        this.f$0 = preferenceManager;
        this.f$1 = languagePackDownloadManager$Scheme;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        LanguagePackDownloadManager$Scheme languagePackDownloadManager$Scheme = this.f$1;
        PreferenceManager preferenceManager = this.f$0;
        switch (i) {
            case 0:
                // The listener is read when the task runs, so one cleared after posting receives
                // no callback.
                LanguagePackDownloadManager$Listener languagePackDownloadManager$Listener = (LanguagePackDownloadManager$Listener) preferenceManager.mOnPreferenceTreeClickListener;
                if (languagePackDownloadManager$Listener != null) {
                    // Progress is always sent as -1 from here.
                    languagePackDownloadManager$Listener.onProgress(-1, languagePackDownloadManager$Scheme.lang);
                    return;
                }
                return;
            default:
                LanguagePackDownloadManager$Listener languagePackDownloadManager$Listener2 = (LanguagePackDownloadManager$Listener) preferenceManager.mOnPreferenceTreeClickListener;
                if (languagePackDownloadManager$Listener2 != null) {
                    languagePackDownloadManager$Listener2.onInstalled(languagePackDownloadManager$Scheme.lang);
                    return;
                }
                return;
        }
    }
}
