/*
 * Runs a gas bill payment screen. On creation it binds its views, checks the session and the
 * network, requests the bill-type menu, and requests the balance of a preselected source account.
 * Source accounts come from the application-wide GlobalVariable and fill the account dropdown
 * behind a placeholder at index 0, and choosing a real account triggers another balance request.
 * Results arrive through LiveData observers registered in observeEvents; each one dismisses the
 * shared progress dialog and then either updates the views or shows an error. The menu response
 * fills billModels, which the full-screen picker built by showBillTypeDialog lists and filters;
 * picking an entry records selectedBillCode and reveals the bill type header and the input area.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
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
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.AmountFormatter
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.observers.UiHelper
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import app.core.util.BaseActivity2 as BaseActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.ApiConfig
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model.GasViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import imaging.ImageHelper

class GASBillPayment : Hilt_GASBillPayment() {
    /**
     * View references are lateinit and assigned in onCreate, so touching any of them before
     * setContentView and the findViewById calls throws UninitializedPropertyAccessException.
     */
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var toolbar: Toolbar
    private lateinit var backButton:ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    private lateinit var billTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var billTypeLogo: ImageView
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeViewLayout: LinearLayout
    private lateinit var inputValueParamLayout: LinearLayout

    /**
     * Backs the account dropdown, and index 0 is the placeholder added in onCreate. Dropdown
     * positions therefore map straight onto this list, and position 0 means no account is chosen.
     */
    private val codeDesOptions: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Filled only by the menu observer and handed to the picker adapter each time the dialog
     * opens. It stays empty until a menu response arrives, so opening the picker earlier shows no
     * entries.
     */
    val billModels:ArrayList<BillModel> = arrayListOf()

    /**
     * Reassigned on every showBillTypeDialog call; the item listener dismisses whichever dialog
     * this field holds at that moment.
     */
    private lateinit var dialog: Dialog
    /**
     * The viewModels() delegates create each view model lazily on first access, scoped to this
     * activity.
     */
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val gasViewModel: GasViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    /**
     * A single progress dialog shared by the menu and balance requests, and every observer path
     * dismisses it.
     */
    private lateinit var alertDialog: SweetAlertDialog

    private lateinit var accountInput: TextInputLayout
    /**
     * accountTitle and availaleBalance are written only by a balance response whose outCode is
     * "0".
     */
    var accountTitle: String=""
    var primaryAccount: String=""
    var availaleBalance: String=""
    private lateinit var availableBalanceLabel: TextView
    private lateinit var billTypeInput: TextInputLayout
    private lateinit var validateButton: AppCompatButton
    /**
     * Empty until the user picks an entry in the bill type picker.
     */
    var selectedBillCode:String = ""
    private var inputValue: String=""
    private var inputParam: String=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gasbill_payment)

        // The cast requires the application object to be a GlobalVariable, otherwise it throws
        // ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        // Created before any request is built, because loadMenu and soureceAccountBalance both
        // pass it to CardScreenUtils.showAlertPresenter.
        alertDialog= DialogHelper.createProgressDialog(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        backButton=toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle=toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon=toolbar.findViewById(R.id.iv_header_logout)
        accountInput=findViewById(R.id.account_input)
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceText = findViewById(R.id.tv_available_balance)
        billTypeSpinner=findViewById(R.id.sp_bill_type_value)
        billTypeLogo=findViewById(R.id.iv_bill_type_logo)
        billTypeTitle= findViewById(R.id.bill_type_title)
        billTypeViewLayout= findViewById(R.id.bill_type_view_layout)
        inputValueParamLayout= findViewById(R.id.input_value_param_layout)
        validateButton=findViewById(R.id.btn_validate)
        availableBalanceLabel=findViewById(R.id.tv_available_balance_label)
        billTypeInput=findViewById(R.id.bill_type_input)

        setSupportActionBar(toolbar)
        toolbarTitle.setText(getString(R.string.gas_bill_payment))

        backButton.setOnClickListener {
            val intent= Intent(this, UtilityDashboard::class.java)
            NavigationHelper.instance.openIntent(intent ,this)
        }
        // An empty session id shows the expired-session dialog, but onCreate keeps running, so the
        // menu and balance requests below are still issued.
        if (globalVariable.sessionId.isEmpty()){
             NavigationHelper.instance.showSessionExpired(this,"Your active session is expired. Please login again.")
        }

        // The input area stays hidden until a bill type is chosen in the picker.
        inputValueParamLayout.visibility=View.GONE

        ImageHelper.requestPermission(this)
        ImageHelper.checkPermission(this)



        // Without a network the menu is never requested, so billModels stays empty and the picker
        // has nothing to show.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoNetworkDialog(context = this, globalVariable.language)
        } else {
            loadMenu()
        }

        // Because of this placeholder, size > 1 below means at least one real account. For
        // example, two source accounts give three entries, and the first branch runs.
        UiHelper.addCodeOption("Select Account", "", codeDesOptions)
        for(i in 0..<(globalVariable.sourceAccounts.size)) {
            // Each element of sourceAccounts must be a SourceAccountListDto, or the cast throws.
            val accNum = (globalVariable.sourceAccounts[i] as SourceAccountListDto).accountNumber
            val accTitle = (globalVariable.sourceAccounts[i] as SourceAccountListDto).accountTitle
            codeDesOptions.add(CodeDesOptions(accNum, accTitle))
        }
        val sourceAccountsAdapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
        accountSpinner.setAdapter(sourceAccountsAdapter)
        // With accounts, the dropdown shows globalVariable.primaryAc and its balance is fetched.
        // Without accounts, the placeholder is shown and primaryAccount is cleared.
        if (codeDesOptions.size>1){
            accountSpinner.setText(globalVariable.primaryAc, false)
            // The balance row stays hidden until a successful balance response makes it visible.
            balanceLayout.visibility= View.GONE
            primaryAccount=globalVariable.primaryAc

            if (!NetworkUtils.isNetworkAvailable(this@GASBillPayment)) {
                DialogHelper.showNoNetworkDialog(context = this@GASBillPayment, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        }else{
            UiHelper.setDropdownItemText(accountSpinner,0, false)
            balanceLayout.visibility= View.GONE
            primaryAccount=""
        }

        // Picking position 0, the placeholder, clears primaryAccount and sends no request. Any
        // other position stores that entry's code and fetches its balance.
        accountSpinner.setOnItemClickListener { parent, view, position, id ->
            if (position>0){
                primaryAccount=codeDesOptions[position].code.toString()
                balanceLayout.visibility= View.GONE

                if (!NetworkUtils.isNetworkAvailable(this@GASBillPayment)) {
                    DialogHelper.showNoNetworkDialog(context = this@GASBillPayment, globalVariable.language)
                } else {
                    soureceAccountBalance()
                }
            }else{
                balanceLayout.visibility= View.GONE
                primaryAccount=""
            }
        }

        billTypeSpinner.setOnClickListener {
            showBillTypeDialog()
        }

        // Back press behaves like the toolbar back icon and opens UtilityDashboard through
        // NavigationHelper.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent= Intent(this@GASBillPayment,UtilityDashboard::class.java)
                NavigationHelper.instance.openIntent(intent ,this@GASBillPayment)
            }
        })

        // Observers are attached after the requests have been issued. LiveData still delivers a
        // value posted earlier once the activity becomes active.
        observeEvents()
        // Runs last so that Bangla strings can replace the English title set earlier.
        fontset()
    }

    private fun observeEvents()
    {
        // outCode "0" shows the balance and stores the title and formatted balance. "2" routes to
        // the expired-session dialog, and any other code shows outMessage as an error. Every
        // branch dismisses the progress dialog first.
        accountViewModel.sourceAccountBalanceResponse.observe(this){
            if("0" == it.outCode){
                alertDialog.dismiss()
                balanceLayout.visibility= View.VISIBLE
                RequestHelper.showBalance(it, StringBuilder(), ' ', availableBalanceText)
                accountTitle=it.accountTitle.toString()
                availaleBalance= AmountFormatter.format(it.availaleBalance.toString())
            } else if("2" == it.outCode) {
                alertDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
            }else {
                alertDialog.dismiss()
                DialogHelper.showErrorDialog(context = this, it.outMessage, globalVariable.language)
            }
        }

        menuViewModel.menuList.observe(this){
            // When RequestHelper.dismissAndIsEmpty returns true, billModels is left as it was.
            // Otherwise it is cleared before the rebuild, so repeated responses do not pile up
            // duplicate entries.
            if (RequestHelper.dismissAndIsEmpty(alertDialog,it,"it")){

            }else{
                billModels.clear()
                for(i in it.indices) {
                    // Arguments are positional: softCode, the English title, then itemid. The
                    // picker later combines code and imageId into the logo URL.
                    billModels.add(
                        BillModel(
                            it[i].softCode.toString(),it[i].menuTitleE.toString(),it[i].itemid.toString()
                        )
                    )
                }
            }
        }

        // topup and commonProcedure responses are shown only as a dialog with outMessage, whatever
        // their outCode.
        gasViewModel.topup.observe(this){
            alertDialog.dismiss()
            DialogHelper.showErrorDialog(context=this, it.outMessage,globalVariable.language)
        }

        gasViewModel.commonProcedure.observe(this){
            alertDialog.dismiss()
            DialogHelper.showErrorDialog(context=this, it.outMessage,globalVariable.language)
        }


        // The errorResponse stream of all four view models is handled the same way: dismiss the
        // progress dialog, then show the message.
        gasViewModel.errorResponse.observe(this){
            alertDialog.dismiss()
            DialogHelper.showErrorDialog(context=this, it.message,globalVariable.language)
        }
        menuViewModel.errorResponse.observe(this){
            alertDialog.dismiss()
            DialogHelper.showErrorDialog(context= this, it.message,globalVariable.language)
        }

        accountViewModel.errorResponse.observe(this){
            alertDialog.dismiss()
            DialogHelper.showErrorDialog(context=this, it.message,globalVariable.language)
        }
        otpViewModel.errorResponse.observe(this){
            alertDialog.dismiss()
            DialogHelper.showErrorDialog(context=this, it.message,globalVariable.language)
        }


    }

    /**
     * Builds the menu request with the "GAS" key and the session authorization, then sends it with
     * the standard headers from ApiHeaderProvider.
     */
    private fun loadMenu() {
        val dto=
            CardScreenUtils.showAlertPresenter(alertDialog)
        UiHelper.saveContactInfo(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            dto,
            "GAS",
            "getRsa_encrypt(\"GAS\")"
        )

        dto.authorization = globalVariable.authorization
        menuViewModel.fetchMenu(ApiHeaderProvider.createHeaders(globalVariable), dto)
    }

    /**
     * Reads primaryAccount, which both callers set just before calling, and encrypts it with
     * RsaEncryptor before it goes into the request. Unlike the menu request, it uses
     * createAccountHeaders.
     */
    private fun soureceAccountBalance(){
        val dto = CardScreenUtils.showAlertPresenter(alertDialog)
        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", dto)
        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", dto)
        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", dto,"","getRsa_encrypt(\"\")")

        val accountNo=RsaEncryptor.getRsa_encrypt(primaryAccount)
        dto.setAccountNo(accountNo)
        dto.authorization = globalVariable.authorization
        accountViewModel.fetchAccountBalance(  ApiHeaderProvider.createAccountHeaders(globalVariable), dto)
    }

    /**
     * Changes texts only when the language is "BAN"; any other value keeps the layout's defaults.
     */
    fun fontset(){
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(getString(R.string.gas_bill_payment_bangla))
            availableBalanceLabel.setText(getString(R.string.available_balance_bangla))
            validateButton.setText(getString(R.string.validate_bangla))
            accountInput.setHint(getString(R.string.select_account_no_bangla))
            billTypeInput.setHint(getString(R.string.bill_type_bangla))
        }
    }

    /**
     * Builds a new picker dialog on every call. It is not cancelable, so back press does not close
     * it; only the close icon or picking an item does.
     */
    fun showBillTypeDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)

        // These layout params are filled to MATCH_PARENT here but applied to the window only after
        // show() at the end of this method.
        val lp: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val etBillTypeValue = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val dropdownRecycler = dialog.findViewById<RecyclerView>(R.id.dropdown_recycler)
        dropdownRecycler.setLayoutManager(LinearLayoutManager(this))
        dropdownRecycler.setItemAnimator(DefaultItemAnimator())

        val onItemClickListener: DropdownListAdaptar.OnItemClickListener = object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item:BillModel) {

                billTypeSpinner.setText(item.menuTitle)
                selectedBillCode=item.code.toString()
                inputValueParamLayout.visibility= View.VISIBLE
                billTypeTitle.setText(item.menuTitle.toString())
                billTypeViewLayout.visibility= View.VISIBLE
                // For example, imageId "12" and code "KGL" give baseUrl +
                // "access/v1/menuimage-new/12/KGL". An empty imageId shows a placeholder drawable,
                // and the URL is not used.
                val imageUrl = ApiConfig.baseUrl+"access/v1/menuimage-new/"+item.imageId+"/"+item.code
                if (item.imageId=="") {
                    billTypeLogo.setImageResource(R.drawable.ic_baseline_person_24)
                } else {
                    val context = billTypeLogo.context
                    loadImage(billTypeLogo,imageUrl,createCircularProgress(context))
                }

                if (selectedBillCode.equals("GLS")){
                }else if(selectedBillCode.equals("KGL")){
                }else if(selectedBillCode.equals("TGPM")){
                }else if(selectedBillCode.equals("TGPNM")){
                }else if(selectedBillCode.equals("BLPGLM")){
                }
                dialog.dismiss()
            }
        }

        // The adapter receives the current billModels and the dialog. notifyDataSetChanged redraws
        // it with whatever entries the menu response has supplied so far.
        val adapter= DropdownListAdaptar(billModels, dialog, onItemClickListener)
        dropdownRecycler.setAdapter(adapter)
        adapter.notifyDataSetChanged()

        // Each edit of the search field runs the adapter's filter on the full typed text,
        // narrowing the listed bill types.
        etBillTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                adapter.filter.filter(s)
            }
        })

        ivClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
        // Applied after show() so the full-screen size set above takes effect on the shown window.
        UiHelper.applyWindowAttributes(dialog, lp)
    }

}
