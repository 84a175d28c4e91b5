/*
 * The injection entry point for GASBillPayment; Hilt_GASBillPayment passes the activity in once,
 * when its context becomes available.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas;

/**
 * Hilt_GASBillPayment casts its generated component to this type to inject the activity.
 */
public interface GASBillPayment_GeneratedInjector {
  void injectGASBillPayment(GASBillPayment gasBillPayment);
}
