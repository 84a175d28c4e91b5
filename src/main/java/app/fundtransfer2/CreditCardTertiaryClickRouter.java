/*
 * A third click router for the credit card transfer screen, where the index stored at construction
 * decides which of six static CreditCardFundTransfer handlers receives the clicked view.
 */
package app.fundtransfer2;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer;

public final class CreditCardTertiaryClickRouter implements View.OnClickListener {
	public final int actionIndex;

	public final CreditCardFundTransfer transfer;

	@Override
	public final void onClick(View view) {
		// 0 goes to submit, 1 to voucher save, 2 to own bank, 3 to source card and 4 to back;
		// every other index goes to the confirm handler.
		switch (this.actionIndex) {
		case 0:
			CreditCardFundTransfer.onSubmitClick(this.transfer, view);
			break;
		case 1:
			CreditCardFundTransfer.onVoucherSaveClicked(this.transfer, view);
			break;
		case 2:
			CreditCardFundTransfer.onOwnBankClick(this.transfer, view);
			break;
		case 3:
			CreditCardFundTransfer.onSourceCardClick(this.transfer, view);
			break;
		case 4:
			CreditCardFundTransfer.onBackClick(this.transfer, view);
			break;
		default:
			CreditCardFundTransfer.onConfirmClicked(this.transfer, view);
		}

	}

	public CreditCardTertiaryClickRouter(CreditCardFundTransfer transfer, int actionIndex) {
		super();
		this.actionIndex = actionIndex;
		this.transfer = transfer;
	}
}
