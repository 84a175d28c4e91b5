package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.observers.UiHelper
import textformat.AmountTextFormatter

/**
 * Single-screen bill payment flow with three panels in one layout: input
 * (credit_card_payment_input_layout), confirm (other_transfer_confirm_layout) and success
 * (other_bank_fund_transfer_success). Moving between steps only toggles their visibility, so field
 * values survive going back and forth.
 */
@AndroidEntryPoint
class CreditCardBillPaymentActivity : AppCompatActivity()  {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var account_input: TextInputLayout
    private lateinit var account_number_input: TextInputLayout
    private lateinit var sp_account_value: MaterialAutoCompleteTextView

    private lateinit var amount_input: TextInputLayout
    private lateinit var remarks_input: TextInputLayout
    private lateinit var otp_input: TextInputLayout

    private lateinit var tv_beneficiary_management: TextView
    private lateinit var tv_available_balance: TextView
    private lateinit var tv_available_balance_label: TextView
    private lateinit var layout_balance: LinearLayout
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_share: AppCompatButton
    private lateinit var btn_home: AppCompatButton

    private lateinit var iv_select_beneficiary: ImageView
    private lateinit var destination_beneficiary_info_layout: LinearLayout
    private lateinit var tv_destination_type_value: TextView
    private lateinit var tv_destination_bank: TextView
    private lateinit var tv_destination_branch: TextView

    private lateinit var tv_currency_rate: TextView

    private lateinit var currency_rate_info_layout: LinearLayout
    private lateinit var other_transfer_confirm_layout: LinearLayout
    private lateinit var credit_card_payment_input_layout: LinearLayout
    private lateinit var other_bank_fund_transfer_success: LinearLayout

    private lateinit var tv_other_bank_success_transaction_id_label: TextView
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_otp_value: TextInputEditText


    private lateinit var et_remarks_value: TextInputEditText

    private lateinit var tv_npsb: TextView
    private lateinit var tv_own: TextView

    private lateinit var tv_bdt: TextView
    private lateinit var tv_usd: TextView
    private lateinit var own_layout: LinearLayout
    private lateinit var npsb_layout: LinearLayout
    private lateinit var btn_go_home: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout

    private lateinit var currency_layout: LinearLayout
    private lateinit var et_usd_amount_value: TextInputEditText
    private lateinit var bdt_layout: LinearLayout
    private lateinit var usd_layout: LinearLayout
    private lateinit var usd_amount_input: TextInputLayout


    //transfer confirm layout
    private lateinit var tv_other_bank_confirm_source_account_no: TextView
    private lateinit var tv_other_bank_confirm_source_account_no_label: TextView
    private lateinit var tv_other_bank_confirm_source_account_title: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_label: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_title: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_title_label: TextView
    private lateinit var tv_other_bank_confirm_destination_bank: TextView
    private lateinit var tv_other_bank_confirm_destination_branch: TextView
    private lateinit var tv_other_bank_confirm_dtransper_type_label: TextView
    private lateinit var tv_other_bank_confirm_transper_type: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount_label: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount: TextView
    private lateinit var tv_other_bank_confirm_charge_amount_label: TextView
    private lateinit var tv_other_bank_confirm_charge_amount: TextView
    private lateinit var tv_other_bank_confirm_vat_amount_label: TextView
    private lateinit var tv_other_bank_confirm_vat_amount: TextView
    private lateinit var tv_other_bank_confirm_total_amount_label: TextView
    private lateinit var tv_other_bank_confirm_total_amount: TextView


