/*
 * One-method interface that InjectableBanglaQRActivity casts its component to before calling it.
 */
package app.presentation.click;

public interface BanglaQRPaymentInjector {
    void injectBanglaQRPayment();
}
