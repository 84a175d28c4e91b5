/*
 * Wraps remote calls and local queries so that each returns a Resource instead of throwing.
 * getRemoteResult handles a Retrofit Response and getLocalResult handles a plain value. Both send
 * failures through error, which adds a prefix naming the source.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util

import android.util.Log
import retrofit2.Response

abstract class BaseDataSource
{
    suspend fun <T> getRemoteResult(apiCall: suspend () -> Response<T>): Resource<T>
    {
        return try
        {
            val result = apiCall.invoke()
            if(result.isSuccessful)
            {
                val body = result.body()
                if(body != null)
                {
                    return Resource.success(body)
                }
            }
            // Reached both for a non-2xx status and for a 2xx response with a null body; a 404,
            // for example, yields " 404 " followed by the server's reason text.
            error(" ${result.code()} ${result.message()}","N")
        }
        catch (e: Exception)
        {
            // Exceptions thrown by the call itself, such as I/O failures, become ERROR results
            // here.
            error(e.message ?: e.toString(),"N")
        }
    }

    fun <T> getLocalResult(databaseQuery: () -> T): Resource<T>
    {
        return try
        {
            val result = databaseQuery.invoke()
            if (result != null) {
                Log.e("Location","form Base Resource: $result")

                // Any result whose toString is "[]", such as an empty list, is reported like null
                // as missing data.
                if(result.toString()=="[]")
                {
                    error("No Data Found! Please Click Sync.","L")
                }
                else
                {
                    Resource.success(result)
                }

            }
            else
            {
                error("No Data Found! Please Click Sync.","L")
            }
        }
        catch (e: Exception)
        {
            error(e.message ?: e.toString(),"L")
        }

    }


    // tag "N" marks a network failure, anything else a local database failure
    private fun <T> error(message: String,tag:String):Resource<T>
    {
        return Resource.error(message = if (tag== "N") "Network call has failed for a following reason: $message" else "Local Database Error with reason: $message")
    }
}
