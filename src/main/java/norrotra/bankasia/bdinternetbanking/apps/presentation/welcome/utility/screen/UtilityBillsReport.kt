/*
 * Activity that lets a signed-in user pick a utility bill type and a date range, fetch the
 * matching bill payments, and view or share one payment as an invoice. On create it requests the
 * utility menu through MenuViewModel, and the menu observer fills billModels, which the
 * full-screen dropdown picker lists and filters. A search, from the Search button or a quick-range
 * button, first calls billsReport, and only an outCode of "0" from that leads to billsReportList,
 * whose observer builds billDetailsList and swaps the parameter layout for the result list.
 * Tapping a row copies its fields into the activity's invoice fields before showInvoiceDialogUi
 * reads them, and both back paths return from the list to the parameters before leaving for
 * UtilityDashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

import android.app.Dialog
import android.content.Intent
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

import app.core.util.BaseActivity2
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.helpers.CommonUtils
import config.ApiConfig
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.UtilityDetailsListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import crypto.RsaEncryptor
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import imaging.ImageHelper

/**
 * Extends the Hilt base, so the viewModels() delegates below are created through it. The screen
 * keeps all search and invoice state in its own fields, so each step reads what the step before it
 * wrote.
 */
class UtilityBillsReport : Hilt_UtilityBillsReport() {

    /**
     * Taken from the application object in onCreate, which must be a GlobalVariable or the cast
     * throws. It supplies language, session, login and authorization values for every request and
     * alert.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * One progress dialog shared by all requests. The request builders receive it, and each
     * observer dismisses it when a response or error arrives.
     */
    private lateinit var progressDialog: SweetAlertDialog

    /**
     * Renames the JVM getter of this delegated property so it does not clash with the explicit
     * getMenuViewModel() defined further down. The same applies to the electricity view model.
     */
    @get:JvmName("menuViewModelOfScreen")
    private val menuViewModel by viewModels<MenuViewModel>()
    @get:JvmName("electricityViewModelOfScreen")
    private val electricityViewModel by viewModels<ElevtricityViewModel>()

    /**
     * Holds whichever dialog was built last, either the bill-type picker or the invoice.
     * cancelDialog and captureReport act on this field, so they depend on the invoice being the
     * current dialog.
     */
    private lateinit var dialog: Dialog
    /**
     * Rebuilt on every bill-list response around the current billDetailsList.
     */
    private lateinit var billDetailsAdapter: UtilityDetailsListAdapter


    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var spBillTypeValue: MaterialAutoCompleteTextView
    private lateinit var etFromDate: TextInputEditText
    private lateinit var etToDate: TextInputEditText


    private lateinit var btnSearch: Button
    private lateinit var btnToday: Button
    private lateinit var btnLastWeek: Button
    private lateinit var btnLastMonth: Button
    private lateinit var paramLayout: LinearLayout
    private lateinit var detailsLayout: LinearLayout
    private lateinit var detailsRecycler: RecyclerView

    private lateinit var billTypeInput: TextInputLayout
    private lateinit var fromDateInput: TextInputLayout
    private lateinit var toDateInput: TextInputLayout
    private lateinit var tvOr: TextView


