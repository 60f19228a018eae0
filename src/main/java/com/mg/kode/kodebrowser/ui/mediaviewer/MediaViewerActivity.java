/*
 * Runs the pager-based viewer in one of two modes, chosen by whether the start intent carries a
 * URI. With no URI it pages through the downloaded files from the repository. With a URI it shows
 * that one item from a web page and offers its download. The presenter is attached in onCreate and
 * detached in onDestroy. Between those it receives delete, rename and download requests and
 * reports back through updateName and showErrorInView. The pages call setBarsVisible and
 * showAdView to change the activity's views.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.dialog.ErrorFileDialog;
import com.mg.kode.kodebrowser.ui.dialog.MediaViewerOptionDialog;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.util.Collections;

/**
 * Pages through the downloaded files, or plays a video from a web page.
 */
public class MediaViewerActivity extends AppCompatActivity implements MediaViewerContract.View {

    /**
     * Only the web-page form of getIntent sets these extras, so the plain form leaves EXTRA_URI
     * absent and selects file mode.
     */
    private static final String EXTRA_URI = "uri";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_START_TIME = "start_time";
    private static final String EXTRA_PAGE_URL = "page_url";

    private MediaViewerContract.Presenter mPresenter;
    private MediaViewerPagerAdapter mAdapter;
    private ViewPager mPager;
    private View mTopBar;
    private View mAdView;
    /**
     * True in file mode. Deleting and renaming act on stored files only when this is set.
     */
    private boolean mShowsFiles;
    /**
     * Set only in web-page mode, and null in file mode. showOptions uses that null to pick the
     * file's own saved URL instead.
     */
    private String mPageUrl;

    /**
     * All downloaded files.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, MediaViewerActivity.class);
    }

    /**
     * A video of a web page, from the given time in ms.
     */
    public static Intent getIntent(Context context, Uri uri, String title, long startTime, String pageUrl) {
        return getIntent(context).putExtra(EXTRA_URI, uri).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_START_TIME, startTime).putExtra(EXTRA_PAGE_URL, pageUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        mPager = findViewById(R.id.view_pager);
        mTopBar = findViewById(R.id.container_top_bar);
        mAdView = findViewById(R.id.ad_view);
        ApplicationComponent component = ((KodeApplication) getApplication()).getApplicationComponent();
        mPresenter = component.getMediaViewerPresenter();
        mPresenter.onAttach(this);

        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        View download = findViewById(R.id.button_download);
        // A missing URI extra reads as null, which is what switches on file mode.
        mShowsFiles = uri == null;
        if (mShowsFiles) {
            // Hands the adapter a null URI list and the repository's downloaded files. The
            // download button is hidden because these files are already stored.
            mAdapter = new MediaViewerPagerAdapter(getSupportFragmentManager(), this, mPager, null,
                    DefaultKodefileRepository.getInstance().getDownloadedFiles(component.getKodeDatabase()));
            download.setVisibility(View.GONE);
        } else {
            mPageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);
            // Wraps the one URI in a single-item list. A missing start time defaults to 0, so
            // playback starts at the beginning.
            mAdapter = new MediaViewerPagerAdapter(getSupportFragmentManager(), this, mPager, Collections.singletonList(uri),
                    getIntent().getStringExtra(EXTRA_TITLE), getIntent().getLongExtra(EXTRA_START_TIME, 0), mPageUrl);
            // The download sends the URI text, the platform's HTTP user-agent property and the
            // MIME type that FileUtils derives from the URI.
            download.setOnClickListener(v -> mPresenter.startDownload(uri.toString(), System.getProperty("http.agent"),
                    FileUtils.getMimeType(this, uri)));
        }
        mPager.setAdapter(mAdapter);
        // The pager reports no selection for its first page.
        mPager.post(() -> mAdapter.onPageSelected(mPager.getCurrentItem()));
        findViewById(R.id.button_options).setOnClickListener(v -> showOptions());
    }

    /**
     * Detaches before the activity is torn down, so the presenter stops calling back into this
     * view.
     */
    @Override
    protected void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Opens the dialog that fits the current page. A corrupted page gets the error dialog in
     * either mode. Any other page gets the rename/delete dialog only in file mode; in web-page
     * mode it gets nothing.
     */
    private void showOptions() {
        int position = mPager.getCurrentItem();
        // With no pages there is no current file to act on, so nothing opens.
        if (mAdapter.getCount() == 0) return;
        // The open-in-new-tab action sends an ACTION_VIEW intent straight to HomeActivity. Its
        // address is the page URL in web-page mode, or the saved file's URL otherwise.
        if (mAdapter.getFragment(position) instanceof FileIsCorruptedViewerFragment) {
            new ErrorFileDialog.Builder()
                    .setOpenNewTabClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mPageUrl != null ? mPageUrl : mAdapter.getKodeFile(position).getUrl()), this, HomeActivity.class)))
                    .setDeleteFileClickListener(v -> delete(position))
                    .show(getSupportFragmentManager(), ErrorFileDialog.class.getSimpleName());
        } else if (mShowsFiles) {
            // The position is captured when the dialog opens, and both callbacks act on that page.
            new MediaViewerOptionDialog.Builder().setCallback(new MediaViewerOptionDialog.Callback() {
                @Override
                public void onDeleteClicked() {
                    delete(position);
                }

                @Override
                public void onEditClicked() {
                    rename(mAdapter.getKodeFile(position));
                }
            }).show(getSupportFragmentManager());
        }
    }

    /**
     * The input starts with the current name. OK sends the file's id and whatever text was typed,
     * unchanged, to the presenter; Cancel does nothing.
     */
    private void rename(KodeFile file) {
        EditText input = new EditText(this);
        input.setText(file.getName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.rename)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mPresenter.renameKodeFile(file.getId(), input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Takes the page out of the adapter in either mode. When the last page goes, the activity
     * closes instead of showing an empty pager.
     */
    private void delete(int position) {
        // A page from the web has no file of its own: it is only dropped.
        if (mShowsFiles) {
            // The stored file is located by its URI's path, which the interactor uses for both the
            // file and its record.
            mPresenter.deleteKodeFile(mAdapter.getUri(position).getPath());
        }
        mAdapter.remove(position);
        if (mAdapter.getCount() == 0) {
            finish();
        }
    }

    /**
     * Pushes the new name into the adapter's data first, then into the title of every open page
     * whose file has that id.
     */
    @Override
    public void updateName(long id, String name) {
        mAdapter.updateFile(id, name);
        // Scans every page rather than stopping at the first, so each page that holds the same id
        // is retitled.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getKodeFile(i).getId() == id) {
                mAdapter.updateFileTitle(i, name);
            }
        }
    }

    /**
     * Shows only the throwable's message, in a long toast.
     */
    @Override
    public void showErrorInView(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Hides the top bar with GONE rather than INVISIBLE, so it frees its layout space.
     */
    void setBarsVisible(boolean visible) {
        mTopBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called when a page's playback ends. Nothing in this class hides the ad again.
     */
    void showAdView() {
        mAdView.setVisibility(View.VISIBLE);
    }
}
