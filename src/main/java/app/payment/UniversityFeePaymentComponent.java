/*
 * Injection hook that the university fee Hilt activity calls on its generated component.
 */
package app.payment;

public interface UniversityFeePaymentComponent {
    void injectUniversityFeePayment();
}
