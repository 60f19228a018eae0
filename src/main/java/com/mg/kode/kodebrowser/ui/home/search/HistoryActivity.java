/*
 * Lists either history or bookmark pages from the database, chosen by a boolean extra that
 * getIntent sets. A bookmark click opens the page in HomeActivity and closes this screen. A
 * history click shows a dialog to open the page, add it to quick launch, or delete it and re-read
 * the list.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;
import com.mg.kode.kodebrowser.ui.dialog.HistoryOptionDialog;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.search.adapter.SearchHistoryAdapter;

/**
 * The history or the bookmarks. A bookmark opens in a new tab; a history entry offers its
 * options.
 */
public class HistoryActivity extends AppCompatActivity implements ItemClickedListener<UniqueWebPage> {

    /**
     * Key of the boolean extra read in onCreate.
     */
    private static final String EXTRA_BOOKMARKS = "bookmarks";

    private KodeDatabase mDatabase;
    private SearchHistoryAdapter mAdapter;
    private boolean mBookmarks;

    /**
     * A static overload: onCreate's no-argument getIntent() is the activity's own method and
     * returns the intent that started it.
     */
    public static Intent getIntent(Context context, boolean bookmarks) {
        return new Intent(context, HistoryActivity.class).putExtra(EXTRA_BOOKMARKS, bookmarks);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // A missing extra means history.
        mBookmarks = getIntent().getBooleanExtra(EXTRA_BOOKMARKS, false);
        setTitle(mBookmarks ? R.string.bookmarks : R.string.history);
        mDatabase = ((KodeApplication) getApplication()).getApplicationComponent().getKodeDatabase();
        RecyclerView list = findViewById(R.id.rv_history);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchHistoryAdapter();
        mAdapter.setItemClickListener(this);
        list.setAdapter(mAdapter);
        refresh();
    }

    private void refresh() {
        // Re-reads the list from the database on each call, including after a delete.
        mAdapter.setData(mDatabase.getWebPages(mBookmarks ? KodeDatabase.TYPE_BOOKMARK : KodeDatabase.TYPE_HISTORY, null));
    }

    private void openInNewTab(UniqueWebPage page) {
        // An explicit ACTION_VIEW intent with the page URL as its data, sent to HomeActivity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl()), this, HomeActivity.class));
    }

    @Override
    public void onItemClicked(UniqueWebPage page) {
        if (mBookmarks) {
            openInNewTab(page);
            // Bookmarks close this screen after opening; history stays open behind the dialog.
            finish();
            return;
        }
        new HistoryOptionDialog.Builder()
                .setOpenInNewTabClickListener(v -> openInNewTab(page))
                .setAddToQuickLaunchClickListener(v -> ((KodeApplication) getApplication()).getApplicationComponent()
                        .getQuickLaunchInteractor().saveQuickLaunch(page.getTitle(), page.getUrl()))
                .setDeleteFromHistoryClickListener(v -> {
                    mDatabase.deleteWebPage(page.getId());
                    // Deleting doesn't update the adapter by itself, so the list is read again.
                    refresh();
                })
                .show(getSupportFragmentManager(), HistoryOptionDialog.class.getSimpleName());
    }
}
