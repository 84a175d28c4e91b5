/*
 * Collects the choices for opening a new account (core system, account kind, product and branch)
 * and then moves on to the OCR step. Choosing an account kind stores its code in the shared
 * GlobalVariable object and requests products through fetchAccountList. The product observer fills
 * the product dropdown. Choosing a product sends a request through fetchNomineeList, whose
 * observer builds the branch adapter that the branch dialog shows. The chosen codes and names live
 * on GlobalVariable, which onNextClick checks before starting AcOpenOCRActivity. Each request
 * shows pDialog first, and the matching observer or the error observer dismisses it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.app.Dialog
import android.content.Intent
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
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import app.autocomplete.AccountListAdapter
import app.autocomplete.AutoCompleteEntryAdapter
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.accountopening.AccountOpeningViewModel
import request.AcOpenRequest
import onboarding.AccountItem
import onboarding.AccountTypeItem
import dropdown.DropDownItem

/**
 * Screen for the account-creation step. Its state is split between local fields and the
 * application-wide GlobalVariable, and later screens read the GlobalVariable values.
 */
class AcOpenCreateAccountActivity : AppCompatActivity() {

    private lateinit var edt_product_name_dropdown: MaterialAutoCompleteTextView
    private lateinit var selfOnViewModel: AccountOpeningViewModel

