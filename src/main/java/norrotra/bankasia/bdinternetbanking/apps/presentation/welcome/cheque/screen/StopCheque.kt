/*
 * On create it checks the login token and, when online, either fills the account drop-down from
 * the source accounts cached in GlobalVariable or starts the two-step account fetch. It also
 * requests the stop reasons. Each real account pick, including the automatic first pick in
 * showAccounts, starts the two-step leaf fetch, whose list reply rebuilds the leaf drop-down. The
 * picks land in accountNo, chequeNumber, reasonCode and reasonName; validateAndSubmit checks them
 * and submitStopCheque sends the stop request. A successful reply replaces the input layout with
 * the success layout, filled from the same fields.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.cheque.StopChequeHiltBase
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.observers.UiHelper
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.view_model.ChequeViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Stops an issued cheque: the account, one of its unused leaves and the reason. Like positive pay,
 * accounts and leaves each come in two steps (a check, then the list); the reasons come from the
 * server's list.
 */
class StopCheque : StopChequeHiltBase() {
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var chequeLeavesSpinner: MaterialAutoCompleteTextView
    private lateinit var reasonSpinner: MaterialAutoCompleteTextView
    private lateinit var submitButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var stopChequeInputLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var successMessageText: TextView
    private lateinit var successSourceAccountNo: TextView
    private lateinit var successChequeNumber: TextView
    private lateinit var successReason: TextView
    private lateinit var successReference: TextView
    private lateinit var successDate: TextView

    private lateinit var globalVariable: GlobalVariable

    /**
     * Index 0 of each list is a placeholder with an empty code.
     */
    val codeDesOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Cleared when the leaf check fails and rebuilt on every leaf list reply.
     */
    val chequeLeafOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Filled once per reasons reply; index i of the drop-down is reply item i-1.
     */
    val reasonOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Set by showAccounts or the account drop-down. A real pick also clears chequeNumber, since
     * leaves belong to one account.
     */
    var accountNo: String = ""
    /**
     * Holds the picked leaf's desc, not its code; the stop request sends it as the cheque number
     * and the success view shows it.
     */
    var chequeNumber: String = ""
        private set
    /**
     * reasonCode is sent with the stop request; reasonName, set from the same index, is only shown
     * on success.
     */
    var reasonCode: String = ""
        private set
    private var reasonName: String = ""

