/*
 * Contract through which the Hilt component injects fields into a CreditCardInformationActivity2.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CreditCardInformationActivity2_GeneratedInjector {
  void injectCreditCardInformationActivity2(CreditCardInformationActivity2 creditCardInformationActivity2);
}
