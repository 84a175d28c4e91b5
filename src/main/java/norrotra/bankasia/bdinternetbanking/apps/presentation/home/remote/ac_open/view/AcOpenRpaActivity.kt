/*
 * Collects a national ID number and date of birth, both prefilled from the shared GlobalVariable
 * application object, validates them and sends them as an AcOpenRequest through
 * AccountOpeningViewModel. onCreate builds the views and listeners, prefills the fields and only
 * then subscribes to the view model. The Next button runs validateNidAndProceed, which calls
 * submitVerification only when every check passes. submitVerification shows the progress dialog
 * and calls fetchBankList, and the observers dismiss it; on outCode "0" they copy the returned
 * person and address fields into GlobalVariable before opening AcOpenVerifyNidPhotoActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.text.InputType
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dates.DateUtil

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.text.SimpleDateFormat

import request.AcOpenRequest

import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback

import app.core.util.AmountFormatter
import app.core.util.DialogHelper

import app.accountopening.AccountOpeningViewModel

/**
 * Nearly every lateinit field is assigned in initViews, and dateSetListener is assigned in
 * onCreate, so touching any of them before onCreate runs throws
 * UninitializedPropertyAccessException.
 */
public class AcOpenRpaActivity : AppCompatActivity() {

    /**
     * Application-wide state shared with the other account-opening screens: it supplies the
     * prefilled NID and birth date and receives every field stored from a successful response.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Shown by submitVerification and dismissed only by the two observers, so each request must
     * end in one of those callbacks to clear it.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var lytNidNo: TextInputLayout
    private lateinit var edtNidNo: TextInputEditText
    private lateinit var lytDateOfBirth: TextInputLayout
    private lateinit var edtDateOfBirth: TextInputEditText
    private lateinit var btnNext: AppCompatButton
    private lateinit var selfOnViewModel: AccountOpeningViewModel
    private lateinit var dateSetListener: DatePickerDialog.OnDateSetListener

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_rpa)
        // Must run first, because every following line reads a view or globalVariable that
        // initViews assigns.
        initViews()
        ivHeaderLogout.setVisibility(View.INVISIBLE)
        // The birth date field is read-only here: input is disabled and its click listener does
        // nothing, so its value comes from GlobalVariable or from onDateSet.
        disableTextInput(edtDateOfBirth)
        ivHeaderBack.setOnClickListener { view -> handleBackClick(this, view) }
        edtNidNo.setText(globalVariable.getNidNumber())
        edtDateOfBirth.setText(globalVariable.getDateOfBirth())
        btnNext.setOnClickListener { view -> validateNidAndProceed(this, view) }
        edtDateOfBirth.setOnClickListener { view -> ignoreClick(view) }
        dateSetListener = DatePickerDialog.OnDateSetListener { picker, year, month, dayOfMonth ->
            onDateSet(this, picker, year, month, dayOfMonth)
        }
        // Writes the same two values again, but inside a try that discards any exception thrown by
        // the getters.
        prefillFields()
        // Registered with this activity as lifecycle owner, so results are delivered only while it
        // is at least started.
        observeViewModel()
    }

    /**
     * super is not called, so back never finishes this activity directly; goBack's confirmation
     * dialog decides what happens.
     */
    public override fun onBackPressed() {
        goBack()
    }

    private fun initViews() {
        dialog = Dialog(getApplicationContext())
        // The cast succeeds only when the manifest declares GlobalVariable as the application
        // class; otherwise it throws ClassCastException.
        globalVariable = getApplicationContext() as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        // The header controls are looked up inside the toolbar view rather than the whole layout.
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        btnNext = findViewById(R.id.btn_next)
        lytNidNo = findViewById(R.id.lyt_nid_no)
        edtNidNo = findViewById(R.id.edt_nid_no)
        edtDateOfBirth = findViewById(R.id.edt_date_of_birth)
        lytDateOfBirth = findViewById(R.id.lyt_date_of_birth)
        setSupportActionBar(toolbar)
        // Must come after the lookups above, since it writes to the title, both hints and the
        // button.
        updateLabels()
        selfOnViewModel = ViewModelProvider(this).get(AccountOpeningViewModel::class.java)
    }

