/*
 * Lets the user pick one of their cards and fetch its last statement, shown on a second panel of
 * the same screen. On create, if the network is up, it asks the QR view model for card info. A
 * success code there sends a second request for the card list, which its observer filters into
 * creditCardOptions. The search dialog lists those cards, and a tap fills the card and expiry
 * fields and stores pan and expiry. Proceed sends the encrypted expiry and pan to the card service
 * view model; on success page becomes 2 and the detail views are filled, and back returns to page
 * 1 or opens the card dashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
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
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.AmountFormatter
import app.observers.UiHelper
import app.request.CardPaymentRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CardListNewAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * State shared between the dialog, the observers and the proceed button is held in page, pan,
 * expiry and creditCardOptions; everything else is view references and the two activity-scoped
 * view models.
 */
@AndroidEntryPoint
class CreditCardLastStatementActivity : Hilt_CreditCardLastStatementActivity() {
    
    /**
     * Assigned in initView from the application context, so initView must run before anything that
     * reads language, imei, mailId, sessionId or authorization.
     */
    lateinit var globalVariable: GlobalVariable
    /**
     * Replaced with a new instance on each showCards call and handed to the adapter along with the
     * card list.
     */
    private lateinit var dialog: Dialog
    /**
     * Filled only by the viewCardInfoList observer, so it stays empty until that response arrives
     * or when there is no network.
     */
    var creditCardOptions: ArrayList<CardInfoResponseDto> = ArrayList()
    /**
     * Shown before each request and dismissed in every branch of the observers, including the
     * error observer.
     */
    lateinit var pDialog: SweetAlertDialog
    private lateinit var edt_card_no: TextInputEditText
    private lateinit var edt_expiry_date: TextInputEditText
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var iv_search_card: ImageView
    private lateinit var lyt_card_no: TextInputLayout
    private lateinit var lyt_expiry_date: TextInputLayout
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var lyt_card_search: LinearLayout
    private lateinit var lyt_card_details: LinearLayout
    private lateinit var tv_credit_limit_bdt_label: TextView
    private lateinit var tv_credit_limit_bdt_value: TextView
    private lateinit var tv_credit_limit_usd_label: TextView
    private lateinit var tv_credit_limit_usd_value: TextView
    private lateinit var tv_min_payment_bdts_label: TextView
    private lateinit var tv_min_payment_bdts_value: TextView
    private lateinit var tv_min_payment_usds_label: TextView
    private lateinit var tv_min_payment_usds_value: TextView
    private lateinit var tv_current_outstanding_bdt_label: TextView
    private lateinit var tv_current_outstanding_bdt_value: TextView
    private lateinit var tv_current_outstanding_usd_label: TextView
    private lateinit var tv_current_outstanding_usd_value: TextView
    private lateinit var tv_next_statement_date_label: TextView
    private lateinit var tv_next_statement_date_value: TextView
    private lateinit var tv_payment_due_date_label: TextView
    private lateinit var tv_payment_due_date_value: TextView
    

    /**
     * Rebuilt on every showCards call; the search field's text watcher filters through the current
     * instance.
     */
    private lateinit var cardListAdaptar: CardListNewAdapter
    val qrTransactionViewModel: QrTransactionViewModel by viewModels()
    val cardServiceViewModel: CardServiceViewModel by viewModels()

    /**
     * Set from the tapped card's pan and sent as fullPan by viewLastStatement; secondPage clears
     * it, so each statement needs a new selection.
     */
    var pan = ""
    /**
     * Set together with pan on selection and cleared together with it by secondPage.
     */
    var expiry = ""

    /**
     * 1 means the search panel is visible and 2 means the statement details are visible; goBack
     * does nothing for any other value.
     */
    var page =1



