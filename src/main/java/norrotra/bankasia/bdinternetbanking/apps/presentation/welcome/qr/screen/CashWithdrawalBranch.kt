/*
 * Runs a branch cash withdrawal started from a scanned QR code, moving through an input layout, a
 * confirm layout and a success layout inside one activity. onCreate reads the QR payload from the
 * launching intent into the branch code, branch name, check value and an optional preset amount.
 * It also fills the account dropdown from the global account list and fetches the chosen account's
 * balance. Proceed validates the input and calls requestWithdrawal; a successful
 * commonProcedureData response stores the charge and total and calls sentOtp, and a successful OTP
 * response shows the confirm layout. Submit checks the OTP and calls submitWithdrawal, and a
 * successful commonProcedureSuccessData response shows the voucher. Every response observer treats
 * outCode "0" as success, "2" as an expired session and anything else as an alert.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.presentation.click.CashWithdrawalBranchBase

import app.observers.UiHelper
import app.welcome.RequestHelper
import crypto.RsaEncryptor
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.DialogHelper2
import imaging.ImageHelper
import app.core.util.AmountFormatter.AmountTextFormatter
import app.response.ApiHeaderProvider

import java.util.ArrayList

/**
 * All screen state lives in the fields below. onCreate, the QR parser and the response observers
 * fill them, so a field read in a later step depends on the earlier step having succeeded.
 */
class CashWithdrawalBranch : CashWithdrawalBranchBase() {
    private lateinit var globalVariable: GlobalVariable

    /**
     * Created once in onCreate and shared by every request. The request builders receive it, and
     * each observer branch that ends a step dismisses it.
     */
    private lateinit var progressDialog: SweetAlertDialog

    private lateinit var tvCashWithdrawSuccessSourceAccountTitle: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var accountInput: TextInputLayout
    private lateinit var spAccountValue: MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var btnProceed: AppCompatButton
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var btnHome: AppCompatButton
    private lateinit var btnDownloadVoucher: AppCompatButton
    private lateinit var btnShare: AppCompatButton
    private lateinit var btnGoHome: LinearLayout

    private lateinit var etAmountValue: TextInputEditText
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var etRemarksValue: TextInputEditText

    private lateinit var tvAvailableBalance: TextView
    private lateinit var tvAvailableBalanceLabel: TextView
    private lateinit var tvBranchInfoBranchCode: TextView
    private lateinit var tvBranchInfoBranchName: TextView
    private lateinit var branchQrCashWithdrawInputLayout: LinearLayout
    private lateinit var branchQrCashWithdrawConfirmLayout: LinearLayout
    private lateinit var qrCashWithdrawSuccessLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var tvCashWithdrawConfirmSourceAccountNoValue: TextView
    private lateinit var tvCashWithdrawConfirmSourceAccountTitle: TextView
    private lateinit var tvCashWithdrawConfirmBranchCode: TextView
    private lateinit var tvCashWithdrawConfirmBranchName: TextView
    private lateinit var tvCashWithdrawConfirmAmountValue: TextView
    private lateinit var tvCashWithdrawConfirmChargeAmount: TextView
    private lateinit var tvCashWithdrawConfirmTotalAmount: TextView
    private lateinit var tvCashWithdrawSuccessSourceAccountNo: TextView
    private lateinit var tvCashWithdrawSuccessBranchCode: TextView
    private lateinit var tvCashWithdrawSuccessBranchName: TextView
    private lateinit var tvCashWithdrawSuccessAmount: TextView
    private lateinit var tvCashWithdrawSuccessReference: TextView
    private lateinit var tvCashWithdrawSuccessDate: TextView
    private lateinit var tvSuccess: TextView


    /**
     * Holds the value of QR tag 54. It is copied into the amount field only when it is not empty
     * and the whole payload parsed without throwing.
     */
    private var presetAmount: String = ""
    /**
     * Holds the value of QR tag 02. It stays empty if the tag is absent or parsing throws before
     * reaching it, and validateAndProceed then stops at its first check.
     */
    var branchCode: String = ""
    var branchName: String = ""
        private set
    /**
     * Holds the value of QR tag 63. It is sent as the branch CRC in both withdrawal requests.
     */
    private var branchCrc: String = ""

