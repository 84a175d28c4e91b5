/*
 * Exposes the component's provider map through a raw Provider, asking the component on every get
 * and throwing NullPointerException if it returns null.
 */
package app.di.provider;

import java.util.Objects;

import javax.inject.Provider;

public final class ProviderMapFactory implements Provider {
  public final AppComponent component;

  public ProviderMapFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return Objects.requireNonNull(component.provideProviderMap(), "Cannot return null from a non-@Nullable component method");
  }
}
