/*
 * Injection hook that a generated component implements for the service activity.
 */
package app.observers;

/**
 * InjectableServiceActivity.inject() casts the generated component to this type, then calls
 * injectServiceActivity.
 */
public interface ServiceActivityInjector {
    void injectServiceActivity();
}
