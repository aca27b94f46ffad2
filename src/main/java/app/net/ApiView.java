/*
 * Lets ApiSubscriber show and hide a loading dialog, with optional text, on the page that owns a
 * request.
 */
package app.net;

/**
 * 请求时显示/隐藏加载框的页面（BaseActivity、BaseFragment 实现）。
 */
public interface ApiView {

    void showLoading(String text);

    void hideLoading();
}
