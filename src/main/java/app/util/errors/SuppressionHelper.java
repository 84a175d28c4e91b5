package app.util.errors;

import java.lang.reflect.Method;

import ki.g_2;

import kotlin.jvm.internal.Intrinsics;

import xi.b_2;
import xi.c_2;

/** Reflective access to suppressed exceptions, plus the default {@link c_2} instance. */
public class SuppressionHelper {
  /**
   * Adds the <code>exception</code> to the <code>cause</code> as a suppressed exception. Does nothing if Throwable has no matching addSuppressed method.
   */
  public void addSuppressedSafely(final Throwable cause, final Throwable exception) {
    try {
      Intrinsics.k(cause, "cause");
      Intrinsics.k(exception, "exception");
      Method method = ThrowableMethods.addSuppressedMethod;
      if (method != null) {
          method.invoke(cause, exception);
      }
    } catch(Throwable error) {
      // Rethrows the original throwable unwrapped, including the InvocationTargetException that
      // invoke raises when addSuppressed itself throws.
      throw rethrow(error);
    }
  }

  /** Returns a new default {@link c_2} instance.
   */
  public c_2 createDefaultStrategy() {
    return new b_2();
  }

  // Rethrows any throwable, checked ones included, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so it never fails. The method never returns, and its
    // RuntimeException type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }

  public static final class ThrowableMethods {
    public static final ThrowableMethods INSTANCE = new ThrowableMethods();
    public static final Method addSuppressedMethod;
    public static final Method getSuppressedMethod;

    static {
      // getMethods() lists public methods only, inherited ones included. Both lookups run once,
      // when this class is first initialised, and each field stays null if nothing matches.
      Method[] methods = Throwable.class.getMethods();
      Intrinsics.j(methods, "throwableMethods");

      // First addSuppressed taking exactly one Throwable parameter.
      Method suppressedAdder = null;
      for (Method method : methods) {
        boolean matches;
        if (Intrinsics.f(method.getName(), "addSuppressed")) {
          Class[] parameterTypes = method.getParameterTypes();
          Intrinsics.j(parameterTypes, "it.parameterTypes");
          if (Intrinsics.f(g_2.K(parameterTypes), Throwable.class)) {
            matches = true;
          } else {
            matches = false;
          }
        } else {
          matches = false;
        }

        if (matches) {
          suppressedAdder = method;
          break;
        }
      }
      addSuppressedMethod = suppressedAdder;

      // Matched by name alone. The first getSuppressed found is kept.
      Method suppressedGetter = null;
      for (Method method : methods) {
        if (Intrinsics.f(method.getName(), "getSuppressed")) {
          suppressedGetter = method;
          break;
        }
      }
      getSuppressedMethod = suppressedGetter;
    }

    private ThrowableMethods() {}
  }
}