    //success transaction layout
    private lateinit var tv_other_bank_success_message: TextView
    private lateinit var tv_other_bank_success_source_account_title: TextView
    private lateinit var tv_other_bank_success_source_ac_label: TextView
    private lateinit var tv_other_bank_success_source_ac: TextView
    private lateinit var tv_other_bank_success_destination_ac_no_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_no: TextView
    private lateinit var tv_other_bank_success_destination_ac_title_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_title: TextView
    private lateinit var tv_other_bank_success_destination_bank: TextView
    private lateinit var tv_other_bank_success_destination_branch: TextView
    private lateinit var tv_other_bank_success_transper_type_label: TextView
    private lateinit var tv_other_bank_success_transper_type: TextView
    private lateinit var tv_other_bank_success_transfer_amount_label: TextView
    private lateinit var tv_other_bank_success_transfer_amount: TextView
    private lateinit var tv_other_bank_success_charge_amount_label: TextView
    private lateinit var tv_other_bank_success_charge_amount: TextView
    private lateinit var tv_other_bank_success_vat_amount_label: TextView
    private lateinit var tv_other_bank_success_vat_amount: TextView
    private lateinit var tv_other_bank_success_amount_label: TextView
    private lateinit var tv_other_bank_success_amount: TextView
    private lateinit var tv_other_bank_success_transaction_id: TextView
    private lateinit var tv_other_bank_success_date_label: TextView
    private lateinit var tv_other_bank_success_date: TextView



    private lateinit var tv_transper_type: TextView

    private lateinit var tv_destination_type_label: TextView
    private lateinit var tv_destination_bank_label: TextView
    private lateinit var tv_destination_branch_label: TextView


    private lateinit var tv_other_bank_confirm_currency_type_label: TextView
    private lateinit var tv_other_bank_confirm_currency_type: TextView
    private lateinit var tv_other_bank_success_currency_type_label: TextView
    private lateinit var tv_other_bank_success_currency_type: TextView

