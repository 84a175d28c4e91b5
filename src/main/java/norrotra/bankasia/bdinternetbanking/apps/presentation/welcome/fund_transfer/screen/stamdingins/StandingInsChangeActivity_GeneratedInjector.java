/*
 * Contract the activity component fulfils; Hilt_StandingInsChangeActivity casts its component to
 * it to inject StandingInsChangeActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins;

/**
 * Hilt_StandingInsChangeActivity casts its generated component to this type to inject the activity.
 */
public interface StandingInsChangeActivity_GeneratedInjector {
  void injectStandingInsChangeActivity(StandingInsChangeActivity standingInsChangeActivity);
}
