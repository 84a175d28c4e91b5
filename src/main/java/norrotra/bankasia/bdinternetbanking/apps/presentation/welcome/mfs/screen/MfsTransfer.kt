package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MfsListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.BaseActivity2 as BaseActivity
import extensions.InputUtils
import app.welcome.RequestHelper
import app.response.ApiHeaderProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import crypto.RsaEncryptor
import app.observers.UiHelper
import utils.AmountValidator
import app.core.util.DialogHelper
import app.core.util.NetworkUtils

// Screen for transferring money from an account to an MFS wallet.
class MfsTransfer : BaseActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var dropdownIcon: ImageView
    private lateinit var mfsLogo: ImageView
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var mfsTypeView: TextView
    private lateinit var mfsTypeValueView: TextView
    private lateinit var amountLabel: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var et_wallet_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private  lateinit var emailInputLayout: TextInputLayout
    private lateinit var remarksInputLayout: TextInputLayout
    private lateinit var amountInput2: TextInputLayout
    private lateinit var confirmLayout: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var accountInput: TextInputLayout
    private lateinit var addAccountToBeneficiaryView: TextInputLayout
    private lateinit var nickNameInputLayout: TextInputLayout
    private lateinit var nickNameValue: TextView
    private lateinit var et_mfs_nick_name_value: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var amountLayout: LinearLayout
    private lateinit var layoutV: LinearLayout
    private lateinit var addButton: AppCompatButton
    private lateinit var confirmMfsTypeLabel: TextView
    private lateinit var confirmSourceAccountNoText: TextView
    private lateinit var confirmSourceAccountTitleText: TextView
    private lateinit var confirmSourceAccountNoLabel: TextView
    private lateinit var confirmSourceAccountTitleLabel: TextView
    private lateinit var confirmWalletNoLabel: TextView
    private lateinit var confirmWalletTitleLabel: TextView
    private lateinit var confirmAmountLabel: TextView
    private lateinit var confirmVoucherLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private  lateinit var successMfsTypeLabel: TextView
    private lateinit var successSourceAccountNoLabel: TextView
    private lateinit var successSourceAccountTitleLabel: TextView
    private lateinit var successWalletNoLabel: TextView
    private lateinit var successWalletTitleLabel: TextView
    private lateinit var successAmountLabel: TextView
    private lateinit var successDateLabel: TextView
    private lateinit var successTransactionIdLabel: TextView
    private lateinit var accountLabel: TextView
    private lateinit var accountValueLabel: TextView
    private lateinit var mfsBeneficiaryLayout: LinearLayout
    private lateinit var cancelButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var dialog: Dialog
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var btnProceed: AppCompatButton
    private lateinit var btnHome: AppCompatButton
    private lateinit var narrationInput: TextInputEditText
    /**
     * These are the source account choices for sp_account_value. The list starts empty rather than
     * lateinit, so reading it before it is filled gives no entries instead of throwing.
     */
    private var accountOptions: ArrayList<CodeDesOptions> = arrayListOf()
    private lateinit var globalVariable: GlobalVariable
    var accountName: String = ""
    var accountNo: String = ""
    var availableBalance: String = ""
    var amount: String = ""
    var reference: String = ""
    /**
     * Read in onSubmitClick. The value "0" is the only one that lets a transfer go ahead.
     */
    private var mfsBeneficiaryDobView: String = ""
    /**
     * An empty value is rejected by AmountValidator.hasValue in onSubmitClick, and the same value
     * is sent as destType in submitTransfer.
     */
    var mfsType: String = ""
    private var mfsBeneficiaryGenderView: String = ""
    var branchCodeValue: String = ""
    var bankCodeValue: String = ""
    private var mfsBeneficiaryMotherView: String = ""
    private var mfsBeneficiaryProductIdView: String = ""
    private var mfsBeneficiaryEffectiveDateView: String = ""
    private lateinit var mfsListAdapter: MfsListAdaptar
    private var torvaLinResponses: ArrayList<TorvaLinResponse> = arrayListOf()
    private lateinit var dateLabel: TextView
    private lateinit var dateValue: TextView
    private lateinit var amountLayout2: LinearLayout
    private lateinit var emailAddressValue: TextInputEditText
    private lateinit var successWalletNumberValue: TextView
    private lateinit var successMfsTypeValue: TextView
    private lateinit var mfsTypeLabel: TextView
    private lateinit var successSourceAccountNoValue: TextView
    private  lateinit var successSourceAccountTitleValue: TextView
    private  lateinit var addBeneficiarySuccessLayout: LinearLayout
    private lateinit var successAmountValue: TextView
    private lateinit var successDateValue: TextView
    private lateinit var successTransactionIdValue: TextView
    private lateinit var beneficiaryLabel: TextView
    private lateinit var addBeneficiaryButton: AppCompatButton
    private lateinit var otpLayout: LinearLayout
    private lateinit var successVoucherLayout2: LinearLayout
    private lateinit var btnDownloadVoucher: AppCompatButton
    private lateinit var RemarksValue: TextView
    private lateinit var RemarksLabel: TextView
    private var billNumber : String = ""
    private var billAmountValue : String = ""
    private var beneficiaryNameValue : String = ""
    private lateinit var billUtilityLayout: LinearLayout
    private var beneficiaryDobValue : String = ""
    private var beneficiaryGenderValue : String = ""
    private var bankCode : String = ""
    private var billYearValue : String = ""
    private var billCustomerValue : String = ""
    private var billExtraValue : String = ""
    private var billModels: ArrayList<BillModel> = arrayListOf()
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Koin's viewModel() delegate is lazy, so each view model is created on first access and
     * scoped to this activity.
     */
    val accountViewModel: AccountViewModel by viewModel()
    val otpViewModel : OtpViewModel by viewModel()

    /**
     * An empty nick name blocks the request and moves focus back to the field. Connectivity is
     * checked only after the input passes. submitTransfer then sends the account inquiry.
     */
    private fun onNickNameNextClicked(view: View) {
        if (CardScreenUtils.getTextLength(et_mfs_nick_name_value) == 0) {
            et_mfs_nick_name_value.requestFocus()
            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09be\u0995 \u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.language)
            } else {
                DialogHelper.showAlert(this, "Please Enter Nick Name", globalVariable.language)
            }
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetAlert(this, globalVariable.language)
        } else {
            submitTransfer()
        }
    }

    private fun onSubmitClick(view: View) {
        // Checks run top to bottom, and only the first failing one shows an alert. The network
        // check comes last, so input errors are still reported while offline. checkServiceOnOff
        // runs only when every check passes.
        when {
            // An empty accountNo counts as no source account chosen. It starts as "", so a source
            // account must be picked before anything else is checked.
            accountNo.isEmpty() -> {
                sp_account_value.requestFocus()
                val message = if ("BAN" == globalVariable.language) {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
                } else {
                    "Please Select Source Account"
                }
                DialogHelper.showAlert(this, message, globalVariable.language)
            }
            !AmountValidator.hasValue(mfsType) -> {
                // This message is in English only, whatever globalVariable.language is.
                DialogHelper.showAlert(this, "Please Select MFS Type", globalVariable.language)
            }
            // A wallet number that fails this check stops here, so the length check below never
            // sees it.
            !InputUtils.textIsValid(et_wallet_number_value, AmountValidator) -> {
                et_wallet_number_value.requestFocus()
                DialogHelper.showAlert(this, "Please Enter Wallet Number", globalVariable.language)
            }
            // The wallet number must be exactly 11 characters. An empty field and a wrong length
            // show the same message, so the user cannot tell the two cases apart from the alert.
            CardScreenUtils.getTextLength(et_wallet_number_value) != 11 -> {
                et_wallet_number_value.requestFocus()
                DialogHelper.showAlert(this, "Please Enter Wallet Number", globalVariable.language)
            }
            // Submission stops here unless this field holds exactly "0". It starts as "", so every
            // submit fails at this step until something assigns "0" to it.
            mfsBeneficiaryDobView != "0" -> {
                DialogHelper.showAlert(this, "Invalid Wallet Number", globalVariable.language)
            }
            // The amount is checked only after the wallet checks pass, so a bad amount is not
            // reported while the wallet input is still wrong.
            !InputUtils.textIsValid(et_amount_value, AmountValidator) -> {
                et_amount_value.requestFocus()
                val message = if ("BAN" == globalVariable.language) {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter Amount"
                }
                DialogHelper.showAlert(this, message, globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternetAlert(this, globalVariable.language)
            }
            else -> {
                checkServiceOnOff()
            }
        }
    }

    /**
     * An empty OTP blocks submitMfsPayment and moves focus to the OTP field. Any non-empty value
     * is passed on; this method checks no length or format.
     */
    private fun onOtpNextClicked(view: View) {
        if (CardScreenUtils.getTextLength(et_otp_value) == 0) {
            et_otp_value.requestFocus()
            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.language)
            } else {
                DialogHelper.showAlert(this, "Please Enter OTP", globalVariable.language)
            }
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetAlert(this, globalVariable.language)
        } else {
            submitMfsPayment()
        }
    }

    /**
     * Builds the account inquiry for the entered wallet. pDialog and globalVariable are lateinit,
     * so both must be set before this runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    private fun submitTransfer() {
            val param = CardScreenUtils.showAndCreateTransferRequest(pDialog)
            // The terminal id is a fixed literal, encrypted the same way as the per-user fields.
            param.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
            param.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
            RequestHelper.setEncryptedMailId(
                globalVariable,
                "getRsa_encrypt(globalVariable.mailId)",
                param
            )
            RequestHelper.setEncryptedSessionId(
                globalVariable,
                "getRsa_encrypt(globalVariable.sessionId)",
                param
            )
            // The wallet number goes in the request's accountNumber field, and the chosen MFS type
            // goes in destType. Both pass through RsaEncryptor before they are set.
            param.accountNumber = RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString())
            param.destType = RsaEncryptor.getRsa_encrypt(mfsType)
            // The token is assigned as is and does not pass through RsaEncryptor, unlike the
            // fields above.
            param.authorization = globalVariable.token
            accountViewModel.accountInquiry(
                ApiHeaderProvider.getHeaders(globalVariable),
                param
            )
    }


    /**
     * Builds the OTP request from the mail id, session id and customer code in globalVariable, and
     * sends it through otpViewModel.sendTransOtp. pDialog must already be initialised.
     */
    private fun sentOtp() {
        val Param = CardScreenUtils.showAndCreateOtpRequest(pDialog)
        CardScreenUtils.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", Param)
        UiHelper.setEncryptedSessionIdAndBlanks(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", Param, "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")")
        CardScreenUtils.setEncryptedCustomerCode(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", Param)
        // The token is set directly, as in submitTransfer.
        Param.authorization = globalVariable.token

        otpViewModel.sendTransOtp(
            ApiHeaderProvider.getHeaders(globalVariable),
            Param
        )
    }


}
