/*
 * Runs a front-camera selfie capture step that uploads the cropped photo and moves on when the
 * server accepts it. Creating the activity builds a face detector and, once camera permission is
 * granted, attaches a surface callback; creating the surface starts the camera and registers a
 * face processor. Each captured frame is rotated upright, cropped to a centre square and shown
 * with Next and Try Again buttons. Next sends the image as a multipart request through the view
 * model. LiveData observers then either open the NID photo verification screen or show an error
 * dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.accountopening.AccountOpeningViewModel
import app.core.util.DialogHelper

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.face.FaceDetector
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness.ToolDotProgress
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import ui.listeners.DetectionListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import onboarding.SelfOnBoardingDataModelResponse
import request.AcOpenMultipartRequest
import imaging.ImageHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The activity is its own surface callback and picture callback, so camera start and stop follow
 * the preview surface's lifecycle, and still frames come back to onPictureTaken.
 */
class AcOpenPhotoLivenessActivity : AppCompatActivity(), SurfaceHolder.Callback, CameraSource.PictureCallback {

    private lateinit var surfaceView: SurfaceView
    /**
     * Shared by the camera source, which feeds it frames, and by the face processor set in
     * startCameraPreview.
     */
    private lateinit var detector: FaceDetector
    /**
     * Assigned only in setupCamera, which runs before the surface callback is added, so
     * surfaceDestroyed never reaches an unassigned source.
     */
    private lateinit var cameraSource: CameraSource
    private lateinit var selfOnViewModel: AccountOpeningViewModel


       /**
        * These views are left public, unlike the toolbar views, and are all bound in initViews
        * before any other method touches them.
        */
       lateinit var llCapturing: LinearLayout
       lateinit var llBtn: LinearLayout
       lateinit var btnNext: Button
       lateinit var btnTry: Button
       lateinit var txtHint3: TextView
       lateinit var txtHint: TextView
       lateinit var txtHint2: TextView
       lateinit var dotprogress: ToolDotProgress
       lateinit var ivPicture: ImageView

    private  lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var surfaceHolder: SurfaceHolder

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var loadingPleaseWait: Dialog

    /**
     * The same code is passed with every permission request, and onRequestPermissionsResult acts
     * only on results carrying it.
     */
    private val permissionRequestCode = 101
    private val requiredPermissions = arrayOf(
        Manifest.permission.CAMERA
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_photo_liveness)

        initViews()
        iv_header_logout.visibility = View.INVISIBLE
        iv_header_back.setOnClickListener {
            handleBackClick(it)
        }
        surfaceView = findViewById(R.id.surfaceView)


        // Tracks only the most prominent face, with all classifications turned on and fast mode
        // for speed over accuracy.
        val builder: FaceDetector.Builder = FaceDetector.Builder(this)
        builder.setProminentFaceOnly(true)
        builder.setTrackingEnabled(true)
        builder.setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
        builder.setMode(FaceDetector.FAST_MODE)
        detector = builder.build()

