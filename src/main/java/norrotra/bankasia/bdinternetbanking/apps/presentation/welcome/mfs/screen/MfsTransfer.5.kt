package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MfsListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.util.ArrayList

import app.core.util.BaseActivity2 as BaseActivity

import imaging.ImageHelper

import app.response.RequestHeaderBuilder

import crypto.RsaEncryptor

import util.InputValidator
import util.showErrorMessage
import util.showSuccessMessage

class MfsTransfer : BaseActivity() {

    val transactionValidationViewModel: TransactionValidationViewModel by viewModels()

    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var accountContainer: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private lateinit var submitButton: AppCompatButton
    private lateinit var accountLabel: TextView
    private lateinit var accountValueLabel: TextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var transferFormLayout: LinearLayout
    private lateinit var beneficiaryDetailsLayout: LinearLayout
    private lateinit var nickNameValue: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var mfsTypeText: TextView
    private lateinit var beneficiaryNameText: TextView
    private lateinit var walletNumberText: TextView
    private lateinit var amountText: TextView
    private lateinit var chargeText: TextView
    private lateinit var vatText: TextView
    private lateinit var totalAmountText: TextView
    private lateinit var transactionIdText: TextView
    private lateinit var transactionDateText: TextView
    private lateinit var voucherSourceAccountText: TextView
    private lateinit var voucherBeneficiaryText: TextView
    private lateinit var voucherAmountText: TextView
    private lateinit var voucherStatusText: TextView
    private lateinit var walletNumberInput: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var globalVariable : GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var mfsListAdapter: MfsListAdaptar

    private var torvaLinResponses: ArrayList<TorvaLinResponse> = ArrayList()
    private var billModels: ArrayList<BillModel> = ArrayList()
    private var accountName = ""
    private var accountNo = ""
    private var availableBalance = ""
    private var accountCurrency = ""
    private var beneficiaryWalletNo = ""
    private var transferAmount = ""
    private var mfsType: String = ""
    private var mfsBeneficiaryDobView = ""
    private var mfsBeneficiaryGenderView: String = ""
    private var mfsBeneficiaryMotherView: String = ""
    private var mfsBeneficiaryProductIdView: String = ""
    private var mfsBeneficiaryEffectiveDateView: String = ""
    private var bankCodeValue: String = ""
    private var branchCodeValue: String = ""
    private var beneficiaryNameValue: String = ""
    private var beneficiaryDobValue: String = ""
    private var beneficiaryGenderValue: String = ""
    private var beneficiaryMotherValue: String = ""
    private var beneficiaryProductIdValue: String = ""
    private var beneficiaryProductDescriptionValue: String = ""
    private var accountViewModel = ""
    private var remarks = ""

    // Opens the MFS account dialog once a source account and an MFS type are chosen.
    private fun onProceedClick(view: View) {
        // An empty account number means no source account has been picked yet, so focus goes back
        // to the account field and nothing else is checked.
        if (accountNo.isEmpty()) {
            sp_account_value.requestFocus()
            // Only the exact value "BAN" selects the alternate message text. Any other language
            // value, including an empty one, gets the English text.
            if ("BAN" == globalVariable.language) {
                showErrorMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
            } else {
                showErrorMessage(this, "Please Select Source Account", globalVariable.language)
            }
        } else if (InputValidator.isValid(mfsType)) {
            showCustomDialogAccount()
        } else if ("BAN" == globalVariable.language) {
            showErrorMessage(this, "Please Select MFS Type", globalVariable.language)
        } else {
            showErrorMessage(this, "Please Select MFS Type", globalVariable.language)
        }
    }

    private fun onSaveVoucherClick(view: View) {
        // The voucher layout is drawn into a bitmap as it currently appears on screen. The boolean
        // result of the save decides between the success and the error message.
        if (ImageHelper.saveToGallery(this, ImageHelper.getBitmapFromView(success_voucher_layout))) {
            if ("BAN" == globalVariable.language) {
                showSuccessMessage(this, "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7", globalVariable.language)
            } else {
                showSuccessMessage(this, "Voucher saved into the Gallery", globalVariable.language)
            }
        } else {
            if ("BAN" == globalVariable.language) {
                showErrorMessage(this, "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7", globalVariable.language)
            } else {
                showErrorMessage(this, "Unable to store the Voucher", globalVariable.language)
            }
        }
    }

    private fun onDismissDialogClick(it: View) {
        // dismiss() closes the dialog without reporting a cancellation.
        dialog.dismiss()
    }

    private fun onCancelDialogClick(it: View) {
        // cancel() runs any OnCancelListener on the dialog before it closes, unlike dismiss().
        dialog.cancel()
    }

    private fun checkServiceOnOff() {
        // The progress dialog is shown before the request is built, so the user sees it for the
        // whole service check.
        pDialog.show()
        val serviceOnOfReq = ServiceOnOfReq()

        // Each identifying field is RSA-encrypted on its own before it goes into the request.
        serviceOnOfReq.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        serviceOnOfReq.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        serviceOnOfReq.setCompCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        // The action type is always the fixed value "IBSRV"; only the MFS type changes between
        // calls.
        serviceOnOfReq.setActType(RsaEncryptor.getRsa_encrypt("IBSRV"))
        // mfsType fills both the action code and the service id, so it has to be chosen before
        // this check runs.
        serviceOnOfReq.setActCode(RsaEncryptor.getRsa_encrypt(mfsType))
        serviceOnOfReq.setServiceId(RsaEncryptor.getRsa_encrypt(mfsType))
        // The authorization value is passed as it is, without the RSA encryption used for the
        // other fields.
        serviceOnOfReq.setAuthorization(globalVariable.authorization)
        Log.e("InsurencePayment", "Called serviceOnOffCheck")

        // The headers are built from the same globalVariable session state that supplied the
        // request fields.
        transactionValidationViewModel.serviceOnOffCheck(RequestHeaderBuilder.buildHeaders(globalVariable), serviceOnOfReq)
    }
}
