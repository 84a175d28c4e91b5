/*
 * Adapts AppComponent.provideApplication to a raw Provider, and get throws NullPointerException if
 * the component returns null.
 */
package app.di.provider;

import java.util.Objects;

import javax.inject.Provider;

public final class ApplicationProvider implements Provider {
  public final AppComponent component;

  public ApplicationProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return Objects.requireNonNull(component.provideApplication(), "Cannot return null from a non-@Nullable component method");
  }
}
