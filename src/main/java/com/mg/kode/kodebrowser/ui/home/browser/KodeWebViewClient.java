/*
 * Extends the WebView client so that two JavaScript helpers read from the app's assets are
 * injected into a page when it finishes loading. A redirect flag links the callbacks:
 * shouldOverrideUrlLoading sets it and reloads the url in the same view, onPageStarted clears it,
 * and onPageFinished injects only while it is clear. The older error callback and SSL errors are
 * passed to the presenter, and each overridden url is reported to the optional listener.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * The type Kode web view client. Is customized web view client with js enrichment on page load and extended overriding url loading.
 */
public class KodeWebViewClient extends WebViewClient {

    /**
     * Used only to reach the asset manager when the helper scripts are read.
     */
    private Context mContext;

    /**
     * True from an overridden url load until the next onPageStarted; isRedirecting exposes it.
     */
    private boolean mRedirected;

    private BrowserContract.Presenter mPresenter;

    private IKodeWebViewClient mKodeWebViewClientInterface;

    /**
     * Instantiates a new Kode web view client.
     *
     * @param context             the context
     * @param presenter           presenter notified of received page and SSL errors
     * @param kodeWebViewClientInt listener notified when url loading is overridden
     */
    public KodeWebViewClient(Context context, BrowserContract.Presenter presenter, IKodeWebViewClient kodeWebViewClientInt) {
        this.mContext = context;
        this.mPresenter = presenter;
        this.mKodeWebViewClientInterface = kodeWebViewClientInt;
    }

    public interface IKodeWebViewClient {
        void onShouldOverrideUrlLoading(String url);
    }

    /**
     * Load js helper string.
     *
     * @return the string
     */
    private String loadContextMenuHelper() {
        AssetManager assetManager = mContext.getAssets();
        try {
            // Lines are appended without their line breaks, so the whole script becomes a single
            // line.
            InputStream is = assetManager.open("js/ContextMenu.js", AssetManager.ACCESS_STREAMING);
            StringBuilder b = new StringBuilder();

            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                b.append(line);
            }
            // The reader is closed only on success; when open or read fails, the error is logged
            // and null is returned.
            br.close();

            return b.toString();
        } catch (IOException e) {
            Timber.e("Couldn't load javascript helper file");
        }
        return null;
    }

    private String loadFullScreenHelper() {
        AssetManager assetManager = mContext.getAssets();
        try {
            InputStream is = assetManager.open("js/FullscreenHelper.js", AssetManager.ACCESS_STREAMING);
            StringBuilder b = new StringBuilder();

            // Reads the same way as the context menu helper, joining the lines into one.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null) {
                b.append(line);
            }
            br.close();

            return b.toString();
        } catch (IOException e) {
            Timber.e("Couldn't load javascript helper file");
        }
        return null;
    }

    public boolean isRedirecting() {
        return mRedirected;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mRedirected && (!Strings.isNullOrEmpty(view.getOriginalUrl()) && view.getOriginalUrl().equalsIgnoreCase(url) || !Strings.isNullOrEmpty(view.getUrl()) && view.getUrl().equalsIgnoreCase(url))) {
            reloadJs(view);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mRedirected = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only this older overload reaches the presenter; the request-based error callbacks below
        // just call the superclass.
        super.onReceivedError(view, errorCode, description, failingUrl);

        mPresenter.onReceivedError(errorCode, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);

        // The presenter receives the handler as well, after the superclass handling has run.
        mPresenter.onReceivedSslError(view, handler, error);
    }

    /**
     * Injects the helper js files into the currently loaded page.
     *
     * @param webView the web view
     */
    public void reloadJs(WebView webView) {
        //enriching page with our helper tools
        webView.loadUrl("javascript:" + loadContextMenuHelper());

        // The helpers are loaded in a fixed order: context menu first, then full screen.
        webView.loadUrl("javascript:" + loadFullScreenHelper());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mKodeWebViewClientInterface != null) {
            mKodeWebViewClientInterface.onShouldOverrideUrlLoading(url);
        }
        // Set before loadUrl, so the flag stays set until onPageStarted for a load clears it.
        mRedirected = true;
        view.loadUrl(url);
        // Returning true tells the WebView that the url is already handled, because it has been
        // loaded explicitly in the line above.
        return true;
    }
}
