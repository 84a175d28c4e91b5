/*
 * One-method interface declaring injectOwnBankQRPayment(), which takes no arguments and returns
 * nothing.
 */
package app.presentation.click;

public interface OwnBankQRPaymentInjector {
    void injectOwnBankQRPayment();
}
