/*
 * Connectivity answers come from the active network's capabilities. Every public check goes
 * through the one private lookup, which yields null when the service, the active network or the
 * caller's access is missing. A null lookup means no internet and type 0.
 */
package app.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Connectivity checks; network types: 0 none, 1 mobile or other, 2 Wi-Fi. */
object NetworkUtils {
    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return try {
            cm.getNetworkCapabilities(cm.activeNetwork)
        } catch (e: SecurityException) {
            // A SecurityException counts as no network instead of reaching the caller.
            null
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic fun isConnected(context: Context) = isNetworkAvailable(context)
    @JvmStatic fun isNetworkConnected(context: Context) = isNetworkAvailable(context)

    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val caps = capabilities(context) ?: return 0
        // Any transport other than Wi-Fi, such as cellular or Ethernet, gives 1.
        return if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) 2 else 1
    }
}
