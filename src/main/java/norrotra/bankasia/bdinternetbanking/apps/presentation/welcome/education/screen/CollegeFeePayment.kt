/*
 * Drives a college fee payment screen. On creation it binds the views, fills an account dropdown
 * from the global source account list, preselects the default account and requests its balance,
 * requests the institute menu, and presets month and year to the previous month. Network results
 * come back through LiveData observers registered in observeEvents; each observer dismisses the
 * shared progress dialog and then either updates billModels or the balance area, or shows an
 * error. Picking an institute in the searchable dialog sets billTypeCode and reveals the input
 * section, and the validate button then checks the form fields in a fixed order.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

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
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import config.ApiConfig
import app.response.ApiHeaderProvider.RequestHeaderBuilder
import app.welcome.RequestHelper
import imaging.ImageHelper
import app.payment.CollegeFeePaymentHiltActivity
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import java.util.Calendar

/**
 * Screen state lives in plain fields that listeners and observers share. An empty
 * selectedAccountNo or billTypeCode is how validateForm reads a choice that has not been made.
 */
class CollegeFeePayment : CollegeFeePaymentHiltActivity() {

    // Global Variables
    private lateinit var globalVariable: GlobalVariable
    /**
     * A single progress dialog serves every request: it is handed to
     * CardScreenUtils.showAlertPresenter when a request is built, and every observer branch
     * dismisses it.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Lateinit and assigned only in showBillTypeDialog, so dismissDialog throws
     * UninitializedPropertyAccessException if it runs before that dialog has been opened once.
     */
    private lateinit var dialog: Dialog

    // ───────────────────────────── Views ─────────────────────────────

    // Header Views
    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView

    //Account balance Views
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    /**
     * Filled by the balance observer only when the response outCode is "0".
     */
    var accountTitle = ""
    /**
     * Empty means no source account is chosen. It is set by the preselection in onCreate or by
     * handleAccountSelection, and soureceAccountBalance reads it when it builds its request.
     */
    private var selectedAccountNo = ""
    var availaleBalance = ""

    //Account Select
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var billTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var yearSpinner: MaterialAutoCompleteTextView
    private lateinit var monthSpinner: MaterialAutoCompleteTextView
    private lateinit var studentIdInput: TextInputEditText

    //Input Parameter Layout
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var studentIdInputLayout: TextInputLayout
    private lateinit var validateButton: AppCompatButton
    private lateinit var inputParamLayout: LinearLayout
    private lateinit var billTypeViewLayout: LinearLayout
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeLogo: ImageView

    //Other Variables
    private lateinit var selectBeneficiaryIcon: ImageView

    // ───────────────────────────── Lists ─────────────────────────────
    private val accountOptions = ArrayList<CodeDesOptions>()
    /**
     * Cleared and refilled by the menu observer, and read when showBillTypeDialog builds its
     * adapter. A dialog opened before the menu response arrives therefore starts from whatever the
     * list holds at that moment.
     */
    var billModels = ArrayList<BillModel>()
    private val billerModels= ArrayList<BillerModel>()
    var selectedBillId = ""
    var selectedBillName = ""
    /**
     * Stays empty until an institute is picked in the dialog; validateForm rejects the form while
     * it is empty.
     */
    var billTypeCode = ""
    var menuTitle = ""
    var imageId = ""
    /**
     * A two-digit month string such as "02", assigned only in onCreate.
     */
    var monthValue = ""
    var yearValue = ""
    // ───────────────────────────── ViewModels ─────────────────────────────
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val electricityViewModel: ElevtricityViewModel by viewModels()

    // ───────────────────────────── OnCreate ─────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_fee_payment)

