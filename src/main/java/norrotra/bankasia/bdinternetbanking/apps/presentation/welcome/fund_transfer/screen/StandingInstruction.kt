/*
 * Sets up and submits a repeating transfer. onCreate fills the source accounts from
 * globalVariable, preselects the default account and loads the frequencies and saved
 * beneficiaries. Picking a frequency loads its numbers, and a change of number or start date asks
 * for the expire date. Proceed validates the form and sends request info; its answer, marked by
 * pendingStep, fills the confirm layout and triggers sendOtp, whose answer swaps the input layout
 * for the confirm layout. Submit sends the same form plus the OTP as execute, and that answer
 * shows the success layout. accountNo, instType and numberofInstruction hold the plain picks that
 * every request encrypts again.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.fundtransfer.StandingInstructionBase
import app.request.ActivationRequest
import app.request.FundTransferRequest
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor
import imaging.ImageHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OwnBankDestinationAccountAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Standing instruction: a transfer from one of the customer's accounts to an account of this bank
 * that repeats at a chosen frequency, a chosen number of times, from a start date. The bank lists
 * the frequencies and the numbers of transfers a frequency allows, and tells the date of the last
 * transfer. Proceed has the instruction checked (request info), which sends the OTP and shows the
 * confirm layout; Submit saves the instruction. The visible layout (input, confirm, success) is the
 * screen's state, and both back handlers read it.
 */
open class StandingInstruction : StandingInstructionBase() {

    /**
     * All three view models are scoped to this activity; observeEvents subscribes to their
     * LiveData once, in onCreate.
     */
    val ownBankViewModel: OwnBankViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Assigned only when the beneficiary dialog opens, and replaced on each opening.
     */
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var inputLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var spAccountValue: MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var tvAvailableBalance: TextView
    private lateinit var ivSelectBeneficiary: ImageView
    private lateinit var etAccountNumberValue: TextInputEditText
    private lateinit var etAmountValue: TextInputEditText
    private lateinit var spFrequencyValue: MaterialAutoCompleteTextView
    private lateinit var spNumberValue: MaterialAutoCompleteTextView
    private lateinit var etStartDate: TextInputEditText
    private lateinit var tvExpireDate: TextView
    private lateinit var btnProceed: AppCompatButton

    private lateinit var tvConfirmSource: TextView
    private lateinit var tvConfirmDestination: TextView
    private lateinit var tvConfirmAmount: TextView
    private lateinit var tvConfirmFrequency: TextView
    private lateinit var tvConfirmStartDate: TextView
    private lateinit var tvConfirmExpireDate: TextView
    private lateinit var tvConfirmTotalAmount: TextView
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var btnSubmit: AppCompatButton

    private lateinit var tvSuccess: TextView
    private lateinit var tvSuccessReference: TextView
    private lateinit var btnHome: AppCompatButton

    /**
     * Index 0 of each option list is a placeholder with an empty code, so list positions match the
     * dropdown positions and a pick of position 0 clears the value.
     */
    private val accountOptions = ArrayList<CodeDesOptions>()
    private val frequencyCodes = ArrayList<String>()
    private val numberCodes = ArrayList<String>()
    /**
     * The description lists behind the frequency and number dropdowns; frequencyCodes and
     * numberCodes hold the codes at the same positions.
     */
    private lateinit var frequencyAdapter: ArrayAdapter<String>
    private lateinit var numberAdapter: ArrayAdapter<String>
    /**
     * Empty until the beneficiary answer arrives; until then the pick icon only shows an error.
     */
    private var beneficiaryList: List<OwnBankViewBeneficiaryDto> = ArrayList()

    /**
     * The chosen source account in plain text, encrypted only when a request is built; empty means
     * no account is chosen.
     */
    private var accountNo = ""
    /**
     * The frequency code picked from frequencyCodes; empty when the placeholder is chosen.
     */
    private var instType = ""
    private var numberofInstruction = ""
    /**
     * Only displayed: the requests never send it, and the confirm layout shows the date from the
     * request-info answer instead.
     */
    private var expireDate = ""

