/*
 * Stores quick-launch pages in the database and exposes them as a Flowable that re-reads the whole
 * list on each change signal. Inserts, edits and deletes push a signal through the shared mChanges
 * processor. Saving an order writes positions only and sends no signal.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.util.Patterns;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.List;

/**
 * The quick-launch pages in the app's database.
 */
public class QuickLaunchInteractor implements IQuickLaunchInteractor {

    private final KodeDatabase mDatabase;
    private final PublishProcessor<Boolean> mChanges = PublishProcessor.create();

    public QuickLaunchInteractor(KodeDatabase database) {
        mDatabase = database;
    }

    @Override
    public Flowable<List<UniqueWebPage>> getQuickLaunchListFlowable() {
        // startWith gives each subscriber the current list at once, since the processor replays
        // nothing. Each later signal triggers a fresh query, so keeping only the latest signal
        // under backpressure loses no data.
        return mChanges.onBackpressureLatest().startWith(true)
                .map(changed -> mDatabase.getWebPages(KodeDatabase.TYPE_QUICK_LAUNCH, null));
    }

    @Override
    public void saveQuickLaunch(String title, String url) {
        mDatabase.insertWebPage(KodeDatabase.TYPE_QUICK_LAUNCH, title, url);
        mChanges.onNext(true);
    }

    @Override
    public void saveQuickLaunch(UniqueWebPage page, String title, String url) {
        mDatabase.updateWebPage(page.getId(), title, url);
        mChanges.onNext(true);
    }

    @Override
    public void deleteQuickLaunch(UniqueWebPage page) {
        mDatabase.deleteWebPage(page.getId());
        mChanges.onNext(true);
    }

    @Override
    public void saveQuickLaunchOrder(List<UniqueWebPage> webPageList) {
        for (int i = 0; i < webPageList.size(); i++) {
            // Positions follow list order, starting from 0.
            mDatabase.setWebPagePosition(webPageList.get(i).getId(), i);
        }
        // The grid already shows this order: no list goes back to it during a drag.
    }

    @Override
    public Completable validateUrl(String url) {
        // The whole string must match the web URL pattern; null fails too.
        return url != null && Patterns.WEB_URL.matcher(url).matches() ? Completable.complete()
                : Completable.error(new IllegalArgumentException("Not a web address"));
    }
}
