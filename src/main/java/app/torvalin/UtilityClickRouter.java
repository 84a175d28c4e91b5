/*
 * Forwards clicks to OtherBankBeneficiaryFragment: kind 0 calls onAddClick, and every other kind,
 * negative included, calls onRemoveClick, each with the stored fragment and the clicked view.
 */
package app.torvalin;

import android.view.View;

public final class UtilityClickRouter implements View.OnClickListener {
   public final int kind;
   public final OtherBankBeneficiaryFragment target;

   public UtilityClickRouter(OtherBankBeneficiaryFragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            OtherBankBeneficiaryFragment.onAddClick(this.target, view);
            return;
         default:
            OtherBankBeneficiaryFragment.onRemoveClick(this.target, view);
            return;
      }
   }
}
