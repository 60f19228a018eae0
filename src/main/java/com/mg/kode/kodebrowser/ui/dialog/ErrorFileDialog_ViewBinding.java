/*
 * Wires the two rows of the error-file menu to the dialog's handlers, passing the clicked view
 * through, and unbind detaches both listeners. It sets no dialog fields; it only saves the row
 * views so unbind can reach them.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class ErrorFileDialog_ViewBinding implements Unbinder {
  private ErrorFileDialog target;

  private View openNewTabView;

  private View deleteView;

  @UiThread
  public ErrorFileDialog_ViewBinding(final ErrorFileDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout lacks this id, naming the handler the view was needed for.
    view = Utils.findRequiredView(source, R.id.container_open_web_page, "method 'onOpenInNewTabClick'");
    openNewTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenInNewTabClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_delete, "method 'onDeleteFile'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteFile(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorFileDialog target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    openNewTabView.setOnClickListener(null);
    openNewTabView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
