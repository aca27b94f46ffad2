// Stand-in for CameraX's androidx.camera.core.ZoomState (camera-core is not served here): the zoom values a camera reports.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
