/*
 * Drives a school fee payment form. The user picks a source account, picks an institute from a
 * searchable dialog, sets a bill month and year and enters a student ID, and the inputs are then
 * checked in order. On creation the screen requests the institute menu and, when an account is
 * preselected, that account's balance. Both replies come back through view-model LiveData, which
 * observeEvents registers at the end of onCreate. The menu reply fills billModels, which the
 * institute dialog hands to its adapter each time it opens, and a pick there sets billCode and
 * reveals the input section.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.ApiConfig
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import imaging.ImageHelper
import app.payment.SchoolFeePaymentHiltActivity
import app.welcome.RequestHelper
import app.response.ApiHeaderProvider
import app.response.ErrorResponse
import app.observers.UiHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import java.util.Calendar

/**
 * Marked for Hilt injection so this activity can take part in Hilt's dependency graph, including
 * the view models obtained with by viewModels() below.
 */
@AndroidEntryPoint
class SchoolFeePayment : SchoolFeePaymentHiltActivity() {

    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    /**
     * In this screen otpViewModel and electricityViewModel are used only for their errorResponse
     * streams, observed in observeEvents.
     */
    val electricityViewModel: ElevtricityViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    /**
     * Shared progress dialog created in onCreate, passed to CardScreenUtils.showAlertPresenter for
     * each request and dismissed by the balance and error observers.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutIcon: ImageView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var billTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var yearSpinner: MaterialAutoCompleteTextView
    private lateinit var monthSpinner: MaterialAutoCompleteTextView
    private lateinit var studentIdField: TextInputEditText

    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var studentIdInputLayout: TextInputLayout
    private lateinit var validateButton: AppCompatButton

    /**
     * Index 0 is the "Select Account" placeholder with an empty code, added in onCreate; real
     * accounts follow in sourceAccountList order.
     */
    private var accountOptions: ArrayList<CodeDesOptions> = ArrayList()
    /**
     * Replaced as a whole by the menuList observer and read by the institute dialog's adapter
     * whenever the dialog opens.
     */
    var billModels: ArrayList<BillModel> = ArrayList()
    private var billers: ArrayList<BillerModel> = ArrayList()

    var accountTitle: String = ""
    /**
     * Empty means no account is chosen, which validateInputs rejects; the balance request sends
     * whatever value is here.
     */
    private var accountNo: String = ""
    var availaleBalance: String = ""

    private var paymentRef: String = ""
    private var billRef: String = ""
    /**
     * Set only when an institute is picked in the dialog; while it is empty, validation stops at
     * the bill type check.
     */
    var billCode: String = ""
    var billTitle: String = ""
    var billImageId: String = ""
    /**
     * Filled once in onCreate with the previous month and year; the pickers write to the spinners,
     * and validation reads the spinner text rather than these fields.
     */
    private var billMonth: String = ""
    private var billYear: String = ""

    private lateinit var inputValueParamLayout: LinearLayout
    private lateinit var billTypeViewLayout: LinearLayout
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeLogo: ImageView
    private lateinit var beneficiaryIcon: ImageView

