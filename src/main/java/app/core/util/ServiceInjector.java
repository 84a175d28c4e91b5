package app.core.util;

/**
 * Keeps only the application component passed in, with no other state.
 */
public final class ServiceInjector implements hc.b_2 {
  public final SmartAppComponent appComponent;

  public ServiceInjector(SmartAppComponent appComponent) {
    this.appComponent = appComponent;
  }
}
