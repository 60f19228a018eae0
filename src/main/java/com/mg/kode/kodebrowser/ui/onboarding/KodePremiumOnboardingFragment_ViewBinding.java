/*
 * Wires two views of a KodePremiumOnboardingFragment layout to the fragment's handlers through
 * debouncing click listeners. Unlike the activity bindings, this class has no constructor that
 * finds the root view itself, so the caller must pass it in. unbind removes both listeners and
 * throws if it is called again.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class KodePremiumOnboardingFragment_ViewBinding implements Unbinder {
    private KodePremiumOnboardingFragment target;
    private View                          notInterestedView;
    private View                          installNowView;

    @UiThread
    public KodePremiumOnboardingFragment_ViewBinding(final KodePremiumOnboardingFragment target,
                                                     View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_not_interested_vpnhub,
                "method 'onNotInterestedClick'");
        notInterestedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNotInterestedClick();
            }
        });

        // The tv_install_now view calls onStartFreeWeekClick; the handler and view names differ,
        // but this binding connects them.
        view = Utils.findRequiredView(source, R.id.tv_install_now, "method 'onStartFreeWeekClick'");
        installNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStartFreeWeekClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind has already run, so a second call fails instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        notInterestedView.setOnClickListener(null);
        notInterestedView = null;

        installNowView.setOnClickListener(null);
        installNowView = null;
    }
}
