/*
 * Receives the outcome of the confirmation dialogs; the listeners here always pass true.
 */
package app.dialog;

public interface ConfirmCallback {
    void confirm(boolean isConfirm);

    void cancel(boolean isCancel);
}
