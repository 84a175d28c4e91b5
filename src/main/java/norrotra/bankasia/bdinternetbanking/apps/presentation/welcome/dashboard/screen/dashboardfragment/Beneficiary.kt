/*
 * Lists a customer's saved beneficiaries of one kind and deletes them after an OTP. Selecting a
 * spinner position clears the list and starts a two-step fetch on the matching view model. The
 * first reply with outCode "0" triggers the list request, and the list observer draws one row per
 * entry. A delete runs askDelete, which stores the target in deleteNumber and deleteName and asks
 * for an OTP. The OTP reply opens the delete dialog, whose submit sends the delete through
 * otherBankViewModel for every kind.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.dashboard.hilt.BaseBeneficiaryFragment
import app.request.ActivationRequest
import app.request.CreditCardRequest
import app.request.FundTransferRequest
import app.request.MfsRequest
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.MfsAddBeneficiaryActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.OtherBankBeneficiaryActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.own.OwnBankBeneficiaryActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The dashboard's Beneficiary tab: the saved beneficiaries of one kind (own bank accounts and
 * cards, other bank accounts, mobile wallets). A screen that returns here with "BENE" (its
 * beneficiary type) opens on that kind. A row is deleted after an OTP.
 */
class Beneficiary : BaseBeneficiaryFragment() {
    private lateinit var globalVariable: GlobalVariable
    /**
     * A single progress dialog for all requests; every reply observer, onRefused and onError
     * dismiss it.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Positions 0, 1 and 2 are OWN_BANK, OTHER_BANK and WALLET, because the label lists below are
     * in that order.
     */
    private lateinit var spBeneficiaryType: Spinner
    private lateinit var llBeneficiaryList: LinearLayout
    private lateinit var tvNoBeneficiary: TextView
    private lateinit var btnAddBeneficiary: Button

    /**
     * Scoped to this fragment instance. showTab builds a new Beneficiary on each tap, so each one
     * gets fresh view models and observers.
     */
    private val ownBankViewModel: OwnBankViewModel by viewModels()
    private val otherBankViewModel: OtherBankViewModel by viewModels()
    private val torvaLinModel: TorvaLinModel by viewModels()
    private val otpViewModel: OtpViewModel by viewModels()

