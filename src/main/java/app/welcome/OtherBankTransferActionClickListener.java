/*
 * Lets the OtherBankTransfer screen share one listener class among five buttons: each instance is
 * built with the activity and a fixed selector, and onClick dispatches on that selector to the
 * matching screen method. The selector cannot change after construction, so a button always
 * reaches the same handler.
 */
package app.welcome;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.OtherBankTransfer;

/**
 * Forwards clicks to the {@link OtherBankTransfer} handler chosen by {@code selector}: the voucher, the EFT rail, the beneficiary tab and Proceed.
 */
public final class OtherBankTransferActionClickListener implements View.OnClickListener {
  public final OtherBankTransfer activity;

  /**
   * 0 saveVoucher, 1 saveVoucherImage, 2 onEftSelected, 3 navigateToWelcomeDashboard; any other value onSubmitClick.
   */
  public final int selector;

  public OtherBankTransferActionClickListener(OtherBankTransfer activity, int selector) {
    this.selector = selector;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (selector) {
      case 0:
        // download voucher
        activity.saveVoucher();
        return;
      case 1:
        // share
        activity.saveVoucherImage();
        return;
      case 2:
        // BEFTN tile
        OtherBankTransfer.onEftSelected(activity, view);
        return;
      case 3:
        // beneficiary management link
        activity.navigateToWelcomeDashboard();
        return;
      // Any selector outside 0 to 3, negative ones included, ends here; for example 4 or -1 both
      // reach onSubmitClick.
      default:
        // Proceed
        activity.onSubmitClick(view);
        return;
    }
  }
}
