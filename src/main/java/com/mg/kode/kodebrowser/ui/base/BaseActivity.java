/*
 * Base for activities: after the superclass onCreate it sets the layout the subclass names, then
 * binds views with ButterKnife, which needs the layout in place first; openUrl hands links to
 * FileUtils.
 */
package com.mg.kode.kodebrowser.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.utils.FileUtils;

/**
 * Sets the layout that subclasses name and binds their views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected void openUrl(String url) {
        FileUtils.openLinksIntent(this, url);
    }
}
