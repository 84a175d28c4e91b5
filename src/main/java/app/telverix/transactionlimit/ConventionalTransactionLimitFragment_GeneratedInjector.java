/*
 * Holds the one method that fills a ConventionalTransactionLimitFragment's members;
 * BaseFragment.inject calls it at most once per fragment.
 */
package app.telverix.transactionlimit;

/**
 * BaseFragment casts its generated component to this type to inject the fragment.
 */
public interface ConventionalTransactionLimitFragment_GeneratedInjector {
    void injectConventionalTransactionLimitFragment(ConventionalTransactionLimitFragment conventionalTransactionLimitFragment);
}
