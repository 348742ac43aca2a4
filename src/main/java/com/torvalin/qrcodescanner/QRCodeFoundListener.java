package com.torvalin.qrcodescanner;

/**
 * Callback for the scanner result: either a decoded code string, or a signal that no code was
 * found.
 */
public interface QRCodeFoundListener {
    void onQRCodeFound(String _qrCode);
    void qrCodeNotFound();
}
