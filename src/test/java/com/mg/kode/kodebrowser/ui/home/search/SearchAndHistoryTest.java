/*
 * Tests the search suggestions on HomeActivity and the HistoryActivity list in history and
 * bookmark modes against the app's real database, seeded with two history pages before each test.
 * RecyclerViews are measured and laid out by hand with laidOut because Robolectric does not lay
 * them out, and row options are found through the HistoryOptionDialog fragment.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import static com.mg.kode.kodebrowser.TestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.dialog.HistoryOptionDialog;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.migration.services.MigrationPersistenceMngr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchAndHistoryTest {

    private final ApplicationComponent component = ((KodeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
    private final KodeDatabase db = component.getKodeDatabase();

    @Before
    public void setUp() {
        db.insertWebPage(KodeDatabase.TYPE_HISTORY, "Example", "http://example.org/");
        db.insertWebPage(KodeDatabase.TYPE_HISTORY, "Other", "http://other.net/");
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The flag picks the bookmarks list when true and the history list when false, built from
     * HistoryActivity.getIntent.
     */
    private HistoryActivity screen(boolean bookmarks) {
        return Robolectric.buildActivity(HistoryActivity.class, HistoryActivity.getIntent(RuntimeEnvironment.getApplication(), bookmarks)).setup().get();
    }

    @Test
    public void typedTextSuggestsMatchingHistoryAndAClickLoadsIt() {
        component.getPreferenceManager().setBoolean(R.string.preference_key_is_gdpr_shown, true);
        // Marks the GDPR notice shown and migration finished before HomeActivity starts, as the
        // other home screen tests do.
        MigrationPersistenceMngr.setMigrationFinished(RuntimeEnvironment.getApplication(), true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.label_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.container_search_panel).getVisibility());
        // The search panel lists two search engines.
        assertEquals(2, laidOut(home.findViewById(R.id.rv_search_engines)).getChildCount());
        ((TextView) home.findViewById(R.id.input_search)).setText("exa");
        RecyclerView suggestions = laidOut(home.findViewById(R.id.rv_search_history));
        // "exa" matches only the Example page, since the other page's URL and title lack it.
        assertEquals(1, suggestions.getChildCount());
        assertEquals("Example", text(suggestions, 0, R.id.tv_search_history_title));

        ((TextView) home.findViewById(R.id.input_search)).setText("exam");
        click(suggestions.getChildAt(0)); // before the next layout: the row has no position
        // After laying out again the click loads the page and closes the search panel.
        click(laidOut(suggestions).getChildAt(0));
        assertEquals("http://example.org/", shadowOf((WebView) ((ViewGroup) home.findViewById(R.id.container_web)).getChildAt(0)).getLastLoadedUrl());
        assertEquals(View.GONE, home.findViewById(R.id.container_search_panel).getVisibility());
    }

    @Test
    public void historyRowOffersNewTabQuickLaunchAndDelete() {
        HistoryActivity history = screen(false);
        RecyclerView list = laidOut(history.findViewById(R.id.rv_history));
        // The most recently inserted page is the first row.
        assertEquals("http://other.net/", text(list, 0, R.id.tv_search_history_link));
        assertEquals(2, list.getChildCount());

        click(list.getChildAt(1));
        // Open in new tab starts HomeActivity with the page URL as the intent data.
        click(option(history, R.id.container_open_in_new_tab));
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://example.org/", open.getDataString());

        // Subscribed before the add to quick launch; two values must reach it.
        io.reactivex.subscribers.TestSubscriber<?> homePage = component.getQuickLaunchInteractor().getQuickLaunchListFlowable().test();
        click(list.getChildAt(1));
        click(option(history, R.id.container_add_to_quick_launch));
        // Adding to quick launch stores the page's URL among the quick launch pages.
        assertEquals("http://example.org/", db.getWebPages(KodeDatabase.TYPE_QUICK_LAUNCH, null).get(0).getUrl());
        homePage.assertValueCount(2);

        click(list.getChildAt(1));
        click(option(history, R.id.container_delete_from_history));
        // Delete removes the row from the list and the page from the database.
        assertEquals(1, laidOut(list).getChildCount());
        assertEquals(1, db.getWebPages(KodeDatabase.TYPE_HISTORY, null).size());
    }

    /**
     * Finds the option dialog by the tag its class's simple name gives it and returns one of its
     * option views; a row must have been clicked first.
     */
    private static View option(HistoryActivity history, int id) {
        return ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag(HistoryOptionDialog.class.getSimpleName()))
                .getView().findViewById(id);
    }

    @Test
    public void bookmarkOpensInNewTabAndEmptyListsShowNothing() {
        HistoryActivity empty = screen(true);
        // With no bookmarks the list has no rows.
        assertEquals(0, laidOut(empty.findViewById(R.id.rv_history)).getChildCount());

        component.getBookmarksRepository().addNewBookmark("Docs", "http://docs.example/");
        // A new screen is built because the bookmark is added after the first one loaded.
        HistoryActivity bookmarks = screen(true);
        RecyclerView list = laidOut(bookmarks.findViewById(R.id.rv_history));
        assertEquals("Docs", text(list, 0, R.id.tv_search_history_title));
        click(list.getChildAt(0));
        assertEquals("http://docs.example/", shadowOf(bookmarks).getNextStartedActivity().getDataString());
        // A bookmark tap opens it in HomeActivity and finishes the list screen.
        assertTrue(bookmarks.isFinishing());
    }
}
