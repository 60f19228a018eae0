/*
 * Sets the three dependency fields of a QuickLaunchFragment from Providers held since
 * construction. Each call to injectMembers pulls one value from each Provider and passes it to a
 * static setter, in the order presenter, preference manager, click handler. The setters write the
 * fragment's fields directly, so those fields must not be private and must be reachable from this
 * package. Nothing is cached here, so whether two injections share an instance depends on how each
 * Provider is scoped.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickLaunchFragment_MembersInjector implements MembersInjector<QuickLaunchFragment> {
  private final Provider<QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> presenterProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<TaboolaClickHandler> taboolaClickHandlerProvider;

  /**
   * Providers are stored as given and none is called yet, so no dependency is resolved until
   * injectMembers runs.
   */
  public QuickLaunchFragment_MembersInjector(
      Provider<QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<TaboolaClickHandler> taboolaClickHandlerProvider) {
    this.presenterProvider = presenterProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.taboolaClickHandlerProvider = taboolaClickHandlerProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<QuickLaunchFragment> create(
      Provider<QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<TaboolaClickHandler> taboolaClickHandlerProvider) {
    return new QuickLaunchFragment_MembersInjector(presenterProvider, preferenceManagerProvider, taboolaClickHandlerProvider);
  }

  @Override
  public void injectMembers(QuickLaunchFragment instance) {
    // Each get() runs at injection time; if one Provider throws, the fields after it stay unset
    // and the fragment is left partly injected.
    injectPresenter(instance, presenterProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectTaboolaClickHandler(instance, taboolaClickHandlerProvider.get());
  }

  /**
   * Static, so a caller can set this one field without building the full set of Providers.
   */
  public static void injectPresenter(QuickLaunchFragment instance,
      QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferenceManager(QuickLaunchFragment instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  public static void injectTaboolaClickHandler(QuickLaunchFragment instance,
      TaboolaClickHandler taboolaClickHandler) {
    instance.taboolaClickHandler = taboolaClickHandler;
  }
}
