/*
 * A screen where a logged-in user picks one of their source accounts as the primary account,
 * enters their login password and ticks a confirmation box. onCreate binds the views, fills a
 * dropdown from the accounts in GlobalVariable with a placeholder first, and preselects the first
 * real account into accountNo. Submitting checks its inputs in a fixed order, then sends an
 * RSA-encrypted request through AccountViewModel. observeEvents handles the LiveData reply: it
 * shows a success panel, logs the user out, or shows the server's message. The back press, the
 * header back icon and the Done button all go to AcServiceDashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import app.welcome.binding.PrimaryAccountSetHiltActivity
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.observers.UiHelper
import crypto.RsaEncryptor

class PrimaryAccountSetActivity : PrimaryAccountSetHiltActivity() {

    /**
     * All of these lateinit views and helpers are assigned in onCreate, so reading one before
     * onCreate runs throws UninitializedPropertyAccessException.
     */
    private lateinit var chkSureCheckbox: CheckBox
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var primaryAcSetSuccessLayout: LinearLayout
    private lateinit var primaryAcSetInputLayout: LinearLayout
    private lateinit var btnDone: AppCompatButton
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var accountInput: TextInputLayout
    private lateinit var loginPasswordInput: TextInputLayout
    private lateinit var spAccountValue: MaterialAutoCompleteTextView
    private lateinit var etPasswordValue: TextInputEditText
    private lateinit var globalVariable: GlobalVariable
    private lateinit var tvSuccessMessage: TextView

    /**
     * The dropdown's backing list, with a placeholder at index 0 and sourceAccountList[i] at index
     * i + 1; with two accounts it holds three entries, and position 1 is the first account.
     */
    private val codeDesOptions: ArrayList<CodeDesOptions?> = ArrayList()
    /**
     * An empty string means no account is chosen and blocks submission. onCreate and the dropdown
     * listener set it, and the success branch of the result observer reads it.
     */
    var accountNo = ""
        private set
    /**
     * Holds "Y" or "N" to match the confirmation checkbox, and submission only proceeds on "Y".
     */
    private var sureFlag = "N"
    private var sureChecked = false

    /**
     * viewModels() creates the ViewModel lazily on first access, scoped to this activity so it
     * survives configuration changes.
     */
    val accountViewModel: AccountViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_primary_account_set)

        globalVariable = applicationContext as GlobalVariable

        // The progress dialog is passed to CardScreenUtils.showAlertPresenter on submit, and every
        // branch of both observers dismisses it.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

         toolbar = findViewById(R.id.toolbar)
         ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
         toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
         ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

    accountInput = findViewById(R.id.account_input)
    spAccountValue = findViewById(R.id.sp_account_value)
    btnSubmit = findViewById(R.id.btn_submit)
    etPasswordValue = findViewById(R.id.et_password_value)
    chkSureCheckbox = findViewById(R.id.chk_sure_checkbox)
    primaryAcSetSuccessLayout = findViewById(R.id.primary_ac_set_success_layout)
    primaryAcSetInputLayout = findViewById(R.id.primary_ac_set_input_layout)
    btnDone = findViewById(R.id.btn_done)
    tvSuccessMessage = findViewById(R.id.tv_success_message)
    loginPasswordInput = findViewById(R.id.login_password_input)

        toolbarTitle.text = getString(R.string.primary_ac_set)

        ivHeaderBack.setOnClickListener {v -> navigateToDashboard(v) }

        // onCreate does not return after this call, so the rest of the setup below still runs.
        if (globalVariable.sessionToken.isEmpty()) {
            NavigationHelper.logoutWithMessage(
                this,
                "Your active session is expired. Please login again.")
        }

        ivHeaderLogout.setOnClickListener {v -> onLogoutClick(v) }

        // Placeholder entry at position 0
        UiHelper.addOption("Select Account","",codeDesOptions)
        val numRows: Int =  globalVariable.sourceAccountList.size

        // Each account's number goes in as the option's code, which is the value later copied into
        // accountNo, and its title goes in as the description.
        for (i in 0 until numRows) {
            val accountNumber = globalVariable.sourceAccountList[i].accountNumber
            val accountTitle = globalVariable.sourceAccountList[i].accountTitle



            codeDesOptions.add(
                CodeDesOptions(
                    accountNumber, accountTitle
                )
            )
        }

        // codeDesOptions is never null, so let always runs; ArrayAdapter shows each entry through
        // its toString().
        val priDdAdapter: ArrayAdapter<CodeDesOptions>? = codeDesOptions?.let {
            ArrayAdapter<CodeDesOptions>(
                this,
                R.layout.dropdown_item,
                it
            )
        }


        spAccountValue.setAdapter(priDdAdapter)

        // With one or more accounts the size is greater than 1, so index 1 is preselected and its
        // code becomes accountNo. With no accounts only the placeholder remains, accountNo stays
        // empty, and submit asks the user to choose.
        if (codeDesOptions.size > 1) {
            UiHelper.setDropdownSelection(spAccountValue,1,false)
            accountNo = codeDesOptions[1]?.code.toString()
        } else {
            UiHelper.setDropdownSelection(spAccountValue,0,false)
            accountNo = ""
        }

        spAccountValue.setOnItemClickListener {
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long ->
            onAccountItemSelected(parent, view, position, id)

        }


        btnSubmit.setOnClickListener{v -> onSubmitClicked(v) }
        chkSureCheckbox.setOnClickListener{v -> onMeCheckClicked(v)}
        btnDone.setOnClickListener {v -> navigateToDashboard(v) }

        observeEvents()

        fontset()
        // Back press opens AcServiceDashboard through NavigationHelper instead of just finishing,
        // the same as the header back icon and the Done button.
        onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    NavigationHelper.navigate(
                        Intent(
                            this@PrimaryAccountSetActivity,
                            AcServiceDashboard::class.java),
                             this@PrimaryAccountSetActivity)
                }

            })
    }



    private fun navigateToDashboard(view: View) {
        val intent = Intent(this, AcServiceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onLogoutClick(view: View) {
        val activityName = "PAS"
        // "PAS" is passed to the logout dialog as the calling screen's tag.
        DialogHelper2.showLogoutDialog(this, activityName)

    }

    /**
     * Position 0 is the placeholder, so picking it clears accountNo; any other position copies
     * that option's code.
     */
    private fun onAccountItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        accountNo = if (position > 0) {
            codeDesOptions.get(position)?.code.toString()
        } else {
            ""
        }
    }

    /**
     * The checks run in order: account chosen, password non-empty, confirmation ticked, network
     * available. The first one that fails shows a message in Bangla or English, depending on
     * globalVariable.language, and nothing is sent; submitPrimaryAccount runs only when all of
     * them pass.
     */
    private fun onSubmitClicked(view: View) {

        if (accountNo.isEmpty()) {
            spAccountValue.requestFocus()
            if (globalVariable.language == "BAN"){
                DialogHelper.showMessage(
                    this,
                    "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।",
                    globalVariable.language)
            }else{
                DialogHelper.showMessage(
                    this,
                    "Please Enter Destination Account no.",
                    globalVariable.language)
            }

            return
        }

        if (CardScreenUtils.getTextLength(etPasswordValue) == 0) {
            etPasswordValue.requestFocus()
            if (globalVariable.language == "BAN"){
                DialogHelper.showMessage(
                    this,
                    "অনুগ্রহ করে আপনার পাসওয়ার্ড লিখুন।",
                    globalVariable.language)
            }else{
                DialogHelper.showMessage(
                    this,
                    "Please Enter Your Login Password",
                    globalVariable.language)
            }

        } else if ("N" == sureFlag) {
            // The checkbox is not ticked, so only a message is shown. The user must tick it and
            // press submit again.
            val confirmMeg = getString(R.string.comfirm_primary_ac_set)
            DialogHelper.showMessage(this, confirmMeg, globalVariable.language)
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                submitPrimaryAccount()
            }
        }
    }

    /**
     * The return value of showAlertPresenter is used as the request model. The company code, the
     * typed password, the account number and the flag "P" are each RSA-encrypted, while
     * authorization is sent as it is. The reply does not come back here; it arrives later through
     * the observers set up in observeEvents.
     */
    private fun submitPrimaryAccount() {

        val primaryAcRequestModel = CardScreenUtils.showAlertPresenter(pDialog)



        RequestHelper.setEncryptedMailId(globalVariable,
            "getRsa_encrypt(globalVariable.mailId)", primaryAcRequestModel)

        RequestHelper.setEncryptedSessionId(globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)", primaryAcRequestModel)

        primaryAcRequestModel.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        primaryAcRequestModel.setPassword(RsaEncryptor.getRsa_encrypt(etPasswordValue.text.toString()))
        primaryAcRequestModel.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        primaryAcRequestModel.setPrimaryActFlg(RsaEncryptor.getRsa_encrypt("P"))
        primaryAcRequestModel.setAuthorization(globalVariable.authorization)

        val headerProvider = ApiHeaderProvider
        val headerMap: Map<String, String> = headerProvider.getHeaders(globalVariable)
        accountViewModel.setPrimaryAccount(headerMap, primaryAcRequestModel)
    }

    /*using android live data paradim*/
    private fun observeEvents() {

        // Observed with this activity as lifecycle owner. outCode "0" means success, "2" ends the
        // session, and any other code shows outMessage and leaves the form editable for another
        // try.
        accountViewModel.primaryAccountResult.observe(this) {
                data ->

                    if ("0" == data.outCode) {
                        pDialog.dismiss()

                        // The input form is hidden and the success panel shown in its place, so
                        // only the Done button stays usable.
                        primaryAcSetInputLayout.visibility = LinearLayout.GONE
                        primaryAcSetSuccessLayout.visibility = LinearLayout.VISIBLE
                        tvSuccessMessage.text = data.outMessage

                        // Stores the chosen account in application-wide state, reading accountNo
                        // at the moment the reply arrives.
                        globalVariable.primaryAccountNo = accountNo

                    } else if ("2" == data.outCode) {
                        pDialog.dismiss()
                        NavigationHelper.logoutWithMessage(
                            this,
                            data.outMessage.toString())
                    } else {

                        pDialog.dismiss()
                        DialogHelper.showMessage(this, data.outMessage, globalVariable.language)
                    }
                }




        // Handles failures reported separately from a normal reply. let is called without ?., so
        // the block runs even when message is null.
        accountViewModel.errorResponse.observe(this) {
                errorResponse ->
                // Handle error
            errorResponse.message.let {
                pDialog.dismiss()
                DialogHelper.showMessage(this, it, globalVariable.language)
            }

        }
    }

    /**
     * Despite its name, this only swaps texts and hints to Bangla string resources when the
     * language is "BAN". It runs after the toolbar title is set in onCreate, so it overrides that
     * English title.
     */
    fun fontset() {
        if (globalVariable.language == "BAN") {
            toolbarTitle.text = getString(R.string.primary_ac_set_bangla)
            btnSubmit.text = getString(R.string.submit_bangla)
            btnDone.text = getString(R.string.done_bangla)

            accountInput.hint = getString(R.string.select_account_no_bangla)
            loginPasswordInput.hint = getString(R.string.password_bangla)
           }
    }

    /**
     * Runs as a click listener, so isChecked already holds the new state after the toggle. Only
     * chk_sure_checkbox changes the flags, and a click from any other view is ignored.
     */
    fun onMeCheckClicked(view: View) {
        val checked = (view as CheckBox).isChecked
        // Check which checkbox was clicked
        when (view.getId()) {
            R.id.chk_sure_checkbox -> if (checked) {
                sureChecked = true
                sureFlag = "Y"
            } else {
                sureChecked = false
                sureFlag = "N"
            }
            else -> {}
        }
    }


}