    /**
     * Builds the screen, sends the first card-info request and wires the back, search and proceed
     * actions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_last_statement)
       // Must come first, because fontSet and the network check below both read globalVariable.
       initView()
        
        fontSet()
        
        // Without a network only the dialog is shown, no request is sent, and the card list stays
        // empty for this activity.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoNetworkDialog(this, globalVariable.language)
        } else {
            viewCardInfo()
        }

        // Registered on both branches, so the observers exist whether or not the first request
        // went out.
        observeEvents()

        iv_header_back.setOnClickListener {
            goBack()
        }

        iv_search_card.setOnClickListener {
            showCards()
        }

        btn_proceed.setOnClickListener {
            // Only the card number field is checked; when it has text the statement request goes
            // out with the stored pan.
            if (edt_card_no.text!!.isEmpty()){
                var msg="Please select a card!"
                if (globalVariable.language=="BAN"){

                }
                DialogHelper.showMessage(this,msg,"")
            }else{
                viewLastStatement()
            }
        }


        // Enabled from the start, so the system back gesture always goes through goBack instead of
        // closing the activity directly.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBack()
                }
            }
        )
    }

    /**
     * Binds every view and reads the shared application state; the order inside does not matter,
     * but the method must run before fontSet and the first request.
     */
    private fun initView() {
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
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
        
        // INVISIBLE rather than GONE, so the icon keeps its space in the toolbar and the title
        // does not shift.
        iv_header_logout.visibility = View.INVISIBLE

        // Initialize card details section
        tv_credit_limit_bdt_label = findViewById(R.id.tv_credit_limit_bdt_label)
        tv_credit_limit_bdt_value = findViewById(R.id.tv_credit_limit_bdt_value)
        tv_credit_limit_usd_label = findViewById(R.id.tv_credit_limit_usd_label)
        tv_credit_limit_usd_value = findViewById(R.id.tv_credit_limit_usd_value)
        tv_min_payment_bdts_label = findViewById(R.id.tv_min_payment_bdts_label)
        tv_min_payment_bdts_value = findViewById(R.id.tv_min_payment_bdts_value)
        tv_min_payment_usds_label = findViewById(R.id.tv_min_payment_usds_label)
        tv_min_payment_usds_value = findViewById(R.id.tv_min_payment_usds_value)
        tv_current_outstanding_bdt_label = findViewById(R.id.tv_current_outstanding_bdt_label)
        tv_current_outstanding_bdt_value = findViewById(R.id.tv_current_outstanding_bdt_value)
        tv_current_outstanding_usd_label = findViewById(R.id.tv_current_outstanding_usd_label)
        tv_current_outstanding_usd_value = findViewById(R.id.tv_current_outstanding_usd_value)
        tv_next_statement_date_label = findViewById(R.id.tv_next_statement_date_label)
        tv_next_statement_date_value = findViewById(R.id.tv_next_statement_date_value)
        tv_payment_due_date_label = findViewById(R.id.tv_payment_due_date_label)
        tv_payment_due_date_value = findViewById(R.id.tv_payment_due_date_value)
        lyt_card_search = findViewById(R.id.lyt_card_search)
        lyt_card_details = findViewById(R.id.lyt_card_details)
    }

    /**
     * Switches to the details panel and clears both inputs and the stored pan and expiry, so going
     * back shows an empty search form.
     */
    private fun secondPage(){
        page=2
        lyt_card_details.visibility=View.VISIBLE
        lyt_card_search.visibility=View.GONE
        edt_card_no.setText("")
        edt_expiry_date.setText("")
        pan = ""
        expiry = ""
    }
    /**
     * Only swaps visibility back; the inputs were already cleared when page 2 was entered.
     */
    private fun firstPage(){
        page=1
        lyt_card_details.visibility=View.GONE
        lyt_card_search.visibility=View.VISIBLE

    }
    /**
     * Page 2 returns to the search panel within this activity; page 1 leaves for the card
     * dashboard.
     */
    private fun goBack(){
        when(page){
            1->{
                val intent = Intent(this, CardDashboard::class.java)
                NavigationHelper.instance.openActivity(intent, this)
            }
            2->{
                firstPage()
            }
        }
    }
    private fun fontSet(){
        // "BAN" selects the Bangla string resources for the title and both field hints; any other
        // value falls back to the default strings.
        if (globalVariable.language == "BAN") {
            toolbar_title.text = getString(R.string.statement_bangla)
            lyt_card_no.hint = getString(R.string.card_non_bangla)
            lyt_expiry_date.hint = getString(R.string.expire_date_bangla)
       }else{
            toolbar_title.text = getString(R.string.statement)
            lyt_card_no.hint = getString(R.string.card_no)
            lyt_expiry_date.hint = getString(R.string.expire_date)
        }
    }

