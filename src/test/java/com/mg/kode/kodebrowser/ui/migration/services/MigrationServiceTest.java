/*
 * Tests for MigrationService, which imports data from older databases. The service copies each
 * file listed in an old files table into the downloads directory, records each copy as a
 * downloaded file, imports old bookmarks and marks migration finished. oldFile and oldDatabases
 * build that old state, and migrate runs the service on the calling thread while recording its
 * callbacks in events. Other tests cover the import of an earlier passcode, and HomeActivity
 * starting the service and showing progress.
 */
package com.mg.kode.kodebrowser.ui.migration.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.settings.PasscodeActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MigrationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ApplicationComponent component = ((KodeApplication) app).getApplicationComponent();
    /**
     * Callbacks in the order they arrive; never cleared, so two runs in one test add to the same
     * list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Creates a file of size zero bytes in the cache directory and returns its path for the old
     * files table.
     */
    private String oldFile(String name, int size) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getPath();
    }

    /**
     * Each path becomes one files row named file0, file1 and so on. The last row gets media 0 and
     * the others 1, and the tests expect every row to be migrated.
     */
    private void oldDatabases(String... mediaMiscPaths) {
        // Creates the databases directory, so openOrCreateDatabase can create files in it.
        app.getDatabasePath("x").getParentFile().mkdirs();
        SQLiteDatabase files = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(MigrationService.DATABASE_NAME), null);
        files.execSQL("CREATE TABLE files (path TEXT, name TEXT, mime_type TEXT, url TEXT, media INTEGER)");
        for (int i = 0; i < mediaMiscPaths.length; i++) {
            files.execSQL("INSERT INTO files VALUES (?, ?, 'video/mp4', 'http://example.org/f', ?)",
                    new Object[]{mediaMiscPaths[i], "file" + i, i == mediaMiscPaths.length - 1 ? 0 : 1});
        }
        files.close();
        // The old bookmarks database has two rows; the tests expect exactly two bookmarks after
        // any number of runs.
        SQLiteDatabase bookmarks = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(MigrationService.DATABASE_TABLE_BOOKMARK), null);
        bookmarks.execSQL("CREATE TABLE bookmarks (title TEXT, url TEXT)");
        bookmarks.execSQL("INSERT INTO bookmarks VALUES ('One', 'http://one.example'), ('Two', 'http://two.example')");
        bookmarks.close();
    }

    private ServiceController<MigrationService> migrate() {
        // Makes AsyncTask work run on the calling thread, so the migration finishes within
        // startCommand.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ServiceController<MigrationService> controller = Robolectric.buildService(MigrationService.class).create();
        controller.get().setCallbackListener(new MigrationService.MigrationServiceListener() {
            public void onMigrationStarted(int total) { events.add("started " + total); }
            public void onMigrationFilesCopiedProgress(int copied, int total) { events.add(copied + "/" + total); }
            public void onMigrationSuccess() { events.add("success"); }
        });
        controller.startCommand(0, 1);
        // Idles the main looper to deliver callbacks the service posts there before the test reads
        // events.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void copiesFilesAndBookmarksAndFinishes() throws IOException {
        oldDatabases(oldFile("a.mp4", 10), oldFile("b.png", 20), oldFile("c.pdf", 30));
        ServiceController<MigrationService> controller = migrate();

        // One progress event per file, with the total taken from the three old rows.
        assertEquals(List.of("started 3", "1/3", "2/3", "3/3", "success"), events);
        List<KodeFile> files = DefaultKodefileRepository.getInstance().getDownloadedFiles(component.getKodeDatabase());
        assertEquals(3, files.size());
        // Records come back in old-row order, so index 2 is c.pdf with length 30.
        assertEquals(30, files.get(2).getLength());
        for (String name : new String[]{"a.mp4", "b.png", "c.pdf"}) {
            assertTrue(new File(FileUtils.getDownloadsDir(app), name).exists());
        }
        assertEquals(new File(FileUtils.getDownloadsDir(app), "a.mp4").getPath(), files.get(0).getFilePath());
        assertEquals(2, component.getBookmarksRepository().getBookmarks().size());
        assertTrue(MigrationPersistenceMngr.isMigrationFinished(app));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Without an old passcode, migration starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missingSourceIsSkippedAndALaterRunImportsOnlyTheRest() throws IOException {
        // The middle row points at a file that does not exist yet.
        oldDatabases(oldFile("a.mp4", 10), new File(app.getCacheDir(), "gone.mp4").getPath(), oldFile("c.pdf", 3));
        File blocked = new File(FileUtils.getDownloadsDir(app), "c.pdf");
        // A directory where the copy of c.pdf should go, so that copy cannot be written.
        blocked.mkdirs(); // a copy that can't be written
        ServiceController<MigrationService> first = migrate();

        // The run stops after the first file: no further progress and no success event, and it is
        // not marked finished.
        assertEquals(List.of("started 3", "1/3"), events);
        assertEquals(1, DefaultKodefileRepository.getInstance().getDownloadedFiles(component.getKodeDatabase()).size());
        assertFalse(MigrationPersistenceMngr.isMigrationFinished(app));
        assertTrue(shadowOf(first.get()).isStoppedBySelf());
        blocked.delete();

        // Creates the missing source before the second run.
        oldFile("gone.mp4", 5);
        File cutOff = new File(FileUtils.getDownloadsDir(app), "gone.mp4");
        try (FileOutputStream out = new FileOutputStream(cutOff)) {
            out.write(new byte[2]); // a copy cut off when the app was killed
        }
        migrate();
        // The partial copy is replaced by the full 5 bytes.
        assertEquals(5, cutOff.length());
        // The second run reports the same total of 3 and continues at 2/3. a.mp4 is not imported
        // again, so there are 3 records, not 4, and the bookmarks are not doubled.
        assertEquals(List.of("started 3", "1/3", "started 3", "2/3", "3/3", "success"), events);
        assertEquals(3, DefaultKodefileRepository.getInstance().getDownloadedFiles(component.getKodeDatabase()).size());
        assertEquals(2, component.getBookmarksRepository().getBookmarks().size());
        assertTrue(MigrationPersistenceMngr.isMigrationFinished(app));
    }

    @Test
    public void passcodeOfEarlierVersionLocksTheApp() throws IOException {
        // Writes the passcode settings of the earlier version into its own preferences file, under
        // keys from string resources.
        app.getSharedPreferences(app.getString(R.string.dpb_preferences), 0).edit()
                .putBoolean(app.getString(R.string.isPasscodeLockDpb), true)
                .putInt(app.getString(R.string.passcodeValueFromDpb), 4321).commit();
        oldDatabases(oldFile("a.mp4", 10));
        migrate();

        // The old integer passcode must work as the text "4321", and the app must start
        // PasscodeActivity to lock.
        assertTrue(component.getAppLock().checkPasscode("4321"));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(component.getPreferenceManager().getBoolean(R.string.preference_key_passcode_enabled));
    }

    @Test
    public void homeStartsMigrationUntilFinishedAndShowsProgress() {
        // With the GDPR flag set, HomeActivity stays instead of redirecting to GdprActivity.
        component.getPreferenceManager().setBoolean(R.string.preference_key_is_gdpr_shown, true);
        // Binding to MigrationService returns the binder of a real service set up here, so
        // HomeActivity can connect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MigrationService.class),
                Robolectric.setupService(MigrationService.class).onBind(null));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(MigrationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        android.widget.ProgressBar progress = home.findViewById(R.id.migration_progress);
        // With one file already imported, starting with a total of 3 shows the bar as VISIBLE (0),
        // with progress 1 and max 3.
        MigrationPersistenceMngr.setMigrationTotalFileCountAlreadyImported(app, 1);
        home.onMigrationStarted(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 1, 3}, new int[]{progress.getVisibility(), progress.getProgress(), progress.getMax()});
        home.onMigrationSuccess();
        assertEquals(android.view.View.GONE, progress.getVisibility());

        // Once migration is marked finished, a new HomeActivity starts no service.
        MigrationPersistenceMngr.setMigrationFinished(app, true);
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
