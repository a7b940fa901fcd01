package org.jalnefen.inputmethod.indic.varnam;

import java.util.ArrayList;

public final class Varnam$$ExternalSyntheticLambda0 implements Runnable {
    public final int $r8$classId;
    public final LanguagePackDownloadManager f$0;
    public final ArrayList f$1;

    /** Id 3 hands the loaded index to the listener. */
    public Varnam$$ExternalSyntheticLambda0(LanguagePackDownloadManager manager, int i, ArrayList arrayList) {
        this.$r8$classId = i;
        this.f$0 = manager;
        this.f$1 = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        ArrayList arrayList = this.f$1;
        LanguagePackDownloadManager manager = this.f$0;
        switch (i) {
            default:
                LanguagePackDownloadManager.Listener listener = manager.mListener;
                if (listener != null) {
                    listener.onIndexLoaded(arrayList);
                    return;
                }
                return;
        }
    }
}
