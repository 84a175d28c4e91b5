/*
 * One-method interface declaring reset(), which takes no arguments and returns nothing.
 */
package app.presentation.click;

public interface ScreenResettable {
    void reset();
}
