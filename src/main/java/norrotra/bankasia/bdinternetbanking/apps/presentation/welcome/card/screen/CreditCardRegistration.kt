/*
 * Runs the credit card registration screen, where a customer picks a Visa or Mastercard type,
 * enters a card number and submits it. onCreate binds the views, wires the tap handlers, registers
 * the view model observers and then applies the BAN-language texts. A submit tap checks the
 * network, the chosen type and the number length, then submitCreditCardRegistration builds an
 * encrypted request and passes it to CreditCardViewModel. observeEvents reacts to the view model's
 * result by showing the success panel, a session-expired notice or an error dialog. The cardType
 * field carries the type chosen by a tap through to the request, and every observer branch
 * dismisses the progress dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.observers.UiHelper
import app.request.CreditCardRequest
import app.response.ApiHeaderProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import crypto.RsaEncryptor

    @AndroidEntryPoint
    class CreditCardRegistration : Hilt_CreditCardRegistration() {

        /**
         * Hilt supplies this view model lazily and scopes it to this activity, so submitting and
         * observing both go through the same instance.
         */
        val creditCardViewModel: CreditCardViewModel by viewModels()

        private lateinit var globalVariable: GlobalVariable
        /**
         * Created in onCreate before any listener can fire, so it already exists when
         * submitCreditCardRegistration passes it on and when the observers dismiss it.
         */
        private lateinit var pDialog: SweetAlertDialog
        private lateinit var toolbar: Toolbar
        private lateinit var iv_header_back: ImageView
        private lateinit var toolbar_title: TextView
        private lateinit var iv_header_logout: ImageView
        private lateinit var et_card_no_value: TextInputEditText
        private lateinit var visa_layout: LinearLayout
        private lateinit var master_layout: LinearLayout
        private lateinit var credit_card_registration_input_layout: LinearLayout
        private lateinit var out_success_layout: LinearLayout
        private lateinit var tv_success_message: TextView
        private lateinit var btn_done: AppCompatButton
        private lateinit var tv_card_type: TextView
        private lateinit var cardno_input: TextInputLayout
        private lateinit var tv_visa: TextView
        private lateinit var tv_master: TextView
        private lateinit var btn_submit: AppCompatButton
        /**
         * An empty string means no type has been chosen yet, and submit rejects it. The Visa tap
         * sets "V" and the Mastercard tap sets "M", and the chosen letter is encrypted into the
         * request.
         */
        var cardType: String = ""

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_credit_card_registration)

            // The application object is cast to GlobalVariable, which holds the language, session
            // id, customer code and device id that this screen reads.
            globalVariable = applicationContext as GlobalVariable
            // Initialize loading dialog
            pDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())


            // Toolbar binding
            toolbar = findViewById(R.id.toolbar)
            iv_header_back = toolbar.findViewById(R.id.iv_header_back)
            toolbar_title = toolbar.findViewById(R.id.toolbar_title)
            iv_header_logout =toolbar.findViewById(R.id.iv_header_logout)
            btn_submit=findViewById(R.id.btn_submit)
            et_card_no_value=findViewById(R.id.et_card_no_value)
            visa_layout=findViewById(R.id.visa_layout)
            master_layout=findViewById(R.id.master_layout)
            tv_visa=findViewById(R.id.tv_visa)
            tv_master=findViewById(R.id.tv_master)
            credit_card_registration_input_layout=findViewById(R.id.credit_card_registration_input_layout)
            out_success_layout=findViewById(R.id.out_success_layout)
            tv_success_message=findViewById(R.id.tv_success_message)
            btn_done=findViewById(R.id.btn_done)
            tv_card_type=findViewById(R.id.tv_card_type)
            cardno_input=findViewById(R.id.cardno_input)

            setSupportActionBar(toolbar)
            // This sets the default title, and fontset, which runs later in onCreate, overwrites
            // it when the language is BAN.
            toolbar_title.text = getString(norrotra.bankasia.bdinternetbanking.apps.R.string.credit_card_registration)


            // Back button logic
            iv_header_back.setOnClickListener {
                // The toolbar back arrow, the done button and the system back callback all open
                // CardDashboard the same way.
                val myIntent = Intent(this, CardDashboard::class.java)
                NavigationHelper.openIntent(myIntent, this)
            }

            // An empty customer code is taken as an expired session. The notice is shown, but
            // onCreate still goes on to wire the rest of the screen.
            if (globalVariable.customerCode.isEmpty()) {
                NavigationHelper.showSessionExpired(this,
                    "Your active session is expired. Please login again."
                )
            }

            // A tap marks Visa as chosen by tinting its label with app_color, resetting the
            // Mastercard label to black and swapping the select and unselect backgrounds between
            // the two layouts.
            visa_layout.setOnClickListener {
                cardType = "V"
                tv_visa.setTextColor(ContextCompat.getColor(applicationContext, norrotra.bankasia.bdinternetbanking.apps.R.color.app_color))
                tv_master.setTextColor(ContextCompat.getColor(applicationContext, norrotra.bankasia.bdinternetbanking.apps.R.color.black))
                visa_layout.background =
                    ResourcesCompat.getDrawable(resources, norrotra.bankasia.bdinternetbanking.apps.R.drawable.btn_round_border_transparent_select, null)
                master_layout.background =
                    ResourcesCompat.getDrawable(resources, norrotra.bankasia.bdinternetbanking.apps.R.drawable.btn_round_border_transparent_unselect, null)

            }

            // This mirrors the Visa handler with the roles reversed, so only one type ever shows
            // as selected.
            master_layout.setOnClickListener {
                cardType = "M"
                tv_master.setTextColor(ContextCompat.getColor(applicationContext, norrotra.bankasia.bdinternetbanking.apps.R.color.app_color))
                tv_visa.setTextColor(ContextCompat.getColor(applicationContext, norrotra.bankasia.bdinternetbanking.apps.R.color.black))
                master_layout.background =
                    ResourcesCompat.getDrawable(resources, norrotra.bankasia.bdinternetbanking.apps.R.drawable.btn_round_border_transparent_select, null)
                visa_layout.background =
                    ResourcesCompat.getDrawable(resources, norrotra.bankasia.bdinternetbanking.apps.R.drawable.btn_round_border_transparent_unselect, null)

            }

            // The checks run in order and stop at the first failure: network first, then card
            // type, then an empty number, then a short number. Only when all of them pass is the
            // request sent.
            btn_submit.setOnClickListener {
                if (!DialogHelper.isNetworkAvailable(this)) {
                    DialogHelper.showNetworkError(this, globalVariable.getLanguage())
                } else {
                    if (cardType == "") {
                        // Each error dialog has a BAN-language text and an English text, and the
                        // language from GlobalVariable picks which one is shown.
                        if ("BAN" == globalVariable.getLanguage()) {
                            DialogHelper.showErrorDialog(
                                this,
                                "অনুগ্রহ করে কার্ড টাইপ সিলেক্ট করুন।",
                                globalVariable.getLanguage()
                            )
                        } else {
                            DialogHelper.showErrorDialog(
                                this,
                                "Please Select Card Type",
                                globalVariable.getLanguage()
                            )
                        }
                    } else {

                        // The length comes from CardScreenUtils.getTextLength. A length of 0 shows
                        // the enter-number message.
                        if (CardScreenUtils.getTextLength(et_card_no_value) == 0) {
                            if ("BAN" == globalVariable.getLanguage()) {
                                DialogHelper.showErrorDialog(
                                    this,
                                    "অনুগ্রহ করে কার্ড নাম্বার লিখুন।",
                                    globalVariable.getLanguage()
                                )
                            } else {
                                DialogHelper.showErrorDialog(
                                    this,
                                    "Please Enter Card Number",
                                    globalVariable.getLanguage()
                                )
                            }
                        } else if (CardScreenUtils.getTextLength(et_card_no_value) < 16) {
                            if ("BAN" == globalVariable.getLanguage()) {
                                DialogHelper.showErrorDialog(
                                    this,
                                    "অনুগ্রহ করে কার্ড নাম্বার লিখুন।",
                                    globalVariable.getLanguage()
                                )
                            } else {
                                DialogHelper.showErrorDialog(
                                    this,
                                    "Please Enter Card Number",
                                    globalVariable.getLanguage()
                                )
                            }
                        } else {


                            // Connectivity is checked a second time, this time through
                            // NetworkUtils, right before sending.
                            if (NetworkUtils.isOnline(this)) {
                                submitCreditCardRegistration()
                            } else {
                                DialogHelper.showNetworkError(this, globalVariable.getLanguage())

                            }


                        }
                    }
                }
            }

            btn_done.setOnClickListener {
                val myIntent = Intent(this, CardDashboard::class.java)
                NavigationHelper.openIntent(myIntent, this)
            }

            // The observers must be registered before any submit can post a response, which is why
            // they are set up here in onCreate.
            observeEvents()
            fontset()

            // The callback is tied to this activity's lifecycle and is enabled from the start, so
            // system back always goes to CardDashboard.
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        val myIntent = Intent(this@CreditCardRegistration, CardDashboard::class.java)
                        NavigationHelper.openIntent(myIntent, this@CreditCardRegistration)
                    }
                }
            )
        }



        /**
         * The LiveData observers are bound to this activity, so they only deliver results while
         * the screen is active.
         */
        fun observeEvents() {

            // Observe registration response
            creditCardViewModel.submitRegistrationResponse.observe(this) { response ->

                when (response.outCode) {
                    "0" -> {
                        // An outCode of "0" means success. The input form is hidden and the
                        // success panel shows the server's outMessage, and the done button on that
                        // panel leads back to CardDashboard.
                        pDialog.dismiss()
                        credit_card_registration_input_layout.visibility = View.GONE
                        out_success_layout.visibility = View.VISIBLE
                        tv_success_message.setText(response.outMessage)
                    }

                    "2" -> {
                        // An outCode of "2" hands outMessage to the session-expired flow. Any
                        // other code shows outMessage as an error dialog.
                        pDialog.dismiss()
                        NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                    }

                    else -> {
                        pDialog.dismiss()
                        DialogHelper.showErrorDialog(
                            this,
                            response.outMessage,
                            globalVariable.getLanguage()
                        )
                    }

                }

            }

            // Observe registration error
            creditCardViewModel.errorResponse.observe(this) { error ->
                pDialog.dismiss()
                // errorResponse covers failures of the request itself. The progress dialog is
                // dismissed here too, so it never stays on screen after a failure.
                DialogHelper.showErrorDialog(
                    this, error.message, globalVariable.getLanguage()
                )            }

        }


        /**
         * This is reached only after the submit checks pass. It builds the request, fills its
         * fields and passes it to the view model together with an auth context.
         */
        private fun submitCreditCardRegistration() {
            //region submitCreditCardRegistration
            val creditCardRequest: CreditCardRequest= UiHelper.showAlert(pDialog)
            UiHelper.saveSingleValue(globalVariable,"getRsa_encrypt(globalVariable.mailId)",creditCardRequest)

            // The session id, card number, card type and customer code are each passed through
            // RsaEncryptor.encrypt before they are set on the request.
            creditCardRequest.sessionId = RsaEncryptor.encrypt(globalVariable.getSessionId())
            creditCardRequest.cardNumber = RsaEncryptor.encrypt(et_card_no_value.text.toString())
            creditCardRequest.cardType = RsaEncryptor.encrypt(cardType)

            creditCardRequest.customerCode = RsaEncryptor.encrypt(globalVariable.getCustomerCode())
            // The device id is set exactly as getImei returns it, without encryption.
            creditCardRequest.deviceId = globalVariable.getImei()

                // The auth context is built from GlobalVariable by the factory on
                // ApiHeaderProvider and travels with the request into the view model.
                val authContext = ApiHeaderProvider.authContextFactory.create(globalVariable)
            creditCardViewModel.submitCreditCardRegistration( authContext, creditCardRequest)

        }
        //endregion


        fun fontset() {
            // This only changes texts when the language is BAN. Otherwise the English texts from
            // the layout stay, along with the title set earlier in onCreate.
            if ("BAN" == globalVariable.getLanguage()) {
                toolbar_title.text=getString(R.string.credit_card_registration_bangla)
                tv_card_type.text=getString(R.string.visa_card_type_bangla)
                tv_visa.text=getString(R.string.visa_card_bangla)
                tv_master.text=getString(R.string.master_bangla)
                cardno_input.hint=getString(R.string.card_non_bangla)
                btn_submit.text=getString(R.string.submit_bangla)
                btn_done.text=getString(R.string.done_bangla)
            }
        }
    }
