/*
 * Builds a form for adding a mobile wallet beneficiary and moves it through three layouts: input,
 * confirm and success. On start it fetches the provider menu into two parallel lists. Picking a
 * provider and typing an 11-digit number starts a holder lookup, and its answer fills walletTitle.
 * Proceed checks the form and requests an OTP, whose answer switches to the confirm layout; Submit
 * sends the wallet details with that OTP and shows the success layout. Every request shows pDialog
 * first; the matching observer, refused or onError dismisses it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.request.ActivationRequest
import app.request.MfsRequest
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import app.ui.handlers.MfsAddBeneficiaryActionClickListener
import app.ui.handlers.MfsAddBeneficiaryHiltBase
import app.ui.handlers.MfsAddBeneficiaryNavClickListener
import app.ui.handlers.MfsAddBeneficiaryOptionClickListener
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Add a mobile wallet as a beneficiary: the wallet provider (from the bank's MFS menu), the 11-digit
 * wallet number, whose holder the provider tells, a nick name and an e-mail. Proceed sends an OTP
 * and shows the confirm layout; Submit saves the wallet. Clicks go through the
 * MfsAddBeneficiary*ClickListener dispatchers of app.ui.handlers.
 */
class MfsAddBeneficiaryActivity : MfsAddBeneficiaryHiltBase() {

    /**
     * Each view model is scoped to this activity. torvaLinModel serves both the holder lookup and
     * the final save, and its results come back through observeEvents.
     */
    val torvaLinModel: TorvaLinModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    /**
     * There is one progress dialog for all requests. It is shown just before each call and
     * dismissed by the observer of that call's reply, by refused, or by onError.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * This is null until the picker is first opened; the Cancel button and onDismissClick reach
     * the open picker through it.
     */
    private var typeDialog: AlertDialog? = null
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var inputLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var etMfsTypeValue: TextInputEditText
    private lateinit var etWalletNumberValue: TextInputEditText
    private lateinit var tvWalletTitle: TextView
    private lateinit var etNickNameValue: TextInputEditText
    private lateinit var etEmailValue: TextInputEditText
    private lateinit var btnProceed: AppCompatButton
    private lateinit var tvConfirmWallet: TextView
    private lateinit var tvConfirmTitle: TextView
    private lateinit var tvConfirmNickName: TextView
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var tvRemarksMessage: TextView
    private lateinit var btnHome: AppCompatButton
    private lateinit var btnGoHome: TextView