    /**
     * Opens a searchable list of creditCardOptions; picking an entry fills the form and stores pan
     * and expiry for the statement request.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showCards(){
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.destination_account_dialog)
        // Not cancelable, so back presses and outside taps leave it open; the close icon is the
        // only way out wired up here.
        dialog.setCancelable(false)

        // The layout params come from UiHelper, are set to full width and content height here, and
        // are only applied after show().
        val lp = UiHelper.setWindowBackgroundColor(dialog.window,0)
        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        val imgClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val et_search_value = dialog.findViewById<EditText>(R.id.et_search_value)

        val destinationAcCardRecycler =
            dialog.findViewById<RecyclerView>(R.id.destination_ac_card_RecyclerView)

        //dialog title
        val tv_select_mobile_no_level = dialog.findViewById<TextView>(R.id.tv_select_mobile_no_level)
        tv_select_mobile_no_level.text = if (globalVariable.language == "BAN"){
            getString(R.string.card_non_bangla)
        }else{
            getString(R.string.card_no)
        }
        //search hint

        et_search_value.hint = if (globalVariable.language == "BAN"){
            getString(R.string.card_non_bangla)
        }else{
            getString(R.string.card_no)
        }

        destinationAcCardRecycler.layoutManager = LinearLayoutManager(this)
        destinationAcCardRecycler.setHasFixedSize(true)

        // Use the existing list of typed CardInfoResponseDto
        cardListAdaptar = CardListNewAdapter(
            creditCardOptions, dialog, object : CardListNewAdapter.OnItemClickListener {
                // The field shows the formatted cardNumber, while the separate pan field of the
                // item is what gets stored and later sent.
                override fun onItemClick(item: CardInfoResponseDto) {
                    edt_card_no.setText(
                        AmountFormatter.formatCardNumber(item.cardNumber.toString())
                    )
                    edt_expiry_date.setText(item.expiryDate.toString())
                    this@CreditCardLastStatementActivity.pan = item.pan.toString()
                    this@CreditCardLastStatementActivity.expiry= item.expiryDate.toString()
                }
            })

        destinationAcCardRecycler.adapter = cardListAdaptar
        cardListAdaptar.notifyDataSetChanged()

        et_search_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No implementation needed
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, including deletions down to empty text, so the
                // adapter's filter decides what an empty query shows.
                cardListAdaptar.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
                // No implementation needed
            }
        })

        // Keeps the close icon drawn above any overlapping dialog views so it still receives taps.
        imgClose.bringToFront()

        //closing dialog box
        imgClose.setOnClickListener { dialog.cancel() }

        //dialog body
        dialog.show()
        // Set after show() so the full-width and wrap-content sizes take effect on the window that
        // is actually displayed.
        dialog.window?.attributes = lp
    }

    /**
     * One observer per response stream; each routes on the returned code and dismisses the
     * progress dialog in every non-chaining branch.
     */
    private fun observeEvents() {
       
        // View card info response
        qrTransactionViewModel.viewCardInfo.observe(this) {
            // On "0" the progress dialog stays up because viewCardInfoList shows it again and the
            // list observer dismisses it. "2" ends the session with the server's message, and any
            // other code shows that message.
            when (it.outCode) {
                "0" -> { viewCardInfoList()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showMessage(
                        this,
                        it.outMessage,
                        globalVariable.language
                    )

                }
            }
        }

        // View last statement response
        cardServiceViewModel.cardLastStatementResponse.observe(this) {
            // Same code scheme as card info, but the session message is fixed English text, and
            // other codes log the server message and show a generic text.
            when (it.resCodeLStatement) {
                "0" -> {
                    pDialog.dismiss()
                    // secondPage runs before the data is set; it clears only the inputs, so the
                    // detail values written next are not lost.
                    secondPage()
                    setStatementData(it)
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, "Your active session is expired. Please login again.")
                }
                else -> {
                    pDialog.dismiss()
                    Log.e("CardLastStatement", it.resMesLStatement.toString())
                    
                    DialogHelper.showMessage(
                        this,
                        "No data found!",
                        globalVariable.language
                    )

                }
            }
        }

