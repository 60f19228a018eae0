/*
 * Base page for playing video with ExoPlayer inside the media viewer pager; subclasses supply the
 * media source. The player is built when the fragment starts (API above 23) or resumes (API 23 and
 * below), and released in the matching stop or pause. The playback position is carried across in
 * mPlaybackPosition and the saved-instance bundle. The start position and title come from the
 * arguments on first creation, and from saved state afterwards. setUserVisible starts or stops the
 * player view and logs analytics as pages are swiped.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.KodePlayerView;
import com.mg.kode.kodebrowser.utils.FileUtils;

public abstract class VideoPlayerFragment extends MediaViewerFragment implements KodePlayerView.VisibleCallback {

  private String mVideoTitle;
  private static final String EXTRA_PLAYBACK_STATE = "extra_playback_state";
  private static final String EXTRA_PLAYBACK_POSITION = "extra_playback_position";
  private long mPlaybackPosition;
  private SimpleExoPlayer mPlayer;

  @BindView(R.id.player_view)
  KodePlayerView mPlayerView;

  private Player.EventListener playerListener =  new Player.EventListener() {
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      if (playbackState == Player.STATE_ENDED) {
        onPlaybackEnded();
      }
    }
  };

  private long getCurrentPosition(){
    if( mPlayer == null ){
      return 0;
    }

    long currentPosition = 0;
    // A position in the same whole second as the duration counts as finished and is saved as 0, so
    // a replay starts from the beginning. Example: at 59400 ms of a 59900 ms clip, both divide to
    // 59, giving 0.
    if( ( mPlayer.getCurrentPosition() / 1000 ) != ( mPlayer.getDuration() / 1000 ) ) {
      currentPosition = mPlayer.getCurrentPosition();
    }

    return currentPosition;
  }

  private void initializePlayer() {
    if (mPlayer == null) {
      mPlayer = new SimpleExoPlayer.Builder(getContext()).build();

      mPlayerView.setPlayer(mPlayer);

      final MediaSource mediaSource = createMediaSource();

      // Prepares with the position reset and the state kept, then seeks to the saved or argument
      // position.
      mPlayer.prepare(mediaSource, true, false);
      mPlayer.seekTo(mPlaybackPosition);
      mPlayer.addListener(playerListener);
    }

    // An empty or missing title falls back to the file name taken from the URI.
    updateFileTitle(Strings.isNullOrEmpty(mVideoTitle) ? FileUtils.getFileNameFromUri(getContext(), getUri()) : mVideoTitle);
  }

  private void releasePlayer() {
    if (mPlayer != null) {
      // The position is read before release, while the player can still report it.
      mPlaybackPosition = getCurrentPosition();
      mPlayer.release();
      mPlayer.removeListener(playerListener);
      mPlayer = null;
    }
  }

  @Override
  protected String getPageUrl() {
    if (getArguments() == null) return null;
    return getArguments().getString("pageUrl");
  }

  protected abstract MediaSource createMediaSource();

  @Override
  protected void setUserVisible(boolean visible) {
    // A hidden page is only stopped while playback has not ended, so a finished video logs no
    // Video_End.
    if (visible) {
      mPlayerView.start();
      if(getContext() != null) {
        ((KodeApplication) getContext().getApplicationContext()).getAnalyticsTracker().send(new HitBuilders.EventBuilder()
            .setCategory("Video_Feed")
            .setAction("Video_Start")
            .setLabel(null)
            .build());
      }
    } else if (mPlayer != null && mPlayer.getPlaybackState() != Player.STATE_ENDED) {
      mPlayerView.stop();
      if(getContext() != null) {
        ((KodeApplication) getContext().getApplicationContext()).getAnalyticsTracker().send(new HitBuilders.EventBuilder()
            .setCategory("Video_Feed")
            .setAction("Video_End")
            .setLabel(null)
            .build());
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.fragment_video_player, container, false);
    final Unbinder unbinder = ButterKnife.bind(this, root);

    setUnBinder(unbinder);

    mPlayerView.setVisibleCallback(this);

    // Saved state wins over arguments, so a recreated page resumes at its last position and title.
    if (savedInstanceState != null) {
      mPlaybackPosition = savedInstanceState.getLong(EXTRA_PLAYBACK_POSITION, 0);
      mVideoTitle = savedInstanceState.getString("filename");
    } else if (getArguments() != null) {
      mPlaybackPosition = getArguments().getLong(EXTRA_PLAYBACK_POSITION, 0);
      mVideoTitle = getArguments().getString("filename");
    }

    if(getActivity() != null && getActivity().getWindow() != null) {
      getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    return root;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Recorded on every pause, so onSaveInstanceState has it even on newer APIs, where the player
    // survives pause.
    mPlaybackPosition = getCurrentPosition();
    if (Util.SDK_INT <= 23) {
      releasePlayer();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // On newer APIs this builds the player only if onStart did not.
    if ((Util.SDK_INT <= 23 || mPlayer == null)) {
      initializePlayer();
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    outState.putLong(EXTRA_PLAYBACK_POSITION, mPlaybackPosition);
    // Reads the title tag set by updateFileTitle, which relies on initializePlayer having run
    // before state is saved.
    outState.putString("filename", mPlayerView.getTag(R.id.key_name).toString());
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (Util.SDK_INT > 23) {
      initializePlayer();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (Util.SDK_INT > 23) {
      releasePlayer();
    }
  }

  @Override
  public void onVisibleChange(boolean visible) {
    // Forwards the player view's visibility callback to the fragment's visible and invisible
    // hooks.
    if (visible) {
      onVisible();
    } else {
      onInvisible();
    }
  }

  public void updateFileTitle(String name) {
    // Keeps the title in the field, on screen, and in the view tag that onSaveInstanceState reads.
    mVideoTitle = name;
    mPlayerView.setVideoName(name);
    mPlayerView.setTag(R.id.key_name, name);
  }

  @Override
  protected Uri getUri() {
    if (getArguments() == null) return null;
    return getArguments().getParcelable("uri");
  }

  @Override
  protected String getFileName() {
    if (getArguments() == null) return null;
    return getArguments().getString("filename");
  }
}
