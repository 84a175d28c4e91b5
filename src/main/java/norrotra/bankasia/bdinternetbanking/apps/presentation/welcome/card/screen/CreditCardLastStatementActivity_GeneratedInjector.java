/*
 * Contract through which the Hilt component injects fields into a CreditCardLastStatementActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CreditCardLastStatementActivity_GeneratedInjector {
  void injectCreditCardLastStatementActivity(CreditCardLastStatementActivity creditCardLastStatementActivity);
}
