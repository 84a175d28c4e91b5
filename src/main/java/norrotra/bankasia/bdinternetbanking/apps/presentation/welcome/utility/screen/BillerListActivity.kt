/*
 * Shows the saved billers for one bill category and lets the user edit or delete an entry, all
 * through encrypted requests to three view models. onCreate reads the category into biller and
 * sends submitBillerRequest; a reply with outCode "0" triggers loadBillerList, whose result fills
 * billerList, the RecyclerView and a search watcher. Editing runs showUpdateDialog,
 * validateUpdateInput and sendUpdateRequest; deleting runs sentOtp, waits for the OTP reply, then
 * showDeleteDialog, validateDeleteInput and beneficiaryDeleteExe. The selected biller's details
 * live in the public var fields that the dialogs and request builders read, and both dialogs share
 * the single dialog field. Every reply handler treats outCode "0" as success, "2" as an expired
 * session and anything else as an error.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.util.BaseActivity2 as BaseActivity

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.welcome.RequestHelper

import crypto.RsaEncryptor

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.UtilityViewBeneficiaryAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.helpers.CommonUtils

import app.response.ApiHeaderProvider

import app.observers.UiHelper

import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

class BillerListActivity : Hilt_BillerListActivity() {
    private lateinit var globalVariable: GlobalVariable
    /**
     * Created in onCreate. Each request builder receives it and the reply handlers dismiss it, so
     * it must exist before the first request is sent.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Shared by the update and delete dialogs. Each show call replaces it, and the success
     * handlers in observeEvents dismiss whichever dialog opened last. It is lateinit, so reading
     * it before either dialog has opened throws.
     */
    private lateinit var dialog: Dialog
    /**
     * Rebuilt on every billerList emission around the same billerList instance.
     */
    lateinit var adapter: UtilityViewBeneficiaryAdapter
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var utility_RecyclerView: RecyclerView
    private lateinit var inputSearchAcc: EditText
    /**
     * Backing list for the adapter. It is cleared and refilled in place on each load rather than
     * replaced.
     */
    var billerList: ArrayList<BillerModel> = ArrayList()
    val otherBankViewModel: OtherBankViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val menuModel: MenuViewModel by viewModels()

    /**
     * Holds the outMessage of a successful OTP reply, which the delete dialog then shows.
     */
    var otpOutMessage: String = ""
    var nickName: String = ""
    /**
     * customerCode, customerName, billType, billTypeDesc and oldstatus are only read in this
     * class, so they must be set on the activity before either dialog or request uses them. An
     * empty customerCode blocks both submits.
     */
    var customerCode: String = ""
    var customerName: String = ""
    var billType: String = ""
    var billTypeDesc: String = ""
    var mobileNo: String = ""
    var emailId: String = ""
    /**
     * Holds "Y" or "N" once the update dialog opens, seeded from oldstatus and changed by the
     * Active and Inactive toggles. The list requests send it as well.
     */
    var status: String = ""
    var oldstatus: String = ""
    /**
     * Holds the category from the BILLER intent extra: "UTILITY", "INSURANCE", "TUTION", or "" for
     * any other extra. It is the bill type in the list requests and picks the dashboard for back
     * navigation.
     */
    var biller: String = ""

    /**
     * Final step of deletion, called by validateDeleteInput with the typed OTP. The request fields
     * carry other names here: the OTP goes in accountno, customerCode in cardno and billType in
     * transid, each encrypted, while the authorization token goes in otpid unencrypted. The reply
     * arrives in beneficiaryDeleteResult.
     */
    private fun beneficiaryDeleteExe(otpCode: String) {
        val request = UiHelper.createCreditCardRequest(pDialog)
        UiHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setMobileSession(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setBusinesskey(RsaEncryptor.getRsa_encrypt("UTILITY"))
        request.setAccountno(RsaEncryptor.getRsa_encrypt(otpCode))
        request.setSubkey(RsaEncryptor.getRsa_encrypt(""))
        request.setCardno(RsaEncryptor.getRsa_encrypt(customerCode))
        request.setTransid(RsaEncryptor.getRsa_encrypt(billType))
        request.setOtpid(globalVariable.authorization)
        // Uses the auth header set, as sentOtp does, while the menuModel requests use
        // ApiHeaderProvider.headers.
        otherBankViewModel.beneficiaryDeleteExe(
            ApiHeaderProvider.authHeaders(globalVariable),
            request
        )
    }

/**
 * Active toggle: sets "Y" and swaps colours and backgrounds so that the active label shows the app
 * colour and the selected border.
 */
private fun selectStatusYes(tvActiveBene: TextView, tvInactiveBene: TextView) {
    status = "Y"
    tvActiveBene.setTextColor(ContextCompat.getColor(this, R.color.app_color))
    tvInactiveBene.setTextColor(ContextCompat.getColor(this, R.color.black))
    tvActiveBene.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
    tvInactiveBene.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
}

/**
 * Mirror of selectStatusYes for "N": the inactive label gets the app colour and the selected
 * background, and the active label is reset.
 */
private fun selectStatusNo(tvActiveBene: TextView, tvInactiveBene: TextView) {
    status = "N"
    tvActiveBene.setTextColor(ContextCompat.getColor(this, R.color.black))
    tvInactiveBene.setTextColor(ContextCompat.getColor(this, R.color.app_color))
    tvActiveBene.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
    tvInactiveBene.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
}

  /**
   * Checks the update form in order and reports only the first failure: an empty customerCode,
   * then an empty nick name, then no network. Email and mobile are not checked and may be empty.
   * For example, an empty nick name with no connection shows only the nick name error. On success
   * the three inputs are copied into the activity fields, because sendUpdateRequest reads the
   * fields and not the views.
   */
  private fun validateUpdateInput(
    nickNameEditText: TextInputEditText,
    emailIdEditText: TextInputEditText,
    mobileNoEditText: TextInputEditText
) {
    when {
        customerCode.isEmpty() -> {
            // "BAN" in globalVariable.language selects the Bengali message; any other value
            // selects English.
            val errorMessage = if ("BAN" == globalVariable.language) {
                "অনুগ্রহ করে কাস্টমার কোড লিখুন।"
            } else {
                "Please Enter Customer Code"
            }
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
        }

        CardScreenUtils.getTextLength(nickNameEditText) == 0 -> {
            val errorMessage = if ("BAN" == globalVariable.language) {
                "অনুগ্রহ করে ডাক নাম লিখুন।"
            } else {
                "Please Enter Nick Name"
            }
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
        }

        !NetworkUtils.isConnected(this) ->
            DialogHelper.showNoInternetDialog(this, globalVariable.language)

        else -> {
            nickName = nickNameEditText.text.toString()
            emailId = emailIdEditText.text.toString()
            mobileNo = mobileNoEditText.text.toString()
            sendUpdateRequest()
        }
    }
}

/**
 * Builds the edit dialog for the selected biller. It shows the code, name and type read-only,
 * prefills the nick name, email and mobile inputs from the fields, and adds an Active/Inactive
 * toggle. Submit goes to validateUpdateInput. Because setCancelable(false) turns off back-press
 * and outside-touch dismissal, only the cancel button and close icon close it.
 */
private fun showUpdateDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.utility_beneficiary_update_dialog)
        dialog.setCancelable(false)
        // The window attributes are copied here and set to full width and content height, but they
        // are applied only after show() at the end.
        val layoutParams = CommonUtils.createLayoutParams(dialog.window, 0)
        CommonUtils.copyAttributes(dialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        val closeIcon = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val btnCancel = dialog.findViewById<View>(R.id.btn_cancel) as AppCompatButton
        val btnSubmit = dialog.findViewById<View>(R.id.btn_submit) as AppCompatButton

        val utilityNo = dialog.findViewById<View>(R.id.tv_utility_no) as TextView
        // This local shadows the customerName field, hence this.customerName below.
        val customerName = dialog.findViewById<View>(R.id.tv_customer_name) as TextView
        val utilityType = dialog.findViewById<View>(R.id.tv_utility_type) as TextView
        val activeText = dialog.findViewById<View>(R.id.tv_active) as TextView
        val inactiveText = dialog.findViewById<View>(R.id.tv_inactive) as TextView
        val utilityNoLevel = dialog.findViewById<View>(R.id.tv_utility_no_label) as TextView
        val customerNameLevel = dialog.findViewById<View>(R.id.tv_customer_name_label) as TextView
        val destinationLevel = dialog.findViewById<View>(R.id.tv_destination_type) as TextView
        val utilityTypeLevel = dialog.findViewById<View>(R.id.tv_utility_type_label) as TextView
        val updateUtilityLevel = dialog.findViewById<View>(R.id.tv_update_utility_beneficiary_level) as TextView
        val textInputLayoutNickName = dialog.findViewById<View>(R.id.nick_name_input) as TextInputLayout
        val textInputLayoutEmail = dialog.findViewById<View>(R.id.email_id_input) as TextInputLayout
        val textInputLayoutMobile = dialog.findViewById<View>(R.id.mobile_no_input) as TextInputLayout
        val nickNameEditText = dialog.findViewById<View>(R.id.et_nick_name_value) as TextInputEditText
        val emailIdEditText = dialog.findViewById<View>(R.id.et_email_id_value) as TextInputEditText
        val mobileNoEditText = dialog.findViewById<View>(R.id.et_mobile_no_value) as TextInputEditText

        // Only "BAN" swaps labels and hints to Bengali resources; otherwise the layout's own text
        // stays.
        if ("BAN" == globalVariable.language) {
            activeText.text = getString(R.string.active_bangla)
            inactiveText.text = getString(R.string.inactive_bangla)
            btnCancel.text = getString(R.string.cancel_bangla)
            btnSubmit.text = getString(R.string.submit_bangla)
            destinationLevel.text = getString(R.string.select_status_bangla)
            utilityNoLevel.text = getString(R.string.utility_no_bangla)
            customerNameLevel.text = getString(R.string.customer_name_bangla)
            utilityTypeLevel.text = getString(R.string.utility_type_bangla)
            updateUtilityLevel.text = getString(R.string.update_utility_beneficiary)
            textInputLayoutNickName.hint = getString(R.string.nick_name_bangla)
            textInputLayoutEmail.hint = getString(R.string.email_bangla)
            textInputLayoutMobile.hint = getString(R.string.email_bangla)
        }

        // Shown trimmed, while sendUpdateRequest sends the untrimmed fields.
        utilityNo.text = customerCode.trim()
        customerName.text = this.customerName.trim()
        utilityType.text = billTypeDesc.trim()

        nickNameEditText.setText(nickName)
        emailIdEditText.setText(emailId)
        mobileNoEditText.setText(mobileNo)

        // Seeds status from oldstatus. "Y" highlights Active; any other value, including "",
        // highlights Inactive and sets "N". Submitting without a tap keeps that state.
        if (oldstatus == "Y") {
            status = "Y"
            activeText.setTextColor(ContextCompat.getColor(this, R.color.app_color))
            inactiveText.setTextColor(ContextCompat.getColor(this, R.color.black))
            activeText.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
            inactiveText.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        } else {
            status = "N"
            activeText.setTextColor(ContextCompat.getColor(this, R.color.black))
            inactiveText.setTextColor(ContextCompat.getColor(this, R.color.app_color))
            activeText.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            inactiveText.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
        }

         activeText.setOnClickListener {
            selectStatusYes(activeText, inactiveText)
        }

       inactiveText.setOnClickListener {
            selectStatusNo(activeText, inactiveText)
        }

         // Submitting leaves the dialog open. It closes through cancel, the close icon or a
         // success handler in observeEvents.
         btnSubmit.setOnClickListener {
            validateUpdateInput(nickNameEditText, emailIdEditText, mobileNoEditText)
        }

         btnCancel.setOnClickListener {
            dialog.cancel()
        }

         closeIcon.setOnClickListener {
            dialog.cancel()
        }

        dialog.show()
        CommonUtils.applyAttributes(dialog, layoutParams)
    }

