/*
 * Shows a bottom-sheet menu with two rows, one to open a web page in a new tab and one to delete
 * the file, and forwards a tap on either row to a listener supplied by the caller. The Builder
 * collects the listeners, and show copies them into a fresh dialog before showing it. Each click
 * handler calls its listener, if one is set, with the tapped row, then dismisses the sheet.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;

public class ErrorFileDialog extends BottomSheetDialogFragment {

    /**
     * Set only by Builder.show and not from saved arguments, so a dialog re-created by the
     * framework has both fields null.
     */
    private View.OnClickListener mOpenNewTabClickListener;
    private View.OnClickListener mDeleteFileClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error_file_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.container_delete)
    public void onDeleteFile(View view) {
        // With no listener the tap just closes the sheet. The listener runs before dismiss, while
        // the dialog is still attached.
        if (mDeleteFileClickListener != null) {
            mDeleteFileClickListener.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.container_open_web_page)
    public void onOpenInNewTabClick(View view) {
        if (mOpenNewTabClickListener != null) {
            mOpenNewTabClickListener.onClick(view);
        }
        dismiss();
    }

    public static class Builder {
        private View.OnClickListener mOpenNewTabClickListener;
        private View.OnClickListener mDeleteFileClickListener;

        public Builder setDeleteFileClickListener(View.OnClickListener mDeleteFileClickListener) {
            this.mDeleteFileClickListener = mDeleteFileClickListener;
            return this;
        }

        public Builder setOpenNewTabClickListener(View.OnClickListener mOpenNewTabClickListener) {
            this.mOpenNewTabClickListener = mOpenNewTabClickListener;
            return this;
        }

        /**
         * Builds a new dialog on every call, so one Builder can show several dialogs that share
         * the same listeners.
         */
        public void show(FragmentManager manager, String tag) {
            ErrorFileDialog errorFileDialog = new ErrorFileDialog();
            errorFileDialog.mOpenNewTabClickListener = mOpenNewTabClickListener;
            errorFileDialog.mDeleteFileClickListener = mDeleteFileClickListener;
            errorFileDialog.show(manager, tag);
        }
    }
}
