package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen;

/**
 * Hilt_BeneficiaryManagementActivity casts its generated component to this type to inject the activity.
 */
public interface BeneficiaryManagementActivity_GeneratedInjector {
  void injectBeneficiaryManagementActivity(BeneficiaryManagementActivity beneficiaryManagementActivity);
}
