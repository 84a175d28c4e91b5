/*
 * Declares only one method, injectOtherBankTransfer, which takes no argument.
 */
package app.welcome;

/**
 * WelcomeBaseActivity casts its generated component to this type.
 */
public interface OtherBankTransferInjector {
    void injectOtherBankTransfer();
}
