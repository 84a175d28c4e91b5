/*
 * Drives the log-in screen. onCreate binds the views, sets texts for the chosen language,
 * registers the observers in observeViewModel() and asks for the stored user ids. A password login
 * goes onLoginClick → loginRequest → loginViewModel.login. A fingerprint login goes
 * onFingerprintClick → user finger lookup → showBiometricPrompt → loginViewModel.fingerLogin.
 * Replies come back through the observers. Where outCode is "0", onLoginSuccess stores the session
 * in GlobalVariable, may save the user id and register the push token, and opens the next screen.
 * loginUserId and pDialog are shared between the sending side and the observing side.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.request.LoginRequest
import app.request.TokenRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.messaging.FirebaseMessaging
import crypto.RsaEncryptor
import entity.UserFingerEntity
import entity.UserIdEntity
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserFingerViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.view_model.LoginViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotPassword
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotUserId
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.NewUserRequestActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.Reregistration
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.view_model.NotificationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.screen.PasswordChange
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Log-in with user id and password, or with the fingerprint once Touch ID is registered. The user
 * ids that logged in before are offered in the user id field. Success opens the welcome
 * dashboard; when the server asks for a new password first, the login stops with that message.
 */
class LoginActivity : Hilt_LoginActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var etUserId: AutoCompleteTextView
    private lateinit var etPassword: EditText
    private lateinit var btnLogin: Button
    private lateinit var ivFingerprint: ImageView
    private lateinit var tvVersion: TextView
    /**
     * Built once in onCreate. It is shown just before each login request and dismissed by both
     * loginViewModel observers, whatever the outcome.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * The application object. It holds the language, the device id and the session fields that
     * onLoginSuccess fills.
     */
    private lateinit var globalVariable: GlobalVariable

    // The user ids stored on this device, offered in the user id field.
    private val userIds = ArrayList<String>()

    // The user id the current login was sent for.
    private var loginUserId = ""

    /**
     * Each view model is created lazily on first access through the Hilt factory from
     * Hilt_LoginActivity and is kept for this activity across configuration changes.
     */
    val loginViewModel: LoginViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    val userFingerViewModel: UserFingerViewModel by viewModels()
    val notificationViewModel: NotificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The application class must be GlobalVariable. This has to be set before pDialog and
        // fontSet(), which both read its language.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        etUserId = findViewById(R.id.et_user_id)
        etPassword = findViewById(R.id.et_password)
        btnLogin = findViewById(R.id.btn_login)
        ivFingerprint = findViewById(R.id.iv_fingerprint)
        tvVersion = findViewById(R.id.tv_version_name)

        setSupportActionBar(toolbar)
        // INVISIBLE hides the logout icon on this screen but keeps its space in the shared
        // toolbar.
        ivHeaderLogout.visibility = View.INVISIBLE
        // loginRequest sends this same version as "2.0.4" with code "204", so all three values
        // change together.
        tvVersion.text = "Version:- 2.0.4"
        fontSet()

        ivHeaderBack.setOnClickListener { goBack() }
        btnLogin.setOnClickListener { onLoginClick() }
        ivFingerprint.setOnClickListener { onFingerprintClick() }
        // The links under the form: the screens that come back to this one.
        links().forEach { (id, screen) ->
            findViewById<TextView>(id).setOnClickListener { NavigationHelper.navigate(Intent(this, screen), this) }
        }

        observeViewModel()
        // The stored ids requested here reach the field through the getUserIdList() observer
        // registered just above.
        userViewModel.getUserId()

        // System back works like the toolbar arrow: it opens QuickReach instead of finishing this
        // screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    private fun goBack() {
        NavigationHelper.navigate(Intent(this, QuickReach::class.java), this)
    }

    private fun fontSet() {
        // Only the exact value "BAN" picks the alternate strings. Any other language, null
        // included, gets the default set.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.login_title_bangla)
            btnLogin.setText(R.string.login_title_bangla)
            etUserId.setHint(R.string.login_user_id_hint_bangla)
            etPassword.setHint(R.string.login_password_hint_bangla)
            setLinkTexts(R.string.forgot_password_bangla, R.string.forgot_user_id_bangla, R.string.new_user_request_bangla, R.string.device_reregistration_bangla)
        } else {
            toolbarTitle.setText(R.string.login_title)
            btnLogin.setText(R.string.login_title)
            etUserId.setHint(R.string.login_user_id_hint)
            etPassword.setHint(R.string.login_password_hint)
            setLinkTexts(R.string.forgot_password, R.string.forgot_user_id, R.string.new_user_request, R.string.device_reregistration)
        }
    }

    /**
     * The order is a contract. setLinkTexts labels these by index, so callers pass four labels in
     * this order, and fewer labels throws an index error.
     */
    private fun links(): List<Pair<Int, Class<*>>> = listOf(
        R.id.tv_forgot_password to ForgotPassword::class.java,
        R.id.tv_forgot_user_id to ForgotUserId::class.java,
        R.id.tv_new_user to NewUserRequestActivity::class.java,
        R.id.tv_reregistration to Reregistration::class.java
    )

    private fun setLinkTexts(vararg labels: Int) {
        links().forEachIndexed { i, (id, _) -> findViewById<TextView>(id).setText(labels[i]) }
    }

    private fun onLoginClick() {
        // The user id is trimmed but the password is not, so spaces around a password are
        // encrypted and sent as typed.
        val userId = etUserId.text.toString().trim()
        val password = etPassword.text.toString()

        // Checked in field order; the first empty field is named and nothing is sent.
        if (!AmountFormatter.isValid(userId)) {
            etUserId.requestFocus()
            val msg = if (globalVariable.language == "BAN") {
                "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0987\u0989\u099c\u09be\u09b0 \u0986\u0987\u09a1\u09bf \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
            } else "Please Enter User ID"
            DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            return
        }
        if (!AmountFormatter.isValid(password)) {
            etPassword.requestFocus()
            val msg = if (globalVariable.language == "BAN") {
                "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
            } else "Please Enter Password"
            DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            return
        }
        // Connectivity is checked only after both fields pass, so an empty field is reported even
        // when offline.
        if (!DialogHelper.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }

        // Kept for onLoginSuccess, which falls back to it when the reply carries no userId.
        loginUserId = userId
        pDialog.show()
        // Password path: the typed password is encrypted here and the finger flag is "N". The
        // reply arrives in the loginLiveData or errorResponse observer.
        loginViewModel.login(
            ApiHeaderProvider.getHeaders(globalVariable),
            loginRequest(userId, RsaEncryptor.getRsa_encrypt(password), "N")
        )
    }

    /**
     * The request both logins send; user id and password go RSA-encrypted. The password is given
     * already encrypted: typed and encrypted here, or as stored with the fingerprint record. The
     * device id is loaded first, as Reregistration loads it, so the screens after the login send it.
     */
    private fun loginRequest(userId: String, encryptedPassword: String, fingerFlag: String): LoginRequest {
        // Looked up only when imei is null or empty. After that the stored value is reused by
        // every login and by registerPushToken.
        if (globalVariable.imei.isNullOrEmpty()) {
            globalVariable.imei = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
        val request = LoginRequest()
        // Only the user id is encrypted here. The password is sent exactly as the caller passes
        // it.
        request.setUserId(RsaEncryptor.getRsa_encrypt(userId))
        request.setPassword(encryptedPassword)
        request.setAppVersion("2.0.4")
        request.setVersionCode("204")
        request.setImei(globalVariable.imei)
        // The manufacturer and model are joined by one space.
        request.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL)
        request.setRequestFrom("APP")
        request.setRequestType("LOGIN")
        // "Y" comes from the fingerprint path and "N" from the password path.
        request.setFingerflg(fingerFlag)
        return request
    }

    /**
     * Fingerprint login needs the record Touch ID registration stored for the user id (typed, or
     * the last one used on this device).
     */
    private fun onFingerprintClick() {
        var userId = etUserId.text.toString().trim()
        // An empty field falls back to the last id in userIds, the same entry the list observer
        // pre-fills. With both empty, the check below gets an empty id.
        if (userId.isEmpty() && userIds.isNotEmpty()) {
            userId = userIds[userIds.size - 1]
        }
        if (!AmountFormatter.isValid(userId)) {
            val msg = if (globalVariable.language == "BAN") {
                "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0987\u0989\u099c\u09be\u09b0 \u0986\u0987\u09a1\u09bf \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
            } else "Please Enter User ID"
            DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            return
        }
        loginUserId = userId
        // The answer arrives in the userFingerInfo observer, which either opens the prompt or
        // explains that Touch ID is not registered.
        userFingerViewModel.getUserFingerInfo(userId)
    }

    /**
     * Callbacks run on the main thread through the main executor. Connectivity is checked only
     * after a match. The stored entity.userid and entity.password are passed on unchanged, with
     * finger flag "Y".
     */
    private fun showBiometricPrompt(entity: UserFingerEntity) {
        val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    if (!DialogHelper.isConnected(this@LoginActivity)) {
                        DialogHelper.showNoInternetDialog(this@LoginActivity, globalVariable.language)
                        return
                    }
                    pDialog.show()
                    loginViewModel.fingerLogin(
                        ApiHeaderProvider.getHeaders(globalVariable),
                        loginRequest(entity.userid, entity.password, "Y")
                    )
                }

                // Errors, including the user pressing the negative button, are only logged. No
                // dialog appears, and pDialog was never opened. Single failed matches are not
                // handled, so the prompt stays up for another try.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    Log.e("LOGIN", errString.toString())
                }
            })
        // No device-credential fallback is allowed, so build() requires the negative button text
        // set below.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(if ("BAN" == globalVariable.language) "ফিঙ্গারপ্রিন্ট লগইন" else "Fingerprint Login")
            .setSubtitle(entity.userid)
            .setNegativeButtonText(if ("BAN" == globalVariable.language) "বাতিল" else "Cancel")
            .build()
        prompt.authenticate(promptInfo)
    }

    private fun observeViewModel() {
        // Rebuilt from scratch on each emission, keeping the list order. Threshold 1 opens
        // suggestions after one typed character.
        userViewModel.getUserIdList().observe(this) { list ->
            userIds.clear()
            for (entity in list) {
                userIds.add(entity.userid)
            }
            etUserId.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, userIds))
            etUserId.threshold = 1
            // Only an empty field is pre-filled, so typed text is never overwritten. It gets the
            // last entry: for [a, b] the field shows b.
            if (etUserId.text.isEmpty() && userIds.isNotEmpty()) {
                etUserId.setText(userIds[userIds.size - 1])
            }
        }
        userViewModel.getErrorResponse().observe(this) { error -> Log.e("LOGIN", error.message) }

        // A null entity means there is no record for this id. Only fingerStatus "Y" opens the
        // prompt; any other status gets the same message.
        userFingerViewModel.userFingerInfo.observe(this) { entity ->
            if (entity != null && "Y" == entity.fingerStatus) {
                showBiometricPrompt(entity)
            } else {
                val msg = if (globalVariable.language == "BAN") {
                    "ফিঙ্গারপ্রিন্ট লগইন চালু নেই। পাসওয়ার্ড দিয়ে লগইন করে টাচ আইডি রেজিস্টার করুন।"
                } else "Fingerprint login is not registered for this user. Please log in with your password and register Touch ID."
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            }
        }
        userFingerViewModel.errorResponse.observe(this) { error -> Log.e("LOGIN", error.message) }

        loginViewModel.loginLiveData.observe(this) { login ->
            pDialog.dismiss()
            // outCode "0" is success; any other code shows the server's outMessage. The progress
            // dialog has already closed for either outcome.
            if ("0" == login.outCode) {
                onLoginSuccess(login)
            } else {
                DialogHelper.showErrorDialog(this, login.outMessage, globalVariable.language)
            }
        }
        loginViewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            // error may be null here, in which case the dialog is given a null message.
            DialogHelper.showErrorDialog(this, error?.message, globalVariable.language)
        }
    }

    /**
     * Keeps the session the server opened, remembers the user id and opens the next screen: the
 * password change when the server asks for one, the notifications when they sent the user here
 * (FROM=NOTI), else the dashboard.
     */
    private fun onLoginSuccess(login: Login) {
        // The server's userId wins; otherwise the id saved in loginUserId by whichever path sent
        // the request is used.
        val userId = login.userId ?: loginUserId
        // The same authorization value is stored both as authorization and as session token. Any
        // missing field is stored as an empty string.
        globalVariable.setAuthorization(login.authorization ?: "")
        globalVariable.setSessionToken(login.authorization ?: "")
        globalVariable.setSessionId(login.sessionId ?: "")
        globalVariable.setMailId(login.mailId ?: "")
        globalVariable.setCustomerCode(login.customerCode ?: "")
        globalVariable.setCustomerName(login.customerName ?: "")
        globalVariable.setMobileNumber(login.mobileNo ?: "")
        globalVariable.setLoginId(userId)

        // The server asks for a new password first: the password change screen uses this session
        // and comes back here.
        if ("Y" == login.passwordChangeFlg) {
            NavigationHelper.navigate(Intent(this, PasswordChange::class.java), this)
            // Returning here also skips saving the user id and registering the push token, which
            // happen only on the path below.
            return
        }

        // Saved only when it is not already in the list the observer loaded, so repeat logins add
        // no duplicates.
        if (!userIds.contains(userId)) {
            userViewModel.insertUserId(UserIdEntity(0, userId))
        }
        // The token arrives asynchronously, so registration may be sent after the next screen has
        // already opened.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> registerPushToken(token) }

        // Opened from a notification without a session: back to the notifications.
        val next = if ("NOTI" == intent.getStringExtra("FROM")) NotificationActivity::class.java else WelcomeDashboardActivity::class.java
        NavigationHelper.navigate(Intent(this, next), this)
    }

    /** This install's push token goes to the server with the customer now logged in on this device. */
    private fun registerPushToken(token: String) {
        val request = TokenRequest()
        // customerCode was just set by onLoginSuccess and imei by loginRequest, so both are filled
        // when the token arrives. Every value except tokenFrom is sent encrypted.
        request.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setDeviceId(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setToken(RsaEncryptor.getRsa_encrypt(token))
        request.setTokenFrom("ANDROID")
        notificationViewModel.doNotificationTokenRegistration(ApiHeaderProvider.getHeaders(globalVariable), request)
    }
}
