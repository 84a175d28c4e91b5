/*
 * Takes an EntertainmentBillPayment and sets its injected members; Hilt_EntertainmentBillPayment
 * calls it at most once per activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment;

/**
 * Hilt_EntertainmentBillPayment casts its generated component to this type to inject the activity.
 */
public interface EntertainmentBillPayment_GeneratedInjector {
  void injectEntertainmentBillPayment(EntertainmentBillPayment entertainmentBillPayment);
}
