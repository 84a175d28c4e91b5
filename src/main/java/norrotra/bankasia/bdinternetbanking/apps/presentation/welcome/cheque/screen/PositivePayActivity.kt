/*
 * Runs a positive pay cheque screen in three stages: an input form, a confirmation panel and a
 * success voucher. Only one stage is on screen at a time, chosen by switching the visibility of
 * three layouts. Accounts come from a list cached on GlobalVariable, or from a two-call fetch when
 * that list is empty. Picking an account starts a second two-call fetch that fills the cheque
 * dropdown. Proceed checks the form and asks for an OTP; the OTP reply opens the confirmation
 * panel, and Submit then sends the encrypted request, whose success reply fills the voucher. Every
 * reply is handled by observers registered once in onCreate, and each one branches on outCode.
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
import app.cheque.PositivePayHiltBase
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.view_model.ChequeViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import imaging.ImageHelper
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import crypto.RsaEncryptor
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.helpers.CommonUtils

class PositivePayActivity : PositivePayHiltBase() {
    //View component Section
    private lateinit var addressInput: TextInputEditText
    /**
     * Created once in onCreate and reused by every request. The observers dismiss it when a reply
     * ends a chain. An outCode of "0" on the first call of a pair does not dismiss it, so it stays
     * up while the follow-up call runs.
     */
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var amountInput: TextInputEditText
    private lateinit var backIcon: ImageView
    private lateinit var chequeDateInput: TextInputEditText
    private lateinit var confirmAmountText: TextView
    private lateinit var confirmChequeDate: TextView
    private lateinit var confirmChequeNumber: TextView
    private lateinit var confirmMobileNumberText: TextView
    private lateinit var confirmNidNo: TextView
    private lateinit var confirmPayTo: TextView
    private lateinit var confirmSourceAccountNo: TextView
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var goHomeLayout: LinearLayout
    private lateinit var homeButton: AppCompatButton
    private lateinit var mobileNoInput: TextInputEditText
    private lateinit var nidNoInput:TextInputEditText
    private lateinit var payToInput:TextInputEditText
    private lateinit var proceedButton: AppCompatButton
    private lateinit var shareButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var otpInput:TextInputEditText
    private lateinit var successDate: TextView
    private lateinit var successAmount: TextView
    private lateinit var successChequeDate: TextView
    private lateinit var successChequeNumber: TextView
    private lateinit var successMessageText: TextView
    private lateinit var successMobileNumberText: TextView
    private lateinit var successPayTo: TextView
    private lateinit var successReference: TextView
    private lateinit var successSourceAccountNo: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var chequeLeavesSpinner: MaterialAutoCompleteTextView
    private lateinit var positivePayInputLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var addressInputLayout: TextInputLayout
    private lateinit var chequeDateInputLayout: TextInputLayout
    private lateinit var payToInputLayout: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var mobileNoInputLayout: TextInputLayout
    private lateinit var nidNoInputLayout: TextInputLayout
    private lateinit var otpInputLayout: TextInputLayout

    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var chequeLeavesInputLayout: TextInputLayout

    private lateinit var globalVariable: GlobalVariable
    /**
     * Entries of the account dropdown. Index 0 is the "Select Account" placeholder, and each later
     * entry holds an account number as both code and description. A dropdown index i therefore
     * maps straight to codeDesOptions[i].
     */
    val codeDesOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Entries of the cheque dropdown, rebuilt on each leaf list reply. Index 0 is the "Select
     * Cheque No" placeholder; later entries pair a cheque number with its description.
     */
    val chequeLeafOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Account picked in the dropdown, or empty when none is picked; validateInputs rejects empty
     * first. The value feeds the leaf fetch, the confirmation and success texts, and the final
     * request.
     */
    var accountNo: String = ""
    /**
     * Picked cheque, writable only inside this class. It is cleared whenever the account changes,
     * so a leaf picked under one account is never sent with another.
     */
    var chequeNumber: String = ""
        private set


    val chequeViewModel: ChequeViewModel by viewModels()

    val otpViewModel: OtpViewModel by viewModels()

    /**
     * Binds every view, then fills the account dropdown, wires the listeners, registers the
     * observers and applies the Bangla labels, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_positive_pay)
        // Initialize view
        globalVariable = applicationContext as GlobalVariable
        // The language code is read from GlobalVariable here and for every message below; "BAN"
        // selects the Bangla text.
        alertDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountSpinner = findViewById<MaterialAutoCompleteTextView>(R.id.sp_account_value)
        chequeLeavesSpinner =
            findViewById<MaterialAutoCompleteTextView>(R.id.sp_cheque_leaves_value)
        goHomeLayout = findViewById(R.id.btn_go_home)
        homeButton = findViewById(R.id.btn_home)
        proceedButton = findViewById(R.id.btn_proceed)
        submitButton = findViewById(R.id.btn_submit)
        chequeDateInput = findViewById(R.id.et_chaque_date_value)
        otpInput = findViewById(R.id.et_otp_value)
        positivePayInputLayout = findViewById(R.id.positive_pay_input_layout)
        confirmLayout = findViewById(R.id.positive_pay_confirm_layout)
        amountInput = findViewById(R.id.et_amount_value)
        payToInput = findViewById(R.id.et_pay_to_value)
        mobileNoInput = findViewById(R.id.et_mobile_no_value)
        confirmSourceAccountNo = findViewById(R.id.tv_positive_pay_confirm_account_no)
        confirmChequeNumber = findViewById(R.id.tv_positive_pay_confirm_cheque_number)
        confirmChequeDate = findViewById(R.id.tv_positive_pay_confirm_cheque_date)
        confirmAmountText = findViewById(R.id.tv_positive_pay_confirm_amount)
        confirmPayTo = findViewById(R.id.tv_positive_pay_confirm_pay_to)
        confirmMobileNumberText = findViewById(R.id.tv_positive_pay_confirm_mobile_no)
        confirmNidNo = findViewById(R.id.tv_positive_pay_confirm_nid_no)
        successLayout = findViewById(R.id.positive_pay_request_success_layout)
        successSourceAccountNo = findViewById(R.id.tv_positive_pay_success_source_account_no)
        successChequeNumber = findViewById(R.id.tv_positive_pay_success_cheque_number)
        successChequeDate = findViewById(R.id.tv_positive_pay_success_cheque_date)
        successPayTo = findViewById(R.id.tv_positive_pay_success_pay_to)
        successMobileNumberText = findViewById(R.id.tv_positive_pay_success_mobile_no)
        successAmount = findViewById(R.id.tv_positive_pay_success_amount)
        successReference = findViewById(R.id.tv_positive_pay_success_reference)
        successDate = findViewById(R.id.tv_positive_pay_success_date)
        successMessageText = findViewById(R.id.tv_success)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        shareButton = findViewById(R.id.btn_share)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        nidNoInput = findViewById(R.id.et_nid_no_value)
        addressInput = findViewById(R.id.et_address_no_value)
        accountInputLayout = findViewById(R.id.account_input)
        chequeLeavesInputLayout = findViewById(R.id.cheque_leaves_input)
        chequeDateInputLayout = findViewById(R.id.cheque_date_input)
        amountInputLayout = findViewById(R.id.amount_input)
        payToInputLayout = findViewById(R.id.pay_to_input)
        mobileNoInputLayout = findViewById(R.id.mobile_no_input)
        nidNoInputLayout = findViewById(R.id.nid_no_input)
        addressInputLayout = findViewById(R.id.address_no_input)
        otpInputLayout = findViewById(R.id.lyt_otp_input)

        //Set TOOLBAR
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.positive_pay)
        backIcon.setOnClickListener { handleBack() }

        // An empty login token brings up the session-expired screen, and the rest of onCreate
        // still runs after this call.
        if (globalVariable.getLoginToken().isEmpty()) {
            NavigationHelper.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }
        // Accounts are fetched only when the cached list on GlobalVariable is empty. With no
        // network, only the no-internet dialog appears, and the dropdown is left without an
        // adapter.
        if (globalVariable.getSourceAccountList().isEmpty()) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.getLanguage())
            } else {
                fetchSourceAccount()
            }
        } else {
            // The placeholder goes in first so that real accounts start at index 1.
            UiHelper.addPlaceholder(
                "Select Account",
                "",
                codeDesOptions
            )
            for (i in globalVariable.getSourceAccountList().indices) {
                codeDesOptions.add(
                    CodeDesOptions(
                        globalVariable.getSourceAccountList()[i].accountNumber,
                        globalVariable.getSourceAccountList()[i].accountNumber
                    )
                )
            }
            val adapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
            accountSpinner.setAdapter(adapter)
            // With at least one account, the first real one is preselected and its leaves are
            // fetched right away. For example, two cached accounts give a list of size 3, so index
            // 1 is selected and accountNo takes its number. With no accounts, only the placeholder
            // shows and accountNo stays empty.
            if (codeDesOptions.size > 1) {
                UiHelper.selectItem(accountSpinner, 1, false)
                accountNo = codeDesOptions[1].code.toString()
                fetchChequeLeafs()
            } else {
                UiHelper.selectItem(accountSpinner, 0, false)
                accountNo = ""
            }
        }
        // Every new pick first clears the chosen cheque and its text, because the current leaf
        // list belongs to the previous account. Picking index 0, the placeholder, leaves both
        // accountNo and chequeNumber empty.
        accountSpinner.setOnItemClickListener { adapterView, view, index, id ->
            chequeNumber = ""
            chequeLeavesSpinner.setText("", false)
            // A network check comes before each leaf fetch. Without a network, accountNo is still
            // updated but the cheque list keeps its old entries.
            if (index > 0) {
                accountNo = codeDesOptions[index].code.toString()
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.getLanguage())
                } else {
                    fetchChequeLeafs()
                }
            } else {
                accountNo = ""
            }
        }
        // Stores the desc of the picked option, not its code, as chequeNumber; index 0, the
        // placeholder, clears it.
        chequeLeavesSpinner.setOnItemClickListener { adapterView, view, index, id ->
            chequeNumber = if (index > 0) {
                chequeLeafOptions[index].desc.toString()
            } else {
                ""
            }
        }

        // DATE PICKER
        chequeDateInput.setOnClickListener {
            // ImageHelper writes the picked date into chequeDateInput; validation only checks that
            // this text is not empty.
            ImageHelper.showDatePicker(this, chequeDateInput)
        }

        // Submission takes two steps: Proceed checks the form and asks for an OTP, and Submit
        // sends the request together with that OTP.
        proceedButton.setOnClickListener { validateInputs() }
        submitButton.setOnClickListener { handleProceed() }
        downloadVoucherButton.setOnClickListener { downloadVoucher() }
        shareButton.setOnClickListener { shareVoucher() }
        goHomeLayout.setOnClickListener { goToDashboard() }
        homeButton.setOnClickListener { goToDashboard() }

        // applyBanglaLabels runs after the toolbar title is set above, so in Bangla mode it
        // replaces that title.
        observeEvents()
        applyBanglaLabels()
        // Uses the same rule as handleBack. From the confirmation panel, back returns to the form
        // with its entries kept. From the form or the success voucher, back leaves for
        // ChequeDashboard.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(this@PositivePayActivity, ChequeDashboard::class.java)
                    if (confirmLayout.visibility == View.VISIBLE) {
                        confirmLayout.visibility = View.GONE
                        successLayout.visibility = View.GONE
                        positivePayInputLayout.visibility = View.VISIBLE
                    } else {
                        NavigationHelper.navigateTo(intent, this@PositivePayActivity)
                    }
                }

            },
        )


    }

    /**
     * Registers every reply handler. Requests come in pairs: a first call whose reply only carries
     * an outCode, then a list call made when that outCode is "0". In each outCode handler, "2"
     * leads to the session-expired screen and any other code shows outMessage as an error. The
     * errorResponse streams of both view models close the dialog and show the error message.
     */
    private fun observeEvents() {
        chequeViewModel.sourceAccount
            .observe(this) {
                // "0" goes straight on to the list request without dismissing the progress dialog.
                if (it.outCode == "0") {
                    fetchSourceAccountList()
                } else {
                    if (it.outCode == "2") {
                        alertDialog.dismiss()
                        NavigationHelper.showSessionExpired(this, globalVariable.getLanguage())
                    } else {
                        alertDialog.dismiss()
                        DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
                    }

                }
            }

        // Replaces both the cached list and the dropdown entries, so a repeated reply never
        // duplicates accounts. Because the result is stored on GlobalVariable, the check in
        // onCreate can skip this fetch when the screen is opened again.
        chequeViewModel.sourceAccountList
            .observe(this) {
                // RequestHelper.isListEmpty is given the progress dialog along with the reply. An
                // empty reply shows the "No Source Account Found for Cheque" error instead.
                if (!RequestHelper.isListEmpty(alertDialog, it, "it")) {
                    globalVariable.getSourceAccountList().clear()
                    codeDesOptions.clear()
                    globalVariable.setSourceAccountList(it as java.util.ArrayList<SourceAccountListDto?>?)
                    UiHelper.addPlaceholder(
                        "Select Account",
                        "",
                        codeDesOptions
                    )
                    for (i in globalVariable.getSourceAccountList().indices) {
                        codeDesOptions.add(
                            CodeDesOptions(
                                globalVariable.getSourceAccountList()[i].accountNumber,
                                globalVariable.getSourceAccountList()[i].accountNumber
                            )
                        )
                    }
                    val adapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
                    accountSpinner.setAdapter(adapter)
                    // Works like the cached-list path in onCreate. The text is set to adapter item
                    // 1 with filtering off, so no dropdown pops up, and that account's leaves are
                    // fetched.
                    if (codeDesOptions.size > 1) {
                        accountSpinner.setText(
                            accountSpinner.getAdapter().getItem(1).toString(),
                            false
                        )
                        accountNo = codeDesOptions[1].code.toString()
                        fetchChequeLeafs()
                    } else {
                        accountSpinner.setText(
                            accountSpinner.getAdapter().getItem(0).toString(),
                            false
                        )
                        accountNo = ""
                    }
                } else {
                    DialogHelper.showError(
                        this,
                        "No Source Account Found for Cheque",
                        globalVariable.getLanguage()
                    )
                }
            }

        // Follows the same outCode rule as the source account reply; "0" moves on to
        // fetchChequeLeafsList.
        chequeViewModel.leafs
            .observe(this) {
                if (it.outCode == "0") {
                    fetchChequeLeafsList()
                } else {
                    if (it.outCode == "2") {
                        alertDialog.dismiss()
                        NavigationHelper.showSessionExpired(this, globalVariable.getLanguage())
                    } else {
                        alertDialog.dismiss()
                        DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
                    }

                }
            }

        // On a non-empty reply, closes the dialog and rebuilds the cheque options from scratch
        // with a new adapter, so leaves of an earlier account never remain.
        chequeViewModel.leafsList
            .observe(this) {
                if (!RequestHelper.isListEmpty(alertDialog, it, "it")) {
                    alertDialog.dismiss()
                    chequeLeafOptions.clear()
                    chequeLeafOptions.add(
                        CodeDesOptions("Select Cheque No", "")
                    )
                    for (i in it.indices) {
                        chequeLeafOptions.add(
                            CodeDesOptions(
                                it[i].chequeNumber,
                                it[i].chequeDesc
                            )
                        )
                    }
                    val adapter = ArrayAdapter(this, R.layout.dropdown_item, chequeLeafOptions)
                    chequeLeavesSpinner.setAdapter(adapter)
                } else {
                    // The error text includes the current accountNo, the account whose leaves were
                    // asked for.
                    DialogHelper.showError(
                        this,
                        "No Cheque Found for this- " + accountNo,
                        globalVariable.getLanguage()
                    )
                }
            }

        // The OTP reply closes the dialog first, whatever the outcome. Only outCode "0" gets past
        // the two early returns; it hides the form and shows the confirmation panel.
        otpViewModel.transOtpResponse
            .observe(this) {
                alertDialog.dismiss()
                if (it.outCode == "2") {
                    NavigationHelper.showSessionExpired(this, globalVariable.getLanguage())
                    return@observe
                } else if (it.outCode != "0") {
                    DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
                    return@observe
                }
                positivePayInputLayout.visibility = View.GONE
                confirmLayout.visibility = View.VISIBLE

                // Confirmation texts are copied from the form at this moment. The form is then
                // hidden, so they match what will be submitted unless the user goes back and
                // edits.
                confirmSourceAccountNo.text = accountNo
                confirmChequeNumber.text = chequeNumber
                UiHelper.copyText(chequeDateInput, confirmChequeDate)
                CardScreenUtils.setFormattedText(
                    amountInput,
                    AmountFormatter, confirmAmountText
                )
                UiHelper.copyText(payToInput, confirmPayTo)
                UiHelper.copyText(mobileNoInput, confirmMobileNumberText)
                UiHelper.copyText(nidNoInput, confirmNidNo)

                // On success the server's outMessage is shown as an information message over the
                // confirmation panel.
                DialogHelper.showMessage(this, it.outMessage, globalVariable.getLanguage())
            }
        // Final reply. On "0", only the success layout stays visible, and the voucher is filled
        // from the form plus the server's referenceNo and date. The NID is copied to the
        // confirmation panel but not to the voucher.
        chequeViewModel.positivePay
            .observe(this) {
                alertDialog.dismiss()
                if (it.outCode == "0") {
                    positivePayInputLayout.visibility = View.GONE
                    confirmLayout.visibility = View.GONE
                    successLayout.visibility = View.VISIBLE
                    successMessageText.text = it.outMessage
                    successSourceAccountNo.text = accountNo
                    successChequeNumber.text = chequeNumber
                    UiHelper.copyText(chequeDateInput, successChequeDate)
                    UiHelper.copyText(payToInput, successPayTo)
                    UiHelper.copyText(mobileNoInput, successMobileNumberText)

                    CardScreenUtils.setFormattedText(
                        amountInput,
                        AmountFormatter, successAmount
                    )
                    successReference.text = it.referenceNo
                    successDate.text = it.date
                } else {
                    if (it.outCode == "2") {
                        alertDialog.dismiss()
                        NavigationHelper.showSessionExpired(this, globalVariable.getLanguage())
                    } else {
                        alertDialog.dismiss()
                        DialogHelper.showError(this, it.outMessage, globalVariable.getLanguage())
                    }

                }
            }
        // The error streams of both view models are handled the same way: close the dialog, then
        // show getMessage().
        otpViewModel.errorResponse
            .observe(this) {
                alertDialog.dismiss()
                DialogHelper.showError(this, it.getMessage(), globalVariable.getLanguage())
            }

        chequeViewModel.errorResponse
            .observe(this) {
                alertDialog.dismiss()
                DialogHelper.showError(this, it.getMessage(), globalVariable.getLanguage())
            }

    }

    /**
     * First call of the account pair, answered in the sourceAccount observer. Every field goes
     * through RsaEncryptor, blank ones included, so the request carries encrypted empty strings
     * rather than unset fields. Only the authorization value is set as it is.
     */
    private fun fetchSourceAccount() {
        val hmAuth = CardScreenUtils.showAlertPresenter(alertDialog)
        RequestHelper.setEncryptedMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            hmAuth
        )
        hmAuth.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        hmAuth.setAccountNumber(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setPassword(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setChequeNumber(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setReason(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setTypeCode(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setFromDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setToDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setAuthorization(globalVariable.getAuthorization())
        // The reply reaches the sourceAccount observer, which calls fetchSourceAccountList on
        // outCode "0".
        chequeViewModel.chequeSourceAccount(ApiHeaderProvider.getHeaders(globalVariable), hmAuth)
    }

    /**
     * Second call of the account pair, made only from the sourceAccount observer on outCode "0".
     * It builds a new TransferRequest directly instead of getting one from
     * CardScreenUtils.showAlertPresenter.
     */
    private fun fetchSourceAccountList() {
        val hmAuth = TransferRequest()
        RequestHelper.setEncryptedMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            hmAuth
        )
        hmAuth.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        hmAuth.setAccountNumber(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setPassword(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setChequeNumber(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setReason(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setTypeCode(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setFromDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setToDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setAuthorization(globalVariable.getAuthorization())
        chequeViewModel.chequeSoureceAccountList(ApiHeaderProvider.getHeaders(globalVariable), hmAuth)
    }

    /**
     * First call of the leaf pair. Unlike the account calls, the session id is set through
     * RequestHelper.setEncryptedSessionId. The encrypted accountNo is the only non-blank business
     * field.
     */
    private fun fetchChequeLeafs() {
        val hmAuth = CardScreenUtils.showAlertPresenter(alertDialog)
        RequestHelper.setEncryptedMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            hmAuth
        )
        RequestHelper.setEncryptedSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            hmAuth
        )
        // accountNo must be set before this call; both the onCreate path and the dropdown listener
        // assign it first.
        hmAuth.setAccountNumber(RsaEncryptor.getRsa_encrypt(accountNo))
        hmAuth.setPassword(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setChequeNumber(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setReason(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setTypeCode(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setFromDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setToDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setAuthorization(globalVariable.getAuthorization())
        chequeViewModel.chequeLeafs(ApiHeaderProvider.getHeaders(globalVariable), hmAuth)
    }

    /**
     * Second call of the leaf pair, made from the leafs observer on outCode "0". It sends a blank
     * account number, so the account travels only in the first call.
     */
    private fun fetchChequeLeafsList() {
        val hmAuth = TransferRequest()
        RequestHelper.setEncryptedMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            hmAuth
        )
        hmAuth.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        hmAuth.setAccountNumber(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setPassword(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setChequeNumber(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setReason(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setTypeCode(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setFromDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setToDate(RsaEncryptor.getRsa_encrypt(""))
        hmAuth.setAuthorization(globalVariable.getAuthorization())
        chequeViewModel.chequeLeafsList(ApiHeaderProvider.getHeaders(globalVariable), hmAuth)
    }

    /**
     * Asks OtpViewModel for a transaction OTP. The request is built through helper calls that take
     * GlobalVariable, the request and string arguments. The reply goes to the transOtpResponse
     * observer, which opens the confirmation panel.
     */
    private fun sentOtp() {
        val hmAuth = CardScreenUtils.showDialogHolder(alertDialog)
        CardScreenUtils.saveEncodedSecond(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            hmAuth
        )
        UiHelper.saveFourValues(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            hmAuth, "", "getRsa_encrypt(\"\")",
            "", "getRsa_encrypt(\"\")",
            "", "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedFirst(
            globalVariable,
            "getRsa_encrypt(globalVariable.customerCode)",
            hmAuth
        )
        hmAuth.setAuthorization(globalVariable.getAuthorization())
        otpViewModel.sendTransOtp(
            ApiHeaderProvider.getHeaders(globalVariable),
            hmAuth
        )
    }

    /**
     * Builds the final request from the form, the picked account and cheque, and the OTP typed on
     * the confirmation panel. Every value, including the fixed terminal id and the device IMEI, is
     * encrypted with RsaEncryptor before chequeViewModel sends it.
     */
    private fun submitPositivePay() {
        val request = CardScreenUtils.showAlertPresenter(alertDialog)
        RequestHelper.setEncryptedMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            request
        )
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.getImei()))
        RequestHelper.setEncryptedAccountNo(
            accountNo,
            "getRsa_encrypt(accountNo)",
            request
        )
        // The OTP is sent in the password field of the request.
        request.setPassword(RsaEncryptor.getRsa_encrypt(otpInput.text.toString()))
        request.setChequeNumber(RsaEncryptor.getRsa_encrypt(chequeNumber))
        request.setBranchCode(RsaEncryptor.getRsa_encrypt(""))
        // Amount, mobile number, payee and cheque date are trimmed; the NID and address are sent
        // as typed.
        request.setAmount(RsaEncryptor.getRsa_encrypt(amountInput.text.toString().trim()))
        request.setMobileNo(RsaEncryptor.getRsa_encrypt(mobileNoInput.text.toString().trim()))
        request.setPayTo(RsaEncryptor.getRsa_encrypt(payToInput.text.toString().trim()))
        request.setChequeDate(RsaEncryptor.getRsa_encrypt(chequeDateInput.text.toString().trim()))
        request.setNidNo(RsaEncryptor.getRsa_encrypt("${nidNoInput.text.toString()}"))
        request.setAddress(RsaEncryptor.getRsa_encrypt("${addressInput.text.toString()}"))
        request.setAuthorization(globalVariable.getAuthorization())
        chequeViewModel.positivePayRequest(
            ApiHeaderProvider.getHeaders(globalVariable),
            request
        )
    }

    /**
     * Checks the fields in form order and stops at the first failure, focusing that view and
     * showing a message in the chosen language. Only when every check passes and a network is
     * available is an OTP requested.
     */
    private fun validateInputs() {
        when {
            accountNo.isEmpty() -> {
                accountSpinner.requestFocus()
                val banglaMessage = "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।"
                val englishMessage = "Please Enter Destination Account no."
                val message =
                    if (globalVariable.getLanguage() == "BAN") banglaMessage else englishMessage
                DialogHelper.showError(this, message, globalVariable.getLanguage())
                return
            }

            chequeNumber.isEmpty() -> {
                chequeLeavesSpinner.requestFocus()
                val banglaMessage = "অনুগ্রহ করে লিভ সিলেক্ট করুন।"
                val englishMessage = "Please Select Leave"
                val message =
                    if (globalVariable.getLanguage() == "BAN") banglaMessage else englishMessage
                DialogHelper.showError(this, message, globalVariable.getLanguage())
                return
            }

            // CardScreenUtils.getTextLength gives the length of each field's text; 0 means empty.
            CardScreenUtils.getTextLength(chequeDateInput) == 0 -> {
                chequeDateInput.requestFocus()
                val banglaMessage = "অনুগ্রহ করে Cheque Date সিলেক্ট করুন।"
                val englishMessage = "Please Enter Cheque Date"
                val message =
                    if (globalVariable.getLanguage() == "BAN") banglaMessage else englishMessage
                DialogHelper.showError(this, message, globalVariable.getLanguage())
                return
            }
            CardScreenUtils.getTextLength(amountInput) == 0 -> {
                amountInput.requestFocus()
                val banglaMessage = "অনুগ্রহ করে টাকার পরিমাণ লিখুন।"
                val englishMessage = "Please Enter Amount"
                val message =
                    if (globalVariable.getLanguage() == "BAN") banglaMessage else englishMessage
                DialogHelper.showError(this, message, globalVariable.getLanguage())
                return
            }
            CardScreenUtils.getTextLength(payToInput) == 0 -> {
                payToInput.requestFocus()
                val message = "Please Enter Beneficiary Name"
                DialogHelper.showError(this, message, globalVariable.getLanguage())
                return
            }
            CardScreenUtils.getTextLength(mobileNoInput) == 0 -> {
                mobileNoInput.requestFocus()
                val banglaMessage = "অনুগ্রহ করে মোবাইল নাম্বার লিখুন।"
                val englishMessage = "Please Enter Mobile Number"
                val message =
                    if (globalVariable.getLanguage() == "BAN") banglaMessage else englishMessage
                DialogHelper.showError(this, message, globalVariable.getLanguage())
                return
            }
            // The length must be exactly 11. For example, a 10-character number passes the empty
            // check above but stops here.
            CardScreenUtils.getTextLength(mobileNoInput) != 11 -> {
                mobileNoInput.requestFocus()
                val banglaMessage = "অনুগ্রহ করে মোবাইল নাম্বার ১১ ডিজিট  লিখুন।"
                val englishMessage = "Please Enter 11 digit Mobile Number"
                val message =
                    if (globalVariable.getLanguage() == "BAN") banglaMessage else englishMessage
                DialogHelper.showError(this, message, globalVariable.getLanguage())
                return
            }

            // This branch has no return, but the when ends after it, so no later check runs.
            CardScreenUtils.getTextLength(nidNoInput) == 0 -> {
                nidNoInput.requestFocus()
                val banglaMessage = "অনুগ্রহ করে এনআইডি নাম্বার লিখুন।"
                val englishMessage = "Please Enter Valid NID No"
                val message =
                    if (globalVariable.getLanguage() == "BAN") banglaMessage else englishMessage
                DialogHelper.showError(this, message, globalVariable.getLanguage())
            }

            else -> {
                // For example, a 12-digit NID fails the length test and shows the NID error, while
                // a 13-digit NID moves on to the address check.
                val nidLength = CardScreenUtils.getTextLength(nidNoInput)
                // A NID number is accepted with 10, 13 or 17 digits
                if (nidLength == 10 || nidLength == 13 || nidLength == 17) {

                    if (CardScreenUtils.getTextLength(addressInput) == 0) {
                        addressInput.requestFocus()
                        val englishMessage = "Please Enter Address"
                        DialogHelper.showError(this, englishMessage, globalVariable.getLanguage())
                        return
                    } else {
                        // The network is checked only after every field passes; the OTP request is
                        // the first network call in the submission flow.
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            DialogHelper.showNoInternet(this, globalVariable.getLanguage())
                        } else {
                            sentOtp()
                        }
                    }

                } else {
                    // Shows the same NID message as the empty case above.
                    if (globalVariable.getLanguage() == "BAN") {
                        DialogHelper.showError(
                            this,
                            "অনুগ্রহ করে এনআইডি নাম্বার লিখুন।",
                            globalVariable.getLanguage()
                        )
                    } else {
                        DialogHelper.showError(
                            this,
                            "Please Enter Valid NID No",
                            globalVariable.getLanguage()
                        )
                    }
                }
            }
        }
    }

    /**
     * Submit handler for the confirmation panel. The OTP field is checked with
     * CommonUtils.textIsValid, and when a network is available submitPositivePay sends the
     * request.
     */
    private fun handleProceed() {
        when {
            !CommonUtils.textIsValid(otpInput, AmountFormatter) -> {
                otpInput.requestFocus()
                val message =
                    if (globalVariable.getLanguage() == "BAN") {
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                    } else {
                        "Please Enter OTP"
                    }
                DialogHelper.showError(this, message, globalVariable.getLanguage())
            }

            else -> {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.getLanguage())
                } else {
                    submitPositivePay()
                }
            }
        }
    }

    /**
     * Captures successVoucherLayout as an image and saves it through ImageHelper. The Boolean
     * result decides between the success dialog and the error dialog.
     */
    private fun downloadVoucher() {
        if (ImageHelper.saveToGallery(
                this,
                ImageHelper.captureView(successVoucherLayout)
            )
        ) {
            DialogHelper.showSuccess(
                this,
                if (globalVariable.getLanguage() == "BAN")
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                else "Voucher saved into the Gallery",
                globalVariable.getLanguage()
            )
        } else {
            DialogHelper.showError(
                this,
                if (globalVariable.getLanguage() == "BAN")
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                else "Unable to store the Voucher",
                globalVariable.getLanguage()
            )
        }

    }

    /**
     * Shares a fresh capture of the same voucher layout through AmountFormatter.shareImage,
     * without saving it to the gallery.
     */
    private fun shareVoucher() {
        val bitmap = ImageHelper.captureView(successVoucherLayout)
        AmountFormatter.shareImage(bitmap, this)
    }

    /**
     * Both home controls on the success screen leave for ChequeDashboard through NavigationHelper.
     */
    private fun goToDashboard() {
        val intent = Intent(this, ChequeDashboard::class.java)
        NavigationHelper.navigateTo(intent, this)
    }




    /**
     * Back icon in the toolbar; follows the same rule as the system back callback in onCreate.
     */
    private fun handleBack() {

        val intent = Intent(this, ChequeDashboard::class.java)
        // Stepping back is only possible from the confirmation panel. Hiding successLayout as well
        // ensures only the form is visible afterwards.
        if (confirmLayout.visibility == View.VISIBLE) {
            confirmLayout.visibility = View.GONE
            successLayout.visibility = View.GONE
            positivePayInputLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigateTo(intent, this)
        }
    }

    /**
     * Runs once from onCreate. Only for "BAN" are the toolbar title, field hints and button texts
     * swapped for Bangla string resources; otherwise the layout defaults and the English title
     * stay.
     */
    fun applyBanglaLabels() {
        if (globalVariable.getLanguage() == "BAN") {

            toolbarTitle.text = getString(R.string.positive_pay_bangla)

            accountInputLayout.hint = getString(R.string.select_account_no_bangla)
            chequeLeavesInputLayout.hint = getString(R.string.cheque_leaves_bangla)
            chequeDateInputLayout.hint = getString(R.string.cheque_date_bangla)
            amountInputLayout.hint = getString(R.string.amount_bangla)
            payToInputLayout.hint = getString(R.string.pay_to_beneficiary_name_bangla)
            mobileNoInputLayout.hint = getString(R.string.mobile_number_bangla)
            nidNoInputLayout.hint = getString(R.string.nid_no_bangla)
            addressInputLayout.hint = getString(R.string.address_bangla)

            otpInputLayout.hint = getString(R.string.otp_bangla)

            proceedButton.text = getString(R.string.btn_proced_bangla)
            downloadVoucherButton.text = getString(R.string.download_voucher_bangla)
            homeButton.text = getString(R.string.home_bangla)
            submitButton.text = getString(R.string.submit_bangla)


        }
    }

}
