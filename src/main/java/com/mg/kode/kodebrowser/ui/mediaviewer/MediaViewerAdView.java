/*
 * Builds an overlay that inflates its own layout and places a banner-sized ad into the container
 * from that layout. It then requests an ad at once during construction. onDismissClick hides the
 * whole overlay.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mg.kode.kodebrowser.R;

/**
 * Shown over the viewer when a video ends; dismiss hides it.
 */
public class MediaViewerAdView extends FrameLayout {

    View mBackground;
    ViewGroup mAdContainer;

    /**
     * mAdContainer is read right after the binding object is created, and nothing else in this
     * class assigns it. The ad unit id comes from a string resource, and one request is sent per
     * constructed view.
     */
    public MediaViewerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_media_viewer_ad, this, true);
        new MediaViewerAdView_ViewBinding(this);
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
        mAdContainer.addView(adView);
        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Only the visibility changes. The ad view stays in its container, and no new request is made
     * if the overlay is shown again.
     */
    void onDismissClick() {
        setVisibility(GONE);
    }
}
