/*
 * Lets a logged-in customer file a complaint: pick a category loaded from the menu service, enter
 * a subject and message, optionally attach a cropped photo, and submit it through
 * CustomerInfoViewModel. onCreate binds the views, checks the session, wires the listeners, asks
 * for permissions, then calls loadMenu and observeEvents. The observers fill the category dropdown
 * and handle the submit result. They share state with the other methods: the dropdown listener
 * sets categoryCode and categoryName, onActivityResult sets imageBase64, and submitComplain reads
 * all three. On success the input layout is swapped for a voucher that can be saved or shared, and
 * every exit path goes to the dashboard with the "LAN" extra.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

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
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.presentation.bindings.CustomerComplainBase
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImage
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import app.welcome.RequestHelper
import crypto.RsaEncryptor.getRsa_encrypt
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import imaging.ImageHelper
import com.iceteck.silicompressorr.SiliCompressor
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import app.response.ApiHeaderProvider
import app.request.SupportTicketRequest
import app.observers.UiHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.ImageEncoder
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

class CustomerComplainActivity : CustomerComplainBase() {

    /**
     * Backing list for the category dropdown. Index 0 is always the "Select Category" placeholder
     * with an empty code, so adapter positions match list indexes in the item click listener.
     */
    val codeDesOptions: ArrayList<CodeDesOptions> = ArrayList()
    val billModels: ArrayList<BillModel> = ArrayList()

    /**
     * Set from the last path segment of the cropped image URI.
     */
    private var imageFileName: String = ""
    /**
     * Stays empty until a crop succeeds, so a complaint with no photo is sent with an empty
     * attachment.
     */
    private var imageBase64: String = ""
    /**
     * Empty until the user picks a real category; the submit button refuses to send while it is
     * empty.
     */
    private var categoryCode : String = ""
    private var categoryName : String = ""

    lateinit var imageFile : File
    private lateinit var globalVariable : GlobalVariable
    private lateinit var progressDialog : SweetAlertDialog
    private lateinit var toolbar : Toolbar
    private lateinit var headerBackIcon : ImageView
    private lateinit var toolbarTitle : TextView
    private lateinit var headerLogoutIcon : ImageView
    private lateinit var subjectInput : TextInputEditText
    private lateinit var messageInput : TextInputEditText
    private lateinit var cameraIcon : ImageView
    private lateinit var userPlaceholder : ImageView
    private lateinit var submitButton : AppCompatButton
    private lateinit var shareButton : AppCompatButton
    private lateinit var downloadVoucherButton : AppCompatButton
    private lateinit var homeButton : AppCompatButton
    private lateinit var categoryInput : MaterialAutoCompleteTextView
    private lateinit var inputLayout : LinearLayout
    private lateinit var successLayout : LinearLayout
    private lateinit var goHomeLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var successText: TextView
    private lateinit var subjectView: TextView
    private lateinit var messageView: TextView
    private lateinit var referenceNoView: TextView
    private lateinit var dateView: TextView


    /**
     * Both view models are scoped to this activity through the viewModels delegate.
     */
    val customerInfoViewModel : CustomerInfoViewModel by viewModels()
    val menuViewModel : MenuViewModel by viewModels()

    /**
     * Starts the fetch of complaint categories. The result arrives in menuViewModel.menuList, or
     * in errorResponse on failure, both observed in observeEvents.
     */
    private fun loadMenu() {
        val request = CardScreenUtils.showAlertPresenter(progressDialog)
        UiHelper.saveContactInfo(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request, "COMPLAIN", "getRsa_encrypt(\"COMPLAIN\")")
        request.authorization = globalVariable.authorization
        menuViewModel.fetchMenu(ApiHeaderProvider.AuthContextFactory.buildHeaders(globalVariable), request)
    }

    /**
     * Publishes the bitmap to the shared image store through MediaStore.insertImage and returns
     * the resulting content URI, which onActivityResult hands to SiliCompressor. The image title
     * is "IMG_" followed by the Calendar time's toString.
     */
    fun bitmapToUri(inContext: Context, inImage: Bitmap): Uri {
        val tempFile = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, tempFile)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            RequestHelper.newStringBuilder("IMG_").append(Calendar.getInstance().getTime())
                .toString(),
            null
        )
        return Uri.parse(path)
    }

    /**
     * Starts the canhub crop activity with guidelines shown. Its result returns through
     * onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    fun openImageCropper() {
        val builder = CropImage.activity(null)
        builder.setGuidelines(CropImageView.Guidelines.ON)
        builder.start(this@CustomerComplainActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The progress dialog is dismissed for every activity result, before the request code is
        // checked.
        progressDialog.dismiss()
        super.onActivityResult(requestCode, resultCode, data)
        // 203 is the result of the image crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                try {
                    // A null crop result makes the !! throw here; the outer Throwable catch
                    // absorbs it, and imageBase64 keeps its previous value.
                    val resultUri = result!!.uriContent
                    imageFile = File(resultUri.getPath()!!)
                    imageFileName = resultUri.lastPathSegment.toString()
                    userPlaceholder.setImageURI(resultUri)

                    //To get the File for further usage
                    val path =
                        getExternalFilesDir(null)?.absolutePath + "/img/"
                    // Reads back the bitmap the ImageView decoded from the crop URI. Any other
                    // drawable type throws ClassCastException, which is caught below.
                    val drawable = userPlaceholder.drawable as BitmapDrawable
                    val bitmap = drawable.bitmap
                    // Always written to the same complain.png, so each new crop overwrites the
                    // last one. The folder is the img directory that requestStoragePermissions
                    // creates. If that folder is missing, the FileOutputStream constructor throws
                    // and the rest of this block is skipped.
                    val file = File(path, "complain.png")
                    val fOutStream: FileOutputStream = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutStream)
                    fOutStream.flush()
                    fOutStream.close()

                    // The bitmap is also inserted into the gallery, because SiliCompressor is
                    // given a URI string rather than a bitmap.
                    val uri = bitmapToUri(this, bitmap)
                    val decodeFile = SiliCompressor.with(this).getCompressBitmap(uri.toString(), true)

                    try {
                        // The Base64 text becomes the attachment in submitComplain. If compression
                        // returned null or encoding throws, imageBase64 keeps whatever it held
                        // before.
                        imageBase64 = ImageEncoder.compressToBase64(decodeFile!!)
                    } catch (e: java.lang.Exception) {
                    }


                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * True only when camera, write-storage and read-storage permissions are all granted. The
     * camera icon opens the cropper only in that case.
     */
    private fun hasCameraAndStoragePermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shows the progress dialog, then builds a SupportTicketRequest. Session, identity, subject
     * and category fields are each passed through getRsa_encrypt, alongside the fixed terminal id
     * "MOBIBANK" and origin "ANDROID". The message text and Base64 attachment are set as they are.
     * The reply reaches customerComplainLiveData or errorResponse, and those observers dismiss the
     * dialog.
     */
    private fun submitComplain() {
        progressDialog.show()
        val request = SupportTicketRequest()
        request.authorization = globalVariable.authorization
        request.mailId = getRsa_encrypt(globalVariable.mailId)
        request.setImei(getRsa_encrypt(globalVariable.imei))
        request.setTerminalId(getRsa_encrypt("MOBIBANK"))
        request.sessionId = getRsa_encrypt(globalVariable.sessionId)
        request.customerCode = getRsa_encrypt(globalVariable.customerCode)
        request.setUserId(getRsa_encrypt(globalVariable.loginId))
        request.setIdentify(getRsa_encrypt(globalVariable.identifyBanking))
        request.setReqFrom(getRsa_encrypt("ANDROID"))
        request.setSubject(getRsa_encrypt(subjectInput.text.toString()))
        request.setCategoryCode(getRsa_encrypt(categoryCode))
        request.setCategoryName(getRsa_encrypt(categoryName))
        request.setMessage(messageInput.text.toString())
        request.setAttachment(imageBase64)
        customerInfoViewModel.customerComplain(ApiHeaderProvider.AuthContextFactory.buildRequestHeaders(globalVariable), request)
    }

    private fun observeEvents() {
        customerInfoViewModel.customerComplainLiveData.observe(this) {
            // outCode "0" means success: the form is hidden and the voucher is filled with the
            // server message, reference number, date, and copies of the typed subject and message.
            if (it.outCode == "0") {
                progressDialog.dismiss()

                inputLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE

                successText.text = it.outMessage

                UiHelper.copyInputText(subjectInput, subjectView)
                UiHelper.copyInputText(messageInput, messageView)
                referenceNoView.text = it.referenceNo
                dateView.text = it.date

            } else if (it.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this,it.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showMessage(
                    this,
                    it.outMessage,
                    globalVariable.language,

                    )
            }
        }

        // Rebuilds the dropdown from scratch each time a menu list arrives. Each item's menuTitleE
        // becomes the description and its softCode the code. For example, two menu items give
        // three entries: the placeholder at 0 and the items at positions 1 and 2.
        menuViewModel.menuList.observe(this) {
            if (!RequestHelper.dismissAndIsEmpty(progressDialog, it, "it")) {
                billModels.clear()
                codeDesOptions.clear()
                codeDesOptions.add(CodeDesOptions("Select Category", ""))

                for (index in it.indices) {
                    codeDesOptions.add(CodeDesOptions(it.get(index).menuTitleE.toString(), it.get(index).softCode.toString()))
                }

                val adapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
                categoryInput.setAdapter(adapter)
                // Shows the placeholder as the current text. The false argument stops the
                // AutoCompleteTextView from filtering its list by that text.
                categoryInput.setText(categoryInput.adapter.getItem(0).toString(), false)
            }
        }


        // A failed complaint call dismisses the dialog and shows the error message. The form stays
        // visible, so submission can be repeated.
        customerInfoViewModel.errorResponse.observe(this) {
            progressDialog.dismiss()
            DialogHelper.showMessage(this, it.message, globalVariable.language)
        }

        // A failed menu fetch leaves the dropdown without categories, and categoryCode stays
        // empty. The submit button then keeps asking for a category.
        menuViewModel.errorResponse.observe(this) {
            progressDialog.dismiss()
            DialogHelper.showMessage(this,it.message,globalVariable.language)
        }
    }

    /**
     * On API 23 and above, asks for write storage, read storage and camera together whenever any
     * one is missing. The camera click does not open the cropper after asking, so the user must
     * tap the icon again once permissions are granted.
     */
    fun requestStoragePermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val readFilePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                if (permission != PackageManager.PERMISSION_GRANTED || readFilePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf<String>(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ),
                        1
                    )
                }
            }
        } catch (e: Exception) {
            e.message
        }
        try {
            // Creates the img folder under the app's external files directory, which
            // onActivityResult writes complain.png into. mkdir creates only this last level.
            val folder = File(getExternalFilesDir(null)?.absolutePath, "img")
            if (!folder.exists()) {
                folder.mkdir()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The order matters: views must be bound and progressDialog created before loadMenu and
     * observeEvents, because both use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_complain)



        // The Application object is cast to GlobalVariable, which holds the session, language and
        // customer data read throughout this class.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this,globalVariable.language)





        ///initialize view
        toolbar = findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        subjectInput = findViewById(R.id.et_subject_value)
        messageInput = findViewById(R.id.et_message_value)
        cameraIcon = findViewById(R.id.iv_camera_icon)
        userPlaceholder = findViewById(R.id.iv_user_placeholder)
        submitButton = findViewById(R.id.btn_submit)
        shareButton = findViewById(R.id.btn_share)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        inputLayout = findViewById(R.id.complain_input_layout)
        successLayout = findViewById(R.id.complain_success_layout)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        goHomeLayout = findViewById(R.id.btn_go_home)
        homeButton = findViewById(R.id.btn_home)
        successText = findViewById(R.id.tv_success)
        subjectView = findViewById(R.id.tv_complain_success_subject)
        messageView = findViewById(R.id.tv_complain_success_message)
        referenceNoView = findViewById(R.id.tv_complain_success_reference_no)
        dateView = findViewById(R.id.tv_complain_success_date)


        categoryInput = findViewById(R.id.sp_category_value)



        setSupportActionBar(toolbar)
        // The title uses the Bangla string only when the language is exactly "BAN".
        toolbarTitle.setText(getString(if ("BAN" == globalVariable.language) R.string.customer_feedback_bangla else R.string.customer_feedback))
        headerBackIcon.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("LAN", "LAN")
            NavigationHelper.navigateTo(intent, this)
        }
        // An empty customerCode is treated as an expired session. Setup continues afterwards, so
        // the listeners and menu load below still run.
        if (globalVariable.customerCode.isEmpty()) {

            NavigationHelper.showSessionExpired(this,"Your active session is expired. Please login again.")

        }

        // Position 0 is the placeholder and is ignored. Choosing it after a real category
        // therefore keeps the earlier code and name.
        categoryInput.setOnItemClickListener { adapterView, view, i, l ->
            if (i > 0) {
                categoryCode = codeDesOptions.get(i).code.toString()
                categoryName = codeDesOptions.get(i).desc.toString()
            }
        }

        cameraIcon.setOnClickListener {
            if (!hasCameraAndStoragePermissions()) {
                requestStoragePermissions()
            } else {
                openImageCropper()
            }
        }


        // Permissions are requested once on start, so the first camera tap can usually open the
        // cropper directly.
        requestStoragePermissions()

        // Checks run in order: network, category, subject, then message. The first failure shows
        // its message, focusing the field when it is a text input, and nothing is sent.
        submitButton.setOnClickListener {
            if (NetworkUtils.isOnline(this)) {
                when {
                    categoryCode.length == 0 -> {
                        DialogHelper.showMessage(
                            this,"Please Select Category",globalVariable.language
                        )
                    }
                    CardScreenUtils.getTextLength(subjectInput) == 0 -> {
                        subjectInput.requestFocus()
                        DialogHelper.showMessage(
                            this,"Please Enter Your Complain Subject",globalVariable.language
                        )
                    }
                    CardScreenUtils.getTextLength(messageInput) == 0 -> {
                        messageInput.requestFocus()
                        DialogHelper.showMessage(
                            this,"Please Enter Your Complain Message",globalVariable.language
                        )
                    }
                    else -> {
                        submitComplain()
                    }
                }
            } else {
                DialogHelper.showNoInternet(this,globalVariable.language)
            }
        }

        // Renders the voucher layout to a bitmap and stores it in the gallery. The dialog text
        // depends on whether ImageHelper reports the save as successful.
        downloadVoucherButton.setOnClickListener {
            val bitmap = ImageHelper.captureView(successVoucherLayout)
            val isSaved = ImageHelper.saveToGallery(this, bitmap)
            if (isSaved) {
                DialogHelper.showSuccessMessage(
                    this,"Voucher saved into the Gallery",globalVariable.language
                )
            } else {
                DialogHelper.showMessage(
                    this,"Unable to store the Voucher into the Gallery",globalVariable.language
                )
            }
        }
        // Shares the same rendered voucher bitmap instead of saving it.
        shareButton.setOnClickListener {
            val bitmap= ImageHelper.captureView(successVoucherLayout)
            AmountFormatter.shareBitmap(bitmap,this)
        }
        // The go-home layout, the home button, the header back icon and the system back action all
        // open the dashboard the same way, with the "LAN" extra.
        goHomeLayout.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("LAN", "LAN")
            NavigationHelper.navigateTo(intent, this)
        }
        homeButton.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("LAN", "LAN")
            NavigationHelper.navigateTo(intent, this)
        }

        // loadMenu starts the request before observeEvents registers the observers that receive
        // its result.
        loadMenu()
        observeEvents()

        // The callback is enabled from the start, so back always leads to the dashboard rather
        // than the previous screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CustomerComplainActivity, WelcomeDashboardActivity::class.java)
                intent.putExtra("LAN", "LAN")
                NavigationHelper.navigateTo(intent, this@CustomerComplainActivity)
            }
        })
    }
}
