package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.request.MfsRequest
import app.request.SupportTicketRequest
import app.response.ApiHeaderProvider
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.BaseActivity2 as BaseActivity
import crypto.RsaEncryptor

// Builds and submits the MFS screen's encrypted requests. The view models used here,
// customerInfoViewModel and torvaLinModel, are declared with the screen's other members.
class MfsTransfer : BaseActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var backIcon: ImageView
    private lateinit var dropdownIcon: ImageView
    private lateinit var availableBalanceText: TextView
    private lateinit var addLabel: TextView
    private lateinit var accountContainer: LinearLayout
    private lateinit var addAccountToBeneficiaryView: TextInputLayout
    private lateinit var et_wallet_number_value: TextInputEditText
    private lateinit var beneficiaryManagementLabel: TextView

    private lateinit var mfsAccountLayout: LinearLayout
    private lateinit var accountLayout: LinearLayout
    private lateinit var otpLayout: LinearLayout
    private lateinit var layoutV: LinearLayout
    private lateinit var accountLabel: TextView

    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var accountInput: TextInputLayout
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var amountInput: TextView
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var amountLayout2: LinearLayout

    private lateinit var nickNameInputLayout: TextInputLayout
    private lateinit var et_mfs_nick_name_value: TextInputEditText
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var et_mfs_email_address_value: TextInputEditText
    private lateinit var amountInput2: TextInputLayout
    private lateinit var et_remarks_value: TextInputEditText
    private lateinit var confirmLayout: TextInputLayout

    private lateinit var confirmMfsTypeLabel: TextView
    private lateinit var confirmSourceAccountNoLabel: TextView
    private lateinit var confirmSourceAccountTitleLabel: TextView
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var remarksInputLayout: TextInputLayout

    private var billModels = arrayListOf<BillModel>()

    /**
     * These values start as "" and are encrypted as they stand. A request built before they are
     * assigned carries an encrypted empty string rather than omitting the field.
     */
    private var mfsType = ""
    private var billNumber = ""
    private var billAmountValue = ""
    private var beneficiaryNameValue = ""
    private var beneficiaryDobValue = ""
    private var beneficiaryGenderValue = ""
    private var bankCode = ""
    private var billYearValue = ""
    private var billCustomerValue = ""
    private var billExtraValue = ""

    private var accountNo = ""
    private var accountTitle = ""

    private var mfsBeneficiaryMotherView = ""
    private var mfsBeneficiaryProductIdView = ""
    private var mfsBeneficiaryEffectiveDateView = ""
    private var bankCodeValue = ""
    private var mfsAccountTitle = ""

    /**
     * Fetches limit info for the current MFS subtype. transType is fixed to "MFS" and subType
     * comes from mfsType, so mfsType should be set before this runs.
     */
    private fun requestCustomerInfo() {
        // Every request method shows the progress dialog before dispatching. Nothing in this class
        // dismisses it, so the view-model result handling has to.
        pDialog.show()
        val request = SupportTicketRequest()
        request.authorization = globalVariable.authorization
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.transType = RsaEncryptor.getRsa_encrypt("MFS")
        request.subType = RsaEncryptor.getRsa_encrypt(mfsType)
        // Headers are rebuilt from globalVariable on each call, so a session or authorization
        // change applies to the next request without caching.
        customerInfoViewModel.limitInfo(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }

    private fun submitMfsTransfer() {
        pDialog.show()
        val request = MfsRequest()
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        // This path fills terminalIdAlt and ipimeNo. submitMfsPayment fills terminalId and imei
        // with the same values, so the two request shapes must not be swapped.
        request.terminalIdAlt = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        request.ipimeNo = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        request.otp = RsaEncryptor.getRsa_encrypt(et_otp_value.text.toString())
        request.remarks = RsaEncryptor.getRsa_encrypt( et_remarks_value.text.toString())
        request.operationMode = RsaEncryptor.getRsa_encrypt("E")
        // authorization is the one field assigned without RsaEncryptor, in every request built
        // here. It is sent as stored in globalVariable.
        request.authorization = globalVariable.authorization

        request.mfsCode = RsaEncryptor.getRsa_encrypt(mfsType)
        request.walletNo = RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString())
        request.walletTitle = RsaEncryptor.getRsa_encrypt(mfsAccountTitle)
        request.status = RsaEncryptor.getRsa_encrypt("Y")
        request.nickName = RsaEncryptor.getRsa_encrypt(et_mfs_nick_name_value.text.toString())
        request.emailId =  RsaEncryptor.getRsa_encrypt(et_mfs_email_address_value.text.toString())
        request.dob =   RsaEncryptor.getRsa_encrypt(bankCodeValue)
        request.gender =   RsaEncryptor.getRsa_encrypt(mfsBeneficiaryMotherView)
        request.occupation =   RsaEncryptor.getRsa_encrypt(mfsBeneficiaryProductIdView)
        request.fatherName =   RsaEncryptor.getRsa_encrypt(mfsBeneficiaryEffectiveDateView)
        request.motherName =   RsaEncryptor.getRsa_encrypt(billNumber)
        request.productId =   RsaEncryptor.getRsa_encrypt(billAmountValue)
        request.productName =   RsaEncryptor.getRsa_encrypt(beneficiaryNameValue)
        request.effectiveDate =   RsaEncryptor.getRsa_encrypt(beneficiaryDobValue)
        request.expiryDate =   RsaEncryptor.getRsa_encrypt(beneficiaryGenderValue)
        request.mfsStatus =   RsaEncryptor.getRsa_encrypt(bankCode)
        request.resCode =   RsaEncryptor.getRsa_encrypt(billYearValue)
        request.resMsg =   RsaEncryptor.getRsa_encrypt(billCustomerValue)
        request.kycreqId =   RsaEncryptor.getRsa_encrypt(billExtraValue)

        torvaLinModel.submitTransfer(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }

    /**
     * Sends only session identity, mfsType and the wallet number. No OTP or amount is included.
     */
    private fun validateWalletNumber() {
        pDialog.show()
        val request = MfsRequest()
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        // The wallet check uses operationMode "I". Both submit paths use "E", so the same
        // MfsRequest type is told apart by this field.
        request.operationMode = RsaEncryptor.getRsa_encrypt("I")
        request.mfsType = RsaEncryptor.getRsa_encrypt(mfsType)
        // status is an encrypted empty string, not an omitted field, so the request always carries
        // a value for it.
        request.status = RsaEncryptor.getRsa_encrypt("")
        request.walletNo = RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString())
        request.authorization = globalVariable.authorization

        torvaLinModel.validateWallet(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }

    /**
     * Builds the payment from the selected source account (accountNo, accountTitle), the wallet
     * fields and the OTP. companyCode is fixed to "001".
     */
    private fun submitMfsPayment() {
        pDialog.show()
        val request = MfsRequest()
        request.mailId =   RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId =   RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.imei =   RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        request.terminalId =   RsaEncryptor.getRsa_encrypt("MOBIBANK")
        request.operationMode =   RsaEncryptor.getRsa_encrypt("E")
        request.companyCode =   RsaEncryptor.getRsa_encrypt("001")
        request.mfsType =   RsaEncryptor.getRsa_encrypt(mfsType)
        // Only the payment path trims the wallet number. validateWalletNumber and
        // submitMfsTransfer send the raw field text, so stray spaces reach those calls.
        request.walletNo =   RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString().trim())
        request.walletTitle =   RsaEncryptor.getRsa_encrypt(mfsAccountTitle)
        // The amount is sent exactly as typed. Nothing here parses it or checks its range, sign or
        // format before encryption.
        request.amount =   RsaEncryptor.getRsa_encrypt(et_amount_value.text.toString())
        request.sourceAc =   RsaEncryptor.getRsa_encrypt(accountNo)
        request.sourceAcTitle =   RsaEncryptor.getRsa_encrypt(accountTitle)
        request.otp =   RsaEncryptor.getRsa_encrypt(et_otp_value.text.toString())
        request.remarks =   RsaEncryptor.getRsa_encrypt( et_remarks_value.text.toString())
        request.authorization = globalVariable.authorization

        torvaLinModel.submitPayment(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }
}
