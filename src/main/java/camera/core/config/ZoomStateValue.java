package camera.core.config;

import androidx.annotation.NonNull;
import androidx.camera.core.ZoomState;

import com.google.auto.value.AutoValue;

/**
 * A {@link ZoomState} value class using AutoValue.
 *  自动生成 value类
 */
@AutoValue
public abstract class ZoomStateValue implements ZoomState {

    /** Creates a ZoomState. */
    @NonNull
    public static ZoomState create(float zoomRatio,
            float maxZoomRatio, float minZoomRatio, float linearZoom) {
        // Both factories build ImmutableZoomState, so their results compare equal to any
        // ZoomStateValue with the same values.
        return new ImmutableZoomState(zoomRatio, maxZoomRatio, minZoomRatio, linearZoom);
    }

    /** Creates a ZoomState with the same values as the input ZoomState. */
    @NonNull
    public static ZoomState copyOf(@NonNull ZoomState value) {
        // The four floats are read once, so later changes to the source state do not show in the
        // copy.
        return new ImmutableZoomState(
                value.getZoomRatio(),
                value.getMaxZoomRatio(),
                value.getMinZoomRatio(),
                value.getLinearZoom());
    }

    @Override
    public abstract float getMaxZoomRatio();

    @Override
    public abstract float getLinearZoom();

    @Override
    public abstract float getMinZoomRatio();

    @Override
    public abstract float getZoomRatio();

}
