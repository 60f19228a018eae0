/*
 * Forms the base of every media-viewer page, keeping the page's data in the fragment arguments. It
 * forwards selection and playback events to the hosting MediaViewerActivity, so a page must be
 * hosted by that activity, or the casts in the event hooks fail. Subclasses may register a view
 * binding, which is released once when the view is destroyed.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * A page of the media viewer. Its URI, file name and page URL travel in the arguments.
 */
public abstract class MediaViewerFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * Writes the URI under "uri" and the name under "filename". Subclass factories route through
     * here, so getUri and getFileName always find those keys.
     */
    static <T extends MediaViewerFragment> T withArguments(T fragment, Uri uri, String filename) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        bundle.putString("filename", filename);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected Uri getUri() {
        return getArguments().getParcelable("uri");
    }

    protected String getFileName() {
        return getArguments().getString("filename");
    }

    /**
     * withArguments never writes "pageUrl", so this returns null unless something else has put
     * that key into the arguments.
     */
    protected String getPageUrl() {
        return getArguments().getString("pageUrl");
    }

    /**
     * Told by the pager whether this page is the selected one.
     */
    protected void setUserVisible(boolean visible) {
        // Only a true value reaches onVisible. False changes nothing here, and onInvisible is not
        // called from this method.
        if (visible) {
            onVisible();
        }
    }

    protected void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is nulled after use, so a second onDestroyView skips it. A second unbind
        // would throw, as the generated bindings do.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void onVisible() {
        ((MediaViewerActivity) getActivity()).setBarsVisible(true);
    }

    protected void onInvisible() {
        ((MediaViewerActivity) getActivity()).setBarsVisible(false);
    }

    protected void onPlaybackEnded() {
        ((MediaViewerActivity) getActivity()).showAdView();
    }
}
