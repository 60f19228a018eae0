/*
 * Shows a bottom-sheet menu with delete and edit rows, reporting taps through a Callback interface
 * rather than click listeners. Builder stores one Callback, and show attaches it to a new dialog
 * under a tag taken from the class's simple name. After the view's first layout, the dialog forces
 * its sheet fully open with a zero peek height and then stops listening to layout.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;

public class MediaViewerOptionDialog extends BottomSheetDialogFragment {

    /**
     * Null when the Builder had no callback or after framework re-creation; the handlers then only
     * dismiss.
     */
    private Callback mCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_media_viewer_option, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.container_delete)
    public void onDeleteClick() {
        if (mCallback != null) {
            mCallback.onDeleteClicked();
        }
        dismiss();
    }

    @OnClick(R.id.container_edit)
    public void onEditClick() {
        if (mCallback != null) {
            mCallback.onEditClicked();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred to the first global layout, after the view has been placed in the dialog, so
        // the design_bottom_sheet container can be found. The listener removes itself after one
        // run so that later layouts do not reset the sheet state.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With a peek height of 0, a collapsed sheet shows nothing of the menu, so the
                // sheet is either fully open or out of view.
                behavior.setPeekHeight(0);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public interface Callback {
        void onDeleteClicked();

        void onEditClicked();
    }

    public static class Builder {
        private MediaViewerOptionDialog.Callback mCallback;

        public Builder setCallback(MediaViewerOptionDialog.Callback callback) {
            mCallback = callback;
            return this;
        }

        public void show(FragmentManager manager) {
            MediaViewerOptionDialog dialog = new MediaViewerOptionDialog();
            dialog.mCallback = mCallback;
            // The tag is always "MediaViewerOptionDialog", so findFragmentByTag can find this
            // dialog by that string.
            dialog.show(manager, MediaViewerOptionDialog.class.getSimpleName());
        }
    }
}
