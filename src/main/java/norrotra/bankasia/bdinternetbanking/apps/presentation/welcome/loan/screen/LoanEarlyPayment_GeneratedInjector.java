package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen;

/**
 * Lets the component of Hilt_LoanEarlyPayment inject members into a LoanEarlyPayment activity.
 */
public interface LoanEarlyPayment_GeneratedInjector {
  void injectLoanEarlyPayment(LoanEarlyPayment loanEarlyPayment);
}
