/*
 * Runs the password-change screen of a banking app. It reads the logged-in user's ID from
 * GlobalVariable, checks four text fields, and sends the encrypted old, new and confirm passwords
 * through PasswordChangeViewModel. Results come back as LiveData and are handled in observeEvents.
 * On out code "2" it shows the server message and writes the encrypted new password into a local
 * UserFingerEntity record through UserFingerViewModel. That record is inserted or updated
 * depending on userIdCount, which is filled only by the earlier getUserFingerInfo lookup. The back
 * arrow and the system back both pick their target from the "FROM" extra.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor
import entity.UserFingerEntity
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserFingerViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.AcServiceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.view_model.PasswordChangeViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.request.ChangePasswordRequest
import app.response.ApiHeaderProvider
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

/**
 * onCreate binds the views, starts the finger-record lookup, wires the listeners and then attaches
 * the observers. Everything after that reacts to LiveData from the two view models.
 */
class PasswordChange : Hilt_PasswordChange() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var btnSubmit: AppCompatButton
    private lateinit var tvUserId: TextView
    private lateinit var etOldPasswordValue: TextInputEditText
    private lateinit var etNewPasswordValue: TextInputEditText
    private lateinit var etConfirmPasswordValue: TextInputEditText

    /**
     * Both view models are obtained through viewModels(), so they are scoped to this activity and
     * survive configuration changes with it.
     */
    val passwordChangeViewModel: PasswordChangeViewModel by viewModels()
    val userFingerViewModel: UserFingerViewModel by viewModels()

    /**
     * Row id of the stored finger record for this login, set by the userFingerInfo observer. It
     * stays 0 when no record was delivered, and observeEvents treats 0 as insert and any positive
     * value as update.
     */
    var userIdCount = 0

    var userId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_change)

        // The cast requires the application class to be GlobalVariable, which holds the session,
        // login, language and header data read throughout this screen.
        globalVariable = applicationContext as GlobalVariable
        // One loading dialog is created here and reused: submitChangePassword shows it, and each
        // observer dismisses it.
        pDialog = DialogHelper.createLoadingDialog(this, globalVariable.language)

        //===Binding===//

        toolbar = findViewById(R.id.toolbar)

        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        btnSubmit = findViewById(R.id.btn_submit)
        tvUserId = findViewById(R.id.tv_user_id)
        etOldPasswordValue = findViewById(R.id.et_old_password_value)
        etNewPasswordValue = findViewById(R.id.et_new_password_value)
        etConfirmPasswordValue = findViewById(R.id.et_confirm_password_value)

        // Toolbar Setup
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.password_change)

        //Back Click Listener
        ivHeaderBack.setOnClickListener {
            // The "FROM" extra chooses the target: "W" returns to AcServiceDashboard, while any
            // other value or a missing extra goes to LoginActivity. The back-press callback below
            // repeats the same rule.
            if ("W" == intent.getStringExtra("FROM")) {
                NavigationHelper.instance.openScreen(
                    Intent(
                        this@PasswordChange,
                        AcServiceDashboard::class.java),
                    this@PasswordChange)
            } else {
                NavigationHelper.instance.openScreen(
                    Intent(
                        this@PasswordChange,
                        LoginActivity::class.java),
                    this@PasswordChange)
            }

        }

        // Check session
        if (globalVariable.activeSession.isEmpty()) {
            // An empty activeSession shows the expired-session notice, and the setup below still
            // continues after this call.
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }

        // The submit handler reads the user ID back from this view rather than from
        // GlobalVariable.
        tvUserId.text = globalVariable.loginId

        //===== User Finger Info Start=====//
        userFingerViewModel.getUserFingerInfo(globalVariable.loginId)

        // Checks run in a fixed order: user ID, old, new, confirm, then match, then network. Only
        // the first failure is reported, with Bengali text when language is "BAN" and English
        // otherwise. Example: with the old password filled and the new one empty, the new-password
        // message shows and that field takes focus, even if confirm is also empty.
        btnSubmit.setOnClickListener {
            val userIdValue = tvUserId.text.toString()
            val oldPassword = etOldPasswordValue.text.toString()
            val newPassword = etNewPasswordValue.text.toString()
            val confirmPassword = etConfirmPasswordValue.text.toString()

            if (!AmountFormatter.isValid(userIdValue)) {
                val msg = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0987\u0989\u099c\u09be\u09b0 \u0986\u0987\u09a1\u09bf \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else "Please Enter User ID"
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            } else if (!AmountFormatter.isValid(oldPassword)) {
                etOldPasswordValue.requestFocus()
                val msg = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09aa\u09c1\u09b0\u09be\u09a8\u09cb \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else "Please Enter Old Password"
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            } else if (!AmountFormatter.isValid(newPassword)) {
                etNewPasswordValue.requestFocus()
                val msg = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a8\u09a4\u09c1\u09a8 \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else "Please Enter New Password"
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            } else if (!AmountFormatter.isValid(confirmPassword)) {
                etConfirmPasswordValue.requestFocus()
                val msg = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09a8\u09ab\u09be\u09b0\u09cd\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else "Please Enter Confirm Password"
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            } else if (newPassword != confirmPassword) {
                val msg = if (globalVariable.language == "BAN") {
                    "\u09a8\u09a4\u09c1\u09a8 \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u098f\u09ac\u0982 \u0995\u09a8\u09ab\u09be\u09b0\u09cd\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09ae\u09c7\u09b2\u09c7 \u09a8\u09be"
                } else "New Password & Confirm Password Is Not Matched"
                DialogHelper.showErrorDialog(this, msg, globalVariable.language)
            } else {
                // return@setOnClickListener leaves only the click lambda, so no request is built
                // while there is no connection.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNetworkError(this, globalVariable.language)
                    return@setOnClickListener
                }

                submitChangePassword()
            }

        }

        // Observers are attached after getUserFingerInfo has started. LiveData hands a late
        // observer its latest value once the activity is active, so an earlier lookup result still
        // reaches it.
        observeEvents()
        applyTitleLanguage()

        // The callback is registered with this activity as owner, so it is removed with the
        // activity's lifecycle. Because it is created enabled, it takes over from the default back
        // behaviour.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if ("W" == intent.getStringExtra("FROM")) {
                        NavigationHelper.instance.openScreen(
                            Intent(
                                this@PasswordChange,
                                AcServiceDashboard::class.java
                            ), this@PasswordChange
                        )
                    } else {
                        NavigationHelper.instance.openScreen(
                            Intent(
                                this@PasswordChange,
                                LoginActivity::class.java
                            ), this@PasswordChange
                        )
                    }
                }
            }
        )

    }

    private fun observeEvents() {

        passwordChangeViewModel.procedureResult.observe(this) { commonProcedureDto ->

            if ("2" == commonProcedureDto.outCode) {
                // The loading dialog is closed before the message so the two dialogs do not stack.
                pDialog.dismiss()


                NavigationHelper.instance.showSessionExpired(this, commonProcedureDto.outMessage.toString())

                // The stored entry keeps the encrypted confirm-field text, which equals the new
                // password because the submit handler already required the two to match. "Y" and
                // the current timestamp fill the remaining fields.
                val userFinger = UserFingerEntity(
                    userIdCount,
                    globalVariable.loginId,
                    "Y",
                    RsaEncryptor.encrypt(etConfirmPasswordValue.text.toString()),
                    AmountFormatter.currentTimestamp()
                )

                // Example: a lookup that returned id 7 updates row 7, while with no lookup result
                // the id is 0 and a new row is inserted.
                if (userIdCount > 0) {
                    updateUserInfo(userFinger)
                } else {
                    saveUserInfo(userFinger)
                }



            } else {
                // Any out code other than "2" is shown as an error with the server's message, and
                // no local record is written.
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    commonProcedureDto.outMessage,
                    globalVariable.language
                )
            }

        }

        // User Info
        userFingerViewModel.userFingerInfo.observe(this) { userInfo ->
            pDialog.dismiss()
            // Any exception while reading the record is printed and swallowed. If it is thrown
            // before the id line, userIdCount keeps its earlier value, which is 0 by default.
            try {
                userId = userInfo.password.toString()
                userIdCount = userInfo.id
                Log.d("useridList",userInfo.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Error response
        passwordChangeViewModel.errorResponse.observe(this) { errorResponse ->
            pDialog.dismiss()
            // Failures reported on errorResponse never reach procedureResult, so the loading
            // dialog has to be closed here as well.
            DialogHelper.showErrorDialog(this, errorResponse.message, globalVariable.language)
        }
    }

    //===== User Finger Info Start=====//
    private fun saveUserInfo(userFinger: UserFingerEntity) {
        userFingerViewModel.insertUserFingerInfo(userFinger)
    }

    private fun updateUserInfo(userFinger: UserFingerEntity) {
        userFingerViewModel.updateUserFingerInfo(userFinger)
    }

    //===== User Finger Info End=====//

    private fun submitChangePassword() {
        // The dialog is shown before the call and is dismissed by whichever of procedureResult or
        // errorResponse fires.
        pDialog.show()

        // Every field except authorization passes through RsaEncryptor.encrypt. Authorization is
        // sent exactly as GlobalVariable holds it.
        val request = ChangePasswordRequest().apply {
            mailId = RsaEncryptor.encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
            oldPassword = RsaEncryptor.encrypt(etOldPasswordValue.text.toString())
            newPassword = RsaEncryptor.encrypt(etNewPasswordValue.text.toString())
            confirmPassword = RsaEncryptor.encrypt(etConfirmPasswordValue.text.toString())
            // The literal "90" is encrypted and sent like the other fields and is not taken from
            // any input on this screen.
            expiredDays = RsaEncryptor.encrypt("90")
            authorization = globalVariable.authorization
        }

        // The headers are built from the same GlobalVariable, so its session values must already
        // be set when this screen submits.
        passwordChangeViewModel.doExecuteRechange(
            ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(globalVariable),
            request
        )

    }

    /**
     * Only "BAN" switches the title; any other language keeps the English string set earlier in
     * onCreate, and this call runs after that line so it can overwrite it.
     */
    fun applyTitleLanguage() {
        if (globalVariable.language == "BAN") {
            toolbarTitle.text = getString(R.string.password_change_bangla)
        }
    }

}
