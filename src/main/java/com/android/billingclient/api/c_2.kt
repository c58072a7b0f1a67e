package com.android.billingclient.api

import android.content.Context

/**
 * A shrunk name that the code calls with a context (before its own copy menu, and when the user
 * comes back from an auto-start settings page); no served billing library holds it and its callers
 * do not tell what it checks. It answers false, so the callers go on with their own work.
 */
object c_2 {
    @JvmStatic
    fun e(context: Context): Boolean = false
}
