/*
 * Returns a fixed string constant, the view model's fully qualified class name; the private
 * constructor leaves only the static call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model;

/**
 * Key of CardServiceViewModel in the graph's view-model key set and map: its class name.
 */
public final class CardServiceViewModel_HiltModules_KeyModule_ProvideFactory {
  private CardServiceViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel";
  }
}
