/*
 * Lets a signed-in user pick one of their cards and view its account, due and outstanding details,
 * on two pages within one layout. On create, a first card-info request runs, and its success
 * observer starts a second request that loads the card list. The list observer keeps matching
 * cards in creditCardOptions. The search icon opens a picker dialog over that list, and picking an
 * entry fills the card number and expiry inputs. Proceed sends those inputs to the statement
 * request, whose success switches to the details page and fills it, while page and goBack decide
 * where back navigation goes.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CardListNewAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import app.welcome.RequestHelper
import app.request.CardPaymentRequest
import app.response.ApiHeaderProvider
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import crypto.RsaEncryptor

/**
 * Hilt entry point; the two view models below come from the by viewModels() delegates and serve
 * the three requests this screen makes.
 */
@AndroidEntryPoint
class CardInformationActivity : Hilt_CardInformationActivity() {

    /**
     * The application object, cast in initView and read for language, IMEI, mail ID, session ID
     * and authorization token, so initView must run before fontSet or any request.
     */
    lateinit var globalVariable: GlobalVariable
    /**
     * One loading dialog shared by all three requests: each request shows it and the observer
     * branches dismiss it, except the first request's success branch, which leaves it showing
     * while the list request runs.
     */
    lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var iv_search_card: ImageView
    private lateinit var lyt_card_no: TextInputLayout
    private lateinit var edt_card_no: TextInputEditText
    private lateinit var lyt_expiry_date: TextInputLayout
    private lateinit var edt_expiry_date: TextInputEditText
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var tv_title_one: TextView
    private lateinit var account_no_value: TextView
    private lateinit var tv_account_no_label: TextView

    private lateinit var tv_balance_label: TextView
    private lateinit var tv_balance_value: TextView

    private lateinit var tv_hold_amount_label: TextView
    private lateinit var tv_hold_amount_value: TextView

    private lateinit var tv_currency_id_label: TextView
    private lateinit var tv_currency_id_value: TextView

    private lateinit var tv_last_txn_time_label: TextView
    private lateinit var tv_last_txn_time_value: TextView

    private lateinit var tv_title_two: TextView

    private lateinit var tv_min_payment_bdt_label: TextView
    private lateinit var tv_min_payment_bdt_value: TextView

    private lateinit var tv_min_payment_usd_label: TextView
    private lateinit var tv_min_payment_usd_value: TextView

    private lateinit var tv_payment_due_date_label: TextView
    private lateinit var tv_payment_due_date_value: TextView

    private lateinit var tv_title_three: TextView

    private lateinit var tv_card_no_label: TextView
    private lateinit var tv_card_no_value: TextView

    private lateinit var tv_card_status_label: TextView
    private lateinit var tv_card_status_value: TextView

    private lateinit var tv_card_state_label: TextView
    private lateinit var tv_card_state_value: TextView

    private lateinit var tv_outstanding_bdt_label: TextView
    private lateinit var tv_outstanding_bdt_value: TextView

    private lateinit var tv_outstanding_usd_label: TextView
    private lateinit var tv_outstanding_usd_value: TextView

    private lateinit var tv_msg_two: TextView
    private lateinit var tv_msg_three: TextView

    /**
     * lyt_card_search and lyt_card_details are toggled opposite each other by firstPage and
     * secondPage, so exactly one of the two pages is visible after either call.
     */
    private lateinit var lyt_card_search: LinearLayout
    private lateinit var lyt_card_details: LinearLayout
    /**
     * Cards offered in the picker dialog, rebuilt by the list observer from entries whose cardType
     * is "VC" and status is "Y"; this same list instance is handed to each adapter created in
     * showCards.
     */
    var creditCardOptions: ArrayList<CardInfoResponseDto> = ArrayList()

