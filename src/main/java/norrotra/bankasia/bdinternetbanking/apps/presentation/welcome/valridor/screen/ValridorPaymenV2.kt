/*
 * Runs a three-step Valridor payment on one screen by switching visibility among an amount layout,
 * a confirm layout and a success layout. onCreate binds the views, then either requests an access
 * token or, when a token and valridor_account_id are both cached in GlobalVariable, asks for the
 * balance at once. The token observer stores the token fields and then asks for the balance. The
 * balance observer fills availableBalance and balanceId, which onAmountNextClick validates against
 * and submitTransfer sends. Confirming with a password submits the transfer, and its observer
 * reveals the success layout, which can be saved as an image.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.view_model.ValridorViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.request.CardTransferRequest
import app.response.ApiHeaderProvider
import imaging.ImageHelper
import app.observers.UiHelper
import valridor.ValridorPaymentV2ActivityBase
import crypto.RsaEncryptor

/**
 * Activity to process payment from Valridor
 */
class ValridorPaymenV2 : ValridorPaymentV2ActivityBase() {
    private lateinit var confirmButton: AppCompatButton
    private lateinit var successLayout: LinearLayout
    private lateinit var successText: TextView
    private lateinit var successCardValue: TextView
    private lateinit var successCustomerCodeValue: TextView
    private lateinit var successAccountIdValue: TextView
    private lateinit var successAmountValue: TextView
    private lateinit var successTransactionIdValue: TextView
    private lateinit var successPaymentIdValue: TextView
    private lateinit var successTransactionDateValue: TextView
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var goHomeButton: LinearLayout
    private lateinit var homeButton: AppCompatButton
    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Holds the last successful balance response; only the balance observer assigns it.
     */
    private var valridorDto: ValridorDto? = null
    /**
     * Set from available_balance by the balance observer. Until then it stays 0.0, so
     * onAmountNextClick rejects every amount with the zero-balance message before the balance
     * loads.
     */
    var availableBalance = 0.0
    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView

    /**
     * Step one shows card, account and balance above the amount and remarks inputs.
     */
    private lateinit var amountLayout: LinearLayout
    private lateinit var amountCardNumberText: TextView
    private lateinit var amountAccountIdText: TextView
    private lateinit var amountBalanceText: TextView
    private lateinit var amountInput: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var proceedButton: AppCompatButton

    /**
     * Step two holds the read-only summary built by onAmountNextClick and the password field.
     */
    private lateinit var confirmLayout: LinearLayout
    private lateinit var confirmCardNumberText: TextView
    private lateinit var confirmAccountIdText: TextView
    private lateinit var confirmAmountText: TextView
    private lateinit var confirmRemarkText: TextView
    private lateinit var passwordInput: TextInputEditText

