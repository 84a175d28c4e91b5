/*
 * Hook that a generated component implements so a fragment can inject its own fields.
 */
package app.dashboard.hilt;

/**
 * BaseBeneficiaryFragment.injectIfNeeded() casts the generated component to this type before
 * injecting.
 */
public interface BeneficiaryComponent {

    void inject();
}
