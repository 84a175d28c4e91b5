/*
 * Builds a form for adding a beneficiary account or card at another bank, using the same input,
 * confirm and success layouts. Starting up runs a two-step bank fetch: the first reply, if
 * accepted, triggers the list call. Picking a bank then starts both the branch fetch, which runs
 * the same two steps, and an account-length lookup whose bounds Proceed checks against. Proceed
 * validates the form and requests an OTP; Submit sends every field with the OTP through
 * otherBankViewModel. bankCode, branchCode and destType are kept as fields and copied, encrypted,
 * into each request by bankRequest and its callers.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.request.ActivationRequest
import app.request.CreditCardRequest
import app.response.ApiHeaderProvider
import app.ui.handlers.OtherBankBeneficiaryHiltBase
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BankListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BranchListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Add a beneficiary at another bank: an account or a card, its bank and branch, the number (as long
 * as the bank's numbers are), the name on it, a nick name and a mobile number. Proceed sends an OTP
 * and shows the confirm layout; Submit saves the beneficiary. The visible layout (input, confirm,
 * success) is the screen's state, and both back handlers read it.
 */
class OtherBankBeneficiaryActivity : OtherBankBeneficiaryHiltBase() {

    /**
     * Both view models are scoped to this activity, and their LiveData results are handled in
     * observeEvents.
     */
    val otherBankViewModel: OtherBankViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * The bank picker and the branch picker each assign a new Dialog here, and that Dialog goes to
     * its adapter as well as to showPicker.
     */
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var inputLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var tvAccount: TextView
    private lateinit var tvCard: TextView
    private lateinit var etBankValue: TextInputEditText
    private lateinit var etBranchValue: TextInputEditText
    private lateinit var accountNoInput: TextInputLayout
    private lateinit var etAccountNumberValue: TextInputEditText
    private lateinit var etAccountTitleValue: TextInputEditText
    private lateinit var etNickNameValue: TextInputEditText
    private lateinit var etMobileNoValue: TextInputEditText
    private lateinit var btnProceed: AppCompatButton

    private lateinit var tvConfirmBank: TextView
    private lateinit var tvConfirmBranch: TextView
    private lateinit var tvConfirmAccountNo: TextView
    private lateinit var tvConfirmAccountTitle: TextView
    private lateinit var tvConfirmNickName: TextView
    private lateinit var tvConfirmMobileNo: TextView
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var btnSubmit: AppCompatButton

    private lateinit var tvRemarksMessage: TextView
    private lateinit var btnHome: AppCompatButton

    /**
     * This list is filled by the bank-list reply and shown by the bank picker.
     */
    private val bankList = ArrayList<OtherBankOptions>()
    /**
     * This list is cleared whenever a new bank is picked and refilled by the branch-list reply.
     */
    private val branchList = ArrayList<BillModel>()

