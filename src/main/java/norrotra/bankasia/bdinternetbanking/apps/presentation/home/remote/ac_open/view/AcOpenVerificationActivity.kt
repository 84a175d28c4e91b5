/*
 * Runs the two-step contact verification screen for opening an account: the user enters a mobile
 * number and an email, receives a code, then submits it. Input is checked on screen before
 * anything is sent. The two requests go out through AccountOpeningViewModel. Their replies come
 * back as LiveData that observeViewModel registers once in onCreate. The page field and the
 * visibility of the two layouts are changed together, so the replies and the back flow always
 * agree on which step is shown.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import request.AcOpenRequest
import app.accountopening.AccountOpeningViewModel
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback

class AcOpenVerificationActivity : AppCompatActivity() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var countryCode: CountryCodePicker
    private lateinit var lytMobileNo: TextInputLayout
    private lateinit var lytEmail: TextInputLayout
    private lateinit var edtMobileNo: TextInputEditText
    private lateinit var edtEmail: TextInputEditText
    private lateinit var btnProceed: AppCompatButton
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var lytSendForVerification: LinearLayout
    private lateinit var lytOtpVerify: LinearLayout
    private lateinit var lytOtp: TextInputLayout
    private lateinit var edtOtp: TextInputEditText
    /**
     * Taken from the "ac_from" extra. Only "OVS" and "BD" change the default country code.
     */
    private lateinit var acOpenFrom: String
    /**
     * Obtained through ViewModelProvider, so it keeps its LiveData across configuration changes,
     * and the observers set in observeViewModel are tied to this activity's lifecycle.
     */
    private lateinit var selfOnViewModel: AccountOpeningViewModel
    // 1 = mobile/email entry step, 2 = OTP verification step
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_verification)

        val extras = intent.extras
        // If the extra is missing, calling toString on null gives the text "null". Neither country
        // branch matches that, so the picker keeps its own default.
        acOpenFrom = extras?.getString("ac_from").toString()

        initViews()
        ivHeaderLogout.visibility = View.INVISIBLE
        ivHeaderBack.setOnClickListener { view: View -> handleBackClick(view) }

        // "OVS" starts the picker on US and "BD" starts it on BD. The picker's selection is never
        // read when the request is built.
        if (acOpenFrom == "OVS") {
            countryCode.setDefaultCountryUsingNameCode("US")
        } else if (acOpenFrom == "BD") {
            countryCode.setDefaultCountryUsingNameCode("BD")
        }
        btnProceed.setOnClickListener { view: View -> handleProceedClick(view) }
        btnSubmit.setOnClickListener { view: View -> handleSubmitClick(view) }
        // The observers are registered after the views are initialised, because every observer
        // callback touches progressDialog and the layouts.
        observeViewModel()
    }

    private fun initViews() {
        // Assumes the Application class is GlobalVariable. The cast throws if it is not.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        setSupportActionBar(toolbar)


        countryCode = findViewById(R.id.country_code)
        lytMobileNo = findViewById(R.id.lyt_mobile_no)
        edtMobileNo = findViewById(R.id.edt_mobile_no)
        edtOtp = findViewById(R.id.edt_otp)
        lytOtp = findViewById(R.id.lyt_otp)
        lytEmail = findViewById(R.id.lyt_email)
        edtEmail = findViewById(R.id.edt_email)
        btnProceed = findViewById(R.id.btn_proceed)
        btnSubmit = findViewById(R.id.btn_submit)
        lytSendForVerification = findViewById(R.id.lyt_send_for_verification)
        lytOtpVerify = findViewById(R.id.lyt_otp_verify)
        selfOnViewModel = ViewModelProvider(this)[AccountOpeningViewModel::class.java]

        val submitTextId: Int

        // Only the exact language code "BAN" selects the Bangla strings. Every other value falls
        // back to English.
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.ac_verification_bangla)
            lytMobileNo.setHint(R.string.mobile_number_bangla)
            lytEmail.setHint(R.string.email_bangla)
            lytOtp.setHint(R.string.otp_bangla)
            btnProceed.setHint(R.string.proceed_bangla)
            submitTextId = R.string.submit_bangla
        } else {
            toolbarTitle.setText(R.string.ac_verification)
            lytMobileNo.setHint(R.string.mobile_number)
            lytEmail.setHint(R.string.email)
            lytOtp.setHint(R.string.otp)
            btnProceed.setHint(R.string.proceed)
            submitTextId = R.string.submit
        }
        btnSubmit.setHint(submitTextId)
    }

    /**
     * The checks run in order and stop at the first failure. Network comes first, then an empty
     * mobile number, then its length, then an empty email, then the email format. Only input that
     * passes all of them sends a request.
     */
    private fun handleProceedClick(view: View) {
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.getLanguage());
        } else {
            if (edtMobileNo.text.toString() == "") {
                DialogHelper.showErrorDialog(
                    this,
                    "Please Enter Mobile Number",
                    globalVariable.getLanguage()
                );
            } else if (CardScreenUtils.getTextLength(edtMobileNo) != 11) {
                // Any length other than 11, as reported by CardScreenUtils.getTextLength, is
                // rejected, so both a 10-digit and a 12-digit entry fail here.
                DialogHelper.showErrorDialog(
                    this,
                    "Mobile No should be 11 digit",
                    globalVariable.getLanguage()
                );
            } else if (edtEmail.text.toString() == "") {
                DialogHelper.showErrorDialog(
                    this,
                    "Please Enter Email Address",
                    globalVariable.getLanguage()
                );
            } else if (!AmountFormatter.isValidEmail(edtEmail.text.toString())) {
                DialogHelper.showErrorDialog(
                    this,
                    "Please Enter Valid Email Address",
                    globalVariable.getLanguage()
                );
            } else {
                requestVerificationCode();
            }
        }
    }

    private fun handleBackClick(view: View) {
        goBack()

    }

    /**
     * Here the empty-OTP check comes before the network check, so an empty field gets its own
     * error even when offline.
     */
    private fun handleSubmitClick(view: View) {
        if (edtOtp.text.toString() == "") {
            DialogHelper.showErrorDialog(this, "Please Enter OTP", globalVariable.getLanguage());
        } else if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.getLanguage());
        } else {
            verifyOtp()
        }
    }

    /**
     * Sends request type "2" with only the mobile number. The reply arrives through the
     * accountLimit observer, which dismisses the progress dialog shown here.
     */
    private fun requestVerificationCode() {
        progressDialog.show()
        val request = AcOpenRequest()
        request.setRequestType("2")
        request.setMobileNumber(edtMobileNo.text.toString())

        // The email is stored globally as soon as the request is sent, before any reply, and is
        // not part of the request itself.
        globalVariable.setEmail(edtEmail.text.toString())

        selfOnViewModel.fetchAccountLimit(request)
    }

    /**
     * The system back button goes through the same confirmation dialog as the toolbar back arrow.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * The result depends on page when the dialog confirms. On step 1 the user returns to
     * AcOpenRulesAndRegulationsActivity. On step 2 only the entry layout comes back, so the typed
     * number and email stay in place for a new request.
     */
    private fun goBack() {

        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isConfirmed: Boolean) {
                if (page == 1) {
                    val intent = Intent(
                        this@AcOpenVerificationActivity,
                        AcOpenRulesAndRegulationsActivity::class.java
                    )
                    NavigationHelper.navigateTo(intent, this@AcOpenVerificationActivity)
                } else {
                    page = 1
                    lytSendForVerification.visibility = View.VISIBLE
                    lytOtpVerify.visibility = View.GONE
                }
            }

            override fun cancel(isCancelled: Boolean) {

            }


        })

    }

    /**
     * Three streams are handled. error_response covers failures from either request, accountLimit
     * answers the code request, and accountStatus answers the OTP check. Each one dismisses the
     * progress dialog before acting, so a reply never leaves it spinning.
     */
    private fun observeViewModel() {
        selfOnViewModel.error_response.observe(this) { response ->
            response?.let {
                progressDialog.dismiss()
                // Server error text is always shown with "ENG", whatever the user's language.
                DialogHelper.showErrorDialog(this, response.outMessage, "ENG");
            }
        }

        selfOnViewModel.accountLimit.observe(this) { response ->
            response?.let {
                progressDialog.dismiss()
                // outCode "0" means the code was sent. The returned token is stored, the OTP field
                // is cleared, and the screen switches to step 2 with page set to 2. Any other code
                // keeps step 1 showing with the server message.
                if ("0" == response.outCode) {
                    globalVariable.setToken(response.token.toString())
                    // Clears any OTP left from an earlier attempt, for example after going back
                    // from step 2 and requesting again.
                    edtOtp.setText("")
                    lytSendForVerification.visibility = View.GONE
                    lytOtpVerify.visibility = View.VISIBLE
                    page = 2
                } else {
                    progressDialog.dismiss()
                    Log.d("outCode", response.outCode.toString())
                    DialogHelper.showErrorDialog(this, response.outMessage, "ENG");
                }
            }
        }

        // A successful OTP check stores the returned x-mobile token and opens
        // AcOpenCreateAccountActivity. This activity is not finished, so back from there returns
        // to step 2.
        selfOnViewModel.accountStatus.observe(this) { response ->
            response?.let {
                progressDialog.dismiss()
                if (it.outCode == "0") {
                    progressDialog.dismiss()
                    globalVariable.setXMobileToken(response.xMobileToken.toString())
                    // Guards against saving an empty number. It always holds here, because the
                    // number was validated before step 2 could be reached.
                    if (edtMobileNo.text.toString() != "") {
                        globalVariable.setMobileNumber(edtMobileNo.text.toString())
                    }
                    startActivity(Intent(this, AcOpenCreateAccountActivity::class.java))
                } else {
                    progressDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage, "ENG");
                }
            }
        }
    }

    /**
     * Sends request type "3" with the device ID from getImei and the typed OTP. The mobile number
     * and email are not included.
     */
    private fun verifyOtp() {
        progressDialog.show()
        val request = AcOpenRequest()
        request.setDeviceId(globalVariable.getImei())
        request.setRequestType("3")
        request.setOtp(edtOtp.text.toString())

        selfOnViewModel.fetchAccountStatus(request)
    }
}
