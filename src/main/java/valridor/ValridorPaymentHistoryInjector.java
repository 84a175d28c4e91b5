package valridor;

/**
 * Contract the activity component must implement so that ValridorPaymentHistoryActivityBase.inject
 * can trigger injection.
 */
public interface ValridorPaymentHistoryInjector {
    void injectValridorPaymentHistory();
}
