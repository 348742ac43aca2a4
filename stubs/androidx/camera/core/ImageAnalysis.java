// Stand-in for CameraX (androidx.camera): no camera here, and real CameraX gets no frames under Robolectric.
package androidx.camera.core;

import java.util.concurrent.Executor;

/** The analysis use case: the camera hands each frame to the analyzer on its executor. */
public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Used by the camera (ProcessCameraProvider) to deliver a frame. */
    public void deliver(ImageProxy frame) {
        if (analyzer != null) executor.execute(() -> analyzer.analyze(frame));
    }

    public static final class Builder {
        /**
         * Ignored, unlike CameraX, which sizes frames by this ratio.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
