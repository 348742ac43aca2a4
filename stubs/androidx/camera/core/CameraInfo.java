// Stand-in for CameraX (androidx.camera): no camera here, and real CameraX gets no frames under Robolectric.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<Integer> getTorchState();
}
