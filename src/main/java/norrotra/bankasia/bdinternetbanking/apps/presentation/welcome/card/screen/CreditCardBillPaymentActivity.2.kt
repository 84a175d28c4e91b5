package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import app.response.ApiHeaderProvider

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import dagger.hilt.android.AndroidEntryPoint

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import helper.ValidationUtil

import app.request.FundTransferRequest

import crypto.RsaEncryptor

@AndroidEntryPoint
class CreditCardBillPaymentActivity : AppCompatActivity() {

    /**
     * This is scoped to this activity, so the same instance is kept across configuration changes.
     */
    val ownBankViewModel: OwnBankViewModel by viewModels()
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var et_usd_amount_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_remarks_value: TextInputEditText
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var btn_submit: AppCompatButton

    /**
     * These start empty and are read by the checks in onSubmitClick; each must hold a value before
     * a submit can pass.
     */
    private var accountNo = ""
    private var transType = ""
    private var bankType = ""
    private var bankCode = ""
    private var apiOutCode = ""
    /**
     * Used as the transfer's destination account. It must be non-empty when transType is "OW".
     */
    private var shadowAc = ""
    /**
     * Required only when bankType is "OW". A value of "USD" also makes the USD amount field
     * required.
     */
    private var currencyType = ""

    // Sends the fund transfer request with its fields RSA-encrypted (remarks stay plain).
    private fun fundTransferExecute() {
        // The progress dialog opens before the request is built and is not closed in this method.
        pDialog.show()
        val transferModel = FundTransferRequest()
        // The auth token goes in unencrypted, unlike the fields below.
        transferModel.authorization = globalVariable.authToken
        transferModel.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        transferModel.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        transferModel.companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
        transferModel.requestDate = RsaEncryptor.getRsa_encrypt("")
        // The source account is read from the dropdown's displayed text, not from accountNo, so
        // that text must be the bare account number.
        transferModel.sourceAccount = RsaEncryptor.getRsa_encrypt(sp_account_value.getText().toString())
        // Only the amount field is sent. The USD amount checked in onSubmitClick is not part of
        // the request.
        transferModel.amount = RsaEncryptor.getRsa_encrypt(et_amount_value.getText().toString())
        // The destination is shadowAc, not the card number typed into et_account_number_value; the
        // typed card number is never sent in this request.
        transferModel.destinationAccount = RsaEncryptor.getRsa_encrypt(shadowAc)
        transferModel.productCode = RsaEncryptor.getRsa_encrypt("FTR")
        transferModel.otp = RsaEncryptor.getRsa_encrypt(et_otp_value.getText().toString())
        transferModel.remarks = et_remarks_value.getText().toString()
        transferModel.transferType = RsaEncryptor.getRsa_encrypt("S")

        val headers = ApiHeaderProvider.buildHeaders(globalVariable)
        ownBankViewModel.submitFundTransfer(headers,transferModel)
    }

    // Validates the bill payment form and, when it is complete, calculates the card charge.
    private fun onSubmitClick(){
        // Checks run in order and only the first failing one shows its message, so the order sets
        // which error the user sees first. The charge calculation runs only when every check
        // passes.
        when{
            !ValidationUtil.isValid(accountNo)->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।"
                    } else{
                        "Please Select Source Account"
                    },
                    globalVariable.language
                )
            !ValidationUtil.isValid(transType)->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।"
                    } else{
                        "Please Select Transfer Type"
                    },
                    globalVariable.language
                )
            (bankType == "OW" && !ValidationUtil.isValid(currencyType))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    "Please Select Currency Type",
                    globalVariable.language
                )
            !ValidationUtil.isValid(et_account_number_value.getText().toString())->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Card Number"
                    },
                    globalVariable.language
                )
            ((bankType == "OW") && (et_account_number_value.getText().toString().length < 16))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সঠিক কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Valid Card Number"
                    },
                    globalVariable.language
                )
            ((shadowAc.isEmpty()) && (transType == "OW"))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সঠিক কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Valid Card Number"
                    },
                    globalVariable.language
                )
            ((apiOutCode != "0") && (bankType == "OW"))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে সঠিক কার্ড নাম্বার লিখুন।"
                    } else{
                        "Please Enter Valid Card Number"
                    },
                    globalVariable.language
                )

            (!ValidationUtil.isValid(bankCode))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে ডেস্টিনেশন ব্যাংক নাম সিলেক্ট করুন।"
                    } else{
                        "Please Select Bank Name"
                    },
                    globalVariable.language
                )

            (currencyType == "USD" && !ValidationUtil.isValid(et_usd_amount_value.getText().toString()))->
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    "Please Enter USD$ Amount",
                    globalVariable.language
                )
            !ValidationUtil.isValid(et_amount_value.getText().toString())->  {
                // Only the missing-amount case moves focus to its field before showing the
                // message.
                et_amount_value.requestFocus()
                DialogHelper.showMessage(
                    this@CreditCardBillPaymentActivity,
                    if ("BAN" == globalVariable.language){
                        "অনুগ্রহ করে টাকার পরিমাণ লিখুন।"
                    } else{
                        "Please Enter Amount"
                    },
                    globalVariable.language
                )
            }

            else ->{
                // Connectivity is checked only after the form passes, so an offline user still
                // sees form errors first.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // This step does not submit the transfer. It only starts the charge
                    // calculation, and fundTransferExecute is not called from here.
                    creditCardchargeCalculation()
                } else {
                    DialogHelper.showError(
                        this,
                        globalVariable.language
                    )
                }
            }
        }

        btn_submit.setOnClickListener{onSubmitClick()}

    }
}
