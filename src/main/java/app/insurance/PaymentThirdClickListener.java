/*
 * Dispatches clicks from InsuranceBillPayment views to one of six static handlers on that screen.
 * The case number given at construction selects the handler, and the screen and clicked view are
 * passed through to it.
 */
package app.insurance;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillPayment;

public final class PaymentThirdClickListener implements View.OnClickListener {
    /**
     * 0 to 4 have their own cases. Every other value, for example 5, falls to the default and runs
     * initData$lambda3.
     */
    public final int id;
    /**
     * The screen that each handler receives as its first argument.
     */
    public final InsuranceBillPayment f$0;

    public PaymentThirdClickListener(InsuranceBillPayment insuranceBillPayment, int i) {
        this.id = i;
        this.f$0 = insuranceBillPayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                InsuranceBillPayment.initData$lambda2(this.f$0, view);
                return;
            case 1:
                InsuranceBillPayment.setOnClick$lambda29(this.f$0, view);
                return;
            case 2:
                InsuranceBillPayment.setOnClick$lambda31(this.f$0, view);
                return;
            case 3:
                InsuranceBillPayment.setOnClick$lambda30(this.f$0, view);
                return;
            case 4:
                InsuranceBillPayment.setOnClick$lambda32(this.f$0, view);
                return;
            default:
                InsuranceBillPayment.initData$lambda3(this.f$0, view);
                return;
        }
    }
}
