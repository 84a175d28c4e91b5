// Stand-in for Firebase ML vision (com.google.firebase:firebase-ml-vision), which no registry serves here.
// Only what the app calls. No on-device text recognition model can run here: see
// FirebaseVisionTextRecognizer.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

/**
 * Entry point of the vision detectors.
 */
public class FirebaseVision {

    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    /** The recognizer that reads text on the device. */
    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
