/*
 * One shared instance holds a main-looper Handler. post queues each runnable for the main thread,
 * even when the caller is already on it.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor get() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
