// Stand-in for CameraX's androidx.camera.core.UseCase (camera-core is not served here): only the type and its EventCallback type, which camera/** names as an option value.
package androidx.camera.core;

public abstract class UseCase {
    /** Told when the use case is bound to or unbound from a camera. */
    public interface EventCallback {
    }
}
