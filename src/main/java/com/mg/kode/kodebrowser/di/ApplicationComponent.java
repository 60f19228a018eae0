/*
 * Builds the app-wide objects once from the Application, in dependency order: default shared
 * preferences, then the database, then the lock, repository, preference manager and interactors
 * that take them. The getters return those same instances, so callers share one database and one
 * preference store. The media viewer presenter and the quick launch fragment's fields are built
 * instead through factory and injector classes given suppliers; these make a new presenter per
 * request and reuse the shared interactors and preference manager.
 */
package com.mg.kode.kodebrowser.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchInteractor;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchPresenter;
import com.mg.kode.kodebrowser.ui.home.quick_launch.TaboolaClickHandler;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerInteractor;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerPresenter;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerPresenter_Factory;

/**
 * Hand-written component: holds the app's single instances and hands them out.
 */
public class ApplicationComponent {

    private final Application application;
    private final SharedPreferences applicationPreferences;
    private final KodeDatabase kodeDatabase;
    private final AppLock appLock;
    private final BookmarksRepository bookmarksRepository;
    private final PreferenceManager preferenceManager;
    private final BrowserInteractor browserInteractor;
    private final QuickLaunchInteractor quickLaunchInteractor;

    public ApplicationComponent(Application application) {
        this.application = application;
        // AppLock and PreferenceManager both receive this one SharedPreferences, so the passcode
        // and the settings live in the same store.
        this.applicationPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(application);
        // Must come before the repository and interactors below, which take it in their
        // constructors; moved later, they would be handed null.
        this.kodeDatabase = new KodeDatabase(application);
        this.appLock = new AppLock(applicationPreferences);
        this.bookmarksRepository = new BookmarksRepository(kodeDatabase);
        this.preferenceManager = new PreferenceManager(application, applicationPreferences);
        this.browserInteractor = new BrowserInteractor(application, kodeDatabase);
        this.quickLaunchInteractor = new QuickLaunchInteractor(kodeDatabase);
    }

    public SharedPreferences getApplicationPreferences() {
        return applicationPreferences;
    }

    public KodeDatabase getKodeDatabase() {
        return kodeDatabase;
    }

    public AppLock getAppLock() {
        return appLock;
    }

    public BookmarksRepository getBookmarksRepository() {
        return bookmarksRepository;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public BrowserInteractor getBrowserInteractor() {
        return browserInteractor;
    }

    public QuickLaunchInteractor getQuickLaunchInteractor() {
        return quickLaunchInteractor;
    }

    /**
     * A new presenter for each media viewer.
     */
    public MediaViewerPresenter getMediaViewerPresenter() {
        // The interactor supplier builds a new MediaViewerInteractor over the shared database
        // whenever it is called. The browser supplier returns the single shared BrowserInteractor.
        return MediaViewerPresenter_Factory.create(() -> new MediaViewerInteractor(kodeDatabase), () -> browserInteractor).get();
    }

    public void inject(QuickLaunchFragment fragment) {
        // Fills the given fragment's fields with a new QuickLaunchPresenter around the shared
        // interactor, the shared PreferenceManager, and a click handler made by its no-argument
        // constructor.
        QuickLaunchFragment_MembersInjector.create(
                () -> new QuickLaunchPresenter<>(quickLaunchInteractor),
                () -> preferenceManager,
                TaboolaClickHandler::new).injectMembers(fragment);
    }
}
