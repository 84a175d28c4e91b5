/*
 * Callback that receives a result either as two strings or as one.
 */
package app.core.util;

public interface ResultCallback {
    void onPair(String first, String second);
    void onSingle(String singleResult);
}