    val chequeViewModel: ChequeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop_cheque)
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountSpinner = findViewById(R.id.sp_account_value)
        chequeLeavesSpinner = findViewById(R.id.sp_cheque_leaves_value)
        reasonSpinner = findViewById(R.id.sp_reason_value)
        submitButton = findViewById(R.id.btn_submit)
        homeButton = findViewById(R.id.btn_home)
        stopChequeInputLayout = findViewById(R.id.stop_cheque_input_layout)
        successLayout = findViewById(R.id.stop_cheque_success_layout)
        successMessageText = findViewById(R.id.tv_success)
        successSourceAccountNo = findViewById(R.id.tv_stop_cheque_success_source_account_no)
        successChequeNumber = findViewById(R.id.tv_stop_cheque_success_cheque_number)
        successReason = findViewById(R.id.tv_stop_cheque_success_reason)
        successReference = findViewById(R.id.tv_stop_cheque_success_reference)
        successDate = findViewById(R.id.tv_stop_cheque_success_date)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.stop_cheque)
        backIcon.setOnClickListener { goToDashboard() }
        headerLogoutIcon.setOnClickListener { DialogHelper2.logout(this, "STC") }

        // An empty token shows the session notice but does not stop the requests below.
        if (globalVariable.getLoginToken().isEmpty()) {
            NavigationHelper.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.getLanguage())
        } else {
            // The cache is filled by the account list observer. When it holds accounts, both
            // account requests are skipped and only the leaf fetch from showAccounts runs.
            if (globalVariable.getSourceAccountList().isEmpty()) {
                fetchSourceAccount()
            } else {
                showAccounts()
            }
            // Reasons are requested whatever the cache held, alongside the account or leaf
            // requests.
            fetchLeaveReason()
        }

        // A real pick stores the account, drops the old leaf and fetches the new account's leaves.
        // For example, with [placeholder, A, B], index 1 stores A's code and sends A's leaf check.
        // Index 0 clears only accountNo.
        accountSpinner.setOnItemClickListener { adapterView, view, index, id ->
            if (index > 0) {
                accountNo = codeDesOptions[index].code.toString()
                chequeNumber = ""
                // Offline, the account is kept but no leaf request goes out.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.getLanguage())
                } else {
                    fetchChequeLeafs()
                }
            } else {
                accountNo = ""
            }
        }
        // Picking the placeholder clears the leaf, so validation stops at the leaf check.
        chequeLeavesSpinner.setOnItemClickListener { adapterView, view, index, id ->
            chequeNumber = if (index > 0) chequeLeafOptions[index].desc.toString() else ""
        }
        // Code and name come from the same index, so the success view names the reason whose code
        // was sent.
        reasonSpinner.setOnItemClickListener { adapterView, view, index, id ->
            reasonCode = if (index > 0) reasonOptions[index].code.toString() else ""
            reasonName = if (index > 0) reasonOptions[index].desc.toString() else ""
        }

        submitButton.setOnClickListener { validateAndSubmit() }
        homeButton.setOnClickListener { goToDashboard() }

        observeEvents()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goToDashboard()
            }
        })
    }

    /**
     * Fills the account drop-down from the cached source accounts and picks the first one.
     */
    private fun showAccounts() {
        codeDesOptions.clear()
        UiHelper.addCodeOption("Select Account", "", codeDesOptions)
        // Both values of each option are the cached account's number.
        for (i in globalVariable.getSourceAccountList().indices) {
            codeDesOptions.add(
                CodeDesOptions(
                    globalVariable.getSourceAccountList()[i].accountNumber,
                    globalVariable.getSourceAccountList()[i].accountNumber
                )
            )
        }
        accountSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions))
        // The first real account is preselected and its leaves are fetched at once; with no
        // accounts nothing is fetched and accountNo stays empty.
        if (codeDesOptions.size > 1) {
            UiHelper.setDropdownItemText(accountSpinner, 1, false)
            accountNo = codeDesOptions[1].code.toString()
            fetchChequeLeafs()
        } else {
            UiHelper.setDropdownItemText(accountSpinner, 0, false)
            accountNo = ""
        }
    }

    private fun observeEvents() {
        // First step of the account fetch: outCode "0" sends the list request, "2" is an expired
        // session, and other codes close the loader and show the server's message.
        chequeViewModel.sourceAccount.observe(this) {
            if (it.outCode == "0") {
                fetchSourceAccountList()
            } else if (it.outCode == "2") {
                alertDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                alertDialog.dismiss()
                DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
            }
        }

        chequeViewModel.sourceAccountList.observe(this) {
            // The cached list is emptied and replaced before showAccounts reads it, so later opens
            // of this screen in the same process skip both account requests.
            if (!RequestHelper.isListEmpty(alertDialog, it, "it")) {
                globalVariable.getSourceAccountList().clear()
                // The cast needs the reply to be a java.util.ArrayList at runtime; another List
                // type would throw ClassCastException.
                globalVariable.setSourceAccountList(it as java.util.ArrayList<SourceAccountListDto?>?)
                showAccounts()
            } else {
                // An empty list leaves the cache and the drop-down as they were and shows an
                // error.
                DialogHelper.showError(this, "No Source Account Found for Cheque", globalVariable.getLanguage())
            }
        }

        chequeViewModel.leafs.observe(this) {
            // outCode "0" moves on to the leaf list request, leaving the loader for that request's
            // observer.
            if (it.outCode == "0") {
                fetchChequeLeafsList()
            } else if (it.outCode == "2") {
                alertDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                alertDialog.dismiss()
                // A failed check clears the options and the shown text, so no leaf of an earlier
                // account stays on screen.
                chequeLeafOptions.clear()
                // Passing false keeps the text change from filtering the drop-down.
                chequeLeavesSpinner.setText("", false)
                DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
            }
        }

        chequeViewModel.leafsList.observe(this) {
            if (!RequestHelper.isListEmpty(alertDialog, it, "it")) {
                chequeLeafOptions.clear()
                // The placeholder goes in first and is preselected, so a leaf must be picked by
                // hand after every list.
                chequeLeafOptions.add(CodeDesOptions("Select Cheque No", ""))
                for (i in it.indices) {
                    chequeLeafOptions.add(CodeDesOptions(it[i].chequeNumber, it[i].chequeDesc))
                }
                chequeLeavesSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, chequeLeafOptions))
                UiHelper.setDropdownItemText(chequeLeavesSpinner, 0, false)
            } else {
                // The message names the account held in accountNo when the reply arrives.
                DialogHelper.showError(this, "No Cheque Found for this- " + accountNo, globalVariable.getLanguage())
            }
        }

        chequeViewModel.leaveReason.observe(this) {
            // Shares the progress dialog with the account and leaf chains, so this reply may close
            // it while those are still running.
            alertDialog.dismiss()
            reasonOptions.clear()
            reasonOptions.add(CodeDesOptions("Select Reason", ""))
            for (i in it.indices) {
                reasonOptions.add(CodeDesOptions(it[i].chequeNumber, it[i].chequeDesc))
            }
            reasonSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, reasonOptions))
            UiHelper.setDropdownItemText(reasonSpinner, 0, false)
        }

        // Only outCode "0" shows the success view, filled from the selections and the server's
        // reference and date.
        chequeViewModel.stopCheque.observe(this) {
            // Closed before branching, so every outcome leaves the loader hidden.
            alertDialog.dismiss()
            if (it.outCode == "0") {
                stopChequeInputLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE
                successMessageText.text = it.outMessage
                successSourceAccountNo.text = accountNo
                successChequeNumber.text = chequeNumber
                successReason.text = reasonName
                successReference.text = it.referenceNo
                successDate.text = it.date
            } else if (it.outCode == "2") {
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
            }
        }

        chequeViewModel.errorResponse.observe(this) {
            alertDialog.dismiss()
            DialogHelper.showError(this, it.message, globalVariable.getLanguage())
        }
    }

    /**
     * A request with the session and the given account; the other cheque fields go as encrypted
     * empty strings.
     */
    private fun chequeRequest(account: String): TransferRequest {
        // The request object comes from CardScreenUtils.showAlertPresenter, which receives the
        // progress dialog; none of the fetch functions shows the dialog itself.
        val request = CardScreenUtils.showAlertPresenter(alertDialog)
        // Each call builds a new request, so the fields submitStopCheque overwrites never reach
        // the lookup requests.
        RequestHelper.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        request.setAccountNumber(RsaEncryptor.getRsa_encrypt(account))
        request.setPassword(RsaEncryptor.getRsa_encrypt(""))
        request.setChequeNumber(RsaEncryptor.getRsa_encrypt(""))
        request.setReason(RsaEncryptor.getRsa_encrypt(""))
        request.setTypeCode(RsaEncryptor.getRsa_encrypt(""))
        request.setFromDate(RsaEncryptor.getRsa_encrypt(""))
        request.setToDate(RsaEncryptor.getRsa_encrypt(""))
        request.setAuthorization(globalVariable.getAuthorization())
        return request
    }

    private fun fetchSourceAccount() {
        // The account check, account list, leaf list and reasons all send an empty account; only
        // the leaf check in fetchChequeLeafs carries accountNo.
        chequeViewModel.chequeSourceAccount(ApiHeaderProvider.getHeaders(globalVariable), chequeRequest(""))
    }

    private fun fetchSourceAccountList() {
        chequeViewModel.chequeSoureceAccountList(ApiHeaderProvider.getHeaders(globalVariable), chequeRequest(""))
    }

    private fun fetchChequeLeafs() {
        // Reads accountNo at call time, so it must be set first, as both the pick listener and
        // showAccounts do.
        chequeViewModel.chequeLeafs(ApiHeaderProvider.getHeaders(globalVariable), chequeRequest(accountNo))
    }

    private fun fetchChequeLeafsList() {
        chequeViewModel.chequeLeafsList(ApiHeaderProvider.getHeaders(globalVariable), chequeRequest(""))
    }

    private fun fetchLeaveReason() {
        chequeViewModel.chequeLeaveReason(ApiHeaderProvider.getHeaders(globalVariable), chequeRequest(""))
    }

    /**
     * Account, leaf and reason are checked in this order; the first missing one is reported.
     */
    private fun validateAndSubmit() {
        when {
            accountNo.isEmpty() -> {
                accountSpinner.requestFocus()
                val message = if (globalVariable.getLanguage() == "BAN") "অনুগ্রহ করে একাউন্ট নম্বর সিলেক্ট করুন।" else "Please Select Account"
                DialogHelper.showError(this, message, globalVariable.getLanguage())
            }
            chequeNumber.isEmpty() -> {
                chequeLeavesSpinner.requestFocus()
                val message = if (globalVariable.getLanguage() == "BAN") "অনুগ্রহ করে লিভ সিলেক্ট করুন।" else "Please Select Leave"
                DialogHelper.showError(this, message, globalVariable.getLanguage())
            }
            reasonCode.isEmpty() -> {
                reasonSpinner.requestFocus()
                DialogHelper.showError(this, "Please Select Reason", globalVariable.getLanguage())
            }
            // The network check follows the field checks, so missing picks are reported even
            // offline.
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternet(this, globalVariable.getLanguage())
            }
            else -> submitStopCheque()
        }
    }

    private fun submitStopCheque() {
        val request = chequeRequest(accountNo)
        // A fixed terminal id and the IMEI from GlobalVariable are added only for the stop
        // request.
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.getImei()))
        // Overwrites the empty cheque number and reason from chequeRequest with the picks; the
        // leaf's desc goes as the number.
        request.setChequeNumber(RsaEncryptor.getRsa_encrypt(chequeNumber))
        request.setReason(RsaEncryptor.getRsa_encrypt(reasonCode))
        chequeViewModel.stopChequeExe(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * The back icon, home button and system back all go to ChequeDashboard through
     * NavigationHelper.
     */
    private fun goToDashboard() {
        NavigationHelper.navigateTo(Intent(this, ChequeDashboard::class.java), this)
    }
}
