/*
 * Shows a fund-transfer history screen. The user picks a source account and a transaction type,
 * sets a date range, and gets a list of transfers; tapping a row opens a receipt dialog that can
 * be captured as an image. onCreate wires the views and listeners and fills the account dropdown
 * from GlobalVariable.sourceAccounts. When a network is present it also asks MenuViewModel for the
 * type menu, which the observers copy into billModels for the type picker. Each search path
 * validates accountNo and transferType, then searchTransactions calls
 * AccountViewModel.fetchHistory; an outCode of "0" leads to searchAccountTransactions, and
 * historyResult fills the RecyclerView, whose row taps store fields that showBillInvoice reads.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.ModuleItem
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.TransHistoryListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils
import config.ApiConfig
import crypto.RsaEncryptor
import dates.DateUtil
import app.fundtransfer.TransferTransactionHistoryBase
import app.observers.UiHelper
import app.response.ApiHeaderProvider.AuthContextFactory
import imaging.ImageHelper
import app.welcome.RequestHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage

/**
 * Extends TransferTransactionHistoryBase. The search and receipt state used here lives in the
 * activity's own fields, and the three view models are used here to send requests and publish
 * results that observeEvents handles.
 */
class TransferTransactionHistory : TransferTransactionHistoryBase() {
    private lateinit var backIcon: ImageView
    private lateinit var btnLastWeek: Button
   private lateinit var btnLastMonth: Button
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var billTypeInputLayout: TextInputLayout
    private lateinit var fromDateInputLayout: TextInputLayout
    private lateinit var toDateInputLayout: TextInputLayout
    private lateinit var tv_or: TextView
    private lateinit var trans_report_param_layout: LinearLayout
    private lateinit var trans_report_list_layout: LinearLayout
    private lateinit var trans_list_recycler: RecyclerView
    private lateinit var source_ac_no_balance_layout: LinearLayout
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Reassigned by both showDropdownPicker and showBillInvoice, so it holds only the most
     * recently built dialog, and the close, cancel and share handlers act on that one. Being
     * lateinit, reading it before either dialog is built throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: Dialog
    /**
     * Assigned only in the historyResult observer, which builds a new adapter for every result.
     */
    private lateinit var adapter: TransHistoryListAdapter
    private lateinit var toolbar: Toolbar
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var billTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var etFromDate: TextInputEditText
    private lateinit var etToDate: TextInputEditText
    private lateinit var btnSearch: Button
    private lateinit var btnToday: Button

    /**
     * Index 0 is the placeholder added in onCreate and index n is sourceAccounts[n-1], so dropdown
     * positions index straight into this list in onAccountSelected.
     */
    private val accountOptions = ArrayList<CodeDesOptions>()
    /**
     * Filled only by the menuList observer; while it is empty, onBillTypeClick does not open the
     * picker.
     */
    val billModels = ArrayList<BillModel>()
    /**
     * Replaced, not appended to, on each non-empty history result. An empty result keeps the
     * previous list, which the observer then shows again in a fresh adapter.
     */
    var transferHistory = ArrayList<TransferHistoryDto>()

    /**
     * Chosen source account number, or empty when the placeholder is chosen or there are no source
     * accounts. Each search handler tests it through AmountFormatter.isValid.
     */
    private var accountNo: String = ""
    /**
     * Written by onCreate and the quick-range handlers only. The requests read the date fields'
     * text instead, so dates picked in the date dialogs are what get sent.
     */
    private var fromDate: String = ""
    private var toDate: String = ""
    var billTypeName: String = ""
    /**
     * Code of the type picked from billModels. The value CREDIT lifts the account requirement in
     * every search handler and hides the source account block.
     */
    var transferType: String = ""
    /**
     * Receipt fields set by sendHistoryToUI from the tapped row and read by showBillInvoice; they
     * keep the last row's values until another row is tapped.
     */
    var referenceNo: String = ""
    var accountNoText: String = ""
    var destAccountNo: String = ""
    var destAccountTitle: String = ""
    var amount: String = ""
    var status: String = ""
    var transactionDate: String = ""
    var transactionId: String = ""
    var transType: String = ""

