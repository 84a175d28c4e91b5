/*
 * Reports whether the device has an active network over Wi-Fi, cellular or Ethernet. On API 23 and
 * later it reads the capabilities of the active network. On older devices it reads the type of the
 * legacy active network info. A missing network, missing capabilities or any other transport gives
 * false. Only the transport is checked, not whether the network actually has working internet
 * access.
 */
package app.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkUtils {
    companion object {
        @JvmStatic
        fun isConnected(context : Context): Boolean {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork and getNetworkCapabilities exist only from API 23, so older devices
            // take the NetworkInfo path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network =connMgr.activeNetwork
                if(network != null ){
                    val activeNetwork = connMgr.getNetworkCapabilities(network)
                    if(activeNetwork != null)
                    {
                        // The first matching transport wins, so a network that reports both Wi-Fi
                        // and cellular still gives true.
                        return when {
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    }else
                    {
                        return false
                    }

                }else
                {
                    return false
                }

            } else {
                val activeNetwork = connMgr.activeNetworkInfo
                if(activeNetwork != null)
                {
                    return when (activeNetwork.type) {
                        ConnectivityManager.TYPE_WIFI -> true
                        ConnectivityManager.TYPE_MOBILE -> true
                        ConnectivityManager.TYPE_ETHERNET -> true
                        else -> false
                    }
                }else
                {
                    return false
                }
            }
        }

        // The check under the other names the screens call it by.
        @JvmStatic fun isNetworkAvailable(context: Context): Boolean = isConnected(context)
        @JvmStatic fun isOnline(context: Context): Boolean = isConnected(context)
        @JvmStatic fun isNetworkConnected(context: Context): Boolean = isConnected(context)
        /**
         * instance returns the companion itself, so callers can reach these checks through an
         * object reference.
         */
        @JvmStatic val instance: Companion get() = this
    }
}
