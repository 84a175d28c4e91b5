/*
 * Takes the ElectricityBillPayment instance and sets its injected members;
 * Hilt_ElectricityBillPayment calls it at most once per activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity;

/**
 * Hilt_ElectricityBillPayment casts its generated component to this type to inject the activity.
 */
public interface ElectricityBillPayment_GeneratedInjector {
  void injectElectricityBillPayment(ElectricityBillPayment electricityBillPayment);
}
