/*
 * Wires a TabViewHolder to its item view. The constructor fills the four view fields and routes
 * taps on the close button to onCloseClick, and unbind undoes both. unbind may run only once; a
 * second call throws.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class TabViewHolder_ViewBinding implements Unbinder {
  private TabViewHolder target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the holder.
   */
  private View closeButtonView;

  @UiThread
  public TabViewHolder_ViewBinding(final TabViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mRootCardView = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'mRootCardView'", CardView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mTitleContainer'", ViewGroup.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mTitleLabel'", TextView.class);
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'mPreviewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    closeButtonView = view;
    // DebouncingOnClickListener drops extra taps that arrive in quick succession, so a quick
    // double tap calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails the check above.
    this.target = null;

    target.mRootCardView = null;
    target.mTitleContainer = null;
    target.mTitleLabel = null;
    target.mPreviewImage = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
