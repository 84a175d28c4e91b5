/*
 * Interface the component must implement for FundTransferDashboardBase.inject to succeed.
 */
package app.fundtransfer;

public interface FundTransferDashboardInjector {
  void injectFundTransferDashboard();
}
