/*
 * Each instance binds one activity and a selector fixed at construction, so one listener class can
 * serve three different buttons; a click calls the matching static handler on
 * MfsAddBeneficiaryActivity with that activity and the view.
 */
package app.ui.handlers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.MfsAddBeneficiaryActivity;

/**
 * Forwards clicks to the {@link MfsAddBeneficiaryActivity} handler chosen by {@code selector}.
 */
public final class MfsAddBeneficiaryNavClickListener implements View.OnClickListener {
  public final MfsAddBeneficiaryActivity activity;

  public final int selector;

  public MfsAddBeneficiaryNavClickListener(MfsAddBeneficiaryActivity activity, int
      selector) {
    this.selector = selector;
    this.activity=activity;
  }

  @Override
  public final void onClick(android.view.View view) {
    // Selectors 0 and 1 are explicit; any other value, such as 2 or 7, runs onDismissClick.
    switch (selector) {
      case 0:
      MfsAddBeneficiaryActivity.onInfoClick(activity,view);
        return;
      case 1:
      MfsAddBeneficiaryActivity.onSubmitClick(activity,view);
        return;
      default:
      MfsAddBeneficiaryActivity.onDismissClick(activity,view);
        return;
    }
  }
}
