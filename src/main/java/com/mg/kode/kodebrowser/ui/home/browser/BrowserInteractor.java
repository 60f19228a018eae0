/*
 * Saves a URL's content as a new file in the downloads folder on an IO thread, then stores a
 * downloaded-file record for it. startDownload only schedules download. Any exception thrown
 * there, from claiming a name through the copy to the insert, ends in the error logger and never
 * reaches the caller.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.content.Context;
import android.webkit.URLUtil;

import com.google.common.io.ByteStreams;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * Downloads files into the app's downloads folder and records them.
 */
public class BrowserInteractor {

    private final Context mContext;
    private final KodeDatabase mDatabase;

    public BrowserInteractor(Context context, KodeDatabase database) {
        mContext = context;
        mDatabase = database;
    }

    /**
     * Runs off the main thread; the file's record is inserted once it is complete.
     */
    public void startDownload(String url, String userAgent, String mimeType) {
        Completable.fromAction(() -> download(url, userAgent, mimeType))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.d("Downloaded %s", url), error -> Timber.e(error, "Download of %s failed", url));
    }

    private void download(String url, String userAgent, String mimeType) throws Exception {
        String name = URLUtil.guessFileName(url, null, mimeType);
        File file = new File(FileUtils.getDownloadsDir(mContext), name);
        // A file of the same name gets a free one, such as video-1.mp4; creating it claims it.
        int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
        String base = name.substring(0, dot), extension = name.substring(dot);
        for (int i = 1; !file.createNewFile(); i++) {
            name = base + "-" + i + extension;
            file = new File(file.getParentFile(), name);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        // getInputStream throws for an HTTP error status, so no bytes are written and the catch
        // removes the empty claimed file.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            ByteStreams.copy(in, out);
        } catch (Exception e) {
            file.delete(); // a failed download gives its claimed name back
            throw e;
        } finally {
            connection.disconnect();
        }
        // Reached only after a complete copy. The length is read from the file on disk, not from
        // the server.
        KodeFile kodeFile = new KodeFile(name, file.getPath(), mimeType, url);
        kodeFile.setLength(file.length());
        kodeFile.setDownloaded(true);
        DefaultKodefileRepository.getInstance().insertKodeFile(mDatabase, kodeFile);
    }
}
