package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import app.response.ApiHeaderProvider
import app.fundtransfer2.CreditCardTransferBaseActivity
import com.google.android.material.textfield.TextInputEditText
import app.welcome.RequestHelper
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils
import time.DateUtil
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NetworkUtils

/**
 * Credit card fund transfer screen. cardNo, destType and bankType hold the user's choices, and
 * every request built below copies them from here.
 */
class CreditCardFundTransfer : CreditCardTransferBaseActivity() {

    val creditCardViewModel: CreditCardViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var submitButton: AppCompatButton

    private lateinit var tv_own_bank: TextView
    private lateinit var tv_other_bank: TextView

    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var destination_beneficiary_info_layout: LinearLayout

    private lateinit var sourceAccountTitle: TextView

    /**
     * All selection fields start empty. bankType becomes "OW" or "OT" only in the click handlers
     * below.
     */
    private var destType = ""
    private var bankType = ""
    private var cardNo = ""
    private var accountType = ""
    private var destAccountNo = ""

    /**
     * Checks the card number first, then the destination type. Only when both pass does it switch
     * to own bank ("OW") and request destinations. Messages are in Bangla when countryCode is
     * "BAN".
     */
    private fun onOwnBankClick(view: View) {
        when {
            !AmountFormatter.hasValue(cardNo) -> {
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.language) "অনুগ্রহ করে কার্ড নাম্বার লিখুন।" else "Please Enter Card Number",
                    globalVariable.language
                )
                return
            }