    /** The providers of the MFS menu: codes and titles at the same positions. */
    private val mfsCodes = ArrayList<String>()
    /**
     * The picker shows these titles, and the index the user taps is used to read mfsCodes.
     */
    private val mfsTitles = ArrayList<String>()
    /**
     * This holds the provider code chosen in the picker; it stays empty until a pick. An empty
     * value blocks both the holder lookup and Proceed.
     */
    private var mfsType = ""
    /** The holder the provider named for the number as it stands; empty until the lookup answers. */
    private var walletTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfs_add_beneficiary)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        inputLayout = findViewById(R.id.mfs_beneficiary_input_layout)
        confirmLayout = findViewById(R.id.mfs_beneficiary_confirm_layout)
        successLayout = findViewById(R.id.mfs_add_beneficiary_success_layout)
        etMfsTypeValue = findViewById(R.id.et_mfs_type_value)
        etWalletNumberValue = findViewById(R.id.et_wallet_number_value)
        tvWalletTitle = findViewById(R.id.tv_wallet_title)
        etNickNameValue = findViewById(R.id.et_nick_name_value)
        etEmailValue = findViewById(R.id.et_email_value)
        btnProceed = findViewById(R.id.btn_proceed)
        tvConfirmWallet = findViewById(R.id.tv_mfs_confirm_wallet)
        tvConfirmTitle = findViewById(R.id.tv_mfs_confirm_title)
        tvConfirmNickName = findViewById(R.id.tv_mfs_confirm_nick_name)
        etOtpValue = findViewById(R.id.et_otp_value)
        btnSubmit = findViewById(R.id.btn_submit)
        tvRemarksMessage = findViewById(R.id.tv_remarks_message)
        btnHome = findViewById(R.id.btn_home)
        btnGoHome = findViewById(R.id.btn_go_home)

        toolbarTitle.text = getString(R.string.mfs_add_beneficiary)
        // An empty customerCode sends the user to login with the session-expired message.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.logout(this, "Your active session is expired. Please login again.")
        }
        // Each dispatcher gets this activity and a selector number; the companion functions below
        // are the handlers they reach. For example, Option 1 runs proceed and Nav 1 runs submit.
        ivHeaderBack.setOnClickListener(MfsAddBeneficiaryOptionClickListener(this, 0))
        ivHeaderLogout.setOnClickListener(MfsAddBeneficiaryNavClickListener(this, 0))
        etMfsTypeValue.setOnClickListener(MfsAddBeneficiaryActionClickListener(this, 0))
        btnProceed.setOnClickListener(MfsAddBeneficiaryOptionClickListener(this, 1))
        btnSubmit.setOnClickListener(MfsAddBeneficiaryNavClickListener(this, 1))
        btnHome.setOnClickListener(MfsAddBeneficiaryOptionClickListener(this, 2))
        btnGoHome.setOnClickListener(MfsAddBeneficiaryActionClickListener(this, 1))
        // A full 11-digit number of a chosen provider asks the provider for its holder.
        etWalletNumberValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit clears the holder name, so Proceed cannot pass with the name of an
                // earlier number. For example, deleting one digit of an 11-digit number clears the
                // name, and the 10-digit text starts no new lookup.
                walletTitle = ""
                tvWalletTitle.text = ""
                // A lookup needs both parts of the key. A number typed before any provider is
                // chosen is looked up later from the picker.
                if (s.length == 11 && mfsType.isNotEmpty()) {
                    requestWalletInfo()
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // The callback is always enabled, so system back takes the same path as the header back
        // icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        // The observers are attached before the first request goes out.
        observeEvents()
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            pDialog.show()
            // The menu request carries the session identity and the menu id "MFS", each
            // RSA-encrypted; authorization is passed as it stands.
            val menuRequest = TransferRequest().apply {
                mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
                sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
                menuID = RsaEncryptor.getRsa_encrypt("MFS")
                authorization = globalVariable.authorization
            }
            menuViewModel.fetchMenu(ApiHeaderProvider.getHeaders(globalVariable), menuRequest)
        }
    }

    /** From confirm back to input; otherwise to the dashboard's wallet beneficiaries. */
    private fun goBack() {
        // Only the confirm layout steps back. From the input or the success layout, back leaves
        // for the dashboard.
        if (confirmLayout.visibility == View.VISIBLE) {
            confirmLayout.visibility = View.GONE
            inputLayout.visibility = View.VISIBLE
        } else {
            goToWalletBeneficiaries()
        }
    }

    private fun goToWalletBeneficiaries() {
        val intent = Intent(this, WelcomeDashboardActivity::class.java)
        // The dashboard gets BENE = "MBENE"; the other-bank screen uses "OTBENE" under the same
        // key.
        intent.putExtra("BENE", "MBENE")
        NavigationHelper.navigate(intent, this)
    }

    /**
     * The lookup and the save share this builder. It reads mfsType and the number field when
     * called, so each request carries their current values, encrypted.
     */
    private fun walletRequest(): MfsRequest {
        val request = MfsRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAuthorization(globalVariable.authorization)
        request.setMfsType(RsaEncryptor.getRsa_encrypt(mfsType))
        request.setWalletNo(RsaEncryptor.getRsa_encrypt(etWalletNumberValue.text.toString()))
        return request
    }

    /**
     * With no network, only the dialog is shown and walletTitle stays empty, so Proceed answers
     * "Please wait for the wallet holder's name".
     */
    private fun requestWalletInfo() {
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        pDialog.show()
        torvaLinModel.mfsBeneficiaryInfo(ApiHeaderProvider.getHeaders(globalVariable), walletRequest())
    }

    private fun showTypePicker() {
        // The titles stay empty until the menu reply arrives, and they also stay empty if the menu
        // fetch failed.
        if (mfsTitles.isEmpty()) {
            DialogHelper.showErrorDialog(this, "Please wait for the wallet types", globalVariable.language)
            return
        }
        typeDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.wallet_type))
            .setItems(mfsTitles.toTypedArray()) { _, which ->
                mfsType = mfsCodes[which]
                etMfsTypeValue.setText(mfsTitles[which])
                // A new provider makes the previous holder name invalid. The text watcher does not
                // fire on a provider change, so a number already 11 characters long is looked up
                // again here.
                walletTitle = ""
                tvWalletTitle.text = ""
                if (etWalletNumberValue.text.toString().length == 11) {
                    requestWalletInfo()
                }
            }
            .setNegativeButton("Cancel") { _, _ -> typeDialog?.dismiss() }
            .show()
    }

    /**
     * The checks run in order, and only the first failing message is shown. A nick name of only
     * spaces fails after trim. An empty e-mail skips the validator and passes, because the e-mail
     * is optional.
     */
    private fun proceed() {
        val message = when {
            mfsType.isEmpty() -> "Please choose the wallet type"
            etWalletNumberValue.text.toString().length != 11 -> "Please Enter 11 digit Wallet Number"
            walletTitle.isEmpty() -> "Please wait for the wallet holder's name"
            etNickNameValue.text.toString().trim().isEmpty() -> if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডাক নাম লিখুন।" else "Please Enter Nick Name"
            etEmailValue.text.toString().isNotEmpty() && !AmountFormatter.isValidEmail(etEmailValue.text.toString()) -> "Please Enter Valid Email"
            else -> null
        }
        if (message != null) {
            DialogHelper.showErrorDialog(this, message, globalVariable.language)
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        pDialog.show()
        // The OTP request carries only the session identity and the customer code. The wallet
        // details go out later, with submit.
        val otpRequest = ActivationRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            authorization = globalVariable.authorization
        }
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), otpRequest)
    }

    /**
     * Only an empty OTP is refused here; the server judges whether the code is correct.
     */
    private fun submit() {
        if (etOtpValue.text.toString().isEmpty()) {
            etOtpValue.requestFocus()
            DialogHelper.showErrorDialog(this, if ("BAN" == globalVariable.language) "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।" else "Please Enter OTP", globalVariable.language)
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        pDialog.show()
        val request = walletRequest()
        // The nick name is trimmed and the e-mail is sent as typed, which may be empty. All three
        // values are encrypted like the rest of walletRequest.
        request.setNickName(RsaEncryptor.getRsa_encrypt(etNickNameValue.text.toString().trim()))
        request.setEmailId(RsaEncryptor.getRsa_encrypt(etEmailValue.text.toString()))
        request.setOtp(RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString()))
        torvaLinModel.mfsAddBeneficiary(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /** outCode "0" goes on, "2" ends the session with the server's message, anything else is shown. */
    private fun refused(outCode: String?, outMessage: String?): Boolean {
        if ("0" == outCode) {
            return false
        }
        // Progress is dismissed on every refusal, so a caller that gets true only has to stop.
        pDialog.dismiss()
        if ("2" == outCode) {
            NavigationHelper.logout(this, outMessage)
        } else {
            DialogHelper.showErrorDialog(this, outMessage, globalVariable.language)
        }
        return true
    }

    private fun observeEvents() {
        menuViewModel.menuList.observe(this) { list ->
            pDialog.dismiss()
            // Both lists are cleared before they are refilled, so a repeated delivery does not
            // duplicate the picker entries.
            mfsCodes.clear()
            mfsTitles.clear()
            for (item in list) {
                mfsCodes.add(item.softCode.toString())
                mfsTitles.add(item.menuTitleE.toString())
            }
        }
        torvaLinModel.beneficiaryInfo.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                pDialog.dismiss()
                // The holder name is set only on outCode "0"; this is the value Proceed waits for.
                walletTitle = result.mfsAccountTitle.toString()
                tvWalletTitle.text = walletTitle
            }
        }
        otpViewModel.transOtpResponse.observe(this) { result ->
            if (refused(result.outCode, result.outMessage)) {
                return@observe
            }
            pDialog.dismiss()
            // The OTP reply is what moves the screen to confirm. A failed OTP request leaves the
            // input layout in place.
            inputLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE
            // This shows the provider title and the number joined by one space.
            tvConfirmWallet.text = StringBuilder().append(etMfsTypeValue.text).append(' ')
                .append(etWalletNumberValue.text).toString()
            tvConfirmTitle.text = walletTitle
            tvConfirmNickName.text = etNickNameValue.text.toString()
            // Any OTP left from an earlier round through confirm is cleared, so it cannot be
            // submitted again by accident.
            etOtpValue.setText("")
            DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
        }
        torvaLinModel.addBeneficiary.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                pDialog.dismiss()
                // The server's message becomes the text of the success layout, which replaces
                // confirm.
                tvRemarksMessage.text = result.outMessage
                confirmLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE
            }
        }
        // Transport errors from all three view models end the same way: the progress dialog closes
        // and the message is shown.
        torvaLinModel.errorResponse.observe(this) { response -> onError(response.message) }
        menuViewModel.errorResponse.observe(this) { response -> onError(response.message) }
        otpViewModel.errorResponse.observe(this) { response -> onError(response.message) }
    }

    private fun onError(message: String?) {
        pDialog.dismiss()
        DialogHelper.showErrorDialog(this, message, globalVariable.language)
    }

    /** The handlers the click dispatchers of app.ui.handlers call, by their selector. */
    companion object {
        /** Action 0: the wallet type field. */
        @JvmStatic
        fun onMfsTypeClick(activity: MfsAddBeneficiaryActivity, view: View?) = activity.showTypePicker()

        /** Action, other selectors: the success view's link to the wallet beneficiaries. */
        @JvmStatic
        fun onGoHomeClick(activity: MfsAddBeneficiaryActivity, view: View?) = activity.goToWalletBeneficiaries()

        /** Nav 0: the header icon, the logout prompt of this screen. */
        @JvmStatic
        fun onInfoClick(activity: MfsAddBeneficiaryActivity, view: View?) = DialogHelper2.show(activity, "MFAB")

        /** Nav 1: Submit with the OTP. */
        @JvmStatic
        fun onSubmitClick(activity: MfsAddBeneficiaryActivity, view: View?) = activity.submit()

        /** Nav, other selectors: closes the wallet type picker. */
        @JvmStatic
        fun onDismissClick(activity: MfsAddBeneficiaryActivity, view: View?) {
            // If the picker was never opened, typeDialog is null and this does nothing.
            activity.typeDialog?.dismiss()
        }

        /** Option 0: header back. */
        @JvmStatic
        fun onBackClick(activity: MfsAddBeneficiaryActivity, view: View?) = activity.goBack()

        /** Option 1: Proceed. */
        @JvmStatic
        fun onProceedClick(activity: MfsAddBeneficiaryActivity, view: View?) = activity.proceed()

        /** Option, other selectors: the success view's home button. */
        @JvmStatic
        fun onHomeClick(activity: MfsAddBeneficiaryActivity, view: View?) = activity.goToWalletBeneficiaries()
    }
}
