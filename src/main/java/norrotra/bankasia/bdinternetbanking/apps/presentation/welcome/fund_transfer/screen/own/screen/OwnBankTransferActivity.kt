/*
 * Runs a transfer between accounts of the same bank on one screen whose five panels are shown and
 * hidden in turn: input, confirmation, success voucher, save-beneficiary form and
 * beneficiary-saved. Each server call is built here from RsaEncryptor-encrypted fields plus
 * headers from ApiHeaderProvider and is handed to a view model. Its reply comes back through a
 * LiveData observer registered in observeEvents, which starts the next call or swaps panels. There
 * are three chains. A source-account pick leads to the balance, then the beneficiary check, then
 * the beneficiary list. Typing a destination leads to the account-info lookup. Proceed leads to
 * the limit check, then the OTP, then Submit, then execute, then the success panel and a stored
 * recent-transfer row. The reply handlers read outCode "0" as success and "2" as an expired
 * session that logs out; most show any other code in an error dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OwnBankDestinationAccountAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.RecentTransferViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.NavigationHelper
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NetworkUtils
import local.RecentTransferEntity
import app.response.ApiHeaderProvider
import app.request.ActivationRequest
import app.request.FundTransferRequest
import app.request.SupportTicketRequest
import app.request.TransferRequest
import app.core.util.AmountFormatter.AmountTextFormatter
import imaging.ImageHelper

/**
 * The form state lives in the private fields below. The mutable strings start empty and are filled
 * by reply observers and by the beneficiary dialog, and later requests read them back. The order
 * of events therefore decides what gets sent.
 */
class OwnBankTransferActivity : Hilt_OwnBankTransferActivity() {

    /**
     * Each view model is obtained lazily through androidx viewModels(), so it is scoped to this
     * activity and keeps its LiveData across configuration changes.
     */
    val transactionValidationViewModel: TransactionValidationViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val ownBankViewModel: OwnBankViewModel by viewModels()
    val recentTransferViewModel: RecentTransferViewModel by viewModels()
    val customerInfoViewModel: CustomerInfoViewModel by viewModels()

    private lateinit var tvAvailableBalance:TextView
    private lateinit var etAccountNumberValue:TextInputEditText
    private lateinit var etAmountValue:TextInputEditText
    private lateinit var etRemarksValue:TextInputEditText
    private lateinit var btnProceed:AppCompatButton
    private lateinit var ownTransferConfirmLayout:LinearLayout
    private lateinit var tvOwnConfirmSourceAccountNoValue:TextView
    private lateinit var tvOwnConfirmDestinationAccountNoValue:TextView
    private lateinit var tvOwnConfirmDestinationAccountTitleValue:TextView
    private lateinit var tvOwnConfirmAmountValue:TextView
    private lateinit var tvOwnConfirmRemarksValue:TextView
    private lateinit var etOtpValue:TextInputEditText
    private lateinit var btnSubmit:AppCompatButton
    private lateinit var btnShare: AppCompatButton
    private lateinit var ownFundTransferSuccessLayout:LinearLayout
    private lateinit var adapter: OwnBankDestinationAccountAdaptar
    private lateinit var tvSuccess:TextView
    private lateinit var tvOwnSuccessSourceAcValue:TextView
    private lateinit var tvOwnSuccessDestinationAcNoValue:TextView
    private lateinit var tvOwnSuccessDestinationAcTitleValue:TextView
    private lateinit var tvOwnSuccessAmountValue:TextView
    private lateinit var tvOwnSuccessTransactionIdValue:TextView
    private lateinit var tvOwnSuccessRemarksValue:TextView
    private lateinit var tvOwnSuccessDateValue:TextView
    private lateinit var btnDownloadVoucher:AppCompatButton
    private lateinit var btnHome:AppCompatButton
    private lateinit var tvAddAccountToBeneficiaryList:TextView
    private lateinit var btnGoHome:LinearLayout
    private lateinit var ownTransferSaveBeneficiaryLayout:LinearLayout
    private lateinit var etOwnBankBeneficiaryNickNameValue:TextInputEditText
    private lateinit var etOwnBankBeneficiaryMobileNoValue:TextInputEditText
    private lateinit var etOwnBankBeneficiaryEmailAddressValue:TextInputEditText
    private lateinit var btnAddBeneficiary:AppCompatButton
    private lateinit var ownAddBeneficiarySuccessLayout:LinearLayout
    private lateinit var tvRemarksMessage:TextView
    private lateinit var btnAddBeneficiaryGoHome:LinearLayout
    private lateinit var successVoucherLayout:LinearLayout
    private lateinit var tvAvailableBalanceLabel:TextView
    private lateinit var tvOwnAccountTitleLabel:TextView
    private lateinit var llBeneficiaryInfoLayout:LinearLayout
    private lateinit var tvOwnAccountTitle:TextView
    private lateinit var tvOwnConfirmSourceAccountNoLabel:TextView
    private lateinit var tvOwnConfirmDestinationAccountNoLabel:TextView
    private lateinit var tvOwnConfirmDestinationAccountTitleLabel:TextView
    private lateinit var tvOwnConfirmAmountLabel:TextView
    private lateinit var tvOwnConfirmRemarksLabel:TextView
    private lateinit var tvOwnSuccessSourceAcLabel:TextView
    private lateinit var tvOwnSuccessDestinationAcNoLabel:TextView
    private lateinit var tvOwnSuccessDestinationAcTitleLabel:TextView
    private lateinit var tvOwnSuccessAmountLabel:TextView
    private lateinit var tvOwnSuccessTransactionIdLabel:TextView
    private lateinit var tvOwnSuccessDateLabel:TextView
    private lateinit var accountInput:TextInputLayout
    private lateinit var tvBeneficiaryManagement:TextView
    private lateinit var ivSelectBeneficiary:ImageView
    private lateinit var tvCheckLimit:TextView

