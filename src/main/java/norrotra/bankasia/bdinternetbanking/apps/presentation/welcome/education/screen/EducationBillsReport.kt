/*
 * Shows an education bill payment report. The user picks an institute type, then a bill type under
 * it, then a date range, and the screen requests matching bill records, lists them and shows a
 * receipt dialog for a tapped record. Institute types come from menuViewModel.fetchMenu and bill
 * types from fetchSubMenu, keyed by the chosen institute code. Both arrive through LiveData
 * observers that refill the lists the picker dialogs read. A search first calls
 * electricityViewModel.billsReport, and only an outCode of "0" leads to billsReportList, whose
 * result replaces the parameter form with the list. The selected codes and the tapped row's values
 * live in activity fields shared between listeners, observers and the receipt dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import app.payment.EducationBillsReportHiltActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.ApiConfig
import crypto.RsaEncryptor.getRsa_encrypt
import dagger.hilt.android.AndroidEntryPoint
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.EducationDetailsListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils
import imaging.ImageHelper
import java.util.Locale
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import app.observers.UiHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage

@AndroidEntryPoint
class EducationBillsReport : EducationBillsReportHiltActivity() {
    /**
     * Application object cast in onCreate; it supplies the language, tokens, session id and mail
     * id used by every request.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Shared progress dialog handed to each request builder. Observers dismiss it when a response
     * or error arrives, so one dialog can span both steps of a search.
     */
    private lateinit var alertDialog: SweetAlertDialog
    /**
     * Holds whichever dialog was opened last: the institute picker, the bill type picker or the
     * receipt. Each open replaces it, and the pickers' item handlers dismiss through this field at
     * click time.
     */
    private lateinit var dialog: Dialog

    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView

    private lateinit var spBillTypeValue: MaterialAutoCompleteTextView
    private lateinit var spInstituteTypeValue: MaterialAutoCompleteTextView
    private lateinit var etFromDate: TextInputEditText
    private lateinit var etToDate: TextInputEditText


    private lateinit var btnSearch: AppCompatButton
    private lateinit var btnToday : AppCompatButton
    private lateinit var btnLastWeek: AppCompatButton
    private lateinit var btnLastMonth: AppCompatButton

    private lateinit var billsReportParamLayout: LinearLayout
    private lateinit var billDetailsReportListLayout: LinearLayout
    private lateinit var billDetailsListRecycler: RecyclerView

    private lateinit var instituteTypeInput: TextInputLayout
    private lateinit var billTypeInput: TextInputLayout
    private lateinit var fromDateInput: TextInputLayout
    private lateinit var toDateInput: TextInputLayout

    private lateinit var tvOr: TextView
    private lateinit var adapter: EducationDetailsListAdapter

    /**
     * Options for the bill type picker. It is cleared when a new institute is chosen and refilled
     * by the subMenuList observer; the same list object is handed to the picker adapter.
     */
    val billTypes = arrayListOf<BillModel>()
    /**
     * Options for the institute picker, refilled by the menuList observer. While it is empty, taps
     * on the institute field do nothing.
     */
    val instituteTypes = arrayListOf<BillModel>()

    /**
     * Rows of the current report. Each list response replaces it with a new list before the
     * adapter is rebuilt over it.
     */
    var billDetailsList = ArrayList<UtilityDetailsDto>()

    /**
     * Code of the chosen institute. An empty string means nothing is picked, which blocks the bill
     * type picker and every search.
     */
    var instituteType = ""
    /**
     * Code of the chosen bill type. It is sent encrypted in both report requests and is also
     * appended to the logo URL in the receipt.
     */
    var billType = ""
    /**
     * Display title of the chosen bill type; it is copied into every report row and shown as the
     * receipt heading.
     */
    var billTypeTitle = ""
    /**
     * Image id of the chosen bill type; when it is empty, the receipt shows a placeholder instead
     * of loading a logo.
     */
    var imageId = ""
    private var amountLabel = ""
    private var customerLabel = ""

    /**
     * The preset buttons write these and copy them into the date fields, but both requests read
     * the date fields, not these values.
     */
    private var fromDate = ""
    private var toDate = ""
    var selectedItem = ""

    /**
     * Values copied from the tapped report row and read by showBillInvoice. The row setters use
     * toString, so a null field arrives here as the text "null".
     */
    var billMonth = ""
    var billNoPalli = ""
    var accountNo = ""
    var billAmount = ""
    var vatAmount = ""
    var totalPayment = ""
    var status = ""
    var billNote = ""
    var surcharge = ""
    var sewerBill = ""
    var rebateNote = ""
    var rechargeToken = ""

    private val menuViewModel : MenuViewModel by viewModels()
    private val electricityViewModel: ElevtricityViewModel by viewModels()

    /**
     * Requests the institute type list. A request object is taken from the progress presenter and
     * given the contact details, an "EDUCATION" marker and the auth token, then sent with menu
     * headers; the answer lands in the menuList observer.
     */
    private fun fetchEducationMenu() {
        val parent = CardScreenUtils.showAlertPresenter(alertDialog)

        UiHelper.saveContactInfo(
            globalVariable, "getRsa_encrypt(globalVariable.mailId)", parent, "EDUCATION", "getRsa_encrypt(\"EDUCATION\")"
        )
        parent.setAuthorization(globalVariable.authToken)

        menuViewModel.fetchMenu(
            ApiHeaderProvider.menuHeaders(globalVariable),
            parent
        )
    }

    @SuppressLint("SetTextI18n")
    fun fontset(){
        val isBangladesh = "BAN" == globalVariable.language


        if (isBangladesh){

            toolbarTitle.setText(getString(R.string.education_bills_report_bangla))

            btnToday.text  = getString(R.string.today_bangla)
            btnLastWeek.text = getString(R.string.last_week_bangla)
            btnLastMonth.text  = getString(R.string.last_month_bangla)
            btnSearch.text = getString(R.string.search_bangla)
            instituteTypeInput.hint = getString(R.string.select_institute_type_bangla)
            billTypeInput.hint = getString(R.string.select_institute_bangla)
            fromDateInput.hint = getString(R.string.from_date_bangla)
            toDateInput.hint = getString(R.string.to_date_bangla)
            tvOr.text = getString(R.string.search_with_custom_date_range_bangla)
        }else{
            billTypeInput.hint = getString(R.string.select_institute)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every view lookup below must finish before any listener, observer or fontset touches the
        // lateinit fields.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_education_bills_report)

        // The Application must be a GlobalVariable; the cast throws otherwise.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper. createProgressDialog(this,globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)

        spBillTypeValue = findViewById(R.id.sp_bill_type_value)
        spInstituteTypeValue = findViewById(R.id.sp_institute_type_value)
        etFromDate = findViewById(R.id.et_from_date)
        etToDate = findViewById(R.id.et_to_date)


        btnSearch = findViewById(R.id.btn_search)
        btnToday = findViewById(R.id.btn_today)
        btnLastWeek = findViewById(R.id.btnLastWeek)
        btnLastMonth = findViewById(R.id.btnLastMonth)

        billsReportParamLayout = findViewById(R.id.bills_report_param_layout)
        billDetailsReportListLayout = findViewById(R.id.bill_details_report_list_layout)
        billDetailsListRecycler = findViewById(R.id.bill_details_list_recycler)

        instituteTypeInput = findViewById(R.id.institute_type_input)
        billTypeInput = findViewById(R.id.bill_type_input)
        fromDateInput = findViewById(R.id.from_date_input)
        toDateInput = findViewById(R.id.to_date_input)
        tvOr = findViewById(R.id.tv_or)


        setSupportActionBar(toolbar)

        // Default title; fontset, called at the end of onCreate, replaces it for "BAN".
        toolbarTitle.text=getString(R.string.education_bills_report)
        // From the report list, the back icon returns to the parameter form; from the form, it
        // leaves for EducationDashboard. The back callback registered below repeats the same
        // two-step rule.
        backIcon.setOnClickListener {
            val intent = Intent(this, EducationDashboard::class.java)
            if (billDetailsReportListLayout.visibility == View.VISIBLE){
                billDetailsReportListLayout.visibility = View.GONE
                billsReportParamLayout.visibility = View.VISIBLE
            }else{
                NavigationHelper.navigateTo(intent,this)
            }
        }

        val token = globalVariable.userToken
        if (token.isEmpty()){
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        // Logout is handed to DialogHelper2 with this screen's "EDBR" tag.
        headerLogoutIcon.setOnClickListener {
            DialogHelper2.logout(this, "EDBR")
        }

        // Without a network the institute list is never requested, so instituteTypes stays empty
        // and the institute field ignores taps.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this,globalVariable.language)
        } else fetchEducationMenu()

        // Both date fields start at today's date, so a plain Search without touching the pickers
        // covers only today.
        fromDate = DateUtil.geCurrendDate()
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText( fromDate)
        etToDate.setText( toDate)

        spInstituteTypeValue.setOnClickListener {
            // Nothing opens until the menuList observer has delivered at least one institute type.
            if (instituteTypes.size > 0) {
                showInstituteDropdown()
            }
        }

        spBillTypeValue.setOnClickListener {
            // The bill type list depends on the institute, so the picker is refused, with a
            // message, until instituteType is set.
            if (instituteType.isEmpty()){
                spInstituteTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে Institute টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Institute Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
            }else{
                showBillTypeDropdown()
            }
        }

       // The pickers write straight into the text fields; fromDate and toDate are not updated
       // here.
       etFromDate.setOnClickListener {
           ImageHelper.showFromDatePicker(this,etFromDate)
        }
        etToDate.setOnClickListener {
            ImageHelper.showToDatePicker(this, etToDate)
        }
        // Sets the range from the date DateUtil.getCommission_date returns for 30 up to today, and
        // shows it before validating. The fields therefore change even when the search is refused
        // for a missing institute or bill type. Unlike Search, no date check follows, because both
        // fields were just filled.
        btnLastMonth.setOnClickListener {
            fromDate = DateUtil.getCommission_date(30)
            toDate = DateUtil.geCurrendDate()
            etFromDate.setText( fromDate)
            etToDate.setText( toDate)
            if (!AmountFormatter.hasValue(instituteType)) {
                spInstituteTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে Institute টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Institute Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }

            if (!AmountFormatter.hasValue(billType)) {
                spBillTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Bill Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this,globalVariable.language)
            } else fetchElectricityBills()
        }
        // Same flow as Last Month, with 7 passed to DateUtil.getCommission_date.
        btnLastWeek.setOnClickListener {
            fromDate = DateUtil.getCommission_date(7)
            toDate = DateUtil.geCurrendDate()
            etFromDate.setText( fromDate)
            etToDate.setText( toDate)
            if (!AmountFormatter.hasValue(instituteType)) {
                spInstituteTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে Institute টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Institute Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }

            if (!AmountFormatter.hasValue(billType)) {
                spBillTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Bill Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this,globalVariable.language)
            } else fetchElectricityBills()
        }
        // Same flow as the other presets, with both ends set to today's date.
        btnToday.setOnClickListener {
           fromDate = DateUtil.geCurrendDate()
            toDate = DateUtil.geCurrendDate()
            etFromDate.setText( fromDate)
            etToDate.setText( toDate)
            if (!AmountFormatter.hasValue(instituteType)) {
                spInstituteTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে Institute টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Institute Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }
            if (!AmountFormatter.hasValue(billType)) {
                spBillTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Bill Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this,globalVariable.language)
            } else fetchElectricityBills()
        }

        // Checks run in order: institute, bill type, from date, to date, then network. The first
        // failure shows its message, focuses that field and stops the handler.
        btnSearch.setOnClickListener {
            if (!AmountFormatter.hasValue(instituteType)) {
                spInstituteTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে Institute টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Institute Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }

            if (!AmountFormatter.hasValue(billType)) {
                spBillTypeValue.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।"
                    else -> "Please Select Bill Type"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }

            // CommonUtils.hasText, given AmountFormatter, decides whether the field holds usable
            // text.
            if (!CommonUtils.hasText(etFromDate, AmountFormatter)) {
                etFromDate.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে তারিখ হইতে লিখুন।"
                    else -> "Please Enter From Date"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }

            if (!CommonUtils.hasText(etToDate, AmountFormatter)) {
                etToDate.requestFocus()
                val msg = when (globalVariable.language) {
                    "BAN" -> "অনুগ্রহ করে এখন পর্যন্ত লিখুন।"
                    else -> "Please Enter To Date"
                }
                DialogHelper.showMessageDialog(this ,msg,globalVariable.language)
                return@setOnClickListener
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this,globalVariable.language)
            } else fetchElectricityBills()

        }
        observeEvents()
        fontset()


        // Registered with this activity as lifecycle owner, so the system back gesture follows the
        // same two-step rule as the back icon.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(this@EducationBillsReport, EducationDashboard::class.java)
                    if (billDetailsReportListLayout.visibility == View.VISIBLE){
                        billDetailsReportListLayout.visibility = View.GONE
                        billsReportParamLayout.visibility = View.VISIBLE
                    }else{
                        NavigationHelper.navigateTo(intent,this@EducationBillsReport)
                    }
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun fetchElectricityDetails(){
        val parent = CommonUtils.showDialog(alertDialog)

        CommonUtils.saveAndShow(
            globalVariable, "getRsa_encrypt(globalVariable.mailId)", parent
        )
        // The session id is encrypted and set as the session id, the terminal code and through
        // setIpimeNo alike.
        parent.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        parent.setTerminalCode(getRsa_encrypt(globalVariable.sessionId))
        parent.setIpimeNo(getRsa_encrypt(globalVariable.sessionId))
        parent.setBillType(getRsa_encrypt(billType))
        parent.setAccountNo(getRsa_encrypt(""))
        // Dates are read from the text fields at call time, whether a picker or a preset button
        // filled them.
        parent.setFromDate(getRsa_encrypt(etFromDate.text.toString()))
        parent.setToDate(getRsa_encrypt(etToDate.text.toString()))
        parent.setAccountNo(getRsa_encrypt(""))
        parent.setCompanyCode(getRsa_encrypt("001"))
        parent.setAuthorization(globalVariable.authToken)

        electricityViewModel.billsReportList(
            ApiHeaderProvider.utilityHeaders(globalVariable),
            parent
        )
    }
    @SuppressLint("SetTextI18n")
    private fun fetchElectricityBills(){
        val parent = CommonUtils.showDialog(alertDialog)

        CommonUtils.saveAndShow(
            globalVariable, "getRsa_encrypt(globalVariable.mailId)", parent
        )
        parent.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        parent.setTerminalCode(getRsa_encrypt(globalVariable.sessionId))
        parent.setIpimeNo(getRsa_encrypt(globalVariable.sessionId))
        parent.setBillType(getRsa_encrypt(billType))
        parent.setAccountNo(getRsa_encrypt(""))
        parent.setFromDate(getRsa_encrypt(etFromDate.text.toString()))
        parent.setToDate(getRsa_encrypt(etToDate.text.toString()))
        parent.setAccountNo(getRsa_encrypt(""))
        parent.setCompanyCode(getRsa_encrypt("001"))
        parent.setAuthorization(globalVariable.authToken)

        electricityViewModel.billsReport(
            ApiHeaderProvider.utilityHeaders(globalVariable),
            parent
        )
    }
    @SuppressLint("InflateParams")
    fun showInstituteDropdown() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)

        val window = dialog.window
        // Window attributes are copied into layoutParams and resized to fill the screen, then
        // applied only after show(), as the last step.
        val layoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, layoutParams)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        val ivClose: ImageView = dialog.findViewById(R.id.ivClose)
        val edtxtSearch: TextInputEditText = dialog.findViewById(R.id.et_bill_type_value)
        val rcvSearchList: RecyclerView = dialog.findViewById(R.id.dropdown_recycler)
        val tvSearchHint: TextView = dialog.findViewById(R.id.tv_select_bill)
        val txtLytSearch: TextInputLayout = dialog.findViewById(R.id.bill_type_input)

        val isBangla = globalVariable.language == "BAN"
        val hintText = if (isBangla) getString(R.string.select_institute_type) else getString(R.string.select_institute_type)
        tvSearchHint.text = hintText

        val searchHintBullet = if (isBangla) getString(R.string.search_institute_type) else getString(R.string.search_institute_type)
        txtLytSearch.hint = searchHintBullet

        rcvSearchList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvSearchList.itemAnimator = DefaultItemAnimator()

        // Picking an institute invalidates any earlier bill type: the list, code, title and image
        // id are cleared and the field is emptied, then bill types for the new code are fetched.
        // Without this reset, a stale bill type could be searched under the new institute.
        val commonAdapter = DropdownListAdaptar(instituteTypes, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                spInstituteTypeValue.setText(item.menuTitle)
                instituteType = item.code.toString()
                billTypes.clear()
                billType = ""
                billTypeTitle = ""
                imageId = ""
                // Passing false as the filter flag sets the text without triggering the
                // autocomplete's own filtering.
                spBillTypeValue.setText("", false)
                dialog.dismiss()
                fetchBillTypes()
            }
        })

        rcvSearchList.adapter = commonAdapter
        commonAdapter.notifyDataSetChanged()

        // narrows the list as the user types
        edtxtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The adapter's Filter does the matching off the main thread and then publishes
                // the result on the main thread.
                commonAdapter.filter.filter(s.toString())
            }
        })

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, layoutParams)
    }

    /**
     * Requests bill types for the chosen institute. The institute code is encrypted into the hard
     * code field and sent with menu headers; the subMenuList observer then fills billTypes.
     */
    private fun fetchBillTypes(){
        val headers = CardScreenUtils.showAlertPresenter(alertDialog)

        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", headers)
        headers.setHardCode(getRsa_encrypt(instituteType))
        headers.setAuthorization(globalVariable.authToken)

        menuViewModel.fetchSubMenu(
            ApiHeaderProvider.menuHeaders(globalVariable),
            headers
        )
    }
    @SuppressLint("InflateParams")
    fun showBillTypeDropdown() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)

        val window = dialog.window
        val layoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, layoutParams)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        val ivClose: ImageView = dialog.findViewById(R.id.ivClose)
        val edtxtSearch: TextInputEditText = dialog.findViewById(R.id.et_bill_type_value)
        val rcvSearchList: RecyclerView = dialog.findViewById(R.id.dropdown_recycler)
        val tvSearchHint: TextView = dialog.findViewById(R.id.tv_select_bill)
        val txtLytSearch: TextInputLayout = dialog.findViewById(R.id.bill_type_input)

        val isBangla = globalVariable.language == "BAN"
        val hintText = if (isBangla) getString(R.string.select_institute) else getString(R.string.select_institute)
        tvSearchHint.text = hintText

        val searchHintBullet = if (isBangla) getString(R.string.search_institute) else getString(R.string.search_institute)
        txtLytSearch.hint = searchHintBullet

        rcvSearchList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvSearchList.itemAnimator = DefaultItemAnimator()

        val commonAdapter = DropdownListAdaptar(billTypes, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                spBillTypeValue.setText(item.menuTitle)
                // Once this is set, the search buttons pass their bill type check.
                billType = item.code.toString()
                billTypeTitle = item.menuTitle.toString()
                imageId = item.imageId.toString()
                dialog.dismiss()
            }
        })

        rcvSearchList.adapter = commonAdapter
        commonAdapter.notifyDataSetChanged()

        // narrows the list as the user types
        edtxtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                commonAdapter.filter.filter(s.toString())
            }
        })

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, layoutParams)
    }

    @SuppressLint("SetTextI18n")
    private fun observeEvents(){
        // Each menu item becomes a BillModel built from softCode, menuTitleE and itemid in that
        // order. The list is cleared first, so a repeated response does not duplicate entries.
        menuViewModel.menuList.observe(this) {
            if (RequestHelper.isEmptyResponse(alertDialog, it, "it")) return@observe
            instituteTypes.clear()
            for (i in it.indices) {
                instituteTypes.add(
                     BillModel(
                        it[i].softCode.toString(),
                        it[i].menuTitleE.toString(),
                        it[i].itemid.toString()
                    )
                )
            }
        }
        // Same conversion for the bill types of the chosen institute.
        menuViewModel.subMenuList.observe(this) {
            if (RequestHelper.isEmptyResponse(alertDialog, it, "it")) return@observe
            billTypes.clear()
            for (i in it.indices) {
                billTypes.add(
                    BillModel(
                        it[i].softCode.toString(),
                        it[i].menuTitleE.toString(),
                        it[i].itemid.toString()
                    )
                )
            }
        }
        // outCode "0" keeps the progress dialog open and starts the list request. "2" closes it
        // and shows session expiry with outMessage. Any other code closes it and shows outMessage;
        // for example, outCode "1" leaves the form on screen with that message.
        electricityViewModel.billsReportLiveData.observe(this) { elctrty ->
            if ("0" == elctrty.outCode){
                fetchElectricityDetails()
            }else if ("2" == elctrty.outCode){
                alertDialog.dismiss()
                NavigationHelper.showSessionExpired(this, elctrty.outMessage.toString())
            }
            else{
                alertDialog.dismiss()
                DialogHelper.showMessageDialog(this, elctrty.outMessage, globalVariable.language)
            }
        }

        // Closes the progress dialog, then rebuilds billDetailsList from the response, taking
        // billTypeTitle from the current selection rather than from the response. A non-empty list
        // hides the form, shows the list and builds a new adapter. An empty list leaves the form
        // in place and shows "No data found".
        electricityViewModel.billsReportListLiveData.observe(this) { elctrty ->
            alertDialog.dismiss()
            try {
                billDetailsList.clear()
                billDetailsList= ArrayList<UtilityDetailsDto>()
            }catch (ex:Exception){
                Log.e("EdutReport", "billDetailsList clear problem: $ex")
            }
            if (elctrty.isNotEmpty()) {
                for (i in elctrty.indices) {
                    val data = UtilityDetailsDto(
                        elctrty[i].slNo.toString(),
                        elctrty[i].billDate.toString(),
                        elctrty[i].billType.toString(),
                        elctrty[i].billNo.toString(),
                        elctrty[i].accountno.toString(),
                        elctrty[i].billAmount.toString(),
                         elctrty[i].vatAmount.toString(),
                        elctrty[i].totalAmount.toString(),
                        elctrty[i].status.toString(),
                        elctrty[i].documentNo.toString(),
                        elctrty[i].surcharge.toString(),
                        elctrty[i].sweregebill.toString(),
                        elctrty[i].traandate.toString(),
                        elctrty[i].rechargeToken.toString(),
                        billTypeTitle,
                        elctrty[i].subType.toString()
                    )
                    billDetailsList.add(data)
                }
                billsReportParamLayout.visibility = View.GONE
                billDetailsReportListLayout.visibility = View.VISIBLE
                // A fresh layout manager and adapter are set on every response, so the recycler
                // always shows the newest list.
                billDetailsListRecycler.layoutManager= LinearLayoutManager(this)
                billDetailsListRecycler.setHasFixedSize(true)
                adapter = EducationDetailsListAdapter(
                    billDetailsList,
                    object : EducationDetailsListAdapter.OnItemClickListener {
                        // Copies the row into the activity fields before opening the receipt,
                        // which reads only those fields.
                        override fun onItemClick(item: UtilityDetailsDto) {
                            selectedItem = item.slNo.toString()
                            billMonth = item.billDate.toString()
                            billNoPalli = item.billNo.toString()
                            accountNo = item.accountno.toString()
                            billAmount = item.billAmount.toString()
                            vatAmount = item.vatAmount.toString()
                            totalPayment = item.totalAmount.toString()
                            status = item.status.toString()
                            billNote = item.documentNo.toString()
                            surcharge = item.surcharge.toString()
                            sewerBill = item.sweregebill.toString()
                            rebateNote = item.subType.toString()
                            rechargeToken = item.rechargeToken.toString()
                            showBillInvoice()
                        }
                    })
                billDetailsListRecycler.adapter=adapter
                adapter.notifyDataSetChanged()
            }else{
                DialogHelper.showMessageDialog(this, "No data found", globalVariable.language)
            }
        }
        // Errors from either view model close the progress dialog and show the error message; the
        // form or list stays as it was.
        electricityViewModel.errorResponse.observe(this) { error ->
            alertDialog.dismiss()
            DialogHelper.showMessageDialog(this, error.message, globalVariable.language)
        }
        menuViewModel.errorResponse.observe(this) { error ->
            alertDialog.dismiss()
            DialogHelper.showMessageDialog(this, error.message, globalVariable.language)
        }
    }

    /**
     * Fills the receipt dialog from the fields set by the row click. The local TextViews share
     * names with those fields, so values are read through this.; without it, a name like billMonth
     * would refer to the TextView.
     */
    private fun showBillInvoice() {
        dialog = Dialog(this@EducationBillsReport)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.utility_bill_invoice)
        // Unlike the pickers, the receipt can be dismissed with back or an outside tap, as well as
        // with the cancel button.
        dialog.setCancelable(true)
        val layoutParams = WindowManager.LayoutParams()
        UiHelper.copyWindowAttributes(dialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        val rechargeTokenLyt = dialog.findViewById<LinearLayout>(R.id.rechargeToken_lyt)
        val billLogo = dialog.findViewById<ImageView>(R.id.iv_bill_logo)

        val billType = dialog.findViewById<TextView>(R.id.tv_bill_type)
        val billMonth = dialog.findViewById<TextView>(R.id.tv_bill_month)
        val billNoPalli = dialog.findViewById<TextView>(R.id.tv_bill_no_palli)
        val billAmountBill = dialog.findViewById<TextView>(R.id.tv_bill_amount_bill)
        val trDate = dialog.findViewById<TextView>(R.id.tv_tr_date)
        val accountNo = dialog.findViewById<TextView>(R.id.tv_account_no)
        val billAmount = dialog.findViewById<TextView>(R.id.tv_bill_amount)
        val vatAmount = dialog.findViewById<TextView>(R.id.tv_vat_amount)
        val sewerBill = dialog.findViewById<TextView>(R.id.tv_sewer_bill)
        val surCharge = dialog.findViewById<TextView>(R.id.tv_sur_charge)
        val status = dialog.findViewById<TextView>(R.id.tv_status)
        val totalPayment = dialog.findViewById<TextView>(R.id.tv_total_payment)
        val rechargeToken = dialog.findViewById<TextView>(R.id.tv_rechargeToken)
        val reportCancel = dialog.findViewById<Button>(R.id.btn_reportCancel)
        val shareReceipt = dialog.findViewById<Button>(R.id.btn_share_receipt)

        billType.text = billTypeTitle
        billMonth.text = this.billMonth
        billNoPalli.text = this.billNoPalli
        billAmountBill.text = AmountFormatter. formatAmount(this.billAmount)
        // The transaction date line shows the same billMonth value, which came from the row's
        // billDate.
        trDate.text = this.billMonth
        accountNo.text = this.accountNo
        billAmount.text = AmountFormatter. formatAmount(this.billAmount)
        vatAmount.text = AmountFormatter. formatAmount(this.vatAmount)
        sewerBill.text = AmountFormatter. formatAmount(this.sewerBill)
        surCharge.text = AmountFormatter. formatAmount(surcharge)
        // Only an exact uppercase "S" or "P" matches the first branch. Any other value, such as
        // "s", goes on to the StringsKt.h1 check against "S", and whatever fails that shows as failed.
        status.text = when {
            this.status == "S" || this.status == "P" -> getString(R.string.success)
            // For example, "Success" becomes "SUCCESS", starts with S and shows as success, while
            // "null" or "F" shows as failed.
            this.status.uppercase().startsWith("S") -> getString(R.string.success)
            else -> getString(R.string.failed)
        }
        rechargeToken.text = this.rechargeToken
        totalPayment.text = AmountFormatter. formatAmount(this.totalPayment)

        // A token that was null upstream reaches here as "null". Uppercasing with Locale.ROOT
        // makes "null", "Null" and "NULL" all hide the token row, as an empty string does.
        rechargeTokenLyt.visibility  =  if (this.rechargeToken.isNotEmpty() && !this.rechargeToken.uppercase(Locale.ROOT).equals("NULL")) {
            View.VISIBLE
        } else {
            View.GONE
        }


        // this.billType here is the selected bill type code, not the local TextView of the same
        // name.
        val logoUrl =
            ApiConfig.baseUrl + "access/v1/menuimage-new/" + imageId + "/" + this.billType
        // An empty imageId shows the person placeholder. Otherwise the URL is the base URL, then
        // "access/v1/menuimage-new/", the imageId, "/" and the bill type code, loaded with a
        // circular progress indicator.
        if (imageId.isEmpty()) {
            billLogo.setImageResource(R.drawable.ic_baseline_person_24)
        } else {
            billLogo.loadImage(
                logoUrl, this.createCircularProgress()
            )
        }
        reportCancel.setOnClickListener {
             dialog.cancel()
        }
        // Renders the receipt layout into a bitmap and hands it to AmountFormatter.shareBitmap, so
        // the shared image matches what the dialog currently displays.
        shareReceipt.setOnClickListener {
            val parent = dialog.findViewById<LinearLayout>(R.id.report_layout_image)
            val reportBitMap = ImageHelper.captureView(parent)
            AmountFormatter.shareBitmap(reportBitMap, this@EducationBillsReport)
        }
        // As in the pickers, window attributes are applied after show().
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, layoutParams)
    }
}
