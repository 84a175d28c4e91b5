package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import app.ui.click.CardOptionsAdapter
import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fundtransfer2.CreditCardTransferBaseActivity
import com.google.android.material.textfield.TextInputEditText
import crypto.RsaEncryptor
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.welcome.RequestHelper
import limits.RequestFieldHelper
import app.response.ApiHeaderProvider
import validation.ValidationUtil

class CreditCardFundTransfer : CreditCardTransferBaseActivity() {

    private lateinit var headerBackIcon: ImageView
    private lateinit var sourceCardTitleView: TextView
    private lateinit var destinationAccountTitleView: TextView

    private lateinit var amountInput: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var accountNumberInput: TextInputEditText

    private lateinit var logoImage: ImageView
    private lateinit var infoText: TextView
    private lateinit var feeDetailText: TextView
    private lateinit var bankText: TextView

    private lateinit var chargeAmountLabelText: TextView
    private lateinit var totalAmountLabelText: TextView

    private lateinit var checkLimitText: TextView
    private lateinit var btnProceed: AppCompatButton

    private lateinit var confirmLayout: LinearLayout
    private lateinit var confirmSourceCardTitleView: TextView
    private lateinit var confirmVatAmountText: TextView

    private lateinit var btnSubmit: AppCompatButton
    private lateinit var inputLayout: LinearLayout

    private lateinit var successSourceAcLabelText: TextView
    private lateinit var successDestAcNoLabelText: TextView
    private lateinit var remarksValueView: TextView
    private lateinit var transactionIdValueView: TextView
    private lateinit var successAmountText: TextView

    private lateinit var submitButton: AppCompatButton

    private lateinit var homeButton: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton

    private lateinit var beneficiaryManagementText: TextView

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var adapter: CardOptionsAdapter

    private lateinit var otpInput: TextInputEditText
    private val transactionValidationViewModel: TransactionValidationViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val creditCardViewModel: CreditCardViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    private val customerInfoViewModel: CustomerInfoViewModel by viewModels()
    /**
     * Backing list for the destination dialog. The dialog shows nothing while it is empty.
     */
    private var creditCardOptions: ArrayList<CreditCardOptions> = ArrayList()


    private lateinit var destTypeValueText: TextView
    private lateinit var destBankText: TextView
    private lateinit var destBranchText: TextView
    private var accountNo = ""

    private var transType = ""
    private var destType = ""

    /**
     * Kept as text. The amounts start at "0" and the codes start at "".
     */
    private var debitAmount = "0"
    private var chargeAmount = "0"
    private var bankType = ""
    private var cardNo = ""
    var destAccountNo = ""
    var destAccountTitle: String = ""
    var bankCode: String? = ""


    /**
     * Builds the charge request. Each field is encrypted separately with RsaEncryptor. transType
     * is always "CREDIT" and companyCode is always "001" here, whatever the fields of the same
     * name hold.
     */
    private fun creditCardchargeCalculation() {
        val request = RequestHelper.showAlert(pDialog)
        request.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        request.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        RequestHelper.saveSingleValue(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.currentDate = RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew())

        request.remarks = RsaEncryptor.getRsa_encrypt("")
        request.companyCode = RsaEncryptor.getRsa_encrypt("001")
        request.cardNo = RsaEncryptor.getRsa_encrypt(cardNo)
        request.amount = RsaEncryptor.getRsa_encrypt(ValidationUtil.removeCommas(amountInput.text.toString()))
        request.bankType = RsaEncryptor.getRsa_encrypt(bankType)
        request.destType = RsaEncryptor.getRsa_encrypt(destType)
        request.transType = RsaEncryptor.getRsa_encrypt("CREDIT")
        request.authorization = globalVariable.authorization
        // This only starts the request. The result arrives through creditCardViewModel, not as a
        // return value.
        creditCardViewModel.creditCardChargeCalculation(ApiHeaderProvider.buildHeaderMap(globalVariable), request)
    }

