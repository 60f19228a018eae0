/*
 * Declares the two sides of a browser tab's error reporting: the presenter receives page-load and
 * SSL failures from the web view, and the view shows a message.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mg.kode.kodebrowser.ui.base.BaseContract;

public interface BrowserContract {

    interface View extends BaseContract.View {
        void showError(String message);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void onReceivedError(int errorCode, String failingUrl);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    }
}