        // ────────────────────── Init Global ──────────────────────
        globalVariable = applicationContext as GlobalVariable
        // The progress dialog is created with the session language before any request can run,
        // because loadBillers and soureceAccountBalance both need it.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        // ────────────────────── Toolbar ──────────────────────
        toolbar = findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)


        //Reference for Account Details
        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceText = findViewById(R.id.tv_available_balance)
        accountSpinner = findViewById(R.id.sp_account_value)
        billTypeSpinner = findViewById(R.id.sp_bill_type_value)
        yearSpinner = findViewById(R.id.sp_year_value)
        monthSpinner = findViewById(R.id.sp_month_value)
        studentIdInput = findViewById(R.id.et_student_id_value)
        accountInputLayout = findViewById(R.id.account_input)
        studentIdInputLayout = findViewById(R.id.student_id_input)
        validateButton = findViewById(R.id.btn_validate)
        inputParamLayout = findViewById(R.id.input_value_param_layout)
        billTypeViewLayout = findViewById(R.id.bill_type_view_layout)
        billTypeTitle = findViewById(R.id.bill_type_title)
        billTypeLogo = findViewById(R.id.iv_bill_type_logo)

        //Reference for Other variables
        selectBeneficiaryIcon = findViewById(R.id.iv_select_beneficiary)


        // Load Toolbar
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.college_bill_payment)
        //add a click listener to the back icon
        headerBackIcon.setOnClickListener { goToDashboard() }
        inputParamLayout.visibility = View.GONE //Hide Input View Layout Initially

        //check permission
        ImageHelper.checkPermissions(this)
        ImageHelper.requestPermissions(this)

        // This check does not return, so the rest of setup, including the network requests, still
        // runs after the session-expired prompt is shown.
        if (globalVariable.sessionId.isEmpty())NavigationHelper.showSessionExpired(
            this,
            "Your active session is expired. Please login again."
        )

        //check Network Availability
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            // The institute list arrives later through menuViewModel.menuList; until then
            // billModels stays empty.
            loadBillers()
        }
        // Generate List
        UiHelper.addCodeOption("Select Account","",accountOptions)
        // Add Source Account No
        for (i in 0 until globalVariable.sourceAccountList.size) {

            // Each entry is cast to SourceAccountListDto, so an entry of any other type throws
            // ClassCastException here.
            val code =
                (globalVariable.sourceAccountList.get(i) as SourceAccountListDto).accountNumber
            val title =
                (globalVariable.sourceAccountList.get(i) as SourceAccountListDto).accountTitle
            accountOptions.add(CodeDesOptions(code, title))

        }
        // Set Dropdown
        val accountAdapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)
        accountSpinner.setAdapter(accountAdapter)

        // Preselect the default account when at least one account is listed
        if (accountOptions.size > 1) {
            // Passing false to setText keeps the dropdown from filtering or popping up its list
            // while the text is set in code.
            accountSpinner.setText(globalVariable.defaultAccountNo, false)
            // The balance stays hidden until the balance observer gets outCode "0".
            balanceLayout.visibility = View.GONE
            selectedAccountNo = globalVariable.defaultAccountNo

            //check Network Availability
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        }
        else {
            // No real accounts are listed, so the placeholder text is shown and no balance is
            // requested.
            UiHelper.setDropdownItemText(accountSpinner,0,false)
            balanceLayout.visibility = View.GONE
            selectedAccountNo = ""
        }

        accountSpinner.setOnItemClickListener { _, _, position, _ ->
            handleAccountSelection(position)
        }

        // SET DATE (previous month; January rolls back to December of the last year)
        val calendar = Calendar.getInstance()
        val currentMonth: Int
        val currentYear: Int

        // Calendar.MONTH is zero-based, so the raw value is already the previous month in
        // one-based form. In March, MONTH is 2, which gives "02" in the same year. In January,
        // MONTH is 0, which maps to 12 of the previous year.
        if (calendar.get(Calendar.MONTH) == 0) {
            currentMonth = 12
            currentYear = calendar.get(Calendar.YEAR) - 1
        } else {
            currentMonth = calendar.get(Calendar.MONTH)
            currentYear = calendar.get(Calendar.YEAR)
        }

        yearValue = currentYear.toString()
        // The month is padded to two digits: 7 becomes "07", while 11 stays "11".
        monthValue = if (currentMonth < 10) "0$currentMonth" else currentMonth.toString()

        yearSpinner.setText(yearValue)
        monthSpinner.setText(monthValue)

        Log.d("month", currentMonth.toString())
        // The dropdown fields open custom pickers on click instead of relying on their own popup
        // lists.
        billTypeSpinner.setOnClickListener { openBillTypeDialog() }
        monthSpinner.setOnClickListener { openMonthPicker() }
        yearSpinner.setOnClickListener { openYearPicker() }
        validateButton.setOnClickListener { validateForm(it) }


        // Back Navigation
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(
                    this@CollegeFeePayment,
                    EducationDashboard::class.java
                )
                NavigationHelper.navigate(intent, this@CollegeFeePayment)
            }
        })
        observeEvents()
    }

    // ───────────────────────────── Go to Dashboard ─────────────────────────────
    private fun goToDashboard() {
        // go to Dashboard
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }
    /**
     * Position 0 is the placeholder, so it clears the selection. Any other position stores that
     * option's code and requests a fresh balance, hiding the old balance until the new one
     * arrives.
     */
    private fun handleAccountSelection(position: Int) {

        if (position > 0) {

            selectedAccountNo = accountOptions[position].code.toString()
            balanceLayout.visibility = View.GONE

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            balanceLayout.visibility = View.GONE
            selectedAccountNo = ""
        }
    }
    /**
     * Builds the menu request with "EBP" contact info and the session authorization, then sends it
     * with the plain header from buildHeader. The balance request uses buildAuthHeader instead.
     * The result arrives through the menuList observer.
     */
    private fun loadBillers() {

        val req = CardScreenUtils.showAlertPresenter(pDialog)
        UiHelper.saveContactInfo(
            globalVariable, "getRsa_encrypt(globalVariable.mailId)",
            req,
            "EBP", "getRsa_encrypt(\"EBP\")"
        )
        req.setAuthorization(globalVariable.authorization)
        val header = RequestHeaderBuilder.buildHeader(globalVariable)
        menuViewModel.fetchMenu(header, req)
    }


    /**
     * Reads selectedAccountNo when it is called, which is why both callers set that field first.
     * The response arrives through accountViewModel.sourceAccountBalanceResponse.
     */
    private  fun  soureceAccountBalance() {
        val balanceReq = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            balanceReq
        )
        RequestHelper.saveSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            balanceReq
        )
        UiHelper.saveAccountInfo(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            balanceReq,
            "",
            "getRsa_encrypt(\"\")"
        )
        RequestHelper.saveAccountNo(
            selectedAccountNo,
            "getRsa_encrypt(accountNo)",
            balanceReq
        )

        balanceReq.setAuthorization(globalVariable.authorization)
        /* Pass header */
        val header = RequestHeaderBuilder.buildAuthHeader(globalVariable)
        accountViewModel.fetchAccountBalance(header, balanceReq)
    }

    // open Bill Type dialog
    fun showBillTypeDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)

        val window = dialog.window
        val layoutParams: WindowManager.LayoutParams =
            UiHelper.setWindowBackgroundColor(window, Color.TRANSPARENT)

        UiHelper.copyWindowAttributes(dialog, layoutParams)
        // These sizes are set on the copied attributes, which are applied to the window only after
        // show() further down.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val etBillType =
            dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val recyclerView =
            dialog.findViewById<RecyclerView>(R.id.dropdown_recycler)
        val tvSelectFiles = dialog.findViewById<TextView>(R.id.tv_select_bill)
        val billTypeInput = dialog.findViewById<TextInputLayout>(R.id.bill_type_input)

        // Only the exact language value "BAN" selects the Bangla title and hint; any other value
        // falls back to English.
        if ("BAN" == globalVariable.language) {
            tvSelectFiles.text = getString(R.string.select_institute_bangla)
            billTypeInput.hint = getString(R.string.search_institute_bangla)
        } else {
            billTypeInput.hint = getString(R.string.search_institute)
            tvSelectFiles.text = getString(R.string.select_institute)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()

        val adapter = DropdownListAdaptar(billModels,dialog, object : DropdownListAdaptar.OnItemClickListener {
            // Copies the picked item's code, title and image id into the screen fields, shows the
            // input section and the institute banner, and then closes the dialog.
            override fun onItemClick(item: BillModel) {
                billTypeSpinner.setText(item.menuTitle)
                billTypeCode = item.code.toString()
                menuTitle = item.menuTitle.toString()
                imageId = item.imageId.toString()
                inputParamLayout.visibility = View.VISIBLE
                billTypeTitle.text = item.menuTitle.toString()
                billTypeViewLayout.visibility = View.VISIBLE

                // The logo URL is BASE_URL followed by the menu image path, the imageId and the
                // code. For example, imageId "12" and code "X" end in "menuimage-new/12/X".
                val imageURL = ApiConfig.BASE_URL+"access/v1/menuimage-new/"+item.imageId+"/"+item.code

                // An empty imageId falls back to a local person icon, so no request is made for a
                // URL with a missing segment.
                if ( "" == item.imageId) {
                    billTypeLogo.setImageResource(R.drawable.ic_baseline_person_24)
                }

                else {
                    val context = billTypeLogo.context
                    billTypeLogo.loadImage(imageURL, context.createCircularProgress())
                }
                if (billTypeCode == "PALLIPRE") {
                }
                dialog.dismiss()
            }
        })
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        // Each edit to the search field feeds the full text to the adapter's filter. Only
        // afterTextChanged does any work.
        etBillType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                adapter.filter.filter(s)
            }
        })
        ivClose.setOnClickListener { dismissDialog() }
        dialog.show()
        // The window attributes are applied after show(), once the window is in place.
        UiHelper.applyWindowAttributes(dialog,layoutParams)

    }

    private fun openBillTypeDialog() {
        showBillTypeDialog()
    }

     /**
      * Checks run in the order account, bill type, year, month, student ID and then network. The
      * first failure shows a dialog and returns, so only one message appears at a time. The view
      * argument is not read.
      */
     private fun
             validateForm(view: View) {
        if (selectedAccountNo.isEmpty()) {
            DialogHelper.showDialog(this, "Please Select Source Account", globalVariable.language)
            return
        }

        if (billTypeCode.isEmpty()) {
            DialogHelper.showDialog(this, "Please Select Bill Type", globalVariable.language)
            return
        }
        if (yearSpinner.text.toString().isEmpty())  {
            DialogHelper.showDialog(this, "Please Select Bill Year", globalVariable.language)
            return
        }
         if (monthSpinner.text.toString().isEmpty())  {
             DialogHelper.showDialog(this, "Please Select Bill Month & Year", globalVariable.language)
             return
         }
         // An empty student ID also moves focus to the input so that the user can type at once.
         if (CardScreenUtils.getTextLength(studentIdInput) == 0) {
             studentIdInput.requestFocus()
             DialogHelper.showDialog(this, "Please Enter Student ID", globalVariable.language)
             return
         }
         if (!NetworkUtils.isNetworkAvailable(this )) {
             DialogHelper.showNoInternetDialog(this, globalVariable.language)
         } else {
             // When every check passes and the network is available, only a short "Success" toast
             // is shown; no request is sent from here.
             Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show()

         }


    }

    private fun openMonthPicker() {
        // The month picker is given the month field itself, so whatever it writes lands in the
        // text that validateForm checks.
        ImageHelper.showMonthPicker(this, monthSpinner)
    }

    private fun openYearPicker() {
        ImageHelper.showYearPicker(this, yearSpinner)
    }

    private fun dismissDialog() {
        dialog.dismiss()
    }

    /**
     * Every observer is tied to this activity's lifecycle, and every branch dismisses pDialog
     * before it updates the UI or shows a dialog.
     */
    private fun observeEvents() {

        /* Success */
        accountViewModel.sourceAccountBalanceResponse.observe(this) {
            // outCode "0" means success, "2" sends the user to the session-expired flow, and any
            // other code shows the server's outMessage.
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
                // Keeps a formatted copy of the balance next to the account title for later use on
                // the screen.
                availaleBalance = AmountFormatter.formatAmount(
                    it.availaleBalance.toString()
                )
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(
                    this,
                    it.outMessage.toString()
                )
            } else {
                pDialog.dismiss()
                DialogHelper.showDialog(
                    this,
                    it.outMessage, globalVariable.language
                )
            }
        }

        //observe menu data
        menuViewModel.menuList.observe(this) {
            // When dismissAndIsEmpty returns true, the observer exits and leaves billModels
            // unchanged.
            val isSuccess = RequestHelper.dismissAndIsEmpty(pDialog,it,"it")
            if (isSuccess)return@observe else {
                // The list is cleared first, so a repeated menu response replaces the entries
                // instead of appending duplicates.
                billModels.clear()

                for (i in 0 until it.size)
                    // Each BillModel is built from softCode, the English menuTitleE and itemid, in
                    // that order. The dialog later reads these values back as code, menuTitle and
                    // imageId.
                    billModels.add(BillModel(it[i].softCode.toString(),it[i].menuTitleE.toString(),it[i].itemid.toString()))
            }
        }
        // All four error observers behave the same way: they dismiss the progress dialog and show
        // the error message in the session language.
        electricityViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showDialog(this, it.message, globalVariable.language)
        }

        /* ErrorResponse */
        menuViewModel.errorResponse.observe(this) {

            pDialog.dismiss()
            DialogHelper.showDialog(this, it.message, globalVariable.language)
        }

        accountViewModel.errorResponse
            .observe(this) {
                pDialog.dismiss()
                DialogHelper.showDialog(this, it.message, globalVariable.language)
            }

        otpViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showDialog(this, it.message, globalVariable.language)
        }
    }

}
