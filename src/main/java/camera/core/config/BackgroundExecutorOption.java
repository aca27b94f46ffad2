/*
 * Declares the config key under which an Executor for background work is stored, with a
 * fallback-taking lookup, a non-null getter and a builder setter returning B for chaining.
 */
package camera.core.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

// 后台执行器选项
public interface BackgroundExecutorOption {
	Config.Option<Executor> BACKGROUND_EXECUTOR = Config.Option.create(
			"camerax.core.thread.backgroundExecutor", Executor.class);

	// 检索后台执行器
	@Nullable
	Executor retrieveBackgroundExecutor(@Nullable Executor valueIfMissing);

	// 获取后台执行器
	@NonNull
	Executor getBackgroundExecutor();

	interface BackgroundExecutorBuilder<B> {
		// 设置后台执行器
		@NonNull
		B setBackgroundExecutor(@NonNull Executor executor);
	}
}