        // checkPermissions also starts a permission request when it returns false, so in that case
        // camera setup is deferred to onRequestPermissionsResult.
        if (detector.isOperational && checkPermissions()) {
            showViewById(R.id.tv_capture)
            showViewById(R.id.surfaceView)
            setupCamera()
        }

    }

    private fun setupCamera() {
        // The detector only needs frames at the requested rate of 2 per second, not a smooth video
        // preview.
        cameraSource =
            CameraSource.Builder(this, detector)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedFps(2.0f)
                .setAutoFocusEnabled(true)
                .build()
        surfaceHolder = surfaceView.holder
        // Adding the callback leads to surfaceCreated, which is what actually starts the camera.
        surfaceHolder.addCallback(this)
    }

    private fun initViews() {
        loadingPleaseWait = Dialog(applicationContext)
        // This cast throws unless the application class is GlobalVariable, which supplies the
        // language and the token.
        globalVariable = (applicationContext as GlobalVariable)
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)

        llCapturing =  findViewById(R.id.llCapturing)
        llBtn =  findViewById(R.id.llBtn)
        txtHint3=  findViewById(R.id.txtHint3)
        txtHint=  findViewById(R.id.txtHint)
        txtHint2=  findViewById(R.id.txtHint2)
        dotprogress=  findViewById(R.id.dots_progress)
        ivPicture =  findViewById(R.id.iv_picture)
        btnTry=  findViewById(R.id.btnTry)
        btnNext= findViewById(R.id.btnNext)

        // The view model must exist before observeViewModel runs, and updateLocalizedText comes
        // last because it writes into views bound above.
        selfOnViewModel = ViewModelProvider(this).get(AccountOpeningViewModel::class.java)
        observeViewModel()
        setSupportActionBar(toolbar)
        updateLocalizedText()
    }


    private fun observeViewModel() {
        // Null values from either LiveData are ignored; non-null values are routed to the handlers
        // that close the progress dialog.
        selfOnViewModel.error_response.observe(this, Observer { body ->
            body?.let {
                handleErrorResponse(body)
            }
        })

        selfOnViewModel.detailsLiveData.observe(this, Observer { response ->
            response?.let {
                handleOnboardingResponse(it)
            }
        })
    }

    private fun handleOnboardingResponse(response: SelfOnBoardingDataModelResponse) {
        response.let {
            pDialog.dismiss()
            // Only an outCode of "0" counts as success; any other code shows the server's
            // outMessage.
            if (response.outCode == "0") {
                val intent1 = Intent(this, AcOpenVerifyNidPhotoActivity::class.java)
                startActivity(intent1)
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this@AcOpenPhotoLivenessActivity, response.outMessage, "ENG")
            }
        }
    }
    private fun handleErrorResponse(errorResponse: ErrorResponseModel) {
        errorResponse?.let {
            pDialog.dismiss()
            //Error Response
            DialogHelper.showErrorDialog(this@AcOpenPhotoLivenessActivity, errorResponse.outMessage, "ENG")
        }

    }

    private fun handleBackClick(view: View) {
        goBack()
    }

    /**
     * The bitmap is stored globally before the null check, so a null photo also overwrites the
     * stored bitmap.
     */
    private fun handleNextClick(myBitmap: Bitmap?) {
        globalVariable.setBannerBitmap(myBitmap)
        if (myBitmap == null) {

            DialogHelper.showErrorDialog(this@AcOpenPhotoLivenessActivity, "Photo is Null Try Again!", "ENG")
        } else {
            if (DialogHelper.isInternetAvailable(this@AcOpenPhotoLivenessActivity)) {
                uploadPhoto(myBitmap)
            } else {
                DialogHelper.showNoInternetDialog(this@AcOpenPhotoLivenessActivity, "ENG")
            }
        }
    }

    /**
     * Starts a fresh instance of this activity without calling finish, so capture restarts from
     * onCreate.
     */
    private fun handleRetryClick(myBitmap: Bitmap?) {
        globalVariable.setBannerBitmap(myBitmap)
            val intent1 = Intent(this@AcOpenPhotoLivenessActivity, AcOpenPhotoLivenessActivity::class.java)
        startActivity(intent1)
    }

    private fun requestPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
    }

    /**
     * For example, a 640x480 source rotated by 90 gives a 480x640 bitmap; the true argument
     * applies filtering while resampling.
     */
    private fun rotateBitmap(src: Bitmap, degrees: Float): Bitmap {
        // create new matrix object
        val matrix = Matrix()
        // setup rotation degree
        matrix.postRotate(degrees)
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
    }

    /**
     * Writes the bitmap to a file under the app's external files "nid" folder, then wraps that
     * file as the "photo" form field. Any failure shows an error dialog and returns null.
     */
    private fun buildImagePart(myBitmap: Bitmap): MultipartBody.Part? {
        try {
            val userNID =
                File(getExternalFilesDir(null)?.absolutePath + "/nid/", "nid_front_live.png")
            val os = FileOutputStream(userNID)
            // JPEG at quality 100 keeps the most detail but gives the largest upload.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()

            return MultipartBody.Part.createFormData(
                "photo",
                userNID.name,
                userNID.asRequestBody("image/*".toMediaTypeOrNull())
            )
        } catch (e: Exception) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(
                this,
                "Create Multipart Failed! " + e,
                "ENG"
            )

            // uploadPhoto treats null as a missing photo and stops before any request is sent.
            return null
        }
    }
    private fun showViewById(viewId: Int) {
        val view = findViewById<View>(viewId)
        if (view != null) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * The positive button repeats the system request; cancelling the dialog leaves the camera
     * unstarted.
     */
    private fun showPermissionRationale(permissions: Array<String>) {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setCancelable(true)
        alertBuilder.setTitle(R.string.permission_required)
        alertBuilder.setMessage(R.string.permission_message)
        alertBuilder.setPositiveButton(android.R.string.yes) { dialog: DialogInterface?, which: Int ->
            requestPermissions(
                permissions
            )
        }
        val alert = alertBuilder.create()
        alert.show()
    }


    private fun startCameraPreview() {
        try {
            // Returns silently without permission, because CameraSource.start requires the camera
            // permission to be granted.
            if (ContextCompat.checkSelfPermission(
                    this@AcOpenPhotoLivenessActivity,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) return
            cameraSource.start(surfaceHolder)
            // The processor is set only after the camera starts, and a DetectionListener built on
            // this activity receives the face results.
            detector.setProcessor(LargestFaceFocusingProcessor(detector, DetectionListener(this@AcOpenPhotoLivenessActivity)))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    private fun updateLocalizedText() {
        // Any language value other than "BAN", including null, falls through to the English texts.
        if ("BAN" == globalVariable.language) {
            toolbar_title.setText(R.string.capture_selfie_bangla)
            txtHint.text = "\u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09c1\u0996\u099f\u09bf \u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be\u09af\u09bc \u09b0\u09be\u0996\u09c1\u09a8"
            txtHint2.text = "\u099b\u09ac\u09bf \u09a4\u09c1\u09b2\u09a4\u09c7 \u0995\u09df\u09c7\u0995 \u09ac\u09be\u09b0 \u0986\u09aa\u09a8\u09be\u09b0 \u099a\u09c7\u09be\u0996\u09c7\u09b0 \u09aa\u09b2\u0995 \u09ab\u09c7\u09b2\u09c1\u09a8"
            btnNext.text = "\u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0"
            btnTry.text = "\u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8"
        } else {
            toolbar_title.setText(R.string.capture_selfie)
            txtHint.text = "Keep your face into the camera"
            txtHint2.text = "Blink your eyes several times"
            btnNext.text = "Next"
            btnTry.text = "Try Again"
        }
    }
    /**
     * Opens the create-account screen as a new activity instead of finishing this one.
     */
    private fun goBack() {
        val intent = Intent(this@AcOpenPhotoLivenessActivity, AcOpenCreateAccountActivity::class.java)
        startActivity(intent)
    }
    /**
     * Collects the required permissions that are not yet granted. It returns true only when none
     * are missing; otherwise it asks for them, through a rationale dialog when the system says one
     * should be shown.
     */
    private fun checkPermissions(): Boolean {
        val permissionsNeeded = ArrayList<String>()

        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            )
                permissionsNeeded.add(permission)
        }
        if (permissionsNeeded.isEmpty()) {
            return true
        }
        // Each pass overwrites ask, so the last missing permission decides which path is taken.
        var ask = false
        for (permission in permissionsNeeded) {
            ask = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        }
        if (ask) {
            showPermissionRationale(
                permissionsNeeded.toTypedArray()
            )
        } else {
            requestPermissions(
                permissionsNeeded.toTypedArray()
            )
        }
        // Returns false even after asking, because the result arrives later in
        // onRequestPermissionsResult.
        return false

    }

    private fun takePicture() {
        try {
            // No shutter callback is given; the JPEG bytes are delivered to onPictureTaken on this
            // activity.
            cameraSource.takePicture(null, this)
        } catch (e: Exception) {
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startCameraPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Stops the camera when the preview surface goes away, pairing with the start in
     * surfaceCreated.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        cameraSource.stop()
    }


    override fun onPictureTaken(data: ByteArray) {
        // Reads the orientation stored in the JPEG bytes; only 90, 180 and 270 lead to a rotation,
        // and any other value leaves the bitmap as decoded.
        val direction = ImageHelper.getOrientation(data)
        var pictureT = BitmapFactory.decodeByteArray(data, 0, data.size)
        when (direction) {
            90 -> {
                pictureT = rotateBitmap(pictureT, 90f)
            }

            180 -> {
                pictureT = rotateBitmap(pictureT, 180f)
            }

            270 -> {
                pictureT = rotateBitmap(pictureT, 270f)
            }

            else -> {}
        }
        // crop the centre square of the picture
        if (pictureT.width >= pictureT.height)
            // Landscape example: 640x480 gives x = 320 - 240 = 80 and a 480x480 square. Portrait
            // example: 480x640 gives y = 80 and a 480x480 square.
            pictureT = Bitmap.createBitmap(
                pictureT,
                pictureT.width / 2 - pictureT.height / 2,
                0,
                pictureT.height,
                pictureT.height
            )
        else
            pictureT = Bitmap.createBitmap(
                pictureT,
                0,
                pictureT.height / 2 - pictureT.width / 2,
                pictureT.width,
                pictureT.width
            )
        // Swaps the live preview and hints for the captured photo and the button row.
        val iv = findViewById<ImageView>(R.id.iv_picture)
        iv.setImageBitmap(pictureT)
        showViewById(R.id.iv_picture)
        showViewById(R.id.llBtn)
        findViewById<View>(R.id.surfaceView).visibility = View.GONE
        findViewById<View>(R.id.txtHint).visibility = View.GONE
        findViewById<View>(R.id.txtHint2).visibility = View.GONE
        findViewById<View>(R.id.txtHint3).visibility = View.GONE
        findViewById<View>(R.id.dots_progress).visibility = View.GONE

        // Both listeners capture this cropped bitmap, so Next uploads exactly the image shown.
        btnNext.setOnClickListener {
            handleNextClick(
                pictureT
            )
        }
        btnTry.setOnClickListener {
            handleRetryClick(
                pictureT
            )
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Setup runs only if no result was denied; a denial shows the warning, asks again through
        // checkPermissions only while a rationale can still be shown, and returns before the super call.
        if (requestCode == permissionRequestCode) {
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(
                        this,
                        R.string.permission_warning,
                        Toast.LENGTH_LONG
                    ).show()
                    showViewById(R.id.showPermissionMsg)
                    if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                        checkPermissions()
                    }
                    return
                }
            }
            showViewById(R.id.tv_capture)
            showViewById(R.id.surfaceView)
            setupCamera()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // takes the picture on the UI thread after one second
    fun retryCaptureDelayed() {
        try {
            // Posting to the main looper already runs the task on the UI thread; runOnUiThread
            // then calls takePicture directly.
            Handler(Looper.getMainLooper()).postDelayed({
                runOnUiThread { takePicture() }
            }, 1000)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the progress dialog first; every exit path dismisses it, either here on failure or in
     * the response handlers.
     */
    fun uploadPhoto(myBitmap: Bitmap) {
        pDialog.show()
        var onCaptured: MultipartBody.Part? =null
        try {
            onCaptured = buildImagePart(myBitmap)
        } catch (e: Exception) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(
                this,
                "Create Multipart Failed! $e",
                "ENG"
            )
        }

        val dataModel = AcOpenMultipartRequest()

        // Both fields go as text/plain parts; the non-null assertion throws if the global token
        // was never set.
        dataModel.serviceCode = "1".toRequestBody("text/plain".toMediaTypeOrNull())
        dataModel.token = globalVariable.token!!.toRequestBody("text/plain".toMediaTypeOrNull())

        // A null part, whether from buildImagePart or from the catch above, ends the upload with
        // an error instead of sending a request without a photo.
        if (onCaptured != null) {
            dataModel.photo = onCaptured
        } else {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(
                this,
                "Live Photo is Empty!",
                "ENG"
            )

            return
        }

        // The result is not returned here; it arrives through detailsLiveData or error_response,
        // which are observed in observeViewModel.
        selfOnViewModel.fetchAccountDetails(dataModel)
    }
}
