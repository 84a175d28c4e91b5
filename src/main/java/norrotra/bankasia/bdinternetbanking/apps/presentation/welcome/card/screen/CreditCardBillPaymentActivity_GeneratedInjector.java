/*
 * Contract through which the Hilt component injects fields into a CreditCardBillPaymentActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

public interface CreditCardBillPaymentActivity_GeneratedInjector {
  void injectCreditCardBillPaymentActivity(CreditCardBillPaymentActivity creditCardBillPaymentActivity);
}
