/*
 * Adapts AppComponent.provideServiceComponent to a raw Provider; each get call asks the component
 * again and throws NullPointerException on a null result.
 */
package app.di.provider;

import java.util.Objects;

import javax.inject.Provider;

public final class FirstDependencyProvider implements Provider {
  public final AppComponent component;

  public FirstDependencyProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return Objects.requireNonNull(component.provideServiceComponent(), "Cannot return null from a non-@Nullable component method");
  }
}
