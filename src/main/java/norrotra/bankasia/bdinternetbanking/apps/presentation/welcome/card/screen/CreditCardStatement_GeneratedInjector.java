/*
 * Contract through which the Hilt component injects fields into a CreditCardStatement.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CreditCardStatement_GeneratedInjector {
  void injectCreditCardStatement(CreditCardStatement creditCardStatementActivity);
}
