/*
 * Takes an InternetBillPayment and sets its injected members; Hilt_InternetBillPayment calls it
 * once per activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.internet;

/**
 * Hilt_InternetBillPayment casts its generated component to this type to inject the activity.
 */
public interface InternetBillPayment_GeneratedInjector {
  void injectInternetBillPayment(InternetBillPayment internetBillPayment);
}
