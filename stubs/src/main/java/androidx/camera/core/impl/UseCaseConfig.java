// Stand-in for CameraX's androidx.camera.core.impl.UseCaseConfig (camera-core is not served here): the options of one use case and the builder that collects them.
package androidx.camera.core.impl;

import androidx.annotation.NonNull;

public interface UseCaseConfig<T> extends Config {
    interface Builder<T, C extends UseCaseConfig<T>, B> {
        /** The config holding the options set so far. */
        @NonNull
        C getUseCaseConfig();
    }
}
