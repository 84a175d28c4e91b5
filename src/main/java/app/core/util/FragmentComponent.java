package app.core.util;

import androidx.fragment.app.Fragment;

/**
 * Stores the components passed in by reference. The fragment field is not set here and starts out
 * null.
 */
public final class FragmentComponent implements hc.c_2 {
  public final ActivityComponent activityComponent;

  public Fragment fragment;

  public final SmartAppComponent appComponent;

  public final CardLoanInjector cardLoanComponent;

  public FragmentComponent(SmartAppComponent appComponent, ActivityComponent activityComponent,
      CardLoanInjector cardLoanComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.cardLoanComponent = cardLoanComponent;
  }
}
