package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    // Defaults apply only when no producer is passed, since a producer's result is never null.
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

fun DefaultFactoryProvider(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

fun ViewModelStoreProvider(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels(
    activity: ComponentActivity,
       noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {ViewModelStoreProvider(activity)},
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
       DefaultFactoryProvider(activity)
   }
): Lazy<VM> {

    // Deferred, so extras are read on first access of the lazy value rather than at call time.
    val extrasProducer: () -> CreationExtras = {CreationExtrasProvider(activity, creationExtrasProducer)}

    var factoryProducer: () -> ViewModelProvider.Factory

    // An explicit null falls back to the default factory, like omitting the argument.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider(activity)}
    } else factoryProducer = viewModelFactoryProducer


    // The store, factory and extras run on first value access; the instance is then cached.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}
