package app.core.util;

/**
 * Only the two components are set here; savedStateHandleHolder and viewModelStoreOwner start out
 * null.
 */
public final class ViewModelComponent implements hc.d {
  public final ActivityComponent activityComponent;

  public ec.c_2 savedStateHandleHolder;

  public final SmartAppComponent appComponent;

  public androidx.lifecycle.c0_2 viewModelStoreOwner;

  public ViewModelComponent(SmartAppComponent appComponent, ActivityComponent activityComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }
}
