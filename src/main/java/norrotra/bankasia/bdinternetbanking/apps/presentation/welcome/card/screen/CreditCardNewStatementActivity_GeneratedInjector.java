/*
 * Contract through which the Hilt component injects fields into a CreditCardNewStatementActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CreditCardNewStatementActivity_GeneratedInjector {
  void injectCreditCardNewStatementActivity(CreditCardNewStatementActivity creditCardNewStatementActivity);
}
