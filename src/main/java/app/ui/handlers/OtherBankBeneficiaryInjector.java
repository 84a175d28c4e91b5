package app.ui.handlers;

/** Injector that the generated component provides for OtherBankBeneficiaryActivity. */
public interface OtherBankBeneficiaryInjector {
  /**
   * inject() casts generatedComponent() to this type before calling this method.
   */
  void injectActivity();
}
