package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.response.ApiHeaderProvider
import app.ui.click.CardOptionsAdapter
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor.getRsa_encrypt
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import app.welcome.RequestHelper

/**
 * Screen for paying a credit card bill: the user picks a destination card from creditCardOptions,
 * then the source balance and the transfer limit are fetched through accountViewModel.
 */
class CreditCardBillPaymentActivity : Hilt_CreditCardBillPaymentActivity() {

    var transType = ""
    private lateinit var globalVariable: GlobalVariable
    private lateinit var dialog: Dialog
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var destination_beneficiary_info_layout: LinearLayout
    private lateinit var tv_destination_type_value: TextView
    private lateinit var tv_destination_bank: TextView
    private lateinit var tv_destination_branch: TextView
    var destAccountNo: String = ""
    var availaleBalance: String = ""
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var adapter: CardOptionsAdapter
    private var creditCardOptions = ArrayList<CreditCardOptions>()
    private var accountNo = ""

    /**
     * Builds the destination picker dialog over creditCardOptions. A picked card fills the
     * destination fields and the values later sent in transferLimitCheck.
     */
    private fun showCustomDialogAccount() {
        dialog = Dialog(this@CreditCardBillPaymentActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.destination_account_dialog)
        // Back press and outside taps do not close it; the close icon dismisses it.
        dialog.setCancelable(false)
        val background =
            UiHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, background)
        // These sizes go into the copied attributes and take effect only when applied after show()
        // at the end.
        background.width = LinearLayout.LayoutParams.MATCH_PARENT
        background.height = LinearLayout.LayoutParams.WRAP_CONTENT
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val etSearch = dialog.findViewById<EditText>(R.id.et_search_value)
        val rvDestination = dialog.findViewById<RecyclerView>(R.id.destination_ac_card_RecyclerView)
        val tv_select_ac_or_card_level = dialog.findViewById<TextView>(R.id.tv_select_mobile_no_level)
        // Bangla texts are set only when the language is "BAN"; otherwise the layout's own texts
        // remain.
        if ("BAN" == globalVariable.language) {
            // Throws if the layout has no view with this id.
            tv_select_ac_or_card_level!!.text =
                getString(R.string.chose_destination_ac_or_card_bangla)
            etSearch.hint = getString(R.string.ac_own_view_bene_hints_bangla)
        }
        rvDestination.layoutManager = LinearLayoutManager(this)
        rvDestination.setHasFixedSize(true)
        adapter = CardOptionsAdapter(creditCardOptions, dialog, object : CardOptionsAdapter.ItemClickListener {
                override fun onItemClick(item: norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions) {
                    et_account_number_value.setText(item.accountNo.toString())
                    // A null bankType counts as not "OT", so the beneficiary info layout keeps its
                    // current visibility.
                    if (bankType?.equals("OT") == true) {
                        destination_beneficiary_info_layout.setVisibility(View.VISIBLE)
                    }
                    tv_destination_type_value.setText(getString(R.string.card))
                    tv_destination_bank.setText(item.bankName)
                    tv_destination_branch.setText(item.branch_name)
                    setType(item.type.toString())
                    setBankCode(item.bankCode.toString())
                    setBranchCode(item.branchCode.toString())
                    // This value is later encrypted as the destination account description in
                    // transferLimitCheck.
                    destAccountNo = item.accountNo.toString()
                    setDestAccountTitle(item.accountTitle.toString())
                    setBankName(item.bankName.toString())
                    setBranch_name(item.branch_name.toString())
                }
            })
        rvDestination.adapter = adapter
        adapter.notifyDataSetChanged()
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(c: CharSequence, i: Int, i1: Int, i2: Int) {
                // Every keystroke refilters the list through the adapter's filter.
                adapter.filter.filter(c)
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        ivClose.bringToFront()
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, background)
    }

    /**
     * Requests the balance of the source accountNo, using the session's mail id, session id and
     * company code.
     */
    private fun soureceAccountBalance() {
        val sourceAccountRequest = CardScreenUtils.showAlertPresenter(pDialog)
        // Each request field is RSA-encrypted before it is set
        RequestHelper.putMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            sourceAccountRequest
        )
        RequestHelper.putSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            sourceAccountRequest
        )
        UiHelper.putCompanyCodeAndValue(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            sourceAccountRequest,
            "",
            "getRsa_encrypt(\"\")"
        )
        RequestHelper.putAccountNo(
            accountNo,
            "getRsa_encrypt(accountNo)",
            sourceAccountRequest
        )
        sourceAccountRequest.setAuthorization(globalVariable.authorization)
        val apiHeaderProvider = ApiHeaderProvider.Companion
        accountViewModel.getSourceAccountBalance(
            apiHeaderProvider.buildHeaders(globalVariable),
            sourceAccountRequest
        )
    }

    /**
     * Asks the server to check the entered amount against the transfer limit for accountNo.
     */
    private fun transferLimitCheck() {
        val transferRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.putMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            transferRequest
        )
        RequestHelper.putSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            transferRequest
        )
        // transType stays empty unless it is set before this call.
        transferRequest.setOperationMode(getRsa_encrypt(transType))
        transferRequest.setCompanyCode(getRsa_encrypt(globalVariable.companycode))
        transferRequest.setAccountNumber(getRsa_encrypt(accountNo))
        // Daily amount and count are always sent as "0" from this screen.
        transferRequest.setDailyTransferAmount(getRsa_encrypt("0"))
        transferRequest.setDailyTransferCount(getRsa_encrypt("0"))
        // The amount is sent exactly as typed, with no parsing here, so an empty field sends an
        // empty value.
        transferRequest.setTransferAmount(getRsa_encrypt(et_amount_value.text.toString()))
        transferRequest.setDestinationAccountDesc(getRsa_encrypt(destAccountNo))
        // availaleBalance stays empty until it is set, so an unset balance is sent as an empty
        // value.
        transferRequest.setCurrentBalance(getRsa_encrypt(availaleBalance))
        transferRequest.setAuthorization(globalVariable.authorization)
        val apiHeaderProvider = ApiHeaderProvider.Companion
        accountViewModel.checkTransferLimit(
            apiHeaderProvider.buildHeaders(globalVariable),
            transferRequest
        )
    }
}
