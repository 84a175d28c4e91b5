/*
 * Passes three input fields to a static onInputClick handler picked by kind: 0 goes to
 * OtherBankBeneficiaryFragment, and any other value goes to BillerListActivity. The target is held
 * as Object and cast only on click. A target that does not match its kind therefore fails with
 * ClassCastException when clicked, not when built.
 */
package app.torvalin;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity;

public final class InputClickListener implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final TextInputEditText firstInput;
   public final TextInputEditText secondInput;
   public final TextInputEditText thirdInput;

   public InputClickListener(Object target, TextInputEditText firstField, TextInputEditText secondField, TextInputEditText thirdField, int kind) {
      this.kind = kind;
      this.first = target;
      this.firstInput = firstField;
      this.secondInput = secondField;
      this.thirdInput = thirdField;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            OtherBankBeneficiaryFragment.onInputClick((OtherBankBeneficiaryFragment) this.first, this.firstInput, this.secondInput, this.thirdInput, view);
            return;
         default:
            BillerListActivity.onInputClick((BillerListActivity) this.first, this.firstInput, this.secondInput, this.thirdInput, view);
            return;
      }
   }
}
