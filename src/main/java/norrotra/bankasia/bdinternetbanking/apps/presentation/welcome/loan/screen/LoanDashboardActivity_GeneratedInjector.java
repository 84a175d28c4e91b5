package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen;

/**
 * Lets the component of Hilt_LoanDashboardActivity inject members into a LoanDashboardActivity.
 */
public interface LoanDashboardActivity_GeneratedInjector {
  void injectLoanDashboardActivity(LoanDashboardActivity loanDashboardActivity);
}
