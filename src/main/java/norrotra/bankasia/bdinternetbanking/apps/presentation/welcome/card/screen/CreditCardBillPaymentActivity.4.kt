package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.response.ApiHeaderProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.request.ActivationRequest
import app.request.CreditCardRequest as NpsbRequest
import crypto.RsaEncryptor.getRsa_encrypt
import app.core.util.DialogHelper
import utils.Validation

@AndroidEntryPoint
class CreditCardBillPaymentActivity : BaseActivity() {

    /**
     * These lateinit fields must be assigned before registerButtonListener runs. The click
     * handlers read them, and an unassigned one throws UninitializedPropertyAccessException.
     */
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var bdt_layout: LinearLayout
    private lateinit var currency_rate_info_layout: LinearLayout
    private lateinit var destination_beneficiary_info_layout: LinearLayout
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var et_remarks_value: TextInputEditText
    private lateinit var tv_bdt: TextView
    private lateinit var tv_usd: TextView
    private lateinit var usd_amount_input: TextInputLayout
    private lateinit var usd_layout: LinearLayout

    /**
     * An empty string means "not selected yet". The currency guards test for that, so these must
     * be reset to "" rather than to any other placeholder.
     */
    private var accountNo = ""
    private var transType = ""
    private var destAccountTitle = ""

    private var bankCode = ""
    private var branchCode = ""
    private var shadowAc = ""
    private var currencyType = ""

    // Currency selection: BDT allows direct amount entry, USD locks the amount field and loads the exchange rate
    private fun registerButtonListener() {
        // Both currency buttons check the same things first. A source account and a transfer type
        // must be chosen before the currency can change. Otherwise the dialog is shown and the
        // current currency state stays as it is.
        bdt_layout.setOnClickListener{
            if(accountNo.isEmpty())
            {
                var msg =""
                // Only the exact value "BAN" selects the Bangla text. Any other value falls back
                // to English.
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।"
                else
                    msg = "Please Select Source Account"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else if(transType == "")
            {
                var msg =""
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।"
                else
                    msg = "Please Select Transfer Type"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else
            {
                // Switching currency clears the destination account and its shadow account, so
                // details looked up under the other currency are never carried over. The account
                // number must be entered again.
                shadowAc=""
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility=View.GONE
                currency_rate_info_layout.visibility=View.GONE
                currencyType = "BDT"
                tv_bdt.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.app_color
                    )
                )
                tv_usd.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.black
                    )
                )
                bdt_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_select,
                    null
                )
                usd_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_unselect,
                    null
                )
                usd_amount_input.visibility=View.GONE

                // This undoes the USD branch's lock on the amount field. If a flag or the input
                // type is left out here, switching USD then BDT leaves the field partly disabled.
                et_amount_value.isFocusable = true
                et_amount_value.isClickable = true
                et_amount_value.isFocusableInTouchMode = true
                et_amount_value.isLongClickable = true
                et_amount_value.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            }
        }
        usd_layout.setOnClickListener{
            if(accountNo.isEmpty())
            {
                var msg =""
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।"
                else
                    msg = "Please Select Source Account"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else if(transType == "")
            {
                var msg =""
                if (globalVariable.checkEnglishOrBangla() == "BAN")
                    msg = "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।"
                else
                    msg = "Please Select Transfer Type"
                DialogHelper.showMessage(this@CreditCardBillPaymentActivity,msg,globalVariable.checkEnglishOrBangla())
            }
            else
            {
                shadowAc=""
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility=View.GONE
                currency_rate_info_layout.visibility=View.GONE
                currencyType = "USD"
                tv_usd.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.app_color
                    )
                )
                tv_bdt.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.black
                    )
                )
                usd_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_select,
                    null
                )
                bdt_layout.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_round_border_transparent_unselect,
                    null
                )
                usd_amount_input.visibility=View.VISIBLE

                // Locking needs all four flags plus TYPE_NULL, which stops the soft keyboard from
                // opening. The BDT branch must restore every one of them, or the field stays
                // read-only after switching back.
                et_amount_value.isFocusable = false
                et_amount_value.isClickable = false
                et_amount_value.isFocusableInTouchMode = false
                et_amount_value.isLongClickable = false
                et_amount_value.inputType = InputType.TYPE_NULL

                // The rate is requested only after the field is locked, so the user cannot type an
                // amount while the rate loads.
                forigenExchangeRate()
            }
        }
    }

    /**
     * Each field goes through getRsa_encrypt on its own, including the constant and empty ones.
     * deviceInfo is the only field sent as-is.
     */
    private fun otherBankdoExecute() {
        pDialog.show()
        val request = NpsbRequest()
        request.mailId = getRsa_encrypt(globalVariable.mailId)
        request.sessionId = getRsa_encrypt(globalVariable.sessionId)
        request.secondaryField = getRsa_encrypt("")
        request.transactionType = getRsa_encrypt("NPSB")
        request.otp = getRsa_encrypt(et_otp_value.text.toString())
        request.companyCode = getRsa_encrypt("001")
        request.accountNo = getRsa_encrypt(accountNo)
        // The amount text is passed through Validation.formatAmount before it is encrypted, so the
        // raw typed text is never sent.
        request.amount = getRsa_encrypt(Validation.formatAmount(et_amount_value.text.toString()))
        request.bankCode = getRsa_encrypt(bankCode)
        request.branchCode = getRsa_encrypt(branchCode)
        // This reads the field at submit time. The field is blanked by every currency switch, so a
        // switch made after lookup leaves it empty.
        request.destAccountNo = getRsa_encrypt(et_account_number_value.text.toString())
        request.destAccountTitle = getRsa_encrypt(destAccountTitle)
        request.chargeType = getRsa_encrypt("C")
        request.remarks = getRsa_encrypt(et_remarks_value.text.toString())
        request.imei = getRsa_encrypt(globalVariable.imei)
        request.terminalId = getRsa_encrypt("MOBIBANK")
        request.optionalField = getRsa_encrypt("")
        request.additionalField = getRsa_encrypt("")
        request.extraField = getRsa_encrypt("")
        request.spareField = getRsa_encrypt("")
        // The authorization value is passed through without encryption, unlike the other fields.
        request.deviceInfo = globalVariable.authorization

        otherBankViewModel.otherBankdoExecute(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    private fun sentOtp() {
        pDialog.show()
        val request = ActivationRequest()
        request.mailId = getRsa_encrypt(globalVariable.mailId)
        // token_num carries the session id, encrypted in the same way as sessionId in the transfer
        // request.
        request.token_num = getRsa_encrypt(globalVariable.sessionId)
        request.tran_type = getRsa_encrypt("")
        request.app_code = getRsa_encrypt("")
        request.extra_field = getRsa_encrypt("")
        request.customerCode = getRsa_encrypt(globalVariable.customerCode)
        request.authorization = globalVariable.authorization

        otpViewModel.sendTransOtp(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

}
