package util

import java.util.Calendar
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Helpers of the event reporter: its single worker thread and day comparison. */
object EventUtil {
    @JvmField val TAG = "EventUtil"

    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /** Runs [task] on the reporter's worker thread, one task at a time in submission order. */
    @JvmStatic
    fun execute(task: Callable<*>) {
        executor.submit(task)
    }

    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }
}
