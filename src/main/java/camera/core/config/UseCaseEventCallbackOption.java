/*
 * Declares the config key for a UseCase.EventCallback, with a nullable lookup that takes a
 * fallback, a non-null getter and a builder setter for supplying the callback.
 */
package camera.core.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;

// 用例事件回调
public interface UseCaseEventCallbackOption {

    Config.Option<UseCase.EventCallback> USE_CASE_EVENT_CALLBACK =
            Config.Option.create("camerax.core.useCaseEventCallback", UseCase.EventCallback.class);

    // 检索用例事件回调
    @Nullable
    UseCase.EventCallback retrieveUseCaseEventCallback(
            @Nullable UseCase.EventCallback valueIfMissing);

    // 获取用例事件回调
    @NonNull
    UseCase.EventCallback getUseCaseEventCallback();

    /**
     * The setter returns the builder type B so calls can chain.
     */
    interface UseCaseEventCallbackBuilder<B> {
        // 设置用例事件回调
        @NonNull
        B setUseCaseEventCallback(@NonNull UseCase.EventCallback eventListener);
    }
}
