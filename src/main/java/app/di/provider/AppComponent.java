/*
 * Declares singleton-scoped accessors; the provider classes in this package each wrap one of them
 * so it can be fetched through a Provider.
 */
package app.di.provider;

import android.app.Application;

import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

import app.di.component.DependencyComponent;
import app.di.component.ServiceComponent;
import app.di.component.ServiceProviderType;

@Singleton
public interface AppComponent {
  ServiceComponent provideServiceComponent();

  Application provideApplication();

  Map<String, Provider<ServiceProviderType>> provideProviderMap();

  DependencyComponent provideDependencyComponent();
}
