/*
 * Declares the config key for an Executor used for I/O work, with a nullable lookup that takes a
 * fallback, a non-null getter and a chainable builder setter returning B.
 */
package camera.core.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

// I/O执行器 选项
public interface IoExecutorOption {

	Config.Option<Executor> IO_EXECUTOR = Config.Option.create("camerax.core.io.ioExecutor",
			Executor.class);

	// 检索IO执行器
	@Nullable
	Executor retrieveIoExecutor(@Nullable Executor valueIfMissing);

	// 获取IO执行器
	@NonNull
	Executor getIoExecutor();

	interface IoExecutorBuilder<B> {

		// 设置IO执行器
		@NonNull
		B setIoExecutor(@NonNull Executor executor);
	}
}
