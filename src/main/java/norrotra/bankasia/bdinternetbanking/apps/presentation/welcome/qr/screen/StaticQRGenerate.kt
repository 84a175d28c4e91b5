/*
 * Lets the user pick one of their source accounts and shows a static QR code for it. The account
 * choices come from globalVariable.sourceAccountList, behind a placeholder entry. Choosing an
 * account, or preselecting the default one at start, sends a balance request through
 * accountViewModel. The balance observer stores the returned account title and calls generateQr.
 * generateQr encodes the account number, title, country and bank code as a tag-length-value string
 * and renders it as a bitmap. The Save QR button then opens a dialog that shows that bitmap and
 * can share a capture of it as an image.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import app.welcome.RequestHelper

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import attrs.StyleableAttrs
import app.presentation.click.StaticQRGenerateBase
import app.observers.UiHelper
import qrcode.QrGenerator
import imaging.ImageHelper
import app.response.ApiHeaderProvider
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

import java.util.ArrayList

class StaticQRGenerate : StaticQRGenerateBase() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var accountInput: TextInputLayout
    private lateinit var spAccountValue : MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var qrLayout: LinearLayout
    private lateinit var btnProceedLayout: LinearLayout
    private lateinit var imageViewQrCode : ImageView
    /**
     * Stays null until generateQr runs. Each new dropdown selection resets it to null and hides
     * the save button, so a code built for an earlier account is not carried over.
     */
    private var qrBitmap: Bitmap? = null
    private lateinit var btnProceed : AppCompatButton
    private lateinit var amountInput: TextInputLayout
    private lateinit var tvAvailableBalance: TextView
    private lateinit var tvAvailableBalanceLabel: TextView
    private lateinit var dialog: Dialog
    val accountViewModel by viewModels<AccountViewModel>()

    /**
     * Filled only from a successful balance response. generateQr encodes it, so it has to be set
     * before the QR is built.
     */
    var accountTitle = ""
    private var accountNo = ""
    /**
     * Nothing in this class assigns it. Its payload field is therefore encoded as length "00" with
     * no value.
     */
    private var additionalInfo = ""
    var availaleBalance: String = ""
    /**
     * bankCode and countryCode are fixed. They become the last two fields of the QR payload.
     */
    private var bankCode: String = "70BA"
    private var countryCode: String = "BD"

    /**
     * Compared against the code that arrives in onRequestPermissionsResult.
     */
    private val requestCode = 1
    /**
     * Index 0 holds the placeholder added in onCreate. A dropdown position n greater than 0
     * therefore maps to sourceAccountList[n - 1].
     */
    private val accountOptions: ArrayList<CodeDesOptions> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_static_qrgenerate)

        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        accountInput = findViewById(R.id.account_input)
        spAccountValue = findViewById(R.id.sp_account_value)
        imageViewQrCode = findViewById(R.id.imageView_qrCode)
        btnProceed = findViewById(R.id.btn_proceed)
        layoutBalance = findViewById(R.id.layout_balance)
        amountInput = findViewById(R.id.amount_input)
        qrLayout = findViewById(R.id.qr_layout)
        btnProceedLayout = findViewById(R.id.btn_proceed_layout)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)
        tvAvailableBalanceLabel = findViewById(R.id.tv_available_balance_label)

        setSupportActionBar(toolbar)

        toolbarTitle.text = getString(R.string.static_qr_generate)

        accountInput.bringToFront()
        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)


        // The header back icon and the system back callback below both open QRDashboard.
        ivHeaderBack.setOnClickListener {
            val intent = Intent(this, QRDashboard::class.java)
            NavigationHelper.openScreen(intent, this)
        }



        // Shows the alert but does not return, so the rest of the screen setup still runs.
        if (globalVariable.activeSession.isEmpty()){
            NavigationHelper.showSessionAlert(this, "Your active session is expired. Please login again.")
        }

        UiHelper.addCodeOption("Select Account", "", accountOptions)

        for (index in 0 until globalVariable.sourceAccountList.size) {
            accountOptions.add(
                CodeDesOptions(
                    "${globalVariable.sourceAccountList[index].accountNumber}",
                    "${globalVariable.sourceAccountList[index].accountTitle}"
                )
            )
        }

        accountInput.bringToFront()
        val accountAdapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)
        spAccountValue.setAdapter(accountAdapter)

        // A size above 1 means at least one real account exists. The default account is
        // preselected and its balance is requested at once, and that response generates the QR
        // without any user action.
        if (accountOptions.size > 1){
            spAccountValue.setText(globalVariable.defaultAccountNo, false)
            layoutBalance.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNo

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            // Only the placeholder is present. Item 0 is shown and accountNo stays empty, so no
            // request is sent.
            UiHelper.setDropdownItemText(spAccountValue, 0, false)
            layoutBalance.visibility = View.GONE
            accountNo = ""
        }

        // Before any new request, the QR view and save button are hidden and the bitmap and title
        // are cleared. This keeps an old code from being saved while the response is pending.
        // Position 0, the placeholder, only clears accountNo.
        spAccountValue.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            qrLayout.visibility = View.GONE
            btnProceedLayout.visibility = View.GONE
            qrBitmap = null
            accountTitle = ""
            if (position > 0) {
                accountNo = "${accountOptions[position].code}"
                layoutBalance.visibility = View.GONE

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.language)
                } else {
                    soureceAccountBalance()
                }
            } else {
                layoutBalance.visibility = View.GONE
                accountNo = ""
            }
        }

        // A static code carries no amount. The amount input stays hidden here, and the save dialog
        // hides its amount row as well.
        amountInput.visibility = View.GONE
        btnProceed.text = "Save QR"
        btnProceed.setOnClickListener { showQrDialog() }
        observeEvents()
        // Runs after btnProceed gets "Save QR" so the Bangla label can replace it. Swapping these
        // two calls would leave the English text in place.
        fontset()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@StaticQRGenerate, QRDashboard::class.java)
                NavigationHelper.openScreen(intent, this@StaticQRGenerate)
            }
        })
    }

    /**
     * Builds a new Dialog on every click, filled from the current accountTitle, accountNo and
     * qrBitmap.
     */
    private fun showQrDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.qr_save_layout)
        dialog.setCancelable(true)
        val lp = WindowManager.LayoutParams()
        // The current window attributes are copied into lp, resized to wrap content, and applied
        // only after show().
        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        val qrImageView = dialog.findViewById<ImageView>(R.id.iv_qr)
        val accountTitleVl = dialog.findViewById<TextView>(R.id.tv_account_title)
        val accountNoVl = dialog.findViewById<TextView>(R.id.tv_account_no)
        val amountVl = dialog.findViewById<TextView>(R.id.tv_amount)

        val amountLayout = dialog.findViewById<LinearLayout>(R.id.amount_layout)

        accountTitleVl.text = accountTitle
        accountNoVl.text = accountNo
        amountLayout.visibility = View.GONE


        val cancel = dialog.findViewById<Button>(R.id.btn_qr_cancel)
        val share = dialog.findViewById<Button>(R.id.btn_share_qr)

        qrImageView.setImageBitmap(qrBitmap)

        cancel.setOnClickListener { dialog.cancel() }
        // Shares a capture of the qr_layout_image view as it is drawn, not qrBitmap on its own.
        share.setOnClickListener {
            val qrLayoutImage = dialog.findViewById<LinearLayout>(R.id.qr_layout_image)
            val bitmap = ImageHelper.captureView(qrLayoutImage)
            AmountFormatter.shareImage(bitmap, this)
        }
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, lp)
    }

    /**
     * Sends the balance request for whatever accountNo holds at call time, so callers set
     * accountNo first. The result is not returned here; it arrives through
     * sourceAccountBalanceResponse in observeEvents.
     */
    private fun soureceAccountBalance() {
        val sourceAccountBalanceRequest = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", sourceAccountBalanceRequest)
        RequestHelper.setEncryptedSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", sourceAccountBalanceRequest)
        UiHelper.saveAccountInfo(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            sourceAccountBalanceRequest,
            "",
            "getRsa_encrypt(\"\")"
        )

        RequestHelper.setEncryptedAccountNo(accountNo, "getRsa_encrypt(accountNo)", sourceAccountBalanceRequest)

        // The authorization token is set on the request body, and separate headers are built from
        // globalVariable for the call.
        sourceAccountBalanceRequest.setAuthorization(globalVariable.authorizationToken)
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.buildHeaders(globalVariable), sourceAccountBalanceRequest)
    }

     // Builds the QR payload as a sequence of tag + two-digit length + value fields
     fun generateQr() {
        // The first two fields reuse the length-then-value layout with fixed values. isoCode "02"
        // serves as the length and seperator as the two-character value, giving
        // prefix(1)+"02"+"00" and then prefix(2)+"02"+"11".
        var seperator = "00"
        var isoCode = "02"

        var dd: String = StyleableAttrs.getTagPrefix(1)
        dd = "${dd}${isoCode}${seperator}"

        seperator = "11"
        var len = twoDigitLength(2)
        dd = "${dd}${StyleableAttrs.getTagPrefix(2)}${len}${seperator}"

        // Example: a 13-character accountNo "1234567890123" is appended as
        // prefix(3)+"13"+"1234567890123".
        var value = accountNo

        len = twoDigitLength(value.length)
        dd = "${dd}${StyleableAttrs.getTagPrefix(3)}${len}${value}"

        value = additionalInfo
        len = twoDigitLength(value.length)
        dd = "${dd}${StyleableAttrs.getTagPrefix(5)}${len}${value}"

        // Fields are appended in the order written, so the title field (8) comes before the
        // country field (7).
        value = accountTitle
        len = twoDigitLength(value.length)
        dd = "${dd}${StyleableAttrs.getTagPrefix(8)}${len}${value}"

        value = countryCode
        len = twoDigitLength(value.length)
        dd = "${dd}${StyleableAttrs.getTagPrefix(7)}${len}${value}"

        value = bankCode
        len = twoDigitLength(value.length)
        dd = "${dd}${StyleableAttrs.getTagPrefix(11)}${len}${value}"

        // Makes the QR area and save button visible, then renders the payload into qrBitmap and
        // the on-screen image.
        if (dd != "") {
            qrLayout.visibility = View.VISIBLE
            btnProceedLayout.visibility = View.VISIBLE
            amountInput.visibility = View.GONE
            qrBitmap = QrGenerator(dd).generate()
            imageViewQrCode.setImageBitmap(qrBitmap)
        }
     }

    private fun observeEvents() {
        // outCode "0" means success, "2" shows the session alert, and any other value shows an
        // error. Every branch, and the errorResponse observer, dismisses pDialog.
        accountViewModel.sourceAccountBalanceResponse.observe(this) { eventState ->
            when (eventState.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    layoutBalance.visibility = View.VISIBLE
                    RequestHelper.showBalance(eventState, StringBuilder(), ' ', tvAvailableBalance)
                    availaleBalance = AmountFormatter.formatAmount("${eventState.availaleBalance}")
                    accountTitle = "${eventState.accountTitle}"
                    // The only call to generateQr, made after accountTitle has been set from this
                    // response.
                    generateQr()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionAlert(this, "${eventState.outMessage}")
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, eventState.outMessage, globalVariable.language)
                }
            }
        }

        accountViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.language)
        }

    }

    /**
     * Applies only when the language is "BAN". Any other language keeps the strings set in
     * onCreate.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text = getString(R.string.static_qr_generate_bangla)
            accountInput.hint = getString(R.string.select_source_account_bangla)
            tvAvailableBalanceLabel.text = getString(R.string.available_balance_bangla)
            btnProceed.text = getString(R.string.save_qr_bangla)
        }
    }

    /**
     * Pads values 0 to 9 with a leading zero: 7 gives "07", 0 gives "00" and 13 gives "13".
     */
    fun twoDigitLength(len: Int): String {
        var value = len.toString()
        if (len < 10) value = "0${len}"
        Log.e("len-->", value)
        return value
    }

    override fun onRequestPermissionsResult(code: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(code, permissions, grantResults)
        // Shows the toast when the code is not 1, when no result came back, or when the first
        // permission was denied. Later entries in grantResults are not checked.
        if (code != requestCode || grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) Toast.makeText(
            this,
            "Cannot write images to external storage",
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {
        /**
         * The item click as the shared dispatcher (WelcomeItemClickListener) delivers it: handed to
         * the listener onCreate set on the view.
         */
        @JvmStatic
        fun onAccountSelectedBridge(screen: StaticQRGenerate, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // onCreate must have run first, because spAccountValue is lateinit. If no listener is
            // set, the ?. call does nothing.
            screen.spAccountValue.onItemClickListener?.onItemClick(parent, view, position, id)
        }
    }
}
