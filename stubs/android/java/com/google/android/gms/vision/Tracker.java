// Stand-in for the Play services vision library (com.google.android.gms:play-services-vision), which no
// registry serves here. Only what the app calls.
package com.google.android.gms.vision;

/**
 * Follows one detected item from frame to frame. Subclasses override the events they need; the
 * defaults do nothing.
 */
public class Tracker<T> {

    /** The item was found again in a new frame, with its current state. */
    public void onUpdate(Detector.Detections<T> detections, T item) {
    }
}