    /**
     * Serves the card-info and card-list requests and the error stream observed here;
     * cardServiceViewModel below serves only the statement request.
     */
    val qrTransactionViewModel: QrTransactionViewModel by viewModels()
    val cardServiceViewModel: CardServiceViewModel by viewModels()
    /**
     * Recreated on every showCards call; the dialog's search watcher filters through whichever
     * instance was made last.
     */
    private lateinit var cardListAdaptar: CardListNewAdapter
    /**
     * Replaced by a new Dialog each time the search icon is tapped.
     */
    private lateinit var dialog: Dialog
    /**
     * pan and expiry are set when a card is picked and reset by secondPage; viewStatement builds
     * its request from the input fields, not from these two.
     */
    var pan: String = ""
    var expiry: String = ""
    /**
     * 1 while the search form shows and 2 while the details show; goBack branches on it, and no
     * other value is ever assigned.
     */
    var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_information)

        // initView must come first, since fontSet writes to the views and globalVariable it
        // assigns.
        initView()
        fontSet()

        // Without a connection only the no-network dialog appears and no request is sent; nothing
        // on this screen retries it later.
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoNetworkDialog(this, globalVariable.language)
        } else {
            viewCardInfo()
        }

        observeEvents()

        iv_header_back.setOnClickListener {
            goBack()
        }

        iv_search_card.setOnClickListener {
            showCards()
        }

        btn_proceed.setOnClickListener {
            // The field is empty until a card is picked, and again after secondPage clears it.
            // Both language branches show the same English prompt.
            if (edt_card_no.text!!.length == 0) {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showMessageDialog(this@CardInformationActivity, "Please select a card!", "")
                } else
                    DialogHelper.showMessageDialog(this@CardInformationActivity, "Please select a card!", "")
            } else
                viewStatement()
        }

        // The callback is created enabled and never disabled, so system back always goes through
        // goBack instead of finishing the activity directly.
        onBackPressedDispatcher.addCallback(
            this@CardInformationActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed()
                {
                    goBack()
                }
            })

    }


    /**
     * Returns to the search form without touching the inputs, which secondPage has already
     * cleared.
     */
    private fun firstPage() {
        page = 1
        lyt_card_details.visibility = View.GONE
        lyt_card_search.visibility = View.VISIBLE

    }

    /**
     * Shows the details and clears both inputs plus pan and expiry. A later return to page 1
     * therefore needs a new pick before Proceed passes its empty-field check.
     */
    private fun secondPage() {
        page = 2
        lyt_card_details.visibility = View.VISIBLE
        lyt_card_search.visibility = View.GONE
        edt_card_no.setText("")
        edt_expiry_date.setText("")
        pan = ""
        expiry = ""
    }

    /**
     * Fills the details page from one statement response; the title texts and value views are
     * written, while the label views keep their layout text.
     */
    private fun setSatementData(
        responseData: CardInformationDataM
    ) {
        tv_title_one.setText("Account Details")
        tv_title_two.setText("Due Details")
        tv_title_three.setText("Outstanding Details")

        // The due and outstanding sections carry their own result codes. A code of "1" puts "(No
        // data found!)" in that section's message line and logs the server message. Any other code
        // clears the line, so a notice from an earlier statement does not linger. The value fields
        // below are assigned either way.
        if (responseData.resCodeDue == "1") {
            tv_msg_two.setText("(No data found!)")
            Log.e("CardStatement", responseData.resMesDue.toString())
        } else
            tv_msg_two.setText("")

        if (responseData.resCodeOutStanding == "1") {
            tv_msg_three.setText("(No data found!)")
            Log.e("CardStatement", responseData.resMesOutStanding.toString())
        } else
            tv_msg_three.setText("")

        // Values are shown exactly as received, with no formatting or currency handling.
        account_no_value.text = responseData.accountNoBDT
        tv_balance_value.text = responseData.balanceBDT
        tv_hold_amount_value.text = responseData.holdAmountBDT
        tv_currency_id_value.text = responseData.currencyIDBDT
        tv_last_txn_time_value.text = responseData.lastTxnTimeBDT

        tv_min_payment_bdt_value.text = responseData.minPaymentBDT
        tv_min_payment_usd_value.text = responseData.minPaymentUSD
        tv_payment_due_date_value.text = responseData.paymentDueDate

        tv_card_no_value.text = responseData.cardNumber
        tv_card_status_value.text = responseData.cardStatus
        tv_card_state_value.text = responseData.cardState

        tv_outstanding_bdt_value.text = responseData.outstandingBDT
        tv_outstanding_usd_value.text = responseData.outstandingUSD

    }
    /**
     * Only the two input hints change with the language; the toolbar title uses the same string
     * resource in both branches.
     */
    private fun fontSet() {

        if ("BAN" == globalVariable.language) {
            toolbar_title.text = getString(R.string.card_information)
            lyt_card_no.hint = getString(R.string.card_non_bangla)
            lyt_expiry_date.hint = getString(R.string.expire_date_bangla)
        } else {
            toolbar_title.text = getString(R.string.card_information)
            lyt_card_no.hint = getString(R.string.card_no)
            lyt_expiry_date.hint = getString(R.string.expire_date)
        }

    }
    /**
     * Example: on the details page, the first back press runs firstPage and sets page to 1, and a
     * second press navigates to CardDashboard. Any other page value does nothing.
     */
    private fun goBack() {
        when (page) {
            1 -> {
                val intent = Intent(this@CardInformationActivity, CardDashboard::class.java)
                NavigationHelper.navigateTo(intent, this@CardInformationActivity)
            }

            2 -> firstPage()
        }
    }

    /**
     * globalVariable is assigned before the loading dialog because the dialog is built with its
     * language.
     */
    private fun initView() {
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createLoadingDialog(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        iv_search_card = findViewById(R.id.iv_search_card)

        lyt_card_no = findViewById(R.id.lyt_card_no)
        edt_card_no = findViewById(R.id.edt_card_no)

        lyt_expiry_date = findViewById(R.id.lyt_expiry_date)
        edt_expiry_date = findViewById(R.id.edt_expiry_date)

        btn_proceed = findViewById(R.id.btn_proceed)

        // INVISIBLE rather than GONE, so the hidden logout icon keeps its space in the toolbar.
        iv_header_logout.visibility = View.INVISIBLE

        tv_title_one = findViewById(R.id.tv_title_one)
        account_no_value = findViewById(R.id.account_no_value)
        tv_account_no_label = findViewById(R.id.tv_account_no_label)

        tv_balance_label = findViewById(R.id.tv_balance_label)
        tv_balance_value = findViewById(R.id.tv_balance_value)

        tv_hold_amount_label = findViewById(R.id.tv_hold_amount_label)
        tv_hold_amount_value = findViewById(R.id.tv_hold_amount_value)

        tv_currency_id_label = findViewById(R.id.tv_currency_id_label)
        tv_currency_id_value = findViewById(R.id.tv_currency_id_value)

        tv_last_txn_time_label = findViewById(R.id.tv_last_txn_time_label)
        tv_last_txn_time_value = findViewById(R.id.tv_last_txn_time_value)

        tv_title_two = findViewById(R.id.tv_title_two)

        tv_min_payment_bdt_label = findViewById(R.id.tv_min_payment_bdt_label)
        tv_min_payment_bdt_value = findViewById(R.id.tv_min_payment_bdt_value)

        tv_min_payment_usd_label = findViewById(R.id.tv_min_payment_usd_label)
        tv_min_payment_usd_value = findViewById(R.id.tv_min_payment_usd_value)

        tv_payment_due_date_label = findViewById(R.id.tv_payment_due_date_label)
        tv_payment_due_date_value = findViewById(R.id.tv_payment_due_date_value)

        tv_title_three = findViewById(R.id.tv_title_three)

        tv_card_no_label = findViewById(R.id.tv_card_no_label)
        tv_card_no_value = findViewById(R.id.tv_card_no_value)

        tv_card_status_label = findViewById(R.id.tv_card_status_label)
        tv_card_status_value = findViewById(R.id.tv_card_status_value)

        tv_card_state_label = findViewById(R.id.tv_card_state_label)
        tv_card_state_value = findViewById(R.id.tv_card_state_value)

        tv_outstanding_bdt_label = findViewById(R.id.tv_outstanding_bdt_label)
        tv_outstanding_bdt_value = findViewById(R.id.tv_outstanding_bdt_value)

        tv_outstanding_usd_label = findViewById(R.id.tv_outstanding_usd_label)
        tv_outstanding_usd_value = findViewById(R.id.tv_outstanding_usd_value)

        tv_msg_two = findViewById(R.id.tv_msg_two)
        tv_msg_three = findViewById(R.id.tv_msg_three)

        lyt_card_search = findViewById(R.id.lyt_card_search)
        lyt_card_details = findViewById(R.id.lyt_card_details)
    }

    /**
     * Registers all four observers with this activity as lifecycle owner; each reply reaches the
     * UI only through these callbacks.
     */
    private fun observeEvents() {
        qrTransactionViewModel.viewCardInfo.observe(this, Observer {
            // "0" chains straight into the card-list request without dismissing the loading
            // dialog; "2" ends the session using the server's message; any other code shows the
            // server's message.
            when (it.outCode) {
                "0" -> {
                    viewCardInfoList()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this@CardInformationActivity, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showMessageDialog(this@CardInformationActivity, it.outMessage, globalVariable.language)
                }
            }

        })

        cardServiceViewModel.cardInformationResponse.observe(this, Observer {
            // On "0", secondPage runs before setSatementData, so the inputs are cleared and the
            // details page is visible by the time its fields are filled.
            when (it.resCode) {
                "0" -> {
                    pDialog.dismiss()
                    secondPage()
                    setSatementData(it)
                }

                "2" -> {
                    pDialog.dismiss()
                    // The session-expired text here is fixed rather than taken from the response.
                    NavigationHelper.showSessionExpired(this@CardInformationActivity, "Your active session is expired. Please login again.")
                }

                else -> {
                    pDialog.dismiss()
                    // The server message is only logged; the user sees the generic "No data
                    // found!" instead.
                    Log.e("CardStatement", it.resMessage.toString())
                    DialogHelper.showMessageDialog(this@CardInformationActivity, "No data found!", globalVariable.language)
                }
            }
        })

        qrTransactionViewModel.viewCardInfoList.observe(this, Observer {
            // When RequestHelper reports the reply as empty, this block is skipped and
            // creditCardOptions keeps whatever it held before.
            if (!RequestHelper.dismissAndIsEmpty(pDialog, it, "it")) {

                // Clearing first keeps a repeated delivery of the list from adding duplicate
                // entries.
                creditCardOptions.clear()
                for (i in it.indices)
                {
                    // Example: a reply of three cards typed and flagged VC/Y, VC/N and MC/Y yields
                    // one entry, the first; both string checks are case-sensitive exact matches.
                    if (it[i].cardType == "VC")
                    {
                        if (it[i].status == "Y") {
                        // Each response field is copied positionally into a new
                        // CardInfoResponseDto as a string built through
                        // RequestHelper.toBuilder(""), in the order the constructor expects.
                        val data = CardInfoResponseDto(
                            RequestHelper.toBuilder("")
                                .append(it[i].outCode).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].outMessage).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].nameOnCard).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].address).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].zip).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].expiryDate).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].responseCode).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].emailAddress).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].mobileNo).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].city).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].pan).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].status).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].currencyCodeDesc).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].currencyCodeDesc).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].maskCard).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].cardNumber).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].cardDesc).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].cardType).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].regDate).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].regId).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].pid).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].cvv2).toString(),
                            RequestHelper.toBuilder("")
                                .append(it[i].oprMode).toString(),
                        )
                        creditCardOptions.add(data)
                        }
                    }
                }
            }
        })

        // Shared failure path for the qrTransactionViewModel requests: the loading dialog is
        // closed and the error message shown.
        qrTransactionViewModel.errorResponse.observe(this, Observer {
            pDialog.dismiss()
            DialogHelper.showMessageDialog(this@CardInformationActivity, it.message, globalVariable.language)
        })
    }

    /**
     * Builds a fresh picker dialog over creditCardOptions on each call. If the list request has
     * not yet delivered, or kept nothing, the list is empty.
     */
    private fun showCards() {
        dialog = Dialog(this@CardInformationActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.destination_account_dialog)
        // Back presses and outside taps do not close the dialog; ivClose cancels it.
        dialog.setCancelable(false)

        val window = UiHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        // Copy the attributes from the original dialog to the newly created WindowManager.LayoutParams
        UiHelper.copyWindowAttributes(dialog, window)

        // Set the desired width and height for the new window.
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val ivClose = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val et_search_value = dialog.findViewById<View>(R.id.et_search_value) as EditText
        val destination_ac_card_RecyclerView = dialog.findViewById<View>(R.id.destination_ac_card_RecyclerView) as RecyclerView
        val tv_select_mobile_no_level = dialog.findViewById<View>(R.id.tv_select_mobile_no_level) as TextView

        // The same string resource serves as both the dialog title and the search hint, chosen by
        // language.
        val destinationAccountTitle = if ("BAN" == globalVariable.language) R.string.card_non_bangla else R.string.card_no
        tv_select_mobile_no_level.text = getString(destinationAccountTitle)
        et_search_value.hint = getString(destinationAccountTitle)

        destination_ac_card_RecyclerView.layoutManager = LinearLayoutManager(this)
        destination_ac_card_RecyclerView.setHasFixedSize(true)
        val onItemClickListener = object : CardListNewAdapter.OnItemClickListener {

            override fun onItemClick(item: CardInfoResponseDto) {

                // The card number is written in AmountFormatter's format, and that formatted text
                // is what viewStatement later encrypts as the full PAN.
                edt_card_no.setText(AmountFormatter.formatCardNumber(item.cardNumber.toString()))
                edt_expiry_date.setText(item.expiryDate.toString())
                pan = item.pan.toString()
                expiry = item.expiryDate.toString()
            }
        }
        // The dialog is passed to the adapter along with the list and the click listener.
        cardListAdaptar = CardListNewAdapter(creditCardOptions, dialog, onItemClickListener)
        destination_ac_card_RecyclerView.adapter = cardListAdaptar
        cardListAdaptar.notifyDataSetChanged()

        et_search_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke re-runs the adapter's filter with the full current query.
                cardListAdaptar.getFilter().filter(s);
            }

            override fun afterTextChanged(s: Editable?) {

            }
        });
        // Drawn above overlapping views in the dialog so the close icon stays visible and receives
        // taps.
        ivClose.bringToFront()
        ivClose.setOnClickListener{
            dialog.cancel()
        }
        // The dialog is shown first, and the custom width and height are applied to its window by
        // the next call.
        dialog.show()

        // Apply the new attributes to the dialog
        UiHelper.applyWindowAttributes(dialog, window)
    }

    /**
     * Each request field is encrypted separately with RsaEncryptor, while the authorization token
     * is set as is. The reply arrives in the viewCardInfo observer, which starts the list request.
     */
    private fun viewCardInfo() {
        pDialog.show()

        val MRequest = CardPaymentRequest()
        MRequest.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"))
        MRequest.setIpimeNo(RsaEncryptor.encrypt(globalVariable.imei))
        MRequest.setCardNumber(RsaEncryptor.encrypt(""))
        MRequest.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        MRequest.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        MRequest.setOperationMode(RsaEncryptor.encrypt("E"))
        MRequest.setAuthorization(globalVariable.authorizationToken)

        qrTransactionViewModel.viewCardInfo(
            ApiHeaderProvider.authContextFactory.buildAuthContext(globalVariable),
            MRequest
        )
    }

    /**
     * Step two. The loading dialog is shown again here, and the list observer passes it to
     * RequestHelper.dismissAndIsEmpty.
     */
    private fun viewCardInfoList() {
        pDialog.show()

        // Unlike the first request, the terminal ID, IMEI, card number and operation mode are sent
        // as encrypted empty strings; only the mail ID and session ID carry values.
        val MRequest = CardPaymentRequest()
        MRequest.setTerminalId(RsaEncryptor.encrypt(""))
        MRequest.setIpimeNo(RsaEncryptor.encrypt(""))
        MRequest.setCardNumber(RsaEncryptor.encrypt(""))
        MRequest.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        MRequest.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        MRequest.setOperationMode(RsaEncryptor.encrypt(""))
        MRequest.setAuthorization(globalVariable.authorizationToken)

        qrTransactionViewModel.viewCardInfoList(
            ApiHeaderProvider.authContextFactory.buildAuthContext(globalVariable),
            MRequest
        )
    }

    /**
     * Runs only once the card field is non-empty. It encrypts the current text of both input
     * fields and sends them. The reply goes to the cardInformationResponse observer, which
     * dismisses the loading dialog.
     */
    private fun viewStatement() {
        pDialog.show()

        val MRequest = CardInformationReqM()

        MRequest.setAuthorization(globalVariable.authorizationToken)
        MRequest.setExpaireDate(RsaEncryptor.encrypt(edt_expiry_date.text.toString()))
        MRequest.setFullPan(RsaEncryptor.encrypt(edt_card_no.text.toString()))

        cardServiceViewModel.viewCardStatement(
            ApiHeaderProvider.authContextFactory.buildAuthContext(globalVariable),
            MRequest
        )
    }

}
