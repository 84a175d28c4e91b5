// Stand-in for the Play services vision library (com.google.android.gms:play-services-vision), which no
// registry serves here. Only what the app calls. No face detector can run here: see FaceDetector.
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Finds items of type T in camera frames and hands each result to its processor.
 */
public abstract class Detector<T> {

    private Processor<T> processor;

    /** Whether the detector can run on this device. */
    public boolean isOperational() {
        // Always true here; the library reports false until its detector is ready on the device.
        return true;
    }

    /** The processor that receives every later detection result; it replaces any earlier one. */
    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Releases the processor. */
    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    /** Receives the results of a detector, one set per frame. */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /** The items found in one frame, by tracking id. */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
