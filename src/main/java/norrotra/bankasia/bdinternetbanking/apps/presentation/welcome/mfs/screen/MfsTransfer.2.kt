package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MfsListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.BaseActivity2 as BaseActivity
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import crypto.RsaEncryptor.getRsa_encrypt
import app.observers.UiHelper

/**
 * Screen for sending money to an MFS wallet: the user picks an MFS type, then a saved wallet, and
 * the amount is checked against transfer limits.
 */
class MfsTransfer : BaseActivity() {

    /**
     * Both picker functions overwrite this field, so close buttons and item clicks always dismiss
     * whichever picker was opened last.
     */
    private lateinit var dialog: Dialog
    private lateinit var et_mfs_type_value: TextInputEditText
    private lateinit var accountSpinner: MaterialAutoCompleteTextView

    private lateinit var walletNumberInput: TextInputEditText
    private lateinit var amountInput3: TextInputEditText
    private lateinit var beneficiaryInfoLayout: LinearLayout
    private lateinit var accountInput: TextInputLayout
    private var torvaLinResponses = ArrayList<TorvaLinResponse>()
    private var billModels = ArrayList<BillModel>()
    private lateinit var submitButton: AppCompatButton
    private lateinit var progressDialog: SweetAlertDialog

    private var accountNo: String = ""
    private var availableBalance: String = ""
    private var mfsType: String = ""
    /**
     * Set to "1" when a saved wallet is picked and cleared to "" when the MFS type changes.
     */
    private var beneficiarySelected = ""
    private var transferMode = ""
    private var walletNumber = ""
    private var walletTitle = ""
    private var mfsTypeName = ""
    private var accountName = ""
    private lateinit var globalVariable: GlobalVariable

    private lateinit var accountLabel: TextView

    private lateinit var accountValueLabel: TextView
    private lateinit var amountLabel: TextView
    private lateinit var amountValueLabel: TextView
    private lateinit var tv_mfs_wallet_title: TextView

    private lateinit var mfsListAdapter: MfsListAdaptar

    /**
     * Builds a new wallet picker and adapter over torvaLinResponses on every call, so it lists
     * whatever that list holds at the time.
     */
    private fun showCustomDialogAccount() {
        dialog = Dialog(this)
        val alertDialog = dialog
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.destination_account_dialog)
        alertDialog.setCancelable(true)
        val window = alertDialog.getWindow()
        val layoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(alertDialog, layoutParams)
        // These sizes take effect only when applyWindowAttributes runs after show() below.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        val alertDialog3 = alertDialog
        val imageView = alertDialog3.findViewById<View>(R.id.ivClose) as ImageView
        val titleView = alertDialog3.findViewById<View>(R.id.et_search_value) as EditText
        val textView = alertDialog3.findViewById<View>(R.id.tv_select_mobile_no_level) as TextView
        val recyclerView = alertDialog3.findViewById<View>(R.id.destination_ac_card_RecyclerView) as RecyclerView

        // Bangla text is used only when the language is exactly "BAN". Any other value, including
        // an empty one, falls back to English.
        if ("BAN" == globalVariable.getLanguage()) {
            textView.setText(getString(R.string.chose_destination_wallet_bangla))
            titleView.setHint(getString(R.string.search_destination_wallet_no_title_nickname_bangla))
        } else {
            textView.setText(getString(R.string.chose_destination_wallet))
            titleView.setHint(getString(R.string.search_destination_wallet_no_title_nickname))
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        val listener = object : MfsListAdaptar.OnItemClickListener {
            override fun onItemClick(clickedItem: TorvaLinResponse) {
                // Picking a saved wallet marks the transfer as beneficiary mode "B" and reveals
                // the wallet title row.
                beneficiarySelected = "1"
                transferMode = "B"
                beneficiaryInfoLayout.visibility = View.VISIBLE
                tv_mfs_wallet_title.text = clickedItem.mfsAccountTitle
                // If mfsAccountNo is null, toString() produces the text "null", which then lands
                // in both walletNumber and the input field.
                walletNumber = clickedItem.mfsAccountNo.toString()
                walletTitle = clickedItem.mfsAccountTitle.toString()
                // transferLimitCheck reads this input field rather than walletNumber, so both must
                // be filled here.
                walletNumberInput.setText(clickedItem.mfsAccountNo.toString())

            }
        }

        mfsListAdapter = MfsListAdaptar(torvaLinResponses, alertDialog!!, listener)
        recyclerView.adapter = mfsListAdapter
        mfsListAdapter.notifyDataSetChanged()

        titleView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // The list is refiltered on every keystroke in the search box.
                mfsListAdapter.getFilter().filter(s)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // Keeps the close icon above any overlapping views so taps reach it.
        imageView.bringToFront()
        imageView.setOnClickListener { dialog.dismiss() }
        alertDialog.show()
        UiHelper.applyWindowAttributes(alertDialog, layoutParams)

    }

