/*
 * Runs the card services screen. On creation it checks the session and network, asks
 * CreditCardViewModel for the customer's credit cards, and fills a grid of four menu entries whose
 * labels depend on the bank code. Taps are routed by the soft code text in the tapped cell, not by
 * position. Card results arrive through observeEvents into creditCardTypeList, which the card
 * picker dialog reads. The toolbar back icon and the system back action both go to
 * WelcomeDashboardActivity through NavigationHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.BeneficiaryClickHandler
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.GreenPinReset
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import app.request.CreditCardRequest
import app.request.CreditCardType
import app.response.ApiHeaderProvider
import app.response.ErrorResponse
import crypto.RsaEncryptor
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.welcome.RequestHelper

@AndroidEntryPoint
class CardDashboard : Hilt_CardDashboard() {
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    val creditCardViewModel: CreditCardViewModel by viewModels()
    private lateinit var dialog: Dialog
    private lateinit var adapter: BeneficiaryClickHandler
    /**
     * Starts empty and is filled only by the response observer, so code that reads it before the
     * response arrives sees size 0.
     */
    private var creditCardTypeList: ArrayList<CreditCardType> = ArrayList()
    var menuadapter: MenuSubAdapter? = null
    private lateinit var menuGridView: GridView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_dashboard)
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        // Assumes the application object is a GlobalVariable; any other Application class makes
        // this cast throw.
        globalVariable = applicationContext as GlobalVariable
        // Must be created before getCardTypeCheckList runs, because that request shows this dialog
        // and the observers dismiss it.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.bankCode)
        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList()
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.card_services_dashboard)
        iv_header_logout.visibility = View.INVISIBLE
        iv_header_back.setOnClickListener {
            val intent = Intent(this@CardDashboard, WelcomeDashboardActivity::class.java)
            NavigationHelper.instance.navigateTo(intent, this)
        }
        // With no customer code, the session-expired notice is shown, but onCreate carries on with
        // the remaining setup.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }
        // Card data is requested only when online; offline, the card list stays empty.
        if (!DialogHelper.isOnline(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.bankCode)
        } else {
            getCardTypeCheckList()
        }
        menuList.clear()
        // Only the labels change with the bank code; the soft codes CCBP, CM, CCR and INFO2 are
        // the same in both branches, so tap routing works either way.
        if ("BAN" == globalVariable.bankCode) {
            menuList.add(
                MenuModel(
                    "CCBP",
                    "ক্রেডিট কার্ড বিল পেমেন্ট", R.drawable.icon_credit_card_bill_payment
                )
            )
            menuList.add(
                MenuModel(
                    "CM",
                    "কার্ড ম্যানেজমেন্ট", R.drawable.icon_card_management
                )
            )
            menuList.add(
                MenuModel(
                    "CCR",
                    "ক্রেডিট কার্ড রেজিস্ট্রেশন", R.drawable.icon_card_registration
                )
            )
            menuList.add(
                MenuModel(
                    "INFO2",
                    "Credit Card Info", R.drawable.icon_view_statement
                )
            )
        } else {
            menuList.add(
                MenuModel(
                    "CCBP",
                    "Credit Card Bill Payment", R.drawable.icon_credit_card_bill_payment
                )
            )
            menuList.add(
                MenuModel(
                    "CM",
                    "Card Management", R.drawable.icon_card_management
                )
            )
            menuList.add(
                MenuModel(
                    "CCR",
                    "Credit Card Registration", R.drawable.icon_card_registration
                )
            )
            menuList.add(
                MenuModel(
                    "INFO2",
                    "Credit Card Info", R.drawable.icon_view_statement
                )
            )
        }
        menuadapter = MenuSubAdapter(this, menuList)
        menuGridView.adapter = menuadapter
        // Reads the soft code from the tapped cell's menu_soft_code view and chooses a screen from
        // that text, so reordering menuList does not change where a tap leads.
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val tvSoftcode = view.findViewById<TextView>(R.id.menu_soft_code)
            var intent: Intent? = null
            if (UiHelper.textEquals(tvSoftcode, "CCBP")) {
                intent = Intent(this@CardDashboard, CreditCardBillPaymentActivity::class.java)
            } else if (UiHelper.textEquals(tvSoftcode, "VS")) {
                if (creditCardTypeList.size > 0) {
                    showCustomDialogAccount()
                    return@OnItemClickListener
                } else if ("BAN" == globalVariable.bankCode) {
                    DialogHelper.showDialog(this, "আপনার কোন ক্রেডিট কার্ড নেই", globalVariable.bankCode)
                    return@OnItemClickListener
                } else {
                    DialogHelper.showDialog(this, "You have no Credit Card", globalVariable.bankCode)
                    return@OnItemClickListener
                }
            } else if (UiHelper.textEquals(tvSoftcode, "CCR")) {
                intent = Intent(this@CardDashboard, CreditCardRegistration::class.java)
            } else if (UiHelper.textEquals(tvSoftcode, "CM")) {
                intent = Intent(this@CardDashboard, ViewCard::class.java)
            }  else if (UiHelper.textEquals(tvSoftcode, "CPR")) {
                intent = Intent(this@CardDashboard, GreenPinReset::class.java)
            } else if (UiHelper.textEquals(tvSoftcode, "CARD_INFO")) {
                intent = Intent(this@CardDashboard, CardInformationActivity::class.java)
            } else if (UiHelper.textEquals(tvSoftcode, "INFO2")) {
                intent = Intent(this@CardDashboard, CreditCardInformationActivity2::class.java)
            } else if (UiHelper.textEquals(tvSoftcode, "LAST_STATEMENT")) {
                intent = Intent(this@CardDashboard, CreditCardLastStatementActivity::class.java)
            } else if (UiHelper.textEquals(tvSoftcode, "STATEMENT")) {
                intent = Intent(this@CardDashboard, CreditCardNewStatementActivity::class.java)
            } else {
                return@OnItemClickListener
            }
            startActivity(intent)
        }
        observeEvents()
        fontset()
        // Registered with this activity as lifecycle owner, so back presses go to the welcome
        // dashboard instead of just finishing this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CardDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.instance.navigateTo(intent, this@CardDashboard)
            }
        })
    }

    // Requests the customer's credit card list with encrypted session data
    private fun getCardTypeCheckList() {
        // UiHelper.showAlert takes the progress dialog and returns the request object filled in
        // below; the progress dialog is dismissed later by one of the two observers.
        val request: CreditCardRequest = UiHelper.showAlert(pDialog)
        UiHelper.saveSingleValue(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.userId = RsaEncryptor.getRsa_encrypt("")
        request.password = RsaEncryptor.getRsa_encrypt("")
        request.customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.mailId = globalVariable.mailId
        // Auth headers are built from the same GlobalVariable state as the request body.
        val authHeaders = ApiHeaderProvider.authContextFactory.createHeaders(
            globalVariable
        )
        // The result does not come back here; it arrives through the observers registered in
        // observeEvents.
        creditCardViewModel.getCardTypeCheckList(authHeaders, request)
    }

    /**
     * Builds a new Dialog on every call and assigns it to the dialog field, listing
     * creditCardTypeList so the user can pick a card whose statement opens.
     */
    private fun showCustomDialogAccount() {
        dialog = Dialog(this@CardDashboard)
        dialog.requestWindowFeature(1)
        dialog.setContentView(R.layout.card_statment_dialog)
        // Not cancelable, so the back key and outside taps do not close it; only the close icon
        // does.
        dialog.setCancelable(false)
        val lp = UiHelper.setWindowBackgroundColor(dialog.window, 0)
        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = -1
        lp.height = -2
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.destination_ac_card_RecyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setHasFixedSize(true)
        // Each row click opens CreditCardStatement for the chosen card.
        adapter = BeneficiaryClickHandler(
            creditCardTypeList,
            dialog, object : BeneficiaryClickHandler.OnItemClickListener {
                override fun onItemClick(item: CreditCardType) {
                    val intent = Intent(
                        this@CardDashboard,
                        CreditCardStatement::class.java
                    )
                    // The card type and number go to the statement screen under the keys CARDTYPE
                    // and CARDNO.
                    intent.putExtra("CARDTYPE", item.cardType)
                    intent.putExtra("CARDNO", item.cardNo)
                    startActivity(intent)
                }
            }
        )

        recyclerView.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        // Kept above the list so the close icon stays visible and can be tapped.
        ivClose.bringToFront()
        ivClose.setOnClickListener {
            dialog.cancel()
        }
        dialog.show()
        // Applied after show(), carrying the width and height set on lp above.
        UiHelper.applyWindowAttributes(dialog, lp)
    }

    /**
     * Replaces the title set in onCreate with the Bengali string for BAN, so it must run after
     * that assignment, as it does in onCreate.
     */
    fun fontset() {
        if ("BAN" == globalVariable.bankCode) {
            toolbar_title.setText(getString(R.string.card_services_dashboard_bangal))
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    fun observeEvents() {
        creditCardViewModel.cardTypeCheckListResponse.observe(this, Observer { response: List<CreditCardType> ->
            if (RequestHelper.dismissAndIsEmpty(pDialog, response, "it")) return@Observer
            // Cleared first so a repeated response replaces the list rather than adding
            // duplicates.
            creditCardTypeList.clear()
            for (i in response.indices) {
                // Builds a fresh CreditCardType from each response item, converting the serial
                // number, card number, type, description and customer code to strings.
                val creditCardType = CreditCardType(
                    response[i].slNo.toString(),
                    response[i].cardNo
                        .toString(), response[i].cardType.toString(),
                    response[i].cardDes.toString(),
                    response[i].cuscode.toString()
                )
                creditCardTypeList.add(creditCardType)
            }
        })
        // Any error from the view model closes the progress dialog and shows the server's message
        // in the bank's dialog style.
        creditCardViewModel.errorResponse.observe(this, Observer { errorResponse: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showDialog(this, errorResponse.message, globalVariable.bankCode)
        })
    }
}
