package org.jalnefen.inputmethod.indic.varnam;

public final class LanguagePackDownloadManager$$ExternalSyntheticLambda4 implements Runnable {
    public final int $r8$classId;
    public final LanguagePackDownloadManager f$0;
    public final LanguagePackDownloadManager.Scheme f$1;

    /**
     * Id 0 reports progress; any other id reports installation.
     */
    public LanguagePackDownloadManager$$ExternalSyntheticLambda4(LanguagePackDownloadManager manager, LanguagePackDownloadManager.Scheme scheme, int i) {
        this.$r8$classId = i;
        this.f$0 = manager;
        this.f$1 = scheme;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        LanguagePackDownloadManager.Scheme scheme = this.f$1;
        LanguagePackDownloadManager manager = this.f$0;
        switch (i) {
            case 0:
                // The listener is read when the task runs, so one cleared after posting receives
                // no callback.
                LanguagePackDownloadManager.Listener listener = manager.mListener;
                if (listener != null) {
                    // Progress is always sent as -1 from here.
                    listener.onProgress(-1, scheme.lang);
                    return;
                }
                return;
            default:
                LanguagePackDownloadManager.Listener listener2 = manager.mListener;
                if (listener2 != null) {
                    listener2.onInstalled(scheme.lang);
                    return;
                }
                return;
        }
    }
}
