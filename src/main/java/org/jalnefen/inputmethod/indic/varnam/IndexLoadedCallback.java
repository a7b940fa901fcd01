/*
 * Runs on the main thread after IndexTask posts it, and hands the parsed scheme list to whatever
 * listener the manager holds at that moment; once close has cleared the listener, the list is
 * dropped.
 */
package org.jalnefen.inputmethod.indic.varnam;

import java.util.ArrayList;

/** Hands the loaded index to the listener. */
public final class IndexLoadedCallback implements Runnable {
    public final LanguagePackDownloadManager mManager;
    public final ArrayList<LanguagePackDownloadManager.Scheme> mSchemes;

    public IndexLoadedCallback(LanguagePackDownloadManager manager, ArrayList<LanguagePackDownloadManager.Scheme> schemes) {
        this.mManager = manager;
        this.mSchemes = schemes;
    }

    @Override
    public final void run() {
        LanguagePackDownloadManager.Listener listener = mManager.mListener;
        if (listener != null) {
            listener.onIndexLoaded(mSchemes);
        }
    }
}
