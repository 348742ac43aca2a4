// Stand-in for ML Kit barcode scanning: its scanner is native Android code that cannot run on this JVM.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
