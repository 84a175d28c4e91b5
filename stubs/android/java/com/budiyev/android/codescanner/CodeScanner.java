// Stand-in for the camera QR scanner of com.budiyev.android:code-scanner, which no registry serves
// here. Only what the app calls. There is no camera: the decode callback fires only when a caller
// (a test) hands the scanner a decoded text through decode(String).
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Scans codes in the preview of its {@link CodeScannerView} and reports each decoded code to the
 * decode callback.
 */
public final class CodeScanner {

    /** Every format the decoder knows. */
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final CodeScannerView scannerView;
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.scannerView = view;
        view.setCodeScanner(this);
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    /** Starts the camera preview, and with it the decoding. */
    public void startPreview() {
        previewActive = true;
    }

    /** Stops the preview and frees the camera. */
    public void releaseResources() {
        previewActive = false;
    }

    /**
     * Stand-in only: what the camera would have decoded. Reaches the decode callback while the
     * preview runs, as a QR code result; the preview stops after a decode, as the library's does.
     */
    public void decode(String text) {
        if (previewActive && decodeCallback != null) {
            previewActive = false;
            // The raw bytes and result points are null here, where a decode by the library fills
            // them from the camera frame.
            decodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        }
    }
}
