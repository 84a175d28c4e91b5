/*
 * Shows a camera preview that feeds a face detector, takes one still picture of a smart card,
 * turns it upright, crops it to a wide band, and keeps and shows the result. onCreate binds the
 * views and builds the detector. initCameraSource runs once the detector is operational and camera
 * permission is held, either at once or later from onRequestPermissionsResult. The capture button
 * runs captureImage, which stores the crop in the GlobalVariable application object by capture
 * side, writes it to the cache and shows it. Next and back both lead to AcOpenOCRActivity, and Try
 * again starts a fresh copy of this activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import com.google.android.gms.vision.face.LargestFaceFocusingProcessor
import com.google.android.gms.vision.face.FaceDetector
import com.google.android.gms.vision.face.Face
import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.util.DialogHelper
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import imaging.ImageHelper
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Tracker
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AcOpenCustomCameraActivity : AppCompatActivity() {

    /**
     * Set only by initCameraSource, so it exists only after the permission and detector checks
     * have passed.
     */
    private lateinit var cameraSource: CameraSource
    private lateinit var surfaceHolder: SurfaceHolder
    private lateinit var detector: FaceDetector

    /**
     * Links the camera to the detector so that preview frames go to it, at a requested 2 frames
     * per second. The preview itself starts only when the surface reports it was created. The
     * callback stays registered, so a surface created again later starts the camera again.
     */
    private fun initCameraSource() {
        cameraSource = CameraSource.Builder(this@AcOpenCustomCameraActivity, detector)
            // back-facing camera
            .setFacing(0)
            .setRequestedFps(2.0f)
            .setAutoFocusEnabled(true)
            .build()
        surfaceHolder = surfaceView.holder
        surfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(p0: SurfaceHolder) {
                try {
                    // Permission is checked again here because the surface can be created after
                    // the user withdraws it.
                    if (ContextCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // start needs a live surface holder, which is why it runs inside
                        // surfaceCreated rather than right after build.
                        cameraSource.start(surfaceHolder)
                        // The processor is set after the camera starts. It routes detections to a
                        // base Tracker, which adds no handling of its own.
                        detector.setProcessor(
                            LargestFaceFocusingProcessor(
                                detector,
                                Tracker<Face>()
                            )
                        )
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
            }

            override fun surfaceDestroyed(p0: SurfaceHolder) {
                // Releases the camera whenever the surface goes away, for example when the
                // activity leaves the screen.
                cameraSource.stop()
            }

        })
    }

    /**
     * Ties a permission answer to this screen; onRequestPermissionsResult ignores other codes.
     */
    private val CAMERA_PERMISSION_CODE = 1001
    private val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA,
    )
    private lateinit var surfaceView: SurfaceView
    private lateinit var ivPicture: ImageView
    private lateinit var llBtn: LinearLayout
    private lateinit var btnNext: AppCompatButton
    private lateinit var btnTry: AppCompatButton
    private lateinit var progressBarCyclic: ProgressBar

    private lateinit var txtHint1: TextView
    private lateinit var txtHint2: TextView

    /**
     * Returns true only when every entry of cameraPermissions is already granted. Otherwise it
     * starts a request, with or without a rationale dialog first, and returns false. The camera
     * setup then waits for onRequestPermissionsResult.
     */
    private fun checkCameraPermissions(): Boolean {
        val permissionsToRequest = mutableListOf<String>()
        for (permission in cameraPermissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(permission)
            }
        }
        if (permissionsToRequest.isNotEmpty()) {
            // Only the answer for the last missing permission counts
            var shouldShowRationale = false
            for (permission in permissionsToRequest) {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            }

            if (shouldShowRationale) {
                // Explain why the permission is needed before asking again
                showPermissionRationale(permissionsToRequest.toTypedArray())
            } else {
                requestCameraPermissions(permissionsToRequest.toTypedArray())
            }
            return false // Stop further initialization until permission is granted
        }
        return true
    }

    /**
     * The dialog can be cancelled; closing it without YES leaves the permission unrequested and
     * the camera views untouched.
     */
    private fun showPermissionRationale(permissions: Array<String>) {
        AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle("Permission Required")
            .setMessage("Camera permission is required to move forward.")
            .setPositiveButton(android.R.string.yes) { _, _ ->
                // After user clicks YES, request the permission
                requestCameraPermissions(permissions)
            }
            .show()
    }

    private fun requestCameraPermissions(permissionsToRequest: Array<String>) {
        ActivityCompat.requestPermissions(this, permissionsToRequest, CAMERA_PERMISSION_CODE)
    }

    /**
     * Any denied result shows a toast and returns before super is called. Only when no result is
     * denied are the capture views shown and the camera built.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == CAMERA_PERMISSION_CODE) {
            for (result in grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(
                        this,
                        "This permission is required",
                        Toast.LENGTH_LONG
                    ).show()
                    // A denial that may still be explained starts the rationale again, so the user
                    // is asked until the permission is granted or the system stops asking. An empty
                    // grantResults passes the loop below, and
                    // the camera setup then runs as if granted.
                    if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                        checkCameraPermissions()
                    }
                    return
                }
            }
            // Matches the view sequence in onCreate; both paths must stay in step so the screen
            // looks the same however permission was obtained.
            showView(R.id.tv_capture)
            showView(R.id.txtHint1)
            showView(R.id.txtHint2)
            showView(R.id.surfaceView)
            initCameraSource()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showView(viewId: Int) {
        // A view id that is not in the layout is skipped instead of throwing.
        findViewById<View>(viewId)?.visibility = View.VISIBLE
    }

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var globalVariable: GlobalVariable
    private lateinit var loadingDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_custom_camera)

        // Must run first: it assigns globalVariable and the views that the code below and
        // captureImage use.
        initViews()
        ivHeaderLogout!!.visibility = View.INVISIBLE

        ivHeaderBack.setOnClickListener { onBackClicked(it) }

        // Tracking is on and only the most prominent face is reported.
        val customDetector = FaceDetector.Builder(this).apply {
            setTrackingEnabled(true)
            setProminentFaceOnly(true)
            setLandmarkType(1)
            setClassificationType(0)
        }
        detector = customDetector.build()
        // Because of the && order, permission is asked only when the detector is operational; if
        // it is not, the camera is never built and the hint views are never shown here.
        if (detector.isOperational && checkCameraPermissions()){
            showView(R.id.tv_capture)
            showView(R.id.txtHint1)
            showView(R.id.txtHint2)
            showView(R.id.surfaceView)
            initCameraSource()
        }

        // The listener is attached even when the camera was not set up.
        findViewById<View>(R.id.tv_capture).setOnClickListener { captureImage() }

    }
    /**
     * Shows the progress bar, then asks for one still picture. The callback receives the JPEG
     * bytes, rotates and crops them, and swaps the preview for the result and the Next/Try
     * buttons.
     */
    private fun captureImage() {
        progressBarCyclic.visibility = View.VISIBLE
        try {
            cameraSource.takePicture(null) { data ->
                findViewById<View>(R.id.surfaceView).visibility = View.GONE
                val orientation = getExifOrientation(data)
                var originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)

                // Rotate the bitmap if needed
                when (orientation) {
                    90 -> originalBitmap = rotateBitmap(originalBitmap, 90f)
                    180 -> originalBitmap = rotateBitmap(originalBitmap, 180f)
                    270 -> originalBitmap = rotateBitmap(originalBitmap, 270f)
                }

                // Set the corrected bitmap to the ImageView
                findViewById<ImageView>(R.id.iv_picture).setImageBitmap(originalBitmap)
                findViewById<View>(R.id.surfaceView).visibility = View.GONE
                findViewById<View>(R.id.tv_capture).visibility = View.GONE
                findViewById<View>(R.id.txtHint1).visibility = View.GONE
                findViewById<View>(R.id.txtHint2).visibility = View.GONE

                // Crop the image
                var croppedBitmap: Bitmap
                // Wide images get a centred crop of exactly twice the height; e.g. 2000x900 gives
                // x=(2000-1800)/2=100 and a 1800x900 crop.
                if (originalBitmap.width >= originalBitmap.height*2){
                    Log.d("CustomCamera","inside if")
                    croppedBitmap = Bitmap.createBitmap(
                        originalBitmap,
                        (originalBitmap.width - originalBitmap.height*2) / 2,
                        0,
                        originalBitmap.height*2,
                        originalBitmap.height
                    )
                }
                else{
                    // Otherwise the band is half the width high and centred vertically, with an
                    // eighth of the width taken off each side.
                    Log.d("CustomCamera","inside else")
                    val cropWidth: Int = originalBitmap.width
                    val cropHeight: Int = originalBitmap.width / 2

                    // Calculate the starting position for the crop
                    val xOffset: Int = (originalBitmap.height - cropHeight) / 2
                    // E.g. 1600x1200: cropHeight=800, xOffset=(1200-800)/2=200 (used as y),
                    // yOffset=1600-1400=200 (used as x), so the crop is 1200x800 starting at
                    // (200,200).
                    val yOffset: Int = originalBitmap.width - originalBitmap.width/8*7
                    // Crop the image
                    croppedBitmap = Bitmap.createBitmap(originalBitmap, yOffset, xOffset, originalBitmap.width - yOffset*2, cropHeight)
                }

                // Only "front" and "back" store the crop. Any other side still saves it to the
                // cache file and shows it, but keeps no bitmap.
                if(globalVariable.getCaptureSide() == "front"){
                    globalVariable.setLogoBitmap(croppedBitmap)
                } else if (globalVariable.getCaptureSide() == "back"){
                    globalVariable.setBackSideBitmap(croppedBitmap)
                }
                // The preview is loaded from the saved cache file, not from the bitmap in
                // memory.
                val uri = saveBitmap(this@AcOpenCustomCameraActivity,croppedBitmap)
                ivPicture.setImageURI(uri)
                llBtn.visibility = View.VISIBLE
                ivPicture.visibility = View.VISIBLE
                progressBarCyclic.visibility = View.GONE

                // Listeners are replaced on each capture, so only the latest picture's handlers
                // are active.
                btnNext.setOnClickListener { openOcrActivity(it) }
                btnTry.setOnClickListener { restartCamera(it) }
            }
        } catch (e: Exception) {
        }
    }

    // Reads the orientation of the captured JPEG data
    private fun getExifOrientation(data: ByteArray): Int {
        return ImageHelper.getOrientation(data)
    }

    private fun openOcrActivity(view: View){
        val intent = Intent(
            this,
            AcOpenOCRActivity::class.java
        )
        startActivity(intent)
    }

    /**
     * Starts a new instance without finishing this one, so the old screen stays on the back stack.
     */
    private fun restartCamera(view: View){
        val intent = Intent(
            this,
            AcOpenCustomCameraActivity::class.java
        )
        startActivity(intent)
    }

    private fun initViews() {
        // globalVariable comes from a cast of the application context, so the app's Application
        // class must be GlobalVariable or this throws ClassCastException.
        dialog = Dialog(applicationContext)
        globalVariable = applicationContext as GlobalVariable
        loadingDialog =
            DialogHelper.createLoadingDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        setSupportActionBar(toolbar)
        surfaceView = findViewById(R.id.surfaceView)
        ivPicture = findViewById(R.id.iv_picture)
        progressBarCyclic = findViewById(R.id.progressBar_cyclic)
        llBtn = findViewById(R.id.llBtn)
        btnNext = findViewById(R.id.btnNext)
        btnTry = findViewById(R.id.btnTry)
        txtHint1 = findViewById(R.id.txtHint1)
        txtHint2 = findViewById(R.id.txtHint2)
        // Needs globalVariable and every text view above already assigned.
        applyLocalizedText()
    }

    private fun applyLocalizedText() {

        // Only the exact value "BAN" selects the Bangla strings; any other value, including null,
        // uses the default ones. The Try again text is the same in both.
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.nid_scan_bangla)
            txtHint1.setText(getString(R.string.keep_your_smart_card_into_the_frame_ban))
            btnNext.setText(getString(R.string.next_bangla))
            btnTry.setText(getString(R.string.try_again))
            txtHint2.setText(getString(R.string.capture_your_smart_card_ban))
        } else {
            toolbarTitle.setText(R.string.nid_scan)
            txtHint1.setText(getString(R.string.keep_your_smart_card_into_the_frame))
            btnNext.setText(getString(R.string.next))
            btnTry.setText(getString(R.string.try_again))
            txtHint2.setText(getString(R.string.capture_your_smart_card))
        }
    }

    /**
     * Confirming opens AcOpenOCRActivity without finishing this activity, and cancelling does
     * nothing. The isClose flag is not read in either case.
     */
    private fun goBack() =
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isClose: Boolean) {
                val intent = Intent(
                    this@AcOpenCustomCameraActivity,
                    AcOpenOCRActivity::class.java
                )
                this@AcOpenCustomCameraActivity.startActivity(intent)
            }

            override fun cancel(isClose: Boolean) {
            }
        })


    private fun onBackClicked(view: View) {
        goBack()
    }

    /**
     * super is not called, so system back never closes the screen directly; it always goes through
     * the confirmation dialog.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Writes the bitmap as a JPEG into the app's private cache directory. Each capture
     * overwrites the previous file.
     */
    fun saveBitmap(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        // Quality 100; the whole JPEG is held in memory before it is written, and use closes the
        // file stream even if the write throws.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val file = File(inContext.cacheDir, "IMG_capture.jpg")
        FileOutputStream(file).use { it.write(bytes.toByteArray()) }
        return Uri.fromFile(file)
    }

    companion object {
        /**
         * The filtered matrix rotation returns a new bitmap sized to the rotated bounds, so 90 or
         * 270 degrees swaps the sides: 1600x1200 becomes 1200x1600. This happens before
         * captureImage picks a crop branch.
         */
        fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle)
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }
    }

}
