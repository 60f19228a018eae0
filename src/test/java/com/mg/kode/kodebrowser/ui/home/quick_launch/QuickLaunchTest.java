/*
 * Runs HomeActivity under Robolectric against the app's real database and a local HTTP server that
 * serves the news feed, covering the quick launch grid and the feed. setUp points the feed URL
 * preference at the server, marks the GDPR notice shown and migration finished, and seeds two
 * tiles; each test then starts the activity through start and reads views by forcing layout,
 * waiting with await for changes that land later.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import static com.mg.kode.kodebrowser.TestUtil.await;
import static com.mg.kode.kodebrowser.TestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.TestUtil;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.migration.services.MigrationPersistenceMngr;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.processors.PublishProcessor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickLaunchTest {

    private final ApplicationComponent component = ((KodeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
    private final KodeDatabase db = component.getKodeDatabase();
    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; null
     * makes the server answer 500.
     */
    private volatile String feed;
    private HomeActivity home;
    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back when building the feed URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news.json", exchange -> {
            byte[] body = feed == null ? new byte[0] : feed.getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body, used for the 500 reply and for an
            // empty feed.
            exchange.sendResponseHeaders(feed == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // commit writes the preference synchronously so it is in place before HomeActivity starts.
        component.getApplicationPreferences().edit().putString(RuntimeEnvironment.getApplication().getString(R.string.preference_key_news_feed_url),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/news.json").commit();
        component.getPreferenceManager().setBoolean(R.string.preference_key_is_gdpr_shown, true);
        MigrationPersistenceMngr.setMigrationFinished(RuntimeEnvironment.getApplication(), true);
        db.insertWebPage(KodeDatabase.TYPE_QUICK_LAUNCH, "Alpha", "http://alpha.example/");
        db.insertWebPage(KodeDatabase.TYPE_QUICK_LAUNCH, "Beta", "http://beta.example/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private RecyclerView start() {
        // The controller is kept so a test can drive the activity through pause, stop and destroy.
        home = (controller = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        TestUtil.idle();
        return home.findViewById(R.id.rv_home_quicklaunch);
    }

    private static List<String> tiles(RecyclerView grid) {
        // Robolectric does not lay out views by itself; measuring and laying out a 1000 by 1000
        // area makes the RecyclerView create its tile views.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_quick_launch_title)).getText().toString());
        }
        return titles;
    }

    private static List<String> saved(KodeDatabase db) {
        List<String> titles = new ArrayList<>();
        // Each entry is "title url", in the order the database returns quick launch pages.
        db.getWebPages(KodeDatabase.TYPE_QUICK_LAUNCH, null).forEach(page -> titles.add(page.getTitle() + " " + page.getUrl()));
        return titles;
    }

    private static void fillForm(String title, String url) {
        // Takes whichever dialog was shown last, so the caller must have just opened the quick
        // launch form.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_quick_launch_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_quick_launch_url)).setText(url);
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void gridListsPagesAndAddsValidOnesOnly() {
        RecyclerView grid = start();
        assertEquals(List.of("Alpha", "Beta", "Add"), tiles(grid));
        click(grid.getChildAt(2));
        fillForm("Gamma", "not a url");
        // An unparseable URL leaves the form showing with an error on the URL field and saves
        // nothing.
        assertNotNull(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_quick_launch_url)).getError());
        assertEquals(2, saved(db).size());
        // The second fill uses the same dialog, still open after the rejected attempt; a URL
        // without a scheme is accepted.
        fillForm("Gamma", "gamma.example");
        // The grid updates asynchronously, so it is polled until a fourth tile appears.
        await(() -> tiles(grid).size() == 4);
        assertEquals(List.of("Alpha", "Beta", "Gamma", "Add"), tiles(grid));

        click(grid.getChildAt(2));
        assertEquals("http://gamma.example", shadowOf((WebView) ((ViewGroup) home.findViewById(R.id.container_web)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void longPressEditsOrDeletesAndDragMovesTheTileAndSavesOrder() throws Exception {
        db.insertWebPage(KodeDatabase.TYPE_QUICK_LAUNCH, "Gamma", "http://gamma.example/");
        RecyclerView grid = start();
        // A long press opens a menu whose first item edits the tile.
        grid.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        fillForm("Alpha 2", "alpha2.example");
        await(() -> tiles(grid).contains("Alpha 2"));
        // The edit keeps the tile's place and stores the URL with an http scheme.
        assertEquals(List.of("Alpha 2 http://alpha2.example", "Beta http://beta.example/", "Gamma http://gamma.example/"), saved(db));
        // Subscribed after the edit so only emissions caused by the move are counted.
        io.reactivex.subscribers.TestSubscriber<?> updates = component.getQuickLaunchInteractor().getQuickLaunchListFlowable().test();

        // Calls SwipeAndDragHelper.onMove directly, moving the tile at position 0 to position 2,
        // rather than simulating a drag gesture.
        new SwipeAndDragHelper((QuickLaunchFragment) home.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.container_home_page))
                .onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        // One move produces exactly one emission, and the new order is saved to the database, not
        // only shown.
        updates.assertValueCount(1);
        assertEquals(List.of("Beta", "Gamma", "Alpha 2", "Add"), tiles(grid));
        assertEquals("Beta", saved(db).get(0).split(" ")[0]);

        // The menu's second item deletes; the tile at position 0 is now Beta.
        grid.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        await(() -> tiles(grid).size() == 3);
        assertEquals(List.of("Gamma http://gamma.example/", "Alpha 2 http://alpha2.example"), saved(db));

        updates.cancel();
        controller.pause().stop().destroy(); // the grid's subscriptions, the edit's and delete's too, end
        // Reflection reads the interactor's private mChanges processor to check that destroying
        // the activity left it with no subscribers; await allows for disposal that finishes after
        // destroy returns.
        java.lang.reflect.Field field = QuickLaunchInteractor.class.getDeclaredField("mChanges");
        field.setAccessible(true);
        PublishProcessor<?> changes = (PublishProcessor<?>) field.get(component.getQuickLaunchInteractor());
        await(() -> !changes.hasSubscribers());
    }

    @Test
    public void feedShowsArticlesReloadsAfterFailureAndOpensClickedArticle() {
        start();
        View reload = home.findViewById(R.id.reload_feed);
        // The feed starts null, so the server returns 500 and the reload control appears once the
        // failed request completes.
        await(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.label_reload_feed).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.taboola_progress).getVisibility());

        feed = "[{\"title\": \"Rain tomorrow\", \"thumbnail\": \"http://127.0.0.1:1/t.png\", \"url\": \"http://news.example/rain\"}]";
        click(reload);
        // The article list is the first child of the feed container.
        RecyclerView news = (RecyclerView) ((ViewGroup) home.findViewById(R.id.taboola_container)).getChildAt(0);
        await(() -> news.getAdapter().getItemCount() == 1);
        news.measure(0, 0);
        news.layout(0, 0, 1000, 1000);
        assertEquals("Rain tomorrow", ((TextView) news.getChildAt(0).findViewById(R.id.tv_news_item_heading)).getText());
        // A successful load hides the reload control and its label.
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.label_reload_feed).getVisibility());

        news.getAdapter().notifyDataSetChanged();
        click(news.getChildAt(0)); // before the next layout: the row has no position
        // The second click, made after the first click's looper idle, is the one that opens the
        // article.
        click(news.getChildAt(0));
        assertEquals("http://news.example/rain", shadowOf((WebView) ((ViewGroup) home.findViewById(R.id.container_web)).getChildAt(0)).getLastLoadedUrl());
        // Opening the article adds one history entry matching "rain".
        assertTrue(db.getWebPages(KodeDatabase.TYPE_HISTORY, "rain").size() == 1);
    }
}