        // View card info list response
        qrTransactionViewModel.viewCardInfoList.observe(this) {
            // Dismissed even for an empty list, which ends the progress dialog started by the "0"
            // branch of the card-info observer.
            pDialog.dismiss()

            // An empty list leaves any earlier options in place; a non-empty list replaces them,
            // e.g. three cards of which one passes the check below leave one option.
            if (it.isNotEmpty()) {
                creditCardOptions.clear()
                for (i in it.indices) {
                    // Only active credit cards are offered
                    if (it[i].cardType == "VC" && it[i].status == "Y"){
                        // Each field is concatenated onto an empty string, so a null value becomes
                        // the four-letter text "null" rather than staying null.
                        creditCardOptions.add(
                            CardInfoResponseDto(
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
                        )
                    }
                }
            }
        }
        // Error handling
        qrTransactionViewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            // Only errors from the QR view model are observed here; the card service view model
            // has no error observer in this activity.
            DialogHelper.showMessage(this, error.message, globalVariable.language)
        }
    }

    /**
     * Copies the eight statement strings into the value views as they are, with no formatting; the
     * label views are left unchanged.
     */
    private fun setStatementData(statement: CreditCardLastStatementDataM) {
        tv_credit_limit_bdt_value.text = statement.creditLimitBDT
        tv_credit_limit_usd_value.text = statement.creditLimitUSD
        tv_min_payment_bdts_value.text = statement.minPaymentBDTS
        tv_min_payment_usds_value.text = statement.minPaymentUSDS
        tv_current_outstanding_bdt_value.text = statement.currentOutstandingBDT
        tv_current_outstanding_usd_value.text = statement.currentOutstandingUSD
        tv_next_statement_date_value.text = statement.nextStatementDate
        tv_payment_due_date_value.text = statement.paymentDueDate

    }

    /**
     * First request of the screen; a success code in its response triggers viewCardInfoList from
     * the observer.
     */
    private fun viewCardInfo() {
        pDialog.show()

        val request = CardPaymentRequest()
        // Each field except authorization goes through RsaEncryptor before being placed in the
        // request.
        request.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        request.ipimeNo = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        request.cardNumber = RsaEncryptor.getRsa_encrypt("")
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.operationMode = RsaEncryptor.getRsa_encrypt("E")
        // Authorization is passed as stored, without encryption, unlike the other fields.
        request.authorization = globalVariable.authorization

        // The auth context is built from globalVariable on each call, so it reflects the current
        // session at send time.
        qrTransactionViewModel.viewCardInfo(ApiHeaderProvider.authContextFactory.create(globalVariable), request)
    }

    /**
     * Requests the list of the user's cards; its response feeds creditCardOptions through the list
     * observer.
     */
    private fun viewCardInfoList() {
        pDialog.show()

        val request = CardPaymentRequest()
        request.terminalId = RsaEncryptor.getRsa_encrypt("")
        request.ipimeNo = RsaEncryptor.getRsa_encrypt("")
        request.cardNumber = RsaEncryptor.getRsa_encrypt("")
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.operationMode = RsaEncryptor.getRsa_encrypt("")
        request.authorization = globalVariable.authorization

        qrTransactionViewModel.viewCardInfoList(ApiHeaderProvider.authContextFactory.create(globalVariable), request)
    }

    /**
     * Sends the statement request; the result arrives in the cardLastStatementResponse observer.
     */
    private fun viewLastStatement() {
        pDialog.show()

        val request = CreditCardLastStatementReqM()
        request.authorization = globalVariable.authorization
        // The expiry is read from the text field, while the PAN comes from the pan property set on
        // card selection.
        request.expaireDate = RsaEncryptor.getRsa_encrypt(edt_expiry_date.text.toString())
        request.fullPan = RsaEncryptor.getRsa_encrypt(pan)
        cardServiceViewModel.viewCardLastStatement(ApiHeaderProvider.authContextFactory.create(globalVariable), request)
    }

}
