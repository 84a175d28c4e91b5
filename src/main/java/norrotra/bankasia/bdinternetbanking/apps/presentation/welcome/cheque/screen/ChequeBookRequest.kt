/*
 * Implements the cheque book request screen. The user picks a source account, then a receiving
 * branch from a searchable dialog, then a leaf quantity of 10, 25, 50 or 100, and then enters
 * remarks and the login password, ticks a confirmation box and submits. onCreate binds the views,
 * fills the account dropdown from the global account list and, when an account is preset, fetches
 * branches; results of the ViewModel calls arrive through LiveData observers registered in
 * observeEvents, which show or dismiss the shared progress dialog. The chosen account, branch and
 * quantity live in activity fields that validateAndSubmit checks in a fixed order before
 * submitRequest encrypts them into a TransferRequest. On a success code the input form is swapped
 * for a voucher that can be saved to the gallery or shared as an image.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BranchListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.view_model.BranchLocationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.view_model.ChequeViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.cheque.ChequeBookRequestHiltBase
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import crypto.RsaEncryptor
import imaging.ImageHelper
import java.util.ArrayList

/**
 * Both ViewModels come from viewModels(), so they are scoped to this activity and keep their
 * LiveData across configuration changes; every observer uses this activity as lifecycle owner.
 */
class ChequeBookRequest : ChequeBookRequestHiltBase() {

    // ── Cheque ViewModel ──────────────────────────────────────────────────────
    val chequeViewModel: ChequeViewModel by viewModels()

    // ── Branch location ViewModel ─────────────────────────────────────────────
    val branchLocationViewModel: BranchLocationViewModel by viewModels()

    // ── Layout views ──────────────────────────────────────────────────────────
    private lateinit var chequeBookRequestInputLayout:    LinearLayout
    /**
     * Shown in place of chequeBookRequestInputLayout once a request succeeds; only the
     * chequeBookRequest observer toggles the two layouts.
     */
    private lateinit var chequeBookRequestSuccessLayout:  LinearLayout
    private lateinit var btnGoHome:                        LinearLayout
    /**
     * This view is rendered to a bitmap for both saving and sharing, so whatever it holds is what
     * appears on the voucher image.
     */
    private lateinit var successVoucherLayout:             LinearLayout

    // ── Success / confirm ─────────────────────────────────────────────────────
    private lateinit var tvSuccess:                    TextView
    /**
     * The success fields are filled from activity state at the moment of a successful reply,
     * except tvSuccess, tvSuccessReference and tvSuccessDate, which come from the response.
     */
    private lateinit var tvSuccessSourceAccountNo:    TextView
    private lateinit var tvSuccessReceivingBranch:    TextView
    private lateinit var tvSuccessChequeLeafNo:       TextView
    private lateinit var tvSuccessRemarks:            TextView
    private lateinit var tvSuccessReference:          TextView
    private lateinit var tvSuccessDate:               TextView
    private lateinit var tvChequeLeafNoLabel:         TextView
    /**
     * Its checked state drives confirmFlag through onMeCheckClicked.
     */
    private lateinit var chkSureCheckbox:              CheckBox

    // ── Buttons ───────────────────────────────────────────────────────────────
    private lateinit var btnSubmit:           AppCompatButton
    private lateinit var btnDownloadVoucher:  AppCompatButton
    private lateinit var btnShare:            AppCompatButton
    private lateinit var btnHome:             AppCompatButton

    // ── Toolbar / header ──────────────────────────────────────────────────────
    private lateinit var toolbar:        Toolbar
    private lateinit var ivHeaderBack:   ImageView
    private lateinit var toolbarTitle:   TextView
    private lateinit var ivHeaderLogout: ImageView

    // ── Input fields ──────────────────────────────────────────────────────────
    private lateinit var accountInput:          TextInputLayout
    private lateinit var receivingBranchInput:  TextInputLayout
    private lateinit var remarksInput:          TextInputLayout
    private lateinit var loginPasswordInput:    TextInputLayout
    private lateinit var spAccountValue:        MaterialAutoCompleteTextView
    private lateinit var spReceivingBranchValue:MaterialAutoCompleteTextView
    /**
     * Validation only rejects empty text here; submitRequest encrypts the trimmed text.
     */
    private lateinit var etPasswordValue:       TextInputEditText
    private lateinit var etRemarksValue:        TextInputEditText

