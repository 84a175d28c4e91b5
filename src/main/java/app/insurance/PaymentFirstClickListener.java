/*
 * Serves several click targets of InsuranceBillPayment from one listener class. Each instance
 * keeps the screen and a case number. onClick passes the screen and the clicked view to the static
 * handler that number selects, so one class can stand in for five handlers.
 */
package app.insurance;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillPayment;

public final class PaymentFirstClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 3 each have their own case, and any other value, such as
     * 4 or -1, runs the default branch.
     */
    public final int id;
    /**
     * Passed as the first argument to whichever handler runs.
     */
    public final InsuranceBillPayment f$0;

    public PaymentFirstClickListener(InsuranceBillPayment insuranceBillPayment, int i) {
        this.id = i;
        this.f$0 = insuranceBillPayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                InsuranceBillPayment.onCreate$lambda5$lambda0(this.f$0, view);
                return;
            case 1:
                InsuranceBillPayment.onCreate$lambda5$lambda3(this.f$0, view);
                return;
            case 2:
                InsuranceBillPayment.onCreate$lambda5$lambda2(this.f$0, view);
                return;
            case 3:
                InsuranceBillPayment.onCreate$lambda5$lambda4(this.f$0, view);
                return;
            default:
                InsuranceBillPayment.onCreate$lambda5$lambda1(this.f$0, view);
                return;
        }
    }
}
