/*
 * Runs the mobile top-up screen. The user picks a source account, a phone number (typed, or chosen
 * from device or recent contacts), an operator, prepaid or postpaid and an amount, then confirms
 * with the login password. Three sibling layouts act as steps (input, confirm and success) and are
 * switched by visibility as server replies arrive. Proceed runs local checks, then a service
 * availability call, then a limit-check call whose success opens the confirm step; Submit sends
 * the same request with the password and shows the voucher on success. Replies that carry outCode
 * treat 0 as success and 2 as a forced logout with the server message; any other code shows the
 * message as an error.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen

import android.widget.AdapterView
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import entity.ContactRecentEntity
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Contact
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OperatorModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MobileNumberListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OperatorListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.RecentMobileNumberListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.ContactsViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.view_model.TopupViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import norrotra.bankasia.bdinternetbanking.apps.util.permission.PermissionUtil
import pub.devrel.easypermissions.AppSettingsDialog

import app.core.util.BaseActivity2 as BaseActivity
import app.welcome.RequestHelper
import app.observers.UiHelper
import crypto.RsaEncryptor
import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.response.ApiHeaderProvider
import app.request.MobileRechargeRequest
import app.request.SupportTicketRequest
import app.core.util.AmountFormatter.AmountTextFormatter
import imaging.ImageHelper

/**
 * Holds the whole flow in one activity. The views below are bound in onCreate before any listener
 * or observer is registered, so those fields are set by the time a click or reply reads them.
 * Other lateinit fields are filled later: dialog, adapter, recentAdapter and both contact
 * RecyclerViews when showCustomDialogAccount runs, mAdapter on the first accepted operator menu,
 * and optionsEntity on a contact pick or a successful top-up.
 */
