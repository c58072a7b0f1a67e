/*
 * Wraps Java reflection lookups and calls so that every failure comes back as null instead of an
 * exception. Each method first checks GuardUtils.isObjectCrashing for ReflectUtils and, when it
 * reports true, returns null without touching reflection. Otherwise expected reflection failures
 * (missing class or method, access or target errors) are swallowed into null. Any other Throwable
 * goes to GuardUtils.handleThrowable before null is returned. Callers cannot tell "not found",
 * "failed" and "disabled" apart, since all three yield null.
 */
package app.reflect2

import guard.GuardUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        return if (GuardUtils.isObjectCrashing(ReflectUtils::class.java)) {
            null
        } else try {
            var targetClazz: Class<*>? = null
            try {
                targetClazz = Class.forName(className)
            } catch (ignore: ClassNotFoundException) {
            }
            targetClazz
        } catch (t: Throwable) {
            GuardUtils.handleThrowable(t, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun findDeclaredMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>?
    ): Method? {
        return if (GuardUtils.isObjectCrashing(ReflectUtils::class.java)) {
            null
        } else try {
            var method: Method? = null
            try {
                // Only methods declared on clazz itself, of any visibility, are found here;
                // inherited ones are not, unlike findMethod.
                method = clazz.getDeclaredMethod(methodName, *args)
            } catch (ignore: NoSuchMethodException) {
            }
            method
        } catch (t: Throwable) {
            GuardUtils.handleThrowable(t, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun findMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>?
    ): Method? {
        return if (GuardUtils.isObjectCrashing(ReflectUtils::class.java)) {
            null
        } else try {
            var method: Method? = null
            try {
                // getMethod finds public methods only, including ones inherited from superclasses
                // and interfaces.
                method = clazz.getMethod(methodName, *args)
            } catch (ignore: NoSuchMethodException) {
            }
            method
        } catch (t: Throwable) {
            GuardUtils.handleThrowable(t, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        instance: Any?,
        vararg args: Any?
    ): Any? {
        return if (GuardUtils.isObjectCrashing(ReflectUtils::class.java)) {
            null
        } else try {
            // A non-null instance that is not a clazz makes cast throw ClassCastException, which
            // lands in the outer catch. A null instance passes through for static methods.
            val obj = if (instance != null) clazz.cast(instance) else instance
            var result: Any? = null
            try {
                // A null result is also what a void method or a null return gives. A wrong
                // argument count or type throws IllegalArgumentException, which reaches
                // handleThrowable.
                result = method.invoke(obj, *args)
            } catch (ignore: IllegalAccessException) {
            } catch (ignore: InvocationTargetException) {
            }
            result
        } catch (t: Throwable) {
            GuardUtils.handleThrowable(t, ReflectUtils::class.java)
            null
        }
    }
}
