/*
 * One LiveData observer class shared by several screens. The kind fixed at construction picks
 * which static screen handler receives each emitted value, passed along with the owning screen.
 * The raw Observer interface keeps the value an untyped Object, so a mismatch between kind and the
 * observed LiveData is not caught here. Kinds 0 to 28 have explicit cases; any other value, such
 * as 29 or -1, falls through to the last handler.
 */
package app.torvalin;

import androidx.lifecycle.Observer;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozPaymentAcitvity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.CollegeFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationBillsReport;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.SchoolFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.UniversityFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.StandingInstruction;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.TransferTransactionHistory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer;

import ui.BaseScreen;

public final class ScreenLiveDataObserver implements Observer {
   public final int kind;
   public final BaseScreen owner;

   /**
    * The owner is typed only as BaseScreen and reaches the chosen handler unchanged.
    */
   public ScreenLiveDataObserver(BaseScreen owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      // For example, kind 15 calls UniversityFeePayment.onLoadingChanged(owner, value).
      switch (this.kind) {
         // Kinds 0 and 1 go to OtherBankBeneficiaryFragment's list and result handlers.
         case 0:
            OtherBankBeneficiaryFragment.onListChanged(this.owner, value);
            return;
         case 1:
            OtherBankBeneficiaryFragment.onResultChanged(this.owner, value);
            return;
         // Kinds 2 to 4 go to TransferFormFragment, which adds a loading handler.
         case 2:
            TransferFormFragment.onListChanged(this.owner, value);
            return;
         case 3:
            TransferFormFragment.onResultChanged(this.owner, value);
            return;
         case 4:
            TransferFormFragment.onLoadingChanged(this.owner, value);
            return;
         // Kinds 5 and 6 go to the e-commerce payment activity.
         case 5:
            ShohozPaymentAcitvity.onListChanged(this.owner, value);
            return;
         case 6:
            ShohozPaymentAcitvity.onResultChanged(this.owner, value);
            return;
         // Kinds 7 to 12 give each of three education screens a list and a result handler in turn.
         case 7:
            CollegeFeePayment.onListChanged(this.owner, value);
            return;
         case 8:
            CollegeFeePayment.onResultChanged(this.owner, value);
            return;
         case 9:
            EducationBillsReport.onListChanged(this.owner, value);
            return;
         case 10:
            EducationBillsReport.onResultChanged(this.owner, value);
            return;
         case 11:
            SchoolFeePayment.onListChanged(this.owner, value);
            return;
         case 12:
            SchoolFeePayment.onResultChanged(this.owner, value);
            return;
         // Kinds 13 to 18 all go to UniversityFeePayment, which has six handlers.
         case 13:
            UniversityFeePayment.onListChanged(this.owner, value);
            return;
         case 14:
            UniversityFeePayment.onResultChanged(this.owner, value);
            return;
         case 15:
            UniversityFeePayment.onLoadingChanged(this.owner, value);
            return;
         case 16:
            UniversityFeePayment.onInfoChanged(this.owner, value);
            return;
         case 17:
            UniversityFeePayment.onFeeChanged(this.owner, value);
            return;
         case 18:
            UniversityFeePayment.onPaymentChanged(this.owner, value);
            return;
         // Kinds 19 to 22 go to StandingInstruction.
         case 19:
            StandingInstruction.onListChanged(this.owner, value);
            return;
         case 20:
            StandingInstruction.onResultChanged(this.owner, value);
            return;
         case 21:
            StandingInstruction.onLoadingChanged(this.owner, value);
            return;
         case 22:
            StandingInstruction.onInfoChanged(this.owner, value);
            return;
         // Kinds 23 and 24 go to TransferTransactionHistory.
         case 23:
            TransferTransactionHistory.onListChanged(this.owner, value);
            return;
         case 24:
            TransferTransactionHistory.onResultChanged(this.owner, value);
            return;
         // Kinds 25 to 28 and the default case go to CreditCardFundTransfer.
         case 25:
            CreditCardFundTransfer.onListChanged(this.owner, value);
            return;
         case 26:
            CreditCardFundTransfer.onResultChanged(this.owner, value);
            return;
         case 27:
            CreditCardFundTransfer.onLoadingChanged(this.owner, value);
            return;
         case 28:
            CreditCardFundTransfer.onInfoChanged(this.owner, value);
            return;
         // Any unlisted kind lands here as well, so a new kind needs its own case above this one.
         default:
            CreditCardFundTransfer.onFeeChanged(this.owner, value);
            return;
      }
   }
}
