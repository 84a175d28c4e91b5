package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import app.fundtransfer2.CreditCardTransferBaseActivity

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardSrcDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardSrcOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.welcome.RequestHelper
import app.response.ErrorResponse
import support.SupportComponent
import textinput.InputTextHelper
import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

/**
 * Credit card fund transfer screen. Steps are chained through the observers: a "0" on the service
 * on/off check starts the charge calculation, and a "0" there starts the limit check. A "0" on
 * transfer validation sends the OTP, and the OTP response opens the confirm view.
 */
class CreditCardFundTransfer : CreditCardTransferBaseActivity() {

    private lateinit var tv_credit_card_success_remarks_value: TextView
    private lateinit var logoImage: ImageView
    private lateinit var tv_credit_card_success_source_ac_value: TextView
    private lateinit var tv_credit_card_success_transaction_id_value: TextView
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var amountText: TextView
    private lateinit var chargeText: TextView
    private lateinit var availableBalance: TextView
    private lateinit var actionButton: AppCompatButton
    private lateinit var purpose: TextView
    private lateinit var feeDetail: TextView
    private lateinit var paymentDate: TextView
    private lateinit var lastUpdateDate: TextView
    private lateinit var destTypeLabelText: TextView
    private lateinit var destBankLabelText: TextView
    private lateinit var destBranchLabelText: TextView
    private lateinit var chargeAmountLabelText: TextView
    private lateinit var confirmServiceFeeLabelText: TextView
    private lateinit var tv_credit_card_success_message: TextView
    private lateinit var tv_credit_card_success_destination_ac_no_value: TextView
    private lateinit var tv_credit_card_success_destination_ac_title_value: TextView
    private lateinit var tv_credit_card_success_destination_bank: TextView
    private lateinit var tv_credit_card_success_destination_branch: TextView
    private lateinit var tv_credit_card_success_amount_value: TextView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var tv_credit_card_success_date_value: TextView
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var amountInput2: TextInputLayout
    private lateinit var otpLayout: TextInputLayout
    private lateinit var supportComponent: SupportComponent
    private lateinit var cvvLayout: TextInputLayout
    private lateinit var toolbar: Toolbar
    private lateinit var expiryLayout: TextInputLayout
    private lateinit var remarksLayout: TextInputLayout
    private lateinit var tv_credit_card_confirm_source_card_no: TextView
    private lateinit var backIcon: ImageView
    private lateinit var tv_credit_card_confirm_source_card_title: TextView
    private lateinit var sp_source_card_no_value: MaterialAutoCompleteTextView
    private lateinit var tv_credit_card_confirm_destination_a_c: TextView
    private lateinit var tv_credit_card_confirm_destination_a_c_title: TextView
    private lateinit var tv_credit_card_confirm_destination_bank: TextView
    private lateinit var tv_credit_card_confirm_destination_branch: TextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var tv_credit_card_confirm_transfer_amount: TextView
    private lateinit var tv_credit_card_confirm_charge_amount: TextView
    private lateinit var tv_credit_card_confirm_vat_amount: TextView
    private lateinit var tv_credit_card_confirm_total_amount: TextView
    private var selectedOption: String = ""

