/*
 * Runs one ANR check: AnrReporter gets the ActivityManager from the Facebook SDK's application
 * context, and any Exception on the way is swallowed.
 */
package logging

import android.app.ActivityManager
import android.content.Context
import anr.AnrReporter
import com.facebook.FacebookSdk

/** One ANR check: hands the system's ActivityManager to AnrReporter. */
class AnrLogger : Runnable {
    override fun run() {
        try {
            val manager = FacebookSdk.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            AnrReporter.reportAnr(manager)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * JvmField exposes INSTANCE to Java as a static field.
         */
        @JvmField
        val INSTANCE = AnrLogger()
    }
}
