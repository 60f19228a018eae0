/*
 * Finds the three rows of the history option layout and gives each a debouncing click listener
 * that calls the matching HistoryOptionDialog handler with the clicked row. The row views are kept
 * in fields so unbind can remove those listeners later. unbind works only once per binding.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class HistoryOptionDialog_ViewBinding implements Unbinder {
  private HistoryOptionDialog target;

  private View openInNewTabView;

  private View addToQuickLaunchView;

  private View deleteFromHistoryView;

  /**
   * Each required lookup throws if its id is missing from source, so a layout lacking any row
   * fails here rather than when the row is tapped.
   */
  @UiThread
  public HistoryOptionDialog_ViewBinding(final HistoryOptionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container_open_in_new_tab, "method 'onOpenInNewTabClick'");
    openInNewTabView = view;
    // Debouncing means a double tap reaches the handler once, which matters because the handler
    // dismisses the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenInNewTabClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_add_to_quick_launch, "method 'onAddToQuickLaunchClick'");
    addToQuickLaunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddToQuickLaunchClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_delete_from_history, "method 'onDeleteFromHistoryClick'");
    deleteFromHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteFromHistoryClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the views are cleared, so a repeat call throws at the check.
    HistoryOptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    openInNewTabView.setOnClickListener(null);
    openInNewTabView = null;
    addToQuickLaunchView.setOnClickListener(null);
    addToQuickLaunchView = null;
    deleteFromHistoryView.setOnClickListener(null);
    deleteFromHistoryView = null;
  }
}
