package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import utils.MessageHelper
import utils.NetworkHelper

import java.util.ArrayList

/**
 * Screen for paying a credit card bill from a chosen source account, either to an own card (Own)
 * or through NPSB. The source account must be picked before either destination type, and an OTP is
 * required before execution.
 */
@AndroidEntryPoint
class CreditCardBillPaymentActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable
    private var creditCardOptions = ArrayList<CreditCardOptions>()
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    private lateinit var own_layout : LinearLayout
    private lateinit var npsb_layout : LinearLayout
    private lateinit var tv_own : TextView
    private lateinit var tv_npsb : TextView
    private var accountNo = ""
    private var transType = ""
    private var transTypeValue = ""
    private var bankType = ""
    private var destAccountNo = ""
    private var destAccountTitle = ""
    private var bankCode = ""
    private var branchCode = ""
    private var bankName = ""
    private var branch_name = ""
    private lateinit var usd_amount_input : TextInputLayout
    private lateinit var currency_layout : LinearLayout
    private var currencyType = ""
    private lateinit var layout_balance : LinearLayout
    private lateinit var destination_beneficiary_info_layout : LinearLayout
    private lateinit var et_account_number_value : TextInputEditText
    private lateinit var et_otp_value : TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_bill_payment)
        // Casting here assumes the application class is GlobalVariable; any other application
        // class throws ClassCastException at startup.
        globalVariable = applicationContext as GlobalVariable

        et_account_number_value = findViewById(R.id.et_account_number_value)
        et_otp_value = findViewById(R.id.et_otp_value)

        usd_amount_input = findViewById(R.id.usd_amount_input)
        currency_layout = findViewById(R.id.currency_layout)
        layout_balance = findViewById(R.id.layout_balance)
        own_layout = findViewById(R.id.own_layout)
        npsb_layout = findViewById(R.id.npsb_layout)
        tv_own = findViewById(R.id.tv_own)
        tv_npsb = findViewById(R.id.tv_npsb)
        destination_beneficiary_info_layout = findViewById(R.id.destination_beneficiary_info_layout)

        // Position 0 of the source account list resets the selection
        findViewById<AutoCompleteTextView>(R.id.spinner_source_account).setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                // The dropdown's positions line up with codeDesOptions, with index 0 as the
                // placeholder, so position is used directly as the list index.
                accountNo = codeDesOptions[position].code.toString()
                layout_balance.visibility = View.GONE
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE
                // Changing the source account drops any earlier Own/NPSB choice and destination
                // details, so the user has to pick the destination type again.
                transType = ""
                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankName = ""
                branchCode = ""
                branch_name = ""
                tv_own.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_npsb.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                currency_layout.visibility = View.GONE
                usd_amount_input.visibility = View.GONE
                // The balance panel is hidden above and refreshed here for the new account.
                soureceAccountBalance()
            } else {
                layout_balance.visibility = View.GONE
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE
                transType = ""
                // Unlike the branch above, accountNo is cleared too, so the Own and NPSB buttons
                // report that no source account is selected.
                accountNo = ""
                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankName = ""
                branchCode = ""
                branch_name = ""
                tv_own.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_npsb.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                currency_layout.visibility = View.GONE
                usd_amount_input.visibility = View.GONE
            }
        }


        own_layout.setOnClickListener {
            if (accountNo.isEmpty()) {
                // When bankingMode is "BAN", the escaped message is shown instead of the English
                // one. The same pattern is used for every message below.
                if (globalVariable.bankingMode == "BAN") {
                    MessageHelper.showMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.bankingMode)
                } else {
                    MessageHelper.showMessage(this, "Please Select Source Account", globalVariable.bankingMode)
                }


            } else {
                // The network check runs before any state is reset, so an offline tap leaves the
                // current selection untouched.
                if (!NetworkHelper.isNetworkAvailable(this)) {

                    MessageHelper.showNoInternet(this, globalVariable.bankingMode)
                } else {

                    // Previously loaded card options are dropped before creditCardDestination()
                    // loads the list again.
                    creditCardOptions.clear()
                    bankType = "OW"
                    transType = "FTR"
                    transTypeValue = "Own"
                    // For Own, currencyType stays empty and the currency selector is shown, so the
                    // currency comes from the user.
                    currencyType = ""
                    destAccountNo = ""
                    destAccountTitle = ""
                    bankCode = ""
                    bankName = ""
                    branchCode = ""
                    branch_name = ""
                    et_account_number_value.setText("")
                    destination_beneficiary_info_layout.visibility = View.GONE
                    tv_own.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
                    tv_npsb.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                    own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                    npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                    // Only the currency selector is made visible here; usd_amount_input keeps
                    // whatever visibility it already had.
                    currency_layout.visibility = View.VISIBLE
                    creditCardDestination()
                }
            }

        }

        npsb_layout.setOnClickListener {
            if (accountNo.isEmpty()) {
                if (globalVariable.bankingMode == "BAN") {
                    MessageHelper.showMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.bankingMode)
                } else {
                    MessageHelper.showMessage(this, "Please Select Source Account", globalVariable.bankingMode)
                }
            } else {
                if (!NetworkHelper.isNetworkAvailable(this)) {

                    MessageHelper.showNoInternet(this, globalVariable.bankingMode)
                } else {
                    bankType = "OT"
                    transType = "NPSB"
                    transTypeValue = "NPSB"
                    // NPSB is fixed to BDT, so the currency selector and the USD amount input are
                    // hidden.
                    currencyType = "BDT"
                    destAccountNo = ""
                    destAccountTitle = ""
                    bankCode = ""
                    bankName = ""
                    branchCode = ""
                    branch_name = ""
                    et_account_number_value.setText("")
                    destination_beneficiary_info_layout.visibility = View.GONE
                    tv_own.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                    tv_npsb.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
                    own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                    npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                    currency_layout.visibility = View.GONE
                    usd_amount_input.visibility = View.GONE
                    creditCardDestination()
                }
            }

        }


        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            // The OTP is checked before connectivity, so a missing OTP is reported even when
            // offline.
            if (AmountFieldHelper.getTextLength(et_otp_value) == 0) {
                et_otp_value.requestFocus()
                if (globalVariable.bankingMode == "BAN") {
                    MessageHelper.showMessage(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.bankingMode)

                } else {
                    MessageHelper.showMessage(this, "Please Enter OTP", globalVariable.bankingMode)

                }
            } else {
                if (!NetworkHelper.isNetworkAvailable(this)) {

                    MessageHelper.showNoInternet(this, globalVariable.bankingMode)
                } else {
                    // Only "NPSB" goes to otherBankdoExecute(). Every other transType value,
                    // including "FTR" set by Own, goes to fundTransferExecute().
                    if (transType == "NPSB") {
                       otherBankdoExecute()
                    } else {
                       fundTransferExecute()
                    }
                }
            }
        }
    }
}
