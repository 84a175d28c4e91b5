/*
 * Contract through which the Hilt component injects fields into a ViewCard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface ViewCard_GeneratedInjector {
  void injectViewCard(ViewCard viewCard);
}
