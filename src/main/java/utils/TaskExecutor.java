/*
 * A single scheduler thread runs all tasks scheduled here, so delayed tasks run one at a time.
 */
package utils;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs delayed background work that can be cancelled before it starts. */
public final class TaskExecutor {
    private static final ScheduledThreadPoolExecutor SCHEDULER = new ScheduledThreadPoolExecutor(1);

    public static RunnableScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return (RunnableScheduledFuture<?>) SCHEDULER.schedule(runnable, delay, unit);
    }

    public static void cancel(RunnableScheduledFuture<?> future) {
        // cancel(false) lets a task that has already begun finish; remove takes the cancelled task
        // off the queue instead of leaving it there until its delay ends.
        future.cancel(false);
        SCHEDULER.remove(future);
    }
}
