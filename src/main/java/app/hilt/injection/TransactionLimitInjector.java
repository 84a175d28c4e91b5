package app.hilt.injection;

// Inyector de la Activity de límite de transacciones. Lo usa TransactionLimitActivityBase tras
// generatedComponent().
public interface TransactionLimitInjector {
    /**
     * The injected flag means this runs at most once per activity instance.
     */
    void injectTransactionLimit();
}
