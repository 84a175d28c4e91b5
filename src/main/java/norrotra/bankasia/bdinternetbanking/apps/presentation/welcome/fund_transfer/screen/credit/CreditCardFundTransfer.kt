/*
 * Runs a credit-card fund transfer as one activity whose input, confirm and success panels are
 * switched by visibility. onCreate binds the views, wires every click through the three numbered
 * click routers and registers the LiveData observers, then requests the source cards. Each server
 * step is started by the observer of the step before it on outCode "0": source procedure then
 * source list, destination procedure then destination list, and on Proceed the service check,
 * charge calculation, limit check and OTP, with Submit sending the transfer. The public var fields
 * hold the selection and amounts; handlers and observers write them and the request builders read
 * them. In every response observer outCode "2" opens the session-expired screen and any other
 * failing code shows the server message.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.ui.click.CardOptionsAdapter
import app.response.ApiHeaderProvider
import app.fundtransfer2.CreditCardTransferBaseActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import crypto.RsaEncryptor
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardSrcOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import android.annotation.SuppressLint
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import norrotra.bankasia.bdinternetbanking.apps.R
import app.helpers.CommonUtils
import app.welcome.RequestHelper
import app.core.util.AmountFormatter
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import android.content.Intent
import android.util.Log
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import imaging.ImageHelper
import app.request.SupportTicketRequest
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardSrcDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import app.response.ErrorResponse
import app.core.util.CheckLimitDialog
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.fundtransfer2.CreditCardPrimaryClickRouter
import app.fundtransfer2.CreditCardSecondaryClickRouter
import app.fundtransfer2.CreditCardTertiaryClickRouter
import app.core.util.AmountFormatter.AmountTextFormatter

/**
 * Transfer from a credit card to an account or a card of this bank or another bank: source card,
 * destination kind (account or card), bank type (own or other), destination from the saved list,
 * amount, service check, charge, limit check, OTP, transfer and voucher. Three panels (input,
 * confirm, success) are switched by visibility; clicks go through the credit-card click routers of
 * app.fundtransfer2, whose codes pick the handler.
 */
@SuppressLint("CommitPrefEdits", "SimpleDateFormat")
class CreditCardFundTransfer : CreditCardTransferBaseActivity() {

    //region *** Lateinit Views ***
    private lateinit var cardImage: ImageView
    private lateinit var branchText: TextView
    private lateinit var amountLimit: TextView
    private lateinit var remarkLimit: TextView
    private lateinit var remarks: TextInputLayout
    private lateinit var cardNumberLayout: TextInputLayout
    private lateinit var confirmDueAmountText: TextView
    private lateinit var balanceTextView: TextView
    private lateinit var sourceCardNoLabelText: TextView
    private lateinit var sourceCardNoText: TextView
    private lateinit var amountLabelText: TextView
    private lateinit var amountValueText: TextView
    private lateinit var totalAmountText: TextView
    private lateinit var vatLabelText: TextView
    private lateinit var vatAmountText: TextView
    private lateinit var destAcTitleText: TextView
    private lateinit var bankNameText: TextView
    private lateinit var branchNameText: TextView
    private lateinit var accountNoText: TextView
    private lateinit var rmrkText: TextView
    //endregion

    private var destinationBankCode: String = ""
    private var branchName: String = ""

    // ViewModels

    private fun submitTransfer() {
        // Every request field except the channel id is RSA-encrypted before it is sent
        val requestModel = UiHelper.showAlert(pDialog).apply {
            // The request object comes from UiHelper.showAlert, which also receives the shared
            // progress dialog. cardType carries the same fixed terminal label that the
            // destination, source and charge builders send as terminalId, and mobileNo carries the
            // device IMEI.
            cardType = RsaEncryptor.getRsa_encrypt("MOBIBANK")
            mobileNo = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
            UiHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", this)
            // mpinNo carries the session id and otpNew the trimmed OTP field; verifyOtp calls this
            // method only after the field's length is non-zero and the network is up.
            mpinNo = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            otpNew = RsaEncryptor.getRsa_encrypt(otpInput.text.toString().trim())
            opercode = RsaEncryptor.getRsa_encrypt("001")
            // accNo and cardNo come from the source-card selection (onSourceAccountSelected or the
            // source-list observer). The this@CreditCardFundTransfer qualifier is needed because
            // inside apply the request's own cardNo, branchCode and bankType properties would
            // otherwise be read instead of the activity's fields.
            accNo = RsaEncryptor.getRsa_encrypt(accountNo)
            cardNo = RsaEncryptor.getRsa_encrypt(this@CreditCardFundTransfer.cardNo)
            // The typed amount is trimmed and passed through AmountFormatter.replaceComma before
            // encryption. The encrypted value is therefore not the raw text from the field.
            amount = RsaEncryptor.getRsa_encrypt(AmountFormatter.replaceComma(amountInput.text.toString().trim()))
            // bankCode2, branchCode, destAccountNo and destAccountTitle are written only by a row
            // tap in the destination dialog of showCustomDialogAccount. The own and other bank
            // handlers reset destAccountNo and bankCode2 to "", which makes validateAndProceed
            // stop before this request can be built again.
            bankcode = RsaEncryptor.getRsa_encrypt(bankCode2)
            branchCode = RsaEncryptor.getRsa_encrypt(this@CreditCardFundTransfer.branchCode)
            destinationAc = RsaEncryptor.getRsa_encrypt(destAccountNo)
            destiNm = RsaEncryptor.getRsa_encrypt(destAccountTitle)
            // bankType holds "OW" or "OT" from the bank tabs, and transType sends destType, which
            // is the source card's flag with 'A' or 'C' appended by the account and card tabs.
            remarks = RsaEncryptor.getRsa_encrypt(remarksInput.text.toString().trim())
            bankType = RsaEncryptor.getRsa_encrypt(this@CreditCardFundTransfer.bankType)
            transType = RsaEncryptor.getRsa_encrypt(destType)
            otherTransType = RsaEncryptor.getRsa_encrypt("CREDIT")
            // debitAmount is copied from the charge-calculation response before the limit check
            // runs, so once the OTP can be entered it holds the server's figure; before any charge
            // response it is "0".
            withdrawlCharge = RsaEncryptor.getRsa_encrypt(AmountFormatter.replaceComma(debitAmount))
            // channelId is sent as held in globalVariable, without encryption.
            channelId = globalVariable.channelId
        }

        // The answer arrives in doExecuteResponse, observed in observeEvents, which opens the
        // success panel on outCode "0" and clears the OTP field on other codes.
        creditCardViewModel.creditCarddoExecute(
            ApiHeaderProvider.getHeaders(globalVariable),
            requestModel
        )
    }

    /**
     * Runs on the Proceed button (secondary router code 0); the transfer argument is the activity
     * itself, handed in by the companion entry point. The checks run in order and the first one
     * that fails decides the message. For example, with a card, a destination type and a bank type
     * chosen but no row picked in the destination dialog, destAccountNo is still "" and the user
     * sees "Please Select Destination Account".
     */
    private fun validateAndProceed(transfer: CreditCardFundTransfer, view: View) {
        val message = when {
            // AmountFormatter.isValid is applied to each selection string in turn; the message is
            // Bangla only when globalVariable.language equals "BAN", otherwise English.
            !AmountFormatter.isValid(transfer.cardNo) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে কার্ড নাম্বার লিখুন।"
                else
                    "Please Enter Card Number"

            !AmountFormatter.isValid(transfer.destType) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ডেস্টিনেশন টাইপ সিলেক্ট করুন।"
                else
                    "Please Select Destination Type"

            !AmountFormatter.isValid(transfer.bankType) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ব্যাংক টাইপ সিলেক্ট করুন।"
                else
                    "Please Select Bank Type"

            // destAccountNo and bankCode2 are filled only by tapping a row in the destination
            // dialog, and they are cleared again whenever a bank tab is chosen.
            !AmountFormatter.isValid(transfer.destAccountNo) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ডেস্টিনেশন হিসাব নং সিলেক্ট করুন।"
                else
                    "Please Select Destination Account"

            !AmountFormatter.isValid(transfer.bankCode2) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ডেস্টিনেশন ব্যাংক নাম সিলেক্ট করুন।"
                else
                    "Please Select Bank Name"

            // The amount is checked last and is the only rule that also moves focus to its field,
            // so the cursor lands where the missing value goes.
            !AmountFormatter.isAmountEntered(transfer.amountInput, AmountFormatter) -> {
                transfer.amountInput.requestFocus()
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে টাকার পরিমাণ লিখুন।"
                else
                    "Please Enter Amount"
            }

            else -> null
        }
        // A non-null message means some rule failed; nothing is sent and the server chain does not
        // start.
        if (message != null) {
            DialogHelper.showMessage(transfer, message, transfer.globalVariable.language)
            return
        }

        // With a network, checkServiceStatus starts the server chain; the following steps (charge,
        // limit, OTP) are started by the observers in observeEvents, not from here.
        if (!NetworkUtils.isNetworkAvailable(transfer)) {
            DialogHelper.showNoInternet(transfer, transfer.globalVariable.language)
        } else {
            transfer.checkServiceStatus()
        }
    }

