/*
 * Presenter for the quick-launch list. It reads the list as a stream from the interactor on the io
 * scheduler, delivers each list on the Android main thread, and passes saves, deletes, reorders
 * and URL validation straight to the interactor. getAllQL opens the long-lived stream that pushes
 * every list to the attached view, and onDetach cancels it. Edit and delete also call updateList,
 * which opens a further subscription tracked in the base presenter's disposables.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

import timber.log.Timber;

public class QuickLaunchPresenter<V extends QuickLaunchSectionContract.QuickLaunchView> extends BasePresenter<V>
    implements QuickLaunchSectionContract.QuickLaunchPresenter<V> {

  /**
   * Set by field injection after the constructor returns, so it is still null inside the
   * constructor.
   */
  @Inject
  PreferenceManager preferenceManager;

  private IQuickLaunchInteractor interactor;

  /**
   * Holds only the latest getAllQL subscription; calling getAllQL twice overwrites it, so onDetach
   * cancels only the last one.
   */
  private Subscription subscription;

  @Inject
  public QuickLaunchPresenter(IQuickLaunchInteractor interactor) {
    this.interactor = interactor;
  }

  private void updateList() {
    interactor.getQuickLaunchListFlowable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new FlowableSubscriber<List<UniqueWebPage>>() {
          @Override
          public void onSubscribe(Subscription s) {

            // Cancelled with the other subscriptions on detach; the field keeps getAllQL's.
            getDisposables().add(Disposables.fromSubscription(s));

            // Bounded demand: once 50 lists have been delivered, the source sends nothing more to
            // this subscriber.
            s.request(50);
          }

          @Override
          public void onNext(List<UniqueWebPage> uniqueWebPages) {
          }

          @Override
          public void onError(Throwable t) {
            Timber.e(t, "onError");
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void getAllQL() {
    interactor.getQuickLaunchListFlowable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new FlowableSubscriber<List<UniqueWebPage>>() {
          @Override
          public void onSubscribe(Subscription s) {

            subscription = s;

            // Every change emits a whole list while the view is attached.
            s.request(Long.MAX_VALUE);
          }

          @Override
          public void onNext(List<UniqueWebPage> uniqueWebPages) {
            // A list can still arrive after the view detaches and before the cancel takes effect,
            // so the view is checked before each use.
            if (isViewAttached()) {
              getView().setQuickLaunchItems(uniqueWebPages);
            }
          }

          @Override
          public void onError(Throwable t) {
            Timber.e(t, "onError");
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void onAddNewQuickLaunchClicked() {
    // This calls the view with no attach check, so it must only run while a view is attached.
    getView().displayAddNewQuickLaunchDialog();
  }

  @Override
  public void onAddQuickLaunchFormSubmitted(String title, String url) {
    // Nothing is refreshed here; the new item reaches the view only through the stream that
    // getAllQL opened.
    interactor.saveQuickLaunch(title, url);
  }

  @Override
  public void onEditQuickLaunchFormSubmitted(UniqueWebPage page, String title, String url) {
    interactor.saveQuickLaunch(page, title, url);
    updateList();
  }

  @Override
  public void onMoveItem() {
  }

  @Override
  public void onDeleteQuickLaunchClicked(UniqueWebPage page) {
    interactor.deleteQuickLaunch(page);
    updateList();
  }

  @Override
  public void saveItemsOrder(List<UniqueWebPage> webPageList) {
        interactor.saveQuickLaunchOrder(webPageList);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Null if getAllQL never ran; cancelling stops any further onNext once the view is gone.
    if (subscription != null)
      subscription.cancel();
  }

  @Override
  public Completable validateQuickLaunchFormURLInputField(String url) {
    // The Completable is returned without subscribing, so the caller chooses the schedulers and
    // handles any error.
    return interactor.validateUrl(url);
  }

  @Override
  public void updateWebPage(UniqueWebPage page) {
    // Saves the page again with its own current title and URL, through the same interactor call
    // that edits use but without updateList.
    interactor.saveQuickLaunch(page, page.getTitle(), page.getUrl());
  }
}
