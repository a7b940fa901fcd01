/*
 * Creates a manager with itself as listener, which starts the index download at once; the list
 * fills only when onIndexLoaded arrives on the main thread. Taps enqueue a pack's archive, long
 * presses queue its removal, and results come back as short toasts. onDestroy closes the manager,
 * so later callbacks are dropped.
 */
package org.jalnefen.inputmethod.indic.varnam;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import java.util.ArrayList;

/** Lists the packs of the index at the Intent's data URL: a tap installs, a long press removes. */
public final class LanguagePacksActivity extends ListActivity implements LanguagePackDownloadManager.Listener {
    LanguagePackDownloadManager mManager;
    ArrayList<LanguagePackDownloadManager.Scheme> mSchemes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mManager = new LanguagePackDownloadManager(this, this);
        mManager.download(String.valueOf(getIntent().getData()), null);
        // The adapter is built from mSchemes in the same order, so a list position indexes the
        // matching scheme.
        getListView().setOnItemLongClickListener((parent, view, position, id) -> {
            mManager.remove(mSchemes.get(position).lang);
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        mManager.close();
        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        LanguagePackDownloadManager.Scheme scheme = mSchemes.get(position);
        mManager.download(scheme.url, scheme);
    }

    @Override
    public void onIndexLoaded(ArrayList<LanguagePackDownloadManager.Scheme> schemes) {
        // The list is kept so that tap and long-press positions can be mapped back to schemes.
        mSchemes = schemes;
        ArrayList<String> names = new ArrayList<>();
        for (LanguagePackDownloadManager.Scheme scheme : mSchemes) {
            names.add(scheme.name);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onProgress(int progress, String lang) {
        toast("Installing " + lang);
    }

    @Override
    public void onInstalled(String lang) {
        toast("Installed " + lang);
    }

    @Override
    public void onError(String lang) {
        // A null lang comes only from IndexTask's failure path.
        toast(lang == null ? "Index failed" : "Install failed: " + lang);
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
