/*
 * Runs an add-card screen in four stages inside one activity. The user enters a card number, a
 * lookup fills in the card details, Proceed requests an OTP, and Submit sends the OTP with the
 * card data. Each stage sends a CardPaymentRequest or an OTP request through a view model. The
 * LiveData observers set up in observeEvents then decide the next step by switching which of the
 * input, confirm and success layouts is visible. The lookup result is kept in plain string fields
 * that Proceed validation, the OTP request and the final add all read back, so the lookup must
 * succeed before the later stages can pass. Leaving the screen goes to QRScaning when it was
 * opened with the extra "QR" equal to "QR", and to ViewCard otherwise.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRScaning
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import crypto.RsaEncryptor
import app.response.ApiHeaderProvider
import app.request.CardPaymentRequest
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.helpers.CommonUtils
import app.observers.UiHelper
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils

/**
 * Keeps no saved instance state: the lookup fields are plain properties that start empty whenever
 * the activity is recreated, while the two view models obtained through viewModels() are scoped to
 * the activity and outlive configuration changes.
 */
@AndroidEntryPoint
class AddCard : Hilt_AddCard() {
    /**
     * Set in onCreate by casting the application context, so the app's Application class must be
     * GlobalVariable or that cast throws; it supplies the language, session, token and device
     * values used by every request.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Carries both the card lookup (addCardInfo) and the final add (addCardExe), each with its own
     * response LiveData, plus a shared errorResponse.
     */
    val qrTransactionViewModel: QrTransactionViewModel by viewModels()
    /**
     * Carries the OTP request sent from Proceed and its reply or error.
     */
    val otpViewModel: OtpViewModel by viewModels()
    /**
     * One progress dialog shared by all three requests: addCardInfo and addCardExe show it,
     * doCardOtp hands it to CardScreenUtils, and every observer in observeEvents dismisses it,
     * error observers included.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * These fields hold the last card lookup: empty until a lookup returns "0", cleared when one fails.
     * Proceed validation reads mobileNo, nameOnCard and expiryDate from here, so Proceed cannot
     * reach the OTP request before a lookup succeeds.
     */
    var nameOnCard = ""
    var address = ""
    var zip = ""
    var expiryDate = ""
    var responseCode = ""
    var emailAddress = ""
    /**
     * mobileNo never comes from an input, only from the lookup, and it is sent with both the OTP
     * request and the final add.
     */
    var mobileNo = ""
    var city = ""
    var pan = ""
    /**
     * Holds the "QR" intent extra; only the exact value "QR" sends every exit path to QRScaning,
     * and an absent extra leaves it empty, which routes exits to ViewCard.
     */
    var QR = ""

    /**
     * View references bound once in onCreate; each lateinit must be assigned there before any
     * listener, callback or observer reads it, or access throws.
     */
    private lateinit var  toolbar: Toolbar
    private lateinit var  iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var et_card_no_value: TextInputEditText
    private lateinit var et_email_id_value: TextInputEditText
    private lateinit var et_city_value: TextInputEditText
    private lateinit var et_zip_code_value: TextInputEditText
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_proceed_layout: LinearLayout
    private lateinit var iv_search_card: ImageView
    private lateinit var btn_go_home: LinearLayout
    private lateinit var card_info_layout: LinearLayout
    private lateinit var add_card_input_layout: LinearLayout
    private lateinit var card_info_confirm_layout: LinearLayout
    private lateinit var add_card_success_layout: LinearLayout
    private lateinit var tv_card_info_card_title: TextView
    private lateinit var tv_card_info_expire_date: TextView
    private lateinit var tv_card_info_contact_address: TextView
    private lateinit var tv_confirm_add_card_card_no: TextView
    private lateinit var tv_confirm_add_card_card_title: TextView
    private lateinit var tv_confirm_add_card_expire_date: TextView
    private lateinit var tv_confirm_add_card_contact_address: TextView
    private lateinit var tv_confirm_add_card_email_id: TextView
    private lateinit var tv_confirm_add_card_city: TextView
    private lateinit var tv_confirm_card_zip_code: TextView
    private lateinit var tv_success: TextView
    private lateinit var tv_add_card_success_card_no: TextView
    private lateinit var tv_add_card_success_card_title: TextView
    private lateinit var tv_add_card_success_mobile_number: TextView
    private lateinit var tv_add_card_success_email_id: TextView
    private lateinit var tv_add_card_success_city: TextView
    private lateinit var tv_add_card_success_zip_code: TextView
    private lateinit var tv_add_card_success_expire_date: TextView
    private lateinit var tv_add_card_success_address: TextView
    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_share: AppCompatButton
    private lateinit var card_no_input: TextInputLayout
    private lateinit var email_id_input: TextInputLayout
    private lateinit var city_input: TextInputLayout
    private lateinit var zip_code_input: TextInputLayout
    private lateinit var tv_card_info_card_title_label: TextView
    private lateinit var tv_card_info_expire_date_label: TextView
    private lateinit var tv_card_info_contact_address_label: TextView

