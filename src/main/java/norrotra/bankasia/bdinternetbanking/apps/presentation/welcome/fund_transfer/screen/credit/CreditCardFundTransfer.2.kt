package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import app.fundtransfer2.CreditCardTransferBaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import common.AlertHelper
import app.core.util.StringChecker
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardSrcOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils

// Credit card fund transfer screen. The option handlers below switch the
// destination labels, hints and button backgrounds.
@SuppressLint("CommitPrefEdits", "SimpleDateFormat")
class CreditCardFundTransfer: CreditCardTransferBaseActivity() {

    private lateinit var submitButton: AppCompatButton
    private lateinit var cardText: TextView
    private lateinit var accountText2: TextView
    private lateinit var ownBankText: TextView
    private lateinit var otherBankText: TextView


        private lateinit var destBeneficiaryInfoLayout: LinearLayout
    private lateinit var confirmDestAcLabelText: TextView
    private lateinit var confirmDestAcTitleLabelText: TextView
    private lateinit var sourceCardTitleView: TextView
    private lateinit var successDestAcNoLabelText: TextView
    private lateinit var accountNumberInputLayout: TextInputLayout

    private lateinit var  globalVariable:GlobalVariable

    private lateinit var pDialog: SweetAlertDialog







    /**
     * These options are filled by index. Index 0 is never read as a real source.
     */
    private var creditCardSrcOptions = ArrayList<CreditCardSrcOptions>()

    /**
     * An empty string here means the value is not yet chosen. The option handlers check cardNo for
     * this.
     */
    private var accountNo = ""
    private var destType = ""
    private var bankType = ""
    private var transferRemarks = ""
    private var cardNo = ""
    private var accountType = ""
    private var destAccountNo = ""


    /**
     * This list is cleared whenever the source changes, so it only holds options for the current
     * source.
     */
    private var creditCardOptions = ArrayList<CreditCardOptions>()


    private lateinit var remarksText: TextView
    private lateinit var cardNoInput: TextInputEditText



    /**
     * Runs when a source item is picked. Index 0 counts as no selection, so every source value is
     * emptied; any other index loads that option's values. Both paths drop the chosen destination
     * kind, bank type, loaded destination options and typed number, so a choice made for the
     * previous source never carries over.
     */
    private fun onSourceAccountSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (position > 0) {
            // The three source values are read from one option together, so cardNo and accountType
            // always come from the same entry.
            accountNo = creditCardSrcOptions[position].acType.toString()
            cardNo = creditCardSrcOptions[position].desc.toString()
            accountType = creditCardSrcOptions[position].flag.toString()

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
        else {

            // Emptying cardNo here makes both destination handlers show the "enter card number"
            // alert until a real source is chosen again.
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

        // Sits outside the branch because both paths reset this background the same way.
        ownBankText.background = ResourcesCompat.getDrawable(getResources(),
            R.drawable.btn_round_border_transparent_unselect, null);


    }

    /**
     * Marks the account option as the destination kind. It is refused, with an alert, while no
     * source has been chosen. The title is the bank code, and the message is in Bangla only when
     * that code is "BAN".
     */
    private fun onAccountOptionClicked(v: View) {
        if (!StringChecker.hasText(cardNo)) {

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

            AlertHelper.showDialog(this,msg,msgTitle)
        } else {
            // The destination kind is the source's accountType with 'A' appended. For example, an
            // accountType of "1" gives "1A". The card handler uses 'C' instead, so the suffix
            // alone tells the two kinds apart.
            destType = accountType + 'A'

            bankType = ""

            // A number typed for the other destination kind is cleared so it cannot be sent under
            // the new kind.
            cardNoInput.setText("")

            destBeneficiaryInfoLayout.setVisibility(View.GONE)



            // Only the chosen option gets the app colour and the "select" background. Every other
            // option is reset, so at most one looks selected.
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

            // The same "BAN" check picks Bangla or English wording for the confirm, input and
            // success labels, so all screens agree with the chosen kind.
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
     * Works like the account option, but marks the card as the destination kind with the 'C'
     * suffix and uses card labels.
     */
    private fun onCardOptionClicked(v: View) {
        if (!StringChecker.hasText(cardNo)) {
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

            AlertHelper.showDialog(this,msg,msgTitle)
        } else {
            // For example, an accountType of "1" gives "1C".
            destType = accountType + 'C'

            bankType = ""

            cardNoInput.setText("")


            destBeneficiaryInfoLayout.setVisibility(View.GONE)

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

}
