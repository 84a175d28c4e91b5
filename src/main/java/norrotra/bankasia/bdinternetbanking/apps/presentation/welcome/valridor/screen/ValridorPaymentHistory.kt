/*
 * Shows the customer's history after two chained view-model calls. onCreate binds the toolbar and
 * list views, attaches an adapter over historyList, registers the observers and, when online,
 * shows the progress dialog and calls valridorHistory. Each ending path dismisses that one dialog:
 * a non-zero code, an arriving list or an error. Both the header back icon and system back lead to
 * ValridorDashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.ValridorHistoryListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.view_model.ValridorViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import valridor.ValridorPaymentHistoryActivityBase
import crypto.RsaEncryptor
import app.request.CardTransferRequest
import app.response.ApiHeaderProvider
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

/**
 * The withdrawals from the wallet to the card's account, newest first: the history is checked
 * first, and on outCode "0" its rows are loaded into the list.
 */
class ValridorPaymentHistory : ValridorPaymentHistoryActivityBase() {

    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var tvNoHistory: TextView
    private lateinit var historyRecycler: RecyclerView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Handed to the adapter once in onCreate. The list observer refills this same instance and
     * notifies the adapter instead of replacing it.
     */
    private val historyList = ArrayList<ValridorDto>()
    val viewModel: ValridorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valridor_payment_history)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        tvNoHistory = findViewById(R.id.tv_no_history)
        historyRecycler = findViewById(R.id.valridor_history_recycler)
        // The cast throws ClassCastException unless the application class is GlobalVariable. It
        // must come before the dialog is built, because the dialog reads the language from it.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())

        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.valridor_payment_history)
        // INVISIBLE rather than GONE keeps the hidden icon's space in the toolbar layout.
        iv_header_logout.visibility = View.INVISIBLE
        iv_header_back.setOnClickListener { openDashboard() }

        historyRecycler.layoutManager = LinearLayoutManager(this)
        historyRecycler.adapter = ValridorHistoryListAdapter(historyList)

        observeEvents()

        // When offline, no request is sent and the dialog is never shown, so the list stays empty.
        if (NetworkUtils.isConnected(this)) {
            pDialog.show()
            viewModel.valridorHistory(ApiHeaderProvider.AuthContextFactory.buildHeaders(globalVariable), historyRequest())
        } else {
            DialogHelper.showNoInternetDialog(this, globalVariable.getLanguage())
        }

        // The callback is enabled from the start, so system back always opens the dashboard
        // instead of finishing this screen the default way.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openDashboard()
            }
        })
    }

    private fun openDashboard() {
        val intent = Intent(this, ValridorDashboard::class.java)
        NavigationHelper.openScreen(intent, this)
    }

    /**
     * Built fresh on each call, so the check and the list request carry the same fields.
     * Authorization is sent as it is, while the mail id, session id and customer code go through
     * RsaEncryptor.
     */
    private fun historyRequest(): CardTransferRequest {
        val request = CardTransferRequest()
        request.setAuthorization(globalVariable.getAuthorization())
        request.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        request.setCusCode(RsaEncryptor.encrypt(globalVariable.customerCode))
        request.setRequestDate(RsaEncryptor.encrypt(""))
        request.setOperationMode(RsaEncryptor.encrypt(""))
        return request
    }

    private fun observeEvents() {
        // "0" means there are withdrawals to list; any other code shows the server's message.
        viewModel.history.observe(this) { response ->
            if ("0" == response.outCode) {
                // The progress dialog stays open here; the list observer or the error observer
                // closes it.
                viewModel.valridorHistoryList(ApiHeaderProvider.AuthContextFactory.buildHeaders(globalVariable), historyRequest())
            } else {
                pDialog.dismiss()
                // Any non-zero code shows the no-history label as well as the server's message,
                // and historyList is left untouched.
                tvNoHistory.visibility = View.VISIBLE
                DialogHelper.showMessage(this, response.outMessage, globalVariable.getLanguage())
            }
        }
        viewModel.historyList.observe(this) { list ->
            pDialog.dismiss()
            // Clearing before addAll replaces the rows rather than appending, so a repeated reply
            // does not duplicate them. An empty list shows the label, and a list of three rows
            // hides it.
            historyList.clear()
            historyList.addAll(list)
            historyRecycler.adapter?.notifyDataSetChanged()
            tvNoHistory.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        // Closes the dialog and shows the error's message, leaving the label and the list as they
        // were.
        viewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showMessage(this, it.message, globalVariable.getLanguage())
        }
    }
}
