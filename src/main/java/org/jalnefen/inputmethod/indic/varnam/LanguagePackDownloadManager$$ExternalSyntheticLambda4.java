package org.jalnefen.inputmethod.indic.varnam;

public final class LanguagePackDownloadManager$$ExternalSyntheticLambda4 implements Runnable {
    public final int $r8$classId;
    public final LanguagePackDownloadManager f$0;
    public final LanguagePackDownloadManager$Scheme f$1;

    /**
     * Id 0 reports progress; any other id reports installation.
     */
    public LanguagePackDownloadManager$$ExternalSyntheticLambda4(LanguagePackDownloadManager manager, LanguagePackDownloadManager$Scheme languagePackDownloadManager$Scheme, int i) {
        this.$r8$classId = i;
        this.f$0 = manager;
        this.f$1 = languagePackDownloadManager$Scheme;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        LanguagePackDownloadManager$Scheme languagePackDownloadManager$Scheme = this.f$1;
        LanguagePackDownloadManager manager = this.f$0;
        switch (i) {
            case 0:
                // The listener is read when the task runs, so one cleared after posting receives
                // no callback.
                LanguagePackDownloadManager$Listener languagePackDownloadManager$Listener = manager.mListener;
                if (languagePackDownloadManager$Listener != null) {
                    // Progress is always sent as -1 from here.
                    languagePackDownloadManager$Listener.onProgress(-1, languagePackDownloadManager$Scheme.lang);
                    return;
                }
                return;
            default:
                LanguagePackDownloadManager$Listener languagePackDownloadManager$Listener2 = manager.mListener;
                if (languagePackDownloadManager$Listener2 != null) {
                    languagePackDownloadManager$Listener2.onInstalled(languagePackDownloadManager$Scheme.lang);
                    return;
                }
                return;
        }
    }
}
