/*
 * Dispatches clicks from InsuranceBillPayment views to one of five static handlers on that screen.
 * The handler is chosen by the case number stored with the screen when the listener is created.
 * The clicked view is forwarded unchanged.
 */
package app.insurance;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillPayment;

public final class PaymentSecondClickListener implements View.OnClickListener {
    /**
     * 0 to 3 select their own cases. Any other value, for example 9, runs the default handler,
     * setOnClick$lambda13$lambda11.
     */
    public final int id;
    /**
     * The screen that every handler receives as its first argument.
     */
    public final InsuranceBillPayment f$0;

    public PaymentSecondClickListener(InsuranceBillPayment insuranceBillPayment, int i) {
        this.id = i;
        this.f$0 = insuranceBillPayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                InsuranceBillPayment.setOnClick$lambda13$lambda8(this.f$0, view);
                return;
            case 1:
                InsuranceBillPayment.onCreate$lambda13(this.f$0, view);
                return;
            case 2:
                InsuranceBillPayment.setOnClick$lambda13$lambda10(this.f$0, view);
                return;
            case 3:
                InsuranceBillPayment.setOnClick$lambda13$lambda9(this.f$0, view);
                return;
            default:
                InsuranceBillPayment.setOnClick$lambda13$lambda11(this.f$0, view);
                return;
        }
    }
}
