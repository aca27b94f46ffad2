/*
 * Holds four zoom values fixed at construction and gives them value semantics. ZoomStateValue's
 * factories build instances of this class. equals accepts any ZoomStateValue and compares through
 * its getters, so two objects with matching float bit patterns are equal whatever their concrete
 * class.
 */
package camera.core.config;

/**
 * An immutable implementation of {@link ZoomStateValue}.
 * 不可变的缩放状态
 */
public final class ImmutableZoomState extends ZoomStateValue {

    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio,
            float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    /** {@inheritDoc} */
    @Override
    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    /** {@inheritDoc} */
    @Override
    public float getLinearZoom() {
        return linearZoom;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any other type, null included, is never equal.
        if (o instanceof ZoomStateValue) {
            ZoomStateValue that = (ZoomStateValue) o;
            // Compares raw float bits rather than using ==, so NaN equals NaN while 0.0f differs
            // from -0.0f; this keeps equals consistent with hashCode, which mixes the same bits.
            return (Float.floatToIntBits(this.zoomRatio)
                    == Float.floatToIntBits(that.getZoomRatio()))
                    && (Float.floatToIntBits(this.maxZoomRatio)
                    == Float.floatToIntBits(that.getMaxZoomRatio()))
                    && (Float.floatToIntBits(this.minZoomRatio)
                    == Float.floatToIntBits(that.getMinZoomRatio()))
                    && (Float.floatToIntBits(this.linearZoom)
                    == Float.floatToIntBits(that.getLinearZoom()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field's bits in declaration order: start at 1, then for each field multiply
        // by the prime 1000003 and XOR in the bits; reordering the steps changes the resulting
        // hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(zoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(maxZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(minZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(linearZoom);
        return h$;
    }

    @Override
    public String toString() {
        return "ImmutableZoomState{"
                + "zoomRatio=" + zoomRatio + ", "
                + "maxZoomRatio=" + maxZoomRatio + ", "
                + "minZoomRatio=" + minZoomRatio + ", "
                + "linearZoom=" + linearZoom
                + "}";
    }

}
