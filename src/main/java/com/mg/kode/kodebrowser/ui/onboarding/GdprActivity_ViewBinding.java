/*
 * Connects three views in a GdprActivity layout to that activity's click handlers and can later
 * release them. The constructor finds each required view in the source view, keeps a reference to
 * it, and installs a debouncing listener that calls the matching handler method. unbind removes
 * the listeners, clears the target and the view references, and throws if it is called a second
 * time.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class GdprActivity_ViewBinding implements Unbinder {
    private GdprActivity            target;
    private View                    manageDataSettingsView;
    private View                    acceptAndContinueView;
    private View                    privacyPolicyView;


    /**
     * When no source view is given, the activity's decor view is searched.
     */
    @UiThread
    public GdprActivity_ViewBinding(GdprActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GdprActivity_ViewBinding(final GdprActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description names the
        // handler method in its error message.
        view = Utils.findRequiredView(source, R.id.tv_manage_data_settings,
                "method 'onManageDataSettingsClick'");
        manageDataSettingsView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // one tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onManageDataSettingsClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_accept_and_continue,
                "method 'onAcceptAndContinueClick'");
        acceptAndContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAcceptAndContinueClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPrivacyClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A cleared target marks bindings that were already released, so a second unbind throws
        // instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        manageDataSettingsView.setOnClickListener(null);
        manageDataSettingsView = null;

        acceptAndContinueView.setOnClickListener(null);
        acceptAndContinueView = null;

        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
