// Stand-in for CameraX (androidx.camera): no camera here, and real CameraX gets no frames under Robolectric.
package androidx.camera.core;

/** The preview use case: this camera shows nothing, so the surface provider is only kept. */
public final class Preview extends UseCase {
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        /**
         * Ignored, unlike CameraX, which sizes the preview by this ratio.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
