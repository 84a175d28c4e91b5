/*
 * Callback with a single refresh method that takes no arguments and returns nothing.
 */
package app.torvalin;

public interface UpdateListener {
    void refresh();
}
