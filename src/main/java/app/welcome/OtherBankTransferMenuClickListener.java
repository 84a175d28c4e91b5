/*
 * Serves the header, success-view and rail buttons of OtherBankTransfer with one listener class:
 * the selector given at construction picks the screen method each click reaches. Each button needs
 * its own instance, one per selector value, since the selector is final.
 */
package app.welcome;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.OtherBankTransfer;

/**
 * Forwards clicks to the {@link OtherBankTransfer} handler chosen by {@code selector}: the header, the go-home link, the NPSB rail and the limit link.
 */
public final class OtherBankTransferMenuClickListener implements View.OnClickListener {
  public final OtherBankTransfer activity;

  /**
   * 0 onBackClick, 1 navigateToFundTransfer, 2 openBeneficiaryPicker, 3 onNpsbClick; any other value onTransactionLimitClick.
   */
  public final int selector;

  public OtherBankTransferMenuClickListener(OtherBankTransfer activity, int selector) {
    this.selector = selector;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (selector) {
      case 0:
        // header back
        activity.onBackClick();
        return;
      case 1:
        // go-home link of the success view
        activity.navigateToFundTransfer();
        return;
      case 2:
        // header logout icon: the logout prompt of screen OT
        activity.openBeneficiaryPicker();
        return;
      case 3:
        // NPSB tile
        activity.onNpsbClick(view);
        return;
      // Selectors above 3, and all negatives, reach onTransactionLimitClick.
      default:
        // check-limit link
        activity.onTransactionLimitClick();
        return;
    }
  }
}