    private fun sentOtp() {
        val request = CardScreenUtils.showDialogHolder(pDialog)
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request) // email
        RequestHelper.saveFourValues(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request, "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", request)
        request.authorization = globalVariable.authorization
        // Starts the OTP request. The outcome is delivered through otpViewModel.
        otpViewModel.sendTransOtp(ApiHeaderProvider.buildHeaderMap(globalVariable), request)
    }

    private fun showCustomDialogAccount() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.destination_account_dialog)
        // Back press and outside taps do not dismiss the dialog. Only the close icon does, or the
        // adapter, which is handed the dialog.
        dialog.setCancelable(false)
        val params = RequestHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        RequestHelper.copyWindowAttributes(dialog, params)

        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT

        val closeIcon: ImageView = dialog.findViewById(R.id.ivClose)
        val searchInput: EditText = dialog.findViewById(R.id.et_search_value)

        val destinationRecycler: RecyclerView = dialog.findViewById(R.id.destination_ac_card_RecyclerView)
        val selectLevelText: TextView = dialog.findViewById(R.id.tv_select_mobile_no_level)

        // For "BAN" the title and search hint switch to the Bangla strings. Any other account type
        // keeps the layout's defaults.
        if ("BAN" == globalVariable.language) {
            selectLevelText.text = getString(R.string.chose_destination_ac_or_card_bangla)
            searchInput.hint = getString(R.string.ac_own_view_bene_hints_bangla)
        }

        destinationRecycler.layoutManager = LinearLayoutManager(this)
        destinationRecycler.setHasFixedSize(true)

        adapter = CardOptionsAdapter(
            creditCardOptions,
            dialog,
            object : CardOptionsAdapter.ItemClickListener {
                // Picking an option fills the fields that later requests read. destAccountNo, for
                // example, becomes destinationAccountDesc in transferLimitCheck, so it stays ""
                // until the user picks an entry.
                override fun onItemClick(items: CreditCardOptions) {
                    accountNumberInput.setText(items.desc.toString())
                    destBeneficiaryInfoLayout.visibility = View.VISIBLE
                    // Only type "A" is shown as "Account". Every other value, including null, is
                    // shown as "Card".
                    destTypeValueText.text = if (items.type == "A") "Account" else "Card"
                    destBankText.text = items.bankName
                    destBranchText.text = items.branch_name

                    // Kotlin's toString() on a null value yields the text "null", so a missing
                    // bankCode, branchCode, accountNo or accountTitle is stored as "null", not as
                    // an empty string.
                    bankCode = items.bankCode.toString()
                    branchCode = items.branchCode.toString()
                    destAccountNo = items.accountNo.toString()
                    destAccountTitle = items.accountTitle.toString()
                    bankName = items.bankName.toString()
                    branch_name = items.branch_name.toString()
                }
            })
        destinationRecycler.adapter = adapter
        adapter.notifyDataSetChanged()

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Filters on every keystroke through the adapter's Filter, which publishes its
                // results back to the list on the main thread.
                adapter.filter.filter(s)
            }
        })



        // Raised so that views overlapping it cannot take its taps.
        closeIcon.bringToFront()
        closeIcon.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        // The width and height set on params are applied only after show(), once the dialog window
        // exists.
        RequestHelper.applyWindowAttributes(dialog, params)
    }

    /**
     * Runs a limit check for the card (cardNo is sent as accountNumber) against the selected
     * destination. The daily amount, daily count and current balance are all sent as "0".
     */
    private fun transferLimitCheck() {
        val request = CardScreenUtils.showAlertPresenter(pDialog)
        RequestFieldHelper.saveMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.operationMode = RsaEncryptor.getRsa_encrypt("CREDIT")
        request.companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
        request.accountNumber = RsaEncryptor.getRsa_encrypt(cardNo)
        request.dailyTransferAmount = RsaEncryptor.getRsa_encrypt("0")
        request.dailyTransferCount = RsaEncryptor.getRsa_encrypt("0")
        // The amount is sent as typed, while creditCardchargeCalculation passes it through
        // removeCommas first.
        request.transferAmount = RsaEncryptor.getRsa_encrypt(amountInput.text.toString())
        request.destinationAccountDesc = RsaEncryptor.getRsa_encrypt(destAccountNo)
        request.currentBalance = RsaEncryptor.getRsa_encrypt("0")
        request.authorization = globalVariable.authorization

        accountViewModel.checkTransferLimit(ApiHeaderProvider.buildHeaderMap(globalVariable), request)
    }

}
