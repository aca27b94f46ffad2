/*
 * Adapts a CameraX CameraCaptureResult to the ImageInfo interface. Nothing is copied: the
 * timestamp and tag are read from the wrapped result, rotation is a constant, and getDelegate
 * hands back the same result object for callers that need more than ImageInfo exposes.
 */
package camera.core.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.CameraCaptureResult;

// 以拍摄结果为来源的图像信息
public final class CameraCaptureResultImageInfo implements ImageInfo {

    public final CameraCaptureResult cameraCaptureResult;

    public CameraCaptureResultImageInfo(@NonNull CameraCaptureResult cameraCaptureResult) {
        this.cameraCaptureResult = cameraCaptureResult;
    }

    @Override
    public long getTimestamp() {
        // Timestamp and tag are read from the capture result on every call.
        return cameraCaptureResult.getTimestamp();
    }

    @Override
    public int getRotationDegrees() {
        // Always 0; rotation is not taken from the capture result.
        return 0;
    }

    @NonNull
    public CameraCaptureResult getDelegate() {
        return cameraCaptureResult;
    }

    @Override
    @Nullable
    public Object getTag() {
        return cameraCaptureResult.getTag();
    }

}
