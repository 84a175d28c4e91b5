/*
 * Declares the one injection method the activity's component offers; Hilt_ShohozMicrositActivity
 * calls it at most once.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen;

/**
 * Hilt_ShohozMicrositActivity casts its generated component to this type to inject the activity.
 */
public interface ShohozMicrositActivity_GeneratedInjector {
  void injectShohozMicrositActivity(ShohozMicrositActivity shohozMicrositActivity);
}
