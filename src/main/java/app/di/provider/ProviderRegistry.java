/*
 * Builds a service provider and a layout inflater provider from one ComponentModule. It then feeds
 * both, plus a ServiceModule, into four factories whose wrapped results are kept in public fields.
 */
package app.di.provider;

import android.view.LayoutInflater;

import javax.inject.Provider;

import app.di.component.InflaterModule;
import app.di.component.ServiceModule;
import app.di.component.ServiceProviderType;
import app.di.factory.ActivityFactory;
import app.di.factory.AdapterFactory;
import app.di.factory.DialogFactory;
import app.di.factory.PresenterFactory;
import app.di.factory.ScreenFactory;
import app.di.factory.ScreenPresenter;
import app.di.factory.ViewFactory;
import app.di.module.ComponentModule;
import app.di.module.ServiceProviderModule;
import app.di.util.ProviderWrapper;

/**
 * Holds the wrapped providers built from the component module.
 */
public final class ProviderRegistry {

  public Provider<ServiceProviderType> serviceProvider;

  public Provider<LayoutInflater> inflaterProvider;

  public ServiceModule helperModule;

  public Provider<ViewFactory> screenFactoryProvider;

  public Provider<ScreenPresenter> presenterProvider;

  public Provider<ScreenFactory> adapterProvider;

  public Provider<DialogFactory> dialogProvider;

  public ProviderRegistry(ComponentModule componentModule) {
    this.serviceProvider = ProviderWrapper.wrap(new ServiceProviderModule(componentModule));
    this.inflaterProvider = ProviderWrapper.wrap(new InflaterModule(componentModule, 3));
    // Unlike the other fields, helperModule is stored unwrapped, and the same instance is handed
    // to all four factories below.
    this.helperModule = new ServiceModule(componentModule, 1);
    // serviceProvider, inflaterProvider and helperModule must already be assigned here, because
    // each factory receives them as constructor arguments; moving these lines above would pass
    // null.
    this.screenFactoryProvider = ProviderWrapper.wrap(new ActivityFactory(serviceProvider, inflaterProvider, helperModule));
    // presenterProvider and adapterProvider use the same PresenterFactory class with identical
    // inputs and differ only in the final int argument, 1 here and 0 on the next line.
    this.presenterProvider = ProviderWrapper.wrap(new PresenterFactory(serviceProvider, inflaterProvider, helperModule, 1));
    this.adapterProvider = ProviderWrapper.wrap(new PresenterFactory(serviceProvider, inflaterProvider, helperModule, 0));
    this.dialogProvider = ProviderWrapper.wrap(new AdapterFactory(serviceProvider, inflaterProvider, helperModule));
  }
}
