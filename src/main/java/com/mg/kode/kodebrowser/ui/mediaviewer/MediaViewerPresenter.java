/*
 * Runs the media viewer's file actions for an attached view. Rename and delete run through the
 * media interactor on the io scheduler, and their results are delivered on the main thread.
 * Downloads go straight to the browser interactor. Each subscription is added to the base
 * presenter's disposables.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaViewerPresenter extends BasePresenter<MediaViewerContract.View> implements MediaViewerContract.Presenter {
  private MediaViewerInteractor mInteractor;
  private BrowserInteractor mBrowserInteractor;

  @Inject
  public MediaViewerPresenter(MediaViewerInteractor interactor, BrowserInteractor browserInteractor) {
    mInteractor = interactor;
    mBrowserInteractor = browserInteractor;
  }

  @Override
  public void onAttach(MediaViewerContract.View view) {
    super.onAttach(view);

    Timber.d("onAttach() called with: view = [" + view + "]");
  }

  @Override
  public void renameKodeFile(long id, String name) {
    // Work runs on io and results arrive on the main thread, because the view updates UI.
    final Disposable disposable = mInteractor.renameFile(id, name)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> getView().updateName(id, name), error -> getView().showErrorInView(error));

    getDisposables().add(disposable);
  }

  @Override
  public void deleteKodeFile(String path) {
    // A successful delete needs no callback; errors still reach the view.
    final Disposable disposable = mInteractor.deleteFile(path)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {

        }, error -> getView().showErrorInView(error));

    getDisposables().add(disposable);
  }

  @Override
  public void startDownload(String url, String userAgent, String mimeType) {
    // Called on the caller's thread, with no subscription to track.
    mBrowserInteractor.startDownload(url, userAgent, mimeType);
  }
}
