/*
 * Withdraws cash against a merchant QR from the customer's chosen account. The "qr" extra supplies
 * the merchant card number, the name and any fixed amount. A charge request prices the withdrawal,
 * an OTP is sent, and submit executes the cash-out. Input, confirm and success layouts share one
 * screen and are switched by visibility; server responses reach LiveData observers registered once
 * in onCreate, with outCode "0" for success and "2" for an ended session. When
 * globalVariable.language is "BAN", messages and labels use alternate strings and resources. The
 * top-level functions are three copies of one lazy view-model lookup, each built on its own
 * numbered store, factory and extras helpers.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.widget.AdapterView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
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
import app.presentation.click.CashWithdrawMMBase
import crypto.RsaEncryptor
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.response.ApiHeaderProvider
import app.request.TransactionRequest
import app.welcome.RequestHelper
import app.core.util.AmountFormatter
import imaging.ImageHelper
import app.observers.UiHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.util.ArrayList

/**
 * Returns the activity's default factory; customViewModels1 uses it as its default producer and
 * its null fallback.
 */
fun DefaultFactoryProvider2(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

/**
 * Returns the activity's store, where customViewModels1 keeps the view model it resolves.
 */
fun ViewModelStoreProvider2(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels1(
    activity: ComponentActivity,
    noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {
        ViewModelStoreProvider2(
            activity
        )
    },
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
        DefaultFactoryProvider2(activity)
    }
): Lazy<VM> {

    // The lambda defers CreationExtrasProvider2 until ViewModelLazy first needs extras. At that
    // point the given producer's extras or the activity defaults are used.
    val extrasProducer: () -> CreationExtras = {
        CreationExtrasProvider2(
            activity,
            creationExtrasProducer
        )
    }

    // Assigned exactly once, by the branch below.
    var factoryProducer: () -> ViewModelProvider.Factory

    // The parameter has a non-null default, so this fallback runs only for an explicit null
    // argument. It yields the same factory the default would.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider2(
            activity
        )}
    } else factoryProducer = viewModelFactoryProducer


    // ViewModelLazy builds the view model on first value access and caches it, so each producer
    // here runs at most once per delegate.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider2(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    // A given producer wins outright; its extras are not merged with the activity's defaults.
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

/**
 * Returns the same default factory as DefaultFactoryProvider2, for customViewModels2.
 */
fun DefaultFactoryProvider3(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

/**
 * Returns the same activity store as ViewModelStoreProvider2, so a class resolved through either
 * helper yields the same instance.
 */
fun ViewModelStoreProvider3(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels2(
    activity: ComponentActivity,
    noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {
        ViewModelStoreProvider3(
            activity
        )
    },
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
        DefaultFactoryProvider3(activity)
    }
): Lazy<VM> {

    // Deferred like the other copies: CreationExtrasProvider3 runs only when the view model is
    // first built.
    val extrasProducer: () -> CreationExtras = {
        CreationExtrasProvider3(
            activity,
            creationExtrasProducer
        )
    }

    var factoryProducer: () -> ViewModelProvider.Factory

    // Reached only when a caller passes null for the factory producer.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider3(
            activity
        )}
    } else factoryProducer = viewModelFactoryProducer


    // Returns an unresolved Lazy; nothing touches the store until its value is read.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider3(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    // Returns the caller's extras when a producer is given, otherwise the activity's defaults.
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

/**
 * Default factory for customViewModels3.
 */
fun DefaultFactoryProvider4(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

/**
 * Store for customViewModels3; it is the same activity store as the other provider copies.
 */
fun ViewModelStoreProvider4(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels3(
    activity: ComponentActivity,
    noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {
        ViewModelStoreProvider4(
            activity
        )
    },
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
        DefaultFactoryProvider4(activity)
    }
): Lazy<VM> {

    // Extras for customViewModels3, resolved through CreationExtrasProvider4 on first build.
    val extrasProducer: () -> CreationExtras = {
        CreationExtrasProvider4(
            activity,
            creationExtrasProducer
        )
    }

    var factoryProducer: () -> ViewModelProvider.Factory

    // Explicit-null fallback to DefaultFactoryProvider4.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider4(
            activity
        )}
    } else factoryProducer = viewModelFactoryProducer


    // Built the same way as the other copies, so the same caching and single run of producers
    // applies.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider4(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    // Returns the producer's extras if one is supplied, otherwise the activity defaults.
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

