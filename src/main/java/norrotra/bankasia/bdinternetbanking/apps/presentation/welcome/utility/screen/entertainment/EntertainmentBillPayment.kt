/*
 * Runs a screen for paying an entertainment bill: the user picks a source account, sees its
 * balance, and picks a bill type from a menu fetched from the server. onCreate binds the views,
 * sends the menu request and the first account's balance request, and then registers the observers
 * in observeEvents. Responses arrive as LiveData and fill billModels and the balance fields.
 * showBillTypePicker shows those billModels in a full-screen, filterable list, and a pick stores
 * billType and reveals the input section. The progress dialog alertDialog is shown before each
 * request and dismissed by whichever observer receives the result.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.BaseActivity2 as BaseActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.ApiConfig
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import imaging.ImageHelper
import app.response.ApiHeaderProvider
import app.request.TransferRequest
import crypto.RsaEncryptor.getRsa_encrypt

class EntertainmentBillPayment : Hilt_EntertainmentBillPayment() {

    /**
     * Each view model is scoped to this activity by viewModels(), and each one's LiveData is
     * observed in observeEvents.
     */
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()

    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    private lateinit var billTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var billTypeLogo: ImageView
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeViewLayout: LinearLayout
    private lateinit var inputValueParamLayout: LinearLayout
    /**
     * This is the application object, cast in onCreate; it supplies the session data, the language
     * and the source account list.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * accountTitle and availableBalance are filled from a successful balance response; accountCode
     * holds the selected account number, and "" means no account is selected.
     */
    private var accountTitle = ""
    private var accountCode = ""
    private var availableBalance = ""
    private var billType = ""
    private var reservedCode = ""
    private var reservedDescription = ""
    /**
     * Index 0 holds a "Select Account" placeholder, so dropdown positions line up with list
     * indices.
     */
    private var accountOptions = ArrayList<CodeDesOptions>()
    /**
     * This list is shared with the picker's adapter; each non-empty menu response clears it and
     * fills it again.
     */
    private var billModels = ArrayList<BillModel>()
    /**
     * The progress dialog must be created in onCreate before loadMenuData or soureceAccountBalance
     * runs, because it is lateinit.
     */
    private lateinit var alertDialog: SweetAlertDialog
    /**
     * A new Dialog is built on every call to showBillTypePicker.
     */
    private lateinit var dialog: Dialog
    private lateinit var toolbar : Toolbar
    private lateinit var headerBackIcon : ImageView
    private lateinit var toolbarTitle : TextView
    private lateinit var headerLogoutIcon : ImageView
    private lateinit var accountInput : TextInputLayout
    private lateinit var validateButton : AppCompatButton
    private lateinit var availableBalanceLabel : TextView
    private lateinit var billTypeInput : TextInputLayout

    /* Get Menu Data */
    private fun loadMenuData() {
        // The progress stays on screen until the menuList or errorResponse observer dismisses it.
        // Each identifying field is RSA-encrypted separately, while the authorization is passed as
        // it is.
        alertDialog.show()
        val requestData = TransferRequest()
        requestData.setMailId(getRsa_encrypt(globalVariable.mailId))
        requestData.setHardCode(getRsa_encrypt("ENBP"))
        requestData.setAuthorization(globalVariable.authorization)
        menuViewModel.fetchMenu(
            ApiHeaderProvider.getAuthContext(globalVariable),
            requestData
        )
    }

    /* Get Source Account Balance*/
    private fun soureceAccountBalance() {
        // This uses whatever accountCode holds, so callers set accountCode first. The result
        // arrives through sourceAccountBalanceResponse or accountViewModel.errorResponse.
        alertDialog.show()
        val requestData = TransferRequest()
        requestData.setMailId(getRsa_encrypt(globalVariable.mailId))
        requestData.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        requestData.setCompanyCode(getRsa_encrypt(globalVariable.companycode))
        requestData.setCurrentDate(getRsa_encrypt(""))
        requestData.setAccountNo(getRsa_encrypt(accountCode))
        requestData.setAuthorization(globalVariable.authorization)
        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.getSourceAccountBalanceHeaders(globalVariable),
            requestData
        )
    }

    /**
     * The picker lists billModels as they stand when it opens, so it is empty if the menu response
     * has not arrived yet or carried no items.
     */
    fun showBillTypePicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout params start as a copy of the dialog window's attributes, with width and
        // height forced to match the parent; they are applied only after show().
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window?.attributes)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        val ivClose = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val etBillTypeValue = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val dropDownItem = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView

        dropDownItem.layoutManager = LinearLayoutManager(this)
        dropDownItem.itemAnimator = DefaultItemAnimator()

        // A tap copies the item's title into the spinner, stores its code as billType, shows the
        // bill type header and the input section, and loads the item's logo.
        val mAdaptar = DropdownListAdaptar(billModels, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                billTypeSpinner.setText(item.menuTitle)
                setBillType(item.code.toString())
                billTypeViewLayout.visibility = View.VISIBLE
                billTypeTitle.text = item.menuTitle.toString()
                inputValueParamLayout.visibility = View.VISIBLE
                // The logo URL is built from the base URL, the item's imageId and its code; for
                // example, imageId 12 and code X give BASE_URL + "access/v1/menuimage-new/12/X".
                val billImagePath = ApiConfig.BASE_URL + "access/v1/menuimage-new/" + item.imageId + "/" + item.code

                if (billImagePath == "") {
                    billTypeLogo.setImageResource(R.drawable.ic_baseline_person_24)
                } else {
                    billTypeLogo.loadImage(billImagePath, billTypeLogo.context.createCircularProgress())
                }
                // result is not used
                getBillType().equals("METLIFE")
                // The picker closes after each selection.
                dialog.dismiss()
            }
        })
        dropDownItem.adapter = mAdaptar
        mAdaptar.notifyDataSetChanged()

        etBillTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
                // After every edit, the whole current text is passed to the adapter's Filter,
                // which narrows the visible items.
                mAdaptar.filter.filter(p0)
            }
        })

        ivClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // These attributes are set after show() so the full-screen size applies to the window that
        // is now displayed.
        dialog.window?.attributes = wlp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entertainment_bill_payment)
        // globalVariable and alertDialog must be ready before any request below is sent.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountInput = findViewById(R.id.account_input)
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceText = findViewById(R.id.tv_available_balance)
        billTypeSpinner = findViewById(R.id.sp_bill_type_value)
        billTypeLogo = findViewById(R.id.iv_bill_type_logo)
        billTypeTitle = findViewById(R.id.bill_type_title)
        billTypeViewLayout = findViewById(R.id.bill_type_view_layout)
        inputValueParamLayout = findViewById(R.id.input_value_param_layout)
        validateButton = findViewById(R.id.btn_validate)
        availableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        billTypeInput = findViewById(R.id.bill_type_input)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.entertainment_bill_payment)
        headerBackIcon.setOnClickListener {
            val intent = Intent(this, UtilityDashboard::class.java)
            NavigationHelper.openActivity(intent, this)
        }

        // An empty session token brings up the logout alert, but the rest of the setup still runs.
        if (globalVariable.sessionToken.isEmpty()) {
            NavigationHelper.showLogoutAlert(this, "Your active session is expired. Please login again.")
        }

        // The input section stays hidden until a bill type is picked.
        inputValueParamLayout.visibility = View.GONE

        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        // The menu is requested only when a network is available; otherwise the no-internet dialog
        // appears and billModels stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            loadMenuData()
        }

        // Each source account becomes a CodeDesOptions with its account number as the code and its
        // title as the description; each element is cast to SourceAccountListDto.
        accountOptions.add(CodeDesOptions("Select Account", ""))
        for (i in globalVariable.sourceAccountList.indices) {
            val code = (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountNumber
            val name = (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountTitle
            accountOptions.add(CodeDesOptions(code, name))
        }
        val sourceAccDesAdaptar = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)
        accountSpinner.setAdapter(sourceAccDesAdaptar)

        // With two accounts the list has size 3, so index 1 (the first real account) is
        // preselected and its balance is fetched. With no accounts only the placeholder is shown
        // and accountCode is "".
        if (accountOptions.size > 1) {
            // The false argument sets the text without filtering the dropdown.
            accountSpinner.setText(accountSpinner.adapter.getItem(1).toString(), false)
            balanceLayout.visibility = View.GONE
            accountCode = accountOptions[1].code.toString()
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            accountSpinner.setText(accountSpinner.adapter.getItem(0).toString(), false)
            balanceLayout.visibility = View.GONE
            accountCode = ""
        }

        // Position 0 is the placeholder, so choosing it clears accountCode. Any other position
        // hides the balance until the new response arrives.
        accountSpinner.setOnItemClickListener { parent, _, position, _ ->
            if (position > 0) {
                accountCode = accountOptions[position].code.toString()
                balanceLayout.visibility = View.GONE
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language)
                } else {
                    soureceAccountBalance()
                }
            } else {
                balanceLayout.visibility = View.GONE
                accountCode = ""
            }
        }

        billTypeSpinner.setOnClickListener {
            showBillTypePicker()
        }

        // The back gesture does the same as the header back icon and opens UtilityDashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@EntertainmentBillPayment, UtilityDashboard::class.java)
                NavigationHelper.openActivity(intent, this@EntertainmentBillPayment)
            }
        })

        // The observers are registered after the requests are sent; LiveData hands its latest
        // value to a new observer, so a response that arrived earlier is still delivered.
        observeEvents()
        // fontset runs last so its Bangla title replaces the one set on the toolbar above.
        fontset()
    }

    private fun observeEvents() {
        // outCode "0" means success and shows the balance, "2" brings up the logout alert with the
        // server message, and any other code shows an error dialog. Every branch dismisses the
        // progress dialog.
        accountViewModel.sourceAccountBalanceResponse
            .observe(this) {
                when {
                    "0" == it.outCode -> {
                        alertDialog.dismiss()
                        balanceLayout.visibility = View.VISIBLE
                        availableBalanceText.text = "${it.currency} ${it.availaleBalance}"
                        accountTitle = it.accountTitle.toString()
                        // The screen shows the raw balance with its currency, while the field
                        // keeps the amount as formatted by AmountFormatter.
                        availableBalance = AmountFormatter.formatAmount(it.availaleBalance.toString())
                    }
                    "2" == it.outCode -> {
                        alertDialog.dismiss()
                        NavigationHelper.showLogoutAlert(this, it.outMessage.toString())
                    }
                    else -> {
                        alertDialog.dismiss()
                        DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.language)
                    }
                }
            }

        menuViewModel.menuList
            .observe(this) {
                alertDialog.dismiss()
                // An empty list keeps the earlier billModels. Each menu item becomes a BillModel
                // built from its soft code, English title and item id.
                if (!it.isEmpty()) {
                    billModels.clear()
                    for (i in it.indices) {
                        billModels.add(BillModel(it[i].softCode.toString(), it[i].menuTitleE.toString(), it[i].itemid.toString()))
                    }
                }
            }

        // Each error observer dismisses the progress dialog and then shows the error message in
        // the current language.
        menuViewModel.errorResponse
            .observe(this) {
                alertDialog.dismiss()
                DialogHelper.showErrorDialog(this, it.getMessage(), globalVariable.language)
            }

        accountViewModel.errorResponse
            .observe(this) {
                alertDialog.dismiss()
                DialogHelper.showErrorDialog(this, it.getMessage(), globalVariable.language)
            }

        otpViewModel.errorResponse
            .observe(this) {
                alertDialog.dismiss()
                DialogHelper.showErrorDialog(this, it.getMessage(), globalVariable.language)
            }
    }

    /**
     * Returns the list itself, the same one the picker adapter reads.
     */
    fun getBillModels(): ArrayList<BillModel> {
        return billModels
    }

    fun getBillType(): String {
        return billType
    }

    fun setBillType(billType: String) {
        this.billType = billType
    }

    fun fontset() {
        // Labels switch to the Bangla strings only when the language is "BAN"; otherwise the
        // layout's own texts stay.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text = getString(R.string.entertainment_bill_payment_bangla)
            availableBalanceLabel.text = getString(R.string.available_balance_bangla)
            validateButton.text = getString(R.string.validate_bangla)
            accountInput.hint = getString(R.string.select_account_no_bangla)
            billTypeInput.hint = getString(R.string.bill_type_bangla)
        }
    }

    /**
     * Overwrites the title that the balance observer stores.
     */
    fun setAccountTitle(accountTitle: String) {
        this.accountTitle = accountTitle
    }

    /**
     * Overwrites the formatted balance that the balance observer stores.
     */
    fun setAvailaleBalance(availableBalance: String) {
        this.availableBalance = availableBalance
    }
}
