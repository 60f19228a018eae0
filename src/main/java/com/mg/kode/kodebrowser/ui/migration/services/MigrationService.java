/*
 * Runs a one-time migration as a foreground service: it copies the files listed by
 * MigrationPersistenceMngr into their destination directories, records each copy as a downloaded
 * KodeFile in the database, and re-adds the listed bookmarks through the bookmarks repository.
 * onStartCommand fetches the database and repository, and on the first command it posts a
 * notification and calls migrateFiles. migrateFiles restores the persisted imported count and runs
 * a MigrationTask on a background thread. The task persists the total and imported counts so a
 * later run keeps counting from where the last one stopped, and it reports start and progress to
 * an optional listener that a bound client sets. When the persisted counts match, the task marks
 * the migration finished and applies a passcode from a separate preference file; the service stops
 * itself after every run.
 */
package com.mg.kode.kodebrowser.ui.migration.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.settings.PasscodeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MigrationService extends Service {

    public static String DATABASE_NAME = "F_TABLE.db";
    public static String DATABASE_TABLE_BOOKMARK = "B_TABLE.db";
    /**
     * Id of the foreground notification posted by startForeground().
     */
    private static final int NOTIFICATION_ID = 6447;
    private static final String CHANNEL_ID = "MigrationServiceChannel";

    private String TAG = "MigrationService";
    private KodeDatabase database;
    private BookmarksRepository bookmarksRepository;

    private AppLock appLock;
    private FirebaseAnalytics firebaseAnalytics;
    private SharedPreferences sharedPreferences;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Guards onStartCommand so that only one task is launched while the service instance lives; it
     * is cleared at the end of doInBackground and in onDestroy.
     */
    private boolean mStarted;

    /**
     * A bound client calls getService() to reach this instance, mainly so it can register a
     * listener with setCallbackListener.
     */
    public class MigrationServiceBinder extends Binder {
        public MigrationService getService() {
            return MigrationService.this;
        }
    }

    private IBinder mBinder;
    /**
     * True while the copy loop runs; the loop checks it before each file and stops as soon as it
     * is false.
     */
    private boolean         mImporting;
    private MigrationServiceListener mListener;
    /**
     * Number of files in the current run, replaced by the persisted total when one exists, so
     * progress stays relative to the first run.
     */
    private int                      mTotalFileCountToImport;
    /**
     * Files imported so far, seeded from preferences in migrateFiles and persisted again after
     * each successful file.
     */
    private int                      mTotalFileCountAlreadyImported;

    /**
     * Collects the work, copies and records files on a worker thread, then finishes or leaves the
     * migration open on the main thread.
     */
    private class MigrationTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Media files are queued before miscellaneous files, so they are copied first.
            List<MigrationFile> filesToMove = new ArrayList<>();
            List<UniqueWebPage> bookmarksToMove;
            MigrationPersistenceMngr migrationPersistenceMngr = new MigrationPersistenceMngr();

            List<MigrationFile> mediaFiles = migrationPersistenceMngr.getMediaFilesList(getApplicationContext());
            List<MigrationFile> miscelaneousFiles = migrationPersistenceMngr.getMiscelanousFilesList(getApplicationContext());
            bookmarksToMove = migrationPersistenceMngr.getBookmarkList(getApplicationContext());

            // A null list is skipped; each queued file adds one to the count that is reported as
            // the total.
            if (mediaFiles != null) {
                for (MigrationFile migrationFile: mediaFiles) {
                    filesToMove.add(migrationFile);
                    mTotalFileCountToImport++;
                }
            }
            // Bookmarks are added before any file is copied and are not counted in the progress
            // totals.
            if (bookmarksToMove != null) {
                for (int i = 0; i < bookmarksToMove.size(); i++)
                {
                    bookmarksRepository.addNewBookmark(bookmarksToMove.get(i).getTitle(), bookmarksToMove.get(i).getWebPage().getUrl());
                }
            }
            if (miscelaneousFiles != null) {
                // The flag is set whenever the list is non-null, even when it is empty.
                MigrationPersistenceMngr.setMiscelaneousFilesFlag(getApplicationContext());
                for (MigrationFile migrationFile: miscelaneousFiles) {
                    filesToMove.add(migrationFile);
                    mTotalFileCountToImport++;
                }
            }

            // A stored total of 0 means no earlier run recorded one, so this run's count is saved;
            // for example, a first run that finds 5 files stores 5. If a later run finds only 3
            // files, the stored 5 is still reported as the total.
            int totalFileCount = MigrationPersistenceMngr.getMigrationTotalFileCount(getApplicationContext());
            if (totalFileCount == 0) {
                MigrationPersistenceMngr.setMigrationTotalFileCount(getApplicationContext(), mTotalFileCountToImport);
            }
            else {
                mTotalFileCountToImport  = totalFileCount;
            }
            mImporting = true;
            if (mListener != null) {
                // This callback runs on the worker thread, unlike the progress and success
                // callbacks, which run on the main thread.
                mListener.onMigrationStarted(mTotalFileCountToImport);
            }
            for (MigrationFile file: filesToMove) {
                if (!mImporting)break;

                try {
                    // The destination path names a directory; the copy keeps the source file's
                    // name.
                    File dir = new File(file.getDestinationPath());
                    File source = new File(file.getFilePath());
                    // Throws if the source file is missing, skipping this entry; a failed copy
                    // is skipped too
                    FileInputStream in = new FileInputStream(source);
                    // When the copy fails, the entry is skipped without inserting a row or
                    // advancing the count.
                    if (!moveMedia(dir, in, source.getName())) continue;

                    KodeFile kodeFile = file.getKodeFile();
                    kodeFile.setLength(source.length());
                    kodeFile.setDownloaded(true);
                    long fileSize = source.length();
                    if(fileSize > 0){
                        kodeFile.setLength(fileSize);
                    }
                    DefaultKodefileRepository.getInstance().insertKodeFile(database, kodeFile);

                    // The count is persisted after each insert, so onPostExecute can compare
                    // stored values. For example, with a stored total of 5 and 3 files imported
                    // earlier, copying the last 2 brings it to 5 and the migration counts as
                    // finished.
                    mTotalFileCountAlreadyImported++;
                    MigrationPersistenceMngr.setMigrationTotalFileCountAlreadyImported(getApplicationContext(), mTotalFileCountAlreadyImported);

                    // publishProgress delivers the two values to onProgressUpdate on the main
                    // thread.
                    publishProgress(mTotalFileCountAlreadyImported, mTotalFileCountToImport);

                } catch (Exception e) {
                    // Any failure for one file, such as an unreadable source or a failed insert,
                    // is logged and the loop moves on to the next file.
                    Log.e(TAG, e.toString());
                }

            }

            // Clearing the flag lets a later start command launch another run if this instance is
            // still alive.
            mStarted = false;
            mImporting = false;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Persisted values are compared rather than the fields, so files imported in earlier
            // runs count too.
            final int alreadyImported = MigrationPersistenceMngr.getMigrationTotalFileCountAlreadyImported(getApplicationContext());
            final int totalCount = MigrationPersistenceMngr.getMigrationTotalFileCount(getApplicationContext());
            if (alreadyImported == totalCount) {
                // The success callback and analytics event need a listener. The finished flag
                // and passcode setup happen whenever the counts match.
                if (success && (mListener != null)) {
                    mListener.onMigrationSuccess();

                    Bundle bundle = new Bundle();
                    bundle.putString("status", "completed");
                    firebaseAnalytics.logEvent("kode_migration", bundle);
                }
                MigrationPersistenceMngr.setMigrationFinished(getApplicationContext(), true);
                setupPasscodeFromDPB();
            }
            // Every run ends the service; the next start of the app resumes an unfinished one.
            stopForeground(true);
            stopSelf();
        }

        @Override
        protected void onProgressUpdate(Integer... counts) {
            // counts holds imported and total.
            if (mListener != null) {
                mListener.onMigrationFilesCopiedProgress(counts[0], counts[1]);
            }
        }
    }

    /**
     * Creates the binder and resets both counts. The database and repository are fetched in
     * onStartCommand instead of here.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        this.mBinder = new MigrationServiceBinder();
        this.mTotalFileCountToImport = 0;
        mTotalFileCountAlreadyImported= 0;

        appLock = ((KodeApplication) getApplication()).getApplicationComponent().getAppLock();
        firebaseAnalytics = ((KodeApplication)getApplication()).getFirebaseAnalytics();
        sharedPreferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
    }

    @Override
    public void onDestroy() {
        mStarted = false;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The task started below uses the database and repository, so they are fetched first.
        // Only the first start command launches a migration. START_STICKY asks the system to
        // recreate the service after it is killed.
        database = ((KodeApplication) getApplication()).getApplicationComponent().getKodeDatabase();
        bookmarksRepository = ((KodeApplication) getApplication()).getApplicationComponent().getBookmarksRepository();
        if (!mStarted) {
            mStarted = true;
            startForeground();
            migrateFiles();

        }

        return START_STICKY;
    }


    /**
     * The listener may stay null; every callback site checks for null before using it.
     */
    public void setCallbackListener(MigrationServiceListener listener) {
        this.mListener = listener;
    }

    /**
     * onMigrationStarted is called on the worker thread; progress and success are called on the
     * main thread.
     */
    public interface MigrationServiceListener {
        void onMigrationStarted(int totalNbrOfFilesToCopy);
        void onMigrationFilesCopiedProgress(int migratedFileCount, int totalCount);
        void onMigrationSuccess();
    }

    /**
     * Copies the stream, 1024 bytes at a time, into mediaName inside toDirectory, and closes
     * both streams. Returns false on any exception.
     */
    private static boolean moveMedia(File toDirectory, InputStream inputStream, String mediaName) {
        // FileOutputStream replaces any existing file with the same name in the destination
        // directory.
        File newFile = new File(toDirectory.getAbsolutePath() + File.separator + mediaName);

        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(newFile)) {
            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Seeds the imported count from preferences so that a resumed run continues numbering, logs a
     * start event, and launches the task.
     */
    private void migrateFiles() {
        mTotalFileCountAlreadyImported = MigrationPersistenceMngr.getMigrationTotalFileCountAlreadyImported(getApplicationContext());

        Bundle bundle = new Bundle();
        bundle.putString("status", "startDownload");
        firebaseAnalytics.logEvent("kode_migration", bundle);

        MigrationTask migrationTask = new MigrationTask();
        migrationTask.execute();
    }

    /**
     * Reads a separate preference file. If it marks a passcode as set, the stored int becomes the
     * app lock passcode (for example 1234 becomes "1234", and a missing value gives "0"),
     * PasscodeActivity is opened, and the passcode preference is turned on.
     */
    private void setupPasscodeFromDPB() {
        SharedPreferences dpbSharedPreference = getApplicationContext().getSharedPreferences(getString(R.string.dpb_preferences), MODE_PRIVATE);
        boolean isPasscodeSetInDPB = dpbSharedPreference.getBoolean(getString(R.string.isPasscodeLockDpb), false);
        if (isPasscodeSetInDPB) {
            int passcode = dpbSharedPreference.getInt(getString(R.string.passcodeValueFromDpb), 0);
            appLock.setPasscode(String.valueOf(passcode));
            Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
            // The service has no activity task of its own, so the activity must be started with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            sharedPreferences.edit().putBoolean(getString(R.string.preference_key_passcode_enabled), true).apply();
        }
    }

    /**
     * On Android O and later, the channel has to exist before the notification is posted. Tapping
     * the notification opens HomeActivity's pending intent.
     */
    private void startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.bg_triangle_down)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.migration_notification_content_text))
                .setContentIntent(HomeActivity.getPendingIntent(this));
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Creates the channel only when it does not exist yet, with low importance and no lights or
     * vibration.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID,
                        getString(R.string.migration_notification_channel_name),
                        NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription(getString(R.string.migration_notification_channel_description));
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
