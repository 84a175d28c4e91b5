/*
 * Shows a credit card statement search screen with two views: a form to pick a card and a date
 * range, and a list of statement rows. On create it requests card info, and a "0" reply triggers a
 * second request for the card list. That list is filtered into creditCardOptions, which the picker
 * dialog displays. The date buttons and the search button call viewCardStatement, whose observer
 * fills acStatementList and switches to the list view. The page field records which view is
 * showing so that back navigation can undo it, and every request shows pDialog, which the
 * observers dismiss.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementObjectDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CardListNewAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CreditCardStatementListNewAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import crypto.RsaEncryptor
import app.request.CardPaymentRequest
import app.response.ApiHeaderProvider
import dates.DateUtil
import app.helpers.CommonUtils

@AndroidEntryPoint
class CreditCardNewStatementActivity : Hilt_CreditCardNewStatementActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    lateinit var pDialog: SweetAlertDialog
    lateinit var globalVariable: GlobalVariable
    /**
     * Holds 1 while the search form is visible and 2 while the statement list is visible; goBack
     * branches on this value.
     */
    var page = 1
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView

    private lateinit var lyt_card_search: LinearLayout
    private lateinit var iv_search_card: ImageView
    private lateinit var lyt_card_no: TextInputLayout
    private lateinit var edt_card_no: TextInputEditText
    private lateinit var btn_today: AppCompatButton
    private lateinit var btn_last_week: AppCompatButton
    private lateinit var btn_last_month: AppCompatButton
    private lateinit var tv_or: TextView
    private lateinit var from_date_input: TextInputLayout
    private lateinit var et_from_date: TextInputEditText
    private lateinit var to_date_input: TextInputLayout
    private lateinit var et_to_date: TextInputEditText
    private lateinit var btn_search: AppCompatButton

    private lateinit var layout_transaction_details: LinearLayout
    private lateinit var tv_trns_date: TextView
    private lateinit var tv_trns_particulars: TextView
    private lateinit var tv_trns_amount: TextView
    private lateinit var statement_recyclerview: RecyclerView

    private lateinit var mAdapter: CreditCardStatementListNewAdapter
    private lateinit var cardListAdaptar: CardListNewAdapter
    val qrTransactionViewModel: QrTransactionViewModel by viewModels()
    val cardServiceViewModel: CardServiceViewModel by viewModels()
    private lateinit var dialog: Dialog
    /**
     * Holds only the cards accepted by the card-list observer, and is handed directly to the
     * picker dialog's adapter.
     */
    var creditCardOptions = ArrayList<CardInfoResponseDto>()

    /**
     * This same list instance is passed to the statement adapter, so it is cleared and refilled in
     * place on each successful reply.
     */
    var acStatementList: ArrayList<CreditCardStatementObjectDto> = ArrayList()
    /**
     * Set when a card is picked in the dialog and reset in secondPage; viewCardStatement sends the
     * card field's text rather than this value.
     */
    var pan = ""
    /**
     * The quick-range buttons store their dates here and copy them into the date fields, and
     * viewCardStatement reads the dates back from those fields.
     */
    var fromDate = ""
    var toDate = ""

    /**
     * The lint suppression covers the SimpleDateFormat built without an explicit locale.
     */
    @SuppressLint("SimpleDateFormat")
    private fun dateFormat(s_date: String): String {
        // Parses the field text with the Date(String) constructor, so the accepted input formats
        // are whatever that legacy parser allows.
        val date = Date(s_date)
        // Re-renders the parsed date as year-month-day before it is encrypted into the statement
        // request.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")

        val newDate: String = try {
            format.format(date)
        } catch (e: ParseException) {
            ""
        }
        Log.e("TAG", "newDate: $newDate")

        return newDate
    }

    /**
     * Returns to the search form; the earlier card selection is not restored because secondPage
     * cleared it.
     */
    private fun firstPage() {
        page = 1
        layout_transaction_details.visibility = View.GONE
        lyt_card_search.visibility = View.VISIBLE
    }

    private fun fontSet() {
        // Only the exact code "BAN" selects the Bangla strings, and any other value, including an
        // empty one, falls back to English.
        if (globalVariable.language == "BAN") {
            toolbar_title.text = getString(R.string.statement_bangla)
            lyt_card_no.hint = getString(R.string.card_non_bangla)
            from_date_input.hint = getString(R.string.from_date_bangla)
            to_date_input.hint = getString(R.string.to_date_bangla)
        } else {
            toolbar_title.text = getString(R.string.statement)
            lyt_card_no.hint = getString(R.string.card_no)
            from_date_input.hint = getString(R.string.from_date)
            to_date_input.hint = getString(R.string.to_date)
        }
    }

    /**
     * Back from the list view goes to the search form, and back from the search form leaves for
     * CardDashboard; other page values do nothing.
     */
    private fun goBack() {
        when (page) {
            1 -> {
                val intent = Intent(this, CardDashboard::class.java)
                NavigationHelper.navigate(intent, this)
            }
            2 -> firstPage()
        }
    }

    private fun initView() {
        // This must run before fontSet and every request, because they all read language, session
        // and authorization values from this application object.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)

        lyt_card_search = findViewById(R.id.lyt_card_search)
        iv_search_card = findViewById(R.id.iv_search_card)
        lyt_card_no = findViewById(R.id.lyt_card_no)
        edt_card_no = findViewById(R.id.edt_card_no)
        btn_today = findViewById(R.id.btn_today)
        btn_last_week = findViewById(R.id.btn_last_week)
        btn_last_month = findViewById(R.id.btn_last_month)
        tv_or = findViewById(R.id.tv_or)
        from_date_input = findViewById(R.id.from_date_input)
        et_from_date = findViewById(R.id.et_from_date)
        to_date_input = findViewById(R.id.to_date_input)
        et_to_date = findViewById(R.id.et_to_date)
        btn_search = findViewById(R.id.btn_search)

        layout_transaction_details = findViewById(R.id.layout_transaction_details)
        tv_trns_date = findViewById(R.id.tv_trns_date)
        tv_trns_particulars = findViewById(R.id.tv_trns_particulars)
        tv_trns_amount = findViewById(R.id.tv_trns_amount)
        statement_recyclerview = findViewById(R.id.statement_recyclerview)

        // The logout icon stays in the layout but is hidden, while keeping its space in the
        // toolbar.
        iv_header_logout.visibility = View.INVISIBLE
    }

    private fun observeEvents() {

        //CARD INFO
        qrTransactionViewModel.viewCardInfo.observe(this) { dto ->
            when (dto.outCode) {
                "0" -> {
                    viewCardInfoList()
                }
                "2" -> {
                    // Code "2" is treated as an expired session and passes the server message on
                    // to the session-expired flow.
                    pDialog.dismiss()
                    NavigationHelper.sessionExpired(this, dto.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    val msg =
                        dto.outMessage
                    DialogHelper.showAlert(
                        this@CreditCardNewStatementActivity,
                        msg,
                        globalVariable.language
                    )
                }
            }
        }

        // The statement reply uses responseCode rather than outCode: "0" means success, "2" means
        // an expired session, and anything else shows the server message.
        cardServiceViewModel.creditCardStatementResponse.observe(this) { m_state ->
            when (m_state.responseCode) {
                "0" -> {
                    pDialog.dismiss()
                    // Old rows are cleared before the emptiness check, so an empty reply leaves
                    // the list empty as well as showing the alert.
                    acStatementList.clear()
                    // The data field is asserted non-null on success, so a success reply with no
                    // data field throws.
                    if (m_state.data!!.isNotEmpty()) {
                        acStatementList.addAll(m_state.data)
                        // Switching views here also clears the card field and pan, so the next
                        // search needs a new card selection.
                        secondPage()
                        val mLayoutManager = LinearLayoutManager(applicationContext)
                        statement_recyclerview.layoutManager = mLayoutManager
                        statement_recyclerview.itemAnimator =
                            DefaultItemAnimator()

                        // A fresh adapter is built for each successful reply, and its row click
                        // does nothing.
                        mAdapter = CreditCardStatementListNewAdapter(acStatementList,
                            object : CreditCardStatementListNewAdapter.OnItemClickListener {
                                override fun onItemClick(item: CreditCardStatementObjectDto) {}
                            }
                        )
                        statement_recyclerview.adapter = mAdapter
                        mAdapter.notifyDataSetChanged()
                    } else {
                        pDialog.dismiss()
                        val msg = "No Transactions History found."
                        DialogHelper.showAlert(
                            this@CreditCardNewStatementActivity, msg,
                            globalVariable.language
                        )
                    }
                }
                "2" -> {
                    pDialog.dismiss()
                    // Uses a fixed English message instead of the server text, unlike the
                    // session-expired branch for card info.
                    val data_mgs = "Your active session is expired. Please login again."
                    NavigationHelper.sessionExpired(this, data_mgs)
                }
                else -> {
                    pDialog.dismiss()
                    Log.e(
                        "CardStatement",
                        m_state.responseMessage.toString()
                    )
                    val msg = m_state.responseMessage.toString()
                    DialogHelper.showAlert(
                        this@CreditCardNewStatementActivity, msg,
                        globalVariable.language
                    )
                }
            }
        }

        // Receives the reply to viewCardInfoList and dismisses the progress dialog shown by that
        // call.
        qrTransactionViewModel.viewCardInfoList.observe(this) { it ->
            pDialog.dismiss()
            if (it.isNotEmpty()) {
                // Options are cleared only when the new list has entries, so an empty reply keeps
                // the cards from the previous load.
                creditCardOptions.clear()
                for (i in it.indices) {
                    // Only entries whose cardType is "VC" and whose status is "Y" reach the
                    // picker.
                    if (it[i].cardType == "VC" && it[i].status == "Y") {
                        // Each value is prefixed with an empty string to make it a String, so by
                        // Kotlin string concatenation a null field becomes the text "null".
                        val creditOption = CardInfoResponseDto(
                            "" + it[i].outCode,
                            "" + it[i].outMessage,
                            "" + it[i].nameOnCard,
                            "" + it[i].address,
                            "" + it[i].zip,
                            "" + it[i].expiryDate,
                            "" + it[i].responseCode,
                            "" + it[i].emailAddress,
                            "" + it[i].mobileNo,
                            "" + it[i].city,
                            "" + it[i].pan,
                            "" + it[i].status,
                            "" + it[i].currencyCodeDesc,
                            "" + it[i].currencyCodeDesc,
                            "" + it[i].maskCard,
                            "" + it[i].cardNumber,
                            "" + it[i].cardDesc,
                            "" + it[i].cardType,
                            "" + it[i].regDate,
                            "" + it[i].regId,
                            "" + it[i].pid,
                            "" + it[i].cvv2,
                            "" + it[i].oprMode
                        )
                        creditCardOptions.add(creditOption)
                    }
                }
            }
        }
        // Errors reported by the QR view model close the progress dialog and show their message;
        // no error observer is set on the card service view model here.
        qrTransactionViewModel.errorResponse.observe(this) { o_state ->
            pDialog.dismiss()
            DialogHelper.showAlert(
                this@CreditCardNewStatementActivity, o_state.message,
                globalVariable.language
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_new_statement)
        initView()

        fontSet()
        // Without a network connection the card list is never requested, so the picker dialog
        // stays empty until the screen is opened again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            viewCardInfo()
        }
        // The observers are attached after the first request is started; LiveData delivers its
        // latest value on registration, so an early reply is still handled.
        observeEvents()

        iv_header_back.setOnClickListener { goBack() }

        iv_search_card.setOnClickListener { showCards() }

        btn_today.setOnClickListener {
            // Each quick-range button first checks that a card has been chosen, using an alert
            // with an empty language argument.
            if (edt_card_no.text!!.isEmpty()) {
                DialogHelper.showAlert(this, "Please select a card!", "")
            } else {
                // For "today", both ends of the range are today's date from DateUtil.
                fromDate = DateUtil.geCurrendDate()
                toDate = DateUtil.geCurrendDate()
                et_from_date.setText(fromDate)
                et_to_date.setText(toDate)
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.language)
                } else {
                    viewCardStatement()
                }
            }
        }

        btn_last_week.setOnClickListener {
            if (edt_card_no.text!!.isEmpty()) {
                DialogHelper.showAlert(this, "Please select a card!", "")
            } else {
                // The start date comes from DateUtil called with 7, and the end date is today.
                fromDate = DateUtil.getCommission_date(7)
                toDate = DateUtil.geCurrendDate()
                et_from_date.setText(fromDate)
                et_to_date.setText(toDate)
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.language)
                } else {
                    viewCardStatement()
                }
            }
        }

        btn_last_month.setOnClickListener {
            if (edt_card_no.text!!.isEmpty()) {
                DialogHelper.showAlert(this, "Please select a card!", "")
            } else {
                // Same as the last-week button, with 30 passed to DateUtil for the start date.
                fromDate = DateUtil.getCommission_date(30)
                toDate = DateUtil.geCurrendDate()
                et_from_date.setText(fromDate)
                et_to_date.setText(toDate)
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternet(this, globalVariable.language)
                } else {
                    viewCardStatement()
                }
            }
        }
        // The search button checks, in order, the card, the from date, the to date and the
        // network; the first failure shows its alert and stops.
        btn_search.setOnClickListener {
            if (edt_card_no.text!!.isEmpty()) {
                DialogHelper.showAlert(this, "Please select a card!", "")
            } else if (!CommonUtils.textIsValid(et_from_date, AmountFormatter)) {
                et_from_date.requestFocus()
                val msg = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a4\u09be\u09b0\u09bf\u0996 \u09b9\u0987\u09a4\u09c7 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter From Date"
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            } else if (!CommonUtils.textIsValid(et_to_date, AmountFormatter)) {
                et_to_date.requestFocus()
                val msg = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u098f\u0996\u09a8 \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter To Date"
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                viewCardStatement()
            }
        }

        // The system back gesture is routed through goBack, so it behaves the same as the toolbar
        // back icon.
        onBackPressedDispatcher.addCallback(this) {
            goBack()
        }
    }

    /**
     * Shows the results view and wipes the card selection, which is why every search handler
     * checks for an empty card field first.
     */
    private fun secondPage() {
        page = 2
        layout_transaction_details.visibility = View.VISIBLE
        lyt_card_search.visibility = View.GONE
        edt_card_no.setText("")
        pan = ""
    }

    private fun showCards() {
        // A new dialog is built on every tap, and the dialog field always refers to the most
        // recent one.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.destination_account_dialog)
        // The dialog cannot be cancelled by an outside touch, so the close icon or the adapter,
        // which receives the dialog, must close it.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout params are copied from the dialog window, widened to full width, and applied
        // after show().
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        val iv_close = dialog.findViewById<ImageView>(R.id.ivClose)
        val et_search_value = dialog.findViewById<EditText>(R.id.et_search_value)
        val rv: RecyclerView = dialog.findViewById(R.id.destination_ac_card_RecyclerView)
        val tv_select_value = dialog.findViewById<TextView>(R.id.tv_select_mobile_no_level)

        val account_no = if (globalVariable.language == "BAN") {
            R.string.card_non_bangla
        } else {
            R.string.card_no
        }
        tv_select_value.text = getString(account_no)
        et_search_value.hint = getString(account_no)
        rv.layoutManager = LinearLayoutManager(this)
        rv.setHasFixedSize(true)
        // Picking a row writes the formatted card number into the card field and stores the card's
        // pan.
        cardListAdaptar = CardListNewAdapter(creditCardOptions,
            dialog,
            object : CardListNewAdapter.OnItemClickListener {
                override fun onItemClick(item: CardInfoResponseDto) {
                    edt_card_no.setText(AmountFormatter.formatCardNumber(item.cardNumber.toString()))
                    pan = item.pan.toString()
                }
            }
        )
        rv.adapter = cardListAdaptar
        cardListAdaptar.notifyDataSetChanged()

        et_search_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke in the search box refilters the adapter's list through its
                // Filter.
                cardListAdaptar.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The close icon is raised above the other dialog views so that taps reach it.
        iv_close.bringToFront()
        iv_close.setOnClickListener { dialog.cancel() }
        dialog.show()
        dialog.window!!.attributes = lp
    }

    private fun viewCardInfo() {
        // Each request field is RSA-encrypted before it is sent, while authorization is passed as
        // it is.
        pDialog.show()
        val por = CardPaymentRequest()
        // The terminal id is a fixed string and the operation mode is "E"; the card number is sent
        // as an encrypted empty string.
        por.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        por.ipimeNo = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        por.cardNumber = RsaEncryptor.getRsa_encrypt("")
        por.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        por.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        por.operationMode = RsaEncryptor.getRsa_encrypt("E")
        // The auth header context is built from the same application object that supplies the
        // session and mail values.
        por.authorization = globalVariable.authorization

        qrTransactionViewModel.viewCardInfo(
            ApiHeaderProvider.AuthContextFactory.create(globalVariable),
            por
        )
    }

    /**
     * Called only after card info returns "0"; several fields are sent as encrypted empty strings.
     */
    private fun viewCardInfoList() {
        pDialog.show()
        val por = CardPaymentRequest()
        por.terminalId = RsaEncryptor.getRsa_encrypt("")
        por.ipimeNo = RsaEncryptor.getRsa_encrypt("")
        por.cardNumber = RsaEncryptor.getRsa_encrypt("")
        por.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        por.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        por.operationMode = RsaEncryptor.getRsa_encrypt("")
        por.authorization = globalVariable.authorization

        qrTransactionViewModel.viewCardInfoList(
            ApiHeaderProvider.AuthContextFactory.create(globalVariable),
            por
        )
    }

    /**
     * Builds the statement query from the current form contents, not from the fromDate, toDate or
     * pan fields.
     */
    private fun viewCardStatement() {
        pDialog.show()
        val m_search = CreditCardStatementNewReqM()
        m_search.authorization = globalVariable.authorization

        // This is the text shown in the card field, as formatted by
        // AmountFormatter.formatCardNumber when the card was picked.
        val card_no = edt_card_no.text.toString()
        m_search.fullPan = RsaEncryptor.getRsa_encrypt(card_no)
        // The requested row count is fixed at the string "10", encrypted like the other fields.
        m_search.count = RsaEncryptor.getRsa_encrypt("10")

        // Both dates pass through dateFormat, so the server receives year-month-day strings
        // whatever the format shown in the field.
        val from_time = dateFormat(et_from_date.text.toString())
        m_search.fromTime = RsaEncryptor.getRsa_encrypt(from_time)

        val to_time = dateFormat(et_to_date.text.toString())
        m_search.toTime = RsaEncryptor.getRsa_encrypt(to_time)

        // The reply comes back through creditCardStatementResponse, whose observer dismisses the
        // progress dialog shown at the start.
        cardServiceViewModel.creditCardStatement(
            ApiHeaderProvider.AuthContextFactory.create(globalVariable),
            m_search
        )
    }
}
