/*
 * Wraps a Provider so that its delegate runs at most once and every later get returns the first
 * result. get uses double-checked locking on the volatile instance field. The UNINITIALIZED
 * sentinel means "not computed", so a null result is cached like any other value.
 */
package app.di;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
  public static final Object UNINITIALIZED = new Object();

  public volatile Object instance = UNINITIALIZED;
  public volatile Provider<T> delegate;

  public ScopedProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override
  public final T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // The lock is reentrant, so a delegate that calls back into get on the same thread may
          // already have stored a value; checkNotRecursive accepts this only if both values are
          // the same object.
          checkNotRecursive(instance, result);
          instance = result;
          // Releases the delegate reference, since it is not read again once instance holds a
          // result.
          delegate = null;
        }
      }
    }
    return (T) result;
  }

  /** Wraps the given provider in a scoped provider unless it already is one. */
  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Provider<T> scoped(P provider) {
    // An identity check on the type avoids wrapping a provider that is already scoped a second
    // time.
    return (provider instanceof ScopedProvider) ? provider : new ScopedProvider<T>(provider);
  }

  public static Object checkNotRecursive(Object prevInitialized, Object newInitialized) {
    if (prevInitialized != UNINITIALIZED) {
      if (prevInitialized != newInitialized) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning "
                + "different results: "
                + prevInitialized
                + " & "
                + newInitialized
                + ". "
                + "This is likely due to a circular dependency.");
      }
    }
    return newInitialized;
  }
}
