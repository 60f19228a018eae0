package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mg.kode.kodebrowser.R;

/**
 * Shown over the viewer when a video ends; dismiss hides it.
 */
public class MediaViewerAdView extends FrameLayout {

    View mBackground;
    ViewGroup mAdContainer;

    public MediaViewerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_media_viewer_ad, this, true);
        new MediaViewerAdView_ViewBinding(this);
    }

    void onDismissClick() {
        setVisibility(GONE);
    }
}
