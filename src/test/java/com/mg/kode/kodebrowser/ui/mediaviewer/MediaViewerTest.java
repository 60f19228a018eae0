/*
 * Robolectric tests for MediaViewerActivity, run over downloaded-file records that each test seeds
 * first. write stores bytes in the app's files directory and inserts a downloaded KodeFile record
 * for them. viewer seeds a video, a PNG image and a file with no MIME type, so the tests expect
 * page 0 to be the video, page 1 the image and page 2 the corrupted-file page. Pages are read
 * through the pager adapter's fragments, and dialogs are looked up by a fragment tag equal to the
 * dialog class's simple name. One test instead opens a video by URL from a local HTTP server and
 * downloads it.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import static com.mg.kode.kodebrowser.TestUtil.await;
import static com.mg.kode.kodebrowser.TestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.TestUtil;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.dialog.ErrorFileDialog;
import com.mg.kode.kodebrowser.ui.dialog.MediaViewerOptionDialog;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Database and repository come from the application under test; every repository call takes db
     * explicitly, so reads see the same data the activity writes.
     */
    private final KodeDatabase db = ((KodeApplication) app).getApplicationComponent().getKodeDatabase();
    private final DefaultKodefileRepository files = DefaultKodefileRepository.getInstance();

    /**
     * Writes the bytes under name in the files directory, then inserts a record marked downloaded
     * whose source URL is built from the name. The corrupted-page test later opens that URL as the
     * file's web page. Returns the File so callers can check whether a delete removed it.
     */
    private File write(String name, byte[] data, String mimeType) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        KodeFile kodeFile = new KodeFile(name, file.getPath(), mimeType, "http://example.org/" + name);
        kodeFile.setDownloaded(true);
        files.insertKodeFile(db, kodeFile);
        return file;
    }

    /**
     * Kept in a field so a test can drive the same activity through pause, stop and recreate after
     * viewer returns.
     */
    private org.robolectric.android.controller.ActivityController<MediaViewerActivity> controller;

    /**
     * The tests rely on pages appearing in this insertion order: video at 0, image at 1, corrupted
     * file at 2.
     */
    private MediaViewerActivity viewer() throws IOException {
        // Not playable, so the player never ends by itself while the test swipes.
        write("clip.mp4", new byte[100], "video/mp4");
        // A real 2x2 PNG, so the image page can decode it and show its file-name label.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        write("picture.png", png.toByteArray(), "image/png");
        // Three bytes with a null MIME type; the first test asserts this becomes a
        // FileIsCorruptedViewerFragment page.
        write("broken", new byte[]{1, 2, 3}, null);
        // getIntent with only the application opens the list of downloaded files; setup runs
        // create, start and resume before idling.
        controller = Robolectric.buildActivity(MediaViewerActivity.class, MediaViewerActivity.getIntent(app)).setup();
        TestUtil.idle();
        return controller.get();
    }

    /**
     * Returns the adapter's fragment for a position as Object, so callers cast it or check it with
     * instanceof.
     */
    private static Object page(MediaViewerActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((MediaViewerPagerAdapter) pager.getAdapter()).getFragment(position);
    }

    /**
     * Only valid for image pages; any other page type fails the cast with ClassCastException.
     */
    private static String label(MediaViewerActivity activity, int position) {
        return ((TextView) ((ImageViewerFragment) page(activity, position)).getView().findViewById(R.id.label_file_name)).getText().toString();
    }

    /**
     * Fills the text field that is the first child of the latest dialog's custom container, then
     * confirms with the positive button.
     */
    private static void rename(String name) {
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) rename.findViewById(R.id.custom)).getChildAt(0)).setText(name);
        click(rename.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Assumes the dialog fragment was added under its class's simple name; findFragmentByTag
     * returns null otherwise and this throws.
     */
    private static View dialogView(MediaViewerActivity activity, Class<?> type, int id) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())).getView().findViewById(id);
    }

    /**
     * Only the selected page plays. Before swiping, the test calls onVisibleChange(false) on the
     * video itself and then checks that playWhenReady turned false. The ad overlay appears only
     * after playback ends.
     */
    @Test
    public void pagesShowVideoImageAndCorruptedFileAndOnlySelectedPagePlays() throws IOException {
        MediaViewerActivity activity = viewer();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        RemoteVideoPlayerFragment video = (RemoteVideoPlayerFragment) page(activity, 0);
        assertTrue(video.mPlayerView.getPlayer().getPlayWhenReady());
        assertEquals("clip.mp4", video.mPlayerView.getTag(R.id.key_name));
        assertEquals("picture.png", label(activity, 1));

        video.onVisibleChange(false);
        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_top_bar).getVisibility());
        assertFalse(video.mPlayerView.getPlayer().getPlayWhenReady());
        // Called by hand because the clip is not playable and never ends on its own.
        video.onPlaybackEnded();
        View ad = activity.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(((ViewGroup) ad.findViewById(R.id.container_ad)).getChildAt(0) instanceof com.google.android.gms.ads.doubleclick.PublisherAdView);
        // Dismissing sets the overlay to GONE, not INVISIBLE.
        click(ad.findViewById(R.id.container_dismiss));
        assertEquals(View.GONE, ad.getVisibility());

        pager.setCurrentItem(2, false);
        assertTrue(page(activity, 2) instanceof FileIsCorruptedViewerFragment);
    }

    @Test
    public void webVideoStartsAtItsTimeAndDownloadsUnderFreeNames() throws IOException {
        // Port 0 lets the OS pick a free loopback port; the URL below reads it back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Counts only non-player requests, so a download can be refused without breaking playback;
        // a one-element array lets the lambda change it.
        int[] requests = {0};
        server.createContext("/v/clip.mp4", exchange -> {
            // Not playable either, so the player stays where it started. The player's requests pass; the first download is refused.
            boolean player = String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")).contains("ExoPlayer");
            // requests[0]++ == 0 is true only for the first download request, which gets a 404
            // with no body.
            if (!player && requests[0]++ == 0) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The declared length matches the body, so each completed download is exactly 8044
            // bytes.
            exchange.sendResponseHeaders(200, 8044);
            exchange.getResponseBody().write(new byte[8044]);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4";
            // Opens a single web video with a display name, a start position of 500 and a page
            // URL; the player is expected to report position 500 right away.
            Intent intent = MediaViewerActivity.getIntent(app, Uri.parse(url), "Clip", 500, "http://example.org/page");
            MediaViewerActivity activity = Robolectric.buildActivity(MediaViewerActivity.class, intent).setup().get();
            RemoteVideoPlayerFragment video = (RemoteVideoPlayerFragment) page(activity, 0);
            assertEquals(500, video.mPlayerView.getPlayer().getCurrentPosition());
            assertEquals("Clip", video.mPlayerView.getTag(R.id.key_name));

            File first = new File(FileUtils.getDownloadsDir(app), "clip.mp4");
            click(activity.findViewById(R.id.button_download));
            // After the refused first download, neither the file nor any record may exist.
            await(() -> requests[0] == 1 && !first.exists());
            assertEquals(0, files.getDownloadedFiles(db).size());
            // Two more clicks start two downloads of the same URL. The waits and checks below
            // expect both to finish: one under clip.mp4, the other under a different name in the
            // same directory, which then holds exactly two entries.
            click(activity.findViewById(R.id.button_download));
            click(activity.findViewById(R.id.button_download));
            await(() -> files.getDownloadedFiles(db).size() == 2);
            assertEquals(8044, first.length());
            for (KodeFile downloaded : files.getDownloadedFiles(db)) {
                assertEquals(url, downloaded.getUrl());
                assertEquals(8044, new File(downloaded.getFilePath()).length());
            }
            assertEquals(2, new File(files.getDownloadedFiles(db).get(0).getFilePath()).getParentFile().list().length);
        } finally {
            // In finally, so the server's port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void optionsRenameTheFileOfTheirPageAndDeleteIt() throws IOException {
        MediaViewerActivity activity = viewer();
        click(activity.findViewById(R.id.button_options));
        click(dialogView(activity, MediaViewerOptionDialog.class, R.id.container_edit));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        rename("holiday");
        await(() -> "holiday".equals(((RemoteVideoPlayerFragment) page(activity, 0)).mPlayerView.getTag(R.id.key_name)));
        assertEquals("picture.png", label(activity, 1));
        click(activity.findViewById(R.id.button_options));
        click(dialogView(activity, MediaViewerOptionDialog.class, R.id.container_edit));
        rename("beach");
        await(() -> "beach".equals(label(activity, 1)));
        // Record 0 is the video's record, so the rename reached the database as well.
        assertEquals("holiday", files.getDownloadedFiles(db).get(0).getName());
        // Going through pause, stop, start and resume keeps the page names.
        controller.pause().stop().start().resume();
        assertEquals("holiday", ((RemoteVideoPlayerFragment) page(activity, 0)).mPlayerView.getTag(R.id.key_name));
        // Changes only the database record. After recreate the test still expects "holiday", so
        // the recreated pages do not take this new record name.
        files.renameKodeFile(db, files.getDownloadedFiles(db).get(0).getId(), "record only");
        controller.recreate();
        MediaViewerActivity recreated = controller.get();
        assertEquals("holiday", ((RemoteVideoPlayerFragment) page(recreated, 0)).mPlayerView.getTag(R.id.key_name));
        assertEquals("beach", label(recreated, 1));

        ((ViewPager) recreated.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        click(recreated.findViewById(R.id.button_options));
        click(dialogView(recreated, MediaViewerOptionDialog.class, R.id.container_delete));
        // Waits for both the record removal and the rebuilt adapter. After the delete, page 0 is
        // the image and page 1 is the corrupted file.
        await(() -> files.getDownloadedFiles(db).size() == 2 && page(recreated, 1) != null);
        assertFalse(new File(app.getFilesDir(), "clip.mp4").exists());
        assertEquals(2, ((ViewPager) recreated.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("beach", label(recreated, 0));
        assertTrue(page(recreated, 1) instanceof FileIsCorruptedViewerFragment);
    }

    @Test
    public void corruptedPageOffersItsWebPageAndDelete() throws IOException {
        MediaViewerActivity activity = viewer();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        click(activity.findViewById(R.id.button_options));
        click(dialogView(activity, ErrorFileDialog.class, R.id.container_open_web_page));
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The web page is opened in HomeActivity, with the record's source URL as the intent data.
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://example.org/broken", open.getDataString());

        click(activity.findViewById(R.id.button_options));
        click(dialogView(activity, ErrorFileDialog.class, R.id.container_delete));
        await(() -> files.getDownloadedFiles(db).size() == 2);
        assertFalse(new File(app.getFilesDir(), "broken").exists());

        File local = write("other", new byte[1], null);
        // Trampoline runs io-scheduler work at once on the calling thread, so the delete completes
        // inside the click. RxJavaPlugins state is static, so it is reset right after.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        // A web page rather than a downloaded record: a loopback URL on port 1 whose path equals
        // the local file's path.
        Intent web = MediaViewerActivity.getIntent(app, Uri.parse("http://127.0.0.1:1" + local.getPath()), "Page", 0, null);
        MediaViewerActivity page = Robolectric.buildActivity(MediaViewerActivity.class, web).setup().get();
        TestUtil.idle();
        click(page.findViewById(R.id.button_options));
        click(dialogView(page, ErrorFileDialog.class, R.id.container_delete));
        io.reactivex.plugins.RxJavaPlugins.reset();
        // Deleting from a web page only finishes the activity; the local file and the three
        // remaining records (clip, picture, other) stay.
        assertTrue(page.isFinishing());
        assertTrue(local.exists());
        assertEquals(3, files.getDownloadedFiles(db).size());
    }
}