/**
 * Its fields are either views bound in initViews or the state the requests read: the chosen
 * account, the merchant from the QR, and the charge the server returned.
 */
class CashWithdrawMM : CashWithdrawMMBase() {

    private lateinit var toolbar: Toolbar

    private lateinit var headerBackIcon: ImageView

    private lateinit var qrInputLayout: LinearLayout

    private lateinit var accountInputLayout: TextInputLayout

    private lateinit var amountInputLayout: TextInputLayout

    private lateinit var remarksInputLayout: TextInputLayout

    private lateinit var passwordInputLayout: TextInputLayout

    /**
     * Used by the charge, OTP and cash-out steps. Observers dismiss it, and the charge step leaves
     * it up until the OTP response arrives.
     */
    private lateinit var progressDialog: SweetAlertDialog

    private lateinit var toolbarTitle: TextView

    private lateinit var headerLogoutIcon: ImageView

    private lateinit var sourceAccountDropdown: MaterialAutoCompleteTextView


    private lateinit var proceedButton: AppCompatButton

    private lateinit var submitButton: AppCompatButton




    /**
     * Cast from applicationContext in onCreate before any setup; language, session values, request
     * token and the account list come from it.
     */
    private lateinit var globalVariable: GlobalVariable


    /**
     * Title from the last successful balance response, filled into the confirm and success rows.
     */
    var accountTitle = ""

    /**
     * Balance from the last successful balance response, passed through cleanAmount.
     */
    var availaleBalance: String = ""

    private lateinit var availableBalanceView: TextView

    private lateinit var balanceLayout: LinearLayout

    private lateinit var destinationAccountLabelView: TextView

    private lateinit var destinationAccountTitleLabelView: TextView

    private lateinit var downloadVoucherButton: AppCompatButton

    private lateinit var homeButton: AppCompatButton

    private lateinit var amountInput: TextInputEditText

    private lateinit var remarksInput: TextInputEditText

    private lateinit var otpInput: TextInputEditText

    private lateinit var confirmLayout: LinearLayout

    private lateinit var successLayout: LinearLayout

    private lateinit var goHomeLayout: LinearLayout

    private lateinit var voucherLayout: LinearLayout

    private lateinit var destinationAccountNoView: TextView

    private lateinit var destinationAccountTitleView: TextView

    private lateinit var successMessageView: TextView

    private lateinit var confirmSourceAccountNoView: TextView

    private lateinit var confirmSourceAccountTitleView: TextView

    private lateinit var confirmMicroMerchantAccountNoView: TextView

    private lateinit var confirmMicroMerchantAccountTitleView: TextView

    private lateinit var confirmCashWithdrawalAmountView: TextView

    private lateinit var confirmChargeAmountView: TextView

    private lateinit var confirmTotalAmountView: TextView

    private lateinit var confirmRemarksView: TextView

    private lateinit var successSourceAccountNoView: TextView

    private lateinit var successSourceAccountTitleView: TextView

    private lateinit var successMicroMerchantAccountView: TextView

    private lateinit var successMicroMerchantAccountTitleView: TextView

    private lateinit var successCashWithdrawalAmountView: TextView

    private lateinit var successChargeAmountView: TextView

    private lateinit var successTotalAmountView: TextView

    private lateinit var successReferenceView: TextView

    private lateinit var successDateView: TextView

    private lateinit var availableBalanceLabelView: TextView

    private lateinit var shareButton: AppCompatButton

    /**
     * Empty means no account is chosen, and proceed stops on it. Only this class can write it.
     */
    var accountNo: String = ""
        private set

    /**
     * Taken from tag 02 of the QR. Proceed checks it with AmountFormatter.isValid, and both the
     * charge and cash-out requests send it.
     */
    var merchantCardNo: String = ""
        private set

    /**
     * Taken from tag 59 of the QR and shown as the merchant title on the confirm and success
     * steps.
     */
    var merchantName: String = ""
        private set

    /**
     * Index 0 holds the placeholder added in setupSourceAccountDropdown, so a click position p
     * maps to sourceAccountList[p-1].
     */
    private val accountOptions = ArrayList<CodeDesOptions>()

    private val accountViewModel: AccountViewModel by viewModels()

    private val otpViewModel: OtpViewModel by viewModels()

    private val qrTransactionViewModel: QrTransactionViewModel by viewModels()

    /**
     * Set from the charge response before the OTP is sent. It is shown on confirm and success and
     * sent back with the cash-out.
     */
    var chargeAmount = ""