    /**
     * Scoped to this activity by viewModels(). Its accessToken, balanceInfo, transfer and
     * errorResponse streams are observed in observeEvents.
     */
    val viewModel: ValridorViewModel by viewModels()
    /**
     * Takes the id from the balance response as a string. submitTransfer encrypts and sends it, so
     * a transfer made before the balance arrives carries the initial value.
     */
    var balanceId = ""
    private var paymentReference = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valridor_paymen_v2)
        toolbar = findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)

        amountLayout = findViewById(R.id.layout_valridor_payment_amount_v2)
        amountCardNumberText = findViewById(R.id.tv_amount_shadhin_card_number)
        amountAccountIdText = findViewById(R.id.tv_amount_account_id)
        amountBalanceText = findViewById(R.id.tv_amount_account_balance)
        amountInput = findViewById(R.id.et_amount)
        remarksInput = findViewById(R.id.et_remarks)
        proceedButton = findViewById(R.id.btn_proceed)

        confirmLayout = findViewById(R.id.layout_valridor_payment_confirm_v2)
        confirmCardNumberText = findViewById(R.id.tv_confirm_shadhin_card_number)
        confirmAccountIdText = findViewById(R.id.tv_confirm_account_id)
        confirmAmountText = findViewById(R.id.tv_confirm_amount)
        confirmRemarkText = findViewById(R.id.tv_confirm_remark)
        passwordInput = findViewById(R.id.et_password)
        confirmButton = findViewById(R.id.btnConfirm)


        // These success-step views are filled by the transfer observer. successLayout is also the
        // view the voucher bitmap is drawn from.
        successLayout = findViewById(R.id.layout_valridor_payment_success_v2)
        successText = findViewById(R.id.tv_success)
        successCardValue = findViewById(R.id.tv_valridor_success_shadincard_value)
        successCustomerCodeValue = findViewById(R.id.tv_valridor_success_cuscode_value)
        successAccountIdValue = findViewById(R.id.tv_valridor_success_account_id_value)
        successAmountValue = findViewById(R.id.tv_valridor_success_amount_value)
        successTransactionIdValue = findViewById(R.id.tv_valridor_success_transaction_id_value)
        successPaymentIdValue = findViewById(R.id.tv_valridor_success_payment_id_value)
        successTransactionDateValue =
            findViewById(R.id.tv_valridor_success_transaction_date_value)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        goHomeButton = findViewById(R.id.btn_go_home)
        homeButton = findViewById(R.id.btn_home)




        // The cast uses Kotlin's as, so it throws ClassCastException unless the application object
        // is a GlobalVariable. Session fields read by every request below live here.
        globalVariable = applicationContext as GlobalVariable
        // One dialog instance is shared. requestBalance, reloadAccountDetails and submitTransfer
        // show it, and the observers dismiss it.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        amountCardNumberText.text = globalVariable.maskedCardNumber



        setSupportActionBar(toolbar)
        toolbarTitle.text = this.getString(R.string.valridor_dashboard_transfer)
        // The toolbar back icon runs onConfirmBackClick, which follows the same rule as the system
        // back callback registered below.
        headerBackIcon.setOnClickListener { onConfirmBackClick(it) }


        // When offline, neither the token nor the balance is requested, so availableBalance stays
        // 0.0. The listeners and observers are still registered afterwards.
        if (NetworkUtils.isNetworkConnected(this).not()) {
            DialogHelper.showNoConnection(this, globalVariable.language)

        } else {
            // A new access token is fetched when no token or no valridor_account_id is cached. The
            // token observer then loads the balance. Otherwise the cached token is used to load
            // the balance directly.
            if (globalVariable.accessToken == "") {
                requestBalance()
            } else {
                if (globalVariable.valridor_account_id == "") {
                    requestBalance()
                } else {
                    amountAccountIdText.text = globalVariable.valridor_account_id
                    reloadAccountDetails()
                }
            }

        }




        // clicklistener
        proceedButton.setOnClickListener { onAmountNextClick(it) }
        // Each button drives one step. Proceed validates the amount, Confirm checks the password
        // and submits, and the success buttons save the voucher or leave the screen.
        confirmButton.setOnClickListener { onPasswordConfirmClick(it) }
        downloadVoucherButton.setOnClickListener { onDownloadVoucherClick(it) }
        goHomeButton.setOnClickListener { onGoHomeClick(it) }
        homeButton.setOnClickListener { onBackToDashboardClick(it) }



        // From the confirm step, back returns to the amount step without leaving the activity.
        // From any other state, including the success step, it navigates to
        // WelcomeDashboardActivity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (confirmLayout.visibility == View.VISIBLE) {
                        confirmLayout.visibility = View.GONE
                        amountLayout.visibility = View.VISIBLE
                    } else {
                        val intent = if (successLayout.visibility != View.VISIBLE) {
                            Intent(
                                this@ValridorPaymenV2,
                                WelcomeDashboardActivity::class.java
                            )
                        } else {
                            Intent(
                                this@ValridorPaymenV2,
                                WelcomeDashboardActivity::class.java
                            )
                        }
                        NavigationHelper.navigate(intent, this@ValridorPaymenV2)
                    }
                }
            }
        )

        // Observers are registered last, after onCreate may already have started the token or
        // balance request.
        observeEvents()
    }


    /**
     * Observes ViewModel events
     */
    private fun observeEvents() {
        // Reached after requestBalance. On outCode "0" the token fields are stored in
        // globalVariable for the balance and transfer requests. The balance request then reads
        // valridor_account_id, which GlobalVariable answers with this account_id.
        viewModel.accessToken.observe(this) { response ->
            Log.e("it------", response.outCode.toString())

            if ("0" == response.outCode) {
                progressDialog.dismiss()
                globalVariable.idToken = response.id_token
                globalVariable.tokenType = response.token_type
                globalVariable.accessToken = response.access_token
                globalVariable.scope = response.scope
                globalVariable.accountId = response.account_id

                amountAccountIdText.text = globalVariable.valridor_account_id
                reloadAccountDetails()

            } else {
                // On failure, reloadAccountDetails is not called, so no balance is requested and
                // availableBalance remains 0.0.
                progressDialog.dismiss()
                DialogHelper.showError(
                    this,
                    response.outMessage,
                    globalVariable.language
                )
            }

        }
        viewModel.balanceInfo.observe(this) { response ->
            Log.e("it------", response.toString())

            // Only outCode "0" updates the balance. Any other code leaves availableBalance and
            // balanceId unchanged and shows outMessage instead.
            if ("0" == response.outCode) {
                progressDialog.dismiss()
                progressDialog.dismiss()
                valridorDto = response
                // For example, available_balance 125.5 with currency "USD" is displayed as "125.5
                // USD".
                amountBalanceText.text =
                    response.available_balance.toString() + " " + response.currency

                // Any exception in these two assignments is printed and swallowed rather than
                // shown to the user.
                try {
                    this.availableBalance = response.available_balance
                    balanceId = response.id.toString()


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(
                    this,
                    response.outMessage,
                    globalVariable.language
                )
            }


        }


        viewModel.transfer.observe(this) { response ->
            progressDialog.dismiss()
            if ("0" == response.outCode) {
                // Success hides the confirm step and shows the receipt. The amount shown is
                // re-read from amountInput, not taken from the response.
                confirmLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE

                successText.text = response.outMessage
                successCardValue.text = globalVariable.maskedCardNumber
                successCustomerCodeValue.text = globalVariable.customerCode
                successAccountIdValue.text = globalVariable.valridor_account_id
                successAmountValue.text = amountInput.text.toString() + " USD"
                successTransactionIdValue.text = response.trn_ref
                successTransactionDateValue.text = response.transactiondate
                successPaymentIdValue.text = response.payment_id
            } else {
                // On failure the confirm step stays visible, and Confirm can be pressed again.
                progressDialog.dismiss()
                DialogHelper.showError(
                    this,
                    response.outMessage,
                    globalVariable.language
                )
            }
        }



        // Errors posted to errorResponse close the dialog and show error.message in place of any
        // result.
        viewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showError(
                this,
                error.message,
                globalVariable.language
            )
        }
    }

    /**
     * This method is called when the Proceed button is Clicked
     */
    private fun onAmountNextClick(view: View) {
        // The checks run in order, and the first failure sets message and title for the single
        // error dialog at the end. Only the success branch returns early.
        val message: String
        val title: String

        if (CardScreenUtils.getTextLength(amountInput) == 0) {
            amountInput.requestFocus()
            message = "Please enter amount"
            title = globalVariable.language
        } else if (availableBalance <= 0.0) {
            message = "Available Balance Can't be zero."
            title = globalVariable.language
        } else if ((amountInput.text.toString()
                .toDoubleOrNull() ?: 0.0) <= 0
        ) {
            message = "Please amount can't be zero "
            title = globalVariable.language
        } else if (amountInput.text.toString()
                .toDouble() > availableBalance
        ) {
            message = "Your enter amount is more than valridor balance"
            title = globalVariable.language
        } else {
            confirmCardNumberText.text = globalVariable.maskedCardNumber
            confirmAccountIdText.text = globalVariable.valridor_account_id
            confirmAmountText.text = amountInput.text.toString() + " USD"
            // The remarks text is copied into the confirm summary through UiHelper.
            UiHelper.copyInputText(remarksInput, confirmRemarkText)

            // Swapping visibility moves to the confirm step, and both back handlers reverse
            // exactly this swap.
            amountLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE
            return
        }
        DialogHelper.showError(
            this,
            message,
            title
        )
    }


    /**
     * This method is called when the Confirm button is Clicked
     */
    private fun onPasswordConfirmClick(view: View) {
        // The empty-password check comes first, then connectivity, and only then the transfer, so
        // no request is sent without a password.
        if (CardScreenUtils.getTextLength(passwordInput) == 0) {
            passwordInput.requestFocus()
            DialogHelper.showError(
                this,
                "Please enter password.",
                globalVariable.language
            )
        } else if (!DialogHelper.isConnected(this)) {
            DialogHelper.showNoConnection(this, globalVariable.language)
        } else {
            submitTransfer()
        }
    }


    /**
     * Requests a Valridor access token
     */
    private fun requestBalance() {
        // Sends the identity fields plus code to getValridorAccessToken. The result arrives in the
        // accessToken observer, which then calls reloadAccountDetails.
        progressDialog.show()
        val request = CardTransferRequest()
        request.authorization = globalVariable.authorization
        // The identity fields are RSA-encrypted through RsaEncryptor, while authorization and code
        // are sent as held in globalVariable.
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.cusCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.operationMode = RsaEncryptor.getRsa_encrypt("")
        request.code = globalVariable.code

        // Headers are built from the same globalVariable session by ApiHeaderProvider's factory,
        // as in each request on this screen.
        val headers = ApiHeaderProvider.authContextFactory.create(globalVariable)
        viewModel.getValridorAccessToken(headers, request)
    }


    /**
     * Reload account details
     */
    private fun reloadAccountDetails() {
        // This requires accessToken and valridor_account_id to be set already. Unlike the identity
        // fields, these two are sent without RSA encryption.
        progressDialog.show()
        // The result returns through balanceInfo, which sets availableBalance and balanceId for
        // validation and the later transfer.
        val request = CardTransferRequest()
        request.authorization = globalVariable.authorization
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.cusCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.operationMode = RsaEncryptor.getRsa_encrypt("")
        request.accountId = globalVariable.valridor_account_id
        request.accessToken = globalVariable.accessToken

        val headers = ApiHeaderProvider.authContextFactory.create(globalVariable)
        viewModel.getValridorBalanceInfo(headers, request)
    }

    /**
     * Determines what happens when the Back button in clicked
     */
    private fun onConfirmBackClick(view: View) {
        // This follows the same rule as the system back callback in onCreate, so changing one
        // without the other makes toolbar back and system back diverge.
        if (confirmLayout.visibility == View.VISIBLE) {
            confirmLayout.visibility = View.GONE
            amountLayout.visibility = View.VISIBLE
        } else {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            NavigationHelper.navigate(intent, this)
        }
    }

    /**
     * This method is called when the Download Voucher button is clicked
     */
    private fun onDownloadVoucherClick(view: View) {
        // The success layout is rendered to a bitmap and saved, and the Boolean from saveToGallery
        // picks the success or the error dialog.
        val checker = ImageHelper
        val bitmap = checker.toBitmap(successLayout)
        if (checker.saveToGallery(this, bitmap)) {
            val message: String
            val title: String
            // Language "BAN" selects the escaped Unicode message, and every other language gets
            // the English text.
            if ("BAN" == globalVariable.language) {
                message = "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                title = globalVariable.language
            } else {
                message = "Voucher saved into the Gallery"
                title = globalVariable.language
            }
            DialogHelper.showSuccess(this, message, title)
        } else {
            val message: String
            val title: String
            // The language check mirrors the success branch, with "BAN" using the escaped text and
            // every other language the English error.
            if ("BAN" == globalVariable.language) {
                message = "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                title = globalVariable.language
            } else {
                message = "Unable to store the Voucher"
                title = globalVariable.language
            }

            DialogHelper.showError(this, message, title)
        }
    }

    /**
     * Returns to the Valridor dashboard
     */
    private fun onBackToDashboardClick(view: View) {
        // This goes to ValridorDashboard, while back navigation goes to WelcomeDashboardActivity.
        val intent = Intent(this, ValridorDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    /**
     * goHomeButton is a LinearLayout used as a button, and it goes to the same ValridorDashboard
     * destination as homeButton.
     */
    private fun onGoHomeClick(view: View) {
        val intent = Intent(this, ValridorDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }


    /**
     * Processes payment
     */
    private fun submitTransfer() {
        // Every user and account field, including amount, remarks and password, is RSA-encrypted.
        // Only authorization and accessToken go as plain values.
        progressDialog.show()
        val request = CardTransferRequest()
        request.authorization = globalVariable.authorization
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.shadinCardFcAccount = RsaEncryptor.getRsa_encrypt(globalVariable.shadinCardFcAccount)
        request.cusCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.shadinCardClientId = RsaEncryptor.getRsa_encrypt(globalVariable.shadinCardClientId)
        request.shadhinCardNumber = RsaEncryptor.getRsa_encrypt(globalVariable.shadhinCardNumber)
        // The amount is sent as the raw typed text, the same string that onAmountNextClick
        // validated.
        request.amount = RsaEncryptor.getRsa_encrypt(amountInput.text.toString())
        request.remarks = RsaEncryptor.getRsa_encrypt(remarksInput.text.toString())
        request.password = RsaEncryptor.getRsa_encrypt(passwordInput.text.toString())
        // The terms flag is always sent as "Y".
        request.terimsCondition = RsaEncryptor.getRsa_encrypt("Y")
        request.valridorAccountId = RsaEncryptor.getRsa_encrypt(globalVariable.valridor_account_id)
        request.accessToken = globalVariable.accessToken
        // balanceId comes from the last successful balance response, linking the transfer to that
        // balance.
        request.balanceId = RsaEncryptor.getRsa_encrypt(balanceId)


        val headers = ApiHeaderProvider.authContextFactory.create(globalVariable)
        // The outcome is handled by the transfer observer, which either shows the receipt or keeps
        // the confirm step with an error.
        viewModel.transferValridor(headers, request)
    }


}
