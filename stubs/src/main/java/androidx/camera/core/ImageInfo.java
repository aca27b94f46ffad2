// Stand-in for CameraX's androidx.camera.core.ImageInfo (camera-core is not served here): the metadata of a captured image.
package androidx.camera.core;

import androidx.annotation.Nullable;

public interface ImageInfo {
    long getTimestamp();

    int getRotationDegrees();

    @Nullable
    Object getTag();
}
