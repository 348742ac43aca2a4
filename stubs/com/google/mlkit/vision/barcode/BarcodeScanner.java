// Stand-in for ML Kit barcode scanning: its scanner is native Android code that cannot run on this JVM.
// Decodes with ZXing (core, from the registry): the frame's Y plane is its luminance.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarcodeScanner {
    /** Succeeds with the codes found (empty when none); fails when the frame can't be read. */
    public Task<List<Barcode>> process(InputImage image) {
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Image frame = image.getMediaImage();
            Image.Plane luminance = frame.getPlanes()[0];
            ByteBuffer buffer = luminance.getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, luminance.getRowStride(), frame.getHeight(),
                    0, 0, frame.getWidth(), frame.getHeight(), false);
            try {
                // One code per frame at most and rotation ignored; ML Kit returns every code and
                // honours rotation.
                barcodes.add(new Barcode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE))));
            } catch (ReaderException noCode) {
                // no code in this frame
            }
            return Tasks.forResult(barcodes);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Releases the scanner; ZXing holds nothing to release. */
    public void close() {
    }
}
