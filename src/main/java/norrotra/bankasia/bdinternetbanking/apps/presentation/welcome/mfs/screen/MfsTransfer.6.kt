package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.core.util.BaseActivity2 as BaseActivity
import app.welcome.RequestHelper

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsBeneficiaryResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.response.ErrorResponse

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.observers.UiHelper

/**
 * Screen for sending money from a source account to an MFS wallet. It moves through input,
 * confirm, success and add-beneficiary stages by toggling layout visibility.
 */
class MfsTransfer : BaseActivity() {

    private val transactionViewModel by viewModel<TransactionValidationViewModel>()
    val accountViewModel by viewModel<AccountViewModel>()
    private val torvaLinModel by viewModel<TorvaLinModel>()
    val otpViewModel by viewModel<OtpViewModel>()
    private val menuViewModel by viewModel<MenuViewModel>()
    private val customerInfoViewModel by viewModel<CustomerInfoViewModel>()
    /**
     * Beneficiary wallets from the latest beneficiaryList emission.
     */
    private var mfsResponses = ArrayList<TorvaLinResponse>()
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var accountInput: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var et_wallet_number_value: TextInputEditText
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var addAccountToBeneficiaryView: TextInputLayout
    private lateinit var referenceField: TextView
    private lateinit var balanceLayout: TextView
    private lateinit var accountLabel: TextView
    private lateinit var nickNameValue: TextView
    private lateinit var otpValue: TextView
    /**
     * Plain strings defaulting to empty, filled by the balance and beneficiary lookups and read
     * when the confirm and success screens are shown.
     */
    private var sourceAccountTitle = ""
    private var availableBalance = ""
    /**
     * Holds the outCode of the last beneficiary info response, whatever its value.
     */
    private var beneficiaryOutCode = ""
    private var walletTitle = ""
    private lateinit var globalVariable: GlobalVariable

    private lateinit var et_amount_value: TextInputEditText
    private lateinit var submitButton: AppCompatButton
    private lateinit var confirmLayout: TextInputLayout
    private lateinit var accountTitle: TextView
    private lateinit var backLabel: TextView

    private lateinit var tv_available_balance: TextView
    private lateinit var remarksInputLayout: TextInputLayout
    private lateinit var amountInput2: TextInputLayout
    private lateinit var mfsTypeView: TextView
    private lateinit var beneficiaryManagementLabel: TextView

    private var dob = ""
    private var gender = ""
    private lateinit var tv_mfs_wallet_title: TextView
    private lateinit var tv_success: TextView
    private lateinit var tv_add_account_to_beneficiary_list: TextView
    private lateinit var tv_success_message: TextView
    private var occupation = ""
    private var fatherName = ""
    private var motherName = ""
    private var productId = ""
    private var productDescription = ""
    private var effectiveDate = ""
    private var expireDate = ""
    private var bkashStatus = ""
    private var resultCode = ""
    private var resultDescription = ""
    private var conversationId = ""


    private lateinit var tv_mfs_confirm_source_account_title:TextView
    private lateinit var tv_mfs_confirm_wallet_title:TextView
    private lateinit var tv_mfs_confirm_mfs_type:TextView
    private lateinit var tv_mfs_confirm_wallet_no:TextView
    private lateinit var tv_mfs_confirm_source_account_no:TextView
    private lateinit var tv_mfs_confirm_amount:TextView

    //success page layout
    private lateinit var tv_mfs_success_wallet_title:TextView
    private lateinit var tv_mfs_success_source_account_title:TextView
    private lateinit var tv_mfs_success_mfs_type:TextView
    private lateinit var tv_mfs_success_wallet_no:TextView
    private lateinit var tv_mfs_success_source_account_no:TextView
    private lateinit var tv_mfs_success_amount:TextView
    private lateinit var tv_mfs_success_date:TextView
    private lateinit var tv_mfs_success_transaction_id:TextView




