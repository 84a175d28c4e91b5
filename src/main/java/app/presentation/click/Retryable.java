/*
 * One-method interface declaring retry(), which takes no arguments and returns nothing.
 */
package app.presentation.click;

public interface Retryable {
    void retry();
}
