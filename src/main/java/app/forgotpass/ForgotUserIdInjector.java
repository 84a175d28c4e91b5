/*
 * Contract that ForgotUserIdBase casts the activity component to before injecting.
 */
package app.forgotpass;

public interface ForgotUserIdInjector {
  void injectForgotUserId();
}
