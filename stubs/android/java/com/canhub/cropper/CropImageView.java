// Stand-in for CanHub's Android Image Cropper 3.x (com.github.CanHub:Android-Image-Cropper), which no
// registry serves here (com.vanniktech:android-image-cropper 4.x, which is, dropped the CropImage.activity
// API the app calls). Only what the app calls: the guideline setting.
package com.canhub.cropper;

/**
 * The crop view of the cropper; here only its guideline setting.
 */
public class CropImageView {

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