    /**
     * Order matters here: every view is bound before the listeners, the back callback and the
     * observers that read them are registered, and observeEvents runs after binding so a LiveData
     * value delivered on start finds the views ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)
        globalVariable = applicationContext as GlobalVariable
        // Created before any request can run, because addCardInfo and addCardExe call show() on it
        // straight away.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)


        toolbar = findViewById(R.id.toolbar)
        // Header views are looked up inside the toolbar; the !! makes a missing id fail here at
        // start-up rather than later inside a listener.
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)!!
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)!!
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)!!
        // Form inputs: card number, email, city and zip feed both the OTP stage and the final add,
        // while the OTP input is read only by onSubmitOtpClick and addCardExe.
        et_card_no_value = findViewById(R.id.et_card_no_value)!!
        et_email_id_value = findViewById(R.id.et_email_id_value)!!
        et_city_value = findViewById(R.id.et_city_value)!!
        et_zip_code_value = findViewById(R.id.et_zip_code_value)!!
        et_otp_value = findViewById(R.id.et_otp_value)!!
        btn_proceed = findViewById(R.id.btn_proceed)!!
        btn_submit = findViewById(R.id.btn_submit)!!
        btn_proceed_layout = findViewById(R.id.btn_proceed_layout)!!
        iv_search_card = findViewById(R.id.iv_search_card)!!
        btn_go_home = findViewById(R.id.btn_go_home)!!
        card_info_layout = findViewById(R.id.card_info_layout)!!
        add_card_input_layout = findViewById(R.id.add_card_input_layout)!!
        // The three stage layouts; only code in this file switches them, and both back handlers
        // read the confirm layout's visibility to decide whether to stay on the screen.
        card_info_confirm_layout = findViewById(R.id.card_info_confirm_layout)!!
        add_card_success_layout = findViewById(R.id.add_card_success_layout)!!
        tv_card_info_card_title = findViewById(R.id.tv_card_info_card_title)!!
        tv_card_info_expire_date = findViewById(R.id.tv_card_info_expire_date)!!
        tv_card_info_contact_address = findViewById(R.id.tv_card_info_contact_address)!!
        tv_confirm_add_card_card_no = findViewById(R.id.tv_confirm_add_card_card_no)!!
        tv_confirm_add_card_card_title = findViewById(R.id.tv_confirm_add_card_card_title)!!
        tv_confirm_add_card_expire_date = findViewById(R.id.tv_confirm_add_card_expire_date)!!
        tv_confirm_add_card_contact_address =findViewById(R.id.tv_confirm_add_card_contact_address)!!
        tv_confirm_add_card_email_id = findViewById(R.id.tv_confirm_add_card_email_id)!!
        tv_confirm_add_card_city = findViewById(R.id.tv_confirm_add_card_city)!!
        tv_confirm_card_zip_code = findViewById(R.id.tv_confirm_card_zip_code)!!
        tv_success = findViewById(R.id.tv_success)!!
        tv_add_card_success_card_no = findViewById(R.id.tv_add_card_success_card_no)!!
        tv_add_card_success_card_title = findViewById(R.id.tv_add_card_success_card_title)!!
        tv_add_card_success_mobile_number= findViewById(R.id.tv_add_card_success_mobile_number)!!
        tv_add_card_success_email_id = findViewById(R.id.tv_add_card_success_email_id)!!
        tv_add_card_success_city = findViewById(R.id.tv_add_card_success_city)!!
        tv_add_card_success_zip_code = findViewById(R.id.tv_add_card_success_zip_code)!!
        tv_add_card_success_expire_date = findViewById(R.id.tv_add_card_success_expire_date)!!
        tv_add_card_success_address = findViewById(R.id.tv_add_card_success_address)!!
        btn_home = findViewById(R.id.btn_home)!!
        btn_download_voucher = findViewById(R.id.btn_download_voucher)!!
        btn_share = findViewById(R.id.btn_share)!!
        card_no_input= findViewById(R.id.card_no_input)!!
        email_id_input = findViewById(R.id.email_id_input)!!
        city_input = findViewById(R.id.city_input)!!
        zip_code_input = findViewById(R.id.zip_code_input)!!
        tv_card_info_card_title_label =findViewById(R.id.tv_card_info_card_title_label)!!
        tv_card_info_expire_date_label =findViewById(R.id.tv_card_info_expire_date_label)!!
        tv_card_info_contact_address_label =findViewById(R.id.tv_card_info_contact_address_label)!!
        setSupportActionBar(toolbar)
        // Sets the English title first; fontset at the end of onCreate replaces it when the
        // language is "BAN".
        toolbar_title.text = getString(R.string.add_card)

        // Nothing in this file shows these two buttons again, so the success layout only ever
        // offers the home button.
        btn_download_voucher.visibility = View.GONE
        btn_share.visibility = View.GONE



        val intent = intent
        // A missing extra leaves QR as "", which routes every exit to ViewCard.
        val map = intent.getStringExtra("QR")
        if (map != null) {
            QR = map
        }

        // System back follows the same routing as the header arrow. From the confirm layout it
        // returns to the input layout without leaving. From any other layout, success included, it
        // navigates away. For example, if the screen was opened with QR equal to "QR" and the
        // input layout is showing, back opens QRScaning; if the confirm layout is showing, back
        // only swaps the layouts.
        val onBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@AddCard, ViewCard::class.java)
                if (card_info_confirm_layout.visibility == View.VISIBLE) {
                    card_info_confirm_layout.visibility = View.GONE
                    add_card_success_layout.visibility = View.GONE
                    add_card_input_layout.visibility = View.VISIBLE
                } else {
                    val intent1 = if (QR == "QR") {
                        Intent(this@AddCard, QRScaning::class.java)
                    } else {
                        intent
                    }
                    NavigationHelper.instance.navigate(intent1, this@AddCard)
                }
            }
        }

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this@AddCard, onBackPressed)

        iv_header_back.setOnClickListener { view -> onBackButtonClick(view) }
        // An empty auth token counts as an ended session; showSessionExpired is called, but the
        // setup below continues regardless.
        val isSessionExpired = globalVariable.authToken.isEmpty()
        if (isSessionExpired) {

            NavigationHelper.instance.showSessionExpired(this, "Your active session is expired. Please login again.")

        }
        iv_header_logout.setOnClickListener{view -> onSupportButtonClick(view)}

        // Looks the card up as soon as a full card number has been typed
        et_card_no_value.addTextChangedListener( object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Runs on every edit, so the checks repeat per keystroke. While the text fails
                // textIsValid, the alert is raised again. Once the length reaches 16 or more, each
                // further change sends another lookup. Typing a 16-digit number sends one lookup
                // on the 16th digit, and adding a 17th digit sends a second one.
                override fun onTextChanged(s: CharSequence , start: Int, before: Int, count: Int) {
                    if (!CommonUtils.textIsValid(et_card_no_value, AmountFormatter.instance)) {
                        et_card_no_value.requestFocus()
                        val message = if ("BAN" == globalVariable.language) "অনুগ্রহ করে কার্ড নাম্বার লিখুন।" else "Please Enter Card Number"
                        val msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
                        DialogHelper.showAlert(this@AddCard, message, msgLang)
                    } else if (!NetworkUtils.instance.isConnected(this@AddCard)) {
                        DialogHelper.showNoInternet(this@AddCard, globalVariable.language)
                    } else {
                        if (s.length >= 16) {
                            addCardInfo()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })


        // The search icon runs the same card-number and connectivity checks but looks up at any
        // length, covering numbers that never reach the 16-character trigger.
        iv_search_card.setOnClickListener { view -> onFetchCardInfoClick(view) }
        btn_proceed.setOnClickListener{view -> onProceedButtonClick(view)}
        btn_submit.setOnClickListener{view -> onSubmitOtpClick(view)}

        // Both buttons leave the screen with the same QR-or-ViewCard choice, skipping the
        // confirm-layout step that back uses.
        btn_home.setOnClickListener { view -> onCancelButtonClick(view) }
        btn_go_home.setOnClickListener {view -> onHomeButtonClick(view)}


        observeEvents()
        fontset()
    }

    /**
     * Same routing as the system back callback registered in onCreate; keep the two in step when
     * changing either.
     */
    private fun onBackButtonClick(view: View) {

        val intent = Intent(this, ViewCard::class.java)
        if (card_info_confirm_layout.visibility == View.VISIBLE) {
            card_info_confirm_layout.visibility = View.GONE
            add_card_success_layout.visibility = View.GONE
            add_card_input_layout.visibility = View.VISIBLE
        } else {
            val intent1 = if (QR == "QR") Intent(this, QRScaning::class.java) else intent
            NavigationHelper.instance.navigate(intent1, this)
        }
    }
    /**
     * The header's right-hand icon is wired to this, which only opens DialogHelper2 with "SCS".
     */
    private fun onSupportButtonClick(view: View) {
        DialogHelper2.instance.show(this@AddCard,"SCS")
    }
    /**
     * Gates a manual lookup: the card number is checked first, then connectivity, and addCardInfo
     * is sent only when both pass.
     */
    private fun onFetchCardInfoClick(view: View) {
        if (!CommonUtils.textIsValid(et_card_no_value, AmountFormatter.instance)) {
            et_card_no_value.requestFocus()
            val message = if ("BAN" == globalVariable.language) "অনুগ্রহ করে কার্ড নাম্বার লিখুন।" else "Please Enter Card Number"
            val msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
            DialogHelper.showAlert(this, message, msgLang)
        } else if (!NetworkUtils.instance.isConnected(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            addCardInfo()
        }
    }
    private fun onCancelButtonClick(view: View) {

        val intent = Intent(this, ViewCard::class.java)
        val intent1 = if (QR == "QR") Intent(this, QRScaning::class.java) else intent
        NavigationHelper.instance.navigate(intent1, this)
    }

    private fun onHomeButtonClick(view: View) {

        val intent = Intent(this, ViewCard::class.java)
        val intent1 = if (QR == "QR") Intent(this, QRScaning::class.java) else intent
        NavigationHelper.instance.navigate(intent1, this)
    }

    /**
     * Checks fields in a fixed order and stops at the first failure; its message is shown by the
     * single showAlert at the end, and the all-pass branch returns before that call so no alert
     * appears. Mobile number, card title and expiry come from the last lookup, not from inputs. So
     * before a successful lookup the check always stops at the mobile number, even when every
     * input is filled.
     */
    private fun onProceedButtonClick(view: View) {
        var message: String
        var msgLang: String
        if (!CommonUtils.textIsValid(et_card_no_value, AmountFormatter.instance)) {
            et_card_no_value.requestFocus()
            message = if ("BAN" == globalVariable.language) "অনুগ্রহ করে কার্ড নাম্বার লিখুন।" else "Please Enter Card Number"
            msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
        } else if (!AmountFormatter.instance.isValid( mobileNo)) {
            message =
                if ("BAN" == globalVariable.language) "অনুগ্রহ করে মোবাইল নাম্বার লিখুন।" else "Please Enter Mobile Number"
            msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
        } else if (!AmountFormatter.instance.isValid( nameOnCard)) {
            message =
                if ("BAN" == globalVariable.language) "অনুগ্রহ করে কার্ড শিরোনাম প্রবেশ করুন" else "Please Enter Card Title"
            msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
        } else if (!CommonUtils.textIsValid(
                et_email_id_value,
                AmountFormatter.instance
            )
        ) {
            et_email_id_value.requestFocus()
            message = if ("BAN" == globalVariable.language) "অনুগ্রহ করে আপনার ইমেইল আইডি লিখুন।" else "Please Enter Your Email."
            msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
        } else if (!AmountFormatter.instance.isValid( expiryDate)) {
            message = if ("BAN" == globalVariable.language) "\u09ae\u09c7\u09af\u09bc\u09be\u09a6\u09cb\u09a4\u09cd\u09a4\u09c0\u09b0\u09cd\u09a3 \u09a4\u09be\u09b0\u09bf\u0996\u099f\u09bf \u0996\u09be\u09b2\u09bf\u0964" else "Expired Date Is Empty"
            msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
        }  else if (!CommonUtils.textIsValid(et_city_value,
                AmountFormatter.instance
            )
        ) {
            et_city_value.requestFocus()
            message = if ("BAN" == globalVariable.language) "অনুগ্রহ করে আপনার শহরের নাম লিখুন।" else "Please Enter Your City."
            msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
        } else if (!CommonUtils.textIsValid(et_zip_code_value,
                AmountFormatter.instance
            )
        ) {
            message =
                if ("BAN" == globalVariable.language) "অনুগ্রহ করে আপনার জিপ কোড লিখুন।" else "Please Enter Your Zip Code."
            msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
        } else {
            // Connectivity is checked only after every field passes; both outcomes return here so
            // the alert below is skipped.
            if (!NetworkUtils.instance.isConnected(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else doCardOtp()
            return
        }
        DialogHelper.showAlert(this, message, msgLang)
    }

    /**
     * Submits the typed OTP together with the data gathered earlier; only an OTP input that fails
     * textIsValid or a missing connection stops it.
     */
    private fun onSubmitOtpClick(view: View) {
        if (!CommonUtils.textIsValid(et_otp_value, AmountFormatter.instance)) {
            et_otp_value.requestFocus()
            val message =
                if ("BAN" == globalVariable.language) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter OTP"
            val msgLang = if ("BAN" == globalVariable.language) globalVariable.language else globalVariable.language
            DialogHelper.showAlert(this, message, msgLang)
        } else if (!NetworkUtils.instance.isConnected(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            addCardExe()
        }
    }


    /**
     * Builds the OTP request for the lookup's mobile number. The request object comes from
     * CardScreenUtils.showDialogHolder, which is given pDialog, and the two CardScreenUtils save
     * calls write further values into that same object. Each value set here except the
     * authorization goes through RsaEncryptor.encrypt. The reply arrives in
     * otpViewModel.cardOtpResponse or otpViewModel.errorResponse.
     */
    private fun doCardOtp() {
        val dto = CardScreenUtils.showDialogHolder(pDialog)

        CardScreenUtils.saveEncodedSecond(this.globalVariable, "getRsa_encrypt(globalVariable.mailId)", dto)

        dto.setSessionId(RsaEncryptor.encrypt(this.globalVariable.sessionId))
        dto.setActFlg(RsaEncryptor.encrypt(""))
        dto.setUserId(RsaEncryptor.encrypt(""))
        dto.setMobileNumber(RsaEncryptor.encrypt(this.mobileNo))

        CardScreenUtils.saveEncodedFirst(this.globalVariable, "getRsa_encrypt(globalVariable.customerCode)", dto)

        dto.setAuthorization(this.globalVariable.authorization)
        val context = ApiHeaderProvider.instance.createContext(this.globalVariable)
        otpViewModel.doCardOtp(context, dto)
    }

    /**
     * Swaps texts only when the language is "BAN"; any other language keeps the layout's own texts
     * and the English title set in onCreate. It changes static labels and hints only, never the
     * values filled in by a lookup.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbar_title.setText(getString(R.string.add_card_bangla))
            card_no_input.setHint(getString(R.string.card_non_bangla))
            btn_proceed.setText(getString(R.string.btn_proced_bangla))
            tv_card_info_card_title_label.setText(getString(R.string.card_title_bangla))
            tv_card_info_expire_date_label.setText(getString(R.string.expire_date_bangla))
            tv_card_info_contact_address_label.setText(getString(R.string.address_bangla))
            email_id_input.hint = getString(R.string.email_bangla)
            city_input.hint = getString(R.string.city_bangla)
            zip_code_input.hint = getString(R.string.zip_code_bangla)
        }
    }



    /**
     * Final add: sends the typed card number and OTP, the lookup's title, expiry, address and
     * mobile number, and the email, city and zip inputs, using operation mode "A" where the lookup
     * uses "". Every value except the authorization goes through RsaEncryptor.encrypt, including
     * the fixed and empty ones. The reply comes back on qrTransactionViewModel.addCardExe.
     */
    private fun addCardExe() {
        pDialog.show()
        val dto = CardPaymentRequest()

        dto.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"))

        dto.setIpimeNo(RsaEncryptor.encrypt(globalVariable.imei))
        dto.setCardNumber(RsaEncryptor.encrypt(et_card_no_value.text.toString()))
        dto.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        dto.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        dto.setOtp(RsaEncryptor.encrypt(et_otp_value.text.toString()))

        dto.setOperationMode(RsaEncryptor.encrypt("A"))
        dto.setCardTypeCode(RsaEncryptor.encrypt(""))
        dto.setCardTitle(RsaEncryptor.encrypt(this.nameOnCard))
        dto.setExpireDate(RsaEncryptor.encrypt(this.expiryDate))
        dto.setCurrencyCode(RsaEncryptor.encrypt(""))
        dto.setAddress(RsaEncryptor.encrypt(this.address))
        dto.setEmail(RsaEncryptor.encrypt(et_email_id_value.text.toString()))
        dto.setCity(RsaEncryptor.encrypt(et_city_value.text.toString()))
        dto.setZipCode(RsaEncryptor.encrypt(et_zip_code_value.text.toString()))
        dto.setStatus(RsaEncryptor.encrypt("Y"))
        dto.setMobileNumber(RsaEncryptor.encrypt(this.mobileNo))
        dto.setPid(RsaEncryptor.encrypt(""))
        dto.setRegistrationId(RsaEncryptor.encrypt(""))
        dto.setAuthorization(this.globalVariable.authorization)
        val context = ApiHeaderProvider.instance.createContext(this.globalVariable)
        qrTransactionViewModel.addCardExe(context, dto)
    }


    /**
     * Lookup: sends only the terminal, device, card number, mail and session values with an empty
     * operation mode; the reply on qrTransactionViewModel.addCardInfo fills the lookup fields.
     */
    private fun addCardInfo() {
        pDialog.show()
        val dto = CardPaymentRequest()

        dto.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"))

        dto.setIpimeNo(RsaEncryptor.encrypt(globalVariable.imei))
        dto.setCardNumber(RsaEncryptor.encrypt(et_card_no_value.text.toString()))
        dto.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        dto.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))

        dto.setOperationMode(RsaEncryptor.encrypt(""))
        dto.setAuthorization(this.globalVariable.authorization)
        val context = ApiHeaderProvider.instance.createContext(this.globalVariable)
        qrTransactionViewModel.addCardInfo(context, dto)
    }


    /**
     * Registers five observers with this activity as owner, so replies are delivered only while it
     * is at least started and stop once it is destroyed. It must run once per activity, because a
     * second call would add duplicate observers and handle every reply twice.
     */
    private fun observeEvents() {
        qrTransactionViewModel.addCardInfo.observe(this) { response ->
            val code = response.outCode
            // Only "0" fills the lookup fields. On any other code, the lookup values are cleared,
            // while the layouts from a previous lookup stay as they were.
            if ("0" == code) {
                pDialog.dismiss()
                // The details block and the Proceed row become visible only after a successful
                // lookup.
                card_info_layout.setVisibility(View.VISIBLE)
                btn_proceed_layout.setVisibility(View.VISIBLE)
                nameOnCard = response.nameOnCard.toString()
                address = response.address.toString()
                zip = response.zip.toString()
                expiryDate = response.expiryDate.toString()
                responseCode = response.responseCode.toString()
                emailAddress = response.emailAddress.toString()
                mobileNo = response.mobileNo.toString()
                city = response.city.toString()
                pan = response.pan.toString()
                tv_card_info_card_title.setText(nameOnCard)
                tv_card_info_expire_date.setText(expiryDate)
                tv_card_info_contact_address.setText(address)

                // A non-empty lookup value fills the input and makes it read-only by removing
                // focus, clicks and input type, while an empty value leaves the input editable.
                // Nothing in this file restores editing, so a later lookup with a blank value
                // keeps the earlier locked text.
                if (city.length > 0) {
                    et_city_value.setText(city)
                    et_city_value.setFocusable(false)
                    et_city_value.setClickable(false)
                    et_city_value.setFocusableInTouchMode(false)
                    et_city_value.setLongClickable(false)
                    et_city_value.setInputType(InputType.TYPE_NULL)
                }

                if (zip.length > 0) {
                    et_zip_code_value.setText(zip)
                    et_zip_code_value.setFocusable(false)
                    et_zip_code_value.setClickable(false)
                    et_zip_code_value.setFocusableInTouchMode(false)
                    et_zip_code_value.setLongClickable(false)
                    et_zip_code_value.setInputType(InputType.TYPE_NULL)
                }

                if (emailAddress.length > 0) {
                    et_email_id_value.setText(emailAddress)
                    et_email_id_value.setFocusable(false)
                    et_email_id_value.setClickable(false)
                    et_email_id_value.setFocusableInTouchMode(false)
                    et_email_id_value.setLongClickable(false)
                    et_email_id_value.setInputType(InputType.TYPE_NULL)
                }
            } else {
                pDialog.dismiss()
                // zip, city, emailAddress and the filled inputs keep their earlier values;
                // clearing mobileNo alone is enough to make Proceed stop at its mobile-number
                // check.
                nameOnCard = ""
                address = ""
                expiryDate = ""
                mobileNo = ""
                pan = ""
                DialogHelper.showAlert(this@AddCard, response.outMessage,globalVariable.language)
            }
        }

        qrTransactionViewModel.addCardExe.observe(this) { response ->
            pDialog.dismiss()
            val code = response.outCode

            // Outcome by outCode: "0" switches to the success layout, "2" hands outMessage to the
            // session-expired flow, and any other code shows outMessage while leaving the current
            // layout as it is.
            when (code) {
                "0" -> {
                    // Hiding the confirm layout as well as the input layout means back now leaves
                    // the screen instead of returning to the input layout.
                    add_card_input_layout.setVisibility(View.GONE)
                    card_info_confirm_layout.setVisibility(View.GONE)
                    add_card_success_layout.setVisibility(View.VISIBLE)
                    tv_success.setText(response.outMessage)
                    // Card number, email, city and zip are shown from their inputs, while title,
                    // mobile number, expiry and address come from the lookup fields.
                    UiHelper.copyInputText(et_card_no_value, tv_add_card_success_card_no)
                    tv_add_card_success_card_title.setText(nameOnCard)
                    tv_add_card_success_mobile_number.setText(mobileNo)
                    tv_add_card_success_expire_date.setText(expiryDate)
                    tv_add_card_success_address.setText(address)
                    UiHelper.copyInputText(et_email_id_value, tv_add_card_success_email_id)
                    UiHelper.copyInputText(et_city_value, tv_add_card_success_city)
                    UiHelper.copyInputText(et_zip_code_value, tv_add_card_success_zip_code)
                }

                "2" -> {
                    NavigationHelper.instance.showSessionExpired(this@AddCard, response.outMessage.toString())
                }

                else -> {
                    DialogHelper.showAlert(this@AddCard, response.outMessage,globalVariable.language)
                }
            }
        }

        // Any value emitted here counts as a sent OTP: the payload is not read, and the screen
        // moves from input to confirm, showing the same data the final add will send.
        otpViewModel.cardOtpResponse.observe(this) { dto ->
            pDialog.dismiss()
            DialogHelper.showOtpSent(this@AddCard, globalVariable.language)
            add_card_input_layout.setVisibility(View.GONE)
            card_info_confirm_layout.setVisibility(View.VISIBLE)
            UiHelper.copyInputText(et_card_no_value, tv_confirm_add_card_card_no)
            tv_confirm_add_card_card_title.setText(nameOnCard)
            tv_confirm_add_card_expire_date.setText(expiryDate)
            tv_confirm_add_card_contact_address.setText(address)
            UiHelper.copyInputText(et_email_id_value, tv_confirm_add_card_email_id)
            UiHelper.copyInputText(et_city_value, tv_confirm_add_card_city)
            UiHelper.copyInputText(et_zip_code_value, tv_confirm_card_zip_code)
        }

        // Errors from either view model only dismiss the dialog and show the message; the layouts
        // and lookup fields stay as they were.
        otpViewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            val message = error.message
            DialogHelper.showAlert(this@AddCard, message, globalVariable.language)
        }

        // Same handling for errors from the lookup and the final add requests.
        qrTransactionViewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            val message = error.message
            DialogHelper.showAlert(this@AddCard, message, globalVariable.language)
        }
    }
}
