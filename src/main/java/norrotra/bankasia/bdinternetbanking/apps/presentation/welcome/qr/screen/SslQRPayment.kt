/*
 * Lets the user choose a source account from the session's account list, shows its available
 * balance, and handles the result of a transaction OTP request. onCreate builds the dropdown from
 * globalVariable.sourceAccountList and preselects globalVariable.selectedAccount. When a real
 * account is selected and the device is online, it calls soureceAccountBalance. Observers
 * registered in observeEvents dismiss progressDialog and either show the balance, show a dialog,
 * or chain into sentOtp. selectedAccountNo is shared state: the dropdown writes it and the balance
 * request reads it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.widget.AdapterView
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.presentation.click.SslQRPaymentBase
import app.welcome.RequestHelper
import app.request.ActivationRequest
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import app.observers.UiHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

class SslQRPayment: SslQRPaymentBase() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var accountInput: TextInputLayout
    private lateinit var spAccountValue: MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var tvAvailableBalance: TextView

    /**
     * The first entry comes from UiHelper.addCodeOption, and the click handler treats position 0
     * as "no account". The account rows follow in the same order as sourceAccountList.
     */
    private var accountList: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * An empty string means no account is chosen; soureceAccountBalance sends whatever value this
     * holds.
     */
    private var selectedAccountNo = ""
    var accountCode = ""
    /**
     * Written only when a balance response has outCode "0", holding the amount after
     * AmountFormatter.formatAmount.
     */
    var availaleBalance = ""
    var accountTitle = ""

    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ssl_qrpayment)
        // The application object must be a GlobalVariable; otherwise this cast throws and the
        // screen cannot open.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        accountInput = findViewById(R.id.account_input)
        spAccountValue = findViewById(R.id.sp_account_value)
        layoutBalance = findViewById(R.id.layout_balance)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.ssl_qr_payment)
        ivHeaderBack.setOnClickListener {
            val intent = Intent(this, QRDashboard::class.java)
            NavigationHelper.navigate(intent, this)
        }
        accountInput.bringToFront()
        // The expired-session dialog does not stop onCreate, so the dropdown is still built and a
        // balance request may still be sent.
        if (globalVariable.sessionId.isEmpty()) {
            NavigationHelper.showSessionExpiredDialog(this, "Your active session is expired. Please login again.")
        }

        UiHelper.addCodeOption("Select Account", "", accountList)
        // Each session account becomes one row, with the account number as code and the title as
        // description.
        for (i in 0..<globalVariable.sourceAccountList.size) {
            val code = globalVariable.sourceAccountList[i].accountNumber
            val des = globalVariable.sourceAccountList[i].accountTitle
            accountList.add(CodeDesOptions(code, des))
        }

        val adapter = ArrayAdapter(this, R.layout.dropdown_item, accountList)
        spAccountValue.setAdapter(adapter)

        // Because the list starts with the placeholder, a size above 1 means at least one real
        // account. For example, two session accounts give a size of 3, so the stored selection is
        // shown (false means no filtering) and its balance is requested.
        if (accountList.size > 1) {
            spAccountValue.setText(globalVariable.selectedAccount, false)
            // The balance row stays hidden until a successful balance response makes it visible.
            layoutBalance.visibility = View.GONE
            selectedAccountNo = globalVariable.selectedAccount
            if (!NetworkUtils.isConnected(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            // Only the placeholder exists here, so it is displayed and no request is made.
            UiHelper.setDropdownItemText(spAccountValue, 0, false)
            layoutBalance.visibility = View.GONE
            selectedAccountNo = ""
        }

        spAccountValue.setOnItemClickListener { parent, view, position, _ ->
            if (position > 0) {
                selectedAccountNo = accountList[position].code.toString()
                layoutBalance.visibility = View.GONE

                if (!NetworkUtils.isConnected(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.language)
                } else {
                    soureceAccountBalance()
                }
            } else {
                layoutBalance.visibility = View.GONE
                selectedAccountNo = ""
            }
        }

        observeEvents()

        // System back goes to QRDashboard, the same as the toolbar back icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@SslQRPayment, QRDashboard::class.java)
                NavigationHelper.navigate(intent, this@SslQRPayment)
            }
        })
    }

    private fun observeEvents() {
        // An outCode of "0" is success, "2" means the session ended, and any other code shows
        // outMessage as an error. The progress dialog is dismissed in every branch.
        accountViewModel.sourceAccountBalanceResponse.observe(this) { response ->
            if ("0" == response.outCode) {
                progressDialog.dismiss()
                layoutBalance.visibility = View.VISIBLE

                // RequestHelper.setBalanceText receives a fresh StringBuilder and a space
                // character and writes the result into tvAvailableBalance.
                RequestHelper.setBalanceText(response, StringBuilder(), ' ', tvAvailableBalance)
                availaleBalance = AmountFormatter.formatAmount(response.availaleBalance.toString())
                accountTitle = response.accountTitle.toString()
            } else if ("2" == response.outCode) {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpiredDialog(this, response.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }

        // On success the progress dialog is left open, and sentOtp sends the next request. The
        // dialog is only dismissed when transOtpResponse or an error arrives.
        accountViewModel.accountProcedure.observe(this) { response ->
            if ("0" == response.outCode) {
                sentOtp()
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }

        otpViewModel.transOtpResponse.observe(this) { response ->
            if ("0" == response.outCode) {
                progressDialog.dismiss()
                DialogHelper.showSuccess(this, response.outMessage, globalVariable.language)
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }

        // Failures from either view model end the same way: the dialog is dismissed and the
        // exception message is shown.
        otpViewModel.errorResponse.observe(this) { errorException ->
            progressDialog.dismiss()
            DialogHelper.showError(this, errorException.message, globalVariable.language)
        }

        accountViewModel.errorResponse.observe(this) { errorException ->
            progressDialog.dismiss()
            DialogHelper.showError(this, errorException.message, globalVariable.language)
        }
    }

    /**
     * Builds an ActivationRequest with the helper calls below. It adds
     * globalVariable.authorization and sends it with the header from ApiHeaderProvider. The reply
     * is handled by the transOtpResponse observer.
     */
    private fun sentOtp() {
        val request: ActivationRequest = CardScreenUtils.showDialogHolder(progressDialog)

        // Each helper receives globalVariable, a literal string argument and the request being
        // filled. Fields not set by a helper stay as the returned request built them.
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        UiHelper.saveFourValues(globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            request,
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", request)
        request.authorization = globalVariable.authorization
        otpViewModel.sendTransOtp(ApiHeaderProvider.createHeader(globalVariable), request)
    }

    /**
     * Builds a TransferRequest for selectedAccountNo and asks accountViewModel for its balance.
     * The reply reaches the sourceAccountBalanceResponse observer. If selectedAccountNo is empty,
     * that empty value is what gets sent.
     */
    private fun soureceAccountBalance() {
        val request: TransferRequest = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.saveMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        RequestHelper.saveSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request)
        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", request, "", "getRsa_encrypt(\"\")")
        // This is the only step that depends on the current selection; the other steps take their
        // values from globalVariable.
        RequestHelper.saveAccountNo(selectedAccountNo, "getRsa_encrypt(accountNo)", request)
        request.authorization = globalVariable.authorization
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.createHeader(globalVariable), request)
    }

    companion object {
        /**
         * The item click as the shared dispatcher (ServiceItemClickListener 23) delivers it: handed to
         * the listener onCreate set on the view.
         */
        @JvmStatic
        fun dispatchAccountSelected(screen: SslQRPayment, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // spAccountValue is lateinit and is set in onCreate, so this call must only run after
            // onCreate. The safe call does nothing if no listener is attached.
            screen.spAccountValue.onItemClickListener?.onItemClick(parent, view, position, id)
        }
    }
}
