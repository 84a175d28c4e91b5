/*
 * Reads a tag/length/value payload from the "qr" intent extra, shows the merchant name and token
 * it carries, and on submit sends them as an RSA-encrypted request through MelvaVoViewModel.
 * onCreate binds the views first, then calls parseQrData, which writes into tvName and tvToken and
 * into the fields that sendMelvaVoRequest later reads. sendMelvaVoRequest shows the shared
 * progress dialog, and the observer set up in observeEvents dismisses it and reports the outcome
 * in a success or error dialog. Back navigation from the header icon or the system back action
 * starts LoginActivity instead of finishing this screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen

import android.view.View
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.response.ApiHeaderProvider.AuthContextFactory
import app.mobiletoken.BaseMobileTokenConfirmActivity
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen.viewmodel.MelvaVoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.request.MelvaVoRequest
import app.core.util.DialogHelper
import app.core.util.NetworkUtils

class MobileTokenConfirmActivity : BaseMobileTokenConfirmActivity() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var tvName: TextView
    private lateinit var tvToken: TextView
    private lateinit var btnSubmit: AppCompatButton
    private var firstSpareText = ""
    private var secondSpareText = ""
    private var thirdSpareText = ""
    private var fourthSpareText = ""
    private var fifthSpareText = ""
    private var sixthSpareText = ""
    private var seventhSpareText = ""
    private var eighthSpareText = ""
    private var ninthSpareText = ""
    private var tagValue55 = ""
    private var tagValue56 = ""
    private var tagValue57 = ""
    private var tenthSpareText = ""
    private var eleventhSpareText = ""
    private var twelfthSpareText = ""
    private var tagValue02 = ""
    private var tagValue52 = ""
    private var tagValue53 = ""
    /**
     * Filled from top-level tag 59 and shown in tvName; stays empty when the payload has no such
     * entry.
     */
    private var merchantName = ""
    private var tagValue60 = ""
    private var tagValue54 = ""
    private var tagValue58 = ""
    private var tagValue61 = ""
    /**
     * Filled from sub-tag 06 inside tag 62 and sent, encrypted, as the customer code.
     */
    private var merchantCustomerId = ""
    /**
     * Filled from sub-tag 05 inside tag 62 and sent, encrypted, as the reference number.
     */
    private var referenceNo = ""
    private var thirteenthSpareText = ""
    private var tagValue63 = ""
    /**
     * Filled from sub-tag 01 inside tag 62, shown in tvToken and sent, encrypted, as the token.
     */
    private var melvaVo = ""
    /**
     * viewModels() creates this lazily and scopes it to the activity, so it outlives configuration
     * changes.
     */
    val viewModel: MelvaVoViewModel by viewModels()

    private fun observeEvents() {
        // Observed with the activity as lifecycle owner; every response dismisses the progress
        // dialog that sendMelvaVoRequest opened, and only an outCode of exactly "0" counts as
        // success.
        this.viewModel.commonProcedure.observe(this) { melvaVoDTO ->
            this.progressDialog.dismiss()
            if ("0" == melvaVoDTO.outCode) {
                DialogHelper.showSuccessDialog(this, melvaVoDTO.outMessage, this.globalVariable.getDialogTheme())
            } else {
                DialogHelper.showErrorDialog(this, melvaVoDTO.outMessage, this.globalVariable.getDialogTheme())
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_token_confirm)
        // The cast needs the application class to be GlobalVariable, or it throws
        // ClassCastException; every dialog theme and the authorization come from it.
        this.globalVariable = applicationContext as GlobalVariable
        // Built once and reused for every submit; it is shown in sendMelvaVoRequest and dismissed
        // in the observer.
        this.progressDialog = DialogHelper.createProgressDialog(this, this.globalVariable.getDialogTheme())
        val toolbarView = findViewById<Toolbar>(R.id.toolbar)
        this.toolbar = toolbarView
        this.toolbarLayout = findViewById<LinearLayout>(R.id.toolbar_layout)
        this.ivHeaderBack = this.toolbar.findViewById<ImageView>(R.id.iv_header_back)
        this.toolbarTitle = this.toolbar.findViewById<TextView>(R.id.toolbar_title)
        this.tvName = findViewById<TextView>(R.id.tv_name)
        this.tvToken = findViewById<TextView>(R.id.tv_token)
        this.btnSubmit = findViewById<AppCompatButton>(R.id.btn_submit)
        this.toolbarTitle.setText("Mobile Token Confirm")
        // This must run after tvName, tvToken and globalVariable are set, because parsing writes
        // to both views and the error path reads the dialog theme.
        parseQrData()
        this.ivHeaderBack.setOnClickListener {
            // LoginActivity is started without calling finish, so this activity stays on the back
            // stack.
            startActivity(Intent(this, LoginActivity::class.java))
        }
        this.btnSubmit.setOnClickListener {
            // This is checked before sendMelvaVoRequest, so the progress dialog is never shown
            // for a request that cannot go out.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, this.globalVariable.getDialogTheme())
            } else {
                sendMelvaVoRequest()
            }
        }
        // The callback is enabled from the start, so it replaces the default back behaviour, which
        // would finish the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@MobileTokenConfirmActivity, LoginActivity::class.java)
                this@MobileTokenConfirmActivity.startActivity(intent)
            }
        })
        observeEvents()
    }

    private fun parseQrData() {
        try {
            // getStringExtra yields null when the extra is missing; the !! below then throws, and
            // the catch reports it as an invalid QR.
            val stringExtra = getIntent().getStringExtra("qr")
            // The payload is a run of entries: two-digit tag, two-digit length, then the value
            var remaining = stringExtra!!
            // For example "5904Shop6002AB" gives tag 59 with length 4 and value "Shop", then tag
            // 60 with value "AB", and the loop ends when nothing remains.
            while (remaining.length > 0) {
                val tag = remaining.substring(0, 2)
                val afterTag = remaining.substring(2)
                val lengthText = afterTag.substring(0, 2)
                val afterLength = afterTag.substring(2)
                // Non-digit length text throws NumberFormatException, and a length longer than the
                // remaining text makes substring throw; both land in the catch, and any fields set
                // before that point keep their values.
                val length = Integer.parseInt(lengthText)
                var value = afterLength.substring(0, length)
                remaining = afterLength.substring(length)
                // Tags with no branch here are skipped without comment, and parsing goes on with
                // the next entry.
                when (tag) {
                    "00" -> {
                        Log.e("tag-> 00-", value)
                    }

                    "02" -> {
                        Log.e("tag-> 02-", value)
                        this.tagValue02 = value
                    }

                    "52" -> {
                        Log.e("tag-> 52", value)
                        this.tagValue52 = value
                    }

                    "53" -> {
                        Log.e("tag-> 53", value)
                        this.tagValue53 = value
                    }

                    "54" -> {
                        Log.e("tag-> 54", value)
                        this.tagValue54 = value
                    }

                    "55" -> {
                        this.tagValue55 = value
                        Log.d("55 :", value)
                    }

                    "56" -> {
                        this.tagValue56 = value
                        Log.d("56 :", value)
                    }

                    "57" -> {
                        this.tagValue57 = value
                        Log.d("57 :", value)
                    }

                    "58" -> {
                        Log.e("tag-> 58", value)
                        this.tagValue58 = value
                    }

                    "59" -> {
                        Log.e("tag-> 59", value)
                        this.merchantName = value
                        this.tvName.setText(value)
                    }

                    "60" -> {
                        Log.e("tag-> 60", value)
                        this.tagValue60 = value
                    }

                    "61" -> {
                        Log.e("tag-> 61", value)
                        this.tagValue61 = value
                    }

                    "62" -> {
                        // Tag 62 holds nested entries in the same tag/length/value layout
                        while (value.length > 0) {
                            // value serves as the cursor for the nested loop: "0106ABCDEF0502R1"
                            // gives sub-tag 01 = "ABCDEF" and sub-tag 05 = "R1", after which value
                            // is empty.
                            val subTag = value.substring(0, 2)
                            val subAfterTag = value.substring(2)
                            val subLengthText = subAfterTag.substring(0, 2)
                            val subAfterLength = subAfterTag.substring(2)
                            val subLength = Integer.parseInt(subLengthText)
                            val subValue = subAfterLength.substring(0, subLength)
                            value = subAfterLength.substring(subLength)
                            when (subTag) {
                                "01" -> {
                                    this.melvaVo = subValue
                                    this.tvToken.setText(subValue)
                                }

                                "02" -> Log.e("tag-> 62 02", subValue)
                                "03" -> Log.e("tag-> 62 03", subValue)
                                "04" -> Log.e("tag-> 62 04", subValue)
                                "05" -> this.referenceNo = subValue
                                "06" -> this.merchantCustomerId = subValue
                                "07" -> Log.e("tag-> 62 07", subValue)
                                "08" -> Log.e("tag-> 62 08", subValue)
                                "09" -> Log.e("tag-> 62 09", subValue)
                                "10" -> Log.e("tag-> 62 10", subValue)
                                "11" -> Log.e("tag-> 62 11", subValue)
                                else -> {}
                            }
                        }
                    }

                    "63" -> {
                        Log.e("tag-> 63 in-->", value)
                        this.tagValue63 = value
                    }
                }
            }
        } catch (e: Exception) {
            // e.message can be null, in which case the literal text "null" is logged.
            Log.e("error qr--->", e.message.toString())
            // The activity stays open after this dialog, so the submit button can still send
            // whatever fields were parsed before the failure.
            DialogHelper.showErrorDialog(this, "Invalid QR", this.globalVariable.getDialogTheme())
        }
    }

    private fun sendMelvaVoRequest() {
        // The dialog stays up until the observer in observeEvents gets a response.
        this.progressDialog.show()
        val melvaVoRequest = MelvaVoRequest()
        // Authorization is passed as stored, while each of the other request fields goes through
        // RsaEncryptor.getRsa_encrypt separately.
        melvaVoRequest.authorization = this.globalVariable.getAuthorization()
        melvaVoRequest.setUserId(RsaEncryptor.getRsa_encrypt(""))
        melvaVoRequest.setCustomerCode(RsaEncryptor.getRsa_encrypt(this.merchantCustomerId))
        melvaVoRequest.setMelvaVo(RsaEncryptor.getRsa_encrypt(this.melvaVo))
        melvaVoRequest.setReferenceNo(RsaEncryptor.getRsa_encrypt(this.referenceNo))
        melvaVoRequest.setEmail(RsaEncryptor.getRsa_encrypt(""))
        // A new auth context is built from globalVariable on each submit, and the result comes
        // back through viewModel.commonProcedure.
        this.viewModel.scanMelvaVo(AuthContextFactory.create(this.globalVariable), melvaVoRequest)
    }

    companion object {
        /**
         * The submit click as the shared dispatcher (ScreenClickHandler) delivers it, the same as
         * the listener onCreate sets on the button.
         */
        @JvmStatic
        fun onSubmitClick(screen: MobileTokenConfirmActivity, view: View) {
            // Calling this before onCreate has run throws UninitializedPropertyAccessException,
            // because globalVariable and progressDialog are lateinit. Being in the companion, it
            // can still reach the private members of screen.
            if (!NetworkUtils.isNetworkAvailable(screen)) {
                DialogHelper.showNoInternetDialog(screen, screen.globalVariable.getDialogTheme())
            } else {
                screen.sendMelvaVoRequest()
            }
        }
    }
}
