/*
 * Routes button clicks from one listener class to three static MfsAddBeneficiaryActivity handlers,
 * keyed by a selector set once in the constructor; the stored activity is passed as the first
 * argument so the static handler acts on that screen.
 */
package app.ui.handlers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.MfsAddBeneficiaryActivity;

/**
 * Forwards clicks to the {@link MfsAddBeneficiaryActivity} handler chosen by {@code selector}.
 */
public final class MfsAddBeneficiaryOptionClickListener implements View.OnClickListener {
  public final MfsAddBeneficiaryActivity activity;

  public final int selector;

  public MfsAddBeneficiaryOptionClickListener(MfsAddBeneficiaryActivity activity, int
      selector) {
    this.selector = selector;
    this.activity=activity;
  }

  @Override
  public final void onClick(android.view.View view) {
    // Any selector other than 0 or 1, negatives included, goes to onHomeClick.
    switch (selector) {
      case 0:
      MfsAddBeneficiaryActivity.onBackClick(activity,view);
        return;
      case 1:
      MfsAddBeneficiaryActivity.onProceedClick(activity,view);
        return;
      default:
      MfsAddBeneficiaryActivity.onHomeClick(activity,view);
        return;
    }
  }
}
