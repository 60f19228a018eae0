/*
 * Holds one view between onAttach and onDetach, and collects Rx subscriptions that are cancelled
 * on detach.
 */
package com.mg.kode.kodebrowser.ui.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the attached view and the subscriptions to cancel when it goes.
 */
public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    @Override
    public void onAttach(V view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        // clear() disposes the subscriptions but leaves the container usable, so the presenter can
        // be attached again.
        disposables.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
