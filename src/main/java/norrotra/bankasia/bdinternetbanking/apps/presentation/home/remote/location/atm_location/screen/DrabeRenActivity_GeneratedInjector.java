/*
 * Declares the one method Hilt's activity component must provide so that it can inject
 * DrabeRenActivity's fields.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen;

/**
 * Hilt_DrabeRenActivity casts its generated component to this type to inject the activity.
 */
public interface DrabeRenActivity_GeneratedInjector {
  void injectDrabeRenActivity(DrabeRenActivity drabeRenActivity);
}
