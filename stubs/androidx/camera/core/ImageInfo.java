// Stand-in for CameraX (androidx.camera): no camera here, and real CameraX gets no frames under Robolectric.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
