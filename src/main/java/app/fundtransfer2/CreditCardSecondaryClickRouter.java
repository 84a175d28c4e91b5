/*
 * Works like the primary router but with six targets: each instance holds a transfer screen and a
 * fixed index, and onClick passes the clicked view to the matching static handler on that screen.
 */
package app.fundtransfer2;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer;

public final class CreditCardSecondaryClickRouter
  implements View.OnClickListener {
   /**
    * 0 goes to beneficiary, 1 to voucher download, 2 and 3 to the two submit handlers and 4 to
    * proceed; any value outside 0 to 4 reaches the dismiss handler.
    */
   public final int actionIndex;

   public final CreditCardFundTransfer transfer;

   public CreditCardSecondaryClickRouter(
      CreditCardFundTransfer transfer,
      int actionIndex
   ) {
      this.actionIndex = actionIndex;
      this.transfer = transfer;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionIndex) {
         case 0:
            CreditCardFundTransfer.onBeneficiaryClick(this.transfer, view);
            break;
         case 1:
            CreditCardFundTransfer.onDownloadVoucherClick(this.transfer, view);
            break;
         case 2:
            CreditCardFundTransfer.onBtnSubmitClick(this.transfer, view);
            break;
         case 3:
            CreditCardFundTransfer.onSubmitButtonClick(this.transfer, view);
            break;
         case 4:
            CreditCardFundTransfer.onBtnProceedClick(this.transfer, view);
            break;
         default:
            CreditCardFundTransfer.onDismissClicked(this.transfer, view);
      }

   }
}
