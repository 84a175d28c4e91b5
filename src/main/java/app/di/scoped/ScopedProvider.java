package app.di.scoped;

import javax.inject.Provider;

/**
 * A {@link Provider} implementation that memoizes (aka "scopes") the instance returned by another
 * {@link Provider}.
 *
 * @param <T> The type of instance that the Provider returns
 */
public final class ScopedProvider<T> implements Provider<T> {
  public static final Object UNINITIALIZED = new Object();

  /** The delegate provider, set to null after use. */
  public volatile Provider<T> delegate;

  /** Singleton instance initialized on first access. */
  public volatile Object instance = UNINITIALIZED;

  public ScopedProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * An existing ScopedProvider is returned as is, so wrapping twice never stacks a second cache.
   */
  public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    return new ScopedProvider<>(delegate);
  }

  /**
   * Throws if it detects recursive call during creation.
   */
  public static Object checkRecursiveResult(Object previousResult, Object result) {
    // Only a second, different result fails; an UNINITIALIZED previous value or the identical
    // object passes through.
    if (previousResult != UNINITIALIZED && previousResult != result) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + previousResult
              + " & "
              + result
              + ". This is likely due to a circular dependency.");
    }
    return result;
  }

  /**
   * Returns the instance, creating it if called for the first time.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    Object result = instance;
    // Double-checked locking: the volatile read skips the lock once set, and the reread inside
    // stops two threads both calling the delegate.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = checkRecursiveResult(instance, (T) delegate.get());
          instance = result;
          /* Null out the reference to the provider. We are never going to need it again, so
           * we can make it eligible for GC. */
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}
