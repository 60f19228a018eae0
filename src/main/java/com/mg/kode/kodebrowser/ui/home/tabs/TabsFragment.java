/*
 * Runs the browser's tabs. mTabs holds Tab objects and mCurrent marks the shown one; showTab puts
 * that tab's WebView in the container or reveals the home page with the quick-launch child
 * fragment. A tab gets a WebView lazily in loadUrl and loses it in destroy, which returns it to
 * the home page. Each opened page is inserted as a history row, whose title is later updated from
 * the WebChromeClient. Every method that removes tabs, and onCreateView, leaves mTabs non-empty.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.custom.SubmenuView;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserContract;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserPresenter;
import com.mg.kode.kodebrowser.ui.home.browser.KodeWebViewClient;
import com.mg.kode.kodebrowser.ui.home.browser.tutorial.DownloadTutorialActivity;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment;
import com.mg.kode.kodebrowser.ui.home.search.HistoryActivity;
import com.mg.kode.kodebrowser.ui.home.search.adapter.SearchEngineAdapter;
import com.mg.kode.kodebrowser.ui.home.search.adapter.SearchHistoryAdapter;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity;
import com.mg.kode.kodebrowser.ui.model.TabViewModel;
import com.mg.kode.kodebrowser.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser: tabs of web pages or the home page, the search bar, the bottom bar and the more
 * menu.
 */
public class TabsFragment extends Fragment implements TabsContract.View, SearchBar.Listener {

    AppBarLayout mAppBarLayout;
    SearchBar mSearchBar;
    TabListView mTabListView;
    ViewGroup mBannerContainer;
    PublisherAdView mBannerAdView;
    ViewGroup mBannerContainer2;
    PublisherAdView mBannerAdView2;
    BottomNavigationView mBottomMenuContainer;
    SubmenuView mSubMenuView;
    View buttonAddTo;
    View buttonCopyUrl;
    TextView labelCopyUrl;
    ImageView imageCopyUrl;
    ViewGroup tabControl;
    TextView closeAllTabs;
    TextView tvCounterTabs;
    ImageButton homeButton;
    ImageButton backButton;
    ImageButton downloadsButton;

    private final List<Tab> mTabs = new ArrayList<>();
    private int mCurrent;
    private Unbinder mUnbinder;
    private ApplicationComponent mComponent;
    private ViewGroup mWebContainer;
    private View mHomePage;
    private View mSearchPanel;
    private final SearchHistoryAdapter mSuggestions = new SearchHistoryAdapter();

    /**
     * A tab: a web page in its WebView, or the home page while it has none.
     */
    class Tab implements BrowserContract.View {
        /**
         * Null while the tab shows the home page.
         */
        WebView webView;
        /**
         * Created together with the WebView and attached with this tab as its view.
         */
        BrowserPresenter presenter;
        String title;
        String url;
        /**
         * Id of the history row inserted by onPageOpened, updated when the title arrives.
         */
        long historyId;
        /**
         * Set only when the tab list opens while this tab is current, and null until then.
         */
        Bitmap preview;

        @Override
        public void showError(String message) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }

