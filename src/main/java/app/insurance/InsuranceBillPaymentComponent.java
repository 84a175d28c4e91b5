/*
 * Contract that BaseInsuranceBillPaymentActivity.inject casts the activity component to before
 * calling it.
 */
package app.insurance;

public abstract interface InsuranceBillPaymentComponent {
    
    public abstract void injectInsuranceBillPayment();
}
