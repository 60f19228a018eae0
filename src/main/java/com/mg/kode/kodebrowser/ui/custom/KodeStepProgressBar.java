package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of step segments; the steps up to the current one are drawn in the active colour and
 * marked activated.
 */
public class KodeStepProgressBar extends LinearLayout {

    private static final int DEFAULT_COLOR = Color.LTGRAY;

    private int totalSteps;
    private int currentStep;
    private int activeColor = DEFAULT_COLOR;

    public KodeStepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Active steps take this colour, the others the default grey.
     */
    public void setActiveProgressColorWithDefaultColor(int color) {
        this.activeColor = color;
    }

    public void updateView() {
        removeAllViews();
        int gap = (int) getResources().getDisplayMetrics().density * 4;
        for (int i = 0; i < totalSteps; i++) {
            View step = new View(getContext());
            step.setActivated(i <= currentStep);
            step.setBackgroundColor(i <= currentStep ? activeColor : DEFAULT_COLOR);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(step, params);
        }
    }
}