/**
 * Follows the same first-failure order as validateUpdateInput: an empty customerCode, then an
 * empty OTP, then no network. Only a passing form reaches beneficiaryDeleteExe, with the OTP text
 * as typed.
 */
private fun validateDeleteInput(otpCodeEditText: TextInputEditText) {
    when {
        customerCode.isEmpty() -> {
            val errorMessage = if ("BAN" == globalVariable.language) {
                "অনুগ্রহ করে কাস্টমার কোড লিখুন।"
            } else {
                "Please Enter Customer Code"
            }
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
        }

        CardScreenUtils.getTextLength(otpCodeEditText) == 0 -> {
            val errorMessage = if ("BAN" == globalVariable.language) {
                "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
            } else {
                "Please Enter OTP"
            }
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
        }

        !NetworkUtils.isConnected(this) ->
            DialogHelper.showNoInternetDialog(this, globalVariable.language)

        else -> beneficiaryDeleteExe(otpCodeEditText.text.toString())
    }
}

/**
 * Delete confirmation, opened by the OTP reply. It shows the biller details untrimmed together
 * with otpOutMessage and takes the OTP. Its window setup and sizing match showUpdateDialog, and it
 * is likewise closed only by its buttons.
 */
private fun showDeleteDialog() {
    dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.utility_beneficiary_delete_dialog)
    dialog.setCancelable(false)
    val layoutParams = CommonUtils.createLayoutParams(dialog.window, 0)
    CommonUtils.copyAttributes(dialog, layoutParams)
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

    val closeIcon = dialog.findViewById<View>(R.id.ivClose) as ImageView
    val btnCancel = dialog.findViewById<View>(R.id.btn_cancel) as AppCompatButton
    val btnSubmit = dialog.findViewById<View>(R.id.btn_submit) as AppCompatButton

    val utilityNo = dialog.findViewById<View>(R.id.tv_utility_no) as TextView
    val customerName = dialog.findViewById<View>(R.id.tv_customer_name) as TextView
    val utilityType = dialog.findViewById<View>(R.id.tv_utility_type) as TextView
    val otpMessage = dialog.findViewById<View>(R.id.tv_otp_message) as TextView
    val utilityNoLevel = dialog.findViewById<View>(R.id.tv_utility_no_label) as TextView
    val customerNameLevel = dialog.findViewById<View>(R.id.tv_customer_name_label) as TextView
    val utilityTypeLevel = dialog.findViewById<View>(R.id.tv_utility_type_label) as TextView
    val deleteUtilityLevel = dialog.findViewById<View>(R.id.tv_delete_beneficiary_level) as TextView
    val textInputLayoutOtp = dialog.findViewById<View>(R.id.otp_input) as TextInputLayout
    val otpEditText = dialog.findViewById<View>(R.id.et_otp_value) as TextInputEditText

    if ("BAN" == globalVariable.language) {
        btnCancel.text = getString(R.string.cancel_bangla)
        btnSubmit.text = getString(R.string.submit_bangla)
        utilityNoLevel.text = getString(R.string.utility_no_bangla)
        customerNameLevel.text = getString(R.string.customer_name_bangla)
        utilityTypeLevel.text = getString(R.string.utility_type_bangla)
        deleteUtilityLevel.text = getString(R.string.delete_beneficiary_bangla)
        textInputLayoutOtp.hint = getString(R.string.otp_bangla)
    }

    utilityNo.text = customerCode
    customerName.text = this.customerName
    utilityType.text = billTypeDesc
    // otpOutMessage is assigned just before this method runs, in the transOtpResponse observer.
    otpMessage.text = otpOutMessage

    btnSubmit.setOnClickListener {
        validateDeleteInput(otpEditText)
    }

    btnCancel.setOnClickListener {
        dialog.cancel()
    }
    closeIcon.setOnClickListener {
        dialog.cancel()
    }

    dialog.show()
    CommonUtils.applyAttributes(dialog, layoutParams)
}

