/*
 * Three checks of whether the keyguard is locked; each reads KeyguardManager.isKeyguardLocked, and
 * the last gets the manager from the context.
 */
package util

import android.app.KeyguardManager
import android.content.Context

object KeyguardUtils {
    @JvmStatic fun isLocked(keyguardManager: KeyguardManager) = keyguardManager.isKeyguardLocked
    @JvmStatic fun isKeyguardLocked(keyguardManager: KeyguardManager) = keyguardManager.isKeyguardLocked

    @JvmStatic
    fun isScreenLocked(context: Context) =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}