    private fun soureceAccountBalance() {
        val req = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", req)

        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", req)

        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", req, "", "getRsa_encrypt(\"\")")

        RequestHelper.putAccountNo(accountNo, "getRsa_encrypt(accountNo)", req)

        req.setAuthorization(globalVariable.authorization)

        accountViewModel.requestSourceBalance(ApiHeaderProvider.buildAccountHeader(globalVariable), req)
    }

    /**
     * Each field is encrypted on its own. Values are read straight from the inputs, so an empty
     * field is sent as an encrypted empty string.
     */
    private fun transferLimitCheck() {
        val req = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", req)
        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", req)

        // mfsType holds the code of the type picked in showMfsTypeDialog, or "" if none was
        // picked.
        req.setOperationMode(getRsa_encrypt(mfsType))
        req.setCompanyCode(getRsa_encrypt(globalVariable.companycode))
        // Uses the text shown in accountSpinner, not the accountNo field.
        req.setAccountNumber(getRsa_encrypt(accountSpinner.text.toString()))
        // Daily amount and count are always sent as "0" from this screen.
        req.setDailyTransferAmount(getRsa_encrypt("0"))
        req.setDailyTransferCount(getRsa_encrypt("0"))
        req.setTransferAmount(getRsa_encrypt(amountInput3.text.toString()))
        req.setDestinationAccountDesc(getRsa_encrypt(walletNumberInput.text.toString()))
        req.setCurrentBalance(getRsa_encrypt(availableBalance))

        req.setAuthorization(globalVariable.authorization)

        accountViewModel.requestTransferLimit(ApiHeaderProvider.buildAccountHeader(globalVariable), req)
    }

    private fun requestMfsMenu() {
        val req = CardScreenUtils.showAlertPresenter(progressDialog)

        UiHelper.saveContactInfo(globalVariable, "getRsa_encrypt(globalVariable.mailId)", req,
            "MFS", "getRsa_encrypt(\"MFS\")")

        req.setAuthorization(globalVariable.authorization)

        menuViewModel.requestMenu(ApiHeaderProvider.buildMenuHeader(globalVariable), req)
    }


    /**
     * Lets the user choose the MFS type from billModels. Choosing one resets any wallet picked
     * earlier.
     */
    fun showMfsTypeDialog() {
        dialog = Dialog(this)
        val alertDialog = dialog
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.dialog_dropdown_picker)
        alertDialog.setCancelable(true)
        val window = alertDialog.getWindow()
        val layoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(alertDialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        val alertDialog3 = alertDialog
        val imageView = alertDialog3.findViewById<View>(R.id.ivClose) as ImageView
        val titleView = alertDialog3.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val recyclerView = alertDialog3.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        val billText = alertDialog3.findViewById<View>(R.id.tv_select_bill) as TextView
        val titleInputLayout = alertDialog3.findViewById<View>(R.id.bill_type_input) as TextInputLayout

        if ("BAN" == globalVariable.getLanguage()) {
            billText.setText(getString(R.string.wallet_type_bangla))
            titleInputLayout.setHint(getString(R.string.wallet_type_bangla))
        } else {
            billText.setText(getString(R.string.wallet_type))
            titleInputLayout.setHint(getString(R.string.wallet_type))
        }

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setItemAnimator(DefaultItemAnimator())

        val listener = object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(clickedItem: BillModel) {
                et_mfs_type_value.setText(clickedItem.menuTitle)
                // A null code becomes the non-empty text "null", so the reset below still runs.
                // Only an empty code skips it.
                mfsType = clickedItem.code.toString()

                mfsTypeName = clickedItem.menuTitle.toString()

                // A new MFS type drops the wallet chosen before
                if (mfsType.isNotEmpty()) {
                    // Clearing the field and the flag together keeps a wallet from an earlier type
                    // out of the next request.
                    clearSelectedMfs()
                    beneficiaryInfoLayout.visibility = View.GONE
                    walletNumberInput.setText("")
                    beneficiarySelected = ""
                }
                // Closes the picker through the shared field, which points at this dialog because
                // it was opened last.
                dialog.dismiss()
            }
        }
        val adapt:DropdownListAdaptar = DropdownListAdaptar(billModels, alertDialog!!, listener)
        recyclerView.setAdapter(adapt)
        adapt.notifyDataSetChanged()

        titleView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                adapt.getFilter().filter(s)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        imageView.setOnClickListener { dialog.dismiss() }
        alertDialog.show()
        // Applies the full-width layout after show(), as in the wallet picker.
        UiHelper.applyWindowAttributes(alertDialog, layoutParams)
    }
}
