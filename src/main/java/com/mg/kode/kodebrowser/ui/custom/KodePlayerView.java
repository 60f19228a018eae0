/*
 * Extends ExoPlayer's PlayerView with a white name label centred at the top of its overlay frame,
 * a callback for controller visibility, and start and stop methods that toggle play-when-ready on
 * the attached player.
 */
package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A player view that shows the video's name and reports when its controls show or hide.
 */
public class KodePlayerView extends PlayerView {

    private final TextView mNameLabel;

    public interface VisibleCallback {
        void onVisibleChange(boolean visible);
    }

    public KodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNameLabel = new TextView(context);
        mNameLabel.setTextColor(0xFFFFFFFF);
        getOverlayFrameLayout().addView(mNameLabel, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setVisibleCallback(VisibleCallback callback) {
        // Replaces any controller visibility listener set before; only VISIBLE reports true, so
        // both INVISIBLE and GONE report false.
        setControllerVisibilityListener(visibility -> callback.onVisibleChange(visibility == VISIBLE));
    }

    public void setVideoName(String name) {
        mNameLabel.setText(name);
    }

    public void start() {
        // With no attached player these do nothing. Only play-when-ready changes, so stopping
        // pauses without resetting the position.
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(true);
        }
    }

    public void stop() {
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(false);
        }
    }
}
