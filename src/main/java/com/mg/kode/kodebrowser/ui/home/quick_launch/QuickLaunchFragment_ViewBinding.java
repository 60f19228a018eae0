/*
 * Binds views in a QuickLaunchFragment's inflated layout to its fields, wires the reload button to
 * onReloadClick, and undoes both in unbind. The constructor looks up each id under source and
 * throws at once if a required view is missing or has the wrong type. unbind may run only once,
 * and afterwards the fragment's view fields are null.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class QuickLaunchFragment_ViewBinding implements Unbinder {
  private QuickLaunchFragment target;

  private View reloadFeedButtonView;

  @UiThread
  public QuickLaunchFragment_ViewBinding(final QuickLaunchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent under source or
    // the view is not of the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_quicklaunch, "field 'mRecyclerView'", RecyclerView.class);
    target.homeAdsContainer = Utils.findRequiredViewAsType(source, R.id.home_ads_container, "field 'homeAdsContainer'", ViewGroup.class);
    target.taboolaContainer = Utils.findRequiredViewAsType(source, R.id.taboola_container, "field 'taboolaContainer'", ViewGroup.class);
    target.taboolaProgress = Utils.findRequiredViewAsType(source, R.id.taboola_progress, "field 'taboolaProgress'", ProgressBar.class);
    // A single lookup serves both the field and the click listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.reload_feed, "field 'reloadFeedButton' and method 'onReloadClick'");
    target.reloadFeedButton = Utils.castView(view, R.id.reload_feed, "field 'reloadFeedButton'", ImageButton.class);
    // Kept so unbind can still detach the listener after the target's field has been cleared.
    reloadFeedButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a burst
    // of taps gives one onReloadClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLaunchFragment target = this.target;
    // A second call throws instead of doing nothing, and target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.homeAdsContainer = null;
    target.taboolaContainer = null;
    target.taboolaProgress = null;
    target.reloadFeedButton = null;

    reloadFeedButtonView.setOnClickListener(null);
    reloadFeedButtonView = null;
  }
}
