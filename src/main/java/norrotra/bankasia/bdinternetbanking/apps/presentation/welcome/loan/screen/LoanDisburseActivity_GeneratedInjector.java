package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen;

/**
 * Lets the component of Hilt_LoanDisburseActivity inject members into a LoanDisburseActivity.
 */
public interface LoanDisburseActivity_GeneratedInjector {
  void injectLoanDisburseActivity(LoanDisburseActivity loanDisburseActivity);
}
