/*
 * Contract that UseridChangeRequestBase.inject() casts the generated component to, then calls.
 */
package app.presentation.bindings;

public interface UseridChangeRequestInjector {
    void injectUseridChangeRequest();
}
