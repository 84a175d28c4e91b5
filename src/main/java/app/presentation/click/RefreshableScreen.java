/*
 * One-method interface declaring refresh(), which takes no arguments and returns nothing.
 */
package app.presentation.click;

public interface RefreshableScreen {
    void refresh();
}
