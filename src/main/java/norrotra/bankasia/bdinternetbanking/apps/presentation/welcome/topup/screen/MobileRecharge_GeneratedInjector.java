/*
 * Declares the one call the activity component uses to set MobileRecharge's injected members.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen;

/**
 * Hilt_MobileRecharge casts its generated component to this type to inject the activity.
 */
public interface MobileRecharge_GeneratedInjector {
  void injectMobileRecharge(MobileRecharge mobileRecharge);
}
