/*
 * Runs a download tutorial as swipeable pages in a ViewPager, with a step progress bar that
 * follows the selected page. The page count comes from the TutorialPage constants and sets both
 * the bar's total steps and the point at which "next" ends the activity. Close and skip finish
 * straight away.
 */
package com.mg.kode.kodebrowser.ui.home.browser.tutorial;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.custom.KodeStepProgressBar;

public class DownloadTutorialActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.pb_onboard_step_progress)
    KodeStepProgressBar kodeStepProgressBar;

    @BindArray(R.array.onboard_active_colors)
    TypedArray activeStepColors;

    private TutorialPagerAdapter pagerAdapter;

    /**
     * Number of TutorialPage constants, used both as the bar's step total and as the bound for the
     * last-page check.
     */
    private final int TOTAL_PAGES = TutorialPage.values().length;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_downloads_tutorial;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
    }

    @OnClick(R.id.close_button)
    public void onClose() {
        finish();
    }

    private void initUi() {
        pagerAdapter = new TutorialPagerAdapter(getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /* has to be implemented due to interface but not needed */
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, which matches the step 0 set at startup.
                kodeStepProgressBar.setCurrentStep(position);
                kodeStepProgressBar.setActiveProgressColorWithDefaultColor(
                        getResources().getColor(R.color.reddish_pink));
                // The colour is set again on every page change, and then updateView redraws the
                // bar.
                kodeStepProgressBar.updateView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                /* has to be implemented due to interface but not needed */
            }
        });

        // Sets the initial state, because onPageSelected does not fire for the first page.
        kodeStepProgressBar.setTotalSteps(TOTAL_PAGES);
        kodeStepProgressBar.setCurrentStep(0);
        kodeStepProgressBar.setActiveProgressColorWithDefaultColor(
                getResources().getColor(R.color.reddish_pink));
        kodeStepProgressBar.updateView();
    }

    @OnClick(R.id.tv_onboard_skip)
    public void onSkipClicked(View v) {
        finish();
    }

    @OnClick(R.id.ib_onboard_next)
    public void onNextClicked(View v) {
        int nextPosition = viewPager.getCurrentItem() + 1;
        // With 3 pages, pressing next on index 2 gives 3, and 3 <= 3 finishes the activity.
        // finish() does not return early, so setCurrentItem still runs with the out-of-range
        // index, which ViewPager clamps.
        if (TOTAL_PAGES <= nextPosition) {
            this.finish();
        }

        viewPager.setCurrentItem(nextPosition);
    }
}