    /**
     * Empty means no source account is chosen. The destination watcher checks this before anything
     * else and asks the user to pick a source first.
     */
    var accountNo: String = ""
    /**
     * Empty until own_layout ("OW") or npsb_layout ("NPSB") is tapped. Every source account change
     * resets it to empty, so the transfer type must be picked again after switching accounts.
     */
    var transType: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_bill_payment)

        // This cast requires the manifest's application class to be GlobalVariable; any other
        // class throws ClassCastException here.
        globalVariable =  applicationContext as GlobalVariable
        // The loading dialog is built with the current language code, so a language change is
        // picked up only when the activity is recreated.
        pDialog = DialogHelper.createLoadingDialog(this, globalVariable.languageCode())

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        account_input = findViewById(R.id.account_input)
        account_number_input = findViewById(R.id.account_number_input)
        sp_account_value = findViewById(R.id.sp_account_value)
        layout_balance = findViewById(R.id.layout_balance)
        tv_beneficiary_management = findViewById(R.id.tv_beneficiary_management)
        tv_available_balance = findViewById(R.id.tv_available_balance)
        tv_available_balance_label = findViewById(R.id.tv_available_balance_label)
        btn_proceed = findViewById(R.id.btn_proceed)
        btn_submit = findViewById(R.id.btn_submit)
        btn_download_voucher = findViewById(R.id.btn_download_voucher)
        btn_share = findViewById(R.id.btn_share)
        btn_home = findViewById(R.id.btn_home)

        iv_select_beneficiary = findViewById(R.id.iv_select_beneficiary)
        destination_beneficiary_info_layout = findViewById(R.id.destination_beneficiary_info_layout)
        tv_destination_type_value = findViewById(R.id.tv_destination_type_value)
        tv_destination_bank = findViewById(R.id.tv_destination_bank)
        tv_destination_branch = findViewById(R.id.tv_destination_branch)

        tv_currency_rate = findViewById(R.id.tv_currency_rate)

        tv_other_bank_success_transaction_id_label = findViewById(R.id.tv_other_bank_success_transaction_id_label)
        et_account_number_value = findViewById(R.id.et_account_number_value)
        et_amount_value = findViewById(R.id.et_amount_value)
        et_otp_value = findViewById(R.id.et_otp_value)
        et_remarks_value = findViewById(R.id.et_remarks_value)

        tv_npsb = findViewById(R.id.tv_npsb)
        tv_own = findViewById(R.id.tv_own)
        tv_bdt = findViewById(R.id.tv_bdt)
        tv_usd = findViewById(R.id.tv_usd)
        own_layout = findViewById(R.id.own_layout)
        npsb_layout = findViewById(R.id.npsb_layout)

        btn_go_home = findViewById(R.id.btn_go_home)
        success_voucher_layout = findViewById(R.id.success_voucher_layout)

        currency_layout = findViewById(R.id.currency_layout)
        et_usd_amount_value = findViewById(R.id.et_usd_amount_value)
        bdt_layout = findViewById(R.id.bdt_layout)
        usd_layout = findViewById(R.id.usd_layout)
        currency_rate_info_layout = findViewById(R.id.currency_rate_info_layout)
        credit_card_payment_input_layout = findViewById(R.id.credit_card_payment_input_layout)
        other_transfer_confirm_layout = findViewById(R.id.other_transfer_confirm_layout)
        other_bank_fund_transfer_success = findViewById(R.id.other_bank_fund_transfer_success)

        usd_amount_input = findViewById(R.id.usd_amount_input)
        amount_input = findViewById(R.id.amount_input)
        remarks_input = findViewById(R.id.remarks_input)
        otp_input = findViewById(R.id.otp_input)

        //transfer confirm layout
        tv_other_bank_confirm_source_account_no = findViewById(R.id.tv_other_bank_confirm_source_account_no)
        tv_other_bank_confirm_source_account_title = findViewById(R.id.tv_other_bank_confirm_source_account_title)
        tv_other_bank_confirm_destination_a_c = findViewById(R.id.tv_other_bank_confirm_destination_a_c)
        tv_other_bank_confirm_destination_a_c_title = findViewById(R.id.tv_other_bank_confirm_destination_a_c_title)
        tv_other_bank_confirm_destination_bank = findViewById(R.id.tv_other_bank_confirm_destination_bank)
        tv_other_bank_confirm_destination_branch = findViewById(R.id.tv_other_bank_confirm_destination_branch)
        tv_other_bank_confirm_transper_type = findViewById(R.id.tv_other_bank_confirm_transper_type)
        tv_other_bank_confirm_transfer_amount = findViewById(R.id.tv_other_bank_confirm_transfer_amount)
        tv_other_bank_confirm_charge_amount = findViewById(R.id.tv_other_bank_confirm_charge_amount)
        tv_other_bank_confirm_vat_amount = findViewById(R.id.tv_other_bank_confirm_vat_amount)
        tv_other_bank_confirm_total_amount = findViewById(R.id.tv_other_bank_confirm_total_amount)


        //success transaction layout
        tv_other_bank_success_message = findViewById(R.id.tv_other_bank_success_message)
        tv_other_bank_success_source_ac = findViewById(R.id.tv_other_bank_success_source_ac)
        tv_other_bank_success_source_account_title = findViewById(R.id.tv_other_bank_success_source_account_title)
        tv_other_bank_success_destination_ac_no = findViewById(R.id.tv_other_bank_success_destination_ac_no)
        tv_other_bank_success_destination_bank = findViewById(R.id.tv_other_bank_success_destination_bank)
        tv_other_bank_success_destination_branch = findViewById(R.id.tv_other_bank_success_destination_branch)
        tv_other_bank_success_transper_type = findViewById(R.id.tv_other_bank_success_transper_type)
        tv_other_bank_success_transfer_amount = findViewById(R.id.tv_other_bank_success_transfer_amount)
        tv_other_bank_success_charge_amount = findViewById(R.id.tv_other_bank_success_charge_amount)
        tv_other_bank_success_vat_amount = findViewById(R.id.tv_other_bank_success_vat_amount)
        tv_other_bank_success_amount = findViewById(R.id.tv_other_bank_success_amount)
        tv_other_bank_success_transaction_id = findViewById(R.id.tv_other_bank_success_transaction_id)
        tv_other_bank_success_date = findViewById(R.id.tv_other_bank_success_date)
        tv_other_bank_success_destination_ac_title = findViewById(R.id.tv_other_bank_success_destination_ac_title)

        tv_transper_type = findViewById(R.id.tv_transper_type)

        //labels
        tv_other_bank_confirm_source_account_no_label = findViewById(R.id.tv_other_bank_confirm_source_account_no_label)
        tv_other_bank_confirm_destination_a_c_label = findViewById(R.id.tv_other_bank_confirm_destination_a_c_label)
        tv_other_bank_confirm_destination_a_c_title_label = findViewById(R.id.tv_other_bank_confirm_destination_a_c_title_label)
        tv_other_bank_confirm_dtransper_type_label = findViewById(R.id.tv_other_bank_confirm_dtransper_type_label)
        tv_other_bank_confirm_transfer_amount_label = findViewById(R.id.tv_other_bank_confirm_transfer_amount_label)
        tv_other_bank_confirm_charge_amount_label = findViewById(R.id.tv_other_bank_confirm_charge_amount_label)
        tv_other_bank_confirm_vat_amount_label = findViewById(R.id.tv_other_bank_confirm_vat_amount_label)
        tv_other_bank_confirm_total_amount_label = findViewById(R.id.tv_other_bank_confirm_total_amount_label)

        // success transaction labels

        tv_other_bank_success_source_ac_label = findViewById(R.id.tv_other_bank_success_source_ac_label)
        tv_other_bank_success_destination_ac_no_label = findViewById(R.id.tv_other_bank_success_destination_ac_no_label)
        tv_other_bank_success_destination_ac_title_label = findViewById(R.id.tv_other_bank_success_destination_ac_title_label)
        tv_other_bank_success_transper_type_label = findViewById(R.id.tv_other_bank_success_transper_type_label)
        tv_other_bank_success_transfer_amount_label = findViewById(R.id.tv_other_bank_success_transfer_amount_label)
        tv_other_bank_success_charge_amount_label = findViewById(R.id.tv_other_bank_success_charge_amount_label)
        tv_other_bank_success_vat_amount_label = findViewById(R.id.tv_other_bank_success_vat_amount_label)
        tv_other_bank_success_amount_label = findViewById(R.id.tv_other_bank_success_amount_label)
        tv_other_bank_success_date_label = findViewById(R.id.tv_other_bank_success_date_label)

        tv_destination_type_label = findViewById(R.id.tv_destination_type_label)
        tv_destination_bank_label = findViewById(R.id.tv_destination_bank_label)
        tv_destination_branch_label = findViewById(R.id.tv_destination_branch_label)

        tv_other_bank_confirm_currency_type_label = findViewById(R.id.tv_other_bank_confirm_currency_type_label)
        tv_other_bank_confirm_currency_type = findViewById(R.id.tv_other_bank_confirm_currency_type)
        tv_other_bank_success_currency_type_label = findViewById(R.id.tv_other_bank_success_currency_type_label)
        tv_other_bank_success_currency_type = findViewById(R.id.tv_other_bank_success_currency_type)


        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.own_bank_card_payment)
        iv_header_back.setOnClickListener {
            finish()
        }

        // After the session-expired screen is shown, setup below still runs, because nothing here
        // returns early.
        if(globalVariable.sessionId().isEmpty()){
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }

        iv_header_logout.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            NavigationHelper.instance.openActivity(intent, this)
        }

        // Raises the destination field above overlapping siblings in its parent so it stays drawn
        // on top.
        account_number_input.bringToFront()

        // Add the "Select Account" option
        UiHelper.addCodeOption("Select Account","",codeDesOptions)
        // Each account number becomes the option code, which is what accountNo is later set from.
        // The title becomes the description.
        for (i in globalVariable.sourceAccounts().indices) {
            val code = globalVariable.sourceAccounts()[i].accountNumber
            val description = globalVariable.sourceAccounts()[i].accountTitle
            codeDesOptions.add(CodeDesOptions(code, description))
        }

        val adapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)

        sp_account_value.setAdapter(adapter)

        // Preselect the stored source account when accounts are available
        if (codeDesOptions.size > 1) {
            sp_account_value.setText(globalVariable.selectedAccountNo(), false)
            layout_balance.visibility = View.GONE
            // Taken from the stored selection rather than from the adapter, so it holds whatever
            // selectedAccountNo() returns even if that account is not in the list.
            accountNo = globalVariable.selectedAccountNo()
            et_account_number_value.setText("")
            destination_beneficiary_info_layout.visibility = View.GONE
            // Destination and transfer-type state is cleared on every entry path, so no
            // beneficiary from an earlier pick stays paired with this source.
            transType = ""
            destAccountNo = ""
            destAccountTitle = ""
            bankCode = ""
            bankName = ""
            branchCode = ""
            branch_name = ""
            tv_own.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            tv_npsb.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)


            soureceAccountBalance()
        } else {
            // No real accounts: only the placeholder at index 0 is shown, and accountNo stays
            // empty. The destination watcher will then keep asking for a source account.
            UiHelper.setDropdownItemText(sp_account_value,0,false)
            layout_balance.visibility = View.GONE
            accountNo = ""
            transType = ""
            et_account_number_value.setText("")
            destination_beneficiary_info_layout.visibility = View.GONE
            transType = ""
            destAccountNo = ""
            destAccountTitle = ""
            bankCode = ""
            bankName = ""
            branchCode = ""
            branch_name = ""
            tv_own.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            tv_npsb.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
            own_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            npsb_layout.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)

        }


        // Any selection change clears the destination, bank, branch and transfer type and unstyles
        // both type buttons. A new source therefore always needs a fresh destination and type
        // choice.
        sp_account_value.setOnItemClickListener { parent, _, position, _ ->
            if (position == 0) {
                // "Select Account" option chosen
                // Hide balance
                layout_balance.visibility = View.GONE
                // Clearing accountNo here puts the destination watcher back at its "Please Select
                // Source Account" branch.
                accountNo = ""
                transType = ""
                // Clearing this text fires the destination watcher with an empty string. Its
                // length check of zero makes that a no-op apart from hiding the beneficiary info.
                et_account_number_value.setText("")
                destination_beneficiary_info_layout.visibility = View.GONE
                transType = ""
                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankName = ""
                branchCode = ""
                branch_name = ""

                tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity,R.color.black))
                tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity,R.color.black))

                own_layout.background = getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background = getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)

            } else {
                // Regular account selected
                layout_balance.visibility = View.VISIBLE
                // The safe cast yields null if the adapter item is not a CodeDesOptions, and the
                // code then falls back to "000".
                val selectedItem = parent.getItemAtPosition(position) as? CodeDesOptions
                accountNo = selectedItem?.code ?: "000"
                transType = ""
                destAccountNo = ""
                destAccountTitle = ""
                bankCode = ""
                bankName = ""
                branchCode = ""
                branch_name = ""
                tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))
                tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))
                own_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
                npsb_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
                soureceAccountBalance()
            }
        }



        tv_beneficiary_management.setOnClickListener {
            val intent = Intent(this, BeneficiaryManagementActivity::class.java)
            startActivity(intent)
        }

        // Sets transType to "OW". A non-empty transType is what lets the destination watcher move
        // past its transfer-type prompt.
        own_layout.setOnClickListener {
            transType = "OW"
            tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.light_blue))
            tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))
            own_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_others_selected, null)
            npsb_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
        }

        // Sets transType to "NPSB". The two type buttons are styled as mutually exclusive: the
        // chosen one gets light_blue text and the selected border, the other is reset.
        npsb_layout.setOnClickListener {
            transType = "NPSB"
            tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.light_blue))
            tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))

            own_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
            npsb_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_others_selected, null)
        }

        bdt_layout.setOnClickListener {
            tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.light_blue))
            tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))

            own_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
            npsb_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_others_selected, null)
        }

        usd_layout.setOnClickListener {
            tv_npsb.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.light_blue))
            tv_own.setTextColor(ContextCompat.getColor(this@CreditCardBillPaymentActivity, R.color.black))

            own_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_transparent_unselect, null)
            npsb_layout.background =  getResources().getDrawable(R.drawable.btn_round_border_others_selected, null)
        }


        //destination account watcher
        et_account_number_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs on every keystroke. It hides the beneficiary info first, so details from an
            // earlier lookup never stay visible next to an edited number.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                destination_beneficiary_info_layout.visibility = View.GONE
                // Nothing is checked while the field is empty, so clearing it shows no dialog.
                val cdo = CardScreenUtils.getTextLength(et_account_number_value)
                if(cdo>0){
                    // Checks run in a fixed order: source account, then transfer type, then
                    // length. Only the first failing one shows a dialog. Because this runs per
                    // keystroke, each further character typed while a check fails shows the dialog
                    // again.
                    if (accountNo.isEmpty()){
                        // "BAN" selects the Bengali message; any other language code gets the
                        // English one.
                        if ("BAN".equals(globalVariable.languageCode())) {
                            DialogHelper.showMessageDialog(
                                this@CreditCardBillPaymentActivity,
                                "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।",
                                globalVariable.languageCode()
                            )
                        } else {
                            DialogHelper.showMessageDialog(
                                this@CreditCardBillPaymentActivity,
                                "Please Select Source Account",
                                globalVariable.languageCode()
                            )
                        }
                    }else{
                        if (!AmountFormatter.StringChecker.hasValue(transType)) {
                            if ("BAN".equals(globalVariable.languageCode())) {
                                DialogHelper.showMessageDialog(
                                    this@CreditCardBillPaymentActivity,
                                    "অনুগ্রহ করে ট্রানসাকশান টাইপ সিলেক্ট করুন।",
                                    globalVariable.languageCode()
                                )
                            } else {
                                DialogHelper.showMessageDialog(
                                    this@CreditCardBillPaymentActivity,
                                    "Please Select Transfer Type",
                                    globalVariable.languageCode()
                                )
                            }
                        }else if (s.length >= 16 && bankType=="OW"){
                            // The network is checked before each lookup. With no connection the
                            // no-internet dialog is shown instead and no request is made.
                            if (DialogHelper.isNetworkAvailable(this@CreditCardBillPaymentActivity)) {
                                accountInfo()
                            } else {
                                DialogHelper.showNoInternetDialog(this@CreditCardBillPaymentActivity,globalVariable.languageCode())
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        //amount watcher
        et_amount_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's current text rather than s. The formatter receives the field
                // itself and may rewrite it.
                val amount = et_amount_value.text.toString()
                AmountTextFormatter.formatAmount(amount, et_amount_value)

            }
        })

        //USD amount watcher
        et_usd_amount_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val amount = et_usd_amount_value.text.toString()
                AmountTextFormatter.formatAmount(amount, et_usd_amount_value)
                // The BDT amount is the USD amount times currencyRate. For example, 10 USD at a
                // rate of 110 writes "1100.0", the Double's toString form, into the BDT field.
                // That write also triggers the BDT field's own watcher.
                try {
                    // An empty USD field leaves the BDT field untouched rather than zeroing it.
                    if (s.length > 0) {
                        val currencyRateD: Double = currencyRate.toDouble()

                        val usdAmountD = s.toString().toDouble() * currencyRateD
                        et_amount_value.setText(usdAmountD.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }

            }
        })


        // Request code 1 identifies the beneficiary pick when its result is delivered back to this
        // activity.
        iv_select_beneficiary.setOnClickListener {
            val intent = Intent(this, BeneficiarySelectActivity::class.java)
            NavigationHelper.instance.startActivityWithReqCode(
                this,
                intent,
                1
            )
        }


        btn_proceed.setOnClickListener {
            // The destination type text is only filled once a destination is resolved. Empty text
            // is treated as "no destination yet", and field validation is skipped.
            if (tv_destination_type_value.text.toString().isEmpty()){
                DialogHelper.showMessageDialog(
                    this,
                    "Please Select A Destination Account",
                    globalVariable.languageCode()
                )
            }else{
                // isValideForm returning true means the field failed and is flagged. The ||
                // short-circuits, so only the first failing field is marked per tap. All three
                // fields must pass whatever currencyType is.
                if (Validator.isValideForm(
                        account_number_input,
                        "Destination A/C No. is required.", globalVariable.languageCode()
                    ) || Validator.isValideForm(
                        amount_input,
                        "Amount is required", globalVariable.languageCode()
                    ) || Validator.isValideForm(
                        usd_amount_input,
                        "Amount is required", globalVariable.languageCode()
                    )
                ) {
                    return@setOnClickListener
                }else{
                    var amount: String? = null
                    // Exactly "BDT" takes the BDT field. Any other currencyType, including empty,
                    // takes the USD field.
                    if (currencyType == "BDT") {
                        amount = et_amount_value.getText().toString()
                    } else {
                        amount = et_usd_amount_value.getText().toString()
                    }

                    // Going to confirm hides the rate info and input panels. btn_go_home and
                    // btn_home show both again.
                    currency_rate_info_layout.visibility = View.GONE
                    credit_card_payment_input_layout.visibility = View.GONE
                    other_transfer_confirm_layout.visibility = View.VISIBLE

                    tv_other_bank_confirm_source_account_no.setText(accountNo)
                    tv_other_bank_confirm_source_account_title.setText(accountTitle)
                    tv_other_bank_confirm_destination_a_c.setText(accountNo)
                    tv_other_bank_confirm_destination_a_c_title.setText(destAccountTitle)
                    tv_other_bank_confirm_destination_bank.setText(accountNo)
                    tv_other_bank_confirm_destination_branch.setText(bankName)
                    tv_other_bank_confirm_transper_type.setText(transType)
                    tv_other_bank_confirm_transfer_amount.setText(amount)
                    tv_other_bank_confirm_vat_amount.setText(amount)
                    tv_other_bank_confirm_total_amount.setText(amount)

                    // The currency label shows the currency code, and the value next to it shows
                    // the amount entered in that currency.
                    tv_other_bank_confirm_currency_type_label.setText(currencyType)
                    tv_other_bank_confirm_currency_type.setText(amount)
                }
            }

        }

        // Moves from confirm to success, refilling every success field from the current screen
        // state. Tapping it again overwrites them with the same values.
        btn_download_voucher.setOnClickListener {
            other_transfer_confirm_layout.visibility = View.GONE
            other_bank_fund_transfer_success.visibility = View.VISIBLE
            tv_other_bank_success_source_ac.setText(accountNo)
            tv_other_bank_success_source_account_title.setText(accountTitle)
            tv_other_bank_success_destination_ac_no.setText(accountNo)
            tv_other_bank_success_destination_ac_title.setText(destAccountTitle)
            tv_other_bank_success_destination_bank.setText(accountNo)
            tv_other_bank_success_destination_branch.setText(bankName)
            tv_other_bank_success_transper_type.setText(transType)
            tv_other_bank_success_transfer_amount.setText(amount)
            tv_other_bank_success_vat_amount.setText(amount)
            tv_other_bank_success_amount.setText(amount)
            tv_other_bank_success_currency_type_label.setText(currencyType)
            tv_other_bank_success_currency_type.setText(amount)
        }

        btn_share.setOnClickListener {
        }

        // Returns to the input step without clearing any field, so the last source, destination
        // and amounts are still filled in.
        btn_go_home.setOnClickListener {
            currency_rate_info_layout.visibility = View.VISIBLE
            credit_card_payment_input_layout.visibility = View.VISIBLE
            other_transfer_confirm_layout.visibility = View.GONE
            other_bank_fund_transfer_success.visibility = View.GONE
        }
        // Same reset as btn_go_home: both buttons must keep showing the rate info and input
        // panels, or the screen ends up blank.
        btn_home.setOnClickListener {
            currency_rate_info_layout.visibility = View.VISIBLE
            credit_card_payment_input_layout.visibility = View.VISIBLE
            other_transfer_confirm_layout.visibility = View.GONE
            other_bank_fund_transfer_success.visibility = View.GONE
        }



        // Called after every view and listener above is bound, so observers can update views on
        // their first emission.
        observeEvents()

        fontset()


        // Back from the confirm step returns to input within this screen. From input or success it
        // opens CardDashboard instead of just finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CreditCardBillPaymentActivity, CardDashboard::class.java)
                if (other_transfer_confirm_layout.visibility == View.VISIBLE) {
                    other_transfer_confirm_layout.visibility = View.GONE
                    // Success is hidden along with confirm, so back never leaves two panels
                    // visible together.
                    other_bank_fund_transfer_success.visibility = View.GONE
                    credit_card_payment_input_layout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.instance.openActivity(intent, this@CreditCardBillPaymentActivity)
                }
            }
        })

    }

}
