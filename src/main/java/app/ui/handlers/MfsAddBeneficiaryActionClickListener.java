/*
 * Each instance binds one activity and a fixed selector, and every click hands that activity and
 * the clicked view to one of two static handlers on MfsAddBeneficiaryActivity.
 */
package app.ui.handlers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.MfsAddBeneficiaryActivity;

/**
 * Forwards clicks to the {@link MfsAddBeneficiaryActivity} handler chosen by {@code selector}.
 */
public final class MfsAddBeneficiaryActionClickListener implements View.OnClickListener {
  public final MfsAddBeneficiaryActivity activity;

  public final int selector;

  public MfsAddBeneficiaryActionClickListener(MfsAddBeneficiaryActivity activity, int
      selector) {
    this.selector = selector;
    this.activity=activity;
  }

  @Override
  public final void onClick(android.view.View view) {
    // Only selector 0 reaches onMfsTypeClick; any other value, such as 1 or -1, falls to
    // onGoHomeClick.
    switch (selector) {
      case 0:
      MfsAddBeneficiaryActivity.onMfsTypeClick(activity,view);
        return;
      default:
      MfsAddBeneficiaryActivity.onGoHomeClick(activity,view);
        return;
    }
  }
}
