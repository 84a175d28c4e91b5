/*
 * One listener class serves three buttons of OtherBankBeneficiaryActivity: the constructor fixes
 * the activity and a selector, and each click forwards that activity and the clicked view to the
 * static handler the selector names.
 */
package app.ui.handlers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.OtherBankBeneficiaryActivity;

/**
 * Forwards clicks to the {@link OtherBankBeneficiaryActivity} handler chosen by {@code selector}.
 */
public final class OtherBankBeneficiaryActionClickListener implements View.OnClickListener {
  public final OtherBankBeneficiaryActivity activity;

  public final int selector;

  public OtherBankBeneficiaryActionClickListener(OtherBankBeneficiaryActivity activity,
      int selector) {
    this.selector = selector;
    this.activity=activity;
  }

  @Override
  public final void onClick(android.view.View view) {
    // 0 picks the account tab handler and 1 the branch picker; every other value, negatives
    // included, reaches onDashboardClick.
    switch (selector) {
      case 0:
      OtherBankBeneficiaryActivity.onAccountTabClick(activity,view);
        return;
      case 1:
      OtherBankBeneficiaryActivity.onBranchPickerClick(activity,view);
        return;
      default:
      OtherBankBeneficiaryActivity.onDashboardClick(activity,view);
        return;
    }
  }
}
