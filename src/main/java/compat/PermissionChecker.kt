/*
 * Reports whether the app holds a runtime permission by comparing ContextCompat's check result
 * with PackageManager.PERMISSION_GRANTED.
 */
package compat

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
