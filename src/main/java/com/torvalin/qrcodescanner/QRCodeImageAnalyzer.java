package com.torvalin.qrcodescanner;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * CameraX analyzer that passes each camera frame to ML Kit barcode scanning.
 */
public class QRCodeImageAnalyzer implements ImageAnalysis.Analyzer {

    private QRCodeFoundListener listener;

    public QRCodeImageAnalyzer(QRCodeFoundListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void analyze(@NonNull ImageProxy imageProxy) {

        @SuppressLint("UnsafeOptInUsageError")
        Image mediaImage = imageProxy.getImage();
        // A frame with no backing media image is skipped without scanning. Every frame is closed,
        // as CameraX sends no new frame until the current one is.
        if (mediaImage != null)
        {
            // The frame rotation is passed along so ML Kit reads the image upright and not as the
            // sensor captured it.
            InputImage inputImage =
                    InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());

            scanBarcodes(inputImage, imageProxy);
        }
        else
        {
            imageProxy.close();
        }
    }

    private void scanBarcodes(InputImage image, ImageProxy imageProxy)
    {
        // A scanner client is obtained for every frame, and closed with it.
        BarcodeScanner scanner = BarcodeScanning.getClient();

        // Processing is asynchronous, so the listeners below run after analyze has already
        // returned.
        scanner.process(image)
                .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                    @Override
                    public void onSuccess(List<Barcode> barcodes) {
                        // Task completed successfully
                        if (barcodes.isEmpty()) listener.qrCodeNotFound();

                        for (Barcode barcode: barcodes) {
                            String rawValue = barcode.getRawValue();
                            listener.onQRCodeFound(rawValue);

                            int valueType = barcode.getValueType();
                            // Only Wi-Fi and URL barcodes have their typed fields read. Every
                            // other type falls through with just its raw value.
                            switch (valueType) {
                                case Barcode.TYPE_WIFI:
                                    String ssid = barcode.getWifi().getSsid();
                                    String password = barcode.getWifi().getPassword();
                                    int type = barcode.getWifi().getEncryptionType();
                                    break;
                                case Barcode.TYPE_URL:
                                    String title = barcode.getUrl().getTitle();
                                    String url = barcode.getUrl().getUrl();
                                    break;
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Task failed with an exception: no code read from this frame
                        listener.qrCodeNotFound();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                    @Override
                    public void onComplete(@NonNull Task<List<Barcode>> task) {
                        imageProxy.close();
                        scanner.close();
                    }
                });
    }
}
