/*
 * Runs a water bill payment screen in three stages. First the user picks a source account and a
 * bill type and enters a bill identifier. The screen then checks that the service is on, fetches
 * the bill details and requests an OTP, which moves it to a confirmation stage. Submitting the OTP
 * pays the bill and shows a voucher that can be shared or saved. Each request is built here with
 * its fields passed through getRsa_encrypt and handed to a view model; the replies arrive as
 * LiveData handled in observeEvents, which moves between stages by switching the visibility of
 * three layouts. Bill details from the info reply are kept in string fields and sent again with
 * the payment.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import waterbill.GeneratedComponentActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import config.ApiConfig
import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import imaging.ImageHelper
import app.response.ApiHeaderProvider
import app.response.ErrorResponse
import app.request.TransferRequest
import app.request.ActivationRequest
import app.request.SupportTicketRequest
import app.request.BillPaymentRequest2
import crypto.RsaEncryptor.getRsa_encrypt

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.view_model.WaterViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.util.ArrayList

/**
 * Hilt entry point, so the view models below can be injected. The activity keeps the whole payment
 * state in plain fields. That state lasts only as long as this instance, and a new instance starts
 * again from the input stage.
 */
@AndroidEntryPoint
class WaterBillPayment : GeneratedComponentActivity() {
    /**
     * Application object cast in onCreate. It supplies the mail id, session id, customer code,
     * authorization, language, company code and source accounts that every request and dialog
     * reads.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * One progress dialog shared by every request. Each request method shows it, and the observer
     * that handles the reply dismisses it. When a reply starts the next request straight away, the
     * observer leaves it showing.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Replaced each time showBillTypeDialog runs. onDismissDialogClick and the item click always
     * close the most recently created picker.
     */
    private lateinit var dialog: Dialog

    /**
     * Position 0 is the "Select Account" placeholder with an empty code, followed by one entry per
     * source account. Indexes therefore match the positions reported by the account dropdown.
     */
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    /**
     * Filled only by the menu observer and read by the bill type picker. Until the menu reply
     * arrives it is empty, so a picker opened earlier lists nothing.
     */
    var billModels = ArrayList<BillModel>()
    /**
     * Each view model is scoped to this activity by viewModels(). Its reply LiveData is observed
     * once in observeEvents, so a request made here is answered there.
     */
    val transactionViewModel: TransactionValidationViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val waterViewModel: WaterViewModel by viewModels()
    val customerInfoViewModel: CustomerInfoViewModel by viewModels()

    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    private lateinit var billTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var billTypeLogo: ImageView
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeViewLayout: LinearLayout
    private lateinit var inputValueParamLayout: LinearLayout
    private lateinit var customerCodeInput: TextInputLayout
    private lateinit var validateButton: AppCompatButton
    private lateinit var monthSpinner: MaterialAutoCompleteTextView
    private lateinit var yearSpinner: MaterialAutoCompleteTextView
    private lateinit var customerCodeValue: TextInputEditText
    private lateinit var submitButton: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var otpValue: TextInputEditText
    private lateinit var waterInputLayout: LinearLayout
    private lateinit var waterBillInfoConfirmLayout: LinearLayout
    private lateinit var waterBillPaySuccess: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var confirmSourceAccountNo: TextView
    private lateinit var confirmBillType: TextView
    private lateinit var confirmCustomerCode: TextView
    private lateinit var confirmInspectorId: TextView
    private lateinit var confirmBillNumber: TextView
    private lateinit var confirmWaterBill: TextView
    private lateinit var confirmSewerBill: TextView
    private lateinit var confirmVatAmount: TextView
    private lateinit var confirmSerCharge: TextView
    private lateinit var confirmFixCharge: TextView
    private lateinit var confirmTotalBill: TextView
    private lateinit var successSourceAccount: TextView
    private lateinit var successBillType: TextView
    private lateinit var successCustomerCode: TextView
    private lateinit var successInspectorId: TextView
    private lateinit var successBillAmount: TextView
    private lateinit var successTransactionId: TextView
    private lateinit var successDate: TextView
    private lateinit var successMessage: TextView

    private lateinit var availableBalanceLabel: TextView
    private lateinit var billTypeInputLayout: TextInputLayout
    private lateinit var yearInputLayout: TextInputLayout
    private lateinit var monthInputLayout: TextInputLayout
    private lateinit var shareButton: AppCompatButton
    private lateinit var checkLimitText: TextView

    /**
     * Selection state set by the user. accountNo comes from the account dropdown, and billType and
     * billTypeName come from the picker. billType is the code sent to the server, and billTypeName
     * is only shown.
     */
    var accountTitle = ""
    var accountNo = ""
    /**
     * Set from the balance reply after formatting by AmountFormatter.formatBalance.
     */
    var availaleBalance = ""
    var billType = ""
    var billTypeName = ""
    private var billNote = ""
    private var billRemark = ""
    /**
     * Filled from a successful bill info reply. These values are sent back unchanged in
     * submitBillPayment and shown on the confirmation and success layouts, so they are empty until
     * that reply has succeeded once.
     */
    var customerCode = ""
    var customerName = ""
    var inspectorId = ""
    var waterBill = ""
    var sewerBill = ""
    var sercharge = ""
    var fixedCharge = ""
    var vatAmount = ""
    var totalBill = ""
    var wasaAccountNo = ""

