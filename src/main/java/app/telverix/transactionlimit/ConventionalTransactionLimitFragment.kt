/*
 * Shows the conventional transaction limits in a list. onCreateView sets up the progress dialog,
 * an empty result list and the RecyclerView, then, only when the device is online, shows the
 * dialog and asks TransactionLimitViewModel to load limits using the RSA-encrypted type. Of the
 * two observers, the success one refills the list and rebuilds the adapter and the error one shows
 * an error dialog; each dismisses the progress dialog first.
 */
package app.telverix.transactionlimit

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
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
import crypto.RsaEncryptor.getRsa_encrypt
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ConventionalTransactionLimitFragment : BaseFragment() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var adapter: TransactionLimitListAdapter

    private lateinit var rcvConventionalTransactionLimit: RecyclerView

    private lateinit var result: ArrayList<TransactionLimitDto>

    /**
     * Passed through getRsa_encrypt in fetchTransactionLimits before it is placed in TypeRequest.
     */
    private var type: String = "CONV"

    private val viewModel: TransactionLimitViewModel by viewModels()

    private fun observeViewModel() {

        // handle data
        viewModel.transactionLimits.observe(viewLifecycleOwner, Observer({


            pDialog.dismiss()
            // Clearing and refilling the same list makes each emission replace the shown rows
            // rather than append to them.
            result.clear()
            result.addAll(it)

            // A new adapter and layout manager are set on every emission instead of notifying the
            // old adapter.
            adapter = TransactionLimitListAdapter(result)
            rcvConventionalTransactionLimit.layoutManager =
                LinearLayoutManager(requireActivity())
            rcvConventionalTransactionLimit.adapter = adapter
            rcvConventionalTransactionLimit.setHasFixedSize(true)

        }))

        // handle error
        viewModel.errorResponse.observe(viewLifecycleOwner, Observer({

            pDialog.dismiss()

            DialogHelper.showErrorDialog(
                requireActivity(),
                it.message,
                globalVariable.dialogSetting()
            )

        }))
    }

    private fun fetchTransactionLimits() {

        pDialog.show()

        val request = TypeRequest().apply {
            // The qualified this is needed because inside apply a bare type would mean the
            // request's own field, not the fragment's "CONV".
            this.type = getRsa_encrypt(this@ConventionalTransactionLimitFragment.type)
        }

        viewModel.loadTransactionLimit(
            ApiHeaderProvider.headers(globalVariable),
            request
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.fragment_conventional_trans_limit,
            container,
            false
        )

        globalVariable =
            requireActivity().applicationContext as GlobalVariable

        pDialog = DialogHelper.createProgressDialog(
            requireActivity(),
            globalVariable.dialogSetting()
        )

        result = ArrayList()

        rcvConventionalTransactionLimit = view.findViewById(
            R.id.rcvConventionalTransactionLimit
        )

        // When offline only the no-internet dialog appears and no request is made, so neither
        // observer fires and the list stays empty.
        if (!NetworkUtils.isConnected(requireActivity())) {

            DialogHelper.showNoInternetDialog(
                requireActivity(),
                globalVariable.dialogSetting()
            )

        } else {

            fetchTransactionLimits()

        }

        // Registered after the fetch call; LiveData still delivers a value set earlier once the
        // observer is active, so a response is not lost.
        observeViewModel()

        return view
    }
}
