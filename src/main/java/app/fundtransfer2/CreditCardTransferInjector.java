/*
 * This is the injection entry point that CreditCardTransferBaseActivity.inject() casts the
 * generated activity component to.
 */
package app.fundtransfer2;

public interface CreditCardTransferInjector {
    void injectTransfer();
}
