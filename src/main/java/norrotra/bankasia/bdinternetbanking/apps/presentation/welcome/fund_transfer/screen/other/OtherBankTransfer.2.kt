package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import app.response.ApiHeaderProvider
import app.welcome.WelcomeBaseActivity
import com.google.android.material.textfield.TextInputEditText
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.request.CreditCardRequest
import crypto.RsaEncryptor.getRsa_encrypt
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import utils.Validation

/**
 * The screen for transfers to another bank. The user picks a source account, a rail (NPSB, RTGS,
 * or BEFTN going by the views), a beneficiary and an amount, then submits with an OTP.
 */
class OtherBankTransfer : WelcomeBaseActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable

    // Main UI Components
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_remarks_value: TextInputEditText
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var confirmButton: AppCompatButton

    // Layout containers
    private lateinit var destination_beneficiary_info_layout: LinearLayout

    // Transfer type options
    private lateinit var beftn_layout: LinearLayout
    private lateinit var npsb_layout: LinearLayout
    private lateinit var rtgs_layout: LinearLayout
    private lateinit var tv_beftn: TextView
    private lateinit var tv_npsb: TextView
    private lateinit var tv_rtgs: TextView
    private lateinit var creditCardFeeText: TextView
    private lateinit var balanceInfoText: TextView

    // Data lists
    private var otherBankOptions: ArrayList<OtherBankOptions> = ArrayList()

    // Transfer data
    private var accountNo: String = ""
    /**
     * Empty until a rail is chosen; onSubmitClick rejects the submit while it is still empty.
     */
    private var transType: String = ""
    private var bankName: String = ""
    private var accountTitle: String = ""
    private var sourceAccountNo2: String = ""
    /**
     * These destination fields are reset to empty on every rail change and must be filled again
     * before submit.
     */
    private var destAccountNo: String = ""
    private var destAccountTitle: String = ""
    private var type: String = ""
    private var bankCode: String = ""
    private var branchCode: String = ""
    private var bankAddress: String = ""
    private var destRoutingCode: String = ""

    private lateinit var otherBankViewModelLazy: Lazy<OtherBankViewModel>

    /**
     * Selecting NPSB requires a source account and a network connection. On success it resets the
     * beneficiary, highlights the NPSB option and asks for an OTP.
     */
    private fun onNpsbClick(view: View) {
        when {
            accountNo.isEmpty() -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Source Account", globalVariable.language)
                }
            }
            else -> {
                // The offline check returns before transType is set, so an offline tap leaves the
                // previous selection and beneficiary untouched.
                if (!NetworkUtils.isOnline(this)) {
                    DialogHelper.showInfo(this, globalVariable.language)
                    return
                }

                transType = "NPSB"

                // Destination data is cleared whenever the rail changes. Otherwise a beneficiary
                // and bank code picked under the previous rail would still pass the submit checks
                // for destAccountNo and bankCode.
                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankAddress = ""
                branchCode = ""
                destRoutingCode = ""

                // Reset beneficiary data
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE

                // Exactly one option keeps app_color text and the "select" background; the other
                // two are reset to the unselected look.
                tv_beftn.setTextColor(getColor(R.color.black))
                tv_npsb.setTextColor(getColor(R.color.app_color))
                tv_rtgs.setTextColor(getColor(R.color.black))

                beftn_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                rtgs_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)

                // An OTP is requested on each rail selection, so the code typed into et_otp_value
                // belongs to the latest choice.
                requestOtherBankOtp()
            }
        }
    }

    /**
     * Mirrors onNpsbClick for RTGS; only transType and the highlighted option differ.
     */
    private fun onRtgsClick(view: View) {
        when {
            accountNo.isEmpty() -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Source Account", globalVariable.language)
                }
            }
            else -> {
                if (!NetworkUtils.isOnline(this)) {
                    DialogHelper.showInfo(this, globalVariable.language)
                    return
                }

                transType = "RTGS"

                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankAddress = ""
                branchCode = ""
                destRoutingCode = ""

                // Reset beneficiary data
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE

                tv_beftn.setTextColor(getColor(R.color.black))
                tv_npsb.setTextColor(getColor(R.color.black))
                tv_rtgs.setTextColor(getColor(R.color.app_color))

                beftn_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                rtgs_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)

                requestOtherBankOtp()
            }
        }
    }

    /**
     * The checks run in order and only the first failure is reported. The source account comes
     * first, then rail, destination account, bank code, amount and RTGS remarks.
     */
    private fun onSubmitClick(view: View) {
        when {
            // For customer type "BAN" every warning shows the escaped-text message; all other
            // types get the English text.
            !Validation.isValid(accountNo) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Source Account", globalVariable.language)
                }
            }
            !Validation.isValid(transType) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Destination Type", globalVariable.language)
                }
            }
            !Validation.isValid(destAccountNo) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Destination Account", globalVariable.language)
                }
            }
            !Validation.isValid(bankCode) -> {
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u09ac\u09cd\u09af\u09be\u0982\u0995 \u09a8\u09be\u09ae \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Select Bank Name", globalVariable.language)
                }
            }
            !Validation.isValid(et_amount_value.text.toString()) -> {
                et_amount_value.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09be\u0995\u09be\u09b0 \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Enter Amount", globalVariable.language)
                }
            }
            // Remarks are mandatory only for RTGS. For other rails an empty remark falls through
            // to the transfer.
            !Validation.isValid(et_remarks_value.text.toString()) && transType == "RTGS" -> {
                et_remarks_value.requestFocus()
                if ("BAN" == globalVariable.language) {
                    DialogHelper.showWarning(this, "Please Enter Remarks", globalVariable.language)
                } else {
                    DialogHelper.showWarning(this, "Please Enter Remarks", globalVariable.language)
                }
            }
            else -> {
                // All validations passed, proceed with transfer
                if (!NetworkUtils.isOnline(this)) {
                    // The network check runs only after every field check has passed, so
                    // validation warnings appear even when offline.
                    DialogHelper.showInfo(this, globalVariable.language)
                    return
                }

                // The transfer is not sent from here; checkServiceOnOff decides whether to
                // proceed.
                checkServiceOnOff()
            }
        }
    }

    /**
     * Builds the request from the current field values and hands it to the view model. Every field
     * except userId goes through getRsa_encrypt, including the constant and empty ones.
     */
    private fun otherBankdoExecute() {
        // Show loading dialog
        pDialog.show()

        // Create request
        val request = CreditCardRequest().apply {
            mailId = getRsa_encrypt(globalVariable.mailId)
            sessionId = getRsa_encrypt(globalVariable.sessionId)
            empty0 = getRsa_encrypt("")
            // Inside apply, a bare transType would resolve to the request's own property, so the
            // activity's field must be qualified with this@OtherBankTransfer. The same applies to
            // accountNo, bankCode, branchCode, destAccountNo and destAccountTitle below.
            transType = getRsa_encrypt(this@OtherBankTransfer.transType)
            otp = getRsa_encrypt(et_otp_value.text.toString())
            companyCode = getRsa_encrypt("001")
            accountNo = getRsa_encrypt(this@OtherBankTransfer.accountNo)

            // Format amount
            val formattedAmount = Validation.formatAmount(et_amount_value.text.toString())
            // The amount is normalised by Validation.formatAmount before it is passed to
            // getRsa_encrypt, so the raw input text is not sent as typed.
            amount = getRsa_encrypt(formattedAmount)

            bankCode = getRsa_encrypt(this@OtherBankTransfer.bankCode)
            branchCode = getRsa_encrypt(this@OtherBankTransfer.branchCode)
            destAccountNo = getRsa_encrypt(this@OtherBankTransfer.destAccountNo)
            destAccountTitle = getRsa_encrypt(this@OtherBankTransfer.destAccountTitle)
            // destType is taken from the type field, which these rail handlers never set.
            destType = getRsa_encrypt(this@OtherBankTransfer.type)
            remarks = getRsa_encrypt(et_remarks_value.text.toString())
            imei = getRsa_encrypt(globalVariable.imei)
            terminalId = getRsa_encrypt("MOBIBANK")
            empty1 = getRsa_encrypt("")
            empty2 = getRsa_encrypt("")
            empty3 = getRsa_encrypt("")
            empty4 = getRsa_encrypt("")
            userId = globalVariable.loginId
        }

        // Execute transaction
        getOtherBankViewModel().otherBankdoExecute(
            ApiHeaderProvider.RequestHeaderBuilder.build(globalVariable), request
        )
    }
}
