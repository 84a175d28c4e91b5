/*
 * Adapts AppComponent.provideDependencyComponent to a raw Provider; every get delegates to the
 * component and throws NullPointerException when it returns null.
 */
package app.di.provider;

import java.util.Objects;

import javax.inject.Provider;

public final class SecondDependencyProvider implements Provider {
  public final AppComponent component;

  public SecondDependencyProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return Objects.requireNonNull(component.provideDependencyComponent(), "Cannot return null from a non-@Nullable component method");
  }
}
