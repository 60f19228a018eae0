package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;

import android.webkit.MimeTypeMap;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mg.kode.kodebrowser.R;

/**
 * Plays a file or network URI through ExoPlayer: playlists (.m3u8) through HLS, anything else
 * through the progressive source.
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

  /**
   * The keys are the ones VideoPlayerFragment reads: the start time is the first playback
   * position.
   */
  public static RemoteVideoPlayerFragment newInstance(final Uri uri, final String filename, final long startTime, final String pageUrl) {
    final RemoteVideoPlayerFragment fragment = newInstance(uri);
    fragment.getArguments().putString("filename", filename);
    fragment.getArguments().putLong("extra_playback_position", startTime);
    fragment.getArguments().putString("pageUrl", pageUrl);
    return fragment;
  }

  @Override
  protected MediaSource createMediaSource() {
    // Requests for the media identify themselves with a user agent built from the app name.
    final String userAgent = Util.getUserAgent(getContext(), getContext().getString(R.string.app_name));
    final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent);
    final Uri uri = getUri();

    // The progressive source reads single files; adaptive playlists need the HLS source.
    return "m3u8".equals(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
        ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        : new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
  }
}
