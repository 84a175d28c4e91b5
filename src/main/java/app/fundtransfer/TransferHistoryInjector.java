/*
 * Cast target for the activity component inside TransferTransactionHistoryBase.inject.
 */
package app.fundtransfer;

public interface TransferHistoryInjector {
  void injectTransferTransactionHistory();
}
