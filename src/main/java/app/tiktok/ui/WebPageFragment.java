/*
 * Shows a web page under a title bar, carrying the account manager's cookies. Arguments give the
 * URL and title; onActivityCreated sets up the title bar, then loadPage builds the web view,
 * copies the cookies in and starts the load with a progress message, which onPageLoaded later
 * closes.
 */
package app.tiktok.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.AccountManager;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.view.MyWebView;
import fragment.base.BaseFragment;
import app.widget.TitleBarPage;

import java.util.List;

public class WebPageFragment extends BaseFragment{
    public static final WebPageFragment newInstance(String url, String title) {
        WebPageFragment f = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title",title);
        f.setArguments(args);
        return f;
    }

    /**
     * Read in onCreate without a null check, so the fragment must be created through newInstance.
     */
    public String url;
    public String title;
    public ViewGroup container;
    /**
     * Cookie strings taken from AccountManager on first use and reused on later loads.
     */
    public List<String> cookies;

    public TitleBarPage presenter;

    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();

        url = data.getString("url");
        title = data.getString("title");
    }


    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = TitleBarPage.create(baseActivity, inflater, container);
        return presenter.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty or missing title falls back to the app name.
        presenter.setTitle(TextUtils.isEmpty(title)?getResources().getString(R.string.app_name):title);
        presenter.initViews();
        container = presenter.getContainer();

        loadPage();
    }



    private void loadPage(){
        webView = new MyWebView(activity, null);
        // The web view is created in code and stretched over the title bar's container.
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new PageLoadWebClient(this));
        webView.setWebChromeClient(new WebTitleChromeClient(this));

        // Cookies must be in place before loadUrl so that the first request already carries them.
        syncCookies(url);

        webView.loadUrl(url);
        showProgressWithMessage("正在加载...");
    }

    private void syncCookies(String url) {
        if(cookies == null)
            cookies = AccountManager.getInstance().getCookies();

        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        // Every stored cookie is cleared first, so only the account's cookies remain; an empty
        // list leaves none.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        for (int i = 0; i < cookies.size(); i++) {
            String cookie = cookies.get(i);
            // Each entry is a single cookie string bound to the page URL.
            cookieManager.setCookie(url, cookie);
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * Called by PageLoadWebClient when a page has finished loading: closes the progress text.
     */
    public void onPageLoaded() {
        dismissProgress();
    }

    public static TitleBarPage getPresenter(WebPageFragment fragment) {
        return fragment.presenter;
    }
}
