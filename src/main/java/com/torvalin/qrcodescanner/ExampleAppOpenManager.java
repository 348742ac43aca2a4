package com.torvalin.qrcodescanner;

/**
 * App-open ad manager. CITScreen keeps a field of this type; no app-open ads are set up yet.
 */
public class ExampleAppOpenManager {
}
