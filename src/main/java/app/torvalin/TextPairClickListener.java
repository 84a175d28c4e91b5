/*
 * Forwards a stored target and two stored values to one of five static handlers picked by kind.
 * Kinds 0 to 3 each name one screen, and any other value goes to BillerListActivity. The fields
 * are plain Objects, so kind 3 can carry two strings while the other kinds carry two TextViews.
 * Each case casts on click.
 */
package app.torvalin;

import android.view.View;
import android.widget.TextView;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanStatus;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity;

public final class TextPairClickListener implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object firstView;
   public final Object secondView;

   /**
    * The parameter names do not match the fields: target goes to first, first to firstView, and
    * second to secondView.
    */
   public TextPairClickListener(Object target, Object first, Object second, int kind) {
      this.kind = kind;
      this.first = target;
      this.firstView = first;
      this.secondView = second;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            ScreenRouter.onTextPairClick((ScreenRouter) this.first, (TextView) this.firstView, (TextView) this.secondView, view);
            return;
         case 1:
            OtherBankBeneficiaryFragment.onTextPairClick((OtherBankBeneficiaryFragment) this.first, (TextView) this.firstView, (TextView) this.secondView, view);
            return;
         case 2:
            TransferFormFragment.onTextPairClick((TransferFormFragment) this.first, (TextView) this.firstView, (TextView) this.secondView, view);
            return;
         // Kind 3 is the only case that casts both values to String, so its listener must be built
         // with strings, not views.
         case 3:
            LoanStatus.onDetailsClick((LoanStatus) this.first, (String) this.firstView, (String) this.secondView, view);
            return;
         default:
            BillerListActivity.onTextPairClick((BillerListActivity) this.first, (TextView) this.firstView, (TextView) this.secondView, view);
            return;
      }
   }
}
