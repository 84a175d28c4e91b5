/*
 * Contract that GreenPinResetBase.inject() casts the generated component to, then calls.
 */
package app.presentation.bindings;

public interface GreenPinResetInjector {
    void injectGreenPinReset();
}