/**
 * Sends the selected biller's customerCode, billType, billTypeDesc, customerName and the edited
 * nickName, mobileNo, emailId and status ("Y" or "N"). Only mail id, session and these values are
 * encrypted; the access token is sent as is.
 */
private fun sendUpdateRequest() {
    // The helper takes the progress dialog and returns the request object that every setter below
    // fills.
    val request = CommonUtils.showDialog(pDialog)
    CommonUtils.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
    request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
    request.setTerminalCode(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
    request.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
    request.setCustomerCode(RsaEncryptor.getRsa_encrypt(customerCode))
    request.setBillType(RsaEncryptor.getRsa_encrypt(billType))
    request.setBillTypedesc(RsaEncryptor.getRsa_encrypt(billTypeDesc))
    request.setCustomerName(RsaEncryptor.getRsa_encrypt(customerName))
    request.setNickName(RsaEncryptor.getRsa_encrypt(nickName))
    request.setMobile(RsaEncryptor.getRsa_encrypt(mobileNo))
    request.setEmail(RsaEncryptor.getRsa_encrypt(emailId))
    request.setStatus(RsaEncryptor.getRsa_encrypt(status))
    request.setAuthorization(globalVariable.authorization)
    menuModel.updateBeneficiary(ApiHeaderProvider.headers(globalVariable), request)
}

/**
 * Posts through submitBillerRequest, answered in billerValidationResponse. Only biller and status
 * carry values; every other field is an encrypted empty string. On first load status still holds
 * its initial value, since no dialog has set it yet.
 */
private fun sendDeleteRequest() {
    val request = CommonUtils.showDialog(pDialog)
    CommonUtils.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
    request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
    request.setTerminalCode(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
    request.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
    request.setCustomerCode(RsaEncryptor.getRsa_encrypt(""))
    request.setBillType(RsaEncryptor.getRsa_encrypt(biller))
    request.setBillTypedesc(RsaEncryptor.getRsa_encrypt(""))
    request.setCustomerName(RsaEncryptor.getRsa_encrypt(""))
    request.setNickName(RsaEncryptor.getRsa_encrypt(""))
    request.setMobile(RsaEncryptor.getRsa_encrypt(""))
    request.setEmail(RsaEncryptor.getRsa_encrypt(""))
    request.setStatus(RsaEncryptor.getRsa_encrypt(status))
    request.setAuthorization(globalVariable.authorization)
    // Its reply drives sendInsertRequest through the outCode "0" branch of
    // billerValidationResponse.
    menuModel.submitBillerRequest(ApiHeaderProvider.headers(globalVariable), request)
}

/**
 * Second step of the list load, called only from billerValidationResponse on outCode "0". Its
 * payload matches sendDeleteRequest field for field; only the target, loadBillerList, differs. Its
 * reply fills the screen in the billerList observer.
 */
private fun sendInsertRequest() {
    val request = CommonUtils.showDialog(pDialog)
    CommonUtils.setEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
    request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
    request.setTerminalCode(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
    request.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
    request.setCustomerCode(RsaEncryptor.getRsa_encrypt(""))
    request.setBillType(RsaEncryptor.getRsa_encrypt(biller))
    request.setBillTypedesc(RsaEncryptor.getRsa_encrypt(""))
    request.setCustomerName(RsaEncryptor.getRsa_encrypt(""))
    request.setNickName(RsaEncryptor.getRsa_encrypt(""))
    request.setMobile(RsaEncryptor.getRsa_encrypt(""))
    request.setEmail(RsaEncryptor.getRsa_encrypt(""))
    request.setStatus(RsaEncryptor.getRsa_encrypt(status))
    request.setAuthorization(globalVariable.authorization)
    menuModel.loadBillerList(ApiHeaderProvider.headers(globalVariable), request)
}

  /**
   * First step of deletion: requests a transaction OTP using globalVariable.customerCode, not the
   * selected biller's customerCode field. The reply in transOtpResponse opens the delete dialog.
   */
  private fun sentOtp() {
    val activation = CardScreenUtils.showDialogHolder(pDialog)
    CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", activation)
    // encrypted session id followed by three encrypted empty fields
    CommonUtils.setEncryptedSessionAndBlanks(
        globalVariable, "getRsa_encrypt(globalVariable.sessionId)", activation,
        "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")"
    )
    CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", activation)
    // The token goes unencrypted, as in the other requests.
    activation.authorization = globalVariable.authorization
    otpViewModel.sendTransOtp(
        ApiHeaderProvider.authHeaders(globalVariable),
        activation
    )
}

/**
 * Registers every reply handler and is called once from onCreate. The handlers dismiss the
 * progress dialog on each outcome except the list check's outCode "0", which hands over to
 * sendInsertRequest with the dialog still up.
 */
fun observeEvents() {
    menuModel.billerValidationResponse.observe(this) {
            when (it.outCode) {
                "0" -> sendInsertRequest()
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.sessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this@BillerListActivity, it.outMessage, globalVariable.language)
                }
            }
        }

    menuModel.billerList.observe(this) { billerData ->
        if (RequestHelper.dismissAndIsEmpty(pDialog, billerData, "it")) return@observe
        // Each server item maps field by field into a BillerModel, with "" as the last argument.
        // Because toString() is called on each value, a null field becomes the text "null" instead
        // of failing. When the helper above returns true, nothing here runs and the previous rows
        // stay.
        billerList.clear()
        for (i in 0 until billerData.size) {
            billerList.add(
                BillerModel(
                    billerData[i].nickName.toString(),
                    billerData[i].customerCode.toString(),
                    billerData[i].customerName.toString(),
                    billerData[i].billtype.toString(),
                    billerData[i].billtypedes.toString(),
                    billerData[i].mobileno.toString(),
                    billerData[i].emailid.toString(),
                    billerData[i].status.toString(),
                    ""
                )
            )
        }
        utility_RecyclerView.layoutManager = LinearLayoutManager(this)
        utility_RecyclerView.setHasFixedSize(true)
        // The layout manager, adapter and search watcher are created anew on every emission; the
        // click listener is handed this activity.
        adapter = UtilityViewBeneficiaryAdapter(
            billerList, BillerItemClickListener(this)
        )
        utility_RecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        //searchFilter
        inputSearchAcc.addTextChangedListener(BillerFilterWatcher(this))
    }

    // A sent OTP opens the delete dialog, and its outMessage becomes the text shown there.
    otpViewModel.transOtpResponse.observe(this) {
            // Dismissed first, so every outcome, including the dialog-opening success, ends with
            // no progress indicator.
            pDialog.dismiss()
            if ("2" == it.outCode) {
                NavigationHelper.sessionExpired(this, it.outMessage.toString())
                return@observe
            } else if ("0" != it.outCode) {
                DialogHelper.showErrorDialog(this@BillerListActivity, it.outMessage, globalVariable.language)
                return@observe
            }
            otpOutMessage = it.outMessage
            showDeleteDialog()
    }

    // On "0" both the progress dialog and the shared dialog close before the success message, so
    // dialog must already be assigned.
    menuModel.addBillerResponse.observe(this) {
        when (it.outCode) {
            "0" -> {
                pDialog.dismiss()
                dialog.dismiss()
                DialogHelper.showSuccessDialog(this@BillerListActivity, it.outMessage, globalVariable.language)
            }

            "2" -> {
                pDialog.dismiss()
                NavigationHelper.sessionExpired(this, it.outMessage.toString())
            }

            else -> {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this@BillerListActivity, it.outMessage, globalVariable.language)
            }
        }
    }

    // On "0" the shared dialog closes and the success message shows. The other branches mirror the
    // other handlers.
    otherBankViewModel.beneficiaryDeleteResult.observe(this) {
        pDialog.dismiss()
        when (it.outCode) {
            "0" -> {
                dialog.dismiss()
                DialogHelper.showSuccessDialog(this@BillerListActivity, it.outMessage, globalVariable.language)
            }

            "2" -> {
                pDialog.dismiss()
                NavigationHelper.sessionExpired(this, it.outMessage.toString())
            }

            else -> {
                pDialog.dismiss()
                DialogHelper.showErrorDialog(this@BillerListActivity, it.outMessage, globalVariable.language)
            }
        }
    }

    // Failures from each of the three view models arrive in their errorResponse streams. They show
    // it.message instead of an outMessage.
    menuModel.errorResponse.observe(this) {
        pDialog.dismiss()
        DialogHelper.showErrorDialog(this@BillerListActivity, it.message, globalVariable.language)
    }

    otherBankViewModel.errorResponse.observe(this) {
        pDialog.dismiss()
        DialogHelper.showErrorDialog(this@BillerListActivity, it.message, globalVariable.language)
    }

    otpViewModel.errorResponse.observe(this) {
        pDialog.dismiss()
        DialogHelper.showErrorDialog(this, it.message, globalVariable.language)
    }
}

    /** Delete (the row's delete icon): an OTP first; its reply opens the delete dialog. */
    fun onDeleteModeBillerSelected() {
        sentOtp()
    }

    /** Edit (the row's edit icon): the update dialog for the tapped biller. */
    fun onBillerSelected() {
        showUpdateDialog()
    }

  /**
   * Order matters here. Views, globalVariable and pDialog are set up before any request, the
   * BILLER extra is read before sendDeleteRequest uses biller, and observeEvents is attached right
   * after that first request is sent.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_biller_list)
    toolbar = findViewById(R.id.toolbar)
    iv_header_back = toolbar.findViewById(R.id.iv_header_back)
    toolbar_title = toolbar.findViewById(R.id.toolbar_title)
    iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
    utility_RecyclerView = findViewById(R.id.utility_RecyclerView)
    inputSearchAcc = findViewById(R.id.inputSearchAcc)

    // The application object holds the language, session, tokens and user ids read throughout this
    // class.
    globalVariable = this.applicationContext as GlobalVariable
    pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

      setSupportActionBar(toolbar)
    toolbar_title.text = getString(R.string.biller_list)
    iv_header_logout.visibility = View.INVISIBLE
      // Back navigation maps "INSURANCE" to InsuranceDashboard, "TUTION" to EducationDashboard and
      // anything else, including "", to UtilityDashboard.
      iv_header_back.setOnClickListener {
          val intent: Intent
          if (biller == "INSURANCE") {
              intent = Intent(this, InsuranceDashboard::class.java)
          } else if (biller == "TUTION") {
              intent = Intent(this, EducationDashboard::class.java)
          } else {
              intent = Intent(this, UtilityDashboard::class.java)
          }
          NavigationHelper.navigate(intent, this)
      }
    // An empty loginId starts the session-expired flow, but onCreate carries on to the request
    // below without returning.
    if (globalVariable.loginId.isEmpty()) {
        NavigationHelper.sessionExpired(this, "Your active session is expired. Please login again.")
    }
    try {
        val intent: Intent = this.intent
        // A missing extra, or one outside the three known values, leaves biller as "". The list
        // request then sends an empty bill type, and back navigation goes to UtilityDashboard.
        if ("UTILITY" == intent.getStringExtra("BILLER")) {
         biller = "UTILITY"
        }else if ("INSURANCE" == intent.getStringExtra("BILLER")) {
            biller = "INSURANCE"
        }else if("TUTION" == intent.getStringExtra("BILLER")){
            biller = "TUTION"
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Without a network only the no-internet dialog shows, and the list stays empty.
    if (NetworkUtils.isConnected(this)) {
        sendDeleteRequest()
    } else {
        DialogHelper.showNoInternetDialog(this, globalVariable.language)
    }

    observeEvents()

    // Replaces default back handling while this activity is at least started.
    onBackPressedDispatcher.addCallback(
        this,
        object : OnBackPressedCallback(true) {
            // Uses the same dashboard mapping as the header back arrow.
            override fun handleOnBackPressed() {
                val intent: Intent
                if (biller== "INSURANCE") {
                    intent = Intent(this@BillerListActivity, InsuranceDashboard::class.java)
                } else if(biller== "TUTION"){
                    intent = Intent(this@BillerListActivity, EducationDashboard::class.java)
                }else{
                    intent = Intent(this@BillerListActivity, UtilityDashboard::class.java)
                }
                NavigationHelper.navigate(intent, this@BillerListActivity)
            }
        })
}
}
