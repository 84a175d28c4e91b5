/*
 * Its only method fills a TransactionLimitFragment's members; AppNavigator.inject calls it once
 * per instance.
 */
package app.telverix.transactionlimit;

/**
 * AppNavigator casts its generated component to this type to inject the fragment.
 */
public interface TransactionLimitFragment_GeneratedInjector {
    void injectTransactionLimitFragment(TransactionLimitFragment transactionLimitFragment);
}
