/*
 * Contract the activity component must implement so that NewUserRequestActivityBase.inject can
 * trigger injection.
 */
package registration;

public interface NewUserRequestInjector {
    void injectNewUserRequestActivity();
}
