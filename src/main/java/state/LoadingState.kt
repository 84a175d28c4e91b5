package state

/**
 * The loading flag a view model posts while a request runs, observed as
 * MutableLiveData<LoadingState>.
 */
data class LoadingState(val loading: Boolean)
