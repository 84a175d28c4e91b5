package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.BaseActivity2 as BaseActivity
import java.util.ArrayList
import app.observers.UiHelper
import o3.AmountTextFormatter
import imaging.ImageHelper
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.Validator

/**
 * Wallet transfer screen that moves between input, confirm and success layouts inside one
 * activity. accountNo holds the chosen source account; empty means none is chosen.
 */
class MfsTransfer : BaseActivity() {

    private var accountOptions = ArrayList<CodeDesOptions>()
    private var billModels = ArrayList<BillModel>()
    private var accountNo = ""
    private var reference = ""
    private var bankCodeValue = ""
    private val lazyValue: Lazy<*>
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var accountInput: TextInputLayout
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var layout_balance: LinearLayout
    private lateinit var tv_beneficiary_management: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var et_wallet_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var narrationInput: TextInputEditText
    private lateinit var iv_select_beneficiary: ImageView
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var et_mfs_type_value: TextInputEditText
    private lateinit var btn_go_home: LinearLayout
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var otpInput: TextInputEditText
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var mfs_beneficiary_info_layout: LinearLayout
    private lateinit var typeLabel: TextView
    private lateinit var mfs_transfer_input_layout: LinearLayout
    private lateinit var mfs_transfer_confirm_layout: LinearLayout
    private lateinit var mfs_transfer_success_layout: LinearLayout
    private lateinit var confirmSourceAccountNoText: TextView
    private lateinit var confirmSourceAccountTitleText: TextView
    private lateinit var confirmMfsTypeText: TextView
    private lateinit var confirmWalletNoText: TextView
    private lateinit var confirmWalletTitleText: TextView
    private lateinit var confirmAmountText: TextView
    private lateinit var successText: TextView
    private lateinit var successSourceAccountNoText: TextView
    private lateinit var successSourceAccountTitleText: TextView
    private lateinit var successMfsTypeText: TextView
    private lateinit var successWalletNoText: TextView
    private lateinit var successWalletTitleText: TextView
    private lateinit var successAmountText: TextView
    private lateinit var successTransactionIdText: TextView
    private lateinit var successDateText: TextView
    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_share: AppCompatButton
    private lateinit var tv_add_account_to_beneficiary_list: TextView
    private lateinit var nickNameInput: TextInputEditText
    private lateinit var emailAddressValue: TextInputEditText
    private lateinit var btn_add_beneficiary: AppCompatButton
    private lateinit var saveBeneficiaryLayout: LinearLayout
    private lateinit var addBeneficiarySuccessLayout: LinearLayout
    private lateinit var btn_add_beneficiary_go_home: LinearLayout
    private lateinit var mfs_btn_home: AppCompatButton
    private lateinit var successMessageText: TextView
    private lateinit var availableBalanceLabel: TextView
    private lateinit var typeInput: TextInputLayout
    private lateinit var walletNumberInput: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var remarksInputLayout: TextInputLayout
    private lateinit var otpInputLayout: TextInputLayout
    private lateinit var confirmSourceAccountNoLabel: TextView
    private lateinit var confirmSourceAccountTitleLabel: TextView
    private lateinit var confirmWalletNoLabel: TextView
    private lateinit var confirmWalletTitleLabel: TextView
    private lateinit var confirmAmountLabel: TextView
    private lateinit var successSourceAccountNoLabel: TextView
    private lateinit var successSourceAccountTitleLabel: TextView
    private lateinit var successMfsTypeLabel: TextView
    private lateinit var successWalletNoLabel: TextView
    private lateinit var successWalletTitleLabel: TextView
    private lateinit var successAmountLabel: TextView
    private lateinit var successTransactionIdLabel: TextView
    private lateinit var successDateLabel: TextView
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var nickNameInputLayout: TextInputLayout
    private lateinit var confirmMfsTypeLabel: TextView
    private lateinit var tv_check_limit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfs_transfer)
        // Works only while the application class is GlobalVariable; any other class makes this
        // cast throw at startup.
        globalVariable = applicationContext as GlobalVariable
        // Must come after globalVariable is set, because the dialog needs its language.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)

        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        // The nullable lookup is cast to a non-null type. A missing id in activity_mfs_transfer
        // therefore fails here, not later at first use.
        accountInput = findViewById<TextInputLayout?>(R.id.account_input) as TextInputLayout
        sp_account_value =
            findViewById<MaterialAutoCompleteTextView?>(R.id.sp_account_value) as MaterialAutoCompleteTextView
        layout_balance = findViewById<LinearLayout?>(R.id.layout_balance) as LinearLayout
        tv_beneficiary_management =
            findViewById<TextView?>(R.id.tv_beneficiary_management) as TextView
        availableBalanceText =
            findViewById<TextView?>(R.id.tv_available_balance) as TextView
        et_wallet_number_value = findViewById<TextInputEditText?>(R.id.et_wallet_number_value) as TextInputEditText
        et_amount_value = findViewById<TextInputEditText?>(R.id.et_amount_value) as TextInputEditText
        narrationInput = findViewById<TextInputEditText?>(R.id.et_remarks_value) as TextInputEditText
        iv_select_beneficiary = findViewById(R.id.iv_select_beneficiary)
        btn_proceed = findViewById(R.id.btn_proceed)
        et_mfs_type_value = findViewById(R.id.et_mfs_type_value)
        btn_go_home = findViewById(R.id.btn_go_home)
        btn_download_voucher = findViewById(R.id.btn_download_voucher)
        btn_submit = findViewById(R.id.btn_submit)
        otpInput = findViewById(R.id.et_otp_value)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        mfs_beneficiary_info_layout = findViewById(R.id.mfs_beneficiary_info_layout)
        typeLabel = findViewById<TextView?>(R.id.tv_mfs_wallet_title) as TextView
        mfs_transfer_input_layout = findViewById(R.id.mfs_transfer_input_layout)
        mfs_transfer_confirm_layout = findViewById(R.id.mfs_transfer_confirm_layout)

        mfs_transfer_success_layout = findViewById(R.id.mfs_transfer_success_layout)

        confirmSourceAccountNoText =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_no) as TextView
        confirmSourceAccountTitleText =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_title) as TextView
        confirmMfsTypeText = findViewById<TextView?>(R.id.tv_mfs_confirm_mfs_type) as TextView
        confirmWalletNoText = findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_no) as TextView
        confirmWalletTitleText = findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_title) as TextView
        confirmAmountText = findViewById<TextView?>(R.id.tv_mfs_confirm_amount) as TextView
        successText = findViewById<TextView?>(R.id.tv_success) as TextView
        successSourceAccountNoText =
            findViewById<TextView?>(R.id.tv_mfs_success_source_account_no) as TextView
        successSourceAccountTitleText = findViewById<TextView?>(R.id.tv_mfs_success_source_account_title) as TextView
        successMfsTypeText = findViewById<TextView?>(R.id.tv_mfs_success_mfs_type) as TextView
        successWalletNoText = findViewById<TextView?>(R.id.tv_mfs_success_wallet_no) as TextView
        successWalletTitleText = findViewById<TextView?>(R.id.tv_mfs_success_wallet_title) as TextView
        successAmountText = findViewById<TextView?>(R.id.tv_mfs_success_amount) as TextView

        successTransactionIdText = findViewById<TextView?>(R.id.tv_mfs_success_transaction_id) as TextView
        successDateText = findViewById<TextView?>(R.id.tv_mfs_success_date) as TextView
        btn_home = findViewById(R.id.btn_home)
        btn_share = findViewById(R.id.btn_share)
        tv_add_account_to_beneficiary_list = findViewById(R.id.tv_add_account_to_beneficiary_list)
        nickNameInput = findViewById(R.id.et_mfs_nick_name_value)
        emailAddressValue = findViewById(R.id.et_mfs_email_address_value)
        btn_add_beneficiary = findViewById(R.id.btn_add_beneficiary)
        saveBeneficiaryLayout = findViewById(R.id.mfs_trans_save_beneficiary_layout)
        addBeneficiarySuccessLayout =
            findViewById(R.id.mfs_add_beneficiary_success_layout)

        btn_add_beneficiary_go_home = findViewById(R.id.btn_add_beneficiary_go_home)
        mfs_btn_home = findViewById(R.id.mfs_btn_home)
        successMessageText = findViewById(R.id.tv_success_message)
        availableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        typeInput = findViewById(R.id.mfs_type_input)
        walletNumberInput = findViewById(R.id.wallet_number_input)
        amountInputLayout = findViewById(R.id.amount_input)
        remarksInputLayout = findViewById(R.id.remarks_input)
        otpInputLayout = findViewById(R.id.lyt_otp_input)
        confirmSourceAccountNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_no_label) as TextView
        confirmSourceAccountTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_title_label) as TextView
        confirmWalletNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_no_label) as TextView
        confirmWalletTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_title_label) as TextView
        confirmAmountLabel = findViewById<TextView?>(R.id.tv_mfs_confirm_amount_label) as TextView
        successSourceAccountNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_source_account_no_label) as TextView
        successSourceAccountTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_source_account_title_label) as TextView
        successMfsTypeLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_mfs_type_label) as TextView
        successWalletNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_wallet_no_label) as TextView
        successWalletTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_wallet_title_label) as TextView
        successAmountLabel = findViewById<TextView?>(R.id.tv_mfs_success_amount_label) as TextView
        successTransactionIdLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_transaction_id_label) as TextView
        successDateLabel = findViewById<TextView?>(R.id.tv_mfs_success_date_label) as TextView
        emailInputLayout = findViewById<TextInputLayout?>(R.id.email_input) as TextInputLayout
        nickNameInputLayout = findViewById<TextInputLayout?>(R.id.inckname_input) as TextInputLayout
        confirmMfsTypeLabel = findViewById(R.id.tv_mfs_confirm_mfs_type_label)
        tv_check_limit = findViewById(R.id.tv_check_limit)


        // The limit link starts hidden; when visible, its click behaves like back.
        tv_check_limit.visibility = View.GONE
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.wallet_fund_transfer)

        iv_header_back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // An empty session token means no logged-in session. The expiry is raised before any
        // balance or menu request is sent below.
        if (globalVariable.sessionToken.isEmpty()) {
            NavigationHelper.expireSession(
                this,
                "Your active session is expired. Please login again."
            )
        }

        iv_header_logout.setOnClickListener {
            showSecurityDialog()
        }

        ImageHelper.configureActivity(this)
        ImageHelper.configureWindow(this)

        // Index 0 is always the "Select Account" placeholder, so positions in the dropdown line up
        // with accountOptions. A size above 1 means at least one real source account was loaded.
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        for (i in 0 until globalVariable.sourceAccountList.size) {
            accountOptions.add(
                CodeDesOptions(
                    globalVariable.sourceAccountList[i].accountNumber,
                    globalVariable.sourceAccountList[i].accountTitle
                )
            )
        }

        val adapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)

        sp_account_value.setAdapter(adapter)
        // With at least one real account, the dropdown is preset to globalVariable.selectedAccount
        // and that balance is fetched. The fetch only happens when a network is available.
        if (accountOptions.size > 1) {
            sp_account_value.setText(globalVariable.selectedAccount, false)
            layout_balance.visibility = View.GONE
            accountNo = globalVariable.selectedAccount
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            // Only the placeholder exists here, so it is shown and accountNo stays empty. The
            // wallet-number watcher then keeps asking for a source account.
            UiHelper.setDropdownItemText(sp_account_value, 0, false)
            layout_balance.visibility = View.GONE
            accountNo = ""
        }
        sp_account_value.setOnItemClickListener { adapterView, view, i, l ->
            if (adapterView != null) {
                // A null code becomes "", so the isEmpty check in the wallet watcher treats it as
                // no account selected.
                accountNo = accountOptions[i].desCode ?: ""
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
              DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        }
        // The MFS provider list is requested once on create. Until it arrives billModels is empty,
        // and tapping the type field only shows a loading alert.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            requestMfsMenu()
        }

        // The selection is written into et_mfs_type_value. Both language branches pass
        // globalVariable.language through, so the picker handles the language itself.
        et_mfs_type_value.setOnClickListener {
            if (billModels.isEmpty()) {
                if (globalVariable.language == "BAN") {
                    DialogHelper.showAlert(
                        this,
                        BanglaMessages.Messages.LOADING_MFS_PROVIDER,
                        globalVariable.language
                    )
                } else {
                    DialogHelper.showAlert(
                        this,
                        EnglishMessages.Messages.LOADING_MFS_PROVIDER,
                        globalVariable.language
                    )
                }
            } else {
                if (globalVariable.language == "BAN") {
                    UiHelper.spinnerSelection(
                        this,
                        billModels,
                        SpinnerNames.MFS_TYPE,
                        globalVariable.language,
                        et_mfs_type_value
                    )
                } else {
                    UiHelper.spinnerSelection(
                        this,
                        billModels,
                        SpinnerNames.MFS_TYPE,
                        globalVariable.language,
                        et_mfs_type_value
                    )
                }
            }

        }
        tv_beneficiary_management.setOnClickListener {
            val intent = Intent(this, BeneficiaryManagementActivity::class.java).apply {
                putExtra(AppConstants.BENEFICIARY_TYPE, AppConstants.MFS_BEFICIARY)
            }
            NavigationHelper.navigateTo(intent, this)
        }
        tv_check_limit.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()

        }

        iv_select_beneficiary.setOnClickListener {
            if (globalVariable.language == "BAN") {
            } else {
                val intent = Intent(this, BeneficiaryManagementActivity::class.java)
                intent.putExtra(AppConstants.BENEFICIARY_TYPE, AppConstants.MFS_BEFICIARY)
                NavigationHelper.navigateTo(intent, this)
            }

        }
        et_wallet_number_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Fires on every keystroke, not just once the number is complete. Each edit hides the
            // beneficiary info and resets bankCodeValue to "1" before any check runs. The checks
            // run in order: source account, then MFS type, then length.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mfs_beneficiary_info_layout.visibility = View.GONE
                bankCodeValue = "1"
                // While no source account is chosen, every character typed into the wallet field
                // raises this alert again.
                if (accountNo.isEmpty()) {
                    sp_account_value.requestFocus()

                    if (globalVariable.language == "BAN") {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।",
                           globalVariable.language
                        )
                    } else {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "Please Select Source Account",
                            globalVariable.language
                        )
                    }
                } else if (!Validator.isValid(mfsType)) {
                    if (globalVariable.language == "BAN") {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "Please Select MFS Type",
                            globalVariable.language
                        )
                    } else {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "Please Select MFS Type",
                            globalVariable.language
                        )
                    }
                } else if (s.length >= 11) {
                    // a complete wallet number has been entered
                    if (!NetworkUtils.isNetworkAvailable(this@MfsTransfer)) {
                        DialogHelper.showNoInternet(this@MfsTransfer, globalVariable.language)
                    } else {
                        validateAndSubmit()
                    }
                }
            }
        })

        et_amount_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The current text is read back from the field rather than from s. The formatter
                // then works on the same text the field holds.
                val value = et_amount_value.text.toString()
                AmountTextFormatter.format(
                    value,
                    et_amount_value
                )
            }
        })


        btn_proceed.setOnClickListener {
            validateInput()
        }

        btn_submit.setOnClickListener {
            // btn_submit, btn_add_beneficiary and btn_share all run the same saveBeneficiary call
            // with the same fields.
            ValidationHelper.saveBeneficiary(
                this,
                globalVariable,
                nickNameInput,
                btn_share,
                emailAddressValue,
                progressDialog
            )
        }


        btn_download_voucher.setOnClickListener {
        }

        btn_go_home.setOnClickListener {
            NavigationHelper.openActivity(this, HomeActivity::class.java)
        }
        btn_add_beneficiary_go_home.setOnClickListener {
            NavigationHelper.openActivity(this, HomeActivity::class.java)
        }
        btn_home.setOnClickListener {
            NavigationHelper.openActivity(this, HomeActivity::class.java)

        }
        mfs_btn_home.setOnClickListener {
            NavigationHelper.openActivity(this, HomeActivity::class.java)
        }
        // Declining to save the beneficiary hides the save form and its button, leaving only the
        // home button.
        tv_add_account_to_beneficiary_list.setOnClickListener {
            saveBeneficiaryLayout.visibility = View.GONE
            btn_home.visibility = View.VISIBLE
            btn_add_beneficiary.visibility = View.GONE
        }

        btn_add_beneficiary.setOnClickListener {
            ValidationHelper.saveBeneficiary(
                this,
                globalVariable,
                nickNameInput,
                btn_share,
                emailAddressValue,
                progressDialog
            )
        }
        // Share with a nickname entered saves the beneficiary first. With the nickname empty it
        // goes straight home without saving.
        btn_share.setOnClickListener {
            if (nickNameInput.text.toString().isNotEmpty()) {
                ValidationHelper.saveBeneficiary(
                    this,
                    globalVariable,
                    nickNameInput,
                    btn_share,
                    emailAddressValue,
                    progressDialog
                )
            } else {
                NavigationHelper.openActivity(this, HomeActivity::class.java)
            }
        }

        fontset()


        // Back from the confirm step returns to the input step, and the success layout is hidden
        // too. From any other state, including success, back goes to MfsDashboard. The header back
        // arrow and tv_check_limit both call this dispatcher, so they behave the same way.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val mHomeIntent = Intent(this@MfsTransfer, MfsDashboard::class.java)
                if (mfs_transfer_confirm_layout.visibility == View.VISIBLE) {
                    mfs_transfer_confirm_layout.visibility = View.GONE

                    mfs_transfer_success_layout.visibility = View.GONE
                    mfs_transfer_input_layout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigateTo(mHomeIntent, this@MfsTransfer)
                }
            }
        })

        // Runs after every lateinit view is assigned. Observers can then touch any view without
        // hitting an uninitialized property.
        observeEvents()
    }


}
