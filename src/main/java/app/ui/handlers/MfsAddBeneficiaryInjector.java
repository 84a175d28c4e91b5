package app.ui.handlers;

/** Injector that the generated component provides for MfsAddBeneficiaryActivity. */
public interface MfsAddBeneficiaryInjector {
  /**
   * inject() casts generatedComponent() to this type, then calls this method.
   */
  void injectActivity();
}
