package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producer, if given, runs again on every invocation of the returned lambda.
 */
fun ComponentActivity.getActivityExtrasSupplier(
    factoryOutput: (() -> CreationExtras)?
): () -> CreationExtras {
    // Falls back to the activity's default extras when no producer is given or it yields null
    return { factoryOutput?.invoke() ?: defaultViewModelCreationExtras }
}