    /**
     * Builds a fresh full-screen bill type picker over billModels, with a search box that filters
     * the list. Picking an item records billType and billTypeName, reveals the input fields, shows
     * the type's logo and title, and sets the identifier hint for that type.
     */
    fun showBillTypeDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)

        // full-screen dialog: attributes are applied again after show()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Starts from the window's current attributes so that only width and height change to
        // MATCH_PARENT.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        val closeBtn = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val searchView = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val recyclerView = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        val layoutManager = LinearLayoutManager(this@WaterBillPayment)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter also receives the dialog. The click handler below updates the form and then
        // closes the picker itself.
        var adaptar = DropdownListAdaptar(billModels, dialog, object: DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                billTypeSpinner.setText(item.menuTitle)
                // billType is the code used by every later request and by the hint and message
                // choices. The old value is replaced on each pick.
                billType = item.code.toString()
                billTypeName = item.menuTitle.toString()
                // The input fields stay hidden from onCreate until a bill type has been picked.
                inputValueParamLayout.visibility = View.VISIBLE

                billTypeTitle.text = item.menuTitle.toString()
                billTypeViewLayout.visibility = View.VISIBLE

                // Example: with imageId "12" and code "WASA", the URL is BASE_URL followed by
                // "access/v1/menuimage-new/12/WASA".
                val imageUrl = ApiConfig.BASE_URL + "access/v1/menuimage-new/" + item.imageId + "/" + item.code
                // An empty imageId gets a local placeholder icon instead of a network load.
                if (item.imageId == "") {
                    billTypeLogo.setImageResource(R.drawable.ic_baseline_person_24)
                } else {
                    billTypeLogo.loadImage(imageUrl, billTypeLogo.context.createCircularProgress())
                }

                // Picks the hint resource by code and language. WASA and RWASA get the bill number
                // hint, CWASA gets the account number hint, and KWASA uses customer_code in both
                // languages. Any other code keeps whatever hint was set before.
                if (billType == "WASA") {
                    if (globalVariable.language == "BAN") {
                        customerCodeInput.hint = getString(R.string.bill_no_bangla);
                    } else {
                        customerCodeInput.hint = getString(R.string.bill_no);
                    }
                } else if (billType == "CWASA") {
                    if (globalVariable.language == "BAN") {
                        customerCodeInput.hint = getString(R.string.account_no_bangla);
                    } else {
                        customerCodeInput.hint = getString(R.string.account_no);
                    }
                } else if (billType == "KWASA") {
                    if (globalVariable.language == "BAN") {
                        customerCodeInput.hint = getString(R.string.customer_code);
                    } else {
                        customerCodeInput.hint = getString(R.string.customer_code);
                    }
                } else if (billType == "RWASA") {
                    if (globalVariable.language == "BAN") {
                        customerCodeInput.hint = getString(R.string.bill_no_bangla);
                    } else {
                        customerCodeInput.hint = getString(R.string.bill_no);
                    }
                }
                dialog.dismiss()
            }
        })
        recyclerView.adapter = adaptar
        // Makes the recycler draw billModels as they are when the picker opens. Later changes to
        // billModels are not pushed into a picker that is already open.
        adaptar.notifyDataSetChanged()
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters on every keystroke with the whole current text, so deleting characters
                // widens the list again.
                adaptar.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Closes the picker without changing the selection or any form state.
        closeBtn.setOnClickListener { onDismissDialogClick(it) }

        dialog.show()
        // Applied after show() so the shown window takes the full-screen size.
        dialog.window!!.attributes = lp
    }
    /**
     * Binds views, loads the source accounts and bill types, and wires the listeners and
     * observers. The balance and menu requests are sent before observeEvents runs, and their
     * replies still reach the observers because LiveData delivers its latest value once an
     * observer is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water_bill_payment)

        // The application class must be GlobalVariable, or this cast throws.
        globalVariable = applicationContext as GlobalVariable
        // The progress dialog is created in the session language before any request can show it.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        headerBackIcon = toolbar.findViewById<ImageView>(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById<ImageView>(R.id.iv_header_logout)
        accountInputLayout = findViewById(R.id.account_input)
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceText = findViewById(R.id.tv_available_balance)
        billTypeSpinner = findViewById(R.id.sp_bill_type_value)
        billTypeLogo = findViewById(R.id.iv_bill_type_logo)
        billTypeTitle = findViewById(R.id.bill_type_title)
        billTypeViewLayout = findViewById(R.id.bill_type_view_layout)

        inputValueParamLayout = findViewById(R.id.input_value_param_layout)

        customerCodeInput = findViewById(R.id.customer_code_input)
        validateButton = findViewById(R.id.btn_validate)
        monthSpinner = findViewById(R.id.sp_month_value)
        yearSpinner = findViewById(R.id.sp_year_value)
        customerCodeValue = findViewById(R.id.et_customer_code_value)
        submitButton = findViewById(R.id.btn_submit)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        homeButton = findViewById(R.id.btn_home)
        otpValue = findViewById(R.id.et_otp_value)
        waterInputLayout = findViewById(R.id.water_input_layout)

        waterBillInfoConfirmLayout = findViewById(R.id.water_bill_info_confirm_layout)
        waterBillPaySuccess = findViewById(R.id.water_bill_pay_success)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)

        confirmSourceAccountNo = findViewById(R.id.tv_bill_info_confirm_source_account_no)
        confirmBillType = findViewById(R.id.tv_bill_info_confirm_bill_type)
        confirmCustomerCode = findViewById(R.id.tv_bill_info_confirm_customer_code)
        confirmInspectorId = findViewById(R.id.tv_bill_info_confirm_inspector_id)
        confirmBillNumber = findViewById(R.id.tv_bill_info_confirm_bill_number)
        confirmWaterBill = findViewById(R.id.tv_bill_info_confirm_water_bill)
        confirmSewerBill = findViewById(R.id.tv_bill_info_confirm_sewer_bill)
        confirmVatAmount = findViewById(R.id.tv_bill_info_confirm_vat_amount)
        confirmSerCharge = findViewById(R.id.tv_bill_info_confirm_ser_charge)
        confirmFixCharge = findViewById(R.id.tv_bill_info_confirm_fix_charge)
        confirmTotalBill = findViewById(R.id.tv_bill_info_confirm_total_bill)

        successSourceAccount = findViewById(R.id.tv_water_bill_pay_success_source_ac)
        successBillType = findViewById(R.id.tv_water_bill_pay_success_bill_type)
        successCustomerCode = findViewById(R.id.tv_water_bill_pay_success_customer_code)
        successInspectorId = findViewById(R.id.tv_water_bill_pay_success_inspector_id)
        successBillAmount = findViewById(R.id.tv_water_bill_pay_success_bill_amount)
        successTransactionId = findViewById(R.id.tv_water_bill_pay_success_transaction_id)
        successDate = findViewById(R.id.tv_water_bill_pay_success_date)
        successMessage = findViewById(R.id.tv_water_bill_pay_success_message)

        availableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        billTypeInputLayout = findViewById(R.id.bill_type_input)
        yearInputLayout = findViewById(R.id.sp_year_input)
        monthInputLayout = findViewById(R.id.sp_month_input)

        shareButton = findViewById(R.id.btn_share);

        checkLimitText = findViewById(R.id.tv_check_limit)
        // Starts hidden. The click listener set below still sends the limit request for the
        // current bill type.
        checkLimitText.visibility = View.GONE;


        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.water_bill_payment)
        // The header back icon and the system back callback share the same rule: from the
        // confirmation stage go back to input, otherwise leave for the utility dashboard.
        headerBackIcon.setOnClickListener { goBackIfConfirming(it) }

        // An empty customer code means no session. This sends the user to the expired-session
        // flow, and the rest of onCreate still runs.
        if (globalVariable.customerCode.length == 0) {
            NavigationHelper.sessionExpair(this, "Your active session is expired. Please login again.")
        }

        headerLogoutIcon.setOnClickListener { onLogoutClick(it) }
        checkLimitText.setOnClickListener { sendAccountLimitRequest() }


        // Hidden until a bill type is picked in showBillTypeDialog.
        inputValueParamLayout.visibility = View.GONE

        // Asks for the permissions ImageHelper needs later to save the voucher image.
        ImageHelper.requestPermissions(this)
        ImageHelper.checkPermissions(this)

        // The placeholder at index 0 is what onAccountSelected treats as "no account".
        codeDesOptions.add(CodeDesOptions("Select Account", ""))
        for (i in 0 until globalVariable.sourceAccountList.size) {
            // Each source account entry must be a SourceAccountListDto, or the cast throws. The
            // number becomes the option code and the title becomes its description.
            val sSoftCode = (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountNumber
            val sMenu =
                (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountTitle
            codeDesOptions.add(CodeDesOptions(sSoftCode, sMenu))
        }
        var adapter: ArrayAdapter<*> = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
        accountSpinner.setAdapter(adapter)
        // A size above 1 means at least one real account exists. Example: two accounts give size
        // 3, so the default account is preselected and its balance is fetched.
        if (codeDesOptions.size > 1) {
            // Passing false stops the auto-complete from filtering the dropdown to entries that
            // match the default account number.
            accountSpinner.setText(globalVariable.defaultAccountNo, false)
            balanceLayout.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNo;

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }

        } else {
            // No accounts: the dropdown is made unfocusable and accountNo stays empty, so
            // validateBill stops at its first check.
            accountSpinner.listSelection = 0
            accountSpinner.isFocusable = false
            balanceLayout.visibility = View.GONE
            accountNo = ""
        }

        // The bill type list is loaded whether or not an account exists, because the picker needs
        // it either way.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            getBillTypeList()
        }


        // Account changes go through onAccountSelected, which also refreshes the balance.
        accountSpinner.setOnItemClickListener { parent, view, position, id ->
            onAccountSelected(parent, view, position, id)
        }

        billTypeSpinner.setOnClickListener { showBillTypeDialog() }

        // The month and year pickers write into these fields, and the requests read their text
        // directly.
        monthSpinner.setOnClickListener { ImageHelper.showMonthPicker(this, monthSpinner) }
        yearSpinner.setOnClickListener { ImageHelper.showYearPicker(this, yearSpinner) }
        // The validate button starts the chain service check, then bill info, then OTP. The submit
        // button starts the payment.
        validateButton.setOnClickListener { validateBill(it) }
        submitButton.setOnClickListener { validateOtp(it) }
        downloadVoucherButton.setOnClickListener { downloadVoucher(it) }
        shareButton.setOnClickListener { shareVoucher(it) }


        // Replaces the default back behaviour for as long as the activity lives.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@WaterBillPayment, UtilityDashboard::class.java)

                // Confirmation visible: go back to input, keeping the entered values so the user
                // can validate again. Otherwise, including on the success stage, open the
                // dashboard.
                if (waterBillInfoConfirmLayout.visibility == View.VISIBLE) {
                    waterBillInfoConfirmLayout.visibility = View.GONE
                    waterBillPaySuccess.visibility = View.GONE
                    waterInputLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigate(intent, this@WaterBillPayment)
                }
            }
        })

        // Registered after the first requests. That order works only because the replies are
        // retained LiveData values.
        observeEvents()
        // Runs last so that, for BAN, the translated title replaces the English one set above.
        fontset()
    }



    /**
     * Asks for the water payment limits of the current bill type. The reply is handled by the
     * limitInfoLiveData observer, which opens CheckLimitDialog on success.
     */
    private fun sendAccountLimitRequest() {
        pDialog.show();
        val ticketRequest = SupportTicketRequest()



        // Authorization is set as is, while the identifying fields below go through
        // getRsa_encrypt.
        ticketRequest.setAuthorization(globalVariable.authorization)

        ticketRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        ticketRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        ticketRequest.setCustomerCode(getRsa_encrypt(globalVariable.customerCode))
        ticketRequest.setTransType(getRsa_encrypt("WATER"))
        // The sub type is billType as it stands, so a request made before any pick carries an
        // empty bill type.
        ticketRequest.setSubType(getRsa_encrypt(billType))


        customerInfoViewModel.limitInfo(
            ApiHeaderProvider.sessionHeaders(
                globalVariable
            ), ticketRequest
        )




    }

    /**
     * Fetches the bill types listed under the WATER service type. The menuList observer turns the
     * reply into billModels. It uses baseHeaders, not the session headers used by the other
     * requests.
     */
    private fun getBillTypeList() {
        pDialog.show()
        val menuRequest = TransferRequest()
        menuRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        menuRequest.setServiceType(getRsa_encrypt("WATER"))
        menuRequest.setAuthorization(globalVariable.authorization)
        menuViewModel.fetchMenu(
            ApiHeaderProvider.baseHeaders(globalVariable),
            menuRequest
        )
    }

    /**
     * First step of validation: asks whether the service for the chosen bill type is switched on.
     * A reply of outCode "0" in the serviceOnOfResponse observer goes on to sendBillValidation.
     */
    private fun requestServiceOnOff() {
        pDialog.show();
        val serviceRequest = ServiceOnOfReq()
        serviceRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        serviceRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        serviceRequest.setCompCode(getRsa_encrypt(globalVariable.companycode))
        // The same billType code is sent as both action code and service id, under action type
        // IBBILLSRV.
        serviceRequest.setActType(getRsa_encrypt("IBBILLSRV"))
        serviceRequest.setActCode(getRsa_encrypt(billType))
        serviceRequest.setServiceId(getRsa_encrypt(billType))
        serviceRequest.setAuthorization(globalVariable.authorization)
        Log.e("InsurencePayment", "Called serviceOnOffCheck");
        transactionViewModel.serviceOnOffCheck(
            ApiHeaderProvider.sessionHeaders(globalVariable),
            serviceRequest
        )
    }


    /**
     * Renders the success voucher layout to a bitmap and hands it to the share helper. It is
     * meaningful only after the success layout has been filled.
     */
    private fun shareVoucher(view: View) {
        val bitmap = ImageHelper.viewToBitmap(successVoucherLayout)
        AmountFormatter.shareImage(bitmap, this)
    }

    /**
     * Saves a bitmap of the voucher layout to the gallery and reports the result in the session
     * language. The BAN branches pass fixed Unicode-escaped messages.
     */
    private fun downloadVoucher(view: View) {
        val bitmap = ImageHelper.viewToBitmap(successVoucherLayout)
        val isSaved = ImageHelper.saveToGallery(this, bitmap)

        // isSaved is the helper's own result. A save refused for lack of permission lands in the
        // error branch.
        if (isSaved) {
            if (globalVariable.language == "BAN") {
                DialogHelper.showSuccess(
                    this@WaterBillPayment,
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                    globalVariable.language
                );
            } else {
                DialogHelper.showSuccess(
                    this@WaterBillPayment,
                    "Voucher saved into the Gallery",
                    globalVariable.language
                );
            }
        } else {
            if (globalVariable.language == "BAN") {
                DialogHelper.showError(
                    this@WaterBillPayment,
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                    globalVariable.language
                );
            } else {
                DialogHelper.showError(
                    this@WaterBillPayment,
                    "Unable to store the Voucher",
                    globalVariable.language
                );
            }
        }
    }

    /**
     * Click handler for the header back icon. Same rule as the system back callback in onCreate.
     */
    private fun goBackIfConfirming(view: View) {
        val intent = Intent(this, UtilityDashboard::class.java)

        if (waterBillInfoConfirmLayout.visibility == View.VISIBLE) {
            waterBillInfoConfirmLayout.visibility = View.GONE
            waterBillPaySuccess.visibility = View.GONE
            waterInputLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(intent, this@WaterBillPayment)
        }
    }

    /**
     * Hands logout to DialogHelper2 with this screen's tag "WBP".
     */
    private fun onLogoutClick(view: View) {
        DialogHelper2.show(this@WaterBillPayment, "WBP")
    }

    /**
     * Closes the bill type picker from its close icon.
     */
    private fun onDismissDialogClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Tracks the chosen account by dropdown position and fetches its balance.
     */
    private fun onAccountSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 is the placeholder. Example: with two accounts, position 2 selects the second
        // account's number from codeDesOptions.
        if(position>0){
            accountNo= codeDesOptions[position].code.toString();
            // The old balance is hidden until the new balance reply shows it again.
            balanceLayout.visibility= View.GONE;


            if(!NetworkUtils.isNetworkAvailable(this)){
                DialogHelper.showNoInternet(this, globalVariable.language);
            }else {
                soureceAccountBalance()
            }
            }else{
                // Choosing the placeholder clears accountNo, so validateBill will ask for an
                // account.
                balanceLayout.visibility= View.GONE;
                accountNo="";

            }
    }

    /**
     * Checks the form in a fixed order, account then bill type then identifier, and shows only the
     * first problem found. Only a complete form goes on to the service check, and only when a
     * network is available.
     */
    private fun validateBill(view: View) {
        when {
            accountNo.isEmpty() -> {
                DialogHelper.showError(
                    this@WaterBillPayment,
                    "Please Select Source Account",
                    globalVariable.language
                );
            }

            billType.isEmpty() -> {
                DialogHelper.showError(
                    this@WaterBillPayment,
                    "Please Select Bill Type",
                    globalVariable.language
                );
            }

            // Blank identifier: focus moves to the field and the message matches the hint chosen
            // for the bill type. Other codes focus the field with no message.
            customerCodeValue.text.toString().length == 0 -> {
                customerCodeValue.requestFocus()
                if (billType == "WASA") {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        "Please Enter Bill Number",
                        globalVariable.language
                    );
                } else if (billType == "CWASA") {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        "Please Enter Destination Account no.",
                        globalVariable.language
                    );
                } else if (billType == "KWASA") {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        "Please Enter Customer Code",
                        globalVariable.language
                    );
                } else if (billType == "RWASA") {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        "Please Enter Bill Number",
                        globalVariable.language
                    );
                }
            }

            else -> {
                // All checks passed. The service check starts the request chain, so nothing is
                // sent while offline.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.language)
                } else {
                    requestServiceOnOff()
                }
            }
        }
    }

    /**
     * Submit handler for the confirmation stage. An empty OTP is refused with a message in the
     * session language; otherwise the payment is sent if a network is available.
     */
    private fun validateOtp(view: View) {
        when {

            otpValue.text.toString().length == 0 -> {
                otpValue.requestFocus()
                if (globalVariable.language == "BAN") {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language
                    );
                } else {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        "Please Enter OTP",
                        globalVariable.language
                    );
                }
            }

            else -> {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.language)
                } else {
                    submitBillPayment()
                }
            }
        }
    }

    /**
     * Requests the bill details for the entered identifier and the picked month and year. The
     * reply goes to the billInfoLiveData observer, which stores the details and requests an OTP.
     */
    private fun sendBillValidation() {
        pDialog.show()
        val request = BillPaymentRequest2()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setTerminalCode(getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(getRsa_encrypt(globalVariable.imei))
        // The typed identifier is sent as both customer code and bill number, so one field covers
        // every bill type.
        request.setCustomerCode(getRsa_encrypt(customerCodeValue.text.toString()))
        request.setBillNo(getRsa_encrypt(customerCodeValue.text.toString()))
        // Month and year are sent as whatever text the pickers hold, which is empty if the user
        // never picked them.
        request.setYear(getRsa_encrypt(yearSpinner.text.toString()))
        request.setMonth(getRsa_encrypt(monthSpinner.text.toString()))
        request.setBillType(getRsa_encrypt(billType))
        request.setAuthorization(globalVariable.authorization)

        waterViewModel.waterBillInfo(
            ApiHeaderProvider.sessionHeaders(globalVariable),
            request
        )
    }

    /**
     * Pays the bill. It combines the chosen account, the OTP, the typed identifier and picked
     * period, and the details stored from the bill info reply. The reply goes to
     * procedureLiveData.
     */
    private fun submitBillPayment() {
        pDialog.show()
        val request = BillPaymentRequest2()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setTerminalCode(getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(getRsa_encrypt(globalVariable.imei))
        request.setAccountNo(getRsa_encrypt(accountNo))
        request.setOtp(getRsa_encrypt(otpValue.text.toString()))
        request.setBillNo(getRsa_encrypt(customerCodeValue.text.toString()))
        request.setYear(getRsa_encrypt(yearSpinner.text.toString()))
        request.setMonth(getRsa_encrypt(monthSpinner.text.toString()))
        request.setBillType(getRsa_encrypt(billType))
        // Here the customer code comes from the bill info reply, not from the typed field as in
        // sendBillValidation.
        request.setCustomerCode(getRsa_encrypt(customerCode))
        request.setCustomerName(getRsa_encrypt(customerName))
        request.setInspectorId(getRsa_encrypt(inspectorId))
        request.setWaterBill(getRsa_encrypt(waterBill))
        request.setSewerBill(getRsa_encrypt(sewerBill))
        request.setSercharge(getRsa_encrypt(sercharge))
        request.setFixedCharge(getRsa_encrypt(fixedCharge))
        request.setVatAmount(getRsa_encrypt(vatAmount))
        request.setTotalBill(getRsa_encrypt(totalBill))
        request.setWasaAccountNo(getRsa_encrypt(wasaAccountNo))
        request.setAuthorization(globalVariable.authorization)
        waterViewModel.waterBillPayment(
            ApiHeaderProvider.sessionHeaders(globalVariable),
            request
        )
    }

    /**
     * Requests a transaction OTP for the session's customer. Its reply moves the screen to the
     * confirmation stage.
     */
    private fun sentOtp() {
        pDialog.show()
        val otpRequest = ActivationRequest()
        otpRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        otpRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        otpRequest.setTransType(getRsa_encrypt(""))
        otpRequest.setValidator(getRsa_encrypt(""))
        otpRequest.setAuthCode(getRsa_encrypt(""))
        otpRequest.setCustomerCode(getRsa_encrypt(globalVariable.customerCode))
        otpRequest.setAuthorization(globalVariable.authorization)
        otpViewModel.sendTransOtp(
            ApiHeaderProvider.sessionHeaders(globalVariable),
            otpRequest
        )
    }

    /**
     * Fetches the balance of accountNo. The sourceAccountBalanceResponse observer shows it and
     * stores the account title.
     */
    private fun soureceAccountBalance() {
        pDialog.show()
        val ababilChargeInquiry = TransferRequest()
        ababilChargeInquiry.setMailId(
            getRsa_encrypt(globalVariable.mailId)
        )
        ababilChargeInquiry.setSessionId(
            getRsa_encrypt(globalVariable.sessionId)
        )
        ababilChargeInquiry.setCompCode(
            getRsa_encrypt(globalVariable.companycode)
        )
        // The branch code is sent blank. Only the account number and company code identify the
        // account.
        ababilChargeInquiry.setBranchCode(
            getRsa_encrypt("")
        )
        ababilChargeInquiry.setAccountNo(
            getRsa_encrypt(accountNo)
        )
        ababilChargeInquiry.setAuthorization(globalVariable.authorization)
        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.sessionHeaders(globalVariable),
            ababilChargeInquiry
        )
    }

    /**
     * Registers one observer per reply stream, each scoped to this activity's lifecycle. The reply
     * observers follow one outCode rule: "0" is success, "2" means the session has expired and
     * leads to the expired-session flow, and any other code shows the server's outMessage. Each
     * view model's errorResponse closes the progress dialog and shows the error message.
     */
    private fun observeEvents() {
        accountViewModel.sourceAccountBalanceResponse
            .observe(this) { sourceAccountData ->
                if ("0" == sourceAccountData!!.outCode) {
                    pDialog.dismiss()
                    balanceLayout.visibility = View.VISIBLE
                    // Example: balance "1500.00" with currency "XYZ" shows as "1500.00 XYZ".
                    availableBalanceText.text = StringBuilder()
                        .append(sourceAccountData.availaleBalance)
                        .append(' ')
                        .append(sourceAccountData.currency)
                        .toString()
                    accountTitle = sourceAccountData!!.accountTitle.toString()
                    // The stored balance is the formatted form, separate from the raw text shown
                    // above.
                    availaleBalance = AmountFormatter.formatBalance(sourceAccountData.availaleBalance.toString())
                } else if ("2" == sourceAccountData!!.outCode) {
                    pDialog.dismiss()
                    NavigationHelper.sessionExpair(
                        this@WaterBillPayment,
                        sourceAccountData.outMessage.toString()
                    )
                } else {
                    pDialog.dismiss()
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        sourceAccountData!!.outMessage,
                        globalVariable.language
                    )
                }
            }

        // The progress dialog closes for every menu reply, including an empty one.
        menuViewModel.menuList
            .observe(this) { billListResponses ->
                pDialog.dismiss()
                // An empty list leaves billModels as it was rather than clearing it. Each reply
                // item becomes a BillModel built from its softCode, menuTitleE and itemid.
                if (billListResponses.isNotEmpty()) {
                    billModels.clear()
                    for (i in billListResponses.indices) {
                        billModels.add(
                            BillModel(
                                billListResponses[i].softCode.toString(),
                                billListResponses[i].menuTitleE.toString(),
                                billListResponses[i].itemid.toString(),
                            )
                        )
                    }
                }
            }

        // Bill info reply. On success it fills the bill fields used by the confirmation and
        // payment, then goes on to the OTP.
        waterViewModel.billInfoLiveData
            .observe(this) { waterBillInfoResponse ->
                if ("0" == waterBillInfoResponse!!.outCode) {
                    customerCode = waterBillInfoResponse!!.customerCode.toString()
                    customerName = waterBillInfoResponse!!.customerName.toString()
                    inspectorId = waterBillInfoResponse!!.inspectorID.toString()
                    waterBill = waterBillInfoResponse!!.waterBill.toString()
                    sewerBill = waterBillInfoResponse!!.sewerBill.toString()
                    sercharge = waterBillInfoResponse!!.sercharge.toString()
                    fixedCharge = waterBillInfoResponse!!.fixedCharge.toString()
                    vatAmount = waterBillInfoResponse!!.vatAmount.toString()
                    totalBill = waterBillInfoResponse!!.totalBill.toString()
                    wasaAccountNo = waterBillInfoResponse!!.wasaAccountNo.toString()

                    // The progress dialog is not dismissed here, because sentOtp shows it again
                    // and the OTP observer closes it.
                    sentOtp()
                } else if ("2" == waterBillInfoResponse!!.outCode) {
                    pDialog.dismiss()
                    NavigationHelper.sessionExpair(
                        this@WaterBillPayment,
                        waterBillInfoResponse.outMessage.toString()
                    )
                } else {
                    pDialog.dismiss()
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        waterBillInfoResponse!!.outMessage,
                        globalVariable.language
                    )
                }
            }

        // OTP reply. This is the only path to the confirmation stage, and only for outCode "0".
        otpViewModel.transOtpResponse
            .observe(this) { otpApiResponse ->
                pDialog.dismiss()
                if ("2" == otpApiResponse!!.outCode) {
                    NavigationHelper.sessionExpair(
                        this@WaterBillPayment,
                        otpApiResponse.outMessage.toString()
                    )
                    // Returning here leaves the input stage as it is, so the user can try again.
                    return@observe
                } else if ("0" != otpApiResponse.outCode) {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        otpApiResponse.outMessage,
                        globalVariable.language
                    )
                    return@observe
                }
                // The success message is shown as info before the stages switch.
                DialogHelper.showInfo(
                    this@WaterBillPayment,
                    otpApiResponse!!.outMessage,
                    globalVariable.language
                )
                // Input is hidden and confirmation shown. The back rule in onCreate can reverse
                // this.
                waterInputLayout.visibility = View.GONE
                waterBillInfoConfirmLayout.visibility = View.VISIBLE

                // Populate confirmation fields
                confirmSourceAccountNo.text = accountNo
                confirmBillType.text = billTypeName
                confirmCustomerCode.text = customerCode
                confirmInspectorId.text = inspectorId
                // The bill number shown is the typed identifier, while the customer code comes
                // from the reply.
                confirmBillNumber.text = customerCodeValue.text.toString()
                // Each amount is the raw reply text passed through AmountFormatter.formatAmount
                // only for display. The raw text is what submitBillPayment sends.
                confirmWaterBill.text = AmountFormatter.formatAmount(waterBill)
                confirmSewerBill.text = AmountFormatter.formatAmount(sewerBill)
                confirmVatAmount.text = AmountFormatter.formatAmount(vatAmount)
                confirmSerCharge.text = AmountFormatter.formatAmount(sercharge)
                confirmFixCharge.text = AmountFormatter.formatAmount(fixedCharge)
                confirmTotalBill.text = AmountFormatter.formatAmount(totalBill)
            }

        // --- Transaction Submission ---
        waterViewModel.procedureLiveData
            .observe(this) { commonProcedureResponse ->
                pDialog.dismiss()
                // Payment succeeded: only the success layout remains visible, and the voucher
                // buttons capture it.
                if ("0" == commonProcedureResponse!!.outCode) {
                    waterInputLayout.visibility = View.GONE
                    waterBillInfoConfirmLayout.visibility = View.GONE
                    waterBillPaySuccess.visibility = View.VISIBLE

                    successSourceAccount.text = accountNo
                    successBillType.text = billTypeName
                    successCustomerCode.text = customerCode
                    successInspectorId.text = inspectorId
                    // The paid amount shown is totalBill from the bill info reply. The reference
                    // number, date and message come from this reply.
                    successBillAmount.text = AmountFormatter.formatAmount(totalBill)
                    successTransactionId.text = commonProcedureResponse!!.referenceNo
                    successDate.text = commonProcedureResponse!!.date
                    successMessage.text = commonProcedureResponse!!.outMessage
                } else if ("2" == commonProcedureResponse!!.outCode) {
                    pDialog.dismiss()
                    NavigationHelper.sessionExpair(
                        this@WaterBillPayment,
                        commonProcedureResponse!!.outMessage.toString()
                    )
                } else {
                    pDialog.dismiss()
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        commonProcedureResponse!!.outMessage,
                        globalVariable.language
                    )
                }
            }

        // Limit reply. A successful result opens CheckLimitDialog tagged "WBP" with the whole
        // LimitModel.
        customerInfoViewModel.limitInfoLiveData
            .observe(this, Observer<LimitModel?> { t: LimitModel? ->
                pDialog.dismiss()
                if (t!!.outCode == "0") {

                    CheckLimitDialog.show(
                        this@WaterBillPayment,
                        "WBP",
                        t
                    )

                } else if (t!!.outCode == "2") {
                    pDialog.dismiss()

                    NavigationHelper.sessionExpair(
                        this@WaterBillPayment,
                        t!!.outMessage.toString()
                    )
                } else {
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        t.outMessage,
                        globalVariable.language
                    )
                }
            })




        // A failure from any view model ends the current chain: the progress dialog closes and the
        // screen stays at its current stage.
        customerInfoViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@WaterBillPayment, error!!.message, globalVariable.language)
        })

        waterViewModel.errorResponse.observe(this, Observer { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(
                this@WaterBillPayment,
                error!!.message,
                globalVariable.language
            )
        })

        menuViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@WaterBillPayment, error!!.message, globalVariable.language)
        })

        accountViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@WaterBillPayment, error!!.message, globalVariable.language)
        })

        otpViewModel.errorResponse.observe(this, Observer { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(
                this@WaterBillPayment,
                error!!.message,
                globalVariable.language
            )
        })




        // Service on/off reply. Success keeps the progress dialog open and goes on to the bill
        // info request.
        transactionViewModel.serviceOnOfResponse.observe(this, Observer { serviceOnOfRes: ServiceOnOfRes? ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            when {
                serviceOnOfRes!!.outCode == "0" -> {
                    // sendBillValidation shows the same progress dialog again, so it stays visible
                    // across both calls.
                    sendBillValidation()
                }

                serviceOnOfRes!!.outCode == "2" -> {
                    pDialog.dismiss()

                    NavigationHelper.sessionExpair(
                        this@WaterBillPayment,
                        serviceOnOfRes.outMessage.toString()
                    )
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showError(
                        this@WaterBillPayment,
                        serviceOnOfRes.outMessage,
                        globalVariable.language
                    )
                }
            }
        })
        transactionViewModel.errorResponse.observe(this,
            Observer<ErrorResponse?> { error: ErrorResponse? ->
                pDialog.dismiss()
                DialogHelper.showError(
                    this@WaterBillPayment,
                    error!!.message,
                    globalVariable.language
                )
            })

    }

    /**
     * Switches the labels, buttons and hints to their Bangla resources when the language is BAN.
     * For any other language, the layout's own texts stay.
     */
    fun fontset() {
        if (globalVariable.language == "BAN") {
            toolbarTitle.text = getString(R.string.water_bill_payment_bangla)
            availableBalanceLabel.text=getString(R.string.available_balance_bangla);
            validateButton.text=getString(R.string.validate_bangla);
            homeButton.text=getString(R.string.home_bangla);
            submitButton.text=getString(R.string.submit_bangla);
            downloadVoucherButton.text=getString(R.string.download_voucher_bangla);

            accountInputLayout.hint=getString(R.string.select_account_no_bangla);
            billTypeInputLayout.hint=getString(R.string.bill_type_bangla);
            yearInputLayout.hint=getString(R.string.select_year_bangla);
            monthInputLayout.hint=getString(R.string.select_month_bangla);

        }
    }


}
