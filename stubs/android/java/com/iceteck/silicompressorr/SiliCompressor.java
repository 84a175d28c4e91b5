// Stand-in for SiliCompressor (com.iceteck.silicompressorr:silicompressor), which no registry serves here.
// Only what the app calls: with(Context) and getCompressBitmap(uri, deleteSourceImage).
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks images: the image of a content or file URI (or a file path) is decoded and scaled down to
 * fit 612 x 816 pixels, keeping its proportions.
 */
public class SiliCompressor {

    private static final float MAX_WIDTH = 612.0f;
    private static final float MAX_HEIGHT = 816.0f;

    private static SiliCompressor singleton;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            synchronized (SiliCompressor.class) {
                if (singleton == null) {
                    singleton = new SiliCompressor(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    /**
     * The image at imageUri, scaled down to fit 612 x 816 (a smaller image keeps its size). With
     * deleteSourceImage the source is deleted once read.
     */
    public Bitmap getCompressBitmap(String imageUri, boolean deleteSourceImage) throws IOException {
        Uri uri = Uri.parse(imageUri);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + imageUri);
        }
        float ratio = Math.min(1.0f, Math.min(MAX_WIDTH / bounds.outWidth, MAX_HEIGHT / bounds.outHeight));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * ratio
                && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * ratio) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = open(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Not an image: " + imageUri);
        }
        int width = Math.max(1, Math.round(bounds.outWidth * ratio));
        int height = Math.max(1, Math.round(bounds.outHeight * ratio));
        Bitmap scaled = decoded.getWidth() == width && decoded.getHeight() == height
                ? decoded : Bitmap.createScaledBitmap(decoded, width, height, true);
        if (deleteSourceImage) {
            delete(uri);
        }
        return scaled;
    }

    private InputStream open(Uri uri) throws FileNotFoundException {
        if (uri.getScheme() == null) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    private void delete(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            new File(uri.getPath()).delete();
        } else {
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
