/*
 * Mutable holder of two public ints and a flag, defaulting to zero and false.
 */
package app.state;

public final class ViewState {
    public int start;
    public int end;
    public boolean expanded;
}
