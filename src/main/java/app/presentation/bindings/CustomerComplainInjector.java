/*
 * Contract that CustomerComplainBase.inject() casts the generated component to, then calls once.
 */
package app.presentation.bindings;

public interface CustomerComplainInjector {
    void injectCustomerComplain();
}
