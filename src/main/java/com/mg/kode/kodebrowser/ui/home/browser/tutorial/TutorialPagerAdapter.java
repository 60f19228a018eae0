/*
 * Supplies a ViewPager with one inflated page per TutorialPage constant. The inflated view itself
 * is the page's key, so matching and removal need no lookup.
 */
package com.mg.kode.kodebrowser.ui.home.browser.tutorial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.kode.kodebrowser.R;

/**
 * Inflates one tutorial page layout per TutorialPage value.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    private final Context context;

    public TutorialPagerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TutorialPage page = TutorialPage.values()[position];
        // The page is inflated without attaching and then added explicitly, because the pager
        // expects instantiateItem to add the page to the container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tutorial_page, container, false);
        ((TextView) view.findViewById(R.id.tv_tutorial_title)).setText(page.titleResId);
        ((TextView) view.findViewById(R.id.tv_tutorial_text)).setText(page.textResId);
        ((ImageView) view.findViewById(R.id.iv_tutorial_image)).setImageResource(page.imageResId);
        container.addView(view);
        // The view is returned as the key object that isViewFromObject and destroyItem later
        // receive.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Equals the constant count, so every position passed to instantiateItem indexes values()
        // in range.
        return TutorialPage.values().length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
