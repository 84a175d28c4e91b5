/*
 * Lets the customer read one month of an account's transactions through AccountViewModel.
 * onCreateView fills the six month choices, then requests the accounts in two steps:
 * sourceAcForStatement first, and on outCode "0" sourceAcForStatementList, whose list fills the
 * account spinner. The View button calls fetchStatement. It builds a date range and runs the same
 * two-step pattern with accountStatement and accountStatementList, reusing the request kept in
 * lastStatementRequest. The progress dialog stays up across each pair of calls and is dismissed by
 * the list answer, a refusal or an error.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.dashboard.hilt.BaseStatementFragment
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.StatementListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The dashboard's Statement tab: pick one of the customer's accounts and a month (this one or one
 * of the five before), see that month's transactions; a tapped row shows its details.
 */
class Statement : BaseStatementFragment() {
    /**
     * The application object; it supplies the language for texts and dialogs and the session
     * values for every request.
     */
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var spAccount: Spinner
    private lateinit var spMonth: Spinner
    private lateinit var btnView: Button
    private lateinit var tvNoStatement: TextView
    private lateinit var rcvStatement: RecyclerView

    /**
     * Kept in the same order as the account spinner's labels, so the spinner position indexes it
     * directly.
     */
    private val accounts = ArrayList<SourceAccountListDto>()
    /**
     * Index 0 is the first day of the current month and index i the first day i months back,
     * matching the month spinner's positions.
     */
    private val months = ArrayList<Calendar>()
    /**
     * The statement adapter holds this list, so answers refill it in place.
     */
    private val statementList = ArrayList<AccountStatementDto>()

    // The request of the statement being fetched; its list call repeats it.
    private var lastStatementRequest: TransferRequest? = null

    // The row whose details are shown (StatementItemClickListener fills them).
    private var transactionDate: String? = null
    private var checkNo: String? = null
    private var remarks: String? = null
    private var debtAmount: String? = null
    private var creditAmount: String? = null
    private var availableBalance: String? = null

