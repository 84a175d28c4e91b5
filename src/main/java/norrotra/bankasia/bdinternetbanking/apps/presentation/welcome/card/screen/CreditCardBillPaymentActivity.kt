package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AmountFormatter
import app.core.util.AmountFormatter.AmountTextFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.helpers.CommonUtils
import app.observers.UiHelper
import app.request.ActivationRequest
import app.request.CreditCardRequest
import app.request.FundTransferRequest
import app.response.ApiHeaderProvider
import app.ui.click.CardOptionsAdapter
import app.welcome.RequestHelper
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import crypto.RsaEncryptor
import crypto.RsaEncryptor.getRsa_encrypt
import dagger.hilt.android.AndroidEntryPoint
import dates.DateUtil
import imaging.ImageHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Hilt entry point, so the view models declared below with by viewModels() can be created with
 * their injected dependencies.
 */
@AndroidEntryPoint
class CreditCardBillPaymentActivity : Hilt_CreditCardBillPaymentActivity() {
    /**
     * Application object, cast in onCreate. Supplies the session id, mail id, language flags,
     * source accounts, IMEI and authorization values that every request builder reads.
     */
    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    /**
     * Assigned only in showCustomDialogAccount, where it is rebuilt each time the picker opens.
     * The ArrayAdapter created in onCreate is a local val that shadows this field.
     */
    private lateinit var adapter: CardOptionsAdapter
    /**
     * Entries for the source account dropdown. The entry added first by UiHelper.addCodeOption is
     * the "Select Account" placeholder, so real accounts start at position 1.
     */
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    /**
     * Destination cards offered by the picker dialog. The list observer clears and refills this
     * same object in place, and the Own button clears it before a new load.
     */
    private var creditCardOptions = ArrayList<CreditCardOptions>()
    /**
     * Replaced with a new Dialog every time showCustomDialogAccount runs.
     */
    private lateinit var dialog: Dialog
    /**
     * Loading dialog. The request builders show it, or receive it, and the observers in
     * observeEvents dismiss it when a chain of calls ends.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var credit_card_payment_input_layout: LinearLayout
    private lateinit var account_input: TextInputLayout
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var tv_transper_type: TextView
    private lateinit var tv_own: TextView
    private lateinit var own_layout: LinearLayout
    private lateinit var tv_npsb: TextView
    private lateinit var npsb_layout: LinearLayout
    private lateinit var tv_bdt: TextView
    private lateinit var bdt_layout: LinearLayout
    private lateinit var tv_usd: TextView
    private lateinit var usd_layout: LinearLayout
    private lateinit var currency_rate_info_layout: LinearLayout
    private lateinit var tv_currency_rate: TextView
    private lateinit var currency_layout: LinearLayout
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_remarks_value: TextInputEditText
    private lateinit var usd_amount_input: TextInputLayout
    private lateinit var et_usd_amount_value: TextInputEditText
    private lateinit var btn_share: AppCompatButton
    private lateinit var btn_home: AppCompatButton
    private lateinit var account_number_input: TextInputLayout
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var tv_beneficiary_management: TextView
    private lateinit var iv_select_beneficiary: ImageView
    private lateinit var remarks_input: TextInputLayout
    private lateinit var layout_balance: LinearLayout
    private lateinit var tv_available_balance_label: TextView
    private lateinit var tv_available_balance: TextView
    private lateinit var otp_input: TextInputLayout
    private lateinit var amount_input: TextInputLayout
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var destination_beneficiary_info_layout: LinearLayout
    private lateinit var tv_destination_bank: TextView
    private lateinit var tv_destination_bank_label: TextView
    private lateinit var tv_destination_branch: TextView
    private lateinit var tv_destination_branch_label: TextView
    private lateinit var tv_destination_type_value: TextView
    private lateinit var tv_destination_type_label: TextView
    private lateinit var other_transfer_confirm_layout: LinearLayout
    private lateinit var tv_other_bank_confirm_source_account_title: TextView
    private lateinit var tv_other_bank_confirm_source_account_no_label: TextView
    private lateinit var tv_other_bank_confirm_source_account_no: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_title_label: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_title: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_label: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c: TextView
    private lateinit var tv_other_bank_confirm_destination_bank: TextView
    private lateinit var tv_other_bank_confirm_destination_branch: TextView
    private lateinit var tv_other_bank_confirm_vat_amount: TextView
    private lateinit var tv_other_bank_confirm_vat_amount_label: TextView
    private lateinit var tv_other_bank_confirm_total_amount: TextView
    private lateinit var tv_other_bank_confirm_total_amount_label: TextView
    private lateinit var tv_other_bank_confirm_currency_type: TextView
    private lateinit var tv_other_bank_confirm_currency_type_label: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount_label: TextView
    private lateinit var tv_other_bank_confirm_charge_amount: TextView
    private lateinit var tv_other_bank_confirm_charge_amount_label: TextView
    private lateinit var tv_other_bank_confirm_transper_type: TextView
    private lateinit var tv_other_bank_confirm_dtransper_type_label: TextView
    private lateinit var other_bank_fund_transfer_success: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private lateinit var tv_other_bank_success_message: TextView
    private lateinit var tv_other_bank_success_source_ac: TextView
    private lateinit var tv_other_bank_success_source_account_title: TextView
    private lateinit var tv_other_bank_success_destination_ac_title: TextView
    private lateinit var tv_other_bank_success_destination_bank: TextView
    private lateinit var tv_other_bank_success_destination_branch: TextView
    private lateinit var tv_other_bank_success_date_label: TextView
    private lateinit var tv_other_bank_success_date: TextView
    private lateinit var tv_other_bank_success_source_ac_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_title_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_no_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_no: TextView
    private lateinit var tv_other_bank_success_amount_label: TextView
    private lateinit var tv_other_bank_success_amount: TextView
    private lateinit var tv_other_bank_success_currency_type_label: TextView
    private lateinit var tv_other_bank_success_currency_type: TextView
    private lateinit var tv_other_bank_success_transfer_amount_label: TextView
    private lateinit var tv_other_bank_success_transfer_amount: TextView
    private lateinit var tv_other_bank_success_vat_amount_label: TextView
    private lateinit var tv_other_bank_success_vat_amount: TextView
    private lateinit var tv_other_bank_success_charge_amount_label: TextView
    private lateinit var tv_other_bank_success_charge_amount: TextView
    private lateinit var tv_other_bank_success_transaction_id_label: TextView
    private lateinit var tv_other_bank_success_transaction_id: TextView
    private lateinit var tv_other_bank_success_transper_type_label: TextView
    private lateinit var tv_other_bank_success_transper_type: TextView
    private lateinit var btn_go_home: LinearLayout
    private lateinit var btn_download_voucher: AppCompatButton
    /**
     * Selected source account number, or empty when no account is chosen. The Own, NPSB, BDT and
     * USD buttons and the card number watcher refuse to continue while it is empty.
     */
    private var accountNo: String = ""
    /**
     * Balance stored by the balance observer after AmountFormatter.formatBalance.
     * transferLimitCheck sends it as the current balance.
     */
    private var availaleBalance: String = ""
    /**
     * "FTR" after the Own button, "NPSB" after the NPSB button, and empty after any account reset.
     * The submit button branches on it, and the success screens print it as is.
     */
    private var transType: String = ""
    /**
     * Display label for the transfer type ("Own" or "NPSB"), shown on the confirm screen only.
     */
    private var transTypeValue: String = ""
    /**
     * Sent as the product type by creditCardDestinationList.
     */
    private var destType: String = ""
    /**
     * Debit, charge and VAT amounts as returned by the charge calculation. They start at "0" and
     * are shown on the confirm and success screens.
     */
    private var debitAmount: String = "0"
    private var chargeAmount: String = "0"
    private var vatAmount: String = "0"
    /**
     * "OW" after the Own button, "OT" after the NPSB button. Gates the Own-only checks in
     * onSubmitClick, the card lookup in the card number watcher, and whether the picker shows the
     * bank panel.
     */
    private var bankType: String = ""
    /**
     * Source account title from the balance response, shown on the confirm and success screens.
     */
    private var accountTitle: String = ""
    /**
     * Card number taken from the picker item. transferLimitCheck sends it as the destination
     * description.
     */
    private var destAccountNo: String = ""
    private var destAccountTitle: String = ""
    private var type: String = ""
    /**
     * Destination bank code, set by the picker or by a successful card lookup. onSubmitClick
     * refuses to proceed until AmountFormatter.isValid accepts it.
     */
    private var bankCode: String = ""
    private var branchCode: String = ""
    private var bankName: String = ""
    private var branch_name: String = ""
    /**
     * outCode of the most recent card lookup, stored as text. For Own payments, onSubmitClick
     * requires it to be "0".
     */
    private var apiOutCode: String = ""
    /**
     * Value returned by the card lookup. fundTransferExecute sends it as the destination account,
     * and the BDT and USD buttons clear it.
     */
    private var shadowAc: String = ""
    /**
     * "BDT" or "USD" after the currency buttons, "BDT" forced by NPSB, and cleared by Own. The
     * card lookup, the exchange rate request and both result screens use it.
     */
    private var currencyType: String = ""
    private var currencyRate: String = ""

