/*
 * Called at most once per activity instance, from Hilt_PasswordChange.inject behind its injected
 * flag.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.screen;

/**
 * Hilt_PasswordChange casts its generated component to this type to inject the activity.
 */
public interface PasswordChange_GeneratedInjector {
  void injectPasswordChange(PasswordChange passwordChange);
}
