// Stand-in for Firebase ML vision (com.google.firebase:firebase-ml-vision), which no registry serves here.
// Only what the app calls. No text recognition model can run here: the recognizer finds no text in an
// image unless a caller (a test) hands it the text the next image shows through show(String).
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;

/**
 * Reads the text in an image.
 */
public class FirebaseVisionTextRecognizer {

    private static String shown = "";

    /** Stand-in only: the text the next image handed to a recognizer shows (one block). */
    public static void show(String text) {
        shown = text;
    }

    /** The recognized text, delivered through the returned task: the text handed in, once, else none. */
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        String text = shown;
        shown = "";
        // Tasks.forResult gives a task that is already complete, whereas the real recognizer's
        // task completes later, once its model has read the image.
        return Tasks.forResult(new FirebaseVisionText(text, text.isEmpty()
                ? Collections.<FirebaseVisionText.TextBlock>emptyList()
                : Collections.singletonList(new FirebaseVisionText.TextBlock(text))));
    }
}
