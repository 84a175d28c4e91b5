/*
 * Turns face updates from the vision detector into a photo capture on AcOpenPhotoLivenessActivity.
 * onUpdate reads both eye-open probabilities and moves a three-phase state machine kept in phase.
 * It counts completed cycles in blinkCount. Both fields persist between calls, so one instance
 * should follow one face stream. When the third cycle completes, it resets the count, posts
 * showCapturing to the UI thread and calls retryCaptureDelayed on the activity.
 */
package ui.listeners;

import android.view.View;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenPhotoLivenessActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

/**
 * Face tracker of the account-opening selfie. It watches the smaller of the two eye-open
 * probabilities: open, closed, open again counts as one blink, and the third blink shows the
 * capturing hint and has the screen take the picture.
 */
public final class DetectionListener extends Tracker<Face> {
    public final AcOpenPhotoLivenessActivity activity;

    /**
     * 0 waits for open eyes, 1 waits for closed eyes, and 2 waits for open eyes again. Only
     * onUpdate changes it.
     */
    private int phase = 0;

    private int blinkCount = 0;

    public DetectionListener(AcOpenPhotoLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(Detector.Detections<Face> detections, Face face) {
        float left = face.getIsLeftEyeOpenProbability();
        float right = face.getIsRightEyeOpenProbability();
        // A probability the detector did not compute leaves the phase as it is.
        if (left == Face.UNCOMPUTED_PROBABILITY || right == Face.UNCOMPUTED_PROBABILITY) {
            return;
        }
        // The lower value decides, so one closed eye is enough to count as closed: left 0.9 and
        // right 0.3 gives 0.3.
        float open = Math.min(left, right);
        switch (phase) {
            case 0:
                // A value between 0.4 and 0.85 changes nothing in any phase, so frames in the
                // middle range can't complete a blink.
                if (open > 0.85F) {
                    phase = 1;
                }
                break;
            case 1:
                if (open < 0.4F) {
                    phase = 2;
                }
                break;
            case 2:
                if (open > 0.85F) {
                    phase = 0;
                    blinkCount++;
                    // This is true on the third cycle. The count goes back to 0, so three more
                    // blinks would trigger again.
                    if (blinkCount > 2) {
                        blinkCount = 0;
                        // Views may only be touched on the UI thread.
                        activity.runOnUiThread(this::showCapturing);
                        activity.retryCaptureDelayed();
                    }
                }
                break;
        }
    }

    private void showCapturing() {
        activity.getDotprogress().setVisibility(View.VISIBLE);
        GlobalVariable globalVariable = (GlobalVariable) activity.getApplicationContext();
        if ("BAN".equals(globalVariable.getLanguage())) {
            activity.getTxtHint3().setText("অনুগ্রহ করে অপেক্ষা করুন, ক্যামেরা একটি ফটো ক্যাপচার করছে");
        } else {
            activity.getTxtHint3().setText("Please wait, the camera is  capturing an image");
        }
        activity.getTxtHint2().setText("");
        activity.getTxtHint().setText("");
    }
}
