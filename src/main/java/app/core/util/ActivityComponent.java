package app.core.util;

import javax.inject.Provider;

public final class ActivityComponent extends ActivityComponentBase {
  public final SmartAppComponent appComponent;

  public final ActivityComponent selfComponent = this;

  public Provider<ec.a_2> viewModelFactoryProvider;

  public ActivityComponent(SmartAppComponent appComponent) {
    this.appComponent = appComponent;
    // Runs after appComponent is set, so the provider exists before any getViewModelFactory call.
    initialize();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    this.viewModelFactoryProvider = mc.a_2.a(new ViewModelFactoryEntryPointProvider<ec.a_2>());
  }

  @Override
  public hc.a_2 createSubcomponent() {
    return new ActivityBinder(appComponent, selfComponent);
  }

  @Override
  public ec.a_2 getViewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  public static final class ViewModelFactoryEntryPointProvider<T> implements Provider<T> {
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // Each get returns a new instance. The unchecked cast holds only when T is a supertype of
      // ic.e_2.
      return (T) new ic.e_2();
    }
  }
}
