/*
 * Contract that CustomerProfileBase.inject() casts the generated component to, then calls.
 */
package app.presentation.bindings;

public interface CustomerProfileInjector {
    void injectCustomerProfile();
}
