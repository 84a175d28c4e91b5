/*
 * Pairs a result with its status: success carries data and no message, error carries a message
 * with optional data, and loading carries optional data only.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util

data class Resource<out T>(val status: Status, val data: T?, val message: String?)
{
    enum class Status
    {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object
    {

        fun <T> success(data: T): Resource<T>
        {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> loading(data: T? = null): Resource<T>
        {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> error(message: String, data: T? = null): Resource<T>
        {
            return Resource(Status.ERROR, data, message)
        }
    }
}
