// Stand-in for CameraX's androidx.camera.core.impl.Config (camera-core is not served here): a set of typed options, each looked up by its Option key.
package androidx.camera.core.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Config {
    /** The value stored for id, or valueIfMissing when there is none. */
    @Nullable
    <ValueT> ValueT retrieveOption(@NonNull Option<ValueT> id, @Nullable ValueT valueIfMissing);

    /** A typed option key; two options with the same id are the same key. */
    final class Option<T> {
        private final String id;

        private Option(String id) {
            this.id = id;
        }

        /** valueClass only fixes the value type at the call site. */
        @NonNull
        public static <T> Option<T> create(@NonNull String id, @NonNull Class<?> valueClass) {
            return new Option<>(id);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Option && id.equals(((Option<?>) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
