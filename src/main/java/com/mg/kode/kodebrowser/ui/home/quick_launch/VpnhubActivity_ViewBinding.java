/*
 * Connects the two buttons in a VpnhubActivity's layout to its click methods and removes those
 * listeners in unbind. No activity fields are set; the two button views are kept only so unbind
 * can reach them.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class VpnhubActivity_ViewBinding implements Unbinder {
  private VpnhubActivity target;

  private View installNowView;

  private View notInterestedView;

  @UiThread
  public VpnhubActivity_ViewBinding(VpnhubActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VpnhubActivity_ViewBinding(final VpnhubActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_install_now is not found under source.
    view = Utils.findRequiredView(source, R.id.tv_install_now, "method 'onInstallNow'");
    installNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInstallNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_interested_vpnhub, "method 'onNotInterestedClick'");
    notInterestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotInterestedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Blocks a second unbind; the activity has no view fields here, so there is nothing on it to
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    installNowView.setOnClickListener(null);
    installNowView = null;
    notInterestedView.setOnClickListener(null);
    notInterestedView = null;
  }
}
