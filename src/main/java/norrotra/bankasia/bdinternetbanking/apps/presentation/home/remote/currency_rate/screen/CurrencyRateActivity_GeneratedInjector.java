/*
 * Gives the component one entry point that fills a CurrencyRateActivity's injected members, called
 * once from Hilt_CurrencyRateActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen;

/**
 * Hilt_CurrencyRateActivity casts its generated component to this type to inject the activity.
 */
public interface CurrencyRateActivity_GeneratedInjector {
  void injectCurrencyRateActivity(CurrencyRateActivity currencyRateActivity);
}
