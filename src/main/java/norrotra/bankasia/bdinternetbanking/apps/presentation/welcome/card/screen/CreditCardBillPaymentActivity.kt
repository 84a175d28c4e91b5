package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import app.ui.click.CardOptionsAdapter
import android.app.Dialog
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import dates.DateUtil
import crypto.RsaEncryptor.getRsa_encrypt
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other_bank.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own_bank.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatterImpl
import app.response.ApiHeaderProvider
import app.observers.UiHelper
import app.welcome.RequestHelper

/**
 * Hilt must inject this activity so the by-viewModels delegates below can get their Hilt-provided
 * factories.
 */
@AndroidEntryPoint
class CreditCardBillPaymentActivity : AppCompatActivity() {
    /**
     * Every lateinit field here throws UninitializedPropertyAccessException if read before it is
     * assigned.
     */
    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var adapter: CardOptionsAdapter
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    private var creditCardOptions = ArrayList<CreditCardOptions>()
    private lateinit var dialog: Dialog
    /**
     * Each request builder passes pDialog as its first step, so pDialog must be assigned before
     * any of them runs.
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
     * These start empty, and the builders encrypt whatever they hold at call time, so a value
     * never assigned goes out as an encrypted empty string.
     */
    private var accountNo: String = ""
    private var availaleBalance: String = ""
    private var transType: String = ""
    private var transTypeValue: String = ""
    private var destType: String = ""
    /**
     * Amounts start at "0" rather than empty, so they always hold a number string even before any
     * charge result is stored.
     */
    private var debitAmount: String = "0"
    private var chargeAmount: String = "0"
    private var vatAmount: String = "0"
    private var bankType: String = ""
    private var accountTitle: String = ""
    private var destAccountNo: String = ""
    private var destAccountTitle: String = ""
    private var type: String = ""
    private var bankCode: String = ""
    private var branchCode: String = ""
    private var bankName: String = ""
    private var branch_name: String = ""
    private var apiOutCode: String = ""
    private var shadowAc: String = ""
    private var currencyType: String = ""
    private var currencyRate: String = ""

    /**
     * Each view model is created lazily on first access and kept across configuration changes; it
     * cannot be reached before the activity is attached to its application.
     */
    val accountViewModel: AccountViewModel by viewModels()

    val otherBankViewModel: OtherBankViewModel by viewModels()

    val creditCardViewModel: CreditCardViewModel by viewModels()

    val otpViewModel: OtpViewModel by viewModels()

    val ownBankViewModel: OwnBankViewModel by viewModels()

    // Request fields are RSA-encrypted; the authorization value is sent as it is.
    private fun accountInfo() {
        val accountRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", accountRequest)
        RequestHelper.saveSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", accountRequest)
        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", accountRequest, "", "getRsa_encrypt(\"\")")

        // The account number is read from the input field at call time, not from accountNo.
        val encAccountNo = getRsa_encrypt(et_account_number_value.text.toString())
        accountRequest.setAccountNo(encAccountNo)

        // The destination type is always the fixed literal "C", whatever the screen state.
        val encDestType = getRsa_encrypt("C")
        accountRequest.setDestType(encDestType)

        // The bank-type field is filled from currencyType, not bankType, in this request.
        val encBankType = getRsa_encrypt(currencyType)
        accountRequest.setBankType(encBankType)

        // The same authorization value is reused for every request in this screen.
        accountRequest.setAuthorization(globalVariable.authorization)

        accountViewModel.fetchAccountInfo(ApiHeaderProvider.authContextFactory.create(globalVariable), accountRequest)
    }

    /**
     * Differs from creditCardDestinationList only in type code and product type. Here they are the
     * fixed literals "BNKTYP" and "CCC", and there they are empty and destType.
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

        // The date is read when the request is built, so a request built just before midnight
        // carries the earlier day.
        val encCurrentDate = getRsa_encrypt(DateUtil.geCurrendDateNew())
        request.setCurrentDate(encCurrentDate)

        val encLevel = getRsa_encrypt("BNKTYP")
        request.setTypeCode(encLevel)

        val encBankType = getRsa_encrypt(bankType)
        request.setBankType(encBankType)

        val encProductType = getRsa_encrypt("CCC")
        request.setProductType(encProductType)

        // Fields this lookup does not use are still set, each to the encryption of an empty
        // string, so no field is left unset.
        val encCompCode = getRsa_encrypt("")
        request.setCompanyCode(encCompCode)
        val encAcNo = getRsa_encrypt("")
        request.setAccountNo(encAcNo)
        val encTransType = getRsa_encrypt("")
        request.setTransType(encTransType)
        val encAmount = getRsa_encrypt("")
        request.setAmount(encAmount)

        request.setAuthorization(globalVariable.authorization)
        creditCardViewModel.creditCardDestination(ApiHeaderProvider.authContextFactory.create(globalVariable), request)


    }

    /**
     * The product type comes from destType, so this list depends on destType having been assigned
     * first.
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

        // An unassigned destType sends an encrypted empty string here.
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
     * The charge is computed from the stored accountNo and bankType, not from the input fields.
     * The company code is the fixed literal "001", not globalVariable.companycode.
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
        // The typed amount goes through formatAmount before encryption. An empty field still
        // produces a request, with whatever formatAmount returns for "".
        val encTransAmount = getRsa_encrypt(AmountFormatterImpl.formatAmount(et_amount_value.text.toString()))
        request.setAmount(encTransAmount)

        val encBankType = getRsa_encrypt(bankType)
        request.setBankType(encBankType)

        val encProductType = getRsa_encrypt("C")
        request.setProductType(encProductType)

        // transType is sent as stored, so it must already be set when the charge is requested.
        val encTransType = getRsa_encrypt(transType)
        request.setTransType(encTransType)
        request.setAuthorization(globalVariable.authorization)
        creditCardViewModel.creditCardChargeCalculation(ApiHeaderProvider.authContextFactory.create(globalVariable), request)
    }

    /**
     * The currency comes from currencyType, and the amount is the USD input field.
     */
    private fun forigenExchangeRate() {
        val exchangeRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", exchangeRequest)
        RequestHelper.saveSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", exchangeRequest)

        val encCompanyCode = getRsa_encrypt(globalVariable.companycode)
        exchangeRequest.setCompanyCode(encCompanyCode)

        // Unlike the charge request, this amount is sent exactly as typed, with no formatAmount
        // step.
        val encAmount = getRsa_encrypt(et_usd_amount_value.text.toString())
        exchangeRequest.setAmount(encAmount)

        val encCurrentCode = getRsa_encrypt(currencyType)
        exchangeRequest.setCurrency(encCurrentCode)
        exchangeRequest.setAuthorization(globalVariable.authorization)

        accountViewModel.fetchForeignExchangeRate(ApiHeaderProvider.authContextFactory.create(globalVariable), exchangeRequest)
    }

}
