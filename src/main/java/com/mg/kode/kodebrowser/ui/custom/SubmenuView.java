package com.mg.kode.kodebrowser.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The browser's more menu; its items are laid out in the tabs layout.
 */
public class SubmenuView extends LinearLayout {

    public SubmenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
