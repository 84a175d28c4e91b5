/*
 * Runs a transfer from one of the customer's source accounts to a saved account or card at another
 * bank, using three layouts on one screen: input, confirm and success. Picking a source account
 * fetches its balance, and picking a transfer type loads the destination list. Submit then starts
 * a server chain of service check, charge calculation, limit check and OTP send, in which each
 * observer starts the next request only on outCode "0". The OTP confirm runs the transfer and
 * fills the success voucher. Handlers, observers and request builders share mutable fields such as
 * sourceAccountNo, transType, the destination fields and the amounts, plus one progress dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OtherBankDestinationListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import app.observers.UiHelper
import dates.DateUtil
import app.welcome.RequestHelper
import app.welcome.WelcomeBaseActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import app.request.CreditCardRequest
import crypto.RsaEncryptor.getRsa_encrypt
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import app.core.util.AmountFormatter.AmountTextFormatter
import app.core.util.NavigationHelper
import app.welcome.OtherBankTransferActionClickListener
import app.welcome.OtherBankTransferClickListener
import app.welcome.OtherBankTransferMenuClickListener
import android.graphics.Bitmap
import androidx.activity.viewModels
import app.request.SupportTicketRequest
import app.core.util.AmountFormatter
import app.core.util.DialogHelper2
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import imaging.ImageHelper
import android.util.Log
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import androidx.lifecycle.Observer
import app.core.util.CheckLimitDialog
import app.response.ErrorResponse
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes

/**
 * Screen for transferring funds to an account or card at another bank (EFT, NPSB or RTGS): source
 * account and balance, transfer type, beneficiary from the saved list, amount, service check, charge,
 * limit check, OTP, transfer and voucher. Its click handlers are wired through the
 * OtherBankTransfer*ClickListener dispatchers of app.welcome.
 */
class OtherBankTransfer : WelcomeBaseActivity() {

    // UI Views
    private lateinit var titleText: TextView
    /**
     * Balance row. It is hidden whenever the source account changes and shown again by the balance
     * observer. layout_balance and balanceLayout are bound to the same view id.
     */
    private lateinit var layoutBalance: LinearLayout
    private lateinit var eftBtn: AppCompatButton
    private lateinit var npsbBtn: AppCompatButton
    private lateinit var rtgsBtn: AppCompatButton
    private lateinit var otpBtn: AppCompatButton
    private lateinit var returnBtn: AppCompatButton
    private lateinit var dynamicImage: ImageView
    private lateinit var tvNpsb: TextView
    private lateinit var tvRtgs: TextView
    private lateinit var npsbFee: TextView
    private lateinit var rtgsFee: TextView
    private lateinit var beneficiaryLay: LinearLayout
    private lateinit var beneficiaryNameValue: TextView
    private lateinit var beneficiaryText: TextView
    private lateinit var otpTitle: TextView
    private lateinit var otpBankName: TextView
    private lateinit var otpBankNameDetails: TextView
    private lateinit var otpAvailableBalanceTitle: TextView
    private lateinit var otpAvailableBalanceDetails: TextView
    private lateinit var otpAccountType: TextView
    private lateinit var otpAccountNumber: TextView
    private lateinit var otpMethodTitle: TextView
    private lateinit var otpMethodName: TextView
    private lateinit var otpDebitAmountTitle: TextView
    private lateinit var otpDebitAmount: TextView
    private lateinit var otpFeeTitle: TextView
    private lateinit var otpFeeAmount: TextView
    private lateinit var otpChargeTitle: TextView
    private lateinit var otpChargeAmount: TextView
    private lateinit var otpTotalAmount: TextView
    private lateinit var accountTypeText2: TextView
    private lateinit var accountNum: TextView
    private lateinit var availableBalanceValue: TextView
    private lateinit var otpPasswordInputLay: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var accountNumberInputLayout: TextInputLayout
    private lateinit var beneficiaryNumberLay: TextInputLayout
    private lateinit var successPageTitle: TextView
    private lateinit var successTransitionLabel: TextView
    private lateinit var successTransitionDateLabel: TextView
    private lateinit var successFromAcTitle: TextView
    private lateinit var successFromAcTransactionLabel: TextView
    private lateinit var successToAcTitle: TextView
    private lateinit var successToBankNameLabel: TextView
    private lateinit var successTransactionBankNameValue: TextView
    private lateinit var successToBranchLabel: TextView
    private lateinit var successTransactionBranchNameValue: TextView
    private lateinit var successTransactionAcNumberName: TextView
    private lateinit var successTransactionAcNumberValue: TextView
    private lateinit var successAmountTitle: TextView
    private lateinit var successDebitAmountLabel: TextView
    private lateinit var successDebitAmountValue: TextView
    private lateinit var successPageBtn: TextView
    private lateinit var successViewReportBtn: TextView
    private lateinit var feeAmount: TextView
    private lateinit var vatAmountText: TextView
    private lateinit var amountLabel: TextView
    private lateinit var confirmTotalBankCharge: TextView
    private lateinit var confirmTotalBankAmountValue: TextView
    private lateinit var numberText: TextView
    /**
     * Sent, encrypted, as destType in the charge-calculation request. The destination type picked
     * in the account dialog goes into type instead, and otherBankdoExecute sends type as destType.
     */
    private var destType = ""
    /**
     * Sent, encrypted, as bankType in the charge-calculation request. The bank picked in the
     * destination dialog is kept in bankCode.
     */
    private var bankType = ""
    /**
     * Cleared together with the other destination fields when a source account is picked from the
     * dropdown or EFT is chosen.
     */
    private var beneficiaryAddress = ""
    private var beneficiaryName = ""
    private var availableBalance3 = ""

    // ViewModels

    private fun requestOtherBankOtp() {
        // Sends the current transType to otherBankViewModel.destinationAccount. On outCode "0",
        // the destinationAccountResult observer calls resendOtherBankOtp, which fetches the
        // destination list for the same type. This is therefore the first of two calls that fill
        // otherBankOptions after a transfer type is picked.
        val request = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        // Each value except authorization is RSA-encrypted with getRsa_encrypt before it goes on
        // the request. Authorization is set as it is.
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        // transType must already be set. onEftSelected, onNpsbClick and onRtgsClick each assign it
        // just before calling here.
        request.setTransType(RsaEncryptor.getRsa_encrypt(transType))
        request.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        request.setAuthorization(globalVariable.authorization)
        // Headers come from ApiHeaderProvider.buildHeaders, as in resendOtherBankOtp and
        // creditCardchargeCalculation. The balance, limit, OTP, service-check and transfer
        // requests use getHeader, getHeaders or RequestHeaderBuilder.build instead.
        otherBankViewModel.destinationAccount(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    private fun resendOtherBankOtp() {
        // Builds a fresh TransferRequest with the same fields as requestOtherBankOtp but calls
        // destinationAccountListTrans. It is called only from the destinationAccountResult
        // observer on outCode "0". Its answer arrives on destinationAccountListTransResult2, which
        // refills otherBankOptions for the destination dialog.
        val request = TransferRequest()
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        request.setTransType(RsaEncryptor.getRsa_encrypt(transType))
        request.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        request.setAuthorization(globalVariable.authorization)
        otherBankViewModel.destinationAccountListTrans(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    private fun creditCardchargeCalculation() {
        // Second step of the submit chain, started only by the serviceOnOfResponse observer on
        // outCode "0". The chargeCalculationResponse observer stores the returned charge, VAT and
        // debit amounts in chargeAmount, vatAmount and debitAmount, then starts
        // transferLimitCheck.
        val request = UiHelper.createCreditCardRequest(progressDialog)
        // The terminal id "MOBIBANK" is the same one otherBankdoExecute sends with the transfer
        // itself.
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei()))
        UiHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId()))
        request.setCurrentDate(RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        // The company code is the fixed "001" here and in otherBankdoExecute.
        // soureceAccountBalance and transferLimitCheck send globalVariable.companycode instead.
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        // sourceAccountNo is the account picked in the dropdown, or the default account that
        // onCreate preselects.
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(sourceAccountNo))
        // The amount text goes through AmountFormatter.formatAmount before encryption, so the
        // formatted form is sent rather than the raw input.
        request.setAmount(RsaEncryptor.getRsa_encrypt(AmountFormatter.formatAmount(amountInputHint.text.toString())))
        request.setBankType(RsaEncryptor.getRsa_encrypt(bankType))
        request.setDestType(RsaEncryptor.getRsa_encrypt(destType))
        // This request and the later transfer both carry transType. The charge is therefore
        // computed for the same EFT, NPSB or RTGS choice the transfer uses, provided transType
        // does not change in between.
        request.setTransactionType(RsaEncryptor.getRsa_encrypt(transType))
        request.setAuthorization(globalVariable.authorization)
        creditCardViewModel.creditCardchargeCalculation(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    companion object {

        @JvmStatic
        fun onOtpConfirmClicked(transfer: OtherBankTransfer, view: View) {
            // The OTP field must not be empty. With text present and the device connected,
            // otherBankdoExecute sends the transfer with that OTP. Otherwise focus moves to the
            // field and a prompt is shown.
            if (CardScreenUtils.getTextLength(transfer.otpHint) != 0) {
                if (!NetworkUtils.isConnected(transfer)) {
                    DialogHelper.showNoInternetDialog(transfer, transfer.globalVariable.language())
                } else {
                    transfer.otherBankdoExecute()
                }
            } else {
                transfer.otpHint.requestFocus()
                val languageCode = if ("BAN" == transfer.globalVariable.language()) transfer.globalVariable.language() else transfer.globalVariable.language()
                // The prompt follows the language: the BAN text when globalVariable.language() is
                // "BAN", and the English prompt otherwise.
                val message = if ("BAN" == transfer.globalVariable.language()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter OTP"
                DialogHelper.showMessage(transfer, message, languageCode)
            }
        }

        @JvmStatic
        fun onOtherBankItemClick(transfer: OtherBankTransfer, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is the "Select Account" placeholder that onCreate puts first in
            // codeAccountOptions, so only positions above 0 name a real account.
            if (position > 0) {
                // The dropdown position indexes codeAccountOptions directly. Example: with two
                // source accounts the list is placeholder, first account, second account. Picking
                // position 2 sets sourceAccountNo to the second account's code.
                transfer.sourceAccountNo = transfer.codeAccountOptions[position].code.toString()
                // The balance row stays hidden until the balance observer shows it again for the
                // newly picked account.
                transfer.layoutBalance.visibility = View.GONE

                transfer.accountNumberInputHint.setText("")
                transfer.destinationBeneficiaryInfoLayout.visibility = View.GONE
                // Changing the source account also drops the transfer type.
                // onDestinationSelectClick and onSubmitClick then refuse to go on until EFT, NPSB
                // or RTGS is picked again, which also reloads the destination list.
                transfer.transType = ""
                transfer.accountNumber = ""
                transfer.beneficiaryAddress = ""
                transfer.availableBalance3 = ""
                transfer.bankAddress = ""
                transfer.branchCode = ""
                transfer.destRoutingCode = ""

                // All three type labels go back to black and all three boxes to the unselected
                // border, matching the cleared transType.
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.beftnLabel)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvNpsb)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvRtgs)

                transfer.beftnLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.npsbLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.rtgsLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)

                // Fetches the new account's balance. The answer sets availaleBalance and
                // accountTitle, which the limit check and the confirm and success pages read.
                transfer.soureceAccountBalance()

            } else {
                // Placeholder chosen: sourceAccountNo is cleared too. The handlers that check the
                // source account then show their "select source account" prompt instead of
                // proceeding.
                transfer.layoutBalance.visibility = View.GONE

                transfer.accountNumberInputHint.setText("")
                transfer.destinationBeneficiaryInfoLayout.visibility = View.GONE
                transfer.transType = ""
                transfer.sourceAccountNo = ""
                transfer.accountNumber = ""
                transfer.beneficiaryAddress = ""
                transfer.availableBalance3 = ""
                transfer.bankAddress = ""
                transfer.branchCode = ""
                transfer.destRoutingCode = ""

                RequestHelper.applyTextColor(transfer, R.color.black, transfer.beftnLabel)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvNpsb)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvRtgs)