    // The beneficiary waiting for the OTP to be deleted.
    private var deleteNumber = ""
    /**
     * Used only in the delete dialog's text; deleteNumber is also sent as the account to delete.
     */
    private var deleteName = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_beneficiary, container, false)
        globalVariable = requireActivity().applicationContext as GlobalVariable
        // Made once per view, in the language set at this moment.
        pDialog = DialogHelper.createProgressDialog(requireActivity(), globalVariable.language)
        spBeneficiaryType = view.findViewById(R.id.sp_beneficiary_type)
        llBeneficiaryList = view.findViewById(R.id.ll_beneficiary_list)
        tvNoBeneficiary = view.findViewById(R.id.tv_no_beneficiary)
        btnAddBeneficiary = view.findViewById(R.id.btn_add_beneficiary)
        // Adds a beneficiary of the kind shown, on that kind's screen.
        btnAddBeneficiary.setOnClickListener {
            // Any position other than 0 or 1 opens the wallet screen.
            val screen = when (spBeneficiaryType.selectedItemPosition) {
                OWN_BANK -> OwnBankBeneficiaryActivity::class.java
                OTHER_BANK -> OtherBankBeneficiaryActivity::class.java
                else -> MfsAddBeneficiaryActivity::class.java
            }
            NavigationHelper.navigate(Intent(requireActivity(), screen), requireActivity())
        }

        // Bangla labels when the language is "BAN", English otherwise; both lists keep the order
        // OWN_BANK, OTHER_BANK, WALLET.
        val types = if ("BAN" == globalVariable.language) {
            listOf("নিজ ব্যাংক", "অন্য ব্যাংক", "মোবাইল ওয়ালেট")
        } else listOf("Own Bank", "Other Bank", "Mobile Wallet")
        // The selection set next maps the "BENE" argument: "OTBENE" gives 1, "MBENE" gives 2, and
        // any other value, or no argument, gives 0.
        spBeneficiaryType.adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_dropdown_item, types)
        // The types the other screens send back: own bank account or card, other bank, wallet.
        spBeneficiaryType.setSelection(
            when (arguments?.getString("BENE")) {
                "OTBENE" -> OTHER_BANK
                "MBENE" -> WALLET
                else -> OWN_BANK
            }
        )
        // Attached after the initial selection. Nothing in onCreateView calls loadBeneficiaries
        // directly: the first list loads when the spinner reports its selection after layout, and
        // every later change reloads.
        spBeneficiaryType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // In Bangla one label covers all three kinds; in English the label names the kind.
                btnAddBeneficiary.setText(
                    if ("BAN" == globalVariable.language) R.string.add_beneficiary_bangla
                    else when (position) {
                        OWN_BANK -> R.string.own_bank_add_beneficiary
                        OTHER_BANK -> R.string.other_bank_add_beneficiary
                        else -> R.string.mfs_add_beneficiary
                    }
                )
                loadBeneficiaries(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        observeViewModel()
        return view
    }

    /**
     * Clears the rows and the empty notice before anything else. When offline, the list is left
     * blank, with no progress dialog and no request.
     */
    private fun loadBeneficiaries(type: Int) {
        llBeneficiaryList.removeAllViews()
        tvNoBeneficiary.visibility = View.GONE
        if (!DialogHelper.isConnected(requireActivity())) {
            DialogHelper.showNoInternetDialog(requireActivity(), globalVariable.language)
            return
        }
        pDialog.show()
        val header = ApiHeaderProvider.getHeaders(globalVariable)
        // Each branch sends a different first request; its observer below sends the matching list
        // request.
        when (type) {
            OWN_BANK -> ownBankViewModel.viewBeneficiary(header, ownBankRequest())
            OTHER_BANK -> otherBankViewModel.destinationAccount(header, otherBankRequest())
            else -> torvaLinModel.torvaLinBeneficiary(header, walletRequest())
        }
    }

    private fun ownBankRequest(): FundTransferRequest {
        val request = FundTransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    private fun otherBankRequest(): TransferRequest {
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        // Only this request also carries an encrypted status of "Y".
        request.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    private fun walletRequest(): MfsRequest {
        val request = MfsRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    private fun observeViewModel() {
        // A function, not a value, so each follow-up request gets headers built from
        // GlobalVariable at the time it is sent.
        val header = { ApiHeaderProvider.getHeaders(globalVariable) }

        ownBankViewModel.viewBeneficiaryLiveData.observe(viewLifecycleOwner) { result ->
            if ("0" == result.outCode) {
                ownBankViewModel.viewBeneficiaryList(header(), ownBankRequest())
            } else {
                // Any code other than "0", including "2", goes to onRefused.
                onRefused(result.outCode, result.outMessage)
            }
        }
        ownBankViewModel.beneficiaryListLiveData.observe(viewLifecycleOwner) { list ->
            pDialog.dismiss()
            // Cleared again before drawing, so a list delivered twice, for example to a recreated
            // view's observer, does not duplicate rows.
            llBeneficiaryList.removeAllViews()
            for (item in list) {
                // Own-bank rows show the nickname, the destination account and that account's
                // title.
                addRow(item.nickname, item.destinationAccount, item.destinationAccountTitle)
            }
            showEmpty(list.isEmpty())
        }
        ownBankViewModel.errorResponse.observe(viewLifecycleOwner) { error -> onError(error?.message) }

        otherBankViewModel.destinationAccountResult.observe(viewLifecycleOwner) { result ->
            if ("0" == result.outCode) {
                otherBankViewModel.destinationAccountList(header(), otherBankRequest())
            } else {
                onRefused(result.outCode, result.outMessage)
            }
        }
        otherBankViewModel.destinationAccountListResult.observe(viewLifecycleOwner) { list ->
            pDialog.dismiss()
            llBeneficiaryList.removeAllViews()
            for (item in list) {
                // Other-bank rows put the bank name after the title, joined by a comma and a
                // space.
                addRow(item.nickName, item.accountNo, item.accountTitle + ", " + item.bankName)
            }
            showEmpty(list.isEmpty())
        }
        otherBankViewModel.errorResponse.observe(viewLifecycleOwner) { error -> onError(error?.message) }

        torvaLinModel.viewBeneficiary.observe(viewLifecycleOwner) { result ->
            if ("0" == result.outCode) {
                torvaLinModel.torvaLinBeneficiaryList(header(), walletRequest())
            } else {
                onRefused(result.outCode, result.outMessage)
            }
        }
        torvaLinModel.viewBeneficiaryList.observe(viewLifecycleOwner) { list ->
            pDialog.dismiss()
            llBeneficiaryList.removeAllViews()
            for (item in list) {
                // Wallet rows show the wallet number, then its title followed by typeDesc.
                addRow(item.nickName, item.mfsAccountNo, item.mfsAccountTitle + ", " + item.typeDesc)
            }
            showEmpty(list.isEmpty())
        }
        torvaLinModel.errorResponse.observe(viewLifecycleOwner) { error -> onError(error?.message) }

        // Reply to askDelete's OTP request: "0" opens the delete dialog with the server's message,
        // "2" ends the session, and any other code shows the message as an error.
        otpViewModel.transOtpResponse.observe(viewLifecycleOwner) { result ->
            pDialog.dismiss()
            if ("0" == result.outCode) {
                showDeleteDialog(result.outMessage)
            } else if ("2" == result.outCode) {
                NavigationHelper.showSessionExpired(requireActivity(), result.outMessage)
            } else {
                DialogHelper.showErrorDialog(requireActivity(), result.outMessage, globalVariable.language)
            }
        }
        otpViewModel.errorResponse.observe(viewLifecycleOwner) { error -> onError(error?.message) }
        // The delete reply for every kind of beneficiary arrives here, since showDeleteDialog
        // always uses otherBankViewModel.
        otherBankViewModel.beneficiaryDeleteResult.observe(viewLifecycleOwner) { result ->
            pDialog.dismiss()
            if ("0" == result.outCode) {
                DialogHelper.showSuccessDialog(requireActivity(), result.outMessage, globalVariable.language)
                // Reloads the kind now selected; this shows the progress dialog again and redraws
                // the list without the deleted row.
                loadBeneficiaries(spBeneficiaryType.selectedItemPosition)
            } else if ("2" == result.outCode) {
                NavigationHelper.showSessionExpired(requireActivity(), result.outMessage)
            } else {
                DialogHelper.showErrorDialog(requireActivity(), result.outMessage, globalVariable.language)
            }
        }
    }

    /** Deleting asks for an OTP first; the row stays until the bank confirms. */
    private fun askDelete(number: String, name: String) {
        // Kept in fields because the OTP reply arrives through an observer; a second delete tap
        // before that reply replaces the target.
        deleteNumber = number
        deleteName = name
        pDialog.show()
        // Unlike the list requests, the OTP request also sends the customer code, encrypted.
        val otpRequest = ActivationRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            authorization = globalVariable.authorization
        }
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), otpRequest)
    }

    private fun showDeleteDialog(otpMessage: String?) {
        val dialog = Dialog(requireActivity())
        // A new dialog each time. Its top line shows the target as name - number; for example,
        // nickname N with number 123 gives "N - 123".
        dialog.setContentView(R.layout.dialog_beneficiary_delete)
        (dialog.findViewById(R.id.tv_confirm_beneficiary) as TextView).text = "$deleteName - $deleteNumber"
        (dialog.findViewById(R.id.tv_otp_message) as TextView).text = otpMessage
        val etOtp = dialog.findViewById(R.id.et_otp_value) as EditText
        (dialog.findViewById(R.id.btn_cancel) as Button).setOnClickListener { dialog.dismiss() }
        (dialog.findViewById(R.id.btn_submit) as Button).setOnClickListener {
            // Only an empty field is refused, and the dialog then stays open with focus on the
            // field; any other text is sent.
            if (etOtp.text.isEmpty()) {
                etOtp.requestFocus()
            } else {
                dialog.dismiss()
                pDialog.show()
                val request = CreditCardRequest().apply {
                    authorization = globalVariable.authorization
                    mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
                    sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
                    // The request names the row only by its number; deleteName is not sent.
                    destAccountNo = RsaEncryptor.getRsa_encrypt(deleteNumber)
                    otp = RsaEncryptor.getRsa_encrypt(etOtp.text.toString())
                }
                otherBankViewModel.beneficiaryDeleteExe(ApiHeaderProvider.getHeaders(globalVariable), request)
            }
        }
        dialog.show()
    }

    /**
     * Values may be null. A null number or name reaches askDelete as the text "null", because
     * toString is applied to the nullable value.
     */
    private fun addRow(name: String?, number: String?, detail: String?) {
        val row = LayoutInflater.from(requireActivity()).inflate(R.layout.row_dashboard_beneficiary, llBeneficiaryList, false)
        (row.findViewById(R.id.tv_beneficiary_name) as TextView).text = name
        (row.findViewById(R.id.tv_beneficiary_number) as TextView).text = number
        (row.findViewById(R.id.tv_beneficiary_detail) as TextView).text = detail
        row.findViewById<View>(R.id.iv_delete).setOnClickListener { askDelete(number.toString(), name.toString()) }
        llBeneficiaryList.addView(row)
    }

    /**
     * The notice text is reset on every call, even when the notice is hidden, in the current
     * language.
     */
    private fun showEmpty(empty: Boolean) {
        tvNoBeneficiary.visibility = if (empty) View.VISIBLE else View.GONE
        tvNoBeneficiary.text = if ("BAN" == globalVariable.language) "কোনো বেনিফিশিয়ারি নেই" else "No beneficiary saved"
    }

    /**
     * Only "2" counts as a session end. Any other refusal shows as an empty list; for example,
     * outCode "1" shows "No beneficiary saved" in English.
     */
    private fun onRefused(outCode: String?, outMessage: String?) {
        pDialog.dismiss()
        if ("2" == outCode) {
            NavigationHelper.showSessionExpired(requireActivity(), outMessage)
        } else {
            showEmpty(true)
        }
    }

    /**
     * Used by the error streams of all four view models; the message may be null.
     */
    private fun onError(message: String?) {
        pDialog.dismiss()
        DialogHelper.showErrorDialog(requireActivity(), message, globalVariable.language)
    }

    /**
     * Spinner positions. Their order must match the label lists and the when branches that pick
     * screens and requests.
     */
    companion object {
        private const val OWN_BANK = 0
        private const val OTHER_BANK = 1
        private const val WALLET = 2
    }
}
