/*
 * Single-method contract that ActivityLogBase.inject() casts the generated component to and calls.
 */
package app.presentation.bindings;

public interface ActivityLogInjector {
    void injectActivityLog();
}