    /**
     * Each view model is created lazily on first access, scoped to this activity and kept across
     * configuration changes. observeEvents subscribes to their LiveData.
     */
    val accountViewModel: AccountViewModel by viewModels()

    val otherBankViewModel: OtherBankViewModel by viewModels()

    val creditCardViewModel: CreditCardViewModel by viewModels()

    val otpViewModel: OtpViewModel by viewModels()

    val ownBankViewModel: OwnBankViewModel by viewModels()

    // Request fields are RSA-encrypted; the authorization value is sent as it is.
    private fun accountInfo() {
        // Looks up the card typed in the card field. The card number watcher calls it for Own (OW)
        // payments once the text has at least 16 characters. The answer reaches the
        // accountInfoResponse observer, which stores shadowAc, bank and branch details and
        // apiOutCode.
        val accountRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", accountRequest)
        RequestHelper.saveSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", accountRequest)
        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", accountRequest, "", "getRsa_encrypt(\"\")")

        // The card number is read from the field on every call, so each keystroke beyond the
        // sixteenth sends a new lookup with the longer text.
        val encAccountNo = getRsa_encrypt(et_account_number_value.text.toString())
        accountRequest.setAccountNo(encAccountNo)

        // The destination type is fixed to "C", and the bank type slot carries currencyType ("BDT"
        // or "USD") chosen with the currency buttons.
        val encDestType = getRsa_encrypt("C")
        accountRequest.setDestType(encDestType)

        val encBankType = getRsa_encrypt(currencyType)
        accountRequest.setBankType(encBankType)

        accountRequest.setAuthorization(globalVariable.authorization)

        // The result is not returned here. It comes back through accountInfoResponse or
        // errorResponse of accountViewModel, handled in observeEvents.
        accountViewModel.fetchAccountInfo(ApiHeaderProvider.authContextFactory.create(globalVariable), accountRequest)
    }

    /**
     * First of two chained requests after Own or NPSB is tapped. It asks for destination setup for
     * the current bankType, with type code "BNKTYP" and product "CCC". On outCode "0" its observer
     * calls creditCardDestinationList without dismissing the loading dialog.
     */
    private fun creditCardDestination() {
        val request = UiHelper.showAlert(pDialog)
        val encTerminalId = getRsa_encrypt("MOBIBANK")
        request.setTerminalId(encTerminalId)
        val encImei = getRsa_encrypt(globalVariable.imei)
        request.setImei(encImei)
        UiHelper.saveSingleValue(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)

        val encSessionId = getRsa_encrypt(globalVariable.sessionId)
        request.setSessionId(encSessionId)

        // The date is read from DateUtil at call time, so each request carries the current day.
        val encCurrentDate = getRsa_encrypt(DateUtil.geCurrendDateNew())
        request.setCurrentDate(encCurrentDate)

        val encLevel = getRsa_encrypt("BNKTYP")
        request.setTypeCode(encLevel)

        val encBankType = getRsa_encrypt(bankType)
        request.setBankType(encBankType)

        val encProductType = getRsa_encrypt("CCC")
        request.setProductType(encProductType)

        // Company code, account number, transaction type and amount are sent as encrypted blanks.
        // Across calls, only the bank type changes.
        val encCompCode = getRsa_encrypt("")
        request.setCompanyCode(encCompCode)
        val encAcNo = getRsa_encrypt("")
        request.setAccountNo(encAcNo)
        val encTransType = getRsa_encrypt("")
        request.setTransType(encTransType)
        val encAmount = getRsa_encrypt("")
        request.setAmount(encAmount)

        // As in every builder here, the authorization value goes in unencrypted next to the
        // encrypted fields.
        request.setAuthorization(globalVariable.authorization)
        creditCardViewModel.creditCardDestination(ApiHeaderProvider.authContextFactory.create(globalVariable), request)


    }

    /**
     * Second request of the destination chain, sent only from the creditCardDestinationResponse
     * observer. It has the same shape as creditCardDestination, except for an empty type code and
     * destType as the product type. The list it returns replaces the contents of
     * creditCardOptions, which the picker reads.
     */
    private fun creditCardDestinationList() {
        val request = UiHelper.showAlert(pDialog)
        val encTerminalId = getRsa_encrypt("MOBIBANK")
        request.setTerminalId(encTerminalId)
        val encImei = getRsa_encrypt(globalVariable.imei)
        request.setImei(encImei)
        UiHelper.saveSingleValue(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)

        val encSessionId = getRsa_encrypt(globalVariable.sessionId)
        request.setSessionId(encSessionId)

        val encCurrentDate = getRsa_encrypt(DateUtil.geCurrendDateNew())
        request.setCurrentDate(encCurrentDate)

        val encLevel = getRsa_encrypt("")
        request.setTypeCode(encLevel)

        val encBankType = getRsa_encrypt(bankType)
        request.setBankType(encBankType)

        val encProductType = getRsa_encrypt(destType)
        request.setProductType(encProductType)

        val encCompCode = getRsa_encrypt("")
        request.setCompanyCode(encCompCode)
        val encAcNo = getRsa_encrypt("")
        request.setAccountNo(encAcNo)
        val encTransType = getRsa_encrypt("")
        request.setTransType(encTransType)
        val encAmount = getRsa_encrypt("")
        request.setAmount(encAmount)

        request.setAuthorization(globalVariable.authorization)

        creditCardViewModel.creditCardDestinationList(
            ApiHeaderProvider.authContextFactory.create(globalVariable), request
        )

    }

    /**
     * Called from onSubmitClick once every check passes. It starts the chain of charge
     * calculation, then transfer limit check, then OTP. The company code is fixed to "001" and the
     * product type to "C". accountNo and transType come from the dropdown and from the Own or NPSB
     * button.
     */
    private fun creditCardchargeCalculation() {
        val request = UiHelper.showAlert(pDialog)
        val encTerminalId = getRsa_encrypt("MOBIBANK")
        request.setTerminalId(encTerminalId)
        val encImei = getRsa_encrypt(globalVariable.imei)
        request.setImei(encImei)
        UiHelper.saveSingleValue(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)

        val encSessionId = getRsa_encrypt(globalVariable.sessionId)
        request.setSessionId(encSessionId)

        val encCurrentDate = getRsa_encrypt(DateUtil.geCurrendDateNew())
        request.setCurrentDate(encCurrentDate)

        val encLevel = getRsa_encrypt("")
        request.setTypeCode(encLevel)

        val encCompCode = getRsa_encrypt("001")
        request.setCompanyCode(encCompCode)
        val encAcNo = getRsa_encrypt(accountNo)
        request.setAccountNo(encAcNo)
        // The amount is passed through AmountFormatter.formatAmount before encryption, so the
        // server receives the formatter's output rather than the exact text in the field.
        val encTransAmount = getRsa_encrypt(AmountFormatter.formatAmount(et_amount_value.text.toString()))
        request.setAmount(encTransAmount)

        val encBankType = getRsa_encrypt(bankType)
        request.setBankType(encBankType)

        val encProductType = getRsa_encrypt("C")
        request.setProductType(encProductType)

        val encTransType = getRsa_encrypt(transType)
        request.setTransType(encTransType)
        request.setAuthorization(globalVariable.authorization)
        creditCardViewModel.creditCardchargeCalculation(ApiHeaderProvider.authContextFactory.create(globalVariable), request)
    }

    /**
     * Requests the exchange rate for currencyType. It is called only from the USD button, right
     * after currencyType is set to "USD". The currencyRateResponse observer stores the answer in
     * currencyRate, which the USD watcher multiplies by.
     */
    private fun forigenExchangeRate() {
        val exchangeRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", exchangeRequest)
        RequestHelper.saveSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", exchangeRequest)

        val encCompanyCode = getRsa_encrypt(globalVariable.companycode)
        exchangeRequest.setCompanyCode(encCompanyCode)

        // The amount is the unformatted text of the USD field at the moment USD is tapped.
        val encAmount = getRsa_encrypt(et_usd_amount_value.text.toString())
        exchangeRequest.setAmount(encAmount)

        val encCurrentCode = getRsa_encrypt(currencyType)
        exchangeRequest.setCurrency(encCurrentCode)
        exchangeRequest.setAuthorization(globalVariable.authorization)

        accountViewModel.fetchForeignExchangeRate(ApiHeaderProvider.authContextFactory.create(globalVariable), exchangeRequest)
    }

