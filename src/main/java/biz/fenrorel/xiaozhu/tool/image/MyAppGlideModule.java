package biz.fenrorel.xiaozhu.tool.image;

import Ac.n_2;

import Dc.l_2;

import Nc.a_2;

import android.content.Context;
import android.os.Build;

import b.H_2;

import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import qc.f_2;

import rc.c_2;

import interceptor.RequestInterceptor;

import wg.L_2;
import wg.g_2;
import wg.o_2;
import wg.s_2;

import loader.UrlLoader;

/**
 * 图片组件配置
 */
@c_2
public class MyAppGlideModule extends a_2 {

    @Override
    public void a(Context context, f_2 builder) {
        // The argument is 100 * 1024 * 1024 = 104,857,600 bytes, that is 100 MiB.
        builder.a(new n_2(100 * 1024 * 1024L));
    }

    @Override
    public void a(@H_2 Context context, @H_2 qc.c_2 glide, @H_2 Registry registry) {
        L_2.a_2 builder;
        // Both branches register the same UrlLoader.Factory for l_2 to InputStream. Only the
        // client setup differs. Both use 20 s for b and 50 s for d and e.
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the client gets its own connection specs and redirect settings
            List<o_2> protocols = new ArrayList<>();
            // The list starts from the entries of s_2.d and appends two more. The spec at 56 is
            // then built from s_2.d with this extended list.
            protocols.addAll(s_2.d.a());
            protocols.add(o_2.za);
            protocols.add(o_2.Aa);
            s_2 spec = new s_2.a_2(s_2.d).a(protocols.toArray(new o_2[0])).c();
            builder = new L_2.a_2()
                    .a(true)
                    .b(true)
                    .c(true)
                    .a((g_2) null)
                    .b(20L, TimeUnit.SECONDS)
                    .e(50L, TimeUnit.SECONDS)
                    .d(50L, TimeUnit.SECONDS)
                    .a(Arrays.asList(spec, s_2.f))
            ;

            // The interceptor has to be added before builder.a() is called on the next line.
            // Otherwise the client given to the factory would be built without it.
            builder.a(new RequestInterceptor());
            registry.c(l_2.class, InputStream.class, new UrlLoader.Factory(builder.a()));
        } else {
            builder = new L_2.a_2()
                    .b(20L, TimeUnit.SECONDS)
                    .d(50L, TimeUnit.SECONDS)
                    .e(50L, TimeUnit.SECONDS);
            // Same order as the branch above: add the interceptor before builder.a() builds the
            // client.
            builder.a(new RequestInterceptor());
            registry.c(l_2.class, InputStream.class, new UrlLoader.Factory(builder.a()));
        }
    }

    // Manifest parsing is disabled
    @Override
    public boolean a() {
        return false;
    }

    ;


}
