/*
 * On create it checks the login token and, when online, requests the source accounts and the leaf
 * types at once, each with an otherwise empty request. Their observers rebuild the option lists
 * behind the two drop-downs, and picks in those drop-downs set accountNo and typeCode.
 * validateAndSearch checks the picks and sends the status search. An outCode "0" reply triggers
 * the list request with the same fields, and its observer builds the leaf dialog. Every request is
 * built by chequeRequest, and all of them share one progress dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.cheque.ChequeStatusHiltBase
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.observers.UiHelper
import app.request.ChequeStatus2
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor
import imaging.ImageHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.view_model.ChequeViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Searches the leaves of an account by type (the server's inquiry types) and an optional period.
 * A match (outCode "0") is followed by the list request, whose leaves open in a dialog.
 */
class ChequeStatus : ChequeStatusHiltBase() {
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var leafTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var fromDateInput: TextInputEditText
    private lateinit var toDateInput: TextInputEditText
    private lateinit var searchButton: AppCompatButton

    private lateinit var globalVariable: GlobalVariable

    /**
     * Index 0 of both lists is a placeholder with an empty code.
     */
    val codeDesOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Rebuilt on each leaf-type delivery. The drop-down's adapter is built over this same list, so
     * a picked index i reads entry i here.
     */
    val leafTypeOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Empty means no account. It is set by the account observer to the first real account or by a
     * drop-down pick, and read by validation and by both search requests.
     */
    var accountNo: String = ""
    /**
     * Only the leaf-type drop-down sets it, so it stays empty until the user picks, even after the
     * types arrive.
     */
    var typeCode: String = ""
        private set