    /**
     * Obtained with viewModels(), so each is scoped to this activity and keeps its LiveData across
     * configuration changes.
     */
    val menuViewModel: MenuViewModel by viewModels()

    private val torvaLinModel: TorvaLinModel by viewModels()

    val accountViewModel: AccountViewModel by viewModels()

    /**
     * The views must be found before listeners, fontset and observeEvents touch them. The
     * observers are registered after loadFundTransferMenu sends its request; LiveData still
     * delivers the latest value to an observer once it becomes active.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_transaction_history)
        // The Application object is cast to GlobalVariable, which supplies the language, token,
        // session id, mail id, authorization and source accounts read throughout this screen.
        globalVariable = getApplicationContext() as GlobalVariable
        // Built before any request, because every request path hands it to
        // CardScreenUtils.showAlertPresenter.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable!!.language)

        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById<ImageView>(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById<ImageView>(R.id.iv_header_logout)
        accountSpinner = findViewById(R.id.sp_account_value)
        billTypeSpinner = findViewById(R.id.sp_bill_type_value)
        etFromDate = findViewById(R.id.et_from_date)
        etToDate = findViewById(R.id.et_to_date)
        btnSearch = findViewById(R.id.btn_search)
        btnToday = findViewById(R.id.btn_today)
       btnLastWeek = findViewById(R.id.btnLastWeek)
        btnLastMonth= findViewById<Button>(R.id.btnLastMonth)
        accountInputLayout = findViewById(R.id.account_input)
        billTypeInputLayout = findViewById(R.id.bill_type_input)
        fromDateInputLayout = findViewById(R.id.from_date_input)
        toDateInputLayout = findViewById(R.id.to_date_input)
        tv_or = findViewById(R.id.tv_or)
        trans_report_param_layout = findViewById<LinearLayout>(R.id.trans_report_param_layout)
        trans_report_list_layout  = findViewById<LinearLayout>(R.id.trans_report_list_layout)
        trans_list_recycler = findViewById<RecyclerView>(R.id.trans_list_recycler)
        source_ac_no_balance_layout = findViewById<LinearLayout>(R.id.source_ac_no_balance_layout)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.fund_transfer_history)

        backIcon.setOnClickListener { onBackClick(it) }

        // An empty token only shows the session-expired notice; the setup below still runs.
        if (globalVariable!!.token.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        // Stays hidden until a non-CREDIT type is picked in the type dialog.
        source_ac_no_balance_layout.setVisibility(View.GONE)

        //header -> logout
        headerLogoutIcon.setOnClickListener { onHelpClick(it) }
        // Without a network the type menu is never requested, so billModels stays empty and the
        // transaction type field does not open its picker.
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNetworkError(this, globalVariable!!.language)
        }else{
            loadFundTransferMenu()
        }

        //Permission checker
        ImageHelper.requestStoragePermission(this)
        ImageHelper.checkCameraPermission(this)

        // Both fields start with the same value from DateUtil.geCurrendDate, so from and to are
        // equal by default.
        fromDate = DateUtil.geCurrendDate()
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        // Placeholder with an empty code goes first, so position 0 never stands for a real
        // account.
        UiHelper.addOption("Select Account", "", accountOptions)


        // Adds one option per source account, with the account number as code and the title as
        // description. With no source accounts the range 0..-1 is empty and only the placeholder
        // remains.
        for (i in 0.. globalVariable!!.sourceAccounts.size-1){
            accountOptions.add(
                CodeDesOptions(
                    globalVariable!!.sourceAccounts[i].accountNumber,
                    globalVariable!!.sourceAccounts[i].accountTitle
                )
            )
        }




        val accountAdapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)
        accountSpinner.setAdapter(accountAdapter)
        // Preselects the first real account. With two source accounts the list holds 3 entries,
        // index 1 is shown and accountNo takes that account's number; with none, the placeholder
        // is shown and accountNo stays empty.
        if (accountOptions.size > 1) {
            UiHelper.setDropdownItemText(accountSpinner, 1,false)
            accountNo =accountOptions.get(1).code.toString()
        } else {
            UiHelper.setDropdownItemText(accountSpinner, 0,false)
            accountNo = ""
        }

        // Account spinner selection
        accountSpinner.setOnItemClickListener(object :android.widget.AdapterView.OnItemClickListener{
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Routed through onAccountSelected, the same method the companion's
                // onHistoryItemClick calls.
                onAccountSelected(parent, view, position, id)
            }
        })

        // The type field opens the custom picker dialog on click rather than listing items through
        // an adapter of its own.
        billTypeSpinner.setOnClickListener { onBillTypeClick(it) }
        etFromDate.setOnClickListener { onFromDateClick(it) }
        etToDate.setOnClickListener { onToDateClick(it) }
        btnLastMonth.setOnClickListener { onLastMonthClick(it) }
        btnLastWeek.setOnClickListener { onLastWeekClick(it) }
        btnToday.setOnClickListener { onTodayClick(it) }
        btnSearch.setOnClickListener { onSearchClick(it) }

        observeEvents()
        fontset()

        // Back presses open FundTransperDashboard through NavigationHelper instead of the default
        // behaviour, the same target as the toolbar back icon.
        onBackPressedDispatcher.addCallback(this, object  : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                val intent = Intent(this@TransferTransactionHistory, FundTransperDashboard::class.java)
                NavigationHelper.startScreen(intent,this@TransferTransactionHistory)

            }

        })
    }

    /**
     * Builds a full-screen, non-cancelable picker over billModels. It closes only through the
     * close icon or a row pick, both of which dismiss the shared dialog.
     */
    fun showDropdownPicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)
        // params comes from UiHelper.setWindowBackgroundColor with a transparent colour and is
        // filled by copyWindowAttributes. It is then set to MATCH_PARENT both ways and passed to
        // applyWindowAttributes after show.
        var params = UiHelper.setWindowBackgroundColor(dialog.getWindow(), Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, params)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        val closeIcon = dialog.findViewById<ImageView>(R.id.ivClose)
        val billTypeEdit = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val dropdownRecycler: RecyclerView = dialog.findViewById(R.id.dropdown_recycler)
        val layout = dialog.findViewById<TextInputLayout>(R.id.bill_type_input)
        val selectBillText = dialog.findViewById<TextView>(R.id.tv_select_bill)
        // Only the BAN language switches the hint and heading to the Bangla string; every other
        // value gets the default string.
        if ("BAN" == globalVariable!!.language) {
            layout.hint = getString(R.string.transaction_type_bangla)
            selectBillText.text = getString(R.string.transaction_type_bangla)
        } else {
            layout.hint = getString(R.string.transaction_type)
            selectBillText.text = getString(R.string.transaction_type)
        }

        dropdownRecycler.layoutManager = LinearLayoutManager(this)
        dropdownRecycler.itemAnimator = DefaultItemAnimator()

        // The adapter also receives the dialog; the callback below still dismisses it itself after
        // storing the choice.
        val adaptar = DropdownListAdaptar(billModels, dialog, object :DropdownListAdaptar.OnItemClickListener{
            override fun onItemClick(selectedBill: BillModel) {

                // A code of CREDIT hides the source-account block and any other code shows it, so
                // the block follows the last pick.
                if (selectedBill.code.toString().equals("CREDIT")) {
                    source_ac_no_balance_layout.setVisibility(View.GONE)
                } else {
                    source_ac_no_balance_layout.setVisibility(View.VISIBLE)
                }
                billTypeSpinner.setText(selectedBill.menuTitle)
                // transferType keeps the code, not the shown title, since the requests and the
                // receipt logo URL use the code.
                transferType = selectedBill.code.toString()
                billTypeName = selectedBill.menuTitle.toString()

                dialog.dismiss()
            }

        })
       dropdownRecycler?.adapter = adaptar

        adaptar.notifyDataSetChanged()

        // Filters the bill type list while typing
        billTypeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke reruns the adapter's filter with the whole current text,
                // narrowing the types listed.
                adaptar.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        closeIcon.setOnClickListener { onCloseDialog(it) }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, params)
    }
    private fun onBackClick(view: View) {
        val intent = Intent(this, FundTransperDashboard::class.java)
        NavigationHelper.startScreen(intent, this)
    }

    /**
     * Handles the header logout icon, passing FTH to DialogHelper2.logout.
     */
    private fun onHelpClick(view: View) { DialogHelper2.logout(this, "FTH") }

    private fun onAccountSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the placeholder, so it clears accountNo; with two accounts, position 2
        // gives the second account's number.
        accountNo = if (position > 0) accountOptions[position].code.toString() else ""
    }

    private fun onBillTypeClick(view: View) {
        // Does nothing until the menu has delivered at least one type.
        if (billModels.size > 0) showDropdownPicker()
    }

    private fun onFromDateClick(view: View) { ImageHelper.showFromDatePicker(this, etFromDate) }

    private fun onToDateClick(view: View) { ImageHelper.showToDatePicker(this, etToDate) }

    private fun onLastMonthClick(view: View) {
        // Range start comes from DateUtil.getCommission_date(30); onLastWeekClick passes 7 and
        // onTodayClick uses the geCurrendDate value for both ends.
        fromDate = DateUtil.getCommission_date(30)
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        // The account check fails only when accountNo is not valid and the type is not CREDIT, so
        // a CREDIT search passes with no account. Next the type must be valid: with a valid
        // account and an empty transferType, the type message is shown.
        if (!AmountFormatter.isValid(accountNo) && transferType != "CREDIT") {
            accountSpinner.requestFocus()
            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।", globalVariable!!.language)

            } else {
                DialogHelper.showLocalizedMessage(this,"Please Enter Destination Account no.", globalVariable!!.language)
            }
        } else if (!AmountFormatter.isValid(transferType)) {
            billTypeSpinner.requestFocus()
            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।", globalVariable!!.language)
            } else {
                DialogHelper.showLocalizedMessage(this,"Please Select Transaction Type", globalVariable!!.language)
            }
        } else {
            // The search runs at once. Unlike onSearchClick, the date text is not tested here,
            // since both fields were just written.
            if (!NetworkUtils.isConnected(this)) {
                DialogHelper.showNetworkError(this, globalVariable!!.language)
            } else {
                searchTransactions()
            }
        }
    }

    /**
     * Same flow as onLastMonthClick, with 7 passed to getCommission_date.
     */
    private fun onLastWeekClick(view: View) {
        fromDate = DateUtil.getCommission_date(7)
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        if (!AmountFormatter.isValid(accountNo) && transferType != "CREDIT") {
            accountSpinner.requestFocus()
            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।", globalVariable!!.language)
            } else {
                DialogHelper.showLocalizedMessage(this,"Please Enter Destination Account no.", globalVariable!!.language)

            }
        } else if (!AmountFormatter.isValid(transferType)) {
            billTypeSpinner.requestFocus()

            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।", globalVariable!!.language)

            } else {
                DialogHelper.showLocalizedMessage(this,"Please Select Transaction Type", globalVariable!!.language)

            }
        } else {
            if (!NetworkUtils.isConnected(this)) {
                DialogHelper.showNetworkError(this, globalVariable!!.language)
            } else {
                searchTransactions()
            }
        }
    }

    /**
     * Same flow with both ends from geCurrendDate, the range set at start-up.
     */
    private fun onTodayClick(view: View) {
        fromDate = DateUtil.geCurrendDate()
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        if (!AmountFormatter.isValid(accountNo) && transferType != "CREDIT") {
            accountSpinner.requestFocus()
            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।", globalVariable!!.language)

            } else {
                DialogHelper.showLocalizedMessage(this,"Please Enter Destination Account no.", globalVariable!!.language)

            }
        }else if (!AmountFormatter.isValid(transferType)) {
            billTypeSpinner.requestFocus()

            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।", globalVariable!!.language)

            } else {
                DialogHelper.showLocalizedMessage(this,"Please Select Transaction Type", globalVariable!!.language)

            }
        } else {
            if (!NetworkUtils.isConnected(this)) {
                DialogHelper.showNetworkError(this, globalVariable!!.language)
            } else {
                searchTransactions()
            }
        }
    }

    /**
     * Only this handler validates the date text: from date, then to date, then connectivity. Each
     * failure focuses its field and shows the BAN or default message.
     */
    private fun onSearchClick(view: View) {
        if ( !AmountFormatter.isValid(accountNo) && transferType != "CREDIT") {
            accountSpinner.requestFocus()
            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।", globalVariable!!.language)

            } else {
                DialogHelper.showLocalizedMessage(this,"Please Enter Destination Account no.", globalVariable!!.language)

            }
        } else if (!AmountFormatter.isValid(transferType)) {
            billTypeSpinner.requestFocus()

            if ("BAN" == globalVariable!!.language) {
                DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।", globalVariable!!.language)

            } else {
                DialogHelper.showLocalizedMessage(this,"Please Select Transaction Type", globalVariable!!.language)

            }
        } else {
            // CommonUtils.textIsValid is given AmountFormatter as the checker for the field text.
            if (CommonUtils.textIsValid(etFromDate, AmountFormatter)) {
                if (CommonUtils.textIsValid(etToDate, AmountFormatter)) {
                    if (!NetworkUtils.isConnected(this)) {
                        DialogHelper.showNetworkError(this, globalVariable!!.language)
                    } else {
                        searchTransactions()
                    }
                } else {
                    etToDate.requestFocus()
                    if ("BAN" == globalVariable!!.language) {
                        DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে এখন পর্যন্ত লিখুন।", globalVariable!!.language)

                    } else {
                        DialogHelper.showLocalizedMessage(this,"Please Enter To Date", globalVariable!!.language)

                    }
                }
            } else {
                etFromDate.requestFocus()
                if ("BAN" == globalVariable!!.language) {
                    DialogHelper.showLocalizedMessage(this,"অনুগ্রহ করে তারিখ হইতে লিখুন।", globalVariable!!.language)

                } else {
                    DialogHelper.showLocalizedMessage(this,"Please Enter From Date", globalVariable!!.language)

                }
            }
        }
    }
    /**
     * Receipt dialog built from the fields set by sendHistoryToUI. It reassigns the shared dialog,
     * and unlike the picker it can be cancelled and wraps its height.
     */
    private fun showBillInvoice() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.transfer_bill_invoice)
        dialog.setCancelable(true)
        // Starts from fresh LayoutParams filled from the dialog's window, then width MATCH_PARENT
        // and height WRAP_CONTENT, applied after show.
        var params = WindowManager.LayoutParams()
        UiHelper.copyWindowAttributes(dialog, params)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val billLogo = dialog.findViewById<ImageView>(R.id.iv_bill_logo)
        val transactionDateView = dialog.findViewById<TextView>(R.id.tv_tr_date)
        val transactionTypeView = dialog.findViewById<TextView>(R.id.tv_transaction_type)
        val accountNoView = dialog.findViewById<TextView>(R.id.tv_account_no)
        val destAccountView = dialog.findViewById<TextView>(R.id.tv_destination_a_c)
        val transactionIdView = dialog.findViewById<TextView>(R.id.tv_transaction_id)
        val amountView = dialog.findViewById<TextView>(R.id.tv_amount)
        val statusView = dialog.findViewById<TextView>(R.id.tv_status)
        val destAccountTitleView = dialog.findViewById<TextView>(R.id.tv_destination_a_c_title)
        val cancelButton = dialog.findViewById<Button>(R.id.btn_reportCancel)
        val shareButton = dialog.findViewById<Button>(R.id.btn_share_receipt)

        transactionDateView.text = transactionDate
        transactionTypeView.text = transType
        accountNoView.text = accountNoText
        destAccountView.text = destAccountNo
        transactionIdView.text = transactionId
        destAccountTitleView.text = destAccountTitle
        // amount is stored as the row's text and is formatted only here, through
        // AmountFormatter.formatAmount.
        amountView.text = AmountFormatter.formatAmount(amount)

        // The test is case-insensitive, so "Success" and "SUCCESS" both start with "s". A value
        // beginning "0-Y" matches the second test, and anything else, including an empty status,
        // shows Failed in red.
        if (status.lowercase().startsWith("s")) {
            statusView.text = "Successful"
            statusView.setTextColor(Color.parseColor("#4BB543"))
        } else if (status.lowercase().startsWith("0-y")) {
            statusView.setTextColor(Color.parseColor("#4BB543"))
            statusView.text = "Successful"
        } else {
            statusView.text = "Failed"
            statusView.setTextColor(Color.RED)
        }


        // The URL is ApiConfig.baseUrl, then access/v1/mfsimage/, then the type code; with
        // transferType CREDIT it ends in mfsimage/CREDIT. It uses the type chosen for the search,
        // not the row's transType.
        val logoUrl = ApiConfig.baseUrl + "access/v1/mfsimage/" + transferType
        Log.d("mfs-->", logoUrl)
        billLogo.loadImage(logoUrl, billLogo.context.createCircularProgress())

        cancelButton.setOnClickListener { onCancelDialog(it) }
        shareButton.setOnClickListener { onShareReceiptClick(it) }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, params)
    }

    /**
     * First of two chained requests: every field except authorization is encrypted with
     * RsaEncryptor.getRsa_encrypt and sent through fetchHistory. An outCode of "0" in
     * procedureResult then runs searchAccountTransactions with the same inputs.
     */
    private fun searchTransactions() {
        val req = CardScreenUtils.showAlertPresenter(pDialog)
        req.mailId = RsaEncryptor.getRsa_encrypt(globalVariable!!.mailId)
        req.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable!!.sessionId)
        req.companyCode = RsaEncryptor.getRsa_encrypt("001")
        req.transferype = RsaEncryptor.getRsa_encrypt(transferType)
        // For CREDIT an encrypted empty string replaces the account number, so the account in the
        // dropdown is not sent on this request.
        req.accountNo = if(transferType == "CREDIT") RsaEncryptor.getRsa_encrypt("") else RsaEncryptor.getRsa_encrypt(accountNo)
        // Dates come from the field text, so a picker choice made after a quick-range button is
        // what gets sent.
        req.fromDate = RsaEncryptor.getRsa_encrypt(etFromDate.text.toString())
        req.toDate = RsaEncryptor.getRsa_encrypt(etToDate.text.toString())

        // authorization is sent as stored in GlobalVariable, not encrypted like the other fields.
        req.authorization =globalVariable!!.authorization

        accountViewModel.fetchHistory(AuthContextFactory.createAccountHeaders(globalVariable!!), req)

    }

    /**
     * Second request, called only from the procedureResult observer. It sends the encrypted
     * accountNo whatever the type, and its reply arrives through historyResult.
     */
    private fun searchAccountTransactions() {
        val req = CardScreenUtils.showAlertPresenter(pDialog)
        req.mailId = RsaEncryptor.getRsa_encrypt(globalVariable!!.mailId)
        req.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable!!.sessionId)
        req.companyCode = RsaEncryptor.getRsa_encrypt("001")
        req.transferype = RsaEncryptor.getRsa_encrypt(transferType)
        req.accountNo = RsaEncryptor.getRsa_encrypt(accountNo)
        req.fromDate = RsaEncryptor.getRsa_encrypt(etFromDate.text.toString())
        req.toDate = RsaEncryptor.getRsa_encrypt(etToDate.text.toString())
        req.authorization =globalVariable!!.authorization

        accountViewModel.fetchAccountHistory(AuthContextFactory.createAccountHeaders(globalVariable!!), req)
    }
    /**
     * Requests the menu with the fixed id FT; the reply fills billModels in the menuList observer.
     */
    private fun loadFundTransferMenu() {
    val mdl = CardScreenUtils.showAlertPresenter(pDialog)
    mdl.mailId = RsaEncryptor.getRsa_encrypt(globalVariable!!.mailId)
    mdl.menuID = RsaEncryptor.getRsa_encrypt("FT")

    mdl.authorization = globalVariable!!.authorization

    menuViewModel.fetchMenu(AuthContextFactory.createMenuHeaders(globalVariable!!), mdl)

}

    // transfer_bill_invoice.xml Dialog Handler

    private fun onCancelDialog(view: View) { dialog.cancel() }

    /**
     * Captures the receipt layout of the current dialog as a bitmap and hands it to
     * AmountFormatter.saveBitmap. It relies on dialog still referring to the invoice dialog.
     */
    private fun onShareReceiptClick(view: View) {
        val layout = dialog.findViewById<LinearLayout>(R.id.report_layout_image)
        val bitmap = ImageHelper.captureView(layout)
        AmountFormatter.saveBitmap(bitmap, this)
    }

    // dialog_dropdown_picker.xml Dialog Handler
    private fun onCloseDialog(view: View) { dialog.dismiss() }

    // ===== Observer =====
    private fun observeEvents() {
        // Rebuilds billModels from scratch on each non-empty menu result, passing softCode,
        // menuTitleE and itemid in that order; an empty result leaves the previous list.
        menuViewModel.menuList.observe(this) { menuResponses->
            if (RequestHelper.dismissAndIsEmpty(pDialog, menuResponses, "it")) {
            } else {
                billModels.clear()
                for (i in menuResponses.indices) {
                    billModels.add(BillModel(menuResponses[i].softCode.toString(), menuResponses[i].menuTitleE.toString(),menuResponses[i].itemid.toString()))
                }
            }
        }

        // Code "0" keeps the progress dialog up and moves on to searchAccountTransactions. Code
        // "2" dismisses it and shows the session-expired notice with the server message, and any
        // other code shows the message.
        accountViewModel.procedureResult.observe(this) { result->
              when (result.outCode) {
                  "0" -> {
                      searchAccountTransactions()
                  }
                  "2" -> {
                      pDialog.dismiss()
                      NavigationHelper.showSessionExpired(this, result.outMessage.toString())
                  }
                  else -> {
                      pDialog.dismiss()
                      DialogHelper.showLocalizedMessage(this,result.outMessage, globalVariable!!.language)
                  }
              }

        }

        // After the empty check, a new adapter is built every time, so the previous adapter and
        // its listener are dropped.
        accountViewModel.historyResult.observe(this) {  result->

                if (RequestHelper.dismissAndIsEmpty(pDialog, result, "it")) {
                } else {

                    transferHistory = result as ArrayList<TransferHistoryDto>

                    // On a non-empty result the search form is hidden and the list shown; the back
                    // handlers leave the screen instead of returning to the form.
                    trans_report_param_layout.visibility = View.GONE
                    trans_report_list_layout.visibility = View.VISIBLE
                }
                trans_list_recycler.layoutManager = LinearLayoutManager(this)
                trans_list_recycler.setHasFixedSize(true)
                adapter = TransHistoryListAdapter(transferHistory,object : TransHistoryListAdapter.OnItemClickListener {
                    // A tapped row, handed on to sendHistoryToUI in its order of fields.
                    override fun onItemClick(item: TransferHistoryDto) {
                        // The third argument is the destination account number, which
                        // sendHistoryToUI stores in destAccountNo through its fTransType
                        // parameter.
                        sendHistoryToUI(item.slNo, item.sourceAcNo, item.destAcNo, item.destAcTitle, item.amount,
                            item.status, item.transDate, item.transId, item.transType)
                    }

                    fun onItemClick(
                        bmi: String,
                        restoredText: String,
                        myAccNo: String,
                        myAccBalance: String
                    ) {
                        /** method has been ignored **/
                    }

                    fun onMdhsMenuClick(
                        name: String,
                        fPinNo: String,
                        menuCode: String,
                        softCode: String,
                        branchCode: String,
                        balance: String,
                        title: String,
                        currency: String,
                        displaycurrency: String,
                        option: Boolean
                    ) {
                        /** this method has been ignored **/
                    }

                    fun onFeatureItemClick(imgPath: String?, menuCode: String?) {
                        /** this method has been ignored **/
                    }

                    fun onFeatureItemClick(
                        imgPath: String?,
                        menuCode: String?,
                        menuItem: List<ModuleItem?>?
                    ) {
                        /** method has been ignored **/
                    }

                    fun onTradeApiItemClick(
                        responseStatus: String?,
                        responseMessage: String?
                    ) {
                        /** method has been ignored **/
                    }

                    // Copies each nullable value with toString(), so a null field becomes the text
                    // "null" on the receipt, then opens the receipt dialog.
                    fun sendHistoryToUI(
                        fRefNO: String?,
                        fAcNo: String?,
                        fTransType: String?,
                        fTitle: String?,
                        fAmount: String?,
                        fStatus: String?,
                        fTrDate: String?,
                        fTransId: String?,
                        tTransType: String?
                    ) {
                        referenceNo = fRefNO.toString()
                        accountNoText = fAcNo.toString()
                        destAccountNo = fTransType.toString()
                        destAccountTitle = fTitle.toString()
                        amount = fAmount.toString()
                        status = fStatus.toString()
                        transactionDate = fTrDate.toString()
                        transactionId = fTransId.toString()
                        transType = tTransType.toString()

                        showBillInvoice()
                    }


                })
                trans_list_recycler.adapter = adapter

                adapter.notifyDataSetChanged()

        }


        // Both error streams dismiss the progress dialog and show the message, so a failure on
        // either chained request stops the spinner.
        accountViewModel.errorResponse.observe(this) { errResponse->
            pDialog.dismiss()
            DialogHelper.showLocalizedMessage(this,errResponse.message,globalVariable!!.language)
        }
        menuViewModel.errorResponse.observe(this) { errResponse->
            pDialog.dismiss()
            DialogHelper.showLocalizedMessage(this,errResponse.message,globalVariable!!.language)
        }
    }

    /**
     * Only BAN swaps the button texts, hints and caption to Bangla strings, and it sets the
     * toolbar title to the same string onCreate used. Any other language sets just the type hint
     * and leaves the rest as in the layout.
     */
    fun fontset() {
        if ("BAN" == globalVariable!!.language) {
            toolbarTitle.text = getString(R.string.fund_transfer_history)
            btnToday.text = getString(R.string.today_bangla)
            btnLastWeek.text = getString(R.string.last_week_bangla)
            btnLastMonth.text = getString(R.string.last_month_bangla)
            btnSearch.text = getString(R.string.search_bangla)
            billTypeInputLayout.hint = getString(R.string.transaction_type_bangla)
            accountInputLayout.hint = getString(R.string.select_account_no_bangla)
            billTypeInputLayout.hint = getString(R.string.transaction_type_bangla)
            fromDateInputLayout.hint = getString(R.string.from_date_bangla)
            toDateInputLayout.hint = getString(R.string.to_date_bangla)
            tv_or.text = getString(R.string.search_with_custom_date_range_bangla)

        } else {
            billTypeInputLayout.hint = getString(R.string.transaction_type)
        }
    }

    companion object {
        /**
         * The account dropdown's item click as the shared dispatcher (ServiceItemClickListener 11)
         * delivers it.
         */
        @JvmStatic
        fun onHistoryItemClick(history: TransferTransactionHistory, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Delegates to the private onAccountSelected, so position 0 clears accountNo on this
            // entry point too.
            history.onAccountSelected(parent, view, position, id)
        }
    }


}
