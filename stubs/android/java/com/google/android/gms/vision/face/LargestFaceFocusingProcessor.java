// Stand-in for the Play services vision library (com.google.android.gms:play-services-vision), which no
// registry serves here. Only what the app calls.
package com.google.android.gms.vision.face;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;

/**
 * Follows one face, the main one of each frame (the detector is set to find only the prominent
 * face), and hands it to one tracker.
 */
public class LargestFaceFocusingProcessor implements Detector.Processor<Face> {

    private final Detector<Face> detector;
    private final Tracker<Face> tracker;

    public LargestFaceFocusingProcessor(Detector<Face> detector, Tracker<Face> tracker) {
        this.detector = detector;
        this.tracker = tracker;
    }

    @Override
    public void receiveDetections(Detector.Detections<Face> detections) {
        SparseArray<Face> faces = detections.getDetectedItems();
        if (faces.size() > 0) {
            // Takes the first item of every frame, not the largest face or the one it followed
            // before, and sends no new, missing or done events.
            tracker.onUpdate(detections, faces.valueAt(0));
        }
    }

    @Override
    public void release() {
    }
}