    // ── Quantity buttons ──────────────────────────────────────────────────────
    private lateinit var tv10:  TextView
    /**
     * Together with tv10 these four views work as a one-of-four toggle: each selectQuantity method
     * marks one selected, marks the other three unselected and stores the matching label in
     * chequeQuantity.
     */
    private lateinit var tv25:  TextView
    private lateinit var tv50:  TextView
    private lateinit var tv100: TextView

    // ── Data ──────────────────────────────────────────────────────────────────
    var codeDesOptions = ArrayList<CodeDesOptions>()
        private set
    /**
     * Rebuilt on each successful branch location response and handed to BranchListAdaptar whenever
     * the picker opens; until the first load succeeds it is empty and the picker lists nothing.
     */
    var branchBills    = ArrayList<BillModel>()
        private set
    /**
     * Empty means no account is chosen. It is set from the default account in onCreate, from the
     * dropdown in onAccountItemSelected, or from the first refreshed source account.
     */
    var accountNo      = ""
    /**
     * Stays empty until a quantity button is tapped, which validateAndSubmit treats as missing;
     * otherwise it holds one of "10", "25", "50" or "100".
     */
    var chequeQuantity = ""
        private set
    /**
     * Set together with branchName only by the picker's item click. branchCode is validated and
     * sent, while branchName is only displayed on the success voucher.
     */
    var branchCode     = ""
    var branchName     = ""
    /**
     * Only ever "N" or "Y". Because validateAndSubmit stops while it is "N", the value encrypted
     * in submitRequest is always "Y".
     */
    private var confirmFlag    = "N"
    private var isSureChecked  = false

