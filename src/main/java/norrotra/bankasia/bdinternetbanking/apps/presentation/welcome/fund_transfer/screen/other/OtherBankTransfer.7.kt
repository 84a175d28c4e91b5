package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.response.ErrorResponse
import app.welcome.RequestHelper
import app.welcome.WelcomeBaseActivity
import com.google.android.material.textfield.TextInputEditText
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.AmountFieldHelper
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

class OtherBankTransfer : WelcomeBaseActivity(){

    private lateinit var globalVariable : GlobalVariable
    private lateinit var pDialog : SweetAlertDialog

    private lateinit var layout_balance : LinearLayout
    private lateinit var other_fund_transfer_input_layout : LinearLayout
    private lateinit var other_transfer_confirm_layout : LinearLayout
    private lateinit var other_bank_fund_transfer_success : LinearLayout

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



    private var otherBankOptions: ArrayList<OtherBankOptions> = ArrayList()



    // Wires the view models' results, errors and service checks to the screen.
  private fun observeEvents() {

        // The progress dialog is dismissed on every outcome, because this response ends its
        // request. outCode "0" means success, "2" means a plain message and anything else means an
        // error dialog. Every observer here uses the same codes.
        getAccountViewModel().w().observe(this,  Observer<SourceAccountBalanceDto> { response ->
            if ("0" == response.outCode) {
                pDialog.dismiss()
                layout_balance.visibility = View.VISIBLE
                // The balance is both shown here and stored below, so later steps can read it
                // without asking again.
                RequestHelper.formatBalance(response, StringBuilder(), ' ', tv_available_balance)

                 // toString() on a null value gives the text "null", so a missing balance or title
                 // is stored as that text, not as null.
                 setAvailaleBalance(AmountFormatter.formatBalance(response.availaleBalance.toString()))
                 setAccountTitle(response.accountTitle.toString())
            } else if ("2" == response.outCode) {
               pDialog.dismiss()
                NavigationHelper.showMessage(this, response.outMessage.toString())
            } else {
              pDialog.dismiss()
               DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())
            }
        })