    /**
     * The application object, cast in onCreate. It supplies the session values (mailId, sessionId,
     * clientId, customerCode, companycode), the language code and the source account list used
     * throughout.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * One progress dialog for the whole screen. Request methods call show() and the matching reply
     * or error observers call dismiss(), so a chained request keeps it on screen until the last
     * reply.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var ownFundTransferInputLayout:LinearLayout
    private lateinit var accountNumberInput:TextInputLayout
    private lateinit var amountInput:TextInputLayout
    private lateinit var remarksInput:TextInputLayout
    private lateinit var otpInput:TextInputLayout
    private lateinit var spAccountValue:MaterialAutoCompleteTextView
    private lateinit var layoutBalance:LinearLayout

    /**
     * Index 0 is always the "Select Account" placeholder with an empty code. Real accounts follow
     * in source-list order, so with two source accounts the list has three entries and positions 1
     * and 2 are real.
     */
    private var accountOptions: ArrayList<CodeDesOptions> = ArrayList()
    /**
     * Stays empty until a source account is chosen. Proceed and the beneficiary picker both refuse
     * to continue while it is empty.
     */
    private var accountNo = ""
    /**
     * Holds the balance from the last successful balance reply, after
     * AmountFormatter.formatAmount.
     */
    private var availaleBalance = ""
    /**
     * Set to "1" on every edit of the destination field and then overwritten by the account-info
     * reply's outCode. Proceed continues only when it equals "0", so any change to the destination
     * needs a fresh successful lookup.
     */
    private var apiOutCode = ""
    /**
     * Filled by the account-info reply. It is shown on the confirmation and success panels, stored
     * in the recent-transfer row and sent when saving a beneficiary.
     */
    private var destinationAccountTitle = ""
    /**
     * Stays empty unless a beneficiary is picked from the dialog, which sets "E". It is sent
     * encrypted with the execute request.
     */
    private var transferType = ""
    /**
     * Set when a beneficiary is picked and cleared when the destination field becomes empty. When
     * it starts with "101", accountInfo, fundTransferExecute and addBeneficiary send this value
     * instead of the field text.
     */
    private var destinationAccount=""
    /**
     * Replaced by each beneficiary-list reply. The destination dialog later casts it to ArrayList.
     */
    private var beneficiaryList:List<OwnBankViewBeneficiaryDto> = ArrayList()
    /**
     * Replaced by each recent-transfer reply; the observer clears the old list first.
     */
    private var recentTransfers=ArrayList<RecentTransferEntity>()

