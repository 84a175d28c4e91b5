/*
 * Encodes a bitmap as JPEG at quality 70, logs the compressed size, and returns it as single-line
 * Base64 text.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public final class ImageEncoder {
    public static String compressToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] b = baos.toByteArray();
        Log.e("compressedImageSize-->", String.valueOf(b.length));
        // Integer division floors the size, so 150000 bytes logs as 146.
        Log.e(" kb-->", String.valueOf(b.length / 1024));
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
