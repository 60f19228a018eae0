package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

public interface IQuickLaunchInteractor {

    /**
     * Emits the ordered list at once and again after every change but a reorder.
     */
    Flowable<List<UniqueWebPage>> getQuickLaunchListFlowable();

    void saveQuickLaunch(String title, String url);

    void saveQuickLaunch(UniqueWebPage page, String title, String url);

    void deleteQuickLaunch(UniqueWebPage page);

    void saveQuickLaunchOrder(List<UniqueWebPage> webPageList);

    /**
     * Completes for a web URL, errors otherwise.
     */
    Completable validateUrl(String url);
}
