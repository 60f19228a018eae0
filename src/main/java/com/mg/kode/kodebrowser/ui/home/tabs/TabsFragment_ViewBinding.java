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

/**
 * ButterKnife binding for TabsFragment. Every lookup is required, so a layout missing any of these
 * ids fails here with an exception naming the field or method, not later with a null.
 */
public class TabsFragment_ViewBinding implements Unbinder {
  private TabsFragment target;

  /**
   * Each of these fields keeps one clickable view, so unbind can detach its listener. Some of
   * these views have no field on the fragment, so this is the only reference to them.
   */
  private View view2131361882;

  private View view2131361888;

  private View view2131362361;

  private View view2131361891;

  private View view2131361883;

  private View view2131361889;

  private View view2131361894;

  private View view2131361899;

  private View view2131361893;

  private View view2131361890;

  private View view2131361884;

  private View view2131361898;

  @UiThread
  public TabsFragment_ViewBinding(final TabsFragment target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBar.class);
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_list_view, "field 'mTabListView'", TabListView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.container_banner, "field 'mBannerContainer'", ViewGroup.class);
    target.mBannerAdView = Utils.findRequiredViewAsType(source, R.id.publisher_ad_view, "field 'mBannerAdView'", PublisherAdView.class);
    target.mBannerContainer2 = Utils.findRequiredViewAsType(source, R.id.container_banner2, "field 'mBannerContainer2'", ViewGroup.class);
    target.mBannerAdView2 = Utils.findRequiredViewAsType(source, R.id.publisher_ad_view2, "field 'mBannerAdView2'", PublisherAdView.class);
    target.mBottomMenuContainer = Utils.findRequiredViewAsType(source, R.id.container_bottom_menu, "field 'mBottomMenuContainer'", BottomNavigationView.class);
    target.mSubMenuView = Utils.findRequiredViewAsType(source, R.id.sub_menu_view, "field 'mSubMenuView'", SubmenuView.class);
    // A single lookup serves both the fragment field and the click handler.
    view = Utils.findRequiredView(source, R.id.button_add_to, "field 'buttonAddTo' and method 'onAddToClick'");
    target.buttonAddTo = view;
    view2131361882 = view;
    // Each listener debounces rapid repeat clicks and then calls the fragment method through
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_copy_url, "field 'buttonCopyUrl' and method 'onCopyUrlClick'");
    target.buttonCopyUrl = view;
    view2131361888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyUrlClick();
      }
    });
    target.labelCopyUrl = Utils.findRequiredViewAsType(source, R.id.label_copy_url, "field 'labelCopyUrl'", TextView.class);
    target.imageCopyUrl = Utils.findRequiredViewAsType(source, R.id.image_copy_url, "field 'imageCopyUrl'", ImageView.class);
    target.tabControl = Utils.findRequiredViewAsType(source, R.id.rv_tab_control, "field 'tabControl'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_close_all_tabs, "field 'closeAllTabs' and method 'clearAllTabs'");
    // castView throws if the view under this id is not a TextView. The same applies to the
    // ImageButton casts below.
    target.closeAllTabs = Utils.castView(view, R.id.tv_close_all_tabs, "field 'closeAllTabs'", TextView.class);
    view2131362361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAllTabs();
      }
    });
    target.tvCounterTabs = Utils.findRequiredViewAsType(source, R.id.tv_tabs_counter, "field 'tvCounterTabs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_home, "field 'homeButton' and method 'onHomeClick'");
    target.homeButton = Utils.castView(view, R.id.button_home, "field 'homeButton'", ImageButton.class);
    view2131361891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "field 'backButton' and method 'onBackClick'");
    target.backButton = Utils.castView(view, R.id.button_back, "field 'backButton'", ImageButton.class);
    view2131361883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_download, "field 'downloadsButton' and method 'onDownloadClick'");
    target.downloadsButton = Utils.castView(view, R.id.button_download, "field 'downloadsButton'", ImageButton.class);
    view2131361889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    // This and the buttons after it have a click handler only and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.button_new_tab, "method 'onNewTabClick'");
    view2131361894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tabs, "method 'onTabsClick'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_more_menu, "method 'onMoreMenuClick'");
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_history, "method 'onHistoryClick'");
    view2131361890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmarks, "method 'onBookmarksClick'");
    view2131361884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookmarksClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'onSettingsClick'");
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
  }

  /**
   * Single-use: target is cleared first, so a second call throws IllegalStateException before
   * touching any view.
   */
  @Override
  @CallSuper
  public void unbind() {
    TabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the fragment no longer references the old
    // view tree.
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

    // The anonymous listeners reach the fragment through target. Detaching them keeps the views
    // from holding the fragment after unbind.
    view2131361882.setOnClickListener(null);
    view2131361882 = null;
    view2131361888.setOnClickListener(null);
    view2131361888 = null;
    view2131362361.setOnClickListener(null);
    view2131362361 = null;
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
    view2131361883.setOnClickListener(null);
    view2131361883 = null;
    view2131361889.setOnClickListener(null);
    view2131361889 = null;
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131361890.setOnClickListener(null);
    view2131361890 = null;
    view2131361884.setOnClickListener(null);
    view2131361884 = null;
    view2131361898.setOnClickListener(null);
    view2131361898 = null;
  }
}
