// Stand-in for CameraX (androidx.camera): no camera here, and real CameraX gets no frames under Robolectric.
// Frames come from the image file named by the camera.image system property; no property, no frames.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The app's one camera: bound use cases get frames while their owner is started. */
public final class ProcessCameraProvider {
    static final long FRAME_DELAY_MS = 100;
    private static ProcessCameraProvider instance;
    private final Context app;
    private final Camera camera = new Camera();
    private final List<UseCase> bound = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ProcessCameraProvider(Context app) {
        this.app = app;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Completes at once, unlike CameraX's asynchronous start; a new application context gets a
        // fresh provider with no bindings.
        if (instance == null || instance.app != context.getApplicationContext()) instance = new ProcessCameraProvider(context.getApplicationContext());
        return Futures.immediateFuture(instance);
    }

    /**
     * The selector is ignored; CameraX picks the camera that it names.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            if (useCase instanceof ImageAnalysis) nextFrame(owner, (ImageAnalysis) useCase, 0);
        }
        return camera;
    }

    public void unbindAll() {
        bound.clear();
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public List<CameraInfo> getAvailableCameraInfos() {
        return Collections.singletonList(camera.getCameraInfo());
    }

    private void nextFrame(LifecycleOwner owner, ImageAnalysis analysis, long delayMs) {
        String path = System.getProperty("camera.image");
        if (path == null) return;
        handler.postDelayed(() -> {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (!bound.contains(analysis) || state == Lifecycle.State.DESTROYED) return;
            if (!state.isAtLeast(Lifecycle.State.STARTED)) {
                nextFrame(owner, analysis, FRAME_DELAY_MS);
                return;
            }
            try {
                analysis.deliver(new FileFrame(ImageIO.read(new File(path)), () -> nextFrame(owner, analysis, FRAME_DELAY_MS)));
            } catch (Exception e) {
                Log.e("Camera", "no frame from " + path + ": " + e);
            }
        }, delayMs);
    }

    /** A frame in YUV_420_888: the picture's luminance in the Y plane, neutral chroma. */
    static final class FileFrame implements ImageProxy {
        private final Image image;
        private final Runnable onClosed;
        private boolean closed;

        FileFrame(BufferedImage picture, Runnable onClosed) {
            int w = picture.getWidth(), h = picture.getHeight();
            byte[] y = new byte[w * h];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    int rgb = picture.getRGB(col, row);
                    y[row * w + col] = (byte) ((((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000);
                }
            }
            byte[] chroma = new byte[((w + 1) / 2) * ((h + 1) / 2)];
            Arrays.fill(chroma, (byte) 128);
            Image.Plane[] planes = {plane(y, w), plane(chroma, (w + 1) / 2), plane(chroma, (w + 1) / 2)};
            this.onClosed = onClosed;
            this.image = new Image() {
                public int getFormat() { return ImageFormat.YUV_420_888; }
                public int getWidth() { return w; }
                public int getHeight() { return h; }
                public long getTimestamp() { return System.nanoTime(); }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public Plane[] getPlanes() { return planes; }
                public void close() { }
            };
        }

        private static Image.Plane plane(byte[] data, int rowStride) {
            return new Image.Plane() {
                public int getRowStride() { return rowStride; }
                public int getPixelStride() { return 1; }
                public ByteBuffer getBuffer() { return ByteBuffer.wrap(data).asReadOnlyBuffer(); }
            };
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            // Rotation is always 0 here; CameraX reports each frame's real rotation.
            return () -> 0;
        }

        @Override
        public void close() {
            if (!closed) {
                closed = true;
                onClosed.run();
            }
        }
    }
}