    /**
     * Binds every view before any handler or observer can touch it. It then builds the source
     * dropdown, wires the click and text handlers, loads recent transfers, localises labels and
     * finally registers the reply observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_own_bank_transfer)
        // Requires the application class to be GlobalVariable; any other class makes this cast
        // throw.
        globalVariable = applicationContext as GlobalVariable
        // The progress dialog is created with the current language code so its text matches the
        // rest of the screen.
        pDialog = DialogHelper.createProgressDialog(this,globalVariable.language)
        // Toolbar header
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        ownFundTransferInputLayout =findViewById(R.id.own_fund_transfer_input_layout)
        accountNumberInput = findViewById(R.id.account_number_input)
        amountInput = findViewById(R.id.amount_input)
        remarksInput = findViewById(R.id.remarks_input)
        spAccountValue =findViewById(R.id.sp_account_value)
        layoutBalance = findViewById(R.id.layout_balance)
        tvBeneficiaryManagement = findViewById(R.id.tv_beneficiary_management)
        ivSelectBeneficiary = findViewById(R.id.iv_select_beneficiary)
        llBeneficiaryInfoLayout = findViewById(R.id.own_beneficiary_info_layout)
        tvOwnAccountTitle = findViewById(R.id.tv_own_account_title)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        tvOwnAccountTitleLabel= findViewById(R.id.tv_own_account_title_label)
        otpInput = findViewById(R.id.otp_input)
        btnHome = findViewById(R.id.btn_home)
        etAccountNumberValue = findViewById(R.id.et_account_number_value)
        etAmountValue =  findViewById(R.id.et_amount_value)
        etRemarksValue = findViewById(R.id.et_remarks_value)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)
        tvOwnConfirmSourceAccountNoLabel = findViewById(R.id.tv_own_confirm_source_account_no_label)
        tvOwnConfirmDestinationAccountNoLabel = findViewById(R.id.tv_own_confirm_destinaiton_account_no_label)
        tvOwnConfirmDestinationAccountTitleLabel = findViewById(R.id.tv_own_confirm_destinaiton_account_title_label)
        tvOwnConfirmAmountLabel = findViewById(R.id.tv_own_confirm_amount_label)
        tvOwnConfirmRemarksLabel = findViewById(R.id.tv_own_confirm_remarks_label)
        tvOwnSuccessSourceAcLabel = findViewById(R.id.tv_own_success_source_ac_label)
        tvOwnSuccessDestinationAcNoLabel = findViewById(R.id.tv_own_success_destination_ac_no_label)
        tvOwnSuccessDestinationAcTitleLabel = findViewById(R.id.tv_own_success_destination_ac_title_label)
        tvOwnSuccessAmountLabel = findViewById(R.id.tv_own_success_amount_label)
        tvOwnSuccessTransactionIdLabel = findViewById(R.id.tv_own_success_transaction_id_label)
        tvOwnSuccessDateLabel = findViewById(R.id.tv_own_success_date_label)
        btnProceed = findViewById(R.id.btn_proceed)
        ownTransferConfirmLayout = findViewById(R.id.own_transfer_confirm_layout)
        tvOwnConfirmSourceAccountNoValue = findViewById(R.id.tv_own_confirm_source_account_no_value)
        tvOwnConfirmDestinationAccountNoValue = findViewById(R.id.tv_own_confirm_destinaiton_account_no_value)
        tvOwnConfirmDestinationAccountTitleValue = findViewById(R.id.tv_own_confirm_destinaiton_account_title_value)
        tvOwnConfirmAmountValue = findViewById(R.id.tv_own_confirm_amount_value)
        tvOwnConfirmRemarksValue = findViewById(R.id.tv_own_confirm_remarks_value)
        etOtpValue =  findViewById(R.id.et_otp_value)
        btnSubmit =  findViewById(R.id.btn_submit)
        ownFundTransferSuccessLayout =  findViewById(R.id.own_fund_transfer_success_layout)
        tvSuccess = findViewById(R.id.tv_success)
        tvOwnSuccessSourceAcValue = findViewById(R.id.tv_own_success_source_ac_value)
        tvOwnSuccessDestinationAcNoValue = findViewById(R.id.tv_own_success_destination_ac_no_value)
        tvOwnSuccessDestinationAcTitleValue = findViewById(R.id.tv_own_success_destination_ac_title_value)
        tvOwnSuccessAmountValue = findViewById(R.id.tv_own_success_amount_value)
        tvOwnSuccessTransactionIdValue = findViewById(R.id.tv_own_success_transaction_id_value)
        tvOwnSuccessRemarksValue = findViewById(R.id.tv_own_success_remarks_value)
        tvOwnSuccessDateValue = findViewById(R.id.tv_own_success_date_value)
        btnDownloadVoucher = findViewById(R.id.btn_download_voucher)
        tvAddAccountToBeneficiaryList = findViewById(R.id.tv_add_account_to_beneficiary_list)
        btnGoHome = findViewById(R.id.btn_go_home)
        ownTransferSaveBeneficiaryLayout = findViewById(R.id.own_transfer_save_beneficiary_layout)
        etOwnBankBeneficiaryNickNameValue =  findViewById(R.id.et_own_bank_beneficiary_nick_name_value)
        etOwnBankBeneficiaryMobileNoValue =  findViewById(R.id.et_own_bank_beneficiary_mobile_no_value)
        etOwnBankBeneficiaryEmailAddressValue =  findViewById(R.id.et_own_bank_beneficiary_email_address_value)
        btnAddBeneficiary = findViewById(R.id.btn_add_beneficiary)
        ownAddBeneficiarySuccessLayout = findViewById(R.id.own_add_beneficiary_success_layout)
        tvRemarksMessage =  findViewById(R.id.tv_remarks_message)
        btnAddBeneficiaryGoHome = findViewById(R.id.btn_add_beneficiary_go_home)
        tvAvailableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        accountInput = findViewById(R.id.account_input)
        btnShare = findViewById(R.id.btn_share)
        tvCheckLimit = findViewById(R.id.tv_check_limit)
        // Hidden at start. Nothing else in this class makes it visible again, so the limit-check
        // handler below runs only if the view is shown by other means.
        tvCheckLimit.visibility = View.GONE

        toolbarTitle.text = getString(R.string.own_bank_transfer)
        beneficiaryList = ArrayList()
        // Mirrors the system back callback registered further down. From the confirmation panel it
        // returns to the input panel, keeping the typed values. From the input, success,
        // save-beneficiary or beneficiary-saved panel it leaves for the fund-transfer dashboard.
        // If none of these is visible, nothing happens.
        ivHeaderBack.setOnClickListener { view: View? ->
            if (ownFundTransferInputLayout.visibility==View.VISIBLE){
                NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java),this)
            }else if (ownTransferConfirmLayout.visibility==View.VISIBLE){
                ownTransferConfirmLayout.visibility=View.GONE
                ownFundTransferInputLayout.visibility=View.VISIBLE
            }else if (ownFundTransferSuccessLayout.visibility==View.VISIBLE){
                NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java),this)
            }else if (ownTransferSaveBeneficiaryLayout.visibility==View.VISIBLE){
                NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java),this)
            }else if (ownAddBeneficiarySuccessLayout.visibility==View.VISIBLE){
                NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java),this)
            }
        }

        // An empty customer code is treated as an expired session. logout is called, but onCreate
        // keeps running and wires the rest of the screen.
        if(globalVariable.customerCode.isEmpty()){
            NavigationHelper.logout(this, "Your active session is expired. Please login again.")
        }

        ivHeaderLogout.setOnClickListener { view: View? ->
            DialogHelper2.show(this, "OWT")
        }

        tvCheckLimit.setOnClickListener {
            checkTransactionLimit()
        }
        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        // Raises the destination field above overlapping siblings in its parent so it is drawn and
        // receives touches on top.
        accountNumberInput.bringToFront()
        // Placeholder entry: position 0 in the dropdown means no account, and its empty code never
        // reaches accountNo.
        accountOptions.add(CodeDesOptions("Select Account", ""))

        // Each source list element is cast to SourceAccountListDto. An element of any other type
        // throws a ClassCastException here.
        for (i in 0 until (globalVariable.sourceAccountList).size) {
            val ac: String =(globalVariable.sourceAccountList[i] as SourceAccountListDto).accountNumber
            val accountTitle: String =(globalVariable.sourceAccountList[i] as SourceAccountListDto).accountTitle
            accountOptions.add(CodeDesOptions(ac, accountTitle))
        }
        // ArrayAdapter shows each CodeDesOptions through its toString in the dropdown_item layout.
        val adapter = ArrayAdapter(
            this, R.layout.dropdown_item,
            accountOptions
        )
        spAccountValue.setAdapter(adapter)
        // If at least one real account exists, the global default account is pre-filled and its
        // balance requested at once. A successful balance reply then also triggers beneficiary
        // loading. The false argument to setText stops the dropdown from filtering on the injected
        // text. With no accounts, the placeholder text is shown and accountNo stays empty.
        if (accountOptions.size > 1) {
            spAccountValue.setText(globalVariable.defaultAccountNo, false)
            // The balance row stays hidden until the balance observer receives outCode "0".
            layoutBalance.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNo
            soureceAccountBalance()
        } else {
            spAccountValue.setText(spAccountValue.adapter.getItem(0).toString(), false)
            layoutBalance.visibility = View.GONE
        }

        // Positions index accountOptions directly. Picking position 1 or higher sets accountNo to
        // that entry's code and starts a new balance request, which reloads beneficiaries. Picking
        // position 0 only hides the balance row and leaves accountNo as it was.
        spAccountValue.setOnItemClickListener { parent, view, position, id ->
            if (position > 0) {
                accountNo = accountOptions[position].code.toString()
                layoutBalance.visibility = View.GONE
                soureceAccountBalance()
            } else {
                layoutBalance.visibility = View.GONE
            }
        }

        // Opens the dashboard with the extra "BENE" set to "OWBENE", which the dashboard reads to
        // decide what to show.
        tvBeneficiaryManagement.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("BENE", "OWBENE")
            startActivity(intent)
        }

        // The beneficiary list is only requested after a source account's balance reply, so the
        // picker demands a chosen source account first. In that case the first branch shows the
        // language-specific message.
        ivSelectBeneficiary.setOnClickListener {
            if (accountNo.isEmpty()) {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this, "Please Select Source Account", globalVariable.language)
                }
            } else {
                showDestinationAccountDialog()
            }
        }


        // Every edit hides the account-title row and invalidates the previous lookup. A lookup
        // fires only when the text reaches an exact length. For example, "1081234567890" triggers
        // on its 13th character, and "12345678901" triggers on its 11th. Typing past that length
        // fires nothing more.
        etAccountNumberValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                llBeneficiaryInfoLayout.visibility=View.GONE
                setApiOutCode("1")
                // Clearing the field also clears a previously picked beneficiary account, so later
                // requests fall back to the typed text.
                if (s.isEmpty()) setDestinationAccount("")
                // Text starting with "108" or "508" is looked up at exactly 13 characters, after
                // an internet check.
                if (s.startsWith("108")){
                    if (s.length==13) {
                        if (DialogHelper.isInternetAvailable(this@OwnBankTransferActivity)) {
                            accountInfo()
                        } else {
                            DialogHelper.showNoInternetDialog(this@OwnBankTransferActivity,globalVariable.language)
                        }
                    }

                }else if (s.startsWith("508")){
                    if (s.length==13) {
                        if (DialogHelper.isInternetAvailable(this@OwnBankTransferActivity)) {
                            accountInfo()
                        } else {
                            DialogHelper.showNoInternetDialog(this@OwnBankTransferActivity,globalVariable.language)
                        }
                    }


                } else{
                    // This branch tests the stored destinationAccount, not the typed text. After a
                    // beneficiary whose account starts with "101" is picked, the field holds its
                    // card number. The hint then switches to card number, and the lookup fires
                    // when that stored account is 11 characters long, sending it rather than the
                    // field text.
                    if (destinationAccount.startsWith("101")){
                        // card number
                        accountNumberInput.setHint(getString(R.string.card_no))
                        if (destinationAccount.length==11) {
                            if (DialogHelper.isInternetAvailable(this@OwnBankTransferActivity)) {
                                accountInfo()
                            } else {
                                DialogHelper.showNoInternetDialog(this@OwnBankTransferActivity,globalVariable.language)
                            }
                        }
                    }else{
                        // Any other typed destination is looked up at exactly 11 characters.
                        if (s.length==11) {
                            if (DialogHelper.isInternetAvailable(this@OwnBankTransferActivity)) {
                                accountInfo()
                            } else {
                                DialogHelper.showNoInternetDialog(this@OwnBankTransferActivity,globalVariable.language)
                            }

                        }
                    }
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // Every change to the amount passes the current text and the field itself to
        // AmountTextFormatter.format. The raw field text is still what transferLimitCheck and
        // fundTransferExecute send.
        etAmountValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val value = etAmountValue.text.toString()
                AmountTextFormatter.format(value,etAmountValue)
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // The checks run in a fixed order and only the first failure is reported. First a source
        // account must be chosen. Next the destination must be non-empty, at least 11 characters
        // and confirmed by a lookup with outCode "0". Last the amount must be non-empty and the
        // network reachable, which starts the limit check.
        btnProceed.setOnClickListener {
            if (accountNo.isEmpty()) {
                spAccountValue.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this@OwnBankTransferActivity,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this@OwnBankTransferActivity,
                        "Please Select Source Account",globalVariable.language)
                }
            } else if (!AmountFormatter.isNotEmpty(etAccountNumberValue.text.toString())
                || apiOutCode != "0"
                || etAccountNumberValue.text.toString().length < 11
            ) {
                etAccountNumberValue.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this@OwnBankTransferActivity,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09a8\u09ae\u09cd\u09ac\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this@OwnBankTransferActivity,
                        "Please Enter Destination Account no.",globalVariable.language)
                }
            } else if (AmountFormatter.isNotEmpty(etAmountValue.text.toString())) {
                if (NetworkUtils.isNetworkAvailable(this@OwnBankTransferActivity)) {
                    transferLimitCheck()
                } else {
                    DialogHelper.showNoInternetDialog(this@OwnBankTransferActivity,globalVariable.language)
                }
            } else {
                etAmountValue.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this@OwnBankTransferActivity,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this@OwnBankTransferActivity,
                        "Please Enter Amount",globalVariable.language)
                }
            }
        }


        // A non-empty OTP and a reachable network are required before execute is sent. The OTP
        // content itself is checked only by the server.
        btnSubmit.setOnClickListener {
            if (etOtpValue.text.toString().isEmpty()) {
                etOtpValue.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter OTP", globalVariable.language)
                }
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            } else {
                fundTransferExecute()
            }
        }

        // The voucher is a bitmap rendered from successVoucherLayout and saved to the gallery. The
        // dialog shown depends on whether ImageHelper.saveToGallery returns true.
        btnDownloadVoucher.setOnClickListener {
            if (ImageHelper.saveToGallery(this, ImageHelper.getBitmapFromView(successVoucherLayout))) {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showInfoDialog(this,
                        "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                        globalVariable.language)
                } else {
                    DialogHelper.showInfoDialog(this, "Voucher saved into the Gallery", globalVariable.language)
                }
            } else {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this,
                        "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this, "Unable to store the Voucher", globalVariable.language)
                }
            }
        }
        // Moves from the success panel to the beneficiary form. The destination and title gathered
        // for the transfer stay in their fields and are reused by addBeneficiary.
        tvAddAccountToBeneficiaryList.setOnClickListener {
            ownFundTransferSuccessLayout.visibility = View.GONE
            ownTransferSaveBeneficiaryLayout.visibility = View.VISIBLE
        }
        btnGoHome.setOnClickListener {
            NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this)
        }
        btnHome.setOnClickListener {
            NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this)
        }
        // The form is checked in order: nickname non-empty, then email valid, then mobile number
        // valid, then network. For example, a valid nickname and email with a 10-digit mobile
        // number end in the 11-digit mobile message.
        btnAddBeneficiary.setOnClickListener {
            if (etOwnBankBeneficiaryNickNameValue.text.toString().isEmpty()) {
                etOwnBankBeneficiaryNickNameValue.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09be\u0995 \u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter Nick Name", globalVariable.language)
                }
            } else if (!AmountFormatter.isValidEmail(etOwnBankBeneficiaryEmailAddressValue.text.toString())) {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09a0\u09bf\u0995 \u0987\u09ae\u09c7\u09b2 \u09b2\u09bf\u0996\u09c1\u09a8",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter Valid Email", globalVariable.language)
                }
            } else if (AmountFormatter.isValidMobileNumber(etOwnBankBeneficiaryMobileNoValue.text.toString())) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    addBeneficiary()
                } else {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language)
                }
            } else {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09e7\u09e7 \u09a1\u09bf\u099c\u09bf\u099f  \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language)
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter 11 digit Mobile Number", globalVariable.language)
                }
            }
        }
        // Unlike the other home buttons, this one starts the dashboard with startActivity instead
        // of NavigationHelper.navigate.
        btnAddBeneficiaryGoHome.setOnClickListener {
            startActivity(Intent(this, FundTransperDashboard::class.java))
        }
        // Shares the same voucher bitmap that the download button saves.
        btnShare.setOnClickListener {
            AmountFormatter.shareImage(
                ImageHelper.getBitmapFromView(successVoucherLayout),
                this
            )
        }


        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // replaces the default back behaviour with the panel logic also used by the header arrow.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent=Intent(this@OwnBankTransferActivity, FundTransperDashboard::class.java)
                if (ownFundTransferInputLayout.visibility==View.VISIBLE){
                    NavigationHelper.navigate(intent,this@OwnBankTransferActivity)
                }else if (ownTransferConfirmLayout.visibility==View.VISIBLE){
                    ownTransferConfirmLayout.visibility=View.GONE
                    ownFundTransferInputLayout.visibility=View.VISIBLE
                }else if (ownFundTransferSuccessLayout.visibility==View.VISIBLE){
                    NavigationHelper.navigate(intent,this@OwnBankTransferActivity)
                }else if (ownTransferSaveBeneficiaryLayout.visibility==View.VISIBLE){
                    NavigationHelper.navigate(intent,this@OwnBankTransferActivity)
                }else if (ownAddBeneficiarySuccessLayout.visibility==View.VISIBLE){
                    NavigationHelper.navigate(intent,this@OwnBankTransferActivity)
                }
            }
        })

        // Loads recent transfers of type "OWN" for the accountNo current at this point. That is
        // the default account when accounts exist, otherwise an empty string. The reply replaces
        // recentTransfers.
        recentTransferViewModel.loadRecentTransfers(
            "OWN",
            accountNo
        )
        // fontset
        fontset()
        // Observers are registered once, after the views they update have been bound.
        observeEvents()
    }

    /**
     * Hands the row to the view model. The outcome is only logged by the insertResult observer.
     */
    private fun insertRecentTransfer(entity: RecentTransferEntity) {
        recentTransferViewModel.insertRecentTransfer(entity)
    }