    /**
     * Finds every view first, then fills the source dropdown and wires listeners. observeEvents is
     * registered near the end, after the preselected account's balance request may already have
     * been sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_bill_payment)

        // The application context is cast to GlobalVariable, so the app's Application class must
        // be GlobalVariable or this line throws ClassCastException.
        globalVariable =  applicationContext as GlobalVariable
        // Created before anything else, because soureceAccountBalance may run further down in
        // onCreate and every request builder uses pDialog.
        pDialog = DialogHelper.createLoadingDialog(this, globalVariable.languageCode())

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        account_input = findViewById(R.id.account_input)
        account_number_input = findViewById(R.id.account_number_input)
        sp_account_value = findViewById(R.id.sp_account_value)
        layout_balance = findViewById(R.id.layout_balance)
        tv_beneficiary_management = findViewById(R.id.tv_beneficiary_management)
        tv_available_balance = findViewById(R.id.tv_available_balance)
        tv_available_balance_label = findViewById(R.id.tv_available_balance_label)
        btn_proceed = findViewById(R.id.btn_proceed)
        btn_submit = findViewById(R.id.btn_submit)
        btn_download_voucher = findViewById(R.id.btn_download_voucher)
        btn_share = findViewById(R.id.btn_share)
        btn_home = findViewById(R.id.btn_home)

        iv_select_beneficiary = findViewById(R.id.iv_select_beneficiary)
        destination_beneficiary_info_layout = findViewById(R.id.destination_beneficiary_info_layout)
        tv_destination_type_value = findViewById(R.id.tv_destination_type_value)
        tv_destination_bank = findViewById(R.id.tv_destination_bank)
        tv_destination_branch = findViewById(R.id.tv_destination_branch)

        tv_currency_rate = findViewById(R.id.tv_currency_rate)

        tv_other_bank_success_transaction_id_label = findViewById(R.id.tv_other_bank_success_transaction_id_label)
        et_account_number_value = findViewById(R.id.et_account_number_value)
        et_amount_value = findViewById(R.id.et_amount_value)
        et_otp_value = findViewById(R.id.et_otp_value)
        et_remarks_value = findViewById(R.id.et_remarks_value)

        tv_npsb = findViewById(R.id.tv_npsb)
        tv_own = findViewById(R.id.tv_own)
        tv_bdt = findViewById(R.id.tv_bdt)
        tv_usd = findViewById(R.id.tv_usd)
        own_layout = findViewById(R.id.own_layout)
        npsb_layout = findViewById(R.id.npsb_layout)

        btn_go_home = findViewById(R.id.btn_go_home)
        success_voucher_layout = findViewById(R.id.success_voucher_layout)

        currency_layout = findViewById(R.id.currency_layout)
        et_usd_amount_value = findViewById(R.id.et_usd_amount_value)
        bdt_layout = findViewById(R.id.bdt_layout)
        usd_layout = findViewById(R.id.usd_layout)
        currency_rate_info_layout = findViewById(R.id.currency_rate_info_layout)
        credit_card_payment_input_layout = findViewById(R.id.credit_card_payment_input_layout)
        other_transfer_confirm_layout = findViewById(R.id.other_transfer_confirm_layout)
        other_bank_fund_transfer_success = findViewById(R.id.other_bank_fund_transfer_success)

        usd_amount_input = findViewById(R.id.usd_amount_input)
        amount_input = findViewById(R.id.amount_input)
        remarks_input = findViewById(R.id.remarks_input)
        otp_input = findViewById(R.id.otp_input)

        //transfer confirm layout
        tv_other_bank_confirm_source_account_no = findViewById(R.id.tv_other_bank_confirm_source_account_no)
        tv_other_bank_confirm_source_account_title = findViewById(R.id.tv_other_bank_confirm_source_account_title)
        tv_other_bank_confirm_destination_a_c = findViewById(R.id.tv_other_bank_confirm_destination_a_c)
        tv_other_bank_confirm_destination_a_c_title = findViewById(R.id.tv_other_bank_confirm_destination_a_c_title)
        tv_other_bank_confirm_destination_bank = findViewById(R.id.tv_other_bank_confirm_destination_bank)
        tv_other_bank_confirm_destination_branch = findViewById(R.id.tv_other_bank_confirm_destination_branch)
        tv_other_bank_confirm_transper_type = findViewById(R.id.tv_other_bank_confirm_transper_type)
        tv_other_bank_confirm_transfer_amount = findViewById(R.id.tv_other_bank_confirm_transfer_amount)
        tv_other_bank_confirm_charge_amount = findViewById(R.id.tv_other_bank_confirm_charge_amount)
        tv_other_bank_confirm_vat_amount = findViewById(R.id.tv_other_bank_confirm_vat_amount)
        tv_other_bank_confirm_total_amount = findViewById(R.id.tv_other_bank_confirm_total_amount)


        //success transaction layout
        tv_other_bank_success_message = findViewById(R.id.tv_other_bank_success_message)
        tv_other_bank_success_source_ac = findViewById(R.id.tv_other_bank_success_source_ac)
        tv_other_bank_success_source_account_title = findViewById(R.id.tv_other_bank_success_source_account_title)
        tv_other_bank_success_destination_ac_no = findViewById(R.id.tv_other_bank_success_destination_ac_no)
        tv_other_bank_success_destination_bank = findViewById(R.id.tv_other_bank_success_destination_bank)
        tv_other_bank_success_destination_branch = findViewById(R.id.tv_other_bank_success_destination_branch)
        tv_other_bank_success_transper_type = findViewById(R.id.tv_other_bank_success_transper_type)
        tv_other_bank_success_transfer_amount = findViewById(R.id.tv_other_bank_success_transfer_amount)
        tv_other_bank_success_charge_amount = findViewById(R.id.tv_other_bank_success_charge_amount)
        tv_other_bank_success_vat_amount = findViewById(R.id.tv_other_bank_success_vat_amount)
        tv_other_bank_success_amount = findViewById(R.id.tv_other_bank_success_amount)
        tv_other_bank_success_transaction_id = findViewById(R.id.tv_other_bank_success_transaction_id)
        tv_other_bank_success_date = findViewById(R.id.tv_other_bank_success_date)
        tv_other_bank_success_destination_ac_title = findViewById(R.id.tv_other_bank_success_destination_ac_title)

        tv_transper_type = findViewById(R.id.tv_transper_type)

        //labels
        tv_other_bank_confirm_source_account_no_label = findViewById(R.id.tv_other_bank_confirm_source_account_no_label)
        tv_other_bank_confirm_destination_a_c_label = findViewById(R.id.tv_other_bank_confirm_destination_a_c_label)
        tv_other_bank_confirm_destination_a_c_title_label = findViewById(R.id.tv_other_bank_confirm_destination_a_c_title_label)
        tv_other_bank_confirm_dtransper_type_label = findViewById(R.id.tv_other_bank_confirm_dtransper_type_label)
        tv_other_bank_confirm_transfer_amount_label = findViewById(R.id.tv_other_bank_confirm_transfer_amount_label)
        tv_other_bank_confirm_charge_amount_label = findViewById(R.id.tv_other_bank_confirm_charge_amount_label)
        tv_other_bank_confirm_vat_amount_label = findViewById(R.id.tv_other_bank_confirm_vat_amount_label)
        tv_other_bank_confirm_total_amount_label = findViewById(R.id.tv_other_bank_confirm_total_amount_label)

        // success transaction labels

        tv_other_bank_success_source_ac_label = findViewById(R.id.tv_other_bank_success_source_ac_label)
        tv_other_bank_success_destination_ac_no_label = findViewById(R.id.tv_other_bank_success_destination_ac_no_label)
        tv_other_bank_success_destination_ac_title_label = findViewById(R.id.tv_other_bank_success_destination_ac_title_label)
        tv_other_bank_success_transper_type_label = findViewById(R.id.tv_other_bank_success_transper_type_label)
        tv_other_bank_success_transfer_amount_label = findViewById(R.id.tv_other_bank_success_transfer_amount_label)
        tv_other_bank_success_charge_amount_label = findViewById(R.id.tv_other_bank_success_charge_amount_label)
        tv_other_bank_success_vat_amount_label = findViewById(R.id.tv_other_bank_success_vat_amount_label)
        tv_other_bank_success_amount_label = findViewById(R.id.tv_other_bank_success_amount_label)
        tv_other_bank_success_date_label = findViewById(R.id.tv_other_bank_success_date_label)

        tv_destination_type_label = findViewById(R.id.tv_destination_type_label)
        tv_destination_bank_label = findViewById(R.id.tv_destination_bank_label)
        tv_destination_branch_label = findViewById(R.id.tv_destination_branch_label)

        tv_other_bank_confirm_currency_type_label = findViewById(R.id.tv_other_bank_confirm_currency_type_label)
        tv_other_bank_confirm_currency_type = findViewById(R.id.tv_other_bank_confirm_currency_type)
        tv_other_bank_success_currency_type_label = findViewById(R.id.tv_other_bank_success_currency_type_label)
        tv_other_bank_success_currency_type = findViewById(R.id.tv_other_bank_success_currency_type)


        setSupportActionBar(toolbar)
        // Default title; fontset replaces it when the language is "BAN".
        toolbar_title.text = getString(R.string.own_bank_card_payment)
        iv_header_back.setOnClickListener {
            finish()
        }

        // An empty session id only shows the expiry message. onCreate carries on and still wires
        // the whole screen, and NavigationHelper decides what happens next.
        if(globalVariable.sessionId().isEmpty()){
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }

        // The logout icon opens LoginActivity through NavigationHelper.
        iv_header_logout.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            NavigationHelper.instance.openActivity(intent, this)
        }

        // Raises the dropdown container above overlapping siblings in drawing order, so other
        // views do not cover it.
        account_number_input.bringToFront()

        // Add the "Select Account" option
        UiHelper.addCodeOption("Select Account","",codeDesOptions)
        // Each source account becomes one entry, with accountNumber as the code and accountTitle
        // as the description. sourceAccounts() is called on every access inside the loop.
        for (i in globalVariable.sourceAccounts().indices) {
            val code = globalVariable.sourceAccounts()[i].accountNumber
            val description = globalVariable.sourceAccounts()[i].accountTitle
            codeDesOptions.add(CodeDesOptions(code, description))
        }

        // ArrayAdapter gets each row's text from the item's toString, so the dropdown text depends
        // on how CodeDesOptions renders itself.
        val adapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)

        sp_account_value.setAdapter(adapter)

        // Preselect the stored source account when accounts are available
        if (codeDesOptions.size > 1) {
            // More than one entry means at least one account follows the placeholder. setText with
            // filter false writes the stored account number without opening the filtered dropdown
            // list. accountNo is set to the same value, so the transfer type buttons accept it
            // immediately.
            sp_account_value.setText(globalVariable.selectedAccountNo(), false)
            layout_balance.visibility = View.GONE
            accountNo = globalVariable.selectedAccountNo()
            // Clearing the card field fires its watcher, which begins by hiding the destination
            // panel.
            et_account_number_value.setText("")
            destination_beneficiary_info_layout.visibility = View.GONE
            transType = ""
            destAccountNo = ""
            destAccountTitle = ""
            bankCode = ""
            bankName = ""
            branchCode = ""
            branch_name = ""
            // Both transfer type buttons are drawn unselected, matching the transType just
            // cleared, so the user must tap Own or NPSB again.
            tv_own.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            tv_npsb.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)


            // Fetches the preselected account's balance. If the response arrives before
            // observeEvents attaches, LiveData still delivers the stored value once the observer
            // becomes active.
            soureceAccountBalance()
        } else {
            // No source accounts: the dropdown shows entry 0 (the placeholder), and accountNo
            // stays empty. The Own, NPSB, BDT and USD buttons then answer with the
            // select-source-account message.
            UiHelper.setDropdownItemText(sp_account_value,0,false)
            layout_balance.visibility = View.GONE
            accountNo = ""
            transType = ""
            et_account_number_value.setText("")
            destination_beneficiary_info_layout.visibility = View.GONE
            transType = ""
            destAccountNo = ""
            destAccountTitle = ""
            bankCode = ""
            bankName = ""
            branchCode = ""
            branch_name = ""
            tv_own.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            tv_npsb.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)

        }


        // Position 0 is the placeholder. Choosing it clears accountNo and all destination state,
        // and hides the balance. Any other position makes that entry's code the new accountNo and
        // fetches its balance.
        sp_account_value.setOnItemClickListener { parent, _, position, _ ->
            if (position == 0) {
                // "Select Account" option chosen
                // Hide balance
                layout_balance.visibility = View.GONE
                accountNo = ""
                // transType is cleared but bankType and currencyType keep their old values.
                // onSubmitClick therefore stops at the transfer type check until Own or NPSB is
                // tapped again.
                transType = ""
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE
                transType = ""
                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankName = ""
                branchCode = ""
                branch_name = ""

                tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity,R.color.black))
                tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity,R.color.black))

                own_layout.background = getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)

            } else {
                // Regular account selected
                layout_balance.visibility = View.VISIBLE
                // A safe cast. If the item is not a CodeDesOptions, accountNo falls back to "000"
                // rather than staying empty.
                val selectedItem = parent.getItemAtPosition(position) as? CodeDesOptions
                accountNo = selectedItem?.code ?: "000"
                transType = ""
                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankName = ""
                branchCode = ""
                branch_name = ""
                tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))
                tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))
                own_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
                // Each new account triggers a new balance request. The balance observer then
                // overwrites availaleBalance and accountTitle.
                soureceAccountBalance()
            }
        }



        // Opens the dashboard with the beneficiary extra (see onHomeClick).
        tv_beneficiary_management.setOnClickListener { onHomeClick(this, it) }

        // Own card payment. It needs a selected source account and a network connection.
        own_layout.setOnClickListener {
            if (accountNo.isEmpty()) {
                if (globalVariable.bankingMode == "BAN") {
                    // When bankingMode is "BAN" the escaped text is shown; other modes get the
                    // English message.
                    DialogHelper.showMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.bankingMode)
                } else {
                    DialogHelper.showMessage(this, "Please Select Source Account", globalVariable.bankingMode)
                }


            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {

                    DialogHelper.showNoInternet(this, globalVariable.bankingMode)
                } else {

                    // The old destination list is emptied before the new load, so the picker shows
                    // nothing from an earlier type while the request is pending.
                    creditCardOptions.clear()
                    // Sets bankType "OW", transType "FTR" and the label "Own", and clears
                    // currencyType. onSubmitClick then demands a BDT or USD choice, and the card
                    // watcher will look cards up once 16 characters are typed.
                    bankType = "OW"
                    transType = "FTR"
                    transTypeValue = "Own"
                    currencyType = ""
                    destAccountNo = ""
                    destAccountTitle = ""
                    bankCode = ""
                    bankName = ""
                    branchCode = ""
                    branch_name = ""
                    et_account_number_value.setText("")
                    destination_beneficiary_info_layout.visibility = View.GONE
                    tv_own.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
                    tv_npsb.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                    own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                    npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                    // The currency choice is shown only for Own; the NPSB button hides it.
                    currency_layout.visibility = View.VISIBLE
                    creditCardDestination()
                }
            }

        }

        // NPSB card payment, with the same source account and network checks as Own.
        npsb_layout.setOnClickListener {
            if (accountNo.isEmpty()) {
                if (globalVariable.bankingMode == "BAN") {
                    DialogHelper.showMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.bankingMode)
                } else {
                    DialogHelper.showMessage(this, "Please Select Source Account", globalVariable.bankingMode)
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {

                    DialogHelper.showNoInternet(this, globalVariable.bankingMode)
                } else {
                    // bankType "OT" and transType "NPSB". currencyType is forced to "BDT" because
                    // this path has no currency choice.
                    bankType = "OT"
                    transType = "NPSB"
                    transTypeValue = "NPSB"
                    currencyType = "BDT"
                    destAccountNo = ""
                    destAccountTitle = ""
                    bankCode = ""
                    bankName = ""
                    branchCode = ""
                    branch_name = ""
                    et_account_number_value.setText("")
                    destination_beneficiary_info_layout.visibility = View.GONE
                    tv_own.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                    tv_npsb.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
                    own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                    npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                    // Hides the currency choice and the USD input, then makes the amount field
                    // editable again. This undoes the lock the USD button applies in case USD was
                    // chosen under Own earlier.
                    currency_layout.visibility = View.GONE
                    usd_amount_input.visibility = View.GONE
                    et_amount_value.isFocusable = true
                    et_amount_value.isClickable = true
                    et_amount_value.isFocusableInTouchMode = true
                    et_amount_value.isLongClickable = true
                    // Numeric keyboard that allows a decimal point and a sign.
                    et_amount_value.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                    // creditCardOptions is not cleared here. The list observer replaces its
                    // contents when the new list arrives and is not empty.
                    creditCardDestination()
                }
            }

        }

        // Wires the BDT and USD currency buttons, which rely on accountNo and transType set above.
        registerButtonListener()


        //destination account watcher
        et_account_number_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs on every change, including the programmatic setText calls made by resets and by
            // the picker. With text present, it first reports a missing source account and then a
            // missing transfer type. Only for Own (OW) with 16 or more characters does it call
            // accountInfo. Example: with Own selected, characters 1 to 15 only hide the panel, and
            // the sixteenth starts a lookup.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The panel is hidden on every edit, so bank details from an earlier card never
                // stay visible for edited text.
                destination_beneficiary_info_layout.visibility = View.GONE
                val cdo = CardScreenUtils.getTextLength(et_account_number_value)
                if(cdo>0){
                    if (accountNo.isEmpty()){
                        // Here the language check uses languageCode(), while the button handlers
                        // use bankingMode or checkEnglishOrBangla().
                        if ("BAN".equals(globalVariable.languageCode())) {
                            DialogHelper.showMessageDialog(
                                this@CreditCardBillPaymentActivity,
                                "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।",
                                globalVariable.languageCode()
                            )
                        } else {
                            DialogHelper.showMessageDialog(
                                this@CreditCardBillPaymentActivity,
                                "Please Select Source Account",
                                globalVariable.languageCode()
                            )
                        }
                    }else{
                        if (!AmountFormatter.hasValue(transType)) {
                            if ("BAN".equals(globalVariable.languageCode())) {
                                DialogHelper.showMessageDialog(
                                    this@CreditCardBillPaymentActivity,
                                    "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।",
                                    globalVariable.languageCode()
                                )
                            } else {
                                DialogHelper.showMessageDialog(
                                    this@CreditCardBillPaymentActivity,
                                    "Please Select Transfer Type",
                                    globalVariable.languageCode()
                                )
                            }
                        }else if (s.length >= 16 && bankType=="OW"){
                            if (DialogHelper.isNetworkAvailable(this@CreditCardBillPaymentActivity)) {
                                accountInfo()
                            } else {
                                DialogHelper.showNoInternetDialog(this@CreditCardBillPaymentActivity,globalVariable.languageCode())
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        //amount watcher
        et_amount_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each change passes the field's whole text, and the field itself, to
            // AmountTextFormatter.formatAmount. This also runs when the USD watcher writes a
            // converted amount into this field.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val amount = et_amount_value.text.toString()
                AmountTextFormatter.formatAmount(amount, et_amount_value)

            }
        })

        //USD amount watcher
        et_usd_amount_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Converts USD to BDT. After formatting, the text is parsed as a Double, multiplied by
            // currencyRate, and the product replaces the amount field. Example: USD text "25" with
            // currencyRate "117.5" gives 2937.5, written as "2937.5".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val amount = et_usd_amount_value.text.toString()
                AmountTextFormatter.formatAmount(amount, et_usd_amount_value)
                try {
                    // An emptied USD field skips the conversion, leaving the last computed amount
                    // in place.
                    if (s.length > 0) {
                        val currencyRateD: Double = currencyRate.toDouble()

                        val usdAmountD = s.toString().toDouble() * currencyRateD
                        et_amount_value.setText(usdAmountD.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }

            }
        })


        // Opens the picker over the destination cards loaded for the chosen transfer type.
        iv_select_beneficiary.setOnClickListener { showCustomDialogAccount() }


        // tv_destination_type_value gets text only from the picker or from a successful card
        // lookup, so Proceed needs one of those before onSubmitClick runs its own checks.
        btn_proceed.setOnClickListener {
            if (tv_destination_type_value.text.toString().isEmpty()){
                DialogHelper.showMessageDialog(
                    this,
                    "Please Select A Destination Account",
                    globalVariable.languageCode()
                )
            }else{
                onSubmitClick()
            }

        }

        // Both voucher buttons pass this activity to the companion functions, which capture the
        // success voucher layout.
        btn_download_voucher.setOnClickListener { onSaveVoucherClick(this, it) }

        btn_share.setOnClickListener { onShareVoucherClick(this, it) }

        // Requires an OTP, then routes by transType. "NPSB" goes to otherBankdoExecute, and any
        // other value, "FTR" from Own, goes to fundTransferExecute. Their results arrive in two
        // observers that fill the same success views.
        btn_submit.setOnClickListener {
            if (CardScreenUtils.getTextLength(et_otp_value) == 0) {
                et_otp_value.requestFocus()
                if (globalVariable.bankingMode == "BAN") {
                    DialogHelper.showMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.bankingMode)

                } else {
                    DialogHelper.showMessage(this, "Please Enter OTP", globalVariable.bankingMode)

                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {

                    DialogHelper.showNoInternet(this, globalVariable.bankingMode)
                } else {
                    if (transType == "NPSB") {
                       otherBankdoExecute()
                    } else {
                       fundTransferExecute()
                    }
                }
            }
        }

        // Both home buttons return to the input form and show the rate panel again. The field
        // values are kept, so a new payment starts from the previous selections.
        btn_go_home.setOnClickListener {
            currency_rate_info_layout.visibility = View.VISIBLE
            credit_card_payment_input_layout.visibility = View.VISIBLE
            other_transfer_confirm_layout.visibility = View.GONE
            other_bank_fund_transfer_success.visibility = View.GONE
        }
        btn_home.setOnClickListener {
            currency_rate_info_layout.visibility = View.VISIBLE
            credit_card_payment_input_layout.visibility = View.VISIBLE
            other_transfer_confirm_layout.visibility = View.GONE
            other_bank_fund_transfer_success.visibility = View.GONE
        }



        // Registered once per activity instance. Every observer uses this activity as its
        // lifecycle owner.
        observeEvents()

        // Runs after every view has been found, because it sets text on most of them.
        fontset()


        // From the confirm screen, back returns to the input form. From the input or success
        // screen, it opens CardDashboard through NavigationHelper.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CreditCardBillPaymentActivity, CardDashboard::class.java)
                if (other_transfer_confirm_layout.visibility == View.VISIBLE) {
                    other_transfer_confirm_layout.visibility = View.GONE
                    other_bank_fund_transfer_success.visibility = View.GONE
                    credit_card_payment_input_layout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.instance.openActivity(intent, this@CreditCardBillPaymentActivity)
                }
            }
        })

    }

    // Applies the Bangla labels when the selected language is Bangla
    fun fontset() {
        // Only "BAN" from getLanguage() changes anything. Otherwise the layout texts and the title
        // set in onCreate stay.
        if ("BAN"== globalVariable.getLanguage()) {
            toolbar_title.text = getString(R.string.own_bank_card_payment_bangla)
            tv_beneficiary_management.text = getString(R.string.beneficiary_management_bangla)
            btn_proceed.text = getString(R.string.btn_proced_bangla)
            tv_transper_type.text = getString(R.string.transper_type_bangla)
            tv_npsb.text = getString(R.string.npsb_bangla)
            tv_own.text = getString(R.string.own_bank_bangla)
            // Applied right after the plain text was set above, so the styled version is the one
            // that remains.
            AmountFormatter.setStyledText(getString(R.string.beneficiary_management_bangla),tv_beneficiary_management)
            // Both card number containers get the same hint.
            account_input.hint = getString(R.string.card_non_bangla)
            account_number_input.hint = getString(R.string.card_non_bangla)
            amount_input.hint = getString(R.string.amout_bangla)
            remarks_input.hint = getString(R.string.remark_bangla)
            otp_input.hint = getString(R.string.otp_bangla)

            //confirm label
            btn_submit.text = getString(R.string.submit_bangla)
            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
            btn_home.text = getString(R.string.home_bangla)
            tv_available_balance_label.text = getString(R.string.available_balance_bangla)
            tv_other_bank_confirm_source_account_no_label.text =
                getString(R.string.source_account_no_bangla)
            tv_other_bank_confirm_destination_a_c_label.text =
                getString(R.string.destination_card_no_bangla)
            tv_other_bank_confirm_destination_a_c_title_label.text =
                getString(R.string.destination_card_title_bangla)
            tv_other_bank_confirm_dtransper_type_label.text =
                getString(R.string.transper_type_bangla)
            tv_other_bank_confirm_transfer_amount_label.text =
                getString(R.string.transfer_amount_bangla)
            tv_other_bank_confirm_charge_amount_label.text =
                getString(R.string.charge_amount_bangla)
            tv_other_bank_confirm_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            tv_other_bank_confirm_total_amount_label.text = getString(R.string.total_amount_bangla)


            //SUccess Success Label

            tv_other_bank_success_source_ac_label.text = getString(R.string.source_account_no_bangla)
            tv_other_bank_success_destination_ac_no_label.text = getString(R.string.destination_card_no_bangla)
            tv_other_bank_success_destination_ac_title_label.text = getString(R.string.destination_card_title_bangla)
            tv_other_bank_success_transper_type_label.text = getString(R.string.transper_type_bangla)
            tv_other_bank_success_transfer_amount_label.text = getString(R.string.transfer_amount_bangla)
            tv_other_bank_success_charge_amount_label.text = getString(R.string.charge_amount_bangla)
            tv_other_bank_success_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            tv_other_bank_success_amount_label.text = getString(R.string.total_amount_bangla)
            tv_other_bank_success_transaction_id_label.text = getString(R.string.transaction_id_bangla)
            tv_other_bank_success_date_label.text = getString(R.string.date_bangla)
            tv_bdt.text = getString(R.string.bdt_bangla)
            tv_usd.text = getString(R.string.usd_bangla)
            tv_destination_type_label.text = getString(R.string.destination_type_bangla)
            tv_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_destination_branch_label.text = getString(R.string.destination_branch_bangla)
            tv_other_bank_confirm_currency_type_label.text = getString(R.string.currency_type_bangla)
            tv_other_bank_success_currency_type_label.text = getString(R.string.currency_type_bangla)

        }


    }

    // Sends the fund transfer request with its fields RSA-encrypted (remarks stay plain).
    private fun fundTransferExecute() {
        // Own-bank execution, reached from Submit when transType is not "NPSB". The source account
        // is whatever text the dropdown shows, and the destination is shadowAc from the card
        // lookup, not the typed card number. The product code is "FTR" and the transfer type is
        // "S". The authorization comes from authToken, the headers from
        // ApiHeaderProvider.buildHeaders, and the result goes to executeLiveData.
        pDialog.show()
        val transferModel = FundTransferRequest()
        transferModel.authorization = globalVariable.authToken
        transferModel.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        transferModel.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        transferModel.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        transferModel.setRequestDate(RsaEncryptor.getRsa_encrypt(""))
        transferModel.setSourceAccount(RsaEncryptor.getRsa_encrypt(sp_account_value.getText().toString()))
        transferModel.setAmount(RsaEncryptor.getRsa_encrypt(et_amount_value.getText().toString()))
        transferModel.setDestinationAccount(RsaEncryptor.getRsa_encrypt(shadowAc))
        transferModel.setProductCode(RsaEncryptor.getRsa_encrypt("FTR"))
        transferModel.setOtp(RsaEncryptor.getRsa_encrypt(et_otp_value.getText().toString()))
        transferModel.setRemarks(et_remarks_value.getText().toString())
        transferModel.setTransferType(RsaEncryptor.getRsa_encrypt("S"))

        val headers = ApiHeaderProvider.buildHeaders(globalVariable)
        ownBankViewModel.fundTransferExecute(headers,transferModel)
    }

    // Validates the bill payment form and, when it is complete, calculates the card charge.
    private fun onSubmitClick(){
        // Checks run top to bottom, and only the first failure shows a message. The Own-only
        // checks require a currency, a card of at least 16 characters, a non-empty shadowAc and a
        // last lookup apiOutCode of "0". With USD, the USD field must also be filled. Example:
        // NPSB with a picked card and amount 500 skips the Own checks, passes bankCode from the
        // picker and reaches creditCardchargeCalculation. Own with a 15-digit card stops at the
        // valid card message.
        when{
            // AmountFormatter.isValid serves as the general non-blank test for identifiers and for
            // amounts.
            !AmountFormatter.isValid(accountNo)->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।"
                    } else{
                        "Please Select Source Account"
                    },
                    globalVariable.language
                )
            !AmountFormatter.isValid(transType)->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।"
                    } else{
                        "Please Select Transfer Type"
                    },
                    globalVariable.language
                )
            (bankType == "OW" && !AmountFormatter.isValid(currencyType))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    "Please Select Currency Type",
                    globalVariable.language
                )
            // For NPSB, any card text that isValid accepts passes; the length rule below applies
            // only to Own.
            !AmountFormatter.isValid(et_account_number_value.getText().toString())->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Card Number"
                    },
                    globalVariable.language
                )
            ((bankType == "OW") && (et_account_number_value.getText().toString().length < 16))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সঠিক কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Valid Card Number"
                    },
                    globalVariable.language
                )
            ((shadowAc.isEmpty()) && (bankType == "OW"))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সঠিক কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Valid Card Number"
                    },
                    globalVariable.language
                )
            ((apiOutCode != "0") && (bankType == "OW"))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সঠিক কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Valid Card Number"
                    },
                    globalVariable.language
                )

            (!AmountFormatter.isValid(bankCode))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে ডেস্টিনেশন ব্যাংক নাম সিলেক্ট করুন।"
                    } else{
                        "Please Select Bank Name"
                    },
                    globalVariable.language
                )

            (currencyType == "USD" && !AmountFormatter.isValid(et_usd_amount_value.getText().toString()))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    "Please Enter USD$ Amount",
                    globalVariable.language
                )
            // Focus moves to the amount field so the user can type straight away. When USD is
            // selected the field is locked, and only the USD conversion fills it.
            !AmountFormatter.isValid(et_amount_value.getText().toString())->  {
                et_amount_value.requestFocus()
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে টাকার পরিমাণ লিখুন।"
                    } else{
                        "Please Enter Amount"
                    },
                    globalVariable.language
                )
            }

            else ->{
                // Only this last branch sends a request. Every earlier branch just shows a dialog.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    creditCardchargeCalculation()
                } else {
                    DialogHelper.showNoInternetDialog(
                        this,
                        globalVariable.language
                    )
                }
            }
        }

    }

    // Currency selection: BDT allows direct amount entry, USD locks the amount field and loads the exchange rate
    private fun registerButtonListener() {
        // BDT choice. It needs a source account and a transfer type. The card lookup sends
        // currencyType, so the card number, shadowAc and both info panels are cleared, and the
        // card must be looked up again under the new currency.
        bdt_layout.setOnClickListener{
            if(accountNo.isEmpty())
            {
                var msg =""
                // Uses checkEnglishOrBangla() for the language, unlike the Own and NPSB handlers.
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।"
                else
                    msg = "Please Select Source Account"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else if(transType == "")
            {
                var msg =""
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।"
                else
                    msg = "Please Select Transfer Type"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else
            {
                shadowAc=""
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility=View.GONE
                // The rate panel is hidden because BDT needs no conversion.
                currency_rate_info_layout.visibility=View.GONE
                currencyType = "BDT"
                tv_bdt.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.app_color
                    )
                )
                tv_usd.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.black
                    )
                )
                bdt_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_select,
                    null
                )
                usd_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_unselect,
                    null
                )
                // Hides the USD input and makes the amount field typeable again.
                usd_amount_input.visibility=View.GONE

                et_amount_value.isFocusable = true
                et_amount_value.isClickable = true
                et_amount_value.isFocusableInTouchMode = true
                et_amount_value.isLongClickable = true
                et_amount_value.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            }
        }
        // USD choice, with the same guards and clearing as BDT. It then shows the USD input, locks
        // the amount field so only the USD watcher fills it, and requests the exchange rate.
        usd_layout.setOnClickListener{
            if(accountNo.isEmpty())
            {
                var msg =""
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।"
                else
                    msg = "Please Select Source Account"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else if(transType == "")
            {
                var msg =""
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।"
                else
                    msg = "Please Select Transfer Type"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else
            {
                shadowAc=""
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility=View.GONE
                currency_rate_info_layout.visibility=View.GONE
                currencyType = "USD"
                tv_usd.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.app_color
                    )
                )
                tv_bdt.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.black
                    )
                )
                usd_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_select,
                    null
                )
                bdt_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_unselect,
                    null
                )
                usd_amount_input.visibility=View.VISIBLE

                // Not focusable or clickable, and TYPE_NULL means no keyboard opens. Any text
                // already in the field stays there until the USD watcher overwrites it.
                et_amount_value.isFocusable = false
                et_amount_value.isClickable = false
                et_amount_value.isFocusableInTouchMode = false
                et_amount_value.isLongClickable = false
                et_amount_value.inputType = InputType.TYPE_NULL

                // The rate request shows the loading dialog. The rate panel reappears only when
                // the currencyRateResponse observer receives outCode "0".
                forigenExchangeRate()
            }
        }
    }

    /**
     * NPSB execution from Submit. The destination card number is the field's text; the bank code,
     * branch code and title come from the picker. The charge type is "C", the terminal id is
     * fixed, and deviceInfo carries globalVariable.authorization. The result goes to
     * otherBankDoExecuteResult.
     */
    private fun otherBankdoExecute() {
        pDialog.show()
        val request = CreditCardRequest()
        request.mailId = getRsa_encrypt(globalVariable.mailId)
        request.sessionId = getRsa_encrypt(globalVariable.sessionId)
        request.transactionType = getRsa_encrypt("NPSB")
        request.otp = getRsa_encrypt(et_otp_value.text.toString())
        request.companyCode = getRsa_encrypt("001")
        request.accountNo = getRsa_encrypt(accountNo)
        // The amount text is passed through AmountFormatter.formatAmount before it is encrypted, so the
        // raw typed text is never sent.
        request.amount = getRsa_encrypt(AmountFormatter.formatAmount(et_amount_value.text.toString()))
        request.bankCode = getRsa_encrypt(bankCode)
        request.branchCode = getRsa_encrypt(branchCode)
        request.destAccountNo = getRsa_encrypt(et_account_number_value.text.toString())
        request.destAccountTitle = getRsa_encrypt(destAccountTitle)
        request.chargeType = getRsa_encrypt("C")
        request.remarks = getRsa_encrypt(et_remarks_value.text.toString())
        request.imei = getRsa_encrypt(globalVariable.imei)
        request.terminalId = getRsa_encrypt("MOBIBANK")
        request.deviceInfo = globalVariable.authorization

        otherBankViewModel.otherBankdoExecute(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    /**
     * Last request of the Proceed chain, called only by the transfer limit observer on outCode
     * "0". Only the mail id, session id and customer code carry values; the other identifiers are
     * encrypted blanks. The transOtpResponse observer then shows the confirm screen.
     */
    private fun sentOtp() {
        pDialog.show()
        val request = ActivationRequest()
        request.mailId = getRsa_encrypt(globalVariable.mailId)
        request.sessionId = getRsa_encrypt(globalVariable.sessionId)
        request.actFlg = getRsa_encrypt("")
        request.userId = getRsa_encrypt("")
        request.mobileNumber = getRsa_encrypt("")
        request.customerCode = getRsa_encrypt(globalVariable.customerCode)
        request.authorization = globalVariable.authorization

        otpViewModel.sendTransOtp(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    /**
     * Builds a new non-cancelable dialog on each call, listing creditCardOptions through a
     * filterable CardOptionsAdapter. It shows whatever that list holds when the dialog opens, so a
     * list request still pending means fewer or no cards.
     */
    private fun showCustomDialogAccount() {
        dialog = Dialog(this@CreditCardBillPaymentActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.destination_account_dialog)
        dialog.setCancelable(false)
        // The window background is made transparent. The returned layout params are then set to
        // full width and content height.
        val background =
            UiHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, background)
        background.width = LinearLayout.LayoutParams.MATCH_PARENT
        background.height = LinearLayout.LayoutParams.WRAP_CONTENT
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val etSearch = dialog.findViewById<EditText>(R.id.et_search_value)
        val rvDestination = dialog.findViewById<RecyclerView>(R.id.destination_ac_card_RecyclerView)
        val tv_select_ac_or_card_level = dialog.findViewById<TextView>(R.id.tv_select_mobile_no_level)
        if ("BAN" == globalVariable.language) {
            // The !! throws NullPointerException if the dialog layout lacks this view.
            tv_select_ac_or_card_level!!.text =
                getString(R.string.chose_destination_ac_or_card_bangla)
            etSearch.hint = getString(R.string.ac_own_view_bene_hints_bangla)
        }
        rvDestination.layoutManager = LinearLayoutManager(this)
        rvDestination.setHasFixedSize(true)
        // Writing the card number fires the card watcher. The watcher hides the panel and, for Own
        // with 16 or more characters, starts accountInfo. The panel is shown again here only for
        // NPSB (OT), because for Own the lookup observer shows it on success.
        adapter = CardOptionsAdapter(creditCardOptions, dialog, object : CardOptionsAdapter.ItemClickListener {
                override fun onItemClick(item: norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions) {
                    et_account_number_value.setText(item.accountNo.toString())
                    if (bankType?.equals("OT") == true) {
                        destination_beneficiary_info_layout.setVisibility(View.VISIBLE)
                    }
                    // Filling the destination type makes the Proceed button's first check pass.
                    tv_destination_type_value.setText(getString(R.string.card))
                    tv_destination_bank.setText(item.bankName)
                    tv_destination_branch.setText(item.branch_name)
                    type = item.type.toString()
                    // The picked item supplies bankCode, branchCode, the title and names. For NPSB
                    // these are the only source of the values otherBankdoExecute sends.
                    bankCode = item.bankCode.toString()
                    branchCode = item.branchCode.toString()
                    destAccountNo = item.accountNo.toString()
                    destAccountTitle = item.accountTitle.toString()
                    bankName = item.bankName.toString()
                    branch_name = item.branch_name.toString()
                }
            })
        rvDestination.adapter = adapter
        adapter.notifyDataSetChanged()
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(c: CharSequence, i: Int, i1: Int, i2: Int) {
                // Each keystroke in the search box re-filters the adapter's rows.
                adapter.filter.filter(c)
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // Raised above the list so the close icon stays tappable. With the dialog non-cancelable,
        // this icon is its explicit close control.
        ivClose.bringToFront()
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        // The window attributes are applied after show(), because a dialog's window is laid out
        // when it is shown.
        UiHelper.applyWindowAttributes(dialog, background)
    }

    /**
     * Called for the preselected account in onCreate and for each non-placeholder dropdown choice.
     * The balance observer shows the balance and stores availaleBalance and accountTitle, which
     * the later limit check and both result screens read.
     */
    private fun soureceAccountBalance() {
        val sourceAccountRequest = CardScreenUtils.showAlertPresenter(pDialog)
        // Each request field is RSA-encrypted before it is set
        RequestHelper.putMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            sourceAccountRequest
        )
        RequestHelper.putSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            sourceAccountRequest
        )
        UiHelper.putCompanyCodeAndValue(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            sourceAccountRequest,
            "",
            "getRsa_encrypt(\"\")"
        )
        RequestHelper.putAccountNo(
            accountNo,
            "getRsa_encrypt(accountNo)",
            sourceAccountRequest
        )
        sourceAccountRequest.setAuthorization(globalVariable.authorization)
        // Headers come from the ApiHeaderProvider companion here, while accountInfo and the
        // destination calls use authContextFactory instead.
        val apiHeaderProvider = ApiHeaderProvider.Companion
        accountViewModel.fetchAccountBalance(
            apiHeaderProvider.buildHeaders(globalVariable),
            sourceAccountRequest
        )
    }

    /**
     * Second step of the Proceed chain, called from the charge observer on "0". Daily amount and
     * count go as "0". The transfer amount is the field text as displayed, not passed through
     * formatAmount as the charge request does. The destination description is destAccountNo and
     * the balance is availaleBalance. The answer goes to transferLimitResponse.
     */
    private fun transferLimitCheck() {
        val transferRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.putMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            transferRequest
        )
        RequestHelper.putSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            transferRequest
        )
        transferRequest.setOperationMode(getRsa_encrypt(transType))
        transferRequest.setCompanyCode(getRsa_encrypt(globalVariable.companycode))
        transferRequest.setAccountNumber(getRsa_encrypt(accountNo))
        transferRequest.setDailyTransferAmount(getRsa_encrypt("0"))
        transferRequest.setDailyTransferCount(getRsa_encrypt("0"))
        transferRequest.setTransferAmount(getRsa_encrypt(et_amount_value.text.toString()))
        transferRequest.setDestinationAccountDesc(getRsa_encrypt(destAccountNo))
        transferRequest.setCurrentBalance(getRsa_encrypt(availaleBalance))
        transferRequest.setAuthorization(globalVariable.authorization)
        val apiHeaderProvider = ApiHeaderProvider.Companion
        accountViewModel.checkTransferLimit(
            apiHeaderProvider.buildHeaders(globalVariable),
            transferRequest
        )
    }

