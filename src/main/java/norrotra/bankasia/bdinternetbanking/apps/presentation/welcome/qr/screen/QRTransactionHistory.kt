/*
 * Lets a signed-in user pick a QR transaction type, choose a date range and view the matching QR
 * transactions. Each row opens a receipt dialog that can be shared as an image. Menu entries
 * fetched through MenuViewModel fill billModels, which feed the type picker, and the chosen code
 * is kept in billType. A search first sends an encrypted request to
 * QrTransactionViewModel.qrTransHistory, and only an outCode of "0" there starts the second
 * request for the list itself, which then replaces the parameter layout with the result layout.
 * Tapping a row copies its fields into the activity's properties before showInvoiceDialog reads
 * them, and back either returns from the list to the parameters or leaves for QRDashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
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
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.AmountFormatter
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.observers.UiHelper
import app.presentation.click.QRTransactionHistoryBase
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.ApiConfig
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.QrTransHistoryListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import imaging.ImageHelper
import dates.DateUtil

/**
 * Screen state lives in the activity's own properties rather than in the view models: billType,
 * the tapped row's fields and the single dialog reference are each read and written by several
 * methods.
 */
class QRTransactionHistory : QRTransactionHistoryBase() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Shared by the type picker and the invoice dialog, and each of them replaces it, so the
     * cancel, dismiss and share handlers act on whichever dialog was opened last.
     */
    private lateinit var dialog: Dialog
    /**
     * First assigned in the list observer and rebuilt on every list response there, so it is not
     * set until a list response has arrived.
     */
    private lateinit var adapter: QrTransHistoryListAdapter

    // Toolbar views
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    // Input views
    private lateinit var spBillTypeValue: MaterialAutoCompleteTextView
    private lateinit var etFromDate: TextInputEditText
    private lateinit var etToDate: TextInputEditText

    // Buttons
    private lateinit var btnSearch: Button
    private lateinit var btnToday: Button
    private lateinit var btnLastWeek: Button
    private lateinit var btnLastMonth: Button

    // Layout views
    private lateinit var billsReportParamLayout: LinearLayout
    /**
     * Result panel whose visibility decides what back does; it is shown in place of
     * billsReportParamLayout once a non-empty list arrives.
     */
    private lateinit var billDetailsReportListLayout: LinearLayout
    private lateinit var billDetailsListRecycler: RecyclerView

    // Input layouts for language change
    private lateinit var billTypeInput: TextInputLayout
    private lateinit var fromDateInput: TextInputLayout
    private lateinit var toDateInput: TextInputLayout
    private lateinit var tvOr: TextView

    /**
     * Choices for the type picker, replaced as a whole by each menu response; while it is empty,
     * tapping the type field does nothing.
     */
    val billModels = ArrayList<BillModel>()
    /**
     * Rows currently shown; they are kept across searches, so an empty response leaves the
     * previous rows in place when the adapter is rebuilt.
     */
    var transferHistory: ArrayList<TransferHistoryDto> = ArrayList<TransferHistoryDto>()

    /**
     * Set together with the text fields by the today, last week and last month buttons, but both
     * requests read the date text fields, not these.
     */
    private var fromDate = ""
    private var toDate = ""
    /**
     * Code of the chosen QR type, taken from BillModel.code; it stays empty until a picker item is
     * chosen, and every search path checks it first.
     */
    var billType = ""
    /**
     * These hold the row last tapped in the result list; they are all set together just before the
     * invoice dialog opens and are read from there.
     */
    var slNo = ""
    var sourceAcNo = ""
    var destAcNo = ""
    var destAcTitle = ""
    var amount = ""
    var status = ""
    var transDate = ""
    var transId = ""
    var transType = ""

    val menuViewModel by viewModels<MenuViewModel>()
    val qrTransactionViewModel by viewModels<QrTransactionViewModel>()
    private val accountViewModel by viewModels<AccountViewModel>()

    // ── Click handlers ────────────────────────────────────────────────────────

    private fun validateAndSearch(view: View) {
        // Checks run in order and stop at the first failure: QR type, from date, to date, then
        // connectivity, and only when all pass is the first request sent. The QR type alert is
        // always in English, while the date alerts switch to Bangla when the language is BAN.
        when {
            !AmountFormatter.hasValue(billType) -> {
                spBillTypeValue.requestFocus()
                DialogHelper.showAlert(this, "Please Select QR Type", globalVariable.language)
            }
            !AmountFormatter.hasText(etFromDate, AmountFormatter) -> {
                etFromDate.requestFocus()
                val msg = if ("BAN" == globalVariable.language)
                    "অনুগ্রহ করে তারিখ হইতে লিখুন।"
                else
                    "Please Enter From Date"
                DialogHelper.showAlert(this, msg, globalVariable.language)
            }
            !AmountFormatter.hasText(etToDate, AmountFormatter) -> {
                etToDate.requestFocus()
                val msg = if ("BAN" == globalVariable.language)
                    "অনুগ্রহ করে এখন পর্যন্ত লিখুন।"
                else
                    "Please Enter To Date"
                DialogHelper.showAlert(this, msg, globalVariable.language)
            }
            else -> {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetAlert(this, globalVariable.language)
                    return
                }
                fetchTransactionHistory()
            }
        }
    }

    /**
     * Mirrors the back-press callback in onCreate: from the result list it only swaps the layouts
     * back, keeping the chosen type and dates, and otherwise navigates to QRDashboard.
     */
    private fun handleBackNavigation(view: View) {
        val intent = Intent(this, QRDashboard::class.java)
        if (billDetailsReportListLayout.visibility == View.VISIBLE) {
            billDetailsReportListLayout.visibility = View.GONE
            billsReportParamLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(intent, this)
        }
    }

    private fun handleBillTypeClick(view: View) {
        // The picker opens only after a menu response has filled billModels.
        if (billModels.size > 0) showBillTypePicker()
    }

    /**
     * Both pickers write straight into the text fields, and those fields are where the search
     * request reads its dates from.
     */
    private fun onFromDateClick(view: View) = ImageHelper.showFromDatePicker(this, etFromDate)

    private fun onToDateClick(view: View) = ImageHelper.showToDatePicker(this, etToDate)

    /**
     * Last month passes 30 and last week passes 7 to DateUtil.getCommission_date for the start
     * date, and all three quick buttons use the current date as the end date. The dates are
     * written to the fields before the type check, so they stay filled even when the search is
     * blocked.
     */
    private fun onLastMonthClick(view: View) {
        fromDate = DateUtil.getCommission_date(30)
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)
        when {
            !AmountFormatter.hasValue(billType) -> {
                spBillTypeValue.requestFocus()
                DialogHelper.showAlert(this, "Please Select QR Type", globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this)  -> DialogHelper.showNoInternetAlert(this, globalVariable.language)
            else -> fetchTransactionHistory()
        }
    }

    /**
     * Same flow as onLastMonthClick with 7 instead of 30; unlike validateAndSearch it does not
     * check for empty dates, because both fields were just filled.
     */
    private fun onLastWeekClick(view: View) {
        fromDate = DateUtil.getCommission_date(7)
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)
        when {
            !AmountFormatter.hasValue(billType) -> {
                spBillTypeValue.requestFocus()
                DialogHelper.showAlert(this, "Please Select QR Type", globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this)  -> DialogHelper.showNoInternetAlert(this, globalVariable.language)
            else -> fetchTransactionHistory()
        }
    }

    /**
     * From and to are both the current date, so the request covers a single day.
     */
    private fun onTodayClick(view: View) {
        fromDate = DateUtil.geCurrendDate()
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)
        when {
            !AmountFormatter.hasValue(billType) -> {
                spBillTypeValue.requestFocus()
                DialogHelper.showAlert(this, "Please Select QR Type", globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> DialogHelper.showNoInternetAlert(this, globalVariable.language)
            else -> fetchTransactionHistory()
        }
    }

    private fun onDialogCancel(view: View) = dialog.cancel()

    private fun onShareReceipt(view: View) {
        // Looks up report_layout_image inside the dialog currently held in the shared field, so it
        // depends on the invoice dialog being the last one opened.
        val v = dialog.findViewById<LinearLayout>(R.id.report_layout_image)
        val bitmap = ImageHelper.getBitmapFromView(v)
        AmountFormatter.shareBitmap(bitmap, this)
    }

    private fun onDialogDismiss(view: View) = dialog.dismiss()

    // ── Network calls ─────────────────────────────────────────────────────────

    private fun fetchTransactionHistory() {
        // The request model comes from CardScreenUtils together with progressDialog, and that
        // dialog is dismissed later by the observers, not here. Each field is RSA-encrypted
        // through RsaEncryptor before it is set, the account number is sent as an encrypted empty
        // string, and the dates come from the text fields as they stand. The response reaches the
        // qrTransHistory observer, which decides whether the list request follows.
        val model = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", model)
        model.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        model.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        model.setTransferype(RsaEncryptor.getRsa_encrypt(billType))
        model.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        model.setFromDate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString()))
        model.setToDate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString()))
        model.authorization = globalVariable.authorization

        val headerMap = ApiHeaderProvider.getHeaders(globalVariable)
        qrTransactionViewModel.qrTransHistory(headerMap, model)
    }

    /**
     * Builds the same encrypted model as fetchTransactionHistory but calls qrTransHistoryList. It
     * is only started from the qrTransHistory observer after an outCode of "0", so the two
     * requests run in that order.
     */
    private fun fetchTransactionHistoryReport() {
        val model = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", model)
        model.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        model.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        model.setTransferype(RsaEncryptor.getRsa_encrypt(billType))
        model.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        model.setFromDate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString()))
        model.setToDate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString()))
        model.authorization = globalVariable.authorization

        val headerMap = ApiHeaderProvider.getHeaders(globalVariable)
        qrTransactionViewModel.qrTransHistoryList(headerMap, model)
    }

    // ── Dialogs ───────────────────────────────────────────────────────────────

    private fun showInvoiceDialog() {
        // A new dialog is created for each row tap and replaces the shared dialog reference.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.qr_transfer_bill_invoice)
        dialog.setCancelable(true)

        // Attributes are copied into lp now but applied only after show() at the end, giving a
        // dialog that spans the screen width and wraps its height.
        val lp = WindowManager.LayoutParams()
        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        val billLogo            = dialog.findViewById<ImageView>(R.id.iv_bill_logo)
        val trDate              = dialog.findViewById<TextView>(R.id.tv_tr_date)
        val tvTransactionType   = dialog.findViewById<TextView>(R.id.tv_transaction_type)
        val sourceCardNo        = dialog.findViewById<TextView>(R.id.tv_source_card_no)
        val merchantPanNo       = dialog.findViewById<TextView>(R.id.tv_merchant_pan_no)
        val tvTransactionId     = dialog.findViewById<TextView>(R.id.tv_transaction_id)
        val tvAmount            = dialog.findViewById<TextView>(R.id.tv_amount)
        val tvStatus            = dialog.findViewById<TextView>(R.id.tv_status)
        val merchantName        = dialog.findViewById<TextView>(R.id.tv_merchant_name)
        val sourceCardNoLabel   = dialog.findViewById<TextView>(R.id.tv_source_card_no_label)
        val transactionIdLabel  = dialog.findViewById<TextView>(R.id.tv_transaction_id_label)
        val merchantPanNoLabel  = dialog.findViewById<TextView>(R.id.tv_merchant_pan_no_label)
        val merchantNameLabel   = dialog.findViewById<TextView>(R.id.tv_merchant_name_label)
        val dialogCancelButton  = dialog.findViewById<Button>(R.id.btn_reportCancel)
        val shareReceiptButton  = dialog.findViewById<Button>(R.id.btn_share_receipt)

        // Cash QR receipts relabel the fields and show the account number unformatted
        val displayAcNo = if ("CASHQR" == billType) {
            sourceCardNoLabel.text  = getString(R.string.source_account_no)
            transactionIdLabel.text = getString(R.string.token)
            merchantPanNoLabel.text = getString(R.string.queue_id)
            merchantNameLabel.text  = getString(R.string.branch_name)
            sourceAcNo
        } else {
            AmountFormatter.formatCardNo(sourceAcNo)
        }

        // Each value shown comes from the properties set by the row click in observeEvents; only
        // the account number and amount pass through AmountFormatter.
        sourceCardNo.text      = displayAcNo
        trDate.text            = transDate
        tvTransactionType.text = transType
        merchantPanNo.text     = destAcNo
        tvTransactionId.text   = transId
        merchantName.text      = destAcTitle
        tvAmount.text          = AmountFormatter.formatAmount(amount)
        // Any status that starts with s, in any case, is shown green and every other status red;
        // for example "Success" lowercases to "success" and is green, while "Failed" is red.
        tvStatus.setTextColor(
            if (status.lowercase().startsWith("s"))
                Color.parseColor("#4BB543")
            else Color.RED
        )
        tvStatus.text = status

        // The logo is fetched by QR type code, so with billType "CASHQR" the path under
        // ApiConfig.baseUrl ends in access/v1/mfsimage/CASHQR.
        val imageUrl = "${ApiConfig.baseUrl}access/v1/mfsimage/$billType"
        Log.d("mfs-->", imageUrl)
        billLogo.loadImage(
            imageUrl,
            billLogo.context.createCircularProgress()
        )

        dialogCancelButton.setOnClickListener { onDialogCancel(it) }
        shareReceiptButton.setOnClickListener { onShareReceipt(it) }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, lp)
    }

    private fun fetchMenuList() {
        // Requests the menu for the QR category; the result reaches menuViewModel.menuList, which
        // fills billModels, and failures reach menuViewModel.errorResponse.
        val model = CardScreenUtils.showAlertPresenter(progressDialog)
        UiHelper.setMailIdAndCategory(globalVariable, "getRsa_encrypt(globalVariable.mailId)", model, "QR", "getRsa_encrypt(\"QR\")")
        model.authorization = globalVariable.authorization
        menuViewModel.fetchMenu(ApiHeaderProvider.getMenuHeaders(globalVariable), model)
    }

    /**
     * Opens a full-screen, searchable list of billModels; choosing an item writes its menuTitle
     * into the type field and its code into billType, then closes the dialog.
     */
    fun showBillTypePicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(true)

        val window = dialog.window
        val lp = UiHelper.createLayoutParams(window, 0)
        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        val imgClose      = dialog.findViewById<ImageView>(R.id.ivClose)
        val billTypeValue = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val recyclerView  = dialog.findViewById<RecyclerView>(R.id.dropdown_recycler)
        val tvSelectBill  = dialog.findViewById<TextView>(R.id.tv_select_bill)
        // This local billTypeInput belongs to the dialog layout and shadows the activity field of
        // the same name.
        val billTypeInput = dialog.findViewById<TextInputLayout>(R.id.bill_type_input)

        val isBan = "BAN" == globalVariable.language
        tvSelectBill.text  = getText(R.string.select_qr_type)
        billTypeInput.hint = getText(R.string.search_qr_type)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator  = DefaultItemAnimator()

        // The adapter also receives the dialog, and the search field below narrows its list
        // through its filter.
        val adapter = DropdownListAdaptar(billModels, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                spBillTypeValue.setText(item.menuTitle)
                billType = item.code.toString()
                dialog.dismiss()
            }
        })
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        // The filter runs after each edit with the whole current text of the search field.
        billTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { adapter.filter.filter(s) }
        })

        imgClose.setOnClickListener { onDialogDismiss(it) }
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, lp)
    }

    // ── Observers ─────────────────────────────────────────────────────────────

    private fun observeEvents() {
        // Registered once from onCreate. Errors and non-zero outCodes dismiss progressDialog
        // directly, while an outCode of "0" leaves it showing for the chained list request.
        menuViewModel.menuList.observe(this) { menuList ->
            if (!RequestHelper.dismissAndCheckEmpty(progressDialog, menuList, "it")) {
                // Each menu entry becomes one BillModel built from its softCode, menuTitleE and
                // itemid, replacing the earlier choices.
                billModels.clear()
                for (i in menuList.indices)
                    billModels.add(BillModel(menuList[i].softCode.toString(),
                        menuList[i].menuTitleE.toString(),
                        menuList[i].itemid.toString()))
            }
        }

        qrTransactionViewModel.qrTransHistory.observe(this) { list ->
            when {
                // "0" means the first call was accepted, so the list is fetched next; "2" sends
                // the user to the session-expired flow with the server message; any other code
                // shows outMessage as an alert.
                list.outCode == "0" -> fetchTransactionHistoryReport()
                list.outCode == "2" -> {
                    progressDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, list.outMessage.toString())
                }
                else -> {
                    progressDialog.dismiss()
                    DialogHelper.showAlert(this, list.outMessage, globalVariable.language)
                }
            }
        }

        qrTransactionViewModel.qrTransHistoryList.observe(this) { transHistory ->
            if (!RequestHelper.dismissAndCheckEmpty(progressDialog, transHistory, "it")) {
                // Only a non-empty result is stored and switches the screen to the list layout.
                transferHistory = transHistory as ArrayList<TransferHistoryDto>
                billsReportParamLayout.visibility    = View.GONE
                billDetailsReportListLayout.visibility = View.VISIBLE
            }

            // The layout manager and adapter are rebuilt on every response, including empty ones;
            // after an empty response the rows from the last non-empty search are shown again.
            billDetailsListRecycler.layoutManager = LinearLayoutManager(this)
            billDetailsListRecycler.setHasFixedSize(true)
            adapter = QrTransHistoryListAdapter(transferHistory, object : QrTransHistoryListAdapter.OnItemClickListener {
                // The tapped row is copied into the activity properties first, because
                // showInvoiceDialog reads those properties rather than taking the item.
                override fun onItemClick(item: TransferHistoryDto) {
                    slNo       = item.slNo
                    sourceAcNo = item.sourceAcNo
                    destAcNo   = item.destAcNo
                    destAcTitle = item.destAcTitle
                    amount     = item.amount
                    status     = item.status
                    transDate  = item.transDate
                    transId    = item.transId
                    transType  = item.transType
                    showInvoiceDialog()
                }
            })
            billDetailsListRecycler.adapter = adapter
            adapter.notifyDataSetChanged()
        }

        // Both error streams behave the same way: hide the progress dialog and show the error
        // message in the current language.
        menuViewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showAlert(this, error.message, globalVariable.language)
        }

        qrTransactionViewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showAlert(this, error.message, globalVariable.language)
        }
    }

    // ── Font/language ─────────────────────────────────────────────────────────

    fun fontset() {
        // Only the BAN language swaps the toolbar, button, hint and divider texts to the Bangla
        // strings; otherwise the bill type hint is the only text set here. It runs once from
        // onCreate, after the views are bound.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text   = getString(R.string.qr_trans_history)
            btnToday.text       = getString(R.string.today_bangla)
            btnLastWeek.text    = getString(R.string.last_week_bangla)
            btnLastMonth.text   = getString(R.string.last_month_bangla)
            btnSearch.text      = getString(R.string.search_bangla)
            billTypeInput.hint  = getString(R.string.select_qr_type)
            fromDateInput.hint  = getString(R.string.from_date_bangla)
            toDateInput.hint    = getString(R.string.to_date_bangla)
            tvOr.text           = getString(R.string.search_with_custom_date_range_bangla)
        } else {
            billTypeInput.hint = getString(R.string.select_qr_type)
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrtransaction_history)

        // globalVariable must be set before the progress dialog, which takes its language, and
        // before any listener or request below reads it.
        globalVariable  = applicationContext as GlobalVariable
        progressDialog  = DialogHelper.createProgressDialog(this, globalVariable.language)

        // All lateinit views are bound here, before any listener, observer or fontset touches
        // them.
        toolbar            = findViewById(R.id.toolbar)
        ivHeaderBack       = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle       = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout     = toolbar.findViewById(R.id.iv_header_logout)
        spBillTypeValue    = findViewById(R.id.sp_bill_type_value)
        etFromDate         = findViewById(R.id.et_from_date)
        etToDate           = findViewById(R.id.et_to_date)
        btnSearch          = findViewById(R.id.btn_search)
        btnToday           = findViewById(R.id.btn_today)
        btnLastWeek        = findViewById(R.id.btnLastWeek)
        btnLastMonth       = findViewById(R.id.btnLastMonth)
        billsReportParamLayout     = findViewById(R.id.bills_report_param_layout)
        billDetailsReportListLayout = findViewById(R.id.bill_details_report_list_layout)
        billDetailsListRecycler    = findViewById(R.id.bill_details_list_recycler)
        billTypeInput  = findViewById(R.id.bill_type_input)
        fromDateInput  = findViewById(R.id.from_date_input)
        toDateInput    = findViewById(R.id.to_date_input)
        tvOr           = findViewById(R.id.tv_or)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.qr_trans_history)
        ivHeaderLogout.visibility = View.INVISIBLE
        ivHeaderBack.setOnClickListener { handleBackNavigation(it) }

        // An empty loginId shows the session-expired prompt, but setup continues below without
        // returning.
        if (globalVariable.loginId.isEmpty())
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")

        // Without a connection the menu is not fetched, and since nothing else on this screen
        // fetches it, the type picker stays closed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetAlert(this, globalVariable.language)
        } else {
            fetchMenuList()
        }

        // Both dates default to today, so a search right after choosing a type covers the current
        // day.
        fromDate = DateUtil.geCurrendDate()
        toDate   = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        spBillTypeValue.setOnClickListener { handleBillTypeClick(it) }
        etFromDate.setOnClickListener { onFromDateClick(it) }
        etToDate.setOnClickListener { onToDateClick(it) }
        btnLastMonth.setOnClickListener { onLastMonthClick(it) }
        btnLastWeek.setOnClickListener { onLastWeekClick(it) }
        btnToday.setOnClickListener { onTodayClick(it) }
        btnSearch.setOnClickListener { validateAndSearch(it) }

        observeEvents()
        fontset()

        // Routes the system back press through the same rule as the toolbar back icon: it closes
        // the result list first, and only then leaves for QRDashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@QRTransactionHistory, QRDashboard::class.java)
                when {
                    billDetailsReportListLayout.visibility == View.VISIBLE -> {
                        billDetailsReportListLayout.visibility = View.GONE
                        billsReportParamLayout.visibility     = View.VISIBLE
                    }
                    else -> NavigationHelper.navigate(intent, this@QRTransactionHistory)
                }
            }
        })
    }
}
