/*
 * Binds a MediaViewerAdView's views from its layout. The constructor looks up the background and
 * the ad container, and wires a debounced click on the dismiss container to onDismissClick. unbind
 * undoes this once: it nulls the bound fields and removes the click listener.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class MediaViewerAdView_ViewBinding implements Unbinder {
  private MediaViewerAdView target;

  private View containerDismissView;

  @UiThread
  public MediaViewerAdView_ViewBinding(MediaViewerAdView target) {
    // Uses the target itself as the view root, so the ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public MediaViewerAdView_ViewBinding(final MediaViewerAdView target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredView(source, R.id.background, "field 'mBackground'");
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.container_ad, "field 'mAdContainer'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.container_dismiss, "method 'onDismissClick'");
    containerDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismissClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewerAdView target = this.target;
    // A second unbind call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mAdContainer = null;

    containerDismissView.setOnClickListener(null);
    containerDismissView = null;
  }
}
