package biz.fenrorel.xiaozhu.tool.image;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.annotation.GlideModule;

import interceptor.RequestInterceptor;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

/**
 * 图片组件配置
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The argument is 100 * 1024 * 1024 = 104,857,600 bytes, that is 100 MiB.
        builder.setMemoryCache(new LruResourceCache(100 * 1024 * 1024L));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry) {
        OkHttpClient.Builder builder;
        // Both branches register the same OkHttpUrlLoader.Factory for GlideUrl to InputStream. Only the
        // client setup differs. Both use 20 s to connect and 50 s to read and write.
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the client gets its own connection specs and redirect settings
            List<CipherSuite> cipherSuites = new ArrayList<>();
            // The list starts from the suites of MODERN_TLS and appends two more. The spec below is
            // then built from MODERN_TLS with this extended list.
            cipherSuites.addAll(ConnectionSpec.MODERN_TLS.cipherSuites());
            cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA);
            cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA);
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).cipherSuites(cipherSuites.toArray(new CipherSuite[0])).build();
            builder = new OkHttpClient.Builder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cache(null)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(50L, TimeUnit.SECONDS)
                    .readTimeout(50L, TimeUnit.SECONDS)
                    .connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT))
            ;

            // The interceptor has to be added before builder.build() is called on the next line.
            // Otherwise the client given to the factory would be built without it.
            builder.addInterceptor(new RequestInterceptor());
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
        } else {
            builder = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(50L, TimeUnit.SECONDS)
                    .writeTimeout(50L, TimeUnit.SECONDS);
            // Same order as the branch above: add the interceptor before builder.build() builds the
            // client.
            builder.addInterceptor(new RequestInterceptor());
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
        }
    }

    // Manifest parsing is disabled
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
