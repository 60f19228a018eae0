package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.widget.ImageView;

/**
 * The page of a file that can't be shown: its name and a warning sign.
 */
public class FileIsCorruptedViewerFragment extends ImageViewerFragment {

    public static FileIsCorruptedViewerFragment newInstance(Uri uri, String filename) {
        return withArguments(new FileIsCorruptedViewerFragment(), uri, filename);
    }

    @Override
    protected void showMedia(ImageView imageView) {
        imageView.setImageResource(android.R.drawable.ic_dialog_alert);
    }
}
