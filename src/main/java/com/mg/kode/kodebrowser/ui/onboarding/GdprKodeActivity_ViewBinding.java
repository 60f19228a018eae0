/*
 * Fills GdprKodeActivity's toolbar and switch fields from the source view and wires the Save and
 * continue view to its handler through a debouncing listener. unbind nulls those fields, removes
 * the listener, and throws if the bindings were already cleared.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class GdprKodeActivity_ViewBinding implements Unbinder {
    private GdprKodeActivity        target;
    private View                    saveAndContinueView;

    @UiThread
    public GdprKodeActivity_ViewBinding(GdprKodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GdprKodeActivity_ViewBinding(final GdprKodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has a different type, so the
        // activity never receives a null or wrongly typed field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.allowDataCollection = Utils.findRequiredViewAsType(source,
                R.id.sc_allow_data_collection, "field 'allowDataCollection'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.tv_save_and_continue,
                "method 'onSaveAndContinueClick'");
        saveAndContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveAndContinueClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy of the target is kept so that its fields can still be nulled after
        // this.target is cleared.
        GdprKodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's fields drops its references to the views.
        target.toolbar = null;
        target.allowDataCollection = null;

        saveAndContinueView.setOnClickListener(null);
        saveAndContinueView = null;
    }
}