    /** "A" (account tab, the default) or "C" (card tab). */
    private var destType = "A"
    /**
     * This stays empty until a bank is picked, so the first bank request goes out before any pick;
     * the branch field refuses to open while it is empty.
     */
    private var bankCode = ""
    private var branchCode = ""
    /**
     * A value of 0 means no bound. A minimum of 0 never fails, and a maximum of 0 skips the upper
     * check. Both come from the picked bank and are replaced by the length reply.
     */
    private var acMinLength = 0
    private var acMaxLength = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_bank_beneficiary)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        inputLayout = findViewById(R.id.other_bank_beneficiary_input_layout)
        confirmLayout = findViewById(R.id.other_bank_beneficiary_confirm_layout)
        successLayout = findViewById(R.id.other_add_beneficiary_success_layout)
        tvAccount = findViewById(R.id.tv_account)
        tvCard = findViewById(R.id.tv_card)
        etBankValue = findViewById(R.id.et_bank_value)
        etBranchValue = findViewById(R.id.et_branch_value)
        accountNoInput = findViewById(R.id.account_no_input)
        etAccountNumberValue = findViewById(R.id.et_account_number_value)
        etAccountTitleValue = findViewById(R.id.et_account_title_value)
        etNickNameValue = findViewById(R.id.et_nick_name_value)
        etMobileNoValue = findViewById(R.id.et_mobile_no_value)
        btnProceed = findViewById(R.id.btn_proceed)
        tvConfirmBank = findViewById(R.id.tv_ob_confirm_bank)
        tvConfirmBranch = findViewById(R.id.tv_ob_confirm_branch)
        tvConfirmAccountNo = findViewById(R.id.tv_ob_confirm_account_no)
        tvConfirmAccountTitle = findViewById(R.id.tv_ob_confirm_account_title)
        tvConfirmNickName = findViewById(R.id.tv_ob_confirm_nick_name)
        tvConfirmMobileNo = findViewById(R.id.tv_ob_confirm_mobile_no)
        etOtpValue = findViewById(R.id.et_otp_value)
        btnSubmit = findViewById(R.id.btn_submit)
        tvRemarksMessage = findViewById(R.id.tv_remarks_message)
        btnHome = findViewById(R.id.btn_home)

        toolbarTitle.text = getString(R.string.other_bank_add_beneficiary)
        // Here the header icons are wired directly, not through dispatchers; "OTAB" selects this
        // screen's prompt in DialogHelper2.
        ivHeaderBack.setOnClickListener { goBack() }
        ivHeaderLogout.setOnClickListener { DialogHelper2.show(this, "OTAB") }
        // An empty customerCode sends the user to login with the session-expired message.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.logout(this, "Your active session is expired. Please login again.")
        }

        tvAccount.setOnClickListener { selectDestType("A") }
        tvCard.setOnClickListener { selectDestType("C") }
        // Choosing the account tab at start also sets both tab colours and the number hint.
        selectDestType("A")
        etBankValue.setOnClickListener {
            // An empty list means the bank reply has not arrived yet or the fetch failed.
            if (bankList.isEmpty()) {
                DialogHelper.showErrorDialog(this, "Please wait for the bank list", globalVariable.language)
            } else {
                showBankPicker()
            }
        }
        etBranchValue.setOnClickListener {
            if (bankCode.isEmpty()) {
                DialogHelper.showErrorDialog(this, "Please Select Bank Name", globalVariable.language)
            } else {
                showBranchPicker()
            }
        }
        btnProceed.setOnClickListener { onProceedClick() }
        btnSubmit.setOnClickListener { onVerifyOtpClick() }
        // Home leads to the fund-transfer dashboard, not to the beneficiary list that back leads
        // to.
        btnHome.setOnClickListener { NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this) }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        observeEvents()
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            pDialog.show()
            // This starts the chain: the otherBankSrc reply, if accepted, triggers
            // otherBankSrcList, and the progress dialog stays up until the list arrives.
            otherBankViewModel.otherBankSrc(ApiHeaderProvider.getHeaders(globalVariable), bankRequest())
        }
    }

    /** From confirm back to input; otherwise to the dashboard's other-bank beneficiaries. */
    private fun goBack() {
        // As on the wallet screen, only confirm steps back to input. The success layout and the
        // input layout both leave for the dashboard.
        if (confirmLayout.visibility == View.VISIBLE) {
            confirmLayout.visibility = View.GONE
            inputLayout.visibility = View.VISIBLE
        } else {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("BENE", "OTBENE")
            NavigationHelper.navigate(intent, this)
        }
    }

    /** The tab picks what the number is; a number typed under the other tab is cleared. */
    private fun selectDestType(type: String) {
        // The number is cleared even when the current tab is tapped again.
        destType = type
        etAccountNumberValue.setText("")
        tvAccount.setTextColor(ContextCompat.getColor(this, if (type == "A") R.color.app_color else R.color.black))
        tvCard.setTextColor(ContextCompat.getColor(this, if (type == "C") R.color.app_color else R.color.black))
        accountNoInput.hint = getString(if (type == "A") R.string.account_no else R.string.card_no)
    }

    /** A request carrying the session identity; the steps add their own fields. */
    private fun bankRequest(): CreditCardRequest {
        return CreditCardRequest().apply {
            authorization = globalVariable.authorization
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            // The label is needed because, inside apply, bankCode would resolve to the request's
            // own property.
            bankCode = RsaEncryptor.getRsa_encrypt(this@OtherBankBeneficiaryActivity.bankCode)
        }
    }

    /**
     * The checks run in order, and only the first failure is shown. Bank and branch come before
     * the number, so the number's length bounds are normally known by the time it is checked.
     */
    private fun onProceedClick() {
        val number = etAccountNumberValue.text.toString()
        val message = when {
            bankCode.isEmpty() -> "Please Select Bank Name"
            branchCode.isEmpty() -> "Please Select Branch Name"
            number.isEmpty() -> if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।" else "Please Enter Destination Account no."
            // For example, with min 10 and max 13, a 9-digit number fails with "The number must
            // have 10 to 13 digits". With min 16 and max 16, a 17-digit number fails with "16
            // digits". With both bounds 0, any non-empty number passes.
            number.length < acMinLength || (acMaxLength > 0 && number.length > acMaxLength) ->
                "The number must have " + (if (acMinLength == acMaxLength) "$acMinLength" else "$acMinLength to $acMaxLength") + " digits"
            etAccountTitleValue.text.toString().trim().isEmpty() -> "Please Enter Account Title"
            etNickNameValue.text.toString().trim().isEmpty() -> if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডাক নাম লিখুন।" else "Please Enter Nick Name"
            // The mobile number is required here. Its format is judged by
            // AmountFormatter.isValidMobileNumber.
            !AmountFormatter.isValidMobileNumber(etMobileNoValue.text.toString()) -> if ("BAN" == globalVariable.language) "অনুগ্রহ করে মোবাইল নাম্বার ১১ ডিজিট  লিখুন।" else "Please Enter 11 digit Mobile Number"
            else -> null
        }
        if (message != null) {
            DialogHelper.showErrorDialog(this, message, globalVariable.language)
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        pDialog.show()
        // As on the wallet screen, the OTP request carries only the session identity and the
        // customer code; the beneficiary details go out with the submit.
        val otpRequest = ActivationRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            authorization = globalVariable.authorization
        }
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), otpRequest)
    }

    private fun onVerifyOtpClick() {
        if (etOtpValue.text.toString().isEmpty()) {
            etOtpValue.requestFocus()
            DialogHelper.showErrorDialog(this, if ("BAN" == globalVariable.language) "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।" else "Please Enter OTP", globalVariable.language)
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        pDialog.show()
        // The labels point to the activity's fields, because CreditCardRequest has its own
        // branchCode and destType. The terminal id is always "MOBIBANK".
        val request = bankRequest().apply {
            terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
            imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
            branchCode = RsaEncryptor.getRsa_encrypt(this@OtherBankBeneficiaryActivity.branchCode)
            destType = RsaEncryptor.getRsa_encrypt(this@OtherBankBeneficiaryActivity.destType)
            destAccountNo = RsaEncryptor.getRsa_encrypt(etAccountNumberValue.text.toString())
            // The title and the nick name are trimmed; the number, the mobile number and the OTP
            // are sent as typed.
            destAccountTitle = RsaEncryptor.getRsa_encrypt(etAccountTitleValue.text.toString().trim())
            destiNm = RsaEncryptor.getRsa_encrypt(etNickNameValue.text.toString().trim())
            mobileNo = RsaEncryptor.getRsa_encrypt(etMobileNoValue.text.toString())
            otp = RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString())
        }
        otherBankViewModel.otherBankAddBeneficiaryExe(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /** outCode "0" goes on, "2" ends the session with the server's message, anything else is shown. */
    private fun refused(outCode: String?, outMessage: String?): Boolean {
        if ("0" == outCode) {
            return false
        }
        // Progress is dismissed on every refusal, so callers that get true just stop.
        pDialog.dismiss()
        if ("2" == outCode) {
            NavigationHelper.logout(this, outMessage)
        } else {
            DialogHelper.showErrorDialog(this, outMessage, globalVariable.language)
        }
        return true
    }

    private fun observeEvents() {
        // Each list follows its procedure step: the banks, then (once a bank is picked) its
        // branches and the length of its account numbers.
        otherBankViewModel.otherBankSrcResult.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                // A new bankRequest is built for the second step; it carries the same session
                // fields and bankCode.
                otherBankViewModel.otherBankSrcList(ApiHeaderProvider.getHeaders(globalVariable), bankRequest())
            }
        }
        otherBankViewModel.otherBankSrcListResult.observe(this) { list ->
            pDialog.dismiss()
            bankList.clear()
            bankList.addAll(list)
        }
        otherBankViewModel.bankAcLengthResult.observe(this) { result ->
            acMinLength = result.acMinLenth.toIntOrNull() ?: 0
            acMaxLength = result.acMaxLenth.toIntOrNull() ?: 0
        }
        otherBankViewModel.otherBankBranchSrcResult.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                // The branch fetch mirrors the bank fetch. The second step uses bankCode, which
                // was set at pick time.
                otherBankViewModel.otherBankBranchSrcList(ApiHeaderProvider.getHeaders(globalVariable), bankRequest())
            }
        }
        otherBankViewModel.otherBankBranchSrcListResult.observe(this) { list ->
            pDialog.dismiss()
            branchList.clear()
            for (branch in list) {
                // Each branch is converted into a BillModel, the item type that BranchListAdaptar
                // and its click listener take.
                branchList.add(BillModel(branch.branchCode, branch.branch_name, branch.desc))
            }
        }
        otpViewModel.transOtpResponse.observe(this) { result ->
            if (refused(result.outCode, result.outMessage)) return@observe
            pDialog.dismiss()
            // Only an accepted OTP reply moves to confirm. The confirm views copy the field texts
            // as they stand, including the bank and branch names shown in the pickers.
            inputLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE
            tvConfirmBank.text = etBankValue.text.toString()
            tvConfirmBranch.text = etBranchValue.text.toString()
            tvConfirmAccountNo.text = etAccountNumberValue.text.toString()
            tvConfirmAccountTitle.text = etAccountTitleValue.text.toString()
            tvConfirmNickName.text = etNickNameValue.text.toString()
            tvConfirmMobileNo.text = etMobileNoValue.text.toString()
            // Any earlier OTP is cleared, so going back and proceeding again needs the new code.
            etOtpValue.setText("")
            DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
        }
        otherBankViewModel.otherBankAddBeneficiaryResult.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                pDialog.dismiss()
                // On success, the server's message replaces confirm with the success layout.
                tvRemarksMessage.text = result.outMessage
                confirmLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE
            }
        }
        // A transport error from any call of this view model closes the single progress dialog and
        // shows the message.
        otherBankViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language)
        }
        otpViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language)
        }
    }

    /** Shows a picker list (bank or branch) in the dialog its adapter closes, filtered as the user types. */
    private fun showPicker(picker: Dialog, title: String, adapter: RecyclerView.Adapter<*>, filter: (CharSequence?) -> Unit) {
        picker.requestWindowFeature(Window.FEATURE_NO_TITLE)
        picker.setContentView(R.layout.destination_account_dialog)
        // Back and touches outside do not close the picker. Only ivClose, or the adapter through
        // the Dialog it was given, closes it.
        picker.setCancelable(false)
        picker.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window attributes are copied, widened to full width with wrapped height, and
        // assigned after show().
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(picker.window?.attributes)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        picker.findViewById<TextView>(R.id.tv_select_mobile_no_level).text = title
        val recyclerView = picker.findViewById<RecyclerView>(R.id.destination_ac_card_RecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        picker.findViewById<ImageView>(R.id.ivClose).setOnClickListener { picker.dismiss() }
        // Each keystroke passes the search text to the filter lambda that the caller supplied.
        picker.findViewById<TextView>(R.id.et_search_value).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filter(s)
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        picker.show()
        picker.window?.attributes = wlp
    }

    /** A picked bank asks for its branches and the length of its account numbers; the branch picked before goes. */
    private fun showBankPicker() {
        dialog = Dialog(this)
        val adapter = BankListAdaptar(bankList, dialog, object : BankListAdaptar.OnItemClickListener {
            override fun onItemClick(item: OtherBankOptions) {
                bankCode = item.bankCode
                etBankValue.setText(item.bankName)
                // A branch of the previous bank no longer applies, so the branch code, its text
                // and the list are all reset. The branch picker shows an empty list until the new
                // reply arrives.
                branchCode = ""
                etBranchValue.setText("")
                branchList.clear()
                // These bounds from the list item apply at once, until the getBankAcLenth reply
                // replaces them.
                acMinLength = item.acMinLenth.toIntOrNull() ?: 0
                acMaxLength = item.acMaxLenth.toIntOrNull() ?: 0
                // One progress dialog covers both requests, and the branch-list reply dismisses
                // it. The length observer does not dismiss it.
                pDialog.show()
                otherBankViewModel.getBankAcLenth(ApiHeaderProvider.getHeaders(globalVariable), bankRequest())
                otherBankViewModel.otherBankBranchSrc(ApiHeaderProvider.getHeaders(globalVariable), bankRequest())
            }
        })
        // Typing in the search box runs the adapter's own filter over bankList.
        showPicker(dialog, "Select Bank", adapter) { adapter.filter.filter(it) }
    }

    private fun showBranchPicker() {
        dialog = Dialog(this)
        val adapter = BranchListAdaptar(branchList, dialog, object : BranchListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                // Picking a branch only records it; no request is sent until Proceed.
                branchCode = item.code
                etBranchValue.setText(item.menuTitle)
            }
        })
        showPicker(dialog, getString(R.string.select_branch_name), adapter) { adapter.filter.filter(it) }
    }
}
