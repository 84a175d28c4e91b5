/*
 * Contract through which the Hilt component injects fields into an AddCard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface AddCard_GeneratedInjector {
  void injectAddCard(AddCard addCard);
}
