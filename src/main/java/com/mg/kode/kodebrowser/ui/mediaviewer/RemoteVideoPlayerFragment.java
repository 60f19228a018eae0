package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mg.kode.kodebrowser.R;

/**
 * Plays a network URI through ExoPlayer's extractor source.
 */
public class RemoteVideoPlayerFragment extends VideoPlayerFragment {

  /**
   * The system needs an empty public constructor to recreate the fragment. The URI travels in the
   * arguments.
   */
  public RemoteVideoPlayerFragment() {
  }

  public static RemoteVideoPlayerFragment newInstance(final Uri uri) {
    final RemoteVideoPlayerFragment fragment = new RemoteVideoPlayerFragment();

    final Bundle bundle = new Bundle();
    bundle.putParcelable("uri", uri);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  protected MediaSource createMediaSource() {
    // Requests for the media identify themselves with a user agent built from the app name.
    final String userAgent = Util.getUserAgent(getContext(), getContext().getString(R.string.app_name));
    final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent);
    final Uri uri = getUri();

    // An extractor source reads single progressive files, not adaptive playlists.
    final MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
        .createMediaSource(uri);
    return mediaSource;
  }
}
