/*
 * Reports whether the device currently has a connected active network.
 */
package net

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        // A missing service or no active network counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
