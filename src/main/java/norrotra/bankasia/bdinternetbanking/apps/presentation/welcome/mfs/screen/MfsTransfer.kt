/*
 * Drives a transfer from a customer's bank account to a mobile wallet in one activity that moves
 * between input, confirm, success and beneficiary layouts by switching their visibility. onCreate
 * fills the source account dropdown from globalVariable.sourceAccountList, asks MenuViewModel for
 * the MFS types and wires the listeners. observeEvents chains the remote steps: a service check
 * leads to a limit check, then to an OTP request that opens the confirm layout, and the typed OTP
 * leads to the transfer that opens the success layout. The steps share fields such as accountNo,
 * mfsType, walletTitle and beneficiaryOutCode, plus one progress dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MfsListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.BaseActivity2 as BaseActivity
import app.helpers.CommonUtils
import app.welcome.RequestHelper
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import app.observers.UiHelper
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import crypto.RsaEncryptor.getRsa_encrypt
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import java.util.ArrayList
import app.core.util.AmountFormatter.AmountTextFormatter
import imaging.ImageHelper
import app.core.util.NavigationHelper
import android.widget.AdapterView
import androidx.activity.viewModels
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import app.request.MfsRequest
import app.core.util.AmountFormatter
import app.core.util.DialogHelper2
import android.util.Log
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import app.response.ApiHeaderProvider.RequestHeaderBuilder
import app.core.util.DialogHelper.showErrorMessage
import app.core.util.DialogHelper.showSuccessMessage
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsBeneficiaryResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import app.response.ErrorResponse
import app.core.util.CheckLimitDialog
import app.request.SupportTicketRequest

// Screen for transferring money from an account to an MFS wallet.
class MfsTransfer : Hilt_MfsTransfer() {

    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var dropdownIcon: ImageView
    private lateinit var mfsLogo: ImageView
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var mfsTypeView: TextView
    private lateinit var mfsTypeValueView: TextView
    private lateinit var amountLabel: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var et_wallet_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private  lateinit var emailInputLayout: TextInputLayout
    private lateinit var remarksInputLayout: TextInputLayout
    private lateinit var amountInput2: TextInputLayout
    private lateinit var confirmLayout: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var accountInput: TextInputLayout
    private lateinit var addAccountToBeneficiaryView: TextInputLayout
    private lateinit var nickNameInputLayout: TextInputLayout
    private lateinit var nickNameValue: TextView
    private lateinit var et_mfs_nick_name_value: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var amountLayout: LinearLayout
    private lateinit var layoutV: LinearLayout
    private lateinit var addButton: AppCompatButton
    private lateinit var confirmMfsTypeLabel: TextView
    private lateinit var confirmSourceAccountNoText: TextView
    private lateinit var confirmSourceAccountTitleText: TextView
    private lateinit var confirmSourceAccountNoLabel: TextView
    private lateinit var confirmSourceAccountTitleLabel: TextView
    private lateinit var confirmWalletNoLabel: TextView
    private lateinit var confirmWalletTitleLabel: TextView
    private lateinit var confirmAmountLabel: TextView
    private lateinit var confirmVoucherLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private  lateinit var successMfsTypeLabel: TextView
    private lateinit var successSourceAccountNoLabel: TextView
    private lateinit var successSourceAccountTitleLabel: TextView
    private lateinit var successWalletNoLabel: TextView
    private lateinit var successWalletTitleLabel: TextView
    private lateinit var successAmountLabel: TextView
    private lateinit var successDateLabel: TextView
    private lateinit var successTransactionIdLabel: TextView
    private lateinit var accountLabel: TextView
    private lateinit var accountValueLabel: TextView
    private lateinit var mfsBeneficiaryLayout: LinearLayout
    private lateinit var cancelButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    /**
     * Holds whichever picker was opened last. showCustomDialogAccount and showMfsTypeDialog both
     * replace it, so onDismissDialogClick, onCancelDialogClick and the close icons act only on the
     * most recent dialog, never on an earlier one.
     */
    private lateinit var dialog: Dialog
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var btnProceed: AppCompatButton
    private lateinit var btnHome: AppCompatButton
    private lateinit var narrationInput: TextInputEditText
    /**
     * Backs the source account dropdown. onCreate hands it to UiHelper.addCodeOption with the
     * "Select Account" label and an empty code, then appends one CodeDesOptions per entry of
     * globalVariable.sourceAccountList. Dropdown positions therefore index straight into this list
     * in the item click listener and in handleAccountSelection.
     */
    private var accountOptions: ArrayList<CodeDesOptions> = arrayListOf()
    private lateinit var globalVariable: GlobalVariable
    var accountName: String = ""
    /**
     * Source account chosen in the dropdown, where empty means none. While it is empty,
     * onSubmitClick, onProceedClick and the wallet number watcher each stop with a prompt. It is
     * also the account sent for the balance request, shown on the confirm and success layouts and
     * sent as the source in submitMfsPayment.
     */
    var accountNo: String = ""
    /**
     * Filled from the balance reply after AmountFormatter.format and sent as the current balance
     * in transferLimitCheck. It stays empty until a balance reply with outCode "0" arrives.
     */
    var availableBalance: String = ""
    var amount: String = ""
    var reference: String = ""
    private var mfsBeneficiaryDobView: String = ""
    /**
     * An empty value is rejected by AmountFormatter.hasValue in onSubmitClick, and the same value
     * is sent as destType in submitTransfer.
     */
    var mfsType: String = ""
    private var mfsBeneficiaryGenderView: String = ""
    var branchCodeValue: String = ""
    var bankCodeValue: String = ""
    private var mfsBeneficiaryMotherView: String = ""
    private var mfsBeneficiaryProductIdView: String = ""
    private var mfsBeneficiaryEffectiveDateView: String = ""
    /**
     * Rebuilt on every showCustomDialogAccount call, and the search box of that dialog filters
     * through it.
     */
    private lateinit var mfsListAdapter: MfsListAdaptar
    private var torvaLinResponses: ArrayList<TorvaLinResponse> = arrayListOf()
    private lateinit var dateLabel: TextView
    private lateinit var dateValue: TextView
    private lateinit var amountLayout2: LinearLayout
    private lateinit var emailAddressValue: TextInputEditText
    private lateinit var successWalletNumberValue: TextView
    private lateinit var successMfsTypeValue: TextView
    private lateinit var mfsTypeLabel: TextView
    private lateinit var successSourceAccountNoValue: TextView
    private  lateinit var successSourceAccountTitleValue: TextView
    private  lateinit var addBeneficiarySuccessLayout: LinearLayout
    private lateinit var successAmountValue: TextView
    private lateinit var successDateValue: TextView
    private lateinit var successTransactionIdValue: TextView
    private lateinit var beneficiaryLabel: TextView
    private lateinit var addBeneficiaryButton: AppCompatButton
    private lateinit var otpLayout: LinearLayout
    private lateinit var successVoucherLayout2: LinearLayout
    private lateinit var btnDownloadVoucher: AppCompatButton
    private lateinit var RemarksValue: TextView
    private lateinit var RemarksLabel: TextView
    private var billNumber : String = ""
    private var billAmountValue : String = ""
    private var beneficiaryNameValue : String = ""
    private lateinit var billUtilityLayout: LinearLayout
    private var beneficiaryDobValue : String = ""
    private var beneficiaryGenderValue : String = ""
    private var bankCode : String = ""
    private var billYearValue : String = ""
    private var billCustomerValue : String = ""
    private var billExtraValue : String = ""
    /**
     * MFS types listed by the type picker, rebuilt by the menuList observer from each
     * MenuResponse. While it is empty, a tap on the type field only shows a wait message and the
     * picker does not open.
     */
    private var billModels: ArrayList<BillModel> = arrayListOf()
    /**
     * Set in onCreate to the same object as progressDialog. A dismiss in any observer therefore
     * closes the one dialog that every request on this screen shares.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Used for the balance, transfer limit and account verify requests. Its replies are handled in
     * observeEvents.
     */
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel : OtpViewModel by viewModels()

    /**
     * Handles the save-beneficiary form and is reached from btn_add_beneficiary, or from btn_share
     * when a nick name is typed. An empty nick name field gets focus and an alert, and a missing
     * network gives the no-internet alert. Otherwise submitTransfer starts the save chain, which
     * the accountProcedure observer carries on.
     */
    private fun onNickNameNextClicked(view: View) {
        if (CardScreenUtils.getTextLength(et_mfs_nick_name_value) == 0) {
            et_mfs_nick_name_value.requestFocus()
            // Messages are picked by globalVariable.language. "BAN" gets the text held in the
            // escaped string, and any other value gets the English text. The same pattern repeats
            // throughout this class.
            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09be\u0995 \u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.language)
            } else {
                DialogHelper.showAlert(this, "Please Enter Nick Name", globalVariable.language)
            }
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetAlert(this, globalVariable.language)
        } else {
            submitTransfer()
        }
    }

    /**
     * Runs the Proceed checks in a fixed order and stops at the first that fails, so one tap shows
     * at most one alert. The order is source account, MFS type, wallet number present, wallet
     * number exactly 11 characters, a successful wallet lookup, amount, then network. Only when
     * every check passes does checkServiceOnOff start the remote chain.
     */
    private fun onSubmitClick(view: View) {
        when {
            accountNo.isEmpty() -> {
                sp_account_value.requestFocus()
                val message = if ("BAN" == globalVariable.language) {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
                } else {
                    "Please Select Source Account"
                }
                DialogHelper.showAlert(this, message, globalVariable.language)
            }
            !AmountFormatter.hasValue(mfsType) -> {
                DialogHelper.showAlert(this, "Please Select MFS Type", globalVariable.language)
            }
            !CommonUtils.textIsValid(et_wallet_number_value, AmountFormatter) -> {
                et_wallet_number_value.requestFocus()
                DialogHelper.showAlert(this, "Please Enter Wallet Number", globalVariable.language)
            }
            // Example: a 12-character wallet number passes the previous check but fails here with
            // the same message as an empty field. Exactly 11 characters goes on to the lookup
            // check.
            CardScreenUtils.getTextLength(et_wallet_number_value) != 11 -> {
                et_wallet_number_value.requestFocus()
                DialogHelper.showAlert(this, "Please Enter Wallet Number", globalVariable.language)
            }
            // beneficiaryOutCode is written by the beneficiaryInfo observer on every wallet lookup
            // and starts empty. Proceed is therefore refused until a lookup has returned "0", and
            // a later lookup with any other code refuses it again.
            beneficiaryOutCode != "0" -> {
                DialogHelper.showAlert(this, "Invalid Wallet Number", globalVariable.language)
            }
            !CommonUtils.textIsValid(et_amount_value, AmountFormatter) -> {
                et_amount_value.requestFocus()
                val message = if ("BAN" == globalVariable.language) {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter Amount"
                }
                DialogHelper.showAlert(this, message, globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternetAlert(this, globalVariable.language)
            }
            else -> {
                checkServiceOnOff()
            }
        }
    }

    /**
     * Handles the submit button on the confirm layout. An empty OTP field gets focus and an alert,
     * and no network gives the no-internet alert. Otherwise submitMfsPayment sends the transfer
     * with the typed OTP.
     */
    private fun onOtpNextClicked(view: View) {
        if (CardScreenUtils.getTextLength(et_otp_value) == 0) {
            et_otp_value.requestFocus()
            if ("BAN" == globalVariable.language) {
                DialogHelper.showAlert(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.language)
            } else {
                DialogHelper.showAlert(this, "Please Enter OTP", globalVariable.language)
            }
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetAlert(this, globalVariable.language)
        } else {
            submitMfsPayment()
        }
    }

    /**
     * First request of the save-beneficiary chain. It fills the object returned by
     * CardScreenUtils.showAlertPresenter with the terminal id, the device imei, the session
     * values, the typed wallet number and mfsType, then calls accountViewModel.verifyAccount. When
     * the accountProcedure observer sees outCode "0", it calls submitMfsTransfer, which sends the
     * beneficiary itself.
     */
    private fun submitTransfer() {
            val param = CardScreenUtils.showAlertPresenter(pDialog)
            param.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
            param.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
            RequestHelper.setEncryptedMailId(
                globalVariable,
                "getRsa_encrypt(globalVariable.mailId)",
                param
            )
            RequestHelper.setEncryptedSessionId(
                globalVariable,
                "getRsa_encrypt(globalVariable.sessionId)",
                param
            )
            // The wallet number is read from the field at call time, not from walletNumber. What
            // gets sent is whatever the field holds when the nick name is submitted.
            param.setAccountNumber(RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString()))
            param.setDestType(RsaEncryptor.getRsa_encrypt(mfsType))
            param.authorization = globalVariable.token
            accountViewModel.verifyAccount(
                ApiHeaderProvider.getHeaders(globalVariable),
                param
            )
    }


    /**
     * Called by the transferLimitResponse observer once the limit check returns "0". It fills the
     * request with session and customer values and asks otpViewModel for a transaction OTP. The
     * transOtpResponse observer then closes the progress dialog and, on success, opens the confirm
     * layout.
     */
    private fun sentOtp() {
        val Param = CardScreenUtils.showDialogHolder(pDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", Param)
        UiHelper.setEncryptedSessionIdAndBlanks(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", Param, "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", Param)
        Param.authorization = globalVariable.token

        otpViewModel.sendTransOtp(
            ApiHeaderProvider.getHeaders(globalVariable),
            Param
        )
    }

    private lateinit var et_mfs_type_value: TextInputEditText
    private lateinit var accountSpinner: MaterialAutoCompleteTextView

    /**
     * Same view as et_wallet_number_value, bound in onCreate to the same id. The pickers write
     * through this name, and their setText calls still reach the wallet number watcher.
     */
    private lateinit var walletNumberInput: TextInputEditText
    private lateinit var amountInput3: TextInputEditText
    private lateinit var beneficiaryInfoLayout: LinearLayout
    private lateinit var progressDialog: SweetAlertDialog

    /**
     * Set to "1" when a saved wallet is picked from the list and cleared when a new MFS type is
     * chosen. transferMode is set to "B" by the same pick.
     */
    private var beneficiarySelected = ""
    private var transferMode = ""
    private var walletNumber = ""
    /**
     * Title of the wallet shown on the confirm and success layouts and sent with the transfer and
     * save requests. Both a pick from the saved list and the beneficiaryInfo observer write it, so
     * whichever runs last decides the value.
     */
    private var walletTitle = ""
    /**
     * Title of the chosen MFS type, set together with mfsType in the type picker. The confirm and
     * success layouts show the code held in mfsType, not this title.
     */
    private var mfsTypeName = ""


    private lateinit var amountValueLabel: TextView
    private lateinit var tv_mfs_wallet_title: TextView


    /**
     * Builds a new wallet picker and adapter over torvaLinResponses on every call, so it lists
     * whatever that list holds at the time.
     */
    private fun showCustomDialogAccount() {
        dialog = Dialog(this)
        val alertDialog = dialog
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.destination_account_dialog)
        alertDialog.setCancelable(true)
        val window = alertDialog.getWindow()
        // The layout params are copied from the window and widened here, but they only go back to
        // the window through UiHelper.applyWindowAttributes after show().
        val layoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(alertDialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        val alertDialog3 = alertDialog
        val imageView = alertDialog3.findViewById<View>(R.id.ivClose) as ImageView
        val titleView = alertDialog3.findViewById<View>(R.id.et_search_value) as EditText
        val textView = alertDialog3.findViewById<View>(R.id.tv_select_mobile_no_level) as TextView
        val recyclerView = alertDialog3.findViewById<View>(R.id.destination_ac_card_RecyclerView) as RecyclerView

        // The heading and search hint follow globalVariable.getLanguage(). "BAN" picks the _bangla
        // string resources.
        if ("BAN" == globalVariable.getLanguage()) {
            textView.setText(getString(R.string.chose_destination_wallet_bangla))
            titleView.setHint(getString(R.string.search_destination_wallet_no_title_nickname_bangla))
        } else {
            textView.setText(getString(R.string.chose_destination_wallet))
            titleView.setHint(getString(R.string.search_destination_wallet_no_title_nickname))
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        // A picked wallet fills the wallet field and stores its title. The setText call runs the
        // wallet number watcher from onCreate at once, which hides beneficiaryInfoLayout again.
        // With 11 or more characters and an account and type set, the watcher starts a lookup, and
        // the beneficiaryInfo observer shows the layout again on "0".
        val listener = object : MfsListAdaptar.OnItemClickListener {
            override fun onItemClick(clickedItem: TorvaLinResponse) {
                beneficiarySelected = "1"
                transferMode = "B"
                beneficiaryInfoLayout.visibility = View.VISIBLE
                tv_mfs_wallet_title.text = clickedItem.mfsAccountTitle
                walletNumber = clickedItem.mfsAccountNo.toString()
                walletTitle = clickedItem.mfsAccountTitle.toString()
                walletNumberInput.setText(clickedItem.mfsAccountNo.toString())

            }
        }

        // The adapter reads mfsResponses, which the viewBeneficiaryListtrans observer fills after
        // an MFS type has been chosen. Before that, the list opens empty.
        mfsListAdapter = MfsListAdaptar(mfsResponses, alertDialog!!, listener)
        recyclerView.adapter = mfsListAdapter
        mfsListAdapter.notifyDataSetChanged()

        // Each keystroke in the search box hands the whole current text to the adapter's filter.
        // The list narrows as the user types, and clearing the box passes an empty text.
        titleView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                mfsListAdapter.getFilter().filter(s)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        imageView.bringToFront()
        imageView.setOnClickListener { dialog.dismiss() }
        alertDialog.show()
        UiHelper.applyWindowAttributes(alertDialog, layoutParams)

    }

    /**
     * Requests the balance of accountNo and is called from onCreate when a preselected account
     * exists, and from the dropdown click listener. The sourceAccountBalanceResponse observer
     * handles the reply. On "0" it shows the balance layout and stores sourceAccountTitle and
     * availableBalance. "2" counts as an expired session, and any other code shows the server
     * message.
     */
    private fun soureceAccountBalance() {
        val req = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", req)

        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", req)

        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", req, "", "getRsa_encrypt(\"\")")

        RequestHelper.putAccountNo(accountNo, "getRsa_encrypt(accountNo)", req)

        req.setAuthorization(globalVariable.authorization)

        accountViewModel.fetchAccountBalance(ApiHeaderProvider.buildAccountHeader(globalVariable), req)
    }

    /**
     * Second step after Proceed, called by the serviceOnOfResponse observer on outCode "0". It
     * sends mfsType as the operation mode, the dropdown, amount and wallet texts and
     * availableBalance. The daily amount and daily count are both fixed at "0". The
     * transferLimitResponse observer calls sentOtp when the reply is "0".
     */
    private fun transferLimitCheck() {
        val req = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", req)
        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", req)

        req.setOperationMode(getRsa_encrypt(mfsType))
        req.setCompanyCode(getRsa_encrypt(globalVariable.companycode))
        // accountSpinner and amountInput3 are the dropdown and amount field under other names, set
        // in onCreate. These values therefore come straight from the on-screen text.
        req.setAccountNumber(getRsa_encrypt(accountSpinner.text.toString()))
        req.setDailyTransferAmount(getRsa_encrypt("0"))
        req.setDailyTransferCount(getRsa_encrypt("0"))
        req.setTransferAmount(getRsa_encrypt(amountInput3.text.toString()))
        req.setDestinationAccountDesc(getRsa_encrypt(walletNumberInput.text.toString()))
        // availableBalance is still empty if no balance reply with "0" has arrived yet.
        req.setCurrentBalance(getRsa_encrypt(availableBalance))

        req.setAuthorization(globalVariable.authorization)

        accountViewModel.checkTransferLimit(ApiHeaderProvider.buildAccountHeader(globalVariable), req)
    }

    /**
     * Asks MenuViewModel for the MFS menu. onCreate calls it once, and only when the network is
     * available. The menuList observer turns the reply into billModels for the type picker. When
     * this request is skipped, the type field keeps showing the wait message, because nothing else
     * in this class calls it again.
     */
    private fun requestMfsMenu() {
        val req = CardScreenUtils.showAlertPresenter(progressDialog)

        UiHelper.saveContactInfo(globalVariable, "getRsa_encrypt(globalVariable.mailId)", req,
            "MFS", "getRsa_encrypt(\"MFS\")")

        req.setAuthorization(globalVariable.authorization)

        menuViewModel.fetchMenu(ApiHeaderProvider.buildMenuHeader(globalVariable), req)
    }


    /**
     * Opens the MFS type picker over billModels, with a search box that filters the adapter on
     * every keystroke. A pick shows the title in the type field, keeps the code in mfsType and the
     * title in mfsTypeName, then closes the dialog. An empty code changes mfsType but leaves the
     * wallet field and the saved list as they were.
     */
    fun showMfsTypeDialog() {
        dialog = Dialog(this)
        val alertDialog = dialog
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.dialog_dropdown_picker)
        alertDialog.setCancelable(true)
        val window = alertDialog.getWindow()
        val layoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(alertDialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        val alertDialog3 = alertDialog
        val imageView = alertDialog3.findViewById<View>(R.id.ivClose) as ImageView
        val titleView = alertDialog3.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val recyclerView = alertDialog3.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        val billText = alertDialog3.findViewById<View>(R.id.tv_select_bill) as TextView
        val titleInputLayout = alertDialog3.findViewById<View>(R.id.bill_type_input) as TextInputLayout

        if ("BAN" == globalVariable.getLanguage()) {
            billText.setText(getString(R.string.wallet_type_bangla))
            titleInputLayout.setHint(getString(R.string.wallet_type_bangla))
        } else {
            billText.setText(getString(R.string.wallet_type))
            titleInputLayout.setHint(getString(R.string.wallet_type))
        }

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setItemAnimator(DefaultItemAnimator())

        val listener = object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(clickedItem: BillModel) {
                et_mfs_type_value.setText(clickedItem.menuTitle)
                mfsType = clickedItem.code.toString()

                mfsTypeName = clickedItem.menuTitle.toString()

                // A new MFS type drops the wallet chosen before
                if (mfsType.isNotEmpty()) {
                    // sendMfsRequestS starts a two-step load. The viewBeneficiarytrans observer
                    // calls sendMfsRequestY on "0", and the viewBeneficiaryListtrans observer then
                    // fills mfsResponses for the wallet picker.
                    sendMfsRequestS()
                    beneficiaryInfoLayout.visibility = View.GONE
                    // Clearing the field runs the wallet number watcher with empty text. The
                    // watcher hides the info layout, sets bankCodeValue and, if no source account
                    // is chosen yet, shows that alert. With an empty text no lookup starts.
                    walletNumberInput.setText("")
                    beneficiarySelected = ""
                }
                dialog.dismiss()
            }
        }
        val adapt:DropdownListAdaptar = DropdownListAdaptar(billModels, alertDialog!!, listener)
        recyclerView.setAdapter(adapt)
        adapt.notifyDataSetChanged()

        titleView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                adapt.getFilter().filter(s)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        imageView.setOnClickListener { dialog.dismiss() }
        alertDialog.show()
        UiHelper.applyWindowAttributes(alertDialog, layoutParams)
    }

    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var layout_balance: LinearLayout
    private lateinit var tv_beneficiary_management: TextView
    private lateinit var iv_select_beneficiary: ImageView
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var btn_go_home: LinearLayout
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var otpInput: TextInputEditText
    private lateinit var mfs_beneficiary_info_layout: LinearLayout
    private lateinit var typeLabel: TextView
    private lateinit var mfs_transfer_input_layout: LinearLayout
    private lateinit var mfs_transfer_confirm_layout: LinearLayout
    private lateinit var mfs_transfer_success_layout: LinearLayout
    private lateinit var confirmMfsTypeText: TextView
    private lateinit var confirmWalletNoText: TextView
    private lateinit var confirmWalletTitleText: TextView
    private lateinit var confirmAmountText: TextView
    private lateinit var successText: TextView
    private lateinit var successSourceAccountNoText: TextView
    private lateinit var successSourceAccountTitleText: TextView
    private lateinit var successMfsTypeText: TextView
    private lateinit var successWalletNoText: TextView
    private lateinit var successWalletTitleText: TextView
    private lateinit var successAmountText: TextView
    private lateinit var successTransactionIdText: TextView
    private lateinit var successDateText: TextView
    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_share: AppCompatButton
    private lateinit var tv_add_account_to_beneficiary_list: TextView
    private lateinit var nickNameInput: TextInputEditText
    private lateinit var btn_add_beneficiary: AppCompatButton
    private lateinit var saveBeneficiaryLayout: LinearLayout
    private lateinit var btn_add_beneficiary_go_home: LinearLayout
    private lateinit var mfs_btn_home: AppCompatButton
    private lateinit var successMessageText: TextView
    private lateinit var availableBalanceLabel: TextView
    private lateinit var typeInput: TextInputLayout
    private lateinit var otpInputLayout: TextInputLayout
    private lateinit var tv_check_limit: TextView

    /**
     * Binds the views, loads the source accounts and MFS types, and attaches every listener before
     * observeEvents subscribes to the view models. Many views are looked up twice under different
     * field names, because the methods below use both sets. A changed view id therefore has to be
     * changed in both lookups.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfs_transfer)
        // globalVariable is the application object. It holds the session, language, account list
        // and tokens read everywhere in this class, so it has to be set before progressDialog and
        // every step after it.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)

        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        // These lookups cast with as, so a missing id throws at this point rather than at first
        // use of the field.
        accountInput = findViewById<TextInputLayout?>(R.id.account_input) as TextInputLayout
        sp_account_value =
            findViewById<MaterialAutoCompleteTextView?>(R.id.sp_account_value) as MaterialAutoCompleteTextView
        layout_balance = findViewById<LinearLayout?>(R.id.layout_balance) as LinearLayout
        tv_beneficiary_management =
            findViewById<TextView?>(R.id.tv_beneficiary_management) as TextView
        availableBalanceText =
            findViewById<TextView?>(R.id.tv_available_balance) as TextView
        et_wallet_number_value = findViewById<TextInputEditText?>(R.id.et_wallet_number_value) as TextInputEditText
        et_amount_value = findViewById<TextInputEditText?>(R.id.et_amount_value) as TextInputEditText
        narrationInput = findViewById<TextInputEditText?>(R.id.et_remarks_value) as TextInputEditText
        iv_select_beneficiary = findViewById(R.id.iv_select_beneficiary)
        btn_proceed = findViewById(R.id.btn_proceed)
        et_mfs_type_value = findViewById(R.id.et_mfs_type_value)
        btn_go_home = findViewById(R.id.btn_go_home)
        btn_download_voucher = findViewById(R.id.btn_download_voucher)
        btn_submit = findViewById(R.id.btn_submit)
        otpInput = findViewById(R.id.et_otp_value)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        mfs_beneficiary_info_layout = findViewById(R.id.mfs_beneficiary_info_layout)
        typeLabel = findViewById<TextView?>(R.id.tv_mfs_wallet_title) as TextView
        mfs_transfer_input_layout = findViewById(R.id.mfs_transfer_input_layout)
        mfs_transfer_confirm_layout = findViewById(R.id.mfs_transfer_confirm_layout)

        mfs_transfer_success_layout = findViewById(R.id.mfs_transfer_success_layout)

        confirmSourceAccountNoText =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_no) as TextView
        confirmSourceAccountTitleText =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_title) as TextView
        confirmMfsTypeText = findViewById<TextView?>(R.id.tv_mfs_confirm_mfs_type) as TextView
        confirmWalletNoText = findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_no) as TextView
        confirmWalletTitleText = findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_title) as TextView
        confirmAmountText = findViewById<TextView?>(R.id.tv_mfs_confirm_amount) as TextView
        successText = findViewById<TextView?>(R.id.tv_success) as TextView
        successSourceAccountNoText =
            findViewById<TextView?>(R.id.tv_mfs_success_source_account_no) as TextView
        successSourceAccountTitleText = findViewById<TextView?>(R.id.tv_mfs_success_source_account_title) as TextView
        successMfsTypeText = findViewById<TextView?>(R.id.tv_mfs_success_mfs_type) as TextView
        successWalletNoText = findViewById<TextView?>(R.id.tv_mfs_success_wallet_no) as TextView
        successWalletTitleText = findViewById<TextView?>(R.id.tv_mfs_success_wallet_title) as TextView
        successAmountText = findViewById<TextView?>(R.id.tv_mfs_success_amount) as TextView

        successTransactionIdText = findViewById<TextView?>(R.id.tv_mfs_success_transaction_id) as TextView
        successDateText = findViewById<TextView?>(R.id.tv_mfs_success_date) as TextView
        btn_home = findViewById(R.id.btn_home)
        btn_share = findViewById(R.id.btn_share)
        tv_add_account_to_beneficiary_list = findViewById(R.id.tv_add_account_to_beneficiary_list)
        nickNameInput = findViewById(R.id.et_mfs_nick_name_value)
        emailAddressValue = findViewById(R.id.et_mfs_email_address_value)
        btn_add_beneficiary = findViewById(R.id.btn_add_beneficiary)
        saveBeneficiaryLayout = findViewById(R.id.mfs_trans_save_beneficiary_layout)
        addBeneficiarySuccessLayout =
            findViewById(R.id.mfs_add_beneficiary_success_layout)

        btn_add_beneficiary_go_home = findViewById(R.id.btn_add_beneficiary_go_home)
        mfs_btn_home = findViewById(R.id.mfs_btn_home)
        successMessageText = findViewById(R.id.tv_success_message)
        availableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        typeInput = findViewById(R.id.mfs_type_input)
        // walletNumberInput points at the same view as et_wallet_number_value. Text written
        // through either name runs the same watcher.
        walletNumberInput = findViewById(R.id.et_wallet_number_value)
        amountInputLayout = findViewById(R.id.amount_input)
        remarksInputLayout = findViewById(R.id.remarks_input)
        otpInputLayout = findViewById(R.id.lyt_otp_input)
        confirmSourceAccountNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_no_label) as TextView
        confirmSourceAccountTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_source_account_title_label) as TextView
        confirmWalletNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_no_label) as TextView
        confirmWalletTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_confirm_wallet_title_label) as TextView
        confirmAmountLabel = findViewById<TextView?>(R.id.tv_mfs_confirm_amount_label) as TextView
        successSourceAccountNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_source_account_no_label) as TextView
        successSourceAccountTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_source_account_title_label) as TextView
        successMfsTypeLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_mfs_type_label) as TextView
        successWalletNoLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_wallet_no_label) as TextView
        successWalletTitleLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_wallet_title_label) as TextView
        successAmountLabel = findViewById<TextView?>(R.id.tv_mfs_success_amount_label) as TextView
        successTransactionIdLabel =
            findViewById<TextView?>(R.id.tv_mfs_success_transaction_id_label) as TextView
        successDateLabel = findViewById<TextView?>(R.id.tv_mfs_success_date_label) as TextView
        emailInputLayout = findViewById<TextInputLayout?>(R.id.email_input) as TextInputLayout
        nickNameInputLayout = findViewById<TextInputLayout?>(R.id.inckname_input) as TextInputLayout
        confirmMfsTypeLabel = findViewById(R.id.tv_mfs_confirm_mfs_type_label)
        tv_check_limit = findViewById(R.id.tv_check_limit)
        // The same views under the names the other members use.
        pDialog = progressDialog
        accountSpinner = sp_account_value
        amountInput3 = et_amount_value
        beneficiaryInfoLayout = mfs_beneficiary_info_layout
        et_mfs_nick_name_value = findViewById(R.id.et_mfs_nick_name_value)
        et_otp_value = findViewById(R.id.et_otp_value)
        tv_mfs_wallet_title = findViewById(R.id.tv_mfs_wallet_title)
        success_voucher_layout = findViewById(R.id.success_voucher_layout)
        mfs_trans_save_beneficiary_layout = findViewById(R.id.mfs_trans_save_beneficiary_layout)
        tv_available_balance = findViewById(R.id.tv_available_balance)
        tv_success = findViewById(R.id.tv_success)
        tv_success_message = findViewById(R.id.tv_success_message)
        tv_mfs_confirm_source_account_no = findViewById(R.id.tv_mfs_confirm_source_account_no)
        tv_mfs_confirm_source_account_title = findViewById(R.id.tv_mfs_confirm_source_account_title)
        tv_mfs_confirm_mfs_type = findViewById(R.id.tv_mfs_confirm_mfs_type)
        tv_mfs_confirm_wallet_no = findViewById(R.id.tv_mfs_confirm_wallet_no)
        tv_mfs_confirm_wallet_title = findViewById(R.id.tv_mfs_confirm_wallet_title)
        tv_mfs_confirm_amount = findViewById(R.id.tv_mfs_confirm_amount)
        tv_mfs_success_source_account_no = findViewById(R.id.tv_mfs_success_source_account_no)
        tv_mfs_success_source_account_title = findViewById(R.id.tv_mfs_success_source_account_title)
        tv_mfs_success_mfs_type = findViewById(R.id.tv_mfs_success_mfs_type)
        tv_mfs_success_wallet_no = findViewById(R.id.tv_mfs_success_wallet_no)
        tv_mfs_success_wallet_title = findViewById(R.id.tv_mfs_success_wallet_title)
        tv_mfs_success_amount = findViewById(R.id.tv_mfs_success_amount)
        tv_mfs_success_transaction_id = findViewById(R.id.tv_mfs_success_transaction_id)
        tv_mfs_success_date = findViewById(R.id.tv_mfs_success_date)
        et_mfs_email_address_value = findViewById(R.id.et_mfs_email_address_value)
        et_remarks_value = findViewById(R.id.et_remarks_value)
        tv_available_balance_label = findViewById(R.id.tv_available_balance_label)
        account_input = findViewById(R.id.account_input)
        mfs_type_input = findViewById(R.id.mfs_type_input)
        wallet_number_input = findViewById(R.id.wallet_number_input)
        amount_input = findViewById(R.id.amount_input)
        remarks_input = findViewById(R.id.remarks_input)
        lyt_otp_input = findViewById(R.id.lyt_otp_input)
        email_input = findViewById(R.id.email_input)
        inckname_input = findViewById(R.id.inckname_input)
        tv_mfs_confirm_source_account_no_label = findViewById(R.id.tv_mfs_confirm_source_account_no_label)
        tv_mfs_confirm_source_account_title_label = findViewById(R.id.tv_mfs_confirm_source_account_title_label)
        tv_mfs_confirm_mfs_type_label = findViewById(R.id.tv_mfs_confirm_mfs_type_label)
        tv_mfs_confirm_wallet_no_label = findViewById(R.id.tv_mfs_confirm_wallet_no_label)
        tv_mfs_confirm_wallet_title_label = findViewById(R.id.tv_mfs_confirm_wallet_title_label)
        tv_mfs_confirm_amount_label = findViewById(R.id.tv_mfs_confirm_amount_label)
        tv_mfs_success_source_account_no_label = findViewById(R.id.tv_mfs_success_source_account_no_label)
        tv_mfs_success_source_account_title_label = findViewById(R.id.tv_mfs_success_source_account_title_label)
        tv_mfs_success_mfs_type_label = findViewById(R.id.tv_mfs_success_mfs_type_label)
        tv_mfs_success_wallet_no_label = findViewById(R.id.tv_mfs_success_wallet_no_label)
        tv_mfs_success_wallet_title_label = findViewById(R.id.tv_mfs_success_wallet_title_label)
        tv_mfs_success_amount_label = findViewById(R.id.tv_mfs_success_amount_label)
        tv_mfs_success_transaction_id_label = findViewById(R.id.tv_mfs_success_transaction_id_label)
        tv_mfs_success_date_label = findViewById(R.id.tv_mfs_success_date_label)


        // tv_check_limit stays hidden here, and its click listener further down only goes back.
        tv_check_limit.visibility = View.GONE
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.wallet_fund_transfer)

        // The toolbar back icon goes through onBackPressedDispatcher. It therefore takes the same
        // path as the system back key, handled by the callback registered near the end of
        // onCreate.
        iv_header_back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        if (globalVariable.sessionToken.isEmpty()) {
            NavigationHelper.expireSession(
                this,
                "Your active session is expired. Please login again."
            )
        }

        iv_header_logout.setOnClickListener {
            showMfstDialog(this, it)
        }

        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        // Source accounts are appended after UiHelper.addCodeOption has been given the "Select
        // Account" label and an empty code. Each real account follows whatever entry that call
        // places first.
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        for (i in 0 until globalVariable.sourceAccountList.size) {
            accountOptions.add(
                CodeDesOptions(
                    globalVariable.sourceAccountList[i].accountNumber,
                    globalVariable.sourceAccountList[i].accountTitle
                )
            )
        }

        val adapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)

        sp_account_value.setAdapter(adapter)
        // With more than one option, the screen starts on globalVariable.selectedAccount:
        // accountNo takes that value and its balance is fetched at once. Otherwise the dropdown
        // shows its first item and accountNo stays empty, so every later check asks the user to
        // pick an account.
        if (accountOptions.size > 1) {
            sp_account_value.setText(globalVariable.selectedAccount, false)
            layout_balance.visibility = View.GONE
            accountNo = globalVariable.selectedAccount
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            UiHelper.setDropdownItemText(sp_account_value, 0, false)
            layout_balance.visibility = View.GONE
            accountNo = ""
        }
        // A dropdown pick copies the chosen option's code into accountNo, and a null code becomes
        // empty. The balance is then requested again for that account.
        sp_account_value.setOnItemClickListener { adapterView, view, i, l ->
            if (adapterView != null) {
                accountNo = accountOptions[i].code ?: ""
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
              DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            requestMfsMenu()
        }

        // The type field opens the picker only after the menu reply has filled billModels. Until
        // then, both language branches show the same wait message.
        et_mfs_type_value.setOnClickListener {
            if (billModels.isEmpty()) {
                if (globalVariable.language == "BAN") {
                    DialogHelper.showAlert(
                        this,
                        "Please wait, loading MFS providers.",
                        globalVariable.language
                    )
                } else {
                    DialogHelper.showAlert(
                        this,
                        "Please wait, loading MFS providers.",
                        globalVariable.language
                    )
                }
            } else {
                if (globalVariable.language == "BAN") {
                    showMfsTypeDialog()
                } else {
                    showMfsTypeDialog()
                }
            }

        }
        tv_beneficiary_management.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java).apply {
                putExtra("BENE", "MBENE")
            }
            NavigationHelper.navigateTo(intent, this)
        }
        tv_check_limit.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()

        }

        // The icon beside the wallet field runs onProceedClick. That opens the saved wallet picker
        // once a source account and an MFS type are set, and otherwise shows an error message.
        iv_select_beneficiary.setOnClickListener {
            onProceedClick(it)

        }
        // Every edit of the wallet number hides the last lookup result, then checks the source
        // account, the MFS type and the length, in that order. Example: with both chosen, typing
        // an 11-digit number starts validateWalletNumber on the 11th character. A 12th character
        // starts another lookup, because the test is 11 or more. beneficiaryOutCode keeps the
        // previous lookup's code until the next reply arrives.
        et_wallet_number_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mfs_beneficiary_info_layout.visibility = View.GONE
                bankCodeValue = "1"
                if (accountNo.isEmpty()) {
                    sp_account_value.requestFocus()

                    if (globalVariable.language == "BAN") {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।",
                           globalVariable.language
                        )
                    } else {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "Please Select Source Account",
                            globalVariable.language
                        )
                    }
                } else if (!AmountFormatter.isValid(mfsType)) {
                    if (globalVariable.language == "BAN") {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "Please Select MFS Type",
                            globalVariable.language
                        )
                    } else {
                        DialogHelper.showAlert(
                            this@MfsTransfer,
                            "Please Select MFS Type",
                            globalVariable.language
                        )
                    }
                } else if (s.length >= 11) {
                    // a complete wallet number has been entered
                    if (!NetworkUtils.isNetworkAvailable(this@MfsTransfer)) {
                        DialogHelper.showNoInternet(this@MfsTransfer, globalVariable.language)
                    } else {
                        validateWalletNumber()
                    }
                }
            }
        })

        et_amount_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val value = et_amount_value.text.toString()
                AmountTextFormatter.format(
                    value,
                    et_amount_value
                )
            }
        })


        // Proceed on the input layout runs onSubmitClick. The OTP submit on the confirm layout has
        // its own button just below.
        btn_proceed.setOnClickListener {
            onSubmitClick(it)
        }

        btn_submit.setOnClickListener {
            onOtpNextClicked(it)
        }


        btn_download_voucher.setOnClickListener {
        }

        // All four home buttons open WelcomeDashboardActivity. Back from the input, success and
        // beneficiary layouts goes to MfsDashboard instead.
        btn_go_home.setOnClickListener {
            NavigationHelper.openActivity(this, WelcomeDashboardActivity::class.java)
        }
        btn_add_beneficiary_go_home.setOnClickListener {
            NavigationHelper.openActivity(this, WelcomeDashboardActivity::class.java)
        }
        btn_home.setOnClickListener {
            NavigationHelper.openActivity(this, WelcomeDashboardActivity::class.java)

        }
        mfs_btn_home.setOnClickListener {
            NavigationHelper.openActivity(this, WelcomeDashboardActivity::class.java)
        }
        // The link on the success step opens the form that saves the wallet as a beneficiary.
        tv_add_account_to_beneficiary_list.setOnClickListener {
            showBeneficiarySaveLayout(this, it)
        }

        btn_add_beneficiary.setOnClickListener {
            onNickNameNextClicked(it)
        }
        // On this screen the share button saves the beneficiary when a nick name is typed, and
        // otherwise goes to the dashboard.
        btn_share.setOnClickListener {
            if (nickNameInput.text.toString().isNotEmpty()) {
                onNickNameNextClicked(it)
            } else {
                NavigationHelper.openActivity(this, WelcomeDashboardActivity::class.java)
            }
        }

        // Runs after every view is bound, because it writes texts and hints on many of them.
        fontset()


        // Back on the confirm layout returns to the input layout and keeps the entered values.
        // From any other layout, including success and the beneficiary forms, it leaves for
        // MfsDashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val mHomeIntent = Intent(this@MfsTransfer, MfsDashboard::class.java)
                if (mfs_transfer_confirm_layout.visibility == View.VISIBLE) {
                    mfs_transfer_confirm_layout.visibility = View.GONE

                    mfs_transfer_success_layout.visibility = View.GONE
                    mfs_transfer_input_layout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigateTo(mHomeIntent, this@MfsTransfer)
                }
            }
        })

        // Observers are attached after the first balance and menu requests are sent. Those replies
        // still arrive, because a LiveData observer added before the activity becomes active
        // receives the latest value.
        observeEvents()
    }

    /**
     * This delegate and transactionValidationViewModel below both use the default key of by
     * viewModels(), so they resolve to one instance in this activity. That is why the request sent
     * in checkServiceOnOff is answered on transactionViewModel in observeEvents.
     */
    private val transactionViewModel: TransactionValidationViewModel by  viewModels()
    /**
     * Carries the saved wallet list, the wallet lookup, the beneficiary save and the transfer.
     * observeEvents watches its replies.
     */
    val torvaLinModel: TorvaLinModel by viewModels()
    /**
     * Resolves to the same MenuViewModel instance as menuViewModel further down, because both use
     * the default by viewModels() key.
     */
    private val historyLazy : MenuViewModel by viewModels()
    private val customerInfoViewModel: CustomerInfoViewModel by viewModels()

    private lateinit var amountInput: TextInputEditText
    private  lateinit var convertedTotalAmount: TextView
    private lateinit var walletNoInput: TextInputEditText
    private  lateinit var  referenceValue: TextView
    private lateinit var  successMobileNoLabel: TextView
    private lateinit var emailInput: TextInputEditText
    private lateinit var mfsTypeTitle: TextView
    private lateinit var  logoImage:ImageView
    private lateinit var billTitle: TextView
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var typeTitle: TextView
    private lateinit var btnCancel: AppCompatButton
    private lateinit var dateTitle: TextView
    private lateinit var beneficiaryName: TextView
    private lateinit var addBeneficiaryBtn: AppCompatButton
    private lateinit var beneficiaryAddress: TextView
    private lateinit var beneficiaryGender: TextView
    private lateinit var   seeNarration: AppCompatButton
    private lateinit var beneficiaryDob: TextView
    private lateinit var beneficiaryList : AppCompatButton
    private lateinit var backLabel: TextView
    private lateinit var  saveVoucherLayout: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private  lateinit var  narrationTag: LinearLayout
    private lateinit var mfs_trans_save_beneficiary_layout: LinearLayout
    private lateinit var confirmNarrationText: TextView
    private lateinit var confirmReferenceText: TextView
    private lateinit var confirmBeneficiaryNameText: TextView
    private lateinit var successWalletNoValue: TextView
    private lateinit var successMfsType: TextView
    private lateinit var  successAmount: TextView
    private lateinit var  successRefValue: TextView
    private lateinit var successBillValue: TextView
    private var narration: String = ""
    private var mobileNo: String = ""
    private var onBackMobileNo: String = ""

    /**
     * Its helpers take the activity as t and reach the activity's private members, which Kotlin
     * allows from a companion object.
     */
    companion object {

        private fun goToDashboard(t: MfsTransfer, view: View) {
            val intent = Intent(t, MfsDashboard::class.java)

            NavigationHelper.navigate(intent, t)
        }

        private fun goBackToDashboard(t: MfsTransfer, view: View) {
            val intent = Intent(t, MfsDashboard::class.java)
            NavigationHelper.navigate(intent, t)
        }

        private fun returnToDashboard(t: MfsTransfer, view: View) {
            val intent = Intent(t, MfsDashboard::class.java)
            NavigationHelper.navigate(intent, t)
        }

        private fun openDashboard(t: MfsTransfer, view: View) {
            val intent = Intent(t, MfsDashboard::class.java)
            NavigationHelper.navigate(intent, t)
        }

        /**
         * Open Beneficiary  Dashboard
         */
        private fun openBeneficiaryDashboard(t: MfsTransfer, view: View) {
            val intent = Intent(t, WelcomeDashboardActivity::class.java)
            intent.putExtra("BENE","MBENE")
            t.startActivity(intent)
        }

        /**
         * Go back from the Confirmation Screen to the input screen, otherwise to the Dashboard
         */
        private fun onBackNavigation(t: MfsTransfer, view: View) {
            val intent = Intent(t, MfsDashboard::class.java)
            if (t.mfs_transfer_confirm_layout.visibility == View.VISIBLE) {
                t.mfs_transfer_confirm_layout.visibility = View.GONE
                t.mfs_transfer_success_layout.visibility = View.GONE
                t.mfs_transfer_input_layout.visibility = View.VISIBLE
            } else {
                NavigationHelper.navigate(intent, t)
            }
        }

        /**
         * Show Add Beneficiary Layout
         */
        private fun showBeneficiarySaveLayout(t: MfsTransfer, view: View) {
            // Only the save form is made visible, and addBeneficiarySuccessLayout is left as it
            // is. The addBeneficiary observer hides this form when the save returns "0".
            t.mfs_transfer_input_layout.visibility = View.GONE
            t.mfs_transfer_confirm_layout.visibility = View.GONE
            t.mfs_transfer_success_layout.visibility = View.GONE
            t.mfs_trans_save_beneficiary_layout.visibility = View.VISIBLE
        }

        /**
         * Turns the success voucher layout into a bitmap with ImageHelper.getBitmapFromView and
         * hands it to AmountFormatter.shareImage. The image holds whatever that layout shows at
         * that moment.
         */
        private fun shareVoucher(t: MfsTransfer, view: View) {
            val emailImage = t.success_voucher_layout
            val emailBitmap = ImageHelper.getBitmapFromView(emailImage)
            AmountFormatter.shareImage(emailBitmap, t)
        }


        private fun showMfstDialog(t: MfsTransfer, view: View) {
            DialogHelper2.logout(t, "MFST")

        }

        /**
         * Open the MFS TYpe
         */
        private fun sendMfsTypeRequest(t: MfsTransfer, view: View) {
            t.showMfsTypeDialog()
        }

        /**
         * Stores the selected source account and loads its balance
         */
        private fun handleAccountSelection(
            t: MfsTransfer,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Position 0 counts as no selection: the balance layout is hidden and accountNo is
            // cleared, so later checks prompt for an account. Any other position takes that
            // option's code through toString, which turns a null code into the text "null". The
            // balance is fetched when NetworkUtils.isConnected passes.
            if (position > 0) {
                val optionData = t.accountOptions[position]
                t.accountNo = optionData.code.toString()
                t.layout_balance.visibility = View.GONE
                if (!NetworkUtils.isConnected(t)) {
                    val variable = t.globalVariable
                    DialogHelper.showNetworkError(t, variable.language)
                } else {
                    t.soureceAccountBalance()
                }
            } else {
                t.layout_balance.visibility = View.GONE
                t.accountNo = ""
            }
        }

        /**
         * Requires an MFS type before continuing
         */
        private fun handleSubmit(t: MfsTransfer, view: View) {
            // An MFS type has to be chosen before requestCustomerInfo asks for the limits. The
            // limitInfoLiveData observer then opens CheckLimitDialog on "0".
            if (!AmountFormatter.hasValue(t.mfsType)) {
                val j = if ("BAN" == t.globalVariable.language) t.globalVariable else t.globalVariable
                DialogHelper.showAlert(t, "Please Select MFS Type", j.language)
            } else {
                t.requestCustomerInfo()

            }
        }
    }

    /**
     * First of the two saved wallet requests: operation mode "S" with mfsType, an empty wallet
     * number and status "Y". The viewBeneficiarytrans observer calls sendMfsRequestY on "0"
     * without closing the progress dialog shown here.
     */
    private fun  sendMfsRequestS() {
        this.pDialog.show()
        val data = MfsRequest()
        data.setMailId(RsaEncryptor.getRsa_encrypt(this.globalVariable.mailId))
        data.setSessionId(RsaEncryptor.getRsa_encrypt(this.globalVariable.sessionId))
        data.setOperationMode(RsaEncryptor.getRsa_encrypt("S"))
        data.setMfsType(RsaEncryptor.getRsa_encrypt(mfsType))
        data.setWalletNo(RsaEncryptor.getRsa_encrypt(""))

        data.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        data.authorization = globalVariable.authorization
        this.torvaLinModel.torvaLinBeneficiaryTrans(ApiHeaderProvider.createHeader(this.globalVariable), data)
    }

    /**
     * Second saved wallet request. It matches sendMfsRequestS except for the empty operation mode
     * and the torvaLinBeneficiaryListTrans call, and the viewBeneficiaryListtrans observer
     * rebuilds mfsResponses from its reply.
     */
    private fun  sendMfsRequestY() {
        this.pDialog.show()
        val data = MfsRequest()
        data.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        data.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        data.setOperationMode(RsaEncryptor.getRsa_encrypt(""))
        data.setMfsType(RsaEncryptor.getRsa_encrypt(mfsType))
        data.setWalletNo(RsaEncryptor.getRsa_encrypt(""))
        data.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        data.authorization = globalVariable.authorization
        this.torvaLinModel.torvaLinBeneficiaryListTrans(ApiHeaderProvider.createHeader(this.globalVariable), data)
    }

    /**
     * Resolves to the same instance as transactionViewModel, because by viewModels() keys on the
     * class by default. checkServiceOnOff sends through this name, and observeEvents listens
     * through the other.
     */
    val transactionValidationViewModel: TransactionValidationViewModel by viewModels()

    private lateinit var accountContainer: LinearLayout
    private lateinit var balanceLayout: LinearLayout
    private lateinit var transferFormLayout: LinearLayout
    private lateinit var beneficiaryDetailsLayout: LinearLayout
    private lateinit var mfsTypeText: TextView
    private lateinit var beneficiaryNameText: TextView
    private lateinit var walletNumberText: TextView
    private lateinit var amountText: TextView
    private lateinit var chargeText: TextView
    private lateinit var vatText: TextView
    private lateinit var totalAmountText: TextView
    private lateinit var transactionIdText: TextView
    private lateinit var transactionDateText: TextView
    private lateinit var voucherSourceAccountText: TextView
    private lateinit var voucherBeneficiaryText: TextView
    private lateinit var voucherAmountText: TextView
    private lateinit var voucherStatusText: TextView

    private var accountCurrency = ""
    private var beneficiaryWalletNo = ""
    private var transferAmount = ""
    private var beneficiaryMotherValue: String = ""
    private var beneficiaryProductIdValue: String = ""
    private var beneficiaryProductDescriptionValue: String = ""
    private var remarks = ""

    // Opens the MFS account dialog once a source account and an MFS type are chosen.
    private fun onProceedClick(view: View) {
        if (accountNo.isEmpty()) {
            sp_account_value.requestFocus()
            if ("BAN" == globalVariable.language) {
                showErrorMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
            } else {
                showErrorMessage(this, "Please Select Source Account", globalVariable.language)
            }
        } else if (AmountFormatter.isValid(mfsType)) {
            showCustomDialogAccount()
        } else if ("BAN" == globalVariable.language) {
            showErrorMessage(this, "Please Select MFS Type", globalVariable.language)
        } else {
            showErrorMessage(this, "Please Select MFS Type", globalVariable.language)
        }
    }

    /**
     * Saves a bitmap of success_voucher_layout through ImageHelper.saveToGallery. A true result
     * shows a success message and a false result an error, both in the current language.
     */
    private fun onSaveVoucherClick(view: View) {
        if (ImageHelper.saveToGallery(this, ImageHelper.getBitmapFromView(success_voucher_layout))) {
            if ("BAN" == globalVariable.language) {
                showSuccessMessage(this, "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7", globalVariable.language)
            } else {
                showSuccessMessage(this, "Voucher saved into the Gallery", globalVariable.language)
            }
        } else {
            if ("BAN" == globalVariable.language) {
                showErrorMessage(this, "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7", globalVariable.language)
            } else {
                showErrorMessage(this, "Unable to store the Voucher", globalVariable.language)
            }
        }
    }

    /**
     * Acts on the dialog field, so only the picker opened last is dismissed.
     */
    private fun onDismissDialogClick(it: View) {
        dialog.dismiss()
    }

    /**
     * Like onDismissDialogClick, but cancel also fires the dialog's cancel listener before it is
     * dismissed.
     */
    private fun onCancelDialogClick(it: View) {
        dialog.cancel()
    }

    /**
     * First remote step once Proceed passes its checks. mfsType is sent as both the act code and
     * the service id, with act type "IBSRV". The serviceOnOfResponse observer calls
     * transferLimitCheck on "0", and the transferLimitResponse observer then calls sentOtp on "0".
     * Neither closes the progress dialog, so it normally stays up until the OTP reply or an error
     * arrives.
     */
    private fun checkServiceOnOff() {
        pDialog.show()
        val serviceOnOfReq = ServiceOnOfReq()

        serviceOnOfReq.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        serviceOnOfReq.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        serviceOnOfReq.setCompCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        serviceOnOfReq.setActType(RsaEncryptor.getRsa_encrypt("IBSRV"))
        serviceOnOfReq.setActCode(RsaEncryptor.getRsa_encrypt(mfsType))
        serviceOnOfReq.setServiceId(RsaEncryptor.getRsa_encrypt(mfsType))
        serviceOnOfReq.setAuthorization(globalVariable.authorization)
        Log.e("InsurencePayment", "Called serviceOnOffCheck")

        transactionValidationViewModel.serviceOnOffCheck(RequestHeaderBuilder.buildHeaders(globalVariable), serviceOnOfReq)
    }

    private val menuViewModel by viewModels<MenuViewModel>()
    /**
     * Saved wallets for the current MFS type, which the wallet picker adapter is built over. The
     * viewBeneficiaryListtrans observer clears and refills it on a reply with entries, and only
     * clears it on an empty reply.
     */
    private var mfsResponses = ArrayList<TorvaLinResponse>()
    private lateinit var referenceField: TextView
    private lateinit var otpValue: TextView
    /**
     * Title from the last balance reply with "0". It is shown on the confirm and success layouts
     * and sent in submitMfsPayment.
     */
    private var sourceAccountTitle = ""
    /**
     * Empty until the first wallet lookup replies, and then holds that reply's outCode whatever it
     * was.
     */
    private var beneficiaryOutCode = ""


    private lateinit var tv_available_balance: TextView
    private lateinit var beneficiaryManagementLabel: TextView

    /**
     * These wallet holder details are copied from the last successful lookup by the
     * beneficiaryInfo observer. Only submitMfsTransfer sends them, when the wallet is saved as a
     * beneficiary. A later failed lookup leaves the earlier values in place.
     */
    private var dob = ""
    private var gender = ""
    private lateinit var tv_success: TextView
    private lateinit var tv_success_message: TextView
    private var occupation = ""
    private var fatherName = ""
    private var motherName = ""
    private var productId = ""
    private var productDescription = ""
    private var effectiveDate = ""
    private var expireDate = ""
    private var bkashStatus = ""
    private var resultCode = ""
    private var resultDescription = ""
    private var conversationId = ""


    private lateinit var tv_mfs_confirm_source_account_title:TextView
    private lateinit var tv_mfs_confirm_wallet_title:TextView
    private lateinit var tv_mfs_confirm_mfs_type:TextView
    private lateinit var tv_mfs_confirm_wallet_no:TextView
    private lateinit var tv_mfs_confirm_source_account_no:TextView
    private lateinit var tv_mfs_confirm_amount:TextView

    //success page layout
    private lateinit var tv_mfs_success_wallet_title:TextView
    private lateinit var tv_mfs_success_source_account_title:TextView
    private lateinit var tv_mfs_success_mfs_type:TextView
    private lateinit var tv_mfs_success_wallet_no:TextView
    private lateinit var tv_mfs_success_source_account_no:TextView
    private lateinit var tv_mfs_success_amount:TextView
    private lateinit var tv_mfs_success_date:TextView
    private lateinit var tv_mfs_success_transaction_id:TextView




    /**
     * Registers one observer per reply stream. Most observers follow the same outCode rule: "0"
     * moves to the next step or shows the result, "2" closes the progress dialog and opens the
     * session-expired flow with the server message, and any other code shows the server message in
     * an error dialog. Each view model's errorResponse closes the dialog and shows the error
     * message.
     */
    private fun observeEvents() {

        accountViewModel.sourceAccountBalanceResponse.observe(this) { response: SourceAccountBalanceDto ->
            val outCode = response.outCode
            if (outCode == "0") {
                pDialog.dismiss()
                layout_balance.visibility = View.VISIBLE
                RequestHelper.setBalanceText(response, StringBuilder(), ' ', tv_available_balance)
                sourceAccountTitle = "${response.accountTitle}"
                // The balance passes through a string template before AmountFormatter.format, so a
                // null balance in the reply arrives there as the text "null".
                availableBalance = AmountFormatter.format("${response.availaleBalance}")
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        // Limit reply for handleSubmit. On "0" it opens CheckLimitDialog with type "OWT" and the
        // whole reply.
        customerInfoViewModel.limitInfoLiveData.observe(this) { response: LimitModel ->

            pDialog.dismiss()
            if ("0" == response.outCode) {
                CheckLimitDialog.show(this, "OWT", response)
            } else if ("2" == response.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }

        }
        customerInfoViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(
                this,
                error.message,
                globalVariable.getDialogType()
            )
        }


        // billModels is cleared and rebuilt only when RequestHelper.dismissAndIsEmpty returns
        // false. Otherwise it keeps whatever it held before.
        menuViewModel.menuList.observe(this) { response: List<MenuResponse> ->
            if (!RequestHelper.dismissAndIsEmpty(pDialog, response, "it")) {
                billModels.clear()
                for (i in 0 until response.size) {
                    billModels.add(
                        BillModel(
                            "${response[i].softCode}",
                            "${response[i].menuTitleE}",
                            "${response[i].itemid}"
                        )
                    )
                }
            }
        }

        // The limit reply on "0" calls sentOtp without closing the progress dialog, so the dialog
        // stays up into the OTP request.
        accountViewModel.transferLimitResponse.observe(this) { response: CommonProcedureDto ->

            val outCode = response.outCode
            if (outCode == "0") {
                sentOtp()
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        // On "0" the list request follows at once. No wallets are read from this first reply
        // itself.
        torvaLinModel.viewBeneficiarytrans.observe(this) { response: CommonProcedureDto ->

            val outCode = response.outCode
            if (outCode == "0") {
                sendMfsRequestY()
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }
        // Each field is copied through a string template, so a null field in the reply becomes the
        // text "null" in the stored entry. An empty reply clears mfsResponses, so the picker opens
        // empty, and shows "No Beneficiary Found.".
        torvaLinModel.viewBeneficiaryListtrans.observe(this) { response: List<TorvaLinResponse> ->
            if (!RequestHelper.dismissAndIsEmpty(pDialog, response, "it")) {
                mfsResponses.clear()
                for (i in 0 until response.size) {
                    mfsResponses.add(
                        TorvaLinResponse(
                            "${response[i].regDate}",
                            "${response[i].mailID}",
                            "${response[i].mfsAccountNo}",
                            "${response[i].mfsAccountTitle}",
                            "${response[i].fatherName}",
                            "${response[i].motherName}",
                            "${response[i].dob}",
                            "${response[i].status}",
                            "${response[i].codeDesc}",
                            "${response[i].nickName}",
                            "${response[i].typeDesc}",
                            "${response[i].mfsCode}",
                            "${response[i].emailid}"
                        )
                    )
                }
            } else {
                mfsResponses.clear()
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    "No Beneficiary Found.",
                    globalVariable.getDialogType()
                )
            }
        }

        // The progress dialog is closed first, which ends the chain started by checkServiceOnOff
        // whatever the outcome. Any code other than "0" returns early and leaves the input layout
        // showing.
        otpViewModel.transOtpResponse.observe(this) { response: OtpDto ->
            pDialog.dismiss()
            if (response.outCode == "2") {
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
                return@observe
            } else if (response.outCode != "0") {
                DialogHelper.showErrorDialog(this, response.outMessage, globalVariable.getDialogType())
                return@observe
            }
            DialogHelper.showInfoDialog(
                this,
                response.outMessage,
                globalVariable.getDialogType()
            )
            // A successful OTP response is taken as the signal to move from the input screen to
            // the confirm screen.
            mfs_transfer_input_layout.visibility = View.GONE
            mfs_transfer_confirm_layout.visibility = View.VISIBLE

            // The confirm layout gets the mfsType code, the wallet field text as it is now and the
            // amount passed through CardScreenUtils.setFormattedText. These texts are only
            // refreshed by the next successful OTP reply.
            tv_mfs_confirm_source_account_no.text = accountNo
            tv_mfs_confirm_source_account_title.text = sourceAccountTitle
            tv_mfs_confirm_mfs_type.text = mfsType
            UiHelper.copyText(et_wallet_number_value, tv_mfs_confirm_wallet_no)
            tv_mfs_confirm_wallet_title.text = walletTitle
            CardScreenUtils.setFormattedText(et_amount_value, AmountFormatter, tv_mfs_confirm_amount)
        }


        // Transfer reply for submitMfsPayment. On "0" it shows only the success layout, filled
        // from the same fields as the confirm layout plus outMessage, referenceNo and date from
        // the reply.
        torvaLinModel.transferExe.observe(this) { response: CommonProcedureDto ->
            pDialog.dismiss()

            val outCode = response.outCode
            if (outCode == "0") {
                mfs_transfer_input_layout.visibility = View.GONE
                mfs_transfer_confirm_layout.visibility = View.GONE
                mfs_transfer_success_layout.visibility = View.VISIBLE

                tv_success.text = "${response.outMessage}"
                tv_mfs_success_source_account_no.text = accountNo
                tv_mfs_success_source_account_title.text = sourceAccountTitle
                tv_mfs_success_mfs_type.text = mfsType
                UiHelper.copyText(et_wallet_number_value, tv_mfs_success_wallet_no)
                tv_mfs_success_wallet_title.text = walletTitle
                CardScreenUtils.setFormattedText(et_amount_value, AmountFormatter, tv_mfs_success_amount)
                tv_mfs_success_transaction_id.text = response.referenceNo
                tv_mfs_success_date.text = "${response.date}"


                if (beneficiaryWalletNo != et_wallet_number_value.text.toString()) {
                    tv_add_account_to_beneficiary_list.visibility = View.VISIBLE
                }

            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        // On "0" the save-beneficiary chain moves on to submitMfsTransfer, which leaves the
        // progress dialog open for the save request.
        accountViewModel.accountProcedure.observe(this) { response: CommonProcedureDto ->
            if ("0" == response.outCode) {
                submitMfsTransfer()
            } else if ("2" == response.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }

        }

        // A successful save hides every other layout and shows addBeneficiarySuccessLayout with
        // the server message. Back from there goes to MfsDashboard, because the confirm layout is
        // hidden.
        torvaLinModel.addBeneficiary.observe(this) { response: CommonProcedureDto ->
            val outCode = response.outCode
            if (outCode == "0") {
                pDialog.dismiss()

                mfs_transfer_input_layout.visibility = View.GONE
                mfs_transfer_confirm_layout.visibility = View.GONE
                mfs_transfer_success_layout.visibility = View.GONE
                mfs_trans_save_beneficiary_layout.visibility = View.GONE
                addBeneficiarySuccessLayout.visibility = View.VISIBLE
                tv_success_message.text = response.outMessage

            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }

        // beneficiaryOutCode is written before the branch. A failed or expired lookup therefore
        // also blocks Proceed until a later lookup returns "0".
        torvaLinModel.beneficiaryInfo.observe(this) { response: MfsBeneficiaryResponse ->
            pDialog.dismiss()
            beneficiaryOutCode = "${response.outCode}"

            val outCode = response.outCode
            if (outCode == "0") {
                // walletTitle and the holder fields are overwritten only on "0". The templates
                // turn a missing field into "null", and submitMfsTransfer sends that text if the
                // wallet is then saved.
                mfs_beneficiary_info_layout.visibility = View.VISIBLE
                walletTitle = "${response.mfsAccountTitle}"
                dob = "${response.dob}"
                gender = "${response.gender}"
                occupation = "${response.occupation}"

                fatherName = "${response.fatherName}"
                motherName = "${response.motherName}"
                productId = "${response.productId}"
                productDescription = "${response.productDescription}"
                effectiveDate = "${response.effectiveDate}"
                expireDate = "${response.expireDate}"
                bkashStatus = "${response.bkashStatus}"
                resultCode = "${response.resultCode}"
                resultDescription = "${response.resultDescription}"
                conversationId = "${response.conversationId}"
                tv_mfs_wallet_title.text = walletTitle
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, "${response.outMessage}")
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage,
                    globalVariable.getDialogType()
                )
            }
        }


        accountViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }

        torvaLinModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }

        otpViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }
        menuViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }


        transactionViewModel.serviceOnOfResponse.observe(this) { response: ServiceOnOfRes ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            val outCode = response.outCode
            if (outCode == "0") {
                transferLimitCheck()
            } else if (outCode == "2") {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(
                    this,
                    "${response.outMessage}"
                )
            } else {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(
                    this,
                    response.outMessage, globalVariable.getDialogType()
                )
            }
        }

        transactionViewModel.errorResponse.observe(this) { error: ErrorResponse ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.getDialogType())
        }
    }

    private lateinit var addLabel: TextView

    private lateinit var mfsAccountLayout: LinearLayout
    private lateinit var accountLayout: LinearLayout


    private lateinit var et_mfs_email_address_value: TextInputEditText
    private lateinit var et_remarks_value: TextInputEditText




    private var accountTitle = ""

    private var mfsAccountTitle = ""

    /**
     * Asks CustomerInfoViewModel for the MFS limits of the chosen mfsType, with transaction type
     * "MFS". The limitInfoLiveData observer shows the result through CheckLimitDialog.
     */
    private fun requestCustomerInfo() {
        pDialog.show()
        val request = SupportTicketRequest()
        request.authorization = globalVariable.authorization
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.transType = RsaEncryptor.getRsa_encrypt("MFS")
        request.setSubType(RsaEncryptor.getRsa_encrypt(mfsType))
        customerInfoViewModel.limitInfo(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }

    /**
     * Saves the wallet as a beneficiary through mfsAddBeneficiary with operation mode "E". It
     * sends the wallet field, walletTitle, nick name, email and every holder detail stored by the
     * last lookup, together with the OTP and remarks fields as they stand. The addBeneficiary
     * observer shows the success message on "0".
     */
    private fun submitMfsTransfer() {
        pDialog.show()
        val request = MfsRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setTerminalIdAlt(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setOtp(RsaEncryptor.getRsa_encrypt(et_otp_value.text.toString()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt( et_remarks_value.text.toString()))
        request.setOperationMode(RsaEncryptor.getRsa_encrypt("E"))
        request.authorization = globalVariable.authorization

        request.setMfsCode(RsaEncryptor.getRsa_encrypt(mfsType))
        request.setWalletNo(RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString()))
        request.setWalletTitle(RsaEncryptor.getRsa_encrypt(walletTitle))
        request.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        request.setNickName(RsaEncryptor.getRsa_encrypt(et_mfs_nick_name_value.text.toString()))
        request.setEmailId(RsaEncryptor.getRsa_encrypt(et_mfs_email_address_value.text.toString()))
        request.setDob(RsaEncryptor.getRsa_encrypt(dob))
        request.setGender(RsaEncryptor.getRsa_encrypt(gender))
        request.setOccupation(RsaEncryptor.getRsa_encrypt(occupation))
        request.setFatherName(RsaEncryptor.getRsa_encrypt(fatherName))
        request.setMotherName(RsaEncryptor.getRsa_encrypt(motherName))
        request.setProductId(RsaEncryptor.getRsa_encrypt(productId))
        request.setProductName(RsaEncryptor.getRsa_encrypt(productDescription))
        request.setEffectiveDate(RsaEncryptor.getRsa_encrypt(effectiveDate))
        request.setExpiryDate(RsaEncryptor.getRsa_encrypt(expireDate))
        request.setMfsStatus(RsaEncryptor.getRsa_encrypt(bkashStatus))
        request.setResCode(RsaEncryptor.getRsa_encrypt(resultCode))
        request.setResMsg(RsaEncryptor.getRsa_encrypt(resultDescription))
        request.setKycreqId(RsaEncryptor.getRsa_encrypt(conversationId))

        torvaLinModel.mfsAddBeneficiary(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }

    /**
     * Looks up the typed wallet with operation mode "I" and mfsType. It is called by the wallet
     * number watcher once the text has 11 or more characters and an account and type are set. The
     * beneficiaryInfo observer stores the result code and the holder details.
     */
    private fun validateWalletNumber() {
        pDialog.show()
        val request = MfsRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setOperationMode(RsaEncryptor.getRsa_encrypt("I"))
        request.setMfsType(RsaEncryptor.getRsa_encrypt(mfsType))
        request.setStatus(RsaEncryptor.getRsa_encrypt(""))
        request.setWalletNo(RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString()))
        request.authorization = globalVariable.authorization

        torvaLinModel.mfsBeneficiaryInfo(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }

    /**
     * Sends the transfer after the OTP has been typed. The request carries the trimmed wallet
     * number, walletTitle, the amount text, accountNo with sourceAccountTitle, the OTP, the
     * remarks, and the device and session values. The transferExe observer shows the success
     * layout on "0".
     */
    private fun submitMfsPayment() {
        pDialog.show()
        val request = MfsRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setOperationMode(RsaEncryptor.getRsa_encrypt("E"))
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        request.setMfsType(RsaEncryptor.getRsa_encrypt(mfsType))
        // Only this request trims the wallet number. The lookup and save requests send the text
        // untrimmed, so a number with surrounding spaces is looked up as typed but transferred
        // without them.
        request.setWalletNo(RsaEncryptor.getRsa_encrypt(et_wallet_number_value.text.toString().trim()))
        request.setWalletTitle(RsaEncryptor.getRsa_encrypt(walletTitle))
        request.setAmount(RsaEncryptor.getRsa_encrypt(et_amount_value.text.toString()))
        request.setSourceAc(RsaEncryptor.getRsa_encrypt(accountNo))
        request.setSourceAcTitle(RsaEncryptor.getRsa_encrypt(sourceAccountTitle))
        request.setOtp(RsaEncryptor.getRsa_encrypt(et_otp_value.text.toString()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt( et_remarks_value.text.toString()))
        request.authorization = globalVariable.authorization

        torvaLinModel.mfsTransferExe(ApiHeaderProvider.authContextFactory.buildHeaders(globalVariable), request)
    }

    // ViewModels/Utils


    private lateinit var tv_available_balance_label: TextView
    private lateinit var account_input: TextInputLayout
    private lateinit var mfs_type_input: TextInputLayout
    private lateinit var wallet_number_input: TextInputLayout
    private lateinit var amount_input: TextInputLayout
    private lateinit var remarks_input:TextInputLayout
    private lateinit var lyt_otp_input:TextInputLayout


    private lateinit var email_input:TextInputLayout
    private lateinit var inckname_input:TextInputLayout


    private lateinit var tv_mfs_confirm_source_account_no_label: TextView
    private lateinit var tv_mfs_confirm_source_account_title_label: TextView
    private lateinit var tv_mfs_confirm_mfs_type_label: TextView
    private lateinit var tv_mfs_confirm_wallet_no_label: TextView
    private lateinit var tv_mfs_confirm_wallet_title_label: TextView
    private lateinit var tv_mfs_confirm_amount_label: TextView

    private lateinit var tv_mfs_success_source_account_no_label: TextView
    private lateinit var tv_mfs_success_source_account_title_label: TextView
    private lateinit var tv_mfs_success_mfs_type_label: TextView
    private lateinit var tv_mfs_success_wallet_no_label: TextView
    private lateinit var tv_mfs_success_wallet_title_label: TextView
    private lateinit var tv_mfs_success_amount_label: TextView
    private lateinit var tv_mfs_success_transaction_id_label: TextView
    private lateinit var tv_mfs_success_date_label: TextView


    // Switches the screen's labels and hints to Bangla when that language is selected
    fun fontset() {
        // Only the "BAN" language changes anything here. For any other value, the layout's own
        // texts stay, apart from the toolbar title set in onCreate.
        if ("BAN".equals(globalVariable.language)) {
            toolbar_title.text = getString(R.string.wallet_fund_transfer_bangla)
            tv_available_balance_label.text = getString(R.string.available_balance_bangla)

            // This text goes through AmountFormatter.setBanglaText instead of a direct .text assignment
            // like the other labels.
            AmountFormatter.setUnderlineText(
                getString(R.string.beneficiary_management_bangla),
                tv_beneficiary_management
            )

            btn_proceed.text = getString(R.string.btn_proced_bangla)

            // Hints are set on the TextInputLayout wrappers rather than on the edit texts, because
            // the wrapper is what shows a material text field's floating label.
            account_input.hint = getString(R.string.select_account_no_bangla)
            mfs_type_input.hint = getString(R.string.wallet_type_bangla)
            wallet_number_input.hint = getString(R.string.wallet_number_bangla)
            amount_input.hint = getString(R.string.amount_bangla)
            remarks_input.hint = getString(R.string.remark_bangla)
            lyt_otp_input.hint = getString(R.string.otp_bangla)
            inckname_input.hint=getString(R.string.nick_name_bangla)
            email_input.hint=getString(R.string.email_bangla)




            //Confirm Dialog
            tv_mfs_confirm_source_account_no_label.text = getString(R.string.source_account_no_bangla)
            tv_mfs_confirm_source_account_title_label.text = getString(R.string.source_account_title_bangla)
            tv_mfs_confirm_mfs_type_label.text = getString(R.string.wallet_type_bangla)
            tv_mfs_confirm_wallet_no_label.text = getString(R.string.wallet_number_bangla)
            tv_mfs_confirm_wallet_title_label.text = getString(R.string.wallet_title_bangla)
            tv_mfs_confirm_amount_label.text = getString(R.string.amount_bangla)

            //Success Dialog
            tv_mfs_success_source_account_no_label.text = getString(R.string.source_account_no_bangla)
            tv_mfs_success_source_account_title_label.text = getString(R.string.source_account_title_bangla)
            tv_mfs_success_mfs_type_label.text = getString(R.string.wallet_type_bangla)
            tv_mfs_success_wallet_no_label.text = getString(R.string.wallet_number_bangla)
            tv_mfs_success_wallet_title_label.text = getString(R.string.wallet_title_bangla)
            tv_mfs_success_amount_label.text = getString(R.string.amount_bangla)
            tv_mfs_success_transaction_id_label.text = getString(R.string.transaction_id_bangla)
            tv_mfs_success_date_label.text = getString(R.string.date_bangla)
            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
            btn_home.text = getString(R.string.home_bangla)


            mfs_btn_home.text=getString(R.string.home_bangla)


            btn_add_beneficiary.text=getString(R.string.add_beneficiary_bangla)



        }
    }
}
