/*
 * Builds a page showing a file's name above its image, with showMedia as the hook that subclasses
 * override to draw something else in the same image view. onCreateView fills both views from the
 * fragment arguments. updateFileTitle later changes the name in the arguments and on screen
 * together.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.service.KodePicasso;

/**
 * Shows an image with its name.
 */
public class ImageViewerFragment extends MediaViewerFragment {

    /**
     * Set only in onCreateView, so it is null until the view exists.
     */
    private TextView mNameLabel;

    public static ImageViewerFragment newInstance(Uri uri, String filename) {
        return withArguments(new ImageViewerFragment(), uri, filename);
    }

    /**
     * Inflates the shared page layout without attaching it, since the pager attaches it. It sets
     * the name from the arguments, then hands the image view to showMedia.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media_page, container, false);
        mNameLabel = root.findViewById(R.id.label_file_name);
        mNameLabel.setText(getFileName());
        showMedia(root.findViewById(R.id.image_media));
        return root;
    }

    /**
     * Picasso loads the URI kept in the arguments into the view.
     */
    protected void showMedia(ImageView imageView) {
        KodePicasso.get(getContext()).load(getUri()).into(imageView);
    }

    /**
     * Must run after onCreateView, or mNameLabel is still null. The "filename" key is the one
     * getFileName reads back.
     */
    public void updateFileTitle(String name) {
        // Kept in the arguments, so a recreated page shows it too.
        getArguments().putString("filename", name);
        mNameLabel.setText(name);
    }
}
