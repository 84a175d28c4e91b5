/*
 * Component contract whose single method InjectableActivity calls to inject the screen.
 */
package ivac;

public interface IvacFeePaymentComponent {

    void injectIvacFeePayment();
}
