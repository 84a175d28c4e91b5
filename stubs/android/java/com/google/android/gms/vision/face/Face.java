// Stand-in for the Play services vision library (com.google.android.gms:play-services-vision), which no
// registry serves here. Only what the app calls.
package com.google.android.gms.vision.face;

/**
 * A face found in a frame, with the probability that each eye is open.
 */
public class Face {

    /** The value of a probability the detector did not compute. */
    public static final float UNCOMPUTED_PROBABILITY = -1.0f;

    private final int id;
    private final float isLeftEyeOpenProbability;
    private final float isRightEyeOpenProbability;

    public Face(int id, float isLeftEyeOpenProbability, float isRightEyeOpenProbability) {
        this.id = id;
        this.isLeftEyeOpenProbability = isLeftEyeOpenProbability;
        this.isRightEyeOpenProbability = isRightEyeOpenProbability;
    }

    public int getId() {
        return id;
    }

    /** From 0 to 1, or UNCOMPUTED_PROBABILITY. */
    public float getIsLeftEyeOpenProbability() {
        return isLeftEyeOpenProbability;
    }

    /** From 0 to 1, or UNCOMPUTED_PROBABILITY. */
    public float getIsRightEyeOpenProbability() {
        return isRightEyeOpenProbability;
    }
}