    /**
     * Set from the balance response, then shown on the confirm and success layouts.
     */
    var accountTitle: String = ""
    /**
     * Holds the code of the selected dropdown entry. An empty string means no account is chosen,
     * which validateAndProceed rejects.
     */
    var accountNo: String = ""
    private var currencyCode: String = ""
    /**
     * Holds the last successful balance, normalised with formatForRequest. It stays empty until a
     * balance response with outCode "0" arrives, and isInvalidAmount checks the entered amount
     * against it.
     */
    var availaleBalance: String = ""
    /**
     * Charge and total are copied from the commonProcedureData success response and later shown on
     * the confirm layout through formatForDisplay.
     */
    var chargeAmount: String = ""
    var totalAmount: String = ""
    /**
     * Index 0 is the "Select Account" placeholder with an empty code, followed by one entry per
     * global account. Dropdown positions map straight onto this list.
     */
    private var accountOptions: ArrayList<CodeDesOptions> = ArrayList()

    /**
     * viewModels() scopes both view models to this activity, so they survive configuration
     * changes. observeEvents attaches every observer to them.
     */
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_withdrawal_branch)
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgress(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        accountInput = findViewById(R.id.account_input)
        spAccountValue = findViewById(R.id.sp_account_value)
        btnProceed = findViewById(R.id.btn_proceed)
        btnSubmit = findViewById(R.id.btn_submit)
        btnHome = findViewById(R.id.btn_home)
        btnDownloadVoucher = findViewById(R.id.btn_download_voucher)

        etAmountValue = findViewById(R.id.et_amount_value)
        etOtpValue = findViewById(R.id.et_otp_value)
        etRemarksValue = findViewById(R.id.et_remarks_value)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)
        tvAvailableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        layoutBalance = findViewById(R.id.layout_balance)
        btnShare = findViewById(R.id.btn_share)
        btnGoHome = findViewById(R.id.btn_go_home)

        tvBranchInfoBranchCode = findViewById(R.id.tv_branch_info_branch_code)
        tvBranchInfoBranchName = findViewById(R.id.tv_branch_info_branch_name)
        branchQrCashWithdrawInputLayout = findViewById(R.id.branch_qr_cash_withdraw_input_layout)
        branchQrCashWithdrawConfirmLayout =
            findViewById(R.id.branch_qr_cash_withdraw_confirm_layout)
        qrCashWithdrawSuccessLayout = findViewById(R.id.qr_cash_withdraw_success_layout)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        tvCashWithdrawConfirmSourceAccountNoValue =
            findViewById(R.id.tv_cash_withdraw_confirm_source_account_no_value)
        tvCashWithdrawConfirmSourceAccountTitle =
            findViewById(R.id.tv_cash_withdraw_confirm_source_account_title)
        tvCashWithdrawConfirmBranchCode = findViewById(R.id.tv_cash_withdraw_confirm_branch_code)
        tvCashWithdrawConfirmBranchName = findViewById(R.id.tv_cash_withdraw_confirm_branch_name)
        tvCashWithdrawConfirmAmountValue =
            findViewById(R.id.tv_cash_withdraw_confirm_amount_value)
        tvCashWithdrawConfirmChargeAmount =
            findViewById(R.id.tv_cash_withdraw_confirm_charge_amount)
        tvCashWithdrawConfirmTotalAmount =
            findViewById(R.id.tv_cash_withdraw_confirm_total_amount)
        tvCashWithdrawSuccessSourceAccountNo =
            findViewById(R.id.tv_cash_withdraw_success_source_account_no)
        tvCashWithdrawSuccessSourceAccountTitle =
            findViewById(R.id.tv_cash_withdraw_success_source_account_title)
        tvCashWithdrawSuccessBranchCode =
            findViewById(R.id.tv_cash_withdraw_success_branch_code)
        tvCashWithdrawSuccessBranchName =
            findViewById(R.id.tv_cash_withdraw_success_branch_name)
        tvCashWithdrawSuccessAmount = findViewById(R.id.tv_cash_withdraw_success_amount)
        tvCashWithdrawSuccessReference = findViewById(R.id.tv_cash_withdraw_success_reference)
        tvCashWithdrawSuccessDate = findViewById(R.id.tv_cash_withdraw_success_date)
        tvSuccess = findViewById(R.id.tv_success)

        setSupportActionBar(toolbar)

        toolbarTitle.text = getString(R.string.qr_cash_withdrawal)
        // bringToFront raises the account field above its siblings in z-order. It is repeated
        // after the options are built.
        accountInput.bringToFront()

        // Only a dialog is shown here. onCreate keeps running and wires up the rest of the screen
        // even when the session has expired.
        if (globalVariable.authorization.isEmpty()) {
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }

        ivHeaderLogout.setOnClickListener {
            DialogHelper2.logout(this, "OWQR")
        }
        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)
        // The toolbar back arrow, both home buttons and the system back callback all navigate to
        // QRDashboard instead of simply finishing.
        ivHeaderBack.setOnClickListener {
            val intent = Intent(this, QRDashboard::class.java)
            NavigationHelper.instance.navigate(intent, this)
        }

        // This must run after the view lookups because it writes the branch text views and the
        // amount field. It also runs before the TextWatcher is attached, so a preset amount is set
        // without passing through AmountTextFormatter.
        parseQrPayload()
        // The placeholder is added before the accounts so that it occupies position 0, which the
        // click listener treats as "no account".
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        for (i in 0 until globalVariable.accountList.size) {
            val accountNumber = globalVariable.accountList[i].accountNumber
            val accountTitle = globalVariable.accountList[i].accountTitle
            accountOptions.add(
                CodeDesOptions(
                    accountNumber,
                    accountTitle
                )
            )
        }
        accountInput.bringToFront()

        val adapter = ArrayAdapter(
            this,
            R.layout.dropdown_item,
            accountOptions
        )

        spAccountValue.setAdapter(adapter)
        // A size above 1 means at least one real account follows the placeholder. For example, two
        // accounts give 3 options, so the saved selected account is preselected and its balance is
        // fetched. With no accounts, the placeholder is shown and accountNo is cleared.
        if (accountOptions.size > 1) {
            spAccountValue.setText(globalVariable.selectedAccountNumber, false)
            // The balance row stays hidden until the balance observer receives outCode "0" and
            // shows it.
            layoutBalance.visibility = View.GONE
            accountNo = globalVariable.selectedAccountNumber
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNetworkError(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            UiHelper.setDropdownItemText(spAccountValue, 0, false)
            layoutBalance.visibility = View.GONE
            accountNo = ""
        }

        spAccountValue.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                if (position > 0) {
                    accountNo = accountOptions[position].code.toString()
                    layoutBalance.visibility = View.GONE
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        DialogHelper.showNetworkError(this, globalVariable.language)
                    } else {
                        soureceAccountBalance()
                    }
                } else {
                    layoutBalance.visibility = View.GONE
                    accountNo = ""
                }
            }


        etAmountValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No action required before the text changes
            }

            // Each change in the field's text is passed to AmountTextFormatter, which writes the
            // formatted amount back into the field.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val chk_amt = etAmountValue.text.toString()
                AmountTextFormatter.setFormattedText(chk_amt, etAmountValue)
            }

            override fun afterTextChanged(s: Editable) {
                // No action required after the text changes
            }
        })

        btnProceed.setOnClickListener {
            validateAndProceed(it)
        }

        btnSubmit.setOnClickListener {
            validateOtpAndSubmit(it)
        }

        btnDownloadVoucher.setOnClickListener {
            // Captures the success voucher layout as a bitmap and saves it to the gallery. The
            // boolean result picks a success dialog or an alert, each worded in the selected
            // language.
            if (ImageHelper.saveToGallery(this, ImageHelper.captureView(successVoucherLayout))) {
                val message =
                    if (globalVariable.language == "BAN") "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7" else "Voucher saved into the Gallery"
                DialogHelper.showSuccess(this, message, globalVariable.language)
            } else {
                val message =
                    if (globalVariable.language == "BAN") "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7" else "Unable to store the Voucher"
                DialogHelper.showAlert(this, message, globalVariable.language)
            }
        }

        btnGoHome.setOnClickListener {
            val intent = Intent(this, QRDashboard::class.java)
            NavigationHelper.instance.navigate(intent, this)
        }

        btnHome.setOnClickListener {
            val intent = Intent(this, QRDashboard::class.java)
            NavigationHelper.instance.navigate(intent, this)
        }

        btnShare.setOnClickListener {
            // Shares the same captured voucher bitmap that the download button saves.
            val bitmap = ImageHelper.captureView(successVoucherLayout)
            AmountFormatter.shareImage(bitmap, this)
        }

        // Observers are registered once, here, with the activity as lifecycle owner, so updates
        // are delivered only while it is started.
        observeEvents()


        // Takes over the system back action with the same QRDashboard navigation as the toolbar
        // arrow.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CashWithdrawalBranch, QRDashboard::class.java)
                NavigationHelper.instance.navigate(intent, this@CashWithdrawalBranch)
            }
        })
    }

    /**
     * The conditions are tested in order and only the first failure produces a message. For
     * example, with no branch code and an empty amount, only the branch message appears.
     */
    private fun validateAndProceed(view: View) {
        val errorMessage = when {
            branchCode == "" -> {
                if (globalVariable.language == "BAN") "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09cd\u09b0\u09be\u099e\u09cd\u099a \u09a8\u09be\u09ae \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Receivable Branch"
            }

            accountNo.isEmpty() -> {
                if (globalVariable.language == "BAN") "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Source Account"
            }

            // Besides choosing the message, this branch and the next move focus to the amount
            // field as a side effect.
            CardScreenUtils.getTextLength(etAmountValue) == 0 -> {
                etAmountValue.requestFocus()
                if (globalVariable.language == "BAN") "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter Amount"
            }

            // Compares the typed amount against availaleBalance. That balance is still empty if no
            // balance response has succeeded yet.
            AmountFormatter.isInvalidAmount(
                availaleBalance,
                etAmountValue.text.toString()
            ) -> {
                etAmountValue.requestFocus()
                if (globalVariable.language == "BAN") "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09a0\u09bf\u0995 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8" else "Invalid Amount or Insufficient Balance"
            }

            else -> null
        }

        when {
            errorMessage != null -> {
                DialogHelper.showAlert(this, errorMessage, globalVariable.language)
            }

            else -> {
                // The network is checked only after validation passes, so input errors are
                // reported even when offline.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNetworkError(this, globalVariable.language)
                    return
                }
                // Only the first request goes out here. The confirm layout appears later, once the
                // OTP step reports success.
                requestWithdrawal()
            }
        }
    }

    /**
     * The only check is that the OTP field is not empty. Its content is passed on as typed.
     */
    private fun validateOtpAndSubmit(view: View) {
        val errorMessage = if (CardScreenUtils.getTextLength(etOtpValue) == 0) {
            etOtpValue.requestFocus()
            if (globalVariable.language == "BAN") "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter OTP"
        } else {
            null
        }

        when {
            errorMessage != null -> {
                DialogHelper.showAlert(this, errorMessage, globalVariable.language)
            }

            else -> {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNetworkError(this, globalVariable.language)
                    return
                }
                submitWithdrawal()
            }
        }
    }

    /**
     * Builds the final request from the current screen state, including the OTP typed in
     * etOtpValue. Each value is passed through RsaEncryptor.getRsa_encrypt before being set, and
     * the amount is first normalised with formatForRequest so the formatting added by the
     * TextWatcher is not sent as typed.
     */
    private fun submitWithdrawal() {
        val req2 = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.addMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            req2
        )
        // The remaining fields match requestWithdrawal one for one. A change to either request
        // usually needs to be made in both places.
        req2.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        req2.setOperationMode(RsaEncryptor.getRsa_encrypt("QRWI"))
        req2.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        req2.setRequestDate(RsaEncryptor.getRsa_encrypt(""))
        RequestHelper.addAccountNo(accountNo, "getRsa_encrypt(accountNo)", req2)
        req2.setAmount(RsaEncryptor.getRsa_encrypt(
                AmountFormatter.formatForRequest(
                    etAmountValue.text.toString()
                )
            ))
        req2.setBranchCode(RsaEncryptor.getRsa_encrypt(branchCode))
        req2.setBranchCrc(RsaEncryptor.getRsa_encrypt(branchCrc))
        req2.setRemarks(RsaEncryptor.getRsa_encrypt(etRemarksValue.text.toString()))
        req2.setBcpId(RsaEncryptor.getRsa_encrypt(currencyCode))
        req2.setTransactionType(RsaEncryptor.getRsa_encrypt(""))
        req2.setOtp(RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString()))
        req2.setMobileNo(RsaEncryptor.getRsa_encrypt(""))
        req2.setMacAddress(RsaEncryptor.getRsa_encrypt(""))
        req2.setPrimaryActFlg(RsaEncryptor.getRsa_encrypt(""))
        req2.authorization = globalVariable.authToken
        accountViewModel.submitWithdrawal(
            ApiHeaderProvider.create(globalVariable),
            req2
        )
    }

    /**
     * This is the first withdrawal call, triggered by Proceed. It sends the branch code and CRC
     * taken from the QR, the selected account and the normalised amount.
     */
    private fun requestWithdrawal() {
        val req2 = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.addMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            req2
        )
        req2.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        req2.setOperationMode(RsaEncryptor.getRsa_encrypt("QRWI"))
        req2.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        req2.setRequestDate(RsaEncryptor.getRsa_encrypt(""))
        RequestHelper.addAccountNo(accountNo, "getRsa_encrypt(accountNo)", req2)
        req2.setAmount(RsaEncryptor.getRsa_encrypt(
                AmountFormatter.formatForRequest(
                    etAmountValue.text.toString()
                )
            ))
        req2.setBranchCode(RsaEncryptor.getRsa_encrypt(branchCode))
        req2.setBranchCrc(RsaEncryptor.getRsa_encrypt(branchCrc))
        req2.setRemarks(RsaEncryptor.getRsa_encrypt(etRemarksValue.text.toString()))
        req2.setBcpId(RsaEncryptor.getRsa_encrypt(currencyCode))
        req2.setTransactionType(RsaEncryptor.getRsa_encrypt(""))
        req2.setOtp(RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString()))
        req2.setMobileNo(RsaEncryptor.getRsa_encrypt(""))
        req2.setMacAddress(RsaEncryptor.getRsa_encrypt(""))
        req2.setPrimaryActFlg(RsaEncryptor.getRsa_encrypt(""))
        req2.authorization = globalVariable.authToken
        accountViewModel.requestWithdrawal(
            ApiHeaderProvider.create(globalVariable),
            req2
        )
    }

    /**
     * Called only from the commonProcedureData success branch. It builds its request through
     * showDialogHolder and CardScreenUtils/UiHelper helpers rather than direct setters, then asks
     * otpViewModel to send a transaction OTP.
     */
    private fun sentOtp() {
        val req2 = CardScreenUtils.showDialogHolder(progressDialog)
        CardScreenUtils.saveEncodedSecond(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            req2
        )
        UiHelper.saveFourValues(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            req2,
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedFirst(
            globalVariable,
            "getRsa_encrypt(globalVariable.customerCode)",
            req2
        )
        req2.authorization = globalVariable.authToken
        otpViewModel.sendTransOtp(
            ApiHeaderProvider.create(globalVariable),
            req2
        )
    }

    /**
     * Called from onCreate when an account is preselected and from the dropdown when a real
     * account is chosen, each time after a network check. It sends the current accountNo.
     */
    private fun soureceAccountBalance() {
        val req2 = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.addMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            req2
        )
        RequestHelper.addSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            req2
        )
        UiHelper.saveAccountInfo(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            req2,
            "",
            "getRsa_encrypt(\"\")"
        )
        RequestHelper.addAccountNo(
            accountNo,
            "getRsa_encrypt(accountNo)",
            req2
        )
        req2.authorization = globalVariable.authToken
        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.create(globalVariable),
            req2
        )
    }

    private fun observeEvents() {
        accountViewModel.sourceAccountBalanceResponse.observe(this) { source ->
            if ("0" == source.outCode) {
                progressDialog.dismiss()
                layoutBalance.visibility = View.VISIBLE
                val balanceInfo = StringBuilder()
                // Fills tvAvailableBalance from the response, using a space as the separator
                // inside the built string.
                RequestHelper.appendDisplay(
                    source,
                    balanceInfo,
                    ' ',
                    tvAvailableBalance
                )
                // Normalised the same way as the entered amount, so isInvalidAmount compares like
                // with like.
                availaleBalance = AmountFormatter.formatForRequest(
                    source.availaleBalance.toString()
                )
                accountTitle = source.accountTitle.toString()
            } else if ("2" == source.outCode) {
                progressDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(
                    this,
                    source.outMessage.toString()
                )
            } else {
                progressDialog.dismiss()
                DialogHelper.showAlert(
                    this,
                    source.outMessage, globalVariable.language
                )
            }
        }
        accountViewModel.commonProcedureData.observe(this) { commonProcedureDto ->
            if ("0" == commonProcedureDto.outCode) {
                // The progress dialog is left open in this branch. It stays up through the OTP
                // request, whose observer dismisses it first.
                chargeAmount = commonProcedureDto.chargeAmount.toString()
                totalAmount = commonProcedureDto.totalAmount.toString()
                sentOtp()
            } else if ("2" == commonProcedureDto.outCode) {
                progressDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(
                    this, commonProcedureDto.outMessage.toString()
                )
            } else {
                progressDialog.dismiss()
                DialogHelper.showAlert(
                    this,
                    commonProcedureDto.outMessage, globalVariable.language
                )
            }
        }

        // A sent OTP moves to the confirm layout. The server message is shown as an info dialog.
        otpViewModel.transOtpResponse.observe(this) { otpDto ->
            progressDialog.dismiss()
            // The dialog is already dismissed above, so both early returns leave the screen on the
            // input layout with only a dialog shown.
            if ("2" == otpDto.outCode) {
                NavigationHelper.instance.showSessionExpired(this, otpDto.outMessage.toString())
                return@observe
            } else if ("0" != otpDto.outCode) {
                DialogHelper.showAlert(this, otpDto.outMessage, globalVariable.language)
                return@observe
            }
            // Swaps the input layout for the confirm layout and copies in the values gathered so
            // far: account and title from the balance step, branch from the QR, charge and total
            // from the first withdrawal response.
            branchQrCashWithdrawInputLayout.visibility = View.GONE
            branchQrCashWithdrawConfirmLayout.visibility = View.VISIBLE
            tvCashWithdrawConfirmSourceAccountNoValue.text = accountNo
            tvCashWithdrawConfirmSourceAccountTitle.text = accountTitle
            tvCashWithdrawConfirmBranchCode.text = branchCode
            tvCashWithdrawConfirmBranchName.text = branchName
            // Formats the amount from etAmountValue into the confirm amount view. The field is
            // still on the hidden input layout and keeps its value.
            CardScreenUtils.setFormattedText(
                etAmountValue,
                AmountFormatter,
                tvCashWithdrawConfirmAmountValue
            )
            tvCashWithdrawConfirmChargeAmount.text = AmountFormatter.formatForDisplay(chargeAmount)
            tvCashWithdrawConfirmTotalAmount.text = AmountFormatter.formatForDisplay(totalAmount)
            DialogHelper.showInfo(this, otpDto.outMessage, globalVariable.language)
        }

        accountViewModel.commonProcedureSuccessData.observe(this) { commonProcedureDto ->
            if ("0" == commonProcedureDto.outCode) {
                progressDialog.dismiss()
                // Hides both earlier layouts so that only the success voucher remains visible. The
                // download and share buttons capture this voucher.
                branchQrCashWithdrawInputLayout.visibility = View.GONE
                branchQrCashWithdrawConfirmLayout.visibility = View.GONE
                qrCashWithdrawSuccessLayout.visibility = View.VISIBLE
                tvCashWithdrawSuccessSourceAccountNo.text = accountNo
                tvCashWithdrawSuccessSourceAccountTitle.text = accountTitle
                tvCashWithdrawSuccessBranchCode.text = branchCode
                tvCashWithdrawSuccessBranchName.text = branchName
                CardScreenUtils.setFormattedText(
                    etAmountValue,
                    AmountFormatter,
                    tvCashWithdrawSuccessAmount
                )
                // The transaction reference, date and headline message come from the response,
                // while the other voucher fields reuse screen state.
                tvCashWithdrawSuccessReference.text = commonProcedureDto.transactionId
                tvCashWithdrawSuccessDate.text = commonProcedureDto.date
                tvSuccess.text = commonProcedureDto.outMessage
            } else if ("2" == commonProcedureDto.outCode) {
                progressDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(
                    this,
                    commonProcedureDto.outMessage.toString()
                )
            } else {
                progressDialog.dismiss()
                DialogHelper.showAlert(
                    this,
                    commonProcedureDto.outMessage, globalVariable.language
                )
            }
        }

        // Network or parsing failures reported by either view model end any pending step: the
        // dialog is dismissed and the error message shown, and the current layout stays as it is.
        otpViewModel.errorResponse.observe(this) { errorResponse ->
            progressDialog.dismiss()
            DialogHelper.showAlert(this, errorResponse.message, globalVariable.language)
        }

        accountViewModel.errorResponse.observe(this) { errorResponse ->
            progressDialog.dismiss()
            DialogHelper.showAlert(this, errorResponse.message, globalVariable.language)
        }
    }

    /**
     * Parses a tag-length-value string: a two-digit tag, a two-digit decimal length, then that
     * many characters of value. For example, "02031005904Main" gives tag 02 with value "100"
     * (index 0 to 7), then tag 59 with value "Main" (index 7 to 15), after which the loop ends at
     * the string's length.
     */
    fun parseQrPayload() {
        try {
            // If the "qr" extra is missing, !! throws, the catch below swallows it, and every QR
            // field stays empty.
            val qrText = intent.getStringExtra("qr")!!
            // Each field is a two-digit tag, a two-digit length and the value itself
            var index = 0
            while (index < qrText.length) {
                val field = qrText.substring(index, index + 2)
                index += 2
                val valueLength = qrText.substring(index, index + 2)
                val length = valueLength.toInt()
                index += 2
                // A declared length that runs past the end of the text, or a non-numeric length,
                // throws here. Fields assigned before that point keep their values, but the preset
                // amount is never applied.
                val value = qrText.substring(index, index + length)
                index += length
                // Tags not listed here are skipped, because index has already moved past their
                // value.
                when (field) {
                    "02" -> {
                        branchCode = value
                        tvBranchInfoBranchCode.text = value
                    }

                    "59" -> {
                        branchName = value
                        tvBranchInfoBranchName.text = value
                    }

                    "54" -> presetAmount = value
                    "62" -> {
                        // The value of tag 62 is itself parsed with the same tag-length-value
                        // layout, but its subfields are only logged and never stored.
                        Log.e("62 in-->", value)
                        var index1 = 0
                        while (index1 < value.length) {
                            val field1 = value.substring(index1, index1 + 2)
                            index1 += 2
                            val valueLength1 = value.substring(index1, index1 + 2)
                            val length1 = valueLength1.toInt()
                            index1 += 2
                            val value1 = value.substring(index1, index1 + length1)
                            index1 += length1
                            Log.e("$field1-->", value1)
                        }
                    }

                    "63" -> branchCrc = value
                }
            }
            // Runs only after the whole payload has been read without an exception.
            if (presetAmount != "") {
                etAmountValue.setText(presetAmount)
            }
        } catch (e: Exception) {
            // A missing or malformed payload is ignored
        }
    }


}
