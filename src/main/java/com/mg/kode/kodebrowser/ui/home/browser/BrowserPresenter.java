/*
 * Turns a tab's load failures and SSL errors into a localized message that carries the failing
 * URL, and passes it to the attached view's showError.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;

/**
 * Tells its tab when a page fails to load.
 */
public class BrowserPresenter extends BasePresenter<BrowserContract.View> implements BrowserContract.Presenter {

    private final Context mContext;

    public BrowserPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onReceivedError(int errorCode, String failingUrl) {
        // A message that arrives after the view detaches is dropped rather than shown.
        if (isViewAttached()) {
            getView().showError(mContext.getString(R.string.page_error, failingUrl));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (isViewAttached()) {
            // The URL comes from the SslError itself.
            getView().showError(mContext.getString(R.string.page_ssl_error, error.getUrl()));
        }
    }
}
