/*
 * Declares the one method through which the Hilt activity component injects LoginActivity's
 * dependencies.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen;

/**
 * Hilt_LoginActivity casts its generated component to this type to inject the activity.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
