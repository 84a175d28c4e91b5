/*
 * One-method interface declaring cancel(), which takes no arguments and returns nothing.
 */
package app.presentation.click;

public interface Cancellable {
    void cancel();
}