    /**
     * request info and execute answer on the same LiveData: this tells which one is pending
     * ("INFO" or "EXECUTE").
     */
    private var pendingStep = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standing_instruction)
        // The cast requires the application class to be GlobalVariable.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        inputLayout = findViewById(R.id.standing_instruction_input_layout)
        confirmLayout = findViewById(R.id.standing_instruction_confirm_layout)
        successLayout = findViewById(R.id.standing_instruction_success_layout)
        spAccountValue = findViewById(R.id.sp_account_value)
        layoutBalance = findViewById(R.id.layout_balance)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)
        ivSelectBeneficiary = findViewById(R.id.iv_select_beneficiary)
        etAccountNumberValue = findViewById(R.id.et_account_number_value)
        etAmountValue = findViewById(R.id.et_amount_value)
        spFrequencyValue = findViewById(R.id.sp_frequency_value)
        spNumberValue = findViewById(R.id.sp_number_value)
        etStartDate = findViewById(R.id.et_start_date)
        tvExpireDate = findViewById(R.id.tv_expire_date)
        btnProceed = findViewById(R.id.btn_proceed)
        tvConfirmSource = findViewById(R.id.tv_si_confirm_source)
        tvConfirmDestination = findViewById(R.id.tv_si_confirm_destination)
        tvConfirmAmount = findViewById(R.id.tv_si_confirm_amount)
        tvConfirmFrequency = findViewById(R.id.tv_si_confirm_frequency)
        tvConfirmStartDate = findViewById(R.id.tv_si_confirm_start_date)
        tvConfirmExpireDate = findViewById(R.id.tv_si_confirm_expire_date)
        tvConfirmTotalAmount = findViewById(R.id.tv_si_confirm_total_amount)
        etOtpValue = findViewById(R.id.et_otp_value)
        btnSubmit = findViewById(R.id.btn_submit)
        tvSuccess = findViewById(R.id.tv_success)
        tvSuccessReference = findViewById(R.id.tv_si_success_reference)
        btnHome = findViewById(R.id.btn_home)

        // The title follows the language: the Bangla string for "BAN", the English one otherwise.
        toolbarTitle.text = getString(if ("BAN" == globalVariable.language) R.string.standing_instruction_bangla else R.string.standing_instruction)
        ivHeaderBack.setOnClickListener { goBack() }
        ivHeaderLogout.setOnClickListener { DialogHelper2.show(this, "STI") }

        // An empty customerCode sends the user to login with the session-expired message.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.logout(this, "Your active session is expired. Please login again.")
        }

        accountOptions.add(CodeDesOptions("Select Account", ""))
        for (account in globalVariable.sourceAccountList) {
            // Each entry of sourceAccountList must be a SourceAccountListDto, or this cast throws.
            val ac = account as SourceAccountListDto
            accountOptions.add(CodeDesOptions(ac.accountNumber, ac.accountTitle))
        }
        spAccountValue.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, accountOptions))
        spAccountValue.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onSourceAccountItemSelected(this, parent, view, position, id)
        }
        // Hidden until a balance answer arrives for a chosen account.
        layoutBalance.visibility = View.GONE
        // The frequency and number dropdowns show the descriptions; the codes at the same
        // positions are what the requests send.
        frequencyAdapter = ArrayAdapter(this, R.layout.dropdown_item, ArrayList<String>())
        spFrequencyValue.setAdapter(frequencyAdapter)
        // The placeholder goes in before any answer, so position 0 exists as soon as the dropdown
        // can be opened.
        fillOptions(frequencyAdapter, frequencyCodes, "Select Frequency", emptyList())
        spFrequencyValue.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            onFrequencySelected(position)
        }
        numberAdapter = ArrayAdapter(this, R.layout.dropdown_item, ArrayList<String>())
        spNumberValue.setAdapter(numberAdapter)
        fillOptions(numberAdapter, numberCodes, "Select Number", emptyList())
        spNumberValue.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            onNumberSelected(position)
        }

        // The picker writes into the field, and that text change runs requestExpireDate through
        // the watcher below.
        etStartDate.setOnClickListener { ImageHelper.showDatePicker(this, etStartDate) }
        etStartDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change of the start date, including the ones the picker makes.
                requestExpireDate()
            }
        })
        etAmountValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reformats the amount text on every change while the user types.
                AmountFormatter.AmountTextFormatter.format(etAmountValue.text.toString(), etAmountValue)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        ivSelectBeneficiary.setOnClickListener {
            if (beneficiaryList.isEmpty()) {
                DialogHelper.showErrorDialog(this, "No beneficiary saved", globalVariable.language)
            } else {
                showDestinationAccountDialog()
            }
        }
        btnProceed.setOnClickListener { onProceedClick() }
        btnSubmit.setOnClickListener { onSubmitClick() }
        btnHome.setOnClickListener { NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this) }

        // Enabled from the start, so system back always goes through goBack instead of finishing
        // the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        // The observers are set up once, for the activity's whole lifetime.
        observeEvents()
        // With at least one source account the default account is preselected and its balance
        // requested. The frequencies and the saved beneficiaries are loaded in any case.
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            // More than the placeholder means at least one real account. The default account
            // number goes into the field and into accountNo directly, without a lookup in
            // accountOptions.
            if (accountOptions.size > 1) {
                // filter = false keeps the dropdown from filtering or popping up on this text set
                // from code.
                spAccountValue.setText(globalVariable.defaultAccountNo, false)
                accountNo = globalVariable.defaultAccountNo
                sourceAccountBalance()
            }
            // Neither of these requests shows the progress dialog; the frequency answer dismisses
            // it anyway, and the beneficiary answer only stores the list.
            ownBankViewModel.instructionFrequencyList(ApiHeaderProvider.getHeaders(globalVariable), instructionRequest())
            ownBankViewModel.viewBeneficiaryList(ApiHeaderProvider.getHeaders(globalVariable), instructionRequest().apply {
                // status is set unencrypted, unlike the other fields.
                status = "Y"
            })
        }
    }

    /** From confirm back to input; from input or success to the fund transfer dashboard. */
    private fun goBack() {
        // The input fields keep their values, so the user can edit them and press Proceed again.
        if (confirmLayout.visibility == View.VISIBLE) {
            confirmLayout.visibility = View.GONE
            inputLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this)
        }
    }

    /** A request carrying the session identity; the steps add their own fields. */
    private fun instructionRequest(): FundTransferRequest {
        return FundTransferRequest().apply {
            // The authorization goes as stored, while the identity fields are RSA-encrypted.
            authorization = globalVariable.authorization
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
        }
    }

    /** The instruction as the form holds it, for the request-info and execute steps. */
    private fun filledInstructionRequest(): FundTransferRequest {
        // Reads the form at call time, so request info and execute send the same values as long as
        // nothing changes between them.
        return instructionRequest().apply {
            sourceAccount = RsaEncryptor.getRsa_encrypt(accountNo)
            destinationAccount = RsaEncryptor.getRsa_encrypt(etAccountNumberValue.text.toString())
            amount = RsaEncryptor.getRsa_encrypt(etAmountValue.text.toString())
            // The qualified name is needed because the request has a property of the same name; an
            // unqualified name would read the request's own field.
            instType = RsaEncryptor.getRsa_encrypt(this@StandingInstruction.instType)
            numberofInstruction = RsaEncryptor.getRsa_encrypt(this@StandingInstruction.numberofInstruction)
            requestDate = RsaEncryptor.getRsa_encrypt(etStartDate.text.toString())
            productCode = RsaEncryptor.getRsa_encrypt("STI")
        }
    }

    /**
     * Shows the progress dialog; sourceAccountBalanceResponse dismisses it on success, and refused
     * does on a refusal.
     */
    private fun sourceAccountBalance() {
        pDialog.show()
        val balanceRequest = TransferRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            accountNo = RsaEncryptor.getRsa_encrypt(this@StandingInstruction.accountNo)
            authorization = globalVariable.authorization
        }
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.getHeaders(globalVariable), balanceRequest)
    }

    /** Position 0 is the placeholder with an empty code; the options follow in the bank's order. */
    private fun fillOptions(adapter: ArrayAdapter<String>, codes: ArrayList<String>, placeholder: String,
                            options: List<OwnBankViewBeneficiaryDto>) {
        // The adapter and the code list are cleared and filled in lockstep. Example: two options
        // give the adapter [placeholder, des1, des2] and codes ["", code1, code2], so position 2
        // selects code2.
        adapter.clear()
        codes.clear()
        adapter.add(placeholder)
        codes.add("")
        for (option in options) {
            adapter.add(option.des)
            codes.add(option.code)
        }
    }

    /** A new frequency asks for the numbers of transfers it allows; the number picked before goes. */
    internal fun onFrequencySelected(position: Int) {
        instType = frequencyCodes[position]
        // A new frequency invalidates the number and the expire date, so both are cleared and the
        // number dropdown goes back to its placeholder until the new list arrives.
        numberofInstruction = ""
        expireDate = ""
        tvExpireDate.text = ""
        fillOptions(numberAdapter, numberCodes, "Select Number", emptyList())
        // Shows the placeholder text without filtering.
        spNumberValue.setText(numberAdapter.getItem(0), false)
        // The placeholder leaves instType empty, and then nothing is sent.
        if (instType.isNotEmpty()) {
            pDialog.show()
            // The answer arrives in numberOfInstructionsLiveData, which refills the number
            // dropdown and dismisses the progress dialog.
            ownBankViewModel.numberofInstructions(ApiHeaderProvider.getHeaders(globalVariable), instructionRequest().apply {
                instType = RsaEncryptor.getRsa_encrypt(this@StandingInstruction.instType)
            })
        }
    }

    internal fun onNumberSelected(position: Int) {
        // The placeholder gives an empty code, and requestExpireDate then only clears the date.
        numberofInstruction = numberCodes[position]
        requestExpireDate()
    }

    /** Once frequency, number and start date are all chosen, the bank tells the last date. */
    private fun requestExpireDate() {
        // Cleared first so a date from earlier inputs never stays on screen.
        expireDate = ""
        tvExpireDate.text = ""
        // Any missing input stops here with nothing sent.
        if (instType.isEmpty() || numberofInstruction.isEmpty() || etStartDate.text.toString().isEmpty()) {
            return
        }
        pDialog.show()
        // The answer arrives in expireDateLiveData, which shows the date or hands a refusal to
        // refused.
        ownBankViewModel.expireDate(ApiHeaderProvider.getHeaders(globalVariable), instructionRequest().apply {
            instType = RsaEncryptor.getRsa_encrypt(this@StandingInstruction.instType)
            numberofInstruction = RsaEncryptor.getRsa_encrypt(this@StandingInstruction.numberofInstruction)
            requestDate = RsaEncryptor.getRsa_encrypt(etStartDate.text.toString())
        })
    }

    /**
     * Checks source, destination, amount, frequency, number and start date in that order; only the
     * first missing value is reported. Then the bank checks the whole instruction.
     */
    private fun onProceedClick() {
        val bangla = "BAN" == globalVariable.language
        // The first condition that holds picks the message; null means the form passed.
        val message = when {
            accountNo.isEmpty() -> if (bangla) "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।" else "Please Select Source Account"
            // The destination passes with 11 or more characters.
            etAccountNumberValue.text.toString().length < 11 -> if (bangla) "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।" else "Please Enter Destination Account no."
            !AmountFormatter.isNotEmpty(etAmountValue.text.toString()) -> if (bangla) "অনুগ্রহ করে টাকার পরিমাণ লিখুন।" else "Please Enter Amount"
            instType.isEmpty() -> "Please Select Frequency"
            numberofInstruction.isEmpty() -> "Please Select Number of Instructions"
            etStartDate.text.toString().isEmpty() -> "Please Select Start Date"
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
        // Set before the call so the executeLiveData observer treats the answer as request info.
        pendingStep = "INFO"
        ownBankViewModel.standingInstructionRequestInfo(ApiHeaderProvider.getHeaders(globalVariable), filledInstructionRequest())
    }

    private fun onSubmitClick() {
        // The OTP is checked here only for being non-empty.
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
        // Marks the shared answer as the execute step.
        pendingStep = "EXECUTE"
        ownBankViewModel.standingInstructionExecute(ApiHeaderProvider.getHeaders(globalVariable), filledInstructionRequest().apply {
            // The OTP travels with the same form fields that request info sent.
            otp = RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString())
        })
    }

    /**
     * The answer arrives in transOtpResponse, which reveals the confirm layout.
     */
    private fun sendOtp() {
        val otpRequest = ActivationRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            authorization = globalVariable.authorization
        }
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), otpRequest)
    }

    /** outCode "0" goes on, "2" ends the session with the server's message, anything else is shown. */
    private fun refused(outCode: String?, outMessage: String?): Boolean {
        if ("0" == outCode) {
            return false
        }
        pDialog.dismiss()
        if ("2" == outCode) {
            NavigationHelper.logout(this, outMessage)
        } else {
            DialogHelper.showErrorDialog(this, outMessage, globalVariable.language)
        }
        return true
    }

    private fun observeEvents() {
        accountViewModel.sourceAccountBalanceResponse.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                pDialog.dismiss()
                layoutBalance.visibility = View.VISIBLE
                // Shown as the currency, a space and the available balance.
                tvAvailableBalance.text = StringBuilder().append(result.currency).append(' ')
                    .append(result.availaleBalance).toString()
            }
        }
        ownBankViewModel.instructionFrequencyListLiveData.observe(this) { list ->
            pDialog.dismiss()
            // Keeps the placeholder at position 0, ahead of the bank's frequencies.
            fillOptions(frequencyAdapter, frequencyCodes, "Select Frequency", list)
        }
        ownBankViewModel.numberOfInstructionsLiveData.observe(this) { list ->
            pDialog.dismiss()
            fillOptions(numberAdapter, numberCodes, "Select Number", list)
        }
        ownBankViewModel.beneficiaryListLiveData.observe(this) { list ->
            beneficiaryList = list
        }
        ownBankViewModel.expireDateLiveData.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                pDialog.dismiss()
                // If date is null, toString() gives the text "null".
                expireDate = result.date.toString()
                tvExpireDate.text = expireDate
            }
        }
        // The request-info answer fills the confirm layout and sends the OTP; the execute answer
        // shows the saved instruction's reference.
        ownBankViewModel.executeLiveData.observe(this) { result ->
            if (refused(result.outCode, result.outMessage)) {
                return@observe
            }
            // The progress dialog stays shown here because sendOtp follows; the OTP answer or a
            // refusal dismisses it.
            if ("INFO" == pendingStep) {
                tvConfirmSource.text = accountNo
                tvConfirmDestination.text = etAccountNumberValue.text.toString()
                tvConfirmAmount.text = AmountFormatter.formatAmount(etAmountValue.text.toString())
                // The frequency's shown description, then " x " and the chosen number code.
                // Example: description D and number code 12 give "D x 12".
                tvConfirmFrequency.text = StringBuilder().append(spFrequencyValue.text).append(" x ")
                    .append(numberofInstruction).toString()
                tvConfirmStartDate.text = etStartDate.text.toString()
                // The expire date and the total amount come from this answer, not from the earlier
                // expire-date call.
                tvConfirmExpireDate.text = result.date
                tvConfirmTotalAmount.text = AmountFormatter.formatAmount(result.totalAmount.toString())
                sendOtp()
            } else {
                pDialog.dismiss()
                confirmLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE
                tvSuccess.text = result.outMessage
                tvSuccessReference.text = result.referenceNo
            }
            // Reached only after a successful answer; a refusal returns above and leaves
            // pendingStep as it was.
            pendingStep = ""
        }
        otpViewModel.transOtpResponse.observe(this) { result ->
            if (refused(result.outCode, result.outMessage)) {
                return@observe
            }
            pDialog.dismiss()
            // The layout switch waits for the OTP answer, so a refused OTP leaves the user on the
            // input form.
            inputLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE
            // Clears any OTP typed during an earlier confirm.
            etOtpValue.setText("")
            DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
        }
        // A failure from any of the three view models closes the progress dialog and shows the
        // error; the visible layout does not change.
        ownBankViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language)
        }
        accountViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language)
        }
        otpViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language)
        }
    }

    /** The saved own-bank beneficiaries to pick the destination from, filtered as the user types. */
    private fun showDestinationAccountDialog() {
        // A new dialog each time, replacing the field's earlier one.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.own_bank_dest_ac_dialog)
        // Back presses and outside taps do not close it; ivClose cancels it.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout params are copied from the window here and applied after show() at the end.
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window?.attributes)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val inputSearchAcc = dialog.findViewById<EditText>(R.id.inputSearchAcc)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.own_bank_acc_RecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets its own copy of beneficiaryList and also receives the dialog itself.
        val adapter = OwnBankDestinationAccountAdaptar(ArrayList(beneficiaryList), dialog,
            object : OwnBankDestinationAccountAdaptar.OnItemClickListener {
                override fun onItemClick(item: OwnBankViewBeneficiaryDto) {
                    // A pick only fills the destination field; the form is checked on Proceed.
                    etAccountNumberValue.setText(item.destinationAccount)
                }
            })
        recyclerView.adapter = adapter
        ivClose.setOnClickListener { dialog.cancel() }
        inputSearchAcc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters the list on every keystroke.
                adapter.getFilter().filter(s)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        dialog.show()
        dialog.window?.attributes = wlp
    }

    companion object {
        /**
         * The source-account pick (also as the shared dispatcher, WelcomeItemClickListener 9,
         * delivers it): position 0 is the placeholder and clears the account; a real account has
         * its balance requested.
         */
        @JvmStatic
        fun onSourceAccountItemSelected(screen: StandingInstruction, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Hidden on every pick, then shown again only when the new account's balance answer
            // arrives.
            screen.layoutBalance.visibility = View.GONE
            if (position > 0) {
                // The entry's code at the same position becomes accountNo.
                screen.accountNo = screen.accountOptions[position].code.toString()
                screen.sourceAccountBalance()
            } else {
                // The placeholder means no account is chosen, and no balance is requested.
                screen.accountNo = ""
            }
        }
    }
}
