/*
 * Declares the injection method that Hilt_WelcomeDashboardActivity calls on its component to fill
 * WelcomeDashboardActivity's injected members.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen;

/**
 * Hilt_WelcomeDashboardActivity casts its generated component to this type to inject the activity.
 */
public interface WelcomeDashboardActivity_GeneratedInjector {
  void injectWelcomeDashboardActivity(WelcomeDashboardActivity welcomeDashboardActivity);
}