    private val accountViewModel: AccountViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_statement, container, false)
        globalVariable = requireActivity().applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(requireActivity(), globalVariable.language)
        spAccount = view.findViewById(R.id.sp_account)
        spMonth = view.findViewById(R.id.sp_month)
        btnView = view.findViewById(R.id.btn_view_statement)
        tvNoStatement = view.findViewById(R.id.tv_no_statement)
        rcvStatement = view.findViewById(R.id.rcvStatement)
        rcvStatement.layoutManager = LinearLayoutManager(requireActivity())
        rcvStatement.adapter = StatementListAdaptar(statementList, StatementItemClickListener(this))
        // Only the button text is localized here; the month labels are always English.
        btnView.text = if ("BAN" == globalVariable.language) "দেখুন" else "View"

        val labels = ArrayList<String>()
        // Locale.ENGLISH keeps the month names English whatever the device locale.
        val format = SimpleDateFormat("MMM yyyy", Locale.ENGLISH)
        for (i in 0..5) {
            val month = Calendar.getInstance()
            // Day 1 is set before stepping back, and this Calendar later becomes the range's start
            // date. Example: on 20 March, i = 2 gives 1 January.
            month.set(Calendar.DAY_OF_MONTH, 1)
            month.add(Calendar.MONTH, -i)
            months.add(month)
            labels.add(format.format(month.time))
        }
        spMonth.adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_dropdown_item, labels)

        btnView.setOnClickListener { fetchStatement() }

        observeViewModel()
        if (!DialogHelper.isConnected(requireActivity())) {
            DialogHelper.showNoInternetDialog(requireActivity(), globalVariable.language)
        } else {
            pDialog.show()
            // This is the first of two account calls. Its answer is handled in observeViewModel,
            // which makes the second call, and the progress dialog stays shown until the list, a
            // refusal or an error arrives.
            accountViewModel.sourceAcForStatement(ApiHeaderProvider.getHeaders(globalVariable), baseRequest())
        }
        return view
    }

    /**
     * A fresh request with the encrypted mail and session ids and the stored authorization;
     * callers add their own fields.
     */
    private fun baseRequest(): TransferRequest {
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    /**
     * The chosen month runs from its first day to its last, or to today for the current month.
     */
    private fun fetchStatement() {
        // Also true before the account list has arrived, since accounts starts empty.
        if (accounts.isEmpty()) {
            DialogHelper.showErrorDialog(
                requireActivity(),
                if ("BAN" == globalVariable.language) "কোনো অ্যাকাউন্ট পাওয়া যায়নি" else "No account found",
                globalVariable.language
            )
            return
        }
        if (!DialogHelper.isConnected(requireActivity())) {
            DialogHelper.showNoInternetDialog(requireActivity(), globalVariable.language)
            return
        }
        // These spinner positions line up with accounts and months because both lists were built
        // in spinner order.
        val account = accounts[spAccount.selectedItemPosition]
        // Cloned so that setting the end date does not change the stored month.
        val from = months[spMonth.selectedItemPosition].clone() as Calendar
        val to = from.clone() as Calendar
        // The last day of the chosen month, taken from the calendar itself: 28 or 29 for February,
        // 30 or 31 otherwise.
        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH))
        val today = Calendar.getInstance()
        // Only the current month can end after now; its end is pulled back to the present moment.
        if (to.after(today)) {
            to.time = today.time
        }
        val format = SimpleDateFormat(DateUtil.RANGE_FORMAT, Locale.ENGLISH)
        val request = baseRequest()
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(account.accountNumber))
        request.setFromDate(RsaEncryptor.getRsa_encrypt(format.format(from.time)))
        request.setToDate(RsaEncryptor.getRsa_encrypt(format.format(to.time)))
        pDialog.show()
        accountViewModel.accountStatement(ApiHeaderProvider.getHeaders(globalVariable), request)
        // Kept so the list step can resend the same account, dates and ids once the first answer
        // returns outCode "0".
        lastStatementRequest = request
    }

    private fun observeViewModel() {
        accountViewModel.sourceAcForStatementResponse.observe(viewLifecycleOwner) { result ->
            if ("0" == result.outCode) {
                // The list call sends only the session fields, nothing from the first call's
                // answer.
                accountViewModel.sourceAcForStatementList(ApiHeaderProvider.getHeaders(globalVariable), baseRequest())
            } else {
                onRefused(result.outCode, result.outMessage)
            }
        }
        accountViewModel.sourceAcForStatementListResponse.observe(viewLifecycleOwner) { list ->
            pDialog.dismiss()
            accounts.clear()
            accounts.addAll(list)
            val labels = ArrayList<String>()
            for (account in accounts) {
                labels.add(account.accountNumber + " - " + account.accountTitle)
            }
            // A new adapter on every answer, so the selection returns to the first account.
            spAccount.adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_dropdown_item, labels)
        }
        accountViewModel.accountStatementResponse.observe(viewLifecycleOwner) { result ->
            val request = lastStatementRequest
            if ("0" == result.outCode && request != null) {
                // The list step resends the request stored by fetchStatement.
                accountViewModel.accountStatementList(ApiHeaderProvider.getHeaders(globalVariable), request)
            } else {
                onRefused(result.outCode, result.outMessage)
            }
        }
        accountViewModel.accountStatementListResponse.observe(viewLifecycleOwner) { list ->
            pDialog.dismiss()
            statementList.clear()
            statementList.addAll(list)
            rcvStatement.adapter?.notifyDataSetChanged()
            // The empty-month text shows only when the answer has no rows; its wording is set on
            // every answer either way.
            tvNoStatement.visibility = if (statementList.isEmpty()) View.VISIBLE else View.GONE
            tvNoStatement.text = if ("BAN" == globalVariable.language) "এই মাসে কোনো লেনদেন নেই" else "No transactions in this month"
        }
        accountViewModel.errorResponse.observe(viewLifecycleOwner) { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(requireActivity(), error.message, globalVariable.language)
        }
    }

    /**
     * Dismisses the progress dialog first. Then outCode "2" goes to the session-expired flow with
     * the server's message, and any other code shows that message as an error.
     */
    private fun onRefused(outCode: String?, outMessage: String?) {
        pDialog.dismiss()
        if ("2" == outCode) {
            NavigationHelper.showSessionExpired(requireActivity(), outMessage)
        } else {
            DialogHelper.showErrorDialog(requireActivity(), outMessage, globalVariable.language)
        }
    }

    /**
     * These setters let code outside this class fill the private detail fields that
     * showStatementDetails reads.
     */
    fun setTransactionDate(value: String?) {
        transactionDate = value
    }

    fun setCheckNo(value: String?) {
        checkNo = value
    }

    fun setRemarks(value: String?) {
        remarks = value
    }

    fun setDebtAmount(value: String?) {
        debtAmount = value
    }

    fun setCreditAmount(value: String?) {
        creditAmount = value
    }

    fun setAvailableBalance(value: String?) {
        availableBalance = value
    }

    /**
     * Static so that any holder of the fragment can open the dialog; it still reads that
     * instance's private fields.
     */
    companion object {
        /**
         * The details of the row last tapped, in a dialog closed by its button.
         */
        fun showStatementDetails(statement: Statement) {
            // requireActivity throws if the fragment is no longer attached.
            val dialog = Dialog(statement.requireActivity())
            dialog.setContentView(R.layout.dialog_statement_details)
            (dialog.findViewById(R.id.tv_detail_date) as TextView).text = statement.transactionDate
            (dialog.findViewById(R.id.tv_detail_cheque_no) as TextView).text = statement.checkNo
            (dialog.findViewById(R.id.tv_detail_remarks) as TextView).text = statement.remarks
            (dialog.findViewById(R.id.tv_detail_debit) as TextView).text = statement.debtAmount
            (dialog.findViewById(R.id.tv_detail_credit) as TextView).text = statement.creditAmount
            (dialog.findViewById(R.id.tv_detail_balance) as TextView).text = statement.availableBalance
            (dialog.findViewById(R.id.btn_detail_close) as Button).setOnClickListener { dialog.dismiss() }
            // Each field shows whatever the setters last stored; a value still null shows as empty
            // text.
            dialog.show()
        }
    }
}
