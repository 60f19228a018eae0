/*
 * Card for one browser tab in the tab list: it shows a title and preview, sizes itself from a
 * parent view, and sends card taps and close taps, by position, to a TabsContract.View callback.
 * bindWith fills the content and then calls invalidate, which recomputes size and margins and
 * restores full title alpha and corner radius. The two zoom animations drive those same two
 * properties between full and none. They share one animator slot, so starting either cancels the
 * other.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.model.TabViewModel;

public class TabViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container_root) CardView mRootCardView;
    @BindView(R.id.container_title) ViewGroup mTitleContainer;
    @BindView(R.id.label_title) TextView mTitleLabel;
    @BindView(R.id.image_preview) ImageView mPreviewImage;

    private Context mContext;

    /**
     * Corner radius read from the layout at construction, before any animation changes it; the
     * full value that animations scale and invalidate restores.
     */
    private float mRadius;

    /**
     * The running zoom animator, or null when idle; cleared when an animation ends or is
     * cancelled.
     */
    private ValueAnimator mAnimator;

    /**
     * View whose measured size sets each card's size, so every card keeps that view's aspect
     * ratio.
     */
    private View mParent;

    private TabsContract.View mCallback;

    public TabViewHolder(View parent, View itemView, TabsContract.View callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mParent = parent;

        mRadius = mRootCardView.getRadius();

        mContext = itemView.getContext();

        mCallback = callback;

        // Until the next layout after a change to the list, a card has no position: taps on it
        // are ignored.
        itemView.setOnClickListener(v -> {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) mCallback.onTabClicked(getAdapterPosition());
        });
    }

    /**
     * Height that keeps the parent's aspect ratio at the desired width. For a 1000×1600 parent,
     * width 630 gives 630*1600/1000 = 1008. Multiplying before dividing means the integer division
     * truncates only once.
     */
    public static int getDesireItemHeight(int parentWidth, int parentHeight) {
        int desireWidth = getDesireItemWidth(parentWidth, parentHeight);
        return (desireWidth * parentHeight) / parentWidth;
    }

    /**
     * 63% of the parent width, truncated to int; parentHeight is not used.
     */
    public static int getDesireItemWidth(int parentWidth, int parentHeight) {
        return (int) (parentWidth * 0.63f);
    }

    public void bindWith(TabViewModel browserModel) {
        // A null model leaves the previous title and preview in place but still resizes the card.
        if (browserModel != null) {
            mTitleLabel.setText(browserModel.getTitle());
            mPreviewImage.setImageBitmap(browserModel.getPreview());
        }
        invalidate();
    }

    public void invalidate() {
        int itemWidth = getDesireItemWidth(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
        int itemHeight = getDesireItemHeight(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
        // Centres the card vertically. The margin uses the laid-out height, while the size uses
        // the measured height, so the card is exactly centred only when the two agree. With a
        // 1600-high parent and a 1008-high item, each margin is 296.
        int marginVertical = (mParent.getHeight() - itemHeight) / 2;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        layoutParams.topMargin = marginVertical;
        layoutParams.bottomMargin = marginVertical;
        itemView.setLayoutParams(layoutParams);

        // Resets what the zoom animations change, so a recycled card that was zoomed in shows
        // fully again.
        mTitleContainer.setAlpha(1f);
        mRootCardView.setRadius(mRadius);
    }

    @OnClick(R.id.button_close)
    public void onCloseClick() {
        // Same position guard as the card tap, so a close tap made while a layout is pending is
        // dropped.
        if (getAdapterPosition() != RecyclerView.NO_POSITION) mCallback.onTabCloseClicked(getAdapterPosition());
    }

    public void startZoomInAnimation() {
        // Cancelling stops the old animator's updates, so two animators never write alpha and
        // radius at once.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        // Runs from 1 to 0: the title fades out and the corners flatten to square.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(
                mContext.getResources().getInteger(R.integer.browser_zoom_in_anim_time));
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mTitleContainer.setAlpha(value);
            mRootCardView.setRadius(mRadius * value);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
            }
        });
        valueAnimator.start();
        mAnimator = valueAnimator;
    }

    public void startZoomOutAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // The reverse of startZoomInAnimation, running from 0 to 1 with the same duration
        // resource.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(
                mContext.getResources().getInteger(R.integer.browser_zoom_in_anim_time));
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mTitleContainer.setAlpha(value);
            mRootCardView.setRadius(mRadius * value);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
            }
        });
        valueAnimator.start();
        mAnimator = valueAnimator;
    }
}
