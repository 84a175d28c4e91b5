/*
 * Shows the Home tab's accounts and their details. onCreateView registers the observers and then,
 * if online, shows pDialog and sends accountBalanceCasa. A "0" reply to that triggers
 * accountCasaList, whose list is drawn as tappable rows. A row tap sends fetchAccountInfo for that
 * account, and the reply opens a details dialog. Every path that ends a request dismisses pDialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.dashboard.hilt.BaseHomeFragment
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.AccountDetailsModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanApplicationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.MobileRecharge
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The dashboard's Home tab: the customer's current and savings accounts with their balances, and
 * the shortcuts to a loan application and a mobile top-up. The server first prepares the balances
 * (outCode "0"; "2" = the session ended), then lists them. Tapping an account shows its details.
 */
class Home : BaseHomeFragment() {
    private lateinit var globalVariable: GlobalVariable
    /**
     * Shared by the list chain and the details request; it is shown before each request and
     * dismissed by whichever observer answers.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var tvAccountsTitle: TextView
    private lateinit var llAccountList: LinearLayout

    /**
     * Scoped to this fragment and separate from the dashboard activity's AccountViewModel, so this
     * tab's replies never reach the activity's observers.
     */
    private val accountViewModel: AccountViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        globalVariable = requireActivity().applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(requireActivity(), globalVariable.language)
        tvAccountsTitle = view.findViewById(R.id.tv_accounts_title)
        llAccountList = view.findViewById(R.id.ll_account_list)
        // The title and button labels follow the language set now: Bangla for "BAN", English
        // otherwise.
        tvAccountsTitle.text = if ("BAN" == globalVariable.language) "আমার অ্যাকাউন্ট" else "My Accounts"
        val btnLoan = view.findViewById<Button>(R.id.btn_home_loan)
        val btnTopup = view.findViewById<Button>(R.id.btn_home_topup)
        btnLoan.setText(if ("BAN" == globalVariable.language) R.string.home_loan_bangla else R.string.home_loan)
        btnTopup.setText(if ("BAN" == globalVariable.language) R.string.topup_bangla else R.string.topup)
        btnLoan.setOnClickListener { NavigationHelper.navigate(Intent(requireActivity(), LoanApplicationActivity::class.java), requireActivity()) }
        btnTopup.setOnClickListener { NavigationHelper.navigate(Intent(requireActivity(), MobileRecharge::class.java), requireActivity()) }

        // The observers are registered first, so they are in place before the request is sent.
        observeViewModel()
        // Offline, no request is sent and the list stays empty; choosing the Home tab again builds
        // a new fragment and retries.
        if (!DialogHelper.isConnected(requireActivity())) {
            DialogHelper.showNoInternetDialog(requireActivity(), globalVariable.language)
        } else {
            pDialog.show()
            accountViewModel.accountBalanceCasa(ApiHeaderProvider.getHeaders(globalVariable), accountRequest())
        }
        return view
    }

    private fun accountRequest(): TransferRequest {
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    private fun observeViewModel() {
        accountViewModel.accountBalanceCasaResponse.observe(viewLifecycleOwner) { result ->
            if ("0" == result.outCode) {
                // The balance reply carries no list; "0" only lets the list request go, and
                // pDialog stays up until that list arrives.
                accountViewModel.accountCasaList(ApiHeaderProvider.getHeaders(globalVariable), accountRequest())
            } else if ("2" == result.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(requireActivity(), result.outMessage)
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(requireActivity(), result.outMessage, globalVariable.language)
            }
        }
        // Also fires again with the last list for a recreated view's observer; showAccounts clears
        // the rows first, so they are not doubled.
        accountViewModel.accountCasaListResponse.observe(viewLifecycleOwner) { accounts ->
            pDialog.dismiss()
            showAccounts(accounts)
        }
        // Reply to accountDetails: "0" opens the details dialog, "2" ends the session, and other
        // codes show the message as an error.
        accountViewModel.accountInfoResponse.observe(viewLifecycleOwner) { info ->
            pDialog.dismiss()
            if ("0" == info.outCode) {
                showAccountDetails(info)
            } else if ("2" == info.outCode) {
                NavigationHelper.showSessionExpired(requireActivity(), info.outMessage)
            } else {
                DialogHelper.showErrorDialog(requireActivity(), info.outMessage, globalVariable.language)
            }
        }
        // Errors the view model posts land here, so the progress dialog is closed before the error
        // is shown.
        accountViewModel.errorResponse.observe(viewLifecycleOwner) { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(requireActivity(), error.message, globalVariable.language)
        }
    }

    /**
     * Each row shows the title and type, the number and the balance; for example, title T, type S,
     * currency C and balance 5 give "T (S)" and "C 5".
     */
    private fun showAccounts(accounts: List<AccountDetailsModel>) {
        llAccountList.removeAllViews()
        val inflater = LayoutInflater.from(requireActivity())
        for (account in accounts) {
            // Rows are inflated with llAccountList as parent but not attached, then added in list
            // order.
            val row = inflater.inflate(R.layout.row_home_account, llAccountList, false)
            (row.findViewById(R.id.tv_account_title) as TextView).text =
                "${account.accountTitle} (${account.accountType})"
            (row.findViewById(R.id.tv_account_no) as TextView).text = account.accountNo
            (row.findViewById(R.id.tv_account_balance) as TextView).text =
                "${account.currency} ${account.availaleBalance}"
            // The click keeps this row's account number, so each row asks for its own account.
            row.setOnClickListener { accountDetails(account.accountNo) }
            llAccountList.addView(row)
        }
    }

    /** Asks the server for the account's details (account-info of one of the customer's accounts). */
    private fun accountDetails(accountNo: String?) {
        pDialog.show()
        val request = accountRequest()
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        request.setDestType(RsaEncryptor.getRsa_encrypt("A"))
        accountViewModel.fetchAccountInfo(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * Builds a new dialog for each reply, filled from the DTO; Close only dismisses it.
     */
    private fun showAccountDetails(info: SourceAccountBalanceDto) {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.dialog_account_details)
        (dialog.findViewById(R.id.tv_detail_account_no) as TextView).text = info.accountNo
        (dialog.findViewById(R.id.tv_detail_account_title) as TextView).text = info.accountTitle
        (dialog.findViewById(R.id.tv_detail_branch) as TextView).text = info.branchName
        (dialog.findViewById(R.id.tv_detail_balance) as TextView).text = "${info.currency} ${info.availaleBalance}"
        (dialog.findViewById(R.id.btn_detail_close) as Button).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
