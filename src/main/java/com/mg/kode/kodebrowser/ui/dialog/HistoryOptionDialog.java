/*
 * Shows a bottom-sheet menu for a history entry with three rows: open in a new tab, add to quick
 * launch, and delete from history. A tap on any row goes to the listener the caller gave for that
 * row. Builder gathers up to three listeners, and show puts them into a new dialog and shows it
 * under the caller's tag. Each handler calls its listener with the tapped row view when one is set
 * and then dismisses, so every tap closes the sheet whether or not a listener exists.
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

public class HistoryOptionDialog extends BottomSheetDialogFragment {

    /**
     * Filled only by Builder.show. A dialog restored by the framework after re-creation starts
     * with all three null, and a tap then only dismisses it.
     */
    private View.OnClickListener mOpenInNewTabClickListener;
    private View.OnClickListener mAddToQuickLaunchClickListener;
    private View.OnClickListener mDeleteFromHistoryClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_history_option, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.container_add_to_quick_launch)
    public void onAddToQuickLaunchClick(View view) {
        if (mAddToQuickLaunchClickListener != null) {
            mAddToQuickLaunchClickListener.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.container_delete_from_history)
    public void onDeleteFromHistoryClick(View view) {
        // The listener receives the row container view, not a history entry, so any entry data has
        // to come from the listener itself, for example captured when it was created.
        if (mDeleteFromHistoryClickListener != null) {
            mDeleteFromHistoryClickListener.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.container_open_in_new_tab)
    public void onOpenInNewTabClick(View view) {
        if (mOpenInNewTabClickListener != null) {
            mOpenInNewTabClickListener.onClick(view);
        }
        dismiss();
    }

    public static class Builder {
        private View.OnClickListener mOpenInNewTabClickListener;
        private View.OnClickListener mAddToQuickLaunchClickListener;
        private View.OnClickListener mDeleteFromHistoryClickListener;

        public Builder setAddToQuickLaunchClickListener(View.OnClickListener mAddToQuickLaunchClickListener) {
            this.mAddToQuickLaunchClickListener = mAddToQuickLaunchClickListener;
            return this;
        }

        public Builder setDeleteFromHistoryClickListener(View.OnClickListener mDeleteFromHistoryClickListener) {
            this.mDeleteFromHistoryClickListener = mDeleteFromHistoryClickListener;
            return this;
        }

        public Builder setOpenInNewTabClickListener(View.OnClickListener mOpenInNewTabClickListener) {
            this.mOpenInNewTabClickListener = mOpenInNewTabClickListener;
            return this;
        }

        /**
         * Listeners that were never set stay null in the new dialog, and the handlers allow for
         * that.
         */
        public void show(FragmentManager manager, String tag) {
            HistoryOptionDialog fragment = new HistoryOptionDialog();
            fragment.mOpenInNewTabClickListener = mOpenInNewTabClickListener;
            fragment.mAddToQuickLaunchClickListener = mAddToQuickLaunchClickListener;
            fragment.mDeleteFromHistoryClickListener = mDeleteFromHistoryClickListener;
            fragment.show(manager, tag);
        }
    }
}
