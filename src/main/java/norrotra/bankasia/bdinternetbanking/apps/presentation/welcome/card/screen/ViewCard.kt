/*
 * Loads the signed-in user's cards, lists them, and lets the user change a card's status or delete
 * it after confirming with an OTP. Loading is a chain: the card-info request runs first, and only
 * outCode "0" from it triggers the card-list request, whose result builds the list adapter.
 * Tapping a list item copies that card's fields into the activity's properties, which both dialogs
 * and all later requests read. Items whose oprMode is "D" go to the delete flow: an OTP is sent,
 * and its success opens the delete dialog. Every other item opens the status-update dialog, where
 * choosing a new status requests an OTP before the form can be submitted. The shared progress
 * dialog is shown by each request and dismissed by the observer that receives the result.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import crypto.RsaEncryptor
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CardListAdaptar.OnItemClickListener
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CardListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.request.ActivationRequest
import app.request.CreditCardRequest
import app.request.CardPaymentRequest
import app.response.ApiHeaderProvider
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.AmountFormatter

/**
 * The state here is plain activity properties. The card picked last in the list stays in the
 * properties below until another item is tapped, and each dialog and request reads whatever is
 * stored at that moment.
 */
@AndroidEntryPoint
class ViewCard : Hilt_ViewCard() {

    /**
     * Comes from casting the application context, so it holds app-wide values: language, session
     * id, mail id, customer code, IMEI and authorization, which every request and message below
     * reads.
     */
    private lateinit var globalVariable: GlobalVariable;
    /**
     * Shown at the start of every request method and dismissed in the matching observer; a
     * response path that never dismisses it leaves the spinner on screen.
     */
    private lateinit var pDialog: SweetAlertDialog;
    /**
     * Holds whichever dialog was built last, update or delete. The add and delete success
     * observers dismiss it, so those results must only arrive after one of the dialogs has been
     * built; reading an unassigned lateinit property throws.
     */
    private lateinit var dialog: Dialog



    private lateinit var et_card_no_value: TextInputEditText
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var fab_add_beneficiary: FloatingActionButton
    private lateinit var view_Card_recycler_view: RecyclerView
    /**
     * Assigned only when a non-empty card list arrives, and replaced with a new adapter on every
     * later list emission.
     */
    private lateinit var cardListAdaptar: CardListAdaptar;
    /**
     * The viewModels() delegates scope these view models to this activity, so their observers
     * below receive results for the requests made here.
     */
    val qrTransactionViewModel: QrTransactionViewModel by viewModels();
    val otpViewModel: OtpViewModel by viewModels();
    val otherBankViewModel: OtherBankViewModel by viewModels();

    private lateinit var card_input: TextInputLayout
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView


    var otp = ""
    /**
     * These card fields start as a single space and are overwritten in the list item click
     * handler. A request sent before any tap would carry the single spaces.
     */
    var address = " "
    var cardNumber = " "
    var city = " "
    var mobileNo = " "
    var currencyCode = " "
    var cardType = " "
    var maskcard = " "
    var zip = " "
    var nameOnCard = " "
    var expiryDate: String = " "
    var currencyCodeDesc: String = " "
    var regDate: String = " "
    var regid = " "
    var pid = " "
    var cardDesc = " "
    var emailAddress = " "

    /**
     * status is the choice in the update dialog. oldstatus is the status the server returned for
     * the tapped card. When the two are equal, both the OTP request and the submit are refused.
     */
    var status: String = " ";
    var oldstatus = " "

