/*
 * Sets up a WebView once, in its constructor: JavaScript and DOM storage are on. The wide viewport
 * and overview mode together make a page zoom out to fit the view's width. Only the constructor
 * that takes attributes exists, so the view is inflated from XML layouts.
 */
package biz.fenrorel.xiaozhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the app's H5 pages: JavaScript and DOM storage on, pages fitted to the width.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
