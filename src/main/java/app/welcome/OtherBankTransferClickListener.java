/*
 * Routes clicks from several OtherBankTransfer views through one listener class, with the target
 * picked by the selector fixed at construction. onClick does nothing but forward the click, so all
 * state and checks stay in the activity.
 */
package app.welcome;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.OtherBankTransfer;

/**
 * Forwards clicks to the {@link OtherBankTransfer} handler chosen by {@code selector}: the OTP confirm, the home button, the RTGS rail and the beneficiary picker.
 */
public final class OtherBankTransferClickListener implements View.OnClickListener {
  public final OtherBankTransfer activity;

  /**
   * 0 onOtpConfirmClicked, 1 returnToFundTransfer, 2 onRtgsClick; any other value onDestinationSelectClick.
   */
  public final int selector;

  public OtherBankTransferClickListener(OtherBankTransfer activity, int selector) {
    this.selector = selector;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (selector) {
      case 0:
        // Submit with the OTP
        OtherBankTransfer.onOtpConfirmClicked(activity, view);
        return;
      case 1:
        // home button of the success view
        activity.returnToFundTransfer();
        return;
      case 2:
        // RTGS tile
        activity.onRtgsClick(view);
        return;
      // Any selector except 0 to 2, negative ones too, lands here; 3 or -1 both open the
      // destination picker.
      default:
        // beneficiary picker icon
        activity.onDestinationSelectClick();
        return;
    }
  }
}