    /**
     * Recreated on each showBillTypeDialog call, so the item listener dismisses the dialog
     * currently on screen.
     */
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_fee_payment)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutIcon = toolbar.findViewById(R.id.iv_header_logout)

        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceText = findViewById(R.id.tv_available_balance)

        accountSpinner = findViewById(R.id.sp_account_value)
        billTypeSpinner = findViewById(R.id.sp_bill_type_value)
        yearSpinner = findViewById(R.id.sp_year_value)
        monthSpinner = findViewById(R.id.sp_month_value)
        studentIdField = findViewById(R.id.et_student_id_value)

        accountInputLayout = findViewById(R.id.account_input)
        studentIdInputLayout = findViewById(R.id.student_id_input)
        validateButton = findViewById(R.id.btn_validate)

        inputValueParamLayout = findViewById(R.id.input_value_param_layout)

        billTypeViewLayout = findViewById(R.id.bill_type_view_layout)
        billTypeTitle = findViewById(R.id.bill_type_title)
        billTypeLogo = findViewById(R.id.iv_bill_type_logo)

        beneficiaryIcon = findViewById(R.id.iv_select_beneficiary)


        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.school_bill_payment)

        backIcon.setOnClickListener {
            val intent = Intent(this@SchoolFeePayment, EducationDashboard::class.java)
            NavigationHelper.instance.navigate(intent, this)
        }
        inputValueParamLayout.visibility = View.GONE

        ImageHelper.checkStoragePermission(this)
        ImageHelper.checkCameraPermission(this)

        // An empty session id triggers the session-expired prompt, but the rest of onCreate still
        // runs.
        if (globalVariable.sessionId.isEmpty()) {
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            // The menu reply reaches the menuList observer, which is registered later in this
            // method by observeEvents.
            loadBillMenu()
        }

        //source account
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        // Each SourceAccountListDto becomes an option whose code is the account number and whose
        // description is the account title.
        for (i in globalVariable.sourceAccountList.indices) {
            val code =
                (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountNumber
            val des = (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountTitle
            accountOptions.add(CodeDesOptions(code, des))
        }

        val accountAdapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)
        accountSpinner.setAdapter(accountAdapter)

        // A size above 1 means at least one real account besides the placeholder; for example, one
        // account gives a size of 2. In that case the globally selected account is shown and its
        // balance requested; with no accounts the placeholder is selected and accountNo stays
        // empty.
        if (accountOptions.size > 1) {
            accountSpinner.setText(globalVariable.selectedAccount, false)
            // The balance stays hidden until the balance observer receives outCode "0".
            balanceLayout.visibility = View.GONE
            accountNo = globalVariable.selectedAccount
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            UiHelper.setSelectedItem(accountSpinner, 0, false)
            balanceLayout.visibility = View.GONE
            accountNo = ""
        }

        // Position 0 is the placeholder, so it clears accountNo; any other position takes the
        // option's code as the account number and requests that account's balance.
        accountSpinner.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            if (position > 0) {
                accountNo = accountOptions.get(position).code.toString()
                balanceLayout.visibility = View.GONE
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.language)
                } else {
                    soureceAccountBalance()
                }
            } else {
                balanceLayout.visibility = View.GONE
                accountNo = ""
            }
        }


        val calendar = Calendar.getInstance()

        var month: Int
        var year: Int
        // Calendar.MONTH is zero-based, so the raw value is already the previous month as a
        // 1-based number: in March it is 2, meaning February. January gives 0, so the code wraps
        // to 12 and the previous year.
        if (calendar[Calendar.MONTH] == Calendar.JANUARY) {
            month = 12
            year = calendar[Calendar.YEAR] - 1
        } else {
            month = calendar[Calendar.MONTH]
            year = calendar[Calendar.YEAR]
        }

        billYear = year.toString()
        // Pads to two digits: 2 becomes "02", while 12 stays "12".
        billMonth = if (month < 10) "0$month" else month.toString()

        yearSpinner.setText(billYear)
        monthSpinner.setText(billMonth)
        Log.d("month", month.toString())


        billTypeSpinner.setOnClickListener {
            showBillTypeDialog()
        }

        monthSpinner.setOnClickListener { v: View ->
            ImageHelper.showMonthPicker(
                this,
                monthSpinner
            )
        }
        yearSpinner.setOnClickListener { v: View ->
            ImageHelper.showYearPicker(
                this,
                yearSpinner
            )
        }
        // Validation runs on each tap; see validateInputs for the order of checks.
        validateButton.setOnClickListener { this.validateInputs(it) }


        // System back is handled the same way as the toolbar back icon, navigating to
        // EducationDashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@SchoolFeePayment, EducationDashboard::class.java)
                NavigationHelper.instance.navigate(intent, this@SchoolFeePayment)
            }
        })

        // These observers are registered after the requests above are sent. LiveData hands its
        // latest value to an observer once the activity is started, so replies already posted are
        // still delivered.
        observeEvents()

    }

    /**
     * Checks the fields in a fixed order and reports only the first failure: account, institute,
     * year text, month text, student ID, then connectivity. Each message is shown through
     * DialogHelper in the current language.
     */
    private fun validateInputs(view: View) {
        var msg: String = ""
        var lang: String = ""


        if (accountNo.isEmpty()) {
            msg = "Please Select Source Account"
            lang = globalVariable.language
            DialogHelper.showAlertMessage(this, msg, lang)
        } else if (billCode.isEmpty()) {
            msg = "Please Select Bill Type"
            lang = globalVariable.language
            DialogHelper.showAlertMessage(this, msg, lang)
        } else if (yearSpinner.text.toString().isEmpty()) {
            msg = "Please Select Bill Year"
            lang = globalVariable.language
            DialogHelper.showAlertMessage(this, msg, lang)
        } else if (monthSpinner.text.toString().isEmpty()) {
            msg = "Please Select Bill Month & Year"
            lang = globalVariable.language
            DialogHelper.showAlertMessage(this, msg, lang)
        } else if (CardScreenUtils.getTextLength(studentIdField) == 0) {
            // The student ID check is the only one that also moves focus to the field it found
            // empty.
            studentIdField.requestFocus()
            msg = "Please Enter Student ID"
            lang = globalVariable.language
            DialogHelper.showAlertMessage(this, msg, lang)
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            Toast.makeText(this@SchoolFeePayment, "Success", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * Builds a menu request tagged with the code "EBP", attaches the mail id and token, and sends
     * it with the menu header. The reply is handled by the menuList observer and the failure by
     * menuViewModel's error observer.
     */
    private fun loadBillMenu() {

        val request = CardScreenUtils.showAlertPresenter(pDialog)
        UiHelper.saveMailIdAndValue(
            globalVariable, "getRsa_encrypt(globalVariable.mailId)",
            request, "EBP", "getRsa_encrypt(\"EBP\")"
        )
        request.setAuthorization(
            globalVariable.token
        )

        menuViewModel.fetchMenu(ApiHeaderProvider.menuHeader(globalVariable), request)


    }

    /**
     * Builds a request from the mail id, session id, company info and the current accountNo, so
     * accountNo must be assigned before the call, as both callers do. The reply arrives through
     * sourceAccountBalanceResponse.
     */
    private fun soureceAccountBalance() {


        val request = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(
            globalVariable, "getRsa_encrypt(globalVariable.mailId)",
            request
        )
        RequestHelper.saveSessionId(
            globalVariable, "getRsa_encrypt(globalVariable.sessionId)",
            request
        )
        UiHelper.saveAccountInfo(
            globalVariable, "getRsa_encrypt(globalVariable.companycode)",
            request, "", "getRsa_encrypt(\"\")"
        )
        RequestHelper.saveAccountNo(
            accountNo, "getRsa_encrypt(accountNo)",
            request
        )
        request.setAuthorization(
            globalVariable.token
        )

        accountViewModel.fetchAccountBalance(ApiHeaderProvider.accountHeader(globalVariable), request)


    }

    /**
     * Opens a full-screen picker listing billModels as they stand at this moment, with a search
     * field that filters the list through DropdownFilterWatcher. Picking an item copies its code,
     * title and image id into the bill fields, shows the input and bill-type sections, loads the
     * logo and closes the dialog.
     */
    fun showBillTypeDialog() {
        dialog = Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dropdown_picker);
        // Back presses and outside taps do not close it; only ivClose or picking an item does.
        dialog.setCancelable(false)

        val window: Window? = dialog.window
        val params: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, params)
        // The size is set on params, which are applied to the dialog only after show(), as the
        // last step of this method.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val etBillTypeValue = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val dropdownRecycler =
            dialog.findViewById<RecyclerView>(R.id.dropdown_recycler) as RecyclerView
        dropdownRecycler.layoutManager = LinearLayoutManager(this)
        dropdownRecycler.itemAnimator = DefaultItemAnimator()
        val tvSelectBill = dialog.findViewById<TextView>(R.id.tv_select_bill)
        val layout = dialog.findViewById<TextInputLayout>(R.id.bill_type_input)
        // The language "BAN" selects the Bangla title and hint; any other language uses the
        // English strings.
        if ("BAN" == globalVariable.language) {
            tvSelectBill.text = getString(R.string.select_institute_bangla)
            layout.hint = getString(R.string.search_institute_bangla)
        } else {
            layout.hint = getString(R.string.search_institute)
            tvSelectBill.text = getString(R.string.select_institute)
        }

        val dropdownListAdaptar: DropdownListAdaptar = DropdownListAdaptar(
            billModels, dialog,
            object : DropdownListAdaptar.OnItemClickListener {
                override fun onItemClick(item: BillModel) {
                    billTypeSpinner.setText(item.menuTitle)
                    billCode = item.code.toString()
                    billTitle = item.menuTitle.toString()
                    billImageId = item.imageId.toString()
                    inputValueParamLayout.setVisibility(View.VISIBLE)
                    billTypeTitle.setText(item.menuTitle.toString())
                    billTypeViewLayout.setVisibility(View.VISIBLE)


                    // For example, imageId "7" with code "SCH" gives baseUrl +
                    // "access/v1/menuimage-new/7/SCH". An empty imageId skips the URL and shows
                    // the default person icon instead.
                    val imgURL = ApiConfig.baseUrl + "access/v1/menuimage-new/" +
                            item.imageId + "/" + item.code
                    if (item.imageId == "") {
                        billTypeLogo.setImageResource(R.drawable.ic_baseline_person_24)
                    } else {
                        billTypeLogo.loadImage(
                            imgURL,
                            billTypeLogo.context.createCircularProgress()
                        )

                    }

                    if (billCode == "PALLIPRE") {
                    }

                    dialog.dismiss()
                }

            })
        dropdownRecycler.adapter = dropdownListAdaptar
        dropdownListAdaptar.notifyDataSetChanged()

        etBillTypeValue.addTextChangedListener(DropdownFilterWatcher(dropdownListAdaptar))

        ivClose.setOnClickListener(View.OnClickListener { dialog.dismiss() })

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, params)
    }

    private fun observeEvents() {
        // An outCode of "0" shows the balance and stores the account title and formatted balance,
        // "2" shows the session-expired prompt, and any other code shows outMessage. Each branch
        // dismisses the progress dialog first.
        accountViewModel.sourceAccountBalanceResponse.observe(this) { it: SourceAccountBalanceDto ->
            if ("0" == it.outCode) {
                pDialog.dismiss()
                balanceLayout.visibility = View.VISIBLE
                RequestHelper.setBalanceText(
                    it,
                    StringBuilder(),
                    ' ',
                    availableBalanceText
                )
                accountTitle = it.accountTitle.toString()
                availaleBalance = AmountFormatter.formatAmount(it.availaleBalance.toString())
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertMessage(this, it.outMessage, globalVariable.language)
            }
        }

        menuViewModel.menuList.observe(this) { it: List<MenuResponse> ->
            if (!RequestHelper.isDialogEmpty(pDialog, it, "it")) {
                billModels.clear()
                for (i in it.indices) {
                    val model = BillModel(
                        it.get(i).softCode.toString(),
                        it.get(i).menuTitleE.toString(),
                        it.get(i).itemid.toString()
                    )
                    billModels.add(model)
                }
            }
        }

        // All four error observers do the same thing: dismiss the progress dialog and show the
        // error message in the current language.
        electricityViewModel.errorResponse.observe(this) { it: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showAlertMessage(this, it.message, globalVariable.language)
        }

        menuViewModel.errorResponse.observe(this) { it: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showAlertMessage(this, it.message, globalVariable.language)
        }

        accountViewModel.errorResponse.observe(this) { it: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showAlertMessage(this, it.message, globalVariable.language)
        }

        otpViewModel.errorResponse.observe(this) { it: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showAlertMessage(this, it.message, globalVariable.language)
        }
    }

}