    /**
     * Runs on Submit (primary router code 0) from the confirm panel. An empty OTP field stops with
     * a message and puts focus on the field; otherwise, if the network is up, submitTransfer sends
     * the transfer.
     */
    private fun verifyOtp(transfer: CreditCardFundTransfer, view: View) {

        // CardScreenUtils.getTextLength returns the field's length; zero means nothing has been
        // typed.
        if (CardScreenUtils.getTextLength(transfer.otpInput) == 0) {
            transfer.otpInput.requestFocus()
            DialogHelper.showMessage(
                transfer,
                if ("BAN" == transfer.globalVariable.language){
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter OTP"
                },
                transfer.globalVariable.language
            )
            return
        }

        // The network is checked again at submit time, so a connection lost after the OTP was sent
        // shows the no-internet dialog instead of sending a request.
        if (!NetworkUtils.isNetworkAvailable(transfer)) {
            DialogHelper.showNoInternet(transfer, transfer.globalVariable.language)
        } else {
            transfer.submitTransfer()
        }
    }













    private var transferRemarks = ""




    private lateinit var remarksText: TextView
    /**
     * Bound in onCreate to the same et_account_number_value view as accountNumberInput and
     * et_account_number_value, so clearing it through any of the three names empties the
     * destination number shown on the input panel.
     */
    private lateinit var cardNoInput: TextInputEditText



    /**
     * Runs when an entry of the source-card dropdown is picked, through the companion's
     * onCardItemClick. Position 0 is the "Select Card" placeholder that the source-list observer
     * puts first, so position > 0 is a real card. With three cards returned, positions 1 to 3 map
     * to them, and picking position 2 copies the second card's acType, desc and flag into
     * accountNo, cardNo and accountType.
     */
    private fun onSourceAccountSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (position > 0) {
            accountNo = creditCardSrcOptions[position].acType.toString()
            cardNo = creditCardSrcOptions[position].desc.toString()
            accountType = creditCardSrcOptions[position].flag.toString()

            // destType is built from accountType, so a new source card drops the destination type,
            // the bank type and the loaded destination list; the user must pick the tabs again,
            // which reloads the list.
            destType = ""
            bankType = ""
            creditCardOptions.clear()

            // Empties the destination number and hides the beneficiary block that a dialog row tap
            // filled.
            cardNoInput.setText("")


            destBeneficiaryInfoLayout.setVisibility(View.GONE)

            // Both tab pairs go back to black text and the unselected border, matching destType
            // and bankType now being "".
            CommonUtils.applyTextColor(this,R.color.black,cardText )
            CommonUtils.applyTextColor(this,R.color.black,accountText2)

            cardText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);

