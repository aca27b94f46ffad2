// Stand-in for CameraX's androidx.camera.core.impl.CameraCaptureResult (camera-core is not served here): the result of one capture.
package androidx.camera.core.impl;

import androidx.annotation.Nullable;

public interface CameraCaptureResult {
    long getTimestamp();

    @Nullable
    Object getTag();
}
