package network

import android.content.Context
import app.support.NetworkUtils

/** True when the device has a connected network. */
fun Context.checkNetwork(): Boolean = NetworkUtils.isNetworkAvailable(this)

fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable(this)
