/*
 * Declares the single no-argument inject call of the stop-cheque component.
 */
package app.cheque;

/**
 * The Hilt base casts its generated component to this type before injecting.
 */
public interface StopChequeComponent {
   void inject();
}
