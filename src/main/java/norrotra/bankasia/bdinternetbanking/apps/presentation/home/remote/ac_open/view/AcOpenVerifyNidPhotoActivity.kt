/*
 * Shows the applicant's NID photo next to a live selfie and sends both, with the NID number, for
 * verification. The NID image comes from an eKYC base64 string, or else from a stored bitmap. The
 * selfie comes from a bitmap captured on the selfie tips screen. Each image is shown in an
 * ImageView, written as JPEG to the app's external "nid" folder, and wrapped as a multipart part
 * kept in the shared GlobalVariable. Verify builds the request from those parts. The observers
 * registered in onCreate handle the reply: success saves the token and opens the basic info
 * screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import com.iceteck.silicompressorr.SiliCompressor
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import request.AcOpenMultipartRequest
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import app.core.util.DialogHelper
import app.accountopening.AccountOpeningViewModel

class AcOpenVerifyNidPhotoActivity : AppCompatActivity() {

    /**
     * Application object shared across screens: it holds the captured bitmaps, multipart parts,
     * NID number, token and language code this activity reads and writes.
     */
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    /**
     * Set in initViews; its error_response and summaryLiveData carry the verification result back
     * to observeViewModel.
     */
    private lateinit var selfOnViewModel: AccountOpeningViewModel

    private lateinit var ivOldImage: ImageView
    private lateinit var ivLivePhoto: ImageView
    private lateinit var ivUploadLivePhoto: ImageView
    private lateinit var btnImgEdit: Button
    private lateinit var btnVerify: AppCompatButton
    private lateinit var textView: TextView
    private lateinit var progressBar: ProgressBar
    private var nidFile: File? = null
    private var lastPathSegment: String = ""
    /**
     * Writes the bitmap to a file in the app's private cache and returns its file URI. Each call
     * overwrites the previous file.
     */
    private fun saveBitmapToUri(context: Context, bitmap: Bitmap): Uri {
        val file = File(context.cacheDir, "IMG_photo.jpg")
        // Quality 100 is the highest JPEG quality; use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return Uri.fromFile(file)
    }
    private var progress = 0
    // Advances the progress while the verify button is held and submits once it reaches 100
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (btnVerify.isPressed) {
                if (progress != 100) {
                    textView.text = progress.toString() + " %"
                    progressBar.progress = progress
                    progress += 2
                } else if (progress == 100) {
                    progressBar.progress = progress
                    textView.text = "Tab and Hold for Submit"
                    submitVerification()
                } else {
                    progressBar.progress = progress
                }
                btnVerify.postDelayed(this, 10)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_verify_nid_photo)
        // Must run first: it assigns globalVariable, pDialog, the views and the view model that
        // every following line reads, and a lateinit read before assignment throws
        // UninitializedPropertyAccessException.
        initViews()
        ivHeaderLogout.visibility=View.INVISIBLE
        ivHeaderBack.setOnClickListener { goBack() }
        // Both the upload icon and the edit button open the selfie tips screen; the new photo
        // comes back through GlobalVariable, not an activity result.
        ivUploadLivePhoto.setOnClickListener {
            val intent = Intent(this@AcOpenVerifyNidPhotoActivity, AcOpenSelfieTipsActivity::class.java)
            startActivity(intent)
        }
        btnImgEdit.setOnClickListener {
            val intent = Intent(this@AcOpenVerifyNidPhotoActivity, AcOpenSelfieTipsActivity::class.java)
            startActivity(intent)
        }

        // The edit button is shown only once a live photo bitmap already exists.
        if(globalVariable.dynamicNidMyPhotoAddFBitmap==null){
            btnImgEdit.visibility=View.INVISIBLE
        }else{
            btnImgEdit.visibility=View.VISIBLE

        }

        btnVerify.setOnClickListener {
            // Checks run in order: connectivity, then a live photo part, then submit;
            // submitVerification also force-unwraps nidNumber and nidPhotoPart, so either being
            // null throws NullPointerException.
            if (!DialogHelper.isInternetAvailable(this)) {
                DialogHelper.showNoInternetAlert(this, "ENG")
            } else {
                if (globalVariable.livePhotoPart == null) {
                    textView.text = "Tab and Hold for Submit"
                    DialogHelper.showAlert(this, "Please capture your live photo ", "")
                } else {
                    submitVerification()
                }
            }

        }

        // Taken only when the base64 string is non-null and non-empty.
        if (globalVariable.ekycNidFileBase64 != null && !globalVariable.ekycNidFileBase64.contentEquals("")) {

            // Keeps the text after the first comma, dropping a data-URI style header; with no
            // comma, indexOf gives -1, so decoding starts at 0. For "abc,XYZ" the comma is at 3
            // and "XYZ" is decoded.
            val decodedString =
                Base64.decode(
                    globalVariable.ekycNidFileBase64.substring(globalVariable.ekycNidFileBase64.indexOf(",") + 1),
                    Base64.DEFAULT
                )
            // decodeByteArray returns null when the bytes are not an image, and the non-null
            // Bitmap type then throws.
            val newBm: Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            ivOldImage.setImageBitmap(newBm)
            ivOldImage.scaleType = ImageView.ScaleType.CENTER_CROP
            val path1 = "${getExternalFilesDir(null)?.absolutePath}/nid/"
            // The cast holds because setImageBitmap installs a BitmapDrawable.
            val bitmapDrawable = ivOldImage.drawable as BitmapDrawable
            val bitmap = bitmapDrawable.bitmap
            // The nid folder is not created here; it must already exist or FileOutputStream throws
            // FileNotFoundException.
            val file = File(path1,"nidMyOld.png")
            val stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            // The request body reads the file when the request is written, so nidMyOld.png must
            // still exist at upload time; the field name is "nidPhoto".
            globalVariable.nidPhotoPart = MultipartBody.Part.createFormData(
                "nidPhoto",
                file.name,
                file.asRequestBody("image/*".toMediaTypeOrNull())
            )
        } else {
            // Used when no eKYC base64 image is present. The stored logo bitmap is written to
            // the app's private cache and then reloaded through its URI.
            val bitmap = globalVariable.dynamicLogoBitmap
            var uri: Uri? = null
            if (bitmap != null) {
                uri = saveBitmapToUri(this, bitmap)
            }
            // Loads a compressed bitmap from the cache file URI that saveBitmapToUri wrote.
            val bitmap1: Bitmap = SiliCompressor.with(this)
                .getCompressBitmap(uri.toString(), false)
            ivOldImage.setImageBitmap(bitmap1)
            val path1 = "${getExternalFilesDir(null)?.absolutePath}/nid/"
            val bitmapDrawable = ivOldImage.drawable as BitmapDrawable
            val bitmap2: Bitmap = bitmapDrawable.bitmap

            val file = File(path1,"nidMyOld.png")
            val stream = FileOutputStream(file)
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            globalVariable.nidPhotoPart = MultipartBody.Part.createFormData(
                "nidPhoto",
                file.name,
                file.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }


        // Observers are tied to this activity's lifecycle and are registered before any submit can
        // happen, so replies reach the handlers below.
        observeViewModel()
        // Follows the same steps as the NID image: cache file, compressed bitmap, ImageView,
        // nid_front_live.png, then a "photo" part stored in livePhotoPart, which the verify click
        // checks.
        if (globalVariable.dynamicNidMyPhotoAddFBitmap != null) {
            val bitmap = globalVariable?.dynamicNidMyPhotoAddFBitmap
            if (bitmap != null) {
                saveBitmapToUri(this, bitmap)
            }
            val bitmap1 = globalVariable?.dynamicNidMyPhotoAddFBitmap
            var uri: Uri? = null
            if (bitmap1 != null) {
                uri = saveBitmapToUri(this, bitmap1)
            }
            val bitmap2: Bitmap = SiliCompressor.with(this)
                .getCompressBitmap(uri.toString(), false)
            ivLivePhoto.setImageBitmap(bitmap2)

            val path = "${getExternalFilesDir(null)?.absolutePath}/nid/"

            val bitmapDrawable = ivLivePhoto.drawable as BitmapDrawable
            val bitmap3: Bitmap = bitmapDrawable.bitmap
            val file = File(path ,"nid_front_live.png")
            val stream = FileOutputStream(file)

            bitmap3.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            var livePhotoPart: MultipartBody.Part = MultipartBody.Part.createFormData(
                "photo",
                file.name,
                file.asRequestBody("image/*".toMediaTypeOrNull())
            )
            globalVariable.livePhotoPart = livePhotoPart

            // Keeps the path and last segment of the private file URI made for the live photo.
            if (uri != null) {
                nidFile = File(uri!!.path!!)
            }
            if (uri != null) {
                lastPathSegment = uri.lastPathSegment.toString()
            }


        }

    }

    /**
     * The progress dialog is dismissed only on an error or a non-zero outCode; on success it stays
     * up while the next screen opens.
     */
    private fun submitVerification() {
        pDialog.show()

        val request = AcOpenMultipartRequest().apply {
            // All four fields go as multipart: requestType is the plain-text value "1", nidNumber
            // is plain text, and the two photos are the prepared file parts.
            requestType = "1".toRequestBody("text/plain".toMediaTypeOrNull())
            nidNumber = this@AcOpenVerifyNidPhotoActivity.globalVariable.nidNumber!!.toRequestBody("text/plain".toMediaTypeOrNull())
            nidPhoto = this@AcOpenVerifyNidPhotoActivity.globalVariable.nidPhotoPart!!
            livePhoto = this@AcOpenVerifyNidPhotoActivity.globalVariable.livePhotoPart!!
        }
        selfOnViewModel.fetchAccountSummary(request)
    }

    private fun applyLocalizedTitles() {
        // "BAN" selects the Bangla strings; any other code, null included, gets English.
        if (globalVariable.languageCode == "BAN") {
            toolbarTitle.setText(R.string.photo_verification_bangla)
            btnVerify.text = getString(R.string.verify_bangla)
        } else {
            toolbarTitle.setText(R.string.photo_verification)
            btnVerify.text = getString(R.string.verify)
        }
    }

    private fun goBack() {
        // Only confirm navigates, to AcOpenRpaActivity, without finishing this activity, so it
        // stays on the back stack; cancel leaves the user here.
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isConfirm: Boolean) {
                val intent =
                    Intent(this@AcOpenVerifyNidPhotoActivity, AcOpenRpaActivity::class.java)
                startActivity(intent)
            }

            override fun cancel(isConfirm: Boolean) {}
        })
    }

    private fun observeViewModel() {
        selfOnViewModel.error_response.observe(this) { error ->
            error?.apply {
                pDialog.dismiss()
                DialogHelper.showAlert(this@AcOpenVerifyNidPhotoActivity, this.outMessage, "ENG")
            }
        }
        selfOnViewModel.summaryLiveData.observe(this, Observer { response ->
            if (response != null) {
                // outCode "0" means success; the returned token is kept in GlobalVariable for
                // later requests, and connectivity is checked again before moving on.
                if (response.outCode == "0") {
                    globalVariable.token = response.token
                    if (!DialogHelper.isInternetAvailable(this)) {
                        DialogHelper.showNoInternetAlert(this, "ENG")
                    } else {
                        val intent =
                            Intent(
                                this@AcOpenVerifyNidPhotoActivity,
                                AcOpenBasicInfoActivity::class.java
                            )
                        startActivity(intent)

                    }
                } else {
                    pDialog.dismiss()
                    DialogHelper.showAlert(this, response.outMessage, "ENG")
                }
            }
        })

    }


    private fun initViews() {
        dialog = Dialog(applicationContext)
        // Throws ClassCastException unless the manifest's application class is GlobalVariable.
        globalVariable = applicationContext as GlobalVariable
        // The progress dialog's language follows languageCode, which is read after globalVariable
        // is set on the line above.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.languageCode)
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        ivOldImage = findViewById(R.id.ivOldImage)
        ivLivePhoto = findViewById(R.id.ivLivePhoto)
        ivUploadLivePhoto = findViewById(R.id.iv_uploadLivePhoto)
        btnImgEdit = findViewById(R.id.btnimgEdit)
        btnVerify = findViewById(R.id.btn_verify)

        textView = findViewById(R.id.textview)
        progressBar = findViewById(R.id.pB)

        setSupportActionBar(toolbar)
        // Runs after the findViewById calls because it writes toolbarTitle and btnVerify.
        applyLocalizedTitles()
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        selfOnViewModel =
            ViewModelProvider(this).get(
                AccountOpeningViewModel::class.java
            )
    }

    /**
     * The system back action goes through the same confirmation as the header arrow instead of
     * finishing the activity.
     */
    override fun onBackPressed() {
        goBack()
    }
}
