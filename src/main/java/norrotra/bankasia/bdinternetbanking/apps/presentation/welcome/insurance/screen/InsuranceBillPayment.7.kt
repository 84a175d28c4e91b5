package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.insurance.BaseInsuranceBillPaymentActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

/**
 * Drives a multi-step insurance bill payment on one screen. Pay flow: service check, policy
 * lookup, transfer-limit check, OTP, confirm page, payment result. Add-biller flow: biller
 * validation, add biller. The input, confirm, success and add-biller-success layouts are shown one
 * at a time by toggling visibility.
 */
class InsuranceBillPayment : BaseInsuranceBillPaymentActivity() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    // UI
    private lateinit var toolbar: Toolbar
    private lateinit var spPurposeValue: TextInputLayout
    private lateinit var et_policy_number_value: TextInputEditText
    private lateinit var policyText: TextView
    private lateinit var dateText: TextView
    private lateinit var totalText: TextView
    private lateinit var utility_bill_pay_add_biller: LinearLayout
    private lateinit var addBillerGoHomeLayout: LinearLayout
    private lateinit var billAmountText2: TextView
    private lateinit var tvTitle: TextView
    private lateinit var ivLogo: ImageView
    private lateinit var addAccountToBeneficiaryText: TextView
    private lateinit var paymentIdText: TextView
    private lateinit var confirmButton: AppCompatButton
    private lateinit var payButton: AppCompatButton
    private lateinit var doneButton: AppCompatButton
    private lateinit var backButton: AppCompatButton

    // Layouts
    private lateinit var confirmLayout: LinearLayout
    private lateinit var billerListLayout: LinearLayout
    private lateinit var billerLayout: LinearLayout

    private lateinit var accountOptions: TextView
    private lateinit var balanceText: TextView
    private lateinit var confirmPayAmountText: TextView

    // ViewModels
    private val accountViewModelHolder = viewModels<AccountViewModel>()

    private val otpViewModelHolder = viewModels<OtpViewModel>()

    private val insuranceViewModelHolder = viewModels<InsuranceViewModel>()

    private val billViewModelHolder = viewModels<BillerViewModel>()

    private val serviceViewModelHolder = viewModels<TransactionViewModel>()

    // Variables
    var encryptPolicyNo = ""
    var companyCode = ""
    var companyName = ""
    var policyAmount = ""
    var policyPremierAmount = ""
    var premierDate = ""
    var policyStatus = ""
    var instAmount = ""
    var dueDate = ""
    var maturityDate = ""
    var tdrStatus = ""
    var loanDate = ""
    var onAccountOf = ""
    var poName = ""
    var receiptHeading = ""
    var receiptHeading1 = ""
    var aplAmount = ""
    var dueDateNext1 = ""
    var dueDateNext2 = ""
    var dueDateNext3 = ""
    var agentCode = ""
    var takafulCopId = ""
    var payAmount = ""

    // ── Observers ─────────────────────────────────────────────────────────────

    private fun observeEvents() {

        // Every response below uses the same outCode convention: "0" continues the flow, "2" goes
        // to NavigationHelper with the server message, and anything else shows the message in a
        // dialog.
        accountViewModel.sourceAccountBalance.observe(this) {
            when (it.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    layout_balance.visibility = View.VISIBLE
                    tv_available_balance.text = "${it.accountNo} ${it.accountTitle}"
                    accountTitle = it.accountTitle.toString()
                    // The formatted balance is kept for later use. The raw value is not stored.
                    availaleBalance = AmountFormatter.format(it.availaleBalance.toString())
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.show(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        menuViewModel.menuList.observe(this) {
            pDialog.dismiss()
            // An empty list leaves the previous billModels untouched. Only a non-empty response
            // replaces them.
            if (it.isNotEmpty()) {
                billModels.clear()
                for (i in it.indices) {
                    billModels.add(BillModel(
                        it[i].softCode.toString(),
                        it[i].menuTitleE.toString(),
                        it[i].itemid.toString(),
                    ))
                }
            }
        }

        insuranceViewModel.policyTypes.observe(this) {
            pDialog.dismiss()
            if (it.isNotEmpty()) {
                codeDesOptions.clear()
                // Index 0 is a placeholder with an empty code, so real policy types start at index
                // 1.
                codeDesOptions.add(CodeDesOptions("Select Policy Type", ""))
                for (i in it.indices) {
                    codeDesOptions.add(
                        CodeDesOptions(
                            it[i].policyTypeDesc,
                            it[i].policyTypeCode
                        )
                    )
                }

                val adapter = ArrayAdapter(
                    this@InsuranceBillPayment,
                    R.layout.dropdown_item,
                    codeDesOptions
                )
                sp_purpose_value.setAdapter(adapter)

                // Preselects the first real policy type rather than the placeholder. If the
                // response yields only the placeholder, policyTypeCode and policyTypeDesc keep
                // their earlier values.
                if (codeDesOptions.size > 1) {
                    policyTypeCode = codeDesOptions[1].code.toString()
                    policyTypeDesc = codeDesOptions[1].desc.toString()
                    // With filter set to false, setting the text does not filter the adapter or
                    // pop up the dropdown.
                    sp_purpose_value.setText(sp_purpose_value.adapter.getItem(1).toString(), false)
                }
            }
        }

        insuranceViewModel.policyInfo.observe(this) {
            when (it.outCode) {
                "0" -> {
                    // toString() on a null field gives the text "null", not "". A missing
                    // encryptPolicyNo, for example, is stored as "null".
                    encryptPolicyNo = it.encryptPolicyNo.toString()
                    companyCode = it.companyCode.toString()
                    companyName = it.companyName.toString()
                    policyAmount = it.policyAmount.toString()
                    policyPremierAmount = it.policyPremierAmount.toString()
                    premierDate = it.premierDate.toString()
                    policyStatus = it.policyStatus.toString()
                    instAmount = it.instAmount.toString()
                    dueDate = it.dueDate.toString()
                    maturityDate = it.maturedate.toString()
                    tdrStatus = it.tdrstatus.toString()
                    loanDate = it.loanDate.toString()
                    loanAmount = it.loanAmount.toString()
                    onAccountOf = it.onAccountOf.toString()
                    poName = it.poName.toString()
                    receiptHeading = it.receiptHeading.toString()
                    receiptHeading1 = it.receiptHeading1.toString()
                    aplAmount = it.aplAmount.toString()
                    dueDateNext1 = it.dueDateNext1.toString()
                    dueDateNext2 = it.dueDateNext2.toString()
                    dueDateNext3 = it.dueDateNext3.toString()
                    agentCode = it.agentCode.toString()
                    takafulCopId = it.takaofCopid.toString()
                    branchCode = it.branchCode.toString()
                    payAmount = it.payAmount.toString()
                    // The progress dialog is deliberately left open here. The chain continues
                    // through the transfer-limit check and the OTP request, and the OTP observer
                    // dismisses it.
                    triggerTransferLimitCheck()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.show(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // Transfer Limit Valid
        accountViewModel.transferLimitResponse.observe(this) {
            // A "0" moves straight on to the OTP request without dismissing the progress dialog,
            // so it stays up through the chain.
            when (it.outCode) {
                "0" -> triggerSentOtp()
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.show(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // OTP sent → show confirm page
        otpViewModel.otpResponse.observe(this) {
            // Switches from the input layout to the confirm layout. The confirm values are read at
            // this moment, from the current field contents and helper values.
            pDialog.dismiss()
            DialogHelper.showInfo(this, it.outMessage, globalVariable.dialogSetting())
            insurance_input_layout.visibility = View.GONE
            metlife_bill_payment_confirm_layout.visibility = View.VISIBLE

            // Confirm page data
            tv_metlife_confirm_source_account_title.text = accountTitle
            tv_metlife_confirm_source_account_no.text = accountNo
            tv_metlife_confirm_bill_type.text = billTypeValue()
            // The policy number comes from the input field, not from the lookup response. Any edit
            // made after the lookup would show here.
            tv_metlife_confirm_policy_number.text = et_policy_number_value.text.toString()
            tv_metlife_confirm_policy_owner.text = policyOwnerValue()
            tv_metlife_confirm_policy_type.text = policyTypeValue()
            tv_metlife_confirm_policy_amount.text = AmountFormatter.toDisplayAmount(policyAmountValue())
            tv_metlife_confirm_pay_amount.text = AmountFormatter.toDisplayAmount(payAmountValue())
        }

        // Bill payment result
        insuranceViewModel.billPaymentResponse.observe(this) {
            // The dialog is dismissed before the branch, so every outcome, including unexpected
            // codes, clears the progress indicator.
            pDialog.dismiss()

            when (it.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    transactionId = it.transactionId.toString()
                    referenceNo = it.referenceNo.toString()
                    insurance_input_layout.visibility = View.GONE
                    metlife_bill_payment_confirm_layout.visibility = View.GONE
                    metlife_payment_success_layout.visibility = View.VISIBLE
                    tv_success.text = it.outMessage
                    tv_metlife_success_source_account_no.text = accountNo
                    tv_metlife_success_source_account_title.text = accountTitle
                    tv_metlife_success_policy_number.text = et_policy_number_value.text.toString()
                    tv_metlife_success_policy_type.text = policyTypeValue()
                    tv_metlife_success_policy_amount.text = AmountFormatter.toDisplayAmount(payAmountValue())
                    tv_metlife_success_reference.text = it.referenceNo
                    tv_metlife_success_date.text = it.date

                    // After a successful payment, the underlined "add this biller" link becomes
                    // visible. It leads into the add-biller flow.
                    tv_add_account_to_beneficiary_list.visibility = View.VISIBLE

                    AmountFormatter.setUnderlineText(
                        getString(R.string.add_this_biller),
                        tv_add_account_to_beneficiary_list
                    )
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.show(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // Add Biller
        menuViewModel.addBillerResponse.observe(this) {
            when (it.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    // Hides every other step so that only the add-biller success layout remains on
                    // screen.
                    insurance_input_layout.visibility = View.GONE
                    metlife_bill_payment_confirm_layout.visibility = View.GONE
                    metlife_payment_success_layout.visibility = View.GONE
                    utility_bill_pay_add_biller.visibility = View.GONE

                    utility_add_biller_success_layout.visibility = View.VISIBLE
                    tv_remarks_message.text = it.outMessage
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.show(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        menuViewModel.billerValidationResponse.observe(this) {
            // On "0", the progress dialog stays open while the add-biller request runs. Its
            // observer dismisses it.
            if ("0" == it.outCode) {
                triggerAddBiller()
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.instance.show(this, it.outMessage.toString())
            } else {
                // Codes other than "0" and "2" only close the progress dialog and show no message.
                pDialog.dismiss()
            }
        }

        menuViewModel.billerList.observe(this) {
            pDialog.dismiss()
            if (it.isNotEmpty()) {
                // As with the menu list, an empty biller list keeps the previous entries.
                billers.clear()
                for (i in it.indices) {
                    billers.add(
                        BillerModel(
                            it[i].nickName.toString(),
                            it[i].customerCode.toString(),
                            it[i].customerName.toString(),
                            it[i].billtype.toString(),
                            it[i].billtypedes.toString(),
                            it[i].mobileno.toString(),
                            it[i].emailid.toString(),
                            it[i].status.toString(),
                            "",
                        )
                    )
                }
            }
        }

        // Each view model's error stream closes the progress dialog and shows the error text. This
        // ends any step of the chain that was still waiting.
        insuranceViewModel.getErrorResponse().observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        menuViewModel.getErrorResponse().observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        accountViewModel.getErrorResponse().observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        otpViewModel.getErrorResponse().observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        // Service availability check
        transactionTransferValidationViewModel.serviceOnOffResponse.observe(this) {
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            // Only "0" lets the flow proceed past the service availability check.
            when (it.outCode) {
                "0" -> triggerAfterServiceCheck()
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.show(this, it.outMessage.toString())
                }
                else ->{
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }
        transactionTransferValidationViewModel.getErrorResponse().observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

    }

}
