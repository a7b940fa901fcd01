/*
 * Links the system download service to this app's pack files. download enqueues a request and
 * records which scheme it serves; the receiver matches the completion broadcast and hands an
 * IndexTask or InstallTask to one executor thread; those tasks then use the file and import
 * helpers here. Results reach the Listener only through the main-looper handler. Because there is
 * only one thread, index parsing, installs and removals run one at a time in submission order.
 */
package org.jalnefen.inputmethod.indic.varnam;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import android.app.DownloadManager;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.*;

import java.io.*;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;

/** The language-pack download manager: runs finished downloads' tasks on one executor. */
public final class LanguagePackDownloadManager {
    /**
     * Callbacks for index loading, progress, installation and errors.
     */
    public interface Listener {
        void onError(String lang);

        void onIndexLoaded(ArrayList<Scheme> schemes);

        void onInstalled(String lang);

        void onProgress(int progress, String lang);
    }

    public static final class Scheme {
        public final long size;
        public final String sha256;
        public final String lang;
        public final String name;
        public final String url;
        public final int version;
        public final boolean hasVarnam;

        /**
         * Missing keys yield empty strings or zero.
         */
        public Scheme(JSONObject json) {
            this.lang = json.optString("lang");
            this.name = json.optString("name");
            this.url = json.optString("url");
            this.size = json.optLong("size");
            this.sha256 = json.optString("sha256");
            this.version = json.optInt("version");
            // An absent flag counts as true, so packs are imported.
            this.hasVarnam = json.optBoolean("has_varnam", true);
        }
    }

    public final Context mContext;
    public final Handler mHandler; // on the main looper
    public final DownloadManager mDownloadManager;
    public Listener mListener; // null once closed
    public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    // Pending downloads: the scheme each installs, or null for the index
    private final HashMap<Long, Scheme> mDownloads = new HashMap<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A null value marks the index, so containsKey, not the result of remove, tells an
            // unknown id apart from the index; downloads the manager never enqueued are ignored.
            if (!mDownloads.containsKey(id)) {
                return;
            }
            // Removing the entry means a repeat broadcast for this id starts nothing.
            Scheme scheme = mDownloads.remove(id);
            Cursor c = mDownloadManager.query(new DownloadManager.Query().setFilterById(id));
            Uri uri = c.moveToFirst() ? Uri.parse(c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))) : null;
            c.close();
            mExecutor.execute(scheme == null
                    ? new IndexTask(LanguagePackDownloadManager.this, uri, id)
                    : new InstallTask(LanguagePackDownloadManager.this, scheme, uri, id));
        }
    };

    public LanguagePackDownloadManager(Context context, Listener listener) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mDownloadManager = context.getSystemService(DownloadManager.class);
        mListener = listener;
        context.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }

    /** Downloads a scheme's archive, or the index where scheme is null. */
    public void download(String url, Scheme scheme) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalFilesDir(mContext, null, scheme == null ? "index.json" : scheme.lang + ".zip");
        mDownloads.put(mDownloadManager.enqueue(request), scheme);
    }

    public void remove(String lang) {
        // This uses the same executor as installs, so it never runs during one.
        mExecutor.execute(new ErrorOrRemoveTask(this, lang));
    }

    public void close() {
        // Callbacks already posted will find a null listener and drop their result; shutdown lets
        // queued tasks finish but refuses new ones.
        mListener = null;
        mContext.unregisterReceiver(mReceiver);
        mExecutor.shutdown();
    }

    public static File schemeDir(Context context, String lang) {
        return new File(context.getFilesDir(), "schemes/" + lang);
    }

    public static File dictCacheFile(Context context, String lang) {
        return new File(context.getCacheDir(), lang + ".dict");
    }

    public File copyToCache(Uri uri, String lang) throws IOException {
        return copy(uri, new File(mContext.getCacheDir(), lang + ".zip"));
    }

    private File copy(Uri uri, File file) throws IOException {
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), REPLACE_EXISTING);
        }
        return file;
    }

    public static void verifySha256(File file, String sha256) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()));
        // BigInteger drops leading zeros, so %064x pads back to 64 hex digits: a digest starting
        // 00 0f prints as 000f.... Upper-case hex in the index also matches.
        if (!String.format("%064x", new BigInteger(1, digest)).equalsIgnoreCase(sha256)) {
            throw new IOException("SHA-256 mismatch for " + file);
        }
    }

    public static void deleteRecursive(File file) {
        // listFiles gives null for a plain file or a missing path, so this deletes files, whole
        // trees or nothing without throwing; children go first because delete only removes empty
        // directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static void extractTo(File zip, File dir) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File out = new File(dir, entry.getName());
                // Parent directories are made per entry, so nested files extract even when the
                // archive lists no directories.
                out.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    // There is no REPLACE_EXISTING, so a name already present in the target makes
                    // Files.copy throw.
                    Files.copy(zipFile.getInputStream(entry), out.toPath());
                }
            }
        }
    }

    public static void commitStaging(File staging, File schemeDir) throws IOException {
        deleteRecursive(schemeDir);
        if (!staging.renameTo(schemeDir)) {
            throw new IOException("cannot move " + staging);
        }
    }

    public void installDict(File schemeDir, String lang) throws IOException {
        // This throws when the archive has no top-level <lang>.dict, which fails the install
        // before its version is stored.
        Files.copy(new File(schemeDir, lang + ".dict").toPath(), dictCacheFile(mContext, lang).toPath(), REPLACE_EXISTING);
    }

    /** Imports each pack's words (one a line) into the language's learnings, once. */
    public void importPacks(String lang) throws IOException {
        File dir = schemeDir(mContext, lang);
        File marker = new File(dir, ".imported");
        File[] packs = dir.listFiles((d, name) -> name.endsWith(".vpack"));
        // Checking the marker first means a finished language is never read again; packs is null
        // when the scheme directory is missing.
        if (marker.exists() || packs == null) {
            return;
        }
        try (SQLiteDatabase db = mContext.openOrCreateDatabase("learnings_" + lang + ".db", Context.MODE_PRIVATE, null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS words (word TEXT PRIMARY KEY)");
            for (File pack : packs) {
                for (String word : Files.readAllLines(pack.toPath())) {
                    // word is the primary key and duplicates are ignored, so a word that appears
                    // in two packs, or is re-read after a failed run, is stored once.
                    db.execSQL("INSERT OR IGNORE INTO words VALUES (?)", new Object[]{word});
                }
            }
        }
        // The marker is created only after every insert succeeded, so a failed import is retried
        // by the next bootstrap.
        marker.createNewFile();
    }

    public ArrayList<Scheme> fetchAndCacheIndex(Uri uri) throws Exception {
        File index = copy(uri, new File(mContext.getFilesDir(), "index.json"));
        // The index must be a top-level JSON array of objects; anything else throws through to
        // IndexTask.
        JSONArray array = new JSONArray(new String(Files.readAllBytes(index.toPath())));
        ArrayList<Scheme> schemes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            schemes.add(new Scheme(array.getJSONObject(i)));
        }
        return schemes;
    }

    /** Imports the packs of installed schemes whose import never finished. */
    public void maybeRunBootstrap(ArrayList<Scheme> schemes) throws IOException {
        for (Scheme scheme : schemes) {
            // Only schemes already on disk qualify, and importPacks skips those whose marker
            // exists, so finished imports are not repeated.
            if (scheme.hasVarnam && schemeDir(mContext, scheme.lang).exists()) {
                importPacks(scheme.lang);
            }
        }
    }
}
