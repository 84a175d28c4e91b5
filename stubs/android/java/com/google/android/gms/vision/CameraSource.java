// Stand-in for the Play services vision library (com.google.android.gms:play-services-vision), which no
// registry serves here. Only what the app calls. No device camera can run here: this source opens none,
// so no frame reaches the detector, and takePicture delivers a picture only when a caller (a test) has
// handed in the one the camera takes next through nextPicture(byte[]).
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Runs a camera preview on a surface and passes its frames to a detector; takes still pictures.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Context context;
    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private float requestedFps = 30.0f;
    private boolean autoFocusEnabled;
    private SurfaceHolder surface;
    private static byte[] nextPicture;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /** Starts the preview on the surface. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        // No camera opens: the surface is only kept, and no frame ever reaches the detector.
        surface = surfaceHolder;
        return this;
    }

    /** Stops the preview and lets the surface go. */
    public void stop() {
        surface = null;
    }

    /** Stand-in only: the JPEG bytes of the picture the camera takes next. */
    public static void nextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    /** Takes a picture and hands its JPEG bytes to the callback: the picture handed in, once, else none. */
    public void takePicture(ShutterCallback shutter, PictureCallback jpeg) {
        // The shutter callback is never called, unlike the library's, which calls it when the
        // picture is taken; the static picture is shared by every source and goes to the first
        // takePicture.
        byte[] picture = nextPicture;
        nextPicture = null;
        if (picture != null) {
            jpeg.onPictureTaken(picture);
        }
    }

    public int getCameraFacing() {
        return facing;
    }

    /** Told the moment the picture is taken. */
    public interface ShutterCallback {
        void onShutter();
    }

    /** Receives the picture as JPEG bytes. */
    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    /** Builds a camera source feeding one detector. */
    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            source.autoFocusEnabled = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
