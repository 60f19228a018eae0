/*
 * Forwards a clicked news article's link to the quick-launch fragment's openUrl.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.model.NewsArticle;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

/**
 * Opens a clicked news article in the current tab.
 */
public class TaboolaClickHandler implements ItemClickedListener<NewsArticle> {

    private QuickLaunchFragment mFragment;

    void setFragment(QuickLaunchFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClicked(NewsArticle article) {
        // Clicks that arrive before setFragment has been called are ignored.
        if (mFragment != null) {
            mFragment.openUrl(article.getLink());
        }
    }
}
