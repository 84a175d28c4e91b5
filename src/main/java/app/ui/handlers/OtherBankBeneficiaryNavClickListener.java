/*
 * Dispatches clicks for five OtherBankBeneficiaryActivity buttons through one listener class; the
 * selector chosen at construction never changes, so a given instance always calls the same static
 * handler, passing its stored activity and the view that was clicked.
 */
package app.ui.handlers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.OtherBankBeneficiaryActivity;

/**
 * Forwards clicks to the {@link OtherBankBeneficiaryActivity} handler chosen by {@code selector}.
 */
public final class OtherBankBeneficiaryNavClickListener implements View.OnClickListener {
  public final OtherBankBeneficiaryActivity activity;

  public final int selector;

  public OtherBankBeneficiaryNavClickListener(OtherBankBeneficiaryActivity activity, int
      selector) {
    this.selector = selector;
    this.activity=activity;
  }

  @Override
  public final void onClick(android.view.View view) {
    // Cases 0 to 3 are listed; 4 and any value outside 0 to 3, such as -1 or 9, run
    // onClosePickerClick.
    switch (selector) {
      case 0:
      OtherBankBeneficiaryActivity.onConfirmBackClick(activity,view);
        return;
      case 1:
      OtherBankBeneficiaryActivity.onCardTabClick(activity,view);
        return;
      case 2:
      OtherBankBeneficiaryActivity.onProceedClick(activity,view);
        return;
      case 3:
      OtherBankBeneficiaryActivity.onHomeClick(activity,view);
        return;
      default:
      OtherBankBeneficiaryActivity.onClosePickerClick(activity,view);
        return;
    }
  }
}
