/*
 * Declares the single injection call for the activity; Hilt_ShohozPaymentAcitvity makes it only on
 * its first inject().
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen;

/**
 * Hilt_ShohozPaymentAcitvity casts its generated component to this type to inject the activity.
 */
public interface ShohozPaymentAcitvity_GeneratedInjector {
  void injectShohozPaymentAcitvity(ShohozPaymentAcitvity shohozPaymentAcitvity);
}
