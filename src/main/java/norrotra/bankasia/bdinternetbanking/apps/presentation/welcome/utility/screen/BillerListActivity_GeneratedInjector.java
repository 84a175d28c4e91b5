/*
 * Declares the single call through which the activity component fills BillerListActivity's
 * injected members.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen;

/**
 * Hilt_BillerListActivity casts its generated component to this type to inject the activity.
 */
public interface BillerListActivity_GeneratedInjector {
  void injectBillerListActivity(BillerListActivity billerListActivity);
}