    /**
     * Each observer uses this activity as its owner, so callbacks run on the main thread while the
     * activity is started and stop when it is destroyed. Most response handlers follow one
     * pattern. outCode "0" is success. "2" dismisses the dialog and shows session expiry with the
     * server message. Anything else shows an error dialog.
     */
    private fun observeEvents() {

        // Observe balance  data
        val balanceData = accountViewModel.sourceAccountBalanceResponse
        balanceData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    layout_balance?.visibility = View.VISIBLE
                    // Writes the balance text from the response into tv_available_balance, with a
                    // space as the separator.
                    RequestHelper.setBalanceText(
                        data,
                        StringBuilder(),
                        ' ',
                        tv_available_balance
                    )
                    // Stored formatted. transferLimitCheck later sends this exact text as the
                    // current balance.
                    availaleBalance = AmountFormatter.formatBalance(data.availaleBalance.toString())

                    accountTitle = data.accountTitle.toString()

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())

                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }
        }
        )

        // Observe destination data
        val destinationData = accountViewModel.accountInfoResponse
        // apiOutCode is stored before branching, for every response. Any lookup that does not
        // return "0" therefore blocks Proceed for Own payments until a later lookup succeeds.
        destinationData?.observe(this, { data ->
            apiOutCode = data.outCode.toString()
            when (data.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    // A successful lookup shows the bank panel and fills the destination type.
                    // That also satisfies the Proceed button's first check.
                    destination_beneficiary_info_layout.visibility = View.VISIBLE
                    tv_destination_type_value.text = getString(R.string.card)
                    tv_destination_bank.text = data.bankName
                    tv_destination_branch.text = data.branchName
                    bankCode = data.bankCode.toString()
                    branchCode = data.branchCode.toString()
                    destAccountTitle = data.accountTitle.toString()
                    bankName = data.bankName.toString()
                    branch_name = data.branchName.toString()
                    // fundTransferExecute sends this value as the destination account.
                    shadowAc = data.shadowAc.toString()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())

                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }
        })


        // Observe charge  data
        val chargeData = creditCardViewModel.chargeCalculationResponse
        // Charge calculation result. On "0" the three amounts are kept as strings and the limit
        // check starts at once. The loading dialog stays up through the rest of the chain.
        chargeData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    chargeAmount = data.chargeAmt.toString()
                    vatAmount = data.vatAmt.toString()
                    debitAmount = data.debitAmount.toString()
                    transferLimitCheck()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())
                }
            }
        }
        )


        // Observe currency rate  data
        val currencyRateData = accountViewModel.currencyRateResponse
        currencyRateData.observe(this, { currencyResponse ->
            when (currencyResponse.outCode) {
                "0" -> {
                    // On success the rate panel is shown and the formatted rate displayed. The raw
                    // text is kept in currencyRate for the USD watcher.
                    pDialog.dismiss()
                    //show currency rate information
                    currency_rate_info_layout.visibility = View.VISIBLE
                    currencyRate = currencyResponse.currencyRate.toString()
                    tv_currency_rate.text = AmountFormatter.formatAmount(currencyRate)

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper
                        .showSessionExpired(this, currencyResponse.outMessage.toString())

                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, currencyResponse.outMessage, globalVariable.getDialogOption())

                }
            }
        }
        )


        // on success, send the otp
        val sendOtpData = accountViewModel.transferLimitResponse
        // The transfer limit result. "0" moves straight to the OTP request; the loading dialog
        // stays up, and the OTP observer closes it.
        sendOtpData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    sentOtp()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())
                }
            }
        }
        )


        // Observe otp data
        val otpData = otpViewModel.transOtpResponse
        // Every OTP response ends the chain started by the charge request. Its handler dismisses
        // the dialog and, on success, swaps the input form for the confirm screen.
        otpData?.observe(
            this,
            Observer { data ->
                pDialog.dismiss()
                if (data.outCode == "2") {
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                    return@Observer
                } else if (data.outCode != "0") {
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())
                    return@Observer
                }
                // The confirm screen is filled from fields set earlier, not from the OTP response.
                // The transfer type shows the label transTypeValue, the total shows debitAmount,
                // and the destination is the card field formatted by formatAccountNumber.
                credit_card_payment_input_layout.visibility = View.GONE
                other_transfer_confirm_layout.visibility = View.VISIBLE
                tv_other_bank_confirm_source_account_no.text = accountNo
                tv_other_bank_confirm_source_account_title.text = accountTitle
                tv_other_bank_confirm_currency_type.text = currencyType
                tv_other_bank_confirm_destination_a_c.text =
                    AmountFormatter.formatAccountNumber(et_account_number_value.text.toString())
                tv_other_bank_confirm_destination_a_c_title.text = destAccountTitle
                tv_other_bank_confirm_destination_bank.text = bankName
                tv_other_bank_confirm_destination_branch.text = branch_name
                tv_other_bank_confirm_transper_type.text = transTypeValue
                CardScreenUtils.setFormattedText(
                    et_amount_value,
                    AmountFormatter,
                    tv_other_bank_confirm_transfer_amount
                )

                tv_other_bank_confirm_charge_amount.text =
                    AmountFormatter.formatAmount(chargeAmount)
                tv_other_bank_confirm_vat_amount.text = AmountFormatter.formatAmount(vatAmount)
                tv_other_bank_confirm_total_amount.text =
                    AmountFormatter.formatAmount(debitAmount)

                // The server's OTP message is shown as a success dialog on top of the confirm
                // screen.
                DialogHelper.showSuccessDialog(
                    this,
                    data.outMessage,
                    globalVariable.getDialogOption()
                )
            }
        )

        // fund transfer data
        val ownBankData = ownBankViewModel.executeLiveData
        // Own-bank execution result. On "0" it replaces the confirm screen with the success
        // voucher.
        ownBankData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    credit_card_payment_input_layout.visibility = View.GONE
                    other_transfer_confirm_layout.visibility = View.GONE
                    other_bank_fund_transfer_success.visibility = View.VISIBLE

                    tv_other_bank_success_message.text = data.outMessage
                    tv_other_bank_success_source_ac.text = accountNo
                    tv_other_bank_success_source_account_title.text =
                        accountTitle
                    tv_other_bank_success_destination_ac_no.text =
                        AmountFormatter.formatAccountNumber(et_account_number_value.text.toString())
                    tv_other_bank_success_destination_ac_title.text =
                        destAccountTitle
                    tv_other_bank_success_destination_bank.text = bankName
                    tv_other_bank_success_destination_branch.text = branch_name
                    // The success screen prints the code in transType ("FTR" or "NPSB"), while the
                    // confirm screen showed the label.
                    tv_other_bank_success_transper_type.text = transType
                    CardScreenUtils.setFormattedText(
                        et_amount_value,
                        AmountFormatter,
                        tv_other_bank_success_transfer_amount
                    )
                    tv_other_bank_success_charge_amount.text =
                        AmountFormatter.formatAmount(chargeAmount)
                    tv_other_bank_success_vat_amount.text = AmountFormatter.formatAmount(vatAmount)
                    tv_other_bank_success_amount.text =
                        AmountFormatter.formatAmount(debitAmount)
                    // Only the reference number, date and message come from this response. Every
                    // other value on the voucher comes from fields set earlier.
                    tv_other_bank_success_transaction_id.text = data.referenceNo
                    tv_other_bank_success_date.text = data.date
                    tv_other_bank_success_currency_type.text =
                        currencyType


                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }
        }
        )

        //Other bank
        // other bank observer
        val otherBankData = otherBankViewModel.otherBankDoExecuteResult
        // NPSB execution result. It writes the same success views in the same way as the own-bank
        // observer, so a change to the success screen must be made in both.
        otherBankData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {

                    pDialog.dismiss()
                    credit_card_payment_input_layout.visibility = View.GONE
                    other_transfer_confirm_layout.visibility = View.GONE
                    other_bank_fund_transfer_success.visibility = View.VISIBLE

                    tv_other_bank_success_message.text = data.outMessage
                    tv_other_bank_success_source_ac.text = accountNo
                    tv_other_bank_success_source_account_title.text =
                        accountTitle
                    tv_other_bank_success_destination_ac_no.text =
                        AmountFormatter.formatAccountNumber(et_account_number_value.text.toString())
                    tv_other_bank_success_destination_ac_title.text =
                        destAccountTitle
                    tv_other_bank_success_destination_bank.text = bankName
                    tv_other_bank_success_destination_branch.text = branch_name
                    tv_other_bank_success_transper_type.text = transType
                    CardScreenUtils.setFormattedText(
                        et_amount_value,
                        AmountFormatter,
                        tv_other_bank_success_transfer_amount
                    )
                    tv_other_bank_success_charge_amount.text =
                        AmountFormatter.formatAmount(chargeAmount)
                    tv_other_bank_success_vat_amount.text = AmountFormatter.formatAmount(vatAmount)
                    tv_other_bank_success_amount.text =
                        AmountFormatter.formatAmount(debitAmount)
                    tv_other_bank_success_transaction_id.text = data.referenceNo
                    tv_other_bank_success_date.text = data.date
                    tv_other_bank_success_currency_type.text =
                        currencyType


                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }
        }
        )


        // card bill destination data
        val creditCardData = creditCardViewModel.creditCardDestinationResponse
        // Destination setup result. Only outCode is used, and "0" starts the list request while
        // the loading dialog stays up.
        creditCardData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    creditCardDestinationList()

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }

        }
        )


        // creditCardOptions data
        val creditCardOptionsData = creditCardViewModel.creditCardDestinationListResponse
        // RequestHelper.isListEmpty receives pDialog and the list. When it reports the list as not
        // empty, creditCardOptions is cleared and refilled in place, copying ten fields in
        // constructor order. Refilling the same list object matters, because the picker's adapter
        // is built on it. When it reports empty, creditCardOptions is left untouched here.
        creditCardOptionsData.observe(
            this,
            Observer { it ->
                if (!RequestHelper.isListEmpty(pDialog, it, "it")) {

                    creditCardOptions.clear()
                    for (i in 0 until it.size) {
                        creditCardOptions.add(
                            CreditCardOptions(
                                it[i].desc.toString(),
                                it[i].bankCode.toString(),
                                it[i].bankName.toString(),
                                it[i].branchCode.toString(),
                                it[i].branch_name.toString(),
                                it[i].accountNo.toString(),
                                it[i].accountTitle.toString(),
                                it[i].status.toString(),
                                it[i].type.toString(),
                                it[i].nickName.toString()
                            )
                        )
                    }
                }
            }
        )



        // Observe account errors
        val errorResponse = accountViewModel.errorResponse
        // The errorResponse observers below share one pattern. A failure reported by any view
        // model ends the running chain: the dialog is dismissed and the message is shown, with no
        // retry.
        errorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())
        })


        //  other bank error
        val otherBankErrorResponse = otherBankViewModel.errorResponse
        otherBankErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())

        })


        // Observe otp errors
        val otpErrorResponse = otpViewModel.errorResponse
        otpErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())

        })


        // Observe errors
        val creditCardErrorResponse = creditCardViewModel.errorResponse
        creditCardErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())
        })

        // Observe errors
        val ownBankErrorResponse = ownBankViewModel.errorResponse
        ownBankErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())
        })

    }

    /**
     * Helpers bound to buttons in onCreate. Being inside the class, they can read the activity's
     * private success_voucher_layout and globalVariable.
     */
    companion object {

        /**
         * Opens the dashboard with extra "BENE" set to "CRBENE"; the view argument is not used.
         */
        fun onHomeClick(activity: CreditCardBillPaymentActivity, view: View) {
            val intent = Intent(activity, WelcomeDashboardActivity::class.java)
            intent.putExtra("BENE", "CRBENE")
            activity.startActivity(intent)
        }

        /**
         * Captures success_voucher_layout as a bitmap at the moment of the click and saves it to
         * the gallery. The boolean result selects the success or error message, and "BAN" from
         * getLanguage() selects the escaped text instead of English.
         */
        fun onSaveVoucherClick(activity: CreditCardBillPaymentActivity, view: View) {
            if (ImageHelper.saveToGallery(activity, ImageHelper.getBitmapFromView(activity.success_voucher_layout))) {
                val message = if ("BAN" == activity.globalVariable.getLanguage()) {
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                } else {
                    "Voucher saved into the Gallery"
                }
                DialogHelper.showSuccess(activity, message, activity.globalVariable.getLanguage())
            } else {
                val message = if ("BAN" == activity.globalVariable.getLanguage()) {
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                } else {
                    "Unable to store the Voucher"
                }
                DialogHelper.showError(activity, message, activity.globalVariable.getLanguage())
            }
        }

        /**
         * Captures the same voucher layout as it stands when tapped and hands the bitmap to
         * CommonUtils.shareImage.
         */
        fun onShareVoucherClick(activity: CreditCardBillPaymentActivity, view: View) {
            val bitmap: Bitmap = ImageHelper.getBitmapFromView(activity.success_voucher_layout)
            CommonUtils.shareImage(bitmap, activity)
        }
    }
}