    lateinit var branchAdapter: AccountListAdapter
    /**
     * Guards the branch dialog so a second tap on the branch field does not stack another dialog
     * on top of an open one.
     */
    private var dialogShowing = false
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Starts as a placeholder built in initViews and is replaced by a fresh Dialog each time
     * showBranchDialog runs. The branch-select callback dismisses whichever dialog this field
     * holds at that moment.
     */
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var radio_conventional: RadioButton
    private lateinit var card_conventional: CardView
    private lateinit var radio_islamic: RadioButton
    private lateinit var card_islamic: CardView
    private lateinit var card_agent: CardView
    private lateinit var radio_agent: RadioButton
    private lateinit var btn_next: AppCompatButton
    private lateinit var lyt_account_type_dropdown: TextInputLayout
    private lateinit var edt_account_type_dropdown: MaterialAutoCompleteTextView
    private lateinit var lyt_product_name_dropdown: TextInputLayout
    private lateinit var lytBranchNameDropdown: TextInputLayout
    private lateinit var edt_branch_name_dropdown: MaterialAutoCompleteTextView
    private var productCode = ""
    private var branchCode = ""
    private var dropDownProduct = ArrayList<DropDownItem>()
    private var dropDownAccount = ArrayList<AccountTypeItem>()
    private var branchList = ArrayList<AccountItem>()
    private val objectList: ArrayList<Any> = ArrayList()
    /**
     * Core-system code sent with the product request. It defaults to "CBS" to match the
     * conventional radio, which onCreate checks.
     */
    private var accountType = "CBS"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_create_account)
        initViews()
        // Conventional is preselected and the Islamic and agent cards are hidden, so a new screen
        // starts in the "CBS" state.
        radio_conventional.isChecked = true
        iv_header_logout.visibility = View.INVISIBLE
        card_agent.visibility = View.GONE
        card_islamic.visibility = View.GONE
        iv_header_back.setOnClickListener { onBackClick(it) }
        card_conventional.setOnClickListener {
            onConventionalCardClick(it)
        }
        radio_conventional.setOnClickListener {
            onConventionalRadioClick(it)
        }
        card_agent.setOnClickListener {
            onAgentCardClick(it)
        }
        radio_agent.setOnClickListener {
            onAgentRadioClick(it)
        }
        card_islamic.setOnClickListener {
            onIslamicCardClick(it)
        }
        radio_islamic.setOnClickListener {
            onIslamicRadioClick(it)
        }
        edt_branch_name_dropdown.setOnClickListener {
            onBranchDropdownClick(it)
        }
        btn_next.setOnClickListener {
            onNextClick(it)
        }
        setupAccountTypeDropdown()
        setupListeners()
        observeViewModel()

    }

    /**
     * The click position is used directly as an index into dropDownAccount, which holds the same
     * entries in the same order as the adapter; for example, position 1 gives "Current Account"
     * with code "C0". Every pick sends a new product request using the radio-selected accountType
     * current at that moment. Changing the radio afterwards does not refetch products.
     */
    private fun onAccountTypeSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position >= 0) {
            val selectedDocument = dropDownAccount[position]
            // Passing false keeps the AutoCompleteTextView from filtering on the new text, so the
            // dropdown does not reopen.
            edt_account_type_dropdown.setText(selectedDocument.description.toString(), false)
            globalVariable.accountType = selectedDocument.code
            submitAccountOpen()
            Log.e("Dropdown", "Selected Code: ${selectedDocument.code},Desc: ${selectedDocument.description}")
        }
    }

    /**
     * Builds a new dialog on every call and reuses branchAdapter, so the list shows whatever the
     * latest branch response produced. The flag is cleared on cancel, on the close icon and on
     * selection, which lets the field reopen the dialog.
     */
    private fun showBranchDialog() {
        // Create the dialog
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.account_type_dialog)
        dialog.setCancelable(true)
        // Allow the dialog to be opened again after it is cancelled
        dialog.setOnCancelListener { dialogShowing = false }
        val window: Window? = dialog.window
        val wlp: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, wlp)
        // Full width and wrap-content height are set on the copied attributes, which are applied
        // to the window again after show().
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Initialize views within the dialog
        val rvAccountList = dialog.findViewById<View>(R.id.dialog1RecyclerView) as RecyclerView
        rvAccountList.layoutManager = LinearLayoutManager(rvAccountList.context)
        rvAccountList.setHasFixedSize(true)
        rvAccountList.adapter = branchAdapter
        val inputSearch = dialog.findViewById<View>(R.id.inputSearch1) as EditText
        val ivClose = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val tvQuickSearchLevel = dialog.findViewById<View>(R.id.tv_quick_search_level) as TextView
        ivClose.setOnClickListener {
            onDialogCancel(it)
        }
        inputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Narrows the branch list as the user types. The same adapter instance is kept, so
                // the filter stays in effect until the text changes again.
                branchAdapter.filter.filter(s)
            }
            override fun afterTextChanged(s: Editable?) {
                // Not used
            }
        })
        // Show the dialog
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, wlp)
        // Set only after the dialog is actually shown, so a failure while building it leaves the
        // field still clickable.
        dialogShowing = true

    }

    /**
     * The account kinds are a fixed two-entry list and are not fetched from the server. Their
     * codes ("S0", "C0") are what later reach globalVariable.accountType.
     */
    private fun setupAccountTypeDropdown() {
        dropDownAccount.clear()
        dropDownAccount = ArrayList()
        dropDownAccount.add(AccountTypeItem("Savings Account", "S0"))
        dropDownAccount.add(AccountTypeItem("Current Account", "C0"))
        // Set up the adapter for AutoCompleteTextView
        val adapterAccountType = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            dropDownAccount
        )
        edt_account_type_dropdown.setAdapter(adapterAccountType)

        // Set the adapter's dropdown item view
        adapterAccountType.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        // Opens the list on a plain tap as well, since the field would otherwise wait for typed
        // text before showing suggestions.
        edt_account_type_dropdown.setOnClickListener { view ->
            onAccountTypeDropdownClick(view)
        }
    }

    private fun onAccountTypeDropdownClick(view: View) {
        edt_account_type_dropdown.showDropDown()
    }

    /**
     * The three radios sit in separate cards, so they are kept mutually exclusive by hand. Each
     * select method checks one radio, clears the other two and sets the matching code: agent
     * "ABS", conventional "CBS", Islamic "ICBS".
     */
    private fun selectAgent() {
        radio_agent.isChecked = true
        accountType = "ABS"
        radio_islamic.isChecked = false
        radio_conventional.isChecked = false
    }

    private fun selectConventional() {
        radio_conventional.isChecked = true
        accountType = "CBS"
        radio_islamic.isChecked = false
        radio_agent.isChecked = false
    }

    /**
     * Product request built from request code "1", status "A", the radio's system code and the
     * account-kind code that onAccountTypeSelected has just stored. The result arrives through the
     * getAccountList observer, and failures arrive through error_response.
     */
    private fun submitAccountOpen() {
        pDialog.show()
        val request = AcOpenRequest()
        request.requestCode = "1"
        request.accountType = accountType
        request.accountTypeCode = globalVariable.accountType
        request.status = "A"
        selfOnViewModel.fetchAccountList(request)
    }

    /**
     * Both dropdowns report picks through item-click listeners, so only a chosen list entry sets a
     * code. Typed text alone does not.
     */
    private fun setupListeners() {
        edt_account_type_dropdown.setOnItemClickListener { parent, view, position, id ->
            onAccountTypeSelected(parent, view, position, id)
        }
        edt_product_name_dropdown.setOnItemClickListener { parent, view, position, id ->
            onProductSelected(parent, view, position, id)
        }
    }

    /**
     * Stores the product code both locally and on GlobalVariable. onNextClick reads only the
     * GlobalVariable value. The position indexes dropDownProduct, which the product observer built
     * in adapter order.
     */
    private fun onProductSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position >= 0) {
            val downModel = dropDownProduct[position]
            productCode = downModel.code
            globalVariable.productCode = productCode
            Log.e("Dropdown", "Selected Code: ${downModel.code},Desc: ${downModel.description}")
            fetchProductList()
        }
    }

    /**
     * Sends request code "7" with the account number from GlobalVariable and empty token and OTP
     * values. Its response is delivered through getNomineeList, whose observer turns it into the
     * branch list.
     */
    private fun fetchProductList() {
        pDialog.show()
        val request = AcOpenRequest()
        request.accountNo = globalVariable.accountNo
        request.requestCode = "7"
        request.token = ""
        request.otp = ""
        selfOnViewModel.fetchNomineeList(request)
    }

    /**
     * Must run first in onCreate, because every lateinit view, the progress dialog and the view
     * model are assigned here. The cast requires the app's Application class to be GlobalVariable.
     */
    private fun initViews() {
        dialog = Dialog(applicationContext)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable!!.language)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        radio_conventional = findViewById(R.id.radio_conventional)
        card_conventional = findViewById(R.id.card_conventional)
        radio_islamic = findViewById(R.id.radio_islamic)
        card_islamic = findViewById(R.id.card_islamic)
        radio_agent = findViewById(R.id.radio_agent)
        card_agent = findViewById(R.id.card_agent)
        lyt_account_type_dropdown = findViewById(R.id.lyt_account_type_dropdown)
        edt_account_type_dropdown = findViewById(R.id.edt_account_type_dropdown)
        lyt_product_name_dropdown = findViewById(R.id.lyt_product_name_dropdown)
        edt_product_name_dropdown = findViewById(R.id.edt_product_name_dropdown)
        btn_next = findViewById(R.id.btn_next)
        lytBranchNameDropdown = findViewById(R.id.lyt_branch_name_dropdown)
        edt_branch_name_dropdown = findViewById(R.id.edt_branch_name_dropdown)
        selfOnViewModel = ViewModelProvider(this)[AccountOpeningViewModel::class.java]
        // Set labels based on selected language
        if ("BAN" == globalVariable.language) {
            toolbar_title.setText(R.string.create_account_bangla)
            lyt_account_type_dropdown.hint = resources.getString(R.string.account_type_bangla)
            lyt_product_name_dropdown.hint = resources.getString(R.string.lb_product_bangla)
            btn_next.text = resources.getString(R.string.next_bangla)
        } else {
            toolbar_title.setText(R.string.create_account)
            lyt_account_type_dropdown.hint = resources.getString(R.string.account_type)
            lyt_product_name_dropdown.hint = resources.getString(R.string.lb_product)
            btn_next.text = resources.getString(R.string.next)
        }

    }

    private fun selectIslamic() {
        radio_islamic.isChecked = true
        accountType = "ICBS"
        radio_conventional.isChecked = false
        radio_agent.isChecked = false
    }

    /**
     * The unused view parameters in these click handlers match the listener lambdas that forward
     * to them.
     */
    private fun onBackClick(it: View) {
        goBack()
    }

    private fun onConventionalRadioClick(it: View) {
        selectConventional()
    }

    private fun onConventionalCardClick(it: View) {
        selectConventional()
    }

    private fun onAgentRadioClick(it: View) {
        selectAgent()
    }

    private fun onAgentCardClick(it: View) {
        selectAgent()
    }

    private fun onIslamicRadioClick(it: View) {
        selectIslamic()
    }

    private fun onIslamicCardClick(it: View) {
        selectIslamic()
    }

    /**
     * branchAdapter exists only after the branch observer has fired once, so tapping the branch
     * field before a product is chosen does nothing.
     */
    private fun onBranchDropdownClick(edtBranchNameDropdown: View) {
        if (!dialogShowing && ::branchAdapter.isInitialized) showBranchDialog()
    }

    /**
     * Checks run in order and the first failure wins. Both the stored GlobalVariable code and the
     * visible field text must be non-empty, so a value left on the shared object from an earlier
     * pass is not enough by itself. For example, if productCode is set but the product field is
     * blank, the user sees "Please Select Product".
     */
    private fun onNextClick(it: View) {
        val error = when {
            globalVariable!!.accountType.equals("") -> "Please select Account Type"
            edt_account_type_dropdown.text.toString() == "" -> "Please select Account Type"
            globalVariable!!.productCode == "" -> "Please Select Product"
            edt_product_name_dropdown.text.toString() == "" -> "Please Select Product"
            globalVariable!!.branchCode == "" -> "Please Select Branch"
            edt_branch_name_dropdown.text.toString() == "" -> "Please Select Branch"
            else -> {
                globalVariable.productName = edt_product_name_dropdown.text.toString()
                globalVariable.accountTypeName = edt_account_type_dropdown.text.toString()
                globalVariable.enabledFlag = false
                // On success the return skips the error dialog below, and these values are handed
                // to the next screen through GlobalVariable.
                globalVariable.amount = "100000"
                startActivity(Intent(this, AcOpenOCRActivity::class.java))
                return
            }
        }
        DialogHelper.showError(this, error, "")
    }

    /**
     * cancel() also fires the dialog's OnCancelListener, which clears the same flag, so the flag
     * is reset either way.
     */
    private fun onDialogCancel(ivClose: View) {
        // Handle the click event for ivClose
        dialogShowing = false
        dialog.cancel()
    }

    /**
     * Confirming navigates to the rules-and-regulations screen through NavigationHelper. Declining
     * leaves the user on this screen.
     */
    private fun goBack() {
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isCancelled: Boolean) {
                val targetIntent = Intent(this@AcOpenCreateAccountActivity, AcOpenRulesAndRegulationsActivity::class.java)
                NavigationHelper.navigate(targetIntent, this@AcOpenCreateAccountActivity)
            }

            override fun cancel(isCancelled: Boolean) {}
        })
    }
    // Show the back confirmation instead of the default back navigation
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Observes errors, the product list and the branch list from the view model.
     */
    private fun observeViewModel() {

        // Shared by both requests, this observer dismisses the progress dialog and shows the
        // server's outMessage in the current language.
        selfOnViewModel.error_response.observe(this) { bodyResponse ->
            bodyResponse?.let {
                pDialog.dismiss()
                val error = it.outMessage
                DialogHelper.showError(
                    this,
                    error,
                    globalVariable!!.language
                )
            }
        }

        // Rebuilds the product list from scratch on each response and attaches a new adapter. It
        // then opens the dropdown right away so the user can pick without tapping again. Only
        // name, code and description go into each DropDownItem; the other fields read here are not
        // used.
        selfOnViewModel.getAccountList().observe(this) { response ->
            if (response != null) {
                pDialog.dismiss()
                dropDownProduct.clear()
                for (i in response.indices) {
                    val id = response[i].id
                    val name = response[i].name.toString()
                    val code = response[i].code.toString()
                    val categoryCode = response[i].categoryCode
                    val channelCode = response[i].channelCode
                    val status =  response[i].status
                    val description =  response[i].description.toString()
                    val product = DropDownItem(name, code, description)
                    Log.e("Product", code)
                    dropDownProduct.add(product)
                }
                val adapterProduct = AutoCompleteEntryAdapter(this@AcOpenCreateAccountActivity, dropDownProduct)
                // A threshold of 1 makes suggestions appear after a single typed character.
                edt_product_name_dropdown.threshold = 1
                edt_product_name_dropdown.setAdapter(adapterProduct)
                edt_product_name_dropdown.showDropDown()
                adapterProduct.setDropDownViewResource(R.layout.ac_open_spinner_text)
            }
        }

        // Rebuilds branchList on each response and replaces branchAdapter, so an open dialog keeps
        // the old adapter until it is reopened.
        selfOnViewModel.getNomineeList().observe(this) { response ->
            if (response != null) {
                pDialog.dismiss()
                branchList.clear()
                for (i in response.indices) {
                    val branchCode = response[i].branchCode.toString()
                    val branchName = response[i].branchName.toString()
                    val branchAddress =  response[i].branchAddress
                    val module = AccountItem(branchCode, branchName)
                    Log.e("Branch", branchName)
                    branchList.add(module)

                }

                // On selection the callback clears the dialog flag and shows the branch name. It
                // stores the branch code locally and the code and name on GlobalVariable, where
                // onNextClick checks the code, and then dismisses the dialog.
                branchAdapter = AccountListAdapter(branchList, this@AcOpenCreateAccountActivity, dialog, object : AccountListAdapter.OnAccountSelectListener {
                    override fun onSelect(item: AccountItem) {
                        dialogShowing = false
                        edt_branch_name_dropdown.setText(item?.branchName.toString())
                        item?.let {
                            branchCode = item.branchCode
                            globalVariable!!.branchCode = item.branchCode.toString()
                            globalVariable!!.branchName = item.branchName.toString()
                        }
                        dialog.dismiss()
                    }
                })

            }
        }

    }

}
