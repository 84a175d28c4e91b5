/*
 * Member-injection method that the activity component implements; the activity base calls it at
 * most once per instance.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.own;

/**
 * Hilt_OwnBankBeneficiaryActivity casts its generated component to this type to inject the activity.
 */
public interface OwnBankBeneficiaryActivity_GeneratedInjector {
  void injectOwnBankBeneficiaryActivity(OwnBankBeneficiaryActivity ownBankBeneficiaryActivity);
}
