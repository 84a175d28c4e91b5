/*
 * Declares the single method Hilt's activity component must provide so that it can fill
 * BranchLocationActivity's injected fields.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen;

/**
 * Hilt_BranchLocationActivity casts its generated component to this type to inject the activity.
 */
public interface BranchLocationActivity_GeneratedInjector {
  void injectBranchLocationActivity(BranchLocationActivity branchLocationActivity);
}
