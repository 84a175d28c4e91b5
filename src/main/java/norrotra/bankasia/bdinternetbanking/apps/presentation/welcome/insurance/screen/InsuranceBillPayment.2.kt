package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.view.View
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils
import app.insurance.BaseInsuranceBillPaymentActivity
import app.observers.UiHelper
import app.response.ApiHeaderProvider
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import app.welcome.RequestHelper

/**
 * Screen that builds the insurance bill-payment requests. Every request field is passed through
 * RsaEncryptor.encrypt before it is set, except the authorization, which is set exactly as
 * globalVariable returns it.
 */
class InsuranceBillPayment : BaseInsuranceBillPaymentActivity() {

    private lateinit var scopId: String
    private lateinit var userName: String
    private lateinit var scopDesc: String
    private var billCategory: String = ""


    private var optCode: String = ""
    private var billType: String = ""
    private var billTypeName: String = ""
    private var poName: String = ""
    private var poRef: String = ""
    private var stRefNo: String = ""
    private var billTypevalue: String = ""
    /**
     * transferLimitCheck takes the company code from globalVariable rather than from this field.
     */
    private var companyCode: String = "0007"
    private var referenceNumber: String = ""

    private var accountNo: String = ""    //SOURCE ACCOUNT NUMBER
    private var destinationAccount: String = "" //DESTINATION ACCOUNT NUMBER
    private var availableBalance: String = "" //SOURCE ACCOUNT BALANCE
    private var excuteApis: String = ""
    private var companyName2: String = ""

    private lateinit var sourceAccountInput: MaterialAutoCompleteTextView
    private lateinit var nickNameInput: TextInputEditText
    private lateinit var policyNumberInput: TextInputEditText
    private lateinit var billTypeValue: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var beneficiaryMobileInput: TextInputEditText
    private lateinit var emailAddressInput: TextInputEditText

    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable


    // Requires a nick name and a network connection before the payment request is submitted.
    private fun onPayClicked(view: View) {
            // An empty nick name stops here: the field gets focus and the network check and
            // request are both skipped.
            if (CardScreenUtils.getTextLength(nickNameInput) == 0) {
                nickNameInput.requestFocus()
                DialogHelper.showValidationError(
                    this@InsuranceBillPayment,
                    "Please Enter Nick Name",
                    if ("BAN" == globalVariable.getBankType()) globalVariable.getBankType() else globalVariable.getBankType()
                )
            } else {
                // When offline, only the error dialog is shown and no request is built.
                if (!NetworkUtils.isConnected(this@InsuranceBillPayment)) {
                    DialogHelper.showError(
                        this@InsuranceBillPayment, globalVariable.getBankType())
                    return
                } else {
                    submitInsurancePaymentRequest()
                }

        }
    }


