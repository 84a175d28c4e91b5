/*
 * Holds the app, activity and card-loan components together with the fragment it was built for,
 * and answers the fragment's view-model factory lookup. It implements every fragment injector
 * interface the fragment bases cast to, so each of those casts succeeds, and each inject method
 * leaves the fragment untouched.
 */
package app.core.util;

import androidx.fragment.app.Fragment;

import app.dashboard.hilt.BeneficiaryComponent;
import app.dashboard.hilt.HomeComponent;
import app.dashboard.hilt.MenuComponent;
import app.dashboard.hilt.StatementComponent;
import app.torvalin.FragmentInjector;
import app.torvalin.Injectable;
import app.torvalin.UpdateListener;
import app.telverix.transactionlimit.ConventionalTransactionLimitFragment;
import app.telverix.transactionlimit.ConventionalTransactionLimitFragment_GeneratedInjector;
import app.telverix.transactionlimit.TransactionLimitFragment;
import app.telverix.transactionlimit.TransactionLimitFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-level component, built by FragmentComponent for each fragment through
 * FragmentComponentManager. The Hilt-style fragment bases cast their generatedComponent() to their
 * injector interfaces, all implemented here; the fragments' view models come from their activity
 * component's factory.
 */
public final class FragmentComponentImpl
    implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, HomeComponent, MenuComponent,
        StatementComponent, BeneficiaryComponent, Injectable, UpdateListener, FragmentInjector,
        ConventionalTransactionLimitFragment_GeneratedInjector, TransactionLimitFragment_GeneratedInjector {
  public final SmartAppComponent appComponent;

  public final ActivityComponent activityComponent;

  public final CardLoanInjector cardLoanComponent;

  public final Fragment fragment;

  /**
   * All four references are set once here; the fields are final and public.
   */
  public FragmentComponentImpl(SmartAppComponent appComponent, ActivityComponent activityComponent,
      CardLoanInjector cardLoanComponent, Fragment fragment) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.cardLoanComponent = cardLoanComponent;
    this.fragment = fragment;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The factory comes from the CardLoanInjector passed to the constructor, not from
    // activityComponent, so whichever object is passed there decides where every fragment's
    // view-model factory comes from.
    return cardLoanComponent.getHiltInternalFactoryFactory();
  }

  /*
   * The fragments under these bases have no @Inject fields, so there is nothing to set.
   */

  @Override
  public void inject() {
  }

  /**
   * Empty like inject(): calling it changes nothing, in any order or any number of times.
   */
  @Override
  public void refresh() {
  }

  @Override
  public void injectFragment() {
  }

  /**
   * Receives the fragment instance but neither reads nor stores it.
   */
  @Override
  public void injectConventionalTransactionLimitFragment(
      ConventionalTransactionLimitFragment conventionalTransactionLimitFragment) {
  }

  @Override
  public void injectTransactionLimitFragment(TransactionLimitFragment transactionLimitFragment) {
  }
}
