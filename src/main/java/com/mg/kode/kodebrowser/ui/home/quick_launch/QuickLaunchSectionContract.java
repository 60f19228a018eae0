/*
 * Defines the two sides of the quick-launch screen: the view methods the presenter may call, and
 * the presenter methods the view calls for user actions. Each presenter is typed by the view it
 * drives, so any subtype of QuickLaunchView can be used with it.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BaseContract;

import io.reactivex.Completable;
import io.reactivex.annotations.NonNull;

import java.util.List;

public interface QuickLaunchSectionContract {

  interface QuickLaunchView extends BaseContract.View {

    void setQuickLaunchItems(List<UniqueWebPage> items);

    void displayAddNewQuickLaunchDialog();

    void newQuickLaunchAdded(UniqueWebPage page);

    void quickLaunchRemoved(UniqueWebPage page);

  }

  interface QuickLaunchPresenter<V extends QuickLaunchView> extends BaseContract.Presenter<V> {

    void onAddNewQuickLaunchClicked();

    /**
     * Both arguments are marked non-null; the edit method below has no such marks.
     */
    void onAddQuickLaunchFormSubmitted(@NonNull String title, @NonNull String url);

    void onEditQuickLaunchFormSubmitted(UniqueWebPage page, String title, String url);

    void onMoveItem();

    void onDeleteQuickLaunchClicked(UniqueWebPage page);

    void saveItemsOrder(List<UniqueWebPage> webPageList);

    /**
     * Starts the stream that calls setQuickLaunchItems each time the list changes.
     */
    void getAllQL();

    Completable validateQuickLaunchFormURLInputField(String url);

    void updateWebPage(UniqueWebPage page);
  }

}
