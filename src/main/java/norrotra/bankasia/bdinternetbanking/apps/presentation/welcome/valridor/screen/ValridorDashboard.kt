/*
 * Runs the Valridor dashboard: a two-item menu grid (transfer and payment history) plus a start-up
 * chain of two server calls through ValridorViewModel. onCreate wires the toolbar, grid and back
 * handling, then, when online, calls requestCardInfo. A successful cardInfo reply stores the card
 * fields in GlobalVariable, sets shadinCardHolder and triggers requestPayeeUrl, whose reply saves
 * the info URL. The progress dialog stays open across both calls and is closed by whichever
 * observer receives the final success, failure or error reply. Menu clicks are gated on
 * shadinCardHolder, so they only open screens after the card-info step has succeeded.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.view_model.ValridorViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import valridor.ValridorDashboardActivityBase
import crypto.RsaEncryptor
import app.observers.textEquals
import app.request.CardTransferRequest
import app.response.ApiHeaderProvider
import app.response.ErrorResponse
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

class ValridorDashboard : ValridorDashboardActivityBase() {

    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_title: TextView
    private lateinit var menuGridView: GridView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var iv_header_back: ImageView
    private lateinit var iv_header_logout: ImageView
    /**
     * Holds the grid entries; their codes "TR" and "HH" are what the click listener compares
     * against.
     */
    private lateinit var menuList: ArrayList<MenuModel>
    private var menuSubAdapter: MenuSubAdapter? = null
    /**
     * Starts false and only becomes true in the cardInfo observer after an outCode of "0". If the
     * device is offline at start or the reply fails, it stays false and both menu items only show
     * a message.
     */
    var shadinCardHolder: Boolean = false

    val viewModel: ValridorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valridor_dashboard)

        // -------------------- TOOLBAR SETUP --------------------
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)

        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)

        // -------------------- CONTEXT / DIALOG --------------------
        globalVariable = applicationContext as GlobalVariable
        // One progress dialog is shared by both requests: each request method shows it and the
        // observers dismiss it.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())

        menuGridView = findViewById(R.id.menuGridView)

        // -------------------- INIT MEMBERS --------------------
        menuList = arrayListOf()

        // -------------------- UI SETUP --------------------
        setSupportActionBar(toolbar)
        toolbar_title.setText(getString(R.string.valridor_dashboard_title))

        // INVISIBLE rather than GONE, so the icon's space in the toolbar layout is kept.
        iv_header_logout.visibility = View.INVISIBLE
        iv_header_back.setOnClickListener {
            val openScreen = Intent(this, WelcomeDashboardActivity::class.java)
            NavigationHelper.openScreen(openScreen, this)
        }
        // -------------------- MENU LIST --------------------
        menuList.apply {
            add(MenuModel("TR", "Transfer", R.drawable.icon_valridor))
            add(MenuModel("HH", "Payment History", R.drawable.icon_valridor))
        }
        // -------------------- ADAPTER & LISTENERS --------------------
        menuSubAdapter = MenuSubAdapter(this, menuList)
        menuGridView.adapter = menuSubAdapter
        // The item is identified by the text of its menu_soft_code view rather than by position.
        // This relies on MenuSubAdapter writing each MenuModel's code into that view, so
        // reordering menuList needs no change here.
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
            val softCode = view.findViewById<TextView>(R.id.menu_soft_code)

            when {
                softCode.textEquals("TR") -> {

                    if(shadinCardHolder){
                        // Both the card number and the FC account stored from the card-info reply
                        // must be non-empty to open payment directly; otherwise the user goes to
                        // the Valridor login first.
                        if(globalVariable.shadinCardNumber != "" && globalVariable.shadinCardFcAccount != "") {
                            val intent = Intent(
                                this,
                                ValridorPaymenV2::class.java
                            )
                            startActivity(intent)
                        } else {
                            val intent = Intent(
                                this,
                                LoginValridorV2::class.java
                            )
                            startActivity(intent)
                        }
                    } else {
                        DialogHelper.showMessage(this, "This feature is available only for Shadin Card holder", globalVariable.getLanguage())
                    }
                }

                // Unlike transfer, history needs only the holder flag, not the stored card number
                // or FC account.
                softCode.textEquals("HH") -> {
                    if(shadinCardHolder){
                        val intent = Intent(this, ValridorPaymentHistory::class.java)
                        startActivity(intent)
                    } else {
                        DialogHelper.showMessage(this, "This feature is available only for Shadin Card holder", globalVariable.getLanguage())
                    }
                }
            }
        }
        // -------------------- BACK PRESS --------------------
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back press opens WelcomeDashboardActivity through NavigationHelper, the same as the
            // header back icon, instead of the default behaviour of finishing this screen.
            override fun handleOnBackPressed() {
                val intent = Intent(this@ValridorDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.openScreen(intent, this@ValridorDashboard)
            }
        })

        // -------------------- NETWORK CHECK --------------------
        if(NetworkUtils.isConnected(this@ValridorDashboard)){
            requestCardInfo()
        } else {
            DialogHelper.showNoNetworkDialog(this, globalVariable.getLanguage())
        }
        // The observers are registered after requestCardInfo has been dispatched. LiveData
        // delivers its latest value to a newly active observer, so a reply that arrives first is
        // not lost.
        observeEvents() // START LISTENING
    }

    private fun observeEvents() {
        viewModel.payeeUrl.observe(
            this,
            Observer<ValridorDto> {
                Log.e("it------", "outCode=" + it.outCode)
                // The payee URL reply is the last step of the chain, so on success the dialog is
                // dismissed here.
                if ("0" == it.outCode) {
                    pDialog.dismiss()
                    globalVariable.setInfoUrl(it.info_url.toString())
                } else {
                    pDialog.dismiss()
                    DialogHelper.showMessage(this, it.outMessage, globalVariable.getLanguage())
                }
            }
        )

        viewModel.cardInfo.observe(
            this,
            Observer<ValridorDto> {
                // On success the dialog is left open because requestPayeeUrl shows it again and
                // its observer closes it. Only failure paths dismiss it here.
                if ("0" == it.outCode) {
                    globalVariable.setShadinCardNumber(it.shadinCardNumber)
                    // The balance is stored as formatted text, so later readers get
                    // AmountFormatter's output rather than the raw value.
                    globalVariable.setShadinCardBalance(AmountFormatter.formatAmount(it.shadinCardBalance).toString())
                    globalVariable.setShadinCardFcAccount(it.shadinCardFcAccount)
                    globalVariable.setShadinCardClientId(it.shadinCardClientId)

                    // The flag is set before the payee URL request, so menu access does not depend
                    // on whether that second call succeeds.
                    shadinCardHolder = true
                    requestPayeeUrl()
                } else {
                    pDialog.dismiss()
                    DialogHelper.showMessage(this, it.outMessage, globalVariable.getLanguage())
                }
            }
        )

        // A single error stream serves both requests, so a failure in either one closes the dialog
        // and shows the error message.
        viewModel.errorResponse.observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showMessage(this, it.message, globalVariable.getLanguage())
            }
        )
    }


    /**
     * Each identity field is RSA-encrypted on its own before it goes into the request. Operation
     * mode "C" is sent only in this call.
     */
    private fun requestCardInfo() {
        pDialog.show()

        val request =  CardTransferRequest().apply {
            setAuthorization(globalVariable.getAuthorization())
            setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
            setCusCode(RsaEncryptor.encrypt(globalVariable.customerCode))
            setRequestDate(RsaEncryptor.encrypt(""))
            setOperationMode(RsaEncryptor.encrypt("C"))
        }
        // Headers are built from the same GlobalVariable session state that supplies the request
        // body.
        val headers = ApiHeaderProvider.AuthContextFactory.buildHeaders(globalVariable)
        viewModel.getCardInfo(headers,request)
    }

    /**
     * Builds the same request as requestCardInfo but without an operation mode. It is only called
     * from the cardInfo success path, after the card fields are stored.
     */
    private fun requestPayeeUrl() {
        pDialog.show()
        val request = CardTransferRequest().apply {
            setAuthorization(globalVariable.getAuthorization())
            setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
            setCusCode(RsaEncryptor.encrypt(globalVariable.customerCode))
            setRequestDate(RsaEncryptor.encrypt(""))
        }
        val headers = ApiHeaderProvider.AuthContextFactory.buildHeaders(globalVariable)
        viewModel.getPayeeUrlInfo(headers, request)
    }
}
