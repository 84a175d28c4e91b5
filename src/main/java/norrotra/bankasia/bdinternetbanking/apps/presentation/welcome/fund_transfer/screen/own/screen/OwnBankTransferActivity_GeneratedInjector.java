/*
 * Single-method contract through which the activity component fills in OwnBankTransferActivity's
 * injected fields and methods.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen;

/**
 * Hilt_OwnBankTransferActivity casts its generated component to this type to inject the activity.
 */
public interface OwnBankTransferActivity_GeneratedInjector {
  void injectOwnBankTransferActivity(OwnBankTransferActivity ownBankTransferActivity);
}
