/*
 * Lets the user pick one of their source accounts, fetches that account's balance and title, and
 * turns the typed amount into a QR code that can be saved as an image. The account dropdown and
 * the amount field both feed shared state: `accountNo`, `accountTitle` and `amount`. `generateQr`
 * reads that state to build a tag-length-value string, renders it into `qrBitmap` and reveals the
 * preview. The balance observer registered in `observeEvents` fills in the account title and
 * rebuilds the QR once an amount exists. The proceed button opens a dialog that shows the bitmap,
 * and the dialog's share button captures the dialog's layout and saves it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.widget.AdapterView
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.presentation.click.DynamicQRGenerateBase
import app.observers.UiHelper
import app.response.ApiHeaderProvider.RequestHeaderBuilder
import app.welcome.RequestHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import attrs.StyleableAttrs

import app.core.util.AmountFormatter.AmountTextFormatter
import imaging.ImageHelper

import qrcode.QrGenerator

class DynamicQRGenerate : DynamicQRGenerateBase() {

    /**
     * Set by `generateQr` and read by `showQrDialog`; it stays null until a QR has been generated.
     */
    private var qrBitmap: Bitmap? = null
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var accountInput: TextInputLayout
    private lateinit var spAccountValue: MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var qrLayout: LinearLayout
    private lateinit var btnProceedLayout: LinearLayout
    private lateinit var imageViewQrCode: ImageView
    private lateinit var btnProceed: AppCompatButton
    private lateinit var etAmountValue: TextInputEditText
    private lateinit var amountInput: TextInputLayout

    private lateinit var tvAvailableBalance: TextView
    private lateinit var tvAvailableBalanceLabel: TextView
    /**
     * Assigned only in `showQrDialog`, so `saveQrImage` depends on the dialog having been shown
     * first; the share button that calls it exists only inside that dialog.
     */
    private lateinit var dialog: Dialog


    private val bankCode = "70BA"
    private val countryCode = "BD"
    /**
     * Stays empty until a successful balance response arrives, so a QR built before that carries
     * an empty title with length "00".
     */
    var accountTitle = ""
    var amount = ""
    var accountNo = ""
    private val remarks = ""
    var availaleBalance = ""

    /**
     * Index 0 holds the "Select Account" placeholder with an empty code, so dropdown positions
     * line up with source accounts shifted by one.
     */
    private val accountOptions = ArrayList<CodeDesOptions>()

    val accountViewModel: AccountViewModel by viewModels()
    /**
     * Compared against the code passed to `onRequestPermissionsResult` to decide whether to warn
     * about storage.
     */
    private val requestCode = 1


    /**
     * Builds a fresh dialog on every proceed click, binding the current title, account number,
     * formatted amount and the last generated bitmap.
     */
    private fun showQrDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.qr_save_layout)
        dialog.setCancelable(true)

        // Copies the window's current attributes and overrides only the size, so the dialog wraps
        // its content.
        val lp = WindowManager.LayoutParams().apply {
            copyFrom(dialog.window?.attributes)
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        val imageView: ImageView = dialog.findViewById(R.id.iv_qr)
        val tvAccountTitle: TextView = dialog.findViewById(R.id.tv_account_title)
        val tvAccountNo: TextView = dialog.findViewById(R.id.tv_account_no)
        val tvAmount: TextView = dialog.findViewById(R.id.tv_amount)
        val amountLayout: LinearLayout = dialog.findViewById(R.id.amount_layout)

        tvAccountTitle.text = accountTitle
        tvAccountNo.text = accountNo
        tvAmount.text = AmountFormatter.formatAmount(amount)
        amountLayout.visibility = View.VISIBLE

        val btnCancel: Button = dialog.findViewById(R.id.btn_qr_cancel)
        val btnShare: Button = dialog.findViewById(R.id.btn_share_qr)
        // If no QR has been generated yet, `qrBitmap` is null and is passed as-is.
        imageView.setImageBitmap(qrBitmap)

        btnCancel.setOnClickListener {  dialog.cancel() }
        btnShare.setOnClickListener { saveQrImage() }

        dialog.show()
        // The layout params are applied after `show()`, when the dialog's window exists with its
        // attributes.
        dialog.window?.attributes = lp
    }

    /**
     * Builds a balance request for the current `accountNo` with the global session and
     * authorization data, then hands it to the view model; the reply arrives through the observer
     * set up in `observeEvents`.
     */
    private fun soureceAccountBalance() {
        val requestType = CardScreenUtils.showAlertPresenter(pDialog)

        RequestHelper.setMailId(globalVariable,"getRsa_encrypt(globalVariable.mailId)", requestType)
        RequestHelper.setSessionId(globalVariable,"getRsa_encrypt(globalVariable.sessionId)", requestType)
        UiHelper.saveAccountInfo(globalVariable,"getRsa_encrypt(globalVariable.companycode)", requestType,"","getRsa_encrypt(\"\")")
        RequestHelper.saveAccountNumber(accountNo,"getRsa_encrypt(accountNo)", requestType)
        requestType.authorization = globalVariable.authorization
        // The header is built from the same global state whose mail, session and company values
        // were just placed on the request.
        val requestHeader =  RequestHeaderBuilder.buildHeader(globalVariable)
        accountViewModel.fetchAccountBalance(requestHeader, requestType)

    }

    /**
     * Binds the views, fills the account dropdown, preselects the default account when one exists
     * and wires the amount watcher, the buttons, the observers and back navigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_qrgenerate)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.bankType)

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
        etAmountValue = findViewById(R.id.et_amount_value)
        qrLayout = findViewById(R.id.qr_layout)
        btnProceedLayout = findViewById(R.id.btn_proceed_layout)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)
        tvAvailableBalanceLabel = findViewById(R.id.tv_available_balance_label)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.dynamic_qr_generate)
        accountInput.bringToFront()

        ImageHelper.checkPermission(this)
        ImageHelper.checkExternalPermission(this)

        ivHeaderBack.setOnClickListener { openDashboard() }
        if (globalVariable.sessionId.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")

        }

        // The placeholder goes in first so that position 0 means "no account chosen" in both
        // `handleAccountSelected` and the size check below.
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        for (i in globalVariable.sourceAccountList.indices) {
            accountOptions.add(
                CodeDesOptions(
                    globalVariable.sourceAccountList[i].accountNumber.toString(),
                    globalVariable.sourceAccountList[i].accountTitle.toString()
                )
            )
        }

        accountInput.bringToFront()
        spAccountValue.setAdapter(
            ArrayAdapter(
                this,
                R.layout.dropdown_item,
                accountOptions
            )
        )

        // A size above 1 means at least one real account follows the placeholder; the default
        // account is then shown and its balance fetched straight away.
        if (accountOptions.size > 1) {
            spAccountValue.setText(globalVariable.defaultAccount, false)
            layoutBalance.visibility = View.GONE
            accountNo = globalVariable.defaultAccount

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoNetworkAlert(this, globalVariable.bankType)
            } else {
                soureceAccountBalance()
            }
        } else {
            // With no accounts, the placeholder text is shown and `accountNo` stays empty, so
            // typing an amount only raises the "select account" error.
            UiHelper.setDropdownItemText(spAccountValue, 0, false)
            layoutBalance.visibility = View.GONE
            accountNo = ""
        }


        // The dropdown hands over the adapter position, which `handleAccountSelected` maps back
        // into `accountOptions`.
        spAccountValue.setOnItemClickListener { _, _, position, _ ->
            handleAccountSelected(position)
        }

        // `fontset` runs later in `onCreate` and replaces this label with the Bangla string when
        // the bank type is "BAN".
        btnProceed.text = "Save QR"
        // The watcher runs after every edit, so the QR is regenerated on each keystroke once an
        // account and an amount are both present.
        etAmountValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {
                    // The checks run in order: a missing account is reported first, even if the
                    // amount is also empty.
                    if (accountNo.length == 0) {
                        DialogHelper.showErrorAlert(
                            this@DynamicQRGenerate,
                            if ( "BAN" == globalVariable.bankType) "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।" else "Please Select Source Account",
                            globalVariable.bankType
                        )
                    } else if (etAmountValue.text.toString().isEmpty()) {
                        DialogHelper.showErrorAlert(
                            this@DynamicQRGenerate,
                            if ("BAN" == globalVariable.bankType) "অনুগ্রহ করে সঠিক টাকার পরিমাণ লিখুন" else "Invalid Amount or Insufficient Balance",
                            globalVariable.bankType
                        )
                        // An empty amount hides the preview and the save button, so a QR for an
                        // earlier amount cannot be saved.
                        qrLayout.visibility = View.GONE
                        btnProceedLayout.visibility = View.GONE
                    } else {
                        val myAmount: String = etAmountValue.text.toString()
                        AmountTextFormatter.format(myAmount, etAmountValue)
                        // `amount` keeps the raw text read before formatting, and `generateQr`
                        // reads it as the amount field.
                        amount = myAmount
                        generateQr()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        btnProceed.setOnClickListener {
            onProceedClicked()
        }

        observeEvents()
        fontset()

        // The system back press and the header back icon both navigate to `QRDashboard`.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@DynamicQRGenerate, QRDashboard::class.java)
                NavigationHelper.navigateTo(intent, this@DynamicQRGenerate)
            }
        })
    }

    private fun openDashboard(){
        val intent = Intent(this, QRDashboard::class.java)
        NavigationHelper.navigateTo(intent, this)
    }

    /**
     * Any change of account hides the current QR and save button, because the old QR encodes the
     * previous account.
     */
    private fun handleAccountSelected(position: Int) {
        qrLayout.visibility = View.GONE
        btnProceedLayout.visibility = View.GONE
        // Position 0 is the placeholder; for a real account, for example position 2, `accountNo`
        // becomes `accountOptions[2].code` and a balance fetch follows when the network is
        // available.
        if (position > 0) {
            accountNo = accountOptions[position].code.toString()
            layoutBalance.visibility = View.GONE
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoNetworkAlert(this, globalVariable.bankType)
            } else {
                soureceAccountBalance()
            }
        } else {
            layoutBalance.visibility = View.GONE
            accountNo = ""
        }

    }

    private fun onProceedClicked() {
        showQrDialog()
    }

    /**
     * Captures the dialog's QR container view, which holds the code together with the title,
     * account and amount, as a bitmap and saves that.
     */
    private fun saveQrImage(){
        val relativeLayout: LinearLayout = dialog.findViewById(R.id.qr_layout_image)
        val bitmap: Bitmap = ImageHelper.getBitmapFromView(relativeLayout)
        AmountFormatter.saveBitmap(bitmap, this)
    }

    /**
     * Concatenates fields in a fixed order, each written as a tag from
     * `StyleableAttrs.getTagPrefix`, a length from `formatLength`, and the value. For example, the
     * country code "BD" contributes its tag followed by "02BD", and the empty remarks contribute
     * their tag followed by "00".
     */
    fun generateQr() {
        // Each field is appended as: tag, two-digit length, value
        var data = ""
        // The first two fields carry fixed values: "02" is followed by "00" here, and
        // `formatLength(2)` gives "02" for the value "12" on the next field.
        data = RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(1))
            .append("02").append("00").toString()
        data =
            RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(2)).append(formatLength(2)).append("12")
                .toString()

        // Account number
        data = RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(3))
            .append(formatLength(accountNo.length)).append(accountNo).toString()

        // Amount
        data = RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(6))
            .append(formatLength(amount.length)).append(amount).toString()

        // Remarks
        data = RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(5))
            .append(formatLength(remarks.length)).append(remarks).toString()

        // Account title
        data = RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(8))
            .append(formatLength(accountTitle.length)).append(accountTitle).toString()

        // Country code
        data =
            RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(7)).append(formatLength(countryCode.length))
                .append(countryCode).toString()

        // Bank code
        data =
            RequestHelper.startBuilder(data).append(StyleableAttrs.getTagPrefix(11)).append(formatLength(bankCode.length))
                .append(bankCode).toString()

        // The preview and save button are revealed only when the built string is non-empty; the
        // bitmap is then rendered from the whole string.
        if (data != "") {
            qrLayout.visibility = View.VISIBLE
            btnProceedLayout.visibility = View.VISIBLE
            val qrGenerator = QrGenerator(data)
            qrBitmap = qrGenerator.generate()
            imageViewQrCode.setImageBitmap(qrBitmap)
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, and every branch dismisses the
     * progress dialog.
     */
    private fun observeEvents() {
        accountViewModel.sourceAccountBalanceResponse.observe(this) { result ->
            if ( "0" == result.outCode) {
                // outCode "0" is success: the balance is shown, the title is stored, and the QR is
                // rebuilt so it picks up the fetched title.
                pDialog.dismiss()
                layoutBalance.visibility = View.VISIBLE
                RequestHelper.appendBalance(result, StringBuilder(), ' ', tvAvailableBalance)
                availaleBalance = AmountFormatter.formatBalance(result.availaleBalance.toString())
                accountTitle = result.accountTitle.toString()
                // The QR is rebuilt only when an account and an amount are both present; otherwise
                // the amount watcher builds it later.
                if (accountNo.isNotEmpty() && etAmountValue.text.toString().isNotEmpty()) {
                    generateQr()
                }
            } else if ( "2" == result.outCode) {
                // outCode "2" routes to the session-expired flow with the server's message; any
                // other code is shown as an error alert.
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, result.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorAlert(this, result.outMessage, globalVariable.bankType)
            }
        }

        // Transport-level failures arrive here rather than through the balance response.
        accountViewModel.errorResponse.observe(this) { errorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorAlert(this, errorResponse.message, globalVariable.bankType)
        }
    }

    /**
     * Pads single-digit lengths to two characters: 7 gives "07" and 12 gives "12". A length of 100
     * or more yields three digits, for example 120 gives "120".
     */
    fun formatLength(len: Int): String {
        var lenStr: String? = null
        lenStr = if (len < 10) {
            "0$len"
        } else {
            len.toString()
        }
        Log.e("len-->", lenStr)
        return lenStr
    }

    /**
     * Swaps the toolbar title, hints, balance label and button text to Bangla strings when the
     * bank type is "BAN", and leaves them unchanged otherwise.
     */
    fun fontset(){
        if ("BAN" == globalVariable.bankType) {
            toolbarTitle.text = getString(R.string.dynamic_qr_generate_bangla)
            accountInput.hint = getString(R.string.select_source_account_bangla)
            amountInput.hint = getString(R.string.amount_bangla)
            tvAvailableBalanceLabel.text = getString(R.string.available_balance_bangla)
            btnProceed.text = getString(R.string.save_qr_bangla)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The toast appears when the request code differs from `requestCode` or when the first
        // permission result is not granted.
        if (requestCode != this.requestCode || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * The proceed click and the account dropdown's item click as the shared dispatchers
         * (ScreenClickHandler, WelcomeItemClickListener) deliver them.
         */
        @JvmStatic
        fun onProceedClick(screen: DynamicQRGenerate, view: View) {
            screen.onProceedClicked()
        }

        /**
         * Only the position is used; the parent, view and id passed by the listener are ignored.
         */
        @JvmStatic
        fun onAccountSelected(screen: DynamicQRGenerate, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            screen.handleAccountSelected(position)
        }
    }
}