    /**
     * Cleared and refilled by the menu observer. The dropdown adapter is handed this same list, so
     * entries show up only after the menu response has arrived.
     */
    private var billModels = arrayListOf<BillModel>()
    private var billDetailsList = arrayListOf<UtilityDetailsDto>()
    /**
     * Empty until an item is picked in the dropdown. It is sent encrypted in both report requests
     * and forms the last path segment of the invoice logo URL.
     */
    private var billType: String = ""
    /**
     * Shown as the invoice title and copied into every detail row built from a list response, so
     * it follows the current picker selection rather than the server data.
     */
    private var billTypeName: String = ""
    /**
     * An empty value makes the invoice show the placeholder icon instead of loading a logo.
     */
    private var imageId: String = ""
    private var billSubType: String = ""
    private var billTypeLabel: String = ""
    /**
     * Mirror today's or the quick-range dates, but the requests read the date text fields, so a
     * date chosen in a picker is what gets sent.
     */
    private var fromDate = ""
    private var toDate = ""
    private var billTypeDetail = ""
    /**
     * Invoice fields, overwritten from the tapped row just before showInvoiceDialogUi reads them.
     */
    private var billDate = ""
    private var billNo = ""
    private var accountNo = ""
    private var billAmount = ""
    private var vatAmount = ""
    private var totalAmount = ""
    private var status = ""
    private var documentNo = ""
    private var sercharge = ""
    private var sweregeBill = ""
    private var tranDate = ""
    private var rechargeToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bills_report)

        globalVariable = applicationContext as GlobalVariable

        // Built in the user's language before any request, because loadMenuBills below already
        // hands it to the request model.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)


        toolbar = findViewById(R.id.toolbar)


        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back) as ImageView
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title) as TextView
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout) as ImageView

        spBillTypeValue = findViewById(R.id.sp_bill_type_value) as MaterialAutoCompleteTextView
        etFromDate = findViewById(R.id.et_from_date) as TextInputEditText
        etToDate = findViewById(R.id.et_to_date) as TextInputEditText

        btnSearch = findViewById(R.id.btn_search) as Button

        btnToday = findViewById(R.id.btn_today) as Button
        btnLastWeek = findViewById(R.id.btnLastWeek) as Button
        btnLastMonth = findViewById(R.id.btnLastMonth) as Button
        paramLayout = findViewById(R.id.bills_report_param_layout) as LinearLayout
        detailsLayout = findViewById(R.id.bill_details_report_list_layout) as LinearLayout
        detailsRecycler = findViewById(R.id.bill_details_list_recycler) as RecyclerView

        billTypeInput = findViewById(R.id.bill_type_input)
        fromDateInput = findViewById(R.id.from_date_input)
        toDateInput = findViewById(R.id.to_date_input)
        tvOr = findViewById(R.id.tv_or)
        setSupportActionBar(toolbar)
        // Default English title. fontset later replaces it when the language is "BAN".
        toolbarTitle.text = getString(R.string.bills_report)

        ivHeaderBack.setOnClickListener { onBackClick(it) }

        // An empty loginId means there is no active session, so the user is logged out with the
        // expiry message.
        if (globalVariable.loginId.isEmpty()) {
            NavigationHelper.logoutWithMessage(
                this,
                "Your active session is expired. Please login again."
            )
        }

        ivHeaderLogout.setOnClickListener {
            openHelp(
                it
            )
        }

        // The menu is requested only here. Without a network at start, billModels stays empty and
        // the picker has nothing to list.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetAlert(this, globalVariable.language)
        } else {
            loadMenuBills()
        }

        // Both ends default to the same date from DateUtil, so a search without edits covers a
        // single day.
        fromDate = DateUtil.geCurrendDate()
        toDate = DateUtil.geCurrendDate()


        etFromDate.setText(fromDate)
        etToDate.setText(toDate)


        spBillTypeValue.setOnClickListener {
            openDropdownPicker(
                it
            )
        }

        etFromDate.setOnClickListener { openFromDatePicker(it) }

        etToDate.setOnClickListener { openToDatePicker(it) }

        btnLastMonth.setOnClickListener { applyLastMonthRange(it) }
        btnLastWeek.setOnClickListener { applyLastWeekRange(it) }
        btnToday.setOnClickListener { applyTodayRange(it) }


        btnSearch.setOnClickListener { validateAndSearch(it) }

        // Observers are registered in onCreate, with the activity as lifecycle owner, so responses
        // to the menu request sent above are still delivered.
        observeEvents()

        // Must run after the views are bound and the English title is set, since it overwrites
        // those texts.
        fontset()

        // Enabled from the start, so this callback always handles the back key. It follows the
        // same two-step rule as onBackClick.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                var intent = Intent(
                    this@UtilityBillsReport,
                    UtilityDashboard::class.java
                )

                // While results are shown, back only returns to the parameter form. From the form
                // it navigates to UtilityDashboard.
                if (detailsLayout.visibility == View.VISIBLE) {
                    detailsLayout.visibility = View.GONE
                    paramLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigateTo(
                        intent,
                        this@UtilityBillsReport
                    )
                }
            }
        })
    }

    /**
     * Requests the "UTILITY" menu. The response arrives in the menuList observer, and failures
     * arrive in the MenuViewModel errorResponse observer.
     */
    private fun loadMenuBills() {
        // The request model is produced together with the progress dialog handling. The observers
        // are what dismiss that dialog.
        var requestModel = CardScreenUtils.showAlertPresenter(progressDialog)
        // sets the encrypted mail id and the "UTILITY" menu type on the request
        UiHelper.setEncryptedMailIdAndMenuType(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            requestModel,
            "UTILITY",
            "getRsa_encrypt(\"UTILITY\")"
        )
        // The authorization value is passed through as stored, unlike the encrypted body fields.
        requestModel.setAuthorization(globalVariable.authorization)
        menuViewModel.fetchMenu(
            ApiHeaderProvider.menuHeader(
                globalVariable
            ), requestModel
        )
    }

    /**
     * First step of a search. Its response goes to billsReportLiveData, and only outCode "0" there
     * continues to requestBillDetails.
     */
    private fun requestBillList() {
        var requestModel = CommonUtils.createBillRequest(progressDialog)
        CommonUtils.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", requestModel)
        requestModel.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        requestModel.setTerminalCode(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        requestModel.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        // Every body field goes through RsaEncryptor.getRsa_encrypt, including the chosen billType
        // and the dates typed or picked.
        requestModel.setBillType(RsaEncryptor.getRsa_encrypt(billType))
        requestModel.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        // Dates are read from the text fields at call time, not from fromDate/toDate.
        requestModel.setFromDate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString()))
        requestModel.setToDate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString()))
        requestModel.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        requestModel.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        requestModel.setAuthorization(globalVariable.authorization)
        electricityViewModel.billsReport(
            ApiHeaderProvider.utilityHeader(
                globalVariable
            ), requestModel
        )
    }

    /**
     * Builds the same encrypted request as requestBillList, reading the date fields again, and
     * sends it to billsReportList. It runs only from the billsReport observer after outCode "0",
     * while the progress dialog is still showing.
     */
    private fun requestBillDetails() {
        var requestModel = CommonUtils.createBillRequest(progressDialog)
        CommonUtils.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", requestModel)
        requestModel.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        requestModel.setTerminalCode(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        requestModel.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        requestModel.setBillType(RsaEncryptor.getRsa_encrypt(billType))
        requestModel.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        requestModel.setFromDate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString()))
        requestModel.setToDate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString()))
        requestModel.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        requestModel.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        requestModel.setAuthorization(globalVariable.authorization)
        electricityViewModel.billsReportList(
            ApiHeaderProvider.utilityHeader(
                globalVariable
            ), requestModel
        )
    }

    /**
     * Full-screen searchable list of billModels. Picking an entry sets the bill type state that
     * every search checks.
     */
    fun showDropdownPicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        // Not cancelable, so the back key and outside taps do nothing. Only the close icon or
        // picking an item dismisses it.
        dialog.setCancelable(false)
        var window = dialog.window
        // Window attributes are copied from the dialog and widened to full screen. They take
        // effect through applyWindowAttributes after dialog.show().
        val windowManager = UiHelper.newLayoutParams(window, 0)
        UiHelper.copyWindowAttributes(dialog, windowManager)
        windowManager.width = WindowManager.LayoutParams.MATCH_PARENT
        windowManager.height = WindowManager.LayoutParams.MATCH_PARENT


        val ivClose: ImageView = dialog.findViewById(R.id.ivClose)
        val etBillSlitSearch: TextInputEditText = dialog.findViewById(R.id.et_bill_type_value)
        val dropdownRecycler: RecyclerView = dialog.findViewById(R.id.dropdown_recycler)
        dropdownRecycler.layoutManager = LinearLayoutManager(this)
        dropdownRecycler.itemAnimator = DefaultItemAnimator()
        var adaptar = DropdownListAdaptar(
            billModels,
            dialog, object : DropdownListAdaptar.OnItemClickListener {
                override fun onItemClick(item: BillModel) {
                    spBillTypeValue.setText(item.menuTitle)
                    // Stores the entry's code, title and image id together, so later searches and
                    // the invoice logo always refer to the same pick.
                    billType = item.code.toString()
                    billTypeName = item.menuTitle.toString()
                    imageId = item.imageId.toString()
                    dialog.dismiss()
                }
            })
        dropdownRecycler.adapter = adaptar
        adaptar.notifyDataSetChanged()

        etBillSlitSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Filtering runs after each edit through the adapter's own Filter, so the matching
            // rule belongs to DropdownListAdaptar.
            override fun afterTextChanged(s: Editable) {
                adaptar.filter.filter(s)
            }
        })

        ivClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, windowManager)
    }

    /**
     * Builds the invoice from the fields that the row click set just before the call. Each call
     * replaces the dialog field with a new dialog.
     */
    private fun showInvoiceDialogUi() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.utility_bill_invoice)
        // Unlike the picker, this dialog can be closed with back or an outside tap as well as the
        // cancel button.
        dialog.setCancelable(true)
        // Uses fresh LayoutParams filled from the dialog, with full width and content height.
        val layoutParams = WindowManager.LayoutParams()
        UiHelper.copyWindowAttributes(dialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT


        var sewerBillLayout: LinearLayout = dialog.findViewById(R.id.sewer_bill_lyt)
        var sewerSurChargeLayout: LinearLayout = dialog.findViewById(R.id.sewer_sur_charge_lyt)
        var rechargeTokenLayout: LinearLayout = dialog.findViewById(R.id.rechargeToken_lyt)

        val billLogo: ImageView = dialog.findViewById(R.id.iv_bill_logo)
        val tvBillType: TextView = dialog.findViewById(R.id.tv_bill_type)
        val tvBillMonth: TextView = dialog.findViewById(R.id.tv_bill_month)
        val tvBillNoPalliNo: TextView = dialog.findViewById(R.id.tv_bill_no_palli)
        val tvBillAmountBill: TextView = dialog.findViewById(R.id.tv_bill_amount_bill)
        val tvDate: TextView = dialog.findViewById(R.id.tv_tr_date)
        val tvAccountNo: TextView = dialog.findViewById(R.id.tv_account_no)
        val tvBillAmount: TextView = dialog.findViewById(R.id.tv_bill_amount)
        val tvVatAmount: TextView = dialog.findViewById(R.id.tv_vat_amount)
        val tvSewerBill: TextView = dialog.findViewById(R.id.tv_sewer_bill)
        val tvSurCharge: TextView = dialog.findViewById(R.id.tv_sur_charge)
        val tvStatus: TextView = dialog.findViewById(R.id.tv_status)
        val tvTotalPayment: TextView = dialog.findViewById(R.id.tv_total_payment)
        val tvRechargeToken: TextView = dialog.findViewById(R.id.tv_rechargeToken)

        val cancelBillReportPrint: Button = dialog.findViewById(R.id.btn_reportCancel)
        val sharerReceiptReportPrint: Button = dialog.findViewById(R.id.btn_share_receipt)

        // Header, month and date rows all read billDate. Amounts go through
        // AmountFormatter.formatAmount, and billAmount fills both the header and the bill amount
        // row.
        tvBillType.text = billTypeName
        tvBillMonth.text = billDate
        tvBillNoPalliNo.text = billNo
        tvBillAmountBill.text = AmountFormatter.formatAmount(billAmount)
        tvDate.text = billDate
        tvAccountNo.text = accountNo
        tvBillAmount.text = AmountFormatter.formatAmount(billAmount)
        tvVatAmount.text = AmountFormatter.formatAmount(vatAmount)
        tvSewerBill.text = AmountFormatter.formatAmount(sweregeBill)
        tvSurCharge.text = AmountFormatter.formatAmount(sercharge)

        // Only the exact codes "P" and "S" map straight to success. Any other code is success only
        // if the StringsKt.h1 check passes on its upper-cased form, and failed otherwise.
        var myStatus =
            if (status == "P" || status == "S") R.string.success else if (status.uppercase().startsWith(
                    "S"
                )
            ) R.string.success else R.string.failed
        // Worked cases: "S" or "P" gives success, "settled" upper-cases to "SETTLED" and gives
        // success, while "p" or "F" gives failed.
        tvStatus.text = getString(myStatus)
        tvRechargeToken.setText(rechargeToken)
        tvTotalPayment.setText(AmountFormatter.formatAmount(totalAmount))

        // Row values come from toString() on the response fields. A null source field in Kotlin
        // becomes "null", so the case-insensitive "NULL" check hides those rows as well as empty
        // ones.
        if (rechargeToken.isEmpty() || "NULL" == rechargeToken.uppercase()) {
            rechargeTokenLayout.visibility = View.GONE;
        } else {
            rechargeTokenLayout.visibility = View.VISIBLE;
        }


        // Sewer bill and surcharge rows follow the same empty-or-"NULL" rule independently, so
        // either one can show without the other.
        if (sweregeBill.isEmpty() || "NULL" == sweregeBill.uppercase()) {
            sewerBillLayout.visibility = View.GONE;
        } else {
            sewerBillLayout.visibility = View.VISIBLE;
        }
        if (sercharge.isEmpty() || "NULL" == sercharge.uppercase()) {
            sewerSurChargeLayout.visibility = View.GONE;
        } else {
            sewerSurChargeLayout.visibility = View.VISIBLE;
        }

        // For example, imageId "12" and billType "E1" give BASE_URL followed by
        // "access/v1/menuimage-new/12/E1".
        var loc = ApiConfig.BASE_URL + "access/v1/menuimage-new/" + imageId + "/" + billType

        // No image id means no logo request. A placeholder drawable is used instead.
        if (imageId == "") {
            billLogo.setImageResource(R.drawable.ic_baseline_person_24)
        } else {
            billLogo.loadImage(loc, createCircularProgress(this))
        }

        cancelBillReportPrint.setOnClickListener {
            cancelDialog(
                it
            )
        }
        sharerReceiptReportPrint.setOnClickListener {
            captureReport(
                it
            )
        }

        // Attributes are applied after show, as in the picker dialog.
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, layoutParams)

    }

    /**
     * Only the "BAN" language changes anything. Otherwise the layout texts and the English title
     * stay as they are.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text = getString(R.string.bills_report_bangla)
            btnToday.text = getString(R.string.today_bangla)
            btnLastWeek.text = getString(R.string.last_week_bangla)
            btnLastMonth.text = getString(R.string.last_month_bangla)
            btnSearch.text = getString(R.string.search_bangla)
            billTypeInput.hint = getString(R.string.select_bill_type_bangla)
            fromDateInput.hint = getString(R.string.from_date_bangla)
            toDateInput.hint = getString(R.string.to_date_bangla)
            tvOr.text = getString(R.string.search_with_custom_date_range_bangla)

        }
    }

    /**
     * Wires every response path. The menu fills the picker, billsReport gates the second request,
     * billsReportList fills the result list, and both errorResponse streams end in an alert.
     */
    private fun observeEvents() {

        // When the helper reports an empty menu, it has already dismissed the progress dialog, and
        // billModels is left unchanged.
        getMenuViewModel().menuList.observe(this@UtilityBillsReport) {
            // dismisses the progress dialog and tells whether the menu list is empty
            if (RequestHelper.dismissAndIsEmpty(
                    progressDialog,
                    it,
                    "it"
                )
            ) return@observe

            // Cleared first so that a repeated menu response replaces the entries instead of
            // appending to them.
            billModels.clear()
            for (i in 0..it.size - 1) {
                // Each menu entry becomes a BillModel built from its soft code, English title and
                // item id, which the picker later reads back.
                billModels.add(
                    BillModel(
                        it[i].softCode.toString(),
                        it[i].menuTitleE.toString(),
                        it[i].itemid.toString()
                    )
                )
            }
        }
        getElectricityViewModel().billsReportLiveData.observe(this@UtilityBillsReport) {
            // outCode "0" keeps the progress dialog up and chains the detail request. "2"
            // dismisses it and logs out with the server message, and any other code dismisses it
            // and shows the message.
            if (it.outCode.equals("0")) {
                requestBillDetails()
            } else if (it.outCode.equals("2")) {
                progressDialog.dismiss()
                NavigationHelper.logoutWithMessage(
                    this@UtilityBillsReport,
                    it.outMessage.toString()
                )
            } else {
                progressDialog.dismiss()
                DialogHelper.showAlert(
                    this@UtilityBillsReport,
                    it.outMessage,
                    globalVariable.language
                )
            }
        }

        // Final step of a search. The progress dialog is dismissed first, whether or not any rows
        // arrived.
        getElectricityViewModel().billsReportListLiveData.observe(this@UtilityBillsReport) {

            progressDialog.dismiss()

            // setBillDetailsList swaps in a new empty list, so the adapter built below gets a
            // fresh list while an earlier adapter keeps the old, cleared one. Any exception here
            // is only logged.
            try {
                billDetailsList.clear()
                setBillDetailsList(arrayListOf())
            } catch (e: Exception) {
                Log.e("UtilityReport", "billDetailsList clear problem: $e")
            }

            // An empty response leaves the parameter form visible and shows "No data found".
            if (it.isNotEmpty()) {

                for (i in it.indices) {
                    // Every field is converted with toString(), so nulls become the text "null",
                    // which the invoice later hides for token, sewer and surcharge.
                    var billModel = UtilityDetailsDto(
                        slNo = it[i].slNo.toString(),
                        billDate = it[i].billDate.toString(),
                        billType = it[i].billType.toString(),
                        billNo = it[i].billNo.toString(),
                        accountno = it[i].accountno.toString(),
                        billAmount = it[i].billAmount.toString(),
                        vatAmount = it[i].vatAmount.toString(),
                        totalAmount = it[i].totalAmount.toString(),
                        status = it[i].status.toString(),
                        documentNo = it[i].documentNo.toString(),
                        surcharge = it[i].surcharge.toString(),
                        sweregebill = it[i].sweregebill.toString(),
                        traandate = it[i].traandate.toString(),
                        rechargeToken = it[i].rechargeToken.toString(),
                        billTypeName = billTypeName,
                        subType = it[i].subType.toString()
                    )

                    billDetailsList.add(billModel)

                }
                // Shows results in place of the form. The back key and header back icon reverse
                // this swap.
                paramLayout.visibility = View.GONE
                detailsLayout.visibility = View.VISIBLE
                detailsRecycler.layoutManager = LinearLayoutManager(this)
                detailsRecycler.setHasFixedSize(true)
                // A new adapter is created for each response around the current billDetailsList.
                billDetailsAdapter = UtilityDetailsListAdapter(
                    billDetailsList,
                    object : UtilityDetailsListAdapter.OnItemClickListener {
                        override fun onItemClick(item: UtilityDetailsDto) {
                            // Copies the tapped row into the invoice fields before
                            // showInvoiceDialogUi, which reads them while building the dialog.
                            // setVatAmount and setStatus simply assign their fields.
                            billDate = item.billDate.toString()
                            billTypeDetail = item.billType.toString()
                            billNo = item.billNo.toString()
                            accountNo = item.accountno.toString()
                            billAmount = item.billAmount.toString()
                            setVatAmount(item.vatAmount.toString())
                            totalAmount = item.totalAmount.toString()
                            setStatus(item.status.toString())
                            documentNo = item.documentNo.toString()
                            sercharge = item.surcharge.toString()
                            sweregeBill = item.sweregebill.toString()
                            tranDate = item.traandate.toString()
                            rechargeToken = item.rechargeToken.toString()
                            setStatus(item.status.toString())
                            showInvoiceDialogUi()
                        }
                    })


                detailsRecycler.adapter = billDetailsAdapter

                billDetailsAdapter.notifyDataSetChanged()

            } else {
                DialogHelper.showAlert(
                    this@UtilityBillsReport, "No data found",
                    globalVariable.language
                )
            }
        }

        // Failure of either report request only dismisses progress and shows the message. The form
        // or the list stays as it was.
        getElectricityViewModel().errorResponse.observe(this@UtilityBillsReport) {
            progressDialog.dismiss()
            DialogHelper.showAlert(
                this@UtilityBillsReport,
                it.message,
                globalVariable.language
            )
        }

        getMenuViewModel().errorResponse.observe(this@UtilityBillsReport) {
            progressDialog.dismiss()
            DialogHelper.showAlert(
                this@UtilityBillsReport,
                it.message,
                globalVariable.language
            )
        }
    }

    /**
     * Header back icon. It behaves like the back-key callback: from results back to the form,
     * otherwise on to UtilityDashboard.
     */
    private fun onBackClick(view: View) {
        var intent = Intent(this, UtilityDashboard::class.java)

        if (detailsLayout.visibility == View.VISIBLE) {
            detailsLayout.visibility = View.GONE
            paramLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigateTo(intent, this)
        }
    }

    /**
     * The header icon bound as ivHeaderLogout opens the help dialog for key "UBR".
     */
    private fun openHelp(view: View?) {
        DialogHelper2.show(this, "UBR")
    }

    private fun openDropdownPicker(view: View?) {
        showDropdownPicker()
    }

    /**
     * The picker writes its result into etFromDate, which is the value the next request reads.
     */
    private fun openFromDatePicker(view: View?) {
        ImageHelper.showFromDatePicker(this, etFromDate)
    }

    private fun openToDatePicker(view: View?) {
        ImageHelper.showToDatePicker(this, etToDate)
    }

    /**
     * Quick range: both date fields are updated first, even when no bill type is chosen yet, and
     * the search runs at once only if the bill type passes the check.
     */
    private fun applyLastMonthRange(view: View?) {
        // DateUtil.getCommission_date gets 30 here, 7 for last week, and the to date is always
        // today.
        fromDate = DateUtil.getCommission_date(30)
        toDate = DateUtil.geCurrendDate()

        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        // billType is empty until a picker selection, so the search runs only after the user has
        // picked an entry that AmountFormatter.isValid accepts.
        if (AmountFormatter.isValid(billType)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                requestBillList()
            } else {
                DialogHelper.showNoInternetAlert(this, globalVariable.language)
            }
        } else {
            spBillTypeValue.requestFocus()

            // The alert text follows the language: the Bangla message for "BAN", English
            // otherwise.
            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(
                    this,
                    "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।",
                    globalVariable.language
                )
            } else {
                DialogHelper.showAlert(
                    this, "Please Select Bill Type",
                    globalVariable.language
                )
            }
        }
    }

    private fun applyLastWeekRange(view: View?) {

        // Same flow as the last-month range, with 7 passed to DateUtil.getCommission_date.
        fromDate = DateUtil.getCommission_date(7)
        toDate = DateUtil.geCurrendDate()

        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        if (AmountFormatter.isValid(billType)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                requestBillList()
            } else {
                DialogHelper.showNoInternetAlert(this, globalVariable.language)
            }
        } else {

            spBillTypeValue.requestFocus()

            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(
                    this,
                    "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।",
                    globalVariable.language
                )
            } else {
                DialogHelper.showAlert(
                    this, "Please Select Bill Type",
                    globalVariable.language
                )
            }
        }

    }

    private fun applyTodayRange(view: View?) {
        // Both ends are today, so this search covers a single day.
        fromDate = DateUtil.geCurrendDate()
        toDate = DateUtil.geCurrendDate()

        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        if (AmountFormatter.isValid(billType)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                requestBillList()
            } else {
                DialogHelper.showNoInternetAlert(this, globalVariable.language)
            }
        } else {

            spBillTypeValue.requestFocus()

            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(
                    this,
                    "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।",
                    globalVariable.language
                )
            } else {
                DialogHelper.showAlert(
                    this, "Please Select Bill Type",
                    globalVariable.language
                )
            }
        }

    }

    /**
     * Checks run in a fixed order: bill type, then from date, then to date, then network. The
     * first failing check gets focus and its own alert, and nothing is sent.
     */
    private fun validateAndSearch(view: View?) {

        if (AmountFormatter.isValid(billType)) {

            if (CommonUtils.isFieldValid(etFromDate, AmountFormatter)) {

                if (CommonUtils.isFieldValid(etToDate, AmountFormatter)) {
                    if (NetworkUtils.isNetworkAvailable(this@UtilityBillsReport)) {
                        requestBillList()
                    } else {
                        DialogHelper.showNoInternetAlert(
                            this,
                            globalVariable.language
                        )
                    }
                } else {
                    etToDate.requestFocus()

                    if ("BAN" == globalVariable.language) {
                        DialogHelper.showAlert(
                            this,
                            "অনুগ্রহ করে এখন পর্যন্ত লিখুন।",
                            globalVariable.language
                        )
                    } else {
                        DialogHelper.showAlert(
                            this,
                            "Please Enter To Date",
                            globalVariable.language
                        )
                    }
                }

            } else {
                etFromDate.requestFocus()

                if ("BAN" == globalVariable.language) {
                    DialogHelper.showAlert(
                        this,
                        "অনুগ্রহ করে তারিখ হইতে লিখুন।",
                        globalVariable.language
                    )
                } else {
                    DialogHelper.showAlert(
                        this,
                        "Please Enter From Date",
                        globalVariable.language
                    )
                }
            }
        } else {
            spBillTypeValue.requestFocus()

            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(
                    this,
                    "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।",
                    globalVariable.language
                )
            } else {
                DialogHelper.showAlert(
                    this,
                    "Please Select Bill Type",
                    globalVariable.language
                )
            }
        }
    }

    /**
     * Closes whichever dialog the field holds. It is wired only to the invoice's cancel button.
     */
    private fun cancelDialog(view: View?) {
        dialog.cancel()
    }

    /**
     * Renders the invoice's report_layout_image view to a bitmap and shares it. This needs the
     * dialog field to still hold the invoice, since that view is looked up in it.
     */
    private fun captureReport(view: View?) {
        val reportLayout = dialog.findViewById<LinearLayout>(R.id.report_layout_image)
        val bitmap = ImageHelper.getBitmapFromView(reportLayout)
        AmountFormatter.shareBitmap(bitmap, this)
    }

    /**
     * observeEvents reaches both view models through these getters.
     */
    fun getMenuViewModel(): MenuViewModel {
        return menuViewModel
    }

    fun getElectricityViewModel(): ElevtricityViewModel {
        return electricityViewModel
    }

    /**
     * Returns the live list the menu observer refills, not a copy.
     */
    fun getBillModels(): ArrayList<BillModel> {
        return billModels
    }

    fun getBillDetailsList(): ArrayList<UtilityDetailsDto> {
        return billDetailsList
    }

    fun getBillTypeName(): String {
        return billTypeName
    }

    fun setBillNo(billNo: String) {
        this.billNo = billNo
    }

    fun setAccountNo(accountNo: String) {
        this.accountNo = accountNo
    }

    fun setBillAmount(billAmount: String) {
        this.billAmount = billAmount
    }

    fun setDocumentNo(documentNo: String) {
        this.documentNo = documentNo
    }

    /**
     * The invoice maps this value to success or failed when it is built.
     */
    fun setStatus(status: String) {
        this.status = status
    }

    /**
     * Replaces the reference only. An adapter already attached keeps the list it was given.
     */
    fun setBillDetailsList(billDetailsList: ArrayList<UtilityDetailsDto>) {
        this.billDetailsList = billDetailsList
    }

    fun setVatAmount(vatAmount: String) {
        this.vatAmount = vatAmount
    }

    fun setBillTypeName(billTypeName: String) {
        this.billTypeName = billTypeName
    }

    /**
     * Changes the bill type the next search request and the logo URL will use.
     */
    fun setBillType(billType: String) {
        this.billType = billType
    }

    fun setImageId(imageId: String) {
        this.imageId = imageId
    }

    fun setTotalAmount(totalAmount: String) {
        this.totalAmount = totalAmount
    }

    fun setBillDate(billDate: String) {
        this.billDate = billDate
    }

    fun setBillTypeDetail(billTypeDetail: String) {
        this.billTypeDetail = billTypeDetail
    }

    /**
     * An empty value or "null" in any case hides the recharge token row on the invoice.
     */
    fun setRechargeToken(rechargeToken: String) {
        this.rechargeToken = rechargeToken
    }

    fun setSurcharge(sercharge: String) {
        this.sercharge = sercharge
    }

    fun setTranDate(tranDate: String) {
        this.tranDate = tranDate
    }

    fun setSweregeBill(sweregeBill: String) {
        this.sweregeBill = sweregeBill
    }
}
