/*
 * Declares the one call through which the activity component fills UtilityBillsReport's injected
 * members.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen;

/**
 * Hilt_UtilityBillsReport casts its generated component to this type to inject the activity.
 */
public interface UtilityBillsReport_GeneratedInjector {
  void injectUtilityBillsReport(UtilityBillsReport utilityBillsReport);
}
