/*
 * Builds the account-opening preview entirely from values the earlier steps left in
 * GlobalVariable, then submits them through AccountOpeningViewModel. showApplication fills five
 * sections with rows made by addRow and sets the photo, nominee and signature images. Submit
 * checks the network and the signature, then submitApplication packs fields and file parts into
 * one AcOpenMultipartRequest. The view model's personalInfo and error_response LiveData close the
 * progress dialog: outCode "0" leads to the success dialog, anything else to the server's message.
 * Each Edit link sets a flag in GlobalVariable before opening its step.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.accountopening.AccountOpeningViewModel
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import cn.pedant.SweetAlert.SweetAlertDialog
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import request.AcOpenMultipartRequest

/**
 * Last step of account opening: everything entered so far, with Edit links back to the personal,
 * address, nominee and signature steps (they return here), and Submit, which sends the application
 * with its images. A successful submission shows the new account's number and leaves for the login
 * screen.
 */
class AcOpenPreviewActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Obtained in initViews. Both observers and the submission use this one instance.
     */
    private lateinit var selfOnViewModel: AccountOpeningViewModel
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var btnSubmit: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_preview)
        // Must run first, because every listener and showApplication below use the fields it sets.
        initViews()
        ivHeaderLogout.visibility = View.INVISIBLE
        ivHeaderBack.setOnClickListener { goBack() }
        // Rows are added once per onCreate onto a freshly inflated layout, so a recreated screen
        // does not repeat them.
        showApplication()
        findViewById<View>(R.id.tv_edit_personal).setOnClickListener {
            // The flag tells the opened step it came from here. The signature step, for one,
            // clears it and returns to this preview on Next.
            globalVariable.setFromPreview(true)
            startActivity(Intent(this, AcOpenBasicInfoActivity::class.java))
        }
        findViewById<View>(R.id.tv_edit_address).setOnClickListener {
            globalVariable.setPreviewMode(true)
            startActivity(Intent(this, AcOpenAddressActivity::class.java))
        }
        findViewById<View>(R.id.tv_edit_nominee).setOnClickListener {
            globalVariable.setFromPreview(true)
            startActivity(Intent(this, AcOpenNomineeActivity::class.java))
        }
        findViewById<View>(R.id.tv_edit_signature).setOnClickListener {
            globalVariable.setFromPreview(true)
            startActivity(Intent(this, AcOpenSignatureActivity::class.java))
        }
        btnSubmit.setOnClickListener { onSubmitClick() }
        // Safe to attach after the listeners, since a submission starts only on a later click.
        observeViewModel()
    }

    private fun initViews() {
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        btnSubmit = findViewById(R.id.btn_submit)
        setSupportActionBar(toolbar)
        // ViewModelProvider(this) scopes the view model to this activity.
        selfOnViewModel = ViewModelProvider(this)[AccountOpeningViewModel::class.java]

        // Only "BAN" gives Bangla title and button text. The row labels added below stay English
        // whatever the language.
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.preview_bangla)
            btnSubmit.setText(R.string.submit_bangla)
        } else {
            toolbarTitle.setText(R.string.preview)
            btnSubmit.setText(R.string.submit)
        }
    }

    private fun showApplication() {
        val account = findViewById<LinearLayout>(R.id.lyt_preview_account)
        addRow(account, "Account type", globalVariable.getAccountTypeName())
        addRow(account, "Product", globalVariable.getProductName())
        addRow(account, "Branch", globalVariable.getBranchName())

        val personal = findViewById<LinearLayout>(R.id.lyt_preview_personal)
        addRow(personal, "Name (English)", globalVariable.getFullNameEnglish())
        addRow(personal, "Name (Bangla)", globalVariable.getFullNameBangla())
        addRow(personal, "Father's name", globalVariable.getFathersNameEnglish())
        addRow(personal, "Father's name (Bangla)", globalVariable.getFathersNameBangla())
        addRow(personal, "Mother's name", globalVariable.getMothersNameEnglish())
        addRow(personal, "Mother's name (Bangla)", globalVariable.getMothersNameBangla())
        addRow(personal, "Spouse's name", globalVariable.getSpouseName())
        // M, F and T are shown as words. Any other code is shown as it is, and a null one ends up
        // as an empty value in addRow.
        addRow(personal, "Gender", when (globalVariable.getGender()) {
            "M" -> "Male"
            "F" -> "Female"
            "T" -> "Third gender"
            else -> globalVariable.getGender()
        })
        // Formatted for display only; the request sends getDateOfBirth unchanged.
        addRow(personal, "Date of birth", DateUtil.toDisplayDate(globalVariable.getDateOfBirth()))
        addRow(personal, "NID no", globalVariable.getNidNo())
        addRow(personal, "Profession", globalVariable.getProfessionName())
        addRow(personal, "Mobile no", globalVariable.getMobileNumber())
        addRow(personal, "E-mail", globalVariable.getEmail())

        val address = findViewById<LinearLayout>(R.id.lyt_preview_address)
        addRow(address, "Division", globalVariable.getDivisionName())
        addRow(address, "District", globalVariable.getDistrictName())
        addRow(address, "Upazila", globalVariable.getUpazilaName())
        addRow(address, "Union", globalVariable.getUnionName())
        addRow(address, "Village", globalVariable.getVillage())
        addRow(address, "Road no", globalVariable.getRoadNo())

        val nominee = findViewById<LinearLayout>(R.id.lyt_preview_nominee)
        addRow(nominee, "Name", globalVariable.getNomineeName())
        addRow(nominee, "Relation", globalVariable.getNomineeRelationName())
        // Shown as stored, while the request sends getNomineeServerDob instead.
        addRow(nominee, "Date of birth", globalVariable.getNomineeDob())
        // Each image is set only when its bitmap exists. Otherwise the ImageView keeps what the
        // layout gives it.
        globalVariable.getNomineeBitmap()?.let { findViewById<ImageView>(R.id.iv_preview_nominee).setImageBitmap(it) }

        globalVariable.getDynamicNidMyPhotoAddFBitmap()?.let { findViewById<ImageView>(R.id.iv_preview_photo).setImageBitmap(it) }
        globalVariable.getSignatureBitmap()?.let { findViewById<ImageView>(R.id.iv_preview_signature).setImageBitmap(it) }

        val risk = findViewById<LinearLayout>(R.id.lyt_preview_risk)
        // The risk-grading step stores score and grade before opening this screen.
        addRow(risk, "Risk score", globalVariable.getRiskScore())
        addRow(risk, "Risk grade", globalVariable.getRiskGrade())
    }

    /**
     * The row is inflated against the section for its layout params but not attached, then added
     * explicitly. A null value shows as an empty string.
     */
    private fun addRow(section: LinearLayout, label: String, value: String?) {
        val row = LayoutInflater.from(this).inflate(R.layout.item_ac_open_preview_row, section, false)
        row.findViewById<TextView>(R.id.tv_preview_label).text = label
        row.findViewById<TextView>(R.id.tv_preview_value).text = value ?: ""
        section.addView(row)
    }

    /**
     * Checks run in order: network first, then only the signature part. No other field is checked
     * before submitting.
     */
    private fun onSubmitClick() {
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.getLanguage())
        } else if (globalVariable.getSignaturePart() == null) {
            // The signature part is set by the signature step's Next, so a missing one means that
            // step was not completed.
            DialogHelper.showAlert(this, "Please put your signature", "")
        } else {
            submitApplication()
        }
    }

    /**
     * The application as one multipart request: the tokens of the verified mobile number and the
     * matched NID photo, every value entered, and the NID, live photo, nominee photo and signature
     * images.
     */
    private fun submitApplication() {
        // The dialog stays up until one of the observers in observeViewModel dismisses it.
        pDialog.show()
        val request = AcOpenMultipartRequest()
        request.putField("token", globalVariable.getToken())
        request.putField("xMobileToken", globalVariable.getXMobileToken())
        request.putField("mobileNumber", globalVariable.getMobileNumber())
        request.putField("email", globalVariable.getEmail())
        request.putField("accountTypeCode", globalVariable.getAccountType())
        request.putField("productCode", globalVariable.getProductCode())
        request.putField("branchCode", globalVariable.getBranchCode())
        request.putField("nid", globalVariable.getNidNo())
        request.putField("dateOfBirth", globalVariable.getDateOfBirth())
        request.putField("fullNameEnglish", globalVariable.getFullNameEnglish())
        request.putField("fullNameBangla", globalVariable.getFullNameBangla())
        request.putField("fathersNameEnglish", globalVariable.getFathersNameEnglish())
        request.putField("fathersNameBangla", globalVariable.getFathersNameBangla())
        request.putField("mothersNameEnglish", globalVariable.getMothersNameEnglish())
        request.putField("mothersNameBangla", globalVariable.getMothersNameBangla())
        request.putField("spouseName", globalVariable.getSpouseName())
        request.putField("gender", globalVariable.getGender())
        request.putField("professionCode", globalVariable.getProfessionCode())
        request.putField("divisionCode", globalVariable.getDivisionCode())
        request.putField("districtCode", globalVariable.getDistrictCode())
        request.putField("upazilaCode", globalVariable.getUpazilaCode())
        request.putField("unionCode", globalVariable.getUnionCode())
        request.putField("village", globalVariable.getVillage())
        request.putField("roadNo", globalVariable.getRoadNo())
        request.putField("nomineeName", globalVariable.getNomineeName())
        request.putField("nomineeRelationCode", globalVariable.getNomineeRelationCode())
        request.putField("nomineeDob", globalVariable.getNomineeServerDob())
        // The percentage is turned into text here; the other values go as GlobalVariable returns
        // them.
        request.putField("nomineePercentage", globalVariable.getNomineePercentage().toString())
        request.putField("riskScore", globalVariable.getRiskScore())
        request.putField("riskGrade", globalVariable.getRiskGrade())
        request.putFile("nidFront", globalVariable.getNidFrontPart())
        request.putFile("nidBack", globalVariable.getNidBackPart())
        request.putFile("photo", globalVariable.getLivePhotoPart())
        request.putFile("nomineePhoto", globalVariable.getNomineePhotoPart())
        request.putFile("signature", globalVariable.getSignaturePart())
        // The outcome comes back through the personalInfo and error_response observers.
        selfOnViewModel.submitPersonalInfo(request)
    }

    private fun observeViewModel() {
        // Null values are ignored, so only a real response closes the dialog. The message is
        // always shown with "ENG", whatever the language.
        selfOnViewModel.error_response.observe(this) { response ->
            response?.let {
                pDialog.dismiss()
                DialogHelper.showAlert(this, it.outMessage, "ENG")
            }
        }
        selfOnViewModel.personalInfo.observe(this) { response ->
            response?.let {
                pDialog.dismiss()
                // outCode is compared with the string "0". Any other code, null included, shows
                // the server's message instead.
                if ("0" == it.outCode) {
                    showSubmitted(it.outMessage, it.accountNo)
                } else {
                    DialogHelper.showAlert(this, it.outMessage, "ENG")
                }
            }
        }
    }

    /** The server's confirmation with the account number; OK leaves for the login screen. */
    private fun showSubmitted(message: String?, accountNo: String?) {
        // Not cancelable, so OK is the only way out and it leads to login.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Success!")
            .setMessage(message + "\nAccount no: " + accountNo)
            .setCancelable(false)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                NavigationHelper.navigate(Intent(this, LoginActivity::class.java), this)
            }
            .create()
        dialog.show()
    }

    private fun goBack() {
        // Confirming starts the risk-grading step as a new activity without finishing this one.
        // Cancel does nothing.
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isConfirm: Boolean) {
                startActivity(Intent(this@AcOpenPreviewActivity, AcOpenRiskGradingActivity::class.java))
            }

            override fun cancel(isCancel: Boolean) {}
        })
    }

    /**
     * Overridden so that system back also asks for confirmation instead of leaving at once.
     */
    override fun onBackPressed() {
        goBack()
    }
}
