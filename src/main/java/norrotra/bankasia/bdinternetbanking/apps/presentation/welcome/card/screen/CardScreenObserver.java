/*
 * Acts as a LiveData Observer that relays each emitted value to a static handler on one of several
 * card screens, chosen by the index set at construction. The stored BaseScreen is passed on uncast
 * together with the value, so each handler decides how to read both. One class thus stands in for
 * sixteen observers, spread across AddCard, CardDashboard, CardInformationActivity, the bill
 * payment, information and statement screens, and ViewCard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import androidx.lifecycle.Observer;

import ui.BaseScreen;

public final class CardScreenObserver implements Observer {
    /**
     * Fixed selector for the handler; it never changes after construction, so one instance always
     * feeds the same handler.
     */
    public final int index;
    public final BaseScreen viewModel;

    public CardScreenObserver(BaseScreen viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object event) {
        // Each case returns right after its call, so exactly one handler sees a value. Indices 15
        // and up, and negative ones, all reach ViewCard.observeCardUpdate.
        switch (this.index) {
            case 0:
                CardInformationActivity$observeEvents$3.invokeCallback(this.viewModel, event);
                return;
            case 1:
                AddCard.observeOtpResult(this.viewModel, event);
                return;
            case 2:
                CardDashboard.observeDashboardState(this.viewModel, event);
                return;
            case 3:
                CardInformationActivity.observeCardList(this.viewModel, event);
                return;
            case 4:
                CreditCardBillPaymentActivity.observeLoadingState(this.viewModel, event);
                return;
            case 5:
                CreditCardBillPaymentActivity.observeOwnBankState(this.viewModel, event);
                return;
            case 6:
                CreditCardBillPaymentActivity.forwardEvent18(this.viewModel, event);
                return;
            case 7:
                CreditCardBillPaymentActivity.forwardEvent21(this.viewModel, event);
                return;
            case 8:
                CreditCardBillPaymentActivity.observeCreditCardState(this.viewModel, event);
                return;
            case 9:
                CreditCardInformationActivity2.forwardObserveEvents11(this.viewModel, event);
                return;
            case 10:
                CreditCardInformationActivity2.forwardObserveEvents14(this.viewModel, event);
                return;
            case 11:
                CreditCardLastStatementActivity.forwardDataObserverCallback(this.viewModel, event);
                return;
            case 12:
                CreditCardNewStatementActivity.forwardCardInfoEvent(this.viewModel, event);
                return;
            case 13:
                ViewCard.observeCardState(this.viewModel, event);
                return;
            case 14:
                ViewCard.observeCardError(this.viewModel, event);
                return;
            default:
                ViewCard.observeCardUpdate(this.viewModel, event);
                return;
        }
    }
}