    /**
     * Each observer uses this activity as lifecycle owner, so replies are delivered only while the
     * screen is at least started.
     */
    private fun observeEvents(){
        //sourceAccountBalance
        accountViewModel.sourceAccountBalanceResponse.observe(this) { verifyResult ->
            if (verifyResult.outCode ==  "0") {
                // The label shows the currency and the raw balance. The stored copy is formatted
                // by AmountFormatter.formatAmount, and that copy is what transferLimitCheck sends.
                layoutBalance.visibility = View.VISIBLE
                tvAvailableBalance.text = StringBuilder().append(verifyResult.currency).append(' ')
                    .append(verifyResult.availaleBalance).toString()
                setAvailaleBalance(
                    AmountFormatter.formatAmount(verifyResult.availaleBalance.toString())
                )
                // A successful balance reply goes straight on to the beneficiary check. The
                // progress dialog is left showing for the next call, so each source-account pick
                // ends with a fresh beneficiary list.
                fundTransferValidation()
            } else if (verifyResult.outCode ==  "2") {
                pDialog.dismiss()
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            }else{
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            } }
        //fundTransferValidation
        ownBankViewModel.viewBeneficiaryLiveData.observe(this) { verifyResult ->
            if (verifyResult.outCode ==  "0") {
               // The beneficiary-check reply only gates the list request. Its success leaves the
               // progress dialog open for the list observer to dismiss.
               viewBeneficiaryList()
            } else if (verifyResult.outCode ==  "2") {
                pDialog.dismiss()
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            } else{
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            } }

        //beneficiary view
        ownBankViewModel.beneficiaryListLiveData.observe(this) { verifyResult ->
            pDialog.dismiss()
            // The list replaces beneficiaryList and is used the next time the destination dialog
            // opens.
            setBeneficiaryList(verifyResult)
            Log.e("viewBeneficiaryList-", verifyResult.toString())
        }

        //account information
        accountViewModel.accountInfoResponse.observe(this) { verifyResult ->
            setApiOutCode(verifyResult.outCode.toString())
            // The outCode is stored before branching, so any reply other than "0" keeps Proceed
            // blocked until a later lookup succeeds.
            if (verifyResult.outCode ==  "0") {
                pDialog.dismiss()
                llBeneficiaryInfoLayout.visibility=View.VISIBLE
                tvOwnAccountTitle.text= verifyResult.accountTitle
                // The stored title is what the confirmation panel, success panel, recent-transfer
                // row and saved beneficiary show or send.
                setDestinationAccountTitle(verifyResult.accountTitle.toString())

            } else if (verifyResult.outCode ==  "2") {
                pDialog.dismiss()
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            }else{
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            } }
        // Passing the limit check is what triggers sending the OTP. The progress dialog stays up
        // until the OTP reply.
        accountViewModel.transferLimitResponse.observe(this) { verifyResult ->
            if (verifyResult.outCode ==  "0") {
               sentOtp()
            } else if (verifyResult.outCode ==  "2") {
                pDialog.dismiss()
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            }else{
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            } }
        // The confirmation panel is filled from the current field values each time an OTP reply
        // succeeds. Going back and pressing Proceed again therefore re-checks the limit, sends a
        // new OTP and copies the values afresh.
        otpViewModel.transOtpResponse.observe(this) { verifyResult ->
            pDialog.dismiss()
            if (verifyResult.outCode ==  "0") {
            ownFundTransferInputLayout.visibility = View.GONE
            ownTransferConfirmLayout.visibility = View.VISIBLE
            tvOwnConfirmSourceAccountNoValue.text=spAccountValue.text.toString()
            tvOwnConfirmDestinationAccountNoValue.text=etAccountNumberValue.text.toString()
            tvOwnConfirmDestinationAccountTitleValue.text=destinationAccountTitle
            // The amount is formatted for display only. The request sends the raw field text.
            tvOwnConfirmAmountValue.text=AmountFormatter.formatAmount(etAmountValue.text.toString())
            tvOwnConfirmRemarksValue.text=etRemarksValue.text.toString()
            DialogHelper.showSuccessDialog(this@OwnBankTransferActivity, verifyResult.outMessage,
                globalVariable.language
            )
            } else if (verifyResult.outCode ==  "2") {
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            } else {
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            }
        }
        // A successful execute shows the success panel with the server's message, transaction id
        // and date, alongside the values typed for the transfer.
        ownBankViewModel.executeLiveData.observe(this) { verifyResult ->
            if (verifyResult.outCode ==  "0") {
                pDialog.dismiss()
                ownTransferConfirmLayout.visibility = View.GONE
                ownFundTransferSuccessLayout.visibility = View.VISIBLE
                // Makes the link that leads to the save-beneficiary form visible.
                tvAddAccountToBeneficiaryList.visibility = View.VISIBLE
                tvSuccess.text = verifyResult.outMessage

                tvOwnSuccessSourceAcValue.text=spAccountValue.text.toString()
                tvOwnSuccessDestinationAcNoValue.text=etAccountNumberValue.text.toString()
                tvOwnSuccessDestinationAcTitleValue.text = destinationAccountTitle
                tvOwnSuccessAmountValue.text=AmountFormatter.formatAmount(etAmountValue.text.toString())
                tvOwnSuccessTransactionIdValue.text = verifyResult.transactionId.toString()
                tvOwnSuccessRemarksValue.text=etRemarksValue.text.toString()
                // The server date shown here is also stored in the recent-transfer row built next,
                // with type "OWN" and the source accountNo.
                tvOwnSuccessDateValue.text = verifyResult.date
                // save to recent transfers
                insertRecentTransfer(
                    RecentTransferEntity(
                        0,
                        etAccountNumberValue.text.toString(),
                        destinationAccountTitle,
                        etAmountValue.text.toString(),
                        verifyResult.date.toString(),
                        "OWN",
                        accountNo
                    )
                )

            } else if (verifyResult.outCode ==  "2") {
                pDialog.dismiss()
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            } else{
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            } }
        // On success the beneficiary-saved panel replaces the form and shows the server message;
        // other codes keep the form open.
        ownBankViewModel.addBeneficiaryLiveData.observe(this) { verifyResult ->
            pDialog.dismiss()
            if (verifyResult.outCode ==  "0") {
                tvRemarksMessage.text=verifyResult.outMessage
                ownTransferSaveBeneficiaryLayout.visibility = View.GONE
                ownAddBeneficiarySuccessLayout.visibility = View.VISIBLE
            } else if (verifyResult.outCode ==  "2") {
                pDialog.dismiss()
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            } else{
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            }  }
        // A successful limit reply is shown in the DialogHelper2 limit dialog for the "OWT" screen
        // code.
        customerInfoViewModel.limitInfoLiveData.observe(this) { verifyResult ->
            pDialog.dismiss()
            if (verifyResult.outCode ==  "0") {
                DialogHelper2.showLimitDialog(this,"OWT",verifyResult)
            } else if (verifyResult.outCode ==  "2") {
                pDialog.dismiss()
                NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())
            } else{
                DialogHelper.showErrorDialog(
                    this@OwnBankTransferActivity, verifyResult.outMessage,
                    globalVariable.language
                )
            }  }
        // The errorResponse streams carry request failures rather than outCode replies. Each one
        // dismisses the progress dialog and shows the failure message.
        customerInfoViewModel.errorResponse.observe(this) { response -> pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language) }
        ownBankViewModel.errorResponse.observe(this) { response -> pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language) }
        accountViewModel.errorResponse.observe(this) { response -> pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language) }
        otpViewModel.errorResponse.observe(this) { response -> pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language) }
        // The cast requires the reply list to be an ArrayList. clear() empties the previous list
        // object before it is replaced, so any holder of the old reference from getRecentTransfers
        // sees it empty.
        recentTransferViewModel.recentTransferList.observe(this) { response ->
            pDialog.dismiss()
            recentTransfers.clear()
            setRecentTransfers(response as ArrayList<RecentTransferEntity>)
            Log.d("recentTransferList", recentTransfers.toString())
        }
        // Insert outcomes are only logged; the screen does not change.
        recentTransferViewModel.insertResult.observe(this) { response ->
            pDialog.dismiss()
            Log.e("insert", response.message)
        }
        recentTransferViewModel.getErrorResponse().observe(this) { response -> pDialog.dismiss()
            Log.e("login", response.message) }

        // Only failures act here: outCode "2" logs out, and any other code other than "0" shows an
        // error. Success is ignored.
        transactionValidationViewModel.serviceOnOfResponse.observe(this) { verifyResult ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")

            if (verifyResult.outCode != "0") {
                if (verifyResult.outCode ==  "2") {
                    pDialog.dismiss()
                    NavigationHelper.logout(this@OwnBankTransferActivity, verifyResult.outMessage.toString())

                } else{
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(
                        this@OwnBankTransferActivity, verifyResult.outMessage,
                        globalVariable.language
                    )
                }
            }  }
        transactionValidationViewModel.errorResponse.observe(this) { response -> pDialog.dismiss()
            DialogHelper.showErrorDialog(this, response.message, globalVariable.language) }
    }

    /**
     * Asks for the limits of transaction type "OW" under service "FTR". The reply is shown by the
     * limitInfoLiveData observer.
     */
    private fun checkTransactionLimit() {
        pDialog.show()
        val req = SupportTicketRequest().apply {
            clientId = globalVariable.clientId
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            transType = RsaEncryptor.getRsa_encrypt("OW")
            serviceType = RsaEncryptor.getRsa_encrypt("FTR")
        }
        customerInfoViewModel.limitInfo(ApiHeaderProvider.getHeaders(globalVariable), req)
    }

    private fun accountInfo() {
        // Looks up the destination. A picked beneficiary whose account starts with "101" is sent
        // as stored; otherwise the typed field text is sent. The request uses destType "A" and
        // currency "BDT". The reply sets apiOutCode and the destination title.
        pDialog.show()
        val accountInfoRequest = TransferRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            cusCode = RsaEncryptor.getRsa_encrypt("")
            accountNo =
                if (destinationAccount.startsWith("101"))
                    RsaEncryptor.getRsa_encrypt(destinationAccount)
                else RsaEncryptor.getRsa_encrypt(etAccountNumberValue.text.toString())
            destType = RsaEncryptor.getRsa_encrypt("A")
            currency = RsaEncryptor.getRsa_encrypt("BDT")
            clientId = globalVariable.clientId
        }
        accountViewModel.fetchAccountInfo(ApiHeaderProvider.getHeaders(globalVariable), accountInfoRequest)
    }

    // source account balance
    private fun soureceAccountBalance() {
        // Requests the balance of accountNo. The balance observer then shows it, stores the
        // formatted copy and starts the beneficiary check.
        pDialog.show()
        val balanceRequest = TransferRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            cusCode = RsaEncryptor.getRsa_encrypt("")
            accountNo = RsaEncryptor.getRsa_encrypt(this@OwnBankTransferActivity.accountNo)
            clientId = globalVariable.clientId
        }
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.getHeaders(globalVariable), balanceRequest)
    }

    private fun transferLimitCheck() {
        // Checks the transfer against the server's limits using the source account taken from the
        // dropdown text rather than from accountNo. It also sends the raw amount text, the typed
        // destination and the stored balance, with beneficiary id and type both "0".
        pDialog.show()
        val fundTransferValidationRequest = TransferRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            typeCode = RsaEncryptor.getRsa_encrypt("FTR")
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            accountNo = RsaEncryptor.getRsa_encrypt(spAccountValue.text.toString())
            beneficiaryId = RsaEncryptor.getRsa_encrypt("0")
            beneficiaryType = RsaEncryptor.getRsa_encrypt("0")
            amount = RsaEncryptor.getRsa_encrypt(etAmountValue.text.toString())
            destinationAccountDesc = RsaEncryptor.getRsa_encrypt(etAccountNumberValue.text.toString())
            currentBalance = RsaEncryptor.getRsa_encrypt(this@OwnBankTransferActivity.availaleBalance)
            clientId = globalVariable.clientId
        }
        accountViewModel.checkTransferLimit(ApiHeaderProvider.getHeaders(globalVariable), fundTransferValidationRequest)
    }

    //fundTransferValidation.
    private fun fundTransferValidation(){
        // Despite its name, this sends the beneficiary check for the dropdown's source account
        // under product code "FTR". Its reply only leads to viewBeneficiaryList.
        pDialog.show()
        val fundTransferValidationRequest = FundTransferRequest().apply {
            clientId = globalVariable.clientId
            sourceAccount = RsaEncryptor.getRsa_encrypt(spAccountValue.text.toString())
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            productCode = RsaEncryptor.getRsa_encrypt("FTR")
        }
        ownBankViewModel.viewBeneficiary(ApiHeaderProvider.getHeaders(globalVariable), fundTransferValidationRequest)
    }

    private fun viewBeneficiaryList() {
        // Requests the beneficiary list. status is sent as plain "Y" while the other session
        // fields are encrypted.
        val beneficiaryRequest = FundTransferRequest().apply {
            clientId = globalVariable.clientId
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            status = "Y"
        }
        ownBankViewModel.viewBeneficiaryList(ApiHeaderProvider.getHeaders(globalVariable), beneficiaryRequest)
    }

    private fun sentOtp() {
        // Requests a transaction OTP for the session's customer code. The reply switches to the
        // confirmation panel.
        pDialog.show()
        val otpRequestDto = ActivationRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            companyCode = RsaEncryptor.getRsa_encrypt("")
            requestCode = RsaEncryptor.getRsa_encrypt("")
            mobileNumber = RsaEncryptor.getRsa_encrypt("")
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            clientId = globalVariable.clientId
        }

        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), otpRequestDto)
    }
    //fund transfer execute.
    private fun fundTransferExecute() {
        // Sends the transfer with the OTP. The destination follows the same "101" rule as
        // accountInfo. transferType is empty unless a beneficiary was picked. remarks is the only
        // user field sent unencrypted.
        pDialog.show()
        val fundTransferRequest = FundTransferRequest().apply {
            clientId = globalVariable.clientId
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            referenceNo = RsaEncryptor.getRsa_encrypt("")
            sourceAccount = RsaEncryptor.getRsa_encrypt(spAccountValue.text.toString())
            amount = RsaEncryptor.getRsa_encrypt(etAmountValue.text.toString())
            destinationAccount =
                if (destinationAccount.startsWith("101"))
                    RsaEncryptor.getRsa_encrypt(destinationAccount)
                else RsaEncryptor.getRsa_encrypt(etAccountNumberValue.text.toString())
            productCode = RsaEncryptor.getRsa_encrypt("FTR")
            otp = RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString())
            remarks = etRemarksValue.text.toString()
            transferType = RsaEncryptor.getRsa_encrypt(this@OwnBankTransferActivity.transferType)
        }
        ownBankViewModel.fundTransferExecute(ApiHeaderProvider.getHeaders(globalVariable), fundTransferRequest)
    }

    private fun addBeneficiary() {
        pDialog.show()
        // The limit attached to a new beneficiary depends on user type: "MYB" gives "100000", and
        // any other type gives "50000". For example, a user of type "MYB" saves the beneficiary
        // with amount "100000" encrypted.
        val limitAmount = if (globalVariable.userType == "MYB") "100000" else "50000"
        pDialog.show()
        val req = FundTransferRequest().apply {
            clientId = globalVariable.clientId
            terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
            imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            // The OTP field still holds the value entered for the transfer, and that value is sent
            // again here.
            otp = RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString())
            companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            operationMode = RsaEncryptor.getRsa_encrypt("A")
            destinationAccount =
                if (destinationAccount.startsWith("101"))
                    RsaEncryptor.getRsa_encrypt(destinationAccount)
                else RsaEncryptor.getRsa_encrypt(etAccountNumberValue.text.toString())
            destinationAccountTitle = RsaEncryptor.getRsa_encrypt(this@OwnBankTransferActivity.destinationAccountTitle)
            amount = RsaEncryptor.getRsa_encrypt(limitAmount)
            status = RsaEncryptor.getRsa_encrypt("Y")
            nickName = RsaEncryptor.getRsa_encrypt(etOwnBankBeneficiaryNickNameValue.text.toString())
            mobileNumber = RsaEncryptor.getRsa_encrypt(etOwnBankBeneficiaryMobileNoValue.text.toString())
            email = RsaEncryptor.getRsa_encrypt(etOwnBankBeneficiaryEmailAddressValue.text.toString())
        }
        ownBankViewModel.addBeneficiary(ApiHeaderProvider.getHeaders(globalVariable), req)
    }
    private fun showDestinationAccountDialog(){
        // A new Dialog is built on every call and stored in the field that the adapter also
        // receives. It cannot be dismissed by touching outside, only through the close icon or the
        // adapter.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.own_bank_dest_ac_dialog)
        dialog.setCancelable(false)
        //set the background color transparent
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wlp = WindowManager.LayoutParams()
        // Copies the window's current attributes, then widens them to full width. They are applied
        // after show() so they take effect on the shown window.
        wlp.copyFrom(dialog.window?.attributes)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        val tv_select_acc_level =
            dialog.findViewById<TextView>(R.id.tv_select_acc_level)
        val iv_Close = dialog.findViewById<ImageView>(R.id.ivClose)
        val inputSearchAcc = dialog.findViewById<EditText>(R.id.inputSearchAcc)
        val own_bank_acc_RecyclerView =
            dialog.findViewById<RecyclerView>(R.id.own_bank_acc_RecyclerView)

        // Only the "BAN" language replaces the title and search hint. Other languages keep the
        // layout's strings.
        if ("BAN" == globalVariable.language) {
            tv_select_acc_level.text = getString(R.string.select_account_no_bangla)
            inputSearchAcc.hint = getString(R.string.ac_own_view_bene_hints_bangla)
        }
        // set up RecyclerView
        own_bank_acc_RecyclerView.layoutManager = LinearLayoutManager(this)
        own_bank_acc_RecyclerView.setHasFixedSize(true)
        // The cast requires beneficiaryList to be an ArrayList. setBeneficiaryList accepts any
        // List, so a reply of another List type makes this throw.
        val items = beneficiaryList as ArrayList<OwnBankViewBeneficiaryDto>
        // Picking a beneficiary sets transfer type "E", shows its title and stores its account.
        // The field text is then set to the card number for "101" accounts, otherwise to the
        // account. That setText runs the destination watcher at once, which hides the title row
        // again, resets apiOutCode to "1" and decides whether a fresh lookup runs.
        val listener = object : OwnBankDestinationAccountAdaptar.OnItemClickListener {
            override fun onItemClick(item: OwnBankViewBeneficiaryDto) {
                setTransferType("E")
                llBeneficiaryInfoLayout.visibility=View.VISIBLE
                tvOwnAccountTitle.text=item.destinationAccountTitle
                setDestinationAccount(item.destinationAccount)
                if (item.destinationAccount.startsWith("101")){
                    etAccountNumberValue.setText(item.cardNo)
                }else{
                    etAccountNumberValue.setText(item.destinationAccount)
                }
            }
        }
        // create and set the adapter
        adapter = OwnBankDestinationAccountAdaptar(items,dialog,listener)
        own_bank_acc_RecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        // cancel() closes the dialog without choosing a beneficiary, so the destination state
        // stays as it was.
        iv_Close.setOnClickListener { view: View? -> dialog.cancel() }

        inputSearchAcc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke in the search box is passed to the adapter's filter, which
                // narrows the list shown in the dialog.
                adapter.getFilter().filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        dialog.show()
        dialog.window?.attributes = wlp
    }

    // font set
    fun fontset() {


        // Only the "BAN" language code relabels the screen. Any other value leaves the layout's
        // default strings in place.
        if ("BAN" == globalVariable.language){
            toolbarTitle.text = getString(R.string.own_bank_transfer_bangla)
            tvAvailableBalanceLabel.text=getString(R.string.available_balance_bangla)
            val borderText = getString(R.string.beneficiary_management_bangla)
            // The beneficiary-management label goes through setUnderlineText so it keeps its
            // underline in the Bangla text.
            AmountFormatter.setUnderlineText(borderText, tvBeneficiaryManagement)
            btnProceed.text=getString(R.string.btn_proced_bangla)
            btnSubmit.text=getString(R.string.submit_bangla)
            tvOwnAccountTitleLabel.text=getString(R.string.account_title_bangla)
            accountInput.hint=getString(R.string.select_account_no_bangla)
            accountNumberInput.hint=getString(R.string.account_no_bangla)
            amountInput.hint=getString(R.string.amount_bangla)
            remarksInput.hint=getString(R.string.remark_bangla)
            otpInput.hint=getString(R.string.otp_bangla)
            tvOwnConfirmSourceAccountNoLabel.text=getString(R.string.source_account_no_bangla)
            tvOwnConfirmDestinationAccountNoLabel.text=getString(R.string.destination_account_no_bangla)
            tvOwnConfirmDestinationAccountTitleLabel.text=getString(R.string.destination_account_title_bangla)
            tvOwnConfirmAmountLabel.text=getString(R.string.amount_bangla)
            tvOwnConfirmRemarksLabel.text=getString(R.string.remark_bangla)
            tvOwnSuccessSourceAcLabel.text=getString(R.string.source_account_no_bangla)
            tvOwnSuccessDestinationAcNoLabel.text=getString(R.string.destination_account_no_bangla)
            tvOwnSuccessDestinationAcTitleLabel.text=getString(R.string.destination_account_title_bangla)
            tvOwnSuccessAmountLabel.text=getString(R.string.amount_bangla)
            tvOwnSuccessTransactionIdLabel.text=getString(R.string.transaction_id_bangla)
            tvOwnSuccessDateLabel.text=getString(R.string.date_bangla)
            btnDownloadVoucher.text=getString(R.string.download_voucher_bangla)
            btnHome.text=getString(R.string.home_bangla)

        }
    }

    /**
     * The plain accessors below expose the form state. The setters are what the observers and the
     * beneficiary dialog use to change it.
     */
    fun getAccountNo(): String {
        return accountNo
    }

    fun getDestinationAccount(): String {
        return destinationAccount
    }

    fun getDestinationAccountTitle(): String {
        return destinationAccountTitle
    }

    fun getRecentTransfers(): ArrayList<RecentTransferEntity> {
        return recentTransfers
    }

    fun setDestinationAccount(destinationAccount: String) {
        this.destinationAccount = destinationAccount
    }

    fun setDestinationAccountTitle(destinationAccountTitle: String) {
        this.destinationAccountTitle = destinationAccountTitle
    }

    fun setRecentTransfers(recentTransfers: ArrayList<RecentTransferEntity>) {
        this.recentTransfers = recentTransfers
    }

    fun setTransferType(transferType: String) {
        this.transferType = transferType
    }

    fun setBeneficiaryList(beneficiaryList: List<OwnBankViewBeneficiaryDto>) {
        this.beneficiaryList = beneficiaryList
    }

    fun setApiOutCode(apiOutCode: String) {
        this.apiOutCode = apiOutCode
    }

    fun setAvailaleBalance(availaleBalance: String) {
        this.availaleBalance = availaleBalance
    }

    companion object {
        /**
         * The source-account pick as the shared dispatcher (WelcomeItemClickListener 10) delivers
         * it: handled by the listener onCreate set on the account dropdown.
         */
        @JvmStatic
        fun onAccountSelected(activity: OwnBankTransferActivity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The position indexes accountOptions, so 0 is the placeholder and only hides the
            // balance row. If no listener has been set, the safe call does nothing. Calling this
            // before onCreate has assigned spAccountValue throws
            // UninitializedPropertyAccessException.
            activity.spAccountValue.onItemClickListener?.onItemClick(parent, view, position, id)
        }
    }
}
