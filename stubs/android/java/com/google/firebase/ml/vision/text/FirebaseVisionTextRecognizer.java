// Stand-in for Firebase ML vision (com.google.firebase:firebase-ml-vision), which no registry serves here.
// Only what the app calls. No text recognition model can run here: the recognizer finds no text in any
// image.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;

/**
 * Reads the text in an image.
 */
public class FirebaseVisionTextRecognizer {

    /** The recognized text, delivered through the returned task: here always none. */
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.forResult(new FirebaseVisionText("", Collections.<FirebaseVisionText.TextBlock>emptyList()));
    }
}
