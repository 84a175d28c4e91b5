// Stand-in for CanHub's Android Image Cropper 3.x (com.github.CanHub:Android-Image-Cropper), which no
// registry serves here (com.vanniktech:android-image-cropper 4.x, which is, dropped the CropImage.activity
// API the app calls). Only what the app calls. It shows no crop screen: the image passes through
// uncropped (without a source image, the device's image picker supplies one).
package com.canhub.cropper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Starts the cropping of an image; the result comes back to the activity's onActivityResult under
 * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}, read with {@link #getActivityResult(Intent)}.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    /** Crops the image at source; with a null source the user picks the image first. */
    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /** The result in the data of onActivityResult, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        // Any non-null data gives a result holding the data's URI and no error, even if it did not
        // come from a crop; the library instead reads the result it put in the intent's extras, so
        // getError is never set here.
        return data == null ? null : new ActivityResult(data.getData(), null);
    }

    /** Options of one crop. */
    public static final class ActivityBuilder {
        private final Uri source;
        /**
         * These options are kept but never read, so the image passes through with its own format
         * and quality and no guidelines show.
         */
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
        private int outputCompressQuality = 90;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat outputCompressFormat) {
            this.outputCompressFormat = outputCompressFormat;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int outputCompressQuality) {
            this.outputCompressQuality = outputCompressQuality;
            return this;
        }

        /**
         * Without a source the device's image picker opens and its pick is the result; with one, the
         * source itself is the result, delivered to the activity at once.
         */
        public void start(Activity activity) {
            if (source == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                activity.startActivityForResult(pick, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                return;
            }
            PendingIntent result = activity.createPendingResult(CROP_IMAGE_ACTIVITY_REQUEST_CODE,
                    new Intent().setData(source), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            try {
                result.send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The cropped image (here the image itself) or the error of a failed crop. */
    public static final class ActivityResult {
        private final Uri uriContent;
        private final Exception error;

        ActivityResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        public Exception getError() {
            return error;
        }
    }
}
