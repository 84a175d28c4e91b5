/*
 * Forwards a click to one of four handlers on a CreditCardFundTransfer screen, chosen by the index
 * fixed at construction, so one listener class can serve several views with one instance per
 * index.
 */
package app.fundtransfer2;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer;

public final class CreditCardPrimaryClickRouter implements View.OnClickListener {
	/**
	 * 0 goes to remarks, 1 to the input layout and 2 to proceed; any other value, negatives
	 * included, falls through to the confirm handler.
	 */
	public final int actionIndex;

	public final CreditCardFundTransfer transfer;

	public CreditCardPrimaryClickRouter(CreditCardFundTransfer transfer, int actionIndex) {
		super();
		this.actionIndex = actionIndex;
		this.transfer = transfer;
	}

	@Override
	public final void onClick(View view) {
		switch (this.actionIndex) {
		case 0:
			CreditCardFundTransfer.onRemarksClick(this.transfer, view);
			break;
		case 1:
			CreditCardFundTransfer.onInputLayoutClick(this.transfer, view);
			break;
		case 2:
			CreditCardFundTransfer.onProceedClick(this.transfer, view);
			break;
		default:
			CreditCardFundTransfer.onConfirmClick(this.transfer, view);
		}

	}
}
