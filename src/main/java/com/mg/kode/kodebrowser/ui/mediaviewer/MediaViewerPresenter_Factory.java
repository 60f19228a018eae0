/*
 * Dagger factory that builds a MediaViewerPresenter from two providers. get pulls an interactor
 * and a browser interactor from them on each call and returns a new presenter every time. create
 * wraps the providers, and newMediaViewerPresenter builds a presenter directly from ready
 * instances.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaViewerPresenter_Factory implements Factory<MediaViewerPresenter> {
  private final Provider<MediaViewerInteractor> interactorProvider;

  private final Provider<BrowserInteractor> browserInteractorProvider;

  public MediaViewerPresenter_Factory(
      Provider<MediaViewerInteractor> interactorProvider,
      Provider<BrowserInteractor> browserInteractorProvider) {
    this.interactorProvider = interactorProvider;
    this.browserInteractorProvider = browserInteractorProvider;
  }

  @Override
  public MediaViewerPresenter get() {
    return provideInstance(interactorProvider, browserInteractorProvider);
  }

  public static MediaViewerPresenter provideInstance(
      Provider<MediaViewerInteractor> interactorProvider,
      Provider<BrowserInteractor> browserInteractorProvider) {
    // The providers are read in constructor argument order: the media interactor first, then the
    // browser interactor.
    return new MediaViewerPresenter(interactorProvider.get(), browserInteractorProvider.get());
  }

  public static MediaViewerPresenter_Factory create(
      Provider<MediaViewerInteractor> interactorProvider,
      Provider<BrowserInteractor> browserInteractorProvider) {
    return new MediaViewerPresenter_Factory(interactorProvider, browserInteractorProvider);
  }

  public static MediaViewerPresenter newMediaViewerPresenter(
      MediaViewerInteractor interactor, BrowserInteractor browserInteractor) {
    return new MediaViewerPresenter(interactor, browserInteractor);
  }
}
