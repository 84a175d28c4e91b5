/*
 * Collects a nominee's name, relation, date of birth and cropped photo during account opening, and
 * stores them in the application-wide GlobalVariable before moving on to the signature screen or
 * back to the preview. On create it binds the views, registers LiveData observers on
 * AccountOpeningViewModel and then requests the relation list; the reply fills the relation
 * dropdown adapter. The photo goes through the CanHub cropper, and the result handler writes a
 * compressed file, builds a multipart part, saves a gallery copy and keeps a compressed bitmap in
 * GlobalVariable. Pressing Proceed runs validation, and only a passing form is copied into
 * GlobalVariable before the next activity starts. The preview flag in GlobalVariable changes the
 * relation check, the photo requirement, back navigation and the target screen, and saving the
 * nominee clears it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import autocomplete.RelationAdapter
import dates.DateUtil
import app.core.util.DialogHelper
import k1.RelationDropDownItem
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import com.iceteck.silicompressorr.SiliCompressor
import onboarding.RelationItem
import onboarding.SelfOnBoardingDataModelResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import request.AcOpenRequest
import app.accountopening.AccountOpeningViewModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AcOpenNomineeActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var tvSkip: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var selfOnViewModel: AccountOpeningViewModel
    private lateinit var lytNomineeName: TextInputLayout
    private lateinit var edtNomineeName: TextInputEditText
    private lateinit var lytDob: TextInputLayout
    private lateinit var edtDob: TextInputEditText
    private lateinit var lytAcRelationDropdown: TextInputLayout
    private lateinit var edtAcRelationDropdown: MaterialAutoCompleteTextView
    private lateinit var ivNomineePlaceholder: ImageView
    private lateinit var ivUpload: ImageView
    private lateinit var btnProceed: AppCompatButton
    /**
     * Last path segment of the cropped image URI; it is set here but not read elsewhere in this
     * class.
     */
    private var nomineePhotoName: String? = null
    /**
     * Set as soon as a crop succeeds, before the file writing that follows, so the photo check in
     * validateAndProceed passes even if a later step in onActivityResult throws.
     */
    private var photoFile: File? = null
    /**
     * Tags the pending crop request so onActivityResult handles only results started by
     * launchPhotoCrop.
     */
    private var pendingPhotoType = ""

    // Relation
    private var relationCode = ""
    /**
     * relationCode stays empty until the user picks a dropdown item; an empty code fails
     * validation unless the screen was opened from the preview.
     */
    private var relationName = ""
    private var pendingNomineeText = ""
    private var pendingRelationText = ""

    /**
     * Filled in the same order as the server response, so a dropdown position maps straight to an
     * index here in the item click listener.
     */
    private val relationItems = ArrayList<RelationItem>()
    private val relationDropDownItems = ArrayList<RelationDropDownItem>()

    /**
     * Zero-padded parts of the last picked date, such as "05", "03" and "1990"; they stay empty
     * until the picker is used, which tells showDobPicker to open on today.
     */
    private var dobYear = ""
    private var dobMonth = ""
    private var dobDay = ""

    /**
     * Checks run in order and the first failure sets the alert text. For example, the name "Al"
     * fails the second check. A date of birth giving age 17 falls to the adult message, and age 18
     * with no photo and no preview flag asks for a photo. Only the two success branches return
     * early; every other path reaches the alert.
     */
    private fun validateAndProceed(view: View) {
        val msg: String
        when {
            edtNomineeName.text.toString() == "" -> {
                edtNomineeName.requestFocus()
                msg = "Please Enter Nominee Name "
            }
            CardScreenUtils.getTextLength(edtNomineeName) < 3 -> {
                edtNomineeName.requestFocus()
                msg = "Nominee Name must be longer than or equal to 3 characters "
            }
            (relationCode == "") && (!globalVariable.isFromPreview()) -> {
                msg = "Nominee Relation Can't empty"
            }
            edtDob.text.toString() == "" -> {
                msg = "Nominee Date Of Birth Can't empty"
            }
            (getAge(edtDob.text.toString()) >= 18) -> {
                when {
                    photoFile != null -> {
                        saveNomineeAndNavigate()
                        return
                    }
                    globalVariable.isFromPreview() -> {

                        saveNomineeAndNavigate()
                        return
                    }
                    else -> {
                        msg = "Please select Nominee's photo."
                    }
                }
            }
            else -> {
                msg = "Nominee must be adult."
            }
        }
        DialogHelper.showAlert(this, msg, "")
    }


    /**
     * Age in whole years from a dd/MM/yyyy string. Example: born 15/08/2006, today 10/08/2024
     * gives 2024-2006=18, and because August 15 has not yet come this year, the result is 17.
     * Unparsable input keeps dob as the current time, so the age is 0 and validation reports the
     * adult rule.
     */
    private fun getAge(input: String): Int {

        val format: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        var dob = Date()
        try {
            dob = format.parse("" + input)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val ddob = Calendar.getInstance().apply {
            timeInMillis = dob.time
        }
        val today = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        val age = today.get(Calendar.YEAR) - ddob.get(Calendar.YEAR)
        // birthday not reached yet this year
        if (ddob.get(Calendar.MONTH) > today.get(Calendar.MONTH) ||
            ddob.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
            ddob.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)
        ) {
            return age - 1
        }
        return age
    }


    /**
     * The cropper result returns through onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE,
     * and the type tag set here selects the nominee branch there.
     */
    private fun launchPhotoCrop(view: View) {
        pendingPhotoType = "NomineePhoto"
        CropImage.activity(null)
            .setGuidelines(CropImageView.Guidelines.ON)
            .start(this)
    }


    private val mDateSetListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            dobYear = year.toString()
            // monthOfYear is 0-based, so values 0 to 8 (January to September) get a leading zero
            // after adding one; for example, 8 becomes "09".
            dobMonth = if (monthOfYear < 9) {
                '0'.toString() + "" + (monthOfYear + 1)
            } else "" + (monthOfYear + 1)

            dobDay = if (view.dayOfMonth <= 9) {
                '0'.toString() + "" + (view.dayOfMonth)
            } else "" + (view.dayOfMonth)

            // The dd/MM/yyyy text written here is the format getAge parses and
            // DateUtil.toServerDate receives.
            edtDob.setText(dobDay + "/" + dobMonth + "/" + dobYear)

        }


    /**
     * Same body as mDateSetListener; showDobPicker uses this one when reopening on an earlier
     * picked date.
     */
    private val mDateSetListenerALT =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            dobYear = year.toString()
            dobMonth = if (monthOfYear < 9) {
                '0'.toString() + "" + (monthOfYear + 1)
            } else "" + (monthOfYear + 1)

            dobDay = if (view.dayOfMonth <= 9) {
                '0'.toString() + "" + (view.dayOfMonth)
            } else "" + (view.dayOfMonth)

            edtDob.setText(dobDay + "/" + dobMonth + "/" + dobYear)

        }

    /**
     * The progress dialog is dismissed for every result, whatever the request code.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        pDialog.dismiss()
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(intent)

            if (resultCode == Activity.RESULT_OK) {
                try {


                    if (pendingPhotoType == "NomineePhoto") {

                        // The URI path becomes photoFile even though the image bytes saved below
                        // come from the ImageView drawable instead.
                        val resultUri: Uri? = result?.uriContent
                        resultUri?.let { photoFile = File(it.path) }
                        resultUri?.let { nomineePhotoName = it.lastPathSegment }
                        if (result != null) {
                            (findViewById<View>(R.id.iv_nominee_placeholder) as ImageView).apply {
                                setImageURI(result.uriContent)
                            }
                        }


                        // The file is written into the "nid" folder under app-specific external
                        // storage; FileOutputStream needs that folder to exist, and any failure
                        // here is caught below.
                        val filePathString: String = getExternalFilesDir(null)?.absolutePath + "/nid/"
                        // Reads the cropped image back from ivNomineePlaceholder, which
                        // setImageURI just filled, so this depends on the drawable being a
                        // BitmapDrawable.
                        val drawable: Drawable = ivNomineePlaceholder.drawable
                        val bitmap: BitmapDrawable = drawable as BitmapDrawable
                        val scaledbitmap: Bitmap = bitmap.bitmap
                        val file = File(filePathString, "nominee.png")

                        val fOut = FileOutputStream(file)
                        val bitmap2: Bitmap = scaledbitmap
                        // Quality 20 makes the uploaded file much smaller than the crop, at the
                        // cost of visible detail.
                        bitmap2.compress(
                            Bitmap.CompressFormat.JPEG,
                            20, fOut
                        )
                        fOut.flush()
                        fOut.close()
                        // The multipart field name must match what the server expects; the part is
                        // kept in GlobalVariable rather than sent from this screen.
                        val fileToUpload = MultipartBody.Part.createFormData(
                            "nominnePhoto",
                            file.name,
                            RequestBody.create(
                                "image/*".toMediaTypeOrNull(),
                                file
                            )
                        )


                        val savedPath: Uri? = scaledbitmap?.let {
                            this@AcOpenNomineeActivity?.let { it1 ->
                                saveBitmapToGallery(
                                    it1, it
                                )
                            }
                        }

                        // The gallery URI from saveBitmapToGallery feeds SiliCompressor, and the
                        // resulting bitmap is the one populateSavedNominee later shows and
                        // saveNomineeAndNavigate encodes.
                        val nomineeImageBitmap = SiliCompressor.with(this).getCompressBitmap(savedPath.toString(), true)

                        globalVariable.setNomineePhotoPart(fileToUpload)
                        globalVariable.setNomineeBitmap(nomineeImageBitmap)
                    }


                } catch (e: Throwable) {
                    // Any failure in this block is only logged, so GlobalVariable can keep the
                    // photo part or bitmap from an earlier crop.
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Inserts the bitmap into the shared MediaStore image collection with a title built from the
     * current time, and returns the content URI string it gets back as a Uri.
     */
    fun saveBitmapToGallery(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(
                inContext.getContentResolver(),
                inImage,
                "IMG_" + Calendar.getInstance().time,
                null
            )
        return Uri.parse(path)
    }


    /**
     * Restores only the displayed text and bitmap; relationCode and the dob fields stay empty, so
     * validation skips the relation check only because of the same preview flag.
     */
    private fun populateSavedNominee() {
        if (globalVariable.isFromPreview()) {
            edtNomineeName.setText(globalVariable.getNomineeName())
            edtAcRelationDropdown.setText(globalVariable.getNomineeRelationName())
            edtDob.setText(globalVariable.getNomineeDob())
            if (globalVariable.getNomineeBitmap() != null) {
                ivNomineePlaceholder.setImageBitmap(globalVariable.getNomineeBitmap())
            }
        }
    }

    /**
     * Must run first in onCreate, because globalVariable and pDialog are read by setupLabels,
     * observeViewModel and fetchRelations.
     */
    private fun initViews() {
        dialog = Dialog(applicationContext)
        // The application object is cast to GlobalVariable, which holds the form state shared
        // across the account-opening screens.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        tvSkip = toolbar.findViewById(R.id.tv_skip)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        setSupportActionBar(toolbar)



        lytNomineeName = findViewById(R.id.lyt_nominee_name)
        edtNomineeName = findViewById(R.id.edt_nominee_name)
        lytDob = findViewById(R.id.lyt_dob)
        edtDob = findViewById(R.id.edt_dob)
        lytAcRelationDropdown = findViewById(R.id.lyt_ac_relation_dropdown)
        edtAcRelationDropdown = findViewById(R.id.edt_ac_relation_dropdown)
        ivNomineePlaceholder = findViewById(R.id.iv_nominee_placeholder)
        ivUpload = findViewById(R.id.iv_upload)
        btnProceed = findViewById(R.id.btn_proceed)


        // titles
        setupLabels()


        selfOnViewModel =
            ViewModelProvider(this).get(AccountOpeningViewModel::class.java)

    }

    /**
     * Encodes the stored nominee bitmap at a quality argument of 10 (100 / 10); with no bitmap
     * stored, the saved byte array is empty.
     */
    private fun saveNomineeAndNavigate() {
        val stream = ByteArrayOutputStream()
        val bitmap = globalVariable.getNomineeBitmap()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100 / 10, stream)
        val byteArray = stream.toByteArray()
        globalVariable.setNomineePhotoBytes(byteArray)
        val bos = ByteArrayOutputStream()

        var intent = Intent(this, AcOpenSignatureActivity::class.java)

        globalVariable.setNomineeName(edtNomineeName.text.toString())
        // Relation values are overwritten only when the user picked one here, so a preview pass
        // keeps the previously stored relation.
        if (relationCode != "") {
            globalVariable.setNomineeRelationName(relationName)
            globalVariable.setNomineeRelationCode(relationCode)
        }

        globalVariable.setNomineeDob(edtDob.text.toString())

        // Both the display date and a server-format date are stored, and the share is fixed at
        // 100.
        val serverDob = DateUtil.toServerDate(edtDob.text.toString())
        globalVariable.setNomineeServerDob(serverDob)
        globalVariable.setNomineePercentage(100)




        // The preview flag is cleared before returning to the preview, so a later visit to this
        // screen follows the normal flow again.
        if (globalVariable.isFromPreview()) {
            globalVariable.setFromPreview(false)
            intent = Intent(this, AcOpenPreviewActivity::class.java)
        }

        startActivity(intent)
    }

    /**
     * A null response is ignored and the progress dialog stays visible.
     */
    private fun onRelationsLoaded(response: List<SelfOnBoardingDataModelResponse>?) {
        if (response != null) {
            pDialog.dismiss()

            relationItems.clear()
            relationDropDownItems.clear()

            // Codes and names are converted with toString, and the two lists are rebuilt in step
            // from the same response.
            for (i in response.indices) {
                val relationItem =
                    RelationItem(response[i].code.toString(), response[i].name.toString())
                relationItems.add(relationItem)

                val relationDropDownItem = RelationDropDownItem(
                    response[i].code.toString(),
                    response[i].name.toString(),
                    14
                )
                // relationDropDownItems is filled but not given to the adapter; the adapter shows
                // relationItems.
                relationDropDownItems.add(relationDropDownItem)

            }
            val adapter =
                RelationAdapter(this, relationItems)
            // A threshold of 1 starts suggestions after one typed character.
            edtAcRelationDropdown.threshold = 1
            edtAcRelationDropdown.setAdapter(adapter)
            adapter.setDropDownViewResource(R.layout.spinner_text)
        }
    }

    /**
     * The toolbar title and name hint are the same in both languages; only the proceed text and
     * the date-of-birth hint change with "BAN".
     */
    private fun setupLabels() {

        val lang = globalVariable.getLanguage()

        if ("BAN" == lang) {

            toolbarTitle.text = "Add Nominee"
            btnProceed.text = getString(R.string.proceed_bangla)

            lytNomineeName.hint = getString(R.string.nominee_name)
            lytDob.hint = getString(R.string.date_of_birth_bangla)

        } else {
            toolbarTitle.text = "Add Nominee"
            btnProceed.text = getString(R.string.proceed)

            lytNomineeName.hint = getString(R.string.nominee_name)
            lytDob.hint = getString(R.string.date_of_birth)
        }


        lytAcRelationDropdown.hint = getString(R.string.ac_open_relation)
    }

    /**
     * A null error is ignored; otherwise the progress dialog is closed and the server's outMessage
     * is shown.
     */
    private fun onErrorResponse(errorResponse: ErrorResponseModel?) {
        val response = errorResponse
        if (response != null) {
            pDialog.dismiss()

            DialogHelper.showAlert(this, response.outMessage, "ENG")
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * Starts the previous screen, which is the preview when the flag is set and the address screen
     * otherwise; this activity itself is not finished.
     */
    private fun goBack() {
        val intent =
            if (globalVariable.isFromPreview()) Intent(
                this,
                AcOpenPreviewActivity::class.java
            ) else Intent(
                this,
                AcOpenAddressActivity::class.java
            )
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_nominee)

        initViews()

        ivHeaderLogout.visibility = View.INVISIBLE

        tvSkip.visibility = View.GONE
        ivHeaderBack.setOnClickListener { goBack() }

        // Marks the nominee type as "Adult" each time the screen is created, which agrees with the
        // 18-year rule in validateAndProceed.
        globalVariable.setNomineeType("Adult")

        // observe viewModel responses
        observeViewModel()

        // kick off relation list fetch

        fetchRelations()
        populateSavedNominee()

        // Positions are used directly as indexes into relationItems, the list the adapter was
        // built from.
        edtAcRelationDropdown.setOnItemClickListener { parent, _, position, _ ->
            if (position >= 0) {
                // get selected value
                relationCode = relationItems[position].code
                relationName = relationItems[position].name
            }
        }


        edtDob.setOnClickListener {
            showDobPicker()
        }
        edtAcRelationDropdown.setOnClickListener { edtAcRelationDropdown.showDropDown() }





        // Asks for both storage permissions together with request code 1 when either one is
        // missing; the cropper result handler writes files and inserts into the gallery.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val p0 = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val p1 = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                if (p0 != PackageManager.PERMISSION_GRANTED || p1 != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        1
                    )
                }
            }
        } catch (e: Exception) {
            e.message
        }



        btnProceed.setOnClickListener { validateAndProceed(it) }

        // On a preview pass the back arrow is hidden, so leaving goes through the back button or
        // Proceed.
        if (globalVariable.isFromPreview()) {
            ivHeaderBack.visibility = View.GONE
            tvSkip.visibility = View.GONE
        } else ivHeaderBack.visibility = View.VISIBLE


        ivUpload.setOnClickListener { launchPhotoCrop(it) }
        // Marks the nominee as skipped and goes straight to the signature screen without saving
        // any form values.
        tvSkip.setOnClickListener {
            globalVariable.setNomineeSkipped(true)
            startActivity(Intent(this, AcOpenSignatureActivity::class.java))
        }

    }

    /**
     * Relations arrive through countryList, and errors through error_response; both are registered
     * before fetchRelations runs, so neither reply is missed.
     */
    private fun observeViewModel() {
        selfOnViewModel.error_response.observe(this, Observer {
            onErrorResponse(it)
        })
        selfOnViewModel.countryList.observe(this, Observer {
            onRelationsLoaded(it)
        })
    }

    /**
     * Shows the progress dialog, which onRelationsLoaded or onErrorResponse later closes, and
     * sends request type "1" with the login id through the country-list call.
     */
    private fun fetchRelations() {
        pDialog.show()
        val relationRequest = AcOpenRequest().apply {
            setUserId(globalVariable.getLoginId())
            setRequestType("1")
        }
        selfOnViewModel.fetchCountryList(relationRequest)
    }

    /**
     * Opens on today when no date has been picked yet; otherwise it reopens on the stored date,
     * turning the 1-based month back into the 0-based one the dialog expects (for example, "07"
     * becomes 6).
     */
    fun showDobPicker() {
        val c = Calendar.getInstance()
        val mYear = c[Calendar.YEAR]
        val mMonth = c[Calendar.MONTH]
        val mDay = c[Calendar.DAY_OF_MONTH]

        // Launch Date Picker Dialog
        if (dobYear == "") {
            val dpd = DatePickerDialog(
                this, mDateSetListener,
                mYear, mMonth, mDay
            )
            dpd.show()
        } else {
            try {
                DatePickerDialog(
                    this, mDateSetListenerALT,
                    dobYear.toInt(), dobMonth.toInt() - 1, dobDay.toInt()
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
