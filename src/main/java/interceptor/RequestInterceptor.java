/*
 * Lets an OkHttp client reuse the app's header logic: every request is handed unchanged to a
 * HeaderInterceptor, and its response is returned as is.
 */
package interceptor;

import java.io.IOException;

import app.interceptor.HeaderInterceptor;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 图片下载（Glide 的 OkHttp）也带上应用的公共请求头。
 */
public class RequestInterceptor implements Interceptor {

    public HeaderInterceptor headerInterceptor = new HeaderInterceptor(null);

    @Override
    public Response intercept(Chain chain) throws IOException {
        return headerInterceptor.intercept(chain);
    }
}
