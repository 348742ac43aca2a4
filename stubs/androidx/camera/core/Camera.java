// Stand-in for CameraX (androidx.camera): no camera here, and real CameraX gets no frames under Robolectric.
package androidx.camera.core;

import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;

/** The back camera; its torch keeps the state it was last given. */
public final class Camera {
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private final CameraControl control = torch -> {
        // Never fails, unlike CameraX on a camera without a flash unit.
        torchState.setValue(torch ? TorchState.ON : TorchState.OFF);
        return Futures.immediateFuture(null);
    };
    private final CameraInfo info = () -> torchState;

    public CameraControl getCameraControl() {
        return control;
    }

    public CameraInfo getCameraInfo() {
        return info;
    }
}
