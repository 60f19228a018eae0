/*
 * Connects a TabsFragment to its layout. The constructor looks up every required view by id,
 * stores most of them in the fragment's fields, and attaches to each of twelve buttons a debounced
 * click listener that calls the matching fragment method. Views that take clicks are also kept in
 * this class's own fields, whether or not they fill a fragment field, so that unbind can find
 * them. unbind, allowed once, nulls all nineteen fragment view fields and then detaches and drops
 * all twelve listeners.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.SubmenuView;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;

public class TabsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the listeners capture the fragment directly, not through this field.
   */
  private TabsFragment target;

  /**
   * Each of these twelve fields holds a clickable view only so that unbind can detach its
   * listener.
   */
  private View addToButtonView;

  private View copyUrlButtonView;

  private View closeAllTabsView;

  private View homeButtonView;

  private View backButtonView;

  private View downloadButtonView;

  private View newTabButtonView;

  private View tabsButtonView;

  private View moreMenuButtonView;

  private View historyButtonView;

  private View bookmarksButtonView;

  private View settingsButtonView;

  @UiThread
  public TabsFragment_ViewBinding(final TabsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws at once and names the field in the quoted
    // text, so the layout and the fragment must stay in step.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBar.class);
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_list_view, "field 'mTabListView'", TabListView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.container_banner, "field 'mBannerContainer'", ViewGroup.class);
    target.mBannerAdView = Utils.findRequiredViewAsType(source, R.id.publisher_ad_view, "field 'mBannerAdView'", PublisherAdView.class);
    target.mBannerContainer2 = Utils.findRequiredViewAsType(source, R.id.container_banner2, "field 'mBannerContainer2'", ViewGroup.class);
    target.mBannerAdView2 = Utils.findRequiredViewAsType(source, R.id.publisher_ad_view2, "field 'mBannerAdView2'", PublisherAdView.class);
    target.mBottomMenuContainer = Utils.findRequiredViewAsType(source, R.id.container_bottom_menu, "field 'mBottomMenuContainer'", BottomNavigationView.class);
    target.mSubMenuView = Utils.findRequiredViewAsType(source, R.id.sub_menu_view, "field 'mSubMenuView'", SubmenuView.class);
    // buttonAddTo is a plain View, so no cast is needed; the same view is both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.button_add_to, "field 'buttonAddTo' and method 'onAddToClick'");
    target.buttonAddTo = view;
    addToButtonView = view;
    // The listener calls the fragment captured at construction, so the fragment stays reachable
    // through this view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddToClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_copy_url, "field 'buttonCopyUrl' and method 'onCopyUrlClick'");
    target.buttonCopyUrl = view;
    copyUrlButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCopyUrlClick();
      }
    });
    // These three views fill fields only and get no click handling.
    target.labelCopyUrl = Utils.findRequiredViewAsType(source, R.id.label_copy_url, "field 'labelCopyUrl'", TextView.class);
    target.imageCopyUrl = Utils.findRequiredViewAsType(source, R.id.image_copy_url, "field 'imageCopyUrl'", ImageView.class);
    target.tabControl = Utils.findRequiredViewAsType(source, R.id.rv_tab_control, "field 'tabControl'", ViewGroup.class);
    // Found once as a View for the listener, then cast separately for the TextView field, so a
    // view of the wrong type fails with the field's name.
    view = Utils.findRequiredView(source, R.id.tv_close_all_tabs, "field 'closeAllTabs' and method 'clearAllTabs'");
    target.closeAllTabs = Utils.castView(view, R.id.tv_close_all_tabs, "field 'closeAllTabs'", TextView.class);
    closeAllTabsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearAllTabs();
      }
    });
    target.tvCounterTabs = Utils.findRequiredViewAsType(source, R.id.tv_tabs_counter, "field 'tvCounterTabs'", TextView.class);
    // homeButton, backButton and downloadsButton follow the same find-then-cast pattern into
    // ImageButton fields.
    view = Utils.findRequiredView(source, R.id.button_home, "field 'homeButton' and method 'onHomeClick'");
    target.homeButton = Utils.castView(view, R.id.button_home, "field 'homeButton'", ImageButton.class);
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "field 'backButton' and method 'onBackClick'");
    target.backButton = Utils.castView(view, R.id.button_back, "field 'backButton'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_download, "field 'downloadsButton' and method 'onDownloadClick'");
    target.downloadsButton = Utils.castView(view, R.id.button_download, "field 'downloadsButton'", ImageButton.class);
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownloadClick();
      }
    });
    // From here on the buttons fill no fragment field; only the click method is wired, and the
    // view is kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.button_new_tab, "method 'onNewTabClick'");
    newTabButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNewTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tabs, "method 'onTabsClick'");
    tabsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_more_menu, "method 'onMoreMenuClick'");
    moreMenuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_history, "method 'onHistoryClick'");
    historyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmarks, "method 'onBookmarksClick'");
    bookmarksButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBookmarksClick();
      }
    });
    // This is the last binding. A new button needs its lookup and listener here and its release in
    // unbind.
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'onSettingsClick'");
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment let go of its views; removing the listeners below lets the
    // views let go of the fragment.
    target.mAppBarLayout = null;
    target.mSearchBar = null;
    target.mTabListView = null;
    target.mBannerContainer = null;
    target.mBannerAdView = null;
    target.mBannerContainer2 = null;
    target.mBannerAdView2 = null;
    target.mBottomMenuContainer = null;
    target.mSubMenuView = null;
    target.buttonAddTo = null;
    target.buttonCopyUrl = null;
    target.labelCopyUrl = null;
    target.imageCopyUrl = null;
    target.tabControl = null;
    target.closeAllTabs = null;
    target.tvCounterTabs = null;
    target.homeButton = null;
    target.backButton = null;
    target.downloadsButton = null;

    // Each listener is removed before its reference is dropped, which breaks the link from the
    // view back to the fragment that the listener created.
    addToButtonView.setOnClickListener(null);
    addToButtonView = null;
    copyUrlButtonView.setOnClickListener(null);
    copyUrlButtonView = null;
    closeAllTabsView.setOnClickListener(null);
    closeAllTabsView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    newTabButtonView.setOnClickListener(null);
    newTabButtonView = null;
    tabsButtonView.setOnClickListener(null);
    tabsButtonView = null;
    moreMenuButtonView.setOnClickListener(null);
    moreMenuButtonView = null;
    historyButtonView.setOnClickListener(null);
    historyButtonView = null;
    bookmarksButtonView.setOnClickListener(null);
    bookmarksButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
  }
}
