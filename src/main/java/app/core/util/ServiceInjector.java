package app.core.util;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Keeps only the application component passed in, with no other state.
 */
public final class ServiceInjector implements ActivityRetainedComponentBuilder {
  public final SmartAppComponent appComponent;

  public ServiceInjector(SmartAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * No binding of this graph reads the holder, so it is not kept.
   */
  @Override
  public ServiceInjector savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
    return this;
  }

  /**
   * Builds a new activity-retained component on each call, bound to this application component.
   */
  @Override
  public ActivityComponent build() {
    return new ActivityComponent(appComponent);
  }
}
