/*
 * Relays each value emitted to this LiveData Observer to a static handler on one of the card
 * screens, picked by the index fixed at construction. The BaseScreen reference travels with the
 * value uncast, so each handler reads both as it needs. Eighteen targets are covered, spanning
 * AddCard, CardInformationActivity, the bill payment, information, registration and statement
 * screens, and ViewCard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import androidx.lifecycle.Observer;

import ui.BaseScreen;

public final class CreditCardScreenObserver implements Observer {
    /**
     * Chosen once in the constructor, so an instance always feeds the same handler.
     */
    public final int index;
    public final BaseScreen viewModel;

    public CreditCardScreenObserver(BaseScreen viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object event) {
        // Index 0 is handled by the outer switch alone; every other index drops into the inner
        // switch, which therefore never sees 0.
        switch (this.index) {
            case 0:
                CreditCardLastStatementActivity$observeEvents$3.dispatchInvoke(this.viewModel, event);
                return;
            default:
                // Cases 1 to 16 each call one handler and return, so exactly one handler runs per
                // emitted value.
                switch (this.index) {
                    case 1:
                        AddCard.observeCommonProcedureResult(this.viewModel, event);
                        return;
                    case 2:
                        AddCard.observeQrErrorResult(this.viewModel, event);
                        return;
                    case 3:
                        CardInformationActivity.observeTransactionResult(this.viewModel, event);
                        return;
                    case 4:
                        CreditCardBillPaymentActivity.observeErrorState(this.viewModel, event);
                        return;
                    case 5:
                        CreditCardBillPaymentActivity.forwardEvent28(this.viewModel, event);
                        return;
                    case 6:
                        CreditCardBillPaymentActivity.forwardEvent17(this.viewModel, event);
                        return;
                    case 7:
                        CreditCardBillPaymentActivity.observeTransferResult(this.viewModel, event);
                        return;
                    case 8:
                        CreditCardBillPaymentActivity.observeOtherBankState(this.viewModel, event);
                        return;
                    case 9:
                        CreditCardInformationActivity2.forwardObserveEvents10(this.viewModel, event);
                        return;
                    case 10:
                        CreditCardInformationActivity2.forwardObserveEvents13(this.viewModel, event);
                        return;
                    case 11:
                        CreditCardLastStatementActivity.forwardObserverCallback(this.viewModel, event);
                        return;
                    case 12:
                        CreditCardNewStatementActivity.forwardStatementEvent(this.viewModel, event);
                        return;
                    case 13:
                        CreditCardRegistration.forwardErrorEvent(this.viewModel, event);
                        return;
                    case 14:
                        CreditCardStatement.notifyObserver(this.viewModel, event);
                        return;
                    case 15:
                        ViewCard.observeCardListState(this.viewModel, event);
                        return;
                    case 16:
                        ViewCard.observeCardListError(this.viewModel, event);
                        return;
                    // Indices above 16 and negative ones all end up in
                    // ViewCard.observeCardListUpdate.
                    default:
                        ViewCard.observeCardListUpdate(this.viewModel, event);
                        return;
                }
        }
    }
}