    /**
     * Submit, confirm and verify build the same payload from the same inputs and differ only in
     * the menuViewModel call that receives it. A field added to one must be added to all three, or
     * the steps will send different data.
     */
    private fun submitInsurancePaymentRequest() {
        val baseRequest = CommonUtils.showDialog(alertDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", baseRequest)

        val sessionId = RsaEncryptor.encrypt(globalVariable.getSessionId())
        baseRequest.setSessionId(sessionId)

        // The terminal code is always the constant "MOBIBANK", encrypted again on each call.
        val terminalCode = RsaEncryptor.encrypt("MOBIBANK")
        baseRequest.setTerminalCode(terminalCode)

        // The IpimeNo field carries the IMEI held by globalVariable.
        val ipAddress = RsaEncryptor.encrypt(globalVariable.getImei())
        baseRequest.setIpimeNo(ipAddress)

        // The policy number typed by the user is sent as the customer code.
        val policyNumber = RsaEncryptor.encrypt(policyNumberInput.getText().toString())
        baseRequest.setCustomerCode(policyNumber)

        val eBillType = RsaEncryptor.encrypt(billType)
        baseRequest.setBillType(eBillType)

        val eTypedesc = RsaEncryptor.encrypt(billTypeName)
        baseRequest.setBillTypedesc(eTypedesc)

        val customerName = RsaEncryptor.encrypt(poName)
        baseRequest.setCustomerName(customerName)

        val nickName = RsaEncryptor.encrypt(nickNameInput.getText().toString())
        baseRequest.setNickName(nickName)

        val mobileNo = RsaEncryptor.encrypt(beneficiaryMobileInput.getText().toString())
        baseRequest.setMobile(mobileNo)

        val emailId = RsaEncryptor.encrypt(emailAddressInput.getText().toString())
        baseRequest.setEmail(emailId)

        // Status is always sent as "Y" from this screen.
        val status = RsaEncryptor.encrypt("Y")
        baseRequest.setStatus(status)

        // These three payment steps use buildAuthMap for headers. The OTP, balance and limit
        // requests use buildTransAuthMap instead.
        baseRequest.setAuthorization(globalVariable.getAuthorization())
        menuViewModel.submit(ApiHeaderProvider.buildAuthMap(globalVariable), baseRequest)
    }

    private fun confirmInsurancePaymentRequest() {
        val baseRequest = CommonUtils.showDialog(alertDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", baseRequest)

        val sessionId = RsaEncryptor.encrypt(globalVariable.getSessionId())
        baseRequest.setSessionId(sessionId)

        val terminalCode = RsaEncryptor.encrypt("MOBIBANK")
        baseRequest.setTerminalCode(terminalCode)

        val ipAddress = RsaEncryptor.encrypt(globalVariable.getImei())
        baseRequest.setIpimeNo(ipAddress)

        val policyNumber = RsaEncryptor.encrypt(policyNumberInput.getText().toString())
        baseRequest.setCustomerCode(policyNumber)

        val eBillType = RsaEncryptor.encrypt(billType)
        baseRequest.setBillType(eBillType)

        val eTypedesc = RsaEncryptor.encrypt(billTypeName)
        baseRequest.setBillTypedesc(eTypedesc)

        val customerName = RsaEncryptor.encrypt(poName)
        baseRequest.setCustomerName(customerName)

        val nickName = RsaEncryptor.encrypt(nickNameInput.getText().toString())
        baseRequest.setNickName(nickName)

        val mobileNo = RsaEncryptor.encrypt(beneficiaryMobileInput.getText().toString())
        baseRequest.setMobile(mobileNo)

        val emailId = RsaEncryptor.encrypt(emailAddressInput.getText().toString())
        baseRequest.setEmail(emailId)

        val status = RsaEncryptor.encrypt("Y")
        baseRequest.setStatus(status)

        baseRequest.setAuthorization(globalVariable.getAuthorization())
        menuViewModel.confirm(ApiHeaderProvider.buildAuthMap(globalVariable), baseRequest)
    }

    private fun verifyInsurancePaymentRequest() {
        val baseRequest = CommonUtils.showDialog(alertDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", baseRequest)

        val sessionId = RsaEncryptor.encrypt(globalVariable.getSessionId())
        baseRequest.setSessionId(sessionId)

        val terminalCode = RsaEncryptor.encrypt("MOBIBANK")
        baseRequest.setTerminalCode(terminalCode)

        val ipAddress = RsaEncryptor.encrypt(globalVariable.getImei())
        baseRequest.setIpimeNo(ipAddress)

        val policyNumber = RsaEncryptor.encrypt(policyNumberInput.getText().toString())
        baseRequest.setCustomerCode(policyNumber)

        val eBillType = RsaEncryptor.encrypt(billType)
        baseRequest.setBillType(eBillType)

        val eTypedesc = RsaEncryptor.encrypt(billTypeName)
        baseRequest.setBillTypedesc(eTypedesc)

        val customerName = RsaEncryptor.encrypt(poName)
        baseRequest.setCustomerName(customerName)

        val nickName = RsaEncryptor.encrypt(nickNameInput.getText().toString())
        baseRequest.setNickName(nickName)

        val mobileNo = RsaEncryptor.encrypt(beneficiaryMobileInput.getText().toString())
        baseRequest.setMobile(mobileNo)

        val emailId = RsaEncryptor.encrypt(emailAddressInput.getText().toString())
        baseRequest.setEmail(emailId)

        val status = RsaEncryptor.encrypt("Y")
        baseRequest.setStatus(status)

        baseRequest.setAuthorization(globalVariable.getAuthorization())
        menuViewModel.verify(ApiHeaderProvider.buildAuthMap(globalVariable), baseRequest)

    }

    private fun fetchInsuranceDetails() {

        // Details are fetched with the operation code "INSP" and no user input, so this can run
        // before any field is filled in.
        val transferRequest = CardScreenUtils.showAlertPresenter(alertDialog)
        UiHelper.saveContactInfo(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            transferRequest,
            "INSP",
            "getRsa_encrypt(\"INSP\")"
        )
        transferRequest.setAuthorization(globalVariable.getAuthorization())
        menuViewModel.fetch(ApiHeaderProvider.buildAuthMap(globalVariable), transferRequest)
    }


    /**
     * Of the four values passed to saveFourValues, the last three are empty strings. The session
     * and customer code come from globalVariable, and the headers use buildTransAuthMap.
     */
    private fun sentOtp() {
        val otpRequest = CardScreenUtils.showDialogHolder(alertDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", otpRequest)
        UiHelper.saveFourValues(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            otpRequest,
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", otpRequest)
        otpRequest.setAuthorization(globalVariable.getAuthorization())
        otpViewModel.sendTransOtp(ApiHeaderProvider.buildTransAuthMap(globalVariable), otpRequest)

    }

    /**
     * The balance is looked up for the accountNo field, not for the text currently in
     * sourceAccountInput. If accountNo has not been set, an empty account number is sent.
     */
    private fun soureceAccountBalance() {
        val transferRequest = CardScreenUtils.showAlertPresenter(alertDialog)
        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", transferRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", transferRequest)
        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", transferRequest, "", "getRsa_encrypt(\"\")")
        RequestHelper.applyAccountNo(accountNo, "getRsa_encrypt(accountNo)", transferRequest)
        transferRequest.setAuthorization(globalVariable.getAuthorization())
        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.buildTransAuthMap(globalVariable),
            transferRequest
        )
    }

    /**
     * The limit check sends billType as the operation mode. Its account number is read from
     * sourceAccountInput's text, so it can differ from the accountNo used for the balance lookup.
     */
    private fun transferLimitCheck() {
        val transferRequest = CardScreenUtils.showAlertPresenter(alertDialog)

        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", transferRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", transferRequest)
        val operationNameEncrypt = RsaEncryptor.encrypt(billType)
        transferRequest.setOperationMode(operationNameEncrypt)
        val companyCodeEncrypt = RsaEncryptor.encrypt(globalVariable.getCompanyCode())
        transferRequest.setCompanyCode(companyCodeEncrypt)
        val accountNumberEncrypt = RsaEncryptor.encrypt(sourceAccountInput.getText().toString())
        transferRequest.setAccountNumber(accountNumberEncrypt)
        // The daily amount and daily count are always sent as "0".
        val dayTrnAmountEncrypt = RsaEncryptor.encrypt("0")
        transferRequest.setDailyTransferAmount(dayTrnAmountEncrypt)
        val dailyTransferCountEncrypt = RsaEncryptor.encrypt("0")
        transferRequest.setDailyTransferCount(dailyTransferCountEncrypt)
        // The amount is sent as the raw text of the input with no parsing or range check, so empty
        // input sends an empty string.
        val amountEncrypt = RsaEncryptor.encrypt(amountInput.getText().toString())
        transferRequest.setTransferAmount(amountEncrypt)
        // destinationAccount and availableBalance start as empty strings and are sent empty if
        // they have not been set before this call.
        val destinationEncrypt = RsaEncryptor.encrypt(destinationAccount)
        transferRequest.setDestinationAccountDesc(destinationEncrypt)
        val balanceEncrypt = RsaEncryptor.encrypt(availableBalance)
        transferRequest.setCurrentBalance(balanceEncrypt)
        transferRequest.setAuthorization(globalVariable.getAuthorization())
        accountViewModel.checkTransferLimit(
            ApiHeaderProvider.buildTransAuthMap(globalVariable),
            transferRequest
        )
    }


}
