/*
 * One-method interface declaring load(), which takes no arguments and returns nothing.
 */
package app.presentation.click;

public interface Loadable {
    void load();
}
