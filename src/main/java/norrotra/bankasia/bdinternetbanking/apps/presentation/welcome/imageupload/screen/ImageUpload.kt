/*
 * Lets the user pick and crop a profile photo, then uploads it. Tapping either plus view opens the
 * cropper, and onActivityResult takes the cropped image, writes a JPEG copy under the app's img
 * folder, stores a multipart part and a compressed bitmap in the shared GlobalVariable, and keeps
 * a Base64 string in imageBase64. The upload button sends that string, with the mail, session and
 * authorization values, through ImageUploadViewModel, whose uploadResponse and errorResponse
 * LiveData drive the dialogs set up in observeEvents. onCreate must run first, because it assigns
 * globalVariable, progressDialog and the views that every other method uses.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.screen

import com.iceteck.silicompressorr.SiliCompressor
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.response.ApiHeaderProvider
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImage
import de.hdodenhof.circleimageview.CircleImageView
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.view_model.ImageUploadViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerProfileActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.request.PhotoUploadRequest
import app.core.util.DialogHelper
import app.core.util.ImageEncoder
import app.core.util.NavigationHelper
import app.core.util.createCircularProgress
import app.core.util.loadCachedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class ImageUpload : Hilt_ImageUpload() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog

    // UI Components
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var imgPlus: TextView
    private lateinit var imgPlusNew: TextView
    private lateinit var imageLayout: ConstraintLayout
    private lateinit var imageLayoutNew: ConstraintLayout
    private lateinit var userPhoto: CircleImageView
    private lateinit var userPhotoNew: CircleImageView
    private lateinit var btnUpload: AppCompatButton

    /**
     * Assigned only from a successful crop result, so reading it before one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageFile: File
    private var imageName = ""
    /**
     * Set after a crop to the Base64 of the compressed bitmap. It stays empty, or keeps its
     * previous value, when no crop succeeded or encoding threw, and submitUpload sends it as it
     * is.
     */
    private var imageBase64 = ""
    /**
     * Holds "HOME", "PROFILE" or "LAN" from the launching intent, or stays empty when no extra
     * matches. Both back handlers read it to choose where to go.
     */
    var language = ""

    // ViewModel using KTX delegate
    val viewModel: ImageUploadViewModel by viewModels()

    /**
     * Opens the image cropper with guidelines shown.
     */
    fun startImageCropper() {
        // No source Uri is passed. The cropped result returns to onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        val builder = CropImage.activity(null)
        builder.setGuidelines(CropImageView.Guidelines.ON)
        builder.start(this)
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Dismisses the progress dialog on every activity result, before the request code is
        // checked.
        progressDialog.dismiss()
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and non-OK results fall through, leaving the layouts and the stored
        // photo data unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                try {
                    // Hides the placeholder layout and shows the preview layout that holds
                    // userPhotoNew.
                    imageLayout.visibility = View.GONE
                    imageLayoutNew.visibility = View.VISIBLE

                    val resultUri = result!!.uriContent
                    imageFile = File(resultUri.path!!)
                    imageName = resultUri.lastPathSegment.toString()
                    // The image has to be set here first, because the bitmap below is read back
                    // from userPhotoNew's drawable. If that drawable is not a BitmapDrawable, the
                    // cast throws, and the outer catch ends the handler.
                    findViewById<ImageView>(R.id.userPhotoNew).setImageURI(result.uriContent)

                    // Points to the img folder created in onCreate. If getExternalFilesDir returns
                    // null, the path text begins with "null".
                    val externalStorageDirectory = "${getExternalFilesDir(null)?.absolutePath}/img/"
                    val drawableFull = userPhotoNew.drawable
                    val drawNidFont = drawableFull as BitmapDrawable
                    val bitmap = drawNidFont.bitmap

                    val file = File(externalStorageDirectory, "userPhoto.png")
                    val fileOutputStream = FileOutputStream(file)
                    // Each crop overwrites the same userPhoto.png, writing the bitmap as JPEG at
                    // quality 20.
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        20,
                        fileOutputStream
                    )
                    fileOutputStream.flush()
                    fileOutputStream.close()

                    val convertedFile = file.asRequestBody(
                        "image/*".toMediaType()
                    )
                    // Wraps the written file as form field "userPhoto" with its file name, and the
                    // part is then kept in GlobalVariable for other screens.
                    val photoPart = MultipartBody.Part.createFormData(
                        "userPhoto",
                        file.name,
                        convertedFile
                    )

                    // Inserts a copy into the shared MediaStore gallery, then SiliCompressor reads
                    // that content Uri back to produce the compressed bitmap stored below.
                    val uri = saveBitmapToGallery(this, bitmap)
                    val imageBitmap =
                        SiliCompressor.with(this).getCompressBitmap(uri.toString(), true)

                    globalVariable.setUserPhotoPart(photoPart)
                    globalVariable.setUserPhotoBitmap(imageBitmap)

                    // An encoding failure is swallowed, so the upload can still proceed with
                    // whatever imageBase64 held before.
                    try {
                        imageBase64 = ImageEncoder.compressToBase64(imageBitmap!!)
                    } catch (e: Exception) {
                    }

                } catch (e: Throwable) {
                    // A failure at any earlier step skips the remaining ones. For example, if the
                    // gallery insert throws, the layouts are already swapped but GlobalVariable
                    // keeps its old photo part and bitmap.
                    e.printStackTrace()
                }
            }
        }
    }

    fun saveBitmapToGallery(inContext: Context, inImage: Bitmap): Uri {
        val outputStream = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // insertImage stores the bitmap itself as a new gallery row titled IMG_ plus the current
        // time's text, and returns that row's content Uri as a string.
        return Uri.parse(
            MediaStore.Images.Media.insertImage(
                inContext.contentResolver,
                inImage,
                "IMG_${Calendar.getInstance().time}",
                null
            )
        )
    }

    private fun submitUpload() {
        // The observers in observeEvents dismiss this dialog, except on outCode "2", which goes
        // straight to a forced logout.
        progressDialog.show()
        val photoUploadRequest = PhotoUploadRequest()
        photoUploadRequest.setMailId(globalVariable.mailId())
        photoUploadRequest.setSessionId(globalVariable.sessionId())
        photoUploadRequest.setUserPhoto(imageBase64)
        // The extension and size values are fixed strings and are not derived from the cropped
        // image.
        photoUploadRequest.setFileExtn("jpg")
        photoUploadRequest.setFileSize("2000")
        photoUploadRequest.authorization = globalVariable.authorization()
        val headers = ApiHeaderProvider.getApiHeader(globalVariable)

        // The result arrives asynchronously through uploadResponse or errorResponse, not as a
        // return value.
        viewModel.userImageUpload(headers, photoUploadRequest)
    }

    private fun observeEvents() {
        // Both observers are tied to this activity's lifecycle. outCode "0" shows success, "2"
        // forces logout, and any other value shows the server message as an error.
        viewModel.uploadResponse.observe(this) { response ->
            when (response.outCode) {
                "0" -> {
                    progressDialog.dismiss()
                    DialogHelper.showSuccessDialog(this, response.outMessage, globalVariable.language())
                }
                "2" -> {
                    NavigationHelper.forceLogout(this, response.outMessage.toString())
                }
                else -> {
                    progressDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage, globalVariable.language())
                }
            }
        }

        // Handles failures reported separately from a server outCode, always closing the progress
        // dialog first.
        viewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.language())
        }
    }

    fun fontset() {
        // Only "BAN" changes the title. Every other language keeps the English title set in
        // onCreate.
        if ("BAN" == globalVariable.language()) {
            toolbarTitle.text = getString(R.string.upload_image_bangla)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_upload)

        // Initialize UI components
        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        imgPlus = findViewById(R.id.img_plus)
        imgPlusNew = findViewById(R.id.img_plusNew)
        imageLayout = findViewById(R.id.image_layout)
        imageLayoutNew = findViewById(R.id.image_layout_new)
        userPhoto = findViewById(R.id.userPhoto)
        userPhotoNew = findViewById(R.id.userPhotoNew)
        btnUpload = findViewById(R.id.btnUpload)

        // The application object must be a GlobalVariable, or this cast throws and the screen
        // cannot start.
        globalVariable = applicationContext as GlobalVariable
        // Created before any listener is attached, so every handler and observer can show or
        // dismiss it.
        progressDialog = DialogHelper.createProgressDialog(
            this,
            globalVariable.language()
        )

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.upload_image)

        // The checks run in order, so LAN "HOME" wins over a PROFILE extra. For example,
        // LAN="HOME" with PROFILE="PROFILE" gives "HOME".
        try {
            val intent = intent
            if (intent.getStringExtra("LAN") == "HOME") {
                language = "HOME"
            } else if (intent.getStringExtra("PROFILE") == "PROFILE") {
                language = "PROFILE"
            } else if (intent.getStringExtra("LAN") == "LAN") {
                language = "LAN"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ivHeaderBack.setOnClickListener {
            // From a profile launch, the back arrow returns to CustomerProfileActivity with no
            // extras. Otherwise it opens the dashboard with language passed as "LAN", which may be
            // empty.
            val intent = if (language == "PROFILE") {
                Intent(this, CustomerProfileActivity::class.java)
            } else {
                Intent(this, WelcomeDashboardActivity::class.java).apply {
                    putExtra("LAN", language)
                }
            }
            NavigationHelper.navigate(intent, this)
        }

        // Forces logout when the session token is empty, but the rest of onCreate still runs
        // afterwards.
        if (globalVariable.sessionToken().isEmpty()) {
            NavigationHelper.forceLogout(
                this,
                "Your active session is expired. Please login again."
            )
        }

        // Show the saved profile image, or a placeholder when none is set
        if (globalVariable.profileImageUrl() == "") {
            userPhoto.setImageResource(R.drawable.ic_baseline_person_24)
        } else {
            val imageUrl = globalVariable.profileImageUrl()
            userPhoto.loadCachedImage(imageUrl, userPhoto.context.createCircularProgress())
        }

        try {
            // Runtime permission checks apply only from API 23 onward. Older versions grant these
            // permissions at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val PermissionStorage = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val PermissionMedia = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                val PermissionCamera = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                )
                // If any one of the three permissions is missing, all three are requested together
                // under request code 1.
                if (PermissionStorage != PackageManager.PERMISSION_GRANTED ||
                    PermissionMedia != PackageManager.PERMISSION_GRANTED ||
                    PermissionCamera != PackageManager.PERMISSION_GRANTED
                ) {
                    val STORAGE_PERMISSIONS = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    ActivityCompat.requestPermissions(
                        this,
                        STORAGE_PERMISSIONS,
                        1
                    )
                }
            }
        } catch (e: Exception) {
            val exception = e.message
        }

        try {
            val externalStorageDirectory = getExternalFilesDir(null)?.absolutePath
            val dir = File(externalStorageDirectory, "img")
            // mkdir creates only the last folder level, which is enough because
            // getExternalFilesDir creates its own directory when it returns a path.
            if (!dir.exists()) {
                dir.mkdir()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        imgPlus.setOnClickListener { startImageCropper() }
        imgPlusNew.setOnClickListener { startImageCropper() }
        // Checks run in order: network first, then whether GlobalVariable holds a selected photo,
        // and only then the upload.
        btnUpload.setOnClickListener {
            if (!DialogHelper.isNetworkAvailable(this@ImageUpload)) {
                DialogHelper.showNoInternetDialog(this@ImageUpload, globalVariable.language())
            } else if (globalVariable.selectedUserPhoto() == null) {
                DialogHelper.showErrorDialog(
                    this@ImageUpload,
                    "Please Select Your Profile Picture",
                    ""
                )
            } else {
                submitUpload()
            }
        }

        fontset()
        // Registers the observers once per activity creation, so each response triggers a single
        // dialog.
        observeEvents()

        // Mirrors the toolbar back arrow, so system back follows the same PROFILE or dashboard
        // routing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = if (language == "PROFILE") {
                    Intent(this@ImageUpload, CustomerProfileActivity::class.java)
                } else {
                    Intent(this@ImageUpload, WelcomeDashboardActivity::class.java).apply {
                        putExtra("LAN", language)
                    }
                }
                NavigationHelper.navigate(intent, this@ImageUpload)
            }
        })
    }
}
