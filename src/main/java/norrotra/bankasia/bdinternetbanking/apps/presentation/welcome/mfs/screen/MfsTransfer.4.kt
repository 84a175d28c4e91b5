package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.BaseActivity2 as BaseActivity

import java.util.ArrayList

import app.request.MfsRequest

import imaging.ImageHelper

import app.response.ApiHeaderProvider

import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

import crypto.RsaEncryptor

class MfsTransfer : BaseActivity() {
    private val transactionViewModel: TransactionValidationViewModel by  viewModels()
    private val accountViewModel: AccountViewModel by  viewModels()
    val torvaLinModel: TorvaLinModel by viewModels()
    private val otpViewModel : OtpViewModel by viewModels()
    private val historyLazy : MenuViewModel by viewModels()
    private val customerInfoViewModel: CustomerInfoViewModel by viewModels()

    private lateinit var amountInput: TextInputEditText
    private  lateinit var  dateValue: TextView
    private lateinit var narrationInput: TextInputEditText
    private  lateinit var convertedTotalAmount: TextView
    private lateinit var walletNoInput: TextInputEditText
    private  lateinit var  referenceValue: TextView
    private lateinit var nickNameValue: TextInputEditText
    private lateinit var  successMobileNoLabel: TextView
    private lateinit var emailInput: TextInputEditText
    private lateinit var mfsTypeTitle: TextView
    private lateinit var  logoImage:ImageView
    private lateinit var billTitle: TextView
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var typeTitle: TextView
    private lateinit var btnCancel: AppCompatButton
    private lateinit var dateTitle: TextView
    private lateinit var  btnHome: AppCompatButton
    private lateinit var beneficiaryName: TextView
    private lateinit var addBeneficiaryBtn: AppCompatButton
    private lateinit var beneficiaryAddress: TextView
    private lateinit var btnDownloadVoucher: AppCompatButton
    private lateinit var beneficiaryGender: TextView
    private lateinit var   seeNarration: AppCompatButton
    private lateinit var beneficiaryDob: TextView
    private lateinit var amountLayout: LinearLayout
    private lateinit var beneficiaryList : AppCompatButton
    private lateinit var backLabel: TextView
    private lateinit var  saveVoucherLayout: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private  lateinit var  narrationTag: LinearLayout
    private lateinit var confirmWalletNoLabel: TextView
    private lateinit var mfs_transfer_input_layout: LinearLayout
    private lateinit var mfs_transfer_confirm_layout: LinearLayout
    private lateinit var mfs_transfer_success_layout: LinearLayout
    private lateinit var mfs_trans_save_beneficiary_layout: LinearLayout
    private lateinit var confirmSourceAccountTitleText: TextView
    private lateinit var confirmSourceAccountNoText: TextView
    private lateinit var confirmMfsTypeText: TextView
    private lateinit var confirmWalletNoText: TextView
    private lateinit var confirmAmountText: TextView
    private lateinit var confirmNarrationText: TextView
    private lateinit var confirmReferenceText: TextView
    private lateinit var confirmBeneficiaryNameText: TextView
    private lateinit var successWalletNoValue: TextView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var successMfsType: TextView
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var  successAmount: TextView
    private lateinit var  successDateValue: TextView
    private lateinit var  successRefValue: TextView
    private lateinit var successBillValue: TextView
    private lateinit var layout_balance: LinearLayout
    private lateinit var availableBalanceText: TextView
    /**
     * Filled in the same order as the account spinner, so a spinner position can be used directly
     * as an index here.
     */
    private var accountOptions = ArrayList<CodeDesOptions>()
    private var accountName: String = ""
    private var accountNo: String = ""
    private var availableBalance:String = ""
    private var amount: String = ""
    private var reference: String = ""
    private var narration: String = ""
    private var mfsType: String = ""
    private var mobileNo: String = ""
    private var onBackMobileNo: String = ""

    companion object {

        /**
         * goToDashboard, goBackToDashboard, returnToDashboard and openDashboard all do the same
         * thing: open MfsDashboard through NavigationHelper. The view argument is not used.
         */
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
            // WelcomeDashboardActivity reads the "BENE" extra. This exit uses startActivity
            // directly instead of NavigationHelper, unlike the other exits.
            intent.putExtra("BENE","MBENE")
            t.startActivity(intent)
        }