    // ── Shared globals ────────────────────────────────────────────────────────
    private lateinit var globalVariable: GlobalVariable
    /**
     * One progress dialog is shared by every request on this screen; it is shown by submitRequest
     * and by a LOADING status and dismissed inside the observers.
     */
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Replaced by a new Dialog on each openBranchPicker call, so dismissDialog and the item click
     * act on the most recently opened picker.
     */
    private lateinit var dialog: Dialog

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheque_book_request)

        // The application object must be a GlobalVariable or this cast throws; it supplies the
        // language, session, authorization and account data used throughout the screen.
        globalVariable = applicationContext as GlobalVariable
        // Created once with the current language and reused for the account, branch and submit
        // requests.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        // Bind views
        toolbar             = findViewById(R.id.toolbar)
        // The header controls are looked up inside the toolbar rather than in the whole layout.
        ivHeaderBack        = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle        = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout      = toolbar.findViewById(R.id.iv_header_logout)
        accountInput        = findViewById<TextInputLayout>(R.id.account_input)
        receivingBranchInput= findViewById<TextInputLayout>(R.id.receiving_branch_input)
        remarksInput        = findViewById<TextInputLayout>(R.id.remarks_input)
        loginPasswordInput  = findViewById<TextInputLayout>(R.id.login_password_input)
        tvChequeLeafNoLabel = findViewById(R.id.tv_cheque_leaf_no_label)
        spAccountValue      = findViewById(R.id.sp_account_value)
        spReceivingBranchValue = findViewById(R.id.sp_receiving_branch_value)
        etPasswordValue     = findViewById<TextInputEditText>(R.id.et_password_value)
        etRemarksValue      = findViewById<TextInputEditText>(R.id.et_remarks_value)
        chkSureCheckbox     = findViewById(R.id.chk_sure_checkbox)
        btnSubmit           = findViewById(R.id.btn_submit)
        chequeBookRequestInputLayout   = findViewById(R.id.cheque_book_request_input_layout)
        chequeBookRequestSuccessLayout = findViewById(R.id.cheque_book_request_success_layout)
        tvSuccess           = findViewById(R.id.tv_success)
        tvSuccessSourceAccountNo = findViewById(R.id.tv_cheque_request_success_source_account_no)
        tvSuccessReceivingBranch = findViewById(R.id.tv_cheque_request_success_receiving_branch)
        tvSuccessChequeLeafNo    = findViewById(R.id.tv_cheque_request_success_cheque_leaf_no)
        tvSuccessRemarks         = findViewById(R.id.tv_cheque_request_success_remarks)
        tvSuccessReference       = findViewById(R.id.tv_cheque_request_success_reference)
        tvSuccessDate            = findViewById(R.id.tv_cheque_request_success_date)
        btnDownloadVoucher       = findViewById(R.id.btn_download_voucher)
        btnShare                 = findViewById(R.id.btn_share)
        btnHome                  = findViewById(R.id.btn_home)
        btnGoHome                = findViewById(R.id.btn_go_home)
        successVoucherLayout     = findViewById(R.id.success_voucher_layout)
        tv10  = findViewById(R.id.tv_10)
        tv25  = findViewById(R.id.tv_25)
        tv50  = findViewById(R.id.tv_50)
        tv100 = findViewById(R.id.tv_100)

        setSupportActionBar(toolbar)

        // The English title is set first; applyBanglaLabels, called later in onCreate, overwrites
        // it when the language is BAN.
        toolbarTitle.text = getString(R.string.cheque_book_request)
        ivHeaderBack.setOnClickListener { navigateBackToDashboard() }

        // Session guard
        if (globalVariable.loginId.isEmpty()) {
            // An empty loginId means there is no active session, so the user is sent through the
            // logout flow with this message.
            NavigationHelper.logout(this, "Your active session is expired. Please login again.")
        }

        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        // Populate account dropdown
        codeDesOptions.add(CodeDesOptions("Select Account", ""))
        // Position 0 is a placeholder with an empty code, so real accounts start at position 1 and
        // dropdown positions map directly onto codeDesOptions indices. With two accounts the list
        // has three entries, and position 2 is the second account.
        for (i in 0 until globalVariable.accountList.size) {
            codeDesOptions.add(CodeDesOptions(globalVariable.accountList[i].accountNumber, globalVariable.accountList[i].accountTitle))
        }
        spAccountValue.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions))
        // A size above 1 means at least one real account exists. The preset default account is
        // shown without triggering dropdown filtering (false), and branches are fetched straight
        // away so the picker has data.
        if (codeDesOptions.size > 1) {
            spAccountValue.setText(globalVariable.defaultAccountNo, false)
            accountNo = globalVariable.defaultAccountNo
            loadBranchLocations()
        } else {
            // With no accounts only the placeholder text shows and accountNo stays empty, so
            // submission stops at the first validation check.
            spAccountValue.setText(spAccountValue.adapter.getItem(0).toString(), false)
        }

        // Selections go through onAccountItemSelected so that picking the placeholder clears
        // accountNo.
        spAccountValue.setOnItemClickListener { _, _, position, _ ->
            onAccountItemSelected(position)
        }

        // Quantity selection
        tv10. setOnClickListener { selectQuantity10() }
        tv25. setOnClickListener { selectQuantity25() }
        tv50. setOnClickListener { selectQuantity50() }
        tv100.setOnClickListener { selectQuantity100() }

        // Branch picker (opens dialog)
        spReceivingBranchValue.setOnClickListener { openBranchPicker() }

        // By the time this click handler runs, the checkbox has already toggled, so
        // onMeCheckClicked reads the new state.
        chkSureCheckbox.setOnClickListener { onMeCheckClicked(it) }
        btnSubmit.setOnClickListener { validateAndSubmit() }
        btnDownloadVoucher.setOnClickListener { saveVoucherToGallery() }
        btnShare.setOnClickListener           { shareVoucher() }
        // btnGoHome and btnHome both lead to ChequeDashboard, through navigateToHome and
        // navigateBackToDashboard respectively.
        btnGoHome.setOnClickListener          { navigateToHome() }
        btnHome.setOnClickListener            { navigateBackToDashboard() }

        // loadBranchLocations may already have been called above. LiveData still delivers the
        // latest value to these observers once the activity becomes active.
        observeEvents()
        applyBanglaLabels()

        // System back is taken over so it opens ChequeDashboard through NavigationHelper rather
        // than using the default back behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@ChequeBookRequest, ChequeDashboard::class.java)
                NavigationHelper.navigate(intent, this@ChequeBookRequest)
            }
        })
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Source accounts via ViewModel
    // ─────────────────────────────────────────────────────────────────────────
    private fun sendPreCheck() {
        // Only called from the sourceAccount observer when it reports code "0". It builds a
        // request carrying just the mail and session IDs, fills the other fields with encrypted
        // empty strings, and asks for the source account list, which arrives on sourceAccountList.
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAccountNumber(RsaEncryptor.getRsa_encrypt(""))
        request.setPassword(RsaEncryptor.getRsa_encrypt(""))
        request.setChequeNumber(RsaEncryptor.getRsa_encrypt(""))
        request.setMobileNo(RsaEncryptor.getRsa_encrypt(""))
        request.setTypeCode(RsaEncryptor.getRsa_encrypt(""))
        request.setFromDate(RsaEncryptor.getRsa_encrypt(""))
        request.setToDate(RsaEncryptor.getRsa_encrypt(""))
        // authorization is set as is while the other fields go through RsaEncryptor; the headers
        // come from getAuthHeaders, unlike the branch location call.
        request.authorization   = globalVariable.authorization
        val headers = ApiHeaderProvider.getAuthHeaders(globalVariable)
        chequeViewModel.chequeSoureceAccountList(headers, request)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Branch location via ViewModel
    // ─────────────────────────────────────────────────────────────────────────
    private fun loadBranchLocations() {
        // Uses getHeaders rather than getAuthHeaders and takes no account argument. The reply
        // comes back as a Resource on resultLiveData and rebuilds branchBills, and the call
        // repeats each time an account is chosen.
        val headers = ApiHeaderProvider.getHeaders(globalVariable)
        branchLocationViewModel.getBranchLocation(headers)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Quantity helpers
    // ─────────────────────────────────────────────────────────────────────────
    private fun selectQuantity10() {
        // Each selectQuantity method stores the quantity as text, the form later sent as the
        // cheque leaf value. It then repaints all four buttons so that exactly one has app_color
        // text and the select border.
        chequeQuantity = "10"
        tv10. setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        tv25. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv50. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv100.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        // Passing a null theme loads the drawable without resolving theme attributes.
        tv10. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select,   null)
        tv25. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv50. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv100.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
    }

    /**
     * Same pattern as selectQuantity10, with tv25 highlighted and "25" stored.
     */
    private fun selectQuantity25() {
        chequeQuantity = "25"
        tv10. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv25. setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        tv50. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv100.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv10. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv25. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select,   null)
        tv50. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv100.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
    }

    private fun selectQuantity50() {
        chequeQuantity = "50"
        tv10. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv25. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv50. setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        tv100.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv10. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv25. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv50. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select,   null)
        tv100.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
    }

    private fun selectQuantity100() {
        chequeQuantity = "100"
        tv10. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv25. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv50. setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tv100.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        tv10. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv25. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv50. background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        tv100.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select,   null)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Validation & submit
    // ─────────────────────────────────────────────────────────────────────────
    private fun validateAndSubmit() {
        // Checks run in this order and only the first failure is reported: account, branch,
        // quantity, password, confirmation, then network. With an account and branch chosen but no
        // quantity tapped, for example, the quantity message appears even if the password is also
        // empty.
        when {
            accountNo.isEmpty() -> {
                spAccountValue.requestFocus()
                val msg = if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।"
                          else "Please Enter Destination Account no."
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            }
            branchCode.isEmpty() -> {
                spReceivingBranchValue.requestFocus()
                val msg = if ("BAN" == globalVariable.language) "অনুগ্রহ করে ব্রাঞ্চ নাম সিলেক্ট করুন।"
                          else "Please Select Receivable Branch"
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            }
            chequeQuantity.isEmpty() -> {
                // This message is shown in English whatever the language setting.
                DialogHelper.showErrorDialog(this, "Please Enter Quantity of Cheque Leaf", globalVariable.language)
            }
            // Only emptiness is checked; any non-empty text passes to the next step.
            etPasswordValue.text.toString().isEmpty() -> {
                etPasswordValue.requestFocus()
                val msg = if ("BAN" == globalVariable.language) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                          else "Please Enter Your Login Password"
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            }
            // Blocks submission until the confirmation box is ticked, since ticking it is what
            // sets confirmFlag to "Y".
            confirmFlag == "N" -> {
                DialogHelper.showErrorDialog(this, getString(R.string.comfirm_checkbook_request), globalVariable.language)
            }
            else -> {
                // Connectivity is checked last, so validation messages still appear offline; with
                // no network, submitRequest is never reached.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language); return
                }
                submitRequest()
            }
        }
    }

    private fun submitRequest() {
        // The progress dialog goes up before the request is built and is taken down by the
        // chequeBookRequest or errorResponse observer.
        progressDialog.show()
        val request = TransferRequest()
        // Every field value passes through RsaEncryptor before being set, including the fixed
        // terminal, company and service values.
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        request.setServiceId(RsaEncryptor.getRsa_encrypt("2"))
        request.setConfirmFlg(RsaEncryptor.getRsa_encrypt(confirmFlag))
        request.setAccountNumber(RsaEncryptor.getRsa_encrypt(accountNo))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(etRemarksValue.text.toString()))
        // The password is trimmed of leading and trailing whitespace before encryption; remarks
        // are sent exactly as typed and may be empty.
        request.setPassword(RsaEncryptor.getRsa_encrypt(etPasswordValue.text.toString().trim()))
        request.setBranchCode(RsaEncryptor.getRsa_encrypt(branchCode))
        // The selected quantity string goes out in the cheque leaf field.
        request.setChequeLefNo(RsaEncryptor.getRsa_encrypt(chequeQuantity))
        request.authorization = globalVariable.authorization
        val headers = ApiHeaderProvider.getAuthHeaders(globalVariable)
        // The outcome is reported on chequeViewModel.chequeBookRequest, or on errorResponse.
        chequeViewModel.chequeBookRequest(headers, request)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Branch picker dialog
    // ─────────────────────────────────────────────────────────────────────────
    fun openBranchPicker() {
        // Builds a new dialog with no title each time. Because it is not cancelable, it closes
        // only through the close icon or by picking a branch. Its window is made transparent and
        // sized to fill the screen.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Copies the current window attributes so that only width and height change; the copy is
        // written back after show().
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

        val closeIcon            = dialog.findViewById<ImageView>(R.id.ivClose)
        val etBillTypeValue      = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val dropdownRecycler     = dialog.findViewById<RecyclerView>(R.id.dropdown_recycler)
        val tvSelectBill         = dialog.findViewById<TextView>(R.id.tv_select_bill)
        val billTypeInputLabel   = dialog.findViewById<TextInputLayout>(R.id.bill_type_input)

        // Only the title and the hint depend on the language; branch names appear as stored in
        // branchBills.
        if ("BAN" == globalVariable.language) {
            tvSelectBill.text = getString(R.string.select_branch_name_bangla)
            billTypeInputLabel.hint = getString(R.string.branch_name_bangla)
        } else {
            tvSelectBill.text = getString(R.string.select_branch_name)
            billTypeInputLabel.hint = getString(R.string.branch_name)
        }

        dropdownRecycler.layoutManager  = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        dropdownRecycler.itemAnimator   = DefaultItemAnimator()

        // The adapter works over branchBills and is given the dialog. The click callback writes
        // the branch title into the field, records code and name in branchCode and branchName, and
        // then dismisses the dialog.
        val adaptar = BranchListAdaptar(branchBills, dialog,
            object : BranchListAdaptar.OnItemClickListener {
                override fun onItemClick(item: BillModel) {
                    spReceivingBranchValue.setText(item.menuTitle)
                    branchCode = item.code.toString()
                    branchName = item.menuTitle.toString()
                    dialog.dismiss()
                }
            })
        dropdownRecycler.adapter = adaptar
        adaptar.notifyDataSetChanged()
        // Filters the branch list as the user types
        etBillTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke passes the full current text to the adapter's filter, which
                // narrows the branch list shown.
                adaptar.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        closeIcon.setOnClickListener { dismissDialog() }
        dialog.show()
        // Applied after show() so the MATCH_PARENT width and height take effect on the displayed
        // window.
        window.attributes = layoutParams
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ViewModel observers — each LiveData gets its own dedicated observer
    // ─────────────────────────────────────────────────────────────────────────
    private fun observeEvents() {

        // ── Pre-check response → reload source accounts ──────────────────────
        chequeViewModel.sourceAccount.observe(this@ChequeBookRequest) { response ->
            when (response.outCode) {
                "0" -> { sendPreCheck()
                }
                "2" -> {
                    // Code "0" above keeps the progress dialog up and chains straight into
                    // sendPreCheck, whose result arrives on sourceAccountList. Code "2" dismisses
                    // the dialog and goes through the logout flow; the chequeBookRequest observer
                    // handles "2" the same way.
                    progressDialog.dismiss()
                    NavigationHelper.logout(this@ChequeBookRequest, globalVariable.language)
                }
                else -> {
                    // Any other code shows the server's outMessage as an error.
                    progressDialog.dismiss()
                    DialogHelper.showErrorDialog(this@ChequeBookRequest, response.outMessage, globalVariable.language)
                }
            }
        }

        // ── Cheque Book Request → Success screen ───────────────────────────────────────
        chequeViewModel.chequeBookRequest.observe(this@ChequeBookRequest) { response ->
            when (response.outCode) {
                "0" -> {
                    // On success the form is hidden and the voucher shown. It mixes server values
                    // (message, reference, date) with the selections still held in this activity.
                    progressDialog.dismiss()
                    chequeBookRequestInputLayout.visibility   = View.GONE
                    chequeBookRequestSuccessLayout.visibility = View.VISIBLE
                    tvSuccess.text             = response.outMessage
                    tvSuccessSourceAccountNo.text = accountNo
                    tvSuccessReceivingBranch.text = branchName
                    tvSuccessChequeLeafNo.text    = chequeQuantity
                    // Remarks are read back from the edit text, which still holds what was
                    // submitted.
                    tvSuccessRemarks.text      = etRemarksValue.text.toString()
                    tvSuccessReference.text    = response.referenceNo
                    tvSuccessDate.text         = response.date
                }
                "2" -> {
                    progressDialog.dismiss()
                    NavigationHelper.logout(this@ChequeBookRequest, globalVariable.language)
                }
                else -> {
                    progressDialog.dismiss()
                    DialogHelper.showErrorDialog(this@ChequeBookRequest, response.outMessage, globalVariable.language)
                }
            }
        }


        // ── Source Account List (pre-check step) ──────────────────────────────
        chequeViewModel.sourceAccountList.observe(this@ChequeBookRequest) { sourceAccountList ->
            progressDialog.dismiss()
            // An empty list keeps the previous entries in the dropdown and only shows an error.
            if (sourceAccountList.isNotEmpty()) {
                with(codeDesOptions) {
                    // Clears the shared global list and codeDesOptions, then points the global at
                    // the newly emitted list. The cast requires that emitted list to be an
                    // ArrayList.
                    globalVariable.chequeSourceAccountList.clear()
                    clear()
                    globalVariable.chequeSourceAccountList = sourceAccountList as ArrayList<SourceAccountListDto>
                }
                // The placeholder is restored at position 0 so positions keep matching the indices
                // read in onAccountItemSelected.
                codeDesOptions.add(CodeDesOptions("Select Account", ""))
                for (i in 0 until globalVariable.chequeSourceAccountList.size) {
                    codeDesOptions.add(CodeDesOptions(globalVariable.chequeSourceAccountList[i].accountNumber, globalVariable.chequeSourceAccountList[i].accountTitle))
                }
                spAccountValue.setAdapter(ArrayAdapter(this@ChequeBookRequest, R.layout.dropdown_item, codeDesOptions))
                if (codeDesOptions.size > 1) {
                    // Unlike onCreate, which presets the global default account, this selects the
                    // first real account at position 1 and reloads branches for it.
                    spAccountValue.setText(spAccountValue.adapter.getItem(1).toString(), false)
                    // code is read at index 1, matching onAccountItemSelected.
                    accountNo = codeDesOptions[1].code.toString()
                    loadBranchLocations()
                } else {
                    spAccountValue.setText(spAccountValue.adapter.getItem(0).toString(), false)
                    accountNo = ""
                }
            } else {
                DialogHelper.showErrorDialog(this@ChequeBookRequest, "No Source Account Found for Cheque", globalVariable.language)
            }
        }

        // ── Branch location list ──────────────────────────────────────────────
        branchLocationViewModel.resultLiveData.observe(this@ChequeBookRequest) { resource ->
            when (resource.status) {
                // SUCCESS rebuilds branchBills from branchCode and branchName pairs with an empty
                // third field; null data leaves the previous list untouched.
                Resource.Status.SUCCESS -> {
                    progressDialog.dismiss()
                    resource.data?.let { locations ->
                        branchBills.clear()
                        for (i in locations.indices) {
                            branchBills.add(BillModel(locations[i].branchCode, locations[i].branchName, ""))
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    progressDialog.dismiss()
                    DialogHelper.showErrorDialog(this@ChequeBookRequest, resource.message, globalVariable.language)
                }
                // LOADING shows the shared progress dialog, which stays up until SUCCESS or ERROR
                // dismisses it.
                Resource.Status.LOADING -> progressDialog.show()
                else -> {}
            }
        }

        // ── Error ─────────────────────────────────────────────────────────────
        chequeViewModel.errorResponse.observe(this@ChequeBookRequest) { error ->
            progressDialog.dismiss()
            // Failures reported by the cheque ViewModel dismiss the progress dialog and show the
            // error's message.
            DialogHelper.showErrorDialog(this@ChequeBookRequest, error.message, globalVariable.language)
        }

    }

    // ─────────────────────────────────────────────────────────────────────────
    // Navigation helpers
    // ─────────────────────────────────────────────────────────────────────────
    private fun navigateBackToDashboard() {
        // navigateBackToDashboard and navigateToHome both open ChequeDashboard through
        // NavigationHelper and behave identically.
        val intent = Intent(this, ChequeDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun navigateToHome() {
        val intent = Intent(this, ChequeDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    /**
     * Only reachable from the close icon inside the picker, so dialog has been assigned by the
     * time this runs.
     */
    private fun dismissDialog() { dialog.dismiss() }

    /**
     * Position 0 is the placeholder and clears accountNo; any other position reads the code at the
     * same index in codeDesOptions and reloads branches. With accounts A and B, for example,
     * position 2 yields the code of B's entry. A previously picked branch stays selected either
     * way.
     */
    private fun onAccountItemSelected(position: Int) {
        if (position > 0) {
            accountNo = codeDesOptions[position].code.toString()
            loadBranchLocations()
        } else {
            accountNo = ""
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Voucher: download to gallery
    // ─────────────────────────────────────────────────────────────────────────
    private fun saveVoucherToGallery() {
        // Renders the voucher layout to a bitmap, then reports whether saving worked in the
        // current language.
        val bitmap = ImageHelper.getBitmapFromView(successVoucherLayout)
        if (ImageHelper.saveImageToGallery(this, bitmap)) {
            val msg = if ("BAN" == globalVariable.language) "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                      else "Voucher saved into the Gallery"
            DialogHelper.showSuccessDialog(this, msg, globalVariable.language)
        } else {
            val msg = if ("BAN" == globalVariable.language) "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                      else "Unable to store the Voucher"
            DialogHelper.showErrorDialog(this, msg, globalVariable.language)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Voucher: share
    // ─────────────────────────────────────────────────────────────────────────
    private fun shareVoucher() {
        // Shares the same rendered voucher bitmap; unlike saving, no outcome message is shown.
        val bitmap = ImageHelper.getBitmapFromView(successVoucherLayout)
        AmountFormatter.shareImage(bitmap, this)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Bangla label application
    // ─────────────────────────────────────────────────────────────────────────
    fun applyBanglaLabels() {
        // Only the BAN language changes anything here; any other language keeps the layout text
        // plus the English toolbar title set in onCreate.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text                = getString(R.string.cheque_book_request_bangla)
            accountInput.hint                = getString(R.string.select_account_no_bangla)
            receivingBranchInput.hint        = getString(R.string.receiving_branch_bangla)
            remarksInput.hint                = getString(R.string.remark_bangla)
            loginPasswordInput.hint          = getString(R.string.password_bangla)
            tvChequeLeafNoLabel.text         = getString(R.string.cheque_leaf_no_bangla)
            tv10. text                       = getString(R.string._10_bangla)
            tv25. text                       = getString(R.string._25_bangla)
            tv50. text                       = getString(R.string._50_bangla)
            tv100.text                       = getString(R.string._100_bangla)
            btnDownloadVoucher.text          = getString(R.string.download_voucher_bangla)
            btnHome.text                     = getString(R.string.home_bangla)
            btnSubmit.text                   = getString(R.string.submit_bangla)
        }
    }

    fun onMeCheckClicked(view: View) {
        // The cast relies on this handler being attached to a CheckBox, as onCreate does. The
        // click has already toggled the box, so isChecked is the new state.
        val checked = (view as CheckBox).isChecked
        // Only chk_sure_checkbox is handled and other ids have no effect. Checking it sets
        // confirmFlag to "Y", and unchecking sets it back to "N".
        when (view.getId()) {
            R.id.chk_sure_checkbox -> {
                if (checked) {
                    isSureChecked = true
                    confirmFlag = "Y"
                } else {
                    isSureChecked = false
                    confirmFlag = "N"
                }
            }
        }
    }

}
