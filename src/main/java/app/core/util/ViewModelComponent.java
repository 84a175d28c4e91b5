package app.core.util;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Only the two components are set here; viewModelLifecycle and savedStateHandle start out null.
 */
public final class ViewModelComponent implements ViewModelComponentBuilder {
  public final ActivityComponent activityComponent;

  public ViewModelLifecycle viewModelLifecycle;

  public final SmartAppComponent appComponent;

  public SavedStateHandle savedStateHandle;

  public ViewModelComponent(SmartAppComponent appComponent, ActivityComponent activityComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public ViewModelComponent savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ViewModelComponent viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = viewModelLifecycle;
    return this;
  }

  /**
   * Builds the view-model component that holds the view-model map, for the handle and lifecycle
   * set last.
   */
  @Override
  public ViewModelComponentImpl build() {
    return new ViewModelComponentImpl(appComponent, activityComponent, savedStateHandle,
        viewModelLifecycle);
  }
}
