/*
 * Maps a selector set in the constructor to one of four static OtherBankBeneficiaryActivity
 * handlers, so one listener class can be attached to several views; each click passes the stored
 * activity and the clicked view along unchanged.
 */
package app.ui.handlers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.OtherBankBeneficiaryActivity;

/**
 * Forwards clicks to the {@link OtherBankBeneficiaryActivity} handler chosen by {@code selector}.
 */
public final class OtherBankBeneficiaryOptionClickListener implements View.OnClickListener {
  public final OtherBankBeneficiaryActivity activity;

  public final int selector;

  public OtherBankBeneficiaryOptionClickListener(OtherBankBeneficiaryActivity activity, int
      selector) {
    this.selector = selector;
    this.activity=activity;
  }

  @Override
  public final void onClick(android.view.View view) {
    // Selectors 0 to 2 are explicit; 3 and any other unmatched value call onCloseDialogClick.
    switch (selector) {
      case 0:
      OtherBankBeneficiaryActivity.onOtherTabClick(activity,view);
        return;
      case 1:
      OtherBankBeneficiaryActivity.onBankPickerClick(activity,view);
        return;
      case 2:
      OtherBankBeneficiaryActivity.onVerifyOtpClick(activity,view);
        return;
      default:
      OtherBankBeneficiaryActivity.onCloseDialogClick(activity,view);
        return;
    }
  }
}