    private fun prefillFields() {
        try {
            edtDateOfBirth.setText(globalVariable.getDateOfBirth())
            edtNidNo.setText(globalVariable.getNidNumber())
        } catch (e: Exception) {
        }
    }

    private fun updateLabels() {
        // Only the exact value "BAN" selects the Bangla strings; any other value, including null,
        // gets English.
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.your_information_bangla)
            lytNidNo.setHint(getString(R.string.nid_no_bangla))
            lytDateOfBirth.setHint(getString(R.string.date_of_birth_bangla))
            btnNext.setText(getString(R.string.next_bangla))
        } else {
            toolbarTitle.setText(R.string.your_information)
            lytNidNo.setHint(getString(R.string.nid_no))
            lytDateOfBirth.setHint(getString(R.string.date_of_birth))
            btnNext.setText(getString(R.string.next))
        }
    }

    /**
     * Confirming starts AcOpenOCRActivity without finishing this one, so it stays on the back
     * stack; cancelling leaves the user on this screen.
     */
    private fun goBack() {
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(allLayouts: Boolean) {
                val intent: Intent = Intent(this@AcOpenRpaActivity, AcOpenOCRActivity::class.java)
                startActivity(intent)
            }

            override fun cancel(allLayouts: Boolean) {}
        })
    }

    // ─── ViewModel Observers ──────────────────────────────────

    private fun observeViewModel() {

        // Any non-null error value clears the progress dialog and shows the fixed
        // server-unreachable alert in English.
        selfOnViewModel.error_response.observe(this) { response ->
            if (response != null) {
                pDialog.dismiss()
                DialogHelper.showAlert(this, getString(R.string.server_unrechable_error), "ENG")
            }
        }

        // Delivers the result of fetchBankList; null values are ignored and leave the progress
        // dialog as it is.
        selfOnViewModel.getBankList().observe(this) { response ->
            if (response != null) {
                pDialog.dismiss()
                val intent: Intent
                // Any outCode other than "0", including null, stores nothing and still opens
                // AcOpenVerifyNidPhotoActivity.
                if ("0" != response.outCode) {
                    pDialog.dismiss()
                    intent = Intent(this, AcOpenVerifyNidPhotoActivity::class.java)
                } else {
                    globalVariable.setEnabledFlag(true)

                    if (response.nid != null) {
                        // The primary flag becomes true only when the NID is all whitespace: " "
                        // becomes "" and gives true, while "123 456" becomes "123456" and gives
                        // false. When nid is null the flag keeps whatever value it already had.
                        val nidRegex: Regex = "\\s".toRegex()
                        val strNid = nidRegex.replace(response.nid!!, "")
                        globalVariable.setPrimaryFlag(strNid.equals(""))
                        globalVariable.setNid(response.nid!!)
                    }

                    // Every field below except permanentUpozila falls back to an empty string
                    // when it is null.
                    globalVariable.setName(AmountFormatter.formatAmount(response.name ?: ""))
                    globalVariable.setNameEng(AmountFormatter.formatAmount(response.nameEng ?: ""))
                    globalVariable.setDraftValue("")
                    globalVariable.setFatherName(AmountFormatter.formatAmount(response.fatherName ?: ""))
                    globalVariable.setMotherName(AmountFormatter.formatAmount(response.motherName ?: ""))
                    globalVariable.setPin(AmountFormatter.formatAmount(response.pin ?: ""))

                    globalVariable.setPermanentDistrict(AmountFormatter.formatAmount(response.permanentDistrict ?: ""))
                    globalVariable.setPresentDistrict(AmountFormatter.formatAmount(response.presentDistrict ?: ""))

                    globalVariable.setPermanentDivision(AmountFormatter.formatAmount(response.permanentDivision ?: ""))
                    globalVariable.setPresentDivision(AmountFormatter.formatAmount(response.presentDivision ?: ""))

                    globalVariable.setPermanentUpozila(AmountFormatter.formatAmount(response.permanentUpozila))
                    globalVariable.setPresentUpozila(AmountFormatter.formatAmount(response.presentUpozila ?: ""))

                    globalVariable.setPermanentRmo(AmountFormatter.formatAmount(response.permanentRmo ?: ""))
                    globalVariable.setPresentRmo(AmountFormatter.formatAmount(response.presentRmo ?: ""))

                    globalVariable.setPresentWardForUnion(AmountFormatter.formatAmount(response.presentWardForUnionPorishod ?: ""))
                    globalVariable.setPermanentWardForUnion(AmountFormatter.formatAmount(response.permanentWardForUnionPorishod ?: ""))

                    globalVariable.setPermanentMouza(AmountFormatter.formatAmount(response.permanentAdditionalMouzaOrMoholla ?: ""))
                    globalVariable.setPresentMouza(AmountFormatter.formatAmount(response.presentAdditionalMouzaOrMoholla ?: ""))

                    globalVariable.setPermanentVillage(AmountFormatter.formatAmount(response.permanentAdditionalVillageOrRoad ?: ""))
                    globalVariable.setPresentVillage(AmountFormatter.formatAmount(response.presentAdditionalVillageOrRoad ?: ""))

                    globalVariable.setPresentMouza(AmountFormatter.formatAmount(response.presentAdditionalMouzaOrMoholla ?: ""))
                    globalVariable.setPresentVillage(AmountFormatter.formatAmount(response.presentAdditionalVillageOrRoad ?: ""))

                    globalVariable.setPermanentCityCorp(AmountFormatter.formatAmount(response.permanentCityCorporationOrMunicipality ?: ""))
                    globalVariable.setPresentCityCorp(AmountFormatter.formatAmount(response.presentCityCorporationOrMunicipality ?: ""))

                    globalVariable.setPermanentHomeNo(AmountFormatter.formatAmount(response.permanentHomeOrHoldingNo ?: ""))
                    globalVariable.setPermanentPostOffice(AmountFormatter.formatAmount(response.permanentPostOffice ?: ""))
                    globalVariable.setPermanentUnionOrWard(AmountFormatter.formatAmount(response.permanentUnionOrWard ?: ""))
                    globalVariable.setPermanentPostalCode(AmountFormatter.formatAmount(response.permanentPostalCode ?: ""))

                    globalVariable.setPresentHomeNo(AmountFormatter.formatAmount(response.presentHomeOrHoldingNo ?: ""))
                    globalVariable.setPresentPostOffice(AmountFormatter.formatAmount(response.presentPostOffice ?: ""))
                    globalVariable.setPresentPostalCode(AmountFormatter.formatAmount(response.presentPostalCode ?: ""))

                    globalVariable.setPermanentRegion(AmountFormatter.formatAmount(response.permanentRegion ?: ""))
                    globalVariable.setPresentUnionOrWard(AmountFormatter.formatAmount(response.presentUnionOrWard ?: ""))
                    globalVariable.setPresentRegion(AmountFormatter.formatAmount(response.presentRegion ?: ""))

                    globalVariable.setDob(AmountFormatter.formatAmount(response.dob ?: ""))

                    // The image is stored only when it is non-null and StringsKt.R0 returns false
                    // against "". Otherwise any previously stored image stays.
                    if (response.image != null && !response.image.equals("")) {
                        globalVariable.setImage(response.image)
                    }
                    // Reads the flag from GlobalVariable; when it is true the alert is shown and
                    // the observer returns before startActivity, so the user stays here to correct
                    // the inputs.
                    if (globalVariable.isPrimaryFlag) {
                        DialogHelper.showAlert(this, "Please Check Your NID No and Date of birth", "")
                        return@observe
                    } else {
                        // Stores the NID exactly as typed, without the year prefix that
                        // submitVerification may add for the request.
                        globalVariable.setNidNo(edtNidNo.getText().toString())
                        intent = Intent(this, AcOpenVerifyNidPhotoActivity::class.java)
                    }
                }
                // Replaces this activity's own intent, so getIntent here and in any later call
                // returns the navigation intent.
                setIntent(intent)
                startActivity(getIntent())
            }
        }
    }

    public companion object {

        /**
         * Checks run in a fixed order and the first failure shows an alert and stops: network,
         * empty birth date, empty NID, the two getTextLength bounds, digits only, then an exact
         * length of 10, 13 or 17. For example, an 11-digit NID passes every check up to the last
         * one and is rejected there.
         */
        private fun validateNidAndProceed(nidField: AcOpenRpaActivity, date: View) {
            if (!DialogHelper.isNetworkAvailable(nidField)) {
                DialogHelper.showNetworkError(nidField, "ENG")
            } else if ("" == nidField.edtDateOfBirth.getText().toString() + "") {
                DialogHelper.showAlert(
                    nidField,
                    "Date of Birth not is Empty. Please go back and capture NID Front photo properly.",
                    ""
                )
            } else if ("" == nidField.edtNidNo.getText().toString() + "") {
                DialogHelper.showAlert(nidField, "National Id not found", "")
            } else if (CardScreenUtils.getTextLength(nidField.edtNidNo) > 17) {
                DialogHelper.showAlert(nidField, "National Id can't longer than 17 digit", "")
            } else if (CardScreenUtils.getTextLength(nidField.edtNidNo) < 10) {
                DialogHelper.showAlert(nidField, "National Id can't smaller than 10 digit", "")
            } else if (!(nidField.edtNidNo.getText().toString() + "").matches(Regex("[0-9]+"))) {
                nidField.edtNidNo.requestFocus()
                DialogHelper.showAlert(
                    nidField,
                    "Your NID is Invalid.Please Enter valid NID Number.",
                    ""
                )
            } else if (nidField.edtNidNo.getText().toString().trim().length.let { nidLen ->
                    nidLen != 10 && nidLen != 13 && nidLen != 17
                }) {
                nidField.edtNidNo.requestFocus()
                DialogHelper.showAlert(
                    nidField,
                    "Please Enter Valid NID Number. NID Number Must be 10,13 or 17 digits",
                    ""
                )
            } else {
                // This is the only path that sends a network request.
                nidField.submitVerification()
            }
        }

        private fun handleBackClick(view: AcOpenRpaActivity, param: View) {
            view.goBack()
        }

        /**
         * Left empty on purpose for the disabled birth date field, so tapping it opens nothing.
         */
        private fun ignoreClick(dialog: View) {
        }

        private fun onDateSet(activity: AcOpenRpaActivity, picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // DatePicker months start at zero, hence the +1. Values are not zero-padded: 5 March
            // 2001 gives "5/3/2001", which the numeric "dd/MM/yyyy" parse in submitVerification
            // still reads.
            val date = "$dayOfMonth/${month + 1}/$year"
            activity.edtDateOfBirth.setText(date)
        }
    }

    private fun disableTextInput(editText: TextInputEditText) {
        editText.setFocusable(false)
        editText.setClickable(false)
        editText.setFocusableInTouchMode(false)
        editText.setLongClickable(false)
        // TYPE_NULL keeps the soft keyboard from opening for this field.
        editText.setInputType(InputType.TYPE_NULL)
    }

    private fun submitVerification() {
        // Shown before the request is built; the observers are what dismiss it.
        pDialog.show()
        val request = AcOpenRequest()

        try {
            request.setUserId(globalVariable.getLoginId())
            request.setRequestType("1")
            request.setDateOfBirth(DateUtil.formatDate("${edtDateOfBirth.getText()}"))

            // A text that does not parse throws ParseException, which the catch below handles, so
            // the year prefix is then never computed.
            val parsedDate = SimpleDateFormat("dd/MM/yyyy").parse("${edtDateOfBirth.getText()}")
            val yearFormat = SimpleDateFormat("yyyy")
            val yearStr = yearFormat.format(parsedDate!!)
            var nidToSend = ""

            // 13-digit NIDs are sent with the birth year in front
            nidToSend = if ((edtNidNo.getText().toString() + "").length == 13) {
                // Example: a birth date of "05/03/1990" and the 13-digit NID "1234567890123"
                // produce "19901234567890123", which is 17 characters.
                yearStr + edtNidNo.getText()
            } else {
                "${edtNidNo.getText()}"
            }
            request.setNid(nidToSend)
            // String interpolation stores "null" if getRequestId returns null.
            globalVariable.setRequestId("${request.getRequestId()}")
            globalVariable.setNidNo("${edtNidNo.getText()}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The result comes back through the getBankList or error_response observers registered in
        // observeViewModel.
        selfOnViewModel.fetchBankList(request)
    }

}
