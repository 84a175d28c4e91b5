/*
 * Front-camera frames go from CameraSource to the face detector, whose
 * LargestFaceFocusingProcessor passes the single largest face to LivenessDetector. Capture is then
 * triggered through scheduleDelayedAction, and the JPEG arrives in onPictureTaken. The camera is
 * built only when the detector is operational and the CAMERA permission is granted. It starts when
 * the preview surface is created and stops when that surface is destroyed, and onDestroy releases
 * both the detector and the LivenessDetector's sensor listener.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;

import java.io.IOException;

import app.liveness.LivenessActivityBase;
import app.liveness.LivenessDetector;
import imaging.ImageHelper;
import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

/**
 * Stand-alone selfie with a liveness check: the front camera runs, LivenessDetector counts three
 * blinks (device motion starts the count again) and then the picture is taken. Next keeps the
 * square-cropped photo as the live photo (GlobalVariable banner bitmap) and closes the screen; Try
 * Again starts over.
 */
public final class CapturePhotoLivenessActivity extends LivenessActivityBase
        implements SurfaceHolder.Callback, CameraSource.PictureCallback {

    /**
     * Matched in onRequestPermissionsResult, so results of other requests are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    private GlobalVariable globalVariable;
    private FaceDetector detector;
    private CameraSource cameraSource;
    private LivenessDetector livenessDetector;
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_open_photo_liveness);
        globalVariable = (GlobalVariable) getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("BAN".equals(globalVariable.getLanguage()) ? R.string.capture_selfie_bangla : R.string.capture_selfie);
        toolbar.findViewById(R.id.iv_header_logout).setVisibility(View.INVISIBLE);
        // Leaves the screen without storing a photo.
        toolbar.findViewById(R.id.iv_header_back).setOnClickListener(view -> finish());
        surfaceView = findViewById(R.id.surfaceView);
        // Built before the face detector, so it is ready to receive faces once the processor is
        // attached in surfaceCreated.
        livenessDetector = new LivenessDetector(this);

        // Prominent-face-only mode with tracking keeps one face identity across frames, and
        // ALL_CLASSIFICATIONS supplies eye-open and smiling probabilities.
        detector = new FaceDetector.Builder(this)
                .setProminentFaceOnly(true)
                .setTrackingEnabled(true)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setMode(FaceDetector.FAST_MODE)
                .build();
        // When the detector is not operational, no permission is requested and no camera is built,
        // so no preview starts.
        if (detector.isOperational()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                setupCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    private void setupCamera() {
        findViewById(R.id.tv_capture).setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        cameraSource = new CameraSource.Builder(this, detector)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedFps(2.0f)
                .setAutoFocusEnabled(true)
                .build();
        // The camera starts in surfaceCreated, which follows once the now-visible surface exists.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, counts as a refusal.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupCamera();
        } else if (requestCode == PERMISSION_REQUEST_CODE) {
            // On refusal only a message is shown; this screen instance never builds the camera.
            findViewById(R.id.showPermissionMsg).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            cameraSource.start(holder);
            // The processor is attached after start so that frames reach LivenessDetector. On an
            // IOException the stack trace is printed and no preview runs.
            detector.setProcessor(new LargestFaceFocusingProcessor(detector, livenessDetector));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // This also fires when onPictureTaken sets the view to GONE, which stops the camera after
        // capture.
        cameraSource.stop();
    }

    /**
     * Takes the picture one second after the third blink, once the capturing hint shows.
     */
    public void scheduleDelayedAction() {
        // Runs on the main thread one second later. takePicture gets no shutter callback and this
        // activity as the JPEG callback.
        new Handler(Looper.getMainLooper()).postDelayed(() -> cameraSource.takePicture(null, this), 1000);
    }

    /**
     * Turns the picture upright (EXIF orientation), crops its centre square and shows it with Next
     * and Try Again.
     */
    @Override
    public void onPictureTaken(byte[] data) {
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        int degrees = ImageHelper.getOrientation(data);
        // A rotated copy is made only for a non-zero EXIF angle.
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        // Example: a 640x480 picture rotated 90 degrees becomes 480x640, so side is 480 and the
        // crop starts at x 0, y 80, keeping the middle 480x480 square.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap photo = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        ImageView ivPicture = findViewById(R.id.iv_picture);
        ivPicture.setImageBitmap(photo);
        ivPicture.setVisibility(View.VISIBLE);
        findViewById(R.id.llBtn).setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.GONE);
        findViewById(R.id.txtHint).setVisibility(View.GONE);
        findViewById(R.id.txtHint2).setVisibility(View.GONE);
        findViewById(R.id.txtHint3).setVisibility(View.GONE);
        findViewById(R.id.dots_progress).setVisibility(View.GONE);
        Button btnNext = findViewById(R.id.btnNext);
        Button btnTry = findViewById(R.id.btnTry);
        btnNext.setOnClickListener(view -> {
            // The square crop, not the full picture, becomes the live photo.
            globalVariable.setBannerBitmap(photo);
            finish();
        });
        // recreate rebuilds the activity, so the detector, the liveness count and the camera all
        // start fresh.
        btnTry.setOnClickListener(view -> recreate());
    }

    @Override
    protected void onDestroy() {
        // Unregisters LivenessDetector's motion listener and frees the detector's native resources
        // before the activity goes.
        livenessDetector.sensorManager.unregisterListener(livenessDetector);
        detector.release();
        super.onDestroy();
    }
}
