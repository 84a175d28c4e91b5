package app.core.util;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityComponent extends ActivityComponentBase {
  public final SmartAppComponent appComponent;

  public final ActivityComponent selfComponent = this;

  public Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;

  public ActivityComponent(SmartAppComponent appComponent) {
    this.appComponent = appComponent;
    // Runs after appComponent is set, so the provider exists before any getRetainedLifecycle call.
    initialize();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    this.retainedLifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider<ActivityRetainedLifecycle>());
  }

  @Override
  public ActivityComponentBuilder createSubcomponent() {
    return new ActivityBinder(appComponent, selfComponent);
  }

  @Override
  public ActivityRetainedLifecycle getRetainedLifecycle() {
    return retainedLifecycleProvider.get();
  }

  public static final class RetainedLifecycleProvider<T> implements Provider<T> {
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // Each get returns a new instance. The unchecked cast holds only when T is a supertype of
      // RetainedLifecycleImpl.
      return (T) new RetainedLifecycleImpl();
    }
  }
}
