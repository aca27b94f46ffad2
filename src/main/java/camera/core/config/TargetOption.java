/*
 * Declares two config keys, a target name and a target class, with nullable lookups that take a
 * fallback, non-null getters, and a builder whose setters return B for chaining.
 */
package camera.core.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.Config;

// 目的项
public interface TargetOption<T> {
	// 目的名称
	@NonNull
	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	Config.Option<String> TARGET_NAME = Config.Option.create("camerax.core.target.name", String.class);

	// 目的类别
	@NonNull
	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	Config.Option<Class<?>> TARGET_CLASS = Config.Option.create("camerax.core.target.class", Class.class);

	// 检索目的类别
	@Nullable
	Class<T> retrieveTargetClass(@Nullable Class<T> valueIfMissing);

	// 检索目的名称
	@Nullable
	String retrieveTargetName(@Nullable String valueIfMissing);

	// 获取目的类别
	@NonNull
	Class<T> getTargetClass();

	// 获取目的名称
	@NonNull
	String getTargetName();

	/**
	 * Generic over the target type T, so setTargetClass only accepts a Class<T>, matching what
	 * retrieveTargetClass and getTargetClass return.
	 */
	interface TargetBuilder<T, B> {
		// 设置目的类别
		@NonNull
		B setTargetClass(@NonNull Class<T> targetClass);

		// 设置目的名称
		@NonNull
		B setTargetName(@NonNull String targetName);

	}
}
