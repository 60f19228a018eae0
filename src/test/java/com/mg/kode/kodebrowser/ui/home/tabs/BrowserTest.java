/*
 * Tests the browser screen of HomeActivity end to end under Robolectric: typing URLs, tabs, back
 * and home, the submenu, downloads and the web view client. setUp marks the GDPR notice shown and
 * migration finished, starts HomeActivity and keeps its home container as root, which every helper
 * searches. Web views are read from the web container and driven through Robolectric's web view
 * shadow, which records loaded URLs and lets tests call the clients directly.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import static com.mg.kode.kodebrowser.TestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserPresenter;
import com.mg.kode.kodebrowser.ui.home.browser.KodeWebViewClient;
import com.mg.kode.kodebrowser.ui.home.browser.tutorial.DownloadTutorialActivity;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity;
import com.mg.kode.kodebrowser.ui.migration.services.MigrationPersistenceMngr;
import com.mg.kode.kodebrowser.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private final ApplicationComponent component = ((KodeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
    private HomeActivity home;
    private View root;

    @Before
    public void setUp() {
        component.getPreferenceManager().setBoolean(R.string.preference_key_is_gdpr_shown, true);
        MigrationPersistenceMngr.setMigrationFinished(RuntimeEnvironment.getApplication(), true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        root = home.findViewById(R.id.container_home);
    }

    /**
     * Types as a user would: the title tap enters edit mode, then the text is set and
     * IME_ACTION_GO submits it.
     */
    private void type(String text) {
        click(root.findViewById(R.id.label_title));
        ((TextView) root.findViewById(R.id.input_search)).setText(text);
        ((TextView) root.findViewById(R.id.input_search)).onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private WebView webView() {
        ViewGroup web = root.findViewById(R.id.container_web);
        // Returns null when the web container is empty, which is how the tests detect that the
        // home page is showing.
        return web.getChildCount() == 0 ? null : (WebView) web.getChildAt(0);
    }

    private void tap(int id) {
        click(root.findViewById(id));
    }

    private String started() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next start.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void typedUrlLoadsInCurrentTabAndIsRecordedInHistoryOnceWithItsTitle() {
        assertEquals(View.VISIBLE, root.findViewById(R.id.container_home_page).getVisibility());
        type("example.org");
        type("example.net");
        type("example.org");
        // The scheme is added without a trailing slash.
        assertEquals("http://example.org", shadowOf(webView()).getLastLoadedUrl());
        assertEquals(View.GONE, root.findViewById(R.id.container_home_page).getVisibility());
        // Delivers a page title through the chrome client as a loaded page would.
        shadowOf(webView()).getWebChromeClient().onReceivedTitle(webView(), "Example Domain");
        List<UniqueWebPage> history = component.getKodeDatabase().getWebPages(KodeDatabase.TYPE_HISTORY, "exa");
        // example.org, visited twice, is recorded once; the entry found first has its URL and the
        // title received later.
        assertEquals(2, history.size());
        assertEquals("http://example.org", history.get(0).getUrl());
        assertEquals("Example Domain", history.get(0).getTitle());
    }

    @Test
    public void urlOfAnIntentOpensInNewTab() {
        home = Robolectric.buildActivity(HomeActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://example.net/"))).setup().get();
        root = home.findViewById(R.id.container_home);
        // The counter reads 2: the intent's URL opened in a new tab rather than replacing the
        // current one.
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_tabs_counter)).getText());
        assertEquals("http://example.net/", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void tabListSelectsClosesAndClearsTabs() {
        type("first.example");
        WebView first = webView();
        tap(R.id.button_new_tab);
        type("second.example");
        // Navigation in the background first tab leaves the search bar showing the current second
        // tab's URL.
        shadowOf(first).getWebViewClient().shouldOverrideUrlLoading(first, "http://first.example/next");
        assertEquals("http://second.example", ((SearchBar) root.findViewById(R.id.search_bar)).getUrl());
        tap(R.id.button_home);
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_tabs_counter)).getText());
        // Home keeps both tabs but removes the web view from the container.
        assertNull(webView());
        tap(R.id.button_tabs);
        TabListView list = root.findViewById(R.id.tab_list_view);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_tab_control).getVisibility());
        assertEquals(2, list.getChildCount());
        // A tab's row shows the URL it last navigated to.
        assertEquals("http://first.example/next", ((TextView) list.getChildAt(0).findViewById(R.id.label_title)).getText());

        click(list.getChildAt(0));
        assertEquals(first, webView());
        // Selecting a tab shows its web view and hides the tab list.
        assertEquals(View.GONE, root.findViewById(R.id.rv_tab_control).getVisibility());

        tap(R.id.button_tabs);
        list.getChildAt(1).findViewById(R.id.button_close).performClick();
        click(list.getChildAt(0)); // before the next layout: no position
        // After closing the second tab one remains and the first tab's web view is still shown.
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_tabs_counter)).getText());
        assertEquals(first, webView());
        tap(R.id.tv_close_all_tabs);
        assertNull(webView());
        // Closing all tabs returns to the home page.
        assertEquals(View.VISIBLE, root.findViewById(R.id.container_home_page).getVisibility());
    }

    @Test
    public void backGoesBackElseHomeAndHomeShowsHomePage() {
        type("example.org");
        WebView webView = webView();
        // Both URLs load in the same tab, so webView keeps referring to it.
        type("www.example.net/docs");
        // The shadow's canGoBack is set by hand since no real navigation happens.
        shadowOf(webView).setCanGoBack(true);
        tap(R.id.button_back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // The web view client's history callback is what updates the search bar after going back.
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "http://example.org", false);
        assertEquals("http://example.org", ((SearchBar) root.findViewById(R.id.search_bar)).getUrl());
        shadowOf(webView).setCanGoBack(false);
        // With nothing to go back to, back closes the page and shows the home page.
        tap(R.id.button_back);
        assertNull(webView());
        assertEquals(View.VISIBLE, root.findViewById(R.id.container_home_page).getVisibility());
        type("example.org");
        tap(R.id.button_home);
        assertNull(webView());
    }

    @Test
    public void submenuCopiesUrlBookmarksAndOpensSettings() {
        type("example.org/a");
        tap(R.id.button_more_menu);
        assertEquals(View.VISIBLE, root.findViewById(R.id.sub_menu_view).getVisibility());
        tap(R.id.button_copy_url);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the current URL on the clipboard and relabels itself.
        assertEquals("http://example.org/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.url_copied), ((TextView) root.findViewById(R.id.label_copy_url)).getText());
        tap(R.id.button_add_to);
        UniqueWebPage bookmark = component.getBookmarksRepository().getBookmarks().get(0);
        assertEquals("http://example.org/a", bookmark.getUrl());
        // No title was received for the page, so the bookmark takes the URL as its title.
        assertEquals("http://example.org/a", bookmark.getTitle());
        tap(R.id.button_settings);
        assertEquals(SettingsActivity.class.getName(), started());
    }

    @Test
    public void downloadsOpenTutorialOrViewerAndFullscreenVideoOpensViewer() {
        tap(R.id.button_download);
        // Before any downloaded file is stored, the download button opens the tutorial.
        assertEquals(DownloadTutorialActivity.class.getName(), started());
        KodeFile file = new KodeFile("a.mp4", "/tmp/a.mp4", "video/mp4", "http://example.org/a.mp4");
        file.setDownloaded(true);
        DefaultKodefileRepository.getInstance().insertKodeFile(component.getKodeDatabase(), file);
        tap(R.id.button_download);
        // Once the database holds a downloaded file, it opens the media viewer.
        assertEquals(MediaViewerActivity.class.getName(), started());

        // After a page loads, the tab exposed to scripts as KodeFullscreen is called as a page
        // script would, which opens the viewer with the video URI, title, start time and the
        // current page URL.
        type("example.org/page");
        ((TabsFragment.Tab) shadowOf(webView()).getJavascriptInterface("KodeFullscreen"))
                .onVideoFullscreen("http://example.org/v.m3u8", "Video", 1500);
        android.content.Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("http://example.org/v.m3u8"), viewer.getParcelableExtra("uri"));
        assertEquals("Video", viewer.getStringExtra("title"));
        assertEquals(1500, viewer.getLongExtra("start_time", 0));
        assertEquals("http://example.org/page", viewer.getStringExtra("page_url"));
    }

    @Test
    public void webViewClientInjectsScriptsReportsErrorsAndLoadsOverriddenUrls() {
        List<String> loaded = new ArrayList<>();
        // Records each loadUrl call instead of loading, and reports a fixed current URL.
        WebView webView = new WebView(home) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
            }

            @Override
            public String getUrl() {
                return "http://example.org/";
            }
        };
        BrowserPresenter presenter = new BrowserPresenter(home);
        // Errors the presenter reports are recorded with an "error " prefix.
        presenter.onAttach(message -> loaded.add("error " + message));
        KodeWebViewClient client = new KodeWebViewClient(home, presenter, url -> loaded.add("override " + url));
        client.onPageFinished(webView, "http://example.org/");
        // Finishing a page injects two javascript: URLs in a checked order: the first holds
        // stopImmediatePropagation and the second calls KodeFullscreen.onVideoFullscreen.
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(0).startsWith("javascript:(function () {") && loaded.get(0).contains("stopImmediatePropagation"));
        assertTrue(loaded.get(1).startsWith("javascript:(function () {") && loaded.get(1).contains("KodeFullscreen.onVideoFullscreen"));

        loaded.clear();
        client.onReceivedError(webView, -2, "down", "http://down.example/");
        client.onReceivedSslError(webView, Shadow.newInstanceOf(SslErrorHandler.class),
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), "https://bad.example/"));
        // shouldOverrideUrlLoading returns true and handles the URL itself: the override listener
        // hears it first, then the web view loads it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://next.example/"));
        // Load and SSL errors each give one presenter message naming the failing URL.
        assertEquals(List.of("error " + home.getString(R.string.page_error, "http://down.example/"),
                "error " + home.getString(R.string.page_ssl_error, "https://bad.example/"),
                "override http://next.example/", "http://next.example/"), loaded);
    }
}
