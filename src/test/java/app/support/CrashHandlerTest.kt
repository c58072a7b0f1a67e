/*
 * Sends the main thread's ActivityThread handler the crash order the system sends for a bad
 * foreground-service notification. The test then checks that the app logged a throwable under tag
 * CrashLog whose cause chain holds BadForegroundServiceNotificationException, and that the test
 * went on past idling the looper.
 */
package app.support

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.android.internal.os.SomeArgs
import com.telrenia.android.localnews.ServerTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

class CrashHandlerTest : ServerTest() {
    @Test
    fun badNotificationCrashFromTheSystemIsLoggedAndTheAppGoesOn() {
        // The system's crash order for a bad foreground-service notification (ActivityThread.H SCHEDULE_CRASH, type 3).
        val thread = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.app.ActivityThread"), "currentActivityThread")
        val h = ReflectionHelpers.getField<Handler>(thread, "mH")
        val args = SomeArgs.obtain().apply { arg1 = "Bad notification for startForeground" }
        // Message.obtain puts 3 in arg1, 0 in arg2 and the SomeArgs in obj; the SomeArgs' own arg1
        // carries the crash text.
        h.sendMessage(Message.obtain(h, 134, 3, 0, args))
        shadowOf(Looper.getMainLooper()).idle()
        val logged = ShadowLog.getLogsForTag("CrashLog").mapNotNull { it.throwable }
        // generateSequence walks each throwable's causes until null, so the exception may sit at
        // any depth of wrapping.
        assertTrue(logged.toString(), logged.any { t ->
            generateSequence(t) { it.cause }.any { it.javaClass.simpleName == "BadForegroundServiceNotificationException" }
        })
    }
}