            AmountFormatter.hasValue(destType) -> {
                bankType = "OW"
                // Clears the account number and hides the beneficiary block, so nothing entered
                // under the previous bank type stays on screen.
                et_account_number_value.setText("")

                destination_beneficiary_info_layout.visibility = View.GONE

                // The selected tab gets the app color and the select border, the other gets black
                // and the unselect border. Keep these four calls paired, or both tabs can look
                // selected.
                CommonUtils.applyTextColor(this, R.color.app_color, tv_own_bank)
                CommonUtils.applyTextColor(this, R.color.black, tv_other_bank)
                tv_own_bank.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_select,
                    null
                )
                tv_other_bank.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_unselect,
                    null
                )

                // The network check comes after the tab switch. Without a connection the tab stays
                // highlighted and bankType stays "OW", but no request is sent.
                if (!NetworkUtils.isNetworkAvailable(this@CreditCardFundTransfer)) {
                    DialogHelper.showAlertMessage(
                        this@CreditCardFundTransfer,
                        globalVariable.language
                    )
                    return
                }
                creditCardDestination()
            }

            else -> {
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডেস্টিনেশন টাইপ সিলেক্ট করুন।" else "Please Select Destination Type",
                    globalVariable.language
                )
                return
            }
        }
    }

    /**
     * Mirror of onOwnBankClick with bankType "OT". Any change to the checks or styling belongs in
     * both handlers.
     */
    private fun onOtherBankClick(view: View) {
        when {
            !AmountFormatter.hasValue(cardNo) -> {
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.language) "অনুগ্রহ করে কার্ড নাম্বার লিখুন।" else "Please Enter Card Number",
                    globalVariable.language
                )
                return
            }

            AmountFormatter.hasValue(destType) -> {
                bankType = "OT"
                et_account_number_value.setText("")

                destination_beneficiary_info_layout.visibility = View.GONE

                CommonUtils.applyTextColor(this, R.color.app_color, tv_other_bank)
                CommonUtils.applyTextColor(this, R.color.black, tv_own_bank)
                tv_other_bank.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_select,
                    null
                )
                tv_own_bank.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_unselect,
                    null
                )

                // As in the own bank handler, the tab is already switched and bankType is already
                // "OT" when this check fails.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showAlertMessage(
                        this@CreditCardFundTransfer,
                        globalVariable.language
                    )
                    return
                }
                creditCardDestination()
            }

            else -> {
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডেস্টিনেশন টাইপ সিলেক্ট করুন।" else "Please Select Destination Type",
                    globalVariable.language
                )
                return
            }
        }
    }

    /**
     * Each field is encrypted on its own with RsaEncryptor. Only bankType and destType carry
     * selection state here, and the remaining transfer fields go out empty.
     */
    private fun creditCardDestination() {
        val creditCardRequest = RequestHelper.newRequest(pDialog)
        creditCardRequest.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        creditCardRequest.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        RequestHelper.putEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", creditCardRequest)
        creditCardRequest.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        // The date is read when the request is built, so each call carries its own timestamp.
        creditCardRequest.date = RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew())
        // Only this request sets bankTypeKey to "BNKTYP". creditCardDestinationList sends it
        // empty.
        creditCardRequest.bankTypeKey = RsaEncryptor.getRsa_encrypt("BNKTYP")
        creditCardRequest.bankType = RsaEncryptor.getRsa_encrypt(bankType)
        creditCardRequest.destType = RsaEncryptor.getRsa_encrypt(destType)
        creditCardRequest.accountType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.destAccountNo = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.remarks = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.otp = RsaEncryptor.getRsa_encrypt("")
        // deviceInfo is the only field assigned without getRsa_encrypt.
        creditCardRequest.deviceInfo = globalVariable.deviceInfo

        // The result comes back through creditCardViewModel, not as a return value.
        creditCardViewModel.creditCardDestination(
            ApiHeaderProvider.buildHeaders(globalVariable),
            creditCardRequest
        )
    }

    /**
     * Same fields as creditCardDestination except bankTypeKey, so it still depends on bankType and
     * destType being set.
     */
    private fun creditCardDestinationList() {
        val creditCardRequest = RequestHelper.newRequest(pDialog)
        creditCardRequest.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        creditCardRequest.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        RequestHelper.putEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", creditCardRequest)
        creditCardRequest.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        creditCardRequest.date = RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew())
        creditCardRequest.bankTypeKey = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.bankType = RsaEncryptor.getRsa_encrypt(bankType)
        creditCardRequest.destType = RsaEncryptor.getRsa_encrypt(destType)
        creditCardRequest.accountType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.destAccountNo = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.remarks = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.otp = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.deviceInfo = globalVariable.deviceInfo

        creditCardViewModel.creditCardDestinationList(
            ApiHeaderProvider.buildHeaders(globalVariable),
            creditCardRequest
        )
    }

    /**
     * Source request: it carries only terminal, device and session identity, and every selection
     * field goes out empty. It reads no screen state, so it can run before the user has chosen
     * anything.
     */
    private fun creditCardSrc() {
        val creditCardRequest = RequestHelper.newRequest(pDialog)
        creditCardRequest.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        creditCardRequest.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        RequestHelper.putEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", creditCardRequest)
        creditCardRequest.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        creditCardRequest.date = RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew())
        creditCardRequest.bankTypeKey = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.bankType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.destType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.accountType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.destAccountNo = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.remarks = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.otp = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.deviceInfo = globalVariable.deviceInfo

        creditCardViewModel.creditCardSrc(
            ApiHeaderProvider.buildHeaders(globalVariable),
            creditCardRequest
        )
    }

    /**
     * Builds the same fields as creditCardSrc. The two differ only in which view model call
     * receives the request.
     */
    private fun creditCardSrcList() {
        val creditCardRequest = RequestHelper.newRequest(pDialog)
        creditCardRequest.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        creditCardRequest.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        RequestHelper.putEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", creditCardRequest)
        creditCardRequest.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        creditCardRequest.date = RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew())
        creditCardRequest.bankTypeKey = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.bankType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.destType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.accountType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.destAccountNo = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.remarks = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.otp = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.deviceInfo = globalVariable.deviceInfo

        creditCardViewModel.creditCardSrcList(
            ApiHeaderProvider.buildHeaders(globalVariable),
            creditCardRequest
        )
    }
}