    val chequeViewModel: ChequeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheque_status)
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountSpinner = findViewById(R.id.sp_account_value)
        leafTypeSpinner = findViewById(R.id.sp_leaf_type_value)
        fromDateInput = findViewById(R.id.et_from_date_value)
        toDateInput = findViewById(R.id.et_to_date_value)
        searchButton = findViewById(R.id.btn_search)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.cheque_status)
        backIcon.setOnClickListener { goToDashboard() }
        headerLogoutIcon.setOnClickListener { DialogHelper2.logout(this, "CHS") }

        // An empty token shows the session notice, but onCreate carries on, so the lookups below
        // are still sent.
        if (globalVariable.getLoginToken().isEmpty()) {
            NavigationHelper.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }
        // Both lookups share the one progress dialog, so the first reply to arrive dismisses it
        // while the other may still be pending.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.getLanguage())
        } else {
            fetchSourceAccountList()
            fetchInqueryTypes()
        }

        accountSpinner.setOnClickListener { accountSpinner.showDropDown() }
        leafTypeSpinner.setOnClickListener { leafTypeSpinner.showDropDown() }
        // Index 0 is the placeholder and clears the account; with entries [placeholder, A, B],
        // index 2 stores B's code.
        accountSpinner.setOnItemClickListener { adapterView, view, index, id ->
            accountNo = if (index > 0) codeDesOptions[index].code.toString() else ""
        }
        leafTypeSpinner.setOnItemClickListener { adapterView, view, index, id ->
            typeCode = if (index > 0) leafTypeOptions[index].code.toString() else ""
        }
        // The pickers write into the date fields. Their text is read as it stands when a request
        // is built, and empty dates are allowed.
        fromDateInput.setOnClickListener { ImageHelper.showFromDatePicker(this, fromDateInput) }
        toDateInput.setOnClickListener { ImageHelper.showToDatePicker(this, toDateInput) }
        searchButton.setOnClickListener { validateAndSearch() }

        observeEvents()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goToDashboard()
            }
        })
    }

    private fun observeEvents() {
        // Each reply replaces the whole list, so drop-down index i is reply item i-1.
        chequeViewModel.sourceAccountList.observe(this) {
            alertDialog.dismiss()
            codeDesOptions.clear()
            UiHelper.addCodeOption("Select Account", "", codeDesOptions)
            for (i in it.indices) {
                codeDesOptions.add(CodeDesOptions(it[i].accountNumber, it[i].accountTitle))
            }
            accountSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions))
            // With at least one account, the first real one is preselected and stored, so
            // validation passes without a pick. With none, accountNo is cleared and an error is
            // shown.
            if (codeDesOptions.size > 1) {
                UiHelper.setDropdownItemText(accountSpinner, 1, false)
                accountNo = codeDesOptions[1].code.toString()
            } else {
                UiHelper.setDropdownItemText(accountSpinner, 0, false)
                accountNo = ""
                DialogHelper.showError(this, "No Source Account Found for Cheque", globalVariable.getLanguage())
            }
        }

        chequeViewModel.inqueryTypes.observe(this) {
            alertDialog.dismiss()
            leafTypeOptions.clear()
            // The placeholder at index 0 keeps reply item i-1 at drop-down index i, matching the
            // index guard in the pick listener.
            leafTypeOptions.add(CodeDesOptions("Select Leaf Type", ""))
            for (i in it.indices) {
                leafTypeOptions.add(CodeDesOptions(it[i].chequeNumber, it[i].chequeDesc))
            }
            leafTypeSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, leafTypeOptions))
            // Preselects the placeholder, so a leaf type must always be picked by hand.
            UiHelper.setDropdownItemText(leafTypeSpinner, 0, false)
        }

        // outCode "0" means leaves match: the list request follows and keeps the loader up.
        chequeViewModel.statusSearch.observe(this) {
            if (it.outCode == "0") {
                fetchStatusSearchList()
            } else if (it.outCode == "2") {
                alertDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                alertDialog.dismiss()
                DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
            }
        }

        chequeViewModel.statusSearchList.observe(this) {
            // This observer does not dismiss the loader itself; the dialog is passed to
            // RequestHelper.isListEmpty along with the list.
            if (!RequestHelper.isListEmpty(alertDialog, it, "it")) {
                showStatusDialog(it)
            } else {
                // The message names the account held in accountNo when the reply arrives.
                DialogHelper.showError(this, "No Cheque Found for this- " + accountNo, globalVariable.getLanguage())
            }
        }

        chequeViewModel.errorResponse.observe(this) {
            alertDialog.dismiss()
            DialogHelper.showError(this, it.message, globalVariable.getLanguage())
        }
    }

    /**
     * One line per leaf: number, status and, once issued, amount, payee, date and remarks.
     */
    private fun showStatusDialog(leaves: List<ChequeStatus2>) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.cheque_status_dialog)
        dialog.setCancelable(true)
        // Filled from the dialog's window attributes, then widened to match the parent, and
        // assigned back to the window only after show().
        val layoutParams = WindowManager.LayoutParams()
        UiHelper.copyWindowAttributes(dialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        val rows = ArrayList<String>()
        for (leaf in leaves) {
            // Worked example: number 1001, status S, amount 500, empty payee, date D and null
            // remarks give "1001  S", then "500" and "D" on lines of their own.
            val row = StringBuilder(leaf.chequeNumber.toString()).append("  ").append(leaf.status.toString())
            // Null and empty optional fields are skipped, so a leaf without them shows only number
            // and status.
            for (value in arrayOf(leaf.amount, leaf.payTo, leaf.chequeDate, leaf.remarks)) {
                if (!value.isNullOrEmpty()) {
                    row.append("\n").append(value)
                }
            }
            rows.add(row.toString())
        }
        dialog.findViewById<ListView>(R.id.lv_cheque_status).adapter = ArrayAdapter(this, R.layout.dropdown_item, rows)
        dialog.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
        dialog.show()
        dialog.window!!.attributes = layoutParams
    }

    /**
     * The session with the given account, leaf type and period; other cheque fields go as
     * encrypted empty strings.
     */
    private fun chequeRequest(account: String, type: String, fromDate: String, toDate: String): TransferRequest {
        // A fresh object per call, so requests never share state; authorization is the only field
        // set without encryption.
        val request = TransferRequest()
        RequestHelper.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        request.setAccountNumber(RsaEncryptor.getRsa_encrypt(account))
        request.setPassword(RsaEncryptor.getRsa_encrypt(""))
        request.setChequeNumber(RsaEncryptor.getRsa_encrypt(""))
        request.setReason(RsaEncryptor.getRsa_encrypt(""))
        request.setTypeCode(RsaEncryptor.getRsa_encrypt(type))
        request.setFromDate(RsaEncryptor.getRsa_encrypt(fromDate))
        request.setToDate(RsaEncryptor.getRsa_encrypt(toDate))
        request.setAuthorization(globalVariable.getAuthorization())
        return request
    }

    private fun fetchSourceAccountList() {
        alertDialog.show()
        // Lookups pass an empty account, type and dates; the progress dialog is shown first and
        // closed by the matching observer.
        chequeViewModel.chequeSoureceAccountList(ApiHeaderProvider.getHeaders(globalVariable), chequeRequest("", "", "", ""))
    }

    private fun fetchInqueryTypes() {
        alertDialog.show()
        chequeViewModel.chequeInqueryTypes(ApiHeaderProvider.getHeaders(globalVariable), chequeRequest("", "", "", ""))
    }

    /**
     * Reads the selections and date fields again at reply time, so edits made while the search ran
     * go into the list request.
     */
    private fun fetchStatusSearchList() {
        chequeViewModel.chequeStatusSearchList(
            ApiHeaderProvider.getHeaders(globalVariable),
            chequeRequest(accountNo, typeCode, fromDateInput.text.toString(), toDateInput.text.toString())
        )
    }

    /**
     * Account and leaf type are required; the dates may stay empty.
     */
    private fun validateAndSearch() {
        // The network check follows the field checks, so missing picks are reported even offline;
        // only the else branch shows the loader and sends.
        when {
            accountNo.isEmpty() -> {
                accountSpinner.requestFocus()
                // Language "BAN" picks the Bangla text; the leaf-type message below is English in
                // every language.
                val message = if (globalVariable.getLanguage() == "BAN") "অনুগ্রহ করে একাউন্ট নম্বর সিলেক্ট করুন।" else "Please Select Account"
                DialogHelper.showError(this, message, globalVariable.getLanguage())
            }
            typeCode.isEmpty() -> {
                leafTypeSpinner.requestFocus()
                DialogHelper.showError(this, "Please Select Leaf Type", globalVariable.getLanguage())
            }
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternet(this, globalVariable.getLanguage())
            }
            else -> {
                alertDialog.show()
                chequeViewModel.chequeStatusSearch(
                    ApiHeaderProvider.getHeaders(globalVariable),
                    chequeRequest(accountNo, typeCode, fromDateInput.text.toString(), toDateInput.text.toString())
                )
            }
        }
    }

    /**
     * The back icon and system back both go to ChequeDashboard through NavigationHelper.
     */
    private fun goToDashboard() {
        NavigationHelper.navigateTo(Intent(this, ChequeDashboard::class.java), this)
    }
}
