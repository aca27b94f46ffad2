/*
 * Observer for the Service Observables that turns each ApiResponse into onSuccess or onFailure and
 * drives an optional loading dialog on an ApiView. onSubscribe keeps the Disposable and shows the
 * dialog, and onNext checks the code. onError or onComplete hides the dialog and disposes, so
 * isDisposed becomes true once the request ends. errorMessage maps exceptions to user-facing text.
 */
package app.net;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 接口回调：code 为 "0" 时走 onSuccess，否则把服务器的 message 交给 onFailure；请求出错（网络、解析等）
 * 时 onFailure 的第二个参数为 true。需要时在请求期间显示加载框。
 * 请求结束（成功、失败或取消）后 isDisposed() 为 true，页面据此判断是否还有请求在进行。
 */
public abstract class ApiSubscriber<T> implements Observer<ApiResponse<T>>, Disposable {

    public ApiView apiView;
    public boolean showLoading;
    public String loadingText;
    public Disposable disposable;

    public ApiSubscriber() {
        this(null, false, null);
    }

    public ApiSubscriber(ApiView apiView, boolean showLoading) {
        this(apiView, showLoading, null);
    }

    public ApiSubscriber(ApiView apiView, boolean showLoading, String loadingText) {
        this.apiView = apiView;
        this.showLoading = showLoading;
        this.loadingText = loadingText;
    }

    public abstract void onSuccess(ApiResponse<T> response);

    /**
     * @param message        要提示的信息
     * @param isNetworkError true：请求没有得到正常的返回（网络、服务器或数据错误）；false：服务器返回了错误码
     */
    public abstract void onFailure(String message, boolean isNetworkError);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (showLoading && apiView != null) {
            apiView.showLoading(loadingText);
        }
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        // TextUtils.equals is null-safe, so a reply without a code goes to onFailure with its
        // message.
        if (TextUtils.equals(response.getCode(), "0")) {
            // Neither branch hides the dialog. That waits for onComplete, which follows onNext for
            // these single-reply calls.
            onSuccess(response);
        } else {
            onFailure(response.getMessage(), false);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        onFailure(errorMessage(e), true);
        dispose();
    }

    @Override
    public void onComplete() {
        hideLoading();
        dispose();
    }

    @Override
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        // False until onSubscribe has stored a Disposable, so a subscriber that is not yet
        // subscribed still looks active.
        return disposable != null && disposable.isDisposed();
    }

    public void hideLoading() {
        if (showLoading && apiView != null) {
            apiView.hideLoading();
        }
    }

    /**
     * 把异常换成给用户看的提示。代理/VPN 拦截（SSLHandshakeException）用它自己的信息。
     */
    public static String errorMessage(Throwable e) {
        // SSLHandshakeException, SocketTimeoutException, ConnectException and UnknownHostException
        // are IOExceptions, which the later fallback skips, so they need their own checks before
        // it. HttpException and JsonParseException are runtime exceptions and likewise must come
        // first.
        if (e instanceof SSLHandshakeException) {
            return e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时,请稍后重试";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败,请检查网络";
        }
        if (e instanceof HttpException) {
            // For example, a 502 response gives the server-error text with 502 in the brackets.
            return "服务器异常(" + ((HttpException) e).code() + "),请稍后重试";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        // 例如 SaveResultFunction 抛出的带服务器信息的 Exception
        if (!(e instanceof IOException) && !(e instanceof RuntimeException) && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        // Reached for other IO and runtime failures, and for checked exceptions without a message.
        return "请求失败,请稍后重试";
    }
}
