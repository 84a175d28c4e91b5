/*
 * Contract that BaseInsuranceBillReportActivity.inject casts the activity component to before
 * calling it.
 */
package app.insurance;

public abstract interface InsuranceBillReportComponent {
    
    public abstract void injectInsuranceBillReport();
}
