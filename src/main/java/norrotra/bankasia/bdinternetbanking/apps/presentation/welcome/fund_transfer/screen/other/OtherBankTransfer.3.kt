package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import app.welcome.RequestHelper
import app.welcome.WelcomeBaseActivity
import app.observers.UiHelper
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor.getRsa_encrypt

import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OtherBankDestinationListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Screen for sending funds from the user's account to an account or card at another bank, with a
 * searchable destination picker, a balance lookup and a transfer limit check.
 */
class OtherBankTransfer : WelcomeBaseActivity() {
    private lateinit var destination_beneficiary_info_layout: LinearLayout
    private lateinit var tv_other_bank_success_destination_ac_no_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_title_label: TextView
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var tv_source_account_label: TextView
    private lateinit var tv_available_balance_label: TextView
    private lateinit var tv_available_balance_value: TextView
    private lateinit var tv_confirm_amount_value: TextView
    private lateinit var tv_confirm_source_account_value: TextView
    private lateinit var tv_destination_bank: TextView
    private lateinit var tv_destination_branch: TextView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var tv_destination_type_value: TextView
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var adapter: OtherBankDestinationListAdaptar
    private lateinit var tv_other_bank_confirm_destination_a_c_label: TextView
    private lateinit var iv_back: ImageView
    private lateinit var tv_other_bank_confirm_destination_a_c_title_label: TextView
    private lateinit var tv_success_amount_value: TextView
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private var otherBankOptions = ArrayList<OtherBankOptions>()
    var accountNo: String = ""
    private var availaleBalance: String = ""
    private var transType: String = ""
    private var chargeAmount: String = "0"
    var destAccountNo: String = ""

    // The helpers RSA-encrypt each value before putting it on the request.
    private fun sentOtp(){
        // A fresh OTP request is built for each send, so no field carries over from an earlier
        // attempt.
        val otp = CardScreenUtils.newOtpRequest(pDialog)
        CardScreenUtils.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", otp)
        // The session id is set here along with several fields that are deliberately left empty.
        UiHelper.applySessionIdAndEmptyFields(
            globalVariable, "getRsa_encrypt(globalVariable.sessionId)", otp,
            "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.applyCustomerCode(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", otp)
        // The auth token goes in the request body as well as in the headers from getHeader.
        otp.Authorization = globalVariable.authToken
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeader(globalVariable), otp)
    }

    private fun showCustomDialogAccount() {
        // Each call builds a new dialog and adapter over the same otherBankOptions list, replacing
        // the previous references.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.destination_account_dialog)
        // With cancel disabled, back presses and outside taps do not close the dialog; ivClose
        // dismisses it.
        dialog.setCancelable(false)
        val params = UiHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, params)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val mobile_no_level = dialog.findViewById<View>(R.id.tv_select_mobile_no_level) as TextView
        val ivClose = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val tv_search_value = dialog.findViewById<View>(R.id.et_search_value) as EditText
        val accountCardsRecyclerView =
            dialog.findViewById<View>(R.id.destination_ac_card_RecyclerView) as RecyclerView
        //============find view parts=============//

        if ("BAN" == globalVariable.language) {
            mobile_no_level.text =
                getString(R.string.chose_destination_ac_or_card_bangla)
            tv_search_value.hint = getString(R.string.ac_own_view_bene_hints_bangla)
        }

        accountCardsRecyclerView.layoutManager = LinearLayoutManager(this)
        // Filtering changes the rows but not the list's own size, so a full relayout is skipped.
        accountCardsRecyclerView.setHasFixedSize(true)
        adapter = OtherBankDestinationListAdaptar(
            otherBankOptions,
            dialog,
            object : OtherBankDestinationListAdaptar.OnItemClickListener {
                override fun onItemClick(item: OtherBankOptions) {
                    et_account_number_value.setText(item.desc.toString())
                    destination_beneficiary_info_layout.visibility = View.VISIBLE
                    // Only type "A" is treated as an account; any other value, including null,
                    // falls through to the card labels.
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

                    // These fields hold the chosen destination for the later transfer steps, so
                    // picking a different item overwrites all of them together.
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
                // Every keystroke re-runs the adapter's filter on the full text typed so far.
                adapter.filter.filter(text)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // Raised above overlapping views so taps on the close icon are not swallowed.
        ivClose.bringToFront()
        ivClose.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })
        dialog.show()
        // The width and height set on params are applied only after show(), once the dialog window
        // exists; applied earlier, the window could size itself from the layout instead.
        UiHelper.applyWindowAttributes(dialog, params)
    }

    /**
     * Fetches the balance of accountNo; the limit check later sends availaleBalance as the current
     * balance.
     */
    private fun soureceAccountBalance(){
        val balanceRequest = CardScreenUtils.newAccountRequest(pDialog)
        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", balanceRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", balanceRequest)
        UiHelper.applyCompanyCodeAndEmptyField(
            globalVariable, "getRsa_encrypt(globalVariable.companycode)", balanceRequest,
            "", "getRsa_encrypt(\"\")"
        )
        RequestHelper.applyAccountNo(accountNo, "getRsa_encrypt(accountNo)", balanceRequest)
        balanceRequest.Authorization = globalVariable.authToken
        accountViewModel.requestAccountBalance(ApiHeaderProvider.getHeader(globalVariable), balanceRequest)
    }

    /**
     * Asks the server whether the typed amount to destAccountNo fits the limits for transType,
     * using the cached balance.
     */
    private fun transferLimitCheck(){
        val balanceRequest = CardScreenUtils.newAccountRequest(pDialog)
        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", balanceRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", balanceRequest)
        balanceRequest.operationMode = getRsa_encrypt(transType)

        balanceRequest.companyCode = getRsa_encrypt(globalVariable.companycode)
        // The limit check reads the source account from the dropdown text, while the balance
        // request uses accountNo, so the two stay in step only if both hold the same account.
        balanceRequest.accountNumber = getRsa_encrypt(sp_account_value.text.toString())
        // The daily transfer amount and count are always sent as zero from this screen.
        balanceRequest.dtransferAmount = getRsa_encrypt("0")
        balanceRequest.dtransferCount = getRsa_encrypt("0")

        // The amount is sent exactly as typed, without parsing or a range check.
        balanceRequest.transferAmount = getRsa_encrypt(et_amount_value.text.toString())
        balanceRequest.destinationAccountDesc = getRsa_encrypt(destAccountNo)
        // This holds whatever the balance lookup last stored; called before that, it sends the
        // initial empty value.
        balanceRequest.currentBalance = getRsa_encrypt(availaleBalance)
        balanceRequest.Authorization = globalVariable.authToken
        accountViewModel.checkTransferLimit(ApiHeaderProvider.getHeader(globalVariable), balanceRequest)
    }
}
