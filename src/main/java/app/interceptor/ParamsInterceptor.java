/*
 * Merges a shared parameter map into requests: as extra query parameters for GET, and as extra
 * form fields placed before the request's own fields for POST requests with a form body. All other
 * methods, POST requests with non-form bodies, and every request when the map is null or empty
 * pass through unchanged.
 */
package app.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {

    public HashMap<String, Object> params;

    public ParamsInterceptor(HashMap<String, Object> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // With nothing to add, the request is forwarded untouched.
        if ((params == null || params.size() == 0)) {
            return chain.proceed(request);
        }

        if (request.method().equals("GET")) {
            // The scheme and host are set back to the request's own values, so only the query
            // parameters change; addQueryParameter appends, so a name already in the URL is sent
            // twice.
            HttpUrl.Builder urlBuilder = request.url()
                .newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());

            if (params.size() != 0) {
                // 添加公共参数
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }

            // The original method and body are kept; only the URL is swapped.
            request = request.newBuilder()
                .method(request.method(), request.body())
                .url(urlBuilder.build())
                .build();
        } else if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                // A fresh builder is used because a FormBody cannot be edited in place.
                FormBody.Builder formNewBuilder = new FormBody.Builder();

                if (params.size() != 0) {
                    // 添加公共参数
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        formNewBuilder.add(entry.getKey(), entry.getValue().toString());
                    }
                }

                // 原有参数重新添加一次
                FormBody originParams = (FormBody) request.body();

                // The original fields go after the common ones, so a shared name appears twice,
                // with the common value first.
                if (originParams != null && originParams.size() != 0) {
                    for (int i = 0; i < originParams.size(); i++) {
                        formNewBuilder.add(originParams.name(i), originParams.value(i));
                    }
                }

                // 生成Post请求参数体
                request = request.newBuilder()
                    .post(formNewBuilder.build())
                    .build();
            }
        }

        return chain.proceed(request);
    }

}
