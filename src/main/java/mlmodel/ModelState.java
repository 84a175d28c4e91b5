/*
 * A mutable holder of a count and an enabled flag.
 */
package mlmodel;

public final class ModelState {
  public int count;
  public boolean enabled;
}