    /**
     * Registers every LiveData handler with this activity as lifecycle owner. Each call adds new
     * lambdas, so calling it twice makes every response handled twice.
     */
    private fun observeEvents() {

        accountViewModel.sourceAccountBalance.observe(this) { response: SourceAccountBalanceDto ->
            val outCode = response.outCode
            // Shared outCode contract in this screen: "0" is success, "2" navigates away with the
            // server message, and anything else shows the message in an error dialog.
            if (outCode == "0") {
                pDialog.dismiss()
                layout_balance.visibility = View.VISIBLE
                RequestHelper.setBalanceText(response, StringBuilder(), ' ', tv_available_balance)
                // Wrapped in a template, so a null title becomes "null".
                sourceAccountTitle = "${response.accountTitle}"
                // Kept formatted for display; it is not parsed back into a number here.
                availableBalance = AmountFormatter.format("${response.availaleBalance}")
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        customerInfoViewModel.limitResponse.observe(this) { response: LimitModel ->

            pDialog.dismiss()
            // The dialog is dismissed before branching, so every outcome, including the limit
            // dialog, appears without the progress dialog.
            if ("0" == response.getOutCode()) {
                // "OWT" is passed through to CheckLimitDialog unchanged.
                CheckLimitDialog.show(this, "OWT", response)
            } else if ("2" == response.getOutCode()) {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.getOutMessage()}")
            } else {
                DialogHelper.showErrorDialog(
                    this,
                    response.getOutMessage(),
                    globalVariable.getDialogType()
                )
            }

        }
        customerInfoViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(
                this,
                error.message,
                globalVariable.getDialogType()
            )
        }


        menuViewModel.menuList.observe(this) { response: List<MenuResponse> ->
            if (!RequestHelper.dismissAndIsEmpty(pDialog, response, "it")) {
                // Clearing first keeps repeated menu emissions from adding duplicate bill entries.
                billModels.clear()
                for (i in 0 until response.size) {
                    billModels.add(
                        BillModel(
                            "${response[i].softCode}",
                            "${response[i].menuTitleE}",
                            "${response[i].itemid}"
                        )
                    )
                }
            }
        }

        accountViewModel.procedureResponse.observe(this) { response: CommonProcedureDto ->

            val outCode = response.outCode
            // On success the progress dialog is not dismissed here; clearData() handles what
            // follows.
            if (outCode == "0") {
                clearData()
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        torvaLinModel.beneficiaryCheckResponse.observe(this) { response: CommonProcedureDto ->

            val outCode = response.outCode
            if (outCode == "0") {
                // A successful beneficiary check moves straight on to
                // checkBeneficiaryListForEmpty().
                checkBeneficiaryListForEmpty()
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }
        torvaLinModel.beneficiaryList.observe(this) { response: List<TorvaLinResponse> ->
            if (!RequestHelper.dismissAndIsEmpty(pDialog, response, "it")) {
                // The list is rebuilt on every emission, so mfsResponses holds only the latest
                // beneficiary list.
                mfsResponses.clear()
                for (i in 0 until response.size) {
                    mfsResponses.add(
                        TorvaLinResponse(
                            "${response[i].regDate}",
                            "${response[i].mailID}",
                            "${response[i].mfsAccountNo}",
                            "${response[i].mfsAccountTitle}",
                            "${response[i].fatherName}",
                            "${response[i].motherName}",
                            "${response[i].dob}",
                            "${response[i].status}",
                            "${response[i].codeDesc}",
                            "${response[i].nickName}",
                            "${response[i].typeDesc}",
                            "${response[i].mfsCode}",
                            "${response[i].emailid}"
                        )
                    )
                }
            } else {
                // An empty or missing beneficiary list is shown as an error rather than as an
                // empty screen.
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    "No Beneficiary Found.",
                    globalVariable.getDialogType()
                )
            }
        }

        otpViewModel.otpResponse.observe(this) { response: OtpDto ->
            pDialog.dismiss()
            DialogHelper.showInfoDialog(
                this,
                response.outMessage,
                globalVariable.getDialogType()
            )
            // The OTP response is taken as the signal to move from the input screen to the confirm
            // screen. Its outCode is never checked, and the server message is shown as info either
            // way.
            mfs_transfer_input_layout.visibility = View.GONE
            mfs_transfer_confirm_layout.visibility = View.VISIBLE

            // The confirm screen is filled from values captured earlier: sourceAccountTitle from
            // the balance lookup and walletTitle from the beneficiary info lookup. If a lookup has
            // not succeeded, they keep their previous or empty values.
            tv_mfs_confirm_source_account_no.text = sourceAccountNo
            tv_mfs_confirm_source_account_title.text = sourceAccountTitle
            tv_mfs_confirm_mfs_type.text = mfsType
            UiHelper.copyText(et_wallet_number_value, tv_mfs_confirm_wallet_no)
            tv_mfs_confirm_wallet_title.text = walletTitle
            CardScreenUtils.setAmountText(et_amount_value, AmountFormatter, tv_mfs_confirm_amount)
        }


        // The progress dialog is dismissed up front, so the later dismiss calls in the "2" and
        // error branches repeat it.
        torvaLinModel.transferResponse.observe(this) { response: CommonProcedureDto ->
            pDialog.dismiss()

            val outCode = response.outCode
            if (outCode == "0") {
                mfs_transfer_input_layout.visibility = View.GONE
                mfs_transfer_confirm_layout.visibility = View.GONE
                // Input and confirm screens are hidden so the success screen is the only one
                // visible.
                mfs_transfer_success_layout.visibility = View.VISIBLE

                // outMessage goes through a template, so a null message shows as "null".
                tv_success.text = "${response.outMessage}"
                tv_mfs_success_source_account_no.text = sourceAccountNo
                tv_mfs_success_source_account_title.text = sourceAccountTitle
                tv_mfs_success_mfs_type.text = mfsType
                UiHelper.copyText(et_wallet_number_value, tv_mfs_success_wallet_no)
                tv_mfs_success_wallet_title.text = walletTitle
                CardScreenUtils.setAmountText(et_amount_value, AmountFormatter, tv_mfs_success_amount)
                // The server reference number is shown as the transaction id.
                tv_mfs_success_transaction_id.text = response.referenceNo
                tv_mfs_success_date.text = "${response.date}"


                // Offer to save the wallet as a beneficiary only when the typed number differs
                // from beneficiaryWalletNo. If the transfer went to an already selected
                // beneficiary, the link stays hidden.
                if (beneficiaryWalletNo != et_wallet_number_value.text.toString()) {
                    tv_add_account_to_beneficiary_list.visibility = View.VISIBLE
                }

            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        accountViewModel.accountNoResponse.observe(this) { response: CommonProcedureDto ->
            if ("0" == response.outCode) {
                // Only a successful response triggers getAccountNo(); failures stop here.
                getAccountNo()
            } else if ("2" == response.outCode) {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }

        }

        torvaLinModel.addBeneficiaryResponse.observe(this) { response: CommonProcedureDto ->
            val outCode = response.outCode
            if (outCode == "0") {
                pDialog.dismiss()

                // Every other stage is hidden so only the add-beneficiary success screen stays
                // visible.
                mfs_transfer_input_layout.visibility = View.GONE
                mfs_transfer_confirm_layout.visibility = View.GONE
                mfs_transfer_success_layout.visibility = View.GONE
                mfs_trans_save_beneficiary_layout.visibility = View.GONE
                mfs_add_beneficiary_success_layout.visibility = View.VISIBLE
                tv_success_message.text = response.outMessage

            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        torvaLinModel.beneficiaryInfo.observe(this) { response: MfsBeneficiaryResponse ->
            pDialog.dismiss()
            // The raw outCode is stored before branching, so beneficiaryOutCode also holds failure
            // codes, not just "0".
            beneficiaryOutCode = "${response.outCode}"

            val outCode = response.outCode
            if (outCode == "0") {
                mfs_beneficiary_info_layout.visibility = View.VISIBLE
                // These fields go through string templates, so a missing value becomes "null", not
                // an empty string. walletTitle is shown again on the confirm and success screens.
                walletTitle = "${response.mfsAccountTitle}"
                dob = "${response.dob}"
                gender = "${response.gender}"
                occupation = "${response.occupation}"

                fatherName = "${response.fatherName}"
                motherName = "${response.motherName}"
                productId = "${response.productId}"
                productDescription = "${response.productDescription}"
                effectiveDate = "${response.effectiveDate}"
                expireDate = "${response.expireDate}"
                bkashStatus = "${response.bkashStatus}"
                resultCode = "${response.resultCode}"
                resultDescription = "${response.resultDescription}"
                conversationId = "${response.conversationId}"
                tv_mfs_wallet_title.text = walletTitle
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }


        // Transport or parse failures from each view model close the progress dialog and show the
        // error message. No retry is attempted.
        accountViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }

        torvaLinModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }

        otpViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }
        menuViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }


        transactionViewModel.serviceOnOffResponse.observe(this) { response: ServiceOnOfRes ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            val outCode = response.outCode
            // The continue flow runs only after the service on/off check returns "0", so a
            // disabled service never reaches onContinueButtonClick().
            if (outCode == "0") {
                onContinueButtonClick()
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.navigateWithMessage(
                    this,
                    "${response.outMessage}"
                )
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage, globalVariable.getDialogType()
                )
            }
        }

        transactionViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }
    }

}
