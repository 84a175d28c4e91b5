/*
 * One-method interface declaring dismiss(), which takes no arguments and returns nothing.
 */
package app.presentation.click;

public interface Dismissible {
    void dismiss();
}
