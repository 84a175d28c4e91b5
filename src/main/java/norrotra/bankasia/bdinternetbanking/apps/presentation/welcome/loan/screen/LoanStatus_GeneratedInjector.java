/*
 * Takes the existing LoanStatus instance and returns nothing; injection writes into that
 * activity's fields.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen;

/**
 * The activity component is cast to this interface to inject LoanStatus's fields.
 */
public interface LoanStatus_GeneratedInjector {
  void injectLoanStatus(LoanStatus loanStatus);
}