        /**
         * Go back from the Confirmation Screen to the input screen, otherwise to the Dashboard
         */
        private fun onBackNavigation(t: MfsTransfer, view: View) {
            val intent = Intent(t, MfsDashboard::class.java)
            // Back from the confirmation step returns to the input step. From any other step,
            // including the success and save-beneficiary layouts, it leaves for MfsDashboard.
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
            // The input, confirm, success and save-beneficiary layouts act as steps of one screen.
            // Only one is meant to be visible at a time, so every other step is hidden here.
            t.mfs_transfer_input_layout.visibility = View.GONE
            t.mfs_transfer_confirm_layout.visibility = View.GONE
            t.mfs_transfer_success_layout.visibility = View.GONE
            t.mfs_trans_save_beneficiary_layout.visibility = View.VISIBLE
        }

        private fun shareVoucher(t: MfsTransfer, view: View) {
            val emailImage = t.success_voucher_layout
            // The shared image is a bitmap of the success voucher layout, so it contains whatever
            // that layout currently shows.
            val emailBitmap = ImageHelper.getBitmapFromView(emailImage)
            AmountFormatter.shareImage(emailBitmap, t)
        }


        private fun showMfstDialog(t: MfsTransfer, view: View) {
            DialogHelper2.showInfoDialog(t, "MFST")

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
            // Position 0 is treated as "no account chosen", so accountOptions must line up with
            // the spinner entries, with index 0 never read as an account. Choosing it clears
            // accountNo and hides the balance.
            if (position > 0) {
                val optionData = t.accountOptions[position]
                t.accountNo = optionData.code.toString()
                // Hide the balance before the new lookup so the previous account's figure is never
                // shown against the newly chosen account.
                t.layout_balance.visibility = View.GONE
                // When offline, accountNo is still updated but no balance is loaded, so the
                // balance row stays hidden until a later selection succeeds.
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
            // Without an MFS type nothing is sent. With one, the flow continues through
            // requestCustomerInfo rather than posting the transfer from here.
            if (!AmountFormatter.hasValue(t.mfsType)) {
                val j = if ("BAN" == t.globalVariable.language) t.globalVariable else t.globalVariable
                DialogHelper.showAlert(t, "Please Select MFS Type", j.language)
            } else {
                t.requestCustomerInfo()

            }
        }
    }

    private fun  sendMfsRequestS() {
        // The progress dialog is shown before the request is built, so it is already visible while
        // the fields are encrypted.
        this.pDialog.show()
        val data = MfsRequest()
        // Every request field except authorization goes through RsaEncryptor separately. Even the
        // empty wallet number is encrypted, so the server receives an encrypted empty value rather
        // than a missing field.
        data.mailId = RsaEncryptor.getRsa_encrypt(this.globalVariable.mailId)
        data.sessionId = RsaEncryptor.getRsa_encrypt(this.globalVariable.sessionId)
        // This request differs from sendMfsRequestY only in operationMode ("S" here, empty there)
        // and in the view model call it is posted through.
        data.operationMode = RsaEncryptor.getRsa_encrypt("S")
        data.mfsType = RsaEncryptor.getRsa_encrypt(mfsType)
        data.walletNo = RsaEncryptor.getRsa_encrypt("")

        data.status = RsaEncryptor.getRsa_encrypt("Y")
        data.authorization = globalVariable.authorization
        this.torvaLinModel.postRequestS(ApiHeaderProvider.createHeader(this.globalVariable), data)
    }

    private fun  sendMfsRequestY() {
        this.pDialog.show()
        val data = MfsRequest()
        data.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        data.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        // Empty operationMode is what separates this request from the "S" one; the mfsType,
        // walletNo and status values are the same.
        data.operationMode = RsaEncryptor.getRsa_encrypt("")
        data.mfsType = RsaEncryptor.getRsa_encrypt(mfsType)
        data.walletNo = RsaEncryptor.getRsa_encrypt("")
        data.status = RsaEncryptor.getRsa_encrypt("Y")
        data.authorization = globalVariable.authorization
        this.torvaLinModel.postRequestY(ApiHeaderProvider.createHeader(this.globalVariable), data)
    }

}
