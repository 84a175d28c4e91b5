/*
 * An Android screen for paying an internet bill: the user picks a source account and a bill type.
 * onCreate binds the views and checks the session. It then requests the bill-type menu through
 * MenuViewModel and, when a primary account is preset, that account's balance through
 * AccountViewModel. Replies come back through the LiveData observers registered in observeEvents,
 * which fill billModels, show the balance and dismiss the shared progressDialog.
 * showBillTypeDialog lists billModels in a searchable full-screen dialog. Picking an entry records
 * selectedBillCode and reveals the bill-type block and the parameter layout.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.internet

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
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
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
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.BaseActivity2 as BaseActivity
import config.ApiConfig
import crypto.RsaEncryptor.getRsa_encrypt
import app.response.ApiHeaderProvider
import imaging.ImageHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.observers.UiHelper

class InternetBillPayment : Hilt_InternetBillPayment() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * viewModels() returns a Lazy, so each view model is created only when the matching getter at
     * the end of the class first reads .value. It is scoped to this activity.
     */
    private val accountViewModelHolder = viewModels<AccountViewModel>()
    private val otpViewModelHolder = viewModels<OtpViewModel>()
    private val menuViewModelHolder = viewModels<MenuViewModel>()

    /**
     * Assigned anew on each showBillTypeDialog call. onDialogCloseClicked dismisses whichever
     * instance was created last.
     */
    private lateinit var dialog: Dialog

    /**
     * Index 0 is always the "Select Account" placeholder with an empty code, and source accounts
     * follow in list order. Dropdown position p therefore maps directly to accountOptions[p].
     */
    var accountOptions = ArrayList<CodeDesOptions>()

    var accountTitle: String = ""
    /**
     * An empty string means no account is chosen. The value is set from primaryAc at start and
     * from the dropdown afterwards, and it is what the balance request sends.
     */
    var selectedAccountNumber: String = ""
    /**
     * Written only by the balance observer, after AmountFormatter has formatted the server amount.
     */
    var availaleBalance: String = ""
    /**
     * Set when a bill type is picked in the dialog; it holds that BillModel's code as a string.
     */
    var selectedBillCode: String = ""

    /**
     * The same list instance is handed to DropdownListAdaptar, so the menu observer's
     * clear-and-refill is what the dialog shows the next time it opens.
     */
    var billModels = ArrayList<BillModel>()

    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountInput: TextInputLayout
    private lateinit var accountDropdown: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    private lateinit var billTypeDropdown: MaterialAutoCompleteTextView
    private lateinit var billTypeLogo: ImageView
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeViewLayout: LinearLayout
    private lateinit var inputValueParamLayout: LinearLayout
    private lateinit var validateButton: AppCompatButton
    private lateinit var availableBalanceLabel: TextView
    private lateinit var billTypeInput: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById call below, or those lookups find
        // nothing.
        setContentView(norrotra.bankasia.bdinternetbanking.apps.R.layout.activity_internet_bill_payment)

        globalVariable = (applicationContext as GlobalVariable)
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        toolbar = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.toolbar)
        headerBackIcon = toolbar.findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.iv_header_logout)
        accountInput = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.account_input)
        accountDropdown = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.sp_account_value)
        balanceLayout = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.layout_balance)
        availableBalanceText = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.tv_available_balance)
        billTypeDropdown = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.sp_bill_type_value)
        billTypeLogo = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.iv_bill_type_logo)
        billTypeTitle = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.bill_type_title)
        billTypeViewLayout = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.bill_type_view_layout)
        inputValueParamLayout = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.input_value_param_layout)
        validateButton = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.btn_validate)
        availableBalanceLabel = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.tv_available_balance_label)
        billTypeInput = findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.bill_type_input)

        setSupportActionBar(toolbar)

        toolbarTitle.text = getString(norrotra.bankasia.bdinternetbanking.apps.R.string.internet_bill_payment)
        headerBackIcon.setOnClickListener {
            navigateToDashboard(it)
        }
        // An empty session id shows the expired-session message, but onCreate keeps running and
        // still issues the requests below.
        if (globalVariable.sessionId.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        // Hidden until a bill type is chosen in the dialog, which makes it visible again.
        inputValueParamLayout.setVisibility(View.GONE)
        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestCameraPermission(this)

        if (NetworkUtils.isConnected(this)) {
            fetchRsaAndMenuData()
        } else {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        }

        // The placeholder goes in first so that real accounts start at position 1.
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        // Each element is cast to SourceAccountListDto, so an element of another type would throw
        // ClassCastException here.
        for (i in 0 until globalVariable.sourceAccountList.size) {
            accountOptions.add(
                CodeDesOptions(
                    (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountNumber,
                    (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountTitle
                )
            )
        }
        val accountAdapter = ArrayAdapter(
            this,
            norrotra.bankasia.bdinternetbanking.apps.R.layout.dropdown_item,
            accountOptions
        )

        accountDropdown.setAdapter(accountAdapter)
        // A size above 1 means at least one real account besides the placeholder. For example, two
        // accounts give size 3, so primaryAc is preselected and its balance is fetched; no
        // accounts give size 1, and the placeholder stays shown.
        if (accountOptions.size > 1) {
            accountDropdown.setText(globalVariable.primaryAc, false)
            // The balance stays hidden until the balance observer receives outCode "0".
            balanceLayout.visibility = View.GONE
            selectedAccountNumber = globalVariable.primaryAc
            if (NetworkUtils.isConnected(this)) {
                soureceAccountBalance()
            } else {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            }

        } else {
            UiHelper.setDropdownItemText(accountDropdown, 0, false)
            balanceLayout.visibility = View.GONE
            selectedAccountNumber = ""
        }

        // Position 0 is the placeholder, so choosing it clears the selection instead of requesting
        // a balance.
        accountDropdown.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                selectedAccountNumber = accountOptions[position].code.toString()
                balanceLayout.visibility = View.GONE
                if (NetworkUtils.isConnected(this)) {
                    soureceAccountBalance()
                } else {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language)
                }
            } else {
                balanceLayout.visibility = View.GONE
                selectedAccountNumber=""
            }
        }

        // A click opens the custom searchable dialog instead of the dropdown's own popup.
        billTypeDropdown.setOnClickListener {
            showBillTypeDialog();
        }

        // System back goes to UtilityDashboard, the same target as the toolbar back icon, instead
        // of just finishing this activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(this@InternetBillPayment, UtilityDashboard::class.java)
                    NavigationHelper.navigateTo(intent, this@InternetBillPayment)

                }
            })

        // The observers are registered after the requests have been sent. LiveData gives a newly
        // active observer its latest value once the activity starts, so a reply that arrives first
        // is still handled.
        observeEvents()
        // Runs last, so in Bangla it replaces the English title set earlier in onCreate.
        fontset()

    }

    /**
     * The mail id and a fixed code are RSA-encrypted, while the auth token is sent as is. The menu
     * reply arrives through menuList or errorResponse, and both of them dismiss progressDialog.
     */
    private fun fetchRsaAndMenuData() {

        val alertPresenter = CardScreenUtils.showAlertPresenter(progressDialog)
        alertPresenter.setMailId(getRsa_encrypt(globalVariable.mailId))
        alertPresenter.setHardCode(getRsa_encrypt("INBP"))
        alertPresenter.setAuthorization(globalVariable.authToken)
        val availaleBalance = getMenuViewModel()
        val requestUI =  ApiHeaderProvider.forMenu(globalVariable)
        availaleBalance.fetchMenu(requestUI, alertPresenter)
    }

    /**
     * The request is built for whatever selectedAccountNumber holds at call time. Every header
     * value except the auth token is RSA-encrypted, and the reply arrives through
     * sourceAccountBalanceResponse.
     */
    private fun soureceAccountBalance() {
        val alertPresenter = CardScreenUtils.showAlertPresenter(progressDialog)
        alertPresenter.setMailId(getRsa_encrypt(globalVariable.mailId))
        alertPresenter.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        alertPresenter.setCompanyCode(getRsa_encrypt(globalVariable.companycode))
        alertPresenter.setCurrentDate(getRsa_encrypt(""))
        alertPresenter.setAccountNo(getRsa_encrypt(selectedAccountNumber))
        alertPresenter.setAuthorization(globalVariable.authToken)
        val availaleBalance = getAccountViewModel()
        val requestUI =  ApiHeaderProvider.forAccount(globalVariable)
        availaleBalance.fetchAccountBalance( requestUI, alertPresenter)
    }

    /**
     * A new dialog and adapter are built on each call over the current billModels. If the menu has
     * not loaded yet, the list is empty.
     */
    fun showBillTypeDialog() {
        dialog = Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(norrotra.bankasia.bdinternetbanking.apps.R.layout.dialog_dropdown_picker);
        // Not cancelable, so back and outside touches do nothing. The dialog closes only through a
        // picked item or the close icon.
        dialog.setCancelable(false);
        val window: Window? = dialog.getWindow()
        val params: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, params)
        // These full-screen sizes take effect only when the params are applied after show(), at
        // the end of this method.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose: ImageView = dialog.findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.ivClose) as ImageView
        val etSearchBox: TextInputEditText = dialog.findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.et_bill_type_value) as TextInputEditText
        val recyclerView: RecyclerView = dialog.findViewById(norrotra.bankasia.bdinternetbanking.apps.R.id.dropdown_recycler) as RecyclerView

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setItemAnimator(DefaultItemAnimator())
        val adapter = DropdownListAdaptar(
            billModels,
            dialog,
            object : DropdownListAdaptar.OnItemClickListener {
                // One pick updates the dropdown text, selectedBillCode, the visible bill-type
                // block and the parameter layout, then closes the dialog.
                override fun onItemClick(item: BillModel) {
                    billTypeDropdown.setText(item.menuTitle)
                    selectedBillCode = item.code.toString()
                    inputValueParamLayout.setVisibility(View.VISIBLE)
                    billTypeTitle.text = item.menuTitle.toString()
                    billTypeViewLayout.setVisibility(View.VISIBLE)
                    // The logo URL joins the base URL, a fixed path, the item's imageId and its
                    // code. For example, imageId "7" and code "X" give baseUrl +
                    // "access/v1/menuimage-new/7/X".
                    val imageUrl = ApiConfig.baseUrl + "access/v1/menuimage-new/" + item.imageId + "/" + item.code;
                    if (imageUrl == "") {
                        billTypeLogo.setImageResource(norrotra.bankasia.bdinternetbanking.apps.R.drawable.ic_baseline_person_24);
                    } else {
                        billTypeLogo.loadImage(imageUrl, createCircularProgress(billTypeLogo.context))
                    };
                    if (selectedBillCode.equals("METLIFE")) {
                    }
                    dialog.dismiss()
                }
            })
        recyclerView.setAdapter(adapter)
        // The adapter is attached with billModels already filled, so it lists every loaded bill
        // type when the dialog opens.
        adapter.notifyDataSetChanged()

        etSearchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Each edit reruns the adapter's filter on the full search text, narrowing the
                // list as the user types.
                adapter.filter.filter(s)
            }
        })

        // The close icon is the only way out of the dialog besides picking an item.
        ivClose.setOnClickListener {
            onDialogCloseClicked(it)
        }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, params)
    }

    /**
     * The view argument is not used; the toolbar back icon and system back both lead to
     * UtilityDashboard.
     */
    private fun navigateToDashboard(view: View) {
        val intent = Intent(this, UtilityDashboard::class.java)
        NavigationHelper.navigateTo(intent, this)
    }

    private fun onDialogCloseClicked(view: View) {
        dialog.dismiss()
    }

    private fun observeEvents() {
        // "0" shows the currency, a space and the raw balance; for example, currency "X" and
        // balance "500" display "X 500". It also stores the title and the formatted amount. "2"
        // shows session expiry with the server message, and any other code shows that message as
        // an error. Every branch dismisses the progress dialog.
        getAccountViewModel().sourceAccountBalanceResponse.observe(this) {
            if ("0" == it.outCode) {
                progressDialog.dismiss()
                balanceLayout.visibility = View.VISIBLE
                val accBalance = StringBuilder()
                accBalance.append(it.currency).append(' ').append(it.availaleBalance)
                availableBalanceText.text = accBalance
                accountTitle = it.accountTitle.toString()
                availaleBalance = AmountFormatter.formatAmount(it.availaleBalance.toString())
            } else if ("2" == it.outCode) {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorMessage(this, it.outMessage, globalVariable.language)
            }
        }



        // The progress dialog is dismissed even for an empty list. An empty list leaves the
        // earlier billModels untouched, while a non-empty one replaces them with one BillModel per
        // menu entry, in order.
        getMenuViewModel().menuList.observe(this) { menuList ->
            progressDialog.dismiss()
            if (!menuList.isEmpty()) {
                billModels.clear()
                menuList.forEach { menuResponse ->
                    billModels.add(
                        BillModel(
                            menuResponse.softCode.toString(),
                            menuResponse.menuTitleE.toString(),
                            menuResponse.itemid.toString()
                        )
                    )
                }
            }
        }

        // A failed menu request reports its message here instead of through menuList.
        getMenuViewModel().errorResponse.observe(this) {
            progressDialog.dismiss()
            DialogHelper.showErrorMessage(this, it.message, globalVariable.language)
        }
        getAccountViewModel().errorResponse.observe(this) {
            progressDialog.dismiss()
            DialogHelper.showErrorMessage(this, it.message, globalVariable.language)
        }
        // No OTP request is sent from this screen, but OtpViewModel errors are still shown.
        getOtpViewModel().errorResponse.observe(this) {
            progressDialog.dismiss()
            DialogHelper.showErrorMessage(this, it.message, globalVariable.language)
        }
    }

    /**
     * Only "BAN" changes anything. For any other language the texts from the layout and the
     * English title stay.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text = getString(norrotra.bankasia.bdinternetbanking.apps.R.string.internet_bill_payment_bangla)
            availableBalanceLabel.text = getString(norrotra.bankasia.bdinternetbanking.apps.R.string.available_balance_bangla)
            validateButton.text = getString(norrotra.bankasia.bdinternetbanking.apps.R.string.validate_bangla)
            accountInput.hint = getString(norrotra.bankasia.bdinternetbanking.apps.R.string.select_account_no_bangla)
            billTypeInput.hint = getString(norrotra.bankasia.bdinternetbanking.apps.R.string.bill_type_bangla)
        }

    }

    /**
     * These getters resolve the lazy holders. The first call creates the view model, and later
     * calls return that same instance.
     */
    fun getAccountViewModel(): AccountViewModel {
        return accountViewModelHolder.value
    }

    fun getOtpViewModel(): OtpViewModel {
        return otpViewModelHolder.value
    }

    fun getMenuViewModel(): MenuViewModel {
        return menuViewModelHolder.value
    }


}