class MobileRecharge : Hilt_MobileRecharge() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var layout_balance: LinearLayout
    private lateinit var iv_select_contact: ImageView
    private lateinit var et_mobile_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_password_value: TextInputEditText
    private lateinit var tv_available_balance: TextView
    private lateinit var toolbar_layout: LinearLayout
    private lateinit var mobile_recharge_input_layout: LinearLayout
    private lateinit var mobile_recharge_confirm_layout: LinearLayout
    private lateinit var mobile_recharge_success_layout: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private lateinit var btn_go_home: LinearLayout
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_share: AppCompatButton
    private lateinit var tv_prepaid: TextView
    private lateinit var tv_postpaid: TextView
    private lateinit var tv_recharge_confirm_source_account_no: TextView
    private lateinit var tv_recharge_confirm_source_account_title: TextView
    private lateinit var tv_recharge_confirm_mobile_number: TextView
    private lateinit var tv_recharge_confirm_operator: TextView
    private lateinit var tv_recharge_confirm_connection_type: TextView
    private lateinit var tv_recharge_confirm_amount: TextView
    private lateinit var tv_success: TextView
    private lateinit var tv_recharge_success_source_account_no: TextView
    private lateinit var tv_recharge_success_source_account_title: TextView
    private lateinit var tv_recharge_success_mobile_number: TextView
    private lateinit var tv_recharge_success_operator: TextView
    private lateinit var tv_recharge_success_connection_type: TextView
    private lateinit var tv_recharge_success_amount: TextView
    private lateinit var tv_recharge_success_reference: TextView
    private lateinit var tv_recharge_success_date: TextView
    private lateinit var tv_available_balance_label: TextView
    private lateinit var account_input: TextInputLayout
    private lateinit var mobile_number_input: TextInputLayout
    private lateinit var amount_input: TextInputLayout
    private lateinit var password_input: TextInputLayout
    private lateinit var tv_recharge_confirm_source_account_no_label: TextView
    private lateinit var tv_recharge_confirm_source_account_title_label: TextView
    private lateinit var tv_recharge_confirm_mobile_number_label: TextView
    private lateinit var tv_recharge_confirm_operator_label: TextView
    private lateinit var tv_recharge_confirm_connection_type_label: TextView
    private lateinit var tv_recharge_confirm_amount_label: TextView
    private lateinit var tv_recharge_success_source_account_no_label: TextView
    private lateinit var tv_recharge_success_source_account_title_label: TextView
    private lateinit var tv_recharge_success_mobile_number_label: TextView
    private lateinit var tv_recharge_success_operator_label: TextView
    private lateinit var tv_recharge_success_connection_type_label: TextView
    private lateinit var tv_recharge_success_amount_label: TextView
    private lateinit var tv_recharge_success_reference_label: TextView
    private lateinit var tv_recharge_success_date_label: TextView
    private lateinit var tv_check_limit: TextView
    private lateinit var dialog: Dialog
    private lateinit var allContactRecyclerView: RecyclerView
    private lateinit var recentContactRecyclerView: RecyclerView
    private lateinit var operator_recylerview: RecyclerView
    private lateinit var adapter: MobileNumberListAdaptar
    private lateinit var recentAdapter: RecentMobileNumberListAdaptar
    /**
     * Recent-contact row saved after a successful top-up. It is assigned either when a device
     * contact is picked, together with selectedContact = "Y", or on the success path itself while
     * selectedContact is still "N". Either way it is set before saveRecentContact reads it.
     */
    private lateinit var optionsEntity: ContactRecentEntity
    /**
     * Dropdown entries for sp_account_value. The "Select Account" prompt is added first in
     * onCreate, so real accounts start at index 1 and the item listener treats position 0 as no
     * account. A size of 1 therefore means no source accounts were loaded.
     */
    private val accountOptions: ArrayList<CodeDesOptions> = ArrayList()
    /**
     * Operators shown in operator_recylerview. It is rebuilt from the menu reply and cleared
     * first, so a repeated emission replaces the list instead of appending to it.
     */
    val operatorList: ArrayList<OperatorModel> = ArrayList()
    /**
     * Replaced wholesale by the recentContacts observer. showCustomDialogAccount passes whatever
     * list is current at that moment to the recent adapter, so a later emission does not reach a
     * picker that is already open.
     */
    var recentContactList: ArrayList<ContactRecentEntity> = ArrayList()
    private lateinit var mAdapter: OperatorListAdaptar
    /**
     * Selected source account number, or empty when none is chosen. It gates Proceed, is sent in
     * the balance, limit-check and execute requests, and is shown on the confirm and success
     * steps.
     */
    var accountNo: String = ""
        private set
    /**
     * Formatted available balance of the chosen account, set by the balance reply. Proceed passes
     * it to isInvalidAmount together with the typed amount. It keeps its last value when another
     * account is picked, until that account's balance reply arrives.
     */
    var availaleBalance: String = ""
    var accountTitle: String = ""
    /**
     * operatorCode and operatorName are set together by the operator adapter callback. The code is
     * sent to the server and must be non-empty for Proceed; the name is only displayed.
     */
    var operatorCode: String = ""
    var operatorName: String = ""
    /**
     * Display text paired with prePostCode. The two toggles always set both: Prepaid with PRE,
     * Postpaid with PST. The defaults already form the prepaid pair, so without a tap the requests
     * go out as prepaid.
     */
    var connectionType: String = "Prepaid"
        private set
    private var prePostCode = "PRE"
    /**
     * Links requestContactPermission to onRequestPermissionsResult; only results carrying this
     * code trigger a contact reload.
     */
    private val CONTACT_PERMISSION_REQUEST_CODE = 100
    /**
     * Device contacts whose numbers normalize to 11 characters, built by readContacts. It stays
     * null until permission is granted and a read completes.
     */
    private var contactList: List<Contact>? = null
    /**
     * Activity-scoped view models, created lazily by viewModels(). Their LiveData streams are all
     * observed in observeEvents.
     */
    val transactionValidationViewModel: TransactionValidationViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val topupViewModel: TopupViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val contactsViewModel: ContactsViewModel by viewModels()
    val customerInfoViewModel: CustomerInfoViewModel by viewModels()
    /**
     * Becomes Y once a row is picked from the all-contacts list and starts as N. On success it
     * decides whether the picked optionsEntity is saved or a new entry is built from the typed
     * number. A pick from recent contacts does not change it.
     */
    var selectedContact = "N"
    private val TAG = "MobileRecharge"

    /**
     * Builds and shows a full-screen picker with two tabs, recent contacts and all device
     * contacts, each backed by its own RecyclerView. Picking a row writes the number into
     * et_mobile_number_value, and an all-contacts pick also prepares optionsEntity. Every call
     * creates a new Dialog and new adapters, replacing the fields left by the previous call.
     */
    private fun showCustomDialogAccount() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mobile_recharge_dialog)
        // With setCancelable(false), back presses and taps outside do not close the picker; the
        // iv_close handler below cancels it.
        dialog.setCancelable(false)
        val lp = UiHelper.createLayoutParams(dialog.window, 0)
        UiHelper.copyAttributes(dialog, lp)
        // Width and height are forced to MATCH_PARENT on the copied attributes.
        // UiHelper.applyAttributes applies them only after dialog.show() at the end of this
        // method.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        val tv_recent_contact = dialog.findViewById<View>(R.id.tv_recent_contact) as Button
        val tv_all_contact = dialog.findViewById<View>(R.id.tv_all_contact) as Button
        val recent_contact_layout = dialog.findViewById<View>(R.id.recent_contact_layout) as LinearLayout
        val all_contact_layout = dialog.findViewById<View>(R.id.all_contact_layout) as LinearLayout
        val inputSearchRecent = dialog.findViewById<View>(R.id.inputSearchRecent) as EditText
        val inputSearchAll = dialog.findViewById<View>(R.id.inputSearchAll) as EditText
        val iv_close = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val tv_select_mobile_no_level = dialog.findViewById<View>(R.id.tv_select_mobile_no_level) as TextView
        iv_close.bringToFront()
        // Only the BAN setting swaps these labels and the recent search hint; any other language
        // keeps the layout's own text.
        if ("BAN" == globalVariable.language) {
            tv_recent_contact.text = getString(R.string.recent_contact_bangla)
            tv_all_contact.text = getString(R.string.all_contacts_bangla)
            tv_select_mobile_no_level.text = getString(R.string.select_mobile_number_bangla)
            inputSearchRecent.hint = getString(R.string.mobile_number_bangla)
        }
        // The two tab handlers mirror each other. Each one shows its own list and search box,
        // hides the other tab's, and swaps the selected colour and border drawable. Neither runs
        // until tapped, so the tab visible on open comes from the layout.
        tv_recent_contact.setOnClickListener {
            recent_contact_layout.visibility = View.VISIBLE
            all_contact_layout.visibility = View.GONE
            inputSearchRecent.visibility = View.VISIBLE
            inputSearchAll.visibility = View.GONE
            tv_recent_contact.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
            tv_all_contact.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            tv_recent_contact.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
            tv_all_contact.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        }
        tv_all_contact.setOnClickListener {
            recent_contact_layout.visibility = View.GONE
            all_contact_layout.visibility = View.VISIBLE
            inputSearchRecent.visibility = View.GONE
            inputSearchAll.visibility = View.VISIBLE
            tv_all_contact.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
            tv_recent_contact.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            tv_all_contact.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
            tv_recent_contact.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        }
        allContactRecyclerView = dialog.findViewById<View>(R.id.allContactRecyclerView) as RecyclerView
        allContactRecyclerView.layoutManager = LinearLayoutManager(this)
        allContactRecyclerView.setHasFixedSize(true)
        // contactList is cast to ArrayList. The contact icon handler assigns it from readContacts
        // just before calling this method, so here it is the non-null ArrayList that readContacts
        // built.
        adapter = MobileNumberListAdaptar(contactList as ArrayList<Contact>, this, dialog,
            object : MobileNumberListAdaptar.OnItemClickListener {
                // Fills the number, marks selectedContact Y and keeps name, number and photo URI
                // in optionsEntity. The success step can then store the contact under its real
                // name rather than the number.
                override fun onItemClick(contact: Contact?) {
                    et_mobile_number_value.setText(contact!!.number.toString())
                    selectedContact = "Y"
                    optionsEntity = ContactRecentEntity(
                        0,
                        contact.name.toString(),
                        contact.number.toString(),
                        contact.uri.toString()
                    )
                }
            })
        allContactRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        // Recent contacts
        recentContactRecyclerView = dialog.findViewById<View>(R.id.recentContactRecyclerView) as RecyclerView
        recentContactRecyclerView.layoutManager = LinearLayoutManager(this)
        recentContactRecyclerView.setHasFixedSize(true)
        recentAdapter = RecentMobileNumberListAdaptar(recentContactList, this, dialog,
            object : RecentMobileNumberListAdaptar.OnItemClickListener {
                // A recent-contact pick only fills the number field; selectedContact and
                // optionsEntity keep their earlier values.
                override fun onItemClick(item: ContactRecentEntity) {
                    et_mobile_number_value.setText(item.phone)
                }
            })
        recentContactRecyclerView.adapter = recentAdapter
        recentAdapter.notifyDataSetChanged()

        iv_close.bringToFront()
        iv_close.setOnClickListener { dialog.cancel() }
        // Only the all-contacts list is filtered. Each change passes the whole current search text
        // to that adapter's filter.
        inputSearchAll.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        dialog.show()
        UiHelper.applyAttributes(dialog, lp)
    }

    /**
     * Requests the balance of the current accountNo. Callers must set accountNo first, and both
     * callers do. The reply lands on sourceAccountBalanceResponse, where code 0 shows
     * layout_balance again and stores availaleBalance and accountTitle. That is why each caller
     * hides layout_balance before calling.
     */
    private fun soureceAccountBalance() {
        val request = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        RequestHelper.setSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request)
        UiHelper.setCompanyCodeAndValue(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            request,
            "",
            "getRsa_encrypt(\"\")"
        )
        RequestHelper.setAccountNo(accountNo, "getRsa_encrypt(accountNo)", request)
        // The authorization value from globalVariable goes into the request body; the headers come
        // separately from getHeaders.
        request.authorization = globalVariable.authorization
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * Asks for the menu under the TOP code. Its items arrive on menuViewModel.menuList and become
     * the operator list. Unlike the other calls here, it uses getBasicHeaders rather than
     * getHeaders.
     */
    private fun fetchMenuList() {
        val request = CardScreenUtils.showAlertPresenter(pDialog)
        UiHelper.setMailIdAndCode(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            request,
            "TOP",
            "getRsa_encrypt(\"TOP\")"
        )
        request.authorization = globalVariable.authorization
        menuViewModel.fetchMenu(ApiHeaderProvider.getBasicHeaders(globalVariable), request)
    }

    /**
     * Binds every view, wires the listeners, fills the account options and starts the balance,
     * operator-menu and recent-contact loads. observeEvents runs near the end, after those first
     * requests are sent. LiveData gives an observer the latest value once it becomes active, so
     * replies that land first are still delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_recharge)
        // The application object is cast to GlobalVariable. Language, mail id, session id, company
        // code, authorization and the source accounts are all read from it throughout this screen.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        account_input = findViewById(R.id.account_input)
        sp_account_value = findViewById(R.id.sp_account_value)
        layout_balance = findViewById(R.id.layout_balance)
        iv_select_contact = findViewById(R.id.iv_select_contact)
        et_mobile_number_value = findViewById(R.id.et_mobile_number_value)
        mobile_recharge_input_layout = findViewById(R.id.mobile_recharge_input_layout)
        mobile_recharge_confirm_layout = findViewById(R.id.mobile_recharge_confirm_layout)
        btn_proceed = findViewById(R.id.btn_proceed)
        mobile_recharge_success_layout = findViewById(R.id.mobile_recharge_success_layout)
        toolbar_layout = findViewById(R.id.toolbar_layout)
        btn_submit = findViewById(R.id.btn_submit)
        btn_download_voucher = findViewById(R.id.btn_download_voucher)
        success_voucher_layout = findViewById(R.id.success_voucher_layout)
        btn_go_home = findViewById(R.id.btn_go_home)
        btn_home = findViewById(R.id.btn_home)
        tv_available_balance = findViewById(R.id.tv_available_balance)
        et_amount_value = findViewById(R.id.et_amount_value)
        et_password_value = findViewById(R.id.et_password_value)
        tv_prepaid = findViewById(R.id.tv_prepaid)
        tv_postpaid = findViewById(R.id.tv_postpaid)
        operator_recylerview = findViewById(R.id.operator_recylerview)
        tv_recharge_confirm_source_account_no = findViewById(R.id.tv_recharge_confirm_source_account_no)
        tv_recharge_confirm_source_account_title = findViewById(R.id.tv_recharge_confirm_source_account_title)
        tv_recharge_confirm_mobile_number = findViewById(R.id.tv_recharge_confirm_mobile_number)
        tv_recharge_confirm_operator = findViewById(R.id.tv_recharge_confirm_operator)
        tv_recharge_confirm_amount = findViewById(R.id.tv_recharge_confirm_amount)
        tv_recharge_confirm_connection_type = findViewById(R.id.tv_recharge_confirm_connection_type)
        tv_success = findViewById(R.id.tv_success)
        tv_recharge_success_source_account_no = findViewById(R.id.tv_recharge_success_source_account_no)
        tv_recharge_success_source_account_title = findViewById(R.id.tv_recharge_success_source_account_title)
        tv_recharge_success_mobile_number = findViewById(R.id.tv_recharge_success_mobile_number)
        tv_recharge_success_operator = findViewById(R.id.tv_recharge_success_operator)
        tv_recharge_success_connection_type = findViewById(R.id.tv_recharge_success_connection_type)
        tv_recharge_success_amount = findViewById(R.id.tv_recharge_success_amount)
        tv_recharge_success_reference = findViewById(R.id.tv_recharge_success_reference)
        tv_recharge_success_date = findViewById(R.id.tv_recharge_success_date)
        tv_available_balance_label = findViewById(R.id.tv_available_balance_label)
        mobile_number_input = findViewById(R.id.mobile_number_input)
        amount_input = findViewById(R.id.amount_input)
        password_input = findViewById(R.id.password_input)
        tv_recharge_confirm_source_account_no_label = findViewById(R.id.tv_recharge_confirm_source_account_no_label)
        tv_recharge_confirm_source_account_title_label = findViewById(R.id.tv_recharge_confirm_source_account_title_label)
        tv_recharge_confirm_mobile_number_label = findViewById(R.id.tv_recharge_confirm_mobile_number_label)
        tv_recharge_confirm_operator_label = findViewById(R.id.tv_recharge_confirm_operator_label)
        tv_recharge_confirm_connection_type_label = findViewById(R.id.tv_recharge_confirm_connection_type_label)
        tv_recharge_confirm_amount_label = findViewById(R.id.tv_recharge_confirm_amount_label)
        tv_recharge_success_source_account_no_label = findViewById(R.id.tv_recharge_success_source_account_no_label)
        tv_recharge_success_source_account_title_label = findViewById(R.id.tv_recharge_success_source_account_title_label)
        tv_recharge_success_mobile_number_label = findViewById(R.id.tv_recharge_success_mobile_number_label)
        tv_recharge_success_operator_label = findViewById(R.id.tv_recharge_success_operator_label)
        tv_recharge_success_connection_type_label = findViewById(R.id.tv_recharge_success_connection_type_label)
        tv_recharge_success_amount_label = findViewById(R.id.tv_recharge_success_amount_label)
        tv_recharge_success_reference_label = findViewById(R.id.tv_recharge_success_reference_label)
        tv_recharge_success_date_label = findViewById(R.id.tv_recharge_success_date_label)
        btn_share = findViewById(R.id.btn_share)
        tv_check_limit = findViewById(R.id.tv_check_limit)
        tv_check_limit.visibility = View.GONE

        // Setup Toolbar as ActionBar
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.topup)
        // The system back callback at the end of onCreate uses the same logic. From the confirm
        // step it returns to the input step with every entry kept; from the input or success step
        // it goes to the dashboard.
        iv_header_back.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            if (mobile_recharge_confirm_layout.visibility == View.VISIBLE) {
                mobile_recharge_confirm_layout.visibility = View.GONE
                mobile_recharge_success_layout.visibility = View.GONE
                mobile_recharge_input_layout.visibility = View.VISIBLE
            } else {
                NavigationHelper.navigate(intent, this)
            }
        }

        // An empty customerCode starts a logout with this message. onCreate does not return here,
        // so the rest of setup still runs.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.logoutWithMessage(this, "Your active session is expired. Please login again.")
        }
        iv_header_logout.setOnClickListener {
            DialogHelper2.showLogoutDialog(this, "MR")
        }
        btn_go_home.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            NavigationHelper.navigate(intent, this)
        }
        btn_home.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            NavigationHelper.navigate(intent, this)
        }
        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        account_input.bringToFront()

        // The prompt goes in before any account, so real accounts start at index 1.
        UiHelper.addOption("Select Account", "", accountOptions)

        // Account Adapter Spinner
        for (i in 0 until globalVariable.sourceAccountList.size) {
            // Each source account adds its number as the option code and its title as the
            // description. The cast expects every element of sourceAccountList to be a
            // SourceAccountListDto.
            accountOptions.add(
                CodeDesOptions(
                    (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountNumber,
                    (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountTitle
                )
            )
        }
        val accountAdapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)
        sp_account_value.setAdapter(accountAdapter)

        // With at least one real account, the default account number is shown and its balance
        // requested at once. setText with false avoids popping the dropdown filter. Otherwise the
        // prompt is selected and accountNo stays empty, so Proceed stops at the account check.
        // Example: two accounts give a size of 3 and take the first branch.
        if (accountOptions.size > 1) {
            sp_account_value.setText(globalVariable.defaultAccountNo, false)
            layout_balance.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNo
            soureceAccountBalance()
        } else {
            UiHelper.selectItem(sp_account_value, 0, false)
            layout_balance.visibility = View.GONE
            accountNo = ""
        }
        // Position 0, the prompt, clears accountNo. Any other position takes that option's code
        // and refreshes the balance; for example, position 2 selects the second real account.
        sp_account_value.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                accountNo = accountOptions[position].code.toString()
                layout_balance.visibility = View.GONE
                soureceAccountBalance()
            } else {
                layout_balance.visibility = View.GONE
                accountNo = ""
            }
        }
        tv_check_limit.setOnClickListener {
            fetchLimit()
        }
        // The operator menu is requested only when a network is available. Without one, the
        // no-internet dialog shows and operatorList stays empty, so Proceed cannot pass the
        // operator check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            fetchMenuList()
        }

        // Each tap re-reads device contacts before opening the picker. Without permission the tap
        // asks for it instead and does not open the picker.
        iv_select_contact.setOnClickListener {
            if (hasContactPermission()) {
                contactList = readContacts()
                Log.d("showcontactList", contactList.toString())
                showCustomDialogAccount()
            } else {
                requestContactPermission()
            }
        }

        // When permission already exists, contacts are read as soon as the screen opens. Otherwise
        // the permission request fires right away.
        if (hasContactPermission()) {
            contactList = readContacts()
            Log.d("showcontactList", contactList.toString())
        } else {
            requestContactPermission()
        }
        // The toggles change only local state and styling. The choice is read later, when the
        // limit, validation and execute requests are built.
        tv_prepaid.setOnClickListener {
            prePostCode = "PRE"
            connectionType = "Prepaid"
            tv_prepaid.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
            tv_postpaid.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            tv_prepaid.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
            tv_postpaid.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        }
        tv_postpaid.setOnClickListener {
            connectionType = "Postpaid"
            prePostCode = "PST"
            tv_prepaid.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            tv_postpaid.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
            tv_prepaid.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            tv_postpaid.background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
        }
        // Runs the amount formatter on every change. Validation, the confirm text and both
        // recharge requests all read whatever text the formatter leaves in the field.
        et_amount_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AmountTextFormatter.format(et_amount_value.text.toString(), et_amount_value)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Validate input, then check whether the service is available
        btn_proceed.setOnClickListener {
            // Checks run in a fixed order and stop at the first failure: account chosen, number
            // entered, number length exactly 11, operator chosen, connection code set, amount
            // entered, amount valid against availaleBalance, number accepted as a mobile or phone
            // format, network present. Only after all of them does serviceOnOffCheck start the
            // server chain. Example: with an account chosen and an empty number, the flow stops at
            // the second check and focuses the number field.
            if (AmountFormatter.hasValue(accountNo)) {
                if (!AmountFormatter.hasInput(et_mobile_number_value, AmountFormatter)) {
                    et_mobile_number_value.requestFocus()
                    if ("BAN" == globalVariable.language) {
                        DialogHelper.showErrorDialog(
                            this,
                            "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                            globalVariable.language
                        )
                    } else {
                        DialogHelper.showErrorDialog(this, "Please Enter Mobile Number", globalVariable.language)
                    }
                } else if (CardScreenUtils.getTextLength(et_mobile_number_value) <= 11 &&
                    CardScreenUtils.getTextLength(et_mobile_number_value) >= 11
                ) {
                    // Reached only when getTextLength gave exactly 11. A length of 10 or 12 falls
                    // through to the last else and shows the 11-digit message.
                    if (!AmountFormatter.hasValue(operatorCode)) {
                        if ("BAN" == globalVariable.language) {
                            DialogHelper.showErrorDialog(
                                this,
                                "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0985\u09aa\u09be\u09b0\u09c7\u099f\u09b0 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                                globalVariable.language
                            )
                        } else {
                            DialogHelper.showErrorDialog(this, "Please Select Operator", globalVariable.language)
                        }
                    } else if (!AmountFormatter.hasValue(prePostCode)) {
                        DialogHelper.showErrorDialog(this, "Please Select Recharge Type", globalVariable.language)
                    } else if (!AmountFormatter.hasInput(et_amount_value, AmountFormatter)) {
                        et_amount_value.requestFocus()
                        if ("BAN" == globalVariable.language) {
                            DialogHelper.showErrorDialog(
                                this,
                                "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                                globalVariable.language
                            )
                        } else {
                            DialogHelper.showErrorDialog(this, "Please Enter Amount", globalVariable.language)
                        }
                    } else if (AmountFormatter.isInvalidAmount(availaleBalance, et_amount_value.text.toString())) {
                        // isInvalidAmount compares the typed amount with availaleBalance. If no
                        // balance reply has arrived for the chosen account, availaleBalance is
                        // still whatever it held before.
                        et_amount_value.requestFocus()
                        if ("BAN" == globalVariable.language) {
                            DialogHelper.showErrorDialog(
                                this,
                                "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09a0\u09bf\u0995 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8",
                                globalVariable.language
                            )
                        } else {
                            DialogHelper.showErrorDialog(
                                this,
                                "Invalid Amount or Insufficient Balance",
                                globalVariable.language
                            )
                        }
                    } else if (!AmountFormatter.isValidMobileNumber(et_mobile_number_value.text.toString().trim()) &&
                        !AmountFormatter.isValidPhoneNumber(et_mobile_number_value.text.toString().trim())
                    ) {
                        // The number passes when either isValidMobileNumber or isValidPhoneNumber
                        // accepts the trimmed text; it fails only when both reject it.
                        DialogHelper.showErrorDialog(
                            this,
                            "Mobile Number is Wrong. Please input valid Mobile Number",
                            globalVariable.language
                        )
                    } else if (!NetworkUtils.isNetworkAvailable(this)) {
                        DialogHelper.showNoInternetDialog(this, globalVariable.language)
                    } else {
                        // Starts the server chain: service check, then limit check, then the
                        // confirm step. The progress dialog shown at the start stays up through
                        // the first two calls, because the service-check success path does not
                        // dismiss it.
                        serviceOnOffCheck()
                    }
                } else {
                    et_mobile_number_value.requestFocus()
                    if ("BAN" == globalVariable.language) {
                        DialogHelper.showErrorDialog(
                            this,
                            "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09e7\u09e7 \u09a1\u09bf\u099c\u09bf\u099f  \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                            globalVariable.language
                        )
                    } else {
                        DialogHelper.showErrorDialog(
                            this,
                            "Please Enter 11 digit Mobile Number",
                            globalVariable.language
                        )
                    }
                }
            } else {
                // Reached when accountNo is empty, as after choosing the prompt entry or when no
                // source accounts exist.
                sp_account_value.requestFocus()
                DialogHelper.showErrorDialog(
                    this,
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    globalVariable.language
                )
            }
        }
        // Handle Password
        btn_submit.setOnClickListener {
            // Submit checks only that a password is entered and that the network is up. Every
            // other value was checked before the confirm step and is read again from the same
            // inputs and fields.
            if (!AmountFormatter.hasInput(et_password_value, AmountFormatter)) {
                et_password_value.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showErrorDialog(
                        this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language
                    )
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter Your Login Password", globalVariable.language)
                }
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            } else {
                submitTopup()
            }
        }

        // Renders success_voucher_layout to a bitmap and stores it. The boolean returned by
        // saveImageToGallery chooses between the success and error dialogs.
        btn_download_voucher.setOnClickListener {
            if (ImageHelper.saveImageToGallery(this, ImageHelper.getBitmapFromView(success_voucher_layout))) {
                DialogHelper.showSuccessDialog(this, "Voucher saved into the Gallery", globalVariable.language)
            } else {
                DialogHelper.showErrorDialog(
                    this,
                    "Unable to store the Voucher into the Gallery",
                    globalVariable.language
                )
            }
        }

        // Renders the voucher the same way as the download button and passes the bitmap to
        // shareImage.
        btn_share.setOnClickListener {
            val bitmap = ImageHelper.getBitmapFromView(success_voucher_layout)
            AmountFormatter.shareImage(bitmap, this)
        }

        // Get recent contacts
        try {
            // An exception while starting the recent-contact load is only logged. The result
            // arrives later through recentContacts().
            contactsViewModel.getRecentContacts()
        } catch (ex: Exception) {
            Log.e("Contact", "Read Problem: $ex")
        }
        // Observers are registered here so they follow this activity's lifecycle. fontset runs
        // after the toolbar title was set above, so in BAN mode it overrides that title.
        observeEvents()
        fontset()

        // The callback is enabled from the start, so it handles every back press on this screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(this@MobileRecharge, WelcomeDashboardActivity::class.java)
                    if (mobile_recharge_confirm_layout.visibility == View.VISIBLE) {
                        mobile_recharge_confirm_layout.visibility = View.GONE
                        mobile_recharge_success_layout.visibility = View.GONE
                        mobile_recharge_input_layout.visibility = View.VISIBLE
                    } else {
                        NavigationHelper.navigate(intent, this@MobileRecharge)
                    }
                }
            })
    }

    /**
     * When language is BAN, swaps labels, hints and button texts to Bangla string resources. With
     * any other language it leaves the layout texts as they are.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbar_title.text = getString(R.string.topup_bangla)
            tv_available_balance_label.text = getString(R.string.available_balance_bangla)
            btn_proceed.text = getString(R.string.btn_proced_bangla)
            account_input.hint = getString(R.string.select_account_no_bangla)
            mobile_number_input.hint = getString(R.string.mobile_number_bangla)
            amount_input.hint = getString(R.string.amout_bangla)
            password_input.hint = getString(R.string.password_bangla)
            tv_prepaid.text = getString(R.string.prepaid_bangla)
            tv_postpaid.text = getString(R.string.postpaid_bangla)
            tv_recharge_confirm_source_account_no_label.text = getString(R.string.source_account_no_bangla)
            tv_recharge_confirm_mobile_number_label.text = getString(R.string.mobile_number_bangla)
            tv_recharge_confirm_operator_label.text = getString(R.string.operator_bangla)
            tv_recharge_confirm_connection_type_label.text = getString(R.string.connection_type_bangla)
            tv_recharge_confirm_amount_label.text = getString(R.string.amount_bangla)
            btn_submit.text = getString(R.string.submit_bangla)
            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
            btn_home.text = getString(R.string.home_bangla)
            tv_recharge_success_source_account_no_label.text = getString(R.string.source_account_no_bangla)
            tv_recharge_success_source_account_title_label.text = getString(R.string.source_account_title_bangla)
            tv_recharge_success_mobile_number_label.text = getString(R.string.mobile_number_bangla)
            tv_recharge_success_operator_label.text = getString(R.string.operator_bangla)
            tv_recharge_success_connection_type_label.text = getString(R.string.connection_type_bangla)
            tv_recharge_success_amount_label.text = getString(R.string.amount_bangla)
            tv_recharge_success_reference_label.text = getString(R.string.transaction_id_bangla)
            tv_recharge_success_date_label.text = getString(R.string.date_bangla)
        }
    }

    /**
     * Registers one observer per LiveData. Result observers drive the step switches. Each error
     * observer dismisses the progress dialog and shows the error message, so a failed call in any
     * view model ends the spinner.
     */
    private fun observeEvents() {
        // On code 0 the balance line appears, and availaleBalance and accountTitle are stored for
        // validation and display. Code 2 logs out with the server message; other codes show
        // outMessage.
        accountViewModel.sourceAccountBalanceResponse.observe(this) { dto ->
            if ("0" == dto.outCode) {
                pDialog.dismiss()
                layout_balance.visibility = View.VISIBLE
                RequestHelper.setBalanceText(dto, StringBuilder(), ' ', tv_available_balance)
                availaleBalance = AmountFormatter.formatAmount(dto.availaleBalance.toString())
                accountTitle = dto.accountTitle.toString()
            } else if ("2" == dto.outCode) {
                NavigationHelper.logoutWithMessage(this, dto.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.language)
            }
        }

        // Reply to validateTopup. A passing limit check opens the confirm step: the input layout
        // hides, and each confirm field is filled from current state, namely accountNo,
        // accountTitle, the typed number, operatorName, connectionType and the formatted amount.
        topupViewModel.limitCheckLiveData.observe(this) { dto ->
            if ("0" == dto.outCode) {
                pDialog.dismiss()
                mobile_recharge_input_layout.visibility = View.GONE
                mobile_recharge_confirm_layout.visibility = View.VISIBLE
                tv_recharge_confirm_source_account_no.text = accountNo
                tv_recharge_confirm_source_account_title.text = accountTitle
                UiHelper.copyText(et_mobile_number_value, tv_recharge_confirm_mobile_number)
                tv_recharge_confirm_operator.text = operatorName
                tv_recharge_confirm_connection_type.text = connectionType
                CardScreenUtils.setFormattedText(et_amount_value, AmountFormatter, tv_recharge_confirm_amount)
            } else if ("2" == dto.outCode) {
                pDialog.dismiss()
                NavigationHelper.logoutWithMessage(this, dto.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.language)
            }
        }

        // A successful execute shows the success step and hides toolbar_layout, leaving
        // btn_go_home and btn_home as the on-screen ways out. The message, reference and date come
        // from the reply; the other fields are copied from the same state the confirm step used.
        topupViewModel.executeLiveData.observe(this) { dto ->
            if ("0" == dto.outCode) {
                pDialog.dismiss()
                mobile_recharge_input_layout.visibility = View.GONE
                mobile_recharge_confirm_layout.visibility = View.GONE
                toolbar_layout.visibility = View.GONE
                mobile_recharge_success_layout.visibility = View.VISIBLE
                tv_success.text = dto.outMessage.toString()
                tv_recharge_success_source_account_no.text = accountNo
                tv_recharge_success_source_account_title.text = accountTitle
                UiHelper.copyText(et_mobile_number_value, tv_recharge_success_mobile_number)
                tv_recharge_success_operator.text = operatorName
                tv_recharge_success_connection_type.text = connectionType
                CardScreenUtils.setFormattedText(et_amount_value, AmountFormatter, tv_recharge_success_amount)
                tv_recharge_success_reference.text = dto.referenceNo.toString()
                tv_recharge_success_date.text = dto.currentDate

                // Save Recent Contact
                Log.e("selectedContact--", selectedContact)
                // The recent contact is saved only on this success path. A typed number is stored
                // with the number as its own name and an empty URI; for example, typing
                // 01234567890 saves name 01234567890 and phone 01234567890. A number picked from
                // device contacts saves the entity built at pick time.
                if (selectedContact == "N") {
                    optionsEntity = ContactRecentEntity(
                        0,
                        et_mobile_number_value.text.toString(),
                        et_mobile_number_value.text.toString(),
                        ""
                    )
                    saveRecentContact(optionsEntity)
                } else {
                    saveRecentContact(optionsEntity)
                }
            } else if ("2" == dto.outCode) {
                pDialog.dismiss()
                NavigationHelper.logoutWithMessage(this, dto.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.language)
            }
        }

        // Every branch dismisses the progress dialog. Code 2 logs out, while code 0 and all other
        // codes display outMessage through showErrorDialog.
        accountViewModel.accountProcedure.observe(this) { dto ->
            if ("0" == dto.outCode) {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.language)
            } else if ("2" == dto.outCode) {
                pDialog.dismiss()
                NavigationHelper.logoutWithMessage(this, dto.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.language)
            }
        }

        // dismissAndCheckEmpty receives the progress dialog and the list, and operators are
        // rebuilt only when it returns false. Each item maps its softCode, English title and
        // itemid into an OperatorModel. Each accepted emission builds a new horizontal adapter,
        // whose click callback writes operatorCode and operatorName.
        menuViewModel.menuList.observe(this) { list ->
            if (!RequestHelper.dismissAndCheckEmpty(pDialog, list, "it")) {
                operatorList.clear()
                for (i in 0 until list.size) {
                    operatorList.add(
                        OperatorModel(
                            list[i].softCode.toString(),
                            list[i].menuTitleE.toString(),
                            list[i].itemid.toString()
                        )
                    )
                }
                val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                operator_recylerview.layoutManager = linearLayoutManager
                operator_recylerview.itemAnimator = DefaultItemAnimator()
                mAdapter = OperatorListAdaptar(operatorList, { code, name ->
                    operatorCode = code
                    operatorName = name
                }, this)
                operator_recylerview.adapter = mAdapter
                mAdapter.notifyDataSetChanged()
            }
        }

        // Reply to fetchLimit. The progress dialog is dismissed before branching. Code 0 opens the
        // limit dialog with the MR tag and the model; code 2 logs out; other codes show
        // outMessage.
        customerInfoViewModel.limitInfoLiveData.observe(this) { model ->
            pDialog.dismiss()
            when (model.outCode) {
                "0" -> CheckLimitDialog.show(this, "MR", model)
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.logoutWithMessage(this, model.outMessage.toString())
                }
                else -> DialogHelper.showErrorDialog(this, model.outMessage, globalVariable.language)
            }
        }

        customerInfoViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.language)
        }

        // Recent contacts from local storage replace recentContactList after a cast to ArrayList.
        // Any picker opened after this uses the new list.
        contactsViewModel.recentContacts().observe(this) {
            pDialog.dismiss()
            recentContactList = it as ArrayList<ContactRecentEntity>
            Log.d("useridList", recentContactList.toString())
        }

        accountViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.language)
        }

        topupViewModel.getErrorResponse().observe(this) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.language)
        }

        menuViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.language)
        }

        // Reply to serviceOnOffCheck. Code 0 goes straight into validateTopup with the progress
        // dialog still showing. Code 2 logs out, and other codes stop the flow with outMessage.
        transactionValidationViewModel.serviceOnOfResponse.observe(this) { response ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            when (response.outCode) {
                "0" -> validateTopup()
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.logoutWithMessage(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage, globalVariable.language)
                }
            }
        }

        transactionValidationViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.language)
        }
    }

    /**
     * Asks whether the top-up service is on. Every field except authorization is passed through
     * RsaEncryptor before sending, including the fixed service identifiers. The reply lands on
     * serviceOnOfResponse.
     */
    private fun serviceOnOffCheck() {
        pDialog.show()
        val request = ServiceOnOfReq()
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.compCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
        request.actType = RsaEncryptor.getRsa_encrypt("IBSRV")
        request.actCode = RsaEncryptor.getRsa_encrypt("TALKTIME")
        request.serviceId = RsaEncryptor.getRsa_encrypt("TALKTIME")
        request.authorization = globalVariable.authorization
        Log.e("InsurencePayment", "Called serviceOnOffCheck")
        transactionValidationViewModel.serviceOnOffCheck(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * Requests limit information for the MOB service type under the current prePostCode. The
     * result therefore depends on whether prepaid or postpaid is selected when the link is tapped.
     * The reply lands on limitInfoLiveData.
     */
    private fun fetchLimit() {
        pDialog.show()
        val request = SupportTicketRequest()
        request.authorization = globalVariable.authorization
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.serviceType = RsaEncryptor.getRsa_encrypt("MOB")
        request.prePostCode = RsaEncryptor.getRsa_encrypt(prePostCode)
        customerInfoViewModel.limitInfo(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * Sends the actual recharge. The fields match validateTopup, plus the encrypted password and a
     * remark made of the text Mobile Recharge followed by the number. Values are read from the
     * inputs at this moment, so they still reflect what the confirm step showed unless state
     * changed in between.
     */
    private fun submitTopup() {
        pDialog.show()
        val request = MobileRechargeRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        request.setAmount(RsaEncryptor.getRsa_encrypt(et_amount_value.text.toString()))
        request.setMobileOperatorCode(RsaEncryptor.getRsa_encrypt(operatorCode))
        request.setPrePostCode(RsaEncryptor.getRsa_encrypt(prePostCode))
        request.setMobileNumber(RsaEncryptor.getRsa_encrypt(et_mobile_number_value.text.toString()))
        request.setSourceAccount(RsaEncryptor.getRsa_encrypt(accountNo))
        request.setPassword(RsaEncryptor.getRsa_encrypt(et_password_value.text.toString()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt("Mobile Recharge ${et_mobile_number_value.text}"))
        request.authorization = globalVariable.authorization
        topupViewModel.mobilerechargeExe(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * Limit check before confirmation. It builds the same request as submitTopup in the same
     * order, but with an empty password and an empty remark, each still encrypted. Its reply on
     * limitCheckLiveData opens the confirm step.
     */
    private fun validateTopup() {
        pDialog.show()
        val request = MobileRechargeRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        request.setAmount(RsaEncryptor.getRsa_encrypt(et_amount_value.text.toString()))
        request.setMobileOperatorCode(RsaEncryptor.getRsa_encrypt(operatorCode))
        request.setPrePostCode(RsaEncryptor.getRsa_encrypt(prePostCode))
        request.setMobileNumber(RsaEncryptor.getRsa_encrypt(et_mobile_number_value.text.toString()))
        request.setSourceAccount(RsaEncryptor.getRsa_encrypt(accountNo))
        request.setPassword(RsaEncryptor.getRsa_encrypt(""))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        request.authorization = globalVariable.authorization
        topupViewModel.mobilerechargeLimitCheck(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * Reads phone rows from the device contacts provider, ordered by display name. Only numbers
     * that normalize to exactly 11 characters are kept. A null name becomes empty, a null photo
     * URI becomes empty, and a null number becomes empty and is then dropped. Each kept row
     * becomes a Contact with id 0.
     */
    private fun readContacts(): List<Contact> {
        val list = ArrayList<Contact>()
        // For rows under the Phone content URI, data1 is the phone number column.
        val projection = arrayOf("contact_id", "display_name", "data1", "photo_uri")
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
            "display_name"
        )
        if (cursor != null) {
            try {
                val nameIndex = cursor.getColumnIndex("display_name")
                val numberIndex = cursor.getColumnIndex("data1")
                val photoUriIndex = cursor.getColumnIndex("photo_uri")
                while (cursor.moveToNext()) {
                    val name: String = cursor.getString(nameIndex) ?: ""
                    var number = if (cursor.getString(numberIndex) == null) {
                        ""
                    } else {
                        val rawNumber: String = cursor.getString(numberIndex)
                        // Removes the separators and symbols in the character class, including
                        // plus signs and spaces. For example, +880 1234-567890 becomes
                        // 8801234567890.
                        Regex("[-+.^:*#_/, @&!$%|]").replace(rawNumber, "")
                    }
                    val photoUri: String = if (cursor.getString(photoUriIndex) != null) {
                        cursor.getString(photoUriIndex)
                    } else {
                        ""
                    }

                    // Strip country prefixes down to an 11 digit local number
                    if (number.length != 11) {
                        // Fixed lengths keep their last 11 characters: 14 drops 3, 16 drops 5 and
                        // 18 drops 7. Any other length loses only one leading 88, 0088 or 00,
                        // tested in that order. Example: 8801234567890 has 13 characters, starts
                        // with 88 and becomes 01234567890. 008801234567890 has 15 characters,
                        // fails the 88 test and loses 0088.
                        if (number.length == 14) {
                            number = number.subSequence(3, 14).toString()
                        } else if (number.length == 16) {
                            number = number.subSequence(5, 16).toString()
                        } else if (number.length != 18) {
                            if (number.startsWith("88")) {
                                number = number.removePrefix("88")
                            } else if (number.startsWith("0088")) {
                                number = number.removePrefix("0088")
                            } else if (number.startsWith("00")) {
                                number = number.removePrefix("00")
                            }
                        } else {
                            number = number.subSequence(7, 18).toString()
                        }
                    }

                    // Only 11-character results are kept. Anything else, such as a 12-character
                    // number or an empty one, is skipped without notice.
                    if (number.length == 11) {
                        list.add(Contact(0, name, number, photoUri))
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when a read throws.
                cursor.close()
            }
        }
        list.size
        return list
    }

    /**
     * Stores the entry through contactsViewModel; it is called only from the successful execute
     * path.
     */
    private fun saveRecentContact(contact: ContactRecentEntity) {
        contactsViewModel.insertRecentContact(contact)
    }

    /**
     * Checks READ_CONTACTS at call time, so a permission changed in settings is picked up on the
     * next check.
     */
    private fun hasContactPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Does nothing if permission is already granted. When Android says a rationale is due, which
     * happens after an earlier denial, it shows an easypermissions settings dialog that leads to
     * the app settings instead of the system prompt. Otherwise it asks with
     * CONTACT_PERMISSION_REQUEST_CODE.
     */
    private fun requestContactPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                AppSettingsDialog.Builder(this).setTitle(PermissionUtil().rationalTitle(this))
                    .setRationale(PermissionUtil().rationalMessage(this, "topup_contact")).build().show()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    CONTACT_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Only the first grant result is checked, matching the single permission requested. On grant,
     * contacts are read into contactList but the picker is not opened, so the user taps the
     * contact icon again. Read errors are logged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CONTACT_PERMISSION_REQUEST_CODE) {
            try {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contactList = readContacts()
                }
            } catch (ex: Exception) {
                Log.e("Contact", "Read Problem: $ex")
            }
        }
    }

    companion object {
        /**
         * The item click as the shared dispatcher (ServiceItemClickListener 24) delivers it: handed to
         * the listener onCreate set on the view.
         */
        @JvmStatic
        fun onRechargeItemClick(screen: MobileRecharge, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The safe call makes this a no-op until onCreate has set the listener. After that,
            // position 0 clears accountNo and any other position selects that account and fetches
            // its balance.
            screen.sp_account_value.onItemClickListener?.onItemClick(parent, view, position, id)
        }
    }
}
