/*
 * A single-method test that yields true or false for one item.
 */
package app.util.predicate;

public interface Predicate<T> {
  boolean test(T item);
}