        /**
         * Called by FullscreenHelper.js when a page video goes full screen.
         */
        @JavascriptInterface
        public void onVideoFullscreen(String src, String videoTitle, long currentTimeMs) {
            // Called from page script under the "KodeFullscreen" name. Opens the video in the
            // media viewer at the same playback time and passes along the tab's page URL.
            startActivity(MediaViewerActivity.getIntent(getContext(), Uri.parse(src), videoTitle, currentTimeMs, url));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tabs, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        mComponent = ((KodeApplication) getActivity().getApplication()).getApplicationComponent();
        mWebContainer = root.findViewById(R.id.container_web);
        mHomePage = root.findViewById(R.id.container_home_page);
        mSearchBar.setListener(this);
        mSearchPanel = root.findViewById(R.id.container_search_panel);
        SearchEngineAdapter engines = new SearchEngineAdapter();
        engines.setData(SearchEngine.getAll(getContext()));
        RecyclerView engineList = root.findViewById(R.id.rv_search_engines);
        engineList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        engineList.setAdapter(engines);
        RecyclerView suggestionList = root.findViewById(R.id.rv_search_history);
        suggestionList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestionList.setAdapter(mSuggestions);
        // Focus leaves the search bar before the chosen page loads.
        mSuggestions.setItemClickListener(page -> {
            mSearchBar.clearFocus();
            loadUrl(((UniqueWebPage) page).getUrl());
        });
        mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
        mBannerAdView2.loadAd(new PublisherAdRequest.Builder().build());
        // mTabs outlives the view, so a recreated view keeps its tabs; only the first creation
        // adds the home tab.
        if (mTabs.isEmpty()) {
            mTabs.add(new Tab());
        }
        showTab(mCurrent);
        if (savedInstanceState == null) {
            // After a state restore, the child fragment manager brings back the quick-launch
            // fragment itself, so it is added only on a fresh start.
            getChildFragmentManager().beginTransaction().add(R.id.container_home_page, new QuickLaunchFragment()).commit();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // WebViews are detached from the old container so that showTab can add them to the next
        // view's container; a view that still has a parent can't be added elsewhere.
        mWebContainer.removeAllViews();
        mUnbinder.unbind();
    }

    /**
     * Loads the URL in the current tab, giving it a WebView when it shows the home page.
     */
    public void loadUrl(String url) {
        Tab tab = mTabs.get(mCurrent);
        if (tab.webView == null) {
            tab.webView = createWebView(tab);
            // Puts the new WebView in the container and hides the home page.
            showTab(mCurrent);
        }
        tab.webView.loadUrl(url);
        // The history row and the search bar are updated before the page finishes loading.
        onPageOpened(tab, url);
    }

    public void openInNewTab(String url) {
        onNewTabClick();
        loadUrl(url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private WebView createWebView(Tab tab) {
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        tab.presenter = new BrowserPresenter(getContext());
        // Each tab has its own presenter, attached to that tab so that its errors are toasted.
        tab.presenter.onAttach(tab);
        // Each tab's client reports to its own tab; a back or a redirect shows the page's URL.
        webView.setWebViewClient(new KodeWebViewClient(getContext(), tab.presenter, url -> onPageOpened(tab, url)) {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Skips a URL already recorded, such as the one loadUrl just passed to
                // onPageOpened, so no duplicate history row is written.
                if (!url.equals(tab.url)) {
                    onPageOpened(tab, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tab.title = title;
                // Updates the history row that onPageOpened created for this page. A background
                // tab's title is stored but not shown.
                mComponent.getKodeDatabase().updateWebPage(tab.historyId, title, tab.url);
                if (tab == mTabs.get(mCurrent)) {
                    mSearchBar.setTitle(title);
                }
            }
        });
        webView.addJavascriptInterface(tab, "KodeFullscreen");
        // Only the URL, user agent and MIME type are passed on; the interactor runs the download.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                mComponent.getBrowserInteractor().startDownload(url, userAgent, mimeType));
        return webView;
    }

    private void onPageOpened(Tab tab, String url) {
        tab.url = url;
        // Until onReceivedTitle fires, the title is the URL.
        tab.title = url;
        // Each opened page adds a history row with the URL as both its title and its address.
        tab.historyId = mComponent.getKodeDatabase().insertWebPage(KodeDatabase.TYPE_HISTORY, url, url);
        // Only the current tab's page changes the search bar.
        if (tab == mTabs.get(mCurrent)) {
            mSearchBar.setUrl(url);
            mSearchBar.setTitle(url);
        }
    }

    private void showTab(int position) {
        mCurrent = position;
        Tab tab = mTabs.get(position);
        // Removes the previous tab's WebView before this one is added.
        mWebContainer.removeAllViews();
        if (tab.webView != null) {
            mWebContainer.addView(tab.webView);
        }
        mHomePage.setVisibility(tab.webView == null ? View.VISIBLE : View.GONE);
        mSearchBar.setUrl(tab.url);
        // A home tab shows the home label, whatever title an earlier page left behind.
        mSearchBar.setTitle(tab.webView == null ? getString(R.string.home) : tab.title);
        tvCounterTabs.setText(String.valueOf(mTabs.size()));
    }

    private void destroy(Tab tab) {
        if (tab.webView != null) {
            // Detaches the presenter, then destroys and drops the WebView, which returns the tab
            // to the home page.
            tab.presenter.onDetach();
            tab.webView.destroy();
            tab.webView = null;
        }
        // A null URL makes copy and bookmark do nothing for this tab.
        tab.url = null;
    }

    private void showTabList() {
        Tab current = mTabs.get(mCurrent);
        // Only the current tab is captured now; other tabs keep the preview from when they were
        // last current.
        current.preview = capture(current.webView != null ? current.webView : mHomePage);
        List<TabViewModel> models = new ArrayList<>();
        for (Tab tab : mTabs) {
            models.add(new TabViewModel(tab.webView == null ? getString(R.string.home) : tab.title, tab.preview));
        }
        tabControl.setVisibility(View.VISIBLE);
        mTabListView.setTabs(models, mCurrent, this);
    }

    private static Bitmap capture(View view) {
        // createBitmap rejects a zero size, as for a view not yet laid out, so such a tab gets no
        // preview.
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        // RGB_565 uses two bytes per pixel, so a 1080 by 1920 capture takes 4,147,200 bytes, half
        // of what ARGB_8888 needs.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onTabClicked(int position) {
        TabViewHolder holder = (TabViewHolder) mTabListView.findViewHolderForAdapterPosition(position);
        // The holder is null when the card is off screen; the tab still opens, without the
        // animation.
        if (holder != null) {
            holder.startZoomInAnimation();
        }
        tabControl.setVisibility(View.GONE);
        showTab(position);
    }

    @Override
    public void onTabCloseClicked(int position) {
        destroy(mTabs.remove(position));
        if (mTabs.isEmpty()) {
            mTabs.add(new Tab());
        }
        // Closing a tab at or before the current one moves the index down by one, floored at 0,
        // and the result is clamped to the last tab. With [A, B, C] and C current, closing A gives
        // index 1, still C, and closing C gives 1, which is B. Closing C while A is current keeps
        // 0. Closing the only tab leaves one new home tab at 0.
        showTab(Math.min(position <= mCurrent ? Math.max(mCurrent - 1, 0) : mCurrent, mTabs.size() - 1));
        showTabList();
    }

    void clearAllTabs() {
        for (Tab tab : mTabs) {
            destroy(tab);
        }
        mTabs.clear();
        // Leaves one home tab, which showTab(0) needs.
        mTabs.add(new Tab());
        tabControl.setVisibility(View.GONE);
        showTab(0);
    }

    void onNewTabClick() {
        mTabs.add(new Tab());
        tabControl.setVisibility(View.GONE);
        showTab(mTabs.size() - 1);
    }

    void onTabsClick() {
        // Toggles the overlay; opening it rebuilds the models and previews.
        if (tabControl.getVisibility() == View.VISIBLE) {
            tabControl.setVisibility(View.GONE);
        } else {
            showTabList();
        }
    }

    void onHomeClick() {
        // Going home drops the current tab's WebView along with its back history.
        destroy(mTabs.get(mCurrent));
        showTab(mCurrent);
    }

    void onBackClick() {
        WebView webView = mTabs.get(mCurrent).webView;
        // With no earlier page, back falls through to the home page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onHomeClick();
        }
    }

    void onMoreMenuClick() {
        mSubMenuView.setVisibility(mSubMenuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onCopyUrlClick() {
        String url = mTabs.get(mCurrent).url;
        // A home tab has no URL.
        if (url == null) return;
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
        labelCopyUrl.setText(R.string.url_copied);
    }

    void onAddToClick() {
        Tab tab = mTabs.get(mCurrent);
        if (tab.url == null) return;
        // The title may still be the URL if no page title has arrived yet.
        mComponent.getBookmarksRepository().addNewBookmark(tab.title, tab.url);
        Toast.makeText(getContext(), R.string.bookmark_added, Toast.LENGTH_SHORT).show();
    }

    void onHistoryClick() {
        startActivity(HistoryActivity.getIntent(getContext(), false));
    }

    void onBookmarksClick() {
        startActivity(HistoryActivity.getIntent(getContext(), true));
    }

    void onSettingsClick() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    void onDownloadClick() {
        boolean none = DefaultKodefileRepository.getInstance().getDownloadedFiles(mComponent.getKodeDatabase()).isEmpty();
        // With no downloaded files yet, the tutorial is shown instead of the media viewer.
        startActivity(none ? new Intent(getContext(), DownloadTutorialActivity.class) : MediaViewerActivity.getIntent(getContext()));
    }

    @Override
    public void onUrlSubmitted(String url) {
        loadUrl(url);
    }

    @Override
    public void onSearchTextChanged(String text) {
        // Each text change re-queries history from the database, with the text as the filter.
        mSuggestions.setData(mComponent.getKodeDatabase().getWebPages(KodeDatabase.TYPE_HISTORY, text));
    }

    @Override
    public void onEditModeChanged(boolean editing) {
        // The engine and suggestion panel is shown only while editing.
        mSearchPanel.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReload() {
        WebView webView = mTabs.get(mCurrent).webView;
        if (webView != null) {
            webView.reload();
        }
    }
}