            accountText2.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);


            CommonUtils.applyTextColor(this,R.color.black,otherBankText )
            CommonUtils.applyTextColor(this,R.color.black,ownBankText)
            otherBankText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);
        }
        else {

            // Picking the placeholder clears the card selection as well, so the later hasValue and
            // isValid checks on cardNo stop every tab and the Proceed button.
            accountNo = ""
            cardNo = ""
            accountType = ""

            destType = ""
            bankType = ""
            creditCardOptions.clear()

            cardNoInput.setText("")
            destBeneficiaryInfoLayout.setVisibility(View.GONE)



            CommonUtils.applyTextColor(this,R.color.black,cardText )
            CommonUtils.applyTextColor(this,R.color.black,accountText2)
            cardText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);
            accountText2.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);

            CommonUtils.applyTextColor(this,R.color.black,otherBankText )
            CommonUtils.applyTextColor(this,R.color.black,ownBankText)
            otherBankText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);
        }

        // Runs after either branch: the own-bank tab's border is reset here, while its text colour
        // is reset inside each branch.
        ownBankText.background = ResourcesCompat.getDrawable(getResources(),
            R.drawable.btn_round_border_transparent_unselect, null);


    }

    /**
     * Runs on the account tab (tertiary router code 3). Without a card it shows a dialog whose
     * title is globalVariable.getBankCode() and whose message is Bangla when that code equals
     * "BAN". With a card it sets destType to the card's flag plus 'A'; for a card whose flag is
     * "P", destType becomes "PA".
     */
    private fun onAccountOptionClicked(v: View) {
        if (!AmountFormatter.hasText(cardNo)) {

            var msg: String
            var msgTitle: String?

            if(globalVariable.getBankCode() == "BAN"){
                msgTitle = globalVariable.getBankCode()
                msg = "অনুগ্রহ করে কার্ড নাম্বার লিখুন।"
            }
            else
            {
                msgTitle = globalVariable.getBankCode()
                msg = "Please Enter Card Number"
            }

            DialogHelper.showDialog(this,msg,msgTitle)
        } else {
            // The appended letter is what separates an account destination from a card one in
            // destType, which goes out as destType in the destination and charge requests and as
            // transType in the transfer.
            destType = accountType + 'A'

            // bankType is cleared and both bank tabs reset below, so the user must choose own or
            // other bank again, and that choice reloads the destination list for the new destType.
            bankType = ""

            cardNoInput.setText("")

            destBeneficiaryInfoLayout.setVisibility(View.GONE)



            // The account tab gets the app colour and the selected border; the card tab and both
            // bank tabs go back to black and the unselected border.
            CommonUtils.applyTextColor(this,R.color.app_color,accountText2 )
            CommonUtils.applyTextColor(this,R.color.black,cardText)


            accountText2.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_select, null);

            cardText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);


            CommonUtils.applyTextColor(this,R.color.black,otherBankText )
            CommonUtils.applyTextColor(this,R.color.black,ownBankText)
            otherBankText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);

            ownBankText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);

            // The destination labels of the confirm and success panels, the number field's hint
            // and one title label switch to account wording, Bangla when getBankCode() is "BAN".
            if(globalVariable.getBankCode() == "BAN")
            {
                confirmDestAcLabelText.setText(getString(R.string.destination_account_no_bangla))
                confirmDestAcTitleLabelText.setText(getString(R.string.destination_account_title_bangla))
                accountNumberInputLayout.setHint(getString(R.string.destination_account_no_bangla))
                successDestAcNoLabelText.setText(getString(R.string.destination_account_no_bangla))
                sourceCardTitleView.setText(getString(R.string.destination_account_title_bangla))
            }
            else{
                confirmDestAcLabelText.setText(getString(R.string.destination_a_c))
                confirmDestAcTitleLabelText.setText(getString(R.string.destination_a_c_title))
                accountNumberInputLayout.setHint(getString(R.string.destination_a_c))
                successDestAcNoLabelText.setText(getString(R.string.destination_a_c))
                sourceCardTitleView.setText(getString(R.string.destination_a_c_title))
            }

        }
    }

    /**
     * Runs on the card tab (secondary router code 3) and mirrors onAccountOptionClicked, with 'C'
     * appended to the flag and card wording on the labels; a card whose flag is "P" gives destType
     * "PC".
     */
    private fun onCardOptionClicked(v: View) {
        if (!AmountFormatter.hasText(cardNo)) {
            var msg: String
            var msgTitle: String?

            if(globalVariable.getBankCode() == "BAN"){
                msgTitle = globalVariable.getBankCode()
                msg = "অনুগ্রহ করে কার্ড নাম্বার লিখুন।"
            }
            else
            {
                msgTitle = globalVariable.getBankCode()
                msg = "Please Enter Card Number"
            }

            DialogHelper.showDialog(this,msg,msgTitle)
        } else {
            destType = accountType + 'C'

            bankType = ""

            cardNoInput.setText("")


            destBeneficiaryInfoLayout.setVisibility(View.GONE)

            // The card tab is highlighted and the account tab unhighlighted, the reverse of
            // onAccountOptionClicked.
            CommonUtils.applyTextColor(this,R.color.app_color,cardText )
            CommonUtils.applyTextColor(this,R.color.black,accountText2)



            cardText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_select, null);

            accountText2.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);



            CommonUtils.applyTextColor(this,R.color.black,otherBankText )
            CommonUtils.applyTextColor(this,R.color.black,ownBankText)



            otherBankText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);

            ownBankText.background = ResourcesCompat.getDrawable(getResources(),
                R.drawable.btn_round_border_transparent_unselect, null);


            //Change label here
            if(globalVariable.getBankCode() == "BAN")
            {
                // The same five views as in onAccountOptionClicked take the card wording; only the
                // order of the calls differs.
                confirmDestAcLabelText.setText(getString(R.string.destination_card_no_bangla))
                confirmDestAcTitleLabelText.setText(getString(R.string.destination_card_title_bangla))
                sourceCardTitleView.setText(getString(R.string.destination_card_title_bangla))
                accountNumberInputLayout.setHint(getString(R.string.destination_card_no_bangla))
                successDestAcNoLabelText.setText(getString(R.string.destination_card_no_bangla))
            }
            else{
                accountNumberInputLayout.setHint(getString(R.string.destination_card_no))
                confirmDestAcLabelText.setText(getString(R.string.destination_card_no))
                confirmDestAcTitleLabelText.setText(getString(R.string.destination_card_title))
                sourceCardTitleView.setText(getString(R.string.destination_card_title))
                successDestAcNoLabelText.setText(getString(R.string.destination_card_no))
            }

        }
    }




    /**
     * tv_own_bank and tv_other_bank are bound in onCreate to the same views as ownBankText and
     * otherBankText; the bank handlers style through these names, the source and tab handlers
     * through the others.
     */
    private lateinit var tv_own_bank: TextView
    private lateinit var tv_other_bank: TextView

    /**
     * et_account_number_value and destination_beneficiary_info_layout are likewise second names
     * for the views held by accountNumberInput and destBeneficiaryInfoLayout.
     */
    private lateinit var et_account_number_value: TextInputEditText
    private lateinit var destination_beneficiary_info_layout: LinearLayout

    private lateinit var sourceAccountTitle: TextView


    /**
     * Runs on the own-bank tab (primary router code 2). A card must be chosen first and then a
     * destination type; when both exist it sets bankType to "OW", clears the destination and loads
     * the destination list through creditCardDestination.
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
                // "OW" is sent as bankType in the destination, charge and transfer requests and as
                // subType in requestCustomerInfo.
                bankType = "OW"
                // Clears the account number, the stored destination and hides the beneficiary
                // block, so nothing entered under the previous bank type stays on screen.
                et_account_number_value.setText("")
                // destAccountNo and bankCode2 are emptied here, so validateAndProceed refuses to
                // continue until a destination row is picked again from the new list.
                destAccountNo = ""
                bankCode2 = ""
                // creditCardOptions is emptied before the request, so if the list request fails or
                // returns nothing the destination dialog opens empty rather than showing entries
                // loaded for the previous bank type.
                creditCardOptions.clear()

                destination_beneficiary_info_layout.visibility = View.GONE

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

                // Without a network the tab is already selected and the state reset, but no
                // destination list is requested.
                if (!NetworkUtils.isNetworkAvailable(this@CreditCardFundTransfer)) {
                    DialogHelper.showNoInternetDialog(
                        this@CreditCardFundTransfer,
                        globalVariable.language
                    )
                    return
                }
                // The destination procedure's observer calls creditCardDestinationList on outCode
                // "0", and that list's observer fills creditCardOptions.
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
     * Runs on the other-bank tab (tertiary router code 4) and mirrors onOwnBankClick, with
     * bankType "OT" and the highlight on the other-bank tab.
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
                // "OT" goes out in the same request fields as "OW" does from the own-bank tab.
                bankType = "OT"
                et_account_number_value.setText("")
                destAccountNo = ""
                bankCode2 = ""
                creditCardOptions.clear()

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

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetDialog(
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
     * Sends the destination procedure request for the current bankType and destType. Every field
     * but deviceInfo is encrypted, the date is the current date from DateUtil, and the fields with
     * no value here are sent as encrypted empty strings.
     */
    private fun creditCardDestination() {
        val creditCardRequest = RequestHelper.newRequest(pDialog)
        creditCardRequest.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        creditCardRequest.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        RequestHelper.putEncryptedMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", creditCardRequest)
        creditCardRequest.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        creditCardRequest.date = RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew())
        // The "BNKTYP" key is sent only by this request; creditCardDestinationList sends the same
        // bankType and destType with an empty key.
        creditCardRequest.bankTypeKey = RsaEncryptor.getRsa_encrypt("BNKTYP")
        creditCardRequest.bankType = RsaEncryptor.getRsa_encrypt(bankType)
        creditCardRequest.destType = RsaEncryptor.getRsa_encrypt(destType)
        creditCardRequest.accountType = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.destAccountNo = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.remarks = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.otp = RsaEncryptor.getRsa_encrypt("")
        creditCardRequest.deviceInfo = globalVariable.deviceInfo

        // The response reaches creditCardDestinationResponse in observeEvents, whose outCode
        // decides whether the list is requested next.
        creditCardViewModel.creditCardDestination(
            ApiHeaderProvider.buildHeaders(globalVariable),
            creditCardRequest
        )
    }

    /**
     * Called only from the destination procedure observer on outCode "0"; its result reaches
     * creditCardDestinationListResponse, which rebuilds creditCardOptions for the destination
     * dialog.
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
     * Called from onCreate when the network is up. It sends no selection values, only session and
     * device data, and its observer calls creditCardSrcList on outCode "0".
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
     * Called only from the source procedure observer; the returned cards fill creditCardSrcOptions
     * and the dropdown, and the first real card is selected.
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








    private lateinit var successAmountText: TextView




    /**
     * Assigned in showCustomDialogAccount and cancelled by onDismissclicked, so that handler needs
     * the dialog to have been opened at least once, since reading a lateinit before assignment
     * throws.
     */
    private lateinit var dialog: Dialog
    /**
     * Created anew on each opening of the destination dialog over the creditCardOptions list; the
     * dialog's search field filters it.
     */
    private lateinit var adapter: CardOptionsAdapter

    /**
     * The view models come from the viewModels() delegate, created on first use and scoped to this
     * activity, so they outlive a configuration change while observeEvents registers its observers
     * again with each new activity.
     */
    private val transactionValidationViewModel: TransactionValidationViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val creditCardViewModel: CreditCardViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    private val customerInfoViewModel: CustomerInfoViewModel by viewModels()
    /**
     * The destination list shared by the list observer, which fills it, the source and bank
     * handlers, which clear it, and the CardOptionsAdapter of the destination dialog, which is
     * handed this list.
     */
    private var creditCardOptions: ArrayList<CreditCardOptions> = ArrayList()






    /**
     * Started by the service-status observer on outCode "0". It sends the card number, the amount
     * field passed through AmountFormatter.removeCommas, bankType, destType and a "CREDIT" trans
     * type; the response observer stores the charge, VAT and debit amounts and starts
     * transferLimitCheck.
     */
    private fun creditCardchargeCalculation() {
        val request = RequestHelper.showAlert(pDialog)
        request.terminalId = RsaEncryptor.getRsa_encrypt("MOBIBANK")
        request.imei = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
        RequestHelper.saveSingleValue(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.currentDate = RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew())

        request.remarks = RsaEncryptor.getRsa_encrypt("")
        // The company code is the fixed "001" here, while transferLimitCheck and
        // checkServiceStatus send globalVariable.companycode.
        request.companyCode = RsaEncryptor.getRsa_encrypt("001")
        request.cardNo = RsaEncryptor.getRsa_encrypt(cardNo)
        request.amount = RsaEncryptor.getRsa_encrypt(AmountFormatter.removeCommas(amountInput.text.toString()))
        request.bankType = RsaEncryptor.getRsa_encrypt(bankType)
        request.destType = RsaEncryptor.getRsa_encrypt(destType)
        request.transType = RsaEncryptor.getRsa_encrypt("CREDIT")
        // authorization is copied as held in globalVariable, not encrypted, as in the other
        // view-model requests of this class.
        request.authorization = globalVariable.authorization
        creditCardViewModel.creditCardchargeCalculation(ApiHeaderProvider.buildHeaderMap(globalVariable), request)
    }

    /**
     * Started by the limit-check observer on outCode "0". The request is filled by the
     * CardScreenUtils and RequestHelper helpers plus the authorization; no transfer field such as
     * amount or card number is set here. On outCode "0" the OTP observer opens the confirm panel.
     */
    private fun sentOtp() {
        val request = CardScreenUtils.showDialogHolder(pDialog)
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request) // email
        RequestHelper.saveFourValues(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request, "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", request)
        request.authorization = globalVariable.authorization
        otpViewModel.sendTransOtp(ApiHeaderProvider.buildHeaderMap(globalVariable), request)
    }

    /**
     * Builds a new dialog on each call, reached from validateInputs once a card, a destination
     * type and a bank type exist. It is not cancelable, so the back key and outside taps do not
     * close it; the close icon dismisses it, and the adapter also receives the dialog.
     */
    private fun showCustomDialogAccount() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.destination_account_dialog)
        dialog.setCancelable(false)
        // The window's layout params are taken here after a transparent background is set, widened
        // to full width and content height below, and applied again after dialog.show().
        val params = RequestHelper.setWindowBackgroundColor(dialog.window, Color.TRANSPARENT)
        RequestHelper.copyWindowAttributes(dialog, params)

        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT

        val closeIcon: ImageView = dialog.findViewById(R.id.ivClose)
        val searchInput: EditText = dialog.findViewById(R.id.et_search_value)

        val destinationRecycler: RecyclerView = dialog.findViewById(R.id.destination_ac_card_RecyclerView)
        val selectLevelText: TextView = dialog.findViewById(R.id.tv_select_mobile_no_level)

        // Only the Bangla wording is set in code; in any other language the layout's own texts
        // stay.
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
                // A row tap copies the chosen entry into the destination field and the beneficiary
                // block; type "A" shows "Account" and any other value shows "Card".
                override fun onItemClick(items: CreditCardOptions) {
                    accountNumberInput.setText(items.desc.toString())
                    destBeneficiaryInfoLayout.visibility = View.VISIBLE
                    destTypeValueText.text = if (items.type == "A") "Account" else "Card"
                    destBankText.text = items.bankName
                    destBranchText.text = items.branch_name

                    // These six fields feed validateAndProceed, transferLimitCheck, submitTransfer
                    // and the confirm and success panels; they keep their values until another row
                    // is tapped, except that the bank tabs clear destAccountNo and bankCode2.
                    bankCode2 = items.bankCode.toString()
                    branchCode = items.branchCode.toString()
                    destAccountNo = items.accountNo.toString()
                    destAccountTitle = items.accountTitle.toString()
                    bankName = items.bankName.toString()
                    branch_name = items.branch_name.toString()
                }
            })
        destinationRecycler.adapter = adapter
        // Refreshes the list after the adapter is attached, showing whatever creditCardOptions
        // holds at this moment.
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

            // Every keystroke hands the whole search text to the adapter's filter, so the list
            // narrows as the user types.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter.filter.filter(s)
            }
        })



        // Raises the close icon above its sibling views so it stays tappable over the list.
        closeIcon.bringToFront()
        closeIcon.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        RequestHelper.applyWindowAttributes(dialog, params)
    }

    /**
     * Started by the charge-calculation observer on outCode "0". The card number is sent as
     * accountNumber and the destination number as destinationAccountDesc, while the daily amount,
     * daily count and current balance go out as "0".
     */
    private fun transferLimitCheck() {
        val request = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        // "CREDIT" is used here as operationMode, and elsewhere in this class as transType,
        // actCode, serviceId and the transfer's otherTransType.
        request.operationMode = RsaEncryptor.getRsa_encrypt("CREDIT")
        request.companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
        request.accountNumber = RsaEncryptor.getRsa_encrypt(cardNo)
        request.dailyTransferAmount = RsaEncryptor.getRsa_encrypt("0")
        request.dailyTransferCount = RsaEncryptor.getRsa_encrypt("0")
        // The amount passes through removeCommas first, as in creditCardchargeCalculation.
        request.transferAmount = RsaEncryptor.getRsa_encrypt(AmountFormatter.removeCommas(amountInput.text.toString()))
        request.destinationAccountDesc = RsaEncryptor.getRsa_encrypt(destAccountNo)
        request.currentBalance = RsaEncryptor.getRsa_encrypt("0")
        request.authorization = globalVariable.authorization

        // The response reaches transferLimitResponse, whose outCode "0" branch calls sentOtp.
        accountViewModel.checkTransferLimit(ApiHeaderProvider.buildHeaderMap(globalVariable), request)
    }

    private lateinit var cardNoText : TextView
    private lateinit var success_voucher_layout : LinearLayout
    private lateinit var credit_card_fund_transfer_input_layout: LinearLayout
    private lateinit var credit_card_fund_transfer_success: LinearLayout
    private lateinit var credit_card_transfer_confirm_layout: LinearLayout
    /**
     * Index 0 holds the "Select Card" placeholder once the source list has loaded;
     * onSourceAccountSelected relies on this offset.
     */
    private var creditCardSrcOptions : ArrayList<CreditCardSrcOptions> = ArrayList()
    /**
     * The destination bank code from the dialog row, read by validateAndProceed and
     * submitTransfer; bankCode declared further down is a separate field that these requests do
     * not read.
     */
    private var bankCode2:String =""
    private lateinit var confirmSourceText : TextView
    private lateinit var balanceText : TextView
    private lateinit var otpHintText : TextView

    private fun onDismissclicked(view: View) { dialog.cancel() }

    /**
     * Both leave the screen for FundTransperDashboard through NavigationHelper.navigate;
     * onCancelClicked serves the primary router's home button and onBackToDashboard the secondary
     * router's go-home link.
     */
    private fun onCancelClicked(view: View) = NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this)

    private fun onBackToDashboard(view: View)= NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this)

    /**
     * Runs on the header back icon (tertiary router code 0). From the confirm panel it returns to
     * the input panel and keeps every entered value; from the input or success panel it leaves for
     * FundTransperDashboard. handleOnBackPressed in onCreate applies the same rule to the system
     * back key.
     */
    private fun onBackClicked(view: View){
        val intent = Intent(this,FundTransperDashboard::class.java)
        if(credit_card_transfer_confirm_layout.visibility==View.VISIBLE){
            credit_card_transfer_confirm_layout.visibility=View.GONE
            credit_card_fund_transfer_success.visibility=View.GONE
            credit_card_fund_transfer_input_layout.visibility=View.VISIBLE
        }
        else{
            NavigationHelper.navigate(intent,this)
        }
    }

    /**
     * DialogHelper2.logout receives the "CT" code; this is what the header logout icon runs.
     */
    private fun onHelpClicked(view: View)= DialogHelper2.logout(this,"CT")

    /**
     * Renders the success voucher layout to a bitmap and saves it to the gallery; the Bangla or
     * English result message follows globalVariable.selLanguage, not globalVariable.language.
     */
    private fun onVoucherSaveClicked(view: View) {
        if (ImageHelper.saveToGallery(this, ImageHelper.viewToBitmap(success_voucher_layout))) {
            val message = if ("BAN" == globalVariable.selLanguage) {
                "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
            } else {
                "Voucher saved into the Gallery"
            }
            DialogHelper.showSuccess(this, message, globalVariable.selLanguage)
        } else {
            val message = if ("BAN" == globalVariable.selLanguage) {
                "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
            } else {
                "Unable to store the Voucher"
            }
            DialogHelper.showError(this, message, globalVariable.selLanguage)
        }
    }

    /**
     * Shares a bitmap of the same success voucher through AmountFormatter.shareBitmap; it runs
     * from the tertiary router's code 2.
     */
    private fun shareVoucher(view: View) {
        val bitmap = ImageHelper.viewToBitmap(success_voucher_layout)
        AmountFormatter.shareBitmap(bitmap, this)
    }

    /**
     * Opens WelcomeDashboardActivity with the extra "BENE" set to "CBENE"; this activity is not
     * finished and stays on the back stack.
     */
    private fun onDestinationAccountClicked(view: View) {
        val intent = Intent(this, WelcomeDashboardActivity::class.java)
        intent.putExtra("BENE", "CBENE")
        startActivity(intent)
    }

    private fun onRequestInfoClicked(view: View) { requestCustomerInfo() }

    /**
     * Shows the progress dialog itself and asks for the limit information of the "CREDIT" transfer
     * kind for the current bankType, which is still "" when no bank tab has been chosen.
     * limitInfoLiveData then shows CheckLimitDialog on outCode "0".
     */
    private fun requestCustomerInfo() {
        pDialog.show()
        val supportTicketRequest = SupportTicketRequest().apply {
            authorization = globalVariable.authorization
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            transType = RsaEncryptor.getRsa_encrypt("CREDIT")
            subType = RsaEncryptor.getRsa_encrypt(bankType)
        }
        customerInfoViewModel.limitInfo(ApiHeaderProvider.buildHeaders(globalVariable), supportTicketRequest)
    }

    /**
     * Runs on the beneficiary picker icon. Like validateAndProceed it checks the card, destination
     * type and bank type in that order, here with hasValue and globalVariable.selLanguage, and
     * opens the destination dialog only when all three are set. For example, with a card and the
     * account tab chosen but no bank tab, it shows "Please Select Bank Type" as an error.
     */
    private fun validateInputs(view: View) {
        var toastMessage = ""
        if(!AmountFormatter.hasValue(cardNo)){
            if("BAN"== globalVariable.selLanguage){
                toastMessage = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09be\u09b0\u09cd\u09a1 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
            }
            else{
                toastMessage = "Please Enter Card Number"
            }
        }else if(!AmountFormatter.hasValue(destType)){
            if("BAN"== globalVariable.selLanguage){
                toastMessage = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
            }
            else{
                toastMessage = "Please Select Destination Type"
            }
        }else if(!AmountFormatter.hasValue(bankType)){
            if("BAN"== globalVariable.selLanguage){
                toastMessage = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09cd\u09af\u09be\u0982\u0995 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
            }
            else{
                toastMessage = "Please Select Bank Type"
            }
        }else{
            showCustomDialogAccount()
            return
        }
        DialogHelper.showError(this,toastMessage, globalVariable.selLanguage)
    }

    /**
     * The first link of the Proceed chain. It shows the progress dialog, which stays up through
     * the charge and limit steps because their success branches do not dismiss it; the OTP success
     * branch and every failure branch close it.
     */
    private fun checkServiceStatus() {
        pDialog.show()
        val serviceOnOfReq = ServiceOnOfReq().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            compCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            // The service is identified by the "IBSRV" type with "CREDIT" as both action code and
            // service id.
            actType = RsaEncryptor.getRsa_encrypt("IBSRV")
            actCode = RsaEncryptor.getRsa_encrypt("CREDIT")
            serviceId = RsaEncryptor.getRsa_encrypt("CREDIT")
            authorization= globalVariable.authorization

        }
        Log.e("Credit Card Transfer","Called serviceOnOffCheck")
        // The response reaches serviceOnOfResponse, whose outCode "0" branch starts
        // creditCardchargeCalculation.
        transactionValidationViewModel.serviceOnOffCheck(ApiHeaderProvider.buildHeaders(globalVariable), serviceOnOfReq)
    }

    private lateinit var tv_credit_card_success_remarks_value: TextView
    private lateinit var tv_credit_card_success_source_ac_value: TextView
    private lateinit var tv_credit_card_success_transaction_id_value: TextView
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var availableBalance: TextView
    private lateinit var actionButton: AppCompatButton
    private lateinit var purpose: TextView
    private lateinit var feeDetail: TextView
    private lateinit var paymentDate: TextView
    private lateinit var lastUpdateDate: TextView
    private lateinit var confirmServiceFeeLabelText: TextView
    private lateinit var tv_credit_card_success_message: TextView
    private lateinit var tv_credit_card_success_destination_ac_no_value: TextView
    private lateinit var tv_credit_card_success_destination_ac_title_value: TextView
    private lateinit var tv_credit_card_success_destination_bank: TextView
    private lateinit var tv_credit_card_success_destination_branch: TextView
    private lateinit var tv_credit_card_success_amount_value: TextView
    private lateinit var tv_credit_card_success_date_value: TextView
    private lateinit var remarksLayout: TextInputLayout
    private lateinit var tv_credit_card_confirm_source_card_no: TextView
    private lateinit var tv_credit_card_confirm_source_card_title: TextView
    private lateinit var sp_source_card_no_value: MaterialAutoCompleteTextView
    private lateinit var tv_credit_card_confirm_destination_a_c: TextView
    private lateinit var tv_credit_card_confirm_destination_a_c_title: TextView
    private lateinit var tv_credit_card_confirm_destination_bank: TextView
    private lateinit var tv_credit_card_confirm_destination_branch: TextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var tv_credit_card_confirm_transfer_amount: TextView
    private lateinit var tv_credit_card_confirm_charge_amount: TextView
    private lateinit var tv_credit_card_confirm_vat_amount: TextView
    private lateinit var tv_credit_card_confirm_total_amount: TextView
    private var selectedOption: String = ""

    /**
     * Observes various LiveData from ViewModels to handle responses
     */
    private fun observeEvents() {
        /*
        Observe source account balance Response
        */
        accountViewModel.sourceAccountBalanceResponse.observe(this, Observer<SourceAccountBalanceDto> {
            // For the source balance, outCode "0" only closes the progress dialog. The same split
            // of "0" success, "2" session expired and other codes as an alert repeats in the
            // response observers below.
            if ("0" == it.outCode) {
                pDialog.dismiss()
            }
            else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            }
            else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        /*
       Observe CheckLimit Response
       */
        customerInfoViewModel.limitInfoLiveData.observe(this, Observer<LimitModel> {
            // The dialog is dismissed before the outCode is read, so every branch ends with it
            // closed; "0" passes the LimitModel to CheckLimitDialog with the "OWT" code.
            pDialog.dismiss()
            if ("0" == it.outCode) {
                CheckLimitDialog.show(this, "OWT", it)

            }

            else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            }
            else {
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        // Failures that customerInfoViewModel reports through errorResponse arrive here instead of
        // limitInfoLiveData; the progress dialog is closed and the error message shown.
        customerInfoViewModel.errorResponse.observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)

            }
        )
        /*
           Observe Source Card list Response
           */
        creditCardViewModel.creditCardSrcResponse.observe(this, Observer<CommonProcedureDto> {
            // On success the progress dialog is left open and the source list is requested at
            // once; the list observer then hands the dialog to RequestHelper.dismissAndIsEmpty.
            if ("0" == it.outCode) {
                creditCardSrcList()
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })
        /*
        Observe Credit card destination list Response
        */
        creditCardViewModel.creditCardDestinationResponse.observe(this, Observer<CommonProcedureDto> {
            // The same hand-off for destinations: success requests the list and leaves the
            // progress dialog to the list observer.
            if ("0" == it.outCode) {
                creditCardDestinationList()
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })
        creditCardViewModel.creditCardDestinationListResponse.observe(this, Observer<List<CreditCardOptions>> {
            // RequestHelper.dismissAndIsEmpty receives the progress dialog and the list; only when
            // it returns false is creditCardOptions rebuilt, otherwise the list stays as the bank
            // tab left it, empty.
            if (!RequestHelper.dismissAndIsEmpty(pDialog, it, "it")){
            creditCardOptions.clear()
            // Each field is copied through toString(), so a null field from the server becomes the
            // text "null" in the entries the dialog shows.
            for (i in it.indices) {
                creditCardOptions.add(
                    CreditCardOptions(
                        desc = it[i].desc.toString(),
                        bankCode = it[i].bankCode.toString(),
                        bankName = it[i].bankName.toString(),
                        branchCode = it[i].branchCode.toString(),
                        branch_name = it[i].branch_name.toString(),
                        accountNo = it[i].accountNo.toString(),
                        accountTitle = it[i].accountTitle.toString(),
                        status = it[i].status.toString(),
                        type = it[i].type.toString(),
                        nickName = it[i].nickName.toString()
                    )
                )
            }
        }})
        creditCardViewModel.creditCardSrcListResponse
            .observe(this, Observer<List<CreditCardSrcDto>> {
                if (!RequestHelper.dismissAndIsEmpty(pDialog, it, "it")) {
                    // The whole list is rebuilt from scratch on each load, so repeated loads do
                    // not duplicate cards.
                    creditCardSrcOptions.clear()
                    // With the placeholder first, dropdown position n shows the n-th card
                    // returned, which is the offset onSourceAccountSelected reads.
                    creditCardSrcOptions.add(CreditCardSrcOptions("", "Select Card", ""))
                    for (i in it.indices) {
                        creditCardSrcOptions.add(
                            CreditCardSrcOptions(
                                it[i].acType.toString(),
                                it[i].desc.toString(),
                                it[i].flag.toString()
                            )
                        )
                    }
                    // ArrayAdapter shows each element through its toString() in the dropdown_item
                    // layout.
                    val adapter = ArrayAdapter(this, R.layout.dropdown_item, creditCardSrcOptions)
                    sp_source_card_no_value.setAdapter(adapter)

                    // More than one entry means at least one real card. With three cards returned
                    // the size is 4, and the card at index 1 is shown and copied into accountNo,
                    // cardNo and accountType as picking position 1 would, without the tab styling
                    // reset.
                    if (creditCardSrcOptions.size > 1) {
                        sp_source_card_no_value.setText(
                            sp_source_card_no_value.getAdapter().getItem(1).toString(),
                            false
                        )// Index 0 is the "Select Card" placeholder, so select the first real card
                        accountNo =
                            creditCardSrcOptions.get(1).acType.toString()
                        cardNo = creditCardSrcOptions.get(1).desc.toString()
                        accountType = creditCardSrcOptions.get(1).flag.toString()
                        destType = ""
                        bankType = ""
                        creditCardOptions.clear()
                        et_account_number_value.setText("")

                    } else {
                        // With no real card the placeholder is shown and the card state cleared,
                        // so the tabs and Proceed refuse to continue.
                        sp_source_card_no_value.setText(
                            sp_source_card_no_value.getAdapter().getItem(0).toString(),
                            false
                        )
                        accountNo = ""
                        cardNo = ""
                        transType = ""
                    }

                }
            })
        /*
       Observe Calculate charge Response
       */
        creditCardViewModel.chargeCalculationResponse.observe(this, Observer<CommonProcedureDto> {
            // The three amounts are stored as strings from the response; debitAmount is later
            // shown as the total and sent as withdrawlCharge. The progress dialog stays up for the
            // limit check.
            if (it.outCode == "0") {
                chargeAmount = it.chargeAmt.toString()
                vatAmount = it.vatAmt.toString()
                debitAmount = it.debitAmount.toString()
               transferLimitCheck()

            }
            else if ("2" == it.outCode) {
            pDialog.dismiss()
            NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        /*
       Observe transfer validation Response, on success the OTP is sent
       */
        accountViewModel.transferLimitResponse.observe(this, Observer<CommonProcedureDto> {


            // On success the progress dialog stays up while the OTP is requested.
            if (it.outCode == "0") {
                sentOtp()
            }
            else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            }
            else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })
        /*
       Observe OTP sent Response
       */
        otpViewModel.transOtpResponse.observe(this, Observer<OtpDto> {
            if ("0" == it.outCode) {
                // Only a successful OTP response hides the input form, shows the confirm layout
                // and passes outMessage to the confirm dialog.
                pDialog.dismiss()
                credit_card_fund_transfer_input_layout.visibility = View.GONE
                credit_card_transfer_confirm_layout.visibility = View.VISIBLE


                    val formatter = AmountFormatter
                    // The confirm panel reads the stored state: the source card through
                    // formatAccount and the account title held in globalVariable.
                    tv_credit_card_confirm_source_card_no.text = formatter.formatAccount(cardNo)
                    tv_credit_card_confirm_source_card_title.text = globalVariable.accountTitle
                    // Only a destType exactly equal to "C" sends the destination number through
                    // formatAccount; any other value shows it as stored.
                    if (destType == "C") {
                        tv_credit_card_confirm_destination_a_c.text =
                            formatter.formatAccount(destAccountNo)
                    }else{
                        tv_credit_card_confirm_destination_a_c.text = destAccountNo
                    }
                    tv_credit_card_confirm_destination_a_c_title.text = destAccountTitle

                tv_credit_card_confirm_destination_bank.text = bankName
                    tv_credit_card_confirm_destination_branch.text = branch_name

                // CardScreenUtils.setFormattedText takes the amount from et_amount_value through
                // the formatter into the confirm amount label, so the shown amount is what the
                // field holds now.
                CardScreenUtils.setFormattedText(
                    et_amount_value,
                    formatter,
                    tv_credit_card_confirm_transfer_amount
                )
                // Charge, VAT and total come from the charge-calculation response saved earlier in
                // this chain.
                tv_credit_card_confirm_charge_amount.text =
                    formatter.formatAmount(chargeAmount)

                tv_credit_card_confirm_vat_amount.text =
                    formatter.formatAmount(vatAmount)

                tv_credit_card_confirm_total_amount.text =
                    formatter.formatAmount(debitAmount)

                // The server's OTP message is shown over the confirm panel.
                DialogHelper.showMessage(
                    this,
                    it.outMessage,
                    globalVariable.language
                )
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
            })
        /*
       Observe Fund transfer Response
       */
        creditCardViewModel.doExecuteResponse.observe(this, Observer<CommonProcedureDto> {
            // Success hides both the input and confirm panels and fills the success voucher from
            // the stored state and the response.
            if ("0" == it.outCode) {
                pDialog.dismiss()
                credit_card_fund_transfer_input_layout.visibility = View.GONE
                credit_card_transfer_confirm_layout.visibility = View.GONE
                credit_card_fund_transfer_success.visibility = View.VISIBLE
                tv_credit_card_success_message.text = it.outMessage

                val formatter = AmountFormatter
                tv_credit_card_success_source_ac_value.text =
                    formatter.formatAccount(cardNo)

                if (destType == "C") {
                    tv_credit_card_success_destination_ac_no_value.text =
                        formatter.formatAccount(destAccountNo)
                }else{
                    tv_credit_card_success_destination_ac_no_value.text = destAccountNo
                }
                tv_credit_card_success_destination_ac_title_value.text = destAccountTitle

                tv_credit_card_success_destination_bank.text = bankName
                    tv_credit_card_success_destination_branch.text = branch_name



                CardScreenUtils.setFormattedText(
                    et_amount_value,
                    formatter,
                    tv_credit_card_success_amount_value
                )

                // The transaction reference and date come from the response; the remarks are
                // copied from the input field by UiHelper.copyInputText.
                tv_credit_card_success_transaction_id_value.text = it.referenceNo
                UiHelper.copyInputText(remarksInput, tv_credit_card_success_remarks_value)
                tv_credit_card_success_date_value.text = it.date
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
            } else {
                // A failed transfer clears the OTP field and leaves the confirm panel visible, so
                // a new OTP can be typed and Submit pressed again.
                otpInput.setText("")
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
            }
        })

        // Errors reported by creditCardViewModel close the progress dialog and show the message,
        // which ends any step of the chain waiting on this view model.
        creditCardViewModel.errorResponse.observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)

            }
        )

        // The same for accountViewModel, which carries the limit check and the balance response.
        accountViewModel.errorResponse.observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)

            }
        )
        // The first response of the Proceed chain; "0" moves on to the charge calculation with the
        // progress dialog still shown.
        transactionValidationViewModel.serviceOnOfResponse.observe(this, Observer<ServiceOnOfRes> {
        Log.e("ServiceOnOf --","ServiceOnOfResponse ")
            val outCode = it.outCode
            if (outCode == "0") {
                   creditCardchargeCalculation()
            }
              else if (outCode == "2") {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }
                else {
                    pDialog.dismiss()
                    DialogHelper.showAlertDialog(this, it.outMessage, globalVariable.language)
                }

        })
        // Errors of the service-status call close the dialog and end the chain here.
        transactionValidationViewModel.errorResponse.observe(
            this,
            Observer<ErrorResponse> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, it.message, globalVariable.language)
            }
        )
    }


    private lateinit var destAcText: TextView

    private lateinit var sourceCardNoValueView: TextInputLayout
    private lateinit var successDestBankAcNoText: TextView
    private lateinit var successSourceAcText: TextView
    private lateinit var successDestBranchText: TextView
    private lateinit var confirmSourceCardTitleText: TextView
    private lateinit var destTypeText: TextView
    private lateinit var dateText: TextView
    private lateinit var successConfirmDestAcNoText: TextView
    private lateinit var successConfirmDestAcTitleText: TextView
    private lateinit var confirmBankText: TextView
    private lateinit var confirmDestBankText: TextView
    private lateinit var confirmBranchText: TextView
    private lateinit var chargeAmountText: TextView
    private lateinit var vatText: TextView
    private lateinit var confirmDestAcNoText: TextView
    private lateinit var confirmTotalAmountText: TextView
    private lateinit var confirmVoucherNoText: TextView
    private lateinit var confirmRemarksText: TextView
    private lateinit var baTranIdView: TextView
    private lateinit var remarksView: TextView
    private lateinit var confirmDateText: TextView



    private var destAccountType = ""


    // Switches the screen's labels to Bangla when that language is selected
    fun fontset() {
        // Called once from onCreate, after observeEvents. When globalVariable.languageCode() is
        // "BAN" the toolbar, tabs, buttons and the labels of all three panels take Bangla strings;
        // otherwise the layout's texts stay, apart from the toolbar title set in onCreate.
        if ("BAN" == globalVariable.languageCode()) {
            toolbarTitle.text=getString(R.string.credit_card_transfer_bangla)
            // This label goes through AmountFormatter.applyText rather than a direct text
            // assignment like the others, so changes to its wording must go through that helper.
            AmountFormatter.applyText(
                getString(R.string.beneficiary_management_bangla),
                beneficiaryManagementText
            )
            // Each field here writes to the view onCreate bound it to, and several hold views
            // other than their names describe, such as dueText, bound to
            // tv_credit_card_success_amount_value; check the id in onCreate before changing a
            // label here.
            accountText.text = getString(R.string.account_bangla)
            cardText.text=getString(R.string.card_bangla)
            btnProceed.text=getString(R.string.btn_proced_bangla)
            ownBankText.text=getString(R.string.own_bank_bangla)
            otherBankText.text=getString(R.string.other_bank_bangal)
            amountInput2.hint=getString(R.string.amount_bangla)
            remarksValueView.hint=getString(R.string.remark_bangla)
            sourceCardNoValueView.hint=getString(R.string.source_card_no_bangla)
            otpLayout.hint=getString(R.string.otp_bangla)
            purposeText.text=getString(R.string.destination_type_bangla)
            bankTypeText.text=getString(R.string.bank_type_bangla)
            destTypeText.text=getString(R.string.destination_type_bangla)
            destBankText.text=getString(R.string.destination_bank_bangla)
            destBranchText.text=getString(R.string.destination_branch_bangla)
            btnSubmit.text=getString(R.string.submit_bangla)
            confirmSourceCardNoText.text=getString(R.string.source_card_no_bangla)
            confirmSourceCardTitleText.text=getString(R.string.source_card_title_bangla)
            confirmDestBankText.text=getString(R.string.destination_bank_bangla)
            confirmBranchText.text=getString(R.string.destination_branch_bangla)
            dueText.text=getString(R.string.transfer_amount_bangla)
            chargeAmountText.text=getString(R.string.charge_amount_bangla)
            vatText.text=getString(R.string.vat_amount_bangla)
            totalAmountText.text=getString(R.string.total_amount_bangla)
            successSourceAcText.text=getString(R.string.source_card_no_bangla)
            successDestBankAcNoText.text=getString(R.string.destination_bank_bangla)
            successDestBranchText.text=getString(R.string.destination_branch_bangla)
            confirmTotalAmountText.text=getString(R.string.total_amount_bangla)
            confirmVoucherNoText.text=getString(R.string.transaction_id_bangla)
            confirmRemarksText.text=getString(R.string.remark_bangla)
            confirmDateText.text=getString(R.string.date_bangla)
        }
    }

    private lateinit var customerAcView: TextView

    private lateinit var beneficiaryManagementText: TextView
    private lateinit var remarksValueView: TextView
    private lateinit var logoImage: ImageView
    private lateinit var chargeAmountLabelText: TextView
    private lateinit var accountNumberInput: TextInputEditText
    private lateinit var transactionIdValueView: TextView
    private lateinit var amountInput: TextInputEditText
    private lateinit var totalAmountLabelText: TextView
    private lateinit var remarksInput: TextInputEditText
    private lateinit var successSourceAcLabelText: TextView
    private lateinit var otpInput: TextInputEditText
    private lateinit var successDestAcNoLabelText: TextView
    private lateinit var btnProceed: AppCompatButton
    private lateinit var sourceCardTitleView: TextView
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var destinationAccountTitleView: TextView
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var successDestBranchLabelText: TextView
    private lateinit var homeButton: AppCompatButton
    private lateinit var confirmTotalAmountView: TextView
    private lateinit var successAmountLabelText: TextView
    private lateinit var submitButton: AppCompatButton
    private lateinit var confirmDestBankView: TextView
    private lateinit var confirmLayout: LinearLayout
    private lateinit var confirmAmountText: TextView
    private lateinit var inputLayout: LinearLayout
    private lateinit var dateLabelText: TextView
    private lateinit var successLayout: LinearLayout
    private lateinit var checkLimitText: TextView
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var goHomeButton: LinearLayout
    private lateinit var confirmSourceCardNoText: TextView
    private lateinit var confirmSourceCardTitle: TextView
    private lateinit var confirmDestAcText: TextView
    private lateinit var confirmDestAcTitleText: TextView
    private lateinit var amountText: TextView
    private lateinit var confirmDestBranchText: TextView
    private lateinit var chargeText: TextView
    private lateinit var confirmVatAmountText: TextView
    private lateinit var confirmChargeView: TextView
    private lateinit var accountText: TextView
    private lateinit var bankText: TextView
    private lateinit var successDestAcNoValueText: TextView
    private lateinit var confirmVatView: TextView
    private lateinit var otpValueView: TextView
    private lateinit var purposeText: TextView
    private lateinit var dueText: TextView
    private lateinit var feeDetailText: TextView
    private lateinit var infoText: TextView
    private lateinit var dateValueText: TextView
    private lateinit var cvvLayout: TextInputLayout
    private lateinit var expiryLayout: TextInputLayout
    private lateinit var destTypeLabelText: TextView
    private lateinit var destBankLabelText: TextView
    private lateinit var destBranchLabelText: TextView
    private lateinit var confirmSourceCardNoLabelText: TextView
    private lateinit var confirmSourceCardTitleLabelText: TextView
    private lateinit var confirmDestAcLabelText: TextView
    private lateinit var confirmDestAcTitleLabelText: TextView
    private lateinit var confirmDestBankLabelText: TextView
    private lateinit var confirmDestBranchLabelText: TextView
    /**
     * The application object cast in onCreate; it supplies the session, device and language values
     * every request and message reads.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * The one progress dialog of the screen: passed to the request helpers, shown directly by
     * checkServiceStatus and requestCustomerInfo, and closed by the observers.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var accountNumberInputLayout: TextInputLayout
    private lateinit var amountInput2: TextInputLayout
    private lateinit var otpLayout: TextInputLayout
    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var confirmSourceCardTitleView: TextView
    private lateinit var backIcon: ImageView
    private lateinit var bankTypeText: TextView
    private lateinit var cardAutoComplete: MaterialAutoCompleteTextView
    private lateinit var accountText2: TextView
    private lateinit var cardText: TextView
    private lateinit var ownBankText: TextView
    private lateinit var otherBankText: TextView
    private lateinit var destBeneficiaryInfoLayout: LinearLayout
    private lateinit var destTypeValueText: TextView
    private lateinit var destBankText: TextView
    private lateinit var destBranchText: TextView

    /**
     * The transfer state shared by the handlers, the observers and the request builders; the
     * strings start empty except the three amounts below.
     */
    var accountNo = ""
    var transType = ""
    var destType = ""
    /**
     * debitAmount, chargeAmount and vatAmount start at "0" and are replaced by the
     * charge-calculation response before the confirm panel opens.
     */
    var debitAmount = "0"
    var chargeAmount = "0"
    var vatAmount = "0"
    var bankType = ""
    var cardNo = ""
    /**
     * The flag of the selected source card; the account and card tabs append 'A' or 'C' to it to
     * make destType.
     */
    var accountType = ""
    var destAccountNo = ""
    var destAccountTitle = ""
    var bankCode = ""
    var branchCode = ""
    var bankName = ""
    var branch_name = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_fund_transfer)

        // The application object must be a GlobalVariable; the cast throws otherwise, before any
        // view is bound.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.dialogTheme())

        toolbar =  findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        backIcon = toolbar.findViewById(R.id.iv_header_logout)
        // Init Views
        cardAutoComplete = findViewById(R.id.sp_source_card_no_value)
        logoImage = findViewById(R.id.iv_select_beneficiary)
        beneficiaryManagementText = findViewById(R.id.tv_beneficiary_management)
        accountNumberInput = findViewById(R.id.et_account_number_value)
        amountInput = findViewById(R.id.et_amount_value)
        remarksInput = findViewById(R.id.et_remarks_value)
        otpInput = findViewById(R.id.et_otp_value)
        accountText2 = findViewById(R.id.tv_account)
        cardText = findViewById(R.id.tv_card)
        ownBankText = findViewById(R.id.tv_own_bank)
        otherBankText = findViewById(R.id.tv_other_bank)

        goHomeButton = findViewById(R.id.btn_go_home)

        destBeneficiaryInfoLayout = findViewById(R.id.destination_beneficiary_info_layout)
        destTypeValueText = findViewById(R.id.tv_destination_type_value)

        destBankText = findViewById(R.id.tv_destination_bank)
        destBranchText = findViewById(R.id.tv_destination_branch)

        btnProceed = findViewById(R.id.btn_proceed)
        btnSubmit = findViewById(R.id.btn_submit)
        homeButton = findViewById(R.id.btn_home)
        submitButton = findViewById(R.id.btn_share)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)

        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        confirmLayout = findViewById(R.id.credit_card_transfer_confirm_layout)
        successLayout = findViewById(R.id.credit_card_fund_transfer_success)
        inputLayout = findViewById(R.id.credit_card_fund_transfer_input_layout)
        confirmSourceCardNoText = findViewById(R.id.tv_credit_card_confirm_source_card_no)
        confirmSourceCardTitle = findViewById(R.id.tv_credit_card_confirm_source_card_title)
        confirmDestAcText = findViewById(R.id.tv_credit_card_confirm_destination_a_c)
        confirmDestAcTitleText = findViewById(R.id.tv_credit_card_confirm_destination_a_c_title)
        amountText = findViewById(R.id.tv_credit_card_confirm_destination_bank)
        confirmDestBranchText = findViewById(R.id.tv_credit_card_confirm_destination_branch)
        chargeText = findViewById(R.id.tv_credit_card_confirm_charge_amount)
        confirmVatAmountText = findViewById(R.id.tv_credit_card_confirm_vat_amount)
        confirmTotalAmountView = findViewById(R.id.tv_credit_card_confirm_total_amount)
        confirmChargeView = findViewById(R.id.tv_credit_card_confirm_transfer_amount)
        accountText = findViewById(R.id.tv_success)
        bankText= findViewById(R.id.tv_credit_card_success_source_ac_value)
        successDestAcNoValueText = findViewById(R.id.tv_credit_card_success_destination_ac_no_value)
        confirmVatView = findViewById(R.id.tv_credit_card_success_destination_ac_title_value)
        otpValueView = findViewById(R.id.tv_credit_card_success_destination_bank)
        purposeText = findViewById(R.id.tv_credit_card_success_destination_branch)
        dueText = findViewById(R.id.tv_credit_card_success_amount_value)
        feeDetailText = findViewById(R.id.tv_credit_card_success_transaction_id_value)
        infoText = findViewById(R.id.tv_credit_card_success_remarks_value)
        dateValueText = findViewById(R.id.tv_credit_card_success_date_value)
        cvvLayout = findViewById(R.id.source_card_no_input)
        accountNumberInputLayout = findViewById(R.id.account_number_input)
        amountInput2 = findViewById(R.id.amount_input)
        otpLayout = findViewById(R.id.remarks_input)
        expiryLayout = findViewById(R.id.otp_input)


        confirmSourceCardTitleView = findViewById(R.id.tv_destination_type)
        bankTypeText = findViewById(R.id.tv_bank_type)
        destTypeLabelText = findViewById(R.id.tv_destination_type_label)
        destBankLabelText = findViewById(R.id.tv_destination_bank_label)
        destBranchLabelText = findViewById(R.id.tv_destination_branch_label)

        // Credit Card
        confirmSourceCardNoLabelText = findViewById(R.id.tv_credit_card_confirm_source_card_no_label)
        confirmSourceCardTitleLabelText = findViewById(R.id.tv_credit_card_confirm_source_card_title_label)

        confirmDestAcLabelText = findViewById(R.id.tv_credit_card_confirm_destination_a_c_label)
        confirmDestAcTitleLabelText = findViewById(R.id.tv_credit_card_confirm_destination_a_c_title_label)

        confirmDestBankLabelText = findViewById(R.id.tv_credit_card_confirm_destination_bank_label)
        confirmDestBranchLabelText = findViewById(R.id.tv_credit_card_confirm_destination_branch_label)

        remarksValueView = findViewById(R.id.tv_credit_card_confirm_transfer_amount_label)
        chargeAmountLabelText = findViewById(R.id.tv_credit_card_confirm_charge_amount_label)
        transactionIdValueView = findViewById(R.id.tv_credit_card_confirm_vat_amount_label)
        totalAmountLabelText= findViewById(R.id.tv_credit_card_confirm_total_amount_label)
        successSourceAcLabelText = findViewById(R.id.tv_credit_card_success_source_ac_label)
        successDestAcNoLabelText = findViewById(R.id.tv_credit_card_success_destination_ac_no_label)
        sourceCardTitleView = findViewById(R.id.tv_credit_card_success_destination_ac_title_label)
        destinationAccountTitleView = findViewById(R.id.tv_credit_card_success_destination_bank_label)
        successDestBranchLabelText = findViewById(R.id.tv_credit_card_success_destination_branch_label)
        successAmountLabelText = findViewById(R.id.tv_credit_card_success_amount_label)
        confirmDestBankView = findViewById(R.id.tv_credit_card_success_transaction_id_label)
        confirmAmountText = findViewById(R.id.tv_credit_card_success_remarks_albel)
        dateLabelText = findViewById(R.id.tv_credit_card_success_date_label)
        checkLimitText = findViewById(R.id.tv_check_limit)
        // The check-limit link starts hidden, and no line of this class makes it visible again.
        checkLimitText.visibility = View.GONE
        // The views the handlers, observers and fontset reach under their layout names.
        tv_own_bank = findViewById(R.id.tv_own_bank)
        tv_other_bank = findViewById(R.id.tv_other_bank)
        et_account_number_value = findViewById(R.id.et_account_number_value)
        destination_beneficiary_info_layout = findViewById(R.id.destination_beneficiary_info_layout)
        success_voucher_layout = findViewById(R.id.success_voucher_layout)
        credit_card_fund_transfer_input_layout = findViewById(R.id.credit_card_fund_transfer_input_layout)
        credit_card_fund_transfer_success = findViewById(R.id.credit_card_fund_transfer_success)
        credit_card_transfer_confirm_layout = findViewById(R.id.credit_card_transfer_confirm_layout)
        tv_credit_card_success_remarks_value = findViewById(R.id.tv_credit_card_success_remarks_value)
        tv_credit_card_success_source_ac_value = findViewById(R.id.tv_credit_card_success_source_ac_value)
        tv_credit_card_success_transaction_id_value = findViewById(R.id.tv_credit_card_success_transaction_id_value)
        et_amount_value = findViewById(R.id.et_amount_value)
        tv_credit_card_success_destination_ac_no_value = findViewById(R.id.tv_credit_card_success_destination_ac_no_value)
        tv_credit_card_success_destination_ac_title_value = findViewById(R.id.tv_credit_card_success_destination_ac_title_value)
        tv_credit_card_success_destination_bank = findViewById(R.id.tv_credit_card_success_destination_bank)
        tv_credit_card_success_destination_branch = findViewById(R.id.tv_credit_card_success_destination_branch)
        tv_credit_card_success_amount_value = findViewById(R.id.tv_credit_card_success_amount_value)
        tv_credit_card_success_date_value = findViewById(R.id.tv_credit_card_success_date_value)
        tv_credit_card_confirm_source_card_no = findViewById(R.id.tv_credit_card_confirm_source_card_no)
        tv_credit_card_confirm_source_card_title = findViewById(R.id.tv_credit_card_confirm_source_card_title)
        sp_source_card_no_value = findViewById(R.id.sp_source_card_no_value)
        tv_credit_card_confirm_destination_a_c = findViewById(R.id.tv_credit_card_confirm_destination_a_c)
        tv_credit_card_confirm_destination_a_c_title = findViewById(R.id.tv_credit_card_confirm_destination_a_c_title)
        tv_credit_card_confirm_destination_bank = findViewById(R.id.tv_credit_card_confirm_destination_bank)
        tv_credit_card_confirm_destination_branch = findViewById(R.id.tv_credit_card_confirm_destination_branch)
        tv_credit_card_confirm_transfer_amount = findViewById(R.id.tv_credit_card_confirm_transfer_amount)
        tv_credit_card_confirm_charge_amount = findViewById(R.id.tv_credit_card_confirm_charge_amount)
        tv_credit_card_confirm_vat_amount = findViewById(R.id.tv_credit_card_confirm_vat_amount)
        tv_credit_card_confirm_total_amount = findViewById(R.id.tv_credit_card_confirm_total_amount)
        tv_credit_card_success_message = findViewById(R.id.tv_success)
        cardNoInput = findViewById(R.id.et_account_number_value)
        totalAmountText = findViewById(R.id.tv_credit_card_confirm_total_amount_label)
        sourceCardNoValueView = findViewById(R.id.source_card_no_input)
        successDestBankAcNoText = findViewById(R.id.tv_credit_card_success_destination_bank_label)
        successSourceAcText = findViewById(R.id.tv_credit_card_success_source_ac_label)
        successDestBranchText = findViewById(R.id.tv_credit_card_success_destination_branch_label)
        confirmSourceCardTitleText = findViewById(R.id.tv_credit_card_confirm_source_card_title_label)
        destTypeText = findViewById(R.id.tv_destination_type_label)
        confirmDestBankText = findViewById(R.id.tv_credit_card_confirm_destination_bank_label)
        confirmBranchText = findViewById(R.id.tv_credit_card_confirm_destination_branch_label)
        chargeAmountText = findViewById(R.id.tv_credit_card_confirm_charge_amount_label)
        vatText = findViewById(R.id.tv_credit_card_confirm_vat_amount_label)
        confirmTotalAmountText = findViewById(R.id.tv_credit_card_success_amount_label)
        confirmVoucherNoText = findViewById(R.id.tv_credit_card_success_transaction_id_label)
        confirmRemarksText = findViewById(R.id.tv_credit_card_success_remarks_albel)
        confirmDateText = findViewById(R.id.tv_credit_card_success_date_label)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.credit_card_transfer)
        headerBackIcon.setOnClickListener(CreditCardTertiaryClickRouter(this,0))

        // An empty session token opens the session-expired screen, but onCreate still goes on to
        // wire the views and request the source cards.
        if (globalVariable.sessionToken().isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        backIcon.setOnClickListener(CreditCardSecondaryClickRouter(this, 2))
        // Without a network at start the source cards are not requested, and nothing in this
        // method tries again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.dialogTheme())
        } else {
            creditCardSrc()
        }
        ImageHelper.checkReadPermission(this)
        ImageHelper.checkWritePermission(this)
        // Picks in the dropdown go through the companion's onCardItemClick to
        // onSourceAccountSelected.
        cardAutoComplete.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onCardItemClick(this, parent, view, position, id) }
        // Each router gets this activity and a code, and the code picks the companion entry point
        // that runs, as the comments in the companion list.
        accountText2.setOnClickListener(CreditCardTertiaryClickRouter(this, 3))
        cardText.setOnClickListener(CreditCardSecondaryClickRouter(this,3))
        ownBankText.setOnClickListener(CreditCardPrimaryClickRouter(this,2))
        otherBankText.setOnClickListener(CreditCardTertiaryClickRouter(this,4))
        beneficiaryManagementText.setOnClickListener(CreditCardSecondaryClickRouter(this,4))
        checkLimitText.setOnClickListener(CreditCardPrimaryClickRouter(this,3))
        logoImage.setOnClickListener(CreditCardTertiaryClickRouter(this,5))
        // On every change of the amount field the whole text is handed to
        // AmountTextFormatter.format together with the field itself.
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing
            }
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val s1 = amountInput.text.toString()
                AmountTextFormatter
                    .format(s1, amountInput)
            }
            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
        btnProceed.setOnClickListener(CreditCardSecondaryClickRouter(this, 0))
        btnSubmit.setOnClickListener(CreditCardPrimaryClickRouter(this,0))
        downloadVoucherButton.setOnClickListener(CreditCardTertiaryClickRouter(this,1))
        goHomeButton.setOnClickListener(CreditCardSecondaryClickRouter(this,1))
        homeButton.setOnClickListener(CreditCardPrimaryClickRouter(this,1))
        submitButton.setOnClickListener(CreditCardTertiaryClickRouter(this,2))

        // The observers are registered after creditCardSrc has been called; LiveData hands its
        // latest value to an observer when the observer becomes active, so a response already set
        // before this point is still delivered.
        observeEvents()
        fontset()
        // The system back key follows onBackClicked's rule: from the confirm panel it returns to
        // the input panel, otherwise it leaves through NavigationHelper.navigateTo.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CreditCardFundTransfer, FundTransperDashboard::class.java)
                if (confirmLayout.visibility == View.VISIBLE) {
                    confirmLayout.visibility = View.GONE
                    successLayout.visibility = View.GONE
                    inputLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigateTo(intent,this@CreditCardFundTransfer)
                }
            }
        })
    }

    /**
     * The entry points of the click routers of app.fundtransfer2 (CreditCardPrimaryClickRouter,
     * CreditCardSecondaryClickRouter, CreditCardTertiaryClickRouter) and of ServiceItemClickListener
     * 12, each handing the click to this screen's handler for the view onCreate wires to that code.
     */
    companion object {
        // Primary router: 0 Submit, 1 home button, 2 own bank, other codes the check-limit link.
        @JvmStatic fun onRemarksClick(transfer: CreditCardFundTransfer, view: View) = transfer.verifyOtp(transfer, view)
        /**
         * Each entry point runs the handler after its =, and that handler is what a change must
         * follow; for example onProceedClick runs onOwnBankClick.
         */
        @JvmStatic fun onInputLayoutClick(transfer: CreditCardFundTransfer, view: View) = transfer.onCancelClicked(view)
        @JvmStatic fun onProceedClick(transfer: CreditCardFundTransfer, view: View) = transfer.onOwnBankClick(view)
        @JvmStatic fun onConfirmClick(transfer: CreditCardFundTransfer, view: View) = transfer.onRequestInfoClicked(view)

        // Secondary router: 0 Proceed, 1 go-home link, 2 header logout icon, 3 card tab,
        // 4 beneficiary management link, other codes the dialog's close.
        @JvmStatic fun onBeneficiaryClick(transfer: CreditCardFundTransfer, view: View) = transfer.validateAndProceed(transfer, view)
        /**
         * onDownloadVoucherClick leaves for the dashboard, and onBtnSubmitClick runs the logout
         * helper.
         */
        @JvmStatic fun onDownloadVoucherClick(transfer: CreditCardFundTransfer, view: View) = transfer.onBackToDashboard(view)
        @JvmStatic fun onBtnSubmitClick(transfer: CreditCardFundTransfer, view: View) = transfer.onHelpClicked(view)
        @JvmStatic fun onSubmitButtonClick(transfer: CreditCardFundTransfer, view: View) = transfer.onCardOptionClicked(view)
        @JvmStatic fun onBtnProceedClick(transfer: CreditCardFundTransfer, view: View) = transfer.onDestinationAccountClicked(view)
        @JvmStatic fun onDismissClicked(transfer: CreditCardFundTransfer, view: View) = transfer.onDismissclicked(view)

        // Tertiary router: 0 header back, 1 download voucher, 2 share, 3 account tab, 4 other
        // bank, other codes the beneficiary picker icon.
        @JvmStatic fun onSubmitClick(transfer: CreditCardFundTransfer, view: View) = transfer.onBackClicked(view)
        @JvmStatic fun onVoucherSaveClicked(transfer: CreditCardFundTransfer, view: View) = transfer.onVoucherSaveClicked(view)
        @JvmStatic fun onOwnBankClick(transfer: CreditCardFundTransfer, view: View) = transfer.shareVoucher(view)
        @JvmStatic fun onSourceCardClick(transfer: CreditCardFundTransfer, view: View) = transfer.onAccountOptionClicked(view)
        @JvmStatic fun onBackClick(transfer: CreditCardFundTransfer, view: View) = transfer.onOtherBankClick(view)
        /**
         * onConfirmClicked opens the destination picker through validateInputs.
         */
        @JvmStatic fun onConfirmClicked(transfer: CreditCardFundTransfer, view: View) = transfer.validateInputs(view)

        // The source-card dropdown (ServiceItemClickListener 12).
        @JvmStatic fun onCardItemClick(transfer: CreditCardFundTransfer, parent: AdapterView<*>, view: View?, position: Int, id: Long) =
            transfer.onSourceAccountSelected(parent, view, position, id)
    }
}
