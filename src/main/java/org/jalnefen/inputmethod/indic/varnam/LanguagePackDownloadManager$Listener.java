package org.jalnefen.inputmethod.indic.varnam;

import java.util.ArrayList;

/**
 * Callbacks for index loading, progress, installation and errors.
 */
public interface LanguagePackDownloadManager$Listener {
    void onError(String str);

    void onIndexLoaded(ArrayList arrayList);

    void onInstalled(String str);

    void onProgress(int i, String str);
}