    /**
     * Observes various LiveData from ViewModels to handle responses
     */
    private fun observeEvents() {
        /*
        Observe source account balance Response
        */
        getAccountViewModel().getSourceAccountBalanceResponse().observe(this, Observer<SourceAccountBalanceDto> {
            // Every observer reads outCode the same way. "0" proceeds, "2" goes to
            // NavigationHelper.showErrorMessage, and any other code shows an alert carrying the
            // session token. Here success has no next step, so it only closes the progress dialog.
            if ("0" == it.outCode) {
                pDialog.dismiss()
            }
            else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showErrorMessage(this, it.outMessage.toString())
            }
            else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        /*
       Observe CheckLimit Response
       */
        customerInfoViewModel.getCheckLimitResponse().observe(this, Observer<LimitModel> {
            // Dismissed before branching so the progress dialog closes for every outcome,
            // including the limit dialog shown on "0".
            pDialog.dismiss()
            if ("0" == it.outCode) {
                CheckLimitDialog.show(this, "OWT", it)

            }

            else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showErrorMessage(this, it.outMessage.toString())
            }
            else {
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        // Failures delivered as ErrorResponse carry a message instead of an outCode, so they are
        // shown directly after closing the dialog.
        customerInfoViewModel.getErrorResponse().observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)

            }
        )
        /*
           Observe Source Card list Response
           */
        getCreditCardViewModel().getCreditCardSrcResponse().observe(this, Observer<CommonProcedureDto> {
            // On "0" the progress dialog stays open while loadSourceList runs.
            if ("0" == it.outCode) {
                loadSourceList()
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showErrorMessage(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })
        /*
        Observe Credit card destination list Response
        */
        getCreditCardViewModel().getCreditCardDestResponse().observe(this, Observer<CommonProcedureDto> {
            // On "0" the progress dialog stays open while loadDestinationList runs.
            if ("0" == it.outCode) {
                loadDestinationList()
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showErrorMessage(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })
        getCreditCardViewModel().getCreditCardDestListResponse().observe(this, Observer<List<CreditCardOptions>> {
            if (!RequestHelper.isInvalid(pDialog, it, "it")){
            // The options are cleared first, so a reload replaces the destination entries instead
            // of appending to them.
            getCreditCardOptions().clear()
            for (i in it.indices) {
                // Each field goes through toString(), so a null field is stored as the text
                // "null", not as null.
                getCreditCardOptions().add(
                    CreditCardOptions(
                        desc = it[i].desc.toString(),
                        bankCode = it[i].bankCode.toString(),
                        bankName = it[i].bankName.toString(),
                        branchCode = it[i].branchCode.toString(),
                        branch_name = it[i].branch_name.toString(),
                        accountNo = it[i].accountNo.toString(),
                        accountTitle = it[i].accountTitle.toString(),
                        status = it[i].status.toString(),
                        type = it[i].type.toString(),
                        nickName = it[i].nickName.toString()
                    )
                )
            }
        }})
        getCreditCardViewModel().getCreditCardSrcListResponse()
            .observe(this, Observer<List<CreditCardSrcDto>> {
                if (!RequestHelper.isInvalid(pDialog, it, "it")) {
                    // Index 0 is always a "Select Card" placeholder with empty account type and
                    // flag. Real cards start at index 1.
                    sourceCardOptions.clear()
                    sourceCardOptions.add(CreditCardSrcOptions("", "Select Card", ""))
                    for (i in it.indices) {
                        sourceCardOptions.add(
                            CreditCardSrcOptions(
                                it[i].acType.toString(),
                                it[i].desc.toString(),
                                it[i].flag.toString()
                            )
                        )
                    }
                    // The dropdown shows each CreditCardSrcOptions through its toString().
                    val adapter = ArrayAdapter(this, R.layout.dropdown_item, sourceCardOptions)
                    sp_source_card_no_value.setAdapter(adapter)

                    // A size above 1 means at least one real card besides the placeholder.
                    if (sourceCardOptions.size > 1) {
                        // Passing false sets the text without triggering the dropdown's filtering.
                        sp_source_card_no_value.setText(
                            sp_source_card_no_value.getAdapter().getItem(1).toString(),
                            false
                        )// Index 0 is the "Select Card" placeholder, so select the first real card
                        // The first card becomes the source: acType is stored as the account
                        // number, desc as the card number and flag as the account type.
                        setAccountNo(
                            sourceCardOptions.get(1).acType.toString()
                        )
                        setCardNo(sourceCardOptions.get(1).desc.toString())
                        setAccountType(sourceCardOptions.get(1).flag.toString())
                        // Choosing a source card clears the destination type, bank type, loaded
                        // destination options and typed account number, so nothing from an earlier
                        // card carries over.
                        setDestType("")
                        setBankType("")
                        getCreditCardOptions().clear()
                        et_account_number_value.setText("")

                    } else {
                        // With only the placeholder, the field shows "Select Card" and the source
                        // values are blanked, so no card counts as selected.
                        sp_source_card_no_value.setText(
                            sp_source_card_no_value.getAdapter().getItem(0).toString(),
                            false
                        )
                        setAccountNo("")
                        setCardNo("")
                        setTransType("")
                    }

                }
            })
        /*
       Observe Calculate charge Response
       */
        getCreditCardViewModel().getChargeCalculationResponse().observe(this, Observer<CommonProcedureDto> {
            // Charge, VAT and debit amounts are stored before the limit check so the confirm and
            // receipt views can show them later. The dialog stays open while the chain continues.
            if (it.outCode == "0") {
                setChargeAmount(it.chargeAmt.toString())
                setVatAmount(it.vatAmt.toString())
                setDebitAmount(it.debitAmount.toString())
               invokeTransferLimitCheck()

            }
            else if ("2" == it.outCode) {
            pDialog.dismiss()
            NavigationHelper.showErrorMessage(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        /*
       Observe transfer validation Response, on success the OTP is sent
       */
        getAccountViewModel().getTransferValidationResponse().observe(this, Observer<CommonProcedureDto> {


            // On "0" the OTP request follows, and the progress dialog is left open for it.
            if (it.outCode == "0") {
                invokeSentOtp()
            }
            else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showErrorMessage(this, it.outMessage.toString())
            }
            else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })
        /*
       Observe OTP sent Response
       */
        getOtpViewModel().getOtpResponse().observe(this, Observer<OtpDto> {

                // There is no outCode branch here. Every OTP response hides the input form, shows
                // the confirm layout and passes outMessage to the confirm dialog.
                pDialog.dismiss()
                credit_card_fund_transfer_input_layout.visibility = View.GONE
                credit_card_transfer_confirm_layout.visibility = View.VISIBLE


                    val formatter = AmountFormatter
                    tv_credit_card_confirm_source_card_no.text = formatter.formatAccount(getCardNo())
                    tv_credit_card_confirm_source_card_title.text = globalVariable.accountTitle
                    // Only destination type "C" is passed through formatAccount. Other types are
                    // shown exactly as stored.
                    if (getDestType() == "C") {
                        tv_credit_card_confirm_destination_a_c.text =
                            formatter.formatAccount(getDestAccountNo())
                    }else{
                        tv_credit_card_confirm_destination_a_c.text = getDestAccountNo()
                    }
                    tv_credit_card_confirm_destination_a_c_title.text = getDestAccountTitle()

                tv_credit_card_confirm_destination_bank.text = getBankName()
                    tv_credit_card_confirm_destination_branch.text = getBranch_name()

                // The confirm amount is taken from the amount the user typed. Charge, VAT and
                // total come from the stored charge calculation values.
                CardScreenUtils.setFormattedText(
                    et_amount_value,
                    formatter,
                    tv_credit_card_confirm_transfer_amount
                )
                tv_credit_card_confirm_charge_amount.text =
                    formatter.formatAmount(getChargeAmount())

                tv_credit_card_confirm_vat_amount.text =
                    formatter.formatAmount(getVatAmount())

                // The total is the debit amount returned by the charge calculation, not a sum
                // computed here.
                tv_credit_card_confirm_total_amount.text =
                    formatter.formatAmount(getDebitAmount())

                DialogHelper.showConfirmDialog(
                    this,
                    it.outMessage,
                    globalVariable.language
                )
            })
        /*
       Observe Fund transfer Response
       */
        getCreditCardViewModel().getCardTransferResponse().observe(this, Observer<CommonProcedureDto> {
            if ("0" == it.outCode) {
                pDialog.dismiss()
                // Both the input and confirm layouts are hidden so only the receipt is visible.
                credit_card_fund_transfer_input_layout.visibility = View.GONE
                credit_card_transfer_confirm_layout.visibility = View.GONE
                credit_card_fund_transfer_success.visibility = View.VISIBLE
                tv_credit_card_success_message.text = it.outMessage

                val formatter = AmountFormatter
                tv_credit_card_success_source_ac_value.text =
                    formatter.formatAccount(getCardNo())

                // Same rule as the confirm view: only type "C" is formatted.
                if (getDestType() == "C") {
                    tv_credit_card_success_destination_ac_no_value.text =
                        formatter.formatAccount(getDestAccountNo())
                }else{
                    tv_credit_card_success_destination_ac_no_value.text = getDestAccountNo()
                }
                tv_credit_card_success_destination_ac_title_value.text = getDestAccountTitle()

                tv_credit_card_success_destination_bank.text = getBankName()
                    tv_credit_card_success_destination_branch.text = getBranch_name()



                // The receipt amount comes from the input field. The reference number and date
                // come from the transfer response.
                CardScreenUtils.setFormattedText(
                    et_amount_value,
                    formatter,
                    tv_credit_card_success_amount_value
                )

                tv_credit_card_success_transaction_id_value.text = it.referenceNo
                InputTextHelper.copyInputText(et_remarks_value, tv_credit_card_success_remarks_value)
                tv_credit_card_success_date_value.text = it.date
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showErrorMessage(this, it.outMessage.toString())
            } else {
                // For codes other than "0" and "2", the OTP field is cleared, so another attempt
                // needs a fresh entry. A "2" leaves it as typed.
                et_otp_value.setText("")
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        // Each ViewModel reports failures on its own error stream, so each one needs its own
        // observer, or its errors would leave the progress dialog open.
        getCreditCardViewModel().getErrorResponse().observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)

            }
        )

        getAccountViewModel().getErrorResponse().observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)

            }
        )
        // The first step of the chain: a "0" here starts calculateCharges, and the dialog stays
        // open.
        transactionValidationViewModel.getServiceOnOfResponse().observe(this, Observer<ServiceOnOfRes> {
        Log.e("ServiceOnOf --","ServiceOnOfResponse ")
            val outCode = it.outCode
            if (outCode == "0") {
                   calculateCharges()
            }
              else if (outCode == "2") {
                    pDialog.dismiss()
                    NavigationHelper.showErrorMessage(this, it.outMessage.toString())
                }
                else {
                    pDialog.dismiss()
                    DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
                }

        })
        transactionValidationViewModel.getErrorResponse().observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)
            }
        )
    }
}
