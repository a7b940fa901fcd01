package org.jalnefen.inputmethod.indic.varnam;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

public final class Varnam$$ExternalSyntheticLambda0 implements Runnable {
    public final int $r8$classId;
    public final PreferenceManager f$0;
    public final ArrayList f$1;

    /** Id 3 hands the loaded index to the listener. */
    public Varnam$$ExternalSyntheticLambda0(PreferenceManager preferenceManager, int i, ArrayList arrayList) {
        this.$r8$classId = i;
        this.f$0 = preferenceManager;
        this.f$1 = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        ArrayList arrayList = this.f$1;
        PreferenceManager preferenceManager = this.f$0;
        switch (i) {
            default:
                LanguagePackDownloadManager$Listener languagePackDownloadManager$Listener = (LanguagePackDownloadManager$Listener) preferenceManager.mOnPreferenceTreeClickListener;
                if (languagePackDownloadManager$Listener != null) {
                    languagePackDownloadManager$Listener.onIndexLoaded(arrayList);
                    return;
                }
                return;
        }
    }
}
