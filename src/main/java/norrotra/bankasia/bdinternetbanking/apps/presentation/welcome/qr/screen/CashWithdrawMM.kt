package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

fun DefaultFactoryProvider2(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

fun ViewModelStoreProvider2(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels1(
    activity: ComponentActivity,
    noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {
        ViewModelStoreProvider2(
            activity
        )
    },
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
        DefaultFactoryProvider2(activity)
    }
): Lazy<VM> {

    // Deferred, so the activity's default extras are read on first access rather than at
    // delegation time.
    val extrasProducer: () -> CreationExtras = {
        CreationExtrasProvider2(
            activity,
            creationExtrasProducer
        )
    }

    var factoryProducer: () -> ViewModelProvider.Factory

    // ViewModelLazy needs a non-null factory producer, so an explicit null maps to the default
    // factory.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider2(
            activity
        )}
    } else factoryProducer = viewModelFactoryProducer


    // Nothing is created until value is first read; the three producers run then and the instance
    // is cached.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider2(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    // The fallback applies only when producer is null, since its result is non-null.
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

fun DefaultFactoryProvider3(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

fun ViewModelStoreProvider3(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels2(
    activity: ComponentActivity,
    noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {
        ViewModelStoreProvider3(
            activity
        )
    },
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
        DefaultFactoryProvider3(activity)
    }
): Lazy<VM> {

    // Deferred like the other helpers; extras come from the activity only at first access.
    val extrasProducer: () -> CreationExtras = {
        CreationExtrasProvider3(
            activity,
            creationExtrasProducer
        )
    }

    var factoryProducer: () -> ViewModelProvider.Factory

    // An explicit null behaves the same as the default argument.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider3(
            activity
        )}
    } else factoryProducer = viewModelFactoryProducer


    // Every helper here uses the activity's own store, so one view model class resolves to one
    // shared instance per activity.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider3(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

fun DefaultFactoryProvider4(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

fun ViewModelStoreProvider4(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels3(
    activity: ComponentActivity,
    noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {
        ViewModelStoreProvider4(
            activity
        )
    },
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
        DefaultFactoryProvider4(activity)
    }
): Lazy<VM> {

    // Deferred until the lazy value is first read.
    val extrasProducer: () -> CreationExtras = {
        CreationExtrasProvider4(
            activity,
            creationExtrasProducer
        )
    }

    var factoryProducer: () -> ViewModelProvider.Factory

    // An explicit null maps to the default factory.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider4(
            activity
        )}
    } else factoryProducer = viewModelFactoryProducer


    // Resolved against the activity's store on first access, then cached.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider4(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}