    /**
     * Filled from a successful transaction-OTP response just before the delete dialog is built,
     * which then shows it.
     */
    var otpOutMessage : String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_card)

        // The cast throws ClassCastException if the application class is not GlobalVariable, so
        // everything below relies on the app being set up that way.
        globalVariable = applicationContext as GlobalVariable
        // Built once, with the language current at creation time; later show and dismiss calls
        // reuse this single instance.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        // The back, title and logout views are looked up inside the toolbar rather than the whole
        // layout.
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById<TextView>(R.id.toolbar_title);
        iv_header_logout = toolbar.findViewById<ImageView>(R.id.iv_header_logout);

        et_card_no_value = findViewById(R.id.et_card_no_value)
        view_Card_recycler_view = findViewById(R.id.view_Card_recycler_view)
        fab_add_beneficiary = findViewById(R.id.fab_add_beneficiary)
        card_input = findViewById(R.id.card_input);

        // The header back arrow and the system back callback below both lead to CardDashboard
        // through NavigationHelper.
        iv_header_back.setOnClickListener(View.OnClickListener {
            val dash_intent = Intent(this, CardDashboard::class.java)
            NavigationHelper.navigateTo(dash_intent, this)
        })

        setSupportActionBar(toolbar);
        toolbar_title.setText(getString(R.string.view_card))
        iv_header_logout.visibility = View.INVISIBLE

        // An empty session token shows the session-expired notice; the rest of onCreate still runs
        // after it.
        if (globalVariable.sessionToken.length == 0) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        fab_add_beneficiary.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, AddCard::class.java))
        })

        // The card-info request is made only with a connection; without one only the no-internet
        // dialog appears, and nothing here retries.
        if (NetworkUtils.isConnected(this)) {
            viewCardInfo();
        } else {
            DialogHelper.showNoInternet(this, globalVariable.language)
        }

        et_card_no_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                try {
                    // Filtering runs only for non-empty text. Typing before the list has loaded
                    // reads the unassigned lateinit adapter, and the catch absorbs the resulting
                    // exception.
                    if (s.length > 0) {
                        cardListAdaptar.getFilter().filter(s)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Observers are attached in onCreate, after the first request has already been started,
        // and each is bound to this activity's lifecycle.
        observeEvents();

        // Runs after the toolbar title has been set to the English string, so the Bangla title
        // replaces it when the language is "BAN".
        fontset();

        // Overrides system back for the whole activity lifetime (the callback is created enabled),
        // so back always goes to the dashboard.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val moveHome = Intent(this@ViewCard, CardDashboard::class.java)
                    NavigationHelper.navigateTo(moveHome, this@ViewCard)
                }
            })
    }

    /**
     * Sends the delete request for the card held in cardNumber, with the user's OTP. Every field
     * except authorization is RSA-encrypted, and the request type and card type code are fixed
     * strings. The outcome comes back through beneficiaryDeleteResult or
     * otherBankViewModel.errorResponse.
     */
    private fun beneficiaryDeleteExe(otp: String?){
        pDialog.show()
        val beneficiaryDeleteRequest = CreditCardRequest();
        beneficiaryDeleteRequest.mailId = RsaEncryptor.encrypt(globalVariable.mailId);
        beneficiaryDeleteRequest.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId);
        beneficiaryDeleteRequest.requestType = RsaEncryptor.encrypt("QR");
        beneficiaryDeleteRequest.otp = RsaEncryptor.encrypt(otp);
        beneficiaryDeleteRequest.remarks = RsaEncryptor.encrypt("");
        beneficiaryDeleteRequest.cardNumber = RsaEncryptor.encrypt(cardNumber);
        beneficiaryDeleteRequest.cardTypeCode = RsaEncryptor.encrypt("C");
        beneficiaryDeleteRequest.authorization = globalVariable.authorization;

        otherBankViewModel.beneficiaryDeleteExe(ApiHeaderProvider.headers(globalVariable), beneficiaryDeleteRequest);
    }

    /**
     * Requests an OTP for the tapped card's mobile number. The reply goes to cardOtpResponse,
     * which only shows its message, so the user must then type the OTP into the update dialog.
     */
    private fun doCardOtp(){
        pDialog.show()
        val activationRequest = ActivationRequest();
        activationRequest.mailId = RsaEncryptor.encrypt(globalVariable.mailId);
        activationRequest.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId);
        activationRequest.actFlg =  RsaEncryptor.encrypt("");
        activationRequest.userId = RsaEncryptor.encrypt("");
        activationRequest.mobileNumber = RsaEncryptor.encrypt(mobileNo);
        activationRequest.customerCode = RsaEncryptor.encrypt(globalVariable.customerCode);
        activationRequest.authorization = globalVariable.authorization;

        otpViewModel.doCardOtp(ApiHeaderProvider.headers(globalVariable), activationRequest);
    }



    ///**** giving  OTP  ****///
    fun sentOtp() {
        // Unlike doCardOtp, this sends an encrypted empty mobile number and calls the
        // transaction-OTP endpoint. Its success response opens the delete dialog, so this is the
        // first step of the delete flow.
        pDialog.show()
        val requestbody = ActivationRequest()
        requestbody.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        requestbody.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        requestbody.actFlg = RsaEncryptor.encrypt("")
        requestbody.userId = RsaEncryptor.encrypt("")
        requestbody.mobileNumber = RsaEncryptor.encrypt("")
        requestbody.customerCode = RsaEncryptor.encrypt(globalVariable.customerCode)
        requestbody.authorization = globalVariable.authorization
        otpViewModel.sendTransOtp(ApiHeaderProvider.headers(globalVariable), requestbody)
    }

    /**
     * Builds a fresh update dialog on each call and stores it in dialog. It cannot be dismissed by
     * touch or back, only by its close, cancel or success paths.
     */
    internal fun showDialogCard() {

        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.card_beneficiary_update_dialog)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window attributes are copied and widened to full width here, but applied only after
        // dialog.show() at the end, once the dialog window is in place.
        val window = WindowManager.LayoutParams()
        window.copyFrom(dialog.window?.attributes)
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val btn_cancel = dialog.findViewById<AppCompatButton>(R.id.btn_cancel)
        val btn_submit = dialog.findViewById<AppCompatButton>(R.id.btn_submit)
        val tv_card_no = dialog.findViewById<TextView>(R.id.tv_card_no)
        val tv_card_title = dialog.findViewById<TextView>(R.id.tv_card_title)
        val tv_expire_date = dialog.findViewById<TextView>(R.id.tv_expire_date)
        val tv_email_id = dialog.findViewById<TextView>(R.id.tv_email_id)
        val tv_active = dialog.findViewById<TextView>(R.id.tv_active)
        val tv_inactive = dialog.findViewById<TextView>(R.id.tv_inactive)
        val tv_update_card_beneficiary_level = dialog.findViewById<TextView>(R.id.tv_update_card_beneficiary_level)
        val tv_destination_type = dialog.findViewById<TextView>(R.id.tv_destination_type)
        val tv_card_no_label = dialog.findViewById<TextView>(R.id.tv_card_no_label)
        val tv_card_title_label = dialog.findViewById<TextView>(R.id.tv_card_title_label)
        val tv_expire_date_label = dialog.findViewById<TextView>(R.id.tv_expire_date_label)
        val tv_email_id_label = dialog.findViewById<TextView>(R.id.tv_email_id_label)
        val et_otp_value = dialog.findViewById<TextInputEditText>(R.id.et_otp_value)
        val otp_input = dialog.findViewById<TextInputLayout>(R.id.otp_input)



        // The Bangla strings are set only for "BAN"; any other language keeps the layout's own
        // texts.
        if ("BAN" == globalVariable.language) {
            tv_active.text = getString(R.string.active_bangla)
            tv_inactive.text = getString(R.string.inactive_bangla)
            btn_cancel.text = getString(R.string.cancel_bangla)
            btn_submit.text = getString(R.string.submit_bangla)
            tv_destination_type.text = getString(R.string.select_status_bangla)
            tv_update_card_beneficiary_level.text = getString(R.string.update_card_beneficiary_bangla)
            tv_card_no_label.text = getString(R.string.card_non_bangla)
            tv_card_title_label.text = getString(R.string.card_title_bangla)
            tv_expire_date_label.text = getString(R.string.visa_card_type_bangla)
            tv_email_id_label.text = getString(R.string.email_bangla)
            otp_input.hint = getString(R.string.otp_bangla)
        }
        // The expire-date field shows cardDesc, not expiryDate; expiryDate is only sent in the
        // update request.
        tv_card_no.text = AmountFormatter.formatCardNumber(cardNumber)
        tv_card_title.text = nameOnCard
        tv_expire_date.text = cardDesc
        tv_email_id.text = emailAddress

        // Sets the starting selection from the card's saved status. Any value other than "Y",
        // including the default single space, selects inactive; for example, oldstatus "N" gives
        // status "N" with the inactive label highlighted.
        if (oldstatus == "Y") {
            status = "Y";
            tv_active.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.app_color))
            tv_inactive.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.black))
            tv_active.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.btn_round_border_transparent_select,
                null
            )
            tv_inactive.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.btn_round_border_transparent_unselect,
                null
            )
        }else{
            status = "N";
            tv_active.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.black))
            tv_inactive.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.app_color))
            tv_active.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.btn_round_border_transparent_unselect,
                null
            )
            tv_inactive.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.btn_round_border_transparent_select,
                null
            )

        }
        // Each tap re-highlights the labels and may start a new OTP request, so tapping back and
        // forth sends an OTP for every change away from the saved status.
        tv_active.setOnClickListener { onActiveStatusClick(tv_active, tv_inactive) };

        tv_inactive.setOnClickListener { onInactiveStatusClick(tv_active, tv_inactive) };

        // The OTP box is handed to the validator, which reads its text only when submit is
        // pressed.
        btn_submit.setOnClickListener  { onSubmitCardClick(et_otp_value) }
        btn_cancel.setOnClickListener { dialog.cancel() }
        ivClose.setOnClickListener { dialog.cancel() }
        dialog.show()
        dialog.window?.attributes = window
    }

    // Selects the active status and requests an OTP when the status changed
    private fun onActiveStatusClick(tvActive: TextView, tvInactive: TextView) {
        status = "Y"
        tvActive.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.app_color))
        tvInactive.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.black))
        tvActive.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_select,
            null
        )
        tvInactive.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_unselect,
            null
        )

        // Re-selecting the saved status only shows a notice. For example, with oldstatus "Y",
        // tapping Active sets status "Y", which equals oldstatus, so no OTP is sent. Tapping
        // Inactive instead sends one.
        if (oldstatus == status) {
            DialogHelper.showDialog(this, "You Select Previous Status", globalVariable.language)
        } else if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            doCardOtp()
        }
    }

    // Selects the inactive status and requests an OTP when the status changed
    private fun onInactiveStatusClick(tvActive: TextView, tvInactive: TextView) {
        status = "N"
        tvActive.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.black))
        tvInactive.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.app_color))
        tvActive.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_unselect,
            null
        )
        tvInactive.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_select,
            null
        )

        // Mirrors the active handler: with oldstatus "N" a tap here only shows the previous-status
        // notice; otherwise it requests an OTP when online.
        if (oldstatus == status) {
            DialogHelper.showDialog(this, "You Select Previous Status", globalVariable.language)
        } else if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            doCardOtp()
        }
    }

    // Validates the update form and submits the status change
    private fun onSubmitCardClick(etOtpValue: TextInputEditText) {
        val message: String
        val language: String

        // The first failing check wins, in the order card number, unchanged status, empty OTP,
        // connectivity. For example, an unchanged status with an empty OTP reports only the
        // unchanged status.
        when {
            // cardNumber starts as a single space, not empty, so this branch fires only when the
            // tapped card's number became an empty string.
            cardNumber.isEmpty()           -> {
                message = if (globalVariable.language == "BAN") "অনুগ্রহ করে কার্ড নাম্বার লিখুন।" else "Please Enter Card Number"
                language = globalVariable.language
            }
            oldstatus == status           -> {
                message = "You Select Previous Status"
                language = globalVariable.language
            }
            // Only an empty OTP is rejected; the text is not trimmed or checked for length or
            // digits.
            etOtpValue.text.toString().length == 0-> {
                message = if (globalVariable.language == "BAN") "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।" else "Please Enter OTP"
                language = globalVariable.language
            }
            !NetworkUtils.isConnected(this)        -> {
                DialogHelper.showNoInternet(this, globalVariable.language)
                return
            }
            else                                    -> {
                // Sends the chosen status together with the stored card details; the result
                // arrives in the addCardExe observer.
                addCardExe(etOtpValue.text.toString())
                return
            }
        }

        // Reached only from the three message branches; the connectivity and submit branches
        // return before this.
        DialogHelper.showDialog(this, message, language)
    }


    /**
     * The delete dialog shows the message from the OTP response at the top. Like the update
     * dialog, it is rebuilt on each call and closes only through its buttons or a success result.
     */
    private fun showDialogCardDelete() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.card_beneficiary_delete_dialog)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = WindowManager.LayoutParams()
        window.copyFrom(dialog.window?.attributes)
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val btn_cancel = dialog.findViewById<AppCompatButton>(R.id.btn_cancel)
        val btn_submit = dialog.findViewById<AppCompatButton>(R.id.btn_submit)
        val tv_card_no = dialog.findViewById<TextView>(R.id.tv_card_no)
        val tv_card_title = dialog.findViewById<TextView>(R.id.tv_card_title)
        val tv_expire_date = dialog.findViewById<TextView>(R.id.tv_expire_date)
        val tv_email_id = dialog.findViewById<TextView>(R.id.tv_email_id)
        val tv_otp_message = dialog.findViewById<TextView>(R.id.tv_otp_message)
        val tv_delete_card_beneficiary_level = dialog.findViewById<TextView>(R.id.tv_delete_card_beneficiary_level)

        val tv_card_no_label = dialog.findViewById<TextView>(R.id.tv_card_no_label)
        val tv_card_title_label = dialog.findViewById<TextView>(R.id.tv_card_title_label)
        val tv_expire_date_label = dialog.findViewById<TextView>(R.id.tv_expire_date_label)
        val tv_email_id_label = dialog.findViewById<TextView>(R.id.tv_email_id_label)
        val et_otp_value = dialog.findViewById<TextInputEditText>(R.id.et_otp_value)
        val otp_input = dialog.findViewById<TextInputLayout>(R.id.otp_input)

        // Holds the outMessage of the most recent successful transaction-OTP response, which was
        // stored just before this method was called.
        tv_otp_message.text = otpOutMessage

        if ("BAN" == globalVariable.language) {
            btn_cancel.text = getString(R.string.cancel_bangla)
            btn_submit.text = getString(R.string.submit_bangla)
            tv_delete_card_beneficiary_level.text = getString(R.string.delete_card_beneficiary)
            tv_card_no_label.text = getString(R.string.card_non_bangla)
            tv_card_title_label.text = getString(R.string.card_title_bangla)
            tv_expire_date_label.text = getString(R.string.visa_card_type_bangla)
            tv_email_id_label.text = getString(R.string.email_bangla)
            otp_input.hint = getString(R.string.otp_bangla)
        }
        tv_card_no.text = AmountFormatter.formatCardNumber(cardNumber)
        tv_card_title.text = nameOnCard
        tv_expire_date.text = cardDesc
        tv_email_id.text = emailAddress
        btn_submit.setOnClickListener { onDeleteSubmitClick(et_otp_value) }
        btn_cancel.setOnClickListener { dialog.cancel() }
        ivClose.setOnClickListener { dialog.cancel() }
        dialog.show()
        dialog.window?.attributes = window
    }

    /**
     * Same ordering as the update validator, but without a status check, since deleting does not
     * change the status.
     */
    private fun onDeleteSubmitClick(etOtpValue: TextInputEditText){
        val message: String
        val language: String

        when {
            cardNumber.isEmpty() -> {
                message = if (globalVariable.language == "BAN") "অনুগ্রহ করে কার্ড নাম্বার লিখুন।" else "Please Enter Card Number"
                language = globalVariable.language
            }
            etOtpValue.text.toString().length == 0 -> {
                message = if (globalVariable.language == "BAN") "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।" else "Please Enter OTP"
                language = globalVariable.language
            }
            !NetworkUtils.isConnected(this) -> {
                DialogHelper.showNoInternet(this, globalVariable.language)
                return
            }
            else -> {
                beneficiaryDeleteExe(etOtpValue.text.toString())
                return
            }
        }

        DialogHelper.showDialog(this, message, language)
    }



    /**
     * Submits the status change: each stored card field, the chosen status and the OTP are
     * RSA-encrypted into one request, with a fixed terminal id and operation mode. Authorization
     * is set as is.
     */
    private fun addCardExe(otp: String?) {
        pDialog.show()
        val requestbody = CardPaymentRequest()
        requestbody.terminalId = RsaEncryptor.encrypt("MOBIBANK")
        requestbody.ipimeNo = RsaEncryptor.encrypt(globalVariable.imei)
        requestbody.cardNumber = RsaEncryptor.encrypt(cardNumber)
        requestbody.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        requestbody.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        requestbody.otp = RsaEncryptor.encrypt(otp)
        requestbody.operationMode = RsaEncryptor.encrypt("M");
        requestbody.cardTypeCode = RsaEncryptor.encrypt(cardType)
        requestbody.cardTitle = RsaEncryptor.encrypt(nameOnCard)
        requestbody.expireDate = RsaEncryptor.encrypt(expiryDate)
        requestbody.currencyCode = RsaEncryptor.encrypt(currencyCode)
        requestbody.address = RsaEncryptor.encrypt(address)
        requestbody.email = RsaEncryptor.encrypt(emailAddress)
        requestbody.city = RsaEncryptor.encrypt(city)
        requestbody.zipCode = RsaEncryptor.encrypt(zip)
        requestbody.status = RsaEncryptor.encrypt(status)
        requestbody.mobileNumber = RsaEncryptor.encrypt(mobileNo)
        requestbody.pid = RsaEncryptor.encrypt(pid)
        requestbody.registrationId = RsaEncryptor.encrypt(regid)
        requestbody.authorization = globalVariable.authorization;
        qrTransactionViewModel.addCardExe(ApiHeaderProvider.headers(globalVariable),requestbody)

    }

    private fun observeEvents(){
        // outCode "0" leaves the progress dialog open and chains straight into the list request,
        // which shows it again; "2" ends the session; any other code shows the server message.
        qrTransactionViewModel.viewCardInfo.observe(this){
            it ->
            when(it.outCode){
                "0" -> {
                    viewCardInfoList();
                }
                "2" -> {
                    pDialog.dismiss();
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString());
                }
                else -> {
                    pDialog.dismiss();
                    DialogHelper.showDialog(this, it.outMessage, globalVariable.language)
                }
            }
        };

        // On success the update dialog held in dialog is closed after the success message is
        // shown.
        qrTransactionViewModel.addCardExe.observe(this){
            it ->
            when(it.outCode){
                "0" -> {
                    pDialog.dismiss();
                    DialogHelper.showSuccess(this, it.outMessage.toString(), globalVariable.language);
                    dialog.dismiss()
                }
                "2" -> {
                    pDialog.dismiss();
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString());
                }
                else -> {
                    pDialog.dismiss();
                    DialogHelper.showDialog(this, it.outMessage, globalVariable.language);
                }
            }
        };

        // The spinner is dismissed before the empty check, so an empty list ends loading with no
        // adapter assigned and nothing shown.
        qrTransactionViewModel.viewCardInfoList.observe(this){it ->
            pDialog.dismiss();
            if(it.isEmpty()){
                return@observe;
            }
            val layoutManager = LinearLayoutManager(this);
            view_Card_recycler_view.layoutManager = layoutManager;
            view_Card_recycler_view.itemAnimator = DefaultItemAnimator();
            // The cast requires the emitted list to be an ArrayList at runtime; any other List
            // type throws here.
            cardListAdaptar = CardListAdaptar(it as ArrayList<CardInfoResponseDto>, object: OnItemClickListener{
                override fun onItemClick(cardInfoResponseDto: CardInfoResponseDto) {

                    // Each tap overwrites every stored field from the tapped card. For a null DTO
                    // field, toString() stores the text "null", and that text is what later gets
                    // displayed or encrypted.
                    cardNumber = cardInfoResponseDto.cardNumber.toString();
                    currencyCode = cardInfoResponseDto.currencyCode.toString();
                    cardType = cardInfoResponseDto.cardType.toString();
                    maskcard = cardInfoResponseDto.maskCard.toString();
                    zip = cardInfoResponseDto.zip.toString();
                    nameOnCard = cardInfoResponseDto.nameOnCard.toString();
                    expiryDate = cardInfoResponseDto.expiryDate.toString();
                    currencyCodeDesc = cardInfoResponseDto.mobileNo.toString();
                    emailAddress = cardInfoResponseDto.emailAddress.toString();
                    city = cardInfoResponseDto.city.toString();
                    pid = cardInfoResponseDto.pid.toString();
                    regid = cardInfoResponseDto.regId.toString();
                    regDate = cardInfoResponseDto.regDate.toString();
                    cardDesc = cardInfoResponseDto.cardDesc.toString();
                    address = cardInfoResponseDto.address.toString();
                    mobileNo = cardInfoResponseDto.mobileNo.toString();
                    oldstatus = cardInfoResponseDto.status.toString();
                    globalVariable.mobile = cardInfoResponseDto.mobileNo.toString();
                    // oprMode "D" starts the delete flow by sending an OTP first; every other
                    // value opens the update dialog at once.
                    if (cardInfoResponseDto.oprMode == "D") sentOtp() else showDialogCard();
                }
            });
            view_Card_recycler_view.adapter = cardListAdaptar;
            cardListAdaptar.notifyDataSetChanged()

        };

        // Shows outMessage whatever its outCode is, so a failed card OTP is reported through the
        // same OTP message dialog.
        otpViewModel.cardOtpResponse.observe(this){
            it ->
            pDialog.dismiss();
            DialogHelper.showOtpMessage(this, it.outMessage, globalVariable.language);
        }

        // On "0" the delete dialog is closed and success is shown; "2" ends the session; other
        // codes show the server message with the dialog left open for another try.
        otherBankViewModel.beneficiaryDeleteResult.observe(this){
            it ->
            pDialog.dismiss();
            when(it.outCode){
                "0" -> {
                    dialog.dismiss();
                    DialogHelper.showSuccess(this, it.outMessage, globalVariable.language)
                }
                "2" -> {
                    pDialog.dismiss();
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString());
                }
                else -> {
                    pDialog.dismiss();
                    DialogHelper.showDialog(this, it.outMessage, globalVariable.language);
                }
            }
        }

        // Failures from the delete request land here and show only the error message.
        otherBankViewModel.errorResponse.observe(this){
            it ->
            pDialog.dismiss();
            DialogHelper.showDialog(this, it.message, globalVariable.language);
        }

        // A sent OTP opens the delete dialog, carrying its outMessage along.
        otpViewModel.transOtpResponse.observe(this){
            it ->
            pDialog.dismiss();
            // Only outCode "0" reaches the delete dialog; "2" ends the session and any other code
            // shows the server message.
            if (it.outCode == "2") {
                NavigationHelper.showSessionExpired(this, it.outMessage.toString());
                return@observe
            } else if (it.outCode != "0") {
                DialogHelper.showDialog(this, it.outMessage, globalVariable.language);
                return@observe
            }
            otpOutMessage = it.outMessage
            showDialogCardDelete();
        }

        // Failures from either OTP request (card or transaction) end here.
        otpViewModel.errorResponse.observe(this){
            it ->
            pDialog.dismiss();
            DialogHelper.showDialog(this, it.message, globalVariable.language);
        }

        // Failures from the info, list and update requests all share this observer.
        qrTransactionViewModel.errorResponse.observe(this){
            it ->
            pDialog.dismiss();
            DialogHelper.showDialog(this, it.message, globalVariable.language);
        }
    }

    /**
     * First call of the loading chain, sending an encrypted empty card number and a fixed
     * operation mode. Its "0" result is what triggers viewCardInfoList.
     */
    private fun viewCardInfo(){
        pDialog.show()
        val requestbody = CardPaymentRequest()
        requestbody.terminalId = RsaEncryptor.encrypt("MOBIBANK")
        requestbody.ipimeNo = RsaEncryptor.encrypt(globalVariable.imei)
        requestbody.cardNumber = RsaEncryptor.encrypt("")
        requestbody.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        requestbody.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        requestbody.operationMode = RsaEncryptor.encrypt("E")
        requestbody.authorization = globalVariable.authorization;
        qrTransactionViewModel.viewCardInfo(ApiHeaderProvider.headers(globalVariable),requestbody);
    }

    /**
     * Sends an encrypted empty terminal id, IMEI, card number and operation mode, plus the user's
     * mail and session ids; the reply feeds the list observer that builds the adapter.
     */
    private fun viewCardInfoList(){
        pDialog.show()
        val requestbody = CardPaymentRequest()
        requestbody.terminalId = RsaEncryptor.encrypt("")
        requestbody.ipimeNo = RsaEncryptor.encrypt("")
        requestbody.cardNumber = RsaEncryptor.encrypt("")
        requestbody.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        requestbody.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        requestbody.operationMode = RsaEncryptor.encrypt("")
        requestbody.authorization = globalVariable.authorization;
        qrTransactionViewModel.viewCardInfoList(ApiHeaderProvider.headers(globalVariable),requestbody);
    }

    /**
     * Changes the title and search hint only for "BAN"; for other languages the title set in
     * onCreate and the layout hint stay.
     */
    fun fontset() {
        if("BAN" == globalVariable.language){
            toolbar_title.setText(getString(R.string.view_card_bangla))
            card_input.setHint(getString(R.string.card_non_bangla))
        }
    }
}
