/*
 * Pushes each page title the WebView reports to the host fragment's presenter. Null or empty
 * titles are skipped, so the previous title stays.
 */
package app.tiktok.ui;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {
    private final WebPageFragment host;

    WebTitleChromeClient(WebPageFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            WebPageFragment.getPresenter(host).setTitle(title);
        }
    }
}
