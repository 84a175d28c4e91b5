/*
 * Forwards clicks to OtherBankBeneficiaryFragment: kind 0 calls onBackClick and any other kind
 * calls onNextClick, each given the stored fragment and the clicked view.
 */
package app.torvalin;

import android.view.View;

public final class LoanClickRouter implements View.OnClickListener {
   public final int kind;
   public final OtherBankBeneficiaryFragment target;

   public LoanClickRouter(OtherBankBeneficiaryFragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            OtherBankBeneficiaryFragment.onBackClick(this.target, view);
            return;
         default:
            OtherBankBeneficiaryFragment.onNextClick(this.target, view);
            return;
      }
   }
}
