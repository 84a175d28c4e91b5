// Stand-in for the Play services vision library (com.google.android.gms:play-services-vision), which no
// registry serves here. Only what the app calls. No face detection model can run here: this detector
// reports no face (no camera frame reaches it, see CameraSource).
package com.google.android.gms.vision.face;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * Detects faces in camera frames.
 */
public final class FaceDetector extends Detector<Face> {

    public static final int NO_LANDMARKS = 0;
    public static final int ALL_LANDMARKS = 1;
    public static final int NO_CLASSIFICATIONS = 0;
    public static final int ALL_CLASSIFICATIONS = 1;
    public static final int FAST_MODE = 0;
    public static final int ACCURATE_MODE = 1;

    /**
     * These settings are kept but never read: no frame reaches this detector, so it reports no
     * face whatever they say.
     */
    private boolean prominentFaceOnly;
    private boolean trackingEnabled = true;
    private int classificationType = NO_CLASSIFICATIONS;
    private int landmarkType = NO_LANDMARKS;
    private int mode = FAST_MODE;

    private FaceDetector() {
    }

    /** Sets up a face detector. */
    public static class Builder {
        private final FaceDetector detector = new FaceDetector();

        /**
         * The context is ignored here.
         */
        public Builder(Context context) {
        }

        public Builder setProminentFaceOnly(boolean prominentFaceOnly) {
            detector.prominentFaceOnly = prominentFaceOnly;
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            detector.trackingEnabled = trackingEnabled;
            return this;
        }

        /** NO_CLASSIFICATIONS or ALL_CLASSIFICATIONS (the eye-open probabilities). */
        public Builder setClassificationType(int classificationType) {
            detector.classificationType = classificationType;
            return this;
        }

        /** NO_LANDMARKS or ALL_LANDMARKS. */
        public Builder setLandmarkType(int landmarkType) {
            detector.landmarkType = landmarkType;
            return this;
        }

        /** FAST_MODE or ACCURATE_MODE. */
        public Builder setMode(int mode) {
            detector.mode = mode;
            return this;
        }

        public FaceDetector build() {
            return detector;
        }
    }
}
