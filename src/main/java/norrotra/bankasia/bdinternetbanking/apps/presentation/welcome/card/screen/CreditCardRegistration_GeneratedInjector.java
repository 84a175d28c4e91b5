/*
 * Contract through which the Hilt component injects fields into a CreditCardRegistration.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CreditCardRegistration_GeneratedInjector {
  void injectCreditCardRegistration(CreditCardRegistration creditCardRegistration);
}