                transfer.beftnLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.npsbLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.rtgsLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
            }

        }

        @JvmStatic
        fun onEftSelected(transfer: OtherBankTransfer, view: View) {
            // A source account is required. An empty sourceAccountNo only shows the
            // select-source-account prompt.
            if (transfer.sourceAccountNo.length != 0) {

                // Connectivity here is checked with NetworkUtils.isConnected. The NPSB, RTGS and
                // submit handlers use NetworkUtils.isOnline instead.
                if (!NetworkUtils.isConnected(transfer)) {
                    DialogHelper.showNoInternetDialog(transfer, transfer.globalVariable.language())
                } else {
                    // "EFT" is the value later sent as transType, operationMode, actCode and
                    // serviceId. It is also shown as the transfer type on the confirm and success
                    // pages.
                    transfer.transType = "EFT"

                    // Any destination chosen for an earlier type is dropped, because the
                    // destination list is reloaded per type. A leftover bankCode or destAccountNo
                    // would otherwise still pass onSubmitClick's checks.
                    transfer.destAccountNo = ""
                    transfer.destAccountTitle = ""
                    transfer.bankCode = ""
                    transfer.type = ""
                    transfer.accountNumber = ""
                    transfer.beneficiaryAddress = ""
                    transfer.availableBalance3 = ""
                    transfer.bankAddress = ""
                    transfer.branchCode = ""
                    transfer.destRoutingCode = ""

                    transfer.accountNumberInputHint.setText("")
                    transfer.destinationBeneficiaryInfoLayout.visibility = View.GONE

                    // Highlights the BEFTN label and box and unselects the NPSB and RTGS ones, so
                    // one type at a time looks selected.
                    RequestHelper.applyTextColor(transfer, R.color.app_color, transfer.beftnLabel)
                    RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvNpsb)
                    RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvRtgs)

                    transfer.beftnLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_select, null)
                    transfer.npsbLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                    transfer.rtgsLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)

                    // Starts the two-step load of the EFT destination list into otherBankOptions.
                    transfer.requestOtherBankOtp()
                }

            } else {
                val languageCode = if ("BAN" == transfer.globalVariable.language()) transfer.globalVariable.language() else transfer.globalVariable.language()
                val message = if ("BAN" == transfer.globalVariable.language()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Source Account"
                DialogHelper.showMessage(transfer, message, languageCode)
            }

        }
    }


    // Main UI Components
    private lateinit var et_remarks_value: TextInputEditText

    // Layout containers

    // Transfer type options
    private lateinit var beftn_layout: LinearLayout
    private lateinit var npsb_layout: LinearLayout
    private lateinit var rtgs_layout: LinearLayout
    private lateinit var balanceInfoText: TextView

    // Data lists

    // Transfer data
    private var sourceAccountNo2: String = ""
    private var bankAddress: String = ""
    private var destRoutingCode: String = ""


    fun onNpsbClick(view: View) {
        // accountNo is a getter over sourceAccountNo, so this tests the same value that
        // onEftSelected checks.
        when {
            accountNo.isEmpty() -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Source Account", globalVariable.language)
                }
            }
            else -> {
                if (!NetworkUtils.isOnline(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language)
                    // Returns from onNpsbClick, so transType and the current selection stay
                    // unchanged when the device is offline.
                    return
                }

                // Same steps as onEftSelected, but for NPSB. The destination fields and the
                // account-number field are reset before the list is reloaded for the new type.
                transType = "NPSB"

                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankAddress = ""
                branchCode = ""
                destRoutingCode = ""

                // Reset beneficiary data
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE

                // Here the label colors are set directly with getColor, where the companion
                // handlers go through RequestHelper.applyTextColor.
                tv_beftn.setTextColor(getColor(R.color.black))
                tv_npsb.setTextColor(getColor(R.color.app_color))
                tv_rtgs.setTextColor(getColor(R.color.black))

                beftn_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                rtgs_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)

                // Loads the NPSB destination list through the same two-step request chain.
                requestOtherBankOtp()
            }
        }
    }

    fun onRtgsClick(view: View) {
        // Same steps as onNpsbClick, but with "RTGS". That value also makes remarks required in
        // onSubmitClick.
        when {
            accountNo.isEmpty() -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Source Account", globalVariable.language)
                }
            }
            else -> {
                if (!NetworkUtils.isOnline(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language)
                    return
                }

                transType = "RTGS"

                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankAddress = ""
                branchCode = ""
                destRoutingCode = ""

                // Reset beneficiary data
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE

                tv_beftn.setTextColor(getColor(R.color.black))
                tv_npsb.setTextColor(getColor(R.color.black))
                tv_rtgs.setTextColor(getColor(R.color.app_color))

                beftn_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                rtgs_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)

                // Loads the RTGS destination list through the same two-step request chain.
                requestOtherBankOtp()
            }
        }
    }

    fun onSubmitClick(view: View) {
        // Checks run in this order, and only the first failing one shows a warning: source
        // account, transfer type, destination account, bank code, amount, then remarks for RTGS
        // only. Example: with no type chosen and no amount typed, only the destination-type
        // warning appears.
        when {
            // Every check calls AmountFormatter.isValid on a plain string, including the fields
            // that are not amounts.
            !AmountFormatter.isValid(accountNo) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Source Account", globalVariable.language)
                }
            }
            !AmountFormatter.isValid(transType) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Destination Type", globalVariable.language)
                }
            }
            // destAccountNo and bankCode get a non-empty value only from a pick in the destination
            // dialog, and the type handlers clear them. These two checks therefore need a pick
            // made after the current type was chosen.
            !AmountFormatter.isValid(destAccountNo) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Destination Account", globalVariable.language)
                }
            }
            !AmountFormatter.isValid(bankCode) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u09ac\u09cd\u09af\u09be\u0982\u0995 \u09a8\u09be\u09ae \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Bank Name", globalVariable.language)
                }
            }
            !AmountFormatter.isValid(et_amount_value.text.toString()) -> {
                et_amount_value.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Enter Amount", globalVariable.language)
                }
            }
            // Remarks are optional for EFT and NPSB. Example: transType "NPSB" with empty remarks
            // passes this check. transType "RTGS" with empty remarks stops here and focuses the
            // remarks field.
            !AmountFormatter.isValid(et_remarks_value.text.toString()) && transType == "RTGS" -> {
                et_remarks_value.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "Please Enter Remarks", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Enter Remarks", globalVariable.language)
                }
            }
            else -> {
                // All validations passed, proceed with transfer
                if (!NetworkUtils.isOnline(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language)
                    // Returning here leaves onSubmitClick before any request is built.
                    return
                }

                // Starts the chain: service check, then charge calculation, then limit check, then
                // OTP send. Each observer calls the next step only on outCode "0", and the OTP
                // observer then opens the confirm page.
                checkServiceOnOff()
            }
        }
    }

    private fun otherBankdoExecute() {
        // Show loading dialog
        pDialog.show()

        // Create request
        val request = CreditCardRequest().apply {
            // Inside apply the receiver is the request. The qualified this@OtherBankTransfer is
            // therefore needed wherever the request has a property of the same name, such as
            // transType, accountNo, bankCode, branchCode, destAccountNo and destAccountTitle. An
            // unqualified name there would read the request's own field.
            mailId = getRsa_encrypt(globalVariable.mailId)
            sessionId = getRsa_encrypt(globalVariable.sessionId)
            transType = getRsa_encrypt(this@OtherBankTransfer.transType)
            // et_otp_value and otpHint are bound to the same view id, so this is the OTP that
            // onOtpConfirmClicked checked as non-empty.
            otp = getRsa_encrypt(et_otp_value.text.toString())
            companyCode = getRsa_encrypt("001")
            accountNo = getRsa_encrypt(this@OtherBankTransfer.accountNo)

            // Format amount
            val formattedAmount = AmountFormatter.formatAmount(et_amount_value.text.toString())
            // The amount is normalised by AmountFormatter.formatAmount before it is passed to
            // getRsa_encrypt, so the raw input text is not sent as typed.
            amount = getRsa_encrypt(formattedAmount)

            // bankCode, branchCode, destAccountNo and destAccountTitle come from the item last
            // picked in the destination dialog.
            bankCode = getRsa_encrypt(this@OtherBankTransfer.bankCode)
            branchCode = getRsa_encrypt(this@OtherBankTransfer.branchCode)
            destAccountNo = getRsa_encrypt(this@OtherBankTransfer.destAccountNo)
            destAccountTitle = getRsa_encrypt(this@OtherBankTransfer.destAccountTitle)
            // The request's destType is the activity's type ("A" for an account item, or whatever
            // the picked item carried otherwise), not the destType field.
            destType = getRsa_encrypt(this@OtherBankTransfer.type)
            // Remarks are sent as typed, encrypted, even when empty for EFT or NPSB.
            remarks = getRsa_encrypt(et_remarks_value.text.toString())
            imei = getRsa_encrypt(globalVariable.imei)
            terminalId = getRsa_encrypt("MOBIBANK")
            // userId is the only value here set without encryption. The answer arrives on
            // otherBankDoExecuteResult, which shows the success page on "0" and clears the OTP
            // field on codes other than "0" and "2".
            userId = globalVariable.loginId
        }

        // Execute transaction
        otherBankViewModel.otherBankdoExecute(
            ApiHeaderProvider.RequestHeaderBuilder.build(globalVariable), request
        )
    }

    private lateinit var destination_beneficiary_info_layout: LinearLayout
    private lateinit var tv_other_bank_success_destination_ac_no_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_title_label: TextView
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var tv_source_account_label: TextView
    private lateinit var tv_available_balance_value: TextView
    private lateinit var tv_confirm_amount_value: TextView
    private lateinit var tv_confirm_source_account_value: TextView
    private lateinit var tv_destination_bank: TextView
    private lateinit var tv_destination_branch: TextView
    private lateinit var tv_destination_type_value: TextView
    private lateinit var dialog: Dialog
    private lateinit var adapter: OtherBankDestinationListAdaptar
    private lateinit var tv_other_bank_confirm_destination_a_c_label: TextView
    private lateinit var iv_back: ImageView
    private lateinit var tv_other_bank_confirm_destination_a_c_title_label: TextView
    private lateinit var tv_success_amount_value: TextView
    private lateinit var sp_account_value: MaterialAutoCompleteTextView

    // The helpers RSA-encrypt each value before putting it on the request.
    private fun sentOtp(){
        // Fourth step of the submit chain, started only by the transferLimitResponse observer on
        // outCode "0". The request gets the mail id, session id, customer code and empty extra
        // fields through the helpers, then authToken as authorization.
        val otp = CardScreenUtils.showDialogHolder(pDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", otp)
        UiHelper.applySessionIdAndEmptyFields(
            globalVariable, "getRsa_encrypt(globalVariable.sessionId)", otp,
            "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", otp)
        otp.authorization = globalVariable.authToken
        // The answer arrives on transOtpResponse. Outcode "0" there fills and shows the confirm
        // page, where the OTP is entered.
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeader(globalVariable), otp)
    }

    private fun showCustomDialogAccount() {
        // A new Dialog replaces the field on every call, so onCancelClicked acts on the most
        // recently opened one.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.destination_account_dialog)
        // Not cancelable, so the back key and touches outside do not close it. ivClose dismisses
        // it, and the adapter is also given the dialog.
        dialog.setCancelable(false)
        val params = UiHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, params)
        // Full width and content height are set on the params that UiHelper.applyWindowAttributes
        // applies after dialog.show().
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val mobile_no_level = dialog.findViewById<View>(R.id.tv_select_mobile_no_level) as TextView
        val ivClose = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val tv_search_value = dialog.findViewById<View>(R.id.et_search_value) as EditText
        val accountCardsRecyclerView =
            dialog.findViewById<View>(R.id.destination_ac_card_RecyclerView) as RecyclerView
        //============find view parts=============//

        if ("BAN" == globalVariable.language) {
            // For BAN the title and search hint switch to the _bangla string resources. Other
            // languages keep the layout's texts.
            mobile_no_level.text =
                getString(R.string.chose_destination_ac_or_card_bangla)
            tv_search_value.hint = getString(R.string.ac_own_view_bene_hints_bangla)
        }

        accountCardsRecyclerView.layoutManager = LinearLayoutManager(this)
        accountCardsRecyclerView.setHasFixedSize(true)
        // The adapter works on otherBankOptions, the list filled by the
        // destinationAccountListTransResult2 observer. The dialog therefore lists the
        // beneficiaries loaded for the current transfer type.
        adapter = OtherBankDestinationListAdaptar(
            otherBankOptions,
            dialog,
            object : OtherBankDestinationListAdaptar.OnItemClickListener {
                override fun onItemClick(item: OtherBankOptions) {
                    et_account_number_value.setText(item.desc.toString())
                    destination_beneficiary_info_layout.visibility = View.VISIBLE
                    // "A" marks an account; any other type, such as "C", is treated as a card. The
                    // number and title labels on the confirm and success pages change with it. The
                    // confirm and success observers format destAccountNo with formatAccountNo when
                    // type is "C".
                    if (item.type == "A") {
                        tv_destination_type_value.text = "Account"
                        if ("BAN" == globalVariable.language) {
                            tv_other_bank_success_destination_ac_no_label.setText(getString(R.string.destination_account_no_bangla))
                            tv_other_bank_success_destination_ac_title_label.setText(getString(R.string.destination_account_title_bangla))
                            tv_other_bank_confirm_destination_a_c_label.setText(getString(R.string.destination_account_no_bangla))
                            tv_other_bank_confirm_destination_a_c_title_label.setText(getString(R.string.destination_account_title_bangla))
                        } else {
                            tv_other_bank_success_destination_ac_no_label.setText(getString(R.string.destination_a_c))
                            tv_other_bank_success_destination_ac_title_label.setText(getString(R.string.destination_a_c_title))

                            tv_other_bank_confirm_destination_a_c_label.setText(getString(R.string.destination_a_c))
                            tv_other_bank_confirm_destination_a_c_title_label.setText(getString(R.string.destination_a_c_title))
                        }
                    } else {
                        tv_destination_type_value.text = "Card"
                        if ("BAN" == globalVariable.language) {
                            tv_other_bank_success_destination_ac_no_label.setText(getString(R.string.destination_card_no_bangla))
                            tv_other_bank_success_destination_ac_title_label.setText(getString(R.string.destination_card_title_bangla))

                            tv_other_bank_confirm_destination_a_c_label.setText(getString(R.string.destination_card_no_bangla))
                            tv_other_bank_confirm_destination_a_c_title_label.setText(getString(R.string.destination_card_title_bangla))
                        } else {
                            tv_other_bank_success_destination_ac_no_label.setText(getString(R.string.destination_card_no))
                            tv_other_bank_success_destination_ac_title_label.setText(getString(R.string.destination_card_title))

                            tv_other_bank_confirm_destination_a_c_label.setText(getString(R.string.destination_card_no))
                            tv_other_bank_confirm_destination_a_c_title_label.setText(getString(R.string.destination_card_title))
                        }
                    }
                    tv_destination_bank.text = item.bankName
                    tv_destination_branch.text = item.branch_name

                    // These fields carry the pick into onSubmitClick's checks, the limit request,
                    // otherBankdoExecute and the confirm and success pages. If a source property
                    // is nullable and null, Kotlin's toString() turns it into the text "null"
                    // rather than an empty string.
                    type = item.type.toString() + ""
                    bankCode = item.bankCode.toString() + ""
                    branchCode = item.branchCode.toString() + ""
                    destAccountNo = item.accountNo.toString() + ""
                    destAccountTitle = item.accountTitle.toString() + ""
                    bankName = item.bankName.toString() + ""
                    branch_name = item.branch_name.toString() + ""
                }

            })
        accountCardsRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        tv_search_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Each text change passes the full current search text to the adapter's Filter,
                // which narrows the shown list.
                adapter.filter.filter(text)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // Moves the close icon above its siblings in z-order, so it is drawn over the list and
        // receives taps.
        ivClose.bringToFront()
        ivClose.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, params)
    }

    private fun soureceAccountBalance(){
        // Asks for the balance of accountNo. The sourceAccountBalanceResponse observer shows it
        // and stores availaleBalance and accountTitle. Called from onCreate when a default account
        // exists, and from the dropdown handler on each real account pick.
        val balanceRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", balanceRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", balanceRequest)
        UiHelper.applyCompanyCodeAndEmptyField(
            globalVariable, "getRsa_encrypt(globalVariable.companycode)", balanceRequest,
            "", "getRsa_encrypt(\"\")"
        )
        RequestHelper.applyAccountNo(accountNo, "getRsa_encrypt(accountNo)", balanceRequest)
        balanceRequest.authorization = globalVariable.authToken
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.getHeader(globalVariable), balanceRequest)
    }

    private fun transferLimitCheck(){
        // Third step of the submit chain, started only by the chargeCalculationResponse observer
        // on outCode "0". A "0" answer on transferLimitResponse leads on to sentOtp.
        val balanceRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", balanceRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", balanceRequest)
        // The transfer type is sent in operationMode.
        balanceRequest.operationMode = getRsa_encrypt(transType)

        balanceRequest.companyCode = getRsa_encrypt(globalVariable.companycode)
        // The account number is read from the dropdown's displayed text, not from sourceAccountNo
        // as in the other requests.
        balanceRequest.accountNumber = getRsa_encrypt(sp_account_value.text.toString())
        // The daily transfer amount and count are both sent as "0".
        balanceRequest.dailyTransferAmount = getRsa_encrypt("0")
        balanceRequest.dailyTransferCount = getRsa_encrypt("0")

        // The amount is sent as typed, without AmountFormatter.formatAmount, unlike the charge
        // calculation and the transfer request.
        balanceRequest.transferAmount = getRsa_encrypt(et_amount_value.text.toString())
        balanceRequest.destinationAccountDesc = getRsa_encrypt(destAccountNo)
        // availaleBalance holds whatever the last balance answer with outCode "0" stored, after
        // AmountFormatter.formatBalance.
        balanceRequest.currentBalance = getRsa_encrypt(availaleBalance)
        balanceRequest.authorization = globalVariable.authToken
        accountViewModel.checkTransferLimit(ApiHeaderProvider.getHeader(globalVariable), balanceRequest)
    }

    // Input layout views
    private lateinit var feeLayout: LinearLayout
    private lateinit var accountInput: TextInputLayout
    private lateinit var accountNumberInput: TextInputLayout
    private lateinit var accountNumberInputHint: TextInputEditText
    private lateinit var balanceText: TextView
    private lateinit var availableBalanceTitle: TextView
    private lateinit var availableBalance: TextView
    private lateinit var beneficiarySelectImage: ImageView
    private lateinit var beftnButton: AppCompatButton
    private lateinit var amountInput: TextInputLayout
    private lateinit var amountInputHint: TextInputEditText
    private lateinit var remarksInput: TextInputLayout
    private lateinit var remarksInputHint: TextInputEditText
    private lateinit var otpInput: TextInputLayout
    private lateinit var otpHint: TextInputEditText
    private lateinit var beftnLayout: LinearLayout
    private lateinit var npsbLayout: LinearLayout
    private lateinit var rtgsLayout: LinearLayout
    private lateinit var beftnTitle: TextView
    private lateinit var npsbTitle: TextView
    private lateinit var rtgsTitle: TextView
    private lateinit var destinationBeneficiaryInfoLayout: LinearLayout
    private lateinit var beneficiaryTypeValueTitle: TextView
    private lateinit var destinationBank: TextView
    private lateinit var destinationBranch: TextView
    private lateinit var nextButton: AppCompatButton
    //confirm view
    private lateinit var confirmLayout : LinearLayout
    private lateinit var confirmAccountTitle: TextView
    private lateinit var confirmAccountLabel: TextView
    private lateinit var confirmTransferTypeTitle : TextView
    private lateinit var confirmTitleTransferType : TextView
    private lateinit var confirmDestinationBank : TextView
    private lateinit var confirmDestinationBranch : TextView
    private lateinit var confirmDestinationBranchLabel : TextView
    private lateinit var confirmSourceAccountNo :  TextView
    private lateinit var confirmSourceAccountTitle  :  TextView
    private lateinit var confirmDestinationAcNo  :  TextView
    private lateinit var confirmDestinationBranch2  :  TextView
    private lateinit var confirmChargeAmount  :  TextView
    private lateinit var confirmChargeAmountLabel  :  TextView
    private lateinit var confirmVatAmountLabel  :  TextView
    private lateinit var confirmTransferAmountLabel  :  TextView
    private lateinit var confirmTotalAmount  : TextView
    private lateinit var confirmVatAmount  : TextView
    private lateinit var confirmTransferAmount  : TextView
    private lateinit var confirmButton: AppCompatButton
    private lateinit var confirmDownloadVoucher : AppCompatButton
    private lateinit var cancelButton : AppCompatButton
    //Success view
    private lateinit var successMessage : TextView
    private lateinit var balance : TextView
    private lateinit var successTransactionId : TextView
    private lateinit var successDeliveryStatus : TextView
    private lateinit var successTransDate: TextView
    private lateinit var successDestinationAcNo: TextView
    private lateinit var successDestinationAcTitle: TextView
    private lateinit var successDestinationBank: TextView
    private lateinit var successDestinationBranch: TextView
    private lateinit var successTransferType: TextView
    private lateinit var successTransferAmount: TextView
    private lateinit var successChargeAmount: TextView
    private lateinit var successVatAmount: TextView
    private lateinit var successAmount: TextView
    private lateinit var successAmountLabel: TextView
    private lateinit var successDateLabel: TextView
    private lateinit var successGoToHome: LinearLayout
    private lateinit var successVoucherLayout : LinearLayout
    private lateinit var successLayout : LinearLayout
    private lateinit var destinationBankLabel : TextView

    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var destinationType : TextView
    private lateinit var branchLabel : TextView
    private lateinit var accountNoLabel : TextView
    private lateinit var accountTitleLabel : TextView
    private lateinit var destinationBankNameLabel : TextView
    private lateinit var destinationBankNum : TextView
    private lateinit var checkLimit : TextView
    private lateinit var transperTypeTitle : TextView
    private lateinit var transferTypeLabel : TextView
    private lateinit var transferAmountLabel : TextView
    private lateinit var chargeAmountLabel : TextView
    private lateinit var vatAmountLabel : TextView
    private lateinit var totalAmountLabel : TextView
    private lateinit var successTransactionIdLabel : TextView
    private lateinit var successDestinationLabel : TextView
    private lateinit var destinationBranchTitle : TextView
    private  var otherBankOption = ArrayList<OtherBankOptions>()
    /**
     * Dropdown entries: the placeholder at index 0, followed by each source account in list order,
     * so dropdown positions index it directly.
     */
    private var codeAccountOptions = ArrayList<CodeDesOptions>()
    private lateinit var destinationBranchLabel : TextView

    private lateinit var toolbar: Toolbar
    private lateinit var headerBack: ImageView
    private lateinit var headerTitle: TextView
    private lateinit var headerLogoutClick: ImageView
    // create global variables
    private var sourceAccountNo =""
    private var transperType =""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_bank_transfer)

        // GlobalVariable is the application object. The session, language, account list and
        // default account used below all come from it.
        globalVariable = (applicationContext as GlobalVariable)
        //progressbar setup
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.progressMessage())
        // The request and observer code knows the progress dialog as pDialog.
        pDialog = progressDialog
        // Get views by ID
        toolbar = findViewById(R.id.toolbar)
        headerBack = toolbar.findViewById(R.id.iv_header_back)
        headerTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutClick = toolbar.findViewById(R.id.iv_header_logout)

        // Several views are bound twice: to a camelCase field here and to a field named after the
        // layout id further down. Both fields point at the same view, so a change made through
        // either one shows on screen.
        accountNumberInput = findViewById(R.id.account_number_input)
        // accountSpinner and sp_account_value share the same view id. onCreate sets up the
        // dropdown through accountSpinner, and transferLimitCheck reads its text through
        // sp_account_value.
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        balanceText = findViewById(R.id.tv_beneficiary_management)
        availableBalance = findViewById(R.id.tv_available_balance)
        beftnButton = findViewById(R.id.btn_proceed)
        beftnLayout = findViewById(R.id.beftn_layout)
        npsbLayout = findViewById(R.id.npsb_layout)
        rtgsLayout = findViewById(R.id.rtgs_layout)
        beftnTitle = findViewById(R.id.tv_beftn)
        npsbTitle = findViewById(R.id.tv_npsb)
        rtgsTitle = findViewById(R.id.tv_rtgs)
        accountNumberInputHint = findViewById(R.id.et_account_number_value)
        beneficiarySelectImage = findViewById(R.id.iv_select_beneficiary)
        confirmButton = findViewById(R.id.btn_submit)
        confirmDownloadVoucher = findViewById(R.id.btn_download_voucher)
        cancelButton = findViewById(R.id.btn_home)
        amountInputHint = findViewById(R.id.et_amount_value)
        remarksInputHint = findViewById(R.id.et_remarks_value)
        otpHint = findViewById(R.id.et_otp_value)
        successGoToHome = findViewById(R.id.btn_go_home)
        //success layout
        successVoucherLayout = findViewById(R.id.success_voucher_layout)

        beneficiaryTypeValueTitle = findViewById(R.id.tv_destination_type_value)
        destinationBank = findViewById(R.id.tv_destination_bank)
        destinationBranch = findViewById(R.id.tv_destination_branch)
        nextButton = findViewById(R.id.btn_share)

        destinationBeneficiaryInfoLayout = findViewById(R.id.destination_beneficiary_info_layout)
        // feeLayout is the input form, confirmLayout the confirm page and successLayout the
        // success page. The back handler switches among them by their visibility.
        feeLayout= findViewById(R.id.other_fund_transfer_input_layout)
        confirmLayout = findViewById(R.id.other_transfer_confirm_layout)
        successLayout = findViewById(R.id.other_bank_fund_transfer_success)


        // Confirmation views
        confirmSourceAccountNo= findViewById(R.id.tv_other_bank_confirm_source_account_no)
        confirmSourceAccountTitle= findViewById(R.id.tv_other_bank_confirm_source_account_title)
        confirmDestinationAcNo= findViewById(R.id.tv_other_bank_confirm_destination_a_c)
        confirmDestinationBranch2= findViewById(R.id.tv_other_bank_confirm_destination_a_c_title)
        confirmDestinationBank= findViewById(R.id.tv_other_bank_confirm_destination_bank)
        confirmDestinationBranch= findViewById(R.id.tv_other_bank_confirm_destination_branch)
        confirmTitleTransferType= findViewById(R.id.tv_other_bank_confirm_transper_type)
        confirmTransferAmount= findViewById(R.id.tv_other_bank_confirm_transfer_amount)
        confirmChargeAmount= findViewById(R.id.tv_other_bank_confirm_charge_amount)
        confirmVatAmount= findViewById(R.id.tv_other_bank_confirm_vat_amount)
        confirmTotalAmount= findViewById(R.id.tv_other_bank_confirm_total_amount)
        successMessage= findViewById(R.id.tv_other_bank_success_message)
        balance= findViewById(R.id.tv_other_bank_success_source_ac )
        successTransactionId= findViewById(R.id.tv_other_bank_success_source_account_title)
        successDeliveryStatus= findViewById(R.id.tv_other_bank_success_destination_ac_no)
        successTransDate= findViewById(R.id.tv_other_bank_success_destination_bank)
        successDestinationAcNo= findViewById(R.id.tv_other_bank_success_destination_branch)
        successDestinationAcTitle= findViewById(R.id.tv_other_bank_success_transper_type)
        successDestinationBank= findViewById(R.id.tv_other_bank_success_transfer_amount)
        successDestinationBranch= findViewById(R.id.tv_other_bank_success_charge_amount)
        successTransferType= findViewById(R.id.tv_other_bank_success_vat_amount)
        successTransferAmount= findViewById(R.id.tv_other_bank_success_amount)
        successChargeAmount= findViewById(R.id.tv_other_bank_success_transaction_id )
        successVatAmount= findViewById(R.id.tv_other_bank_success_date)
        successAmount= findViewById(R.id.tv_other_bank_success_destination_ac_title)
        availableBalanceTitle= findViewById(R.id.tv_available_balance_label)
        accountInput= findViewById(R.id.account_input)
        amountInput= findViewById(R.id.amount_input)
        otpInput= findViewById(R.id.otp_input)
        transperTypeTitle= findViewById(R.id.tv_transper_type)
        remarksInput= findViewById(R.id.remarks_input)
        destinationType = findViewById(R.id.tv_destination_type_label)
        branchLabel= findViewById(R.id.tv_destination_bank_label)
        destinationBranchLabel= findViewById(R.id.tv_destination_branch_label)
        accountNoLabel= findViewById(R.id.tv_other_bank_confirm_source_account_no_label)
        accountTitleLabel= findViewById(R.id.tv_other_bank_confirm_destination_a_c_label)
        destinationBankNameLabel= findViewById(R.id.tv_other_bank_confirm_destination_a_c_title_label)
        destinationBankNum= findViewById(R.id.tv_other_bank_confirm_destination_bank_label)
        confirmDestinationBranchLabel= findViewById(R.id.tv_other_bank_confirm_destination_branch_label)
        transferTypeLabel= findViewById(R.id.tv_other_bank_confirm_dtransper_type_label)
        confirmTransferAmountLabel= findViewById(R.id.tv_other_bank_confirm_transfer_amount_label)
        confirmChargeAmountLabel= findViewById(R.id.tv_other_bank_confirm_charge_amount_label)
        confirmVatAmountLabel= findViewById(R.id.tv_other_bank_confirm_vat_amount_label)
        totalAmountLabel= findViewById(R.id.tv_other_bank_confirm_total_amount_label)
        // SuccessLabel
        confirmAccountTitle= findViewById(R.id.tv_other_bank_success_source_ac_label)
        confirmTransferTypeTitle= findViewById(R.id.tv_other_bank_success_destination_ac_no_label)
        confirmAccountLabel= findViewById(R.id.tv_other_bank_success_destination_ac_title_label)
        destinationBankLabel= findViewById(R.id.tv_other_bank_success_destination_bank_label)
        destinationBranchTitle= findViewById(R.id.tv_other_bank_success_destination_branch_label)
        successDestinationLabel= findViewById(R.id.tv_other_bank_success_transper_type_label)
        transferAmountLabel= findViewById(R.id.tv_other_bank_success_transfer_amount_label)
        chargeAmountLabel= findViewById(R.id.tv_other_bank_success_charge_amount_label)
        vatAmountLabel= findViewById(R.id.tv_other_bank_success_vat_amount_label)
        successAmountLabel= findViewById(R.id.tv_other_bank_success_amount_label)
        successTransactionIdLabel= findViewById(R.id.tv_other_bank_success_transaction_id_label)
        successDateLabel= findViewById(R.id.tv_other_bank_success_date_label)
        checkLimit = findViewById(R.id.tv_check_limit)
        checkLimit.visibility= View.GONE
        // The views the handlers, observers and fontset reach under their layout names.
        layoutBalance = findViewById(R.id.layout_balance)
        tvNpsb = findViewById(R.id.tv_npsb)
        tvRtgs = findViewById(R.id.tv_rtgs)
        et_remarks_value = findViewById(R.id.et_remarks_value)
        beftn_layout = findViewById(R.id.beftn_layout)
        npsb_layout = findViewById(R.id.npsb_layout)
        rtgs_layout = findViewById(R.id.rtgs_layout)
        destination_beneficiary_info_layout = findViewById(R.id.destination_beneficiary_info_layout)
        tv_other_bank_success_destination_ac_no_label = findViewById(R.id.tv_other_bank_success_destination_ac_no_label)
        tv_other_bank_success_destination_ac_title_label = findViewById(R.id.tv_other_bank_success_destination_ac_title_label)
        et_account_number_value = findViewById(R.id.et_account_number_value)
        tv_destination_bank = findViewById(R.id.tv_destination_bank)
        tv_destination_branch = findViewById(R.id.tv_destination_branch)
        tv_destination_type_value = findViewById(R.id.tv_destination_type_value)
        tv_other_bank_confirm_destination_a_c_label = findViewById(R.id.tv_other_bank_confirm_destination_a_c_label)
        tv_other_bank_confirm_destination_a_c_title_label = findViewById(R.id.tv_other_bank_confirm_destination_a_c_title_label)
        sp_account_value = findViewById(R.id.sp_account_value)
        success_voucher_layout = findViewById(R.id.success_voucher_layout)
        other_fund_transfer_input_layout = findViewById(R.id.other_fund_transfer_input_layout)
        other_transfer_confirm_layout = findViewById(R.id.other_transfer_confirm_layout)
        other_bank_fund_transfer_success = findViewById(R.id.other_bank_fund_transfer_success)
        beftnLabel = findViewById(R.id.tv_beftn)
        layout_balance = findViewById(R.id.layout_balance)
        tv_available_balance = findViewById(R.id.tv_available_balance)
        et_amount_value = findViewById(R.id.et_amount_value)
        et_otp_value = findViewById(R.id.et_otp_value)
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
        tv_other_bank_success_message = findViewById(R.id.tv_other_bank_success_message)
        tv_other_bank_success_source_ac = findViewById(R.id.tv_other_bank_success_source_ac)
        tv_other_bank_success_source_account_title = findViewById(R.id.tv_other_bank_success_source_account_title)
        tv_other_bank_success_destination_ac_no = findViewById(R.id.tv_other_bank_success_destination_ac_no)
        tv_other_bank_success_destination_ac_title = findViewById(R.id.tv_other_bank_success_destination_ac_title)
        tv_other_bank_success_destination_bank = findViewById(R.id.tv_other_bank_success_destination_bank)
        tv_other_bank_success_destination_branch = findViewById(R.id.tv_other_bank_success_destination_branch)
        tv_other_bank_success_transper_type = findViewById(R.id.tv_other_bank_success_transper_type)
        tv_other_bank_success_transfer_amount = findViewById(R.id.tv_other_bank_success_transfer_amount)
        tv_other_bank_success_charge_amount = findViewById(R.id.tv_other_bank_success_charge_amount)
        tv_other_bank_success_vat_amount = findViewById(R.id.tv_other_bank_success_vat_amount)
        tv_other_bank_success_amount = findViewById(R.id.tv_other_bank_success_amount)
        tv_other_bank_success_transaction_id = findViewById(R.id.tv_other_bank_success_transaction_id)
        tv_other_bank_success_date = findViewById(R.id.tv_other_bank_success_date)
        toolbar_title = findViewById(R.id.toolbar_title)
        account_input = findViewById(R.id.account_input)
        account_number_input = findViewById(R.id.account_number_input)
        amount_input = findViewById(R.id.amount_input)
        remarks_input = findViewById(R.id.remarks_input)
        otp_input = findViewById(R.id.otp_input)
        tv_available_balance_label = findViewById(R.id.tv_available_balance_label)
        tv_beneficiary_management = findViewById(R.id.tv_beneficiary_management)
        tv_transper_type = findViewById(R.id.tv_transper_type)
        tv_npsb = findViewById(R.id.tv_npsb)
        tv_beftn = findViewById(R.id.tv_beftn)
        tv_rtgs = findViewById(R.id.tv_rtgs)
        tv_destination_type_label = findViewById(R.id.tv_destination_type_label)
        tv_destination_bank_label = findViewById(R.id.tv_destination_bank_label)
        tv_destination_branch_label = findViewById(R.id.tv_destination_branch_label)
        tv_other_bank_confirm_source_account_no_label = findViewById(R.id.tv_other_bank_confirm_source_account_no_label)
        tv_other_bank_confirm_destination_bank_label = findViewById(R.id.tv_other_bank_confirm_destination_bank_label)
        tv_other_bank_confirm_destination_branch_label = findViewById(R.id.tv_other_bank_confirm_destination_branch_label)
        tv_other_bank_confirm_dtransper_type_label = findViewById(R.id.tv_other_bank_confirm_dtransper_type_label)
        tv_other_bank_confirm_transfer_amount_label = findViewById(R.id.tv_other_bank_confirm_transfer_amount_label)
        tv_other_bank_confirm_charge_amount_label = findViewById(R.id.tv_other_bank_confirm_charge_amount_label)
        tv_other_bank_confirm_vat_amount_label = findViewById(R.id.tv_other_bank_confirm_vat_amount_label)
        tv_other_bank_confirm_total_amount_label = findViewById(R.id.tv_other_bank_confirm_total_amount_label)
        tv_other_bank_success_source_ac_label = findViewById(R.id.tv_other_bank_success_source_ac_label)
        tv_other_bank_success_destination_bank_label = findViewById(R.id.tv_other_bank_success_destination_bank_label)
        tv_other_bank_success_destination_branch_label = findViewById(R.id.tv_other_bank_success_destination_branch_label)
        tv_other_bank_success_transper_type_label = findViewById(R.id.tv_other_bank_success_transper_type_label)
        tv_other_bank_success_transfer_amount_label = findViewById(R.id.tv_other_bank_success_transfer_amount_label)
        tv_other_bank_success_charge_amount_label = findViewById(R.id.tv_other_bank_success_charge_amount_label)
        tv_other_bank_success_vat_amount_label = findViewById(R.id.tv_other_bank_success_vat_amount_label)
        tv_other_bank_success_amount_label = findViewById(R.id.tv_other_bank_success_amount_label)
        tv_other_bank_success_transaction_id_label = findViewById(R.id.tv_other_bank_success_transaction_id_label)
        tv_other_bank_success_date_label = findViewById(R.id.tv_other_bank_success_date_label)
        btn_proceed = findViewById(R.id.btn_proceed)
        btn_submit = findViewById(R.id.btn_submit)
        btn_download_voucher = findViewById(R.id.btn_download_voucher)
        btn_home = findViewById(R.id.btn_home)
        // Set the action bar
        setSupportActionBar(toolbar)
        headerTitle.text = getString(R.string.other_bank_transfer)
        headerBack.setOnClickListener(OtherBankTransferMenuClickListener(this, 0))
        accountNumberInput.bringToFront()

        // An empty session token shows the expired-session dialog. onCreate does not return here,
        // so the rest of the setup still runs.
        if (globalVariable.sessionToken().isEmpty()) {
            NavigationHelper.showSessionExpiredDialog(this, "Your active session is expired. Please login again.")
        }

        headerLogoutClick.setOnClickListener(OtherBankTransferMenuClickListener(this, 2))

        /**
         *
         * account drop down
         *
         */
        UiHelper.addCodeOption("Select Account","",codeAccountOptions)
        // Adds each source account after the placeholder. 0..<size is half-open, so for two
        // accounts it visits indices 0 and 1.
        for (int: Int in 0..<globalVariable.sourceAccountList().size) {
            codeAccountOptions.add(CodeDesOptions(globalVariable.sourceAccountList()[int].accountNumber,globalVariable.sourceAccountList()[int].accountTitle))
        }
        val otherBankAccountSpinnerAdapter= ArrayAdapter<CodeDesOptions>(this,
            R.layout.dropdown_item,codeAccountOptions)
        accountSpinner.setAdapter(otherBankAccountSpinnerAdapter)

        // The placeholder counts as one entry, so a size above 1 means at least one real account.
        // Example: two accounts give size 3, and the default account is preselected with its
        // balance loaded. No accounts give size 1, and the placeholder stays selected.
        if(codeAccountOptions?.size!! >1)
        {
            // The false argument sets the text without filtering the dropdown. The default account
            // number also becomes sourceAccountNo below.
            accountSpinner.setText(globalVariable.defaultAccountNumber(), false)
            balanceLayout.visibility= View.GONE
            sourceAccountNo= globalVariable.defaultAccountNumber().toString()
            accountNumberInputHint.setText("")
            destinationBeneficiaryInfoLayout.visibility= View.GONE
            transperType = ""
            RequestHelper.setTextColor(this, R.color.black,beftnTitle)
            RequestHelper.setTextColor(this, R.color.black,npsbTitle)
            RequestHelper.setTextColor(this, R.color.black,rtgsTitle)

            beftnLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            npsbLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            rtgsLayout.background =  resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            // Loads the default account's balance at once, so availaleBalance and accountTitle get
            // filled without any pick in the dropdown.
            soureceAccountBalance()

        }
        else{
            // No accounts: the placeholder is shown and sourceAccountNo stays empty, so the
            // handlers that need a source account stop at their prompt.
            UiHelper.setDropdownItemText(accountSpinner, 0, false)

            balanceLayout.visibility= View.GONE
            sourceAccountNo = ""
            transperType=""

            accountNumberInputHint.setText("")
            destinationBeneficiaryInfoLayout.visibility= View.GONE
            RequestHelper.setTextColor(this, R.color.black,beftnTitle)
            RequestHelper.setTextColor(this, R.color.black,npsbTitle)
            RequestHelper.setTextColor(this, R.color.black,rtgsTitle)

            beftnLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            npsbLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            rtgsLayout.background =  resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
        }

        // Dropdown picks go to the companion's onOtherBankItemClick, which sets or clears
        // sourceAccountNo depending on the position.
        accountSpinner.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onOtherBankItemClick(this, parent, view, position, id) }
        beftnLayout.setOnClickListener(OtherBankTransferActionClickListener(this, 2))
        npsbLayout.setOnClickListener(OtherBankTransferMenuClickListener(this, 3))
        rtgsLayout.setOnClickListener(OtherBankTransferClickListener(this, 2))
        balanceText.setOnClickListener(OtherBankTransferActionClickListener(this, 3))
        checkLimit.setOnClickListener(OtherBankTransferMenuClickListener(this, 4))
        beneficiarySelectImage.setOnClickListener(OtherBankTransferClickListener(this, 3))

        // On each change to the amount field, AmountTextFormatter.formatAmount receives the
        // current text together with the field itself.
        amountInputHint.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Not used
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                amountInputHint.run {
                    AmountTextFormatter.formatAmount(text.toString(), this)
                }
            }
            override fun afterTextChanged(s: Editable) {
                // Not used
            }
        })

        beftnButton.setOnClickListener(OtherBankTransferActionClickListener(this, 4))
        confirmButton.setOnClickListener(OtherBankTransferClickListener(this, 0))
        confirmDownloadVoucher.setOnClickListener(OtherBankTransferActionClickListener(this, 0))
        successGoToHome.setOnClickListener(OtherBankTransferMenuClickListener(this, 1)) // go to home dashboard
        cancelButton.setOnClickListener(OtherBankTransferClickListener(this, 1))
        nextButton.setOnClickListener(OtherBankTransferActionClickListener(this, 1))

        // Observers are registered once here, before any click handler can send a request. fontset
        // runs after every view is bound, because it writes to them.
        observeEvents()
        fontset()
        onBackPressedDispatcher.addCallback(this, object  : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                val homePage = Intent(this@OtherBankTransfer, FundTransperDashboard::class.java)
                // Back from the confirm page returns to the input form. From the input or success
                // page it leaves for FundTransperDashboard. onBackClick holds the same rule.
                if(confirmLayout.visibility == View.VISIBLE) {
                    confirmLayout.visibility = View.GONE
                    successLayout.visibility = View.GONE
                    feeLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigate(homePage,this@OtherBankTransfer)
                }
            }

        })
    }

    private var codeDesOptions = ArrayList<CodeDesOptions>()
    private var availableBalance2 = ""
    private var feeCode = "0"
    private var accountNumber = ""
    private var destinationListAdapter: OtherBankDestinationListAdaptar? = null

    /**
     * Progress dialog shared by every request and observer. onCreate makes it the same object as
     * progressDialog, so showing one and dismissing the other act on one dialog.
     */
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var balanceView: TextView

    private lateinit var cardLayout: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout


    private lateinit var qrCodeImage: ImageView

    private lateinit var accountTypeText: TextView
    private lateinit var accountNameView: TextView
    private lateinit var accountNumberValueView: TextView
    private lateinit var amountValueText: TextView
    private lateinit var amountLabelText: TextView
    private lateinit var reviewValueText: TextView

    private lateinit var other_fund_transfer_input_layout: LinearLayout
    private lateinit var other_transfer_confirm_layout: LinearLayout
    private lateinit var other_bank_fund_transfer_success: LinearLayout

    private lateinit var confirmValueText: TextView
    private lateinit var bankNameView: TextView
    private lateinit var branchNameView: TextView
    private lateinit var bankCodeText: TextView
    private lateinit var balanceValue: TextView
    private lateinit var confirmDebitAmount: TextView
    private lateinit var confirmChargeAmountValue: TextView
    private lateinit var feeText: TextView
    private lateinit var chargeText: TextView
    private lateinit var vatText: TextView
    private lateinit var limitCheckText: TextView
    private lateinit var beftnFeeText: TextView
    private lateinit var beftnLabel: TextView
    private lateinit var otpHintText: TextView
    private lateinit var destinationBranchValue: TextView
    private lateinit var confirmAccountTitleLabel: TextView
    private lateinit var bankNameLabel: TextView
    private lateinit var bankNameValue: TextView

    private lateinit var creditCardTypeText: TextView
    private lateinit var bankLabelText: TextView
    private lateinit var branchValue: TextView
    private lateinit var confirmDestinationBankLabel: TextView
    private lateinit var destinationTypeLabel: TextView
    private lateinit var successDestinationBankLabel: TextView
    private lateinit var availableBalanceView: TextView
    private lateinit var amountText: TextView
    private lateinit var bankChoiceText: TextView
    private lateinit var bankChoiceTextHolder: TextView
    private lateinit var creditCardFeeText: TextView
    private lateinit var confirmRoutingText: TextView
    private lateinit var successAmountText: TextView
    private lateinit var successChargeText: TextView
    private lateinit var successVatText: TextView

    private fun fetchTransactionLimit() {
        // Shows the progress dialog. The limitInfoLiveData observer dismisses it on any answer,
        // and customerInfoViewModel.errorResponse dismisses it on failure.
        pDialog.show()
        val request = SupportTicketRequest()
        request.token = globalVariable.token
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        // "OT" is sent as the service type. It is the same code openBeneficiaryPicker passes to
        // DialogHelper2.logout.
        request.serviceType = RsaEncryptor.getRsa_encrypt("OT")
        // transType must be set. onTransactionLimitClick checks this before calling here.
        request.transType = RsaEncryptor.getRsa_encrypt(transType)
        customerInfoViewModel.limitInfo(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    // From the confirmation step, go back to the input form; otherwise leave the screen.
    fun onBackClick() {
        // Only the confirm page's visibility is tested. From the success page, back therefore
        // leaves the screen with the intent built here.
        val intent = Intent(this, FundTransperDashboard::class.java)
        if (other_transfer_confirm_layout.visibility == View.VISIBLE) {
            other_transfer_confirm_layout.visibility = View.GONE
            other_bank_fund_transfer_success.visibility = View.GONE
            other_fund_transfer_input_layout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(intent, this)
        }
    }

    fun openBeneficiaryPicker() {
        // Passes this activity and the "OT" code to DialogHelper2.logout.
        DialogHelper2.logout(this, "OT")
    }

    fun saveVoucher() {
        // Captures the success voucher layout as a bitmap and saves it. The boolean from
        // ImageHelper.saveBitmap chooses the success or error message, each in the BAN or English
        // text.
        val bitmap: Bitmap = ImageHelper.captureView(success_voucher_layout)
        if (ImageHelper.saveBitmap(this, bitmap)) {

            if ("BAN" == globalVariable.language) {
                DialogHelper.showSuccess(
                    this,
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                    globalVariable.language
                )
            } else {
                DialogHelper.showSuccess(
                    this,
                    "Voucher saved into the Gallery",
                    globalVariable.language
                )
            }
        } else {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Unable to store the Voucher",

                    globalVariable.language
                )
            }
        }
    }

    fun navigateToFundTransfer() {
        // Goes to FundTransperDashboard through NavigationHelper, the same way
        // returnToFundTransfer does.
        val intent = Intent(this, FundTransperDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    fun returnToFundTransfer() {
        val intent = Intent(this, FundTransperDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    fun saveVoucherImage()
    {
        // Unlike saveVoucher, the save goes through AmountFormatter.saveImage, and no message is
        // shown here.
        val bitmap: Bitmap = ImageHelper.captureView(success_voucher_layout)
        AmountFormatter.saveImage(bitmap, this)
    }

    fun navigateToWelcomeDashboard() {
        val intent = Intent(this, WelcomeDashboardActivity::class.java)
        // The BENE extra set to "OTBENE" goes to WelcomeDashboardActivity. It is started with
        // startActivity rather than NavigationHelper.navigate.
        intent.putExtra("BENE", "OTBENE")
        startActivity(intent)
    }

    fun onTransactionLimitClick() {
        // The limit lookup needs a transfer type, because fetchTransactionLimit sends transType.
        if (!AmountFormatter.isNotEmpty(transType)) {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09cd\u09b0\u09be\u09a8\u09b8\u09be\u0995\u09b6\u09be\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Please Select Transaction Type",
                    globalVariable.language
                )
            }
        } else {
            fetchTransactionLimit()
        }
    }

    // Needs a source account and a transaction type before the account dialog opens.
    fun onDestinationSelectClick() {
        if (!AmountFormatter.isNotEmpty(sourceAccountNo)) {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Please Select Source Account",
                    globalVariable.language
                )
            }
        } else if (AmountFormatter.isNotEmpty(transType)) {
            // Source account and transfer type are both set, so the dialog lists otherBankOptions
            // as loaded for that type.
            showCustomDialogAccount()
        } else {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09cd\u09b0\u09be\u09a8\u09b8\u09be\u0995\u09b6\u09be\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Please Select Transaction Type",
                    globalVariable.language
                )
            }
        }
    }


    private lateinit var amountView: TextView




    private lateinit var backButton: ImageView


    // Asks the server whether the selected transfer service is currently enabled.
    private fun checkServiceOnOff() {
        // First step of the submit chain, started only by onSubmitClick after validation. The
        // dialog shown here is not dismissed on the "0" paths of the service check, charge
        // calculation and limit check. It is dismissed by the OTP observer, by any "2" or error
        // branch, or by an errorResponse observer.
        pDialog.show()

        val req = ServiceOnOfReq().apply {
            // This request uses RsaEncryptor.encrypt, while the other requests use getRsa_encrypt.
            setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
            setCompCode(RsaEncryptor.encrypt(globalVariable.companycode))
            // The action type is "IBSRV", and transType is sent as both the action code and the
            // service id.
            setActType(RsaEncryptor.encrypt("IBSRV"))
            setActCode(RsaEncryptor.encrypt(transType))
            setServiceId(RsaEncryptor.encrypt(transType))
            setAuthorization(globalVariable.authorization)
        }

        // Logs the request object at error level under the "Other Bank" tag.
        Log.e("Other Bank", "Called serviceOnOffCheck with $req")
        transactionValidationViewModel.serviceOnOffCheck(ApiHeaderProvider.RequestHeaderBuilder.build(globalVariable), req)
    }

    private fun onCancelClicked(view: View) {
        // dialog is lateinit and only assigned in showCustomDialogAccount. Calling this before any
        // destination dialog has been opened throws UninitializedPropertyAccessException.
        dialog.cancel()
    }


    private lateinit var layout_balance : LinearLayout

    private lateinit var tv_available_balance : TextView
    private lateinit var et_amount_value : TextInputEditText
    private lateinit var et_otp_value : TextView

    private lateinit var tv_other_bank_confirm_source_account_no : TextView
    private lateinit var tv_other_bank_confirm_source_account_title : TextView
    private lateinit var tv_other_bank_confirm_destination_a_c : TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_title : TextView
    private lateinit var tv_other_bank_confirm_destination_bank : TextView
    private lateinit var tv_other_bank_confirm_destination_branch : TextView
    private lateinit var tv_other_bank_confirm_transper_type : TextView
    private lateinit var tv_other_bank_confirm_transfer_amount : TextView
    private lateinit var tv_other_bank_confirm_charge_amount : TextView
    private lateinit var tv_other_bank_confirm_vat_amount : TextView
    private lateinit var tv_other_bank_confirm_total_amount : TextView

    private lateinit var tv_other_bank_success_message : TextView
    private lateinit var tv_other_bank_success_source_ac : TextView
    private lateinit var tv_other_bank_success_source_account_title : TextView
    private lateinit var tv_other_bank_success_destination_ac_no : TextView
    private lateinit var tv_other_bank_success_destination_ac_title : TextView
    private lateinit var tv_other_bank_success_destination_bank : TextView
    private lateinit var tv_other_bank_success_destination_branch : TextView
    private lateinit var tv_other_bank_success_transper_type : TextView
    private lateinit var tv_other_bank_success_transfer_amount : TextView
    private lateinit var tv_other_bank_success_charge_amount : TextView
    private lateinit var tv_other_bank_success_vat_amount : TextView
    private lateinit var tv_other_bank_success_amount : TextView
    private lateinit var tv_other_bank_success_transaction_id : TextView
    private lateinit var tv_other_bank_success_date : TextView






    // Wires the view models' results, errors and service checks to the screen.
  private fun observeEvents() {

        // Balance answer: "0" shows the balance row and stores availaleBalance and accountTitle
        // for the limit check and the confirm and success pages. "2" means an expired session, as
        // in every observer below, and other codes show outMessage.
        accountViewModel.sourceAccountBalanceResponse.observe(this,  Observer<SourceAccountBalanceDto> { response ->
            if ("0" == response.outCode) {
                pDialog.dismiss()
                layout_balance.visibility = View.VISIBLE
                // RequestHelper.formatBalance writes the balance into tv_available_balance.
                RequestHelper.formatBalance(response, StringBuilder(), ' ', tv_available_balance)

                 // The stored balance passes through AmountFormatter.formatBalance first, so the
                 // limit check receives that formatted text.
                 availaleBalance = AmountFormatter.formatBalance(response.availaleBalance.toString())
                 accountTitle = response.accountTitle.toString()
            } else if ("2" == response.outCode) {
               pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, response.outMessage.toString())
            } else {
              pDialog.dismiss()
               DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())
            }
        })

        customerInfoViewModel.limitInfoLiveData.observe(this, Observer<LimitModel> { response ->
            pDialog.dismiss()
            // On "0", the limit details for the current transType are shown in CheckLimitDialog.
            if (response.outCode == "0") {
                // Show the limit information in a dialog
                CheckLimitDialog.showCheckLimitDialog(this, transType, response)
            } else if (response.outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, response.outMessage.toString())
            } else {
                DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath()) // Show error dialog
            }
        })

        // Observe the error responses from the ViewModel
        customerInfoViewModel.errorResponse.observe(this, Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        // First answer of the destination-list load. On "0" it requests the list itself through
        // resendOtherBankOtp, without dismissing pDialog. Other codes dismiss it.
        otherBankViewModel.destinationAccountResult.observe(this,   Observer<CommonProcedureDto> { response ->
            when (response.outCode) {
                "0" -> {
                    resendOtherBankOtp()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())
                }
            }
        })

        // The list is cleared before anything else, so whatever dismissAndCheckEmpty decides,
        // beneficiaries of the previous transfer type are gone.
        otherBankViewModel.destinationAccountListTransResult2.observe(this, Observer<List<OtherBankOptions>> { list ->
                otherBankOptions.clear()
                // RequestHelper.dismissAndCheckEmpty receives pDialog and the list. The items are
                // copied in only when it returns false.
                if (!RequestHelper.dismissAndCheckEmpty(pDialog, list, "it")) {
                    otherBankOptions.clear()

                    for (i in list.indices) {
                        // Each item is copied field by field into a new OtherBankOptions, calling
                        // toString() on every value.
                        val otherBankOptions2 = OtherBankOptions(list[i].desc.toString(),list[i].bankCode.toString(),list[i].bankName.toString(),list[i].branchCode.toString(), list[i].branch_name.toString(),list[i].accountNo.toString(),list[i].accountTitle.toString(),list[i].status.toString(),list[i].type.toString(),
                            list[i].nickName.toString(),list[i].emailId.toString(),list[i].mobileNo.toString(),list[i].acMinLenth.toString(),list[i].acMaxLenth.toString(),list[i].pid.toString(),list[i].network.toString())
                        otherBankOptions.add(otherBankOptions2)
                    }
                }
            })

        creditCardViewModel.chargeCalculationResponse.observe(this, Observer<CommonProcedureDto> { response ->
            if (response.outCode == "0") {

                // The three amounts are kept as the server's text. The confirm and success pages
                // show them through AmountFormatter.formatAmount.
                chargeAmount = response.chargeAmt.toString()

                vatAmount = response.vatAmt.toString()

                debitAmount = response.debitAmount.toString()

                // Continues the chain to the limit check without dismissing pDialog.
                transferLimitCheck()

            } else if (response.outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, response.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())

            }
        })


        accountViewModel.transferLimitResponse.observe(this, Observer<CommonProcedureDto> { response ->
               if (response.outCode == "0") {
                    // Limit accepted: continues to the OTP send without dismissing pDialog.
                    sentOtp()
                } else if (response.outCode == "2") {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                } else {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())

                }
            })

        // Only a "0" OtpDto moves the screen from input to confirm and shows the response message
        // in a success dialog.
        otpViewModel.transOtpResponse.observe(this, Observer<OtpDto> { response ->
            pDialog.dismiss()
            if (response.outCode == "2") {
                NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                return@Observer
            } else if (response.outCode != "0") {
                DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())
                return@Observer
            }
            other_fund_transfer_input_layout.visibility = View.GONE
            other_transfer_confirm_layout.visibility = View.VISIBLE
            tv_other_bank_confirm_source_account_no.text = accountNo
            tv_other_bank_confirm_source_account_title.text = accountTitle
            // For a card ("C"), the destination number is shown through
            // AmountFormatter.formatAccountNo. An account number is shown as stored.
            if (type == "C") {
                tv_other_bank_confirm_destination_a_c.text = AmountFormatter.formatAccountNo(destAccountNo)
            } else {
                tv_other_bank_confirm_destination_a_c.text = destAccountNo
            }
            tv_other_bank_confirm_destination_a_c_title.text = destAccountTitle
            tv_other_bank_confirm_destination_bank.text = bankName
            tv_other_bank_confirm_destination_branch.text = branch_name

            tv_other_bank_confirm_transper_type.text = transType

            // The transfer amount is copied from the amount field through
            // CardScreenUtils.setFormattedText with AmountFormatter, not from a stored value.
            CardScreenUtils.setFormattedText(et_amount_value, AmountFormatter, tv_other_bank_confirm_transfer_amount)

            tv_other_bank_confirm_charge_amount.text = AmountFormatter.formatAmount(chargeAmount)
            tv_other_bank_confirm_vat_amount.text = AmountFormatter.formatAmount(vatAmount)
            // The total shown is debitAmount from the charge calculation, not a sum computed here.
            tv_other_bank_confirm_total_amount.text = AmountFormatter.formatAmount(debitAmount)

            DialogHelper.showSuccessDialog(this, response.outMessage,globalVariable.getImagePath())
        })

        otherBankViewModel.otherBankDoExecuteResult.observe(this, Observer<CommonProcedureDto> { response ->
            when (response.outCode) {
                "0" -> {
                    // Transfer done: the input and confirm pages are hidden, and the success page
                    // that saveVoucher captures is filled. It uses the same fields as the confirm
                    // page, plus referenceNo and date from the answer.
                    pDialog.dismiss()
                    other_fund_transfer_input_layout.visibility = View.GONE
                    other_transfer_confirm_layout.visibility = View.GONE
                    other_bank_fund_transfer_success.visibility = View.VISIBLE
                    tv_other_bank_success_message.text = response.outMessage
                    tv_other_bank_success_source_ac.text = accountNo
                    tv_other_bank_success_source_account_title.text = accountTitle

                    if (type == "C") {
                        tv_other_bank_success_destination_ac_no.text = AmountFormatter.formatAccountNo(destAccountNo)
                    } else {
                        tv_other_bank_success_destination_ac_no.text = destAccountNo
                    }

                    tv_other_bank_success_destination_ac_title.text = destAccountTitle
                    tv_other_bank_success_destination_bank.text = bankName
                    tv_other_bank_success_destination_branch.text = branch_name
                    tv_other_bank_success_transper_type.text = transType
                    CardScreenUtils.setFormattedText(et_amount_value, AmountFormatter, tv_other_bank_success_transfer_amount)

                    tv_other_bank_success_charge_amount.text = AmountFormatter.formatAmount(chargeAmount)
                    tv_other_bank_success_vat_amount.text = AmountFormatter.formatAmount(vatAmount)
                    tv_other_bank_success_amount.text = AmountFormatter.formatAmount(debitAmount)

                    tv_other_bank_success_transaction_id.text = response.referenceNo
                    tv_other_bank_success_date.text = response.date

                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                }
                else -> {
                    // On a failed transfer the OTP field is cleared, so a new one must be typed.
                    // The confirm page stays visible.
                    et_otp_value.text = ""
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())
                }
            }
        })



        // Failures reported on each view model's errorResponse are handled alike: pDialog is
        // dismissed and error.message is shown.
        accountViewModel.errorResponse.observe(this,  Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        otherBankViewModel.errorResponse.observe(this,Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })
        otpViewModel.errorResponse.observe(this,  Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        creditCardViewModel.errorResponse.observe(this, Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        transactionValidationViewModel.serviceOnOfResponse.observe(this, Observer<ServiceOnOfRes> { response ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            // Service check: "0" continues to the charge calculation without dismissing pDialog.
            when (response.outCode) {
                "0" -> {
                    creditCardchargeCalculation()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())

                }
            }
        })

        transactionValidationViewModel.errorResponse.observe(this, Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })


    }

    /**
     * viewModels() creates the view model lazily on first access. It is retained for the activity
     * across configuration changes.
     */
    val customerInfoViewModel by viewModels<CustomerInfoViewModel>()

    private lateinit var toolbar_title: TextView
    private lateinit var account_input: TextInputLayout
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var account_number_input: TextInputLayout
    private lateinit var amount_input: TextInputLayout
    private lateinit var remarks_input: TextInputLayout
    private lateinit var otp_input: TextInputLayout
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var tv_available_balance_label: TextView
    private lateinit var tv_beneficiary_management: TextView
    private lateinit var tv_transper_type: TextView
    private lateinit var tv_npsb: TextView
    private lateinit var tv_beftn: TextView
    private lateinit var tv_rtgs: TextView
    private lateinit var tv_destination_type_label: TextView
    private lateinit var tv_destination_bank_label: TextView
    private lateinit var tv_destination_branch_label: TextView
    private lateinit var tv_other_bank_confirm_source_account_no_label: TextView
    private lateinit var tv_other_bank_confirm_destination_bank_label: TextView
    private lateinit var tv_other_bank_confirm_destination_branch_label: TextView
    private lateinit var tv_other_bank_confirm_dtransper_type_label: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount_label: TextView
    private lateinit var tv_other_bank_confirm_charge_amount_label: TextView
    private lateinit var tv_other_bank_confirm_vat_amount_label: TextView
    private lateinit var tv_other_bank_confirm_total_amount_label: TextView
    private lateinit var tv_other_bank_success_source_ac_label: TextView
    private lateinit var tv_other_bank_success_destination_bank_label: TextView
    private lateinit var tv_other_bank_success_destination_branch_label: TextView
    private lateinit var tv_other_bank_success_transper_type_label: TextView
    private lateinit var tv_other_bank_success_transfer_amount_label: TextView
    private lateinit var tv_other_bank_success_charge_amount_label: TextView
    private lateinit var tv_other_bank_success_vat_amount_label: TextView
    private lateinit var tv_other_bank_success_amount_label: TextView
    private lateinit var tv_other_bank_success_transaction_id_label: TextView
    private lateinit var tv_other_bank_success_date_label: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var sourceAccountText: TextView
    private lateinit var confirmSourceAccountText: TextView
    private lateinit var confirmDestinationBankText: TextView
    private lateinit var confirmDestinationBranchText: TextView
    private lateinit var confirmTransferTypeText: TextView
    private lateinit var confirmTransferAmountText: TextView
    private lateinit var confirmChargeAmountText: TextView
    private lateinit var confirmVatAmountText: TextView
    private lateinit var confirmTotalAmountText: TextView
    private lateinit var successSourceAccountText: TextView
    private lateinit var successDestinationBankText: TextView
    private lateinit var successTransactionIdText: TextView
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_home: AppCompatButton

    val otpViewModel by viewModels<OtpViewModel>()

    val creditCardViewModel by viewModels<CreditCardViewModel>()

    val otherBankViewModel by viewModels<OtherBankViewModel>()


    val accountViewModel by viewModels<AccountViewModel>()

    val transactionValidationViewModel by viewModels<TransactionValidationViewModel>()

    private lateinit var globalVariable: GlobalVariable

    /**
     * Filled by the destination-list observer and read by the destination dialog's adapter. Other
     * classes can read it, but only this class can replace it.
     */
    var otherBankOptions: ArrayList<OtherBankOptions> = arrayListOf()
        private set
    /** The chosen source account: the value onCreate and the account picker keep in sourceAccountNo. */
    val accountNo: String
        get() = sourceAccountNo
    /**
     * Formatted available balance of the source account. It is set by the balance observer and
     * sent as currentBalance in the limit check.
     */
    var availaleBalance = ""
    /**
     * Set only by onEftSelected, onNpsbClick and onRtgsClick, to "EFT", "NPSB" or "RTGS", and
     * cleared by the dropdown handler. It is read by the list load, the submit-chain requests, the
     * limit lookup and the confirm and success pages.
     */
    var transType = ""
        private set
    /**
     * Start at "0" and are overwritten by a "0" charge-calculation answer, before the confirm page
     * shows them.
     */
    var debitAmount = "0"
    var chargeAmount = "0"
    var vatAmount = "0"
    var accountTitle = ""
    var destAccountNo = ""
    var destAccountTitle = ""
    /**
     * Destination type from the picked item: "A" for an account, while "C" switches to card
     * formatting on the confirm and success pages. otherBankdoExecute sends it as destType.
     */
    var type = ""
    var bankCode = ""
    var branchCode = ""
    var bankName = ""
    var branch_name = ""


    // Switches the screen's labels to Bangla when that language is selected.
    fun fontset(){

        // Only the BAN language changes anything. For any other language, the layout's own texts
        // stay in place.
        if(globalVariable.getLanguage()=="BAN"){
            toolbar_title.text = getString(R.string.other_bank_transfer_bangla)
            tv_available_balance_label.text = getString(R.string.available_balance_bangla)
            // Unlike the other labels, this text goes through AmountFormatter.applyText instead of a
            // direct assignment.
            AmountFormatter.applyText(getString(R.string.beneficiary_management_bangla),tv_beneficiary_management)
            btn_proceed.text = getString(R.string.btn_proced_bangla)
            account_input.hint =getString(R.string.select_account_no_bangla)
            tv_transper_type.text = getString(R.string.transper_type_bangla)
            tv_npsb.text = getString(R.string.npsb_bangla)
            tv_beftn.text = getString(R.string.beftn_bangla)
            tv_rtgs.text = getString(R.string.rtgs_bangla)
            account_number_input.hint = getString(R.string.account_no_bangla)
            amount_input.hint = getString(R.string.amount_bangla)
            remarks_input.hint = getString(R.string.remark_bangla)
            tv_destination_type_label.text = getString(R.string.destination_type_bangla)
            tv_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_destination_branch_label.text = getString(R.string.destination_branch_bangla)


            tv_other_bank_confirm_source_account_no_label.text = getString(R.string.source_account_no_bangla)

            tv_other_bank_confirm_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_other_bank_confirm_destination_branch_label.text = getString(R.string.destination_branch_bangla)

            tv_other_bank_confirm_dtransper_type_label.text = getString(R.string.transper_type_bangla)
            tv_other_bank_confirm_transfer_amount_label.text = getString(R.string.transfer_amount_bangla)
            tv_other_bank_confirm_charge_amount_label.text = getString(R.string.charge_amount_bangla)
            tv_other_bank_confirm_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            tv_other_bank_confirm_total_amount_label.text = getString(R.string.total_amount_bangla)

            otp_input.hint = getString(R.string.otp_bangla)
            btn_submit.text = getString(R.string.submit_bangla)

            tv_other_bank_success_source_ac_label.text = getString(R.string.source_account_no_bangla)


            tv_other_bank_success_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_other_bank_success_destination_branch_label.text = getString(R.string.destination_branch_bangla)
            tv_other_bank_success_transper_type_label.text = getString(R.string.transper_type_bangla)
            tv_other_bank_success_transfer_amount_label.text = getString(R.string.transfer_amount_bangla)
            tv_other_bank_success_charge_amount_label.text = getString(R.string.charge_amount_bangla)
            tv_other_bank_success_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            tv_other_bank_success_amount_label.text = getString(R.string.total_amount_bangla)


            tv_other_bank_success_transaction_id_label.text = getString(R.string.transaction_id_bangla)
            tv_other_bank_success_date_label.text = getString(R.string.date_bangla)

            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
            btn_home.text = getString(R.string.home_bangla)
        }
    }
}