        // Observers are tied to this activity's lifecycle, so they stop getting results once it is
        // destroyed.
        customerInfoViewModel().j().observe(this, Observer<LimitModel> { response ->
            pDialog.dismiss()
            if (response.outCode == "0") {
                // Show the limit information in a dialog
                CheckLimitDialog.showCheckLimitDialog(this, getTransType(), response)
            } else if (response.outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showMessage(this, response.outMessage.toString())
            } else {
                DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath()) // Show error dialog
            }
        })

        // Observe the error responses from the ViewModel
        customerInfoViewModel().errorResponse.observe(this, Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        // Success starts the initial load and keeps the progress dialog open, because another
        // request follows.
        getOtherBankViewModel().j().observe(this,   Observer<CommonProcedureDto> { response ->
            when (response.outCode) {
                "0" -> {
                    triggerInitialLoad()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())
                }
            }
        })

        getOtherBankViewModel().i().observe(this, Observer<List<OtherBankOptions>> { list ->
                if (!RequestHelper.dismissAndCheckEmpty(pDialog, list, "it")) {
                    // The list is cleared before it is refilled, so a second emission replaces the
                    // options instead of adding duplicates.
                    getOtherBankOptions().clear()

                    for (i in list.indices) {
                        // Each field is copied through toString(), so a null field becomes the
                        // text "null" in the stored option.
                        val otherBankOptions2 = OtherBankOptions(list[i].desc.toString(),list[i].bankCode.toString(),list[i].bankName.toString(),list[i].branchCode.toString(), list[i].branch_name.toString(),list[i].accountNo.toString(),list[i].accountTitle.toString(),list[i].status.toString(),list[i].type.toString(),
                            list[i].nickName.toString(),list[i].emailId.toString(),list[i].mobileNo.toString(),list[i].acMinLenth.toString(),list[i].acMaxLenth.toString(),list[i].pid.toString(),list[i].network.toString())
                        getOtherBankOptions().add(otherBankOptions2)
                    }
                }
            })

        // Fee calculation. On success the progress dialog stays open, because the limit check is
        // started next.
        getCreditCardViewModel().m().observe(this, Observer<CommonProcedureDto> { response ->
            if (response.outCode == "0") {

                // Charge, VAT and debit amounts must be stored before the chain goes on. The
                // confirm and success screens read them back later.
                setChargeAmount(response.chargeAmt.toString())

                setVatAmount(response.vatAmt.toString())

                setDebitAmount(response.debitAmount.toString())

                // The limit check is started only after the amounts above are stored.
                triggerTransferLimitCheck()

            } else if (response.outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showMessage(this, response.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())

            }
        })


        // Success here leads on to sending the OTP, and the progress dialog stays open.
        getAccountViewModel().D().observe(this, Observer<CommonProcedureDto> { response ->
               if (response.outCode == "0") {
                    triggerOtpSend()
                } else if (response.outCode == "2") {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, response.outMessage.toString())
                } else {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())

                }
            })

        // This handler does not look at outCode. Every OtpDto it gets moves the screen from input
        // to confirm and shows the response message in a success dialog.
        getOtpViewModel().d().observe(this, Observer<OtpDto> { response ->
            pDialog.dismiss()
            other_fund_transfer_input_layout.visibility = View.GONE
            other_transfer_confirm_layout.visibility = View.VISIBLE
            tv_other_bank_confirm_source_account_no.text = getAccountNo()
            tv_other_bank_confirm_source_account_title.text = getAccountTitle()
            // Destination numbers of type "C" go through formatAccountNo. Other types are shown
            // exactly as entered.
            if (getType() == "C") {
                tv_other_bank_confirm_destination_a_c.text = AmountFormatter.formatAccountNo(getDestAccountNo())
            } else {
                tv_other_bank_confirm_destination_a_c.text = getDestAccountNo()
            }
            tv_other_bank_confirm_destination_a_c_title.text = getDestAccountTitle()
            tv_other_bank_confirm_destination_bank.text = getBankName()
            tv_other_bank_confirm_destination_branch.text = getBranch_name()

            tv_other_bank_confirm_transper_type.text = getTransType()

            // The confirm amount is taken again from the amount field, not from a stored value. An
            // edit to et_amount_value after this point would change what the success screen shows.
            AmountFieldHelper.setFormattedText(et_amount_value, AmountFormatter, tv_other_bank_confirm_transfer_amount)

            tv_other_bank_confirm_charge_amount.text = AmountFormatter.formatAmount(getChargeAmount())
            tv_other_bank_confirm_vat_amount.text = AmountFormatter.formatAmount(getVatAmount())
            // Total is the debit amount from the fee calculation, not the typed amount plus charge
            // plus VAT worked out here.
            tv_other_bank_confirm_total_amount.text = AmountFormatter.formatAmount(getDebitAmount())

            DialogHelper.showSuccessDialog(this, response.outMessage,globalVariable.getImagePath())
        })

        // Final transfer result. Both the input and confirm layouts are hidden, so only the
        // success layout stays visible.
        getOtherBankViewModel().q().observe(this, Observer<CommonProcedureDto> { response ->
            when (response.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    other_fund_transfer_input_layout.visibility = View.GONE
                    other_transfer_confirm_layout.visibility = View.GONE
                    other_bank_fund_transfer_success.visibility = View.VISIBLE
                    tv_other_bank_success_message.text = response.outMessage
                    tv_other_bank_success_source_ac.text = getAccountNo()
                    tv_other_bank_success_source_account_title.text = getAccountTitle()

                    if (getType() == "C") {
                        tv_other_bank_success_destination_ac_no.text = AmountFormatter.formatAccountNo(getDestAccountNo())
                    } else {
                        tv_other_bank_success_destination_ac_no.text = getDestAccountNo()
                    }

                    tv_other_bank_success_destination_ac_title.text = getDestAccountTitle()
                    tv_other_bank_success_destination_bank.text = getBankName()
                    tv_other_bank_success_destination_branch.text = getBranch_name()
                    tv_other_bank_success_transper_type.text = getTransType()
                    AmountFieldHelper.setFormattedText(et_amount_value, AmountFormatter, tv_other_bank_success_transfer_amount)

                    tv_other_bank_success_charge_amount.text = AmountFormatter.formatAmount(getChargeAmount())
                    tv_other_bank_success_vat_amount.text = AmountFormatter.formatAmount(getVatAmount())
                    tv_other_bank_success_amount.text = AmountFormatter.formatAmount(getDebitAmount())

                    // The reference number and date come from the transfer response, not from this
                    // device.
                    tv_other_bank_success_transaction_id.text = response.referenceNo
                    tv_other_bank_success_date.text = response.date

                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, response.outMessage.toString())
                }
                else -> {
                    // After a failed transfer the OTP field is emptied, so an old code cannot be
                    // submitted again by mistake.
                    et_otp_value.text = ""
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())
                }
            }
        })



        // Each view model reports network or parse failures through its own errorResponse. Every
        // one is handled the same way: dismiss the dialog and show the message.
        getAccountViewModel().errorResponse.observe(this,  Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        getOtherBankViewModel().errorResponse.observe(this,Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })
        getOtpViewModel().errorResponse.observe(this,  Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        getCreditCardViewModel().errorResponse.observe(this, Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })

        // The service availability check comes first in the transfer chain. Only a "0" result goes
        // on to the fee calculation, with the progress dialog still showing.
        serviceOnOfViewModel().b().observe(this, Observer<ServiceOnOfRes> { response ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            when (response.outCode) {
                "0" -> {
                    triggerCreditCardChargeCalc()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage,globalVariable.getImagePath())

                }
            }
        })

        serviceOnOfViewModel().errorResponse.observe(this, Observer<ErrorResponse> { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.getImagePath())
        })


    }

}
