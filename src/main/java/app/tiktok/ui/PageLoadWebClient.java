/*
 * Keeps every link inside the WebView by returning false from shouldOverrideUrlLoading, and tells
 * the host fragment through onPageLoaded whenever a page finishes loading.
 */
package app.tiktok.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadWebClient extends WebViewClient {
    private final WebPageFragment host;

    PageLoadWebClient(WebPageFragment host) {
        super();
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        host.onPageLoaded();
    }
}
