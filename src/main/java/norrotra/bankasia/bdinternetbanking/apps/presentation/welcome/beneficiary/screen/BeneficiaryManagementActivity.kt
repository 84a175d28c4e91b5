package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.core.util.AppConstants
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.request.ActivationRequest
import app.request.CreditCardRequest
import app.request.MfsRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The saved beneficiaries of one kind, opened from inside a payment: wallets when the extra
 * AppConstants.BENEFICIARY_TYPE is AppConstants.MFS_BEFICIARY (wallet transfer), otherwise credit
 * cards of other banks (card bill payment). A row is deleted after an OTP.
 */
open class BeneficiaryManagementActivity : Hilt_BeneficiaryManagementActivity() {

    val torvaLinModel: TorvaLinModel by viewModels()
    val creditCardViewModel: CreditCardViewModel by viewModels()
    val otherBankViewModel: OtherBankViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    protected lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var listLayout: LinearLayout
    private lateinit var llBeneficiaryList: LinearLayout
    private lateinit var tvNoBeneficiary: TextView
    private lateinit var confirmLayout: LinearLayout
    private lateinit var tvConfirmBeneficiary: TextView
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var btnSubmit: AppCompatButton

    /** MFS_BEFICIARY for wallets; any other value for credit cards. */
    protected var beneficiaryType = ""
    /** The number of the beneficiary waiting for the OTP to be deleted. */
    private var deleteNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beneficiary_management)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        beneficiaryType = intent.getStringExtra(AppConstants.BENEFICIARY_TYPE) ?: ""

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        listLayout = findViewById(R.id.beneficiary_list_layout)
        llBeneficiaryList = findViewById(R.id.ll_beneficiary_list)
        tvNoBeneficiary = findViewById(R.id.tv_no_beneficiary)
        confirmLayout = findViewById(R.id.beneficiary_delete_confirm_layout)
        tvConfirmBeneficiary = findViewById(R.id.tv_confirm_beneficiary)
        etOtpValue = findViewById(R.id.et_otp_value)
        btnSubmit = findViewById(R.id.btn_submit)

        toolbarTitle.text = screenTitle()
        ivHeaderBack.setOnClickListener { goBack() }
        ivHeaderLogout.setOnClickListener { DialogHelper2.show(this, "BENM") }
        btnSubmit.setOnClickListener { onDeleteSubmit() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
        observeEvents()
        loadBeneficiaries()
    }

    protected open fun screenTitle(): String = "Beneficiary management"

    /** Whether a row offers deleting; the select screen only picks. */
    protected open fun canDelete(): Boolean = true

    /** A tapped row; the management screen has nothing to do with it. */
    protected open fun onBeneficiaryPicked(number: String, name: String) {}

    private fun isWallet(): Boolean = AppConstants.MFS_BEFICIARY == beneficiaryType

    /** From the delete confirmation back to the list; from the list back to the payment. */
    private fun goBack() {
        if (confirmLayout.visibility == View.VISIBLE) {
            confirmLayout.visibility = View.GONE
            listLayout.visibility = View.VISIBLE
        } else {
            finish()
        }
    }

    private fun walletRequest(): MfsRequest {
        val request = MfsRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    private fun cardRequest(): CreditCardRequest {
        return CreditCardRequest().apply {
            authorization = globalVariable.authorization
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            bankType = RsaEncryptor.getRsa_encrypt("OT")
            destType = RsaEncryptor.getRsa_encrypt("CC")
        }
    }

    private fun loadBeneficiaries() {
        llBeneficiaryList.removeAllViews()
        tvNoBeneficiary.visibility = View.GONE
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        pDialog.show()
        if (isWallet()) {
            torvaLinModel.torvaLinBeneficiary(ApiHeaderProvider.getHeaders(globalVariable), walletRequest())
        } else {
            creditCardViewModel.creditCardDestination(ApiHeaderProvider.getHeaders(globalVariable), cardRequest())
        }
    }

    private fun addRow(name: String?, number: String?, detail: String?) {
        val row = LayoutInflater.from(this).inflate(R.layout.row_saved_beneficiary, llBeneficiaryList, false)
        (row.findViewById(R.id.tv_beneficiary_name) as TextView).text = name
        (row.findViewById(R.id.tv_beneficiary_number) as TextView).text = number
        (row.findViewById(R.id.tv_beneficiary_detail) as TextView).text = detail
        val ivDelete = row.findViewById(R.id.iv_delete) as ImageView
        ivDelete.visibility = if (canDelete()) View.VISIBLE else View.GONE
        ivDelete.setOnClickListener { askDelete(number.toString(), name.toString()) }
        row.setOnClickListener { onBeneficiaryPicked(number.toString(), name.toString()) }
        llBeneficiaryList.addView(row)
    }

    private fun showEmpty(empty: Boolean) {
        tvNoBeneficiary.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** Deleting asks for an OTP first; the row stays until the bank confirms. */
    private fun askDelete(number: String, name: String) {
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        deleteNumber = number
        tvConfirmBeneficiary.text = StringBuilder().append(name).append(" - ").append(number).toString()
        pDialog.show()
        val otpRequest = ActivationRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            authorization = globalVariable.authorization
        }
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), otpRequest)
    }

    private fun onDeleteSubmit() {
        if (etOtpValue.text.toString().isEmpty()) {
            etOtpValue.requestFocus()
            DialogHelper.showErrorDialog(this, "Please Enter OTP", globalVariable.language)
            return
        }
        pDialog.show()
        val request = cardRequest().apply {
            destAccountNo = RsaEncryptor.getRsa_encrypt(deleteNumber)
            otp = RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString())
        }
        otherBankViewModel.beneficiaryDeleteExe(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /** outCode "0" goes on, "2" ends the session with the server's message, anything else is shown. */
    private fun refused(outCode: String?, outMessage: String?): Boolean {
        if ("0" == outCode) {
            return false
        }
        pDialog.dismiss()
        if ("2" == outCode) {
            NavigationHelper.logout(this, outMessage)
        } else {
            DialogHelper.showErrorDialog(this, outMessage, globalVariable.language)
            showEmpty(llBeneficiaryList.childCount == 0)
        }
        return true
    }

    private fun observeEvents() {
        torvaLinModel.viewBeneficiary.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                torvaLinModel.torvaLinBeneficiaryList(ApiHeaderProvider.getHeaders(globalVariable), walletRequest())
            }
        }
        torvaLinModel.viewBeneficiaryList.observe(this) { list ->
            pDialog.dismiss()
            for (item in list) {
                addRow(item.nickName, item.mfsAccountNo, item.mfsAccountTitle)
            }
            showEmpty(list.isEmpty())
        }
        creditCardViewModel.creditCardDestinationResponse.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                creditCardViewModel.creditCardDestinationList(ApiHeaderProvider.getHeaders(globalVariable), cardRequest())
            }
        }
        creditCardViewModel.creditCardDestinationListResponse.observe(this) { list ->
            pDialog.dismiss()
            for (item in list) {
                addRow(item.nickName, item.accountNo, item.accountTitle + ", " + item.bankName)
            }
            showEmpty(list.isEmpty())
        }
        otpViewModel.transOtpResponse.observe(this) { result ->
            pDialog.dismiss()
            etOtpValue.setText("")
            listLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE
            DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
        }
        otherBankViewModel.beneficiaryDeleteResult.observe(this) { result ->
            if (!refused(result.outCode, result.outMessage)) {
                pDialog.dismiss()
                confirmLayout.visibility = View.GONE
                listLayout.visibility = View.VISIBLE
                DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
                loadBeneficiaries()
            }
        }
        torvaLinModel.errorResponse.observe(this) { response -> onError(response.message) }
        creditCardViewModel.errorResponse.observe(this) { response -> onError(response.message) }
        otherBankViewModel.errorResponse.observe(this) { response -> onError(response.message) }
        otpViewModel.errorResponse.observe(this) { response -> onError(response.message) }
    }

    private fun onError(message: String?) {
        pDialog.dismiss()
        DialogHelper.showErrorDialog(this, message, globalVariable.language)
    }
}
