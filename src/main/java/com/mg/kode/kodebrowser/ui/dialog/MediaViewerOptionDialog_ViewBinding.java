/*
 * Connects the edit and delete rows of the media viewer menu to the dialog's no-argument handlers
 * through debouncing click listeners, and unbind removes both listeners. The clicked view is
 * dropped because the handlers take none.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class MediaViewerOptionDialog_ViewBinding implements Unbinder {
  private MediaViewerOptionDialog target;

  private View editView;

  private View deleteView;

  @UiThread
  public MediaViewerOptionDialog_ViewBinding(final MediaViewerOptionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if container_edit is absent from the layout, naming onEditClick in the message.
    view = Utils.findRequiredView(source, R.id.container_edit, "method 'onEditClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewerOptionDialog target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
