package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.welcome.RequestHelper

/**
 * Screen for paying a credit card bill. Each server response arrives through a LiveData observer,
 * and outCode "0" means success. Code "2" shows a plain message, and any other code shows an error
 * dialog. The flow runs from destination lookup to charge, transfer limit, OTP, confirm, and then
 * the own-bank or other-bank transfer result.
 */
@AndroidEntryPoint
class CreditCardBillPaymentActivity : Hilt_CreditCardBillPaymentActivity() {

    private lateinit var globalVariable: GlobalVariable

    private lateinit var tv_available_balance: TextView

    /**
     * Shared progress dialog. Only the observer that ends a step dismisses it, so chained steps
     * keep it showing until the last response arrives.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var currency_rate_info_layout: LinearLayout

    private lateinit var tv_currency_rate: TextView
    private lateinit var destination_beneficiary_info_layout: LinearLayout
    private lateinit var tv_destination_type_value: TextView
    private lateinit var tv_destination_bank: TextView
    private lateinit var tv_destination_branch: TextView
    private lateinit var layout_balance: LinearLayout
    private lateinit var credit_card_payment_input_layout: LinearLayout
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var other_transfer_confirm_layout: LinearLayout
    private lateinit var tv_other_bank_confirm_source_account_no: TextView
    private lateinit var tv_other_bank_confirm_source_account_title: TextView
    private lateinit var tv_other_bank_confirm_currency_type: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_title: TextView
    private lateinit var tv_other_bank_confirm_destination_bank: TextView
    private lateinit var tv_other_bank_confirm_destination_branch: TextView
    private lateinit var tv_other_bank_confirm_transper_type: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount: TextView
    private lateinit var tv_other_bank_confirm_charge_amount: TextView
    private lateinit var tv_other_bank_confirm_vat_amount: TextView
    private lateinit var tv_other_bank_confirm_total_amount: TextView
    private lateinit var other_bank_fund_transfer_success: LinearLayout
    private lateinit var tv_other_bank_success_message: TextView
    private lateinit var tv_other_bank_success_source_ac: TextView
    private lateinit var tv_other_bank_success_source_account_title: TextView
    private lateinit var tv_other_bank_success_transfer_amount: TextView
    private lateinit var tv_other_bank_success_charge_amount: TextView
    private lateinit var tv_other_bank_success_vat_amount: TextView
    private lateinit var tv_other_bank_success_amount: TextView
    private lateinit var tv_other_bank_success_transaction_id: TextView
    private lateinit var tv_other_bank_success_date: TextView
    private lateinit var tv_other_bank_success_currency_type: TextView
    private lateinit var tv_other_bank_success_destination_ac_no: TextView
    private lateinit var tv_other_bank_success_destination_ac_title: TextView
    private lateinit var tv_other_bank_success_destination_bank: TextView
    private lateinit var tv_other_bank_success_destination_branch: TextView
    private lateinit var tv_other_bank_success_transper_type: TextView

    /**
     * Registers every response and error observer with this activity as lifecycle owner, so they
     * detach when it is destroyed. Calling this more than once adds each observer again, and every
     * response would then be handled twice.
     */
    private fun observeEvents() {

        // Observe balance  data
        val balanceData = accountViewModel.getBalanceResponse()
        balanceData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    layout_balance?.visibility = View.VISIBLE
                    RequestHelper.setBalanceText(
                        data,
                        StringBuilder(),
                        ' ',
                        tv_available_balance
                    )
                    // Kept formatted for later use on this screen, separate from the text shown in
                    // tv_available_balance.
                    availaleBalance = AmountFormatter.formatBalance(data.availaleBalance.toString())

                    // Source account title, shown later on both the confirm and success screens.
                    accountTitle = data.accountTitle.toString()

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, data.outMessage.toString())

                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }
        }
        )

        // Observe destination data
        val destinationData = accountViewModel.getDestinationResponse()
        destinationData?.observe(this, { data ->
            apiOutCode = data.outCode.toString()
            when (data.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    destination_beneficiary_info_layout.visibility = View.VISIBLE
                    tv_destination_type_value.text = getString(R.string.card)
                    tv_destination_bank.text = data.bankName
                    tv_destination_branch.text = data.branchName
                    // These destination fields are read again when the confirm and success screens
                    // are filled. A transfer shown before this lookup succeeds would show whatever
                    // values they held before.
                    bankCode = data.bankCode.toString()
                    branchCode = data.branchCode.toString()
                    destAccountTitle = data.accountTitle.toString()
                    bankName = data.bankName.toString()
                    branch_name = data.branchName.toString()
                    shadowAc = data.shadowAc.toString()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, data.outMessage.toString())

                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }
        })


        // Observe charge  data
        val chargeData = creditCardViewModel.getChargeResponse()
        chargeData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    // Charge, VAT and total debit come from the server as given and are not
                    // recomputed here. The confirm and success screens show them only after
                    // formatting.
                    chargeAmount = data.chargeAmt.toString()
                    vatAmount = data.vatAmt.toString()
                    debitAmount = data.debitAmount.toString()
                    transferLimitCheck()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())
                }
            }
        }
        )


        // Observe currency rate  data
        val currencyRateData = accountViewModel.getCurrencyRateResponse()
        currencyRateData.observe(this, { currencyResponse ->
            when (currencyResponse.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    //show currency rate information
                    currency_rate_info_layout.visibility = View.VISIBLE
                    // Stored raw and formatted only for display.
                    currencyRate = currencyResponse.currencyRate.toString()
                    tv_currency_rate.text = AmountFormatter.formatAmount(currencyRate)

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper
                        .showMessage(this, currencyResponse.outMessage.toString())

                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, currencyResponse.outMessage, globalVariable.getDialogOption())

                }
            }
        }
        )


        // on success, send the otp
        val sendOtpData = accountViewModel.getTransferLimitResponse()
        sendOtpData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    sentOtp()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())
                }
            }
        }
        )


        // Observe otp data
        val otpData = otpViewModel.getOtpResponse()
        // Every OTP response ends the chain started by the charge request. Its handler dismisses
        // the dialog and swaps the input form for the confirm screen.
        otpData?.observe(
            this,
            Observer { data ->
                pDialog.dismiss()
                credit_card_payment_input_layout.visibility = View.GONE
                other_transfer_confirm_layout.visibility = View.VISIBLE
                // The confirm screen is built from values saved by earlier observers: titles and
                // bank details from the balance and destination lookups, and amounts from the
                // charge response.
                tv_other_bank_confirm_source_account_no.text = accountNo
                tv_other_bank_confirm_source_account_title.text = accountTitle
                tv_other_bank_confirm_currency_type.text = currencyType
                // The destination number is read from the input field again at this point, not
                // from the lookup response. Editing the field after the lookup changes what is
                // shown here.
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

                // The success dialog uses the OTP response message on top of the confirm screen.
                DialogHelper.showSuccessDialog(
                    this,
                    data.outMessage,
                    globalVariable.getDialogOption()
                )
            }
        )

        // fund transfer data
        val ownBankData = ownBankViewModel.getOwnBankTransferResponse()
        // Own-bank and other-bank transfers fill the same success views. Whichever response
        // arrives decides the success screen.
        ownBankData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    // The input and confirm layouts are both hidden so that only the success
                    // screen stays visible.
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
                    // The success screen shows transType, while the confirm screen shows
                    // transTypeValue.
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
                    // The reference number and date come only from the transfer response, so they
                    // have no value before the transfer succeeds.
                    tv_other_bank_success_transaction_id.text = data.referenceNo
                    tv_other_bank_success_date.text = data.date
                    tv_other_bank_success_currency_type.text =
                        currencyType


                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, data.outMessage.toString())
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
        val otherBankData = otherBankViewModel.getOtherBankTransferResponse()
        // This has the same layout as the own-bank success handler above. A change to one will
        // usually be needed in the other.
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
                    NavigationHelper.showMessage(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }
        }
        )


        // card bill destination data
        val creditCardData = creditCardViewModel.getCardBillResponse()
        creditCardData.observe(this, { data ->
            when (data.outCode) {
                "0" -> {
                    // On success the dialog is left open and the destination list step runs next.
                    creditCardDestinationList()

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, data.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.getDialogOption())

                }
            }

        }
        )


        // creditCardOptions data
        val creditCardOptionsData = creditCardViewModel.getCreditCardOptionsResponse()
        creditCardOptionsData.observe(
            this,
            Observer { it ->
                if (!RequestHelper.isListEmpty(pDialog, it, "it")) {

                    // Cleared first so that a repeated emission replaces the options instead of
                    // appending duplicates.
                    creditCardOptions.clear()
                    for (i in 0 until it.size) {
                        // Each field goes through toString(), so a null field becomes the text
                        // "null" rather than an empty string. For example, a null nickName is
                        // stored as "null".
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
        val errorResponse = accountViewModel.getErrorResponse()
        // Each view model reports request failures through its own error LiveData. Every one of
        // them dismisses the shared dialog, so a failure anywhere in the chain ends the progress
        // state.
        errorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())
        })


        //  other bank error
        val otherBankErrorResponse = otherBankViewModel.getErrorResponse()
        otherBankErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())

        })


        // Observe otp errors
        val otpErrorResponse = otpViewModel.getErrorResponse()
        otpErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())

        })


        // Observe errors
        val creditCardErrorResponse = creditCardViewModel.getErrorResponse()
        creditCardErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())
        })

        // Observe errors
        val ownBankErrorResponse = ownBankViewModel.getErrorResponse()
        ownBankErrorResponse.observe(this, { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.getDialogOption())
        })

    }


}
