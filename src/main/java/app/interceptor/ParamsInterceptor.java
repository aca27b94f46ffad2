package app.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import wg.D_2;
import wg.G;
import wg.H_2;
import wg.P_2;
import wg.V_2;

public class ParamsInterceptor implements H_2 {

    public HashMap<String, Object> params;

    public ParamsInterceptor(HashMap<String, Object> params) {
        this.params = params;
    }

    @Override
    public V_2 intercept(a_2 chain) throws IOException {
        P_2 request = chain.request();

        // With null or empty params the request passes through unchanged.
        if ((params == null || params.size() == 0)) {
            return chain.proceed(request);
        }

        // Only exact "GET" and "POST" are rewritten; any other method goes on as it came.
        if (request.e().equals("GET")) {
            G.a_2 urlBuilder = request.h()
                .j()
                .p(request.h().s())
                .k(request.h().h());

            if (params.size() != 0) {
                // 添加公共参数
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // A null value throws from toString, failing the request.
                    urlBuilder.b(entry.getKey(), entry.getValue().toString());
                }
            }

            request = request.f()
                .a(request.e(), request.a())
                .a(urlBuilder.a())
                .a();
        } else if (request.e().equals("POST")) {
            // POST bodies of any other type, or none, are sent untouched.
            if (request.a() instanceof D_2) {
                D_2.a_2 formNewBuilder = new D_2.a_2();

                if (params.size() != 0) {
                    // 添加公共参数
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        formNewBuilder.b(entry.getKey(), entry.getValue().toString());
                    }
                }

                formNewBuilder.a();

                // 原有参数重新添加一次
                D_2 originParams = (D_2) request.a();

                // The common params go in before the original fields, so the original fields
                // follow them in the new body.
                if (originParams != null && originParams.a() != 0) {
                    for (int i = 0; i < originParams.a(); i++) {
                        formNewBuilder.b(originParams.a(i), originParams.b(i));
                    }
                }

                // 生成Post请求参数体
                request = request.f()
                    .c(formNewBuilder.a())
                    .a();
            }
        }

        return chain.proceed(request);
    }

}
