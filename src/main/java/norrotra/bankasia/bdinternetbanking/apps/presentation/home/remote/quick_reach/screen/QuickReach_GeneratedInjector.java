/*
 * Declares the one method through which the Hilt activity component injects QuickReach's
 * dependencies.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen;

/**
 * Hilt_QuickReach casts its generated component to this type to inject the activity.
 */
public interface QuickReach_GeneratedInjector {
  void injectQuickReach(QuickReach quickReach);
}
