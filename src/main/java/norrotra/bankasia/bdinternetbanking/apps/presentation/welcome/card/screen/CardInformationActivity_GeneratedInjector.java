/*
 * Contract through which the Hilt component injects fields into a CardInformationActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CardInformationActivity_GeneratedInjector {
  void injectCardInformationActivity(CardInformationActivity cardInformationActivity);
}
