// Stand-in for Firebase ML vision (com.google.firebase:firebase-ml-vision), which no registry serves here.
// Only what the app calls.
package com.google.firebase.ml.vision.text;

import java.util.List;

/**
 * The text recognized in an image: all of it, and its blocks (paragraphs) in reading order.
 */
public class FirebaseVisionText {

    private final String text;
    private final List<TextBlock> textBlocks;

    public FirebaseVisionText(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /** One block of recognized text. */
    public static class TextBlock {
        private final String text;

        public TextBlock(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
