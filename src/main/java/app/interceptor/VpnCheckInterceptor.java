/*
 * Fails a request before it is sent when the device info reports proxy flag "1", by throwing an
 * SSLHandshakeException that carries a message for the user; otherwise the request passes through
 * unchanged.
 */
package app.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import app.account.AccountManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VpnCheckInterceptor implements Interceptor {

    public HashMap<String, Object> params;

    public VpnCheckInterceptor(HashMap<String, Object> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // This is the same value HeaderInterceptor sends as device_proxy; TextUtils.equals lets a
        // null flag pass.
        if (TextUtils.equals("1", AccountManager.getDeviceInfo().getProxy())) {
            throw new SSLHandshakeException("代理或VPN异常,请关闭后重试!");
        }

        return chain.proceed(request);
    }

}
