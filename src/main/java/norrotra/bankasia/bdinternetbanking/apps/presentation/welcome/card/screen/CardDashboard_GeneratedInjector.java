/*
 * Contract through which the Hilt component injects fields into a CardDashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CardDashboard_GeneratedInjector {
  void injectCardDashboard(CardDashboard cardDashboard);
}
