/*
 * Screen of the account-opening flow that collects the front and back images of an NID card,
 * prepares them for upload, and reads the NID number and date of birth from the front image by
 * on-device text recognition. In onCreate, initViews wires the views and the shared GlobalVariable
 * application object, then saveNidImages turns any front and back bitmaps already held there into
 * compressed files, multipart parts and previews. The plus buttons record the side being captured
 * and open the custom camera screen, and crop results in onActivityResult rebuild the part for
 * that side. Next checks connectivity and that both bitmaps exist, then runs runOcrOnFrontImage,
 * whose result flows through processOcrText and parseDate into the shared object before
 * AcOpenRpaActivity starts. Images, upload parts, the selected side and the OCR results are all
 * shared through GlobalVariable.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import com.iceteck.silicompressorr.SiliCompressor
import onboarding.AccountStatusModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.core.util.DialogHelper
import app.core.util.AmountFormatter
import app.accountopening.AccountOpeningViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Requires the application object to be a GlobalVariable; every lateinit view, globalVariable and
 * progressDialog can be used only after initViews has run in onCreate.
 */
class AcOpenOCRActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable

    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Read by cropImage, which shows an error toast instead of cropping while this is null.
     */
    private var cropUri: Uri? = null
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var lytNidScan: LinearLayout
    private lateinit var ivNidFront: ImageView
    private lateinit var imgPlusNidFront: TextView
    private lateinit var ivNidBack: ImageView
    private lateinit var imgPlusNidBack: TextView
    private lateinit var btnNext: AppCompatButton
    private lateinit var tvNidFront: TextView
    private lateinit var tvNidBack: TextView


    /**
     * File names and files taken from the saved preview copies in saveNidImages; the crop names
     * and files below come from the crop result instead.
     */
    private var frontFileName = ""
    private var backFileName = ""
    private var frontCropName: String? = ""
    private var backCropName: String? = ""
    private var nidFrontFile: File? = null
    private var nidBackFile: File? = null
    private var frontFile: File? = null
    private var backFile: File? = null
    private var photoType = ""

    /** part of nidcard before month  */
    private var textBeforeMonth = ""
    /** part of nidcard after month  */
    private var textAfterMonth = ""
    /**
     * Digits found after the birth year in the latest block that had a month name; the value stays
     * across blocks and OCR runs, so a block without a month re-checks the previous value.
     */
    private var nidNumberText = ""
    /**
     * Date built by parseDate as day/month/year with an unpadded month, such as "05/3/1990", and
     * kept across blocks like nidNumberText.
     */
    private var dobText = ""

    private lateinit var viewModel: AccountOpeningViewModel


    /**
     * Buffers the whole bitmap as a quality-100 JPEG, then writes it to the nid folder of the
     * app's internal files directory, creating that folder if needed, and returns a file Uri. The
     * name comes from the current time in milliseconds, so two calls in the same millisecond share
     * a name and the second file replaces the first.
     */
    private fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Uri {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val dir = File(context.filesDir, "nid")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "IMG_" + Calendar.getInstance().timeInMillis + ".jpg")
        FileOutputStream(file).use { it.write(byteArrayOutputStream.toByteArray()) }
        val uri = Uri.fromFile(file)

        return uri
    }


    /**
     * Checks every recognized text block in turn and stores each NID number and date of birth that
     * passes its check in the shared object, so a later block can replace an earlier value. An
     * image with no blocks only dismisses the progress dialog and shows a toast, with no
     * navigation.
     */
    private fun processOcrText(visionText: FirebaseVisionText) {
        if (visionText.textBlocks.isEmpty()) {
            progressDialog.dismiss()
            Toast.makeText(this, "No text found in the image", Toast.LENGTH_LONG).show()
            return
        }
        for (block in visionText.textBlocks) {
            val blockText = block.text
            val value = blockText.replace(
                "[-+^:.'*#_/, ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz]".toRegex(), "")
            val value2 = value.replace("\\s".toRegex(), "")
            val monthLength: MutableList<String> = ArrayList()
            monthLength.add("Jan")
            monthLength.add("Feb")
            monthLength.add("Mar")
            monthLength.add("Apr")
            monthLength.add("May")
            monthLength.add("Jun")
            monthLength.add("Jul")
            monthLength.add("Aug")
            monthLength.add("Sep")
            monthLength.add("Oct")
            monthLength.add("Nov")
            monthLength.add("Dec")
            // only the first month name found in the block is used
            for (i in monthLength.indices) {
                if (blockText.contains(monthLength[i])) {
                    val monthLength1 = monthLength[i]
                    // The month number is the list index plus one, without padding: "Mar" at index
                    // 2 becomes "/3/".
                    parseDate(blockText, monthLength1, "/" + (i + 1) + "/")
                    break
                }
            }
            // Only values that pass AmountFormatter.isValid and have at least 10 characters are
            // stored.
            if (AmountFormatter.isValid(nidNumberText)) {
                if (nidNumberText.length > 9) {
                    globalVariable.setOcrNidNumber(nidNumberText)
                }
            }
            var b_1 = false
            val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy")
            // Non-lenient parsing rejects impossible dates such as "31/2/1990" by throwing, while
            // the one-digit month written by parseDate still parses, so "05/3/1990" is accepted.
            sdf.isLenient = false
            try {
                sdf.parse(dobText.trim())
                b_1 = true
            } catch (pe: ParseException) {
            }
            if (b_1) {
                globalVariable.setOcrDateOfBirth(dobText)
            }
        }
        // Navigation happens once after all blocks, whether or not any value was stored.
        progressDialog.dismiss()
        intent = Intent(this, AcOpenRpaActivity::class.java)
        startActivity(intent)
    }


    /**
     * Must run after initViews, because it dismisses progressDialog and reads globalVariable. For
     * each side whose bitmap is set, it writes a quality-20 JPEG to the external nid folder for
     * upload and stores it as a multipart part. It also saves a quality-100 copy through
     * saveBitmapToGallery for the preview.
     */
    private fun saveNidImages() {
        progressDialog.dismiss()
        if (globalVariable.getNidFrontBitmap() != null) {
            val path =
                getExternalFilesDir(null)?.absolutePath + "/nid/"

            val file = File(path, "front_part.png")
            val outputStream = FileOutputStream(file)
            globalVariable.getNidFrontBitmap()
                ?.compress(Bitmap.CompressFormat.JPEG, 20, outputStream)
            outputStream.flush()
            outputStream.close()
            val requestFile = file.asRequestBody("image/*".toMediaType())
            // The form field names, "front_part" here and "backPart" for the back, are the names
            // the part carries in the request.
            val image: MultipartBody.Part = MultipartBody.Part.createFormData("front_part", file.name, requestFile)

            val IMG: Bitmap? = globalVariable.getNidFrontBitmap()
            val uri: Uri? = if (IMG != null) {
                saveBitmapToGallery(this, IMG)
            } else {
                null
            }

            ivNidFront.setImageURI(uri)


            globalVariable.setNidFrontPart(image)

            Log.e("SKB", "Error->: " + globalVariable.getNidFrontPart()!!)

            // Uri.fromFile gives a file Uri, so its path is the absolute path of the preview copy.
            uri?.let { nidFrontFile = File(it.path!!) }


            if (uri != null) {
                frontFileName = uri.lastPathSegment.toString()
            }


        }

        if (globalVariable.getNidBackBitmap() != null) {
            val path = getExternalFilesDir(null)?.absolutePath + "/nid/"


            val file = File(path, "backPart.png")
            val outputStream = FileOutputStream(file)
            globalVariable.getNidBackBitmap()
                ?.compress(Bitmap.CompressFormat.JPEG, 20, outputStream)
            outputStream.flush()
            outputStream.close()
            val requestFile = file.asRequestBody("image/*".toMediaType())
            val image: MultipartBody.Part = MultipartBody.Part.createFormData("backPart", file.name, requestFile)

            val IMG: Bitmap? = globalVariable.getNidBackBitmap()
            val uri: Uri? = if (IMG != null) {
                saveBitmapToGallery(this, IMG)
            } else {
                null
            }

            ivNidBack.setImageURI(uri)


            globalVariable.setNidBackPart(image)

            Log.e("SKB", "Error->: " + globalVariable.getNidBackPart()!!)


            uri?.let { nidBackFile = File(it.path!!) }


            if (uri != null) {
                backFileName = uri.lastPathSegment.toString()
            }


        }
    }


    /**
     * Only the front image is sent to recognition. The view is disabled while the task runs so
     * repeated taps cannot start parallel tasks, and both the success and the failure listener
     * enable it again.
     */
    private fun runOcrOnFrontImage(view: View) {

        val drawable: Drawable? = ivNidFront.getDrawable()
        if (drawable != null) {

            progressDialog.show()

            view.setEnabled(false)
            // The cast needs a BitmapDrawable, which is what setImageURI and setImageBitmap leave
            // in the view.
            val firebaseVisionImage = FirebaseVisionImage.fromBitmap((ivNidFront.getDrawable() as BitmapDrawable).bitmap)

            FirebaseVision.getInstance().onDeviceTextRecognizer
                    .processImage(firebaseVisionImage)
                    .addOnSuccessListener { firebaseVisionText ->
                        view.setEnabled(true)
                        processOcrText(firebaseVisionText)
                    }
                    .addOnFailureListener {
                        view.setEnabled(true)
                        progressDialog.dismiss()
                        Toast.makeText(this, "Text recognition failed", Toast.LENGTH_LONG).show()
                    }

        } else {
            // inform user for no image to proceed
            Toast.makeText(this,
                    "Select an Image First", Toast.LENGTH_LONG).show()
        }
    }

    /** crop the selected image in the Crop Image Activity  */
    private fun cropImage() {
        // The crop screen returns through onActivityResult with
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, with output set to JPEG at quality 80.
        val uri = cropUri
        if (uri != null) {
            try {
                CropImage.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setOutputCompressQuality(80)
                    .start(this@AcOpenOCRActivity)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Error: Camera failed to open"
                    , Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Dismisses the progress dialog first, whatever the request. Request 0 with RESULT_OK starts
     * cropping, request 1 shows the camera thumbnail in the front view, and the crop request code
     * rebuilds the upload part for the selected side.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        progressDialog.dismiss()
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 0) {
            // DEAL WITH CAPTURED IMAGE
            when (resultCode) {
                Activity.RESULT_OK -> {
                    cropImage()
                    return
                }
            }
        } else if (requestCode == 1) { // if the result for capture image

            if (data != null) {
                val exDetails: Bundle = data.extras!!
                // The "data" extra carries the small thumbnail bitmap that a camera capture intent
                // returns.
                val imageBitmap: Bitmap? = exDetails.getParcelable("data")
                ivNidFront.setImageBitmap(imageBitmap)
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // if the activity is the input of a crop image activity
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // Any selected side other than "front" is handled as the back.
                    if (globalVariable.getSelectedSide() == "front") {
                        frontFile = File(result!!.uriContent!!.path)
                        frontCropName = result.uriContent!!.lastPathSegment
                        val croppedImage: ImageView = findViewById(R.id.iv_nid_front)
                        croppedImage.setImageURI(result.uriContent)
                        val path: String = getExternalFilesDir(null)?.absolutePath + "/nid/"
                        // The bitmap is read back from the view after setImageURI, so the upload
                        // file and the preview copy both hold the cropped image.
                        val drawable = ivNidFront.drawable
                        val IMG = (drawable as BitmapDrawable).bitmap

                        val file = File(path, "front_part.png")
                        val outputStream = FileOutputStream(file)
                        IMG.compress(Bitmap.CompressFormat.JPEG, 20, outputStream)
                        outputStream.flush()
                        outputStream.close()
                        val requestFile = file.asRequestBody("image/*".toMediaType())
                        val image: MultipartBody.Part = MultipartBody.Part.createFormData("front_part", file.getName(), requestFile)
                        val imageUri = saveBitmapToGallery(this, IMG)
                        val imageLoader = SiliCompressor.with(this)
                        // The compressed bitmap is stored separately as the cropped bitmap; the
                        // multipart part keeps the quality-20 file.
                        val imageBitmap: Bitmap? = imageLoader.getCompressBitmap(imageUri.toString(), true)
                        globalVariable.setNidFrontPart(image)
                        globalVariable.setCroppedFrontBitmap(imageBitmap)
                    } else {
                        backFile = File(result!!.uriContent!!.path)
                        backCropName = result.uriContent!!.lastPathSegment
                        val croppedImage: ImageView = findViewById(R.id.iv_nid_back)
                        croppedImage.setImageURI(result.uriContent)
                        val path: String = getExternalFilesDir(null)?.absolutePath + "/nid/"
                        val drawable = ivNidBack.drawable
                        val IMG = (drawable as BitmapDrawable).bitmap

                        val file = File(path, "backPart.png")
                        val outputStream = FileOutputStream(file)
                        IMG.compress(Bitmap.CompressFormat.JPEG, 20, outputStream)
                        outputStream.flush()
                        outputStream.close()
                        val requestFile = file.asRequestBody("image/*".toMediaType())
                        val image: MultipartBody.Part = MultipartBody.Part.createFormData("backPart", file.getName(), requestFile)
                        val imageUri = saveBitmapToGallery(this, IMG)
                        val imageLoader = SiliCompressor.with(this)
                        val imageBitmap: Bitmap? = imageLoader.getCompressBitmap(imageUri.toString(), true)
                        globalVariable.setNidBackPart(image)
                        globalVariable.setCroppedBackBitmap(imageBitmap)
                    }
                } catch (ia: Error) {
                    ia.printStackTrace()
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // if error
                Toast.makeText(
                        this,
                        "Cropping failed: " + result!!.error, Toast.LENGTH_LONG
                ).show()
            }
        }
    }


    private fun setupExtras() {
    }


    /**
     * Order matters: globalVariable is needed to pick the progress dialog's language, and every
     * view must be found before applyLocalizedText sets its text.
     */
    private fun initViews() {
        dialog = Dialog(applicationContext)
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this@AcOpenOCRActivity, globalVariable.getLanguage())

        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        lytNidScan = findViewById(R.id.lyt_nid_scan)
        ivNidFront = findViewById(R.id.iv_nid_front)
        imgPlusNidFront = findViewById(R.id.img_plus_nid_front)
        ivNidBack = findViewById(R.id.iv_nid_back)
        imgPlusNidBack = findViewById(R.id.img_plus_nid_back)
        btnNext = findViewById(R.id.btn_next)
        tvNidFront = findViewById(R.id.tv_nid_front)
        tvNidBack = findViewById(R.id.tv_nid_back)

        setSupportActionBar(toolbar)
        applyLocalizedText()

        this.viewModel = ViewModelProvider(this).get(AccountOpeningViewModel::class.java)
    }


    /**
     * Records "front" in the shared object and in photoType before the camera opens, so later
     * steps know which side is being captured.
     */
    private fun onFrontPlusClick(view: View) {
        globalVariable.setPhotoSide("front")
        globalVariable.setCameraSide("front")
        photoType = "front"
        Log.e("photoCount--", globalVariable.getSelectedSide())
        openCustomCamera()
    }


    /** start capture image on plus button click  */
    private fun onBackPlusClick(view: View) {
        // Same as onFrontPlusClick, but for the back side.
        globalVariable.setPhotoSide("back")
        globalVariable.setCameraSide("back")
        photoType = "back"

        openCustomCamera()
    }

    /**
     * Checks run in this order: connectivity, then the front bitmap, then the back bitmap, and the
     * first failure shows its dialog and stops. Recognition starts only when all three checks
     * pass.
     */
    private fun onNextClick(view: View) {

        val message = "Select back part of  NID Card"

        if (!DialogHelper.isInternetAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, "ENG")
        } else if (globalVariable.getNidFrontBitmap() == null) {
            DialogHelper.showAlert(this, "Select front part of  NID Card", "")
        } else if (globalVariable.getNidBackBitmap() == null) {
            DialogHelper.showAlert(this, message, "")
        } else {
            runOcrOnFrontImage(ivNidFront)
        }

    }

    /**
     * Started with startActivity rather than for a result, so this screen gets nothing back from
     * it through onActivityResult.
     */
    private fun openCustomCamera() {
        val intent = Intent(this, AcOpenCustomCameraActivity::class.java)
        startActivity(intent)
    }

    private fun openAppSettings() {
        // A "package:" Uri with this app's package name opens this app's own details page in
        // system settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        // Request code 101 matches no branch in onActivityResult, so on return only the progress
        // dialog is dismissed.
        startActivityForResult(intent, 101)
    }

    /**
     * Shown from requestPermissions when any requested permission is not granted; the positive
     * button leads to the app settings page.
     */
    private fun showPermissionDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Need Permissions")
        alertDialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        alertDialog.setPositiveButton(
                "GOTO SETTINGS"
        ) { dialog, id ->
            dialog.cancel()
            openAppSettings()
        }
        alertDialog.setNegativeButton(
                "Cancel"
        ) { dialog, id -> dialog.cancel() }
        alertDialog.show()
    }

    /**
     * Splits a block around the month name. If fewer than two characters remain before the month
     * or four after it once filtering is done, the shorter remainder is used. Example: "Date of
     * Birth 05 Mar 1990 1234567890" with "Mar" gives textBeforeMonth "05", textAfterMonth "1990",
     * nidNumberText "1234567890" and dobText "05/3/1990".
     */
    private fun parseDate(blockText: String, monthLength1: String, value: String) {
        // The caller passes a month name it found in the block, so the split is always around a
        // real match.
        textBeforeMonth = blockText.substringBefore(monthLength1)
        textBeforeMonth = textBeforeMonth.replace(
            "[-+^:.'*#_/, ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz]".toRegex(), "")
        textBeforeMonth =
            textBeforeMonth.takeLast(2)
        textAfterMonth = blockText.substringAfter(monthLength1)
        textAfterMonth = textAfterMonth.replace(
            "[-+^:.'*#_/, ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz]".toRegex(), "")
        textAfterMonth = textAfterMonth.replace("\\s".toRegex(), "")
        nidNumberText = textAfterMonth
        // The first four remaining digits are taken as the year, and because they are taken from
        // the start, substringAfter removes exactly them.
        textAfterMonth = nidNumberText.take(4)
        nidNumberText = nidNumberText.substringAfter(textAfterMonth)
        val birthYear = textBeforeMonth + textAfterMonth
        // When the day and year repeat later in the text, the number is cut before that repeat:
        // from "19901234567890051990" with day "05", the year is "1990", the rest is
        // "1234567890051990", the birthYear "051990" is found there, and the number becomes
        // "1234567890".
        if (nidNumberText.contains(birthYear)) {
            nidNumberText = nidNumberText.substringBefore(birthYear)
        }
        dobText = textBeforeMonth + value + textAfterMonth
    }



    /**
     * "BAN" selects the Bangla strings, and any other language value, including an unset one,
     * falls back to the English strings.
     */
    private fun applyLocalizedText() {
        when (globalVariable.getLanguage()) {
            "BAN" -> {
                toolbarTitle.setText(R.string.nid_scan_bangla)
                tvNidFront.text = getString(R.string.nid_scan_front_text_bangla)
                tvNidBack.text = getString(R.string.nid_scan_back_text_bangla)
                btnNext.text = getString(R.string.next_bangla)
            }
            else -> {
                toolbarTitle.setText(R.string.nid_scan)
                tvNidFront.text = getString(R.string.nid_scan_front_text)
                tvNidBack.text = getString(R.string.nid_scan_back_text)
                btnNext.text = getString(R.string.next)
            }
        }
    }

    /**
     * Confirming starts AcOpenCreateAccountActivity without finishing this screen, and cancelling
     * does nothing.
     */
    private fun goBack() {

        BackConfirmDialog.show(this@AcOpenOCRActivity, object : ConfirmCallback {
            override fun confirm(b: Boolean) {
                val intent = Intent(this@AcOpenOCRActivity, AcOpenCreateAccountActivity::class.java)
                startActivity(intent)
            }

            override fun cancel(b: Boolean) {}
        })
    }


    /**
     * Back is routed through the same confirmation as the header back icon, so this screen is
     * never closed directly by the back key.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * setContentView must come before initViews, which looks up the views, and initViews must come
     * before every other step, because each one uses the lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_ocr_activity)

        initViews()

        ivHeaderLogout.setVisibility(View.INVISIBLE)
        ivHeaderBack.setOnClickListener { goBack() }
        saveNidImages()

        imgPlusNidFront.setOnClickListener { onFrontPlusClick(it) }

        imgPlusNidBack.setOnClickListener { onBackPlusClick(it) }

        // next button
        btnNext.setOnClickListener { onNextClick(it) }
        // Storage permissions are requested directly here, and requestPermissions below runs a
        // second request through Dexter only when the device is online.
        checkStoragePermissions()
        try {
            // Creates the external nid folder, the same folder that saveNidImages and the crop
            // handler write upload files into.
            val d = File(getExternalFilesDir(null)?.absolutePath, "nid")
            if (!d.exists()) {
                d.mkdir()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        observeViewModel()

        if (!DialogHelper.isInternetAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, "")
        } else {
            requestPermissions()
        }
        setupExtras()
    }

    /**
     * Both observers are tied to this activity's lifecycle. A non-null error response dismisses
     * the progress dialog and shows its outMessage.
     */
    private fun observeViewModel() {
        viewModel.error_response.observe(this) { response: ErrorResponseModel? ->
            if (response != null) {
                progressDialog.dismiss()
                DialogHelper.showAlert(this@AcOpenOCRActivity, response.outMessage, "ENG")
            }
        }

        // Every non-null status response dismisses the progress dialog and shows an alert.
        viewModel.productLiveData.observe(this) { response: AccountStatusModel? ->
            if (response != null) {

                progressDialog.dismiss()
                if (null != "0") {
                    progressDialog.dismiss()
                    DialogHelper.showAlert(this@AcOpenOCRActivity, null, "ENG")
                }

            }
        }
    }

    /**
     * Builds the permission list from the API level: before Android 13 and from Android 9, it asks
     * for the camera and read storage, so API 30 gets CAMERA and READ_EXTERNAL_STORAGE. From
     * Android 6 to 8.1 it also asks for write storage, and from Android 13 only for the camera.
     */
    fun requestPermissions() {
        val permList: MutableList<String> = ArrayList()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permList.add(Manifest.permission.CAMERA)
                permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permList.add(Manifest.permission.CAMERA)
                permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            permList.add(Manifest.permission.CAMERA)
        }

        // Below Android 6 the list stays empty and Dexter is never called, because permissions
        // there are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withContext(this)
                .withPermissions(permList)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                            showPermissionDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: MutableList<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Continues the request at once, without showing a rationale first.
                        permissionToken.continuePermissionRequest()
                    }
                })
                .check()
        }
    }

    /**
     * Asks for storage permissions only before Android 13: read alone from Android 9, and read
     * plus write from Android 6 to 8.1. Request code 1 here belongs to the permission callback,
     * which is separate from request code 1 in onActivityResult.
     */
    fun checkStoragePermissions() {
        try {
            val writePermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val readPermission: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other value means the
                    // permission is missing.
                    if (readPermission != 0) {
                        ActivityCompat.requestPermissions(
                            this@AcOpenOCRActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1
                        )
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (writePermission != 0
                        || readPermission != 0
                    ) {
                        ActivityCompat.requestPermissions(
                            this@AcOpenOCRActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 1
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception from the checks is swallowed, and the screen goes on without a
            // request.
            ex.message
        }
    }
}
