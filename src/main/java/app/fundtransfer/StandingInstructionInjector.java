/*
 * Implemented by the activity component; StandingInstructionBase casts to it during inject.
 */
package app.fundtransfer;

public interface StandingInstructionInjector {
  void injectStandingInstruction();
}
