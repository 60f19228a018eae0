/*
 * Butter Knife binding for DownloadTutorialActivity. It finds the pager and progress bar by id and
 * stores them in the activity's fields, wires debounced clicks on close, skip and next to the
 * matching activity methods, and loads the active colour array. unbind clears the view fields and
 * the listeners, and it may be called only once.
 */
package com.mg.kode.kodebrowser.ui.home.browser.tutorial;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.KodeStepProgressBar;

public class DownloadTutorialActivity_ViewBinding implements Unbinder {
	private DownloadTutorialActivity target;

	private View closeButtonView;
	private View skipView;
	private View nextView;

	@UiThread
	public DownloadTutorialActivity_ViewBinding(DownloadTutorialActivity target) {
		// Searches from the window's decor view, so the ids are looked up across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DownloadTutorialActivity_ViewBinding(final DownloadTutorialActivity target, View source) {
		this.target = target;

		View view;
		// Throws if the id is absent or the view has another type; the quoted description goes
		// into the exception message.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.kodeStepProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_onboard_step_progress, "field 'kodeStepProgressBar'", KodeStepProgressBar.class);
		view = Utils.findRequiredView(source, R.id.close_button, "method 'onClose'");
		closeButtonView = view;
		// The debouncing listener drops repeat clicks that arrive before the previous one has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClose();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_onboard_skip, "method 'onSkipClicked'");
		skipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSkipClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_onboard_next, "method 'onNextClicked'");
		nextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNextClicked(v);
			}
		});

		Context context = source.getContext();
		// The array is read from resources and is not one of the fields that unbind clears.
		target.activeStepColors = context.getResources().obtainTypedArray(R.array.onboard_active_colors);
	}

	@Override
	@CallSuper
	public void unbind() {
		DownloadTutorialActivity target = this.target;
		// A second unbind throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.kodeStepProgressBar = null;

		// Detaching the listeners drops the anonymous classes that capture the activity.
		closeButtonView.setOnClickListener(null);
		closeButtonView = null;
		skipView.setOnClickListener(null);
		skipView = null;
		nextView.setOnClickListener(null);
		nextView = null;
	}
}
