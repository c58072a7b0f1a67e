package wm;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

/** Spreads config requests made in the background around the top of the hour. */
public final class BackgroundScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** True in the first minutes of an hour, when many devices wake at once. */
    public static boolean shouldDelay() {
        return Calendar.getInstance().get(Calendar.MINUTE) < 5;
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
