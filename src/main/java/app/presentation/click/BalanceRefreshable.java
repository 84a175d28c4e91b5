/*
 * One-method interface declaring refreshBalance(), which takes no arguments and returns nothing.
 */
package app.presentation.click;

public interface BalanceRefreshable {
    void refreshBalance();
}
