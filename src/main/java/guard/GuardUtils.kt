package guard

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** The crash shield: an object that threw once is skipped by its guarded code from then on. */
object GuardUtils {
    @JvmStatic
    fun isDisabled(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(e: Throwable?, o: Any) = CrashShieldHandler.handleThrowable(e, o)

    @JvmStatic
    fun handleException(e: Throwable?, o: Any) = CrashShieldHandler.handleThrowable(e, o)
}
