/*
 * Feeds a ViewPager one fragment per URI, choosing a video player, image viewer or corrupted-file
 * page from each item's MIME type. The URI list and the optional KodeFile list are read by the
 * same index, and when no URIs are given they are built from the files' paths. Created fragments
 * are kept as weak references by position, so onPageSelected can tell each live page whether it is
 * visible, and remove can rebuild the pages. The adapter registers itself as the pager's page
 * listener to log swipes.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import com.google.android.gms.analytics.HitBuilders;
import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class MediaViewerPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

  private Context mContext;
  private ArrayList<Uri> mUris;
  private ArrayList<KodeFile> mFiles;
  private String mVideoTitle = null;
  /**
   * Start position for the first video page only; getItem resets it to zero once the first video
   * fragment is built.
   */
  private long mStartTime = 0;
  /**
   * Indexed by page position; an entry is null for a position not yet instantiated.
   */
  private List<WeakReference<MediaViewerFragment>> fragments = new ArrayList<>();
  private String pageUrl;
  private ViewPager mPager;

  public MediaViewerPagerAdapter(FragmentManager fm, Context context, ViewPager pager, List<Uri> uris, String title, long startTime, String pageUrl) {
    super(fm);
    mUris = new ArrayList<>();
    mFiles = new ArrayList<>();

    mContext = context;

    mVideoTitle = title;
    mStartTime = startTime;
    this.pageUrl = pageUrl;

    // mFiles is still empty here, so without URIs this adapter has no pages.
    if (uris == null) {
      mUris.addAll(getUrisFromFiles());
    } else {
      mUris.addAll(uris);
    }

    pager.addOnPageChangeListener(this);
    mPager = pager;
  }

  public MediaViewerPagerAdapter(FragmentManager fm, Context context, ViewPager pager, List<Uri> uris, List<KodeFile> files) {
    super(fm);
    mUris = new ArrayList<>();
    mFiles = new ArrayList<>();

    mContext = context;
    if (files != null) {
      mFiles.addAll(files);
    }

    // Given URIs are used as they are; otherwise each file's path becomes a file URI, which keeps
    // both lists in step by index.
    if (uris == null) {
      mUris.addAll(getUrisFromFiles());
    } else {
      mUris.addAll(uris);
    }

    pager.addOnPageChangeListener(this);
    mPager = pager;
  }

  private List<Uri> getUrisFromFiles() {
    final List<Uri> uris = new LinkedList<>();

    for (KodeFile file : mFiles) {
      uris.add(Uri.fromFile(new File(file.getFilePath())));
    }

    return uris;
  }

  @Override
  public int getCount() {
    return mUris.size();
  }

  @Override
  public Fragment getItem(int position) {
    final Uri uri = mUris.get(position);
    String type = null;

    // When files are present, the stored MIME type is used; otherwise the type is looked up from
    // the URI.
    if (mFiles.size() > 0) {
      type = mFiles.get(position).getMimeType();
    } else {
      type = FileUtils.getMimeType(mContext, uri);
    }

    Timber.d("----- uri: %s, type: %s", uri, type);

    // Example: a stream ending in .m3u8 has no resolved type, but its extension is m3u8, so it
    // becomes "playlist" and goes to the video player.
    if (type == null) {
      final String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

      if (extension.equals("m3u8")) {
        type = "playlist";
      }

      if (type == null) {
        type = FileUtils.getMimeType(mContext, uri);
      }
    }

    if (type != null) {
      final String filename = mFiles != null && mFiles.size() > 0 ? mFiles.get(position).getName() : mUris.get(position).toString();

      // A type containing "video", such as video/mp4, or a playlist gets the remote video player,
      // under the adapter's title if one was passed; every other known type is shown as an image.
      if (type.contains("video") || type.equals("playlist")) {
        RemoteVideoPlayerFragment fragment = null;

        if (mVideoTitle != null) {
          fragment = RemoteVideoPlayerFragment.newInstance(uri, mVideoTitle, mStartTime, pageUrl);
        } else {
          fragment = RemoteVideoPlayerFragment.newInstance(uri, filename, mStartTime, pageUrl);
        }

        mStartTime = 0;

        return fragment;
      }

      return ImageViewerFragment.newInstance(uri, filename);
    }

    // With no type at all, the page reports a corrupted file, named by the file, else the URI,
    // else a not-defined string.
    return FileIsCorruptedViewerFragment.newInstance(uri, (mFiles.size() - 1 >= position) ? mFiles.get(position).getName() :
        (mUris.size() - 1 >= position) ? mUris.get(position).toString() : mContext.getString(R.string.not_defined));
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Finds the fragment's current index by matching its URI path against file paths; a page whose
    // file is gone, or any page when there are no files, gets POSITION_NONE and is destroyed by
    // the pager.
    final Uri uri = ((MediaViewerFragment) object).getUri();

    for (int i = 0; i < mFiles.size(); i++) {
      if (mFiles.get(i).getFilePath().equals(uri.getPath())) {
        return i;
      }
    }

    return POSITION_NONE;
  }

  public KodeFile getKodeFile(int position) {
    return mFiles.get(position);
  }

  public Uri getUri(int position) {
    return mUris.get(position);
  }

  @Override
  @NonNull
  public MediaViewerFragment instantiateItem(@NonNull ViewGroup container, int position) {
    final MediaViewerFragment fragment = (MediaViewerFragment) super.instantiateItem(container, position);

    // Pads the list with nulls until this index exists; remove() empties it.
    while (fragments.size() <= position) {
      fragments.add(null);
    }

    fragments.set(position, new WeakReference<>(fragment));

    return fragment;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Logs one swipe event to both analytics services when the pager settles after a drag.
    if (state == ViewPager.SCROLL_STATE_SETTLING) {
      final Bundle bundle = new Bundle();
      bundle.putString("swipe", "");
      ((KodeApplication) mContext.getApplicationContext()).getFirebaseAnalytics()
          .logEvent("kode_videoPlayer_swipe", bundle);
      ((KodeApplication) mContext.getApplicationContext()).getAnalyticsTracker().send(new HitBuilders.EventBuilder()
          .setCategory("Video_Feed")
          .setAction("Swipe")
          .setLabel(null)
          .build());
    }
  }

  @Override
  public void onPageScrolled(int postition, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Only the fragment at the selected index is made visible; fragments not attached to an
    // activity are skipped.
    for (int i = 0; i < fragments.size(); i++) {
      final WeakReference<MediaViewerFragment> fragment = fragments.get(i);
      if (fragment == null || fragment.get() == null) continue;

      if (fragment.get().isAdded()) {
        fragment.get().setUserVisible(position == i);
      }
    }
  }

  /**
   * Drops the page and builds the pages again, keeping this index selected: the state adapter
   * keeps its fragments and saved states by index, so they would belong to other pages now.
   */
  public void remove(int position) {
    // Detaching the adapter first makes the pager drop its current fragments before the lists
    // shrink.
    mPager.setAdapter(null);
    mUris.remove(position);
    // mFiles is read by the same index as mUris, so the file goes too.
    if (!mFiles.isEmpty()) mFiles.remove(position);
    fragments.clear();
    // An empty bundle clears the state adapter's saved fragment states and its fragment list, so
    // every page is built fresh.
    restoreState(new Bundle(), null);
    mPager.setAdapter(this);
    mPager.setCurrentItem(position, false);
    // Posted so it runs after the pager has instantiated the pages again and refilled fragments.
    mPager.post(() -> onPageSelected(mPager.getCurrentItem()));
  }

  /**
   * The live page at this position, or null.
   */
  public MediaViewerFragment getFragment(int position) {
    return position < fragments.size() && fragments.get(position) != null ? fragments.get(position).get() : null;
  }

  public void updateFile(long id, String name) {
    for (KodeFile file : mFiles) {
      if (file.getId() == id) {
        file.setName(name);
      }
    }
  }

  public void updateFileTitle(int position, String name) {
    // Reads the entry with no bounds or null check, so the position must already have been
    // instantiated.
    final WeakReference<MediaViewerFragment> fragment = fragments.get(position);
    if (fragment.get() == null) return;

    if (fragment.get() instanceof RemoteVideoPlayerFragment) {
      ((RemoteVideoPlayerFragment) fragment.get()).updateFileTitle(name);
    } else if (fragment.get() instanceof ImageViewerFragment) {
      ((ImageViewerFragment) fragment.get()).updateFileTitle(name);
    }
  }
}
