// Stand-in for CameraX (androidx.camera): no camera here, and real CameraX gets no frames under Robolectric.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