    /**
     * Total from the same charge response; it is only displayed.
     */
    var totalAmount = ""

    /**
     * Charge id from the charge response, sent with the cash-out request.
     */
    var chargeId = ""

    /**
     * The order below matters. Views are bound before anything reads them, the toolbar title is
     * set before fontset may replace it, and the QR is parsed after the amount watcher is
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_withdraw_mm)

        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this@CashWithdrawMM, globalVariable.language)

        // Must run first, because every later step uses the lateinit views it binds.
        initViews()
        setupToolbar()

        if (globalVariable.sessionToken.isNullOrEmpty()) {
            NavigationHelper.showSessionExpired(
                this@CashWithdrawMM,
                "Your active session is expired. Please login again."
            )
        }

        headerLogoutIcon.setOnClickListener {
            DialogHelper2.logout(this@CashWithdrawMM, "MMQR")
        }

        setupSourceAccountDropdown()
        setupClickListeners()
        setupAmountWatcher()
        // Because parsing follows setupAmountWatcher, a fixed QR amount written into the box
        // passes through the formatter like typed text.
        parseQrCode()

        // The default account's balance request in setupSourceAccountDropdown goes out before
        // these observers exist. LiveData still hands its latest value to an observer once it is
        // added and the activity is active.
        observeEvents()
        // Runs after setupToolbar, so for "BAN" its title replaces the one set there.
        fontset()
        handleBackNavigation()
    }

    /**
     * Toolbar children are looked up inside the toolbar; all other views are looked up in the
     * content layout.
     */
    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountInputLayout = findViewById(R.id.account_input)
        sourceAccountDropdown = findViewById(R.id.sp_account_value)
        proceedButton = findViewById(R.id.btn_proceed)
        submitButton = findViewById(R.id.btn_submit)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        homeButton = findViewById(R.id.btn_home)
        amountInput = findViewById(R.id.et_amount_value)
        remarksInput = findViewById(R.id.et_remarks_value)
        otpInput = findViewById(R.id.et_otp_value)
        availableBalanceView = findViewById(R.id.tv_available_balance)
        balanceLayout = findViewById(R.id.layout_balance)
        qrInputLayout = findViewById(R.id.mm_qr_cash_withdrawl_input_layout)
        confirmLayout = findViewById(R.id.mm_cash_withdrawl_confirm_layout)
        successLayout = findViewById(R.id.mm_cash_withdrawal_success_layout)
        // A LinearLayout used as a clickable home control alongside homeButton.
        goHomeLayout = findViewById(R.id.btn_go_home)
        voucherLayout = findViewById(R.id.success_voucher_layout)
        amountInputLayout = findViewById(R.id.amount_input)
        remarksInputLayout = findViewById(R.id.remarks_input)
        passwordInputLayout = findViewById(R.id.password_input)
        destinationAccountLabelView = findViewById(R.id.tv_merchant_info_confirm_destination_a_c_label)
        destinationAccountTitleLabelView = findViewById(R.id.tv_merchant_info_confirm_destination_a_c_title_label)
        successMessageView = findViewById(R.id.tv_success)
        successTotalAmountView = findViewById(R.id.tv_mm_cash_withdrawal_success_total_amount)
        successSourceAccountNoView = findViewById(R.id.tv_mm_cash_withdrawal_success_source_account_no)
        successSourceAccountTitleView = findViewById(R.id.tv_mm_cash_withdrawal_success_source_account_title)
        successMicroMerchantAccountView = findViewById(R.id.tv_mm_cash_withdrawal_success_micro_merchant_account)
        successMicroMerchantAccountTitleView = findViewById(R.id.tv_mm_cash_withdrawal_success_micro_merchant_a_c_title)
        successCashWithdrawalAmountView = findViewById(R.id.tv_mm_cash_withdrawal_success_cash_withdrwal_amount)
        successChargeAmountView = findViewById(R.id.tv_mm_cash_withdrawal_success_charge_amount)
        successReferenceView = findViewById(R.id.tv_mm_cash_withdrawal_success_reference)
        successDateView = findViewById(R.id.tv_mm_cash_withdrawal_success_date)
        confirmSourceAccountNoView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_source_account_no_value)
        confirmSourceAccountTitleView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_source_account_title)
        confirmMicroMerchantAccountNoView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_micro_merchant_account_no)
        confirmMicroMerchantAccountTitleView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_micro_merchant_a_c_title)
        confirmCashWithdrawalAmountView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_cash_withdrwal_amount)
        confirmChargeAmountView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_charge_amount)
        confirmTotalAmountView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_total_amount)
        confirmRemarksView = findViewById(R.id.tv_mm_cash_withdrawl_confirm_remarks_value)
        destinationAccountNoView = findViewById(R.id.tv_merchant_info_confirm_destination_a_c)
        destinationAccountTitleView = findViewById(R.id.tv_merchant_info_confirm_destination_a_c_title)
        availableBalanceLabelView = findViewById(R.id.tv_available_balance_label)
        shareButton = findViewById(R.id.btn_share)
    }

    /**
     * Also installs the header back arrow. Its handler repeats handleBackNavigation's logic, so a
     * change to one needs the same change in the other.
     */
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        toolbarTitle.setText(getString(R.string.mm_qr_transfer))

        accountInputLayout.bringToFront()

        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        headerBackIcon.setOnClickListener {
            val goBack = Intent(this@CashWithdrawMM, QRDashboard::class.java)
            // From confirm, back returns to input without clearing the OTP or the charge fields;
            // from input or success it leaves for the dashboard.
            if (confirmLayout.visibility == View.VISIBLE) {
                confirmLayout.visibility = View.GONE
                successLayout.visibility = View.GONE
                qrInputLayout.visibility = View.VISIBLE
            } else {
                NavigationHelper.navigate(goBack, this@CashWithdrawMM)
            }
        }
    }

    /**
     * Fills the account dropdown, preselects the default account and requests its balance when
     * online.
     */
    private fun setupSourceAccountDropdown() {
        UiHelper.addOption("Select Account", "", accountOptions)

        // 0..< is the half-open range up to size-1, so an empty account list adds nothing and
        // leaves only the placeholder.
        for (i in 0..<globalVariable.sourceAccountList.size) {
            val code = globalVariable.sourceAccountList[i].accountNumber
            val description = globalVariable.sourceAccountList[i].accountTitle
            accountOptions.add(CodeDesOptions(code, description))
        }

        accountInputLayout.bringToFront()

        val accountAdapter =
            ArrayAdapter(this@CashWithdrawMM, R.layout.dropdown_item, accountOptions)

        sourceAccountDropdown.setAdapter(accountAdapter)

        // With at least one real account, the default account number is shown without filtering,
        // and the balance box stays hidden until its response.
        if (accountOptions.size > 1) {
            sourceAccountDropdown.setText(globalVariable.defaultAccountNo, false)
            balanceLayout.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNo
            // When offline, the no-internet dialog replaces the balance request, and accountNo
            // still holds the default.
            if (!NetworkUtils.isOnline(this@CashWithdrawMM)) {
                DialogHelper.showNoInternet(this@CashWithdrawMM, globalVariable.language)
            } else {
                soureceAccountBalance()
            }

        } else {
            // With only the placeholder, it is shown and accountNo is cleared.
            UiHelper.selectItem(sourceAccountDropdown, 0, false)
            balanceLayout.visibility = View.GONE
            accountNo = ""
        }
        // Each pick hides the balance. Position 0 clears accountNo; any other position takes that
        // option's code and fetches its balance when online.
        sourceAccountDropdown.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                accountNo = accountOptions[position].code.toString()
                balanceLayout.visibility = View.GONE
                if (!NetworkUtils.isOnline(this@CashWithdrawMM)) {
                    DialogHelper.showNoInternet(this@CashWithdrawMM, globalVariable.language)
                } else {
                    soureceAccountBalance()
                }
            } else {
                balanceLayout.visibility = View.GONE
                accountNo = ""
            }
        }

    }

    /**
     * Proceed checks, in order, the account, the QR merchant card number and the amount. Only
     * after all three pass does it check the network and call requestCharge.
     */
    private fun setupClickListeners() {
        proceedButton.setOnClickListener {
            if (accountNo.isEmpty()) {
                sourceAccountDropdown.requestFocus()
                // Each error here has a "BAN" string and an English string, chosen by
                // globalVariable.language.
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "Please Select Source Account", globalVariable.language)
                }
            } else if (!AmountFormatter.isValid(merchantCardNo)) {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "Please Select Destination Account", globalVariable.language)
                }
            } else if (AmountFormatter.hasValidAmount(amountInput, AmountFormatter)) {
                if (!NetworkUtils.isOnline(this@CashWithdrawMM)) {
                    DialogHelper.showNoInternet(this@CashWithdrawMM, globalVariable.language)
                } else {
                    requestCharge()
                }
            } else {
                // Reached for an empty or rejected amount; focus moves to the amount box before
                // the error is shown.
                amountInput.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "Please Enter Amount", globalVariable.language)
                }
            }
        }
        // Submit needs a non-empty OTP and a network; confirmTransaction then sends the cash-out
        // with the stored charge.
        submitButton.setOnClickListener {
            if (CardScreenUtils.getTextLength(otpInput) == 0) {
                otpInput.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "Please Enter OTP", globalVariable.language)
                }
            } else if (!NetworkUtils.isOnline(this@CashWithdrawMM)) {
                DialogHelper.showNoInternet(this@CashWithdrawMM, globalVariable.language)
            } else {
                confirmTransaction()
            }
        }
        // Captures the voucher layout as a bitmap and reports, in the current language, whether
        // saving it succeeded.
        downloadVoucherButton.setOnClickListener {
            if (ImageHelper.saveToGallery(this@CashWithdrawMM, ImageHelper.captureView(voucherLayout))) {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showSuccess(
                        this@CashWithdrawMM,
                        "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                        globalVariable.language)
                } else {
                    DialogHelper.showSuccess(
                        this@CashWithdrawMM,
                        "Voucher saved into the Gallery", globalVariable.language)
                }
            } else {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                        globalVariable.language)
                } else {
                    DialogHelper.showError(
                        this@CashWithdrawMM,
                        "Unable to store the Voucher", globalVariable.language)
                }
            }
        }
        // The layout and the button both go to the QR dashboard.
        goHomeLayout.setOnClickListener { openQrDashboard() }
        homeButton.setOnClickListener { openQrDashboard() }
        // Shares a bitmap captured at tap time instead of saving it.
        shareButton.setOnClickListener {
            val bitmap = ImageHelper.captureView(voucherLayout)
            AmountFormatter.shareImage(bitmap, this@CashWithdrawMM)
        }
    }

    private fun setupAmountWatcher() {
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This reformats the field on every keystroke. Anything that reads the amount for
                // a request passes it through AmountFormatter.cleanAmount first.
                AmountFormatter.format(amountInput.getText().toString(), amountInput)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun openQrDashboard() {
        val goBack = Intent(this@CashWithdrawMM, QRDashboard::class.java)
        NavigationHelper.navigate(goBack, this@CashWithdrawMM)
    }

    /**
     * Builds the OTP request through the helper objects and sends it. It is called from the charge
     * and commonProcedureData success branches, and transOtpResponse dismisses the progress
     * dialog.
     */
    private fun sentOtp() {
        val rsaApi =
            CardScreenUtils.showDialogHolder(progressDialog)

        CardScreenUtils.saveEncodedFirst(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            rsaApi
        )

        UiHelper.saveFourValues(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            rsaApi,
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedSecond(
            globalVariable,
            "getRsa_encrypt(globalVariable.customerCode)",
            rsaApi
        )

        // The request token is set after the helpers fill the other fields.
        rsaApi.requestToken = globalVariable.requestToken

        otpViewModel.sendTransOtp(
            ApiHeaderProvider.getHeaders(globalVariable),
            rsaApi
        )
    }

    /**
     * Builds the balance request through the request helpers and sends it. The balance observer or
     * the account error observer dismisses the progress dialog.
     */
    private fun soureceAccountBalance() {
        val rsaRequest =
            CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.saveEncodedMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            rsaRequest
        )

        RequestHelper.saveEncodedSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            rsaRequest
        )

        UiHelper.saveEncodedCompany(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            rsaRequest,
            "",
            "getRsa_encrypt(\"\")"
        )

        RequestHelper.saveEncodedAccountNo(accountNo, "getRsa_encrypt(accountNo)", rsaRequest)

        // Here authorization carries requestToken, not globalVariable.authorization.
        rsaRequest.authorization = globalVariable.requestToken

        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.getHeaders(globalVariable),
            rsaRequest
        )
    }

    /**
     * Prices the withdrawal with request type "1" and the amount, sending empty OTP, charge id,
     * charge amount and remarks. The dialog shown here stays up through the OTP that a successful
     * response triggers.
     */
    private fun requestCharge() {
        progressDialog.show()
        val transactionDetailsRequestModel = TransactionRequest()
        transactionDetailsRequestModel.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        transactionDetailsRequestModel.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        transactionDetailsRequestModel.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        transactionDetailsRequestModel.requestType = RsaEncryptor.getRsa_encrypt("1")
        transactionDetailsRequestModel.accountNo = RsaEncryptor.getRsa_encrypt(accountNo)
        transactionDetailsRequestModel.otp = RsaEncryptor.getRsa_encrypt("")
        transactionDetailsRequestModel.companyCode = RsaEncryptor.getRsa_encrypt("001")
        transactionDetailsRequestModel.amount = RsaEncryptor.getRsa_encrypt(AmountFormatter.cleanAmount(amountInput.getText().toString()))
        transactionDetailsRequestModel.chargeId = RsaEncryptor.getRsa_encrypt("")
        transactionDetailsRequestModel.chargeAmount = RsaEncryptor.getRsa_encrypt("")
        transactionDetailsRequestModel.remarks = RsaEncryptor.getRsa_encrypt("")
        transactionDetailsRequestModel.merchantCardNo = RsaEncryptor.getRsa_encrypt(merchantCardNo)
        transactionDetailsRequestModel.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        transactionDetailsRequestModel.requestToken = globalVariable.requestToken
        qrTransactionViewModel.merchantChargeCalculation(ApiHeaderProvider.getHeaders(globalVariable), transactionDetailsRequestModel)
    }


    /**
     * Sends the cash-out with the typed OTP, the remarks, and the chargeId and chargeAmount from
     * the last charge response. Account and amount are read again from the current fields, and the
     * request type is empty here, unlike in requestCharge.
     */
    private fun confirmTransaction() {
        progressDialog.show()
        val transactionDetailsRequestModel = TransactionRequest()
        transactionDetailsRequestModel.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        transactionDetailsRequestModel.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        transactionDetailsRequestModel.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        transactionDetailsRequestModel.otp = RsaEncryptor.getRsa_encrypt(otpInput.getText().toString())
        transactionDetailsRequestModel.companyCode = RsaEncryptor.getRsa_encrypt("001")
        transactionDetailsRequestModel.accountNo = RsaEncryptor.getRsa_encrypt(accountNo)
        transactionDetailsRequestModel.amount = RsaEncryptor.getRsa_encrypt(AmountFormatter.cleanAmount(amountInput.getText().toString()))
        transactionDetailsRequestModel.chargeId = RsaEncryptor.getRsa_encrypt(chargeId)
        transactionDetailsRequestModel.chargeAmount = RsaEncryptor.getRsa_encrypt(chargeAmount)
        transactionDetailsRequestModel.remarks = RsaEncryptor.getRsa_encrypt(remarksInput.getText().toString())
        transactionDetailsRequestModel.merchantCardNo = RsaEncryptor.getRsa_encrypt(merchantCardNo)
        transactionDetailsRequestModel.requestType = RsaEncryptor.getRsa_encrypt("")
        transactionDetailsRequestModel.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        transactionDetailsRequestModel.requestToken = globalVariable.requestToken
        qrTransactionViewModel.mmexecuteCashOut(ApiHeaderProvider.getHeaders(globalVariable), transactionDetailsRequestModel)
    }

    /**
     * Registers one observer per LiveData. Failure branches dismiss the dialog, then show the
     * session-expired notice for "2" or the server's message otherwise.
     */
    private fun observeEvents() {

        accountViewModel.sourceAccountBalanceResponse.observe(this) { response ->
            if (response.outCode == "0") {
                progressDialog.dismiss()
                balanceLayout.visibility = View.VISIBLE
                RequestHelper.showBalance(
                    response,
                    StringBuilder(),
                    ' ',
                    availableBalanceView
                )
                availaleBalance = AmountFormatter.cleanAmount(response.availaleBalance.toString())

                // The title is kept for the confirm and success rows, which read it in later
                // steps.
                accountTitle = response.accountTitle.toString()
            } else if (response.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(
                    this@CashWithdrawMM,
                    response.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(
                    this@CashWithdrawMM,
                    response.outMessage, globalVariable.language)
            }
        }

        // A success here leads to the OTP request, the same next step as a successful charge.
        accountViewModel.commonProcedureData.observe(this) { response ->
            if (response.outCode == "0")
                sentOtp()
            else if (response.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(
                    this@CashWithdrawMM,
                    response.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(
                    this@CashWithdrawMM,
                    response.outMessage, globalVariable.language)
            }
        }

        // On success, the charge fields are stored before sentOtp, so both the confirm step and
        // the later cash-out see them. The dialog is not dismissed here.
        qrTransactionViewModel.merchantChargeCalculation.observe(this) { response ->
            if (response.outCode == "0"){
                chargeAmount = response.chargeAmount.toString()
                chargeId = response.chargeId.toString()
                totalAmount = response.totalAmount.toString()
                sentOtp()
            } else if (response.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(
                    this@CashWithdrawMM,
                    response.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(
                    this@CashWithdrawMM,
                    response.outMessage, globalVariable.language)
            }
        }

        // Dismisses first, then returns early for "2" or any other non-zero code; only "0" reaches
        // the switch to the confirm step.
        otpViewModel.transOtpResponse.observe(this) { response ->
            progressDialog.dismiss()
            if (response.outCode == "2") {
                NavigationHelper.showSessionExpired(
                    this@CashWithdrawMM,
                    response.outMessage.toString())
                return@observe
            } else if (response.outCode != "0") {
                DialogHelper.showError(
                    this@CashWithdrawMM,
                    response.outMessage, globalVariable.language)
                return@observe
            }
            DialogHelper.showInfo(
                this@CashWithdrawMM,
                response.outMessage, globalVariable.language)
            qrInputLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE
            confirmSourceAccountNoView.text = accountNo
            confirmSourceAccountTitleView.text = accountTitle
            confirmMicroMerchantAccountNoView.text = merchantCardNo
            confirmMicroMerchantAccountTitleView.text = merchantName
            // The confirm amount is formatted from the amount box by
            // CardScreenUtils.setFormattedText.
            CardScreenUtils.setFormattedText(amountInput, AmountFormatter, confirmCashWithdrawalAmountView)
            confirmChargeAmountView.text = AmountFormatter.formatAmount(chargeAmount)
            confirmTotalAmountView.text = AmountFormatter.formatAmount(totalAmount)
            // Remarks are copied from the input box to the confirm row.
            UiHelper.copyText(remarksInput, confirmRemarksView)
        }

        // Success hides input and confirm, so afterwards both back paths leave for the dashboard.
        qrTransactionViewModel.mmExecuteCashOut.observe(this) { response ->
            progressDialog.dismiss()
            if (response.outCode == "0") {
                qrInputLayout.visibility = View.GONE
                confirmLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE
                successMessageView.text = response.outMessage
                successSourceAccountNoView.text = accountNo
                successSourceAccountTitleView.text = accountTitle
                successMicroMerchantAccountView.text = merchantCardNo
                successMicroMerchantAccountTitleView.text = merchantName
                CardScreenUtils.setFormattedText(amountInput, AmountFormatter, successCashWithdrawalAmountView)
                successChargeAmountView.text = AmountFormatter.formatAmount(chargeAmount)
                successTotalAmountView.text = AmountFormatter.formatAmount(totalAmount)
                successReferenceView.text = response.referenceNo
                // Reference and date come from the cash-out response; the other rows come from
                // this screen's fields.
                successDateView.text = response.date
            } else if (response.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(
                    this@CashWithdrawMM,
                    response.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showError(
                    this@CashWithdrawMM,
                    response.outMessage, globalVariable.language)
            }
        }

        // The error observers end any pending step, including a charge-to-OTP chain, by dismissing
        // the dialog and showing the error's message.
        qrTransactionViewModel.errorResponse.observe(this) { errorResponse ->
            progressDialog.dismiss()
            DialogHelper.showError(
                this@CashWithdrawMM,
                errorResponse.message, globalVariable.language)
        }

        otpViewModel.errorResponse.observe(this) { errorResponse ->
            progressDialog.dismiss()
            DialogHelper.showError(
                this@CashWithdrawMM,
                errorResponse.message, globalVariable.language)
        }

        accountViewModel.errorResponse.observe(this) { errorResponse ->
            progressDialog.dismiss()
            DialogHelper.showError(
                this@CashWithdrawMM,
                errorResponse.message, globalVariable.language)
        }
    }

    /**
     * Acts only for "BAN", replacing the toolbar title, labels, hints and button texts with the
     * _bangla string resources. Any other language keeps the layout's texts.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(getString(R.string.mm_qr_transfer_bangla))
            availableBalanceLabelView.setText(getString(R.string.available_balance_bangla))
            proceedButton.setText(getString(R.string.btn_proced_bangla))
            accountInputLayout.setHint(getString(R.string.select_account_no_bangla))
            amountInputLayout.setHint(getString(R.string.amount_bangla))
            remarksInputLayout.setHint(getString(R.string.remark_bangla))
            passwordInputLayout.setHint(getString(R.string.otp_bangla))
            downloadVoucherButton.setText(getString(R.string.download_voucher_bangla))
            submitButton.setText(getString(R.string.submit_bangla))
            homeButton.setText(getString(R.string.home_bangla))
            destinationAccountLabelView.setText(getString(R.string.destination_account_no_bangla))
            destinationAccountTitleLabelView.setText(getString(R.string.destination_account_title_bangla))
        }
    }

    /**
     * System back follows the same rule as the header arrow in setupToolbar. The callback is bound
     * to this activity's lifecycle.
     */
    private fun handleBackNavigation() {
        onBackPressedDispatcher.addCallback(this@CashWithdrawMM, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val goBack = Intent(this@CashWithdrawMM, QRDashboard::class.java)
                if (confirmLayout.visibility == View.VISIBLE) {
                    confirmLayout.visibility = View.GONE
                    successLayout.visibility = View.GONE
                    qrInputLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigate(goBack, this@CashWithdrawMM)
                }
            }
        })
    }

    /**
     * Reads the "qr" extra as tag, two-digit length and value entries. It keeps tag 02 as the
     * merchant card number, 54 as a fixed amount and 59 as the merchant name. Other tags are
     * skipped, a repeated tag overwrites the earlier value, and any exception ends parsing with
     * the fields read so far kept.
     */
    fun parseQrCode() {
        try {

            var scanString = ""
            var tempAmount = ""
            // A missing extra throws here, and the catch leaves every merchant field empty.
            scanString = intent.getStringExtra("qr")!!
            var tempString = scanString
            // The QR payload is a sequence of entries: 2-char tag, 2-char length, then the value
            while (tempString.length > 0) {
                // For "0205A12345904ABCD", the first pass reads tag 02, length 05 and value A1234,
                // leaving "5904ABCD", which gives tag 59 with ABCD.
                val quashCode = tempString.substring(0, 2)
                tempString = tempString.substring(2)

                val tempLength = tempString.substring(0, 2)
                tempString = tempString.substring(2)
                // A non-numeric length throws NumberFormatException, and a length past the end
                // makes substring throw; both end the parse.
                val tempValue = tempString.substring(0, Integer.parseInt(tempLength))
                tempString = tempString.substring(Integer.parseInt(tempLength))

                when (quashCode) {
                    "02" -> {
                        merchantCardNo = tempValue
                        // The merchant views are filled while parsing, so a failure later in the
                        // string still leaves earlier values on screen.
                        destinationAccountNoView.setText(tempValue)

                    }

                    "54" -> tempAmount = tempValue
                    "59" -> {
                        merchantName = tempValue
                        destinationAccountTitleView.setText(tempValue)
                    }

                    "62" -> {
                        // Tag 62 is walked in the same layout, but its entries are only logged;
                        // none is stored or sent.
                        Log.e("62 in-->", tempValue)
                        var scan62String = tempValue
                        while (scan62String.length > 0) {
                            val scan62SQuashCode = scan62String.substring(0, 2)
                            scan62String = scan62String.substring(2)

                            val tempLength = scan62String.substring(0, 2)
                            scan62String = scan62String.substring(2)
                            val tempLength2 = scan62String.substring(0, Integer.parseInt(tempLength))
                            scan62String = scan62String.substring(Integer.parseInt(tempLength))

                            Log.e("$scan62SQuashCode-->", tempLength2)

                        }
                    }
                }
            }

            // A fixed amount in the QR code is shown and locked against editing
            if (tempAmount != "") {
                // This block sits inside the try after the loop, so a parse failure anywhere skips
                // it, even if tag 54 was already read.
                amountInput.setText(tempAmount)
                amountInput.setFocusable(false)
                amountInput.setClickable(false)
                amountInput.setFocusableInTouchMode(false)
                amountInput.setLongClickable(false)
                // TYPE_NULL together with the focus flags keeps the soft keyboard and editing away
                // from the box while its text stays visible.
                amountInput.setInputType(InputType.TYPE_NULL)
            }

        } catch (exception: Exception) {
        }
    }

    companion object {
        /**
         * The item click as the shared dispatcher (ServiceItemClickListener 20) delivers it: handed to
         * the listener onCreate set on the view.
         */
        @JvmStatic
        fun onSourceAccountSelected(screen: CashWithdrawMM, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // It can reach the private dropdown because a companion object shares its class's
            // private access. With no listener set, the ?. call does nothing.
            screen.sourceAccountDropdown.onItemClickListener?.onItemClick(parent, view, position, id)
        }
    }
}
