/*
 * Fetches and lists transaction limits for one fixed transaction type. onCreateView builds the
 * progress dialog first, then either shows a network error or starts the request, and finally
 * registers the observers. requestTransactionLimits shows the dialog, RSA-encrypts the type and
 * passes it with headers to the view model. Its two LiveData streams deliver the result: a list
 * fills the recycler view, and an error opens a dialog. Either outcome dismisses the progress
 * dialog.
 */
package app.telverix.transactionlimit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import app.request.TypeRequest
import app.response.ApiHeaderProvider
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.TransactionLimitListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.view_model.TransactionLimitViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import crypto.RsaEncryptor

class TransactionLimitFragment : AppNavigator() {

    //... ViewModel....
    private val viewModel by viewModels<TransactionLimitViewModel>()

    //...widget....
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: TransactionLimitListAdapter
    /**
     * Holds the rows handed to the adapter and is cleared and refilled on each emission.
     */
    private lateinit var results: ArrayList<TransactionLimitDto>


    //..variable....
    private lateinit var progressDialog: SweetAlertDialog


    //...Class Instance....
    private lateinit var globalVariable: GlobalVariable

    //...Global Variables....
    //...Agent banking transaction type, sent RSA encrypted....
    private var transactionType = "AGB"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_agent_banking_trans_limit, container, false)
        // Throws ClassCastException if the application object is not a GlobalVariable.
        this.globalVariable = this.requireActivity().applicationContext as GlobalVariable


        //dialog util
        progressDialog = DialogHelper.createProgressDialog(requireActivity(), this.globalVariable.C1())

        this.results = arrayListOf()
        this.recyclerView = view.findViewById(R.id.rcvTelveRixTransactionLimit)

        //...Checking Network status and call server....

        if (!NetworkUtils.isConnected(requireActivity())) {
            // When offline no request is made, so the progress dialog is never shown.
            DialogHelper.showNetworkError(requireActivity(), this.globalVariable.C1())
        } else {
            // Must run after progressDialog is created, because it calls show() on it.
            requestTransactionLimits()
        }

        //response
        observeViewModel()

        return view
    }

    private fun observeViewModel() {
        viewModel.transactionLimits.observe(viewLifecycleOwner) { response ->

            progressDialog.dismiss()

            results.clear()
            results.addAll(response)

            // Each emission builds a new adapter and layout manager over the shared results list.
            adapter = TransactionLimitListAdapter(results)
            recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        }
        viewModel.errorResponse.observe(viewLifecycleOwner) { response ->

            progressDialog.dismiss()
            val errorMessage = response.message
            DialogHelper.showError(requireActivity(), errorMessage, this.globalVariable.C1())
        }
    }

    //....Request for Transaction Limits....
    private fun requestTransactionLimits() {

        progressDialog.show()
        val request = TypeRequest()
        // Only the encrypted form of the type is sent, never the plain value.
        request.setType(RsaEncryptor.encrypt(transactionType))
        viewModel.loadTransactionLimit(ApiHeaderProvider.buildHeaders(this.globalVariable), request)

    }

}
