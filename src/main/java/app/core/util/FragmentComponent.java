/*
 * Collects a fragment and the three enclosing components and passes them to FragmentComponentImpl
 * on build. The fragment field is mutable and starts null, so fragment(...) must come before
 * build(), or the built component receives a null fragment.
 */
package app.core.util;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentComponent implements FragmentComponentBuilder {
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

  @Override
  public FragmentComponent fragment(Fragment fragment) {
    // A second call replaces the earlier fragment; returning this lets fragment(...).build()
    // chain.
    this.fragment = fragment;
    return this;
  }

  /**
   * Builds the fragment component for the bound fragment, sharing this builder's components.
   */
  @Override
  public FragmentComponentImpl build() {
    return new FragmentComponentImpl(appComponent, activityComponent, cardLoanComponent, fragment);
  }
}
