/*
 * Shows standing-instruction beneficiaries for the signed-in user by chaining two requests through
 * OwnBankViewModel. onCreate binds the views and, when the network is up, sends the first request.
 * Its reply arrives on viewBeneficiaryLiveData, and an out code of "0" starts a second request.
 * That second request's list arrives on beneficiaryListLiveData and is bound to the RecyclerView
 * by showCards. Any value on errorResponse, or a non-"0" out code, closes the progress dialog and
 * shows an error dialog in the user's language.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor.getRsa_encrypt
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.StandingInstrucitonViewdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.request.FundTransferRequest

class StandingInsChangeActivity : Hilt_StandingInsChangeActivity() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * viewModels() creates the view model lazily on first access, scoped to this activity, so it
     * outlives configuration changes.
     */
    val ownBankViewModel: OwnBankViewModel by viewModels()
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var own_bank_acc_RecyclerView: RecyclerView
    private lateinit var inputSearchAcc: EditText
    private lateinit var adapter: StandingInstrucitonViewdapter
    /**
     * Assigned only by the beneficiaryListLiveData observer, just before showCards reads it, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewList:List<OwnBankViewBeneficiaryDto>
    private fun fundTransferExecute() {
        pDialog.show()
        // Session identity fields are passed through getRsa_encrypt, while authorization, remarks,
        // instType, numberofInstruction, referenceNo, expireDate and operationMode are sent as
        // plain strings.
        val requestDTO = FundTransferRequest()
        requestDTO.authorization = globalVariable.authorization
        requestDTO.mailId = getRsa_encrypt(globalVariable.mailId)
        requestDTO.sessionId = getRsa_encrypt(globalVariable.sessionId)
        requestDTO.companyCode = getRsa_encrypt(globalVariable.companycode)
        requestDTO.requestDate = getRsa_encrypt("")
        requestDTO.sourceAccount = getRsa_encrypt("")
        requestDTO.amount = getRsa_encrypt("")
        requestDTO.destinationAccount = getRsa_encrypt("")
        // The same literal goes out twice: encrypted in productCode and plain in operationMode.
        requestDTO.productCode = getRsa_encrypt("WRQ")
        requestDTO.otp = getRsa_encrypt("")
        requestDTO.remarks = ""
        requestDTO.transferType = getRsa_encrypt("")
        requestDTO.instType = ""
        requestDTO.numberofInstruction = ""
        requestDTO.referenceNo = ""
        requestDTO.expireDate = ""
        requestDTO.operationMode = "WRQ"
        // Headers come from the same GlobalVariable session that fills the request body.
        val apiHeaders = ApiHeaderProvider.createHeaders(globalVariable)
        // The reply comes back asynchronously on viewBeneficiaryLiveData and is handled in
        // observeEvents.
        ownBankViewModel.viewBeneficiaryAll(apiHeaders, requestDTO)
    }
    /**
     * Builds a body identical to the one in fundTransferExecute and differs only in the view-model
     * call, so a change to either body must be copied here to keep the two requests the same.
     */
    private fun fundTransferInquiry() {
        pDialog.show()
        val requestDTO = FundTransferRequest()
        requestDTO.authorization = globalVariable.authorization
        requestDTO.mailId = getRsa_encrypt(globalVariable.mailId)
        requestDTO.sessionId = getRsa_encrypt(globalVariable.sessionId)
        requestDTO.companyCode = getRsa_encrypt(globalVariable.companycode)
        requestDTO.requestDate = getRsa_encrypt("")
        requestDTO.sourceAccount = getRsa_encrypt("")
        requestDTO.amount = getRsa_encrypt("")
        requestDTO.destinationAccount = getRsa_encrypt("")
        requestDTO.productCode = getRsa_encrypt("WRQ")
        requestDTO.otp = getRsa_encrypt("")
        requestDTO.remarks = ""
        requestDTO.transferType = getRsa_encrypt("")
        requestDTO.instType = ""
        requestDTO.numberofInstruction = ""
        requestDTO.referenceNo = ""
        requestDTO.expireDate = ""
        requestDTO.operationMode = "WRQ"
        val apiHeaders = ApiHeaderProvider.createHeaders(globalVariable)
        // The resulting list is delivered on beneficiaryListLiveData.
        ownBankViewModel.viewBeneficiaryListAll(apiHeaders, requestDTO)
    }
    private fun observeEvents() {
        // Observers are tied to this activity's lifecycle, so they stop receiving values once it
        // is destroyed.
        ownBankViewModel.viewBeneficiaryLiveData.observe(this, Observer { data ->
            // out code "0" means the request succeeded
            if ("0" == data.outCode) {
                // A success from the first request is what triggers the list request, so the list
                // never loads unless the first call returns "0".
                fundTransferInquiry()
                pDialog.dismiss()
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    data.outMessage,globalVariable.language
                )
            }
        })
        // Each delivered list replaces viewList and rebuilds the adapter from scratch.
        ownBankViewModel.beneficiaryListLiveData.observe(this, Observer { data ->
            pDialog.dismiss()
            viewList=data
            showCards()
        })
        ownBankViewModel.errorResponse.observe(this, Observer { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message,globalVariable.language)
        })

    }
    private fun showCards() {
        // A new adapter is built for every list instead of updating the old one. The cast requires
        // the delivered List to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        adapter= StandingInstrucitonViewdapter(viewList as ArrayList<OwnBankViewBeneficiaryDto>,
            object : StandingInstrucitonViewdapter.OnItemClickListener {
            override fun onItemClick(item: OwnBankViewBeneficiaryDto) {
                // Item clicks are only logged; no navigation or action follows.
                Log.e("item-->",item.toString())
            }
        })
        own_bank_acc_RecyclerView.adapter= adapter
        adapter.notifyDataSetChanged()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standing_ins_change)
        // Requires the app's Application class to be GlobalVariable; any other class makes this
        // cast throw.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this,globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        own_bank_acc_RecyclerView=findViewById(R.id.own_bank_acc_RecyclerView)
        inputSearchAcc=findViewById(R.id.inputSearchAcc)
        own_bank_acc_RecyclerView.layoutManager= LinearLayoutManager(this)
        // Tells RecyclerView that its own size does not depend on adapter contents.
        own_bank_acc_RecyclerView.setHasFixedSize(true)
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.standing_ins_change)
        iv_header_back.setOnClickListener { view: View? ->
            val intent = Intent(this, FundTransperDashboard::class.java)
            NavigationHelper.openActivity(intent, this)
        }

        // Without a network nothing is requested, so no observer fires and the list stays empty.
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this,globalVariable.language)
        } else {
            fundTransferExecute()
        }
        // The observers are registered after the first request is sent. This still works because
        // LiveData delivers its latest value to a new observer once the activity is started, so a
        // reply set before registration is not lost.
        observeEvents()
    }

    companion object {
        /** The header back as the shared dispatcher (ScreenClickHandler) delivers it. */
        @JvmStatic
        fun onBackClick(activity: StandingInsChangeActivity, view: View?) {
            // callOnClick runs the listener set in onCreate, so this only works after onCreate has
            // bound iv_header_back.
            activity.iv_header_back.callOnClick()
        }
    }
}
