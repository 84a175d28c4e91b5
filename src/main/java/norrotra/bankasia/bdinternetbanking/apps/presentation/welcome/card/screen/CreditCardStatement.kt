/*
 * On create the screen binds its views, reads the card type and number from the intent and shows
 * the formatted number. When the device is online it sends the encrypted statement request through
 * CreditCardViewModel. The list and error observers close the progress dialog and either fill the
 * RecyclerView from statementList or show a message. The header back icon and the system back
 * button both go to CardDashboard through NavigationHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.request.CreditCardRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CreditCardStatementListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Statement of the credit card picked in CardDashboard's card picker (extras "CARDTYPE" and
 * "CARDNO"). The statement lines are requested on start and listed below the card number.
 */
@AndroidEntryPoint
class CreditCardStatement : Hilt_CreditCardStatement() {

    /**
     * Obtained through the Hilt view-model factory. Its LiveData keep their last value, so
     * observers added in onCreate receive it again after the activity is recreated.
     */
    val creditCardViewModel: CreditCardViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var tv_card_no: TextView
    private lateinit var statement_recyclerview: RecyclerView
    /**
     * Owned here and handed to the adapter; each response clears and refills it instead of
     * replacing it.
     */
    var statementList: ArrayList<CreditCardStatementDto> = ArrayList()
    var cardType: String = ""
    var cardNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_statement)

        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        tv_card_no = findViewById(R.id.tv_card_no)
        statement_recyclerview = findViewById(R.id.statement_recyclerview)

        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.statement)
        iv_header_logout.visibility = View.INVISIBLE

        // orEmpty turns a missing extra into an empty string, so cardType and cardNo are never
        // null; empty values are still encrypted and sent.
        cardType = intent.getStringExtra("CARDTYPE").orEmpty()
        cardNo = intent.getStringExtra("CARDNO").orEmpty()
        tv_card_no.text = AmountFormatter.formatCardNumber(cardNo)

        iv_header_back.setOnClickListener {
            val intent = Intent(this, CardDashboard::class.java)
            NavigationHelper.navigate(intent, this)
        }

        // Offline, no request is sent and the progress dialog never opens; the observers below are
        // registered either way.
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            creditCardStatementList()
        }

        // Registering after the request still works, because LiveData hands the latest value to an
        // observer once the activity is started.
        observeEvents()
        // Runs after the English title is set, so for "BAN" the Bangla title replaces it.
        fontset()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CreditCardStatement, CardDashboard::class.java)
                NavigationHelper.navigate(intent, this@CreditCardStatement)
            }
        })
    }

    /**
     * Asks for the statement of the picked card; card and session fields are encrypted, the
     * authorization is sent as is.
     */
    private fun creditCardStatementList() {
        // Shown before the call; only the list and error observers dismiss it.
        pDialog.show()
        val request = CreditCardRequest()
        request.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        request.customerCode = RsaEncryptor.encrypt(globalVariable.customerCode)
        request.cardNumber = RsaEncryptor.encrypt(cardNo)
        request.cardType = RsaEncryptor.encrypt(cardType)
        request.authorization = globalVariable.authorization
        creditCardViewModel.creditCardStatementList(ApiHeaderProvider.headers(globalVariable), request)
    }

    private fun observeEvents() {
        creditCardViewModel.creditCardStatementListResponse.observe(this) { response ->
            pDialog.dismiss()
            // Cleared first so that a repeated delivery, such as after recreation, does not double
            // the rows.
            statementList.clear()
            // An empty response shows the no-history message and leaves the RecyclerView without a
            // new adapter.
            if (response.isEmpty()) {
                DialogHelper.showDialog(this, "No Transactions History found.", globalVariable.language)
            } else {
                statementList.addAll(response)
                // Layout manager, animator and a new adapter over the same statementList are set
                // on each non-empty response.
                statement_recyclerview.layoutManager = LinearLayoutManager(this)
                statement_recyclerview.itemAnimator = DefaultItemAnimator()
                statement_recyclerview.adapter = CreditCardStatementListAdapter(statementList)
            }
        }

        // Any error closes the loader and shows the error's message; statementList keeps its
        // previous rows.
        creditCardViewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            DialogHelper.showDialog(this, error.message, globalVariable.language)
        }
    }

    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbar_title.text = getString(R.string.statement_bangla)
        }
    }
}
